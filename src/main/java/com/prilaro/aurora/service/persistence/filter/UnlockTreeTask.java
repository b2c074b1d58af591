package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * Wrapper class for DBTask storing.
 */

public class UnlockTreeTask implements DBTask {

	// Task name for unlocking the tree
	public static final String UNLOCK_TREE = "unlockTree";

	// Task name for removing the locks in the tree
	public static final String REMOVE_ALL_LOCKS = "removeAllLocks";

	private SetId setId;
	
	private ResourceLockId lockId;
	
	private ResourceId resourceId;

	private ActorId actorId;
	
	private boolean removeAllLocks = false;
		
	// Name of the task to run
	private String taskName = UnlockTreeTask.UNLOCK_TREE;
	
	/**
	 * Sets setId, lockId, actorId and the task name, so resourceId stays null and
	 * removeAllLocks stays false.
	 */
	public UnlockTreeTask(SetId setId, ResourceLockId lockId, ActorId actorId){
		this.setId = setId;
		this.lockId = lockId;
		this.actorId = actorId;
		this.taskName = UnlockTreeTask.UNLOCK_TREE;
	}
	
	/**
	 * Leaves lockId null. The task name is always REMOVE_ALL_LOCKS here, even when removeAllLocks
	 * is false, so the name comes from the constructor used and not from the flag.
	 */
	public UnlockTreeTask(SetId setId, ResourceId resourceId, ActorId actorId, boolean removeAllLocks){
		this.setId = setId;
		this.resourceId = resourceId;
		this.actorId = actorId;
		this.removeAllLocks = removeAllLocks;
		this.taskName = UnlockTreeTask.REMOVE_ALL_LOCKS;
	}

	
	/**
	 * @return Returns the setId.
	 */
	public SetId getSetId() {
		return setId;
	}

	/**
	 * @return Returns the lockId.
	 */
	public ResourceLockId getLockId() {
		return lockId;
	}

	/**
	 * @return Returns the resourceId.
	 */
	public ResourceId getResourceId() {
		return resourceId;
	}

	/**
	 * @return Returns the actorId.
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * @return Returns the removeAllLocks.
	 */
	public boolean isRemoveAllLocks() {
		return removeAllLocks;
	}

	/* (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.filter.DBTask#getTaskName()
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * Serializes the properties of this class into a HashMap.
	 * @return HashMap
	 */
	public HashMap serializeProps() {
		// setId is always written. The optional ids are added only when non-null, so the map has
		// no key at all for an absent id. removeAllLocks is always written, stored as an Integer
		// rather than a Boolean.
		HashMap hm = new HashMap();
		hm.put("setId",  TypeConverter.idToBigDecimal(setId));
		if (lockId != null) {
			hm.put("resourceLockId",  TypeConverter.idToBigDecimal(lockId));
		}
		if (resourceId != null) {
			hm.put("resourceId",  TypeConverter.idToBigDecimal(resourceId));
		}
		if (actorId != null) {
			hm.put("actorId",  TypeConverter.idToBigDecimal(actorId));
		}
		hm.put("removeAllLocks",  TypeConverter.booleanToInteger(Boolean.valueOf(removeAllLocks)));
		return hm;
	}
	
	/**
	 * This method is used to test the equality of the objects of two different instances.
	 */
	public boolean equals( Object other ) {
		
		if (!(other instanceof UnlockTreeTask))
			return false;
		
		UnlockTreeTask otherObj = (UnlockTreeTask)other;
		
		// setId is dereferenced directly, so it must be non-null. The optional ids count as equal
		// when both are null or both are equal.
		if( setId.equals(otherObj.setId) &&
			((lockId != null && lockId.equals(otherObj.lockId)) || (lockId == null && otherObj.lockId == null)) &&
			((resourceId != null && resourceId.equals(otherObj.resourceId)) || (resourceId == null && otherObj.resourceId == null)) &&
			removeAllLocks == otherObj.removeAllLocks &&
			((actorId != null && actorId.equals(otherObj.actorId)) || (actorId == null && otherObj.actorId == null)) ) {
			return true;
		}
		else
			return false;
	}
	
	/**
	 * This method returns the clone copy of the objects of type UnlockTreeTask.
	 */
	public DBTask cloneObject() {
		UnlockTreeTask result = null;
		try {
			// super.clone copies the fields shallowly. Each id is then replaced with its own clone
			// so the copy shares no id objects, and null ids stay null.
			result = (UnlockTreeTask) super.clone();
		
			result.setId = (SetId) setId.cloneObject();
			result.lockId = lockId == null ? null : (ResourceLockId) lockId.cloneObject();
			result.resourceId = resourceId == null ? null : (ResourceId) resourceId.cloneObject();
			result.actorId = actorId == null ? null : (ActorId) actorId.cloneObject();
			result.removeAllLocks = removeAllLocks;
		}catch( CloneNotSupportedException e ) {
		}

		return result;
	}
	
	/**
	 * This method returns the hashcode of an Object of type UnlockTreeTask
	 */
	public int hashCode() {
		// toString covers the same five fields that equals compares. Change the two together, or
		// equal tasks may hash differently.
		return this.toString().hashCode();
	}
	 
	/**
	 * Returns a description of the task's ids and flag.
     */
	public String toString() {
		String result = "LockId : ";
		result += lockId;
		result += " ResourceId : ";
		result += resourceId;
		result += " SetId : ";
		result += setId;
		result += " ActorId : ";
		result += actorId;
		result += " RemoveAllLocks : ";
		result += removeAllLocks;
		return result;
	}
}
