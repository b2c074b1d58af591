/*
 * Holds a label id, an object name and an alias name read from a property map. initializeProps is
 * the only shown way to fill the fields, since there are no setters and serializeProps returns
 * null. The static translateProps converts criteria holding a LabelId and an object name into the
 * stored form, with the id as a BigDecimal. cloneObject makes a copy whose LabelId is its own
 * clone.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ObjectAlias_ extends PersistentObject {

    static EventLogger logger = EventLogger.getInstance(ObjectAlias_.class.getName(), componentName);

	public static final String LABEL_ID = "labelId";
    public static final String OBJECT_NAME = "objectName";
	public static final String ALIAS_NAME = "aliasName";
	public static final String RESOURCE = "RESOURCES";
	public static final String VERSION = "VERSIONS";
	public static final String ASSOCIATION = "RESRELATIONSHIPS";

	private LabelId labelId = null;
	private String objectName;
    private String aliasName;

	public LabelId getLabelId() {
    	return labelId;
    }
    
    public String getObjectName() {
    	return objectName;
    }

    public String getAliasName() {
    	return this.aliasName;
    }

	public void initializeProps(HashMap props) {
		if (props.isEmpty())
			return;

		// A key must be present with a non-null value to overwrite a field; the id arrives as a
		// BigDecimal and is converted to a long for LabelId.
		if(props.containsKey(LABEL_ID) && props.get(LABEL_ID)!=null)
			labelId = new LabelId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get(LABEL_ID))));

		if(props.containsKey(OBJECT_NAME) && props.get(OBJECT_NAME)!=null)
			this.objectName = (String)(props.get(OBJECT_NAME));

		if(props.containsKey(ALIAS_NAME) && props.get(ALIAS_NAME)!=null)
			this.aliasName = (String)(props.get(ALIAS_NAME));
	}
	
	/**
	 * Returns null instead of a map, so a caller serializing this object gets no properties at
	 * all.
	 */
	public HashMap serializeProps() {		
		return null;
	}

	/**
	 * Only labelId and objectName are carried over; an aliasName entry in source does not reach
	 * the result.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if(source.containsKey(LABEL_ID))
			dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)(source.get(LABEL_ID))));
		if(source.containsKey(OBJECT_NAME))
			dest.put(OBJECT_NAME, (String)(source.get(OBJECT_NAME)));
        
		return dest;
	}

	public boolean equals(Object other) {
		if (!(other instanceof ObjectAlias_))
			return false;

		ObjectAlias_ otherObj = (ObjectAlias_)other;
		if (MiscUtil.safeEquals(labelId, otherObj.labelId) && MiscUtil.safeEquals(objectName, otherObj.objectName) && MiscUtil.safeEquals(aliasName, otherObj.aliasName))
		    return true;
		
		return false;
	}

	/**
	 * super.clone gives a shallow copy, so the LabelId is replaced with its own clone to keep copy
	 * and original from sharing it. If cloning is refused, the error is logged and null is
	 * returned.
	 */
	public ObjectAlias_ cloneObject() {
		ObjectAlias_ result = null;

		try {
			result = (ObjectAlias_) super.clone();
			result.labelId = labelId == null ? null : (LabelId)labelId.cloneObject();
		}
		catch (CloneNotSupportedException cnse) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, cnse);
		}		

		return result;
	}

    /**
     * toString lists the same three fields that equals compares.
     */
    public int hashCode() {
		return this.toString().hashCode();
    }

    public String toString() {
		String result = "LabelId : { " + labelId + " } " + "\nObjectName : " + objectName + "\nAliasName : " + aliasName;

		return result;
    }

}
