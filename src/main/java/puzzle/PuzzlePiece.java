package puzzle;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * One piece of the picture: the pieceW by pieceH part at its home cell (x, y) of the grid.
 */
public class PuzzlePiece {

    int x;              // Home column
    int y;              // Home row
    int pieceW;         // Width of the piece
    int pieceH;         // Height of the piece
    BufferedImage image;   // Source image

    public PuzzlePiece(int x, int y, int pieceW, int pieceH, BufferedImage image) {
        this.x = x;
        this.y = y;
        this.pieceW = pieceW;
        this.pieceH = pieceH;
        this.image = image;
    }

    /**
     * Draws the piece's own part of the picture into cell (x, y) of the panel.
     */
    public void paint(int x, int y, Graphics2D g, ImageObserver observer) {
        g.drawImage(image, x*pieceW, y*pieceH, (x+1)*pieceW, (y+1)*pieceH,
                this.x*pieceW, this.y*pieceH, (this.x+1)*pieceW, (this.y+1)*pieceH, observer);
    }

    public boolean isInPlace(int x, int y) {
        return this.x == x && this.y == y;
    }
}
