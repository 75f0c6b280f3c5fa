/*
 * Tests for single form fields: colour, combo box, date, float text, float spinner and date
 * spinner. Each field is loaded from markup or built in code. Each test drives the field's Swing
 * component on the event thread, then commits and reads the unit's typed value. Enum bindings
 * append their constants to heard, so notification counts can be checked. The helpers type text
 * one character at a time, click spinner arrows and schedule dialog answers ahead of the clicks
 * that open them.
 */
package com.norderia.swingfast;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FieldsTest {

    /**
     * The constant names match the ids of the colour field ("c") and the float field ("w").
     */
    enum Ids {
        c, w
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    List<Object> heard = new ArrayList<>();

    /**
     * Parses a date at local midnight in the default time zone, the same way on both sides of each
     * comparison.
     */
    static Date day(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }

    /** Clicks the swatch and picks; returns the colour the dialog showed first. */
    static Color pick(ColorField field, Color color, boolean ok) throws Exception {
        // The seed is filled by the scheduled callback. It stays null when no window titled with
        // the dialog's label is found.
        var seed = new AtomicReference<Color>();
        var swatch = Gui.onEdt(field::getComponent);
        // Scheduled before the click so that it can act on the dialog the click opens. It records
        // the starting colour, sets the new one, then presses OK or Cancel.
        Gui.later(300, () -> {
            var dialog = field._chooserDialog;
            var chooser = dialog.getColorChooser().getComponent();
            seed.set(Gui.dialog(dialog.getLabelToDisplay()) == null ? null : chooser.getColor());
            chooser.setColor(color);
            (ok ? dialog.getOkButton() : dialog.getCancelButton()).doClick();
        });
        Gui.onEdt(() -> {
            swatch.dispatchEvent(new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            return null;
        });
        return seed.get();
    }

    @Test
    void colorFieldPickGoesToTheSwatchOnOkOnly() throws Exception {
        Div div = (Div) Gui.load("<Div><ColorField id=\"c\" value=\"#ff0000\" dialogId=\"p\">"
                + "<ColorChooserDialog id=\"p\" label=\"Pick\"/></ColorField></Div>");
        div.setEnumBinding(Ids.values(), (enm, unit, src) -> heard.add(enm));
        ColorField field = (ColorField) div.getFirstChild();
        // The dialog opens on the field's value, red. After OK the swatch turns blue and the
        // binding fires once.
        assertEquals(Color.RED, pick(field, Color.BLUE, true));
        assertEquals(Color.BLUE, field.getComponent().getBackground());
        assertEquals(List.of(Ids.c), heard);
        // The unit's colour stays red until commitComponent copies the swatch into it.
        assertEquals(Color.RED, field.getColor());
        // The second pick starts from the swatch's blue. Cancel leaves the swatch as it was and
        // fires nothing.
        assertEquals(Color.BLUE, pick(field, Color.GREEN, false));
        assertEquals(Color.BLUE, field.getComponent().getBackground());
        assertEquals(1, heard.size());
        Gui.onEdt(() -> {
            field.commitComponent();
            field._chooserDialog.dispose();
            return null;
        });
        assertEquals(Color.BLUE, field.getColor());

        // Built in code: its own dialog.
        ColorField plain = new ColorField();
        // A field built in code, with no dialogId, makes its own dialog, and that dialog starts at
        // white.
        assertEquals(Color.WHITE, pick(plain, Color.GREEN, true));
        assertEquals(Color.GREEN, plain.getComponent().getBackground());
        plain._chooserDialog.dispose();
    }

    @Test
    void comboBoxSelectsByIndexOrTextAndCommits() throws Exception {
        Div div = (Div) Gui.load("<Div><ComboBox items=\"S;M;L\" value=\"2\" editable=\"true\"/>"
                + "<ComboBox items=\"S;M;L\"/></Div>");
        ComboBox free = (ComboBox) div.getFirstChild();
        ComboBox fixed = (ComboBox) div.getChildren().get(1);
        var box = Gui.onEdt(free::getComponent);
        // The items attribute is split on semicolons, and value="2" selects index 2, which is "L".
        assertEquals(3, box.getItemCount());
        assertEquals("M", box.getItemAt(1));
        assertEquals("L", box.getSelectedItem());
        Gui.onEdt(() -> {
            free.setStringValue("M");
            free.updateComponent();
            assertEquals(1, box.getSelectedIndex());
            free.setStringValue("XL");
            free.updateComponent();
            free.commitComponent();
            fixed.setStringValue("XL");
            fixed.updateComponent();
            fixed.commitComponent();
            return null;
        });
        assertEquals("XL", box.getSelectedItem());
        // The editable box keeps the unknown text "XL" with index -1. The non-editable box is
        // expected to end up on index 0, "S".
        assertEquals(-1, free.getIntValue());
        assertEquals("XL", free.getStringValue());
        assertEquals(0, fixed.getIntValue());
        assertEquals("S", fixed.getStringValue());
    }

    @Test
    void dateFieldShowsValueAndCommitsChosenDate() throws Exception {
        // The value attribute is read as yyyy-MM-dd; the leap day checks that it is parsed
        // exactly.
        DateField field = (DateField) Gui.load("<DateField id=\"d\" value=\"2024-02-29\"/>");
        assertEquals(day("2024-02-29"), Gui.onEdt(field::getComponent).getDate());
        Gui.onEdt(() -> {
            field.getComponent().setDate(day("2025-03-01"));
            field.commitComponent();
            return null;
        });
        assertEquals(day("2025-03-01"), field.getDateValue());
    }

    /** Types the text into the emptied box, key by key. */
    static String type(JTextField box, String text) throws Exception {
        box.setText("");
        var doc = box.getDocument();
        for (char ch : text.toCharArray())
            doc.insertString(doc.getLength(), String.valueOf(ch), null);
        return box.getText();
    }

    @Test
    void floatFieldRefusesBadTextCommitsAndNotifiesOnFocusLoss() throws Exception {
        Frame frame = (Frame) Gui.load("<Frame><Div><FloatField id=\"w\" minValue=\"0\" maxValue=\"100\""
                + " maxDecimals=\"2\" value=\"12.5\"/></Div></Frame>");
        frame.setEnumBinding(Ids.values(), (enm, unit, src) -> heard.add(enm));
        FloatField field = (FloatField) frame.getBoundUnit(Ids.w);
        var box = Gui.onEdt(field::getComponent);
        assertEquals("12.5", box.getText());
        Gui.onEdt(() -> {
            // With a maximum of 100, the final '5' would make 1005, so it is refused. In "-12.345"
            // the '-' breaks the minimum of 0 and the third decimal breaks maxDecimals = 2, which
            // leaves "12.34".
            assertEquals("100", type(box, "1005"));
            assertEquals("12.34", type(box, "-12.345"));
            // A leading '9' would make 912.34, above the maximum, so the text stays the same.
            box.getDocument().insertString(0, "9", null);
            assertEquals("12.34", box.getText());
            // The partial entries "-" and "-2" fall outside -50 to -10, and "2" falls below 10,
            // yet both whole values are typed in full. The test expects such partial input to be
            // allowed.
            assertEquals("-20", type(new FloatField(null, -50, -10, 0, 0).getComponent(), "-20"));
            assertEquals("20", type(new FloatField(null, 10, 50, 0, 0).getComponent(), "20"));
            field.commitComponent();
            // Calls every focus listener directly with a FOCUS_LOST event, standing in for real
            // focus loss. The single entry in heard shows that this notifies.
            for (FocusListener l : box.getFocusListeners())
                l.focusLost(new FocusEvent(box, FocusEvent.FOCUS_LOST));
            return null;
        });
        assertEquals(12.34f, field.getFloatValue());
        assertEquals(List.of(Ids.w), heard);
    }

    /**
     * The basic Swing spinner UI names its arrow buttons "Spinner.nextButton" and
     * "Spinner.previousButton". When no button matches, the value is returned unchanged.
     */
    static Object arrow(JSpinner spinner, String dir) {
        for (Component comp : spinner.getComponents()) {
            if (("Spinner." + dir + "Button").equals(comp.getName()))
                ((AbstractButton) comp).doClick();
        }
        return spinner.getValue();
    }

    /**
     * Expects a DefaultEditor, whose formatted text field shows the value and takes the column
     * count.
     */
    static JFormattedTextField editor(JSpinner spinner) {
        return ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
    }

    @Test
    void floatSpinnerStepsWithinBoundsAndCommits() throws Exception {
        FloatSpinner unit = (FloatSpinner) Gui.load("<FloatSpinner value=\"0.5\" minValue=\"0\" maxValue=\"1\""
                + " step=\"0.25\" columns=\"7\"/>");
        Gui.onEdt(() -> {
            JSpinner spinner = unit.getComponent();
            assertEquals("0.5", editor(spinner).getText());
            assertEquals(7, editor(spinner).getColumns());
            // Stepping by 0.25 from 0.5 gives 0.75 and then 1. At maxValue = 1 the next click
            // stays at 1.
            assertEquals(0.75f, arrow(spinner, "next"));
            assertEquals(1f, arrow(spinner, "next"));
            assertEquals(1f, arrow(spinner, "next"));
            unit.commitComponent();
            assertEquals(1f, new FloatSpinner(null, 1, 10, 0).getComponent().getValue());
            return null;
        });
        assertEquals(1f, unit.getFloatValue());
    }

    @Test
    void dateSpinnerStepsWithinBoundsAndCommits() throws Exception {
        Date min = day("2024-01-01"), max = day("2024-12-31");
        DateSpinner unit = new DateSpinner("d", null, min, min, max, 9);
        Date shown = Gui.onEdt(() -> {
            JSpinner spinner = unit.getComponent();
            assertEquals(min, editor(spinner).getValue());
            assertEquals(9, editor(spinner).getColumns());
            // The spinner starts at the minimum, so "previous" cannot go lower. The test expects
            // "next" to move into the range without passing the maximum.
            assertEquals(min, arrow(spinner, "previous"));
            Date next = (Date) arrow(spinner, "next");
            unit.commitComponent();
            return next;
        });
        assertTrue(shown.after(min) && !shown.after(max));
        assertEquals(shown, unit.getDateValue());
    }
}
