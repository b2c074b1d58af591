/*
 * Holds a ten-field hierarchy-level record and converts it to and from property maps keyed by the
 * string constants. initializeProps reads ids as BigDecimal and the ordinal as Integer.
 * serializeProps writes the same shape but leaves out any field that is null. translateProps turns
 * a map holding id objects into that shape. getId, getIdClass and getIdObject mark
 * hierarchyLevelId as the identifier, while equals and toString cover eight fields, leaving out
 * the two last-modified fields, and hashCode is derived from toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevelId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class DataModelHierarchyLevel_ extends PersistentObject {
	/**
	 * These strings are the keys read by initializeProps and written by serializeProps and
	 * translateProps. A caller building a map must use exactly these keys, and for translateProps
	 * the id keys must hold id objects of the matching type.
	 */
	public static final java.lang.String ASSOCIATED_HIERARCHY_LEVEL_ID = "associatedHierarchyLevelId";
	public static final java.lang.String HIERACHY_ID = "hierarchyId";
	public static final java.lang.String ORDINAL_NUMBER = "ordinalNumber";
	public static final java.lang.String LEVEL_NAME = "levelName";
	public static final java.lang.String LEVEL_DESCRIPTION = "levelDescription";
	public static final java.lang.String LEVEL_CONTENT_TYPE_ID = "levelContentTypeId";
	public static final java.lang.String HIERARCHY_LEVEL_ID = "hierarchyLevelId";
	public static final java.lang.String TYPE_FOR_DATES = "typeForDates";
    public static final java.lang.String LEVEL_LAST_MODIFIED_DATE     = "levelLastModifiedDate";
    public static final java.lang.String LEVEL_LAST_MODIFIED_BY     = "levelLastModifiedBy";
	
	/**
	 * A second level id kept apart from hierarchyLevelId; toString prints it under the label
	 * LevelHierarchyId.
	 */
	private HierarchyLevelId associatedHierarchyLevelId = null;
	private HierarchyId hierarchyId = null;
	/**
	 * Stays an Integer in every map form: initializeProps casts the value to Integer, and
	 * serializeProps and translateProps pass it through unconverted, unlike the ids, which travel
	 * as BigDecimal.
	 */
	private Integer ordinalNumber;
	private String levelName = null;
	private String levelDescription = null;
	private ContentTypeId levelContentTypeId = null;
	/**
	 * The identifier of this record itself, as named by getId and getIdClass.
	 */
	private HierarchyLevelId hierarchyLevelId = null;
	private String typeForDates;
	/**
	 * The last-modified pair goes through the maps like the other fields but takes no part in
	 * equals, toString or hashCode, so two levels that differ only here compare equal.
	 */
	private Date levelLastModifiedDate;
    private ActorId levelLastModifiedBy;


    /**
     * @return Returns the associatedHierarchyLevelId.
     */
    public HierarchyLevelId getAssociatedHierarchyLevelId() {
        return associatedHierarchyLevelId;
    }
    /**
     * @param associatedHierarchyLevelId The associatedHierarchyLevelId to set.
     */
    public void setAssociatedHierarchyLevelId(HierarchyLevelId associatedHierarchyLevelId) {
        this.associatedHierarchyLevelId = associatedHierarchyLevelId;
    }

    /**
     * @return Returns the hierarchyId.
     */
    public HierarchyId getHierarchyId() {
        return hierarchyId;
    }
    /**
     * @param newHierarchyId The hierarchyId to set.
     */
    public void setHierarchyId(HierarchyId newHierarchyId) {
        this.hierarchyId = newHierarchyId;
    }

    /**
     * @return Returns the levelName.
     */
    public String getLevelName() {
        return levelName;
    }
    /**
     * @param newLevelName The levelName to set.
     */
    public void setLevelName(String newLevelName) {
        this.levelName = newLevelName;
    }
    
    /**
     * @return Returns the levelContentTypeId.
     */
    public ContentTypeId getLevelContentTypeId() {
        return levelContentTypeId;
    }
    /**
     * @param newLevelContentTypeId the levelContentTypeId to set.
     */
    public void setLevelContentTypeId(ContentTypeId newLevelContentTypeId) {
        this.levelContentTypeId = newLevelContentTypeId;
    }
    
    /**
     * @return Returns the HierarchyLevelId.
     */
    public HierarchyLevelId getHierarchyLevelId() {
        return hierarchyLevelId;
    }
    /**
     * @param hierarchyLevelId the HierarchyLevelId to set.
     */
    public void setHierarchyLevelId(HierarchyLevelId hierarchyLevelId) {
        this.hierarchyLevelId = hierarchyLevelId;
    }
    
    public void initializeProps(HashMap props) {
    	// An empty map returns at once. Otherwise each key holding a non-null value overwrites its
    	// field, and every other field keeps its current value.
    	if (props.isEmpty()) return;
    	
		// Every id key here needs a BigDecimal value; any other number type fails the cast with
		// ClassCastException.
		if (props.get(ASSOCIATED_HIERARCHY_LEVEL_ID) != null)
			associatedHierarchyLevelId = new HierarchyLevelId(
					TypeConverter.bigDecimalToLong((BigDecimal)
					props.get(ASSOCIATED_HIERARCHY_LEVEL_ID)));
		
		if (props.get(HIERACHY_ID) != null)
			hierarchyId = new HierarchyId(
					TypeConverter.bigDecimalToLong((BigDecimal)
					props.get(HIERACHY_ID)));
		
		// Cast straight to Integer, so a map carrying the ordinal as BigDecimal would throw
		// ClassCastException here.
		if (props.get(ORDINAL_NUMBER) != null)
			ordinalNumber = (Integer)props.get(ORDINAL_NUMBER);
		
		if (props.get(LEVEL_NAME) != null)					
            levelName = (String) props.get(LEVEL_NAME);
		
		if (props.get(LEVEL_DESCRIPTION) != null)
			levelDescription = (String) props.get(LEVEL_DESCRIPTION);
		
		if (props.get(LEVEL_CONTENT_TYPE_ID) != null)					
            levelContentTypeId = new ContentTypeId(
                    TypeConverter.bigDecimalToLong((BigDecimal)
                            props.get(LEVEL_CONTENT_TYPE_ID)));
        
		if (props.get(HIERARCHY_LEVEL_ID) != null)					
            hierarchyLevelId = new HierarchyLevelId(
                    TypeConverter.bigDecimalToLong((BigDecimal)
                            props.get(HIERARCHY_LEVEL_ID)));

		if (props.get(TYPE_FOR_DATES) != null)					
            typeForDates = (String) props.get(TYPE_FOR_DATES);
        
		// The Date object from the map is stored as is, not copied.
		if (props.get(LEVEL_LAST_MODIFIED_DATE) != null)					
			levelLastModifiedDate = (Date) props.get(LEVEL_LAST_MODIFIED_DATE);

		if (props.get(LEVEL_LAST_MODIFIED_BY) != null)					
			levelLastModifiedBy = new ActorId(
                    TypeConverter.bigDecimalToLong((BigDecimal)
                            props.get(LEVEL_LAST_MODIFIED_BY)));
    }
        
    /**
     * Only non-null fields produce a key, so a null field is absent from the result rather than
     * mapped to null. For example, a level with only hierarchyLevelId and levelName set yields a
     * two-entry map: hierarchyLevelId as BigDecimal and levelName as the string.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
        
        if(associatedHierarchyLevelId != null)
	        props.put(ASSOCIATED_HIERARCHY_LEVEL_ID, TypeConverter.idToBigDecimal(associatedHierarchyLevelId));
        
		if(hierarchyId != null)
	        props.put(HIERACHY_ID, TypeConverter.idToBigDecimal(hierarchyId));
		
		if(ordinalNumber != null)
			props.put(ORDINAL_NUMBER, ordinalNumber);
		
		if(levelName != null)
            props.put(LEVEL_NAME, levelName);
		
		if(levelDescription != null)
			props.put(LEVEL_DESCRIPTION, levelDescription);
		
		if(levelContentTypeId != null)
	        props.put(LEVEL_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(levelContentTypeId));
		if(hierarchyLevelId != null)
	        props.put(HIERARCHY_LEVEL_ID, TypeConverter.idToBigDecimal(hierarchyLevelId));
    
		if(typeForDates != null)
		props.put(TYPE_FOR_DATES, typeForDates);

		if(levelLastModifiedDate != null)
		props.put(LEVEL_LAST_MODIFIED_DATE, levelLastModifiedDate);
        
		if(levelLastModifiedBy != null)
	        props.put(LEVEL_LAST_MODIFIED_BY, TypeConverter.idToBigDecimal(levelLastModifiedBy));
        
        return props;
    }
    
    /**
     * Presence is tested with containsKey, so a pass-through key mapped to null is copied as null,
     * and a key missing from source stays missing from dest. The five id keys (associated level,
     * hierarchy, content type, level and last-modified-by) are cast to their id types and
     * converted by idToBigDecimal; a value of the wrong type throws ClassCastException. Ordinal,
     * name, description, date type and last-modified date pass through unchanged.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
    	if(source.containsKey(ASSOCIATED_HIERARCHY_LEVEL_ID))
		   dest.put(ASSOCIATED_HIERARCHY_LEVEL_ID,
					TypeConverter.idToBigDecimal(
							(HierarchyLevelId) source.get(ASSOCIATED_HIERARCHY_LEVEL_ID)));

    	if(source.containsKey(HIERACHY_ID))
		   dest.put(HIERACHY_ID,
					TypeConverter.idToBigDecimal(
							(HierarchyId) source.get(HIERACHY_ID)));

		if(source.containsKey(ORDINAL_NUMBER))
        	dest.put(ORDINAL_NUMBER, 
					source.get(ORDINAL_NUMBER));
		
		if(source.containsKey(LEVEL_NAME))
        	dest.put(LEVEL_NAME, 
					source.get(LEVEL_NAME));
		
		if(source.containsKey(LEVEL_DESCRIPTION))
			dest.put(LEVEL_DESCRIPTION, 
					source.get(LEVEL_DESCRIPTION));
		
		if(source.containsKey(LEVEL_CONTENT_TYPE_ID))
	        dest.put(LEVEL_CONTENT_TYPE_ID,
					TypeConverter.idToBigDecimal(
							(ContentTypeId) source.get(LEVEL_CONTENT_TYPE_ID)));
		
		if(source.containsKey(HIERARCHY_LEVEL_ID))
	        dest.put(HIERARCHY_LEVEL_ID,
					TypeConverter.idToBigDecimal(
							(HierarchyLevelId) source.get(HIERARCHY_LEVEL_ID)));
		
		if(source.containsKey(TYPE_FOR_DATES))
		dest.put(TYPE_FOR_DATES,
		source.get(TYPE_FOR_DATES));
		
		if(source.containsKey(LEVEL_LAST_MODIFIED_DATE))
			dest.put(LEVEL_LAST_MODIFIED_DATE, 
					source.get(LEVEL_LAST_MODIFIED_DATE));
			
		
		if(source.containsKey(LEVEL_LAST_MODIFIED_BY))
			dest.put(LEVEL_LAST_MODIFIED_BY,
					TypeConverter.idToBigDecimal(
							(ActorId) source.get(LEVEL_LAST_MODIFIED_BY)));
		
		
        return dest;
    }
    
	/**
	 * Returns the key name of the identifier field, not its value.
	 */
	public static String getId(){
		return HIERARCHY_LEVEL_ID; 
	}
    
	/**
	 * Plain type name of the identifier, matching the class that getIdObject returns.
	 */
	public static String getIdClass(){
		return "HierarchyLevelId";
	}
	
	
	/**
	 * A fresh HierarchyLevelId from the no-argument constructor, carrying nothing from this
	 * object's hierarchyLevelId.
	 */
	public ObjectId getIdObject(){
		return new HierarchyLevelId();
	}
	
	   /**
     * Compare two DataModelHierarchyLevel_ objects
     * @return true or false
     */
    public boolean equals(Object other) {
        if (!(other instanceof DataModelHierarchyLevel_)) return false;
        
        DataModelHierarchyLevel_ otherObj = (DataModelHierarchyLevel_) other;
        
        // safeEquals is applied pairwise to eight fields; the match must hold for all of them to
        // return true.
        if (MiscUtil.safeEquals(associatedHierarchyLevelId, otherObj.associatedHierarchyLevelId) &&
        		MiscUtil.safeEquals(hierarchyId, otherObj.hierarchyId) &&
        		MiscUtil.safeEquals(ordinalNumber, otherObj.ordinalNumber) &&
        		MiscUtil.safeEquals(levelName, otherObj.levelName) &&
        		MiscUtil.safeEquals(levelDescription, otherObj.levelDescription) &&
        		MiscUtil.safeEquals(levelContentTypeId, otherObj.levelContentTypeId) &&
        		MiscUtil.safeEquals(hierarchyLevelId, otherObj.hierarchyLevelId) &&
        		MiscUtil.safeEquals(typeForDates, otherObj.typeForDates)) return true;
        else return false;
    }   
    
    /**
     * Clone the persistent DataModelHierarchyLevel_ object
     * @return the clone object
     */
    public DataModelHierarchyLevel_ cloneObject() {
        DataModelHierarchyLevel_ result = null;
        
        try {
            // super.clone copies fields by reference; the next four lines give the clone its own
            // copies of the four id fields through cloneObject, while the remaining fields keep
            // the values super.clone copied.
            result = (DataModelHierarchyLevel_)super.clone();
            
            result.associatedHierarchyLevelId = associatedHierarchyLevelId == null ? null : (HierarchyLevelId)associatedHierarchyLevelId.cloneObject();
            result.hierarchyId = hierarchyId == null ? null : (HierarchyId)hierarchyId.cloneObject();
            result.levelContentTypeId = levelContentTypeId == null ? null : (ContentTypeId)levelContentTypeId.cloneObject();
            result.hierarchyLevelId = hierarchyLevelId == null ? null : (HierarchyLevelId)hierarchyLevelId.cloneObject();
            
        }catch (CloneNotSupportedException e) {}
        // Null when super.clone threw CloneNotSupportedException, because the catch leaves result
        // unset.
        return result;
    }
    
    /**
     * Derived from toString, which prints the same eight fields that equals compares, so changing
     * the toString format also changes every hash value.
     */
    public int hashCode() {
        return toString().hashCode();
    }
    
    /**
     * Null ids and strings print as "null", while a null ordinalNumber or typeForDates is appended
     * by StringBuilder, which also writes "null".
     */
    public String toString() {
		String result =
				new StringBuilder(" HierarchyLevelId : { ")
				.append(hierarchyLevelId != null ? hierarchyLevelId.toString() : "null")
				.append(" } ")
				.append("\n HierarchyId : { ")
				.append(hierarchyId != null ? hierarchyId.toString() : "null")
				.append(" } ")
				.append("\n OrdinalNumber : ")
				.append(ordinalNumber)
				.append("\n Name : { ")
				.append(levelName  != null ? levelName.toString() : "null")
				.append(" } ")
				.append("\n LevelDescription : { ")
				.append(levelDescription != null ? levelDescription.toString() : "null")
				.append(" } ")
				.append("\n LevelContentTypeId : { ")
				.append(levelContentTypeId != null ? levelContentTypeId.toString() : "null")
				.append(" } ")
				.append("\n LevelHierarchyId : { ")
				.append(associatedHierarchyLevelId != null ? associatedHierarchyLevelId.toString() : "null")
				.append(" } ")
				.append("\n DateLevelType : ")
				.append(typeForDates)
				.toString();

		return result;
    }    
    
    
    /**
     * @return Returns the levelDescription.
     */
    public String getLevelDescription() {
        return levelDescription;
    }
    
    
    /**
     * @param levelDescription the levelDescription to set.
     */
    public void setLevelDescription(String levelDescription) {
        this.levelDescription = levelDescription;
    }
    
    
    /**
     * @return Returns the ordinalNumber.
     */
    public Integer getOrdinalNumber() {
        return ordinalNumber;
    }
    
    
    /**
     * @param ordinalNumber the ordinalNumber to set.
     */
    public void setOrdinalNumber(Integer ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }


	/**
	 * @return Returns the typeForDates.
	 */
	public String getTypeForDates() {
		return typeForDates;
	}
	/**
	 * @param dateLevelType the typeForDates to set.
	 */
	public void setTypeForDates(String dateLevelType) {
		this.typeForDates = dateLevelType;
	}


	/**
	 * @return Returns the levelLastModifiedDate.
	 */
	public Date getLevelLastModifiedDate() {
		return levelLastModifiedDate;
	}
	/**
	 * @param levelLastModifiedDate the levelLastModifiedDate to set.
	 */
	public void setLevelLastModifiedDate(Date levelLastModifiedDate) {
		// The Date is stored by reference, so later changes made by the caller to that object show
		// up here.
		this.levelLastModifiedDate = levelLastModifiedDate;
	}

	/**
	 * @return Returns the levelLastModifiedBy.
	 */
	public ActorId getLevelLastModifiedBy() {
		return levelLastModifiedBy;
	}
	/**
	 * @param levelLastModifiedBy the levelLastModifiedBy to set.
	 */
	public void setLevelLastModifiedBy(ActorId levelLastModifiedBy) {
		this.levelLastModifiedBy = levelLastModifiedBy;
	}
    	
    
}
