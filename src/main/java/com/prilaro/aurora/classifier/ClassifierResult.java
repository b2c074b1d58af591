/*
 * Base JSON shape for a classifier run: input text, access time, error message, classifier id and
 * type, with null fields left out by the NON_NULL inclusion. The enum and association results
 * subclass it and override getSuggestions. The base version returns an empty list, so a plain
 * instance, such as one carrying only an error message, yields no suggestions to callers.
 */
package com.prilaro.aurora.classifier;

import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClassifierResult { 
    /**
     * These strings equal the JSON names of the inputText and classifierAccessTime fields, since
     * their annotations give no explicit name.
     */
    public static final String PROP_INPUT_TEXT = "inputText"; //$NON-NLS-1$
    public static final String PROP_CLASSIFIER_ACCESS_TIME = "classifierAccessTime"; //$NON-NLS-1$

    @JsonProperty private String inputText;
    @JsonProperty private Long classifierAccessTime;
    @JsonProperty private String errorMessage;    
    @JsonProperty private String classifierId;
    @JsonProperty private String classifierType;
    
    public ClassifierResult() {
    }

    /**
     * The error message comes first and the input text second here, unlike the subclass
     * constructors, which take input text first and set the error message to "".
     */
    public ClassifierResult(String errorMessage, String inputText, String classifierId, Long classifierAccessTime, String type) {
        this.errorMessage = errorMessage;
        this.inputText = inputText;
        this.classifierId = classifierId;
        this.classifierAccessTime = classifierAccessTime;
        this.classifierType = type;
    }
    
    public void setClassifierType(String classifierType) {
        this.classifierType = classifierType;
    }

    public String getClassifierType() {
        return classifierType;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getInputText() {
        return inputText;
    }

    public void setClassifierId(String classifierId) {
        this.classifierId = classifierId;
    }

    public String getClassifierId() {
        return classifierId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Long getClassifierAccessTime() {
        return classifierAccessTime;
    }

    public void setClassifierAccessTime(Long classifierAccessTime) {
        this.classifierAccessTime = classifierAccessTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
    
    public List<? extends ClassifierSuggestion> getSuggestions() {
        return Collections.emptyList();
    }
}
