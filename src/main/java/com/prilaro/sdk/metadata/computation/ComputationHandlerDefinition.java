/*
 * A read-only description of one computation handler: its id, name, description, handler class
 * name and attribute map. The cache in this package indexes these objects by id and by name, and
 * clone gives a copy with its own attribute map.
 */
package com.prilaro.sdk.metadata.computation;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ComputationHandlerDefinition extends AbstractObject {
	
	private static final long serialVersionUID = -8306022639295098039L;
	private String name;
	private String description;
	private String className;
	private Map attributes;

	public ComputationHandlerDefinition (ComputationHandlerId objId, String name
												, String description, String className, Map attributeMap) {
		// The same moment is passed for both Date arguments, because a definition is built in one
		// step.
		super(objId, new Date(), new Date());
		this.name = name;
		this.description = description;
		this.className = className;
		this.attributes = attributeMap;
		// Marks the instance read-only as soon as its fields are set.
		setIsObjectInstanceReadOnly(true);
	}

	public ComputationHandlerId getComputationHandlerId () {
		return (ComputationHandlerId) this.objectId;
	}

	public String getName () {
		return name;
	}

	/**
	 * Returns the map handed to the constructor, not a copy, so changes made through it reach this
	 * definition.
	 */
	public Map getAttributes () {
		return attributes;
	}

	public String getClassName() {
		return className;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The copy gets a new HashMap holding the same keys and values, so adding or removing entries
	 * on either object leaves the other alone, but the entry objects are shared. A null attribute
	 * map is left as whatever cloneHelper produced.
	 */
	public Object clone () {
		ComputationHandlerDefinition clone = (ComputationHandlerDefinition) super.cloneHelper();
		try {
			clone.name = super.cloneHelper(this.name);
			clone.description = super.cloneHelper(this.description);
			clone.className = super.cloneHelper(this.className);
			if (attributes != null) {
				clone.attributes = new HashMap();
				clone.attributes.clear();
				clone.attributes.putAll(attributes);
			}
		}
		catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
