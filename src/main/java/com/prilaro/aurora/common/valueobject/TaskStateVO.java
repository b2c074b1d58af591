package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.TaskStateId;

import java.util.Date;

/**
 * Provides the simplified single-object representation of an subclass of a OpenPages Task State object, which is used to shuttle 
 * task State related information from one subsystem to another.
 * 
 * Consequently, this object is lightweight, and is easily cloned.
 *  
 * 
 */
public class TaskStateVO extends AbstractValueObject {

	/**
	 * Not part of equality: equals below defers entirely to the parent, so two states with the
	 * same id and different names compare equal.
	 */
	private String name;

	/**
	 * No Args Constructor.
	 */
	public TaskStateVO() {
		super();
	}

	/**
	 * Constructor
	 * @param pid id of this task state
	 * @param name of this task state
	 * @param lastModifyDate last time this VO was modified
	 * @param retrieveDate when this VO was retrieved from its source system.
	 */
	public TaskStateVO(TaskStateId pid, String name, Date lastModifyDate, Date retrieveDate) {
		// The id passed here is what getStateId casts back, so it must be a TaskStateId.
		super(pid,lastModifyDate,retrieveDate);
		this.name = name;
	}



	/**
	 * @return the name of this task state
	 *  
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the id of this task state
	 *  
	 */

	public TaskStateId getStateId(){
		// Throws ClassCastException if the object id was set to anything other than a TaskStateId.
		return (TaskStateId) this.getObjectId();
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
