/*
 * Enum-typed result that holds the list of enum suggestions, serialized as "suggestions" and
 * returned through the narrower getSuggestions override. The constructor sets the error message to
 * "" rather than leaving it null, so a result built this way includes that field in its JSON. It
 * stores the given list as it is.
 */
package com.prilaro.aurora.classifier;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EnumClassifierResult extends ClassifierResult {
	
	@JsonProperty private List<EnumClassifierSuggestion> suggestions;
	
	public EnumClassifierResult() { 
	}

	public EnumClassifierResult(String inputText, List<EnumClassifierSuggestion> classes, String classifierId, Long classifierAccessTime, String classifierType) {
		setErrorMessage("");
		setInputText(inputText);
		this.suggestions = classes;
		setClassifierId(classifierId);
		setClassifierAccessTime(classifierAccessTime);
		setClassifierType(classifierType);
	}
	
	@Override
	public List<EnumClassifierSuggestion> getSuggestions() {
		return suggestions;
	}
	
	public void setSuggestions(List<EnumClassifierSuggestion> suggestions) {
		this.suggestions = suggestions;
	}
}
