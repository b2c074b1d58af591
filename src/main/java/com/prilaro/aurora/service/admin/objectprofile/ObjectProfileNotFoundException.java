/*
 * Exception for an object profile item that could not be found, identified either by name or by
 * ObjectId. Each constructor sets at most one of the two. getName or getId returns null for
 * whichever was not given, and the no-argument constructor leaves both null.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.sdk.common.ObjectId;

//---------------------------------------------------------------------------
public class ObjectProfileNotFoundException
	extends		AuroraException
{
	public ObjectProfileNotFoundException()
	{
		super();
	}

	//-----------------------------------------------------------------------
	public ObjectProfileNotFoundException(int code, String name)
	{
		super(code, "Name=" + name);
		this.name = name;
	}

	//-----------------------------------------------------------------------
	public ObjectProfileNotFoundException(int code, ObjectId id)
	{
		// The id is joined by string concatenation, so a null id gives the message ID=null.
		super(code, "ID=" + id);
		objectId = id;
	}

	//-----------------------------------------------------------------------
	public String getName()
	{
		return name;
	}

	//-----------------------------------------------------------------------
	public ObjectId getId()
	{
		return objectId;
	}

	//-----------------------------------------------------------------------
	private String name;
	private ObjectId objectId;

	public static final int GENERAL = 80;
	public static final int OBJECT_PROFILE = 81;
	public static final int OBJECT_TYPE = 82;
	public static final int FIELD = 83;
	public static final int DISPLAY_TYPE = 84;
	public static final int VIEW = 85;
}
