package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.prilaro.aurora.util.MiscUtil;

/**
 * VO class representing Object Profile View table in the persistent store. The
 * class is application specific.
 */
public class ObjectProfileView_ extends PersistentObject {

    /**
     * Represents the ViewId property.
     */
    public static final String VIEW_ID = "viewId";
    /**
     * Represents the RootId property.
     */
    public static final String ROOT_ID = "rootId";
    /**
     * Represents the ParentId property.
     */
    public static final String PARENT_ID = "parentId";
    /**
     * Represents the ViewTypeId property.
     */
    public static final String VIEW_TYPE_ID = "viewTypeId";
    /**
     * Represents the ViewTypeName property.
     */
    public static final String VIEW_TYPE_NAME = "viewTypeName";
    /**
     * Represents the ClassName property.
     */
    public static final String CLASS_NAME = "className";
    /**
     * Represents the ObjectTypeId property.
     */
    public static final String OBJECT_TYPE_ID = "objectTypeId";
    /**
     * Represents the ShowDescription property.
     */
    public static final String SHOW_DESCRIPTION = "showDescription";
    /**
     * Represents the Name property.
     */
    public static final String NAME = "name";
    /**
     * Represents the Description property.
     */
    public static final String DESCRIPTION = "description";
    /**
     * Represents the IsDisabled property.
     */
    public static final String IS_DISABLED = "isDisabled";
    /**
     * Represents the IsNotDefault property.
     */
    public static final String IS_NOT_DEFAULT = "isNotDefault";
    /**
     * Represents the ModifiedDate property.
     */
    public static final String MODIFIED_DATE = "modifiedDate";
    /**
     * Represents the ModifiedBy property.
     */
    public static final String MODIFIED_BY = "modifiedBy";
    /**
     * Represents the ObjectOrder property.
     */
  	public static final String OBJECT_ORDER = "objectOrder";
  	/**
     * Represents the Guidance property.
     */
  	public static final String GUIDANCE = "guidance";
  	/**
     * Key of the entry containing the List of ViewAttributes.
     */
  	public static final String ATTRIBUTE_LIST = "attributeList";

    /**
     * Fields whose key is missing or null in the map given to initializeProps keep their current
     * values. A fresh object therefore keeps null ids, false flags and an objectOrder of 0.
     */
    private ProfileViewId viewId;
    private ProfileViewId rootId;
    private ProfileViewId parentId;
    private ViewTypeId viewTypeId;
    private String viewTypeName;
    private String className;
    private String name;
    private String description;
    private ProfileObjectTypeId objectTypeId;
    private boolean showDescription;
    private boolean isDisabled;
    private boolean isNotDefault;
    private Date modifiedDate;
    private ActorId modifiedBy;
    private int objectOrder;
    private String guidance;
    /**
     * Starts as an empty list and grows only through initializeProps. serializeProps calls size()
     * on it, so it must not be set to null.
     */
    private List<ObjectProfileViewAttribute_> extendedAttributes = 
    																	 new ArrayList<ObjectProfileViewAttribute_>();

    /**
     * Getter of the Id.
     * 
     * @return the viewId
     */
    public ProfileViewId getViewId() {
        return viewId;
    }

    /**
     * Setter to set id.
     * 
     * @param newViewId the viewId to set
     */
    public void setViewId(final ProfileViewId newViewId) {
        this.viewId = newViewId;
    }

    /**
     * Gets the viewTypeId property value.
     * 
     * @return the viewTypeId
     */
    public ViewTypeId getViewTypeId() {
        return viewTypeId;
    }

    /**
     * Sets the ViewTypeId property value.
     * 
     * @param newViewTypeId the viewTypeId to set
     */
    public void setViewTypeId(final ViewTypeId newViewTypeId) {
        this.viewTypeId = newViewTypeId;
    }

    /**
     * Gets the ViewTypeName property value.
     * 
     * @return the viewTypeName
     */
    public String getViewTypeName() {
        return viewTypeName;
    }

