/*
 * Builds a Swing JDialog around the unit's child fields, with a row of buttons chosen by
 * ButtonConfig. The constructors set the id, owner and button config before structure runs,
 * because structure reads buttons and the label strings to create the ButtonPanel.
 * structureComponentCustom then lays out an optional sign icon, the fields and the buttons, and
 * gives all field labels the same width. show can reload the checkpoint, then refreshes, positions
 * and displays the dialog, and for a modal dialog returns whether Ok ended it. The nested
 * ButtonListener validates and commits on Ok, hides on Cancel, and reloads the checkpoint on a
 * confirmed Reset, storing each choice in _lastChoice for show to read.
 */
package com.norderia.swingfast;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;

/**
 * Dialog holding form fields, with optional Ok / Cancel / Reset buttons.
 */
public class FormDialog extends XmlComponentUnit<XmlUnit, JDialog> implements Showable {

    /**
     * Selects which buttons structure creates; NONE matches no case there, so no button panel is
     * built.
     */
    public enum ButtonConfig {
        NONE,
        OK,
        CANCEL,
        OK_CANCEL,
        OK_CANCEL_RESET,
    };

    /**
     * Identifies each button in the ButtonPanel; ButtonListener dispatches on it and show reads it
     * to pick its result.
     */
    public enum Buttons {
        OK_BUTTON,
        CANCEL_BUTTON,
        RESET_BUTTON,
    };

    /**
     * Read only while structure runs, so changing it later does not rebuild the buttons; a null
     * value becomes OK_CANCEL there.
     */
    @Serial
    public ButtonConfig buttons;

    /**
     * Null when the configuration yields no buttons, and every use of this field checks for that.
     */
    ButtonPanel _buttons;

    /**
     * If true, reset value of all fields every time the dialog is displayed
     */
    @Serial
    public boolean resetOnDisplay = false;
    /**
     * Both flags are copied onto the JDialog when createComponent builds it.
     */
    @Serial
    public boolean modal = true;
    @Serial
    public boolean resizable = true;

    /**
     * Optional; every callback site checks it for null first.
     */
    FormDialogListener _listener;
    /**
     * Handed to each field's check when Ok is pressed, as is, even when null.
     */
    FieldChecker _checker;

    /**
     * Set by each button branch; show clears it before displaying, so closing by Escape leaves it
     * null.
     */
    Buttons _lastChoice;
    /**
     * Parent of the JDialog and the anchor for centering in show; when null, show centers on the
     * master frame instead.
     */
    Window _owner;

    /**
     * A non-empty icon is looked up in the named IconGroup, or loaded by SwingFast.createIcon when
     * iconGroup is null.
     */
    @Serial
    public String icon, iconGroup;
    /**
     * Resolved the same way as icon and shown as a label above the fields, framed by
     * signBorderColor when that is non-null.
     */
    @Serial
    public String signIcon, signIconGroup;
    @Serial
    public Color signBorderColor;

    /**
     * Copied into the buttons while structure runs, so they must be set before it.
     */
    @Serial
    public String okLabel = "Ok", cancelLabel = "Cancel", resetLabel = "Reset";

    /**
     * Filled in structureComponentCustom; used to align labels and to pick the field that gets
     * focus in show.
     */
    protected ArrayList<XmlUnitField> _fields;

    public FormDialog() {
        buttons = ButtonConfig.OK_CANCEL_RESET;
    }

    /**
     * Owner and button config are set before structure(null) so the button panel it builds
     * reflects them.
     */
    public FormDialog(String id, Window owner, ButtonConfig bconf) {
        this();
        setId(id);
        setOwner(owner);
        buttons = bconf;
        structure(null);
        markStructured();
    }

    /**
     * Binds the given enum values through setEnumBinding after the dialog is structured, passing
     * null as the second argument.
     */
    public FormDialog(String id, Window owner, ButtonConfig bconf, Enum[] enms) {
        this(id, owner, bconf);
        setEnumBinding(enms, null);
    }

