/*
 * Lays out the pane's thumbnail providers as a grid under an optional row of Select All and Select
 * None buttons, all stacked vertically in a BoxPanel. On each restructure the container is emptied
 * and rebuilt. The grid size comes from numColumns or numRows by ceiling division. Each provider's
 * component is wrapped in a CollectionPaneThumbnail and added to one column group and one row
 * group of a GroupLayout. Placement is row-major by list index, and the same index is checked
 * against selected to mark the cell as selected.
 */
package com.norderia.swingfast;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Create a two dimensional collection box. Set numRows or numColumns (not both)
 * and the other number will be automatically set.
 *
 */
public class CollectionPane2D extends CollectionPane
{

    /**
     * The number of columns; if not positive, it is derived from numRows.
     */
    @Serial
    int numColumns = 0;
    /**
     * The number of rows; derived from numColumns when that is positive.
     */
    @Serial
    int numRows = 0;
    /**
     * Alignment of the thumbnails within their rows and columns.
     */
    @Serial
    Common.Align hAlign = Common.Align.CENTER, vAlign = Common.Align.CENTER;

    @Override
    protected JComponent createComponent()
    {
        return new BoxPanel(Common.Axis.Y, Common.Align.LEADING, false);
    }

    @Override
    protected void structureComponentCustom(JComponent comp)
    {
        // The grid and button row are rebuilt from scratch each time, so earlier children must go
        // first or they would stack up.
        comp.removeAll();
        if (selectionMode == Mode.AGGREGATE)
        {
            // The buttons are created once and reused on later restructures, so this pane is
            // registered as their listener only once.
            if (selectAll == null)
            {
                selectAll = new JButton("Select All");
                selectAll.addActionListener(this);
                selectNone = new JButton("Select None");
                selectNone.addActionListener(this);
            }

            BoxPanel buttons = new BoxPanel(Common.Axis.X, true);
            buttons.add(selectAll);
            buttons.add(selectNone);
            buttons.setOpaque(false);
            comp.add(buttons);

        }

        JComponent grid = new JPanel();
        grid.setOpaque(false);
        comp.add(grid);

        int numElmts = _providerList.size();
        int columns = numColumns;
        int rows = numRows;
        // With neither count positive, the grid falls back to a single column.
        if ((columns <= 0) && (rows <= 0))
        {
            columns = 1;
        }
        // Missing dimension is the ceiling of element count over the given one: 7 elements with 3
        // columns gives 7/3 = 2, plus 1 for the remainder, so 3 rows. A positive numColumns wins
        // over numRows.
        if (columns > 0)
        {
            rows = numElmts / columns;
            rows = (numElmts % columns) > 0 ? rows + 1 : rows;
        } else if (rows > 0)
        {
            columns = numElmts / rows;
            columns = (numElmts % rows) > 0 ? columns + 1 : columns;
        }

        // Either the fixed thumbnailSize is used, or the grid panel's preferred size, read before
        // any thumbnails are added to it; this becomes the bound passed to every provider.
        Dimension size = null;
        if (thumbnailSize != null)
        // fixed sized thumbnails
        {
            size = thumbnailSize;
        } else
        {
            // thumbnails are smallest size
            size = grid.getPreferredSize();
        }

        int maxWidth = size.width;
        int maxHeight = size.height;

        GroupLayout layout = new GroupLayout(grid);
        grid.setLayout(layout);

        layout.setAutoCreateGaps(gap);
        layout.setAutoCreateContainerGaps(gap);

        // Horizontal layout is a sequence of parallel column groups and vertical layout a sequence
        // of parallel row groups; a cell's position is the column and row group it joins.
        GroupLayout.SequentialGroup hgroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vgroup = layout.createSequentialGroup();

        ArrayList<GroupLayout.ParallelGroup> columnGroups = new ArrayList<GroupLayout.ParallelGroup>();
        ArrayList<GroupLayout.ParallelGroup> rowGroups = new ArrayList<GroupLayout.ParallelGroup>();
        for (int i = 0; i < columns; ++i)
        {
            GroupLayout.ParallelGroup group = layout.createParallelGroup(align2Alignment(hAlign));
            hgroup.addGroup(group);
            columnGroups.add(group);
        }
        for (int i = 0; i < rows; ++i)
        {
            GroupLayout.ParallelGroup group = layout.createParallelGroup(align2Alignment(vAlign));
            vgroup.addGroup(group);
            rowGroups.add(group);
        }

        int i = 0;
        for (ThumbnailProvider prov : _providerList)
        {
            Component img = prov.getThumbnailComponent(maxWidth, maxHeight);

            CollectionPaneThumbnail thumbnail = new CollectionPaneThumbnail(
                    prov, img, selected.contains(i), this);
            thumbnail.setToolTipText(prov.getThumbnailComponentTooltip());

            // Index maps row-major: with 3 columns, element 5 goes to column 5 % 3 = 2 and row 5 /
            // 3 = 1.
            int col = i % columns;
            columnGroups.get(col).addComponent(thumbnail);

            int row = i / columns;
            rowGroups.get(row).addComponent(thumbnail);

            ++i;
        }

        layout.setHorizontalGroup(hgroup);
        layout.setVerticalGroup(vgroup);
    }

    /**
     * Translates the framework alignment into GroupLayout's, using CENTER for any value not
     * listed.
     */
    private GroupLayout.Alignment align2Alignment(Common.Align align)
    {
        switch (align)
        {
            case BASELINE:
                return GroupLayout.Alignment.BASELINE;
            case LEADING:
                return GroupLayout.Alignment.LEADING;
            case CENTER:
                return GroupLayout.Alignment.CENTER;
            case TRAILING:
                return GroupLayout.Alignment.TRAILING;
            default:
                return GroupLayout.Alignment.CENTER;
        }
    }
}