    /**
     * Sets the viewTypeName property value.
     * 
     * @param newViewTypeName the viewTypeName to set
     */
    public void setViewTypeName(final String newViewTypeName) {
        this.viewTypeName = newViewTypeName;
    }

    /**
     * Gets the ClassName property value.
     * 
     * @return the className
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the ClassName property value.
     * 
     * @param newClassName the className to set
     */
    public void setClassName(final String newClassName) {
        this.className = newClassName;
    }

    /**
     * Gets the ObjectTypeId property value.
     * 
     * @return the objectTypeId
     */
    public ProfileObjectTypeId getObjectTypeId() {
        return objectTypeId;
    }

    /**
     * Sets the ObjectTypeId property value.
     * 
     * @param newObjectTypeId the objectTypeId to set
     */
    public void setObjectTypeId(final ProfileObjectTypeId newObjectTypeId) {
        this.objectTypeId = newObjectTypeId;
    }

    // ShowDescription
    /**
     * Gets the ShowDescription property value.
     * 
     * @return the showDescription
     */
    public boolean getShowDescription() {
        return showDescription;
    }

    /**
     * Sets the showDescription property value.
     * 
     * @param showDescription the showDescription to set
     */
    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    /**
     * Gets the modifiedDate property value.
     * 
     * @return the modifiedDate
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Sets the modifiedDate property value.
     * 
     * @param newModifiedDate the modifiedDate to set
     */
    public void setModifiedDate(final Date newModifiedDate) {
        this.modifiedDate = newModifiedDate;
    }

    /**
     * Gets the modifiedBy property value.
     * 
     * @return the modifiedBy
     */
    public ActorId getModifiedBy() {
        return modifiedBy;
    }

    /**
     * Sets the modifiedBy property value.
     * 
     * @param newModifiedBy the modifiedBy to set
     */
    public void setModifiedBy(final ActorId newModifiedBy) {
        this.modifiedBy = newModifiedBy;
    }

    /**
     * Gets the description property value.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description property value.
     * 
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the name property value.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name property value.
     * 
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the isDisabled property value.
     * 
     * @return the isDisabled
     */
    public boolean getIsDisabled() {
        return isDisabled;
    }

    /**
     * Sets the isDisabled property value.
     * 
     * @param isDisabled the isDisabled to set
     */
    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * Gets the isNotDefault property value.
     * 
     * @return the isNotDefault
     */
    public boolean getIsNotDefault() {
        return isNotDefault;
    }

    /**
     * Sets the isNotDefault property value.
     * 
     * @param isNotDefault the isNotDefault to set
     */
    public void setIsNotDefault(boolean isNotDefault) {
        this.isNotDefault = isNotDefault;
    }

 	/**
 	 * @return the parentId
 	 */
 	public ProfileViewId getParentId() {
 		return parentId;
 	}

 	/**
 	 * @param parentId the parentId to set
 	 */
 	public void setParentId(ProfileViewId parentId) {
 		this.parentId = parentId;
 	}

 	/**
 	 * @return the rootId
 	 */
 	public ProfileViewId getRootId() {
 		return rootId;
 	}

 	/**
 	 * @param rootId the rootId to set
 	 */
 	public void setRootId(ProfileViewId rootId) {
 		this.rootId = rootId;
 	}

	/**
	 * @return the objectOrder
	 */
	public int getObjectOrder() {
		return objectOrder;
	}

	/**
	 * @param order the objectOrder to set
	 */
	public void setObjectOrder(int order) {
		this.objectOrder = order;
	}

	/**
	 * @return the guidance
	 */
	public String getGuidance() {
		return guidance;
	}

	/**
	 * @param guidance the guidance to set
	 */
	public void setGuidance(String guidance) {
		this.guidance = guidance;
	}

	/**
	 * @return the extendedAttributes
	 */
	public List<ObjectProfileViewAttribute_> getExtendedAttributes() {
		// Returns the list held by this object, so adding to or removing from it changes what
		// serializeProps writes.
		return extendedAttributes;
	}

