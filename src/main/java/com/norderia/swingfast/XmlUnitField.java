package com.norderia.swingfast;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A form field: a component that holds a value, shown beside its label and checked before it is
 * committed.
 */
public abstract class XmlUnitField<P extends XmlUnit, C extends JComponent> extends XmlJComponentUnit<P, C> implements FieldBase {

    @Serial
    public int columns;

    JLabel _fieldLabel;

    protected abstract boolean checkComponentCustom(C comp);

    /**
     * The field's own check, then the caller's checker when one is given.
     */
    public boolean checkComponent(FieldChecker checker) {
        // The field's own check runs first, so the caller's checker is never asked about a value
        // the field itself rejects.
        if (!checkComponentCustom(getComponent()))
            return false;
        return checker == null || checker.checkField(this);
    }

    /**
     * Null when the field has no label.
     */
    public JLabel getFieldLabel() {
        // Built once and cached, so changing label after the first call leaves the returned label
        // unchanged.
        if (_fieldLabel == null && label != null)
            _fieldLabel = new JLabel(label);
        return _fieldLabel;
    }
}
