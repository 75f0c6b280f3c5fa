package com.norderia.swingfast;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class FloatSpinner extends Spinner implements FloatFieldInterface {

   /**
    * The default bounds are the int range stored as floats.
    */
   @XmlUnit.Serial
   public float minValue = Integer.MIN_VALUE, maxValue = Integer.MAX_VALUE;

   @XmlUnit.SerialStar
   public float value;

   @XmlUnit.Serial
   public float step = .1f;

   public FloatSpinner() {
      value = 0;
   }

   public FloatSpinner(String id, float min, float max, int columns) {
      this();
      setId(id);
      this.columns = columns;
      minValue = min;
      maxValue = max;
   }

   @Override
   protected void structureComponentCustom(JSpinner comp) {
      // The model holds Float objects, so getValue can be cast to Float in commit and
      // getComponentFloatValue. The model refuses a value outside its bounds, so the value, 0
      // unless set, is first brought within them.
      value = Math.max(minValue, Math.min(value, maxValue));
      SpinnerModel model = new SpinnerNumberModel(Float.valueOf(value), Float.valueOf(minValue),
            Float.valueOf(maxValue), Float.valueOf(step));
      comp.setModel(model);
   }

   @Override
   protected void updateComponentCustom(JSpinner comp) {
      // The float autoboxes to Float, matching the model's number type.
      comp.setValue(value);
   }

   @Override
   protected void commitComponentCustom(JSpinner comp) {
      value = (Float) comp.getValue();
   }

   @Override
   public float getFloatValue() {
      return value;
   }

   @Override
   public void setFloatValue(float value) {
      this.value = value;
   }

   @Override
   public float getComponentFloatValue() {
      return (Float) getComponent().getValue();
   }

   @Override
   public void setComponentFloatValue(float value) {
      getComponent().setValue(value);
   }

}
