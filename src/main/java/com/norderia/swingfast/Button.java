/*
 * A push button whose text comes from getLabelToDisplay, so it falls back to the id or to an empty
 * string. The unit listens to its own JButton from creation, and each press is passed through
 * notifyListener to the enum listener bound to this id.
 */
package com.norderia.swingfast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A button showing the label; a press notifies the listener.
 */
public class Button extends XmlJComponentUnit<XmlUnit, JButton> implements ActionListener {

    public Button() {
    }

    public Button(String id, String label) {
        this();
        setId(id);
        setLabel(label);
        // Without this mark, getComponent would first run structure(null).
        markStructured();
    }

    @Override
    protected JButton createComponent() {
        JButton button = new JButton();
        button.addActionListener(this);
        return button;
    }

    @Override
    protected void structureComponentCustom(JButton comp) {
    }

    @Override
    protected void updateComponentCustom(JButton comp) {
        comp.setText(getLabelToDisplay());
    }

    @Override
    protected void commitComponentCustom(JButton comp) {
    }

    public void actionPerformed(ActionEvent e) {
        notifyListener(getComponent());
    }
}
