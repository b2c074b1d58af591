package com.prilaro.sdk.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.repository.Property;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The AbstractObject is a base class for all other SDK object classes.
 * 
 * This class is base for the communication objects between a client application 
 * and server.
 * <p>
 * It has one identifier, object id, which uniquely identifies a database object.
 * Date of last object modification, and date of object retrieving from repository is provided.
 */

public abstract class AbstractObject implements Serializable, Cloneable {

	/**
	 * Changing this value stops previously serialized instances of this class from being read
	 * back.
	 */
	static final long serialVersionUID = 2154327473787341939L;

	/**
	 * The object identifier.
	 */
	
	protected ObjectId objectId;
	
	
	/**
	 * The date of last object modification.
	 */
	private Date lastModifyDate;
	
	/**
	 * The date when the object is retrieved from repository
	 */
	private Date retrieveDate;

	/**
	 * The map of property states.
	 */
	private HashMap changes;
	
	/**
	 * The list of changed properties
	 */
	private HashMap voChanges;

	/**
	 * The object options
	 */
	protected ObjectOptions options;
	
	/*
	 * The flag object instance is read only or not; default is false
	 */
	private boolean isObjectInstanceReadOnly = false;
	
	/**
	 * Both change maps exist from construction; options stay null until getObjectOptions creates
	 * them.
	 */
	protected AbstractObject() {
		changes = new HashMap();
		voChanges = new HashMap();
		this.options = null;
	}

	/**
	 * Calls this() so the change maps are created; the dates are stored as passed, not copied.
	 */
	protected AbstractObject(ObjectId objectId, Date modifyDate, Date retrieveDate) {
		this();
		this.objectId = objectId;
		this.lastModifyDate = modifyDate;
		this.retrieveDate = retrieveDate;
	}

	/**
	 * When true, propertyChanged throws, so every tracked setter refuses to change the object.
	 */
	protected boolean getIsObjectInstanceReadOnly(){
	    return isObjectInstanceReadOnly;
	}
	protected void setIsObjectInstanceReadOnly(boolean value){
	    isObjectInstanceReadOnly = value;
	}
	
	/**
	 * Returns the object identifier.
	 * @return The object Id.
	 */
		
	public final ObjectId getObjectId() {
		return objectId;
	}

	
	/**
	 * Returns the object options
	 * @return The object options
	 */
	
	public ObjectOptions getObjectOptions() {
		// Created on first access so callers never receive null; validate() reads the field
		// directly and does not trigger this.
		if (this.options == null)
			this.options = new ObjectOptions();
		return this.options;
	}
	
	/**
	 * Returns the last modify date.
	 * <p>This date reflects the time of the last modification saved to the repository.
	 * @return The modify date.
	 */
	
	public Date getModifyDate() {
		return lastModifyDate;
	}

	/**
	 * get the date when the object is retrieved from repository 
	 * 
	 * @return The retrieve date.
	 */
	public Date getRetrieveDate() {
		return retrieveDate;
	}

	/** 
	 * @return an array of persistent property names that have changed their values
	 * since the last persistent was made.
	 * <p>This is a shallow comparison.
	*/
	public String[] getChangedPropertyNames(){
		// Never returns null; with no tracked changes the result is an empty array. The order
		// follows HashMap iteration and is unspecified.
		String[] changedProps = new String[0];
		if (changes != null){
			if (changes.size() > 0) {
				changedProps = new String[changes.size()];
				changes.keySet().toArray(changedProps);
			}
		}
		return changedProps;
	}
	
	/** @return a HashMap containing the changed persistent object properties along with their new values.
	 * <p>This is a shallow comparison.
	*/
	public HashMap getChangedProperties() throws IntrospectionException, IllegalAccessException, InvocationTargetException{
		// Values come from each property's getter, so they are the current values, not the
		// originals. One tracked name without a getter aborts the whole call with
		// IllegalStateException.
		HashMap changedProps = new HashMap();
		Method method = null;
		BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
		PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();
		String[] changedPropNames = this.getChangedPropertyNames();
		for (int x = 0; x < changedPropNames.length; x++){
			method = this.getChangedPropMethod(propDescs, changedPropNames[x]);
			
			if (method != null) {
				changedProps.put(changedPropNames[x],method.invoke(this, new Object[0]));
			}
			else {
				throw
				new IllegalStateException("Unable to determine"
										  + " mutator method for property: "
										  + changedPropNames[x]
										  + " of bean: "
										  + this.getClass().getName());
			}
		}
		return changedProps;
	}
	
