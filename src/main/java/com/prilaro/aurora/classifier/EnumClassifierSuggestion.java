/*
 * One enum suggestion: the per-property values in property order, plus the inherited confidence
 * and flags. The three-argument constructor leaves selected false, and the four-argument one takes
 * a stored selection. The list is empty when the value count did not match the properties.
 */
package com.prilaro.aurora.classifier;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EnumClassifierSuggestion extends ClassifierSuggestion {
		
	@JsonProperty private List<EnumSuggestionValue> suggestion;
		
	public EnumClassifierSuggestion() { 
	}
	
	public EnumClassifierSuggestion(Double confidence, List<EnumSuggestionValue> suggestion, Boolean valid) {
		super(confidence, valid);
		this.suggestion = suggestion;

	}
	
	public EnumClassifierSuggestion(Double confidence, List<EnumSuggestionValue> suggestion, Boolean valid, Boolean selected) {
		super(confidence, valid, selected);
		this.suggestion = suggestion;

	}
	
	public List<EnumSuggestionValue> getSuggestion() {
		return suggestion;
	}	
}
