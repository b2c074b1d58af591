/*
 * Stores one link between an asset type and a content type, plus a flag for automatic XML
 * transform, and converts it to and from the persistence property map. In maps the ids travel as
 * BigDecimal and the flag as an Integer, converted by TypeConverter on read in initializeProps and
 * on write in serializeProps. translateProps does the same conversion from a caller's map of typed
 * ids and a Boolean flag. cloneObject gives a copy with its own id objects, and hashCode is taken
 * from the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeContentTypesId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AssetTypeContentTypes_ extends PersistentObject {
	/**
	 * One logger for the class; it is used only when cloning fails.
	 */
	static EventLogger logger = EventLogger.getInstance(AssetTypeContentTypes_.class.getName(), componentName);
		
		public static final String ASSET_TYPE_CONTENT_TYPES_ID = "assetTypeContentTypesId";
		public static final String ASSET_TYPE_ID = "assetTypeId";
		public static final String CONTENT_TYPE_ID = "contentTypeId";
	    public static final String AUTO_XML_TRANSFORM = "autoXmlTransform";

		private AssetTypeContentTypesId assetTypeContentTypesId=null;
		private AssetTypeId assetTypeId=null;
		private ContentTypeId contentTypeId=null;
		/**
		 * A primitive, so it starts false and can never be null; serializeProps therefore writes
		 * it in every map.
		 */
		private boolean autoXmlTransform;
		
		public AssetTypeContentTypesId getAssetTypeContentTypesId() {
			return assetTypeContentTypesId;
		}
		public void setAssetTypeContentTypesId(
				AssetTypeContentTypesId newAssetTypeContentTypesId) {
			this.assetTypeContentTypesId = newAssetTypeContentTypesId;
		}
		public AssetTypeId getAssetTypeId() {
			return assetTypeId;
		}
		public void setAssetTypeId(AssetTypeId newAssetTypeId) {
			this.assetTypeId = newAssetTypeId;
		}
		public ContentTypeId getContentTypeId() {
			return contentTypeId;
		}
		public void setContentTypeId(ContentTypeId newContentTypeId) {
			this.contentTypeId = newContentTypeId;
		}
		
		public boolean getAutoXmlTransform() {
			return autoXmlTransform;
		}
		
		public void setAutoXmlTransform(boolean newAutoXmlTransform) {
			this.autoXmlTransform = newAutoXmlTransform;
		}


		public void initializeProps(HashMap props) {
			// An empty map leaves every field unchanged. Keys that are missing or map to null also
			// keep their current values.
			if (props.isEmpty()) 
				return;

			if (props.containsKey(ASSET_TYPE_CONTENT_TYPES_ID) && props.get(ASSET_TYPE_CONTENT_TYPES_ID) != null)
				this.assetTypeContentTypesId = new AssetTypeContentTypesId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_CONTENT_TYPES_ID)));
			
			if (props.containsKey(ASSET_TYPE_ID) && props.get(ASSET_TYPE_ID) != null)
				this.assetTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID)));
			
			if (props.containsKey(CONTENT_TYPE_ID) && props.get(CONTENT_TYPE_ID) != null)
				this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENT_TYPE_ID)));
			
			if (props.get(AUTO_XML_TRANSFORM) != null) 
				this.autoXmlTransform = TypeConverter.integerToBoolean((Integer)props.get(AUTO_XML_TRANSFORM));
		}
		
		public HashMap serializeProps() {
			HashMap props = new HashMap();

			if ( this.assetTypeContentTypesId != null)
				props.put(ASSET_TYPE_CONTENT_TYPES_ID, TypeConverter.idToBigDecimal(this.assetTypeContentTypesId));
			
			if ( this.assetTypeId != null) 
				props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(this.assetTypeId));
			
			if ( this.contentTypeId != null) 
				props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(this.contentTypeId));
			
			// The flag is boxed and stored through booleanToInteger, so this key appears in every
			// serialized map, whereas null ids are left out.
			props.put(AUTO_XML_TRANSFORM, TypeConverter.booleanToInteger(new Boolean(this.autoXmlTransform)));
			return props;
		}
    
		public static HashMap translateProps(HashMap map) {
			HashMap props = new HashMap();
			if (map.containsKey(ASSET_TYPE_CONTENT_TYPES_ID)) 
				props.put(ASSET_TYPE_CONTENT_TYPES_ID, TypeConverter.idToBigDecimal((AssetTypeContentTypesId)map.get(ASSET_TYPE_CONTENT_TYPES_ID))); 

			if (map.containsKey(ASSET_TYPE_ID)) 
				props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)map.get(ASSET_TYPE_ID))); 
			
			if (map.containsKey(CONTENT_TYPE_ID)) 
				props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)map.get(CONTENT_TYPE_ID)));
			
			if ( map.containsKey(AUTO_XML_TRANSFORM)) 
				props.put(AUTO_XML_TRANSFORM, TypeConverter.booleanToInteger((Boolean)map.get(AUTO_XML_TRANSFORM))); 
			
			return props;
		}

		public static String getId() { 
			return ASSET_TYPE_CONTENT_TYPES_ID; 
		}
		
		public static String getIdClass() { 
			return "AssetTypeContentTypesId"; 
		}

		public ObjectId getIdObject() {
			return new AssetTypeContentTypesId();
		}
		
		public boolean equals( Object obj ) {

			if(!(obj instanceof AssetTypeContentTypes_))
				return false;
			// The flag is compared by value.
			AssetTypeContentTypes_ other = (AssetTypeContentTypes_)obj;
			if (MiscUtil.safeEquals(this.assetTypeContentTypesId, other.assetTypeContentTypesId) &&
				MiscUtil.safeEquals(this.assetTypeId, other.assetTypeId) &&
				MiscUtil.safeEquals(this.contentTypeId, other.contentTypeId) &&
				this.autoXmlTransform == other.autoXmlTransform)
				return true;
			else 
				return false;
		}
		
		/**
		 * super.clone copies the fields shallowly. Each id is then replaced by its own copy so the
		 * clone shares no id object with this one. The boolean is already copied by clone.
		 */
		public AssetTypeContentTypes_ cloneObject() {

			AssetTypeContentTypes_ result = null;

			try {
				result = (AssetTypeContentTypes_) super.clone();
				result.assetTypeContentTypesId = this.assetTypeContentTypesId == null ? null : (AssetTypeContentTypesId) this.assetTypeContentTypesId.cloneObject() ;
				result.assetTypeId = this.assetTypeId == null ? null : (AssetTypeId) this.assetTypeId.cloneObject();
				result.contentTypeId = this.contentTypeId == null ? null : (ContentTypeId) this.contentTypeId.cloneObject() ;
			} catch (CloneNotSupportedException e) {
				// When cloning is refused, the exception is logged and result stays null, so the
				// caller gets null rather than an exception.
				logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
			}

			return result;
		}

		public int hashCode() {
			// The hash is taken from the toString text, which prints all four fields that equals
			// compares, so objects that are equal produce the same hash.
			return toString().hashCode();
		}

		public String toString() {
			// Everything goes on one line, with each id in braces and the flag as TRUE or FALSE.
			// For example, null ids and a false flag give "AssetTypeContentTypesId : { null }
			// AssetTypeId : { null } ContentTypeId : { null } AutoXmlTransform : FALSE } ".
			String result = "AssetTypeContentTypesId : { " + ( (assetTypeContentTypesId!=null)?assetTypeContentTypesId.toString():"null" ) + " } " + "AssetTypeId : { " + ( (assetTypeId!=null)?assetTypeId.toString():"null" ) + " } " + "ContentTypeId : { " + ( (contentTypeId!=null)?contentTypeId.toString():"null" ) + " } " + "AutoXmlTransform : " + (this.autoXmlTransform?"TRUE":"FALSE") +" } ";

			return result;
		}
}
