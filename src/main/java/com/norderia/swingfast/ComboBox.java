package com.norderia.swingfast;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

import org.w3c.dom.Node;

/**
 * Wrapper around a javax.swing.JComboBox
 *
 */
public class ComboBox extends XmlUnitField<XmlUnit, JComboBox> implements ActionListener, StringFieldInterface, IntFieldInterface
{

    /**
     * Separator character by which the items are separated.
     */
    public final static String ITEM_SEPARATOR = ";";
    /**
     * The items of the select list.
     */
    @Serial
    public String[] items;
    /**
     * Name of the IconGroup used to show icons instead of item text.
     */
    @Serial
    public String iconGroup;
    /**
     * Maximum number of visible rows; ignored if not positive.
     */
    @Serial
    public int maximumRowCount;
    /**
     * Please use getIntValue/setIntValue to access this value, do not read or
     * write directly.
     */
    @SerialStar
    public int value;
    /**
     * Please use getStringValue/setStringValue to access this value, do not
     * read or write directly.
     */
    @SerialStar
    public String stringValue;
    /**
     * If true, allow the user to enter custom values. commitComponent will
     * update the value. It will use value if not -1, otherwise will
     * use stringValue. Default: false
     */
    @Serial
    public boolean editable;
    /**
     * Set while items are rebuilt, because removeAllItems and addItem fire action events that must
     * not reach the listener.
     */
    private boolean _restructuring = false;

    public ComboBox()
    {
        // Index 0 selects the first item by default.
        this.value = 0;
        this.editable = false;
        this.maximumRowCount = 0;
    }

    public ComboBox(String id, String label, String[] items)
    {
        this();
        setId(id);
        setLabel(label);
        this.items = items;
        markStructured();
    }

    @Override
    protected JComboBox createComponent()
    {
        JComboBox box = new JComboBox();
        box.addActionListener(this);
        return box;
    }

    @Override
    protected void structureComponentCustom(JComboBox comp)
    {
        String longest = null;
        int maxLen = 0;
        FontMetrics fm = comp.getFontMetrics(comp.getFont());
        if (items != null)
        {
            _restructuring = true;
            comp.removeAllItems();
            for (String item : items)
            {
                ImageIcon ic = null;
                // A missing IconGroup is logged and the item falls back to text. Items shown as
                // icons are not counted toward the longest text.
                if (iconGroup != null)
                {
                    IconGroup group = IconGroup.getGroup(iconGroup);
                    if (group == null)
                    {
                        logErrorLine("Could not find IconGroup " + iconGroup);
                    } else
                    {
                        ic = group.getIcon(item);
                    }
                }
                if (ic != null)
                {
                    comp.addItem(ic);
                } else
                {
                    comp.addItem(item);
                    int len = fm.stringWidth(item);
                    // Longest is measured in pixels with the box's font, not in characters.
                    if ((longest == null) || (maxLen < len))
                    {
                        longest = item;
                        maxLen = len;
                    }
                }
            }
            _restructuring = false;
        }
        if (maximumRowCount > 0)
        {
            comp.setMaximumRowCount(maximumRowCount);
        }
        comp.setEditable(editable);
        // Only editable boxes are sized to their longest text, with 50 px added to the width and
        // 10 px to the font height. For example, 120 px text in a 16 px high font gives 170 by 26.
        if (editable && (longest != null))
        {
            comp.setPrototypeDisplayValue(longest);
            // this will hopefully reset the preferred size when it updates the UI tree
            comp.setPreferredSize(new Dimension(maxLen + 50, fm.getHeight() + 10));
        }
    }

    @Override
    protected void updateComponentCustom(JComboBox comp)
    {
        // A non-negative index that differs from the shown one wins. Otherwise, and only when
        // editable, stringValue is applied if it differs from the shown item.
        if ((value >= 0) && (comp.getSelectedIndex() != value))
        {
            comp.setSelectedIndex(value);
        } else if (editable && (stringValue != null) && !stringValue.equals(comp.getSelectedItem()))
        {
            comp.setSelectedItem(stringValue);
        }
    }

    @Override
    protected boolean checkComponentCustom(JComboBox comp)
    {
        return true;
    }

    @Override
    protected void commitComponentCustom(JComboBox comp)
    {
        // Index -1 means the shown text is not one of the items, so the text is kept in
        // stringValue. Otherwise stringValue is cleared and the index is the only record.
        value = comp.getSelectedIndex();
        if (value == -1)
        {
            // its possible to have selected index -1 in non editable mode, when
            // restructuring happens
            stringValue = (String) comp.getSelectedItem();
        } else
        {
            stringValue = null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Events from rebuilding the items are dropped, and so are all events when nothing
        // listens.
        if (!_restructuring && hasListener())
        {
            notifyListener(getComponent());
        }
    }


    @Override
    protected void xmlPostLoadComponentCallback(Node unit, State state)
    {
    }

    @Override
    public String getStringValue()
    {
        // A negative index means free text held in stringValue. Otherwise items must be non-null
        // and value must be within its range.
        if (value < 0)
        {
            return stringValue;
        }
        return items[value];
    }

    @Override
    public void setStringValue(String value)
    {
        // The first matching item sets the index, so with duplicate items the earliest wins. Text
        // that matches nothing is stored with index -1. items must not be null.
        int i = 0;
        for (String item : items)
        {
            if (item.equals(value))
            {
                this.value = i;
                return;
            }
            ++i;
        }
        this.value = -1;
        this.stringValue = value;
    }

    @Override
    public String getComponentStringValue()
    {
        // Items shown as icons are held as ImageIcons, so a selected item's text comes from items.
        int i = getComponentIntValue();
        return i >= 0 ? items[i] : (String) getComponent().getSelectedItem();
    }

    @Override
    public void setComponentStringValue(String value)
    {
        // On a non-editable JComboBox, text that is not in the list leaves the selection
        // unchanged.
        getComponent().setSelectedItem(value);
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

    @Override
    public int getComponentIntValue()
    {
        return getComponent().getSelectedIndex();
    }

    @Override
    public void setComponentIntValue(int value)
    {
        // Must be a valid item index or -1, or JComboBox throws IllegalArgumentException.
        getComponent().setSelectedIndex(value);
    }

}
