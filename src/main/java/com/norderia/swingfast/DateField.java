/*
 * A date field backed by a JDateChooser. value holds the committed date, which is the moment of
 * construction unless given. Update pushes value into the chooser and commit reads the chooser's
 * date back. The check always passes, so any date the chooser yields is accepted.
 */
package com.norderia.swingfast;

import com.toedter.calendar.JDateChooser;

import java.util.Date;

/**
 * Wrapper around toedter.calendar.JDateChooser.
 */
public class DateField extends XmlUnitField<XmlUnit, JDateChooser> implements DateFieldInterface
{
    @SerialStar
    Date value = new Date();

    public DateField()
    {
    }

    /**
     * Builds a complete field in code, then marks it structured so it is not treated as still
     * awaiting structuring.
     */
    public DateField(String id, String label, Date date)
    {
        this();
        setId(id);
        setLabel(label);
        value = date;
        markStructured();
    }

    @Override
    protected boolean checkComponentCustom(JDateChooser comp)
    {
        return true;
    }

    @Override
    protected JDateChooser createComponent()
    {
        return new JDateChooser();
    }

    @Override
    protected void structureComponentCustom(JDateChooser comp)
    {
    }

    @Override
    protected void updateComponentCustom(JDateChooser comp)
    {
        comp.setDate(value);
    }

    @Override
    protected void commitComponentCustom(JDateChooser comp)
    {
        // Whatever the chooser holds is taken as is, with no validation, since the check above
        // accepts every state.
        value = comp.getDate();
    }

    @Override
    public Date getDateValue()
    {
        return value;
    }

    @Override
    public void setDateValue(Date value)
    {
        this.value = value;
    }

    @Override
    public Date getComponentDateValue()
    {
        return getComponent().getDate();
    }

    @Override
    public void setComponentDateValue(Date value)
    {
        getComponent().setDate(value);
    }
}
