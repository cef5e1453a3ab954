/*
 * Holds one game: a header with a countdown label and a button that opens the full picture in its
 * own window, above a PuzzlePanel board. A Swing timer ticks once a second on the event thread.
 * Each tick lowers the counter and shows it; at zero the board is replaced by a freshly shuffled
 * one of the same size and picture, and the count restarts.
 */
package puzzle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class Puzzle extends JPanel implements ActionListener{
    
    JPanel panel;
    JLabel label;
    JButton button;
    PuzzlePanel puzzlePanel;
    
    int brojKolona;
    int brojRedova;
    BufferedImage slika;
    
    Timer timer;
    /**
     * Seconds left, starting at 600, that is ten minutes; set back to 600 after each timeout.
     */
    int vrijeme = 600;
    
    public Puzzle(){
        
    }
    /**
     * The column count becomes the board width and the row count its height.
     */
    public Puzzle(BufferedImage slika,int brojKolona, int brojRedova){
        
        this.brojKolona = brojKolona;
        this.brojRedova = brojRedova;
        this.slika = slika;
        
        this.setLayout(new BorderLayout());
        
        createPanel();
        
        puzzlePanel = new PuzzlePanel(brojKolona,brojRedova,slika);
        
        add(panel, BorderLayout.NORTH);
        add(puzzlePanel, BorderLayout.CENTER);
        
        timer = new Timer(1000, this);
        timer.start();
        
    }
    public void createPanel(){
        panel = new JPanel(new GridBagLayout());
        button = new JButton("Pogledaj sliku");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                new Picture(slika);
            }
        });
        // This text is first replaced one second in, when the first tick fires.
        label = new JLabel("Vremena ostalo:");

        panel.add(label,
                new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(1,10,1,1),0,0));
        panel.add(button,
                new GridBagConstraints(1,0,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                        new Insets(5,5,15,5),0,0));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        vrijeme--;
        label.setText("Vremena ostalo : "+vrijeme);
        if (vrijeme == 0) 
        {
            remove(puzzlePanel);
            
            // Size and picture are read from the old board, which the field still holds at this
            // point.
            puzzlePanel = new PuzzlePanel(puzzlePanel.puzzleW,puzzlePanel.puzzleH,puzzlePanel.image);
            add(puzzlePanel,BorderLayout.CENTER);
            validate();
            
            vrijeme = 600;
        }
        
    }
}