	/**
	 * @param extendedAttributes the extendedAttributes to set
	 */
	public void setExtendedAttributes(
			List<ObjectProfileViewAttribute_> extendedAttributes) {
		// The given list is kept as the caller passed it. A null list makes serializeProps throw
		// NullPointerException.
		this.extendedAttributes = extendedAttributes;
	}

	/*
     * (non-Javadoc)
     * @see PersistentObject#initializeProps()
     */
    @Override
    public void initializeProps(final HashMap props) {
        // An empty map changes nothing, not even the rootId fallback below. Every other key is
        // optional: a missing or null entry leaves its field as it was, so calling this again on
        // the same object merges the new values in.
        if (props.isEmpty()) {
            return;
        }

        // Ids arrive as BigDecimal and are narrowed to long before wrapping. Any other numeric
        // type fails the cast with ClassCastException.
        if (props.get(VIEW_ID) != null) {
            this.viewId = new ProfileViewId(TypeConverter
                                                   .bigDecimalToLong((BigDecimal) props.get(VIEW_ID)));
        }
        // This must run after VIEW_ID is read, because a view without its own rootId is taken as
        // its own root. For example, viewId 42 with no rootId gives rootId 42. If VIEW_ID is also
        // missing, rootId takes whatever viewId already held, possibly null.
        if (props.get(ROOT_ID) != null) {
            this.rootId = new ProfileViewId(TypeConverter
                                                   .bigDecimalToLong((BigDecimal) props.get(ROOT_ID)));
        } else {
            this.rootId = this.viewId;
        }
        // No fallback here: a missing parentId leaves the field as it was, which is null on a
        // fresh object.
        if (props.get(PARENT_ID) != null) {
            this.parentId = new ProfileViewId(TypeConverter
                                                   .bigDecimalToLong((BigDecimal) props.get(PARENT_ID)));
        }
        if (props.get(VIEW_TYPE_ID) != null) {
        	this.viewTypeId = new ViewTypeId(TypeConverter
                                                    .bigDecimalToLong((BigDecimal) props.get(VIEW_TYPE_ID)));
        }
        if (props.get(VIEW_TYPE_NAME) != null) {
        	this.viewTypeName = (String) props.get(VIEW_TYPE_NAME);
        }
        if (props.get(CLASS_NAME) != null) {
        	this.className = (String) props.get(CLASS_NAME);
        }
        if (props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }
        if (props.get(DESCRIPTION) != null) {
            this.description = (String) props.get(DESCRIPTION);
        }
        if (props.get(OBJECT_TYPE_ID) != null) {
        	this.objectTypeId = new ProfileObjectTypeId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(OBJECT_TYPE_ID)));
        }

        // The three flags use three encodings: showDescription is an Integer, isDisabled is a
        // String in the Y/N form written by serializeProps, and isNotDefault is a BigDecimal. Each
        // cast must match the value in the map or it throws ClassCastException.
        if (props.get(SHOW_DESCRIPTION) != null) {
        	this.showDescription =  TypeConverter.integerToBoolean((Integer) props.get(SHOW_DESCRIPTION));
        }

        if (props.get(IS_DISABLED) != null) {
            this.isDisabled = TypeConverter.stringToBoolean((String) props
                                                                   .get(IS_DISABLED));
        }

        // serializeProps writes this value as the view's own id when true and 0 when false, so a
        // number is read back here, not a plain flag.
        if (props.get(IS_NOT_DEFAULT) != null) {
            this.isNotDefault = TypeConverter.bigDecimalToBoolean((BigDecimal) props.get(IS_NOT_DEFAULT));
        }

        if (props.get(MODIFIED_DATE) != null) {
            this.modifiedDate = (Date) props.get(MODIFIED_DATE);
        }

        if (props.get(MODIFIED_BY) != null) {
            this.modifiedBy = new ActorId(TypeConverter
                                                  .bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
        }
        
        // objectOrder must arrive as an Integer, unlike the ids, which come as BigDecimal.
        if (props.get(OBJECT_ORDER) != null) {
            this.objectOrder = ((Integer) props.get(OBJECT_ORDER)).intValue();
        }
        
        if (props.get(GUIDANCE) != null) {
            this.guidance = (String) props.get(GUIDANCE);
        }
        
        // A joined view attribute row is present in the same map.
        if (props.get("viewAttributeId") != null) {
        	// Each call whose map holds a viewAttributeId appends one attribute built from that
        	// same map. Feeding one joined row per call to a single object collects all its
        	// attributes, and feeding the same row twice adds it twice.
        	ObjectProfileViewAttribute_ attribute = new ObjectProfileViewAttribute_();
        	attribute.initializeProps(props);
        	extendedAttributes.add(attribute);
        }
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#serializeProps()
     */
    @Override
    @SuppressWarnings("unchecked")
    public HashMap serializeProps() {
        // Ids and modifiedBy are left out when null. The string fields, modifiedDate and guidance
        // are always put, so their keys are present even when the value is null.
        HashMap props = new HashMap();

        // Null check for Id .
        if (viewId != null) {
            props.put(VIEW_ID, TypeConverter.idToBigDecimal(viewId));
        }
        if (rootId != null) {
            props.put(ROOT_ID, TypeConverter.idToBigDecimal(rootId));
        }
        if (parentId != null) {
            props.put(PARENT_ID, TypeConverter.idToBigDecimal(parentId));
        }
        // Null check for viewTypeId.
        if (viewTypeId != null) {
            props.put(VIEW_TYPE_ID, TypeConverter.idToBigDecimal(viewTypeId));
        }
        
        props.put(VIEW_TYPE_NAME, this.viewTypeName);
        props.put(CLASS_NAME, this.className);
        props.put(NAME, this.name);
        props.put(DESCRIPTION, this.description);

        // Null check for Id .
        if (objectTypeId != null) {
        	props.put(OBJECT_TYPE_ID, TypeConverter.idToBigDecimal(objectTypeId));
        }
        // Flags go out in the same encodings initializeProps reads: Integer for showDescription,
        // Y/N String for isDisabled.
        props.put(SHOW_DESCRIPTION, TypeConverter.booleanToInteger(new Boolean(showDescription)));
        props.put(IS_DISABLED, TypeConverter.booleanToYNString(new Boolean (isDisabled)));
        // isNotDefault is stored as the view id itself rather than 1. For example, viewId 42 gives
        // 42, and false gives 0. A true flag therefore needs viewId set, or getId() throws
        // NullPointerException.
        props.put(IS_NOT_DEFAULT, this.isNotDefault ? new BigDecimal(viewId.getId()) : new BigDecimal(0));
        props.put(MODIFIED_DATE, modifiedDate);
        // Always written, so an unset order is stored as 0.
        props.put(OBJECT_ORDER, new Integer(objectOrder));
        props.put(GUIDANCE, guidance);
        if (modifiedBy != null) {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }

        // Get the list of attributes.
        if (this.extendedAttributes.size() > 0) {
        	List attributeMaps = new ArrayList();
        	for (ObjectProfileViewAttribute_ attribute : extendedAttributes) {
        		attributeMaps.add(attribute.serializeProps());
        	}
        	props.put(ATTRIBUTE_LIST, attributeMaps);
        }
                
        return props;
    }

    /**
     * Custom implementation of this method is needed in order to translate this
     * object's properties specified as Java Objects into a single HashMap.
     * 
     * @param props map containing unique properties of the persistent object.
     * @return custom hashmap that is used by the StorageHandler.
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps(final HashMap props) {
        // Unlike serializeProps, this works on a map of Java-typed values (ids, Boolean flags). It
        // copies only the keys present, so a partial map yields a partial result.
        HashMap translatedProps = new HashMap();
        
        if (props.containsKey(VIEW_ID)) {
        	translatedProps.put(
        			VIEW_ID, 
        			TypeConverter.idToBigDecimal((ProfileViewId) props.get(VIEW_ID)));
        }
        if (props.containsKey(ROOT_ID)) {
        	translatedProps.put(
        			ROOT_ID, 
        			TypeConverter.idToBigDecimal((ProfileViewId) props.get(ROOT_ID)));
        }
        if (props.containsKey(PARENT_ID)) {
        	translatedProps.put(
        			PARENT_ID, 
        			TypeConverter.idToBigDecimal((ProfileViewId) props.get(PARENT_ID)));
        }
        if (props.containsKey(VIEW_TYPE_ID)) {
        	translatedProps.put(
        			VIEW_TYPE_ID, 
        			TypeConverter.idToBigDecimal((ViewTypeId) props.get(VIEW_TYPE_ID)));
        }
        if (props.containsKey(VIEW_TYPE_NAME)) {
        	translatedProps.put(
        			VIEW_TYPE_NAME, 
        			props.get(VIEW_TYPE_NAME));
        }
        if (props.containsKey(CLASS_NAME)) {
        	translatedProps.put(CLASS_NAME,	props.get(CLASS_NAME));
        }
        if (props.containsKey(NAME)) {
        	translatedProps.put(NAME, props.get(NAME));
        }
        if (props.containsKey(DESCRIPTION)) {
        	translatedProps.put(	DESCRIPTION, props.get(DESCRIPTION));
        }
        if (props.containsKey(OBJECT_TYPE_ID)) {
        	translatedProps.put(
        			OBJECT_TYPE_ID, 
        			TypeConverter.idToBigDecimal((ProfileObjectTypeId) props.get(OBJECT_TYPE_ID)));
        }
        
        if (props.containsKey(SHOW_DESCRIPTION)) {
        	translatedProps.put(
        			SHOW_DESCRIPTION, 
        			TypeConverter.booleanToInteger((Boolean) props.get(SHOW_DESCRIPTION)));
        }        
        if (props.containsKey(IS_DISABLED)) {
        	translatedProps.put(
        			IS_DISABLED, 
        			TypeConverter.booleanToYNString((Boolean) props.get(IS_DISABLED)));
        }
        // When the flag is true this needs VIEW_ID in the same map, since the stored value is that
        // id; false gives 0, matching serializeProps. A null flag value fails on unboxing with
        // NullPointerException.
        if (props.containsKey(IS_NOT_DEFAULT)) {
        	translatedProps.put(
        			IS_NOT_DEFAULT, 
        			((Boolean) props.get(IS_NOT_DEFAULT)).booleanValue() ? 
        					TypeConverter.idToBigDecimal((ProfileViewId) props.get(VIEW_ID)) : new BigDecimal(0));
        }
        if (props.containsKey(MODIFIED_DATE)) {
        	translatedProps.put(MODIFIED_DATE, props.get(MODIFIED_DATE));
        }
        if (props.containsKey(MODIFIED_BY)) {
        	translatedProps.put(
        			MODIFIED_BY, 
        			TypeConverter.idToBigDecimal((ActorId) props.get(MODIFIED_BY)));
        }
        if (props.containsKey(OBJECT_ORDER)) {
        	// Passed through unchanged, so the caller must supply an Integer to match what
        	// initializeProps expects back.
        	translatedProps.put(OBJECT_ORDER, props.get(OBJECT_ORDER));
        }
        if (props.containsKey(GUIDANCE)) {
        	translatedProps.put(GUIDANCE, props.get(GUIDANCE));
        }
        if (props.containsKey(ATTRIBUTE_LIST)) {
        	// ATTRIBUTE_LIST must hold HashMaps. Each one is translated by the attribute class,
        	// and the order of the input list is kept.
        	List<HashMap> attributes = (List<HashMap>)props.get(ATTRIBUTE_LIST);
        	List<HashMap> translatedAttributes = new ArrayList<HashMap>();
        	for (HashMap attributeMap : attributes) {
        		translatedAttributes.add(ObjectProfileViewAttribute_.translateProps(attributeMap));
        	}
        	translatedProps.put(ATTRIBUTE_LIST,	translatedAttributes);
        }
      
        return translatedProps;
    }
    
    
    /*
     * (non-Javadoc)
     * @see PersistentObject#getId()
     */
    public static String getId() {
        // Returns the name of the id property, not an id value.
        return VIEW_ID;
    }

    public static String getIdClass() {
        // Simple class name of the id type held under VIEW_ID. It must change together with the
        // type of the viewId field.
        return "ProfileViewId";
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#getIdObject()
     */
    @Override
    public ObjectId getIdObject() {
    	// Returns a new empty ProfileViewId, not this object's viewId.
    	return new ProfileViewId();
    }

    
    /*
     * (non-Javadoc)
     * @see PersistentObject#equals()
     */
    @Override
    public boolean equals(final Object other) {
        // Any field may be null on either side, and extendedAttributes take no part in the
        // comparison.
        if (!(other instanceof ObjectProfileView_)) {
            return false;
        } 
      
        ObjectProfileView_ otherObj = (ObjectProfileView_) other;
        if (MiscUtil.safeEquals(this.viewId, otherObj.viewId)
                && (this.rootId == null ? otherObj.rootId == null : this.rootId.equals(otherObj.rootId))
                && (this.parentId == null ? otherObj.parentId == null : this.parentId.equals(otherObj.parentId))
                && MiscUtil.safeEquals(this.viewTypeId, otherObj.viewTypeId)
                && MiscUtil.safeEquals(this.viewTypeName, otherObj.viewTypeName)
                && MiscUtil.safeEquals(this.className, otherObj.className)
                && MiscUtil.safeEquals(this.name, otherObj.name)
                && MiscUtil.safeEquals(this.description, otherObj.description)
                && MiscUtil.safeEquals(this.objectTypeId, otherObj.objectTypeId)
                && this.showDescription == otherObj.showDescription
                && this.isNotDefault == otherObj.isNotDefault
                && this.isDisabled == otherObj.isDisabled
                && MiscUtil.safeEquals(this.modifiedDate, otherObj.modifiedDate)
                && MiscUtil.safeEquals(this.modifiedBy, otherObj.modifiedBy)
                && this.objectOrder == otherObj.objectOrder
                && MiscUtil.safeEquals(this.guidance, otherObj.getGuidance())
                ) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from toString, which prints the same sixteen fields that equals compares, so equal
        // objects give equal hash codes. Changing the toString format changes every hash code.
        return toString().hashCode();
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#toString()
     */
    @Override
    public String toString() {
        // Nulls print as the word null, so a null string field and one holding "null" give the
        // same text and the same hash code.
        String result = "ViewId : " + ((this.viewId != null) ? this.viewId.toString() : "null") + "\n"
        		+ "RootId : " + ((this.rootId != null) ? this.rootId.toString() : "null") + "\n"
        		+ "ParentId : " + ((this.parentId != null) ? this.parentId.toString() : "null") + "\n"
        		+ "ViewTypeId : " + ((this.viewTypeId != null) ? this.viewTypeId.toString() : "null") + "\n"
        		+ "ViewTypeName : " + ((this.viewTypeName != null) ?  this.viewTypeName.toString() : "null") + "\n"
        		+ "ClassName : " + ((this.className != null) ?  this.className.toString() : "null") + "\n"
        		+ "Name : " + ((this.name != null) ?  this.name.toString() : "null") + "\n"
        		+ "Description : " + ((this.description != null) ?  this.description.toString() : "null") + "\n"
        		+ "ObjectTypeId : " + ((this.objectTypeId != null) ?  this.objectTypeId.toString() : "null") + "\n"
        		+ "ShowDescription : " + this.showDescription + "\n"
        		+ "IsDisabled : " + this.isDisabled + "\n"
        		+ "IsNotDefault : " +  this.isNotDefault + "\n"
        		+ "ModifiedDate : " + ((this.modifiedDate != null) ?  this.modifiedDate.toString() : "null") + "\n"
        		+ "ModifiedBy : " + ((this.modifiedBy != null) ?  this.modifiedBy.toString() : "null") + "\n"
        		+ "ObjectOrder : " + this.objectOrder + "\n"
        		+ "Guidance : " + ((this.guidance != null) ?  this.guidance.toString() : "null") + "\n";
        return result;
    }
}
