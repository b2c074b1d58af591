/*
 * Holds a decimal input parameter with lower and upper bounds and a units label, filled either
 * from a DecimalParamTypeSpec or from explicit arguments. isValidValue parses non-empty text as a
 * double and checks it against both bounds, while null or empty text goes to the superclass check.
 * The message key and arguments describe a failed range check.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.DecimalParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

public class DecimalParam extends JspInputParam {
  /**
   * Constructor for DecimalParam.
   */
  public DecimalParam() {
    super();
  }
  
  /**
   * Copies the bounds, units label and base type name from the spec, so later setters can override
   * each of them.
   */
  public DecimalParam(JspInputParamSpec jspInputParamSpec) {
    super(jspInputParamSpec);
    
    // Question: is this cast safe, or should we throw a
    // CastClassException on failure?
    decimalParamTypeSpec =
      (DecimalParamTypeSpec)jspInputParamSpec.getTypeSpec();
      
    maxValue = decimalParamTypeSpec.getMaxValue();
    minValue = decimalParamTypeSpec.getMinValue();
    unitsLabel = decimalParamTypeSpec.getUnitsLabel();
    setBaseTypeName(decimalParamTypeSpec.getBaseTypeName());
  }

  /**
   * Constructor for DecimalParam.
   */
  public DecimalParam(
    boolean expert,
    boolean hidden,
    String inputFieldLabel,
    String inputFieldTooltip,
    boolean interactive,
    String jspParamName,
    boolean required,
    String defaultStringValue,
    String trueString,
    Double minValue,
    Double maxValue,
    String unitsLabel) {
      
      super(
    
      expert,
      hidden,
      inputFieldLabel,
      inputFieldTooltip,
      interactive,
      jspParamName,
      required,
      defaultStringValue);

    this.minValue = minValue;
    this.maxValue = maxValue;
    this.unitsLabel = unitsLabel;
      
  }
  
  public String toString() {
    // Appends the units label after a space: value "12.5" with label "kg" gives "12.5 kg", and a
    // null label prints as "null".
    return getStringValue() + " " + unitsLabel;
  }
  
  public boolean isValidValue(java.lang.String stringValue) {
	  
	  if(stringValue != null && stringValue.length() != 0){
	    try {
	      // Both bounds are inclusive: with bounds 0 and 10, "10" passes and "10.01" fails.
	      // Unparsable text, or a null bound whose doubleValue call throws, is caught below and
	      // returns false.
	      double dblValue = Double.parseDouble(stringValue);
	      if (dblValue < minValue.doubleValue())
	        return false;
	      else if (  dblValue > maxValue.doubleValue())
	        return false;
	        
	    } catch (Exception e) {
	      return false;
	    }
	    return true;
	  }
	  
	  return super.isValidValue(stringValue);       
  }
  
  public String getInalidValueMessageKey() {
    return "report.interactive.validation.error.range";
  }


  public Object[] getInalidValueMessageArgs() {
    // The message gets five arguments: value, field label, lower bound, upper bound, then units
    // label.
    Object[] args = { getStringValue(), getInputFieldLabel(), minValue, maxValue, unitsLabel };
    return args;
  }
  
  
  public Double getMaxValue() {
    return maxValue;
  }

  public Double getMinValue() {
    return minValue;
  }

  public String getUnitsLabel() {
    return unitsLabel;
  }

  public void setMaxValue(Double doubleValue) {
    maxValue = doubleValue;
  }

  public void setMinValue(Double doubleValue) {
    minValue = doubleValue;
  }

  public void setUnitsLabel(String string) {
    unitsLabel = string;
  }
  
  private DecimalParamTypeSpec decimalParamTypeSpec = null;

	private String unitsLabel;
	private Double maxValue;
	private Double minValue;

}
