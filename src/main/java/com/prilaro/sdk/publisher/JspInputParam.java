package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.sdk.common.AbstractObject;

/**
 * This class represents fields displayed in a command center window.
 */
public class JspInputParam extends AbstractObject
{
  private String EXPERT= "expert";
  private String HIDDEN = "hidden";
  private String INPUT_FIELD_LABEL = "inputFieldLabel";
  private String INPUT_FIELD_TOOL_TIP = "inputFieldTooltip";
  private String INTERACTIVE = "interactive";
  private String JSP_PARAM_NAME = "jspParamName";
  private String REQUIRED = "required";
  private String DEFAULT_STRING_VALUE= "defaultStringValue";
  /**
   * Base type names a parameter can report through getBaseTypeName.
   */
  public final static String SIMPLE_STRING = "Simple String";
  public final static String ENUMERATED_STRING = "Enumerated String";
  public final static String BOOLEAN = "Boolean";
  public final static String DATE = "Date";
  public final static String DECIMAL = "Decimal";
  public final static String INTEGER = "Integer";
  public final static String MULTIPLE_FILES = "Multiple Files";
  public final static String SINGLE_FILE = "Single File";
  public final static String TIME = "Time";
  public final static String FOLDER = "Folder";
  // name of the jsp template parameter
  private String jspParamName;
  // annotation displayed next to command center input fields
  private String inputFieldLabel;
  //  annotation displayed as tool tip text on command center input fields
  private String inputFieldTooltip;
  // default value (string representation) 
  private String defaultStringValue;
  /**
   * The string representation displyed in the command center window.
   */
  private String stringValue;
 
  // true if field is required
  private boolean required;
  // if false the field is hidden from the command center window
  private boolean interactive;
  // true if the field is hidden
  private boolean hidden;
  // true if the field is expert
  private boolean expert;
  private JspInputParamSpec jspInputParamSpec;
  private String baseTypeName;
  
  public JspInputParam(){}
  
  /**
   * The chained constructor sees a null spec field, so baseTypeName is null at first. The spec
   * must be stored before setBaseType runs, or the name stays null.
   */
  JspInputParam(JspInputParamSpec jspInputParamSpec){
    this(
    jspInputParamSpec.isExpert(),
    jspInputParamSpec.isHidden(),
    jspInputParamSpec.getInputFieldLabel(),
    jspInputParamSpec.getInputFieldTooltip(),
    jspInputParamSpec.isInteractive(),
    jspInputParamSpec.getJspParamName(),
    jspInputParamSpec.isRequired(),
    jspInputParamSpec.getDefaultStringValue()
    );
    this.jspInputParamSpec = jspInputParamSpec;
    setBaseType(this.jspInputParamSpec);
  }

  /**
   * The current value starts as the default, and a null default becomes "". When called directly,
   * no spec is stored, so baseTypeName ends up null.
   */
  public JspInputParam(
                boolean expert,
                boolean hidden,
                String inputFieldLabel, 
                String inputFieldTooltip,
                boolean interactive,
                String jspParamName,
                boolean required,
                String defaultStringValue
                )
  {
    this.expert                = expert;
    this.hidden                = hidden;
    this.inputFieldLabel       = inputFieldLabel;
    this.inputFieldTooltip     = inputFieldTooltip;
    this.interactive           = interactive;
    this.jspParamName          = jspParamName; 
    this.required              = required;
    this.setDefaultStringValue(defaultStringValue);
    this.setStringValue(defaultStringValue);
    setBaseType(jspInputParamSpec);
  }
  
  /**
   * Tests the field but reads the argument. Both are the same object at the one call where the
   * field is set.
   */
  private void setBaseType(JspInputParamSpec jspInputParamSpec){
    if(this.jspInputParamSpec != null){
      baseTypeName = jspInputParamSpec.getBaseTypeName();
    } else {
      baseTypeName = null;
    }
  }
  /**
   * Returns the default implementation which is to check if the field is
   * required. Parameter judged to be invalid indicator a problem with the
   * values displayed on the comman center window and causes the window to be 
   * redisplayed with an error message.
   * @param stringValue
   * @return true if the parameter is valid otherwise false
   */
  public boolean isValidValue(String stringValue){
    // An optional field accepts anything, null included. A required one rejects only null and "".
    if(this.isRequired()){
      if(stringValue == null || stringValue.length() == 0){
        return false;
      }
    }
    return true;
  }
  /**
   * Gets the key into the resource file message bundle.
   * @return key for error message.
   * {report.interactive.validation.error.general} is the default.
   */
  public String getInalidValueMessageKey(){
    return "report.interactive.validation.error.general";
  }
 
