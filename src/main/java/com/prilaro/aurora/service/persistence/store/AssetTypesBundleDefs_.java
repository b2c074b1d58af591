/*
 * Holds three ids, its own, an asset type id and a bundle definition id, and converts them between
 * typed id fields and maps of BigDecimal column values. initializeProps reads a column map,
 * serializeProps writes one back, and translateProps turns a map of typed ids into column values.
 * equals compares the three ids, hashCode hashes the toString text, and cloneObject copies each
 * id.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.AssetTypesBundleDefsId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AssetTypesBundleDefs_ extends PersistentObject
{
	static EventLogger logger = EventLogger.getInstance(AssetTypesBundleDefs_.class.getName(), componentName); 
	
	/**
	 * Map keys used by all three conversion methods; ASSET_TYPE_ID holds the same string as the
	 * key of the same name in AssetType_.
	 */
	public static final String ASSET_TYPES_BUNDLE_DEFS_ID = "assetTypesBundleDefsId";
	public static final String ASSET_TYPE_ID = "assetTypeId";
	public static final String BUNDLE_DEF_ID = "bundleDefId";
	
	private AssetTypesBundleDefsId assetTypesBundleDefsId = null;
	private AssetTypeId assetTypeId = null;
	private BundleDefId bundleDefId = null;

	
	public AssetTypesBundleDefsId getAssetTypesBundleDefsId() {
		return assetTypesBundleDefsId;
	}
	public void setAssetTypesBundleDefsId(AssetTypesBundleDefsId newAssetTypesBundleDefsId) {
		assetTypesBundleDefsId = newAssetTypesBundleDefsId;
	}
	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}
	public void setAssetTypeId(AssetTypeId newAssetTypeId) {
		assetTypeId = newAssetTypeId;
	}
	public BundleDefId getBundleDefId() {
		return bundleDefId;
	}
	public void setBundleDefId(BundleDefId newBundleDefId) {
		bundleDefId = newBundleDefId;
	}

	
	/**
	 ** Assigns specified properties to the object 
	 ** @param props Name/Values pairs 
	 **/
	public void initializeProps ( HashMap props ) {
		
		// Each id is guarded, so an absent or null key keeps the current id and an empty map
		// changes nothing. A value under one of these keys that is not a BigDecimal throws
		// ClassCastException.
		if (props.isEmpty()) return;
  
		if (props.containsKey(ASSET_TYPES_BUNDLE_DEFS_ID ) && props.get(ASSET_TYPES_BUNDLE_DEFS_ID) != null ) {
			assetTypesBundleDefsId =  new AssetTypesBundleDefsId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPES_BUNDLE_DEFS_ID)));	  
		}
		
		if (props.containsKey(ASSET_TYPE_ID ) && props.get(ASSET_TYPE_ID) != null ) {
			assetTypeId =  new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID )));	  
		}
        
        if (props.containsKey(BUNDLE_DEF_ID ) && props.get(BUNDLE_DEF_ID) != null ) {
            bundleDefId =  new BundleDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(BUNDLE_DEF_ID)));	  
        }
	}

	/**
	 ** Returns the name/value pairs for use by the common service layer
	 ** @return HashMap The name/value pairs for this object
	 **/
	public HashMap serializeProps ( ) {

		HashMap props = new HashMap();

		// Null ids are left out, so an object with no ids gives an empty map, which
		// initializeProps would then ignore entirely.
		if (assetTypesBundleDefsId != null){
			props.put(ASSET_TYPES_BUNDLE_DEFS_ID, TypeConverter.idToBigDecimal(assetTypesBundleDefsId));
		}
		if (assetTypeId != null){
			props.put(ASSET_TYPE_ID , TypeConverter.idToBigDecimal(assetTypeId));
		}
		if (bundleDefId != null){
			props.put(BUNDLE_DEF_ID , TypeConverter.idToBigDecimal(bundleDefId));
		}
		
        return props;
	}

	
	
	/**
	 ** Converts the type HashMap to the database columns
	 ** @param source HashMap The data to be converted
	 ** @return HashMap The converted data
	 **/
	public static HashMap translateProps ( HashMap source ) {

		// Expects typed id objects under each key and copies every key present, even one mapped to
		// null, which is passed straight to idToBigDecimal; absent keys stay absent from dest.
		HashMap dest = new HashMap();

		if (source.containsKey(ASSET_TYPES_BUNDLE_DEFS_ID)){
			dest.put(ASSET_TYPES_BUNDLE_DEFS_ID, TypeConverter.idToBigDecimal((AssetTypesBundleDefsId)source.get(ASSET_TYPES_BUNDLE_DEFS_ID)));
		}
		
		if (source.containsKey(ASSET_TYPE_ID)){
			dest.put(ASSET_TYPE_ID , TypeConverter.idToBigDecimal((AssetTypeId)source.get(ASSET_TYPE_ID)));
		}
		
		if (source.containsKey(BUNDLE_DEF_ID)){
			dest.put(BUNDLE_DEF_ID , TypeConverter.idToBigDecimal((BundleDefId)source.get(BUNDLE_DEF_ID)));
		}

		return dest;
	}
	
    public static String getId () { return ASSET_TYPES_BUNDLE_DEFS_ID; } 
    
    public static String getIdClass () { return "AssetTypesBundleDefsId"; }

    /** Return newly created id appropriate for type of bean*/
	public ObjectId getIdObject() {
		// A fresh empty id is returned on each call, separate from this object's
		// assetTypesBundleDefsId.
		return new AssetTypesBundleDefsId();
	}

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other)
    {
    	if(!(other instanceof AssetTypesBundleDefs_))
    	{
    		return false;
    	}
    	AssetTypesBundleDefs_ otherObj = (AssetTypesBundleDefs_)other;

    	// Only the three ids are compared, so two objects with matching ids, all null included,
    	// are equal.
    	if(MiscUtil.safeEquals(assetTypesBundleDefsId, otherObj.assetTypesBundleDefsId) &&
           MiscUtil.safeEquals(assetTypeId, otherObj.assetTypeId) &&
		   MiscUtil.safeEquals(bundleDefId, otherObj.bundleDefId) )
    	{
    		return true;
    	}
        
        return false;
    }

    /**
     * 
     * @return AssetTypesBundleDefs_ 
     */
    public AssetTypesBundleDefs_ cloneObject()
    {
    	AssetTypesBundleDefs_ result = null;
    	try
    	{
    		// Each set id is replaced by its own cloneObject copy after super.clone, so the copy holds
    		// separate id objects.
    		result = (AssetTypesBundleDefs_)super.clone();
    		result.assetTypesBundleDefsId = (assetTypesBundleDefsId != null) ? (AssetTypesBundleDefsId)assetTypesBundleDefsId.cloneObject() : null;
    		result.assetTypeId = (assetTypeId != null) ? (AssetTypeId)assetTypeId.cloneObject() : null;
    		result.bundleDefId = (bundleDefId != null) ? (BundleDefId)bundleDefId.cloneObject() : null;
    	} catch (CloneNotSupportedException e)
        {
            // If cloning is refused, the error is logged and null is returned instead of a copy.
            logger.error("COMMON.notLocalizedOneArg",
                         new Object[]{"The following exception occurred: "}, e);
        }
    	return result;
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
    	// toString prints all three ids, so objects equal under equals give the same text and hash
    	// whenever their id classes print equal ids alike.
    	return this.toString().hashCode();
    }
    
    public String toString(){
    	// A null id prints as the word null inside its braces, so an object with no ids still has
    	// a fixed text and hash.
    	String result = "AssetTypesBundleDefsId : { " + ((assetTypesBundleDefsId!=null)?assetTypesBundleDefsId.toString():"null") + " } " + 
    					"AssetTypeId : { " + ((assetTypeId!=null)?assetTypeId.toString():"null") + " } " +
    					"BundleDefId : { " + ((bundleDefId!=null)?bundleDefId.toString():"null") + " } ";
	return result;
    }
}
