package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.TimePropertyEditor;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FormLabel;

/**
 * ParamTypeSpec for time-of-day parameters. Times are held as Date values on 1 Jan 1970, so only
 * hour, minute and second take part in comparisons.
 */
public class TimeParamTypeSpec extends JspInputParamTypeSpec {

    // *********************************************************************
    // ************** Construction And Initialization Methods **************
    // *********************************************************************

    public TimeParamTypeSpec() {
        super(getMessage("typename.time"));
        // This sets timeFormat, which every conversion and min/max setter uses. It must run before
        // any of them, or they fail with a NullPointerException.
        setJavaFormatString(getMessage("time.default.format"));
        setFormatStringLabel(getMessage("time.default.format.example"));
        setElementName("TimeTypeSpec");
    }

    /**
     * Null or unparsable strings are invalid. A null bound is not checked. Bounds are inclusive,
     * so a time equal to minValue or maxValue passes.
     */
    public boolean isValidStringValue(String stringValue) {
        if (stringValue == null) {
            return false;
        }
		try {
	        Date time = convertTimeString(stringValue);

	        if (minValue != null && time.before(minValue)) {
                return false;
            }
            if (maxValue != null && time.after(maxValue)) {
				return false;
            }
        } catch (ParseException e) {
            return false;
		}   
		return true;
    }

    /**
     * Parses with the current format and keeps only the time of day, in the default time zone. For
     * example, "14:30:15" becomes 14:30:15 on 1 Jan 1970.
     */
    Date convertTimeString(String timeString) throws ParseException {
        Date date = timeFormat.parse(timeString);
        // Convert to Date value with 1/1/70 date.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Clearing drops the parsed date and the milliseconds, so two strings with the same time
        // always compare equal.
        cal.clear();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        return cal.getTime();
    }

    /**
     * Returns the minimum time for the time entry widget as a Date value
     * with a date of 1/1/70.
     */
    public Date getMinValue() {
        return minValue;
    }

    public void setMinValue(Date minValue) {
        this.minValue = minValue;
        // The attribute holds the formatted text in the current format. Changing the format later
        // does not rewrite it.
        setAttribute("minValue", ((minValue == null) ? null : timeFormat.format(minValue)));  // Easy sync.from Java data structures
    }

    /**
     * Returns the minimum time for the time entry widget as a string value
     * in the given format.
     */
    public String getMinValueString() {
        return (minValue == null) ? null : timeFormat.format(minValue);
    }
    
    public void setMinValueString(String minValueString) {
		// A null or blank string clears the bound. A malformed one throws the unchecked
		// WrapperRuntimeException and leaves the old bound in place.
		if (minValueString != null && minValueString.trim().length() != 0) {
			try {
				setMinValue(convertTimeString(minValueString));
			} catch (ParseException e) {
				throw new WrapperRuntimeException(e);
			}
		} else {
			setMinValue(null);
		}
    }

    /**
     * Returns the value of the maximum time for the time entry widget as a
     * Date value with date of 1/1/70.
     */
    public Date getMaxValue() {
        return maxValue;
    }
    
    public void setMaxValue(Date maxValue) {
        this.maxValue = maxValue;
        setAttribute("maxValue", ((maxValue == null) ? null : timeFormat.format(maxValue)));  // Easy sync.from Java data structures
    }

    /**
     * Returns the maximum time for the time entry widget as a string value
     * in the given format.
     */
    public String getMaxValueString() {
        return (maxValue == null) ? null : timeFormat.format(maxValue);
    }
	
    public void setMaxValueString(String maxValueString) {
		if (maxValueString != null && maxValueString.trim().length() != 0) {
			try {
				setMaxValue(convertTimeString(maxValueString));
			} catch (ParseException e) {
				throw new WrapperRuntimeException(e);
			}
		} else {
			setMaxValue(null);
		}
    }

    /**
     * Returns the SimpleDateFormat pattern used to convert time values
     * to and from parameter values for this time parameter.
     *
     * @return the SimpleDateFormat pattern used to convert time
     *         values to and from parameter values for this time parameter.
     */
    public String getJavaFormatString() {
        return javaFormatString;
    }

    public void setJavaFormatString(String javaFormatString) {
    	// The format is built before any field is assigned. An invalid pattern then throws
    	// IllegalArgumentException and leaves both the old pattern and the old format intact.
    	SimpleDateFormat timeFormat = new SimpleDateFormat(javaFormatString);
        this.javaFormatString = javaFormatString;
        this.timeFormat = timeFormat;
        setAttribute("javaFormat", javaFormatString);  // Easy sync.from UI controls
    }

    /**
     * Returns the format string (actually, label) used for this time parameter.
     *
     * @return the format string (actually, label) used for this time parameter.
     */
    public String getFormatStringLabel() {
        return formatStringLabel;
    }

    public void setFormatStringLabel(String formatStringLabel) {
        this.formatStringLabel = formatStringLabel;
        setAttribute("formatLabel", formatStringLabel);  // Easy sync.from UI controls
    }

    /**
     * Converts the given Object to a String representation in the format given
     * in the "javaFormat" attribute, or null if the input is null.  This is
     * specialized to recognize Date values and use the format string.
     *
     * @param paramValue the parameter value to be converted.
     *
     * @return a String representation of the given parameter value.
     */
    public String convertToString(Object paramValue) {
        // Null maps to null, and Dates use the time format. Any other type falls back to the
        // superclass conversion.
        if (paramValue == null) {
            return null;
        } else if (paramValue instanceof Date) {
            return timeFormat.format((Date) paramValue);
        } else {
            return super.convertToString(paramValue);
        }
    }

    /**
     * Converts the given String to a Date value, or null if the input is null,
     * the empty string, or not in the format defined by the "javaFormat"
     * attribute of this spec.
     *
     * @param stringValue a String representation of a parameter value.
     *
     * @return a Date value where the time of day is set as indicated by the
     *         input string, and the date is 1/1/1970, or null.
     */
    public Object convertFromString(String stringValue) {
        // Empty and unparsable input both give null. A parse failure is only printed to standard
        // output, never thrown.
        if (stringValue == null || stringValue.equals("")) {
            return null;
        }
        try {
        	return convertTimeString(stringValue);
        } catch (ParseException e) {
            System.out.println(getMessage("time.parse.error", stringValue));
            return null;
        }
    }

    public Component[] generateUIComponents(JspInputParamSpec paramSpec, Applet applet, URL webappContextURL,
                final ModelEditMediator mediator) {

        JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(), SwingConstants.RIGHT, paramSpec.isRequired());

        TimePropertyEditor propEd = new TimePropertyEditor(false);
        Component editorComp = propEd.getCustomEditor();
        if (editorComp instanceof JComponent)
            ((JComponent) editorComp).setToolTipText(paramSpec.getInputFieldTooltip());

        // Binds the editor to the model aspect named after the JSP parameter, editable at all
        // times.
        PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
                ModelAspectId.forName(paramSpec.getJspParamName()),
                EditRule.ALWAYS, propEd, mediator);
        
        return new Component[] { fieldLabel, editorComp };
    }
    
    // *********************************************************************
    // ****************************** Accessors ****************************
    // *********************************************************************

    private Date minValue;
    private Date maxValue;
    private String javaFormatString;
    private String formatStringLabel;
    private SimpleDateFormat timeFormat;
}
