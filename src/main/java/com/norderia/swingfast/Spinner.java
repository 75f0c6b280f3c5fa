package com.norderia.swingfast;

import javax.swing.JSpinner;

/**
 * A field on a JSpinner. Subclasses set the model; columns then sets the editor's width.
 */
public abstract class Spinner extends XmlUnitField<XmlUnit, JSpinner> {

    @Override
    protected JSpinner createComponent() {
        return new JSpinner();
    }

    @Override
    protected void structureComponent(JSpinner comp) {
        // The columns are set after the subclass sets its model, because a new model brings a new
        // default editor.
        super.structureComponent(comp);
        if (columns > 0 && comp.getEditor() instanceof JSpinner.DefaultEditor)
            ((JSpinner.DefaultEditor) comp.getEditor()).getTextField().setColumns(columns);
    }

    @Override
    protected boolean checkComponentCustom(JSpinner comp) {
        return true;
    }
}
