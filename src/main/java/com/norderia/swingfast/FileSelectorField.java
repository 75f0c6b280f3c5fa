/*
 * Shows a path as an editable text box beside a Browse button, backed by a FileSelectorDialog.
 * That dialog is the child found by dialogId, or else an open, files-only default. Browse runs the
 * dialog and, on approval, copies its path into the box and notifies the listener. Commit copies
 * the box text into path, and update copies path back. When the dialog is a save type, check asks
 * before an existing file is overwritten.
 */
package com.norderia.swingfast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class FileSelectorField extends XmlUnitField<XmlUnit, BoxPanel>
      implements ActionListener, StringFieldInterface {
   @XmlUnit.SerialStar
   String path = "";

   @XmlUnit.Serial
   String dialogId;

   @XmlUnit.Serial
   int limit;

   @XmlUnit.Serial
   boolean confirmOverwrite;

   TextBox _field;
   JButton _button;
   FileSelectorDialog _fc;

   /**
    * The path starts at the user.home system property when that is set; otherwise it stays empty.
    */
   public FileSelectorField() {
      String home = System.getProperty("user.home");
      if (home != null)
         path = home;
      this.confirmOverwrite = true;
   }

   public FileSelectorField(String id, String path, int columns) {
      this();
      setId(id);
      this.columns = columns;
      if (path != null)
         this.path = path;
   }

   @Override
   protected void structure(Element elmt) {
      super.structure(elmt);
      if (null == (_fc = (FileSelectorDialog) getFirstChildOfClass(FileSelectorDialog.class, dialogId))) {
         _fc = new FileSelectorDialog(dialogId, FileSelectorDialog.ChooserType.OPEN, FileSelectorDialog.SelectionMode.FILES_ONLY);
      }
   }

   public String getPath() {
      return path;
   }

   public void setPath(String p) {
      path = p;
   }

   @Override
   public String getStringValue() {
      return getPath();
   }

   @Override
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
      setComponentStringValue(_fc.getPath());
      notifyListener(getComponent());
   }

   @Override
   protected boolean checkComponentCustom(BoxPanel comp) {
      String path = getComponentStringValue();
      if (path.isEmpty())
         return true; // user can empty the field for no path
      File file = new File(path);
      if (_fc.type == FileSelectorDialog.ChooserType.SAVE) {
         // Directories and missing files pass. Only an existing file with confirmOverwrite set
         // raises the question, and declining it fails the check.
         if (file != null && !file.isDirectory() && file.exists() && confirmOverwrite) {
            if (!new ConfirmDialog(null, "Confirm Overwrite", null, "File already exists, overwrite?").show())
               return false;
         }
      }
      return true;
   }

   @Override
   protected BoxPanel createComponent() {
      BoxPanel panel = new BoxPanel(Common.Axis.X, true);
      // Zero or negative columns fall back to 20, and a negative limit becomes 0.
      _field = new TextBox(this.path, columns <= 0 ? 20 : columns, limit < 0 ? 0 : limit);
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
      this.path = getComponentStringValue();
   }
}
