package com.prilaro.sdk.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to set options to include or ignore objects.
 * 
 */
public abstract class IncludeExcludeOptions implements Serializable {

    /**
     * A new instance is in hide mode with an empty list. It therefore hides nothing, and
     * getObjectsToInclude throws until an include call is made.
     */
    private boolean hideObjects = true;

    /** ids of objects to hide or to include, depending on hideObjects */
    private List objectsToFilter = new ArrayList();
    
    /**
     * Sets the objects that are to be hidden.
     * 
     * @param objectsToFilter the objects to set
     */
    public void hideObjects(List objectsToFilter) {
        hideObjects = true;
        // The caller's list is stored, not copied. Later changes to it, and later hideObject
        // calls, act on that same list.
        this.objectsToFilter = objectsToFilter;
    }

    /**
     * Sets an object to hide.  
     * 
     * @param objectId an object to hide
     */
    public void hideObject(ObjectId objectId) {
        if(!hideObjects){
            // Switching mode clears the current list, which may be one the caller supplied, so
            // entries from the other mode are dropped.
            objectsToFilter.clear();
            hideObjects = true;
        }
        objectsToFilter.add(objectId);
    }
    
    /**
     * Sets the list of objects that is to be included.
     * 
     * @param objectsToFilter the objects to set
     */
    public void includeObjects(List objectsToFilter) {
        hideObjects = false;
        this.objectsToFilter = objectsToFilter;
    }

    /**
     * Sets an object to include.  
     * 
     * @param objectId an object to include
     */
    public void includeObject(ObjectId objectId) {
        if(hideObjects){
        	// Same switch in the other direction: the hidden ids are cleared before the first
        	// include is added.
        	objectsToFilter.clear();
            hideObjects = false;
        }
        objectsToFilter.add(objectId);
    }
    
    /**
     * Returns a Boolean indicating whether or not objects are to be ignored.
     * 
     * @return <code>true</code> if an object is to be ignored
     */
    public boolean isObjectsIgnore() {
        return hideObjects;
    }

    /**
     * Returns the objectsToIgnore.
     * 
     * @return a list of objectsToIgnore
     */
    public List getObjectsToIgnore() {
        if(!hideObjects){
            // Asking for the list of the other mode throws INVALID_OPTIONS; check isObjectsIgnore
            // first.
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_OPTIONS);
        }
        return objectsToFilter;
    }

    /**
     * Returns the objects to include.
     * 
     * @return a list of objects to include
     */
    public List getObjectsToInclude() {
        if(hideObjects){
            throw new InvalidArgumentException(InvalidArgumentException.INVALID_OPTIONS);
        }
        return objectsToFilter;
    }
}
