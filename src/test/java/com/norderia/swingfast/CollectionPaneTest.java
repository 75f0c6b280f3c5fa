/*
 * Tests for the two-dimensional thumbnail pane and the frame unit, built from markup through
 * Gui.load or set up in code. Each test sets the pane's providers first and then calls cells,
 * which lays the pane out on the event thread and returns the grid's cells. The tests then read
 * cell positions, sizes, tooltips and border colours through the shown helper, and count listener
 * calls. Mouse presses are dispatched straight to cells, so selection runs without a real pointer.
 * MaxFrame stands in for Frame so that the frame test can read the extended state that commit and
 * show applied.
 */
package com.norderia.swingfast;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.*;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

/** Keeps its state: Xvfb has no window manager. */
class MaxFrame extends Frame {
    /**
     * Holds whatever extended state was last set on the window, so the test can read what show
     * applied.
     */
    int state;

    /**
     * The anonymous JFrame reads and writes its extended state through the outer field instead of
     * the window system, so getExtendedState returns exactly the last value set.
     */
    protected JFrame createComponent() {
        return new JFrame() {
            public void setExtendedState(int s) {
                state = s;
            }

            public int getExtendedState() {
                return state;
            }
        };
    }
}

class CollectionPaneTest {

    /**
     * The constant name matches the pane's id attribute "pics", and bound listeners receive
     * Ids.pics as their enum argument.
     */
    enum Ids {
        pics
    }

    /** A label d pixels smaller than asked. */
    record Prov(int n, int d) implements ThumbnailProvider {
        /**
         * The preferred size is the requested size minus d, so a 40×40 request with d = 10 gives a
         * label that prefers 30×30.
         */
        public Component getThumbnailComponent(int w, int h) {
            JLabel label = new JLabel("p" + n);
            label.setPreferredSize(new Dimension(w - d, h - d));
            return label;
        }

        public String getThumbnailComponentTooltip() {
            return "tip" + n;
        }
    }

    /**
     * Provider i gets the text "p" + i and a shrink of i × step; provs(4, 10) yields shrinks 0,
     * 10, 20 and 30.
     */
    static List<Prov> provs(int count, int step) {
        return IntStream.range(0, count).mapToObj(i -> new Prov(i, i * step)).toList();
    }

    /** The cells, laid out. */
    static Component[] cells(CollectionPane2D pane) throws Exception {
        // Calls itself again on the event thread when needed, because layout has to happen there.
        if (!SwingUtilities.isEventDispatchThread())
            return Gui.onEdt(() -> cells(pane));
        var comp = pane.getComponent();
        // Without a size, doLayout would place the cells inside zero bounds; the preferred size
        // gives each cell its full room.
        comp.setSize(comp.getPreferredSize());
        comp.doLayout();
        // The cell grid is expected to be the pane's last child.
        var grid = (Container) comp.getComponent(comp.getComponentCount() - 1);
        grid.doLayout();
        return grid.getComponents();
    }

    /**
     * Formats cell i's position as "x,y" so a single string comparison checks both coordinates.
     */
    static String at(Component[] c, int i) {
        return c[i].getX() + "," + c[i].getY();
    }

    @Test
    void laysOutRowByRowInColumnsOrRows() throws Exception {
        var pane = (CollectionPane2D) Gui.load(
                "<CollectionPane2D numColumns=\"3\" thumbnailSize=\"40,30\" gap=\"false\"/>");
        pane.setThumbnailProviders(provs(7, 0));
        var cells = cells(pane);
        // With 3 columns and 40×30 cells and no gap, cell 4 is row 1, column 1: x = 1×40 and y =
        // 1×30. Cell 6 is row 2, column 0 at y = 60.
        assertEquals("40,30", at(cells, 4));
        assertEquals("0,60", at(cells, 6));
        assertEquals(new Dimension(40, 30), cells[6].getSize());
        // Each cell wraps the provider's component as its first child and carries the provider's
        // tooltip.
        assertEquals("tip5", ((JComponent) cells[5]).getToolTipText());
        assertEquals("p5", ((JLabel) ((Container) cells[5]).getComponent(0)).getText());

        var code = new CollectionPane2D();
        code.numRows = 2;
        code.gap = false;
        code.thumbnailSize = new Dimension(40, 30);
        Gui.onEdt(code::getComponent);
        code.setThumbnailProviders(provs(7, 0));
        // With numRows = 2, the 7 cells need 4 columns. Filling row by row puts cell 4 at row 1,
        // column 0, which is (0, 30).
        assertEquals("0,30", at(cells(code), 4));
        code.numRows = 0;
        code.setThumbnailProviders(provs(7, 0));
        // With numRows cleared and numColumns left unset, each cell takes a row of its own, so
        // cell 6 sits at y = 6×30 = 180. The new layout only appears after the providers are set
        // again.
        assertEquals("0,180", at(cells(code), 6));
    }

