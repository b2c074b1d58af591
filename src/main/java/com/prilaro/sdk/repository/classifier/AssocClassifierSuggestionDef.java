/*
 * Suggestion carrying one ClassifierSuggestionItem; it is the element type of the suggestion list
 * in AssocClassifierResponseDef.
 */
package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/* 
 * Association Classifier Suggestion Definition class 
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AssocClassifierSuggestionDef extends AbstractClassifierSuggestionDef implements Serializable, Cloneable
{

    // fields...
    @JsonIgnore
    private static final long serialVersionUID = 6329312407557103757L;

    @JsonDeserialize(contentAs = ClassifierSuggestionItem.class)
    private ClassifierSuggestionItem suggestion = new ClassifierSuggestionItem();

    public ClassifierSuggestionItem getSuggestion()
    {
        return suggestion;
    }

    public void setSuggestion(ClassifierSuggestionItem suggestion)
    {
        this.suggestion = suggestion;
    }
    
    @Override
	@JsonIgnore
	public String getFormattedSuggestionString() {
		// The text is the item's value alone, without the quoting that EnumClassifierSuggestionDef
		// adds around each value.
		return suggestion.getValue();
	}

    /**
     * Overidden method. Performs a deep copy of the suggestion item.
     * 
     * @see com.prilaro.sdk.repository.classifier.AbstractClassifierSuggestionDef#clone()
     */
    public Object clone()
    {
        // The superclass clone already copies confidence, valid and selected, so only the item
        // reference still has to be replaced.
        AssocClassifierSuggestionDef clone = (AssocClassifierSuggestionDef) super.clone();
        // performs a deep copy of the suggestion item.
        clone.suggestion = suggestion == null ? null : (ClassifierSuggestionItem) suggestion.clone();
        return clone;
    }
}
