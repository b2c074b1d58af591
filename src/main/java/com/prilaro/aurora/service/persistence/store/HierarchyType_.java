package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Hierarchy type with a name and a parent type id in inheritsFrom. Both ids are stored as
 * BigDecimal in the property map.
 */
public class HierarchyType_ extends PersistentObject {

	private HierarchyTypeId	hierTypeId	= null;
	private String			name			= null;
	private HierarchyTypeId	inheritsFrom	= null;

	public static final String HIERARCHY_TYPE_ID = "hierTypeId";
	public static final String NAME = "name";
	public static final String  INHERITS_FROM = "inheritsFrom";

	/**
	 * Constructor
	 */
	public HierarchyType_() {
		super();
	}

	/**
	 * returns the HierarchyTypeId
	 * @return
	 */
	public HierarchyTypeId getHierarchyTypeId() {
		return hierTypeId;
	}

	/**
	 * sets the HierarchyTypeId.
	 * @param newHierarchyTypeId
	 */
	public void setHierarchyTypeId(HierarchyTypeId newHierarchyTypeId) {
		hierTypeId = newHierarchyTypeId;
	}

	/**
	 * returns the name property.
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * sets the name property
	 * @param newName
	 */
	public void setName(String newName) {
		name = newName;
	}


	/**
	 * returns the inheritsFrom.
	 * @return
	 */
	public HierarchyTypeId getInheritsFrom(){
		return inheritsFrom;
	}
	/**
	 * sets the inheritsFrom property.
	 * @param newInheritsFrom
	 */
	public void setInheritsFrom(HierarchyTypeId newInheritsFrom){
		inheritsFrom = newInheritsFrom;
	}

	/**
	 * initializes the Properties using the specified HashMap
	 * @param props is a HashMap holding the values to be initialized.
	 */
	public void initializeProps(HashMap props) {
		// An empty map, a missing key or a null value all leave the matching field unchanged.
		if (props.isEmpty()) {
			return;
		}

		if (props.get(HIERARCHY_TYPE_ID) != null) {
			hierTypeId = new HierarchyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(HIERARCHY_TYPE_ID)));
		}

		if (props.get(NAME) != null) {
			this.name = (String) props.get(NAME);
		}
		if (props.get(INHERITS_FROM) != null) {
			this.inheritsFrom = new HierarchyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(INHERITS_FROM)));
		}
	}

	/**
	 * Returns the HashMap that contains the object's initialized properties.
	 * @return HashMap containing the properties of the object
	 */
	public HashMap serializeProps() {

		// Every field is left out when null, so a null field and a missing key read back the same
		// way.
		HashMap props = new HashMap();

		if (hierTypeId != null)
			props.put(HIERARCHY_TYPE_ID, TypeConverter.idToBigDecimal(hierTypeId));

		if (name != null)
			props.put(NAME, name);

		if (inheritsFrom != null)
			props.put(INHERITS_FROM, TypeConverter.idToBigDecimal(inheritsFrom));

		return props;

	}

	public static HashMap translateProps(HashMap props){
		HashMap propertyMap = new HashMap();

		// Both id keys go through idToBigDecimal and must hold HierarchyTypeId values; name passes
		// through unchanged.
		if(props.containsKey(HIERARCHY_TYPE_ID)) { propertyMap.put(HIERARCHY_TYPE_ID,TypeConverter.idToBigDecimal((HierarchyTypeId)props.get(HIERARCHY_TYPE_ID)));}
		if(props.containsKey(NAME)) {propertyMap.put(NAME, props.get(NAME));}
		if(props.containsKey(INHERITS_FROM)) {propertyMap.put(INHERITS_FROM, TypeConverter.idToBigDecimal((HierarchyTypeId)props.get(INHERITS_FROM)));}

		return propertyMap;
	}


	/**
	 * Return the name of the ID property this object uses.
	 */
	public static String getId() {
		return HIERARCHY_TYPE_ID;
	}

	/**
	 * Return the name of the class of the ID for this object.
	 */
	public static String getIdClass() {
		return "HierarchyTypeId";
	}

	/**
	 * Returns a new, empty instance of this object's ID type.
	 */
	public ObjectId getIdObject() {
		return new HierarchyTypeId();
	}

	/**
	 * Compares two instances of this object for equality.
	 */
	public boolean equals(Object val) {
		if (!(val instanceof HierarchyType_))
			return false;

		HierarchyType_ obj = (HierarchyType_) val;
		if ((hierTypeId == null ? obj.hierTypeId == null : hierTypeId.equals(obj.hierTypeId))
				&& (name == null ? obj.name == null : name.equals(obj.name))
				&& (inheritsFrom == null ? obj.inheritsFrom == null : inheritsFrom.equals(obj.inheritsFrom))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The ids are cloned and name is shared, which is enough because String is immutable. On
	 * CloneNotSupportedException null is returned.
	 */
	public HierarchyType_ cloneObject(){
		HierarchyType_ clonedObj = null;
		try{
			clonedObj = (HierarchyType_)super.clone();
			if (hierTypeId != null)
				clonedObj.hierTypeId = (HierarchyTypeId)hierTypeId.cloneObject();
			if (inheritsFrom != null)
				clonedObj.inheritsFrom = (HierarchyTypeId)inheritsFrom.cloneObject();
		} catch(CloneNotSupportedException e){
			// not handled; null is returned
		}
		return clonedObj;
	}

	/**
	 * Computes hashcode of this object
	 */
	public int hashCode() {
		// Derived from toString, which prints the same three fields that equals compares.
		return this.toString().hashCode();
	}

	public String toString(){
		String str =
			new StringBuilder().append(" HierarchyTypeId : { ").
				append(hierTypeId != null ? hierTypeId.toString():"null").
				append(" } ").append("\n Name : { ").
				append(name != null ? name.toString():"null").
				append(" } ").append("\n InheritsFrom : { ").
				append(inheritsFrom != null ? inheritsFrom.toString():"null").append(" } ").toString();

		return str;
	}

}
