package com.norderia.swingfast;

import java.util.Collections;

import javax.swing.Box;

/**
 * The form layout: a vertical box of its units. A field is a row of its label and its component,
 * another JComponent unit its component, a Glue glue or a rigid area of its size; units without a
 * JComponent are skipped.
 */
public class Div extends XmlJComponentUnit<XmlUnit, BoxPanel> {

    @Serial
    public boolean gap;

    /**
     * Lays out units that stay children of their own parent.
     */
    public void addChildren(XmlUnit... units) {
        // The units are not added through addChild, so _parent still points to their own parent.
        Collections.addAll(_children, units);
    }

    @Override
    protected BoxPanel createComponent() {
        // gap is read when the component is created, so changing it later has no effect on the
        // layout.
        return new BoxPanel(Common.Axis.Y, Common.Align.LEADING, gap);
    }

    @Override
    protected void structureComponentCustom(BoxPanel comp) {
        for (XmlUnit child : getChildren()) {
            // A field gets a row of its own so its label sits before its component.
            if (child instanceof XmlUnitField) {
                XmlUnitField field = (XmlUnitField) child;
                BoxPanel row = new BoxPanel(Common.Axis.X, gap);
                if (field.getFieldLabel() != null)
                    row.add(field.getFieldLabel());
                row.add(field.getComponent());
                comp.add(row);
            } else if (child instanceof XmlJComponentUnit) {
                comp.add(((XmlJComponentUnit) child).getComponent());
            } else if (child instanceof Glue) {
                Glue glue = (Glue) child;
                // A Glue without a size stretches to fill space; with a size, it is a fixed rigid
                // area.
                comp.add(glue.size == null ? Box.createGlue() : Box.createRigidArea(glue.size));
            }
        }
    }

    @Override
    protected void updateComponentCustom(BoxPanel comp) {
    }

    @Override
    protected void commitComponentCustom(BoxPanel comp) {
    }
}
