package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * <strong>Class Description:</strong>
 * <p>
 * Object holder for the id of a label.
 * </p><p>
 * Extends ObjectId.
 * @see ObjectId
 * </p>
*/
public class LabelId extends ObjectId {
    
    /**
     * Default Constructor.
     */
    public LabelId() { 
        super(); 
    }
    
    /**
     * Constructor with input.
     * @param newId
     */
    public LabelId(long newId) { 
        super(newId); 
    }

    protected String getIdClass() {
        // This always reports LabelId, because it uses LabelId.class rather than the runtime
        // class, even for subclasses.
        return LabelId.class.getName();
    }
}
