/*
 * Checks the board rules and the file filter directly, without opening the game windows. Boards
 * are built from a blank image; solvedBoard gives a known start where moves and wins can be
 * traced, and the 2 by 2 test plays shuffled boards to the end.
 */
package puzzle;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RulesTest {

    /** A 3 by 3 board with every piece home and the bottom-right cell empty. */
    static PuzzlePanel solvedBoard() {
        // The picture is blank, since only where the pieces sit is checked.
        PuzzlePanel board = new PuzzlePanel(3, 3, new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB));
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++)
                board.puzzle[x][y] = new PuzzlePiece(x, y, board.pieceW, board.pieceH, board.image);
        board.puzzle[2][2] = null;
        return board;
    }

    @Test
    void onlyAPieceNextToTheEmptyCellMoves() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PuzzlePanel board = solvedBoard();
            PuzzlePiece left = board.puzzle[1][2];
            // (1, 2) is left of the empty (2, 2), so it slides right; then (1, 1) is above the new
            // empty (1, 2) and slides down.
            board.pieceClicked(1, 2);
            assertSame(left, board.puzzle[2][2]);
            assertNull(board.puzzle[1][2]);

            PuzzlePiece above = board.puzzle[1][1];
            board.pieceClicked(1, 1);
            assertSame(above, board.puzzle[1][2]);
            assertNull(board.puzzle[1][1]);

            // Diagonal to the empty cell or outside the grid: nothing moves.
            for (int[] cell : new int[][] {{0, 0}, {2, 2}, {-1, 1}, {3, 1}, {1, -1}, {1, 3}}) {
                board.pieceClicked(cell[0], cell[1]);
                assertNull(board.puzzle[1][1]);
            }
            assertFalse(board.gameWon());
        });
        // Checked after the board work, so no click above may have announced a win.
        for (Frame f : Frame.getFrames())
            assertFalse(f instanceof GameWon && f.isShowing());
    }

    @Test
    void everyShuffledBoardCanBeSolved() {
        int[][] ring = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int n = 0; n < 50; n++) {
            // Built anew each time, so fifty different shuffles are tried.
            PuzzlePanel board = new PuzzlePanel(2, 2, new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB));
            // On 2 by 2 the empty cell can only go round, and 12 steps pass every order it reaches.
            int empty = 2;
            boolean won = board.gameWon();
            for (int step = 0; step < 12 && !won; step++) {
                // Moves the piece at the next ring cell into the empty cell, so the empty cell
                // steps on round the ring.
                board.swapPieces(ring[(empty + 1) % 4][0], ring[(empty + 1) % 4][1], ring[empty][0], ring[empty][1]);
                empty = (empty + 1) % 4;
                won = board.gameWon();
            }
            assertTrue(won);
        }
    }

    @Test
    void gameIsWonOnlyWhenEveryPieceIsHome() {
        PuzzlePanel board = solvedBoard();
        assertTrue(board.gameWon());
        // The empty cell may be anywhere.
        board.swapPieces(2, 1, 2, 2);
        assertFalse(board.gameWon());
        // The piece goes back home, and then (0, 0) is emptied: a board with an empty cell
        // elsewhere still counts as won.
        board.puzzle[2][1] = board.puzzle[2][2];
        board.puzzle[2][2] = null;
        board.puzzle[0][0] = null;
        assertTrue(board.gameWon());
    }

    @Test
    void chooserListsFoldersAndReadableImagesOnly() {
        ImageFileFilter filter = new ImageFileFilter();
        // "." is a directory, which is always listed.
        assertTrue(filter.accept(new File(".")));
        assertTrue(filter.accept(new File("a.png")));
        // Suffixes are lowercased before the check, so "JPG" matches.
        assertTrue(filter.accept(new File("b.JPG")));
        assertFalse(filter.accept(new File("notes.txt")));
        // With no dot the whole name becomes the suffix, so "png" alone would match the suffix
        // list; the dot check rejects it.
        assertFalse(filter.accept(new File("png")));
        assertEquals("Slike", filter.getDescription());
    }
}
