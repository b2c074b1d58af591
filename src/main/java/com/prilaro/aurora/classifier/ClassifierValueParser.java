package com.prilaro.aurora.classifier;

import java.util.List;

/**
 * Implementations must return entries in property order, because they are paired with property
 * types by position.
 */
public interface ClassifierValueParser {
	
	/**
	 * The parser is used to translate the combined enum system name value returned from the classifier into a list.
	 * 
	 * @param classifierValue The combined enum system name value
	 * @return The parsed list containing the individual enum system name values in the order they appear as properties.
	 */
	public List<String> parseClassifierValue(String classifierValue);

}
