package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.TaskPriorityId;

import java.util.Date;

/**
 * Provides the simplified single-object representation of an subclass of a OpenPages Task Priority object, which is used to shuttle 
 * task priority related information from one subsystem to another.
 * 
 * Consequently, this object is lightweight, and is easily cloned.
 *  
 * 
 */
public class TaskPriorityVO extends AbstractValueObject {

	/**
	 * Not part of equality: equals below defers entirely to the parent, so two priorities with the
	 * same id and different names compare equal.
	 */
	private String name;

	/**
	 * No Args Constructor.
	 */
	public TaskPriorityVO() {
		super();
	}

	/**
	 * Constructor
	 * @param pid id of this task priority
	 * @param name of this task priority
	 * @param lastModifyDate last time this VO was modified
	 * @param retrieveDate when this VO was retrieved from its source system.
	 */
	public TaskPriorityVO(TaskPriorityId pid, String name, Date lastModifyDate, Date retrieveDate) {
		// The id passed here is what getPriorityId casts back, so it must be a TaskPriorityId.
		super(pid,lastModifyDate,retrieveDate);
		this.name = name;
	}



	/**
	 * @return the name of this task priority
	 *  
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the id of this task priority
	 *  
	 */

	public TaskPriorityId getPriorityId(){
		// Throws ClassCastException if the object id was set to anything other than a
		// TaskPriorityId.
		return (TaskPriorityId) this.getObjectId();
	}

	/**
	 * @return if this is equal to another object
	 */
	@Override
	public boolean equals(Object object) {
		// The name is not compared; equality is whatever the parent defines.
		return super.equals(object);
	}

	/**
	 * This will get only the AbstractVO and this class fields for printing
	 * @return formated result
	 */
	public String toString() {

		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Name : " + name + "\n");
		return s.toString();
	}

}