	/**
	 * Only the requested name is trimmed. Returns null when no descriptor matches or the matching
	 * property has no read method.
	 */
	private Method getChangedPropMethod(PropertyDescriptor[] propDescs, String propName){
		int max = propDescs.length;
		Method method = null;
		for (int x = 0; x < max; x++){
			if (propDescs[x].getName().equals(propName.trim())){
				method = propDescs[x].getReadMethod();
				break;
			}
		}
		return method;
	}
	
	/**
	 * compare this object with original object, and determine which properties have been changed,
	 * then return original value of specified property
	 * 
	 * @param propertyName property name whose original value is to be returned
	 * @return original value of specified property
	 * @throws Exception
	 */
	public Object getOriginalValue(String propertyName) throws Exception{
        // A tracked property answers with the value recorded before its first change, which may be
        // null. An untracked property is unchanged, so its getter's current value is the original.
        if (this.changes != null && this.changes.get(propertyName) != null)
        {
            VOPropertyState propertyState = (VOPropertyState) this.changes.get(propertyName);
            return propertyState.getOrigValue();
        }
        else
        {
            BeanInfo beanInfo = Introspector.getBeanInfo(this.getClass());
            PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();

            Method method = this.getChangedPropMethod(propDescs, propertyName);

            if (method != null)
            {
                return method.invoke(this, new Object[0]);
            }
            else
            {
                throw new IllegalStateException("Unable to determine" + " mutator method for property: " + propertyName
                    + " of bean: " + this.getClass().getName());
            }
        }
	}
	/**
	 * Setters call this before assigning the field, so origValue is the value being replaced. The
	 * read-only check comes first, so a refused change leaves no trace.
	 */
	protected void propertyChanged(String propertyName, Object origValue, Object newVal) {
		if (isObjectInstanceReadOnly)
			throw new IllegalOperationException(-60);
		
		// Guards the read-modify-write of the changes map against concurrent setters on the same
		// object.
		synchronized (this) {
			VOPropertyState propertyState = null;
			if (changes != null)
				propertyState = (AbstractObject.VOPropertyState) changes.get(propertyName);
			if (propertyState == null) {
					// nothing is recorded when both values are equal or both are empty
					if (origValue == null && newVal == null)
						return;
					// AbstractObject and ArrayList values skip this equality test, so a call with
					// either always records a change.
					if (origValue != null && !(origValue instanceof AbstractObject)
							&& newVal != null && !(newVal instanceof AbstractObject)
							&& !(origValue instanceof ArrayList) && !(newVal instanceof ArrayList)
							&& origValue.equals(newVal))
						return;
					
					// Null and the empty string count as the same empty value: going from null to
					// "" records nothing.
					if (((origValue == null) || ((origValue instanceof String) && (origValue
							.toString().length() == 0)))
							&& ((newVal == null) || ((newVal instanceof String) && (newVal
									.toString()
									.length() == 0))))
						return;
					if (changes == null)
						changes = new HashMap();
					// Only the first change records an original. Later changes keep it, so the
					// original is the value before the first edit.
					changes.put(propertyName, new VOPropertyState(propertyName, origValue));
			} else {
				// Stays -1 unless this object is a Property, which leaves the data type 7 rule
				// below inactive.
				int propertyType = -1;
					if (this instanceof Property) {
						Property property = (Property) this;
						propertyType = property.getPropertyType().getDataType();
					}
					// Compared with the recorded original, not the previous value: "abc" to "x"
					// and back to "abc" removes the entry, and isModified turns false again.
					Object origVal = propertyState.getOrigValue();

					// value is back to the original one: drop the tracked change
					if ((origVal == null && newVal == null) || origVal != null
								&& newVal != null && !(origValue instanceof AbstractObject)
								&& !(newVal instanceof AbstractObject)
								&& !(origValue instanceof ArrayList)
								&& !(newVal instanceof ArrayList)
								&& origVal.equals(newVal)) {
							if (changes != null)
								changes.remove(propertyName);
					} else if (((origVal == null) || ((origVal instanceof String) && (origVal
								.toString().length() == 0)))
								&& ((newVal == null) || ((newVal instanceof String) && (newVal
										.toString().length() == 0)))) {
							// This test uses the recorded original and the new argument. For data
							// type 7 the entry is kept when the previous and new values are both
							// null and removed only when one is an empty string.
							if (changes != null) {
								
								if (propertyType != 7) {
									changes.remove(propertyName);
								} else {
									if (origValue != null || newVal != null) {
										changes.remove(propertyName);
									}
								}
							}
					}
				}
		}
	}

