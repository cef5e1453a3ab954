/*
 * Opens a window sized to the given image and paints the image at its top-left with a black
 * border, so the whole picture can be seen during play; closing it disposes only this window.
 */
package puzzle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class Picture extends JFrame{
    BufferedImage image;
    public Picture(BufferedImage image){
        
        this.setSize(image.getWidth(),image.getHeight());
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
        
        this.image = image;
    }
    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        crtaj(g2);
    }

    public void crtaj(Graphics2D g2)
    {
        g2.drawImage(image, 0, 0, this);
        g2.setColor(Color.black);
        g2.drawRect(0, 0, image.getWidth(), image.getHeight());
    }
    
}
