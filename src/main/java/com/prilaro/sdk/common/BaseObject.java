/*
 * An abstract base that adds a name, a description and a last modifier to AbstractObject's id and
 * dates. The setters hand the old and new values to propertyChanged before assigning, so each
 * change is recorded against the value being replaced. The constructor assigns the fields
 * directly, so values supplied at construction are not recorded as changes.
 */
package com.prilaro.sdk.common;

import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * The BaseObject is the base class for the SDK objects that carry a name and a description
 * besides their identifier.
 * <p>
 * Name and description changes are tracked through propertyChanged under the property names
 * "name" and "description", the names the managers look for in getChangedPropertyNames.
 */
public abstract class BaseObject extends AbstractObject {

	private static final long serialVersionUID = -3466154436432520637L;

	/**
	 * The object name.
	 */
	protected String name;

	/**
	 * The object description.
	 */
	protected String description;

	/**
	 * The actor who last modified the object.
	 */
	protected ActorId lastModifiedBy;

	/**
	 * Supports serialisation requirements and objects built by a client before they are saved.
	 */
	protected BaseObject() {
		super();
	}

	/**
	 * The last modified date becomes the modify date of the object; the retrieve date is the
	 * time of construction.
	 */
	protected BaseObject(ObjectId objectId, String name, String description,
			Date lastModifiedDate, ActorId lastModifiedBy) {
		// The retrieve date is the moment of construction rather than a value from the caller.
		super(objectId, lastModifiedDate, new Date());
		this.name = name;
		this.description = description;
		this.lastModifiedBy = lastModifiedBy;
	}

	/**
	 * Returns the name.
	 * @return The name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name and records the change.
	 * @param name The new name.
	 */
	public void setName(String name) {
		// This is called before the assignment so that this.name still holds the old value.
		propertyChanged("name", this.name, name);
		this.name = name;
	}

	/**
	 * Returns the description.
	 * @return The description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description and records the change.
	 * @param description The new description.
	 */
	public void setDescription(String description) {
		// This is called before the assignment so that this.description still holds the old value.
		propertyChanged("description", this.description, description);
		this.description = description;
	}
}
