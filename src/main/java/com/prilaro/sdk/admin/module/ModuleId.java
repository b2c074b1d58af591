package com.prilaro.sdk.admin.module;

import com.prilaro.sdk.common.ObjectId;

/**
 * Identifier of a module.
 *
 *  */
public class ModuleId extends ObjectId {
   
	/**
	 * Default constructor
	 */
	public ModuleId()
	{
		super();
	}
	
	/**
	 * Constructor with the numeric ID
	 * @param id
	 */
	public ModuleId( long id )
	{
		// ObjectId holds the numeric value; ModuleId only adds a distinct type.
		super( id );
	}
	
	
}
