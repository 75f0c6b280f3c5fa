/*
 * Float access to a field's committed value and its live component value.
 */
package com.norderia.swingfast;

public interface FloatFieldInterface {
   public float getFloatValue();

   public void setFloatValue(float value);

   public float getComponentFloatValue();

   public void setComponentFloatValue(float value);
}
