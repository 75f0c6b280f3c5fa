/*
 * A boolean form field. Update copies value into the JCheckBox and commit copies the tick back, so
 * value changes only on commit.
 */
package com.norderia.swingfast;

import javax.swing.JCheckBox;

/**
 * A field holding a ticked state.
 */
public class CheckBox extends XmlUnitField<XmlUnit, JCheckBox>
{

    /**
     * A value, so it is set from the value attribute and recorded in every checkpoint.
     */
    @SerialStar
    public boolean value;

    public CheckBox()
    {
    }

    public CheckBox(String id, String label, boolean value)
    {
        this();
        setId(id);
        setLabel(label);
        this.value = value;
        markStructured();
    }

    @Override
    protected JCheckBox createComponent()
    {
        return new JCheckBox();
    }

    @Override
    protected void structureComponentCustom(JCheckBox comp)
    {
    }

    @Override
    protected void updateComponentCustom(JCheckBox comp)
    {
        comp.setSelected(value);
    }

    @Override
    protected boolean checkComponentCustom(JCheckBox comp)
    {
        return true;
    }

    @Override
    protected void commitComponentCustom(JCheckBox comp)
    {
        value = comp.isSelected();
    }
}
