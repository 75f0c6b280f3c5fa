/*
 * One selectable cell of a collection pane that wraps a provider's thumbnail component. Its line
 * border uses the outer pane's selection color or default color, depending on the selected flag
 * given at construction. The cell is fixed to the thumbnail's preferred size, shows a hand cursor
 * and listens to its own mouse events. A press hands the provider and modifier keys to the outer
 * pane, which decides the new selection.
 */
package com.norderia.swingfast;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Represents a cell in the matrix given thumbnail provider components
 *
 */
public class CollectionPaneThumbnail extends JPanel implements MouseListener
{

    /**
     * Provider this cell stands for, passed back to the outer pane on selection.
     */
    ThumbnailProvider _prov;
    CollectionPane outer;

    CollectionPaneThumbnail(ThumbnailProvider prov, Component thumb, boolean selected, CollectionPane outer)
    {
        this.outer = outer;
        _prov = prov;
        this.setLayout(new BorderLayout());
        this.add(thumb, BorderLayout.CENTER);
        if (selected)
        {
            // Border color is fixed at construction, so a change in selection shows only once the
            // outer pane rebuilds its cells.
            setBorder(BorderFactory.createLineBorder(outer.selectBorderColor, outer.borderSize));
        } else
        {
            setBorder(BorderFactory.createLineBorder(outer.defaultBorderColor, outer.borderSize));
        }
        SwingFast.setFixedSize(this, thumb.getPreferredSize());
        this.setCursor(Cursor.HAND_CURSOR.getCursor());
        this.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Selection reacts on press rather than click, passing Ctrl and Shift so the outer pane
        // can apply its multi-select rules.
        outer.select(_prov, e.isControlDown(), e.isShiftDown());
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }
}
