/*
 * Maps an actor record between a repository property map and typed fields, with its kind held as a
 * type code that indexes ACTOR_TYPES. initializeProps reads a map whose ids arrive as BigDecimal
 * and whose flags arrive as Integer or String, converting each through TypeConverter.
 * serializeProps writes the current fields back in that same storage form. The static
 * translateProps converts a caller's map of id objects and Boolean flags into that form too. All
 * three use the key constants declared at the top, so the map keys and these constants must agree;
 * equals, hashCode, cloneObject and toString compare, copy and print the mapped fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ImporterId;
import com.prilaro.aurora.common.objectid.NamespaceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.repository.ResourceId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * This contains class static variables and members used for modifying or retrieving
 * initial or modified data from the repository and serializing the results.
 */
public class Actor_ extends com.prilaro.aurora.service.persistence.store.PersistentObject
{
	/**
	 * Map keys shared by initializeProps, serializeProps and translateProps; they are not final,
	 * so reassigning one changes the key that every method of this class reads and writes.
	 */
	public static String ACTOR_ID = "actorId";
	public static String NAME = "name";
	public static String TYPE = "type";
	public static String NAMESPACE_ID = "namespaceId";
	public static String DESCRIPTION = "description";
	public static String EMAIL_ADDRESS = "emailAddress";
	public static String ADMIN_LEVEL = "adminLevel";
	public static String IS_ENABLED = "isEnabled";
	public static String IS_DELETED = "isDeleted";
	public static String IS_IMPORTED = "isImported";
	public static String IMPORTER_ID = "importerId";
	public static String IS_HIDDEN = "isHidden";
	public static String IS_EDITABLE = "isEditable";
	public static String OP_EDITED = "opEdited";
	public static String LOCALE_ID = "localeId";
	/**
	 * CONTEXT_GROUP_ID, CONTEXT_RESOURCE_TYPE_ID, QUERY_RESOURCE_FOLDER_ID and
	 * QUERY_RESOURCE_TYPE_ID have no matching field and are read only by translateProps;
	 * CONTEXT_RESOURCE_ID is the one context key that is also stored.
	 */
	public static String CONTEXT_GROUP_ID = "contextGroupId";
	public static String CONTEXT_RESOURCE_ID = "contextResourceId";
	public static String CONTEXT_RESOURCE_TYPE_ID = "contextResourceTypeId";
	public static String QUERY_RESOURCE_FOLDER_ID = "queryResourceFolderId";
	public static String QUERY_RESOURCE_TYPE_ID = "queryResourceTypeId";
	public static String CREATED_ON = "createdOn";
	/**
	 * Codes for the type field; toString turns them into names by indexing ACTOR_TYPES at type -
	 * 1, so USER prints ACTOR_TYPES[0] and GROUP prints ACTOR_TYPES[1].
	 */
	public static final int USER = 1;
	public static final int GROUP = 2;

	/**
	 * Same array reference as AuroraConstants.ACTOR_TYPES, not a copy; final fixes only the
	 * reference, not its elements.
	 */
	public static final String ACTOR_TYPES[] = AuroraConstants.ACTOR_TYPES;

	/**
	 * Null until set or read from a map, and while null serializeProps writes no ACTOR_ID key.
	 */
	protected ActorId actorId = null;
	protected String name;
	/**
	 * Type code, 0 until set; toString prints a value of 0 or less as null.
	 */
	protected int type;
	protected NamespaceId namespaceId;
	protected String description;
	protected String emailAddress;
	protected int adminLevel;
	protected boolean isEnabled;
	/**
	 * Kept as a String in the repository map, unlike the other boolean flags, which are stored as
	 * Integer.
	 */
	protected boolean isDeleted;
	protected boolean isImported;
	protected ImporterId importerId;
	protected boolean isHidden;
	protected boolean isEditable;
	protected boolean opEdited;
	protected Date createdOn;

	/**
	 * Both take part in the maps but not in equals, and cloneObject deep-copies localeId only.
	 */
	protected LocaleId localeId;
	protected ResourceId contextResourceId;

