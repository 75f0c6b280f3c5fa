/*
 * A menu bar unit that, when its component is structured, adds the component of each child that is
 * a JComponent unit, in child order. Other children are skipped, and it has nothing to update or
 * commit.
 */
package com.norderia.swingfast;

import javax.swing.JMenuBar;

/**
 * A menu bar holding the components of its children.
 */
public class MenuBar extends XmlJComponentUnit<XmlUnit, JMenuBar> {

    @Override
    protected JMenuBar createComponent() {
        return new JMenuBar();
    }

    @Override
    protected void structureComponentCustom(JMenuBar comp) {
        for (XmlUnit child : getChildren()) {
            if (child instanceof XmlJComponentUnit)
                comp.add(((XmlJComponentUnit) child).getComponent());
        }
    }

    @Override
    protected void updateComponentCustom(JMenuBar comp) {
    }

    @Override
    protected void commitComponentCustom(JMenuBar comp) {
    }
}
