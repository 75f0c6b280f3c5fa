package com.norderia.swingfast;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field of the given columns; a positive limit caps the length of its text.
 */
public class TextBox extends JTextField
{
    public TextBox(String text, int columns, int limit)
    {
        super(columns);
        if (limit > 0)
        {
            // The document is set before setText, so the initial text is capped too.
            setDocument(new LimitDoc(limit));
        }
        setText(text);
    }

    // Accepts only edits that leave the text within the limit
    static class LimitDoc extends PlainDocument
    {
        int _limit;

        LimitDoc(int limit)
        {
            _limit = limit;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet attrs) throws BadLocationException
        {
            // With a limit of 5 and 3 characters already present, inserting "abcd" keeps only
            // "ab". Math.max stops a negative end when the text is already over the limit.
            if (str != null && getLength() + str.length() > _limit)
            {
                str = str.substring(0, Math.max(0, _limit - getLength()));
            }
            super.insertString(offs, str, attrs);
        }
    }
}
