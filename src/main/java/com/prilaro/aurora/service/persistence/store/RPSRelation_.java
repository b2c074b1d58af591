/*
 * Holds a parent/child relation record and moves it between typed fields and a string-keyed
 * property map. serializeProps extends the superclass map with this class's keys. initializeProps
 * lets the superclass read the map first, then reads these keys back. The static translateProps
 * turns a map of domain values into the same storage encoding without needing an instance. The key
 * constants are shared by all three, so they fix the stored property names. equals, hashCode and
 * toString each cover the same thirteen fields on top of the inherited ones.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Persistent form of a parent/child relation. Id fields use InternalObjectId and flags use
 * boolean; in the property map they become BigDecimal and the string from booleanToYNString. Id
 * fields stay null until set or loaded.
 */
public class RPSRelation_ extends RPSObject_ {
	/**
	 * Each constant is a stored property name that initializeProps, serializeProps and
	 * translateProps all rely on, so changing one stops maps written under the old name from
	 * loading into that field.
	 */
	public static final String PARENT_OBJECT_ID = "parentObjectId";
	public static final String CHILD_OBJECT_ID = "childObjectId";
	public static final String DIRECT_RELATION = "directRelation";
	public static final String PRESERVE_DISTANCE = "preserveDistance";
	public static final String DISTANCE_COL_ID = "distanceColumnId";
	public static final String PRESERVE_PRIMALITY = "preservePrimality";
	public static final String PRIMALITY_COL_ID = "primalityColumnId";
	public static final String CLOSURE_TYPE = "closureType";
	public static final String HIER_INST_COL_ID = "hierInstColumnId";
	public static final String RP_COL_ID = "rpColumnId";
	public static final String PARENT_COL_ID = "parentColumnId";
	public static final String CHILD_COL_ID = "childColumnId";
	public static final String IS_IN_HIERARCHY = "isInHierarchy";
	
	/**
	 * The eight id fields use null for unset; serializeProps omits a null id's key instead of
	 * writing a placeholder.
	 */
	private InternalObjectId parentObjectId;
	private InternalObjectId childObjectId;
	/**
	 * The five flags default to false and serializeProps writes them every time, so unlike ids
	 * they are never missing from a serialized map.
	 */
	private boolean directRelation;
	private boolean preserveDistance;
	private InternalObjectId distanceColumnId;
	private boolean preservePrimality;
	private InternalObjectId primalityColumnId;
	private boolean closureType;
	private InternalObjectId hierInstColumnId;
	private InternalObjectId rpColumnId;
	private InternalObjectId parentColumnId;
	private InternalObjectId childColumnId;
	private boolean isInHierarchy;
	
	public InternalObjectId getParentObjectId() {
		return parentObjectId;
	}

	/**
	 * Setters store the reference as given, with no null check; a null id is then left out by
	 * serializeProps, and equals treats it as equal to another null.
	 */
	public void setParentObjectId(InternalObjectId newParentObjectId) {
		parentObjectId = newParentObjectId;
	}

	public InternalObjectId getChildObjectId() {
		return childObjectId;
	}

	public void setChildObjectId(InternalObjectId newChildObjectId) {
		childObjectId = newChildObjectId;
	}

	public boolean getDirectRelation() {
		return directRelation;
	}

	public void setDirectRelation(boolean newDirectRelation) {
		directRelation = newDirectRelation;
	}

	public boolean getPreserveDistance() {
		return preserveDistance;
	}

	public void setPreserveDistance(boolean newPreserveDistance) {
		preserveDistance = newPreserveDistance;
	}

	public InternalObjectId getDistanceColumnId() {
		return distanceColumnId;
	}

	public void setDistanceColumnId(InternalObjectId newDistanceColumnId) {
		distanceColumnId = newDistanceColumnId;
	}

	public boolean getPreservePrimality() {
		return preservePrimality;
	}

	public void setPreservePrimality(boolean newPreservePrimality) {
		preservePrimality = newPreservePrimality;
	}

	public InternalObjectId getPrimalityColumnId() {
		return primalityColumnId;
	}

	public void setPrimalityColumnId(InternalObjectId newPrimalityColumnId) {
		primalityColumnId = newPrimalityColumnId;
	}

	public boolean getClosureType() {
		return closureType;
	}

	public void setClosureType(boolean newClosureType) {
		closureType = newClosureType;
	}

