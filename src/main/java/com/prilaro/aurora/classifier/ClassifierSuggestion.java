/*
 * Common part of every suggestion: a confidence, whether it passed validation, and whether it is
 * selected, each serialized only when non-null. Subclasses add the suggested value. The
 * two-argument constructor, used for live classifications, sets selected to false, while the
 * three-argument one carries a stored selection.
 */
package com.prilaro.aurora.classifier;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public abstract class ClassifierSuggestion {
	
	@JsonProperty private Double confidence;
	@JsonProperty private Boolean valid;
	@JsonProperty private Boolean selected;
		
	public ClassifierSuggestion() {
	}
	
	public ClassifierSuggestion(Double confidence, Boolean valid) {
		this.confidence = confidence;
		this.selected = false;
		this.valid = valid;
	}
	
	public ClassifierSuggestion(Double confidence, Boolean valid, Boolean selected) {
		this.confidence = confidence;
		this.selected = selected;
		this.valid = valid;
	}
	
	public Double getConfidence() {
		return confidence;
	}
	
	public void setConfidence(Double confidence) {
		this.confidence = confidence;
	}
	
	public Boolean getValid() {
		return valid;
	}
	
	public void setValid(Boolean valid) {
		this.valid = valid;
	}
	
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	
	public Boolean getSelected() {
		return this.selected;
	}
}
