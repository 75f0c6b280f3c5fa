/*
 * Checks how SwingFast.load turns XML into units: tags naming built-in units or a program's own
 * class, attributes converted into annotated fields, values a checkpoint restores, and enum ids
 * bound to units. A handler on the package logger collects every message, so tests can assert
 * which unknown tags and attributes were reported, or that none were.
 */
package com.norderia.swingfast;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A program's own unit, loaded by its full class name.
 */
class OwnUnit extends XmlUnit<XmlUnit> {
    /**
     * Set from text holding two numbers such as "40, 20"; "4" leaves it null.
     */
    @Serial
    Dimension size;
    @Serial
    Date day;
    /**
     * Set by constant name; "MIDDLE" is no constant, so LEADING stays.
     */
    @Serial
    Common.Align align = Common.Align.LEADING;
    /**
     * "x" does not convert, so the initial 7 stays.
     */
    @SerialStar
    int count = 7;
    /**
     * Without an annotation the attribute is not applied, so it stays 0.
     */
    int notSerial;
}

class XmlUnitTest {

    /**
     * size, w and c match ids in the documents; missing matches none.
     */
    enum Ids {
        size, w, c, missing
    }

    static final Logger LOG = Logger.getLogger("com.norderia.swingfast");

    List<String> logged = new ArrayList<String>();
    Handler handler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };

    /**
     * The logger is static and shared, so the handler is added and removed around each test to
     * keep other tests' messages out of logged.
     */
    @BeforeEach
    void listen() {
        LOG.addHandler(handler);
    }

    @AfterEach
    void stop() {
        LOG.removeHandler(handler);
    }

    @Test
    void loadsADocumentIntoAFrameOfFields() throws Exception {
        Frame frame = (Frame) Gui.load("<Frame masterFrame=\"true\" title=\"Demo\"><Div>"
                + "<ComboBox id=\"size\" label=\"Size\" items=\"S;M;L\" value=\"1\"/><Unknown/>"
                + "<FloatField id=\"w\" label=\"Width\" minValue=\"0\" maxValue=\"100\" maxDecimals=\"2\" value=\"12.5\" bogus=\"1\"/>"
                + "<ColorField id=\"c\" label=\"Colour\" value=\"#ff0000\"/></Div></Frame>");
        assertSame(frame, SwingFast.getMasterFrame());
        Div div = (Div) frame.getFirstChild();
        // The Unknown tag is logged and skipped, leaving three children.
        assertEquals(3, div.getChildren().size());
        ComboBox combo = (ComboBox) div.getChildren().get(0);
        assertArrayEquals(new String[] { "S", "M", "L" }, combo.items);
        FloatField width = (FloatField) div.getChildren().get(1);
        assertEquals(12.5f, width.value);
        assertEquals(2, width.maxDecimals);
        assertEquals(Color.RED, ((ColorField) div.getChildren().get(2)).getColor());
        assertTrue(logged.contains("Unknown unit Unknown"));
        assertTrue(logged.contains("Unknown attribute bogus of FloatField"));

        JFrame window = Gui.onEdt(() -> {
            frame.show();
            return frame.getComponent();
        });
        assertEquals("Demo", window.getTitle());
        assertSame(div.getComponent(), window.getContentPane());
        // Value "1" selects the item at index 1.
        assertEquals("M", Gui.find(window.getContentPane(), JComboBox.class).getSelectedItem());
        Gui.onEdt(() -> {
            window.dispose();
            return null;
        });
    }

    @Test
    void exampleDocumentLoadsClean() throws Exception {
        Frame frame = (Frame) SwingFast.load(new FileInputStream("example/example.xml"));
        Div div = (Div) frame.getFirstChild();
        assertTrue(div.getChildren().get(8) instanceof FormDialog);
        // Eight rows, spaced by seven gaps: the dialog has no JComponent and is skipped.
        assertEquals(15, div.getComponent().getComponentCount());
        // An empty log means the example has no unknown tag or attribute.
        assertEquals(List.of(), logged);
    }

    @Test
    void convertsAttributesAndSkipsTextThatDoesNotConvert() throws Exception {
        // A tag holding a full class name loads that class as the unit.
        OwnUnit unit = (OwnUnit) Gui.load("<com.norderia.swingfast.OwnUnit id=\"u\" size=\"40, 20\" day=\"2024-02-29\""
                + " align=\"TRAILING\" count=\"x\" notSerial=\"3\"/>");
        assertEquals(new Dimension(40, 20), unit.size);
        assertEquals("2024-02-29", new SimpleDateFormat("yyyy-MM-dd").format(unit.day));
        assertEquals(Common.Align.TRAILING, unit.align);
        assertEquals(7, unit.count);
        assertEquals(0, unit.notSerial);
        assertEquals(2, logged.size());

        // A class that is not a unit gives null; its message follows the two from the load above,
        // at index 2.
        assertNull(Gui.load("<java.lang.String/>"));
        assertEquals("Unknown unit java.lang.String", logged.get(2));
        OwnUnit other = (OwnUnit) Gui.load("<com.norderia.swingfast.OwnUnit align=\"MIDDLE\" size=\"4\"/>");
        assertEquals(Common.Align.LEADING, other.align);
        assertNull(other.size);
    }

    @Test
    void checkpointKeepsTheLoadedOrCommittedValues() throws Exception {
        Div div = (Div) Gui.load("<Div><TextField id=\"a\" value=\"one\"/><TextField id=\"b\" value=\"two\" save=\"false\"/></Div>");
        TextField a = (TextField) div.getFirstChild();
        TextField b = (TextField) div.getChildren().get(1);
        Gui.onEdt(() -> {
            a.getComponent().setText("changed");
            a.commitComponent();
            b.getComponent().setText("lost");
            b.commitComponent();
            // Set after the commit and never committed, so loading the checkpoint discards
            // "scratch".
            a.setStringValue("scratch");
            div.xmlLoadCheckpoint();
            return null;
        });
        assertEquals("changed", a.getStringValue());
        // With save false, the committed "lost" is not kept: the checkpoint reloads "two" into
        // both the value and the text box.
        assertEquals("two", b.getStringValue());
        assertEquals("two", b.getComponent().getText());
    }

    @Test
    void enumBindingReachesTheNearestBoundAncestor() throws Exception {
        Frame frame = (Frame) Gui.load("<Frame><Div><ComboBox id=\"size\" items=\"S;M\"/></Div></Frame>");
        List<Object> heard = new ArrayList<Object>();
        frame.setEnumBinding(Ids.values(), (enm, unit, src) -> heard.add(enm));
        // Found inside the Div, so a binding on the frame reaches nested units.
        ComboBox combo = (ComboBox) frame.getBoundUnit(Ids.size);
        assertNull(frame.getBoundUnit(Ids.missing));
        // An id from another enum is not bound here.
        assertNull(frame.getBoundUnit(FormDialog.Buttons.OK_BUTTON));
        Gui.onEdt(() -> {
            combo.getComponent().setSelectedIndex(1);
            return null;
        });
        // One selection fires the callback once, with the combo box's constant.
        assertEquals(List.of(Ids.size), heard);

        // A unit added after the binding is found too.
        TextField late = new TextField("w", null, "");
        ((Div) frame.getFirstChild()).addChild(late);
        assertSame(late, frame.getBoundUnit(Ids.w));
    }
}