  /**
   * Subclasses may return more arguments but keep value at 0 and label at 1.
   */
  public Object [] getInalidValueMessageArgs(){
    Object[] args = new Object[2];
    args[0] = stringValue;
    args[1] = this.getInputFieldLabel();
    return args;
  }
  
  /**
   * Returns the string to be sent as form data to the server.
   * @return return the string value
   */
  public String toString(){
    // Subclasses override this, and EnumStringParam returns its allowed values instead.
    return stringValue;
  }


  public String getDefaultStringValue(){
    return defaultStringValue;
  }
  
  public boolean isExpert(){
    return this.expert;
  }
  
  /**
   * Returns  true if the field is to be hidden.
   * Note if both isInteractive() and isHidden() are true  
   * then the field is hidden in the command center window can only be changed by
   * editing the Report Definition Form.  This should only be done if 
   * an administrator familiar with Report Definition Form.
   * @return isHidden
   */
  public boolean isHidden()
  {
    return hidden;
  }
  
  public String getInputFieldLabel(){
    return inputFieldLabel;
  }
  
  public String getInputFieldTooltip(){
    return inputFieldTooltip;
  }
  
  /**
   * Returns  true if the field is to be interactive.
   * Note if both isInteractive() and isHidden() are true  
   * then the field is hidden in the command center window can only be changed by
   * editing the Report Definition Form.  This should only be done if 
   * an administrator familiar with Report Definition Form.
   * @return isInteractive.
   */
  public boolean isInteractive()
  {
    return interactive;
  }
  
  public String getJspParamName(){
    return jspParamName;
  }
  /**
   * Returns  true if the field is required.
   * @return isRequired.
   */
  public boolean isRequired()
  {
    return required;
  }
  
  /**
   * Null becomes "", so once set through here the default is never null.
   */
  public void setDefaultStringValue(String string)
  {
    if(string == null)
    {
      this.defaultStringValue = "";
    } else {
      this.defaultStringValue = string;
    }
  }
  
  /**
   * Allows marking of parameter as an advanced (not simple) parameter.
   * @param b
   */
  public void setExpert(boolean b)
  {
    this.expert = b;
  }
  
  public void setHidden(boolean b)
  {
    hidden = b;
  }
  
  public void setInputFieldLabel(String string)
  {
    inputFieldLabel = string;
  }
  
  public void setInputFieldTooltip(String string)
  {
    inputFieldTooltip = string;
  }
  
  public void setInteractive(boolean b)
  {
    interactive = b;
  }
  
  public void setJspParamName(String string)
  {
    jspParamName = string;
  }
  
  public void setRequired(boolean b)
  {
    required = b;
  }

  public JspInputParamSpec getJspInputParamSpec(){
    return this.jspInputParamSpec;
  }

  public void setJspInputParamSpec(JspInputParamSpec spec){
    jspInputParamSpec = spec;
  }
  /**
   * Returns the finest granularity the 
   * field's type is implemented in the 
   * JspInputParam class hierarchy
   * @return the base base type
   */
  public String getBaseTypeName(){
    return baseTypeName;
  }
  
  /**
   * Subclass constructors call this after super to replace the name setBaseType chose.
   */
  protected void setBaseTypeName(String string){
    baseTypeName = string;
  }
  
  /**
   * Gets the string value of the field as displayed on the command center window or
   * used by the report.
   * @return Returns the string value.
   */
  public String getStringValue()
  {
    return stringValue;
  }
  
  /**
   * @param string sets the string presented on the command enter window to the user.
   */
  public void setStringValue(String string)
  {
    // Null becomes "", so once set through here the value is never null.
    if(string == null)
    {
      this.stringValue = "";
    } else {
      this.stringValue = string;
    }
  }
}
