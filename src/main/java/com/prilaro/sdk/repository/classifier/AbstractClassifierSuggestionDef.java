/*
 * Holds the state every classifier suggestion shares: a confidence score and valid and selected
 * flags, written to JSON by Jackson with null properties left out. Subclasses supply the
 * suggestion payload and the text built from it through getFormattedSuggestionString.
 */
package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/* 
 * Base class for all the auto-classification suggestion definition classes.
 * 
 */

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public abstract class AbstractClassifierSuggestionDef implements Serializable, Cloneable {

    // fields...
	@JsonIgnore
    private static final long serialVersionUID = 5316206693640733673L;
	private double confidence = 0;
    /**
     * The Boolean flags start as false rather than null, so NON_NULL still writes them unless a
     * caller sets them to null.
     */
    private Boolean valid = false;
    private Boolean selected = false;
    
    // constants
    public static final String SUGGESTION_DELIM = " , ";
    
    public double getConfidence() {
        return confidence;
    }
    
    /**
     * Derived from confidence, so it is kept out of the JSON.
     */
    @JsonIgnore
    public int getConfidenceAsInt() {
    	// Scales to a percentage and rounds half up: 0.875 gives 87.5, which rounds to 88;
    	// Math.round returns a long, narrowed here to int.
    	return (new Long(Math.round(confidence * 100))).intValue();
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    
    @JsonIgnore
	public abstract String getFormattedSuggestionString();
	    
    public Object clone() {
		AbstractClassifierSuggestionDef clone = null;
		try	{
			// Object.clone copies the score and both flag references; the class implements
			// Cloneable, so the catch is not reached and the copy is not null.
			clone = (AbstractClassifierSuggestionDef) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		//no reference fields to clone...
		return clone;
	}

}
