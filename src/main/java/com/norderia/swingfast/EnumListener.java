package com.norderia.swingfast;

/**
 * Hears from the units bound to the constants of E.
 */
public interface EnumListener<E extends Enum> {
    /**
     * enm is the constant whose name is the unit's id; src is what fired, such as the JButton.
     */
    public void actionPerformed(E enm, XmlComponentUnit unit, Object src);
}
