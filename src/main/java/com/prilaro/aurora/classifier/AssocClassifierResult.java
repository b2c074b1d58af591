package com.prilaro.aurora.classifier;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON, so a result built with the no-arg constructor writes no
 * suggestions entry.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocClassifierResult extends ClassifierResult {
    @JsonProperty
    private List<AssocClassifierSuggestion> suggestions;

    /**
     * Default Constructor 
     */
    public AssocClassifierResult() {
    }
    
    /**
     * Constructor
     * @param inputText the input text 
     * @param classes   the result classes   
     * @param classifierId      the classifier id
     * @param classifierAccessTime  the classifier access time
     * @param classifierType    the classifier type "Enumeration|Association"
     */
    public AssocClassifierResult(String inputText,
            List<AssocClassifierSuggestion> classes,
            String classifierId,
            Long classifierAccessTime, 
            String classifierType) {
        super();
        // A result built here starts with an empty, non-null error message, unlike the error
        // results, which carry message text.
        this.setErrorMessage("");
        this.setInputText(inputText);
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in
        // this result.
        this.suggestions = classes;
        this.setClassifierId(classifierId);
        this.setClassifierAccessTime(classifierAccessTime);
        this.setClassifierType(classifierType);
    }

    /**
     * @return the suggestions
     */
    @Override
    public List<AssocClassifierSuggestion> getSuggestions() {
        // Returns the stored list itself, so callers can change this result's suggestions through
        // it.
        return suggestions;
    }

    /**
     * @param suggestions the suggestions to set
     */
    public void setSuggestions(List<AssocClassifierSuggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
