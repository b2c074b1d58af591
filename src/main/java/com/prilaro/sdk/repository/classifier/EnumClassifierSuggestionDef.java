/*
 * Suggestion whose payload is a list of ClassifierSuggestionItem values; it is the element type of
 * the list in EnumClassifierResponseDef. Its display text joins the item values with
 * SUGGESTION_DELIM, each value wrapped in quotes, and clone gives the copy its own list.
 */
package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/*
 * Enumeration Classifier Suggestion Definition class.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EnumClassifierSuggestionDef extends AbstractClassifierSuggestionDef 
		implements Serializable, Cloneable {
    
    // fields...
    @JsonIgnore
	private static final long serialVersionUID = 3953654030708608916L;
	
	@JsonDeserialize(contentAs = ClassifierSuggestionItem.class)
	private List<ClassifierSuggestionItem> suggestion = new ArrayList<>();
    
	public List<ClassifierSuggestionItem> getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(List<ClassifierSuggestionItem> suggestion) {
        this.suggestion = suggestion;
    }
    
    @Override
    @JsonIgnore
    public String getFormattedSuggestionString() {
		StringBuilder ret = new StringBuilder();
	
		// A null list gives an empty string, the same as an empty one.
		if (suggestion != null) {
			
			// Puts the delimiter between items only, never before the first.
			boolean first = true;
			for(ClassifierSuggestionItem item : suggestion) {
				if (!first) {
					ret.append(SUGGESTION_DELIM);	
				} else {
					first = false;
				}
				// Each value gets two double-quote characters on each side: items with values a
				// and b format as ""a"" , ""b"".
				ret.append("\"").append("\"").append(item.getValue()).append("\"").append("\"");
			}
		}
	
		return ret.toString();
	}
    
    /**
     * Overidden method. Copies the suggestion list; its elements are shared.
     * 
     * @see com.prilaro.sdk.repository.classifier.AbstractClassifierSuggestionDef#clone()
     */
    @SuppressWarnings("unchecked")
	public Object clone() {
    	// The superclass clone already copies confidence, valid and selected, so only the list
    	// reference still has to be replaced.
    	EnumClassifierSuggestionDef clone = (EnumClassifierSuggestionDef) super.clone();
		// shallow copy of the suggestion list
    	List<ClassifierSuggestionItem> value = suggestion;
    	// Accepts any List type or null here; the copy is an ArrayList.
    	clone.suggestion = value == null ? null : new ArrayList<>(value);
		return clone;
	}
}
