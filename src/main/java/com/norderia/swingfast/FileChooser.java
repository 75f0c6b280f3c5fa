/*
 * Wraps a Swing JFileChooser as a unit whose chosen file is kept in path. After XML loading, the
 * child FileFormat units are gathered into _formats. structureComponentCustom turns them into
 * choosable filters and a "Format" combo in the accessory panel. show opens an open, save or
 * custom dialog according to type and, on approval, commits the selection back into path. Picking
 * a format in the combo rewrites the selected file's extension, while updating from path selects
 * the combo entry that matches its extension.
 */
package com.norderia.swingfast;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.w3c.dom.Node;

public class FileChooser extends XmlJComponentUnit<XmlUnit, JFileChooser> implements Showable, ActionListener {

	/**
	 * Each constant carries its JFileChooser dialog constant; show picks the dialog method by
	 * comparing the enum itself.
	 */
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
	ChooserType type = ChooserType.OPEN;
	@Serial
	SelectionMode selectionMode = SelectionMode.FILES_ONLY;
	@Serial
	String okLabel = "Ok";
	@Serial
	boolean imagePreview = false;

	@SerialStar
	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		this.path = p;
	}

	JComboBox _formatCombo;
	ArrayList<FileFormat> _formats;
	/**
	 * Parent for the dialog; when null, show falls back to the master frame's component.
	 */
	Component _owner;

	public FileChooser() {
	}

	public FileChooser(String id, Component owner, ChooserType type, SelectionMode mode) {
		this();
		setId(id);
		_owner = owner;
		this.type = type;
		this.selectionMode = mode;
	}

	@Override
	protected JFileChooser createComponent() {
		JFileChooser fc = new JFileChooser();
		if (selectionMode != null)
			fc.setFileSelectionMode(selectionMode.mode);
		return fc;
	}

	@Override
	protected void structureComponentCustom(JFileChooser comp) {
		BoxPanel accessory = new BoxPanel(Common.Axis.Y, false);

		if (_formats != null && _formats.size() > 0) {
			// Combined filter that accepts directories, so the user can still navigate, plus any
			// file whose extension matches one of the formats.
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
					// Cuts the trailing ", " before closing the bracket; formats with png and jpg
					// give "Known Formats (*.png, *.jpg)".
					return desc.substring(0, desc.length() - 2) + ")";
				}
			};
			comp.addChoosableFileFilter(filter);
			for (FileFormat fmt : _formats) {
				comp.addChoosableFileFilter(fmt.getFileFilter());
			}

		}
		// The accept-all filter is made current, so the combined and per-format filters are only
		// options the user can switch to.
		comp.setFileFilter(comp.getAcceptAllFileFilter());

		if (_formats != null && _formats.size() > 0) {
			// Combo items are "Auto" at index 0, then one description per format in _formats
			// order; joining with ';' and splitting again needs descriptions without ';'.
			String str = "Auto;";
			for (FileFormat fmt : _formats) {
				str += fmt.getDescription() + ";";
			}
			str = str.substring(0, str.length() - 1);
			_formatCombo = new JComboBox(str.split(";"));
			_formatCombo.addActionListener(this);
			_formatCombo.setBorder(new TitledBorder("Format"));
			// Pinning minimum and maximum to the preferred size keeps the combo from stretching
			// inside the vertical box.
			_formatCombo.setMinimumSize(_formatCombo.getPreferredSize());
			_formatCombo.setMaximumSize(_formatCombo.getPreferredSize());
			accessory.add(_formatCombo);
		}
		// The accessory is attached only when it holds the combo; the glue keeps the combo at the
		// top.
		if (accessory.getComponentCount() > 0) {
			accessory.addGlue();
			comp.setAccessory(accessory);
		}
		comp.setFileView(new ImageFileView());		
	}

	@Override
	protected void updateComponentCustom(JFileChooser comp) {
		if (path != null) {
			comp.setSelectedFile(new File(path));
			// Keeps the combo in step with the extension of the file just selected.
			correctFormatFromPath();
		}
	}

	@Override
	protected void commitComponentCustom(JFileChooser comp) {
		File file = comp.getSelectedFile();
		// Runs only from show after approval, so a cancelled dialog leaves path as it was.
		if (file != null)
			path = file.getAbsolutePath();
		else
			path = null;
	}

	@Override
	protected void xmlPostLoadComponentCallback(Node unit, State state) {
		// find the child FileFormat's
		if (state == State.STRUCTURE) {
			// A fresh list on each STRUCTURE pass, so the formats match the current children.
			_formats = new ArrayList<FileFormat>();
			getChildrenOfClass(FileFormat.class, _formats);
		}
		super.xmlPostLoadComponentCallback(unit, state);
	}

	@Override
	public boolean show() {
		JFileChooser chooser = getComponent();
		Component owner = _owner;
		if (owner == null)
			owner = SwingFast.getMasterFrame().getComponent();
		// Rescanning lets files created since the last show appear in the list.
		chooser.rescanCurrentDirectory();
		int res;
		if (type == ChooserType.OPEN) {
			res = chooser.showOpenDialog(owner);
		} else if (type == ChooserType.SAVE) {
			res = chooser.showSaveDialog(owner);
		} else {
			// Any type other than OPEN or SAVE uses okLabel as the approve button text.
			res = chooser.showDialog(owner, okLabel);
		}
		if (res == JFileChooser.APPROVE_OPTION) {
			commitComponent();
			return true;
		}
		return false;
	}

	public void hide() {
	}
	
	private void correctFormatFromPath() {
		if (path == null || _formats == null) return;
		int dot = path.lastIndexOf('.');
		// Needs a dot that is neither first nor last; "/a/b.png" gives "png", while ".png" or "b."
		// leave the combo untouched.
		if (dot > 0 && dot < path.length()-1) {
			String ext = path.substring(dot+1);
			int i = 0;
			for (FileFormat fmt : _formats) {
				if (fmt.matchExtension(ext)) {
					// combo index 0 is "Auto"
					_formatCombo.setSelectedIndex(i+1);
					return;
				}
				i++;
			}
		}
	}

	/**
	 * On a non-Auto format, replaces the selected file's extension with the format's first
	 * extension.
	 */
	private void correctPathFromFormat() {
		JFileChooser fc = getComponent();
		if (_formatCombo.getSelectedIndex() > 0) {
			try {
				FileFormat fmt = _formats.get(_formatCombo.getSelectedIndex() - 1);
				File f = fc.getSelectedFile();
				if (f != null) {
					String p = f.getCanonicalPath();
					int dot = p.lastIndexOf('.');
					// Only a dot after the last separator is stripped, so "/x/c.txt" becomes
					// "/x/c.png" while "/a.b/c" becomes "/a.b/c.png".
					if (dot > p.lastIndexOf(File.separatorChar))
						p = p.substring(0, dot);
					p += "." + fmt.getExtensions()[0];
					fc.setSelectedFile(new File(p));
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

}
