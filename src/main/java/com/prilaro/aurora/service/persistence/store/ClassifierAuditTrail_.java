/*
 * Holds one classifier audit record as typed fields and moves it to and from untyped HashMap
 * property maps keyed by the public name constants. initializeProps reads a map whose ids arrive
 * as BigDecimal and wraps them into their id types, and serializeProps produces the same shape
 * back. The static translateProps turns a map of id objects into that BigDecimal form without
 * needing an instance. equals compares all thirteen fields, while hashCode and toString draw only
 * on the audit trail id and the results text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ClassifierAuditTrailId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * The key constants double as map keys in all three conversion methods, so changing a constant's
 * value changes which map entries are read and written.
 */
public class ClassifierAuditTrail_ extends PersistentObject {
public static final String CLASSSIFIER_AUDIT_TRAIL_ID = "classifierAuditTrailId";
public static final String RESOURCE_ID = "resourceId";
public static final String PROPERTY_DEF_ID = "propertyDefId";
public static final String ACTOR_ID = "actorId";
public static final String CLASSIFIER_NAME = "classifierName";
public static final String CLASSIFIER_ID = "classifierId";
public static final String USAGE_DATE = "usageDate";
public static final String INPUT = "input";
public static final String SELECTED = "selected";
public static final String RANK = "rank";
public static final String CONFIDENCE = "confidence";
public static final String RESULTS = "results";
public static final String CLASSIFIERUSAGETYPEID = "classifierUsageTypeId";
private ClassifierAuditTrailId classifierAuditTrailId = null;
public ClassifierAuditTrailId getClassifierAuditTrailId() {
	return classifierAuditTrailId;
}
public void setClassifierAuditTrailId(ClassifierAuditTrailId classifierAuditTrailId) {
	this.classifierAuditTrailId = classifierAuditTrailId;
}
private ResourceId resourceId = null;
public ResourceId getResourceId() {
	return resourceId;
}
public void setResourceId(ResourceId resourceId) {
	this.resourceId = resourceId;
}
private PropertyDefId propertyDefId = null;
public PropertyDefId getPropertyDefId() {
	return propertyDefId;
}
public void setPropertyDefId(PropertyDefId propertyDefId) {
	this.propertyDefId = propertyDefId;
}
private ActorId actorId = null;
public ActorId getActorId() {
	return actorId;
}
public void setActorId(ActorId actorId) {
	this.actorId = actorId;
}
private String classifierName = null;
public String getClassifierName() {
	return classifierName;
}
public void setClassifierName(String classifierName) {
	this.classifierName = classifierName;
}
private String classifierId = null;
public String getClassifierId() {
	return classifierId;
}
public void setClassifierId(String classifierId) {
	this.classifierId = classifierId;
}
private java.util.Date usageDate = null;
public java.util.Date getUsageDate() {
	return usageDate;
}
public void setUsageDate(java.util.Date usageDate) {
	this.usageDate = usageDate;
}
private String input = null;
public String getInput() {
	return input;
}
public void setInput(String input) {
	this.input = input;
}
private String selected = null;
public String getSelected() {
	return selected;
}
public void setSelected(String selected) {
	this.selected = selected;
}
/**
 * rank, confidence and classifierUsageTypeId are primitives defaulting to 0, so a record never
 * reports them as absent; serializeProps always writes them as Integer.
 */
private int rank = 0;
public int getRank() {
	return rank;
}
public void setRank(int rank) {
	this.rank = rank;
}
private int confidence = 0;
public int getConfidence() {
	return confidence;
}
public void setConfidence(int confidence) {
	this.confidence = confidence;
}
private String results = null;
public String getResults() {
	return results;
}
public void setResults(String results) {
	this.results = results;
}
private int classifierUsageTypeId = 0;
public int getClassifierUsageTypeId() {
	return classifierUsageTypeId;
}
public void setClassifierUsageTypeId(int classifierUsageTypeId) {
	this.classifierUsageTypeId = classifierUsageTypeId;
}
/**
 * Fills fields from a map in which ids are BigDecimal, the date is a java.util.Date, text fields
 * are String and the three numeric fields are Integer; any other type in an entry fails with
 * ClassCastException. A missing or null entry leaves the current field value, so calling this on a
 * populated object merges rather than resets.
 */
public void initializeProps(HashMap props) {
	// An empty map returns at once, leaving every field unchanged.
	if (props.isEmpty()) {
		return;
	}
	if (props.get(CLASSSIFIER_AUDIT_TRAIL_ID) != null) {
		// The BigDecimal is converted through TypeConverter.bigDecimalToLong before being wrapped
		// into the id type.
		classifierAuditTrailId = new ClassifierAuditTrailId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CLASSSIFIER_AUDIT_TRAIL_ID)));
	}
	if (props.get(RESOURCE_ID) != null) {
		resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
	}
	if (props.get(PROPERTY_DEF_ID) != null) {
		propertyDefId = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PROPERTY_DEF_ID)));
	}
	if (props.get(ACTOR_ID) != null) {
		actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
	}
	if (props.get(USAGE_DATE) != null) {
		usageDate = (java.util.Date) props.get(USAGE_DATE);
	}
	if (props.get(CLASSIFIER_NAME) != null) {
		classifierName = (String) props.get(CLASSIFIER_NAME);
	}
	if (props.get(CLASSIFIER_ID) != null) {
		classifierId = (String) props.get(CLASSIFIER_ID);
	}
	if (props.get(INPUT) != null) {
		input = (String) props.get(INPUT);
	}
	if (props.get(SELECTED) != null) {
		selected = (String) props.get(SELECTED);
	}
	if (props.get(RESULTS) != null) {
		results = (String) props.get(RESULTS);
	}
	if (props.get(RANK) != null) {
		// intValue unboxes the Integer; a Long or BigDecimal stored under these keys would not
		// pass the cast.
		rank = ((Integer) props.get(RANK)).intValue();
	}
	if (props.get(CONFIDENCE) != null) {
		confidence = ((Integer) props.get(CONFIDENCE)).intValue();
	}
	if (props.get(CLASSIFIERUSAGETYPEID) != null) {
		classifierUsageTypeId = ((Integer) props.get(CLASSIFIERUSAGETYPEID)).intValue();
	}
}
/**
 * Builds a fresh map in the shape initializeProps reads. Ids are written only when set and are
 * turned into BigDecimal through TypeConverter, but the date and text fields are written even when
 * null, so their keys are always present.
 */
