/*
 * Input parameter whose value must be one of a fixed list of strings. The allowed values and their
 * separator come either from a spec's EnumStringParamTypeSpec or directly from the caller, and are
 * used both for validation and for the joined text that toString returns.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.EnumStringParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

public class EnumStringParam extends JspInputParam
{
  public EnumStringParam(){
    enumStringParamTypeSpec = null;
  }

  public EnumStringParam(JspInputParamSpec jspInputParamSpec){
    super(jspInputParamSpec);
    // The spec's type spec must be an EnumStringParamTypeSpec, otherwise this cast throws
    // ClassCastException.
    enumStringParamTypeSpec  = (EnumStringParamTypeSpec)jspInputParamSpec.getTypeSpec();
    enumValues               = enumStringParamTypeSpec.getEnumValues();
    separator                = enumStringParamTypeSpec.getSeparator();
    // Replaces the base type name that the superclass constructor derived from the spec.
    this.setBaseTypeName(enumStringParamTypeSpec.getBaseTypeName());   
  }

  public EnumStringParam(
                boolean expert,
                boolean hidden,
                String inputFieldLabel, 
                String inputFieldTooltip,
                boolean interactive,
                String jspParamName,
                boolean required,
                String defaultStringValue,
                String[] enumValues
                )
  {
     super(expert, hidden, inputFieldLabel, inputFieldTooltip, interactive, jspParamName, required, defaultStringValue);
     // On this path the separator keeps its default ";".
     this.enumValues = enumValues;
  }
 
  public String toString(){
    StringBuffer buf = new StringBuffer();
    // Puts the separator only between values, for example {"a","b","c"} with ";" gives "a;b;c"; an
    // empty array gives "".
    int n = enumValues.length;
    for(int i = 0; i < n; i++){
      if(i > 0){
        buf.append(separator);
      }
      buf.append(enumValues[i]);
    }
    return buf.toString();
  }
  
  public boolean isValidValue(String stringValue){
    // Accepts only an exact, case-sensitive match, so unlike the base check an empty string passes
    // only if "" is itself one of the values.
    for(int i = 0; i < enumValues.length; i++){
      if(stringValue.equals(enumValues[i])){
        return true;
      }
    }
    return false;
  }

  private String separator= ";";
  private String[] enumValues;
  private EnumStringParamTypeSpec enumStringParamTypeSpec = null;   
  
  public String[] getEnumValues()
  {
    return enumValues;
  }
  
  public String getSeparator()
  {
    return separator;
  }
  
  public void setEnumValues(String[] strings)
  {
    enumValues = strings;
  }
  
  public void setSeparator(String string)
  {
    separator = string;
  }
 
}
