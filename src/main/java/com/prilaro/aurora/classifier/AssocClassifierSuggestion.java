package com.prilaro.aurora.classifier;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A null suggestion value is left out of the JSON.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocClassifierSuggestion extends ClassifierSuggestion {   
    /**
     * There is no setter, so this is set only through the two value constructors. The no-arg
     * constructor leaves it null.
     */
    private AssocSuggestionValue suggestion; 
    
    /**
     * Default Constructor 
     */
    public AssocClassifierSuggestion() {
        super();
    }

    /**
     * Constructor
     * @param confidence   the confidence score
     * @param suggestion   the suggestion value
     * @param valid        the valid value
     */
    public AssocClassifierSuggestion(Double confidence, AssocSuggestionValue suggestion, Boolean valid) {
        super(confidence, valid);
        this.suggestion  = suggestion; 
    }
    
    /**
     * Constructor
     * @param confidence   the confidence score
     * @param suggestion   the suggestion value
     * @param valid        the valid value
     * @param selected     the selected value
     */
    public AssocClassifierSuggestion(Double confidence, AssocSuggestionValue suggestion, Boolean valid, Boolean selected) {
        // Same as the three-argument form, but also passes the selected flag up to the parent.
        super(confidence, valid, selected);
        this.suggestion  = suggestion; 
    }
    
    /**
     * @return the Suggestion Value 
     */
    public AssocSuggestionValue getSuggestion() {
        return suggestion;
    }
}
