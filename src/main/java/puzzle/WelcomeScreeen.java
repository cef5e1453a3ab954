/*
 * Opens the main 700 by 700 window with a logo, title, hint and load button stacked in one centred
 * column. The button swaps that content for a DifficultySelector, which opens the picture dialog
 * while being built. If a picture came back the selector fills the window; otherwise the original
 * content returns. Closing the window ends the program.
 */
package puzzle;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WelcomeScreeen extends JFrame implements ActionListener{

    JPanel panel;
    JLabel slika;
    JLabel heading;
    JLabel desc;
    JButton start;
    
    BufferedImage image;
    public WelcomeScreeen(){
        
        this.setSize(700, 700);
        this.setLocationRelativeTo(null);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
        
        createPanel();
        this.validate();
    }
    
    public void createPanel() {
        
        // This BorderLayout is replaced by a GridBagLayout further down, before any child is
        // added.
        panel = new JPanel(new BorderLayout());
        heading = new JLabel("ULTIMATE PUZZLE");
        heading.setFont(new Font("Calibri",Font.BOLD,55));
        
        desc = new JLabel("Da bi ste počeli sa igrom, prvo učitajte sliku");
        desc.setFont(new Font("Calibri",Font.ITALIC,26));
        
        start = new JButton("Učitaj sliku");
        start.addActionListener(this);
        
        slika = new JLabel();
        try {
            image = getPicture();
        } catch (IOException ex) {
            // A missing file makes ImageIO throw and is logged here, while a format no reader
            // knows returns null; both leave image null.
            Logger.getLogger(WelcomeScreeen.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The logo is optional; without it the screen is shown without the image
        if (image != null) {
            ImageIcon icon = new ImageIcon(image);
            slika.setIcon(icon);
        }
        
        panel.setLayout(new GridBagLayout());
        
        // Four rows in one column, each kept at its natural size by fill NONE, with equal weights
        // spreading spare height evenly.
        panel.add(slika,
                new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,
                        new Insets(0,1,1,1),0,0));
        
        panel.add(heading,
                new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,
                        new Insets(0,1,1,1),0,0));
        
        panel.add(desc,
                new GridBagConstraints(0,2,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,
                        new Insets(0,1,1,1),0,0));
        
        panel.add(start,
                new GridBagConstraints(0,3,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,
                        new Insets(0,1,1,1),0,0));
        
        add(panel);
        
    }
    
    public BufferedImage getPicture() throws IOException{
        
        return ImageIO.read(new File("puzzle-logo.jpg"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The file dialog is modal, so the selector's constructor returns only after a picture was
        // chosen or not.
        remove(panel);
        DifficultySelector selector = new DifficultySelector();
        // Without a picture the welcome content comes back, so another can be loaded.
        add(selector.slikaSelect != null ? selector : panel);
        this.validate();
    }
    
}