public HashMap serializeProps() {
	HashMap props = new HashMap();
	if (classifierAuditTrailId != null) {
		props.put(CLASSSIFIER_AUDIT_TRAIL_ID, TypeConverter.idToBigDecimal(classifierAuditTrailId));
	}
	if (resourceId != null) {
		props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
	}
	if (propertyDefId != null) {
		props.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(propertyDefId));
	}
	if (actorId != null) {
		props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
	}
	props.put(USAGE_DATE, usageDate);
	props.put(INPUT, input);
	props.put(SELECTED, selected);
	props.put(CLASSIFIER_NAME, classifierName);
	props.put(CLASSIFIER_ID, classifierId);
	props.put(RESULTS, results);
	// The primitives are boxed, so these three keys always appear; for example a new record
	// serializes rank as Integer 0.
	props.put(RANK, new Integer(rank));
	props.put(CONFIDENCE, new Integer(confidence));
	props.put(CLASSIFIERUSAGETYPEID, new Integer(classifierUsageTypeId));
	return props;
}
/**
 * Presence is tested with containsKey rather than a null check, so for the non-id keys a null
 * value is still copied. Ids must arrive as their id objects and leave as BigDecimal; all other
 * values are copied unchanged, without type checks.
 */
public static HashMap translateProps(HashMap source) {
	HashMap dest = new HashMap();
	if (source.containsKey(CLASSSIFIER_AUDIT_TRAIL_ID)) {
		dest.put(CLASSSIFIER_AUDIT_TRAIL_ID, TypeConverter.idToBigDecimal((ClassifierAuditTrailId) source.get(CLASSSIFIER_AUDIT_TRAIL_ID)));
	}
	if (source.containsKey(RESOURCE_ID)) {
		dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(RESOURCE_ID)));
	}
	if (source.containsKey(PROPERTY_DEF_ID)) {
		dest.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyDefId) source.get(PROPERTY_DEF_ID)));
	}
	if (source.containsKey(ACTOR_ID)) {
		dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source.get(ACTOR_ID)));
	}
	if (source.containsKey(USAGE_DATE)) {
		dest.put(USAGE_DATE, source.get(USAGE_DATE));
	}
	if (source.containsKey(INPUT)) {
		dest.put(INPUT, source.get(INPUT));
	}
	if (source.containsKey(SELECTED)) {
		dest.put(SELECTED, source.get(SELECTED));
	}
	if (source.containsKey(CLASSIFIER_NAME)) {
		dest.put(CLASSIFIER_NAME, source.get(CLASSIFIER_NAME));
	}
	if (source.containsKey(CLASSIFIER_ID)) {
		dest.put(CLASSIFIER_ID, source.get(CLASSIFIER_ID));
	}
	if (source.containsKey(RESULTS)) {
		dest.put(RESULTS, source.get(RESULTS));
	}
	if (source.containsKey(RANK)) {
		dest.put(RANK, source.get(RANK));
	}
	if (source.containsKey(CONFIDENCE)) {
		dest.put(CONFIDENCE, source.get(CONFIDENCE));
	}
	if (source.containsKey(CLASSIFIERUSAGETYPEID)) {
		dest.put(CLASSIFIERUSAGETYPEID, source.get(CLASSIFIERUSAGETYPEID));
	}
	return dest;
}
public static String getId() {
	return CLASSSIFIER_AUDIT_TRAIL_ID;
}
public static String getIdClass() {
	return "ClassifierAuditTrail_";
}
/**
 * Returns a new, empty ClassifierAuditTrailId rather than this record's own id.
 */
