/*
 * A label that previews the image file selected in a JFileChooser. start listens for changes to
 * the selected file and shows the current selection at once; stop removes that listener, so the
 * two calls go in pairs. Each change goes through showFile, which loads the file and shrinks it
 * into the width x height box.
 */
package com.norderia.swingfast;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Shows the image selected in a file chooser, scaled into width x height, while started.
 */
public class ImageFilePreview extends JLabel implements PropertyChangeListener {

    JFileChooser _chooser;
    int _width, _height;

    public ImageFilePreview(JFileChooser chooser, int width, int height, String title) {
        _chooser = chooser;
        _width = width;
        _height = height;
        setHorizontalAlignment(SwingConstants.CENTER);
        if (title != null)
            setBorder(new TitledBorder(title));
        // The insets are read after the titled border is set, so the preferred size is the image
        // box plus the border's space.
        setPreferredSize(new Dimension(width + getInsets().left + getInsets().right,
                height + getInsets().top + getInsets().bottom));
    }

    public void start() {
        _chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
        showFile(_chooser.getSelectedFile());
    }

    public void stop() {
        _chooser.removePropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        showFile((File) e.getNewValue());
    }

    /**
     * Scales the image to fit, keeping its proportions; a file that is no image shows nothing.
     */
    void showFile(File file) {
        ImageIcon icon = null;
        if (file != null && ImageFileView.isImage(file)) {
            icon = new ImageIcon(file.getPath());
            // The smaller ratio fits both sides: a 400x200 image in a 100x100 box gives min(0.25,
            // 0.5) = 0.25, so it shows at 100x50.
            float scale = Math.min((float) _width / icon.getIconWidth(), (float) _height / icon.getIconHeight());
            // An image that already fits is shown at its own size and never enlarged; Math.max
            // keeps each scaled side at least one pixel.
            if (scale < 1)
                icon = new ImageIcon(icon.getImage().getScaledInstance(Math.max(1, (int) (icon.getIconWidth() * scale)),
                        Math.max(1, (int) (icon.getIconHeight() * scale)), Image.SCALE_SMOOTH));
        }
        setIcon(icon);
    }
}
