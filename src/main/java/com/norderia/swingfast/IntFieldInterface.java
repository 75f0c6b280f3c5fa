/*
 * Access to an int, both as the held value and as the component's value.
 */
package com.norderia.swingfast;

public interface IntFieldInterface {
   public int getIntValue();

   public void setIntValue(int value);

   public int getComponentIntValue();

   public void setComponentIntValue(int value);
}
