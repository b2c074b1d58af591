package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.ObjectId;

/** 
 * 
 * Options to use when retrieving I18N strings.
 *
 */

public class I18NObjectOptions extends I18NOptions {

	/**
	 * Stays null until setObjectId is called.
	 */
	private ObjectId objectId = null;
		
    /**
     * Get the object Id
     *  
     * @return ObjectId
     */
    public ObjectId getObjectId() 
    {
        return objectId;
    }

    /**
     * Set the object Id 
     * @param objectId 
     */
    
    public void setObjectId(ObjectId objectId) 
    {
        this.objectId = objectId;
    }
    
}
