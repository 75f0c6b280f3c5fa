/*
 * A read-only label unit. text is a setting read from the text attribute and copied into the
 * JLabel on each update. Nothing is committed back, so edits to the label never reach the unit.
 */
package com.norderia.swingfast;

import javax.swing.JLabel;

/**
 * A label showing text.
 */
public class Text extends XmlJComponentUnit<XmlUnit, JLabel>
{

    @Serial
    public String text;

    public Text()
    {
    }

    public Text(String id, String text)
    {
        this();
        setId(id);
        this.text = text;
        markStructured();
    }

    @Override
    protected JLabel createComponent()
    {
        return new JLabel();
    }

    @Override
    protected void structureComponentCustom(JLabel comp)
    {
    }

    @Override
    protected void updateComponentCustom(JLabel comp)
    {
        comp.setText(text);
    }

    @Override
    protected void commitComponentCustom(JLabel comp)
    {
    }
}
