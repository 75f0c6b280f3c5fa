/*
 * Tests for icon groups, file choosers, the chooser dialog's preview and format question, the file
 * list's popup and the file fields, with PNG files written into a temporary folder. Before each
 * test a handler collects the package logger's messages and a new master frame is set. After each
 * test the handler is removed and every open window is disposed on the event thread. Blocking
 * calls such as show, and clicks that open dialogs, are answered by callbacks scheduled beforehand
 * through Gui.later or answer.
 */
package com.norderia.swingfast;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

    enum Col {
        red, blue, green
    }

    /**
     * A static reference keeps this logger alive, so the handler added in up stays attached to the
     * same logger that the package writes to.
     */
    static final Logger LOG = Logger.getLogger("com.norderia.swingfast");
    List<String> logged = new ArrayList<String>();
    /**
     * Only the raw message text is recorded, so the tests compare against messages exactly as
     * logged.
     */
    StreamHandler handler = new StreamHandler() {
        public void publish(LogRecord r) {
            logged.add(r.getMessage());
        }
    };

    @TempDir
    File dir;

    @BeforeEach
    void up() {
        LOG.addHandler(handler);
        SwingFast.setMasterFrame(new Frame());
    }

    @AfterEach
    void down() throws Exception {
        LOG.removeHandler(handler);
        // Disposes every window, dialogs included, so nothing a test leaves open carries over to
        // the next test.
        Gui.onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    /**
     * Writes a blank w×h PNG and creates any missing folders. The distinct sizes let a test tell
     * from the icon width which file was loaded.
     */
    static File png(File folder, String name, int w, int h) throws Exception {
        File f = new File(folder, name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /**
     * Call this before the action that opens the dialog. After 200 ms it looks up the dialog by
     * title and clicks the named button. The flag tells whether the dialog was ever found.
     */
    static AtomicBoolean answer(String title, String text) {
        AtomicBoolean seen = new AtomicBoolean();
        Gui.later(200, () -> {
            JDialog d = Gui.dialog(title);
            if (d != null) {
                seen.set(true);
                Gui.button(d, text).doClick();
            }
        });
        return seen;
    }

    @Test
    void iconGroupFindsIconsByNameEnumAndClassPath() throws Exception {
        png(dir, "red.png", 10, 10);
        File blue = png(dir, "blue.png", 20, 20);
        IconGroup g = new IconGroup("fg", dir.getPath(), false);
        assertSame(g, IconGroup.getGroup("fg"));
        // Names are looked up without the extension, and an unknown name gives null.
        assertEquals(20, g.getIcon("blue").getIconWidth());
        assertNull(g.getIcon("nope"));
        g.loadAllIcons();
        blue.delete();
        // loadAllIcons cached blue before its file was deleted, so the lookup by full file name
        // still finds it.
        assertEquals(20, g.getIcon("blue.png").getIconWidth());

        IconGroup en = new IconGroup("fe", dir.getPath(), false, Col.values(), "png");
        en.loadAllIcons();
        assertEquals(10, en.getIcon(Col.red).getIconWidth());
        // green.png did not exist when the icons were loaded. After the file is written, the same
        // lookup finds it.
        assertNull(en.getIcon(Col.green));
        png(dir, "green.png", 5, 5);
        assertEquals(5, en.getIcon(Col.green).getIconWidth());

        // getResource("/") is the root of the test class folder, so the "fticons" folder written
        // there is found as a classpath resource.
        File res = png(new File(new File(getClass().getResource("/").toURI()), "fticons"), "red.png", 7, 7);
        IconGroup cp = new IconGroup("fc", "fticons", true);
        cp.loadAllIcons();
        res.delete();
        res.getParentFile().delete();
        // The icon was cached by loadAllIcons before the file and folder were deleted.
        assertEquals(7, cp.getIcon("red").getIconWidth());
    }

    @Test
    void declaredIconGroupFeedsComboAndWindowIcons() throws Exception {
        png(dir, "red.png", 10, 10);
        png(dir, "blue.png", 20, 20);
        // The IconGroup is declared inside the Div, yet the frame, the combo boxes and the dialog
        // all resolve "fx". The group named "none" does not exist.
        Frame f = (Frame) Gui.load("<Frame icon=\"red\" iconGroup=\"fx\"><Div><IconGroup id=\"fx\" folder=\""
                + dir.getPath() + "\" ext=\"png\"/><ComboBox iconGroup=\"fx\" items=\"red;blue\"/>"
                + "<ComboBox iconGroup=\"none\" items=\"x\"/><FormDialog icon=\"blue\" iconGroup=\"fx\"/></Div></Frame>");
        List<XmlUnit> units = f.getFirstChild().getChildren();
        Gui.onEdt(() -> {
            assertEquals(10, f.getComponent().getIconImages().get(0).getWidth(null));
            assertEquals(20, ((ImageIcon) ((ComboBox) units.get(1)).getComponent().getItemAt(1)).getIconWidth());
            // Items shown as icons still report their name as the string value.
            assertEquals("red", ((ComboBox) units.get(1)).getComponentStringValue());
            String edit = "<ComboBox iconGroup=\"fx\" editable=\"true\" stringValue=\"x\" items=\"red\"/>";
            assertEquals("x", ((ComboBox) Gui.load(edit)).getComponent().getSelectedItem());
            // Without a group, the combo keeps its plain text item and a warning is logged.
            assertEquals("x", ((ComboBox) units.get(2)).getComponent().getItemAt(0));
            assertEquals(20, ((FormDialog) units.get(3)).getComponent().getIconImages().get(0).getWidth(null));
            return null;
        });
        assertTrue(logged.contains("Could not find IconGroup none"));
    }

    @Test
    void fileChooserFiltersShowsImagesAndApproves() throws Exception {
        File red = png(dir, "red.png", 10, 10);
        File txt = new File(dir, "a.txt");
        txt.createNewFile();
        FileChooser fc = (FileChooser) Gui.load("<FileChooser><FileFormat label=\"PNG\"/>"
                + "<FileFormat label=\"Pictures\" extensions=\"jpg;gif\"/></FileChooser>");
        JFileChooser ch = Gui.onEdt(fc::getComponent);
        var filters = ch.getChoosableFileFilters();
        assertSame(ch.getAcceptAllFileFilter(), ch.getFileFilter());
        // Index 0 is the accept-all filter and index 1 joins every format. A format with no
        // extensions takes its extension from the label, as "*.png" shows.
        assertEquals("Known Formats (*.png, *.jpg, *.gif)", filters[1].getDescription());
        assertEquals("Pictures (*.jpg, *.gif)", filters[3].getDescription());
        // The filter accepts folders as well as matching files, so the user can still move through
        // the tree.
        assertTrue(filters[1].accept(red) && filters[1].accept(dir) && !filters[1].accept(txt));
        // Image files get a thumbnail icon of ICON_SIZE. Other files get null, which leaves
        // JFileChooser's default icon.
        assertEquals(ImageFileView.ICON_SIZE, ch.getFileView().getIcon(red).getIconWidth());
        assertNull(ch.getFileView().getIcon(txt));

        JComboBox combo = Gui.find(ch.getAccessory(), JComboBox.class);
        File dotted = new File(dir, "x.d");
        Gui.onEdt(() -> {
            ch.setSelectedFile(txt);
            // Picking a format in the accessory combo changes the selected file's extension: a.txt
            // becomes a.jpg.
            combo.setSelectedIndex(2);
            assertEquals(new File(dir, "a.jpg"), ch.getSelectedFile());
            // The extension is added to the file name, not to the dotted folder "x.d".
            ch.setSelectedFile(new File(dotted, "b"));
            combo.setSelectedIndex(1);
            return null;
        });
        assertEquals(new File(dotted, "b.png"), ch.getSelectedFile());

        // show does not return until the chooser closes, so approval is scheduled before it.
        // Approve makes show return true and stores the path.
        Gui.later(300, () -> {
            ch.setSelectedFile(red);
            ch.approveSelection();
        });
        assertTrue(Gui.onEdt(fc::show));
        assertEquals(red.getPath(), fc.getPath());
        Gui.later(300, ch::cancelSelection);
        // Cancel makes show return false and leaves the stored path as it was.
        assertFalse(Gui.onEdt(fc::show));
        assertEquals(red.getPath(), fc.getPath());

        // A path set before the component exists is used as the selection once it is built.
        FileChooser coded = new FileChooser("c", null, null, null);
        coded.setPath(red.getPath());
        assertEquals(red, Gui.onEdt(coded::getComponent).getSelectedFile());
    }

    @Test
    void fileChooserDialogPreviewsAndAsksTheChosenFormat() throws Exception {
        File red = png(dir, "red.png", 100, 50);
        File blue = png(dir, "blue.png", 10, 10);
        FileChooserDialog d = (FileChooserDialog) Gui.load("<FileChooserDialog label=\"Choose\" imagePreview=\"true\""
                + " imagePreviewWidth=\"40\" imagePreviewHeight=\"40\" imagePreviewTitle=\"Look\"><FileFormat label=\"PNG\"/>"
                + "</FileChooserDialog>");
        FileFormat fmt = d.getFormats().get(0);
        Gui.later(300, () -> {
            d._chooser.setSelectedFile(red);
            // Pressing OK asks about the format. Cancelling that question makes show return false,
            // but the path is still recorded.
            Gui.later(300, () -> fmt.getCancelButton().doClick());
            d.getOkButton().doClick();
        });
        assertFalse(Gui.onEdt(d::show));
        assertEquals(red.getPath(), d.getPath());
        ImageFilePreview p = d._imageFilePreview;
        assertSame(p, Gui.find(d.getComponent(), ImageFilePreview.class));
        assertEquals("Look", ((TitledBorder) p.getBorder()).getTitle());
        // The 100×50 image is scaled into the 40×40 preview with its ratio kept, so the preview is
        // 40×20.
        assertEquals(40, p.getIcon().getIconWidth());
        assertEquals(20, p.getIcon().getIconHeight());
        Gui.onEdt(() -> {
            d._chooser.setSelectedFile(blue);
            return null;
        });
        assertEquals(40, p.getIcon().getIconWidth());
        Gui.onEdt(() -> {
            Gui.find(d._chooser, JTextField.class).setText("report");
            d._formatCombo.setSelectedIndex(0);
            d._formatCombo.setSelectedIndex(1);
            return null;
        });
        // After the file name "report" is typed, choosing format 1 adds its extension, giving
        // report.png.
        assertEquals(new File(dir, "report.png"), d._chooser.getSelectedFile());
    }

    @Test
    void fileListPopupDeletesOnConfirmAndCreatesFolders() throws Exception {
        File red = png(dir, "red.png", 10, 10);
        FileChooserDialog d = new FileChooserDialog("fd", null, null);
        Gui.onEdt(() -> {
            // getComponent is called first so that _chooser exists before it is used.
            d.getComponent();
            d._chooser.setSelectedFile(red);
            var pop = Gui.find(d._chooser, JList.class).getComponentPopupMenu();
            // Each answer is scheduled before the click that opens its confirmation. Cancel keeps
            // the file and Ok deletes it.
            answer("File Deletion", "Cancel");
            Gui.button(pop, "Delete").doClick();
            assertTrue(red.exists());
            answer("File Deletion", "Ok");
            Gui.button(pop, "Delete").doClick();
            assertFalse(red.exists());
            // The folder-name dialog is filled in with "sub" and confirmed, so the folder appears
            // in the chooser's current folder.
            Gui.later(200, () -> {
                JDialog q = Gui.dialog("folderCreation");
                Gui.find(q, TextBox.class).setText("sub");
                Gui.button(q, "Ok").doClick();
            });
            Gui.button(pop, "Create Folder").doClick();
            return null;
        });
        assertTrue(new File(dir, "sub").isDirectory());
    }

    @Test
    void fileFieldsBrowseCommitAndConfirmOverwrite() throws Exception {
        File red = png(dir, "red.png", 10, 10);
        List<Object> heard = new ArrayList<Object>();
        FileChooserField cf = (FileChooserField) Gui.load("<FileChooserField id=\"red\" dialogId=\"d\">"
                + "<FileChooserDialog id=\"d\" type=\"SAVE\"/></FileChooserField>");
        FileSelectorField sf = (FileSelectorField) Gui.load("<FileSelectorField id=\"blue\" dialogId=\"d\">"
                + "<FileSelectorDialog id=\"d\" type=\"SAVE\"/></FileSelectorField>");
        for (XmlUnit u : List.of(cf, sf))
            u.setEnumBinding(Col.values(), (e, v, s) -> heard.add(e));
        Gui.onEdt(() -> {
            // The dialog answers are scheduled before each Browse click. The first presses the
            // dialog's OK button, and the second approves directly on the chooser.
            Gui.later(300, () -> {
                cf._fc._chooser.setSelectedFile(red);
                cf._fc.getOkButton().doClick();
            });
            Gui.button(cf.getComponent(), "Browse").doClick();
            Gui.later(300, () -> {
                sf._fc._chooser.setSelectedFile(red);
                sf._fc._chooser.approveSelection();
            });
            Gui.button(sf.getComponent(), "Browse").doClick();
            return null;
        });
        assertEquals(red.getPath(), cf.getComponentStringValue());
        assertEquals(red.getPath(), sf.getComponentStringValue());
        assertEquals(List.of(Col.red, Col.blue), heard);

        for (XmlUnitField f : List.of(cf, sf)) {
            AtomicBoolean asked = answer("Confirm Overwrite", "Cancel");
            // With a SAVE dialog and an existing file, checking asks "Confirm Overwrite". Cancel
            // makes the check fail.
            assertFalse(Gui.onEdt(() -> f.checkComponent(null)));
            assertTrue(asked.get());
            Gui.onEdt(() -> {
                ((StringFieldInterface) f).setComponentStringValue("typed");
                f.commitComponent();
                return null;
            });
            assertEquals("typed", ((StringFieldInterface) f).getStringValue());
        }

        FilePicker fp = (FilePicker) Gui.load("<FilePicker/>");
        Gui.onEdt(() -> {
            FileDialog fd = fp.getComponent();
            fd.setDirectory(dir.getPath());
            fd.setFile("red.png");
            fp.commitComponent();
            return null;
        });
        // For the AWT file dialog the path is just the file name. getPathOrDirectory joins it with
        // the directory.
        assertEquals("red.png", fp.getPath());
        assertEquals(dir.getPath(), fp.getDirectory());
        assertEquals(new File(dir, "red.png").getPath(), fp.getPathOrDirectory());
        Gui.onEdt(() -> {
            fp.getComponent().setDirectory(null);
            // updateComponent puts the committed directory and file back into the dialog after the
            // directory was cleared.
            fp.updateComponent();
            assertEquals(dir.getPath(), fp.getComponent().getDirectory());
            assertEquals("red.png", fp.getComponent().getFile());
            return null;
        });
    }
}
