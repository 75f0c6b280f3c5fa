package com.norderia.swingfast;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only edits that leave a float within range and within the decimal limit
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
         val = Float.parseFloat(text);
      } catch (Exception e) {
         // Any insert that leaves the text unparsable is dropped, including a lone "-" or ".".
         return;
      }
      if (val < _min || val > _max)
         return;
      int dot = text.indexOf('.');
      // The digits after the dot are counted. For example, "1.234" has 3, so it is rejected when
      // the limit is 2.
      if (_maxDecimals <= 0 || dot < 0 || text.length() - dot - 1 <= _maxDecimals)
         super.insertString(offs, str, attrs);
   }

}
