/*
 * Runs the sliding-tile board: the image is cut into a grid of pieces, dealt in random but
 * solvable order with the bottom-right cell left empty, and painted cell by cell. A mouse release
 * picks a cell, and a piece beside the empty cell slides into it. Once every piece is home, clicks
 * stop and the win window opens.
 */
package puzzle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;

public class PuzzlePanel extends JPanel implements MouseListener {

    int puzzleW;        // Width of puzzle
    int puzzleH;        // Height of puzzle
    int imageW;         // Width of source image
    int imageH;         // Height of source image
    int pieceW;         // Width of each piece
    int pieceH;         // Height of each piece
    BufferedImage image;   // Source image
    /**
     * Indexed [column][row]; after creation exactly one cell is null, and slides move that gap
     * around.
     */
    PuzzlePiece[][] puzzle; // Shuffled grid of pieces
    
    public PuzzlePanel(int puzzleW, int puzzleH, BufferedImage image) {
        this.puzzleW = puzzleW;
        this.puzzleH = puzzleH;
        this.image = image;
        imageW = image.getWidth();
        imageH = image.getHeight();
        // Integer division drops the remainder: 665 pixels in 3 columns gives 221-pixel pieces,
        // leaving 2 pixels unused.
        pieceW = imageW/puzzleW;
        pieceH = imageH/puzzleH;
        
        createPuzzle(puzzleW, puzzleH);
        
        addMouseListener(this);
    }

    private void createPuzzle(int w, int h) {
    	List<PuzzlePiece> pieces = new LinkedList<PuzzlePiece>();
    	Random rand = new Random();
    	
    	puzzle = new PuzzlePiece[w][h];
    	
    	for (int yi = 0; yi < h; yi++) {
    		for (int xi = 0; xi < w; xi++) {
    			pieces.add(new PuzzlePiece(xi, yi, pieceW, pieceH, image));
    		}
    	}
    	
    	for (int yi = 0; yi < h; yi++) {
    		for (int xi = 0; xi < w; xi++) {
    			int index = rand.nextInt(pieces.size());
    			
    			puzzle[xi][yi] = pieces.get(index);
    			pieces.remove(index);
    		}
    	}
    	
    	// Each slide swaps the empty cell with a neighbour, so a board is solvable only when the
    	// order's parity matches that of the empty cell's distance to the dropped piece's home; else
    	// two pieces swap.
    	int parity = (w - 1 - puzzle[w-1][h-1].x) + (h - 1 - puzzle[w-1][h-1].y);
    	// Counts inversions of home indices y*w+x read in row-major cell order; for example home
    	// indices 1,0,2,3 on a 2 by 2 board give one inversion.
    	for (int i = 0; i < w*h; i++)
    		for (int j = i + 1; j < w*h; j++)
    			if (puzzle[i%w][i/w].y*w + puzzle[i%w][i/w].x > puzzle[j%w][j/w].y*w + puzzle[j%w][j/w].x)
    				parity++;
    	// Swapping two cells adjacent in row-major order changes the inversion count by one,
    	// flipping the parity.
    	if (parity % 2 == 1) {
    		PuzzlePiece first = puzzle[0][0];
    		puzzle[0][0] = puzzle[1][0];
    		puzzle[1][0] = first;
    	}
    	
    	// Whichever piece was dealt to the bottom-right cell is dropped, so the missing part of
    	// the image varies per game.
    	puzzle[w-1][h-1] = null;
    }
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, pieceW*puzzleW, pieceH*puzzleH);
        for (int yi = 0; yi < puzzleH; yi++)
            for (int xi = 0; xi < puzzleW; xi++)
            	if (puzzle[xi][yi] != null)
            		puzzle[xi][yi].paint(xi, yi, (Graphics2D)g, this);
    }
    
    /**
     * With a single gap at most one neighbour is empty, so the check order does not change the
     * result. A click beside no gap moves nothing but still repaints and checks for a win.
     */
    public void pieceClicked(int x, int y) {
    	if (outOfBoundsX(x) || outOfBoundsY(y)) return;
    	
    	if (pieceEmpty(x + 1, y)) {
    		swapPieces(x, y, x + 1, y);
    	} else if (pieceEmpty(x, y + 1)) {
    		swapPieces(x, y, x, y + 1);
    	} else if (pieceEmpty(x - 1, y)) {
    		swapPieces(x, y, x - 1, y);
    	} else if (pieceEmpty(x, y - 1)) {
    		swapPieces(x, y, x, y - 1);
    	}
    	
    	repaint();
    	
    	if (gameWon()) {
    		// The solved board takes no more clicks, so it opens one win window.
    		removeMouseListener(this);
    		new GameWon();
    	}
    }
    
    public boolean pieceEmpty(int x, int y) {
    	if (outOfBoundsX(x) || outOfBoundsY(y)) return false;
    	
    	if (puzzle[x][y] == null) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Moves the piece into the target and nulls its old cell; the target must be empty, as
     * pieceEmpty checked.
     */
    public void swapPieces(int x, int y, int ex, int ey) {
    	puzzle[ex][ey] = puzzle[x][y];
    	puzzle[x][y] = null;

    }
    
    public boolean outOfBoundsX(int x) {
    	return x >= puzzleW || x < 0;
    }
    
    public boolean outOfBoundsY(int y) {
    	return y >= puzzleH || y < 0;
    }
    
    /**
     * The null cell is skipped, so only placed pieces must be at home.
     */
    public boolean gameWon() {
    	for (int yi = 0; yi < puzzleH; yi++)
    		for (int xi = 0; xi < puzzleW; xi++)
    			if (puzzle[xi][yi] != null && !puzzle[xi][yi].isInPlace(xi, yi))
    				return false;
    	
    	return true;		
    }
    
	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		// The cell is x/pieceW by y/pieceH; for example (300,100) with 133 by 98 pieces is cell
		// (2,1). Positions past the last whole piece give an index pieceClicked ignores.
		pieceClicked(e.getX()/ pieceW, e.getY() / pieceH);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
