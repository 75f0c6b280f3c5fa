package com.norderia.swingfast;

import org.w3c.dom.Element;

/**
 * Wrapped around this as a form dialog rather than just a ColorChooser
 * so that we can call it easily and get a true/false return. The
 * current color can be set directly in the _chooser and once the dialog
 * returns true, the current color in the _chooser can be retrieved.
 *
 */
public class ColorChooserDialog extends FormDialog
{
    public ColorChooserDialog()
    {
        this.buttons = ButtonConfig.OK_CANCEL;
        this.colorChooserId = "colorChooser";
    }

    /**
     * Structures itself at once with no XML element, so a dialog built in code can be shown
     * without a document.
     */
    public ColorChooserDialog(String id)
    {
        this();
        setId(id);
        structure(null);
        markStructured();
    }

    @Serial public String colorChooserId;

    ColorChooser _chooser;

    @Override
    protected void structure(Element elmt)
    {
        super.structure(elmt);

        // A ColorChooser child with id colorChooserId that was declared in XML is reused. A
        // default one is added only when none exists.
        _chooser = (ColorChooser) getFirstChildOfClass(ColorChooser.class, colorChooserId);
        if (_chooser == null)
        {
            _chooser = new ColorChooser();
            _chooser.setId(colorChooserId);
            markStructured();
            addChild(_chooser);
        }
    }

    public ColorChooser getColorChooser()
    {
        return _chooser;
    }


}
