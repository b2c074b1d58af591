package com.prilaro.aurora.common.valueobject;

import java.io.Serializable;

/**
 * This class provides the feature of storing a property name and it based
 * upon the original value state. This class is used for property change
 * feature on VO. VO objects stores the list of changed VOProperty state instances
 * and these state instances are used to track down the changed property.
 *
 */
public class VOPropertyState implements Serializable {
    
    /**
     * Which property changed; origValue keeps its value from before the first change.
     */
    private String propertyName;
    /**
     * Held by reference, not copied, and it must be serializable for this object to serialize.
     */
    private Object origValue;
    
    public VOPropertyState(String propertyName, Object origValue) {
        this.propertyName = propertyName;
        this.origValue = origValue;
    }
    
    public String getPropertyName() {
        return this.propertyName;
    }
    
    public Object getOrigValue() {
        return this.origValue;
    }
    
}
