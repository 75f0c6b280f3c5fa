/*
 * Drives FormDialog and ConfirmDialog end to end: each test builds a dialog in code or from XML,
 * and show() opens it modally on the event thread while a timer started just before acts on the
 * open dialog by typing, ticking or clicking. The test class is itself the form listener, so its
 * callbacks and the values read inside the dialog go into one shared log. Each test checks the
 * exact order of that log, which proves the order of callbacks and values as well as their
 * presence.
 */
package com.norderia.swingfast;

import static com.norderia.swingfast.FormDialog.ButtonConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Applies to each test, so a modal dialog that the timed action fails to close ends in a failure
 * rather than a hang.
 */
@Timeout(30)
class FormDialogTest implements FormDialogListener {

    /**
     * The constant name matches the text field's id "name", which is what lets getBoundUnit find
     * that field.
     */
    enum Ids { name }

    List<Object> log = new ArrayList<>();

    public void formOkCbk() { log.add("ok"); }
    public void formCancelCbk() { log.add("cancel"); }
    public void formResetCbk() { log.add("reset"); }

    /**
     * The timer must start before show, because a modal show blocks until the dialog closes; its
     * event loop still runs timers, so act fires about 300 ms later on the open dialog.
     */
    void show(FormDialog d, boolean want, Runnable act) throws Exception {
        Gui.later(300, act);
        assertEquals(want, Gui.onEdt(d::show));
    }

    @Test
    void okCommitsCancelAndEscapeRestore() throws Exception {
        FormDialog d = new FormDialog("f", null, OK_CANCEL_RESET, Ids.values(), this, null);
        TextField name = new TextField("name", "Name", "old");
        CheckBox tick = new CheckBox(null, "Tick", false);
        d.addChild(name);
        d.addChild(tick);
        assertSame(name, d.getBoundUnit(Ids.name));
        show(d, true, () -> {
            name.getComponent().setText("new");
            tick.getComponent().setSelected(true);
            d.getOkButton().doClick();
        });
        assertEquals("newtrue", name.value + tick.value);
        show(d, false, () -> {
            name.getComponent().setText("typed");
            JComponent r = d.getComponent().getRootPane();
            // Input map condition 2 is WHEN_IN_FOCUSED_WINDOW; the action bound there to Escape is
            // invoked directly and closes the dialog with a false result.
            r.getActionMap().get(r.getInputMap(2).get(KeyStroke.getKeyStroke("ESCAPE"))).actionPerformed(null);
        });
        show(d, false, () -> {
            // "newnew" shows that the text typed before Escape is gone on reopening, and Escape
            // added no callback entry between "ok" and this one.
            log.add(name.getComponent().getText() + name.value);
            name.getComponent().setText("typed");
            d.getCancelButton().doClick();
        });
        assertEquals("new", name.getComponent().getText());
        assertEquals(List.of("ok", "newnew", "cancel"), log);
        d.dispose();
    }

    @Test
    void failingCheckKeepsDialogAndInput() throws Exception {
        FormDialog d = new FormDialog(null, null, OK);
        TextField a = new TextField("a", null, "x");
        TextField b = new TextField("b", null, "y") {
            protected boolean checkComponentCustom(TextBox c) {
                return !c.getText().isEmpty();
            }
        };
        d.addChild(a);
        d.addChild(b);
        // Logs each field id the checker is asked about; log.add returns true, so the result
        // depends only on whether a holds "bad".
        d.setFieldChecker(f -> log.add(f.getId()) && !"bad".equals(a.getComponentStringValue()));
        show(d, true, () -> {
            // "bad" fails the checker for a, yet b is still asked about; an empty b fails its own
            // check and the checker is then not asked about b; "good" passes both and closes the
            // dialog.
            for (String in : new String[] { "bad", "", "good" }) {
                a.getComponent().setText(in.isEmpty() ? "good" : in);
                b.getComponent().setText(in);
                d.getOkButton().doClick();
                // While any check fails, the dialog stays visible and a.value keeps "x", so
                // nothing is committed in part.
                log.add(d.getComponent().isVisible() + a.getComponent().getText() + a.value);
            }
        });
        assertEquals(List.of("a", "b", "truebadx", "a", "truegoodx", "a", "b", "falsegoodgood"), log);
        d.dispose();
    }

    @Test
    void resetReloadsCheckpointOnConfirmAndDisplay() throws Exception {
        // With resetOnDisplay, each display first calls the reset callback and reloads "a", which
        // is why both shows start their part of the log with "reset".
        FormDialog d = (FormDialog) Gui.load("<FormDialog resetOnDisplay=\"true\"><TextField value=\"a\"/></FormDialog>");
        d.setFormDialogListener(this);
        TextField t = (TextField) d.getFirstChild();
        show(d, true, () -> {
            t.getComponent().setText("x");
            for (String press : new String[] { "Cancel", "Ok" }) {
                // The confirm dialog is modal, so its answer is scheduled before the reset click
                // opens it; Cancel leaves "x" with no callback, while Ok reloads "a" and calls
                // back.
                Gui.later(300, () -> Gui.button(Gui.dialog("Confirm Reset"), press).doClick());
                d.getResetButton().doClick();
                log.add(t.getComponent().getText());
            }
            t.getComponent().setText("y");
            d.getOkButton().doClick();
        });
        // OK commits "y", yet the next display still reloads "a".
        assertEquals("y", t.value);
        show(d, false, () -> {
            log.add(t.getComponent().getText());
            d.getCancelButton().doClick();
        });
        assertEquals(List.of("reset", "x", "reset", "a", "ok", "reset", "a", "cancel"), log);
        d.dispose();
    }

