package com.norderia.swingfast;

import java.awt.FileDialog;
import java.io.File;

public class FilePicker extends XmlComponentUnit<XmlUnit, FileDialog> implements Showable {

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
	 * Unlike FileChooserDialog, directory is returned regardless of mode.
	 */
	public String getPathOrDirectory() {
		if (path != null) {
			// path is a name alone when directory holds its folder (see commitComponentCustom).
			return directory != null ? new File(directory, path).getPath() : getPath();
		} else if (directory != null) {
			return directory;
		}
		return null;
	}

	enum Mode {
		LOAD(FileDialog.LOAD), SAVE(FileDialog.SAVE);
		int value;

		Mode(int type) {
			this.value = type;
		}
	}

	@Serial
	Mode mode;

	public FilePicker() {
		mode = Mode.LOAD;
	}

	@Override
	protected FileDialog createComponent() {
		// The load or save mode is fixed when the dialog is created.
		return new FileDialog(SwingFast.getMasterFrame().getComponent(), getLabelToDisplay(),
				mode.value);
	}

	@Override
	protected void structureComponentCustom(FileDialog comp) {
	}

	@Override
	protected void updateComponentCustom(FileDialog comp) {
		if (path != null) {
			// path is a name alone when directory holds its folder (see commitComponentCustom).
			if (directory != null)
				comp.setDirectory(directory);
			comp.setFile(path);
		} else if (directory != null) {
			comp.setDirectory(directory);
		} else {
			comp.setFile(null);
			comp.setDirectory(null);
		}
	}

	@Override
	protected void commitComponentCustom(FileDialog comp) {
		// AWT FileDialog.getFile gives the file name only, so path holds a name and directory
		// holds its folder.
		path = comp.getFile();
		directory = comp.getDirectory();
	}

	public boolean show() {
		getComponent().setVisible(true);
		// setVisible blocks until the dialog closes. A null file means it was cancelled. The
		// choice is not committed here.
		return getComponent().getFile() != null;
	}

	public void hide() {
		getComponent().setVisible(false);
	}

}
