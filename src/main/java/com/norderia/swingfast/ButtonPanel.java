package com.norderia.swingfast;

/**
 * A row of buttons, one per constant, each bound to the listener.
 */
public class ButtonPanel extends XmlJComponentUnit<XmlUnit, BoxPanel> {

    public ButtonPanel() {
    }

    /**
     * Button i has the name of enums[i] as id and labels[i] as label.
     */
    public ButtonPanel(String id, Enum[] enums, String[] labels, EnumListener listener) {
        this();
        setId(id);
        // labels must be at least as long as enums.
        for (int i = 0; i < enums.length; i++)
            addChild(new Button(enums[i].name(), labels[i]));
        // The binding is on the panel, so each button's id matches a constant and notifyListener
        // finds this panel as the binder.
        setEnumBinding(enums, listener);
        markStructured();
    }

    @Override
    public Button getFirstChild() {
        return (Button) super.getFirstChild();
    }

    @Override
    protected BoxPanel createComponent() {
        // The buttons are in a horizontal row with gaps.
        return new BoxPanel(Common.Axis.X, true);
    }

    @Override
    protected void structureComponentCustom(BoxPanel comp) {
        for (XmlUnit child : getChildren()) {
            // Only Button children are shown.
            if (child instanceof Button)
                comp.add(((Button) child).getComponent());
        }
    }

    @Override
    protected void updateComponentCustom(BoxPanel comp) {
    }

    @Override
    protected void commitComponentCustom(BoxPanel comp) {
    }
}
