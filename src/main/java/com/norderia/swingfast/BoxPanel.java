package com.norderia.swingfast;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel on a BoxLayout along the axis. With gap, the components it holds are spaced apart; with
 * an Align, they are aligned across the axis.
 */
public class BoxPanel extends JPanel {

    /**
     * The space between two components, in pixels.
     */
    public static final int GAP = 5;

    Common.Axis _axis;
    Common.Align _align;
    boolean _gap;

    public BoxPanel(Common.Axis axis, boolean gap) {
        this(axis, null, gap);
    }

    public BoxPanel(Common.Axis axis, Common.Align align, boolean gap) {
        _axis = axis;
        _align = align;
        _gap = gap;
        // The axis is fixed at construction, so it cannot disagree with the struts and alignments
        // chosen in addImpl.
        setLayout(new BoxLayout(this, axis == Common.Axis.X ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
    }

    public void addGlue() {
        add(Box.createGlue());
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // A strut goes only before an appended component that is not the first, so inserting at an
        // index adds none. It is added through super.addImpl, so struts never get struts of their
        // own.
        if (_gap && getComponentCount() > 0 && index < 0)
            super.addImpl(_axis == Common.Axis.X ? Box.createHorizontalStrut(GAP) : Box.createVerticalStrut(GAP), null, -1);
        if (_align != null && comp instanceof JComponent) {
            // CENTER gives 0.5, TRAILING 1, and LEADING 0.
            float align = _align == Common.Align.CENTER ? 0.5f : _align == Common.Align.TRAILING ? 1f : 0f;
            // The alignment is across the axis: a horizontal box sets the Y alignment, a vertical
            // box the X alignment.
            if (_axis == Common.Axis.X)
                ((JComponent) comp).setAlignmentY(align);
            else
                ((JComponent) comp).setAlignmentX(align);
        }
        super.addImpl(comp, constraints, index);
    }
}
