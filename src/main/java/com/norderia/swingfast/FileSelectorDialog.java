/*
 * Wraps a JFileChooser as a serialised unit whose dialog type, selection mode and path are fields.
 * The chooser is built once; update pushes the fields into it and commit reads the chosen file
 * back. show runs it as a modal open or save dialog and commits only when the user approves.
 */
package com.norderia.swingfast;

import java.io.File;

import javax.swing.JFileChooser;

public class FileSelectorDialog extends XmlComponentUnit<XmlUnit, JFileChooser> implements Showable {
   /**
    * Each constant carries the JFileChooser dialog-type constant that update passes to
    * setDialogType.
    */
   enum ChooserType {
      OPEN(JFileChooser.OPEN_DIALOG), SAVE(JFileChooser.SAVE_DIALOG);
      int value;

      ChooserType(int type) {
         this.value = type;
      }
   }

   /**
    * Each constant carries the JFileChooser selection-mode constant passed to
    * setFileSelectionMode.
    */
   enum SelectionMode {
      FILES_ONLY(JFileChooser.FILES_ONLY), DIRECTORIES_ONLY(JFileChooser.DIRECTORIES_ONLY),
      FILES_AND_DIRECTORIES(JFileChooser.FILES_AND_DIRECTORIES);
      int mode;

      SelectionMode(int mode) {
         this.mode = mode;
      }
   }

   enum Param {
      formatChooser
   }

   @XmlUnit.Serial
   ChooserType type = ChooserType.OPEN;

   @XmlUnit.Serial
   SelectionMode selectionMode = SelectionMode.FILES_ONLY;

   @XmlUnit.SerialStar
   String path;

   JFileChooser _chooser;

   public FileSelectorDialog() {
   }

   public FileSelectorDialog(String id, ChooserType type, SelectionMode mode) {
      this();
      setId(id);
      this.type = type;
      selectionMode = mode;
      markStructured();
   }

   public String getPath() {
      return path;
   }

   public void setPath(String p) {
      path = p;
   }

   @Override
   protected JFileChooser createComponent() {
      _chooser = new JFileChooser();
      return _chooser;
   }

   @Override
   protected void structureComponentCustom(JFileChooser comp) {
   }

   protected void updateComponentCustom(JFileChooser comp) {
      _chooser.setDialogType(type.value);
      _chooser.setFileSelectionMode(selectionMode.mode);
      if (path != null) {
         _chooser.setSelectedFile(new File(path));
      } else {
         _chooser.setSelectedFile(null);
         _chooser.setCurrentDirectory(null);
      }

   }

   protected void commitComponentCustom(JFileChooser comp) {
      File file = _chooser.getSelectedFile();
      // A null selection stores a null path, so the next update resets the chooser as above.
      if (file != null)
         path = file.getAbsolutePath();
      else
         path = null;
   }

   public boolean show() {
      JFileChooser chooser = getComponent();
      // Rescanning picks up files created or removed since the chooser was last shown.
      chooser.rescanCurrentDirectory();
      int res;
      if (type == ChooserType.OPEN)
         res = chooser.showOpenDialog(null);
      else
         res = chooser.showSaveDialog(null);
      if (res == JFileChooser.APPROVE_OPTION) {
         commitComponent();
         return true;
      }
      return false;
   }

   public void hide() {
   }
}