	public ActorId getActorId () { 
		return actorId; 
	}
	public void setActorId ( ActorId newActorId ) { 
		actorId = newActorId; 
	}
	public LocaleId getLocaleId() {
		return localeId;
	}
	public void setLocaleId( LocaleId newLocaleId ) {
		localeId = newLocaleId;
	}
	public String getName () { 
		return name; 
	}
	public void setName ( String newName ) { 
		name = newName; 
	}
	public int getType () { 
		return type; 
	}
	public void setType ( int newType ) { 
		type = newType; 
	}
	public NamespaceId getNamespaceId () { 
		return namespaceId; 
	}
	public void setNamespaceId ( NamespaceId newNamespaceId ) { 
		namespaceId = newNamespaceId; 
	}
	public String getDescription () { 
		return description; 
	}
	public void setDescription ( String newDescription ) { 
		description = newDescription; 
	}
	public String getEmailAddress () { 
		return emailAddress; 
	}
	public void setEmailAddress ( String newEmailAddress ) { 
		emailAddress = newEmailAddress; 
	}
	public int getAdminLevel () { 
		return adminLevel; 
	}
	public void setAdminLevel ( int newAdminLevel ) { 
		adminLevel = newAdminLevel; 
	}
	public boolean getIsEnabled () { 
		return isEnabled; 
	}
	public void setIsEnabled ( boolean newIsEnabled ) { 
		isEnabled = newIsEnabled; 
	}
	public boolean getIsDeleted () { 
		return isDeleted; 
	}
	public void setIsDeleted ( boolean newIsDeleted ) { 
		isDeleted = newIsDeleted; 
	}
	public boolean getIsImported () { 
		return isImported; 
	}
	public void setIsImported ( boolean newIsImported ) { 
		isImported = newIsImported; 
	}
	public ImporterId getImporterId () { 
		return importerId; 
	}
	public void setImporterId ( ImporterId newImporterId ) { 
		importerId = newImporterId; 
	}
	public boolean getIsHidden () { 
		return isHidden; 
	}
	public void setIsHidden ( boolean newIsHidden ) { 
		isHidden = newIsHidden; 
	}
	public boolean getIsEditable () { 
		return isEditable; 
	}
	public void setIsEditable ( boolean newIsEditable ) { 
		isEditable = newIsEditable; 
	}
	public boolean getOPEdited () { 
		return opEdited; 
	}
	public void setOPEdited ( boolean newOPEdited ) { 
		opEdited = newOPEdited; 
	}
	public ResourceId getContextResourceId() {
		return contextResourceId;
	}
	public void setContextResourceId(ResourceId newResourceId) {
		contextResourceId = newResourceId;
	}
	
