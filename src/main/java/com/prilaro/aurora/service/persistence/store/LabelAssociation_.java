/*
 * Holds one record linking a label to a resource and a version, with who applied the label and
 * when, and converts it to and from a flat property map. initializeProps reads column-form values,
 * where ids are BigDecimal, into typed id objects. serializeProps writes them back. The static
 * translateProps turns a map with the same keys but typed id values into column form. equals,
 * hashCode and toString all cover the six fields, and hashCode is derived from toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LAId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class LabelAssociation_ extends PersistentObject
{
		// Static logger instance for logging
	static EventLogger logger = EventLogger.getInstance(LabelAssociation_.class.getName(), componentName);
	
	/**
	 * Property keys shared by initializeProps, serializeProps and translateProps; getId returns
	 * LA_ID as the key of the identifier.
	 */
	public static final String LA_ID = "laId";
	public static final String LABEL_ID = "labelId";
	public static final String RESOURCE_ID = "resourceId";
	public static final String VERSION_ID = "versionId";
	public static final String APPLIED_BY_ID = "appliedById";
	public static final String APPLIED_DATE = "appliedDate";
	
	private LAId laId = null;
	private LabelId labelId = null;
	private ResourceId resourceId = null;
	private VersionId versionId = null;
	private ActorId appliedById = null;
	private Date appliedDate;

	public LAId getLAId()
	{
		return laId;
	}
	
	public void setLAId(LAId newLaId)
	{
		laId = newLaId;
	}
	
	public LabelId getLabelId()
	{
		return labelId;
	}
	
	public void setLabelId(LabelId newLabelId)
	{
		labelId = newLabelId;
	}

	public ResourceId getResourceId()
	{
		return resourceId;
	}
	
	public void setResourceId(ResourceId newResourceId)
	{
		resourceId = newResourceId;
	}
	
	public VersionId getVersionId()
	{
		return versionId;
	}
	
	public void setVersionId(VersionId newVersionId)
	{
		versionId = newVersionId;
	}
	
	public ActorId getAppliedById()
	{
		return appliedById;
	}
	
	public void setAppliedById(ActorId appliedById)
	{
		this.appliedById = appliedById;
	}
	
	public Date getAppliedDate()
	{
		return appliedDate;
	}
	
	public void setAppliedDate(Date appliedDate)
	{
		this.appliedDate = appliedDate;
	}
	
	/**
	 * An empty map returns at once. Otherwise a key that is absent or maps to null leaves its
	 * field unchanged, so a partial map updates only the fields it names. Id values must be
	 * BigDecimal and the date a Date, or the cast throws ClassCastException.
	 */
	public void initializeProps(HashMap props)
	{
		if (props.isEmpty())
			return;
		
		// Example: a map holding laId as BigDecimal 7 sets laId to an LAId built from 7L and keeps
		// every other field as it was.
		if(props.get(LA_ID) != null)
		    laId = new LAId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LA_ID)));
		
		if(props.get(LABEL_ID) != null)
		    labelId = new LabelId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LABEL_ID)));
		
		if(props.get(RESOURCE_ID) != null)
		    resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RESOURCE_ID)));
		
		if(props.get(VERSION_ID) != null)
		    versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(VERSION_ID)));
		
		if(props.get(APPLIED_BY_ID) != null)
		    appliedById = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(APPLIED_BY_ID)));
		
		if(props.get(APPLIED_DATE) != null)
		    appliedDate = (Date)props.get(APPLIED_DATE);
	}

	/**
	 * Null ids are left out of the map, but appliedDate is always put, so that key is present with
	 * a null value when no date is set.
	 */
	public HashMap serializeProps()
	{
		HashMap props = new HashMap();

		if(labelId != null)
			props.put(LABEL_ID, TypeConverter.idToBigDecimal(labelId));
		
		if(laId != null)
			props.put(LA_ID, TypeConverter.idToBigDecimal(laId));
		if(resourceId != null)
			props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
		if(versionId != null)
			props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
		if(appliedById != null)
			props.put(APPLIED_BY_ID, TypeConverter.idToBigDecimal(appliedById));
		
		props.put(APPLIED_DATE, appliedDate);
		return props;
	}

	/**
	 * Takes a map whose id values are typed id objects and returns the same keys with BigDecimal
	 * values. Keys are tested with containsKey, so a key present with a null value is still handed
	 * to the converter. The date is copied unchanged, and keys not in source are absent from the
	 * result.
	 */
	public static HashMap translateProps(HashMap source)
	{
		HashMap dest = new HashMap();
		
		if(source.containsKey(LABEL_ID))
			dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)source.get(LABEL_ID)));
		if(source.containsKey(LA_ID))
			dest.put(LA_ID, TypeConverter.idToBigDecimal((LAId)source.get(LA_ID)));
		if(source.containsKey(RESOURCE_ID))
			dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
		if(source.containsKey(VERSION_ID))
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId)source.get(VERSION_ID)));
		if(source.containsKey(APPLIED_BY_ID))
			dest.put(APPLIED_BY_ID, TypeConverter.idToBigDecimal((ActorId)source.get(APPLIED_BY_ID)));
		
		if(source.containsKey(APPLIED_DATE))
			dest.put(APPLIED_DATE, (Date)source.get(APPLIED_DATE));
		
		return dest;
	}
	
	/**
	 * Name of the identifier property, matching the key used in the maps.
	 */
	public static String getId()
	{
		return LA_ID;
	}
	
	public static String getIdClass()
	{
		return "LAId";
	}

	/**
	 * A new, unset LAId, giving callers an instance of the identifier type.
	 */
	public ObjectId getIdObject()
	{
		return new LAId();
	}

	/**
	 * Compares all six fields with null-tolerant equality; null or any object that is not a
	 * LabelAssociation_ is unequal.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof LabelAssociation_))
			return false;
		
		LabelAssociation_ otherObj = (LabelAssociation_) other;	
		if (MiscUtil.safeEquals(this.labelId, otherObj.labelId) &&
				MiscUtil.safeEquals(this.laId, otherObj.laId)&&
				MiscUtil.safeEquals(this.resourceId, otherObj.resourceId)&&
				MiscUtil.safeEquals(this.versionId, otherObj.versionId)&&
				MiscUtil.safeEquals(this.appliedById, otherObj.appliedById)&&
				MiscUtil.safeEquals(this.appliedDate, otherObj.appliedDate))
			return true;
		else
			return false;
	}
	
	/**
	 * Deep copy: each id and the date are cloned, so the copy shares no mutable field with the
	 * original. If cloning is refused, the error is logged and null is
	 * returned.
	 */
	public LabelAssociation_ cloneObject()
	{
		LabelAssociation_ result = null;
		
		try
		{
			result = (LabelAssociation_) super.clone();
			result.labelId = labelId == null ? null : (LabelId) labelId.cloneObject();
			result.laId = laId == null ? null : (LAId) laId.cloneObject();
			result.resourceId = resourceId == null ? null : (ResourceId) resourceId.cloneObject();
			result.versionId = versionId == null ? null : (VersionId) versionId.cloneObject();
			result.appliedById = appliedById == null ? null : (ActorId) appliedById.cloneObject();
			result.appliedDate = appliedDate == null ? null : (Date)appliedDate.clone();
		}
		catch (CloneNotSupportedException e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[]
			{ "The following exception occurred: " }, e);
		}

		return result;
	}
	
	/**
	 * Hash of the toString text. toString prints the same six fields that equals compares, and it
	 * must keep printing only compared fields for equal objects to hash alike.
	 */
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	
	/**
	 * Each id is printed inside braces or as null, and the date is formatted through DateUtil.
	 */
	public String toString()
	{
		String result = 
			" LaId : { " + ((laId != null) ? laId.toString()
					: "null") + " } " +
			" LabelId : { " + ((labelId != null) ? labelId.toString()
					: "null") + " } " + 
			" ResourceId : { " + ((resourceId != null) ? resourceId
					.toString() : "null") + " } "+
			" VersionId : { " + ((versionId != null) ? versionId
					.toString() : "null") + " } "+
			" AppliedById : { " + ((appliedById != null) ? appliedById
					.toString() : "null") + " } "+	
			" AppliedDate : " + ((appliedDate == null) ? "null" : DateUtil.dateToString(appliedDate));
		
		return result;
	}
}
