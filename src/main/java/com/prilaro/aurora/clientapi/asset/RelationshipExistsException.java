package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exception indicating a failure due to duplicate relationship within the 
 * context.
 *
 */
public class RelationshipExistsException extends ClientException {
    /**
     * Duplicate children, keyed by parent id.
     */
    private HashMap errors = new HashMap();

    /**
     * Constructor.
     * @param cause
     */
    public RelationshipExistsException(Throwable cause) {
        // The errors map starts empty, never null, so getDuplicateChildren is safe to iterate
        // right away.
        super(cause);
    }    
    
    /**
     * Method to add a duplicate child.
     * 
     * @param resourceRefVO : Identifies the parent resource.
     * @param children : the duplicate children of the parent.
     */
    public void addDuplicateChild(ResourceId resourceRefVO, ArrayList children) {
    	// A second call with an equal parent id replaces the earlier children list rather than
    	// merging it.
    	errors.put(resourceRefVO, children);
    }
    
    /**
     * Returns the duplicate children, keyed by parent id.
     */
    public HashMap getDuplicateChildren() {
        // This is the live map, not a copy; caller changes alter the exception's state.
        return errors;
    }    
}
