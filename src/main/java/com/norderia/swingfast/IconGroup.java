/*
 * Keeps a static registry of icon groups by name and, for each group, a cache of icons keyed by
 * path. Paths come from the inherited getPath lookups, and icons are made by SwingFast.createIcon
 * the first time they are requested. A group registers under its id when constructed with a
 * non-null id and again after XML loading, which is how FormDialog and Frame find groups by name.
 */
package com.norderia.swingfast;

import java.util.HashMap;

import javax.swing.ImageIcon;

import org.w3c.dom.Node;

public class IconGroup extends Directory {

    // name -> group
    static HashMap<String, IconGroup> _groups;

    public static IconGroup getGroup(String name) {
        if (_groups == null)
            return null;
        return _groups.get(name);
    }

    public static void registerGroup(String name, IconGroup group) {
        if (_groups == null)
            _groups = new HashMap<String, IconGroup>();
        _groups.put(name, group);
    }

    // path -> icon
    HashMap<String,ImageIcon> _icons;

    public IconGroup() {
    }

    public IconGroup(String id, String folder, boolean res) {
        super(id, folder, res);
        if (id != null)
            registerGroup(id, this);
        markStructured();
    }

    public IconGroup(String id, String folder, boolean res, Enum[] icons, String ext) {
        super(id, folder, res, icons, ext);
        if (id != null)
            registerGroup(id, this);
        markStructured();
    }

    // try creating icons for all known paths
    public void loadAllIcons() {
        if (_icons == null)
            _icons = new HashMap<String, ImageIcon>();
        for (String path : _paths) {
            _icons.put(path, SwingFast.createIcon(path));
        }
    }

    public ImageIcon getIcon(Enum icon) {
        return getIconByPath(getPath(icon));
    }

    public ImageIcon getIcon(String baseName) {
        return getIconByPath(getPath(baseName));
    }

    /**
     * Returns the cached icon, else creates and caches it; a null result is not cached, so a later
     * call tries again.
     */
    public ImageIcon getIconByPath(String path) {
        if (_icons == null)
            _icons = new HashMap<String, ImageIcon>();
        ImageIcon icon = _icons.get(path);
        if (icon != null)
            return icon;

        // try creating it
        icon = SwingFast.createIcon(path);
        if (icon == null)
            return null;

        _icons.put(path, icon);
        return icon;
    }

    @Override
    protected void xmlPostLoadCallback(Node unit, State state) {
        super.xmlPostLoadCallback(unit, state);
        // Registers under id after the parent callback has run.
        registerGroup(id, this);
    }
}
