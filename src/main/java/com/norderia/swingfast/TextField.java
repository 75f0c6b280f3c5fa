/*
 * A single-line text field on a TextBox. value is the held string: it is copied into the box on
 * update and read back on commit. The held-value methods skip the component; the component methods
 * go through getComponent, so the box is created on the first such call.
 */
package com.norderia.swingfast;

/**
 * A field holding a line of text.
 */
public class TextField extends XmlUnitField<XmlUnit, TextBox> implements StringFieldInterface
{

    /**
     * Starts empty and is recorded in every checkpoint.
     */
    @SerialStar
    public String value = "";
    /**
     * Caps the length of the text when positive.
     */
    @Serial
    public int limit;

    public TextField()
    {
    }

    public TextField(String id, String label, String value)
    {
        this();
        setId(id);
        setLabel(label);
        this.value = value;
        markStructured();
    }

    /**
     * limit is passed only at creation, so changing it later leaves an existing box uncapped or at
     * its old cap.
     */
    @Override
    protected TextBox createComponent()
    {
        // Zero or negative columns falls back to 20 columns.
        return new TextBox(value, (columns <= 0) ? 20 : columns, limit);
    }

    @Override
    protected void structureComponentCustom(TextBox comp)
    {
    }

    @Override
    protected void updateComponentCustom(TextBox comp)
    {
        comp.setText(value);
    }

    @Override
    protected boolean checkComponentCustom(TextBox comp)
    {
        return true;
    }

    @Override
    protected void commitComponentCustom(TextBox comp)
    {
        value = comp.getText();
    }

    @Override
    public String getStringValue()
    {
        return value;
    }

    @Override
    public void setStringValue(String value)
    {
        this.value = value;
    }

    @Override
    public String getComponentStringValue()
    {
        return getComponent().getText();
    }

    @Override
    public void setComponentStringValue(String value)
    {
        getComponent().setText(value);
    }
}
