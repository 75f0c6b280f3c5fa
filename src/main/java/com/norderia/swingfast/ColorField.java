/*
 * A color field shown as an opaque JLabel swatch whose background is the displayed color, while
 * value holds the committed color. Update paints value into the background, and commit reads the
 * background back into value. A click seeds the chooser dialog with the swatch's current ARGB and
 * shows it. After OK, it repaints the swatch and notifies the listener, so value changes only at
 * the next commit.
 */
package com.norderia.swingfast;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import org.w3c.dom.Element;

/**
 * Draws a swatch of the current color; clicking it opens a color chooser dialog.
 *
 */
public class ColorField extends XmlUnitField<XmlUnit, JLabel> implements MouseListener, IntFieldInterface
{

    /**
     * Committed color, white unless set; int access treats it as ARGB.
     */
    @SerialStar
    Color value;
    /**
     * The dialogId of the color chooser dialog
     */
    @Serial
    public String dialogId;
    ColorChooserDialog _chooserDialog;

    public ColorField()
    {
        this.fixedSize = new Dimension(40, 20);
        this.value = Color.WHITE;
        this.borderColor = Color.BLACK;
        this.cursor = Cursor.HAND_CURSOR;
        this.opaque = true;
    }

    public Color getColor()
    {
        return value;
    }

    public void setColor(Color color)
    {
        this.value = color;
    }

    @Override
    protected void structure(Element elmt)
    {
        super.structure(elmt);
        // Reuses a child ColorChooserDialog with dialogId if one is declared, otherwise builds one
        // with that id.
        _chooserDialog = (ColorChooserDialog) getFirstChildOfClass(ColorChooserDialog.class, dialogId);
        if (_chooserDialog == null)
        {
            _chooserDialog = new ColorChooserDialog(dialogId);
        }
    }

    @Override
    protected JLabel createComponent()
    {
        JLabel swatch = new JLabel();
        swatch.setOpaque(true);
        swatch.addMouseListener(this);
        return swatch;
    }

    @Override
    protected void structureComponentCustom(JLabel comp)
    {
    }

    @Override
    protected void updateComponentCustom(JLabel comp)
    {
        comp.setBackground(value);
    }

    @Override
    protected boolean checkComponentCustom(JLabel comp)
    {
        return true;
    }

    @Override
    protected void commitComponentCustom(JLabel comp)
    {
        value = comp.getBackground();
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Seeds from the swatch rather than value so an earlier, uncommitted pick is what the
        // dialog starts from.
        _chooserDialog.getColorChooser().setIntValue(getComponentIntValue());
        // A false return, as on cancel, leaves the swatch and listener untouched.
        if (_chooserDialog.show())
        {
            setComponentIntValue(_chooserDialog.getColorChooser().getIntValue());
            notifyListener(this);
        }
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public int getIntValue()
    {
        return value.getRGB();
    }

    @Override
    public void setIntValue(int value)
    {
        // The true flag keeps the alpha bits of the int rather than forcing the color opaque.
        this.value = new Color(value, true);
    }

    @Override
    public int getComponentIntValue()
    {
        return getComponent().getBackground().getRGB();
    }

    public Color getComponentColor()
    {
        // Single-argument constructor ignores the alpha bits, so the returned color is always
        // opaque.
        return new Color(getComponent().getBackground().getRGB());
    }

    @Override
    public void setComponentIntValue(int value)
    {
        getComponent().setBackground(new Color(value, true));
    }
}
