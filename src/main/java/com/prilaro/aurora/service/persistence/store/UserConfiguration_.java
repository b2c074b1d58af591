/*
 * Represents one configuration entry, a category and key pair with a string value, a valuePart
 * number, an actor, a profile and modification data, and converts it to and from string-keyed
 * HashMaps. Blank values are replaced by the EMPTY_STRING marker on the way in (setValue,
 * translateProps) and turned back into "" by getValue, so the value field holds the marker form.
 * initializeProps reads ids as BigDecimal and wraps them in their id types, and serializeProps and
 * translateProps convert id objects back with TypeConverter.idToBigDecimal. cloneObject returns a
 * copy with its own id and Date instances.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.user.UserConfigurationId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.util.EqualsUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class UserConfiguration_ extends PersistentObject
{

	public static final String USER_CONFIGURATION_ID = "userConfigurationId";
	public static final String ACTOR_ID = "actorId";
	public static final String PROFILE_ID = "profileId";
	public static final String CATEGORY = "category";
	public static final String KEY = "key";
	public static final String VALUE = "value";
	public static final String VALUE_PART = "valuePart";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MODIFIED_BY = "modifiedBy";
	
	/**
	 * Marker kept in place of a blank value; a real value equal to this text would also come back
	 * as "" from getValue.
	 */
	public static final String EMPTY_STRING = "_#_Empty_String_#_";

	private UserConfigurationId userConfigurationId = null;
	private ObjectProfileId profileId;
	private String category;
	private String key;
	private String value;
	/**
	 * Primitive int, so it is 0 until set and never null, unlike the other fields.
	 */
	private int valuePart;
	private Date modifiedDate;
	private ActorId modifiedBy;
	private ActorId actorId;

	public UserConfiguration_()
	{

	}

	public ActorId getActorId()
	{
		return actorId;
	}

	public ActorId getModifiedBy()
	{
		return modifiedBy;
	}

	public Date getModifiedDate()
	{
		return modifiedDate;
	}

	public UserConfigurationId getUserConfigurationId()
	{
		return userConfigurationId;
	}

	public void setActorId(ActorId actorId)
	{
		this.actorId = actorId;
	}

	public void setModifiedBy(ActorId modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedDate(Date modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}

	public void setUserConfigurationId(UserConfigurationId userConfigurationId)
	{
		this.userConfigurationId = userConfigurationId;
	}
	
	

	public String getValue()
	{
		//If the value is empty string we have stored in db as a special string and now we will return empty String
		return getJavaValue(this.value);
	}

	public void setValue(String newValue)
	{
		//If the value is empty string we will store a special string in the database
		this.value= getDBValue(newValue);
	}
	
	

	public int getValuePart() {
		return valuePart;
	}

	public void setValuePart(int valuePart) {
		this.valuePart = valuePart;
	}

	public ObjectProfileId getProfileId() {
		return profileId;
	}

	public void setProfileId(ObjectProfileId profileId) {
		this.profileId = profileId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Blank means empty or whitespace-only after trim, so both "" and "   " become EMPTY_STRING
	 * and "   " later reads back as ""; null passes through unchanged.
	 */
	private static String getDBValue(String v){
		//If the value is empty string we will store a special string in the database
		if(v != null && v.trim().length() == 0)
			return EMPTY_STRING;
		else
			return v;
	}
	
	/**
	 * Only an exact match with the marker maps to ""; any other string, and null, is returned as
	 * is.
	 */
	private static String getJavaValue(String v){
		//If the value is empty string we have stored in db as a special string and now we will return empty String
		if(v != null && v.equals(EMPTY_STRING) )
			return "";
		else
			return v;
	}
	
	
	@Override
	public void initializeProps(HashMap props)
	{
		// An empty map returns before any field changes.
		if (props.isEmpty())
		{
			return;
		}

		// Each field is overwritten only by a non-null entry, so a missing or null entry keeps the
		// current value; VALUE is taken as stored, marker included, because getValue does the
		// decoding.
		if (props.containsKey(VALUE) && (props.get(VALUE) != null))
		{
			this.value = (String)props.get(VALUE);
		}
		if (props.containsKey(USER_CONFIGURATION_ID) && (props.get(USER_CONFIGURATION_ID) != null))
		{
			// Ids arrive as BigDecimal, are turned into a long and wrapped in their typed id;
			// MODIFIED_BY, ACTOR_ID and PROFILE_ID take the same path.
			this.userConfigurationId = new UserConfigurationId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(USER_CONFIGURATION_ID)));
		}
		if (props.containsKey(MODIFIED_DATE) && (props.get(MODIFIED_DATE) != null))
		{
			this.modifiedDate = (Date)props.get(MODIFIED_DATE);
		}
		if (props.containsKey(MODIFIED_BY) && (props.get(MODIFIED_BY) != null))
		{
			this.modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MODIFIED_BY)));
		}
		if (props.containsKey(ACTOR_ID) && (props.get(ACTOR_ID) != null))
		{
			this.actorId = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ACTOR_ID)));
		}
		if (props.containsKey(PROFILE_ID) && (props.get(PROFILE_ID) != null))
		{
			this.profileId = new ObjectProfileId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROFILE_ID)));
		}
		if (props.containsKey(CATEGORY) && (props.get(CATEGORY) != null))
		{
			this.category = (String)props.get(CATEGORY);
		}
		if (props.containsKey(KEY) && (props.get(KEY) != null))
		{
			this.key = (String)props.get(KEY);
		}
		if(props.get(VALUE_PART) != null)
		{
			// Unboxed into the int field; a value of any other type fails the Integer cast.
			this.valuePart = ((Integer)props.get(VALUE_PART));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public HashMap serializeProps()
	{
		// Id fields are added only when set and are converted with idToBigDecimal, the shape
		// initializeProps reads back. VALUE_PART, MODIFIED_DATE, VALUE, CATEGORY and KEY are
		// always written, possibly null, and VALUE carries the marker form, so a blank value
		// appears as EMPTY_STRING.
		HashMap props = new HashMap();

		if (userConfigurationId != null)
		{
			props.put(USER_CONFIGURATION_ID, TypeConverter.idToBigDecimal(userConfigurationId));
		}
		if (modifiedBy != null)
		{
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		}
		if (actorId != null)
		{
			props.put(ACTOR_ID, TypeConverter.idToBigDecimal(actorId));
		}
		if (profileId != null)
		{
			props.put(PROFILE_ID, TypeConverter.idToBigDecimal(profileId));
		}
		props.put(VALUE_PART, new Integer(this.valuePart));
		props.put(MODIFIED_DATE, modifiedDate);
		props.put(VALUE, this.value);
		props.put(CATEGORY, this.category);
		props.put(KEY, this.key);
		return props;

	}

	@SuppressWarnings("unchecked")
	public static HashMap translateProps(HashMap source)
	{
		// Keys absent from source stay absent from dest, so a partial map gives a partial result.
		HashMap dest = new HashMap();

		if (source.containsKey(USER_CONFIGURATION_ID))
		{
			dest.put(USER_CONFIGURATION_ID, TypeConverter.idToBigDecimal((UserConfigurationId)source.get(USER_CONFIGURATION_ID)));
		}
		if (source.containsKey(VALUE))
		{
			// The value passes through getDBValue, so a blank string becomes EMPTY_STRING here
			// just as it does in setValue.
			dest.put(VALUE, getDBValue((String)source.get(VALUE)));
		}
		if (source.containsKey(MODIFIED_DATE))
		{
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		}
		if (source.containsKey(MODIFIED_BY))
		{
			dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY)));
		}
		if (source.containsKey(ACTOR_ID))
		{
			dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));
		}
		if (source.containsKey(PROFILE_ID))
		{
			dest.put(PROFILE_ID, TypeConverter.idToBigDecimal((ObjectProfileId)source.get(PROFILE_ID)));
		}
		if (source.containsKey(CATEGORY))
		{
			dest.put(CATEGORY, source.get(CATEGORY));
		}
		if (source.containsKey(KEY))
		{
			dest.put(KEY, source.get(KEY));
		}
		// VALUE_PART is tested with get != null rather than containsKey, so a key mapped to null
		// is left out, while the keys above carry a null through.
		if(source.get(VALUE_PART) != null)
		{
			dest.put(VALUE_PART, ((Integer)source.get(VALUE_PART)));
		}

		return dest;
	}

	public static String getId()
	{
		// Returns the name of the id key, not an id value.
		return USER_CONFIGURATION_ID;
	}

	public static String getIdClass()
	{
		return "UserConfigurationId";
	}

	@Override
	public ObjectId getIdObject()
	{
		return new UserConfigurationId();
	}

	@Override
	public boolean equals(Object object)
	{
		// The same reference returns true at once; the instanceof check below also rejects null.
		if (this == object)
		{
			return true;
		}

		if ( !(object instanceof UserConfiguration_))
		{
			return false;
		}

		UserConfiguration_ userConfigurations = (UserConfiguration_)object;

		// The value is compared in its marker form, so an object given "   " through setValue
		// equals one given "", because both store EMPTY_STRING; valuePart is autoboxed to pass to
		// areEqual.
		if (EqualsUtil.areEqual(userConfigurationId, userConfigurations.userConfigurationId)
				&& EqualsUtil.areEqual(value, userConfigurations.value)
				&& EqualsUtil.areEqual(valuePart, userConfigurations.valuePart)
				&& EqualsUtil.areEqual(modifiedBy, userConfigurations.modifiedBy)
				&& EqualsUtil.areEqual(modifiedDate, userConfigurations.modifiedDate)
				&& EqualsUtil.areEqual(actorId, userConfigurations.actorId)
				&& EqualsUtil.areEqual(profileId, userConfigurations.profileId)
				&& EqualsUtil.areEqual(category, userConfigurations.category)
				&& EqualsUtil.areEqual(key, userConfigurations.key)
				)
		{
			return true;
		}

		return false;
	}

	public UserConfiguration_ cloneObject()
	{
		UserConfiguration_ result = null;
		try
		{
			// super.clone copies fields shallowly; the following lines replace the id and Date
			// references with copies so the clone holds its own instances, while the immutable
			// strings stay shared.
			result = (UserConfiguration_)super.clone();
			result.userConfigurationId = this.userConfigurationId == null ? null : (UserConfigurationId)this.userConfigurationId.cloneObject();
			result.modifiedBy = this.modifiedBy == null ? null : (ActorId)this.modifiedBy.cloneObject();
			result.modifiedDate = this.modifiedDate == null ? null : (Date)this.modifiedDate.clone();
			result.actorId = this.actorId == null ? null : (ActorId)this.actorId.cloneObject();
			result.profileId = this.profileId == null ? null : (ObjectProfileId)this.profileId.cloneObject();
			result.valuePart = this.valuePart;
		}
		catch (CloneNotSupportedException e)
		{
			//empty catch block
		}
		// Stays null when super.clone throws CloneNotSupportedException, which the catch ignores.
		return result;
	}

	@Override
	public int hashCode()
	{
		// Hashes the toString text; valuePart is not in that text, so entries that differ only in
		// valuePart hash alike, and equals still tells them apart.
		return toString().hashCode();
	}

	@Override
	public String toString()
	{
		// The id, date and actor fields are printed through null checks, while value, category and
		// key are appended directly, where StringBuilder writes a null as the text null.
		String result = new StringBuilder("UserConfigurationId : { ").append(userConfigurationId!=null ? userConfigurationId.toString():"null")
				.append(" } ").append("Value : { ").append(value).append("Category : { ").append(category).append(" } ")
				.append("Key : { ").append(key).append(" } ").append("ModifiedDate : ").append(modifiedDate!=null ? modifiedDate.toString():"null").append("\n")
				.append("ModifiedBy : ").append(modifiedBy!=null ? modifiedBy.toString():"null").append("\n").append("ActorId : ").append(actorId!=null ? actorId.toString():"null").append("\n")
				.append("ProfileId : ").append(profileId!=null ? profileId.toString():"null")
				.toString();
		return result;
	}

}
