package puzzle;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Shows folders, so the chooser can be walked, and the files an installed ImageIO reader reads.
 */
public class ImageFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName();
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return name.contains(".") && Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(suffix);
    }

    @Override
    public String getDescription() {
        return "Slike";
    }
}
