package com.norderia.swingfast;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only edits that leave a float, or the start of one, that typing on can bring within
// range, and within the decimal limit
class FloatDoc extends PlainDocument {
   int _maxDecimals;
   float _min, _max;

   public FloatDoc(float min, float max, int maxDecimals) {
      _min = min;
      _max = max;
      _maxDecimals = maxDecimals;
   }

   public void insertString(int offs, String str, AttributeSet attrs)
         throws BadLocationException {

      if (str == null) {
         return;
      }
      String text = str;
      if (getLength() > 0) {
         // The whole resulting text is validated, not just the inserted fragment.
         StringBuffer b = new StringBuffer(getText(0, getLength()));
         b.insert(offs, str);
         text = b.toString();
      }

      float val = 0;
      try {
         // A lone "-", "." or "-." is the start of a number and reads as a zero of its sign.
         val = Float.parseFloat(text.matches("-?\\.?") ? text + "0" : text);
      } catch (Exception e) {
         // Any other insert that leaves the text unparsable is dropped.
         return;
      }
      // Typing on moves a value away from zero, so only the bound on that side turns an insert
      // away: "5" is let in on the way to "50" when the minimum is 10, and "-" only below 0.
      if (text.startsWith("-") ? val < _min || _min >= 0 : val > _max)
         return;
      int dot = text.indexOf('.');
      // The digits after the dot are counted. For example, "1.234" has 3, so it is rejected when
      // the limit is 2.
      if (_maxDecimals <= 0 || dot < 0 || text.length() - dot - 1 <= _maxDecimals)
         super.insertString(offs, str, attrs);
   }

}