	public InternalObjectId getHierInstColumnId() {
		return hierInstColumnId;
	}

	public void setHierInstColumnId(InternalObjectId newHierInstColumnId) {
		hierInstColumnId = newHierInstColumnId;
	}

	public InternalObjectId getRpColumnId() {
		return rpColumnId;
	}

	public void setRpColumnId(InternalObjectId newRpColumnId) {
		rpColumnId = newRpColumnId;
	}

	public InternalObjectId getParentColumnId() {
		return parentColumnId;
	}

	public void setParentColumnId(InternalObjectId newParentColumnId) {
		parentColumnId = newParentColumnId;
	}

	public InternalObjectId getChildColumnId() {
		return childColumnId;
	}

	public void setChildColumnId(InternalObjectId newChildColumnId) {
		childColumnId = newChildColumnId;
	}

	public boolean getIsInHierarchy() {
		return isInHierarchy;
	}

	public void setIsInHierarchy(boolean newIsInHierarchy) {
		isInHierarchy = newIsInHierarchy;
	}


	/**
	 * Loads fields from a storage map. An empty map returns before super.initializeProps runs, so
	 * inherited fields are left untouched as well. A key that is absent or maps to null keeps the
	 * field's current value. Id keys must hold BigDecimal and flag keys must hold String, or the
	 * cast throws ClassCastException.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}
		
		// The superclass reads its own keys from the same map before any of this class's fields
		// are touched.
		super.initializeProps(props);
		
		// Each key is checked on its own, so a map holding only some keys updates only those
		// fields and can be applied over an object that is already loaded.
		if(props.get(PARENT_OBJECT_ID) != null) {
			// The stored BigDecimal goes through bigDecimalToLong and is wrapped in a new
			// InternalObjectId, so each load replaces the old id object rather than mutating it.
			parentObjectId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_OBJECT_ID)));	
		}
		
		if(props.get(CHILD_OBJECT_ID) != null) {
			childObjectId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_OBJECT_ID)));	
		}
		
		if(props.get(DIRECT_RELATION) != null) {
			// Flags are read with stringToBoolean, which pairs with the booleanToYNString used
			// when writing.
			directRelation = TypeConverter.stringToBoolean((String) props.get(DIRECT_RELATION));	
		}

		if(props.get(PRESERVE_DISTANCE) != null) {
			preserveDistance = TypeConverter.stringToBoolean((String) props.get(PRESERVE_DISTANCE));	
		}
		
		if(props.get(DISTANCE_COL_ID) != null) {
			distanceColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DISTANCE_COL_ID)));	
		}
		
		if(props.get(PRESERVE_PRIMALITY) != null) {
			preservePrimality = TypeConverter.stringToBoolean((String) props.get(PRESERVE_PRIMALITY));	
		}
		
		if(props.get(PRIMALITY_COL_ID) != null) {
			primalityColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PRIMALITY_COL_ID)));	
		}

		if(props.get(CLOSURE_TYPE) != null) {
			closureType = TypeConverter.stringToBoolean((String) props.get(CLOSURE_TYPE));	
		}
		
		if(props.get(HIER_INST_COL_ID) != null) {
			hierInstColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(HIER_INST_COL_ID)));	
		}

		if(props.get(RP_COL_ID) != null) {
			rpColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RP_COL_ID)));	
		}
		
		if(props.get(PARENT_COL_ID) != null) {
			parentColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_COL_ID)));	
		}
		
		if(props.get(CHILD_COL_ID) != null) {
			childColumnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CHILD_COL_ID)));	
		}
		
		if(props.get(IS_IN_HIERARCHY) != null) {
			isInHierarchy = TypeConverter.stringToBoolean((String) props.get(IS_IN_HIERARCHY));	
		}
	}

	/**
	 * Writes the inverse of initializeProps, starting from the map built by the superclass. A null
	 * id is left out entirely, so a reload keeps whatever the target already holds. Flags are
	 * always written, and false is stored explicitly.
	 */
	public HashMap serializeProps()	{
		// The map from the superclass is extended in place and returned, so a key here with the
		// same name as an inherited one would replace that entry.
		HashMap props = super.serializeProps();
		
		if(parentObjectId != null) {
			// idToBigDecimal produces the BigDecimal that initializeProps casts back; storing any
			// other type under an id key would make that cast throw.
			props.put(PARENT_OBJECT_ID, 		TypeConverter.idToBigDecimal(parentObjectId));	
		}
		
		if(childObjectId != null) {
			props.put(CHILD_OBJECT_ID, 			TypeConverter.idToBigDecimal(childObjectId));	
		}
		
		// Flags go through booleanToYNString so initializeProps can read them back with
		// stringToBoolean.
		props.put(DIRECT_RELATION, 			TypeConverter.booleanToYNString(new Boolean(directRelation)));
		props.put(PRESERVE_DISTANCE, 		TypeConverter.booleanToYNString(new Boolean(preserveDistance)));
		
		if(distanceColumnId != null) {
			props.put(DISTANCE_COL_ID, 			TypeConverter.idToBigDecimal(distanceColumnId));	
		}
		
		props.put(PRESERVE_PRIMALITY, 		TypeConverter.booleanToYNString(new Boolean(preservePrimality)));
		
		if(primalityColumnId != null) {
			props.put(PRIMALITY_COL_ID, 		TypeConverter.idToBigDecimal(primalityColumnId));	
		}
		
		props.put(CLOSURE_TYPE, 			TypeConverter.booleanToYNString(new Boolean(closureType)));
		
		if(hierInstColumnId != null) {
			props.put(HIER_INST_COL_ID, 		TypeConverter.idToBigDecimal(hierInstColumnId));	
		}
		
		if(rpColumnId != null) {
			props.put(RP_COL_ID, 				TypeConverter.idToBigDecimal(rpColumnId));
		}
		
		if(parentColumnId != null) {
			props.put(PARENT_COL_ID, 			TypeConverter.idToBigDecimal(parentColumnId));	
		}
		
		if(childColumnId != null) {
			props.put(CHILD_COL_ID, 			TypeConverter.idToBigDecimal(childColumnId));	
		}
		
		// Map order does not matter here; every key is looked up by name on reading.
		props.put(IS_IN_HIERARCHY,			TypeConverter.booleanToYNString(new Boolean(isInHierarchy)));

		// The caller gets the same map object that super.serializeProps returned, now holding both
		// sets of keys.
		return props;
	}
	
