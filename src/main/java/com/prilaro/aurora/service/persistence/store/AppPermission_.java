/*
 * Holds one permission record, an id, a group id, name, description, full name and an editable
 * flag, and moves it to and from a property map keyed by the constants below. initializeProps
 * reads stored values, turning BigDecimal into ids and Integer into Boolean, while serializeProps
 * and the static translateProps produce that stored form from fields or from a map of typed
 * values. equals compares all six fields, hashCode hashes toString, and cloneObject copies the two
 * id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AppPermission_ extends com.prilaro.aurora.service.persistence.store.PersistentObject {

	/*
	 ********************************************************************
	 *                                                                  *
	 *           Constants                                              *
	 *                                                                  *
	 ********************************************************************
	 */

	static EventLogger logger = EventLogger.getInstance(AppPermission_.class.getName(), com.prilaro.aurora.service.persistence.store.PersistentObject.componentName);

	/**
	 * Exact keys shared by initializeProps, serializeProps and translateProps; the group id is
	 * stored under "permGrpId".
	 */
	public static final String APP_PERM_ID  = "appPermId";
	public static final String NAME         = "name";
	public static final String DESCRIPTION  = "description";
	public static final String PERM_GROUP_ID = "permGrpId";
	public static final String FULL_NAME = "fullName";
	public static final String EDITABLE = "editable";

	/*
	 ********************************************************************
	 *                                                                  *
	 *           DB fields map directly to the variables                *
	 *                                                                  *
	 ********************************************************************
	 */

    private AppPermissionId appPermId = null;

    private String name;

    private String description;

	/**
	 * The group is referenced through the same id type as the permission itself.
	 */
	private AppPermissionId permGrpId = null;

    private String fullName;

    /**
     * A Boolean object, so it can be null when the stored map has no value for it.
     */
    private Boolean editable;

    /**
     * @return the appPermId
     */
    public AppPermissionId getAppPermissionId() {
        return appPermId;
    }

    /**
     * @param newAppPermissionId the appPermId to set
     */
    public void setAppPermissionId(AppPermissionId newAppPermissionId) {
        appPermId = newAppPermissionId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param newName the name to set
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param newDescription the description to set
     */
    public void setDescription(String newDescription) {
        description = newDescription;
    }

    /**
     * @return the permGroupId
     */
    public AppPermissionId getPermGroupId() {
        return permGrpId;
    }

    /**
     * @param newPermGroupId the permGroupId to set
     */
    public void setPermGroupId(AppPermissionId newPermGroupId) {
        permGrpId = newPermGroupId;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Get the editable flag for this permission.
     * @return the editable flag
     */
    public Boolean getEditable()
    {
        return editable;
    }

    /**
     * Set the editable flag for this permission.
     * @param newEditable the editable flag to set
     */
    public void setEditable(Boolean newEditable) {
        editable = newEditable;
    }

    /**
     * @param newFullName the fullName to set
     */
    public void setFullName(String newFullName) {
        fullName = newFullName;
    }

    /*
	 ********************************************************************
	 *                                                                  *
	 *           Serialization Methods                                  *
	 *                                                                  *
	 ********************************************************************
	 */

    public void initializeProps(HashMap props) {
        // An empty map leaves every field as it was.
        if (props.isEmpty())
            return;

        // A field is set only when its key is present with a non-null value; absent keys keep the
        // current value rather than clearing it.
        if (props.containsKey(APP_PERM_ID) && props.get(APP_PERM_ID) != null)
            appPermId = new AppPermissionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(APP_PERM_ID)));

        if (props.containsKey(NAME) && props.get(NAME) != null)
            name = (String)props.get(NAME);

        if (props.get(DESCRIPTION) != null) {
            description = (String)props.get(DESCRIPTION);
        }

        if (props.containsKey(PERM_GROUP_ID) && props.get(PERM_GROUP_ID) != null) {
	        permGrpId = new AppPermissionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PERM_GROUP_ID)));
        }

        if (props.get(FULL_NAME) != null) {
	        fullName = (String)props.get(FULL_NAME);
        }

        if (props.get(EDITABLE) != null) {
            // The stored flag arrives as an Integer and is turned into a Boolean by the converter;
            // a value of another type makes the cast throw ClassCastException.
            editable = new Boolean(TypeConverter.integerToBoolean((Integer)props.get(EDITABLE)));
        }
    }

    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if (appPermId != null) {
            props.put(APP_PERM_ID, TypeConverter.idToBigDecimal(appPermId));
        }

        // Unlike the id fields, the String fields are put even when null, so the map always has
        // the NAME, DESCRIPTION and FULL_NAME keys, possibly mapped to null.
        props.put(NAME, name);
        props.put(DESCRIPTION, description);

        // The flag is always passed to the converter and stored as an Integer, even when editable
        // is null.
        props.put(EDITABLE, TypeConverter.booleanToInteger(editable));

        if (permGrpId != null) {
	        props.put(PERM_GROUP_ID, TypeConverter.idToBigDecimal(permGrpId));
        }

        props.put(FULL_NAME, fullName);

        return props;
    }

    /**
     * The source holds typed values under the same keys: ids become BigDecimal, Strings are copied
     * as they are, and the Boolean flag becomes an Integer; absent keys are skipped.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();

        if (source.containsKey(APP_PERM_ID)) {
            dest.put(APP_PERM_ID, TypeConverter.idToBigDecimal((AppPermissionId)source.get(APP_PERM_ID)));
        }

        if (source.containsKey(NAME)) {
            dest.put(NAME, (String)source.get(NAME));
        }

        if (source.containsKey(DESCRIPTION)) {
            dest.put(DESCRIPTION, (String)source.get(DESCRIPTION));
        }

        if (source.containsKey(PERM_GROUP_ID)) {
	        dest.put(PERM_GROUP_ID, TypeConverter.idToBigDecimal((AppPermissionId)source.get(PERM_GROUP_ID)));
        }

        if (source.containsKey(FULL_NAME)) {
            dest.put(FULL_NAME, (String)source.get(FULL_NAME));
        }

        if (source.containsKey(EDITABLE)) {
            dest.put(EDITABLE, TypeConverter.booleanToInteger((Boolean)source.get(EDITABLE)));
        }

        return dest;
    }

    public static String getId() {
        return APP_PERM_ID;
    }

    public static String getIdClass() {
        return "AppPermissionId";
    }

    public ObjectId getIdObject() {
        return new AppPermissionId();
    }

    /*
	 ********************************************************************
	 *                                                                  *
	 *           Object methods                                         *
	 *                                                                  *
	 ********************************************************************
	 */

	public boolean equals(Object other) {
		if (!(other instanceof AppPermission_))
			return false;
		AppPermission_ otherObj = (AppPermission_) other;
		// All six fields take part, editable included.
		if ((MiscUtil.safeEquals(appPermId, otherObj.appPermId)) &&
			(MiscUtil.safeEquals(name, otherObj.name)) &&
			(MiscUtil.safeEquals(description, otherObj.description)) &&
			(MiscUtil.safeEquals(fullName, otherObj.fullName)) &&
			(MiscUtil.safeEquals(permGrpId, otherObj.permGrpId)) &&
			(MiscUtil.safeEquals(editable, otherObj.editable))
			) {
			return true;
		} else {
			return false;
		}
	}

	public AppPermission_ cloneObject() {
		AppPermission_ result = null;
		try {
			// Only the two id fields are replaced by copies; the String and Boolean fields stay
			// shared with the original, both being immutable types in Java. On
			// CloneNotSupportedException the error is logged and null is returned.
			result = (AppPermission_) super.clone();
			result.appPermId = appPermId == null ? null : (AppPermissionId) appPermId.cloneObject();
			result.permGrpId = permGrpId == null ? null : (AppPermissionId) permGrpId.cloneObject();
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
		}
		return result;
	}

	/**
	 * toString leaves out editable, so two objects that differ only in editable are unequal yet
	 * share a hash, which the equals and hashCode contract allows.
	 */
	public int hashCode() {
		// crude implementation based on toString()
		return toString().hashCode();
	}

	public String toString() {
		// Name, description and full name are appended with no separator, so name "read" and
		// description "x" print as "Name : readDescription : x"; a null String prints as "null".
		String result = new StringBuilder("AppPermissionId : { ").append(appPermId != null ? appPermId.toString() : "null").append(" } ")
													  .append("Name : ").append(name)
													  .append("Description : ").append(description)
													  .append("FullName : ").append(fullName)
													  .append("PermGroupId : { ").append(permGrpId != null ? permGrpId.toString() : "null").append(" } ").toString();
		return result;
	}
}
