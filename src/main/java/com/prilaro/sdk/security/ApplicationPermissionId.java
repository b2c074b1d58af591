package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
*  <code>ApplicationPermissionId</code> is a unique identifier for an <code>{@link ApplicationPermission}</code> object. Use 
*  <code>ApplicationPermissionId</code> to identify unique <code>ApplicationPermission</code> objects. 
* @see ApplicationPermission
*/
public class ApplicationPermissionId extends ObjectId
{
	/**
	 * Default empty constructor.
	 */
	public ApplicationPermissionId( )
	{
		super();
	}
	/**
	* Constructor for <code>ApplicationPermissionId</code>.
	* @param newId A long representing a unique identifier for an <code>{@link ApplicationPermission}</code>.
	*/
	public ApplicationPermissionId (long newId )
	{
		// The long is the only state. mapPermissions builds these from VO ids.
		super(newId);
	}
}
