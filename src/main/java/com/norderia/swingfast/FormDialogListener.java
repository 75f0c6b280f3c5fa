/*
 * Callbacks FormDialog invokes after its Ok, Cancel and reset actions.
 */
package com.norderia.swingfast;

public interface FormDialogListener {
    public void formOkCbk();

    public void formCancelCbk();

    public void formResetCbk();
}
