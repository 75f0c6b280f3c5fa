/*
 * Binds a committed float value to a FloatBox whose bounds are the tighter of minValue/maxValue
 * and the _natMin/_natMax limits. Update and commit copy the value between field and box, while
 * the component accessors read or write the box's current text directly. Losing focus notifies the
 * listener, if there is one.
 */
package com.norderia.swingfast;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FloatField extends XmlUnitField<XmlUnit, FloatBox> implements FloatFieldInterface, FocusListener {

   @XmlUnit.Serial
   float minValue, maxValue;

   @XmlUnit.Serial
   int maxDecimals;

   @XmlUnit.SerialStar
   float value;
   
   float _natMin = -Float.MAX_VALUE, _natMax = Float.MAX_VALUE;

   public FloatField() {
      minValue = -Float.MAX_VALUE;
      maxValue = Float.MAX_VALUE;
      // A maxDecimals of 0 leaves the decimal count unlimited in FloatDoc and gives the box three
      // spare columns.
      maxDecimals = 0;
   }

   public FloatField(String id, float min, float max, int maxDecimals, int columns) {
      this();
      setId(id);
      this.columns = columns;
      this.maxDecimals = maxDecimals;
      minValue = min;
      maxValue = max;
   }

   @Override
   protected boolean checkComponentCustom(FloatBox comp) {
      return true;
   }

   @Override
   protected FloatBox createComponent() {
      FloatBox comp = new FloatBox(value, minValue > _natMin ? minValue : _natMin, maxValue < _natMax ? maxValue : _natMax, maxDecimals,
            columns);
      comp.addFocusListener(this);
      return comp;
   }

   @Override
   protected void structureComponentCustom(FloatBox comp) {
   }

   @Override
   protected void updateComponentCustom(FloatBox comp) {
      comp.setValue(value);
   }

   @Override
   protected void commitComponentCustom(FloatBox comp) {
      // Text that does not parse, such as an empty box, commits as 0.
      value = comp.getValue();
   }

   @Override
   public float getFloatValue() {
      return value;
   }

   public void setFloatValue(float val) {
      value = val;
   }

   public float getComponentFloatValue() {
      return getComponent().getValue();
   }

   public void setComponentFloatValue(float val) {
      getComponent().setValue(val);
   }

   public void focusGained(FocusEvent e) {
   }

   public void focusLost(FocusEvent e) {
      // This fires on every focus loss, whether or not the text changed.
      if (hasListener())
         notifyListener(getComponent());
   }
}
