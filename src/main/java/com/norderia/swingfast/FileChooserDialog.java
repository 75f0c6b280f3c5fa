/*
 * Embeds a JFileChooser, without its own buttons, inside a FormDialog with OK/Cancel. Next to it
 * sit an optional format combo, a "Create Folder" button in save mode on macOS, and an image
 * preview. Child FileFormat units collected after loading become filters and combo entries. update
 * pushes path or directory into the chooser, and commit reads the selected file and current folder
 * back. show keeps the preview running only while the dialog runs; after approval it can hand off
 * to the chosen FileFormat's own dialog, whose result becomes the return value. The file list's
 * popup menu gains Delete and Create Folder actions.
 */
package com.norderia.swingfast;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FileChooserDialog extends FormDialog implements ActionListener {

	enum Param {
		formatChooser
	}

	enum ChooserType {
		OPEN(JFileChooser.OPEN_DIALOG), SAVE(JFileChooser.SAVE_DIALOG), CUSTOM(JFileChooser.CUSTOM_DIALOG);
		int value;

		ChooserType(int type) {
			this.value = type;
		}
	}

	enum SelectionMode {
		FILES_ONLY(JFileChooser.FILES_ONLY), DIRECTORIES_ONLY(JFileChooser.DIRECTORIES_ONLY), FILES_AND_DIRECTORIES(
				JFileChooser.FILES_AND_DIRECTORIES);
		int mode;

		SelectionMode(int mode) {
			this.mode = mode;
		}
	}

	@Serial
	ChooserType type;
	@Serial
	SelectionMode selectionMode;

	@SerialStar
	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		this.path = p;
	}

	@SerialStar
	String directory;
	// this is used when the file chooser was intended to choose directory only
	// or to create a folder and its name is needed
	// it may be populated even without the FileChooserDialog chooser be
	// triggered to show.
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	/**
	 * Prefers path; directory counts only when the selection mode allows folders, so in FILES_ONLY
	 * mode with no file this returns null.
	 */
	public String getPathOrDirectory() {
		if (path != null) {
			return getPath();
		}
		if (directory != null && folderOk()) {
			return getDirectory();
		}
		return null;
	}

	@Serial
	boolean imagePreview;
	@Serial
	int imagePreviewWidth;
	@Serial
	int imagePreviewHeight;
	@Serial
	String imagePreviewTitle;

	JComboBox _formatCombo;
	ArrayList<FileFormat> _formats;
	ImageFilePreview _imageFilePreview;
	JButton _createFolder;
	JFileChooser _chooser;

	/**
	 * Defaults for instances loaded from XML; the three-argument constructor then overrides type
	 * and mode.
	 */
	public FileChooserDialog() {
		buttons = ButtonConfig.OK_CANCEL;
		this.type = ChooserType.OPEN;
		this.selectionMode = SelectionMode.FILES_ONLY;
		imagePreview = false;
		imagePreviewWidth = 256;
		imagePreviewHeight = 256;
		imagePreviewTitle = null;
	}

	public FileChooserDialog(String id, ChooserType type, SelectionMode mode) {
		this();
		setId(id);
		this.type = type;
		this.selectionMode = mode;
		// Built in code rather than from XML, so structure runs without an element and is then
		// marked done.
		structure(null);
		markStructured();
	}

	@Override
	protected void xmlPostLoadComponentCallback(Node unit, State state) {
		// find the child FileFormat's
		if (state == State.STRUCTURE) {
			_formats = new ArrayList<FileFormat>();
			getChildrenOfClass(FileFormat.class, _formats);
		}
		super.xmlPostLoadComponentCallback(unit, state);
	}

	/**
	 * Builds one row of a main column (chooser, combo, create-folder button) and a side column
	 * (preview), then lets FormDialog add its own parts.
	 */
	public void addFieldsDivComponent(BoxPanel global) {
		BoxPanel group = new BoxPanel(Common.Axis.X, false);
		BoxPanel mainColumn = new BoxPanel(Common.Axis.Y, false);
		BoxPanel sideColumn = new BoxPanel(Common.Axis.Y, false);

		// The starting folder comes from path as it stands when the dialog is built.
		_chooser = new ContextMenuFileChooser(path);
		if (type != null)
			_chooser.setDialogType(type.value);
		if (selectionMode != null)
			_chooser.setFileSelectionMode(selectionMode.mode);
		// The chooser's approve and cancel buttons are hidden, because FormDialog's OK/Cancel
		// close the dialog; checkComponent runs the approve action instead.
		_chooser.setControlButtonsAreShown(false);

		if (_formats != null && _formats.size() > 0) {
			// Combined filter: directories stay visible for navigation, and files pass if any
			// format matches their extension.
			FileFilter filter = new FileFilter() {
				@Override
				public boolean accept(File f) {
					if (f.isDirectory()) {
						return true;
					}
					for (FileFormat fmt : _formats) {
						if (fmt.matchExtension(f)) {
							return true;
						}
					}
					return false;
				}

				@Override
				public String getDescription() {
					String desc = "Known Formats (";
					for (FileFormat fmt : _formats) {
						for (String str : fmt.getExtensions())
							desc += "*." + str + ", ";
					}
					// Drops the final ", "; two formats with png and gif give "Known Formats
					// (*.png, *.gif)".
					return desc.substring(0, desc.length() - 2) + ")";
				}
			};
			_chooser.addChoosableFileFilter(filter);
			for (FileFormat fmt : _formats) {
				_chooser.addChoosableFileFilter(fmt.getFileFilter());
			}
		}
		mainColumn.add(_chooser);
		// Combo entries are "Auto" at 0 and then the formats in _formats order; getSelectedFormat
		// and correctFormatFromPath rely on this offset of one.
		if (_formats != null && _formats.size() > 0) {
			String str = "Auto;";
			for (FileFormat fmt : _formats) {
				str += fmt.getDescription() + ";";
			}
			str = str.substring(0, str.length() - 1);
			_formatCombo = new JComboBox(str.split(";"));
			_formatCombo.addActionListener(this);
			_formatCombo.setBorder(new TitledBorder("Format"));
			mainColumn.add(_formatCombo);
		}
		// On macOS, save mode gets an explicit button that runs the same action as the popup menu
		// entry.
		if (SwingFast.isMacOSX() && type == ChooserType.SAVE) {
			_createFolder = new JButton("Create Folder");
			_createFolder.setAction(new NewFolderAction(_chooser));
			mainColumn.add(_createFolder);
		}
		if (imagePreview) {
			_imageFilePreview = new ImageFilePreview(_chooser, imagePreviewWidth, imagePreviewHeight, imagePreviewTitle);
			sideColumn.add(_imageFilePreview);
		}

		group.add(mainColumn);
		group.add(sideColumn);

		global.add(group);
		super.addFieldsDivComponent(global);
	}

	@Override
	protected void updateComponentCustom(JDialog comp) {
		// path takes precedence over directory; with neither, the selection is cleared and a null
		// current directory makes JFileChooser use its default folder.
		if (path != null) {
			_chooser.setSelectedFile(new File(path));
			correctFormatFromPath();
		}
		else if (directory != null) {
			_chooser.setCurrentDirectory(new File(directory));
		}
		else {
			_chooser.setSelectedFile(null);
			_chooser.setCurrentDirectory(null);
		}
	}

	@Override
	protected void commitComponentCustom(JDialog comp) {
		// Both path and directory are refreshed, so a later update puts the chooser back on the
		// same file or folder.
		File file = _chooser.getSelectedFile();
		if (file != null)
			path = file.getAbsolutePath();
		else
			path = null;
		
		File folder = _chooser.getCurrentDirectory();
		if (folder != null)
			directory = folder.getPath();
		else
			directory = null;
	}

	/**
	 * Grab the 'return' key press event in the text portion of our chooser.
	 */
	@Override
	public boolean checkComponent(FieldChecker checker) {
		// Passes a null event to the UI's approve action; look-and-feels whose UI is not a
		// BasicFileChooserUI skip this step.
		if (_chooser.getUI() instanceof BasicFileChooserUI) {			
			BasicFileChooserUI ui = (BasicFileChooserUI) _chooser.getUI();
			ui.getApproveSelectionAction().actionPerformed(null);
		}

		return super.checkComponent(checker);
	}

	public boolean show() {
		// The dialog, and with it the preview, is made before the preview starts.
		getComponent();
		if (_chooser != null) {
			// just in case we were used before
			_chooser.rescanCurrentDirectory();
		}
		if (_imageFilePreview != null)
			_imageFilePreview.start();
		// The preview is stopped once FormDialog's show returns.
		boolean res = super.show();
		if (_imageFilePreview != null) {
			_imageFilePreview.stop();
		}
		// Only after approval, and only with formats: the combo is synced to the committed path,
		// and a non-Auto format's own dialog then sets the result; if that throws, the failure is
		// logged and the earlier result stands.
		if (res && getFormats() != null && getFormats().size() > 0) {
			try {
				correctFormatFromPath();
				FileFormat fmt = getSelectedFormat();
				if (fmt != null)
					res = fmt.show();
			} catch (Exception ex) {
				getLogger().log(Level.WARNING, null, ex);
			}
		}

		return res;

	}

	private void correctFormatFromPath() {
		// Same dot rule as the combo sync: "/d/pic.jpg" gives "jpg", which selects the first
		// format listing it.
		int dot = path.lastIndexOf('.');
		if (dot > 0 && dot < path.length() - 1) {
			String ext = path.substring(dot + 1);
			int i = 0;
			if (_formats != null) {
				for (FileFormat fmt : _formats) {
					if (fmt.matchExtension(ext)) {
						// combo index 0 is "Auto"
						_formatCombo.setSelectedIndex(i + 1);
						return;
					}
					i++;
				}
			}
		}
	}

	private void correctPathFromFormat() {
		// Index 0 is "Auto", which leaves the selected file as it is.
		if (_formatCombo.getSelectedIndex() > 0) {
			try {
				// The UI's approve action takes a name typed in the chooser's text field into the
				// selection, as checkComponent does.
				if (_chooser.getUI() instanceof BasicFileChooserUI)
					((BasicFileChooserUI) _chooser.getUI()).getApproveSelectionAction().actionPerformed(null);
				FileFormat fmt = _formats.get(_formatCombo.getSelectedIndex() - 1);
				File f = _chooser.getSelectedFile();
				if (f != null) {
					String p = f.getCanonicalPath();
					int dot = p.lastIndexOf('.');
					// Keeps dots in folder names: "/my.dir/report" becomes "/my.dir/report.pdf",
					// and "/d/report.txt" becomes "/d/report.pdf".
					if (dot > p.lastIndexOf(File.separatorChar))
						p = p.substring(0, dot);
					p += "." + fmt.getExtensions()[0];
					_chooser.setSelectedFile(new File(p));
				}

			} catch (IOException ex) {
				getLogger().log(Level.SEVERE, ex.getMessage(), ex);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		correctPathFromFormat();
	}

	public ArrayList<FileFormat> getFormats() {
		return _formats;
	}

	/**
	 * Returns null for "Auto"; with nothing selected, the index is -1, which becomes -2 and also
	 * gives null.
	 */
	public FileFormat getSelectedFormat() {
		// combo index 0 is "Auto", formats start at index 1
		int index = _formatCombo.getSelectedIndex() - 1;
		if (index < 0)
			return null;
		return _formats.get(index);
	}

	/**
	 * Adds Delete and Create Folder to the popup menu that the look-and-feel gives the file list
	 * inside this chooser.
	 */
	class ContextMenuFileChooser extends JFileChooser {
		public ContextMenuFileChooser(String path) {
			super(path);

			JList list = findJList(this);
			JPopupMenu pop = list.getComponentPopupMenu();
			pop.add(new DeleteAction(this));
			pop.add(new NewFolderAction(this));
			list.setComponentPopupMenu(pop);				

		}

	}

	/**
	 * Depth-first search through nested containers, returning the first JList met or null.
	 */
	private static JList findJList(Component component) {
		if (component instanceof JList)
			return (JList) component;

		if (component instanceof Container) {
			Component[] components = ((Container) component).getComponents();
			for (Component comp : components) {
				JList list = findJList(comp);

				if (list != null)
					return list;
			}
		}

		return null;
	}

	class DeleteAction extends AbstractAction {
		JFileChooser chooser;

		public DeleteAction(JFileChooser chooser) {
			super("Delete");
			this.chooser = chooser;
		}

		/**
		 * Deletes only after confirmation and rescans in either case, so the list shows what is on
		 * disk.
		 */
		public void actionPerformed(ActionEvent e) {
			File file = chooser.getSelectedFile();
			if (file != null) {
				if (new ConfirmDialog(null, "File Deletion", null, "Delete '" + file.getPath() + "' ?").show())
					file.delete();
				chooser.rescanCurrentDirectory();
			}
		}
	}

	class NewFolderAction extends AbstractAction {
		JFileChooser chooser;

		public NewFolderAction(JFileChooser chooser) {
			super("Create Folder");
			this.chooser = chooser;
		}

		/**
		 * Asks for a name in a small OK/Cancel form; mkdirs also creates missing parents, so "a/b"
		 * makes two nested folders under the current directory.
		 */
		public void actionPerformed(ActionEvent e) {
			File dir = chooser.getCurrentDirectory();
			if (dir != null) {
				final TextField text = new TextField(null, "Folder Name", "");
				FormDialog dia = new FormDialog("folderCreation", null, FormDialog.ButtonConfig.OK_CANCEL) {
					@Override
					protected void structure(Element elmt) {
						super.structure(elmt);
						addChild(text);
					}
				};
				if (dia.show()) {
					File newdir = new File(dir, text.getStringValue());
					newdir.mkdirs();
				}
				chooser.rescanCurrentDirectory();
			}
		}
	}

	/**
	 * True for the two selection modes that let a folder stand as the result.
	 */
	private boolean folderOk()
	{
		return this.selectionMode == SelectionMode.DIRECTORIES_ONLY || this.selectionMode == SelectionMode.FILES_AND_DIRECTORIES;
	}
}
