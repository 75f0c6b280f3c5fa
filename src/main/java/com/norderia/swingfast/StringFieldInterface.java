/*
 * Gets and sets a string, both as the held value and in the component.
 */
package com.norderia.swingfast;

public interface StringFieldInterface {
   public String getStringValue();

   public void setStringValue(String value);

   public String getComponentStringValue();

   public void setComponentStringValue(String value);
}
