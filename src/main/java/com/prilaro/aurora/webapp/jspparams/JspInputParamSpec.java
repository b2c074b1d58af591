package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.common.I18n;

import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * Describes one JSP input parameter as an XML element, with the type spec written as its only
 * child.
 */
public class JspInputParamSpec extends XmlWritable
{
	private String jspParamName;
	private String inputFieldLabel;
	private String inputFieldTooltip;
	private String defaultStringValue;
	private boolean required;
	private boolean interactive;
	private boolean hidden;
	private boolean expert;

	private JspInputParamTypeSpec typeSpec;

	/**
	 * Constructor.
	 */
	public JspInputParamSpec()
	{
		// New specs default to the simple string type, so a type spec is present before
		// setDefaultStringValue validates against it.
		this(new SimpleStringParamTypeSpec());
	}

	/**
	 * Constructor.
	 */
	public JspInputParamSpec(JspInputParamTypeSpec typeSpec)
	{
		super("JspInputParamSpec");
		this.setTypeSpec(typeSpec);
	}

	/**
	 * Gets the jspParamName attribute value.
	 * @return the jspParamName attribute value.
	 */
	public String getJspParamName()
	{
		return jspParamName;
	}

	/**
	 * Sets the jspParamName attribute value.
	 * @param jspParamName
	 *      new jspParamName attribute value.
	 */
	public void setJspParamName(String jspParamName)
	{
		// The name is required: null or "" throws with a localized message, and the current name
		// is left unchanged.
		if ((jspParamName == null) || (jspParamName.length() == 0))
		{
			throw new IllegalArgumentException(getMessage("missing.jspParamName"));
		}

		this.jspParamName = jspParamName;
		this.setAttribute("name", jspParamName);
	}

	/**
	 * Gets the inputFieldLabel attribute value.
	 * @return the inputFieldLabel attribute value.
	 */
	public String getInputFieldLabel()
	{
		return inputFieldLabel;
	}

	/**
	 * Sets the inputFieldLabel attribute value.
	 * @param inputFieldLabel
	 *      new inputFieldLabel attribute value.
	 */
	public void setInputFieldLabel(String inputFieldLabel)
	{
		// The label is required by the same rule as the parameter name.
		if ((inputFieldLabel == null) || (inputFieldLabel.length() == 0))
		{
			throw new IllegalArgumentException(getMessage("missing.inputFieldLabel"));
		}

		this.inputFieldLabel = inputFieldLabel;
		this.setAttribute("label", inputFieldLabel);
	}

	/**
	 * Gets the inputFieldTooltip attribute value.
	 * @return the inputFieldTooltip attribute value.
	 */
	public String getInputFieldTooltip()
	{
		return inputFieldTooltip;
	}

	/**
	 * Sets the inputFieldTooltip attribute value.
	 * @param inputFieldTooltip
	 *      new inputFieldTooltip attribute value.
	 */
	public void setInputFieldTooltip(String inputFieldTooltip)
	{
		// The tooltip is optional, and null is stored as given.
		this.inputFieldTooltip = inputFieldTooltip;
		this.setAttribute("tooltip", inputFieldTooltip);
	}

	/**
	 * Gets the defaultStringValue attribute value.
	 * @return the defaultStringValue attribute value.
	 */
	public String getDefaultStringValue()
	{
		return defaultStringValue;
	}

	/**
	 * Sets the defaultStringValue attribute value.
	 * @param defaultStringValue
	 *      new defaultStringValue attribute value.
	 */
	public void setDefaultStringValue(String defaultStringValue)
	{
		// An empty default is treated as no default, so "" is never validated against the type.
		if ("".equals(defaultStringValue))
		{
			defaultStringValue = null;
		}

		// The default is checked by the current type spec. Set the type spec before the default,
		// because replacing the type spec later does not recheck a stored default.
		if ((defaultStringValue != null) &&
			!typeSpec.isValidStringValue(defaultStringValue))
		{
			throw new IllegalArgumentException(
				getMessage("illegal.default.value", defaultStringValue));
		}

		this.defaultStringValue = defaultStringValue;
		this.setAttribute("defaultValue", defaultStringValue);
	}

	/**
	 * Gets the required attribute value.
	 * @return the required attribute value.
	 */
	public boolean isRequired()
	{
		return required;
	}

	/**
	 * Sets the required attribute value.
	 * @param required
	 *      new required attribute value.
	 */
	public void setRequired(boolean required)
	{
		this.required = required;
		// Boolean flags are written as the attribute text "true" or "false".
		this.setAttribute("required", new Boolean(required).toString());
	}

	/**
	 * Gets the interactive attribute value.
	 * @return the interactive attribute value.
	 */
	public boolean isInteractive()
	{
		return interactive;
	}

	/**
	 * Sets the interactive attribute value.
	 * @param interactive
	 *      new interactive attribute value.
	 */
	public void setInteractive(boolean interactive)
	{
		this.interactive = interactive;
		this.setAttribute("interactive", new Boolean(interactive).toString());
	}

	/**
	 * Gets the hidden attribute value.
	 * @return the hidden attribute value.
	 */
	public boolean isHidden()
	{
		return hidden;
	}

	/**
	 * Sets the hidden attribute value.
	 * @param hidden
	 *      new hidden attribute value.
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
		this.setAttribute("hidden", new Boolean(hidden).toString());
	}

	/**
	 * Gets the expert attribute value.
	 * @return the expert attribute value.
	 */
	public boolean isExpert()
	{
		return expert;
	}

	/**
	 * Sets the expert attribute value.
	 * @param expert
	 *      new expert attribute value.
	 */
	public void setExpert(boolean expert)
	{
		this.expert = expert;
		this.setAttribute("expert", new Boolean(expert).toString());
	}

	/**
	 * Gets the typeSpec attribute value.
	 * @return the typeSpec attribute value.
	 */
	public JspInputParamTypeSpec getTypeSpec()
	{
		return typeSpec;
	}

	/**
	 * Sets the typeSpec attribute value.
	 * @param typeSpec
	 *      new typeSpec attribute value.
	 */
	public void setTypeSpec(JspInputParamTypeSpec typeSpec)
	{
		this.typeSpec = typeSpec;
	}

	public String getBaseTypeName()
	{
		return ((typeSpec == null) ? null : typeSpec.getBaseTypeName());
	}

	/**
	 * Returns a new list on each call. The type spec is the only child element.
	 */
	public List getChildren()
	{
		ArrayList children = new ArrayList();
		children.add(typeSpec);

		return children;
	}

    protected String getMessage(String key)
    {
        return getMessage(key, new Object[0]);
    }

    protected String getMessage(String key, Object arg1)
    {
        return getMessage(key, new Object[] {arg1});
    }

    protected String getMessage(String key, Object arg1, Object arg2)
    {
        return getMessage(key, new Object[] {arg1, arg2});
    }

    protected String getMessage(String key, Object arg1, Object arg2,
    		Object arg3)
    {
        return getMessage(key, new Object[] {arg1, arg2, arg3});
    }

    /**
     * All the overloads end here and look up the key in the bundle named after this class.
     */
    protected String getMessage(String key, Object[] args)
    {
        return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
    }

    private static final String RESOURCE_BUNDLE_NAME = JspInputParamSpec.class.getName();
}
