package com.norderia.swingfast;

import java.util.Date;

/**
 * Interface for updating dates of GUI components
 */
public interface DateFieldInterface
{
    /**
     * The plain accessors use the stored value. The Component ones read or write the widget
     * directly without committing.
     */
    public Date getDateValue();
    public void setDateValue(Date value);
    public Date getComponentDateValue();
    public void setComponentDateValue(Date value);
}
