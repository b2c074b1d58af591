package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * Identifier of a resource set.
 */
public class SetId extends ObjectId  {

   /**
    * Constructor  for SetId
    */	
    public SetId() {
        super();
    }
    
    /**
     * Constructor for SetId with given id
     * @param newId
     */
    public SetId(long newId) {
        super(newId);
    }


	/**
	 * @return - id of SetId class
	 */
	protected String getIdClass() {
		// Marks this id as belonging to SetId.
		return SetId.class.getName();
	}
}