	/**
	 * Value-object changes are kept in a separate map that isModified and getChangedPropertyNames
	 * do not consult.
	 */
	protected void propertyChangedVO(String propertyName, Object origVal, Object newVal) {
		if (this.voChanges == null) {
			this.voChanges = new HashMap();
		}
		AbstractValueObject.propertyChanged(this.voChanges, propertyName, origVal, newVal);
	}

	/**
	 * Returns the live map, so changes made by callers affect this object's tracking.
	 */
	protected HashMap getVOChangedPropeties() {
		return this.voChanges;
	}
	
	/**
	 * @return <CODE>true</CODE> if this object has been modified.
	 */

	public boolean isModified() {
		// Looks only at the changes map; entries in voChanges do not make the object modified.
		return changes == null ? false : changes.size() >= 1;
	}

	/**
	 * Compares this object with another object.
	 * @param object The object to compare with.
	 * @return <CODE>true</CODE> if objects have equal identifiers.
	 */
	
	public boolean equals(Object object) {
		// Identity is the objectId alone. Objects of different subclasses with equal ids are
		// equal, and an object without an id equals only itself.
		if (object == this) {
			return true;
		}

		if (object == null) {
			return false;
		}

		if (!(object instanceof AbstractObject)) {
			return false;
		}

		if (objectId == null) {
			return false;
		}

		AbstractObject valueObject = (AbstractObject) object;

		if (objectId.equals(valueObject.objectId)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns information about object in string format.
	 * Is useful for methods like writing to log.
	 */
	
	public String toString() {
		StringBuffer s = new StringBuffer();

		s.append("Id : " + (objectId != null ? objectId.toString() : "null") + "\n");
		s.append("Modified Flag : " + isModified() + "\n");
		s.append("Last Modify Date : "
						+ (lastModifyDate != null ? lastModifyDate.toString()
								: "null") + "\n");
		s.append("Retrieve Date : "
				+ (retrieveDate != null ? retrieveDate.toString()
						: "null") + "\n");
		return s.toString();
	}

	/**
	 * Returns hash code.
	 * @return The hash code.
	 */
	
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal objects land in the same
		// bucket.
		return HashCodeUtil.hash(23, objectId);
	}

	/**
	 * Clones object.
	 * @return The clone.
	 */
	
	public Object clone() {
		return this.cloneHelper();
	}

	/*
	 * This is a helper method extracted so that the classes which extend this class can call this 
	 * method so that the common attributes can be set for the clone 
	 */
	protected AbstractObject cloneHelper() {
		// super.clone copies fields shallowly; the id and the two dates are then replaced with
		// copies. The changes and voChanges maps are copied, so clone and original track changes
		// separately.
		AbstractObject result = null;
		try {
			result = (AbstractObject) super.clone();
			if(this.objectId != null)
				result.objectId = (ObjectId) this.objectId.cloneObject();
			if(this.lastModifyDate != null)
				result.lastModifyDate = (Date) this.lastModifyDate.clone();
			if(this.retrieveDate != null)
				result.retrieveDate = (Date) this.retrieveDate.clone();
			if(this.changes != null)
				result.changes = (HashMap) this.changes.clone();
			if(this.voChanges != null)
				result.voChanges = (HashMap) this.voChanges.clone();

				
		} catch (CloneNotSupportedException e) {
			// Cannot occur here because this class implements Cloneable.
			e.printStackTrace();
		}
		// a clone is always writable
		result.setIsObjectInstanceReadOnly(false);
		return result;
	}
	
	//Clone helper method for ObjectId
		protected ObjectId cloneHelper(ObjectId value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				// Subclasses use these overloads to copy fields; each one maps null to null.
				return (ObjectId)value.cloneObject();
			}
		}

