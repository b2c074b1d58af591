package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 * This class is used to uniquely identify a MimeType object
 * 
 * 
 */
public class MimeTypeId extends ObjectId{
	
	public MimeTypeId() { super(); }
	
	/**
	 * Wraps a numeric id. The no-argument form leaves the id at whatever ObjectId's default
	 * constructor sets.
	 */
	public MimeTypeId( long newId ) { super( newId );	}
	
	/**
	 * Gets the fully qualified class name for the id
	 * 
	 * @return the fully qualified class name
	 */
	protected String getIdClass() { return MimeTypeId.class.getName(); }

}
