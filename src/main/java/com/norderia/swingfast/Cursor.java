package com.norderia.swingfast;

/**
 * Wrapper around java.awt.*CURSOR constants.
 *
 */
public enum Cursor {

    /**
     * Equivalent to java.awt.Cursor.CROSSHAIR_CURSOR
     */
    CROSSHAIR_CURSOR(java.awt.Cursor.CROSSHAIR_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.CUSTOM_CURSOR
     */
    CUSTOM_CURSOR(java.awt.Cursor.CUSTOM_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.DEFAULT_CURSOR
     */
    DEFAULT_CURSOR(java.awt.Cursor.DEFAULT_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.E_RESIZE_CURSOR
     */
    E_RESIZE_CURSOR(java.awt.Cursor.E_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.HAND_CURSOR
     */
    HAND_CURSOR(java.awt.Cursor.HAND_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.MOVE_CURSOR
     */
    MOVE_CURSOR(java.awt.Cursor.MOVE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.N_RESIZE_CURSOR
     */
    N_RESIZE_CURSOR(java.awt.Cursor.N_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.NE_RESIZE_CURSOR
     */
    NE_RESIZE_CURSOR(java.awt.Cursor.NE_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.NW_RESIZE_CURSOR
     */
    NW_RESIZE_CURSOR(java.awt.Cursor.NW_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.S_RESIZE_CURSOR
     */
    S_RESIZE_CURSOR(java.awt.Cursor.S_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.SE_RESIZE_CURSOR
     */
    SE_RESIZE_CURSOR(java.awt.Cursor.SE_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.SW_RESIZE_CURSOR
     */
    SW_RESIZE_CURSOR(java.awt.Cursor.SW_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.TEXT_CURSOR
     */
    TEXT_CURSOR(java.awt.Cursor.TEXT_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.W_RESIZE_CURSOR
     */
    W_RESIZE_CURSOR(java.awt.Cursor.W_RESIZE_CURSOR),
    /**
     * Equivalent to java.awt.Cursor.WAIT_CURSOR
     */
    WAIT_CURSOR(java.awt.Cursor.WAIT_CURSOR);

    /**
     * Constructs a java.awt.Cursor using the type specified.
     *
     * @param type
     */
    Cursor(int type)
    {
        // The type is fixed per constant and never changes after construction.
        this.type = type;
    }

    private int type;

    /**
     * Gets the java.awt.Cursor
     *
     * @return the java.awt.Cursor
     */
    public java.awt.Cursor getCursor()
    {
        // Every call builds a new java.awt.Cursor from the stored type, so callers get separate
        // instances.
        return new java.awt.Cursor(type);
    }
}
