/*
 * Lets the player choose a picture and a grid size, previews the picture cut into that grid, and
 * replaces itself with the game on request. The constructor builds the sliders and start button,
 * asks for a picture through a file dialog and scales it to 665 by 490. Only once a picture exists
 * does it lay out three rows: sliders, preview, button. Each settled slider change rebuilds the
 * preview from the stored picture. The button clears all rows and adds a Puzzle with the same
 * picture and values.
 */
package puzzle;

import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DifficultySelector extends JPanel implements ChangeListener, ActionListener {

    JPanel panel;
    JPanel panel2;
    JSlider kolona;
    JSlider red;
    JLabel redovi;
    JLabel kolone;
    BufferedImage slika;
    /**
     * The chosen picture scaled to 665 by 490, or null when no picture was chosen or could be
     * read; WelcomeScreeen checks it after construction.
     */
    BufferedImage slikaSelect;
    JFileChooser izaberi;
    JButton dugme;
    /**
     * The preview now in row 1; slider changes replace it with a new one rather than updating it.
     */
    PuzzlePanelPreview ppp;

    public DifficultySelector(){
        this.setLayout(new GridBagLayout());
        
        createPanel();
        createPanel2();
        
        try {
            slikaSelect = pictureSelector();
        } catch (IOException ex) {
            // A read failure is only logged; slikaSelect stays null and the check below treats it
            // like a cancel.
            Logger.getLogger(DifficultySelector.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Without a picture nothing is built, and the welcome screen takes its content back.
        if (slikaSelect == null) return;
        // Columns are passed first as the preview's width; both sliders start at 5, so the first
        // preview is a 5 by 5 grid.
        ppp = new PuzzlePanelPreview(kolona.getValue(),red.getValue(),slikaSelect);
        
        add(panel,
                new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,20,1,20),0,0));
        // A y-weight of 20 against 1 for the other rows gives the preview almost all spare height.
        add(ppp,
                new GridBagConstraints(0,1,1,1,1,20,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(10,10,10,10),0,0));
        add(panel2,
                new GridBagConstraints(0,2,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,1,1,1),0,0));
        this.validate();
    }
    /**
     * The sliders are made before being placed. Labels take row 0 and sliders row 1, with the
     * column pair in grid column 0 and the row pair in grid column 1.
     */
    public void createPanel(){
        panel = new JPanel(new GridBagLayout());
        napraviKolonu();
        napraviRed();
        redovi = new JLabel("Izaberite broj redova:");
        kolone = new JLabel("Izaberite broj kolona:");
        panel.add(redovi,
                new GridBagConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,1,1,10),0,0));
        panel.add(kolone,
                new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,10,1,1),0,0));
        panel.add(kolona,
                new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,1,1,10),0,0));
        panel.add(red,
                new GridBagConstraints(1,1,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,10,1,1),0,0));
        
    }
    public void createPanel2(){
        panel2 = new JPanel();
        dugme = new JButton("Počni sa igrom");
        dugme.addActionListener(this);
        panel2.add(dugme);
    }
    public BufferedImage pictureSelector() throws IOException{
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ImageFileFilter());
        File f = new File(new File("").getCanonicalPath());
        chooser.setSelectedFile(f);
        // A cancelled dialog, or a file that no ImageIO reader knows, gives no picture.
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
        File file = chooser.getSelectedFile();
        BufferedImage original = ImageIO.read(file);
        if (original == null) return null;
        // Every picture becomes 665 by 490 whatever its shape; with 5 columns and 5 rows each
        // piece is then 133 by 98 pixels.
        return resizedImage(original,665, 490);
    }

    /**
     * Stretches the whole source rectangle onto the whole new one; the result is an ARGB image, so
     * any source keeps its colours.
     */
    public BufferedImage resizedImage(BufferedImage img, int newW, int newH) { 
        int w = img.getWidth();
        int h = img.getHeight();
        BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dimg.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);
        g.dispose();
        return dimg;
    }
    public void napraviKolonu(){
        // The range is 2 to 10, starting at 5; tick spacing 1 marks and labels each whole value.
        kolona = new JSlider(JSlider.HORIZONTAL, 2, 10, 5);
        kolona.setMajorTickSpacing(1);
        kolona.setPaintTicks(true);
        kolona.setPaintLabels(true);
        kolona.addChangeListener(this);
    }
    public void napraviRed(){
        red = new JSlider(JSlider.HORIZONTAL,2, 10, 5);
        red.setMajorTickSpacing(1);
        red.setPaintTicks(true);
        red.setPaintLabels(true);
        red.addChangeListener(this);
        
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider)e.getSource();
        // Dragging fires many events; rebuilding only once the knob settles avoids a new preview
        // per step.
        if (!source.getValueIsAdjusting()) {
            remove(ppp);
            slika = slikaSelect;
            ppp = new PuzzlePanelPreview(kolona.getValue(),red.getValue(),slika);
            add(ppp,
                new GridBagConstraints(0,1,1,1,1,20,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(10,10,10,10),0,0));
            // validate lays out the newly added preview, which otherwise would not get a size.
            validate();
        }
    
            
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        remove(panel);
        remove(panel2);
        remove(ppp);
        slika = slikaSelect;
        // The picture and both slider values pass to the game in the same width-then-height order
        // the preview used.
        Puzzle p = new Puzzle(slika, kolona.getValue(), red.getValue());
        add(p,
                new GridBagConstraints(0,0,1,1,1,20,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(10,10,10,10),0,0));
        validate();
    }
    
}
