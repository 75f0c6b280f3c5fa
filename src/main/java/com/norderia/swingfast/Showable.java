/*
 * Can be shown, with a boolean outcome, and hidden.
 */
package com.norderia.swingfast;

public interface Showable {
    public boolean show();

    public void hide();
}
