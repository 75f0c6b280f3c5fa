/*
 * Form field made of a text box and a Browse button. The button opens a FileChooserDialog; on
 * approval, the dialog's path or folder is written into the box and listeners are notified. path
 * is the stored value: it is copied into the box on update and read back from it on commit. The
 * check step asks before a save overwrites an existing file.
 */
package com.norderia.swingfast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class FileChooserField extends XmlUnitField<XmlUnit, BoxPanel> implements ActionListener, StringFieldInterface {
	@SerialStar
	String path = "";

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		this.path = p;
	}

	@Serial
	String dialogId;
	FileChooserDialog _fc;
	@Serial
	int limit;
	@Serial
	boolean confirmOverwrite;
	TextBox _field;
	JButton _button;

	/**
	 * path starts as the user's home folder when that property exists, else it stays "".
	 */
	public FileChooserField() {
		String home = System.getProperty("user.home");
		if (home != null)
			path = home;
		confirmOverwrite = true;
	}

	public FileChooserField(String id, String path, int columns) {
		this();
		setId(id);
		this.columns = columns;
		if (path != null)
			this.path = path;
	}

	@Override
	protected void structure(Element elmt) {
		super.structure(elmt);
		// Uses the child dialog with dialogId if there is one, otherwise builds a files-only OPEN
		// dialog.
		_fc = (FileChooserDialog) getFirstChildOfClass(FileChooserDialog.class, dialogId);
		if (_fc == null) {
			_fc = new FileChooserDialog(dialogId, FileChooserDialog.ChooserType.OPEN,
					FileChooserDialog.SelectionMode.FILES_ONLY);
		}
	}

	public String getStringValue() {
		return getPath();
	}

	public void setStringValue(String value) {
		setPath(value);
	}

	public String getComponentStringValue() {
		return _field.getText();
	}

	public void setComponentStringValue(String value) {
		_field.setText(value);
	}

	public void actionPerformed(ActionEvent e) {
		if (!_fc.show())
			return;
		// getPathOrDirectory can return null, for example in FILES_ONLY mode when no file was
		// chosen.
		setComponentStringValue(_fc.getPathOrDirectory());
		notifyListener(getComponent());
	}

	@Override
	protected boolean checkComponentCustom(BoxPanel comp) {
		String path = getComponentStringValue();
		// An empty box passes without any overwrite check.
		if (path.isEmpty())
			return true;
		File file = new File(path);
		if (_fc.type == FileChooserDialog.ChooserType.SAVE && file != null && !file.isDirectory()) {
			// user may have selected a folder, not applicable for overwriting purposes
			if (file.exists() && confirmOverwrite
					&& !new ConfirmDialog(null, "Confirm Overwrite", null, "File already exists, overwrite?").show())
				return false;
		}
		// Reached also when the file is new, or when a folder was chosen.
		return true;
	}

	@Override
	protected BoxPanel createComponent() {
		BoxPanel panel = new BoxPanel(Common.Axis.X, true);
		// Non-positive columns fall back to 20 and a negative limit becomes 0.
		_field = new TextBox(path, ((columns <= 0) ? 20 : columns), ((limit < 0) ? 0 : limit));
		panel.add(_field);
		_button = new JButton("Browse");
		_button.addActionListener(this);
		panel.add(_button);
		return panel;
	}

	@Override
	protected void structureComponentCustom(BoxPanel comp) {

	}

	@Override
	protected void updateComponentCustom(BoxPanel comp) {
		setComponentStringValue(path);
	}

	@Override
	protected void commitComponentCustom(BoxPanel comp) {
		path = getComponentStringValue();
	}

}
