package com.norderia.swingfast;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Shows the thumbnails of its providers and lets the user select them. Subclasses lay the
 * thumbnails out in structureComponentCustom, which runs again on every change of the selection.
 */
public abstract class CollectionPane extends XmlJComponentUnit<XmlUnit, JComponent> implements ActionListener
{

    /**
     * SINGLE selects one thumbnail at a time; AGGREGATE adds Control and Shift presses and the
     * Select All / Select None buttons.
     */
    public enum Mode
    {
        SINGLE,
        AGGREGATE
    }

    @Serial
    Mode selectionMode = Mode.SINGLE;
    /**
     * The size given to each thumbnail; null for the smallest size.
     */
    @Serial
    Dimension thumbnailSize;
    @Serial
    boolean gap = true;
    @Serial
    Color selectBorderColor = Color.BLUE, defaultBorderColor = Color.LIGHT_GRAY;
    @Serial
    int borderSize = 2;

    ArrayList<ThumbnailProvider> _providerList = new ArrayList<ThumbnailProvider>();
    /**
     * Indices into _providerList, in the order they were selected.
     */
    ArrayList<Integer> selected = new ArrayList<Integer>();
    JButton selectAll, selectNone;
    /**
     * -1 means nothing was pressed since the providers were set, so Shift has no anchor.
     */
    int _lastPressed = -1;

    /**
     * Shows these providers, none of them selected.
     */
    public void setThumbnailProviders(List<? extends ThumbnailProvider> providers)
    {
        // The list is copied, so later changes to the caller's list are not shown.
        _providerList = new ArrayList<ThumbnailProvider>(providers);
        // Old indices pointed into the old list, so both the selection and the anchor are reset.
        selected.clear();
        _lastPressed = -1;
        // Without a component there is nothing to lay out yet; getComponent lays out the providers
        // when it creates one.
        if (hasComponent())
        {
            restructure();
        }
    }

    public List<ThumbnailProvider> getSelectedProviders()
    {
        ArrayList<ThumbnailProvider> list = new ArrayList<ThumbnailProvider>();
        for (int i : selected)
        {
            list.add(_providerList.get(i));
        }
        return list;
    }

    /**
     * SINGLE and a plain press select prov alone; with AGGREGATE, Control toggles it and Shift
     * selects the range from the last pressed thumbnail.
     */
    public void select(ThumbnailProvider prov, boolean control, boolean shift)
    {
        // By identity, so the pressed one of two equal providers is the one selected.
        int index = 0;
        // prov must be in the list, or get throws IndexOutOfBoundsException at the end.
        while (_providerList.get(index) != prov)
        {
            index++;
        }
        // Shift replaces the selection with the range and keeps the anchor. With the anchor at 2
        // and 5 pressed, 2, 3, 4 and 5 are selected.
        if (selectionMode == Mode.AGGREGATE && shift && _lastPressed >= 0)
        {
            selected.clear();
            for (int i = Math.min(_lastPressed, index); i <= Math.max(_lastPressed, index); i++)
            {
                selected.add(i);
            }
        } else if (selectionMode == Mode.AGGREGATE && control)
        {
            // remove(Object) removes the index by value; remove(int) would remove by position
            // instead.
            if (!selected.remove(Integer.valueOf(index)))
            {
                selected.add(index);
            }
            _lastPressed = index;
        } else
        {
            selected.clear();
            selected.add(index);
            _lastPressed = index;
        }
        restructure();
        notifyListener(prov);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than selectAll, such as Select None, leaves the selection empty.
        selected.clear();
        if (e.getSource() == selectAll)
        {
            for (int i = 0; i < _providerList.size(); i++)
            {
                selected.add(i);
            }
        }
        restructure();
        notifyListener(e.getSource());
    }

    void restructure()
    {
        JComponent comp = getComponent();
        // The thumbnails are laid out again so they show the new selection.
        structureComponentCustom(comp);
        comp.revalidate();
        comp.repaint();
    }

    @Override
    protected void updateComponentCustom(JComponent comp)
    {
    }

    @Override
    protected void commitComponentCustom(JComponent comp)
    {
    }
}