		//Clone helper method for booleans
		protected Boolean cloneHelper(Boolean value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				return (new Boolean(value.booleanValue()));
			}
		}

		//Clone helper method for Strings
		protected String cloneHelper(String value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				return (new String(value));
			}
		}

		//Clone helper method for ArrayLists
		protected ArrayList cloneHelper(ArrayList value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				// Shallow: the new list holds the same element objects.
				return ((ArrayList)value.clone());
			}
		}

		//Clone helper method for TreeMaps
		protected TreeMap cloneHelper(TreeMap value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				// Shallow: keys and values are shared with the original map.
				return ((TreeMap)value.clone());
			}
		}

		//Clone helper method for date objects
		protected Date cloneHelper(Date value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				return ((Date)value.clone());
			}
		}
		
		//Clone helper method for Integers
		protected Integer cloneHelper(Integer value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				return (new Integer(value.intValue()));
			}
		}
		
		//Clone helper method for Doubles
		protected Double cloneHelper(Double value) throws CloneNotSupportedException
		{
			if (value == null)
			{
				return null;
			}
			else
			{
				return new Double(value.doubleValue());
			}

		}

	/**
	 * Validates the object.
	 * @param forUpdate whether the object is validated for an update
	 * @return <CODE>false</CODE> if validated for update without an identifier.
	 */
	public boolean validate(boolean forUpdate) {
		// Only an update without an identifier is invalid; creating an object without one is
		// allowed.
		if (forUpdate && objectId == null) {
			return false;
		}
		return true;
	}

	/**
	 * Validates the object using the update flag of its options.
	 * @return <CODE>false</CODE> if validated for update without an identifier.
	 */
	public boolean validate() {
		// Reads the field, not getObjectOptions, so an object without options is valid and no
		// options are created.
		if (options != null && options.getForUpdate() && objectId == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * A class for tracking property values for non <code>AbstractObject</code>
	 * references.
	 */
	
	private class VOPropertyState implements Serializable {

		/**
		 * Being a non-static inner class, each state holds a reference to its enclosing object,
		 * which is serialized with it.
		 */
		static final long serialVersionUID = -8612859969566282874L;

		private String propertyName;

		private Object origValue;

		/**
		 * Constructor
		 */

		public VOPropertyState(String propertyName, Object origValue) {
			this.propertyName = propertyName;
			this.origValue = origValue;
		}

		/**
		 * Returns the property name.
		 * @return The name.
		 */
		
		public String getPropertyName() {
			return this.propertyName;
		}

		/**
		 * Returns the original property value.
		 * @return The value.
		 */
		
		public Object getOrigValue() {
			return this.origValue;
		}
	}

	/**
	 * Method to serialize this object
	 * 
	 * @param s the object output stream to serialize to
	 * 
	 * @throws IOException
	 */
	
	private void writeObject(ObjectOutputStream s)
			throws IOException {

		// Writes this class's fields, including the change maps and the read-only flag. An
		// original value that is not serializable makes this fail.
		s.defaultWriteObject();
	}

	/**
	 * Deserializes this object
	 * 
	 * @param s the object input stream to read from
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */

	private void readObject(ObjectInputStream s)
			throws IOException, ClassNotFoundException {

		s.defaultReadObject();
	}

	 /**
     * @return Returns basic string that summarises the object.
     * For example, objectId if it have.
     * <p>
     * This method use in recurse methods for convenient log output.
     */
    public String toSummaryString(){
    	// An object without an id yields the class name followed by "(null)".
    	return this.getClass().getName() + " (" +  (this.objectId == null ? "null" : this.objectId.toString()) + ")";
    }
	
}
