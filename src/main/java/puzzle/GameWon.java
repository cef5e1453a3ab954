/*
 * Opens a small window, centred on screen, with one large congratulation line.
 */
package puzzle;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GameWon extends JFrame{

    JPanel panel;
    JLabel label;

    public GameWon(){
        this.setSize(480, 90);
        this.setLocationRelativeTo(null);
        // EXIT_ON_CLOSE makes closing this window end the whole program, not just hide it.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
        
        createPanel();
        // The window is shown before its content is added, so validate lays it out afterwards.
        this.validate();
    }
    
    public void createPanel(){
        panel = new JPanel();
        panel.setBackground(Color.white);
        label = new JLabel("SVAKA ČAST! ZAVRŠIO SI!");
        label.setFont(new Font("Calibri",Font.BOLD,36));
        // JPanel's default FlowLayout already centres the label on its row.
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        label.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        panel.add(label);
        
        add(panel);
        
    }
    
}
