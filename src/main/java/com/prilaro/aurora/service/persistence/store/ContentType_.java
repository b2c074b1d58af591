/*
 * Holds one content type record in memory and converts it to and from flat property maps keyed by
 * the constants below. initializeProps reads ids as BigDecimal, text as String, isSystem as an
 * Integer and isSearchEnabled as a String. serializeProps writes the same shapes back through
 * TypeConverter, and the static translateProps turns a caller's map of typed ids and Boolean flags
 * into that stored shape. The two flags use different stored forms, so each reader in
 * initializeProps must stay matched to its writer in serializeProps and translateProps.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

/******************************************************************************************
 * This class represents the physical representation of a content type in the data store. 
 * It provides the ability to set and/or retrieve the properties of the 
 * given content type. This includes properties such as a content type's extension, 
 * it's associated mime type, it's handler class etc.
 ******************************************************************************************/

public class ContentType_ extends PersistentObject
{
	/**************************************************************************************
	 * Constants representing the property names of a give content type
	 **************************************************************************************/
    static EventLogger logger = EventLogger.getInstance(ContentType_.class.getName(),componentName);
	/**
	 * Each string is the map key used by initializeProps, serializeProps and translateProps alike,
	 * so renaming one changes the map format all three share; getId returns CONTENT_TYPE_ID.
	 */
	public static final String CONTENT_TYPE_ID 					= "contentTypeId";
	public static final String FILE_EXTENSION_ID 				= "fileExtensionId";
	public static final String FILE_EXTENSION 					= "fileExtension";
	public static final String MIME_TYPE_ID 					= "mimeTypeId";
	public static final String MIME_TYPE 						= "mimeType";
	public static final String HANDLER_CLASS 					= "handlerClass";
	public static final String BUNDLE_DEF_ID 					= "bundleDefId";
	/**
	 * These two keys hold boolean fields whose stored values are not boolean: an Integer for
	 * IS_SYSTEM and a String for IS_SEARCH_ENABLED.
	 */
	public static final String IS_SYSTEM 		 				= "isSystem";
	public static final String IS_SEARCH_ENABLED 				= "isSearchEnabled";


	/**************************************************************************************
	 * Variables representing the properties of a given content type
	 **************************************************************************************/
	private ContentTypeId 			contentTypeId;
	private FileExtensionId 	fileExtensionId;
	/**
	 * The String fields, unlike the ids, are written by serializeProps even when null, and
	 * cloneObject does not copy them separately because String is immutable.
	 */
	private String 				fileExtension;
	private MimeTypeId 			mimeTypeId;
	private String 				mimeType;
	private String 				handlerClass;
	private BundleDefId			bundleDefId;
	/**
	 * isSystem has no initializer, so like isSearchEnabled it starts false.
	 */
	private boolean 			isSystem;
	private boolean 			isSearchEnabled = false;

	/**************************************************************************************
	 * Constructor
	 **************************************************************************************/	
	public ContentType_()
	{
		// The ids start null and stay out of serializeProps until set; the String fields are also
		// null by default.
		super();
		contentTypeId = null;
		bundleDefId = null;
		fileExtensionId = null;
		mimeTypeId = null;
	}
	
	/**************************************************************************************
	 * The following accessor methods are used to programmatically retrieve
	 * or set the property values of the current content type
	 **************************************************************************************/
	public ContentTypeId getContentTypeId() 
	{
		return contentTypeId;
	}
	
	public void setContentTypeId(ContentTypeId newContentTypeId) 
	{
		contentTypeId = newContentTypeId;
	}

	public FileExtensionId getFileExtensionId() 
	{
		return fileExtensionId;
	}
	
	public void setFileExtensionId(FileExtensionId newFileExtensionId) 
	{
		fileExtensionId = newFileExtensionId;
	}
	
	public String getFileExtension() 
	{
		return fileExtension;
	}
	
	public void setFileExtension(String newFileExtension) 
	{
		fileExtension = newFileExtension;
	}
	
	public MimeTypeId getMimeTypeId() 
	{
		return mimeTypeId;
	}
	
	public void setMimeTypeId(MimeTypeId newMimeTypeId) 
	{
		mimeTypeId = newMimeTypeId;
	}
	
	public String getMimeType() 
	{
		return mimeType;
	}
	
	public String getHandlerClass()
	{
		return handlerClass;	
	}
	
	public void setMimeType(String newMimeType) 
	{
		mimeType = newMimeType;
	}
	
	public void setHandlerClass(String newHandlerClass)
	{
		handlerClass = newHandlerClass;
	}
	
	public BundleDefId getBundleDefId() 
	{
		return bundleDefId;
	}
	
	public void setBundleDefId(BundleDefId newBundleDefId) 
	{
		bundleDefId = newBundleDefId;
	}

	public boolean getIsSystem() 
	{
		return isSystem;
	}

	public void setIsSystem(boolean newIsSystem) 
	{
		isSystem = newIsSystem;
	}

	public boolean getIsSearchEnabled() 
	{
		return isSearchEnabled;
	}

