/*
 * Holds one suggested string value; because of the NON_NULL setting, Jackson leaves the value out
 * when it is null. clone makes a shallow copy through Object.clone, which is enough since the only
 * field is a String.
 */
package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/*
 * One suggested value of a classifier suggestion: an enumeration value's system name or the name
 * of a suggested object.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClassifierSuggestionItem implements Serializable, Cloneable {

    // fields...
    @JsonIgnore
    private static final long serialVersionUID = -2879106370221591530L;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object clone() {
        ClassifierSuggestionItem clone = null;
        try {
            clone = (ClassifierSuggestionItem) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return clone;
    }
}
