/*
 * Wraps a JFrame whose menu bar and content pane come from child units, with a serialized title
 * and maximized state. createComponent sets the icon, structureComponentCustom attaches the
 * children, updateComponentCustom sets the title, commitComponentCustom records whether the window
 * is maximized, and show packs the frame and applies that state. After XML loading, a frame
 * flagged masterFrame registers itself with SwingFast; other windows use the master frame for
 * icons and centering.
 */
package com.norderia.swingfast;

import java.awt.Component;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.w3c.dom.Node;

/**
 * @see MenuBar
 */
public class Frame extends XmlComponentUnit<XmlUnit, JFrame> implements Showable {

    /**
     * Written by commitComponentCustom from the window state and applied by show.
     */
    @SerialStar
    public boolean maximized = false;

    /**
     * Used as the window title when non-null; otherwise the unit's display label is used.
     */
    @SerialStar
    public String title;

    // for child menu bar
    @Serial
    public String menuId;

    @Serial
    public String icon, iconGroup;

    // set this if this frame is the master frame
    @Serial
    public boolean masterFrame = false;

    JFrame _frame;

    @Override
    protected JFrame createComponent() {
        JFrame f = new JFrame();
        // set icon
        if (icon != null && icon.length() > 0) {
            ImageIcon ic = null;
            if (iconGroup != null) {
                IconGroup group = IconGroup.getGroup(iconGroup);
                if (group == null)
                    logErrorLine("Could not find IconGroup " + iconGroup);
                else
                    ic = group.getIcon(icon);
            } else {
                ic = SwingFast.createIcon(icon);
            }
            if (ic != null)
                f.setIconImage(ic.getImage());
        } else {
            // look for master frame
            Frame frame = SwingFast.getMasterFrame();
            // assuming master frame has icon
            if (frame != null && frame != this)
                // need to set it to something otherwise it uses default java
                f.setIconImages(frame.getComponent().getIconImages());
        }
        SwingFast.addTopLevelWindow(f);
        return f;
    }

    @Override
    protected void structureComponentCustom(JFrame frame) {
        // A MenuBar child becomes the menu bar; any other component child whose Swing component is
        // a Container becomes the content pane, so with several such children the last one wins.
        if (hasChildren()) {
            for (XmlUnit child : getChildren()) {
                if (MenuBar.class.isInstance(child))
                    frame.setJMenuBar(((MenuBar) child).getComponent());
                else if (XmlComponentUnit.class.isInstance(child)) {
                    Component comp = ((XmlComponentUnit) child).getComponent();
                    if (Container.class.isInstance(comp))
                        frame.setContentPane((Container) comp);
                }
            }
        }
    }

    @Override
    protected void updateComponentCustom(JFrame frame) {
        frame.setTitle(title != null ? title : getLabelToDisplay());
    }

    @Override
    protected void commitComponentCustom(JFrame comp) {
        // Only MAXIMIZED_BOTH counts; a frame maximized in one direction or iconified records
        // false.
        if (comp.getExtendedState() == JFrame.MAXIMIZED_BOTH)
            maximized = true;
        else
            maximized = false;
    }

    @Override
    protected void xmlPostLoadComponentCallback(Node unit, State state) {
        // Runs after XML loading, so the masterFrame flag must come from the loaded data.
        if (masterFrame)
            SwingFast.setMasterFrame(this);
    }

    /**
     * Packs first so the normal size is computed, then applies the stored state; always returns
     * false.
     */
    public boolean show() {
        JFrame f = getComponent();
        f.validate();
        f.pack();
        if (maximized)
            f.setExtendedState(JFrame.MAXIMIZED_BOTH);
        else
            f.setExtendedState(JFrame.NORMAL);
        f.setVisible(true);
        return false;
    }

    public void hide() {
        getComponent().setVisible(false);
    }
}
