package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSetter;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/*
 * Association Classifier Response Definition class
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocClassifierResponseDef extends ClassifierResponseDef implements Serializable, Cloneable {
    
    // fields...
    @JsonIgnore
	private static final long serialVersionUID = 6587204631146317422L;
	
	/**
	 * Shadows the parent's suggestions field, which stays null here, and getSuggestions is
	 * overridden to return this typed list. contentAs makes Jackson build each element as
	 * AssocClassifierSuggestionDef.
	 */
	@JsonDeserialize(contentAs = AssocClassifierSuggestionDef.class)
	private List<AssocClassifierSuggestionDef> suggestions = new ArrayList<>();
    
    @Override
    @JsonIgnore(false)
    public List<AssocClassifierSuggestionDef> getSuggestions() {
        return suggestions;
    }

    @JsonSetter("suggestions")
    public void setSuggestions(List<AssocClassifierSuggestionDef> suggestions) {
        this.suggestions = suggestions;
    }
    
	/**
	 * Overidden method. Copies the suggestions list; its elements are shared.
	 * 
	 * @see com.prilaro.sdk.repository.classifier.ClassifierResponseDef#clone()
	 */
    @SuppressWarnings("unchecked")
	public Object clone() {
    	AssocClassifierResponseDef clone = (AssocClassifierResponseDef) super.clone();
		// shallow copy of the suggestions list
    	List<AssocClassifierSuggestionDef> value = suggestions;
    	// Any List given to setSuggestions, such as one from Arrays.asList, is copied
    	// into a new ArrayList. A null list stays null.
    	clone.suggestions = value == null ? null : new ArrayList<>(value);
		return clone;
	}
}
