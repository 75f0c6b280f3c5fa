package com.norderia.swingfast;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The library's entry point: loads units from XML and holds what the units share.
 */
public class SwingFast {

    static Frame _masterFrame;
    static ArrayList<Window> _windows = new ArrayList<Window>();

    /**
     * Parses the document and returns the unit its root element declares, or null when the root
     * names no unit.
     */
    public static XmlUnit load(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        // Malformed XML throws; a root element with an unknown tag gives null.
        return XmlUnit.xmlCreate(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }

    public static Frame getMasterFrame() {
        return _masterFrame;
    }

    public static void setMasterFrame(Frame frame) {
        _masterFrame = frame;
    }

    /**
     * The icon of a class-path resource, else of a file; null when neither exists.
     */
    public static ImageIcon createIcon(String path) {
        URL url = getResource(path);
        // A class-path resource wins over a file with the same path.
        if (url != null)
            return new ImageIcon(url);
        if (new File(path).isFile())
            return new ImageIcon(path);
        return null;
    }

    /**
     * The class-path resource of the path, with or without a leading slash; null when none.
     */
    static URL getResource(String path) {
        // Class-loader paths take no leading slash, so "/img/a.png" is looked up as "img/a.png".
        return SwingFast.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean isMacOSX() {
        // Matches any os.name that starts with "mac" in lower case.
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }

    /**
     * Keeps the frames and dialogs the units make.
     */
    public static void addTopLevelWindow(Window window) {
        // The list only grows; windows are never removed.
        _windows.add(window);
    }

    /**
     * Pins the minimum, preferred and maximum size.
     */
    public static void setFixedSize(Component comp, Dimension size) {
        // Setting all three keeps layouts such as BoxLayout from stretching or shrinking the
        // component.
        comp.setMinimumSize(size);
        comp.setPreferredSize(size);
        comp.setMaximumSize(size);
    }
}
