/*
 * Input parameter holding an integer that must lie within an inclusive minimum and maximum and is
 * shown with a units label. The bounds and label come from an IntegerParamTypeSpec or from the
 * caller, and validation, toString and the range error message arguments all read them.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.IntegerParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

public class IntegerParam extends JspInputParam
{
  public IntegerParam(){
    integerParamTypeSpec = null;
  }
  
  public IntegerParam(JspInputParamSpec jspInputParamSpec){
    super(jspInputParamSpec);
    // The spec's type spec must be an IntegerParamTypeSpec, otherwise this cast throws
    // ClassCastException.
    integerParamTypeSpec  = (IntegerParamTypeSpec)jspInputParamSpec.getTypeSpec();
    maxValue              = integerParamTypeSpec.getMaxValue();
    minValue              = integerParamTypeSpec.getMinValue();
    unitsLabel            = integerParamTypeSpec.getUnitsLabel();
    this.setBaseTypeName(integerParamTypeSpec.getBaseTypeName());      
  }

  public IntegerParam(
                boolean expert,
                boolean hidden,
                String inputFieldLabel, 
                String inputFieldTooltip,
                boolean interactive,
                String jspParamName,
                boolean required,
                String defaultStringValue,
                String trueString,
                Integer minValue,
                Integer maxValue,
                String unitsLabel
                )
  {
     super(expert, hidden, inputFieldLabel, inputFieldTooltip, interactive, jspParamName, required, defaultStringValue);
     this.minValue = minValue;
     this.maxValue = maxValue;
     this.unitsLabel = unitsLabel;
  }

  public String toString(){
    // Appends a space and the units label, for example value "5" with label "days" gives "5 days";
    // a null label prints as "null".
    return new StringBuilder(String.valueOf(getStringValue())).append(" ").append(unitsLabel).toString();
  }

  /**
   * override to allow range checking
   */
  public boolean isValidValue(String stringValue){
    if(stringValue==null || stringValue.length() == 0){
      return super.isValidValue(stringValue); // falls back to the required-field check
    }
    // With min 1 and max 10, "0" and "11" fail while "1" and "10" pass; "abc" fails because the
    // NumberFormatException is caught, and a null bound also ends in the catch and gives false.
    try{
      int intValue = Integer.parseInt(stringValue);
      if(intValue < minValue.intValue()){
        return false;
      } else if(intValue > maxValue.intValue()){
        return false;
      } else {
        return true;
      }
    } catch (Exception e)
    {
      return false;
    }
  }
  
  public String getInalidValueMessageKey(){
    // Selects the range message, which the five arguments built below fill in.
    return "report.interactive.validation.error.range";
  }

  public Object[] getInalidValueMessageArgs(){
    // Keeps the base class's value and label at positions 0 and 1 and adds the minimum, maximum
    // and units at positions 2 to 4.
    Object [] args = new Object[5];
    args[0] = getStringValue();
    args[1] = this.getInputFieldLabel();
    args[2] = minValue;
    args[3] = maxValue;
    args[4] = unitsLabel;
    return args;
  }
  
  private IntegerParamTypeSpec integerParamTypeSpec = null;   
  private Integer maxValue;
  private Integer minValue;
  private String unitsLabel;

  public Integer getMaxValue()
  {
    return maxValue;
  }
  
  public Integer getMinValue()
  {
    return minValue;
  }
  
  public String getUnitsLabel()
  {
    return unitsLabel;
  }
  
  public void setMaxValue(Integer integer)
  {
    maxValue = integer;
  }
  
  public void setMinValue(Integer integer)
  {
    minValue = integer;
  }
  
  public void setUnitsLabel(String string)
  {
    unitsLabel = string;
  }
 
}