	public void setIsSearchEnabled(boolean newIsSearchEnabled) 
	{
		isSearchEnabled = newIsSearchEnabled;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.initializeProps
	 **************************************************************************************/
	@Override
		public void initializeProps(HashMap props) 
		{
			// An empty map returns at once and leaves every field as it was. Below, a null or
			// missing entry never overwrites a field: an instance whose fileExtension is "txt",
			// given a map where FILE_EXTENSION maps to null, keeps "txt".
			if (props.isEmpty())
				return;
			// The BigDecimal goes through TypeConverter.bigDecimalToLong and is wrapped in a new
			// id object; a value of another type throws ClassCastException after earlier fields
			// were already assigned.
			if (props.get(CONTENT_TYPE_ID) != null)
				contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENT_TYPE_ID)));
			if (props.get(FILE_EXTENSION_ID) != null)
				fileExtensionId = new FileExtensionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(FILE_EXTENSION_ID)));
			if (props.get(FILE_EXTENSION) != null)
				fileExtension = (String)props.get(FILE_EXTENSION);
			if (props.get(MIME_TYPE_ID) != null)
				mimeTypeId = new MimeTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MIME_TYPE_ID)));
			if (props.get(MIME_TYPE) != null)
				mimeType = (String)props.get(MIME_TYPE);
			if (props.get(HANDLER_CLASS) != null)
				handlerClass = (String)props.get(HANDLER_CLASS);
			if (props.get(BUNDLE_DEF_ID) != null)
				bundleDefId = new BundleDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_DEF_ID)));
			// isSystem is read from an Integer and isSearchEnabled from a String, each turned into
			// a Boolean by TypeConverter before unboxing; a value stored in the other form fails
			// its cast.
			if (props.get(IS_SYSTEM) != null)
				isSystem = TypeConverter.integerToBoolean((Integer)props.get(IS_SYSTEM)).booleanValue();
			if (props.get(IS_SEARCH_ENABLED) != null)
				isSearchEnabled = TypeConverter.stringToBoolean((String)props.get(IS_SEARCH_ENABLED)).booleanValue();
		}	

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.serializeProps
	 **************************************************************************************/
	@Override
		public HashMap serializeProps()
		{
			// A new map is built on each call, so the caller may change it without affecting this
			// instance.
			HashMap props = new HashMap();
			if (contentTypeId != null)	
				props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(contentTypeId));
			if (fileExtensionId != null)	
				props.put(FILE_EXTENSION_ID, TypeConverter.idToBigDecimal(fileExtensionId));
			// String fields are put even when null, so their keys are present with a null value,
			// while a null id leaves its key absent.
			props.put(FILE_EXTENSION, fileExtension);
			if (mimeTypeId != null)
				props.put(MIME_TYPE_ID, TypeConverter.idToBigDecimal(mimeTypeId));
			props.put(MIME_TYPE, mimeType);
			props.put(HANDLER_CLASS, handlerClass);
			if (bundleDefId != null)
				props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
			// isSystem goes through booleanToInteger and isSearchEnabled through
			// booleanToYNString, the counterparts of the integerToBoolean and stringToBoolean
			// calls in initializeProps.
			props.put(IS_SYSTEM, TypeConverter.booleanToInteger(new Boolean(isSystem)));

			props.put(IS_SEARCH_ENABLED, TypeConverter.booleanToYNString(new Boolean(isSearchEnabled)));
			return props;
		}

	/**************************************************************************************
	 * Translates the appropriate sdk content type properties into a ps property values
	 **************************************************************************************/
	public static HashMap translateProps(HashMap source)
	{
		// Only the nine known keys are carried over; any other key in source is dropped, and a key
		// absent from source stays absent from the result.
		HashMap dest = new HashMap();
		// containsKey is true even for a null value, so a present but null id is passed on to
		// idToBigDecimal; the value must be the typed id class in the cast.
		if(source.containsKey(CONTENT_TYPE_ID)) 
			dest.put(CONTENT_TYPE_ID,TypeConverter.idToBigDecimal((ContentTypeId)source.get(CONTENT_TYPE_ID)));
		if (source.containsKey(FILE_EXTENSION_ID))
			dest.put(FILE_EXTENSION_ID,TypeConverter.idToBigDecimal((FileExtensionId)source.get(FILE_EXTENSION_ID)));
		// String values are copied unchanged, including null.
		if (source.containsKey(FILE_EXTENSION))
			dest.put(FILE_EXTENSION,source.get(FILE_EXTENSION));
		if (source.containsKey(MIME_TYPE_ID))
			dest.put(MIME_TYPE_ID,TypeConverter.idToBigDecimal((MimeTypeId)source.get(MIME_TYPE_ID)));
		if (source.containsKey(MIME_TYPE))
			dest.put(MIME_TYPE,source.get(MIME_TYPE));
		if (source.containsKey(BUNDLE_DEF_ID)) 
			dest.put(BUNDLE_DEF_ID,TypeConverter.idToBigDecimal((BundleDefId)source.get(BUNDLE_DEF_ID)));
		if(source.containsKey(HANDLER_CLASS))
			dest.put(HANDLER_CLASS,source.get(HANDLER_CLASS));
		// The flags arrive as Boolean and leave in the stored forms serializeProps uses, an
		// Integer for isSystem and the string booleanToYNString returns for isSearchEnabled.
		if(source.containsKey(IS_SYSTEM))
			dest.put(IS_SYSTEM, TypeConverter.booleanToInteger((Boolean)source.get(IS_SYSTEM)));
		if(source.containsKey(IS_SEARCH_ENABLED))
			dest.put(IS_SEARCH_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(IS_SEARCH_ENABLED)));
		return dest;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getId
	 **************************************************************************************/
	public static String getId()
	{
		// Returns the key name of the id entry, not an id value, so callers can find the id in
		// maps built by serializeProps or translateProps.
		return CONTENT_TYPE_ID;
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getIdClass
	 **************************************************************************************/
	public static String getIdClass()
	{
		// A literal string equal to the simple name of ContentTypeId; renaming that class leaves
		// this value unchanged.
		return "ContentTypeId";
	}

	/**************************************************************************************
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject.getIdObject
	 **************************************************************************************/
	@Override
	public ObjectId getIdObject()
	{
		// Returns a new, empty ContentTypeId on each call, independent of this instance's
		// contentTypeId field.
		return new ContentTypeId();
	}

	/**************************************************************************************
	 * Compares the properties of two content types to see if they are identical or not
	 **************************************************************************************/
	@Override
	public boolean equals(Object other) 
	{
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof ContentType_))
			return false;
		ContentType_ otherObj = (ContentType_) other;
		// Objects.equals treats two nulls as equal and compares Strings with String.equals, so
		// "TXT" and "txt" as file extensions make two instances unequal.
		if (!Objects.equals(contentTypeId, otherObj.contentTypeId)
				|| !Objects.equals(fileExtensionId, otherObj.fileExtensionId)
				|| !Objects.equals(fileExtension, otherObj.fileExtension)
				|| !Objects.equals(mimeTypeId, otherObj.mimeTypeId)
				|| !Objects.equals(mimeType, otherObj.mimeType)
				|| !Objects.equals(handlerClass, otherObj.handlerClass)
				|| !Objects.equals(bundleDefId, otherObj.bundleDefId)
				|| isSystem != otherObj.isSystem
				|| isSearchEnabled != otherObj.isSearchEnabled)
			return false;
		return true;
	}

	/**************************************************************************************
	 * Creates a clone of a content type instance
	 **************************************************************************************/
	public ContentType_ cloneObject() 
	{
		// result stays null if super.clone throws, so in that case the caller receives null after
		// the error is logged.
		ContentType_ result = null;
		try
		{
			// super.clone copies the strings and booleans. The four ids are then cloned so the
			// copy shares no id object with this instance. An id that is null stays null in
			// the copy.
			result = (ContentType_)super.clone();
			result.contentTypeId = this.contentTypeId != null ? (ContentTypeId)this.contentTypeId.cloneObject() : null;
			result.fileExtensionId = this.fileExtensionId != null ? (FileExtensionId)this.fileExtensionId.cloneObject() : null;
			result.mimeTypeId = this.mimeTypeId != null ? (MimeTypeId)this.mimeTypeId.cloneObject() : null;
			result.bundleDefId = this.bundleDefId != null ? (BundleDefId)this.bundleDefId.cloneObject() : null;
		}
		catch(CloneNotSupportedException e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "},e);
		}
		return result;
	}

	/**************************************************************************************
	 * @see java.lang.Object.hashcode
	 **************************************************************************************/
	@Override
	public int hashCode()
	{
		// The hash is that of the toString text, which renders every field equals compares; any
		// change to the toString layout changes the hash values.
		return toString().hashCode();
	}

	/**************************************************************************************
	 * @see java.lang.Object.toString
	 **************************************************************************************/
	@Override
	public String toString()
	{
		// Everything is written on one line; ids appear in braces, String fields are appended
		// bare, and a null String prints as "null", so a new instance ends with " IsSystem : false
		// IsSearchEnabled : false".
		String result = new StringBuilder("ContentTypeId : ")
		.append("{ ")
		.append(contentTypeId!=null ? contentTypeId.toString() : "null")
		.append(" } ")
		.append("FileExtensionId : ")
		.append("{ ")
		.append(fileExtensionId!=null ? fileExtensionId.toString() : "null")
		.append(" } ")
		.append(" FileExtension : ")
		.append(fileExtension)
		.append("MimeTypeId : ")
		.append("{ ")
		.append(mimeTypeId!=null ? mimeTypeId.toString() : "null")
		.append(" } ")
		.append(" MimeType : ")
		.append(mimeType)
		.append(" HandlerClass : ")
		.append(handlerClass)
		.append(" BundleDefId : ")
		.append("{ ")
		.append(bundleDefId!=null ? bundleDefId.toString() : "null")
		.append(" } ")
		.append(" IsSystem : ")
		.append(isSystem)
		.append(" IsSearchEnabled : ")
		.append(isSearchEnabled)
		.toString();
		return result;
	}
}	// End ContentType
