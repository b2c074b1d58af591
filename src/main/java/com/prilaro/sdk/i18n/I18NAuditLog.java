package com.prilaro.sdk.i18n;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A record of one change to a translated string. The constructor is package-private, so instances
 * are only built inside this package, and no setters are provided.
 */
public class I18NAuditLog extends AbstractObject
{
	/**
	 * Audit type defines
	 */
	public static final int ADDED_APPLICATION_STRING = 116;
	public static final int MODIFIED_APPLICATION_STRING_VALUE = 124;
	public static final int ADDED_CONTENT_TYPE = 128;
        public static final int MODIFIED_CONTENT_TYPE_SINGULAR_LABEL = 136;
	public static final int MODIFIED_CONTENT_TYPE_PLURAL_LABEL = 140;
        public static final int ADDED_PROPERTY_TYPE = 144;
        public static final int MODIFIED_PROPERTY_TYPE_SINGULAR_LABEL = 152;
        public static final int MODIFIED_PROPERTY_TYPE_PLURAL_LABEL = 156;
        public static final int ADDED_ENUM_VAL = 160;
        public static final int MODIFIED_ENUM_VAL_LABEL = 168;
	
	/**
	 * Mapping of audit types to audit object types
	 */
	private static Map stringToAuditTypes = new HashMap();
	
	/*---------------------------------------------------------------*/
	
	static
	{
		// Several audit types share one object type. Both application-string types map to 1,
		// content-type types to 3, property-type types to 4, and enum-value types to 5. An audit
		// type with no entry here makes getObjectType return Integer.MIN_VALUE.
		stringToAuditTypes.put(new Integer(ADDED_APPLICATION_STRING),
			new Integer(I18NOptions.APPLICATION_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_APPLICATION_STRING_VALUE),
			new Integer(I18NOptions.APPLICATION_STRINGS));
		stringToAuditTypes.put(new Integer(ADDED_CONTENT_TYPE),
				new Integer(I18NOptions.CONTENT_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_CONTENT_TYPE_SINGULAR_LABEL),
				new Integer(I18NOptions.CONTENT_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_CONTENT_TYPE_PLURAL_LABEL),
				new Integer(I18NOptions.CONTENT_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(ADDED_PROPERTY_TYPE),
				new Integer(I18NOptions.PROPERTY_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_PROPERTY_TYPE_SINGULAR_LABEL),
				new Integer(I18NOptions.PROPERTY_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_PROPERTY_TYPE_PLURAL_LABEL),
				new Integer(I18NOptions.PROPERTY_TYPE_STRINGS));
		stringToAuditTypes.put(new Integer(ADDED_ENUM_VAL),
				new Integer(I18NOptions.ENUM_VAL_STRINGS));
		stringToAuditTypes.put(new Integer(MODIFIED_ENUM_VAL_LABEL),
				new Integer(I18NOptions.ENUM_VAL_STRINGS));
	}
	
	/*---------------------------------------------------------------*/
	
	private I18NTranslationId translationId;
	/**
	 * The constructor always overwrites this default.
	 */
	private Integer type = new Integer(I18NAuditLog.ADDED_APPLICATION_STRING);
	private String newValue;
	private String oldValue;
	private String remoteAddress;
	private String remoteHost;
	private Date timestamp;
	private ActorId modifiedBy;
	private String modifiedByName;
	private Boolean isModifiedByVendor;
        private Object key;
	
	
	/*****************************************************************/
	
	/**
	 * Constructor.
	 * 
	 * @param translationId
	 * @param type
	 * @param key
	 * @param remoteAddress
	 * @param remoteHost
	 * @param oldValue
	 * @param newValue
	 * @param timestamp
	 * @param modifiedBy
	 * @param modifiedByName
	 * @param isModifiedByVendor
	 */
	I18NAuditLog(I18NTranslationId translationId, int type, Object key,
                     String remoteAddress, String remoteHost, String oldValue,
                     String newValue, Date timestamp, ActorId modifiedBy,
                     String modifiedByName, boolean isModifiedByVendor)
	{
		this.isModifiedByVendor = new Boolean(false);

		this.translationId = translationId;
		// Stored boxed; getType unboxes it.
		this.type = new Integer(type);
                // Stored as given, with no type check.
                this.key = key;
		this.remoteAddress = remoteAddress;
		this.remoteHost = remoteHost;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.timestamp = timestamp;
		this.modifiedBy = modifiedBy;
		this.modifiedByName = modifiedByName;
		this.isModifiedByVendor = new Boolean(isModifiedByVendor);
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the translation ID modified by the audit action recorded in this
	 * audit log entry
	 * 
	 * @return the translation ID
	 */
	public I18NTranslationId getTranslationId()
	{
		return translationId;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the type of the audit action
	 * 
	 * @return the audit action type identifier
	 */
	public int getType()
	{
		return type.intValue();
	}
        
        /*---------------------------------------------------------------*/
        
        /**
         * Returns the key of the object modified by the audit action recorded
         * in this audit log entry
         * 
         * @return the key
         */
        public Object getKey()
        {
                return key;
        }
        
        /*---------------------------------------------------------------*/
	
	public String getNewValue()
	{
		return newValue; 
	}

	public String getOldValue()
	{
		return oldValue; 
	}
        
	/**
	 * Returns the IP address of the user that performed the operation
	 * 
	 * @return the IP address the user had when performing the operation
	 */
	public String getRemoteAddress()
	{
		return remoteAddress;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the name of the computer from which the user performed the
	 * operation
	 * 
	 * @return the name of the computer
	 */
	public String getRemoteHost()
	{
		return remoteHost;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the time/date of the audit action being made
	 * 
	 * @return a date object representing the time the action was logged
	 */
	public Date getTimestamp()
	{
		return timestamp;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the ID of the user that performed the action
	 * 
	 * @return the ActorId of the user that performed the action
	 */
	public ActorId getModifiedBy()
	{
		return modifiedBy;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the name of the user that performed the action
	 * 
	 * @return the name of the user that performed the action
	 */
	public String getModifiedByName()
	{
		return modifiedByName;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns true if the action was performed by a VENDOR-type user,
	 * false if it was performed by a non-VENDOR user
	 * 
	 * @return true if the action was performed by a VENDOR-type user,
	 * false otherwise
	 */
	public boolean getIsModifiedByVendor()
	{
		// The constructor always sets this field to a non-null Boolean, so unboxing here never
		// meets null.
		return isModifiedByVendor;
	}
	
	/*---------------------------------------------------------------*/
	
	/**
	 * Returns the object type for a given audit type.
	 * 
	 * @param auditType
	 * @return an integer audit object type, or
	 * <code>Integer.MIN_VALUE</code> if the specified audit type is unknown.
	 */
	static int getObjectType(int auditType)
	{
		// The lookup key is wrapped the same way as the stored keys; Integer keys match by value.
		Integer objectType =
			(Integer)stringToAuditTypes.get(new Integer(auditType));
		if(objectType != null)
		{
			return objectType.intValue();
		}
		// An unknown type returns a sentinel instead of throwing, so callers must check for
		// Integer.MIN_VALUE.
		return Integer.MIN_VALUE;
	}
	
	/*---------------------------------------------------------------*/
	
}
