/*
 * Drives the whole program through its Swing windows in one ordered run, one test per user step,
 * from Main opening the welcome window to the win message. Each test picks up the windows and
 * components left in the static fields by the step before, so the @Order values fix the only order
 * in which they can pass. All Swing reads and actions go through onEdt, and waitFor polls until a
 * window or state turns up. Every window is disposed at the end.
 */
package puzzle;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the program in the order a user does them, from Main through the buttons.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

    /**
     * Opaque ARGB values for the four quadrant colours, compared with getRGB results.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, YELLOW = 0xFFFFFF00;

    /**
     * Static so that one temporary directory serves the whole ordered run.
     */
    @TempDir
    static Path dir;

    /**
     * Shared between the ordered tests: each one sets a field that a later one reads.
     */
    static WelcomeScreeen welcome;
    static DifficultySelector selector;
    static Puzzle game;

    /**
     * Runs the callable on the event dispatch thread and hands back its result, so tests read and
     * change Swing state only there.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                // Checked exceptions are wrapped here, while assertion errors pass through
                // unwrapped; invokeAndWait rethrows either as an InvocationTargetException, so a
                // failure inside still fails the test.
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    /**
     * Null means "not yet": polls up to 200 times, 50 ms apart, so it gives up after about 10
     * seconds.
     */
    static <T> T waitFor(Callable<T> c) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = onEdt(c);
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Four flat quadrants, red, blue, green and yellow, as a 2-bit packed palette PNG. */
    static File quadrants() throws Exception {
        // Palette entries 0 to 3 are red, blue, green and yellow, so each setRGB below lands
        // exactly on one entry.
        byte[] r = {(byte) 255, 0, 0, (byte) 255}, g = {0, 0, (byte) 255, (byte) 255}, b = {0, (byte) 255, 0, 0};
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_BYTE_BINARY,
                new IndexColorModel(2, 4, r, g, b));
        int[] colours = {RED, BLUE, GREEN, YELLOW};
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 40; x++)
                img.setRGB(x, y, colours[x / 20 + 2 * (y / 20)]);
        File file = dir.resolve("quadrants.png").toFile();
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    @Order(1)
    void startOpensTheWelcomeWindow() throws Exception {
        Main.main(new String[0]);
        // Main returns before its window shows, so the test polls for a showing welcome frame.
        welcome = waitFor(() -> (WelcomeScreeen) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof WelcomeScreeen && f.isShowing()).findFirst().orElse(null));
        onEdt(() -> {
            assertEquals(700, welcome.getWidth());
            assertEquals(700, welcome.getHeight());
            assertNotNull(welcome.slika.getIcon(), "logo from puzzle-logo.jpg");
            assertEquals("ULTIMATE PUZZLE", welcome.heading.getText());
            assertEquals("Da bi ste počeli sa igrom, prvo učitajte sliku", welcome.desc.getText());
            assertEquals("Učitaj sliku", welcome.start.getText());
            return null;
        });
    }

    @Test
    @Order(2)
    void loadButtonAsksForAPictureAndShowsTheSelector() throws Exception {
        File picture = quadrants();
        Callable<JFileChooser> openChooser = () -> {
            // Queued with invokeLater: the chooser dialog is modal, so a click made inside
            // invokeAndWait would not return until the dialog closed, and the search below could
            // never run.
            SwingUtilities.invokeLater(() -> welcome.start.doClick());
            // The dialog that shows the open chooser holds the chooser as the first component of
            // its content pane.
            return waitFor(() -> Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing())
                    .map(w -> (JFileChooser) ((JDialog) w).getContentPane().getComponent(0))
                    .findFirst().orElse(null));
        };
        JFileChooser cancelled = openChooser.call();
        onEdt(() -> {
            cancelled.cancelSelection();
            return null;
        });
        // Cancelling brings the welcome content back, so a picture can still be loaded.
        waitFor(() -> welcome.getContentPane().getComponentCount() == 1
                && welcome.getContentPane().getComponent(0) == welcome.panel ? true : null);
        // The same button works again after a cancel.
        JFileChooser chooser = openChooser.call();
        onEdt(() -> {
            assertInstanceOf(ImageFileFilter.class, chooser.getFileFilter());
            chooser.setSelectedFile(picture);
            chooser.approveSelection();
            return null;
        });
        selector = waitFor(() -> welcome.getContentPane().getComponentCount() == 1
                && welcome.getContentPane().getComponent(0) instanceof DifficultySelector
                ? (DifficultySelector) welcome.getContentPane().getComponent(0) : null);
        BufferedImage img = selector.slikaSelect;
        // The 40 by 40 picture comes back scaled up to 665 by 490.
        assertEquals(665, img.getWidth());
        assertEquals(490, img.getHeight());
        // Each sample point sits well inside its quadrant, far from the centre lines at 332 and
        // 245, so scaling cannot blend colours into it.
        assertEquals(RED, img.getRGB(100, 100));
        assertEquals(BLUE, img.getRGB(565, 100));
        assertEquals(GREEN, img.getRGB(100, 400));
        assertEquals(YELLOW, img.getRGB(565, 400));
        BufferedImage greyWithAlpha = ImageTypeSpecifier
                .createGrayscale(8, DataBuffer.TYPE_BYTE, false, false).createBufferedImage(4, 4);
        // Its type is TYPE_CUSTOM, which the BufferedImage constructor does not accept as a type,
        // so resizedImage is checked on this kind of image too.
        assertEquals(BufferedImage.TYPE_CUSTOM, greyWithAlpha.getType());
        assertEquals(20, selector.resizedImage(greyWithAlpha, 20, 10).getWidth());
    }

    @Test
    @Order(3)
    void slidersRebuildTheUnshuffledPreview() throws Exception {
        onEdt(() -> {
            assertEquals(5, selector.ppp.puzzleW);
            assertEquals(5, selector.ppp.puzzleH);
            // Slider kolona sets the columns (puzzleW) and slider red the rows (puzzleH).
            selector.kolona.setValue(3);
            selector.red.setValue(4);
            // Read after the slider changes, so this is the preview that is current now, placed in
            // the selector.
            PuzzlePanelPreview preview = selector.ppp;
            assertSame(selector, preview.getParent());
            assertEquals(3, preview.puzzleW);
            assertEquals(4, preview.puzzleH);
            // Every piece is at home: the preview is not shuffled.
            for (int y = 0; y < 4; y++)
                for (int x = 0; x < 3; x++)
                    assertTrue(preview.puzzle[x][y].isInPlace(x, y));
            return null;
        });
    }

    @Test
    @Order(4)
    void startButtonShowsTheShuffledGameAtOnce() throws Exception {
        onEdt(() -> {
            selector.dugme.doClick();
            assertEquals(1, selector.getComponentCount());
            game = (Puzzle) selector.getComponent(0);
            // Checked straight after the click, so the game must be laid out before this returns
            // rather than on the first timer tick.
            assertTrue(selector.isValid(), "laid out without waiting for the countdown");
            assertTrue(game.puzzlePanel.getWidth() > 0);
            assertEquals("Pogledaj sliku", game.button.getText());
            PuzzlePanel board = game.puzzlePanel;
            assertEquals(3, board.puzzleW);
            assertEquals(4, board.puzzleH);
            // The bottom-right cell is the empty one.
            assertNull(board.puzzle[2][3]);
            // Each cell shows its piece's own part of the picture.
            BufferedImage shot = new BufferedImage(board.getWidth(), board.getHeight(), BufferedImage.TYPE_INT_ARGB);
            board.paint(shot.createGraphics());
            for (int y = 0; y < 4; y++)
                for (int x = 0; x < 3; x++)
                    if (board.puzzle[x][y] != null) {
                        PuzzlePiece p = board.puzzle[x][y];
                        // (2k + 1) * size / 2 is the centre of cell k: with pieceW 100, column 1
                        // gives 300 / 2 = 150. Multiplying before dividing keeps the half cell for
                        // odd sizes.
                        assertEquals(game.slika.getRGB((2 * p.x + 1) * board.pieceW / 2, (2 * p.y + 1) * board.pieceH / 2),
                                shot.getRGB((2 * x + 1) * board.pieceW / 2, (2 * y + 1) * board.pieceH / 2));
                    }
            return null;
        });
    }

    @Test
    @Order(5)
    void pictureButtonOpensTheWholePicture() throws Exception {
        Picture picture = onEdt(() -> {
            game.button.doClick();
            // The frame is looked up within the same event-thread call, so it must already be
            // showing when doClick returns.
            return (Picture) Arrays.stream(Frame.getFrames())
                    .filter(f -> f instanceof Picture && f.isShowing()).findFirst().get();
        });
        assertSame(game.slika, picture.image);
        onEdt(() -> {
            // Closing the picture disposes only that window: the welcome window stays up and the
            // countdown keeps running.
            picture.dispatchEvent(new WindowEvent(picture, WindowEvent.WINDOW_CLOSING));
            assertFalse(picture.isDisplayable());
            assertTrue(welcome.isShowing());
            assertTrue(game.timer.isRunning());
            return null;
        });
    }

    @Test
    @Order(6)
    void countdownTicksEverySecondAndRestartsAtZero() throws Exception {
        // Below 600 means at least one tick has passed.
        waitFor(() -> game.vrijeme < 600 ? true : null);
        onEdt(() -> {
            // Stopped so that no real tick fires while the checks below run.
            game.timer.stop();
            assertEquals(1000, game.timer.getDelay());
            assertEquals("Vremena ostalo : " + game.vrijeme, game.label.getText());
            PuzzlePanel old = game.puzzlePanel;
            // One second left, then the handler is called directly with a null event, which acts
            // as the last tick.
            game.vrijeme = 1;
            game.actionPerformed(null);
            assertTrue(game.puzzlePanel.getWidth() > 0, "laid out at once");
            // Reaching zero restarts the count at 600 and swaps in a fresh board with the same
            // size and picture; the old board is taken out of the game.
            assertEquals(600, game.vrijeme);
            assertNotSame(old, game.puzzlePanel);
            assertSame(game, game.puzzlePanel.getParent());
            assertNull(old.getParent());
            assertEquals(3, game.puzzlePanel.puzzleW);
            assertEquals(4, game.puzzlePanel.puzzleH);
            assertSame(old.image, game.puzzlePanel.image);
            return null;
        });
    }

    @Test
    @Order(7)
    void slidingTheLastPieceHomeWinsTheGame() throws Exception {
        PuzzlePanel board = game.puzzlePanel;
        GameWon won = onEdt(() -> {
            // Every piece is put home, then the piece from (2, 2) is moved down, so one slide up
            // finishes the picture.
            for (int y = 0; y < 4; y++)
                for (int x = 0; x < 3; x++)
                    board.puzzle[x][y] = new PuzzlePiece(x, y, board.pieceW, board.pieceH, board.image);
            board.puzzle[2][3] = board.puzzle[2][2];
            board.puzzle[2][2] = null;
            // Released over cell (2, 3), just below the empty cell.
            board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_RELEASED, 0, 0,
                    2 * board.pieceW + 5, 3 * board.pieceH + 5, 1, false, MouseEvent.BUTTON1));
            // The piece has slid up into (2, 2) and left (2, 3) empty.
            assertNull(board.puzzle[2][3]);
            GameWon shown = (GameWon) Arrays.stream(Frame.getFrames())
                    .filter(f -> f instanceof GameWon && f.isShowing()).findFirst().get();
            // Read inside the same event-thread call, so the frame must be laid out before it
            // shows.
            assertTrue(shown.label.getWidth() > 0, "message laid out when shown");
            return shown;
        });
        assertEquals("SVAKA ČAST! ZAVRŠIO SI!", won.label.getText());
        onEdt(() -> {
            // Both windows are disposed so that no frame is left showing for later tests.
            won.dispose();
            welcome.dispose();
            return null;
        });
    }
}
