package puzzle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Unshuffled picture grid shown while the grid size is chosen; it takes no clicks.
 */
public class PuzzlePanelPreview extends JPanel{

    int puzzleW;        // Width of puzzle
    int puzzleH;        // Height of puzzle
    int imageW;         // Width of source image
    int imageH;         // Height of source image
    int pieceW;         // Width of each piece
    int pieceH;         // Height of each piece
    BufferedImage image;   // Source image
    PuzzlePiece[][] puzzle; // Grid of pieces in their original order
    
    public PuzzlePanelPreview(){
        
    }
    public PuzzlePanelPreview(int puzzleW, int puzzleH, BufferedImage image) {
        this.puzzleW = puzzleW;
        this.puzzleH = puzzleH;
        this.image = image;
        imageW = image.getWidth();
        imageH = image.getHeight();
        pieceW = imageW/puzzleW;
        pieceH = imageH/puzzleH;
        
        createPuzzle(puzzleW, puzzleH);
        repaint();
    }

    private void createPuzzle(int w, int h) {
    	List<PuzzlePiece> pieces = new LinkedList<PuzzlePiece>();
    	
    	puzzle = new PuzzlePiece[w][h];
    	
    	for (int yi = 0; yi < h; yi++) {
    		for (int xi = 0; xi < w; xi++) {
    			pieces.add(new PuzzlePiece(xi, yi, pieceW, pieceH, image));
    		}
    	}
    	
    	// Every pass takes the first remaining piece, so pieces are placed in creation order and each
    	// lands in its home cell; no cell is left empty.
    	for (int yi = 0; yi < h; yi++) {
    		for (int xi = 0; xi < w; xi++) {
    			int index = 0;
    			
    			puzzle[xi][yi] = pieces.get(index);
    			pieces.remove(index);
    		}
    	}
    }
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, pieceW*puzzleW, pieceH*puzzleH);
        // Only the no-argument constructor leaves the image unset; then the outline is 0 by 0 and
        // nothing else is drawn.
        if (image == null) return;
        for (int yi = 0; yi < puzzleH; yi++)
            for (int xi = 0; xi < puzzleW; xi++)
            	if (puzzle[xi][yi] != null)
            		puzzle[xi][yi].paint(xi, yi, (Graphics2D)g, this);
    }

}
