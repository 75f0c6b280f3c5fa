package com.norderia.swingfast;

/**
 * The type every form field is.
 */
public interface FieldBase {
}
