package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.dependency.ControllerId;
import com.prilaro.sdk.metadata.dependency.DependencyAssociationId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * Persistent record of a dependency association: a controller id, dependent and controller enum
 * value ids, a controller value and modification audit fields. The map keys differ from the field
 * names, for example "associationModifiedDate" for modifiedDate.
 */
@SuppressWarnings("all")
public class DependencyAssociation_ extends PersistentObject
{
	/**
	 * The name of the id for this class (used for finding an object
	 * by id). 
	 */
	public static final String DEPENDENCY_ASSOC_ID = "associationId";
	
	/**
	 * The name of the controller id for this object.
	 */
	public static final String CONTROLLER_ID = "controllerId";
	
	/**
	 * The name of the dependent value id for this object.
	 */
	public static final String DEPENDENT_VAL_ID = "dependentEnumValId";
	
	/**
	 * The name of the controller value id for this object.
	 */
	public static final String CONTROLLER_VAL_ID = "controllerEnumValId";

	/**
	 * The name of the modified date field.
	 */
	public static final String MODIFIED_DATE = "associationModifiedDate";
	
	/**
	 * The name of the modified by field.
	 */
	public static final String MODIFIED_BY = "associationModifiedBy";
	
	/**
	 * The name of the controller value field.
	 */
	public static final String CONTROLLER_VALUE = "controllerValue";


	/**
	 * The id of the dependency association object.
	 */
	private DependencyAssociationId dependencyAssocationId; 
	
	/**
	 * The id of the controller.
	 */
	private ControllerId controllerId; 
	
	/**
	 * The enum value id of the dependent value.
	 */
	private EnumValId dependentValId;
	
	/**
	 * The enum value id of the controller value.
	 */
	private EnumValId controllerValId;
	
	/** 
	 * The controller value.
	 */
	private String controllerValue;

	/**
	 * Last modified date.
	 */
	private Date modifiedDate;

	/**
	 * The id of the modifier.
	 */
	private ActorId modifiedBy;


	/**
	 * Gets the id of the association for this item.
	 *
	 */
	public DependencyAssociationId getDependencyAssocationId ()
	{
		return this.dependencyAssocationId;
	}

	/**
	 * Sets the id of the association for this item.
	 *
	 */
	public void setDependencyAssocationId (DependencyAssociationId newDependencyAssocationId)
	{
		this.dependencyAssocationId = newDependencyAssocationId;
	}

	/**
	 * Gets the id of the controller for this item.
	 *
	 */
	public ControllerId getControllerId ()
	{
		return this.controllerId;
	}

	/**
	 * Sets the id of the controller for this item.
	 *
	 */
	public void setControllerId (ControllerId newControllerId)
	{
		this.controllerId = newControllerId;
	}

	/**
	 * Gets the id of the dependent value for this item.
	 *
	 */
	public EnumValId getDependentValId ()
	{
		return this.dependentValId;
	}

	/**
	 * Sets the id of the dependent value for this item.
	 *
	 */
	public void setDependentValId (EnumValId newDependentValId)
	{
		this.dependentValId = newDependentValId;
	}

	/**
	 * Gets the id of the controller value for this item.
	 *
	 */
	public EnumValId getControllerValId ()
	{
		return this.controllerValId;
	}

	/**
	 * Sets the id of the controller value for this item.
	 *
	 */
	public void setControllerValId (EnumValId newControllerValId)
	{
		this.controllerValId = newControllerValId;
	}

	/**
	 * Gets controller value.
	 *
	 */
	public String getControllerValue ()
	{
		return this.controllerValue;
	}

	/**
	 * Sets controller value.
	 *
	 */
	public void setControllerValue (String newControllerValue)
	{
		this.controllerValue = newControllerValue;
	}

	/**
	 * Gets last modified date..
	 *
	 */
	public Date getModifiedDate ()
	{
		return this.modifiedDate;
	}

	/**
	 * Sets last modified date.
	 *
	 */
	public void setModifiedDate (Date newModifiedDate)
	{
		this.modifiedDate = newModifiedDate;
	}

	/**
	 * Gets last modified id.
	 *
	 */
	public ActorId getModifiedBy ()
	{
		return this.modifiedBy;
	}

	/**
	 * Sets last modified id.
	 *
	 */
	public void setModifiedBy (ActorId newModifiedBy)
	{
		this.modifiedBy = newModifiedBy;
	}



