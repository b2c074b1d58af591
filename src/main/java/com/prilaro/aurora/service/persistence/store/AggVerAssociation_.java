/*
 * Maps one record of six numeric ids between typed id objects and a map of BigDecimal values keyed
 * by the string constants below. initializeProps fills the fields from such a map, serializeProps
 * builds one from the fields, and the static translateProps converts a map of id objects to the
 * same BigDecimal form without an instance. getId, getIdClass and getIdObject describe the primary
 * key. equals compares all six ids, hashCode hashes the toString text, and cloneObject gives the
 * copy its own id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AggVerAssociationId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AggVerAssociation_ extends com.prilaro.aurora.service.persistence.store.PersistentObject {

	/* 
	********************************************************************
	*                                                                  *
	*           Constants                                              *
	*                                                                  *
	********************************************************************
	*/

	static EventLogger logger = EventLogger.getInstance(AggVerAssociation_.class.getName(), com.prilaro.aurora.service.persistence.store.PersistentObject.componentName);

	/**
	 * These strings are the exact map keys read by initializeProps, written by serializeProps and
	 * remapped by translateProps, so changing one changes all three paths at once.
	 */
	public static final String AGG_VERSION_ASSOCIATION_ID = "aggVerAssociationId";
	/**
	 * The key is all lowercase, unlike the others; HashMap lookup is exact, so any map fed to this
	 * class must use "jobid" as spelled here.
	 */
	public static final String JOB_ID = "jobid";
	public static final String RESOURCE_ID = "resourceId";
	public static final String VERSION_ID = "versionId";
	public static final String MASTER_RESOURCE_ID = "masterResourceId";
	public static final String MASTER_VERSION_ID = "masterVersionId";

	/* 
	********************************************************************
	*                                                                  *
	*           DB fields map directly to the variables                *
	*                                                                  *
	********************************************************************
	*/

	private AggVerAssociationId aggVerAssociationId = null;

	private InternalJobId jobId = null;

	private ResourceId resourceId = null;

	private VersionId versionId = null;

	/**
	 * Stored and converted the same way as resourceId, but nothing in this class links the two
	 * fields; each is read, written and compared on its own.
	 */
	private ResourceId masterResourceId = null;

	private VersionId masterVersionId = null;

	public AggVerAssociationId getAggVerAssociationId() {
		return aggVerAssociationId;
	}

	public void setAggVerAssociationId(AggVerAssociationId newAggVerAssociationId) {
		aggVerAssociationId = newAggVerAssociationId;
	}

	/**
	 * @return the resourceId
	 */
	public ResourceId getResourceId() {
		return resourceId;
	}

	/**
	 * @param newResourceId the resourceId to set
	 */
	public void setResourceId(ResourceId newResourceId) {
		resourceId = newResourceId;
	}

	/**
	 * @return the jobId
	 */
	public InternalJobId getJobId() {
		return jobId;
	}

	/**
	 * @param newJobId the jobId to set
	 */
	public void setJobId(InternalJobId newJobId) {
		jobId = newJobId;
	}

	/**
	* @return the versionId
	*/
	public VersionId getVersionId() {
		return versionId;
	}

	/**
	* @param newVersionId the versionId to set
	*/
	public void setVersionId(VersionId newVersionId) {
		versionId = newVersionId;
	}

	/**
	 * @return the masterResourceId
	 */
	public ResourceId getMasterResourceId() {
		return masterResourceId;
	}

	/**
	 * @param newMasterResourceId the masterResourceId to set
	 */
	public void setMasterResourceId(ResourceId newMasterResourceId) {
		masterResourceId = newMasterResourceId;
	}

	/**
	* @return the masterVersionId
	*/
	public VersionId getMasterVersionId() {
		return masterVersionId;
	}

	/**
	* @param newMasterVersionId the masterVersionId to set
	*/
	public void setMasterVersionId(VersionId newMasterVersionId) {
		masterVersionId = newMasterVersionId;
	}

	/* 
	********************************************************************
	*                                                                  *
	*           Serialization Methods                                  *
	*                                                                  *
	********************************************************************
	*/

	public void initializeProps(HashMap props) {
		// An empty map returns at once and leaves every field as it was, so calling this on an
		// already filled object with no properties changes nothing.
		if (props.isEmpty()) {
			return;
		}
		// Each key is applied only when its value is non-null; an absent or null key leaves the
		// field unchanged rather than clearing it. Example: a map holding only resourceId =
		// BigDecimal 42 sets resourceId to a ResourceId built from 42L and keeps the other five
		// fields.
		if (props.get(AGG_VERSION_ASSOCIATION_ID) != null) {
			// The value must be a BigDecimal; any other type makes the cast throw
			// ClassCastException.
			aggVerAssociationId = new AggVerAssociationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(AGG_VERSION_ASSOCIATION_ID)));
		}
		if (props.get(RESOURCE_ID) != null) {
			resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
		}
		if (props.get(JOB_ID) != null) {
			jobId = new InternalJobId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(JOB_ID)));
		}
		if (props.get(VERSION_ID) != null) {
			versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VERSION_ID)));
		}
		if (props.get(MASTER_RESOURCE_ID) != null) {
			masterResourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MASTER_RESOURCE_ID)));
		}
		if (props.get(MASTER_VERSION_ID) != null) {
			masterVersionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MASTER_VERSION_ID)));
		}
	}

	public HashMap serializeProps() {
		// A null field is left out of the map entirely instead of being stored as a null value, so
		// initializeProps on a fresh object restores exactly the non-null ids.
		HashMap props = new HashMap();
		if (aggVerAssociationId != null) {
			props.put(AGG_VERSION_ASSOCIATION_ID, TypeConverter.idToBigDecimal(aggVerAssociationId));
		}
		if (resourceId != null) {
			props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
		}
		if (jobId != null) {
			props.put(JOB_ID, TypeConverter.idToBigDecimal(jobId));
		}
		if (versionId != null) {
			props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
		}
		if (masterResourceId != null) {
			props.put(MASTER_RESOURCE_ID, TypeConverter.idToBigDecimal(masterResourceId));
		}
		if (masterVersionId != null) {
			props.put(MASTER_VERSION_ID, TypeConverter.idToBigDecimal(masterVersionId));
		}
		return props;
	}

	/**
	 * The source holds id objects under the same keys, each cast to the type its field uses; the
	 * result holds the BigDecimal form that serializeProps would produce for those ids.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		// Unlike initializeProps this tests only containsKey, so a key present with a null value
		// is still passed to the converter.
		if (source.containsKey(AGG_VERSION_ASSOCIATION_ID)) {
			dest.put(AGG_VERSION_ASSOCIATION_ID, TypeConverter.idToBigDecimal((AggVerAssociationId) source.get(AGG_VERSION_ASSOCIATION_ID)));
		}
		if (source.containsKey(JOB_ID)) {
			dest.put(JOB_ID, TypeConverter.idToBigDecimal((InternalJobId) source.get(JOB_ID)));
		}
		if (source.containsKey(RESOURCE_ID)) {
			dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(RESOURCE_ID)));
		}
		if (source.containsKey(VERSION_ID)) {
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(VERSION_ID)));
		}
		if (source.containsKey(MASTER_RESOURCE_ID)) {
			dest.put(MASTER_RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(MASTER_RESOURCE_ID)));
		}
		if (source.containsKey(MASTER_VERSION_ID)) {
			dest.put(MASTER_VERSION_ID, TypeConverter.idToBigDecimal((VersionId) source.get(MASTER_VERSION_ID)));
		}

		return dest;
	}

	/**
	 * Returns the key name of the primary id, not an id value; getIdClass gives that id type's
	 * simple class name as text.
	 */
	public static String getId() {
		return AGG_VERSION_ASSOCIATION_ID;
	}

	public static String getIdClass() {
		return "AggVerAssociationId";
	}

	/**
	 * A new empty id on each call; nothing from this object's own aggVerAssociationId is copied
	 * in.
	 */
	public ObjectId getIdObject() {
		return new AggVerAssociationId();
	}

	/* 
	********************************************************************
	*                                                                  *
	*           Object methods                                         *
	*                                                                  *
	********************************************************************
	*/

	public boolean equals(Object other) {
		// Another type is never equal. Null fields are equal only to null fields.
		if (!(other instanceof AggVerAssociation_)) return false;
		AggVerAssociation_ otherObj = (AggVerAssociation_) other;
		if ((MiscUtil.safeEquals(aggVerAssociationId, otherObj.aggVerAssociationId)) &&
			(MiscUtil.safeEquals(jobId, otherObj.jobId)) &&
			(MiscUtil.safeEquals(resourceId, otherObj.resourceId)) &&
			(MiscUtil.safeEquals(versionId, otherObj.versionId)) &&
			(MiscUtil.safeEquals(masterResourceId, otherObj.masterResourceId)) &&
			(MiscUtil.safeEquals(masterVersionId, otherObj.masterVersionId))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * super.clone copies references, then each id is replaced with its own copy, so the clone
	 * shares no id object with this one. On CloneNotSupportedException the error is logged and
	 * null is returned.
	 */
	public AggVerAssociation_ cloneObject() {
		AggVerAssociation_ result = null;
		try {
			result = (AggVerAssociation_) super.clone();
			result.aggVerAssociationId = aggVerAssociationId == null ? null : (AggVerAssociationId) aggVerAssociationId.cloneObject();
			result.jobId = jobId == null ? null : (InternalJobId) jobId.cloneObject();
			result.resourceId = resourceId == null ? null : (ResourceId) resourceId.cloneObject();
			result.versionId = versionId == null ? null : (VersionId) versionId.cloneObject();
			result.masterResourceId = masterResourceId == null ? null : (ResourceId) masterResourceId.cloneObject();
			result.masterVersionId = masterVersionId == null ? null : (VersionId) masterVersionId.cloneObject();
		} catch (CloneNotSupportedException e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
		}
		return result;
	}

	/**
	 * toString prints all six ids, so the hash changes whenever any id is set; an object mutated
	 * while stored in a HashMap or HashSet will not be found again.
	 */
	public int hashCode() {
		// crude implementation based on toString()
		return toString().hashCode();
	}

	public String toString() {
		// Each field is printed as a labelled brace pair, with "null" for an unset id, e.g. "
		// AggVerAssociationId : { null }  JobId : { ... } " and so on through MasterVersionId.
		String result = new StringBuilder(" AggVerAssociationId : { ").append(aggVerAssociationId != null ? aggVerAssociationId.toString() : "null").append(" } ")
															   .append(" JobId : { ").append(jobId != null ? jobId.toString() : "null").append(" } ")
															   .append(" ResourceId : { ").append(resourceId != null ? resourceId.toString() : "null").append(" } ")
															   .append(" VersionId : { ").append(versionId != null ? versionId.toString() : "null").append(" } ")
		  													   .append(" MasterResourceId : { ").append(masterResourceId != null ? masterResourceId.toString() : "null").append(" } ")
		  													   .append(" MasterVersionId : { ").append(masterVersionId != null ? masterVersionId.toString() : "null").append(" } ").toString();
		return result;
	}
}
