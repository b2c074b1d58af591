package com.prilaro.sdk.publisher;

import com.prilaro.aurora.webapp.jspparams.DateParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date JSP input token.
 */
public class DateParam extends JspInputParam {
  
  /**
   * Constructor for DateParam.
   */
  public DateParam() {
    super();
  }
  
  /**
   * The spec's type must be a DateParamTypeSpec for the cast to succeed. The date pattern, year
   * bounds and base type name come from it.
   */
  public DateParam(JspInputParamSpec jspInputParamSpec) {
    super(jspInputParamSpec);
    
    // Question: is this cast safe, or should we throw a
    // CastClassException on failure?
    dateParamTypeSpec =
      (DateParamTypeSpec)jspInputParamSpec.getTypeSpec();
      
    maxYear = dateParamTypeSpec.getMaxYear();
    minYear = dateParamTypeSpec.getMinYear();
    dateFormat = dateParamTypeSpec.getJavaFormatString();
    setBaseTypeName(dateParamTypeSpec.getBaseTypeName());
  }
  
  /**
   * Create a date token.
   *
   * @param   expert          whether the token is an expert setting
   * @param   hidden          whether the token is hidden
   * @param   inputFieldLabel the name/label of the input field
   * @param   inputFieldTooltip the tooltip to be associated with the
   *                input field.
   * @param   interactive whether this token is interactive
   * @param   jspParamName the name of the JspParam
   * @param   required whether the JSP input parameter is required
   * @param   defaultStringValue the default value of the input param
   * @param   minYear the minimum year value of the date.
   * @param   maxYear the maximum year value of the date.
   */
  public DateParam(
      boolean expert,
      boolean hidden,
      String inputFieldLabel,
      String inputFieldTooltip,
      boolean interactive,
      String jspParamName,
      boolean required,
      String defaultStringValue,
      Integer minYear,
      Integer maxYear) {

    super(
      expert,
      hidden,
      inputFieldLabel,
      inputFieldTooltip,
      interactive,
      jspParamName,
      required,
      defaultStringValue);
      
    // dateFormat is left unset here. isValidValue then fails inside its try, so set the pattern
    // with setDateFormat before validating non-empty input.
    this.minYear = minYear;
    this.maxYear = maxYear;
    
  }
  
  /**
   * Utility method to return the value of this date token.
   * @return the String containing the contents of this date token.
   */
  public String toString() {
    return getStringValue();
  }


  public boolean isValidValue(java.lang.String stringValue) {
      
      if(stringValue != null && !stringValue.equals("")){
          try{
              SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
              simpleDateFormat.setLenient(false);
	          
              // SimpleDateFormat is lenient by default, so it is made strict here and out-of-range
              // fields are rejected. With pattern yyyy-MM-dd, "2023-13-01" fails to parse and
              // counts as invalid.
              Date date = simpleDateFormat.parse(stringValue);
              GregorianCalendar cal = new GregorianCalendar();
              cal.setTime(date);
	          
              // Both bounds are inclusive and each is optional. With minYear 2000 and maxYear
              // 2010, any date from 2000 through 2010 passes.
              if(minYear!=null && cal.get(GregorianCalendar.YEAR)<minYear.intValue())
                  return false;
	          
              if(maxYear!=null && cal.get(GregorianCalendar.YEAR)>maxYear.intValue())
                  return false;
	            
          } catch (Exception e) {
              // Any failure while building the formatter or parsing counts as an invalid value
              // instead of propagating.
              return false;
          }
	    return true;
      }
      // A null or empty value falls back to the superclass check.
      return super.isValidValue(stringValue);
  }
	
  public String getInalidValueMessageKey() {
    return "report.interactive.validation.error.range";
  }
	
	
  public Object[] getInalidValueMessageArgs() {
    // Year bounds are optional, so missing ones are shown as empty.
    Object[] args = { getStringValue(), getInputFieldLabel(),
        minYear == null ? "" : minYear.toString(),
        maxYear == null ? "" : maxYear.toString(), "" };
    // The fifth slot is empty because DecimalParam uses the same range message key and puts its
    // units label there.
    return args;
  }
  

  public Integer getMaxYear() {
    return maxYear;
  }

  public Integer getMinYear() {
    return minYear;
  }

  public void setMaxYear(Integer integer) {
    maxYear = integer;
  }

  public void setMinYear(Integer integer) {
    minYear = integer;
  }
  
  public String getDateFormat() {
    return dateFormat;
  }
  
  public void setDateFormat(String string) {
    dateFormat = string;
  }
  
  
  private DateParamTypeSpec dateParamTypeSpec = null;

	private Integer minYear;
	private Integer maxYear;
  private String dateFormat;
  
}