    public FormDialog(String id, Window owner, ButtonConfig bconf, Enum[] enms, FormDialogListener listener, FieldChecker checker) {
        this(id, owner, bconf, enms);
        setFormDialogListener(listener);
        setFieldChecker(checker);
    }

    public void setOwner(Window owner) {
        _owner = owner;
    }

    public void setFormDialogListener(FormDialogListener listener) {
        _listener = listener;
    }

    public void setFieldChecker(FieldChecker checker) {
        _checker = checker;
    }

    @Override
    protected void structure(Element elmt) {
        super.structure(elmt);

        // build button panel
        ArrayList<Buttons> buttonList = new ArrayList<Buttons>();
        // Parallel to buttonList: entry i is the text for button i, in the order Ok, Cancel,
        // Reset.
        ArrayList<String> labelList = new ArrayList<String>();

        // build buttons
        if (buttons == null)
            buttons = ButtonConfig.OK_CANCEL;
        switch (buttons) {
            case OK: {
                buttonList.add(Buttons.OK_BUTTON);
                labelList.add(okLabel);
                break;
            }
            case CANCEL: {
                buttonList.add(Buttons.CANCEL_BUTTON);
                labelList.add(cancelLabel);
                break;
            }
            case OK_CANCEL: {
                buttonList.add(Buttons.OK_BUTTON);
                buttonList.add(Buttons.CANCEL_BUTTON);
                labelList.add(okLabel);
                labelList.add(cancelLabel);
                break;
            }
            case OK_CANCEL_RESET: {
                buttonList.add(Buttons.OK_BUTTON);
                buttonList.add(Buttons.CANCEL_BUTTON);
                buttonList.add(Buttons.RESET_BUTTON);
                labelList.add(okLabel);
                labelList.add(cancelLabel);
                labelList.add(resetLabel);
                break;
            }
        }
        // Example: OK_CANCEL gives [OK_BUTTON, CANCEL_BUTTON] with [okLabel, cancelLabel]; NONE
        // leaves both lists empty and _buttons null.
        if (buttonList.size() > 0) {
            _buttons = new ButtonPanel(null, buttonList.toArray(new Buttons[buttonList.size()]),
                    labelList.toArray(new String[labelList.size()]), new ButtonListener());
        }

        // form Dialog loads values from checkpoint
        if (resetOnDisplay) {
            // With resetOnDisplay, show reloads the checkpoint on every display, and the inherited
            // save flag is turned off here.
            save = false;
        }
    }

    /**
     * Each branch sets _lastChoice before acting, so a modal show that unblocks on hide sees the
     * choice.
     */
    class ButtonListener implements EnumListener<Buttons> {