public ObjectId getIdObject() {
	return new ClassifierAuditTrailId();
}
public boolean equals(Object other) {
	if (!(other instanceof ClassifierAuditTrail_)) {
		return false;
	}
	ClassifierAuditTrail_ otherObj = (ClassifierAuditTrail_) other;
	// Object fields are compared with MiscUtil.safeEquals and the three ints with ==; the order
	// only affects which test short-circuits first.
	if (MiscUtil.safeEquals(classifierAuditTrailId, otherObj.classifierAuditTrailId) && MiscUtil.safeEquals(resourceId, otherObj.resourceId) && MiscUtil.safeEquals(actorId, otherObj.actorId) && MiscUtil.safeEquals(propertyDefId, otherObj.propertyDefId) && MiscUtil.safeEquals(usageDate, otherObj.usageDate) && MiscUtil.safeEquals(input, otherObj.input) && MiscUtil.safeEquals(selected, otherObj.selected) && MiscUtil.safeEquals(classifierName, otherObj.classifierName) && MiscUtil.safeEquals(classifierId, otherObj.classifierId) && MiscUtil.safeEquals(results, otherObj.results) && confidence == otherObj.confidence && rank == otherObj.rank && classifierUsageTypeId == otherObj.classifierUsageTypeId) {
		return true;
	}
	return false;
}
/**
 * The hash comes from toString, which covers only the audit trail id and results, so records that
 * differ only in other fields share a hash while equals still tells them apart.
 */
public int hashCode() {
	return this.toString().hashCode();
}
public String toString() {
	// String.valueOf prints "null" for a missing results value, matching the explicit null text
	// used for the id.
	String result = "ClassifierAuditTrailId : " + (classifierAuditTrailId != null ? classifierAuditTrailId.toString() : "null") + "\n" + "Results : " + String.valueOf(results);
	return result;
}
}
