package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.BooleanParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

/**
 * Boolean JSP input token.
 */
public class BooleanParam extends JspInputParam {
  public BooleanParam() {
    super();  
  }
	
  /**
   * The spec's type must be a BooleanParamTypeSpec, or the cast throws. The true and false strings
   * and the base type name are taken from it.
   */
  public BooleanParam(JspInputParamSpec jspInputParamSpec) {
    super(jspInputParamSpec);
    
    // Question: is this cast safe, or should we throw a
    // CastClassException on failure?
    booleanParamTypeSpec =
      (BooleanParamTypeSpec)jspInputParamSpec.getTypeSpec();
      
    falseString = booleanParamTypeSpec.getFalseString();
    trueString = booleanParamTypeSpec.getTrueString();
    setBaseTypeName(booleanParamTypeSpec.getBaseTypeName());
  }
  

	public BooleanParam(
    boolean expert,
		boolean hidden,
		String inputFieldLabel,
		String inputFieldTooltip,
		boolean interactive,
		String jspParamName,
		boolean required,
		String defaultStringValue,
		String trueString,
		String falseString) {
		super(
			expert,
			hidden,
			inputFieldLabel,
			inputFieldTooltip,
			interactive,
			jspParamName,
			required,
			defaultStringValue);

		// Assigned directly, so null or empty strings are kept as given. The setters would replace
		// them with "true" and "false".
		this.trueString = trueString;
		this.falseString = falseString;
	}

    /**
     * Utility method to return the value of the boolean value token.
     * @return  String  The string value of this token.
     */
  public String toString() {
    return getStringValue();
  }


  public boolean isValidValue(java.lang.String stringValue) {
    
	    // A non-empty value must be exactly "true", "false", trueString or falseString,
	    // case-sensitive. A null or empty value goes to the superclass check.
	    if(stringValue != null && stringValue.length() != 0){
	      if (!stringValue.equals("true") && !stringValue.equals("false")
	          && !stringValue.equals(trueString) && !stringValue.equals(falseString))
	        return false;
	       else
	         return true;
	    
	    }
		return super.isValidValue(stringValue);
  }


  public String getInalidValueMessageKey() {
    return "report.interactive.validation.error.boolean";
  }


  public Object[] getInalidValueMessageArgs() {
    // The message arguments are, in order: value, label, true string, false string.
    Object[] args = { getStringValue(), getInputFieldLabel(), trueString, falseString };
    return args;
  }
  

  public String getFalseString() {
    return falseString;
  }

  public String getTrueString() {
    return trueString;
  }

  /**
   * Sets the false string, defaulting to "false" when null or empty.
   */
  public void setFalseString(String string) {
    if (string==null || string.length()==0)
      falseString = "false";
    else
      falseString = string;
  }

  /**
   * Sets the true string, defaulting to "true" when null or empty.
   */
  public void setTrueString(String string) {
    if (string==null || string.length()==0)
      trueString = "true";
    else
      trueString = string;
  }
  
  private BooleanParamTypeSpec booleanParamTypeSpec = null;
  
  private String falseString;
  private String trueString;
  
  

}
