/*
 * A text field for float input that sizes itself from its bounds and filters edits through
 * FloatDoc. It reads its text back as a float, giving 0 when the text does not parse.
 */
package com.norderia.swingfast;

import java.awt.Dimension;

import javax.swing.JTextField;

public class FloatBox extends JTextField {
   public FloatBox(float value, float min, float max, int maxDecimals, int columns) {
      int size;
      // Width comes from the integer part of both bounds plus room for decimals. For example, min
      // -5.0 and max 100.0 give 2 and 3 characters, so 3, and adding 1+2 for maxDecimals 2 makes
      // 6.
      if (columns <= 0) {
         String num = String.valueOf(min);
         int ix = num.indexOf('.');
         int minSize = ix >= 0 ? ix : num.length();
         num = String.valueOf(max);
         ix = num.indexOf('.');
         int maxSize = ix >= 0 ? ix : num.length();
         size = Math.max(minSize, maxSize);
         if (maxDecimals > 0)
            size += 1 + maxDecimals; // to hold the dot
         else
            size += 3;
         setColumns(size);
      } else
         setColumns(columns);
      // The document is set before the text so that the initial value goes through FloatDoc's
      // checks.
      setDocument(new FloatDoc(min, max, maxDecimals));
      setText(String.valueOf(value));
      String format = null;
      if (maxDecimals > 0) {
         format = String.format("float value between %%.%df and %%.%df", maxDecimals, maxDecimals);
         format = String.format(format, min, max);
      } else {
         format = String.format("float value between %f and %f", min, max);
      }
      setToolTipText(format);
      Dimension dim = getPreferredSize();
      setMinimumSize(dim);
      setMaximumSize(dim);
   }

   float getValue() {
      String str = getText();
      float val = 0;
      try {
         val = Float.parseFloat(str);
      } catch (Exception e) {
      }
      return val;
   }

   void setValue(float val) {
      setText(String.valueOf(val));
   }

}
