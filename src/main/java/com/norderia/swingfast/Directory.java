package com.norderia.swingfast;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * A folder on disk, or on the class path when res is set, and the paths it knows: one per enum
 * constant given, else the files the folder holds.
 */
public class Directory extends XmlUnit<XmlUnit> {

    @Serial
    public String folder;
    /**
     * If true, folder is a class-path folder.
     */
    @Serial
    public boolean res;
    /**
     * Added to a base name that has no extension.
     */
    @Serial
    public String ext = Common.Ext.png.name();

    ArrayList<String> _paths = new ArrayList<String>();

    public Directory() {
    }

    public Directory(String id, String folder, boolean res) {
        this();
        setId(id);
        this.folder = folder;
        this.res = res;
        // A unit built in code lists its files at once; one loaded from XML lists them in
        // structure, after folder and res are set.
        listFiles();
    }

    public Directory(String id, String folder, boolean res, Enum[] enms, String ext) {
        this();
        setId(id);
        this.folder = folder;
        this.res = res;
        this.ext = ext;
        // Each constant gives a path, whether or not the file exists.
        for (Enum enm : enms)
            _paths.add(getPath(enm));
    }

    @Override
    protected void structure(Element elmt) {
        super.structure(elmt);
        listFiles();
    }

    /**
     * Knows the files of the folder when it is on disk.
     */
    void listFiles() {
        if (folder == null)
            return;
        File dir = new File(folder);
        // Only a class-path folder served as a file URL can be listed; for any other protocol,
        // such as a jar, no files are listed.
        if (res) {
            URL url = SwingFast.getResource(folder);
            try {
                dir = (url != null && url.getProtocol().equals("file")) ? new File(url.toURI()) : null;
            } catch (URISyntaxException ex) {
                dir = null;
            }
        }
        // listFiles returns null for a missing folder or one that cannot be read.
        File[] files = (dir != null) ? dir.listFiles() : null;
        if (files == null)
            return;
        for (File file : files) {
            // Subfolders are skipped.
            if (file.isFile())
                _paths.add(getPath(file.getName()));
        }
    }

    /**
     * folder/baseName, with "." + ext added when baseName has no extension.
     */
    public String getPath(String baseName) {
        String path = folder + "/" + baseName;
        // With folder "img" and ext "png", "logo" gives "img/logo.png", while "logo.gif" stays
        // "img/logo.gif".
        if (ext != null && baseName.indexOf('.') < 0)
            path += "." + ext;
        return path;
    }

    public String getPath(Enum enm) {
        return getPath(enm.name());
    }
}