	/**
	 * Copies values from a repository map into the fields. Only keys with a non-null value are
	 * applied, so an absent key or a null value leaves the field as it was, and an empty map
	 * returns before any lookup. Ids must arrive as BigDecimal, TYPE, ADMIN_LEVEL and the Integer
	 * flags as Integer, IS_DELETED as String and CREATED_ON as Date, or the cast throws
	 * ClassCastException.
	 */
	public void initializeProps( HashMap props ) {
		
		if ( props.isEmpty() )
			return;
		
		// The BigDecimal is narrowed to a long through TypeConverter and wrapped in a new ActorId,
		// so the field does not share an id object with the map.
		if ( props.get(ACTOR_ID) != null)
			actorId = new ActorId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(ACTOR_ID)) );
		
		if ( props.get(LOCALE_ID) != null)
			localeId = new LocaleId( TypeConverter.bigDecimalToLong(((BigDecimal)props.get(LOCALE_ID))));

		if ( props.get(NAME) != null)
			name = (String)props.get(NAME);

		if ( props.get(TYPE) != null)
			type = (((Integer)props.get(TYPE))).intValue();

		if ( props.get(NAMESPACE_ID) != null)
			namespaceId = new NamespaceId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(NAMESPACE_ID)) );

		if ( props.get(DESCRIPTION) != null)
			description = (String)props.get(DESCRIPTION);

		if ( props.get(EMAIL_ADDRESS) != null)
			emailAddress = (String)props.get(EMAIL_ADDRESS);

		if ( props.get(ADMIN_LEVEL) != null)
			adminLevel = (((Integer)props.get(ADMIN_LEVEL))).intValue();

		if ( props.get(IS_ENABLED) != null)
			isEnabled = (Boolean.valueOf(TypeConverter.integerToBoolean(((Integer)props.get(IS_ENABLED))))).booleanValue();

		if ( props.get(IS_DELETED) != null)
			isDeleted = (Boolean.valueOf(TypeConverter.stringToBoolean(((String)props.get(IS_DELETED))))).booleanValue();

		if ( props.get(IS_IMPORTED) != null)
			isImported = (Boolean.valueOf(TypeConverter.integerToBoolean(((Integer)props.get(IS_IMPORTED))))).booleanValue();

		if ( props.get(IMPORTER_ID) != null)
			importerId = new ImporterId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(IMPORTER_ID)) );

		if ( props.get(IS_HIDDEN) != null)
			isHidden = (Boolean.valueOf(TypeConverter.integerToBoolean(((Integer)props.get(IS_HIDDEN))))).booleanValue();

		if ( props.get(IS_EDITABLE) != null)
			isEditable = (Boolean.valueOf(TypeConverter.integerToBoolean(((Integer)props.get(IS_EDITABLE))))).booleanValue();

		if ( props.get(OP_EDITED) != null)
			opEdited = (Boolean.valueOf(TypeConverter.integerToBoolean(((Integer)props.get(OP_EDITED))))).booleanValue();

		if (props.get(CREATED_ON) != null) {
			// The Date object from the map is kept as is, so later changes to it show through
			// getCreatedOn.
			createdOn = (Date) props.get(CREATED_ON);
		}
		if ( props.get(CONTEXT_RESOURCE_ID) != null)
			contextResourceId = new ResourceId( TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTEXT_RESOURCE_ID)) );

	}

	/**
	 * Builds a new map from the fields in the storage form initializeProps reads. Id keys are left
	 * out while the id is null, but NAME, DESCRIPTION, EMAIL_ADDRESS and CREATED_ON are always
	 * put, even with a null value, and the int and boolean fields are always present. For example
	 * isEnabled true is stored under IS_ENABLED as the Integer that booleanToInteger returns.
	 */
	public HashMap serializeProps() {

		HashMap props = new HashMap();

		if ( actorId != null )
			props.put( ACTOR_ID, TypeConverter.idToBigDecimal(actorId) );

		if ( localeId != null )
			props.put( LOCALE_ID, TypeConverter.idToBigDecimal(localeId) );

		props.put( NAME, name);

		props.put( TYPE, new Integer(type));

		if ( namespaceId != null )
			props.put( NAMESPACE_ID, TypeConverter.idToBigDecimal(namespaceId) );

		props.put( DESCRIPTION, description);

		props.put( EMAIL_ADDRESS, emailAddress);

		props.put( ADMIN_LEVEL, new Integer(adminLevel));

		props.put( IS_ENABLED, TypeConverter.booleanToInteger( new Boolean(isEnabled)));

		// IS_DELETED is the one flag written through booleanToYNString rather than
		// booleanToInteger.
		props.put( IS_DELETED, TypeConverter.booleanToYNString( new Boolean(isDeleted)));

		props.put( IS_IMPORTED, TypeConverter.booleanToInteger( new Boolean(isImported)));

		if ( importerId != null )
			props.put( IMPORTER_ID, TypeConverter.idToBigDecimal(importerId) );

		props.put( IS_HIDDEN, TypeConverter.booleanToInteger( new Boolean(isHidden)));

		props.put( IS_EDITABLE, TypeConverter.booleanToInteger( new Boolean(isEditable)));

		props.put( OP_EDITED, TypeConverter.booleanToInteger( new Boolean(opEdited)));

		// Written as the same Date with no conversion, matching the Date cast in initializeProps.
		props.put(CREATED_ON, createdOn);

		if ( contextResourceId != null)
			props.put( CONTEXT_RESOURCE_ID, TypeConverter.idToBigDecimal(contextResourceId) );

		return props;
	}

	/**
	 * Converts a caller's map of typed values into storage form without touching any instance: id
	 * objects become BigDecimal through idToBigDecimal, Boolean flags become Integer, or a String
	 * for IS_DELETED, and NAME, TYPE, DESCRIPTION, EMAIL_ADDRESS, ADMIN_LEVEL and CREATED_ON are
	 * copied unchanged. Presence is tested with containsKey, so a key mapped to null is still
	 * processed, and any key not listed here is dropped from the result.
	 */
	public static HashMap translateProps( HashMap props )
	{
		HashMap formattedProps = new HashMap();

		if ( props.containsKey( ACTOR_ID ) ) {
			// Each value must be of the class its cast names, an ActorId here, or the cast throws
			// ClassCastException.
			formattedProps.put( ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)props.get(ACTOR_ID)));
		}

		if ( props.containsKey( LOCALE_ID ) ) {
			formattedProps.put( LOCALE_ID, TypeConverter.idToBigDecimal((LocaleId)props.get(LOCALE_ID)));
		}

		if ( props.containsKey( NAME ) ) {
			formattedProps.put( NAME, props.get(NAME));
		}

		if ( props.containsKey( TYPE ) ) {
			formattedProps.put( TYPE, props.get(TYPE));
		}

		if ( props.containsKey( NAMESPACE_ID ) ) {
			formattedProps.put( NAMESPACE_ID, TypeConverter.idToBigDecimal((NamespaceId)props.get(NAMESPACE_ID)));
		}

		if ( props.containsKey( DESCRIPTION ) ) {
			formattedProps.put( DESCRIPTION, props.get(DESCRIPTION));
		}

		if ( props.containsKey( EMAIL_ADDRESS ) ) {
			formattedProps.put( EMAIL_ADDRESS, props.get(EMAIL_ADDRESS));
		}

		if ( props.containsKey( ADMIN_LEVEL ) ) {
			formattedProps.put( ADMIN_LEVEL, props.get(ADMIN_LEVEL));
		}

		if ( props.containsKey( IS_ENABLED ) ) {
			formattedProps.put( IS_ENABLED, TypeConverter.booleanToInteger((Boolean)props.get(IS_ENABLED)));
		}

		if ( props.containsKey( IS_DELETED ) ) {
			formattedProps.put( IS_DELETED, TypeConverter.booleanToYNString((Boolean)props.get(IS_DELETED)));
		}

		if ( props.containsKey( IS_IMPORTED ) ) {
			formattedProps.put( IS_IMPORTED, TypeConverter.booleanToInteger((Boolean)props.get(IS_IMPORTED)));
		}

		if ( props.containsKey( IMPORTER_ID ) ) {
			formattedProps.put( IMPORTER_ID, TypeConverter.idToBigDecimal((ImporterId)props.get(IMPORTER_ID)));
		}

		if ( props.containsKey( IS_HIDDEN ) ) {
			formattedProps.put( IS_HIDDEN, TypeConverter.booleanToInteger((Boolean)props.get(IS_HIDDEN)));
		}

		if ( props.containsKey( IS_EDITABLE ) ) {
			formattedProps.put( IS_EDITABLE, TypeConverter.booleanToInteger((Boolean)props.get(IS_EDITABLE)));
		}

		if ( props.containsKey( OP_EDITED ) ) {
			formattedProps.put( OP_EDITED, TypeConverter.booleanToInteger((Boolean)props.get(OP_EDITED)));
		}

		if (props.containsKey(CREATED_ON)) {
			formattedProps.put(CREATED_ON, props.get(CREATED_ON));
		}
		if ( props.containsKey( CONTEXT_GROUP_ID ) ) {
			// CONTEXT_GROUP_ID is cast to ActorId, the same id class as ACTOR_ID.
			formattedProps.put( CONTEXT_GROUP_ID, TypeConverter.idToBigDecimal((ActorId)props.get(CONTEXT_GROUP_ID)));
		}

		if ( props.containsKey( CONTEXT_RESOURCE_ID ) ) {
			formattedProps.put( CONTEXT_RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(CONTEXT_RESOURCE_ID)));
		}

		if ( props.containsKey( CONTEXT_RESOURCE_TYPE_ID ) ) {
			// Both resource type keys expect an AssetTypeId, while QUERY_RESOURCE_FOLDER_ID
			// expects a ResourceId.
			formattedProps.put( CONTEXT_RESOURCE_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)props.get(CONTEXT_RESOURCE_TYPE_ID)));
		}

		if ( props.containsKey( QUERY_RESOURCE_FOLDER_ID ) ) {
			formattedProps.put( QUERY_RESOURCE_FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(QUERY_RESOURCE_FOLDER_ID)));
		}

		if ( props.containsKey( QUERY_RESOURCE_TYPE_ID ) ) {
			formattedProps.put( QUERY_RESOURCE_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)props.get(QUERY_RESOURCE_TYPE_ID)));
		}

		return formattedProps;
	}

	public static String getId( )
	{
		// Name of the key that holds the primary id, the current value of ACTOR_ID.
		return ACTOR_ID;
	}

	public static String getIdClass( )
	{
		// Simple class name of the id type, matching the ActorId built by getIdObject.
		return "ActorId";
	}

	public com.prilaro.sdk.common.ObjectId getIdObject()
	{
        // A new ActorId from its no-argument constructor, carrying no value from this actor's
        // actorId.
        return new com.prilaro.aurora.common.objectid.ActorId();
	}

	/**
	 * An object of another type is never equal. Two fields count as equal when both are null.
	 * localeId and contextResourceId are not compared.
	 */
	public boolean equals( Object pBaseObject )
	{
		if (!(pBaseObject instanceof Actor_))
			return false;
		Actor_ obj = (Actor_) pBaseObject;
		// createdOn is compared with Date.equals, so the two times must match to the millisecond.
		if( ( (actorId == null && obj.actorId == null) || (actorId != null && actorId.equals(obj.actorId))) &&
		( (name == null && obj.name == null) || (name != null && name.equals(obj.name))) &&
		type == obj.type &&
		( (namespaceId == null && obj.namespaceId == null) || (namespaceId != null && namespaceId.equals(obj.namespaceId))) &&
		( (description == null && obj.description == null) || (description != null && description.equals(obj.description))) &&
		( (emailAddress == null && obj.emailAddress == null) || (emailAddress != null && emailAddress.equals(obj.emailAddress))) &&
		adminLevel == obj.adminLevel &&
		isEnabled == obj.isEnabled &&
		isDeleted == obj.isDeleted &&
		isImported == obj.isImported &&
		( (importerId == null && obj.importerId == null) || (importerId != null && importerId.equals(obj.importerId))) &&
		isHidden == obj.isHidden &&
		isEditable == obj.isEditable &&
		opEdited == obj.opEdited &&
		( (createdOn == null && obj.createdOn == null) || (createdOn != null && createdOn.equals(obj.createdOn))) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Takes a copy from super.clone, which copies each field by value, then replaces actorId,
	 * localeId, namespaceId and importerId, when non-null, with their own cloneObject results.
	 * contextResourceId and createdOn stay shared with this object. If cloning is not supported
	 * the exception is logged and null is returned, so callers must handle null.
	 */
	public com.prilaro.aurora.service.persistence.store.Actor_ cloneObject()
	{
		Actor_ copy = null;
		try {
			copy = (Actor_)super.clone();
			// ids must be cloned
			if (actorId != null)
				copy.actorId = (ActorId)actorId.cloneObject();
			if (localeId != null)
				copy.localeId = (LocaleId)localeId.cloneObject();
			if (namespaceId != null)
				copy.namespaceId = (NamespaceId)namespaceId.cloneObject();
			if (importerId != null)
				copy.importerId = (ImporterId)importerId.cloneObject();
		} catch ( CloneNotSupportedException cnse ) {
			LoggerFactory.getLogger().error("The following exception occurred: ", cnse);
		}
		return copy;
	}

	/**
	 * The hash is taken from actorId, which equals always compares; toString also prints
	 * localeId, which equals leaves out.
	 */
	public int hashCode( )
	{
		// Actors without an id all hash to 0, which still agrees with equals, since equal actors
		// have equal ids or both have a null one.
		return (actorId != null) ? actorId.hashCode() : 0;
	}

	public String toString( )
	{
		// A type of 0 or below prints null; any other value indexes ACTOR_TYPES at type - 1, so it
		// must not exceed ACTOR_TYPES.length or an ArrayIndexOutOfBoundsException is thrown.
		// contextResourceId is not printed.
		String result = "ActorId : { " +
			(actorId != null ? actorId.toString() : null) + " } " +
			"\nLocaleId : " + localeId +
			"\nName : " + name +
			"\nType : " + (type<=0?"null":ACTOR_TYPES[type-1]) +
			"\nNamespaceId : { " +
			(namespaceId != null ? namespaceId.toString() : null) + " } " +
			"\nDescription : " + description +
			"\nEmailAddress : " + emailAddress +
			"\nAdminLevel : " + adminLevel +
			"\nIsEnabled : " + isEnabled +
			"\nIsDeleted : " + isDeleted +
			"\nIsImported : " + isImported +
			"\nImporterId : { " +
			(importerId != null ? importerId.toString() : null) + " } " +
			"\nIsHidden : " + isHidden +
			"\nIsEditable : " + isEditable +
			"\nOPEdited : " + opEdited +
			"\ncreatedOn : " + createdOn;
		return result;
	}
 	public Date getCreatedOn() {
		return createdOn;
	}
	/**
	 * Stores the given Date without copying, and serializeProps writes that same instance out.
	 */
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
}
