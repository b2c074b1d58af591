package com.prilaro.aurora.webapp.jspparams;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.PropertyEditorViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.NumberPropertyEditor;
import modelobjects.util.swing.FormLabel;

/**
 * Type specification for Integer JSP input parameter values.
 *
 */
public class IntegerParamTypeSpec extends JspInputParamTypeSpec
{
	private Integer minValue;
	private Integer maxValue;
	private String unitsLabel;

	/**
	 * Constructor.
	 */
	public IntegerParamTypeSpec()
	{
		// The base type name is a localized message, so the fixed element name set next keeps the
		// XML tag the same in every locale.
		super(getMessage("typename.integer"));

		setElementName("IntegerTypeSpec");
	}

	/**
	 * Null, text that Integer.parseInt rejects (including "" and values outside the int range) and
	 * values outside the bounds all give false. Both bounds are inclusive: with min 1 and max 10,
	 * "1" and "10" pass, while "0", "11" and "abc" fail.
	 */
	public boolean isValidStringValue(String stringValue)
	{
		if (stringValue == null)
		{
			return false;
		}

		try
		{
			int value = Integer.parseInt(stringValue);
			if ((minValue != null) && (value < minValue.intValue()))
			{
				return false;
			}
			else if ((maxValue != null) && (value > maxValue.intValue()))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Gets the minValue attribute value.
	 * @return the minValue attribute value.
	 */
	public Integer getMinValue()
	{
		return minValue;
	}

	/**
	 * Sets the minValue attribute value.
	 * @param minValue
	 * 		new minValue attribute value.
	 */
	public void setMinValue(Integer minValue)
	{
		// The field and the XML attribute are kept in step. A null bound means no lower limit and
		// leaves a null attribute.
		this.minValue = minValue;
		this.setAttribute("minValue", ((minValue == null) ? null : minValue.toString()));
	}

	public String getMinValueString()
	{
		return ((minValue == null) ? null : minValue.toString());
	}

	public void setMinValueString(String minValueString)
	{
		// An empty string clears the bound like null does. Non-numeric text throws
		// NumberFormatException from the Integer constructor.
		this.setMinValue(((minValueString == null || minValueString.equals(""))? null :
				new Integer(minValueString)));
	}

	/**
	 * Gets the maxValue attribute value.
	 * @return the maxValue attribute value.
	 */
	public Integer getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Sets the maxValue attribute value.
	 * @param maxValue
	 * 		new maxValue attribute value.
	 */
	public void setMaxValue(Integer maxValue)
	{
		this.maxValue = maxValue;
		this.setAttribute("maxValue", ((maxValue == null) ? null : maxValue.toString()));
	}

	public String getMaxValueString()
	{
		return ((maxValue == null) ? null : maxValue.toString());
	}

	public void setMaxValueString(String maxValueString)
	{
		// Same rules as setMinValueString: "" or null removes the upper bound, and non-numeric
		// text throws.
		this.setMaxValue(
			(maxValueString == null || maxValueString.equals("")) ? null :
			 new Integer(maxValueString));
	}

	public String getUnitsLabel()
	{
		return unitsLabel;
	}

	public void setUnitsLabel(String unitsLabel)
	{
		this.unitsLabel = unitsLabel;
		this.setAttribute("unitsLabel", unitsLabel);
	}

	/**
	 * This method converts a Java parameter value to its equivalent String
	 * parameter value. The default implementation uses <code>toString()</code>
	 * and should be overridden if your parameters are more complex Java types.
	 * @param paramValue
	 */
	public String convertToString(Object paramValue)
	{
		return super.convertToString(paramValue);
	}

	/**
	 * This method converts a String parameter value to its equivalent Java
	 * parameter value. The default implementation simply returns the String
	 * value and should be overridden if your parameters are more complex Java
	 * types.
	 * @param stringValue
	 */
	public Object convertFromString(String stringValue)
	{
		// "" maps to null, meaning no value. Unlike isValidStringValue, unparsable text throws
		// NumberFormatException instead of returning false.
		if ((stringValue == null) || stringValue.equals(""))
		{
			return null;
		}
		else
		{
			return new Integer(stringValue);
		}
	}

	/**
	 * This method generates the UI components that can be used to get the value
	 * of this type of input parameter.
	 * @param paramSpec
	 * 			the parameter specification for the parameter whose value is
	 * 			being collected.
	 * @param applet
	 * 			the task applet that represents the user interface for tasks.
	 * @param webappContextURL
	 * 			the base (context) URL for the J2EE webapp.
	 * @param modelEditMediator
	 * 	 		the modelEditMediator used by the applet UI dialog for the task.
	 */
	public Component[] generateUIComponents(JspInputParamSpec paramSpec,
			Applet applet, URL webappContextURL, ModelEditMediator modelEditMediator)
	{
		JLabel fieldLabel = new FormLabel(paramSpec.getInputFieldLabel(),
				SwingConstants.RIGHT, paramSpec.isRequired());
		// The editor gets the same bounds that isValidStringValue checks, so the UI and the string
		// validation agree on the allowed range.
		NumberPropertyEditor propEd = new NumberPropertyEditor(paramSpec.getInputFieldLabel(),
				Integer.class, minValue, maxValue);

		// The editor is bound to the model aspect named by the JSP parameter name, so that name
		// must match the key the mediator uses for this parameter.
		PropertyEditorViewAspectAdapter.makeViewAspectAdapter(
				ModelAspectId.forName(paramSpec.getJspParamName()),
				EditRule.ALWAYS, propEd, modelEditMediator);

		Component editorComp = propEd.getCustomEditor();
		// The tooltip is applied only when the editor is a JComponent; other AWT components have
		// no tooltip support.
		if (editorComp instanceof JComponent)
		{
			((JComponent) editorComp).setToolTipText(
					paramSpec.getInputFieldTooltip());
		}

		// The result has two components, or three when a units label is set, with the label placed
		// after the editor.
		if (unitsLabel != null)
		{
			JLabel unitsJLabel = new JLabel(unitsLabel);
			return new Component[] {fieldLabel, editorComp, unitsJLabel};
		}
		else
		{
			return new Component[] {fieldLabel, editorComp};
		}
	}
}
