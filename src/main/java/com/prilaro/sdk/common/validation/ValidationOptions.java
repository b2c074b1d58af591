package com.prilaro.sdk.common.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A set of options for a custom validator.
 *
 * @see ValidationException
 * @see IValidator
 */
public class ValidationOptions {

	/**
	 * The attribute name used for options to a validator where
	 * it is required to validate a specific data type such
	 * integer, positive integer, etc.
	 */
	public static final String ATTR_TYPE = "type";

	/**
	 * The attribute name used for options to a composite validator,
	 * for example a List validator might delegate to an integer
	 * validator for validating the element type.
	 */
	public static final String ATTR_ELEMENT_VALIDATOR = "element-validator";


    /**
	 * The attribute name used for options to a validator where
	 * the string value might be considered case sensitive.
	 */
	public static final String ATTR_IS_CASE_SENSITIVE = "is-case-sensitive";


    /**
	 * The attribute name used for the comma-separated list of
	 * values a validator accepts.
	 */
	public static final String ATTR_POSSIBLE_VALUES = "possible-values";



	/**
	 * The type of the value the validator is validation, for example
	 * an integer.
	 */
	private String type;

	/**
	 * a possible secondary validator that may be required for validating
	 * an element type, for example a list validator where the
	 * element type (such as "integer") is validated by a secondary validator.
	 */
	private String elementValidator;

	/**
	 * Defaults to false when the is-case-sensitive key is absent.
	 */
	private boolean isCaseSensitive = false;
	/**
	 * Empty by default, so PossibleValuesValidator rejects every value when no possible-values
	 * were configured.
	 */
	private List possibleValues = new ArrayList();

	/**
	 * All attributes supplied.
	 */
	private Map allAttributes = new HashMap();


	/**
	 * Null unless it was set or supplied under the type key.
	 */
	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Indicates if it should be treated as a case sensitive string.
	 * @return True if the string "ZYX" is different to the string "zyx".
	 */
	public boolean getIsCaseSensitive() {
		return isCaseSensitive;
	}

	/**
	 * as per other setters. Indicates if it should be treated as a case sensitive string.
	 * @param isCaseSensitive True if the string "ZYX" is different to the string "zyx".
	 */
	public void setIsCaseSensitive(boolean isCaseSensitive) {
		this.isCaseSensitive = isCaseSensitive;
	}


	public String getElementValidator() {
		return elementValidator;
	}


	public void setElementValidator(String elementValidator) {
		this.elementValidator = elementValidator;
	}

	/**
	 * Retrieve any custom attribute configured.
	 * @param name The name of the attribute.
	 * @return The value.
	 */
	public String getAttribute(String name) {
		// Returns null for an unknown name. A non-String value stored through newInstance would
		// fail this cast.
		return (String) allAttributes.get(name);
	}

	/**
	 * Add an attribute.
	 * @param name The name,
	 * @param value The value of the attribute.
	 */
	public void setAttribute( String name, String value ) {
		allAttributes.put( name, value );
	}

	/**
	 * Add multiple attributes.
	 */
	private void setAttributes(Map map) {
		allAttributes.putAll(map);
	}


	/**
	 * @return The possible values.
	 */
	public List getPossibleValues() {
		// Returns the live list, not a copy.
		return possibleValues;
	}

	/**
	 * Set the new possible values.
	 * @param possibleValues
	 */
	public void setPossibleValues(List possibleValues) {
		// Keeps a reference to the caller's list, so later changes to that list show through.
		this.possibleValues = possibleValues;
	}

	/**
	 * Static factory method. Creates a new options instance based on the values supplied.
	 * @param properties A set of string key-value pairs.
	 * @return The options instance.
	 */
	public final static ValidationOptions newInstance(Map properties) {
		ValidationOptions options = new ValidationOptions();
		// Only keys that are present are applied, and missing ones keep the field defaults.
		// properties must not be null.
		if(properties.containsKey(ATTR_TYPE) ) {
			options.setType( (String) properties.get(ATTR_TYPE));
		}
		if (properties.containsKey(ATTR_ELEMENT_VALIDATOR)) {
			options.setElementValidator( (String) properties.get(ATTR_ELEMENT_VALIDATOR));
		}
		if (properties.containsKey(ATTR_IS_CASE_SENSITIVE)) {
			// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" give false.
			options.setIsCaseSensitive( Boolean.valueOf( (String) properties.get(ATTR_IS_CASE_SENSITIVE)).booleanValue());
		}
		if (properties.containsKey(ATTR_POSSIBLE_VALUES)) {
			List	l = new ArrayList();
			// StringTokenizer drops empty tokens and does not trim: "a,,b " gives [a, "b "].
			StringTokenizer	st = new StringTokenizer( (String) properties.get(ATTR_POSSIBLE_VALUES), ",");
			while (st.hasMoreTokens()) {
				String	s = st.nextToken();
				l.add( s);
			}
			options.setPossibleValues( l);
		}

		// setup all as attributes.
		options.setAttributes(properties);

		// By this point every supplied key, including the four typed ones, can also be read
		// through getAttribute.
		return options;
	}

}
