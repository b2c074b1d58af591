/*
 * Pairs a TaskId with an int count and converts it to and from the HashMap form used for storage,
 * where the id is a BigDecimal and the count an Integer. initializeProps reads that form,
 * serializeProps writes it, and the static translateProps converts a map holding a TaskId into it.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class ObjectCount_ extends PersistentObject {

	public static final String OBJECT_ID = "objectId";
	public static final String COUNT = "count";

	private TaskId objectId;
   	private int count;

	public TaskId getObjectId() {
    	return objectId;
    }
    
    public void setObjectId(TaskId newObjectId) {
		this.objectId = newObjectId;
    }

    public int getCount() {
    	return count;
    }
    
    public void setCount(int newCount) {
		this.count = newCount;
    }
	
	/**
	 * An empty map returns at once; only non-null entries are applied, and the count must arrive
	 * as an Integer or the cast fails.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty())
			return;
	
		if (props.get(OBJECT_ID)!=null) this.objectId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get(OBJECT_ID))));
		if (props.get(COUNT)!=null) this.count = ((Integer)(props.get(COUNT))).intValue();
	}
	
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (objectId!= null)
			props.put(OBJECT_ID,TypeConverter.idToBigDecimal(objectId));
		// The count is always written, boxed, while objectId is written only when non-null.
		props.put(COUNT,new Integer(this.count));
		
		return props;
	}
	
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey(OBJECT_ID))
			dest.put(OBJECT_ID,TypeConverter.idToBigDecimal((TaskId)(source.get(OBJECT_ID))));
		// The count is copied unchanged, so source must already hold an Integer for it to be read
		// back by initializeProps.
		if (source.containsKey(COUNT))
			dest.put(COUNT,source.get(COUNT));
	
		return dest;

	}
	

	public static String getId() {
		return OBJECT_ID;
	}
	
	public static String getIdClass() {
		return "InternalObjectId";
	}

	/**
	 * Returns a new empty TaskId, not this instance's objectId.
	 */
	public ObjectId getIdObject() {
		return new TaskId();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ObjectCount_))
			return false;

		ObjectCount_ otherObj = (ObjectCount_)other;

		// Inline null-safe test: two null ids count as equal, and a null id never equals a
		// non-null one.
		if ((objectId == null ? otherObj.objectId == null : objectId.equals(otherObj.objectId)) && 
		count == otherObj.count)
		    return true;
		
		return false;
	}

    public int hashCode() {
		return this.toString().hashCode();
    }

    public String toString() {
		String result = "ObjectId : " + (objectId != null ? objectId.toString() : "null") + "\n" + 
		   "Count : " + String.valueOf(count) + "\n";
		return result;
    }
}