    @Test
    void focusFirstFieldAlignLabelsNameButtons() throws Exception {
        String l = "A longer label";
        FormDialog x = (FormDialog) Gui.load("<FormDialog okLabel=\"Go\"><TextField label=\"A\"/>"
                + "<CheckBox label=\"" + l + "\"/></FormDialog>");
        FormDialog c = new FormDialog(null, null, OK_CANCEL);
        c.addChild(new TextField(null, "A", ""));
        c.addChild(new CheckBox(null, l, false));
        for (FormDialog d : List.of(x, c)) {
            show(d, false, () -> {
                log.add(d.getComponent().getMostRecentFocusOwner() == ((TextField) d.getFirstChild()).getComponent());
                d.getCancelButton().doClick();
            });
            for (XmlUnit f : d.getChildren())
                log.add(((XmlUnitField) f).getFieldLabel().getPreferredSize().width);
            d.dispose();
        }
        int w = new JLabel(l).getPreferredSize().width;
        assertEquals(List.of(true, w, w, true, w, w), log);
        assertSame(x.getOkButton(), Gui.button(x.getComponent(), "Go"));
    }

    @Test
    void buttonConfigsGiveTheirButtons() {
        for (FormDialog.ButtonConfig b : Arrays.asList(NONE, OK, CANCEL, OK_CANCEL, OK_CANCEL_RESET, null)) {
            FormDialog d = new FormDialog(null, null, b);
            log.add((d.getOkButton() != null ? "O" : "") + (d.getCancelButton() != null ? "C" : "")
                    + (d.getResetButton() != null ? "R" : ""));
        }
        assertEquals(List.of("", "O", "C", "OC", "OCR", "OC"), log);
    }

    @Test
    void confirmShowsItsTextAndAnswers() throws Exception {
        String t = "<ConfirmDialog label=\"Delete\"";
        // The message comes from the constructor's last argument, a text attribute, nothing at
        // all, or a child Text with id "text"; with none, "Please confirm" is shown. The label
        // becomes the title searched for below.
        List<ConfirmDialog> all = List.of(new ConfirmDialog(null, "Delete", null, "Delete 3 files?"),
                (ConfirmDialog) Gui.load(t + " text=\"Attr\"/>"), (ConfirmDialog) Gui.load(t + "/>"),
                (ConfirmDialog) Gui.load(t + "><Text id=\"text\" text=\"Child\"/></ConfirmDialog>"));
        for (ConfirmDialog c : all) {
            // Each finished dialog adds one entry, so the presses alternate: Ok for the first and
            // third dialog, Cancel for the second and fourth.
            String press = log.size() % 2 == 0 ? "Ok" : "Cancel";
            show(c, press.equals("Ok"), () -> {
                JDialog dlg = Gui.dialog("Delete");
                log.add(Gui.find(dlg, JLabel.class).getText() + Gui.find(dlg, JCheckBox.class));
                Gui.button(dlg, press).doClick();
            });
            c.dispose();
        }
        assertEquals(List.of("Delete 3 files?null", "Attrnull", "Please confirmnull", "Childnull"), log);
    }

    @Test
    void askShowAgainSkipsOnceTicked() throws Exception {
        ConfirmDialog c = (ConfirmDialog) Gui.load("<ConfirmDialog label=\"Ask\" askShowAgain=\"true\"/>");
        for (String press : new String[] { "Cancel", "Ok" }) {
            show(c, press.equals("Ok"), () -> {
                JCheckBox box = Gui.find(Gui.dialog("Ask"), JCheckBox.class);
                // The box is read before it is ticked and is unticked on both displays, so a tick
                // followed by Cancel is not remembered.
                log.add(((JLabel) box.getParent().getComponent(0)).getText() + box.isSelected());
                box.setSelected(true);
                Gui.button(Gui.dialog("Ask"), press).doClick();
            });
        }
        show(c, true, c::hide);
        String s = "Do not show this dialog againfalse";
        assertEquals(List.of(s, s), log);
        c.dispose();
    }

    @Test
    void textFieldColumnsLimitAndCommit() throws Exception {
        TextBox plain = ((TextField) Gui.load("<TextField columns=\"-3\"/>")).getComponent();
        TextField t = (TextField) Gui.load("<TextField columns=\"5\" limit=\"3\" value=\"abcdef\"/>");
        TextBox box = t.getComponent();
        // A negative columns value gives 20 columns, and limit 3 cuts the loaded "abcdef" to
        // "abc".
        assertEquals("205abc", plain.getColumns() + "" + box.getColumns() + box.getText());
        box.setText("xy");
        // Inserting "zw" after "xy" keeps only "z", so the limit also holds for edits made through
        // the document.
        box.getDocument().insertString(2, "zw", null);
        t.commitComponent();
        assertEquals("xyz", t.getStringValue());
    }
}
