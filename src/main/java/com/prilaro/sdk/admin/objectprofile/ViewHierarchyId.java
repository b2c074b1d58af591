package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents the unique identifier for a ViewHierarchy. The ViewHierarchyId
 * class encapsulates the ID value as a long.
 * 
 * @see ViewHierarchy
 */
public class ViewHierarchyId extends ObjectId {
	/**
	 * Fixed serial version; keep it so ViewHierarchyId values serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = 2171759865028874497L;

	
	public
	ViewHierarchyId()
	{
		super();
	}

	public
	ViewHierarchyId(long id)
	{
		super(id);
	}
	
}