        public void actionPerformed(Buttons enm, XmlComponentUnit unit, Object src) {
            JDialog dialog = getComponent();

            switch (enm) {
                case OK_BUTTON: {
                    _lastChoice = Buttons.OK_BUTTON;
                    // Every field check runs; on any failure the dialog stays open and is
                    // refreshed with updateComponent(false). On success the order commit, hide,
                    // callback means the listener sees committed values with the dialog already
                    // hidden.
                    if (checkComponent(_checker)) {
                        commitComponent();
                        hide();
                        if (_listener != null)
                            _listener.formOkCbk();
                    } else {
                        updateComponent(false);
                    }
                    break;
                }
                case CANCEL_BUTTON: {
                    _lastChoice = Buttons.CANCEL_BUTTON;
                    // Hides before refreshing the components with updateComponent, then notifies
                    // the listener; nothing is committed.
                    hide();
                    updateComponent();
                    if (_listener != null)
                        _listener.formCancelCbk();
                    break;
                }
                case RESET_BUTTON: {
                    _lastChoice = Buttons.RESET_BUTTON;
                    // The dialog stays open; only a confirmed ConfirmDialog reloads the checkpoint
                    // and notifies the listener.
                    ConfirmDialog dia = new ConfirmDialog(null, "Confirm Reset", getComponent(),
                            "Are you sure that you want to reset this dialog to its original settings?");
                    if (dia.show()) {
                        xmlLoadCheckpoint();
                        if (_listener != null)
                            _listener.formResetCbk();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected JDialog createComponent() {
        JDialog dialog = new JDialog(_owner, getLabelToDisplay());
        dialog.setModal(modal);
        dialog.setResizable(resizable);
        // set icon
        if (icon != null && icon.length() > 0) {
            ImageIcon ic = null;
            if (iconGroup != null) {
                IconGroup group = IconGroup.getGroup(iconGroup);
                if (group == null)
                    logErrorLine("Could not find IconGroup " + iconGroup);
                else
                    ic = group.getIcon(icon);
            } else {
                ic = SwingFast.createIcon(icon);
            }
            if (ic != null)
                dialog.setIconImage(ic.getImage());
        } else {
            Frame frame = SwingFast.getMasterFrame();
            if (frame != null)
                dialog.setIconImages(frame.getComponent().getIconImages());
        }
        SwingFast.addTopLevelWindow(dialog);

        // Escape hides the dialog directly, bypassing ButtonListener: no check, commit or
        // callback, and _lastChoice stays null, so a modal show returns false.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "close");
        dialog.getRootPane().getActionMap().put("close", new AbstractAction(this.getLabelToDisplay()) {
            public void actionPerformed(ActionEvent e) {
                getComponent().setVisible(false);
            }
        });

        return dialog;
    }

    public void addFieldsDivComponent(BoxPanel global) {
        // Fields go into a Div with gap enabled, whose component is then added to the given panel.
        Div content = new Div();
        content.gap = true;

        // build contents panel
        addFields(content);

        content.markStructured();
        global.add(content.getComponent());
    }

    public void addFields(Div content) {
        // add form label, field to contents panel
        if (hasChildren()) {
            // Passes every direct child in order, fields or not; with no children the Div stays
            // empty.
            content.addChildren(getChildren().toArray(new XmlUnit[getChildren().size()]));
        }
    }

    protected BoxPanel createGlobalPanel () {
        // Vertical, centered box that holds the sign icon and the fields.
        return new BoxPanel(Common.Axis.Y, Common.Align.CENTER, true);
    }

    protected BoxPanel createAndAddFormPanel (BoxPanel globalPanel) {
        // Returns the global panel itself so fields go straight into it; an override can return a
        // nested panel instead.
        return globalPanel;
    }

    @Override
    protected void structureComponentCustom(JDialog dialog) {
        // collect field children, here so that fields added after structure count too
        _fields = new ArrayList<XmlUnitField>();
        getChildrenOfClass(FieldBase.class, _fields);

        // build global panel
        BoxPanel globalPanel = createGlobalPanel();

        BoxPanel formPanel = createAndAddFormPanel(globalPanel);
        // The sign is added before the fields, so with the default form panel it appears above
        // them.
        if (signIcon != null && signIcon.length() > 0) {
            ImageIcon ic = null;
            if (signIconGroup != null) {
                IconGroup group = IconGroup.getGroup(signIconGroup);
                if (group == null)
                    logErrorLine("Could not find IconGroup " + signIconGroup);
                else
                    ic = group.getIcon(signIcon);
            } else {
                ic = SwingFast.createIcon(signIcon);
            }
            if (ic != null) {
                JLabel sign = new JLabel(ic);
                if (signBorderColor != null)
                    sign.setBorder(BorderFactory.createLineBorder(signBorderColor));
                globalPanel.add(sign);
            }
        }

        addFieldsDivComponent(formPanel);

        dialog.getContentPane().add(globalPanel, BorderLayout.CENTER);

        // Buttons sit in a horizontal panel after glue, pushing them to the right of the south
        // area.
        if (_buttons != null) {
            BoxPanel bpanel = new BoxPanel(Common.Axis.X, false);
            bpanel.addGlue();
            bpanel.add(_buttons.getComponent());
            dialog.getContentPane().add(bpanel, BorderLayout.SOUTH);
        }

        // Validated and packed before the label widths are changed below.
        dialog.validate();
        dialog.pack();

        // get all children fields and align labels
        if (_fields != null && _fields.size() > 1) {
            int maxWidth = 0;
            for (XmlUnitField field : _fields) {
                JLabel label = field.getFieldLabel();
                if (label != null) {
                    int w = label.getPreferredSize().width;
                    if (w > maxWidth)
                        maxWidth = w;
                }
            }
            if (maxWidth > 0) {
                for (XmlUnitField field : _fields) {
                    JLabel label = field.getFieldLabel();
                    if (label != null) {
                        Dimension dim = label.getPreferredSize();
                        dim.width = maxWidth;
                        label.setPreferredSize(dim);
                    }
                }
            }
        }
    }

    @Override
    protected void updateComponentCustom(JDialog dialog) {
        // Repacks after retitling so the dialog size follows any label or title change.
        if (_buttons != null)
            _buttons.updateComponent();
        dialog.setTitle(getLabelToDisplay());
        dialog.pack();
    }

    @Override
    protected void commitComponentCustom(JDialog comp) {
    }

    public boolean show() {
        // Cleared first so a close by any means other than a button leaves it null. If the dialog
        // is already visible, setup is skipped.
        _lastChoice = null;
        JDialog dialog = getComponent();
        if (!dialog.isVisible()) {
            // The checkpoint is reloaded before updateComponent so the refreshed components show
            // the reloaded values.
            if (resetOnDisplay) {
                xmlLoadCheckpoint();
                if (_listener != null)
                    _listener.formResetCbk();
            }

            updateComponent();

            if (_owner != null)
                dialog.setLocationRelativeTo(_owner);
            else {
                Frame f = SwingFast.getMasterFrame();
                if (f != null)
                    dialog.setLocationRelativeTo(f.getComponent());
            }

            // Focus goes to the first collected field, else to the first button, and is requested
            // before the dialog is shown.
            if (_fields != null && !_fields.isEmpty())
                _fields.get(0).getComponent().requestFocusInWindow();
            else if (_buttons != null && _buttons.hasChildren())
                _buttons.getFirstChild().getComponent().requestFocusInWindow();
            dialog.setVisible(true);
        }
        // For a modal dialog setVisible(true) blocks until the dialog is hidden; only OK_BUTTON
        // then gives true, while Cancel, Reset or null give false. A non-modal call returns true
        // at once.
        if (modal) {
            if (_lastChoice == null)
                return false;
            switch (_lastChoice) {
                case OK_BUTTON:
                    return true;
                case CANCEL_BUTTON:
                    return false;
            }
            return false;
        } else {
            // can't be sure that it is true if not modal
            return true;
        }
    }

    /**
     * Only hides: no commit, no callback, and _lastChoice is left as it is.
     */
    public void hide() {
        JDialog dialog = getComponent();
        if (dialog.isVisible()) {
            dialog.setVisible(false);
        }
    }

    // make sure fields are valid
    public boolean checkComponent(FieldChecker checker) {
        // Checks every direct XmlUnitField child without stopping at the first failure, so each
        // field runs its own check; true when all pass or there are no children.
        boolean res = true;
        if (hasChildren()) {
            for (XmlUnit child : getChildren()) {
                if (XmlUnitField.class.isInstance(child) && !((XmlUnitField)child).checkComponent(checker))
                    res = false;
            }
        }
        return res;
    }

    /**
     * Returns null when there is no button panel or the configuration left out this button; the
     * Cancel and Reset getters below work the same way.
     */
    public JButton getOkButton() {
        if (_buttons != null) {
            Button button = (Button) _buttons.getBoundUnit(Buttons.OK_BUTTON);
            if (button != null)
                return button.getComponent();
        }
        return null;
    }

    public JButton getCancelButton() {
        if (_buttons != null) {
            Button button = (Button) _buttons.getBoundUnit(Buttons.CANCEL_BUTTON);
            if (button != null)
                return button.getComponent();
        }
        return null;
    }

    public JButton getResetButton() {
        if (_buttons != null) {
            Button button = (Button) _buttons.getBoundUnit(Buttons.RESET_BUTTON);
            if (button != null)
                return button.getComponent();
        }
        return null;
    }

    public void dispose() {
        // Disposes the JDialog only when one has been created.
        if (hasComponent())
            getComponent().dispose();
    }
}
