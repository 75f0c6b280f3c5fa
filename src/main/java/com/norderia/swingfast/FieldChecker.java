package com.norderia.swingfast;

/**
 * The caller's check of one field, asked after the field's own check passed.
 */
public interface FieldChecker {
    /**
     * Returning false fails the field's check.
     */
    public boolean checkField(XmlUnitField field);
}
