/*
 * Base response for one auto-classification run: classifier name, id and type, plus the
 * suggestions it produced. Jackson picks the concrete subclass from the classifierType JSON
 * property, "Enumeration" or "Association", and uses EnumClassifierResponseDef when that property
 * is absent. The subclasses shown keep their own typed suggestion list and override getSuggestions
 * to return it.
 */
package com.prilaro.sdk.repository.classifier;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonSetter;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Classifier Response Definition which represents the suggestions returned as
 * the auto-classification execution result.
 */
// Suppress null attributes from being included in JSON output.
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, 
	property = "classifierType", 
	defaultImpl = EnumClassifierResponseDef.class)

// Subtype names correspond to the values of the 'classifierType' property.
@JsonSubTypes({ @JsonSubTypes.Type(value = EnumClassifierResponseDef.class, name = "Enumeration"),
		@JsonSubTypes.Type(value = AssocClassifierResponseDef.class, name = "Association") })

public class ClassifierResponseDef implements Serializable, Cloneable
{
    // fields...
    @JsonIgnore
    private static final long serialVersionUID = -6797064715898764661L;
    private String classifierName;
    private String classifierId;
    private String classifierType;

    // Stays null unless setAbstractSuggestions is called; the subclasses shown return their own
    // list from getSuggestions instead of this one.
    private List<AbstractClassifierSuggestionDef> suggestions = null;
    
    // getters/setters...
    public String getClassifierName()
    {
        return classifierName;
    }

    public void setClassifierName(String classifierName)
    {
        this.classifierName = classifierName;
    }

    public String getClassifierId()
    {
        return classifierId;
    }

    public void setClassifierId(String classifierId)
    {
        this.classifierId = classifierId;
    }

    public String getClassifierType()
    {
        return classifierType;
    }

    public void setClassifierType(String classifierType)
    {
        this.classifierType = classifierType;
    }

    // The wildcard return type lets a subclass override this with a list of its own suggestion
    // type.
    public List<? extends AbstractClassifierSuggestionDef> getSuggestions()
    {
        return suggestions;
    }

    // Bound to the "suggestions" JSON property
    @JsonSetter("suggestions")
    public void setAbstractSuggestions(List<AbstractClassifierSuggestionDef> suggestions)
    {
        // A different method name is needed because a setSuggestions taking List of this base type
        // would have the same erasure as the subclasses' setSuggestions and fail to compile; the
        // JsonSetter binds it to the same "suggestions" property.
        this.suggestions = suggestions;
    }
    
    /**
	 * 'clone()' method.
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		ClassifierResponseDef clone = null;
		try	{
			// Field-by-field copy, so the strings and the suggestions list are shared with the
			// original; the subclasses replace their own list after this call.
			clone = (ClassifierResponseDef) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
