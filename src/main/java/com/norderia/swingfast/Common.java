package com.norderia.swingfast;

/**
 * Holds common attributes used throughout the system.
 *
 */
public class Common
{

    /**
     * Holds X or Y for multiple occasions
     *
     */
    public enum Axis
    {
        X, Y
    }

    /**
     * Holds enumerated types for various alignments throughout the framework.
     *
     */
    public enum Align
    {
        /**
         * CollectionPane2D turns each of these into the GroupLayout.Alignment of the same name.
         */
        BASELINE,
        LEADING,
        CENTER,
        TRAILING
    }

    /**
     * Holds file extensions
     *
     */
    public enum Ext
    {
        xml,
        jpg,
        gif,
        png
    }

    /**
     * Only a holder for the nested enums, so it is never instantiated.
     */
    private Common()
    {
    }
}
