/*
 * A spinner over dates that extends Spinner. Structuring installs a SpinnerDateModel built from
 * value and the optional bounds. Update and commit then move the date between value and the
 * spinner's model. The component-side accessors read and write the JSpinner value directly.
 */
package com.norderia.swingfast;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

/**
 * Wrapper around a spinner model containing dates.
 *
 */
public class DateSpinner extends Spinner implements DateFieldInterface
{

    /**
     * The minimum value (null for no minimum).
     */
    @Serial
    public Date minValue = null;
    /**
     * The maximum value (null for no maximum).
     */
    @Serial
    public Date maxValue = null;
    /**
     * The value of the spinner
     */
    @SerialStar
    public Date value;
    /**
     * The step.
     */
    @Serial
    public int step = 1;

    public DateSpinner()
    {
        this.value = new Date();
    }

    public DateSpinner(String id, String label, Date value)
    {
        this();
        setId(id);
        setLabel(label);
        this.value = value;
    }

    /**
     * Set id, label, value, bounds and columns
     */
    public DateSpinner(String id, String label, Date value, Date min, Date max, int columns)
    {
        // Delegates id, label and value, then sets the width and bounds that the model uses when
        // structured.
        this(id, label, value);
        this.columns = columns;
        minValue = min;
        maxValue = max;
    }

    @Override
    protected void structureComponentCustom(JSpinner comp)
    {
        // SpinnerDateModel rejects a null value or one outside the bounds with
        // IllegalArgumentException, so value must lie within minValue and maxValue here. The arrow
        // buttons start by stepping the seconds field.
        SpinnerModel model = new SpinnerDateModel(value, minValue, maxValue, Calendar.SECOND);
        comp.setModel(model);
    }

    @Override
    protected void updateComponentCustom(JSpinner comp)
    {
        setComponentDateValue(value);
    }

    @Override
    protected void commitComponentCustom(JSpinner comp)
    {
        value = getComponentDateValue();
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
        // The cast holds because structuring installed a SpinnerDateModel.
        return (Date) getComponent().getValue();
    }

    @Override
    public void setComponentDateValue(Date value)
    {
        // Setting a date outside the model's bounds goes through JSpinner, which rejects values
        // its model does not accept.
        getComponent().setValue(value);
    }
}
