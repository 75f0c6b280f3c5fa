package com.norderia.swingfast;

import javax.swing.JColorChooser;

/**
 * Wrapper around JColorChooser. Use value to store a color as a single integer.
 *
 * This class is intended to be used by a ColorChooserDialog, which will set the
 * value before showing, and read the value after the dialog returns true.
 *
 */
public class ColorChooser extends XmlJComponentUnit<XmlUnit, JColorChooser> implements IntFieldInterface
{

    /**
     * Packed color int in Color.getRGB form, with alpha in the top byte.
     */
    @SerialStar
    public int value;

    @Override
    protected JColorChooser createComponent()
    {
        return new JColorChooser();
    }

    @Override
    protected void structureComponentCustom(JColorChooser comp)
    {
    }

    @Override
    protected void updateComponentCustom(JColorChooser comp)
    {
        // setColor(int) uses only the red, green and blue bytes. A value read back after commit
        // therefore has full alpha.
        comp.setColor(value);
    }

    @Override
    protected void commitComponentCustom(JColorChooser comp)
    {
        // Per the class doc, commit is meant to run after the dialog returns true, so a cancelled
        // pick never reaches value.
        value = comp.getColor().getRGB();
    }

    @Override
    public int getIntValue()
    {
        return value;
    }

    @Override
    public void setIntValue(int value)
    {
        this.value = value;
    }

    /**
     * The component accessors read and write the chooser directly and bypass value.
     */
    @Override
    public int getComponentIntValue()
    {
        return getComponent().getColor().getRGB();
    }

    @Override
    public void setComponentIntValue(int value)
    {
        getComponent().setColor(value);
    }
}
