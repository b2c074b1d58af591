package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSetter;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/*
 * Enumeration Classifier Response Definition class 
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EnumClassifierResponseDef extends ClassifierResponseDef implements Serializable, Cloneable {
	
	// fields...
	@JsonIgnore
	private static final long serialVersionUID = -1673007855294144898L;
	
	/**
	 * Shadows the parent's field, which stays null here. contentAs makes Jackson build each
	 * element as EnumClassifierSuggestionDef.
	 */
	@JsonDeserialize(contentAs = EnumClassifierSuggestionDef.class)
	private List<EnumClassifierSuggestionDef> suggestions = new ArrayList<>();

    
    @Override
    @JsonIgnore(false)
    public List<EnumClassifierSuggestionDef> getSuggestions() {
        return suggestions;
    }

    @JsonSetter("suggestions")
    public void setSuggestions(List<EnumClassifierSuggestionDef> suggestions) {
        this.suggestions = suggestions;
    }

	/**
	 * Overidden method. Copies the suggestions list; its elements are shared.
	 * 
	 * @see com.prilaro.sdk.repository.classifier.ClassifierResponseDef#clone()
	 */
    @SuppressWarnings("unchecked")
	public Object clone() {
    	EnumClassifierResponseDef clone = (EnumClassifierResponseDef) super.clone();
		// shallow copy of the suggestions list
    	ArrayList<EnumClassifierSuggestionDef> value = suggestions == null ? null : new ArrayList<>(suggestions);
    	// Any List implementation is copied into a new ArrayList. A
    	// null list is copied as null.
    	clone.suggestions = value;
		return clone;
	}
}
