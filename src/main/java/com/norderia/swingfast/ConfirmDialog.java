package com.norderia.swingfast;

import java.awt.Window;

import org.w3c.dom.Element;

/**
 * This is a confirmation dialog which contains a text label and OK/Cancel
 * buttons.
 *
 */
public class ConfirmDialog extends FormDialog
{

    /**
     * The text to show
     */
    @Serial
    public String text;
    /**
     * If true, a do not show me again check box will be shown.
     */
    @Serial
    public boolean askShowAgain;
    /**
     * The id to use for the text object.
     */
    @Serial
    public String textId;
    /**
     * The id to use for the askShowAgain checkbox.
     */
    @Serial
    public String doNotShowAgainId;
    Text _infoText;
    CheckBox _doNotShowAgainBox;

    public ConfirmDialog()
    {
        this.buttons = ButtonConfig.OK_CANCEL;
        this.askShowAgain = false;
        this.textId = "text";
        this.doNotShowAgainId = "doNotShowAgain";
    }

    /**
     * Structures at once with no XML element, so the dialog is ready to show right after
     * construction.
     */
    public ConfirmDialog(String id, String label, Window owner, String text)
    {
        this();
        setId(id);
        setLabel(label);
        setOwner(owner);
        this.text = text;
        structure(null);
        markStructured();
    }

    @Override
    protected void structure(Element elmt)
    {
        // Text given to the constructor is added before super.structure. A Text child with textId
        // is looked up afterwards only when no text was given, falling back to "Please confirm".
        if (text != null)
        {
            _infoText = new Text(textId, text);
            addChild(_infoText);
        }

        super.structure(elmt);

        if (_infoText == null)
        {
            _infoText = (Text) getFirstChildOfClass(Text.class, textId);
            if (_infoText == null)
            {
                _infoText = new Text(textId, "Please confirm");
                addChild(_infoText);
            }
        }
        _doNotShowAgainBox = (CheckBox) getFirstChildOfClass(CheckBox.class, doNotShowAgainId);
        // A checkbox declared in XML with doNotShowAgainId is used even when askShowAgain is
        // false. One is created only when askShowAgain is true and none exists.
        if ((_doNotShowAgainBox == null) && askShowAgain)
        {
            _doNotShowAgainBox = new CheckBox(doNotShowAgainId, "Do not show this dialog again", false);
            addChild(_doNotShowAgainBox);
        }
    }

    @Override
    public boolean show()
    {
        // Once the box holds true, show skips the dialog and returns true, the same as OK. The
        // choice lasts only as long as the box's stored value does.
        if ((_doNotShowAgainBox != null) && _doNotShowAgainBox.value)
        {
            return true;
        }
        return super.show();
    }

}
