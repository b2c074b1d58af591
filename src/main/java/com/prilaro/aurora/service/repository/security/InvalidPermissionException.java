/*
 * Exception for a rejected permission change, carrying a numeric code and, when known, the
 * resource or actor it concerns.
 */
package com.prilaro.aurora.service.repository.security;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.common.AuroraException;

public class InvalidPermissionException extends AuroraException {
	/**
	 * Codes passed to the int constructors to tell default, missing-resource and
	 * permission-on-creator cases apart.
	 */
	public static final int DEFAULT = 20;
	public static final int RESOURCE_NOT_FOUND = 21;
	public static final int PERMISSION_ON_CREATOR = 22;
	
	/**
	 * Only the code-and-id constructors set these fields, each setting just one, so the other
	 * getter returns null; every other constructor leaves both null.
	 */
	private ResourceId resourceId;
	private ActorId actorId;

	public InvalidPermissionException() {
		super();
	}
	
	public InvalidPermissionException(int code) {
		super(code);
	}
	
	public InvalidPermissionException(int code, ResourceId resourceId) {
		super(code);
		this.resourceId = resourceId;
	}
	
	public InvalidPermissionException(int code, ActorId actorId) {
		super(code);
		this.actorId = actorId;
	}
	
	public InvalidPermissionException(String msg) {
		super(msg);
	}
	
	public InvalidPermissionException(Exception e) {
		super(e);
	}
	
	public InvalidPermissionException(String msg, Exception e) {
		super(msg, e);
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	public ActorId getActorId() {
		return actorId;
	}
}
