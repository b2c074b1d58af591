/*
 * Accepts a comma-separated list of aggregate names only when the options' type is the
 * comma-delimited key, checking each entry against a fixed set of six names.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationConstants;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.HashSet;

public class FactTypeValidator extends AbstractValidator {
	private static HashSet<String> availableFactTypes = new HashSet<String>();

	static
	{
		availableFactTypes.add("SUM");
		availableFactTypes.add("MIN");
		availableFactTypes.add("MAX");
		availableFactTypes.add("STD");
		availableFactTypes.add("MED");
		availableFactTypes.add("AVG");

	}

	public FactTypeValidator(ValidationOptions options) {
		super(options);
	}
	
	@Override
	public void validate(String value) throws ValidationException {
		if( options != null )
		{
			// Missing options, null or blank values, and any other type pass unchecked.
			if(value != null && value.trim().length() > 0 && options.getType().equals(ValidationConstants.COMMA_DELIMITED))
			{
				// Need to validate this
				String[] factTypes = value.split(",");

				for(String factType : factTypes)
				{
					// Entries are not trimmed and matching is case-sensitive, so "SUM, MAX" fails
					// on " MAX", and "sum" fails too.
					if(!availableFactTypes.contains(factType))
					{
						throw new ValidationException(ValidationException.INVALID_FACT_TYPE, factType);
					}
				}
			}
		}
	}

}