    @Test
    void alignsColumnsByHAlignAndRowsByVAlign() throws Exception {
        for (String v : new String[] { "TRAILING", "BASELINE" }) {
            var pane = (CollectionPane2D) Gui.load("<CollectionPane2D numColumns=\"2\" thumbnailSize=\"40,40\""
                    + " hAlign=\"TRAILING\" vAlign=\"" + v + "\"/>");
            pane.setThumbnailProviders(provs(4, 10));
            var c = cells(pane);
            // Column 0 holds sizes 40 and 20, row 0 sizes 40 and 30.
            assertEquals(c[0].getX() + 40, c[2].getX() + 20);
            // Cell 1 is 30 high in a 40-high row. With TRAILING it moves down by 10; with BASELINE
            // the test expects it to stay level with cell 0.
            assertEquals(c[0].getY() + (v.equals("TRAILING") ? 10 : 0), c[1].getY(), v);
        }
    }

    /** x: select border, -: default border. */
    static String shown(CollectionPane2D pane) throws Exception {
        String s = "";
        for (Component c : cells(pane)) {
            Color color = ((LineBorder) ((JComponent) c).getBorder()).getLineColor();
            s += color.equals(pane.selectBorderColor) ? "x" : color.equals(pane.defaultBorderColor) ? "-" : "?";
        }
        return s;
    }

    /**
     * Gui.onEdt takes a value-returning task, so the Runnable is wrapped and returns null.
     */
    static void edt(Runnable run) throws Exception {
        Gui.onEdt(() -> {
            run.run();
            return null;
        });
    }