	/**
	 * Initialize property names for this object.
	 * Should only be called by Store internals.
	 *
	 * @param props A HashMap object with BigDecimal values
     */	
	public void initializeProps (HashMap props)
	{ 
		// An absent or null entry keeps the current value, so loading into a reused object can mix
		// old and new values. Every id entry must be BigDecimal and is turned into a long and
		// wrapped. The dependent and controller value ids both become EnumValId.
		if (props.isEmpty())
			return;

		if (props.get(DEPENDENCY_ASSOC_ID) != null)
			dependencyAssocationId = new DependencyAssociationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DEPENDENCY_ASSOC_ID)));
		if (props.get(CONTROLLER_ID) != null)
			controllerId = new ControllerId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTROLLER_ID)));
		if (props.get(DEPENDENT_VAL_ID) != null)
			dependentValId = new EnumValId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DEPENDENT_VAL_ID)));
		if (props.get(CONTROLLER_VAL_ID) != null)
			controllerValId = new EnumValId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTROLLER_VAL_ID)));
		if (props.get(CONTROLLER_VALUE) != null)
			controllerValue = (String) props.get(CONTROLLER_VALUE);
		if (props.get(MODIFIED_DATE) != null)
			modifiedDate = (Date) props.get(MODIFIED_DATE);
		if (props.get(MODIFIED_BY) != null)
			modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
	}
	
	
	/** 
	 * Serializes all properties.
	 * Should only be called by Store internals.
	 *
	 * @return A HashMap object with BigDecimal values.
	 */	
	public HashMap serializeProps ()
	{
		// Unlike DataModelHierarchy_, the controller value is written only when it is non-null.
		// Every id is written as BigDecimal and only when set.
		HashMap props = new HashMap ();
		
		if (dependencyAssocationId != null)
			props.put(  DEPENDENCY_ASSOC_ID, TypeConverter.idToBigDecimal(dependencyAssocationId));
		if (controllerId != null)
			props.put(  CONTROLLER_ID, TypeConverter.idToBigDecimal(controllerId));
		if (dependentValId != null)
			props.put(  DEPENDENT_VAL_ID, TypeConverter.idToBigDecimal(dependentValId));
		if (controllerValId != null)
			props.put(  CONTROLLER_VAL_ID, TypeConverter.idToBigDecimal(controllerValId));
		if (controllerValue != null)
			props.put(  CONTROLLER_VALUE, controllerValue);
		// Always put, so a map for an unset date still has this key, with a null value.
		props.put(  MODIFIED_DATE, modifiedDate);
		if (modifiedBy != null)
			props.put(  MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));

		return props;
	}
	
 	/**
 	 * Turns typed values into storage form. Only keys present in the source are copied, and the
 	 * controller value and date pass through unchanged. Each id entry must be the exact id type
 	 * named in its cast, or ClassCastException is thrown.
 	 */
 	public static HashMap translateProps (HashMap source)
	{
		HashMap dest = new HashMap();

		if (source.containsKey(DEPENDENCY_ASSOC_ID))
			dest.put(DEPENDENCY_ASSOC_ID, TypeConverter.idToBigDecimal((DependencyAssociationId) source.get(DEPENDENCY_ASSOC_ID)));
		if (source.containsKey(CONTROLLER_ID))
			dest.put(CONTROLLER_ID, TypeConverter.idToBigDecimal((ControllerId) source.get(CONTROLLER_ID)));
		if (source.containsKey(DEPENDENT_VAL_ID))
			dest.put(DEPENDENT_VAL_ID, TypeConverter.idToBigDecimal((EnumValId) source.get(DEPENDENT_VAL_ID)));
		if (source.containsKey(CONTROLLER_VAL_ID))
			dest.put(CONTROLLER_VAL_ID, TypeConverter.idToBigDecimal((EnumValId) source.get(CONTROLLER_VAL_ID)));
		if (source.containsKey(CONTROLLER_VALUE))
			dest.put(CONTROLLER_VALUE, source.get(CONTROLLER_VALUE));
		if (source.containsKey(MODIFIED_DATE))
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		if (source.containsKey(MODIFIED_BY))
			dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));

		return dest;
	}

	/**
	 * Get the database id for this class. Should only be called
	 * by Store internals.
	 * return getId() The id of this class (used for saving)
	 */
	public static String getId ()
	{
		return DEPENDENCY_ASSOC_ID;
	}
	
	public static String getIdClass ()
	{
		// Simple name of the id type, matching the object getIdObject returns.
		return "DependencyAssociationId";
	}
	
	public ObjectId getIdObject ()
	{
		// Returns a new empty id, not this object's id.
		return new DependencyAssociationId();
	}

	/**
	 * Compares two objects to see whether they are logically equal.
	 * 
	 * @param other the object to which to compare
	 * 
	 * @return true if the objects are logically equal
	 */
	public boolean equals (Object other)
	{
		if (!(other instanceof DependencyAssociation_))
			return false;

		DependencyAssociation_ otherObj = (DependencyAssociation_) other;

		
		// All seven fields decide equality, including the modified date and modifier.
		// DataModelHierarchy_ leaves its audit fields out.
		if (fieldEquals(dependencyAssocationId, otherObj.dependencyAssocationId) &&
			fieldEquals(controllerId, otherObj.controllerId) &&
			fieldEquals(dependentValId, otherObj.dependentValId) &&
			fieldEquals(controllerValId, otherObj.controllerValId) &&
			fieldEquals(controllerValue, otherObj.controllerValue) &&
			fieldEquals(modifiedDate, otherObj.modifiedDate) &&
			fieldEquals(modifiedBy, otherObj.modifiedBy))
			return true;
		else
			return false;
	}


	private static boolean fieldEquals (Object a, Object b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}


	public int hashCode()
	{
		// Built from toString, which prints all seven fields, so any change to that text changes
		// every hash code.
		return toString().hashCode();
	}


	/**
	 * Null fields print as "null", and every line ends with a newline, including the last.
	 */
	public String toString()
	{	String result =  "DependencyAssocationId : "  + ((dependencyAssocationId != null) ? dependencyAssocationId.toString() : "null" ) + "\n" +
			"ControllerId : "  + ((controllerId != null) ? controllerId.toString() : "null" ) + "\n" +
			"DependentValId : "  + ((dependentValId != null) ? dependentValId.toString() : "null" ) + "\n" +
			"ControllerValId : "  + ((controllerValId != null) ? controllerValId.toString() : "null" ) + "\n" +
			"ControllerValue : "  + ((controllerValue != null) ? controllerValue.toString() : "null" ) + "\n" +
			"ModifiedDate : "  + ((modifiedDate != null) ? modifiedDate.toString() : "null" ) + "\n" +
			"ModifiedBy : "  + ((modifiedBy != null) ? modifiedBy.toString() : "null" ) + "\n";

		return result;
	}

}
