/*
 * A file chooser view that shows a 16-pixel thumbnail for each jpg, gif or png file. It returns
 * null for any other file, which leaves that file to the default view. Thumbnails are cached per
 * File, so each image is loaded and scaled once per view.
 */
package com.norderia.swingfast;

import java.awt.Image;
import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Gives jpg, gif and png files a small icon of their image.
 */
public class ImageFileView extends FileView {

    /**
     * The width and height of an icon, in pixels.
     */
    public static final int ICON_SIZE = 16;

    HashMap<File, Icon> _icons = new HashMap<File, Icon>();

    @Override
    public Icon getIcon(File f) {
        if (!isImage(f))
            return null;
        Icon icon = _icons.get(f);
        if (icon == null) {
            Image image = new ImageIcon(f.getPath()).getImage();
            // Scaled to a square whatever the image's proportions.
            icon = new ImageIcon(image.getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_FAST));
            _icons.put(f, icon);
        }
        return icon;
    }

    static boolean isImage(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // Directories and names without a dot are rejected first; the match ignores case, so
        // photo.PNG counts.
        if (!f.isFile() || dot < 0)
            return false;
        String ext = name.substring(dot + 1);
        return ext.equalsIgnoreCase(Common.Ext.jpg.name()) || ext.equalsIgnoreCase(Common.Ext.gif.name())
                || ext.equalsIgnoreCase(Common.Ext.png.name());
    }
}