	/**
	 * Converts a map of domain values into storage form. Only keys present in source are copied,
	 * and a key mapped to null still reaches the converter. Ids become BigDecimal and Boolean
	 * flags become the YN string. Keys set by RPSResourceObject_.translateProps come first, and a
	 * key of the same name below overwrites them.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = RPSResourceObject_.translateProps(source);
		
		// Source values must already be domain types, InternalObjectId for ids and Boolean for
		// flags, while initializeProps expects BigDecimal and String; mixing the two kinds of map
		// throws ClassCastException.
		if(source.containsKey(PARENT_OBJECT_ID)) {
			dest.put(PARENT_OBJECT_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(PARENT_OBJECT_ID)));
		}
		
		if(source.containsKey(CHILD_OBJECT_ID)) {
			dest.put(CHILD_OBJECT_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(CHILD_OBJECT_ID)));
		}
		
		if(source.containsKey(DIRECT_RELATION)) {
			// The value is cast to Boolean rather than unboxed, so a null in source reaches
			// booleanToYNString as null instead of failing here.
			dest.put(DIRECT_RELATION, 		TypeConverter.booleanToYNString((Boolean) source.get(DIRECT_RELATION)));
		}
		
		if(source.containsKey(PRESERVE_DISTANCE)) {
			dest.put(PRESERVE_DISTANCE, 		TypeConverter.booleanToYNString((Boolean) source.get(PRESERVE_DISTANCE)));
		}
		
		if(source.containsKey(DISTANCE_COL_ID)) {
			dest.put(DISTANCE_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(DISTANCE_COL_ID)));
		}
		
		if(source.containsKey(PRESERVE_PRIMALITY)) {
			dest.put(PRESERVE_PRIMALITY, 		TypeConverter.booleanToYNString((Boolean) source.get(PRESERVE_PRIMALITY)));
		}
		
		if(source.containsKey(PRIMALITY_COL_ID)) {
			dest.put(PRIMALITY_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(PRIMALITY_COL_ID)));
		}
		
		if(source.containsKey(CLOSURE_TYPE)) {
			dest.put(CLOSURE_TYPE, 		TypeConverter.booleanToYNString((Boolean) source.get(CLOSURE_TYPE)));
		}
		
		if(source.containsKey(HIER_INST_COL_ID)) {
			dest.put(HIER_INST_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(HIER_INST_COL_ID)));
		}
		
		if(source.containsKey(RP_COL_ID)) {
			dest.put(RP_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(RP_COL_ID)));
		}
		
		if(source.containsKey(PARENT_COL_ID)) {
			dest.put(PARENT_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(PARENT_COL_ID)));
		}
		
		if(source.containsKey(CHILD_COL_ID)) {
			dest.put(CHILD_COL_ID, 		TypeConverter.idToBigDecimal((InternalObjectId) source.get(CHILD_COL_ID)));
		}
		
		if(source.containsKey(IS_IN_HIERARCHY)) {
			dest.put(IS_IN_HIERARCHY, 		TypeConverter.booleanToYNString((Boolean) source.get(IS_IN_HIERARCHY)));
		}
		
		// source is only read in this method; every converted value goes into dest.
		return dest;
	}
	
	/**
	 * instanceof also rejects null and accepts subclasses of RPSRelation_.
	 */
	public boolean equals(Object other) {
		if(!(other instanceof RPSRelation_)) {
			return false;
		}
		
		RPSRelation_ otherObj = (RPSRelation_) other;

		// super.equals runs first and the chain stops at the first mismatch; ids go through
		// idEquals and flags compare with ==.
		if (super.equals(other)
		&& idEquals(parentObjectId, otherObj.parentObjectId)
		&& idEquals(childObjectId, otherObj.childObjectId)
		&& directRelation == otherObj.directRelation
		&& preserveDistance == otherObj.preserveDistance
		&& idEquals(distanceColumnId, otherObj.distanceColumnId)
		&& preservePrimality == otherObj.preservePrimality
		&& idEquals(primalityColumnId, otherObj.primalityColumnId)
		&& closureType == otherObj.closureType
		&& idEquals(hierInstColumnId, otherObj.hierInstColumnId)
		&& idEquals(rpColumnId, otherObj.rpColumnId)
		&& idEquals(parentColumnId, otherObj.parentColumnId)
		&& idEquals(childColumnId, otherObj.childColumnId)
		&& isInHierarchy == otherObj.isInHierarchy) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Two nulls are equal, null against a non-null id is not, and otherwise
	 * InternalObjectId.equals decides.
	 */
	private static boolean idEquals(InternalObjectId a, InternalObjectId b) {
		return a == null ? b == null : a.equals(b);
	}
	
	/**
	 * The hash is taken from toString, so it tracks exactly the fields printed there. Any field
	 * added to equals must also be added to toString to keep equal objects hashing alike.
	 */
	public int hashCode() {
		// Each call builds the full string. Two relations differing only in closureType print
		// different ClosureType lines, so they almost always hash differently, while equal
		// relations print identically and hash alike.
		return toString().hashCode();
	}
	
	public String toString() {
		// Appends one "Label : value" line per field after the superclass text. A null id prints
		// as "null".
		String result = super.toString()
		+ "ParentObjectId : " + (parentObjectId != null ? parentObjectId.toString() : "null") + "\n"
		+ "ChildObjectId : " + (childObjectId != null ? childObjectId.toString() : "null") + "\n"
		+ "DirectRelation : " + directRelation + "\n"
		+ "PreserveDistance : " + preserveDistance + "\n"
		+ "DistanceColumnId : " + (distanceColumnId != null ? distanceColumnId.toString() : "null") + "\n"
		+ "PreservePrimality : " + preservePrimality + "\n"
		+ "PrimalityColumnId : " + (primalityColumnId != null ? primalityColumnId.toString() : "null") + "\n"
		+ "ClosureType : " + closureType + "\n"
		+ "HierInstColumnId : " + (hierInstColumnId != null ? hierInstColumnId.toString() : "null") + "\n"
		+ "RpColumnId : " + (rpColumnId != null ? rpColumnId.toString() : "null") + "\n"
		+ "ParentColumnId : " + (parentColumnId != null ? parentColumnId.toString() : "null") + "\n"
		+ "ChildColumnId : " + (childColumnId != null ? childColumnId.toString() : "null") + "\n"
		+ "IsInHierarchy : " + isInHierarchy + "\n"
		;
				
		// Example: with directRelation true and childColumnId null, the result contains the lines
		// "DirectRelation : true" and "ChildColumnId : null" after the superclass text.
		return result;
	}
}