    /**
     * Builds a MOUSE_PRESSED at (1, 1) with the given modifier mask and dispatches it straight to
     * cell i on the event thread.
     */
    static void press(CollectionPane2D pane, int i, int mods) throws Exception {
        Gui.onEdt(() -> {
            Component cell = cells(pane)[i];
            cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, mods, 1, 1, 1, false));
            return null;
        });
    }

    @Test
    void singleSelectionSelectsThePressedThumbnailAlone() throws Exception {
        Div div = (Div) Gui.load("<Div><CollectionPane2D id=\"pics\" selectionMode=\"SINGLE\""
                + " selectBorderColor=\"#00ff00\" defaultBorderColor=\"#ff0000\"/></Div>");
        var pane = (CollectionPane2D) div.getFirstChild();
        var heard = new ArrayList<Object>();
        // The binding is set on the parent Div, but the listener still hears presses on the child
        // pane. Each entry records the enum, the unit and the pressed provider.
        div.setEnumBinding(Ids.values(), (enm, unit, src) -> heard.add(List.of(enm, unit, src)));
        // 1 and 3 are equal records, yet pressing 3 must select 3.
        var provs = List.of(new Prov(0, 0), new Prov(1, 0), new Prov(2, 0), new Prov(1, 0));
        pane.setThumbnailProviders(provs);
        press(pane, 1, 0);
        press(pane, 3, MouseEvent.CTRL_DOWN_MASK);
        // In SINGLE mode the Ctrl press replaces the selection instead of adding to it. Because
        // cells 1 and 3 hold equal records, only this border string tells them apart; the list
        // comparisons below cannot.
        assertEquals("---x", shown(pane));
        assertEquals(List.of(provs.get(3)), pane.getSelectedProviders());
        assertEquals(List.of(List.of(Ids.pics, pane, provs.get(1)), List.of(Ids.pics, pane, provs.get(3))), heard);
        // SINGLE mode offers no "Select All" button.
        assertNull(Gui.button(pane.getComponent(), "Select All"));
    }

    @Test
    void aggregateSelectsAllNoneOneToggleAndRange() throws Exception {
        var pane = (CollectionPane2D) Gui.load("<CollectionPane2D id=\"pics\" selectionMode=\"AGGREGATE\"/>");
        var heard = new ArrayList<Object>();
        pane.setEnumBinding(Ids.values(), (enm, unit, src) -> heard.add(src));
        var provs = provs(5, 0);
        pane.setThumbnailProviders(provs);
        var comp = Gui.onEdt(pane::getComponent);
        // The steps alternate between an action and the expected borders. "All" and "None" click
        // the Select buttons. A digit presses that cell: a "c" suffix adds Ctrl, an "s" suffix
        // adds Shift. Trace: plain 1 gives -x---, Shift-3 spans 1 to 3, Ctrl-0 adds 0, Ctrl-2
        // toggles 2 off. Shift-0 then spans from the last press at 2 down to 0 and clears 3,
        // giving xxx--.
        String[] steps = { "All", "xxxxx", "None", "-----", "1", "-x---", "3s", "-xxx-", "0c", "xxxx-",
                "2c", "xx-x-", "0s", "xxx--" };
        for (int i = 0; i < steps.length; i += 2) {
            String step = steps[i];
            // Only "All" and "None" are longer than two characters; the press steps are one or
            // two.
            if (step.length() > 2)
                edt(() -> Gui.button(comp, "Select " + step).doClick());
            else
                press(pane, step.charAt(0) - '0', step.endsWith("c") ? MouseEvent.CTRL_DOWN_MASK
                        : step.endsWith("s") ? MouseEvent.SHIFT_DOWN_MASK : 0);
            assertEquals(steps[i + 1], shown(pane), step);
            // Every step, button clicks included, is expected to notify exactly once.
            assertEquals(i / 2 + 1, heard.size(), step);
        }
        assertEquals(provs.subList(0, 3), pane.getSelectedProviders());
        // The seventh notification comes from the Shift-press on cell 0 and reports the pressed
        // provider, not the range anchor.
        assertSame(provs.get(0), heard.get(6));
    }

    @Test
    void frameTakesMenuBarContentTitleAndMaximized() throws Exception {
        var frame = (MaxFrame) Gui.load("<com.norderia.swingfast.MaxFrame id=\"main\" label=\"Main\"><Div/>"
                + "<MenuBar><Button label=\"Go\"/></MenuBar></com.norderia.swingfast.MaxFrame>");
        // The window is maximized, then committed, then set back to NORMAL before show, so the
        // later check proves that show reapplies the committed state.
        JFrame window = Gui.onEdt(() -> {
            var f = frame.getComponent();
            f.setExtendedState(JFrame.MAXIMIZED_BOTH);
            frame.commitComponent();
            f.setExtendedState(JFrame.NORMAL);
            frame.show();
            return f;
        });
        assertEquals(JFrame.MAXIMIZED_BOTH, frame.state);
        // The MenuBar child, at index 1, becomes the window's menu bar, and the first child Div
        // becomes its content pane.
        assertSame(((MenuBar) frame.getChildren().get(1)).getComponent(), window.getJMenuBar());
        assertNotNull(Gui.button(window.getJMenuBar(), "Go"));
        assertSame(((Div) frame.getFirstChild()).getComponent(), window.getContentPane());
        assertEquals("Main", window.getTitle());
        // Committing MAXIMIZED_HORIZ clears maximized, and with the label removed, updateComponent
        // falls back to the id for the title.
        edt(() -> {
            window.setExtendedState(JFrame.MAXIMIZED_HORIZ);
            frame.commitComponent();
            frame.label = null;
            frame.updateComponent();
        });
        assertFalse(frame.maximized);
        assertEquals("main", window.getTitle());
        edt(window::dispose);
    }
}
