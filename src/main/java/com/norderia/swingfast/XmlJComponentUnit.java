/*
 * Adds four optional settings to any JComponent unit: a pinned size, a line border in the given
 * colour, a cursor and opacity. They are applied once, right after the subclass's own structuring.
 */
package com.norderia.swingfast;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * A component unit on a JComponent, with the settings every JComponent takes.
 */
public abstract class XmlJComponentUnit<P extends XmlUnit, C extends JComponent> extends XmlComponentUnit<P, C> {

    @Serial
    public Dimension fixedSize;
    @Serial
    public Color borderColor;
    @Serial
    public Cursor cursor;
    @Serial
    public boolean opaque;

    @Override
    protected void structureComponent(C comp) {
        super.structureComponent(comp);
        if (fixedSize != null)
            SwingFast.setFixedSize(comp, fixedSize);
        if (borderColor != null)
            comp.setBorder(BorderFactory.createLineBorder(borderColor));
        if (cursor != null)
            comp.setCursor(cursor.getCursor());
        // When opaque is false the component keeps its own default rather than being forced
        // transparent.
        if (opaque)
            comp.setOpaque(true);
    }
}
