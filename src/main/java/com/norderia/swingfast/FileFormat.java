/*
 * Describes one file format by its extensions: it matches files, supplies a filter and a
 * description, and serves as the dialog shown after such a file is picked. With no extensions set,
 * the lower-cased display label is the single extension.
 */
package com.norderia.swingfast;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.filechooser.FileFilter;

public class FileFormat extends FormDialog {

	@Serial
	public String[] extensions;
	
	FileFilter _filter;

	class CustomFileFilter extends FileFilter {
		@Override
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			return matchExtension(f);
		}

		@Override
		public String getDescription() {
			return FileFormat.this.getDescription();
		}
		
	}
	
	public String[] getExtensions() {
		if (extensions == null) {
			return new String[] { getLabelToDisplay().toLowerCase() };
		}
		return extensions;
	}

	public String getDescription() {
		String desc = getLabelToDisplay() + " (";
		for (String ext : getExtensions())
			desc += "*." + ext + ", ";
		// Labels "Image" with png and jpg give "Image (*.png, *.jpg)".
		return desc.substring(0, desc.length() - 2) + ")";
	}
	
	public boolean matchExtension(String path) {
		int dot = path.lastIndexOf('.');
		// Compares the text after the last dot, ignoring case, so "pic.PNG" matches "png"; with no
		// dot, dot is -1 and the whole path is compared, and a trailing dot never matches.
		if (dot < path.length()-1) {
			String ext = path.substring(dot+1);
			for (String str : getExtensions())
			{
				if (str.equalsIgnoreCase(ext)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean matchExtension(File f) {
		try {
			// Uses the canonical path; an I/O error is logged and counts as no match.
			return matchExtension(f.getCanonicalPath());
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, ex.getMessage(), ex);
		}
		return false;
	}
	
	public FileFilter getFileFilter() {
		// Created on first request and then reused.
		if (_filter == null) {
			_filter = new CustomFileFilter();
		}
		return _filter;
	}

}
