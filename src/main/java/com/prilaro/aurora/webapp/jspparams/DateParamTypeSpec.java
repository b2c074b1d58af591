package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.DatePropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * Date parameter parsed and formatted with a SimpleDateFormat built from javaFormatString, with
 * optional inclusive minimum and maximum years.
 */
public class DateParamTypeSpec extends JspInputParamTypeSpec {

  public DateParamTypeSpec() {
    super(getMessage("typename.date"));
    // Default bounds are 1990 to 2020. The format must be set here, because dateFormat is
    // otherwise null and parsing or formatting would fail.
    setMinYear(new Integer(1990));
    setMaxYear(new Integer(2020));
    setJavaFormatString(getMessage("date.default.format"));
    setFormatStringLabel(getMessage("date.default.format.example"));
    setElementName("DateTypeSpec");
  }

  /** Returns true if aStringValue is a valid date. */
  public boolean isValidStringValue(String aStringValue) {
 
    if (aStringValue == null)
      return false;
    try {
      // SimpleDateFormat is lenient by default and parses only a leading match. With MM/dd/yyyy,
      // "13/01/2000" rolls to January 2001 instead of failing, so only the year checks below limit
      // it.
      Date date = dateFormat.parse(aStringValue);
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(date);
      // Year 1000 or earlier is rejected even when no bounds are set. For example, "01/01/99" with
      // yyyy parses as year 99 and fails here.
      if (!isValidDate(date))
        return false;
      // Both bounds are inclusive: with 1990 to 2020, years 1990 and 2020 pass.
      if (minYear != null && cal.get(Calendar.YEAR) < minYear.intValue())
        return false;
      if (maxYear != null && cal.get(Calendar.YEAR) > maxYear.intValue())
        return false;
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  boolean isValidDate(Date date) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    if (calendar.get(GregorianCalendar.YEAR) > 1000) {
      return true;
    }
    return false;
  }

  /**
   * Gets the minimum year allowed in form field.
   * 
   * @return The minimum year
   */
  public Integer getMinYear() {
    return minYear;
  }

  /**
   * Sets the minimum year allowed in form field.
   * 
   * @param minYear The minimum year
   */
  public void setMinYear(Integer minYear) {
    // A year must fall within 1800 to 2200, inclusive. Null clears the bound. Nothing checks that
    // minYear is at most maxYear.
    if (minYear!=null && (minYear < 1800 || minYear > 2200)) {
      throw new IllegalArgumentException(getMessage("date.year.out.of.range"));
    }
    this.minYear = minYear;
    setAttribute("minYear", minYear==null? null : minYear.toString());
  }
  
  /**
   * Getter for Bean usage
   */
  public String getMinYearString() {
    return minYear==null? null : minYear.toString();
  }
  
  /**
   * Setter for Bean usage
   */
  public void setMinYearString(String minYearString) {
    // Empty text clears the bound. Non-numeric text throws NumberFormatException before setMinYear
    // runs.
    Integer year = (minYearString==null || minYearString.equals("")? null : new Integer(minYearString));
    setMinYear(year); //this call checks if the year is valid
  }


  /**
   * Gets the maximum year allowed in form field.
   * 
   * @return The maximum year
   */
  public Integer getMaxYear() {
    return maxYear;
  }

  /**
   * Sets the maximum year allowed in form field.
   * 
   * @param maxYear The maximum year
   */
  public void setMaxYear(Integer maxYear) {
    if (maxYear!=null && (maxYear < 1800 || maxYear > 2200)) {
      throw new IllegalArgumentException(getMessage("date.year.out.of.range"));
    }
    this.maxYear = maxYear;
    setAttribute("maxYear", maxYear==null? null : maxYear.toString());
  }
  
  /**
   * Getter for Bean usage
   */
  public String getMaxYearString() {
    return maxYear==null? null : maxYear.toString();
  }
  
  /**
   * Setter for Bean usage
   */
  public void setMaxYearString(String maxYearString) {
    // Empty text clears the bound. Non-numeric text throws NumberFormatException before setMaxYear
    // runs.
    Integer year = (maxYearString==null || maxYearString.equals("")? null : new Integer(maxYearString));
    setMaxYear(year); //this call checks if the year is valid
  }


  /**
   * Returns the Java date format string for parsing, overrides date.default.format
   * 
   * @return The formatString
   */
  public String getJavaFormatString() {
    return javaFormatString;
  }

  /**
   * Sets the Java date format string for parsing, overrides date.default.format example: MM/dd/yyyy
   * 
   * @param javaDateFormatString The format string
   */
  public void setJavaFormatString(String javaDateFormatString) {
    if (javaDateFormatString == null || javaDateFormatString.equals("")) {
      throw new IllegalArgumentException(getMessage("date.missing.format"));
    }
    // The formatter is built before any field changes. An invalid pattern throws
    // IllegalArgumentException and leaves the previous format and attribute in place.
    SimpleDateFormat dateFormat = new SimpleDateFormat(javaDateFormatString);
    this.javaFormatString = javaDateFormatString;
    this.dateFormat = dateFormat;
    setAttribute("javaFormat", javaDateFormatString);
  }

  /**
   * Returns the format string label, overrides date.default.format.example
   * 
   * @return The format label
   */
  public String getFormatStringLabel() {
    return formatStringLabel;
  }

  /**
   * Sets the format string label, overrides date.default.format.example example: ("Ex: 01/01/2000")
   * 
   * @param formatLabel The format label
   */
  public void setFormatStringLabel(String formatLabel) {
    // An empty label is stored as null, so the attribute gets null rather than "".
    if("".equals(formatLabel))
      formatLabel = null;
    this.formatStringLabel = formatLabel;
    setAttribute("formatLabel", formatStringLabel);
  }

  /**
   * Converts the parameter value to the string stored in the JspSpec
   */
  public String convertToString(Object paramValue) {
    // Dates use the current pattern, so changing javaFormatString changes how stored values are
    // written.
    if (paramValue == null)
      return null;
    else if (paramValue instanceof Date)
      return dateFormat.format((Date) paramValue);
    else
      return super.convertToString(paramValue);
  }

  /**
   * Converts the stored string to a parameter value.
   */
  public Object convertFromString(String stringValue) {
    if (stringValue == null || stringValue.equals(""))
      return null;
    try {
      // An unparseable stored value is logged and read back as null, the same as no value.
      return dateFormat.parse(stringValue);
    } catch (Exception ex) {
      System.out.println(getMessage("date.parse.error", stringValue));
      return null;
    }
  }

  private Integer minYear;
  private Integer maxYear;
  private String javaFormatString;
  private String formatStringLabel;
  private SimpleDateFormat dateFormat;
  
  public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
	      ModelEditMediator modelEditMediator) {
    JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
        4, paramSpec.isRequired());
    // When a bound has been cleared, the editor falls back to 2000 or 2020, not the constructor
    // defaults.
    int min = (minYear != null) ? minYear.intValue() : 2000; 
    int max = (maxYear != null) ? maxYear.intValue() : 2020;
    
    DatePropertyEditor propEd = new DatePropertyEditor(min, max);
	// The editor gets the pattern string, not this class's SimpleDateFormat instance.
	propEd.setDateFormat(javaFormatString);
	Component editorComp = propEd.getCustomEditor();
	if (editorComp instanceof JComponent) {
	  ((JComponent)editorComp).setToolTipText(paramSpec.getInputFieldTooltip());
	}
	PropertyEditorViewAspectAdapter.makeViewAspectAdapter(ModelAspectId
	  .forName(paramSpec.getJspParamName()),
		EditRule.ALWAYS, propEd, 
		modelEditMediator);
	return new Component[] {fieldLabel, editorComp};
  }
}
