/*
 * Callbacks with no event argument for gaining and losing focus.
 */
package com.norderia.swingfast;

public interface Focusable {
   public void focusGained();

   public void focusLost();
}
