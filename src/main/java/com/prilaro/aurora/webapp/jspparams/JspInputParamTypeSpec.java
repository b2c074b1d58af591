package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.common.I18n;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

import modelobjects.framework.ModelEditMediator;
import modelobjects.util.XmlWritable;

/**
 * Base class for parameter types. The type name given to the constructor is also used as the XML
 * element name unless a subclass renames the element.
 */
public abstract class JspInputParamTypeSpec extends XmlWritable
{
	private String baseTypeName;

	/**
	 * Constructor.
	 */
	public JspInputParamTypeSpec(String baseTypeName)
	{
		super(baseTypeName);

		this.baseTypeName = baseTypeName;
	}

	/**
	 * JspInputParamSpec.setDefaultStringValue uses this to reject defaults, and only passes
	 * non-null, non-empty values.
	 */
	public abstract boolean isValidStringValue(String stringValue);

	/**
	 * Gets the baseTypeName attribute value.
	 * @return the baseTypeName attribute value.
	 */
	public String getBaseTypeName()
	{
		return baseTypeName;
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
	public abstract Component[] generateUIComponents(JspInputParamSpec paramSpec,
			Applet applet, URL webappContextURL, ModelEditMediator modelEditMediator);

	/**
	 * This method converts a Java parameter value to its equivalent String
	 * parameter value. The default implementation uses <code>toString()</code>
	 * and should be overridden if your parameters are more complex Java types.
	 * @param paramValue
	 */
	public String convertToString(Object paramValue)
	{
		// Null is passed through as null, so a missing value stays missing instead of becoming the
		// text "null".
		return ((paramValue == null) ? null : paramValue.toString());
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
		return stringValue;
	}

	/**
	 * These helpers are static so that subclasses can call them inside their super(...) argument,
	 * before an instance exists, as IntegerParamTypeSpec does.
	 */
	protected static String getMessage(String key)
	{
		return getMessage(key, new Object[0]);
	}

	protected static String getMessage(String key, Object arg1)
	{
		return getMessage(key, new Object[] {arg1});
	}

	protected static String getMessage(String key, Object arg1, Object arg2)
	{
		return getMessage(key, new Object[] {arg1, arg2});
	}

	protected static String getMessage(String key, Object arg1, Object arg2,
			Object arg3)
	{
		return getMessage(key, new Object[] {arg1, arg2, arg3});
	}

	protected static String getMessage(String key, Object[] args)
	{
		return I18n.getMessage(RESOURCE_BUNDLE_NAME, key, args);
	}

	/**
	 * Type specs share the JspInputParamSpec bundle, so their message keys must be defined in that
	 * bundle.
	 */
	private static final String RESOURCE_BUNDLE_NAME
		= JspInputParamSpec.class.getName();
}
