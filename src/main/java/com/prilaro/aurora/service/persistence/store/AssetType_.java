/*
 * Maps an asset type record between three forms: typed fields, a map of column values keyed by the
 * string constants, and a map of typed values that translateProps turns into column values.
 * initializeProps reads a column map into the fields, casting ids from BigDecimal, flags from
 * Integer or String, and type and category from Integer. serializeProps writes the fields back in
 * those same encodings, so its output can be fed to initializeProps. equals compares every
 * instance field, hashCode hashes the toString text, and cloneObject copies the object with its
 * own id objects. toString, and so hashCode, turns type into a label through the TYPES table.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class AssetType_ extends PersistentObject
{
	static EventLogger logger = EventLogger.getInstance(AssetType_.class.getName(), componentName); 
	/**
	 * Labels printed by toString for type, indexed by type minus one: type 1 prints Upload and 3
	 * prints JSPBased. Type 0 prints null without touching the array, and any other value makes
	 * toString throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TYPES = { "Upload", "FormBased" , "JSPBased"};
	
	/**
	 * Keys shared by all three map forms; initializeProps, serializeProps and translateProps all
	 * look values up under these same strings, so renaming one changes the key every map must use.
	 */
	public static final String ASSET_TYPE_ID = "assetTypeId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String IS_MULTI_VERSIONABLE = "isMultiVersionable";
	public static final String IS_FTS_ENABLED = "isFtsEnabled";
	public static final String IS_FTS_ACTIVE = "isFtsActive";
	public static final String IS_DELETED = "isDeleted";
	public static final String MASTER_XSLT = "masterxslt";
	public static final String MASTER_FORM = "masterform";
	public static final String MASTER_VIEW = "masterview";
	public static final String SCHEMA = "schema";
	public static final String EMPTY_DOC = "emptyDoc";
	public static final String TYPE = "type";
	public static final String JSP_PATH = "jspPath";
	public static final String ASSET_TYPE_CATEGORY_ID = "assetTypeCategoryId";
	public static final String ROOT_FOLDER_ID = "rootFolderId";
	public static final String ROOT_FOLDER_PATH = "rootFolderPath";
	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
	
	/**
	 * Id fields stay null until set or read from a non-null map value; a null id is left out of
	 * serializeProps output rather than written as a null entry.
	 */
	private AssetTypeId assetTypeId = null;
	private String name;
	private String description;
	private boolean isMultiVersionable;
	private boolean isFtsEnabled;
	private boolean isFtsActive;
	private boolean isDeleted;
	private ResourceId masterXSLT = null;
	private ResourceId masterForm = null;
	private ResourceId masterView = null;
	private ResourceId schema = null;
	private ResourceId emptyDoc = null;
	/**
	 * Selects a TYPES label in toString, with 0 meaning no type; it defaults to 0 and only changes
	 * in initializeProps when the map holds a non-null TYPE value.
	 */
	private int type;
	private String jspPath;
	/**
	 * Defaults to 0, and serializeProps always writes it, so an unset category goes out as Integer
	 * 0 rather than being left out.
	 */
	private int assetTypeCategoryId;
	private ResourceId rootFolderId = null;
	private String rootFolderPath;
	private boolean isSuppliedByVendor;

	
	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}
	public void setAssetTypeId(AssetTypeId newAssetTypeId) {
		assetTypeId = newAssetTypeId;
	}
	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name = newName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String newDescription) {
		description = newDescription;
	}
	public boolean getIsMultiVersionable() {
		return isMultiVersionable;
	}
	public void setIsMultiVersionable(boolean newIsMultiVersionable) {
		isMultiVersionable = newIsMultiVersionable;
	}
	public boolean getIsFtsEnabled() {
		return isFtsEnabled;
	}
	public void setIsFtsEnabled(boolean newIsFtsEnabled) {
		isFtsEnabled = newIsFtsEnabled;
	}
	public boolean getIsFtsActive() {
		return isFtsActive;
	}
	public void setIsFtsActive(boolean newIsFtsActive) {
		isFtsActive = newIsFtsActive;
	}
	public boolean getIsDeleted() {
		return isDeleted;
	}
	public void setIsDeleted(boolean newIsDeleted) {
		isDeleted = newIsDeleted;
	}
	public ResourceId getMasterXSLT() {
		return masterXSLT;
	}
	public void setMasterXSLT(ResourceId newMasterXSLT) {
		masterXSLT = newMasterXSLT;
	}
	public ResourceId getMasterForm() {
		return masterForm;
	}
	public void setMasterForm(ResourceId newMasterForm) {
		masterForm = newMasterForm;
	}
	public ResourceId getMasterView() {
		return masterView;
	}
	public void setMasterView(ResourceId newMasterView) {
		masterView = newMasterView;
	}
	public ResourceId getSchema() {
		return schema;
	}
	public void setSchema(ResourceId newSchema) {
		schema = newSchema;
	}
	public ResourceId getEmptyDoc() {
		return emptyDoc;
	}
	public void setEmptyDoc(ResourceId newEmptyDoc) {
		emptyDoc = newEmptyDoc;
	}
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}	
	
	public String getJspPath()
	{
		return jspPath;
	}
	public void setJspPath(String jspPath)
	{
		this.jspPath = jspPath;
	}
	
	public int getAssetTypeCategoryId() {
		return assetTypeCategoryId;
	}
	public void setAssetTypeCategoryId(int assetTypeCategoryId) {
		this.assetTypeCategoryId = assetTypeCategoryId;
	}
	
	public ResourceId getRootFolderId() {
		return rootFolderId;
	}
	public void setRootFolderId(ResourceId rootFolderId) {
		this.rootFolderId = rootFolderId;
	}
	
	public String getRootFolderPath() {
		return rootFolderPath;
	}
	public void setRootFolderPath(String rootFolderPath) {
		this.rootFolderPath = rootFolderPath;
	}
	
	/**
	 ** Assigns specified properties to the object 
	 ** @param props Name/Values pairs 
	 **/
	public void initializeProps ( HashMap props ) {
		
		// An empty map leaves every field as it was, including the string fields below that would
		// otherwise be reset to null.
		if (props.isEmpty()) return;
		
  
		// Ids and flags are only assigned for non-null values, so a missing key keeps the current
		// value; a value of the wrong class, such as a Long where BigDecimal is cast, throws
		// ClassCastException.
		if (props.containsKey(ASSET_TYPE_ID) && (props.get(ASSET_TYPE_ID) != null)){
        	assetTypeId =  new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID)));	  
		}
        // Plain strings are assigned unguarded, so a map without NAME, DESCRIPTION, JSP_PATH or
        // ROOT_FOLDER_PATH sets that field to null. For example, a map holding only name Doc and
        // type 2 sets name and type, clears description, jspPath and rootFolderPath, and leaves
        // the ids and flags unchanged.
        name = (String) props.get(NAME);	
        description = (String) props.get(DESCRIPTION);
        
        
        // Each flag value is cast before conversion, so the value under each key must already be
        // the class named in its cast, Integer here and String for the FTS and vendor flags.
        if(props.get(IS_MULTI_VERSIONABLE) != null){
            isMultiVersionable = TypeConverter.integerToBoolean((Integer)props.get(IS_MULTI_VERSIONABLE));
        }	

        if(props.get(IS_FTS_ENABLED) != null){
            isFtsEnabled = TypeConverter.stringToBoolean((String)props.get(IS_FTS_ENABLED));
        }	
        
        if(props.get(IS_FTS_ACTIVE) != null){
            isFtsActive = TypeConverter.stringToBoolean((String)props.get(IS_FTS_ACTIVE));
        }
        
        if(props.get(IS_DELETED) != null){
        	isDeleted = TypeConverter.integerToBoolean((Integer)props.get(IS_DELETED));
        }
        
		if (props.containsKey(MASTER_XSLT) && (props.get(MASTER_XSLT) != null)){
        	masterXSLT =  new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MASTER_XSLT)));	  
		}
		
		if (props.containsKey(MASTER_FORM) && (props.get(MASTER_FORM) != null)){
        	masterForm =  new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MASTER_FORM)));	  
		}
		
		if (props.containsKey(MASTER_VIEW) && (props.get(MASTER_VIEW) != null)){
        	masterView =  new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(MASTER_VIEW)));	  
		}
		if (props.containsKey(SCHEMA) && (props.get(SCHEMA) != null)){
        	schema =  new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(SCHEMA)));	  
		}
		if (props.containsKey(EMPTY_DOC) && (props.get(EMPTY_DOC) != null)){
        	emptyDoc =  new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(EMPTY_DOC)));	  
		}
        // Unboxing happens only after the null check, so a missing TYPE leaves the current type
        // instead of throwing NullPointerException.
        if(props.get(TYPE) != null){
        	type = (Integer) props.get(TYPE);	
        }
        jspPath = (String) props.get(JSP_PATH);
        
        if(props.get(ASSET_TYPE_CATEGORY_ID) != null){
        	assetTypeCategoryId = (Integer) props.get(ASSET_TYPE_CATEGORY_ID);
        }
        
        // Checking get alone covers both an absent key and a null value, since HashMap.get returns
        // null for either; in both cases the current rootFolderId is kept.
        if(props.get(ROOT_FOLDER_ID) != null){
        	rootFolderId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ROOT_FOLDER_ID)) );
        }
        
        rootFolderPath = (String) props.get(ROOT_FOLDER_PATH);
        
        if(props.get(IS_SUPPLIED_BY_VENDOR) != null){
        	isSuppliedByVendor = TypeConverter.stringToBoolean((String)props.get(IS_SUPPLIED_BY_VENDOR));
        }
	}


	/**
	 ** Returns the name/value pairs for use by the common service layer
	 ** @return HashMap The name/value pairs for this object
	 **/
	public HashMap serializeProps ( ) {

		// A fresh map is built on each call, and ids are converted to BigDecimal values, so
		// changing the returned map does not change this object.
		HashMap props = new HashMap();

		// Only null ids are left out; name, description, jspPath and rootFolderPath are always
		// written, possibly as null values. With no ids set the map still holds the flags, type
		// and category, so it is never empty and initializeProps will process it.
		if (assetTypeId != null){
			props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
		}
		
		props.put(NAME, name);
		props.put(DESCRIPTION, description);

        // Uses the encodings initializeProps reads: Integer for multi-versionable and deleted, a
        // Y/N string for FTS enabled, FTS active and supplied-by-vendor.
        props.put(IS_MULTI_VERSIONABLE, TypeConverter.booleanToInteger(new Boolean(isMultiVersionable)));	
	
        props.put(IS_FTS_ENABLED, TypeConverter.booleanToYNString(isFtsEnabled));			
        props.put(IS_FTS_ACTIVE, TypeConverter.booleanToYNString(isFtsActive));
		
		props.put(IS_DELETED, TypeConverter.booleanToInteger(new Boolean(isDeleted)));					

		if (masterXSLT != null){
			props.put(MASTER_XSLT, TypeConverter.idToBigDecimal(masterXSLT));
		}
		if (masterForm != null){
			props.put(MASTER_FORM, TypeConverter.idToBigDecimal(masterForm));			
		}
		if (masterView != null){
			props.put(MASTER_VIEW, TypeConverter.idToBigDecimal(masterView));
		}
		if (schema != null){
			props.put(SCHEMA, TypeConverter.idToBigDecimal(schema));			
		}
		if (emptyDoc != null){
			props.put(EMPTY_DOC, TypeConverter.idToBigDecimal(emptyDoc));			
		}
		
		// Type and category are always written even at 0, so reading this map back restores 0
		// rather than keeping an earlier value.
		props.put(TYPE, new Integer(type));
		props.put(JSP_PATH, jspPath);
		props.put(ASSET_TYPE_CATEGORY_ID, new Integer(assetTypeCategoryId));
		
		if(rootFolderId != null){
			props.put(ROOT_FOLDER_ID, TypeConverter.idToBigDecimal(rootFolderId));
		}
		
		props.put(ROOT_FOLDER_PATH, rootFolderPath);
		props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(isSuppliedByVendor));
	
		return props;
	}

	
	
	/**
	 ** Converts the type HashMap to the database columns
	 ** @param source HashMap The data to be converted
	 ** @return HashMap The converted data
	 **/
	public static HashMap translateProps ( HashMap source ) {

		// Takes a map of typed values keyed by the same names, such as AssetTypeId, ResourceId and
		// Boolean objects, and returns column values for only the keys present. Keys absent from
		// source stay absent from dest, so a partial update map yields a partial column map.
		HashMap dest = new HashMap();

		// ASSET_TYPE_ID is passed to idToBigDecimal whenever the key exists, even with a null
		// value, whereas the resource id keys below also require a non-null value.
		if (source.containsKey(ASSET_TYPE_ID)){
			dest.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(ASSET_TYPE_ID)));
		}
		
		if (source.containsKey(NAME)){
			dest.put(NAME, (String) source.get(NAME));      			
		}

		if (source.containsKey(DESCRIPTION)){
			dest.put(DESCRIPTION, (String) source.get(DESCRIPTION));      			
		}

		// Flags must be Boolean here, and each is converted with the same TypeConverter method
		// serializeProps uses for that key, so both paths produce the same column encoding.
		if (source.containsKey(IS_MULTI_VERSIONABLE)){
			dest.put(IS_MULTI_VERSIONABLE, TypeConverter.booleanToInteger((Boolean)source.get(IS_MULTI_VERSIONABLE)));			
		}

		if (source.containsKey(IS_FTS_ENABLED)){
			dest.put(IS_FTS_ENABLED, TypeConverter.booleanToYNString((Boolean) source.get(IS_FTS_ENABLED)));					
		}          

		if (source.containsKey(IS_FTS_ACTIVE)){
			dest.put(IS_FTS_ACTIVE, TypeConverter.booleanToYNString((Boolean) source.get(IS_FTS_ACTIVE)));
		}    			

		if (source.containsKey(IS_DELETED)){
			dest.put(IS_DELETED, TypeConverter.booleanToInteger((Boolean) source.get(IS_DELETED)));
		}    			

		if (source.containsKey(MASTER_XSLT) && source.get(MASTER_XSLT) != null){
			dest.put(MASTER_XSLT, TypeConverter.idToBigDecimal((ResourceId)source.get(MASTER_XSLT)));
		}
		
		if (source.containsKey(MASTER_FORM) && source.get(MASTER_FORM) != null){
			dest.put(MASTER_FORM, TypeConverter.idToBigDecimal((ResourceId)source.get(MASTER_FORM)));
		}

		if (source.containsKey(MASTER_VIEW) && source.get(MASTER_VIEW) != null){
			dest.put(MASTER_VIEW, TypeConverter.idToBigDecimal((ResourceId)source.get(MASTER_VIEW)));
		}	
    	
		
		if (source.containsKey(SCHEMA) && source.get(SCHEMA) != null){
			dest.put(SCHEMA, TypeConverter.idToBigDecimal((ResourceId)source.get(SCHEMA)));
		} 
		if (source.containsKey(EMPTY_DOC) && source.get(EMPTY_DOC) != null){
			dest.put(EMPTY_DOC, TypeConverter.idToBigDecimal((ResourceId)source.get(EMPTY_DOC)));
		} 
		
		if (source.containsKey(TYPE)){
			dest.put(TYPE, (Integer)source.get(TYPE));
		}

		if (source.containsKey(JSP_PATH)){
			dest.put(JSP_PATH, (String)source.get(JSP_PATH));
		} 

		// Category and root folder id are tested with get alone, so a key present with a null
		// value is dropped from dest instead of being copied as null.
		if (source.get(ASSET_TYPE_CATEGORY_ID) != null){
			dest.put(ASSET_TYPE_CATEGORY_ID, (Integer)source.get(ASSET_TYPE_CATEGORY_ID));
		} 
		
		if (source.get(ROOT_FOLDER_ID) != null){
			dest.put(ROOT_FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(ROOT_FOLDER_ID)));
		}
		
		if (source.containsKey(ROOT_FOLDER_PATH)){
			dest.put(ROOT_FOLDER_PATH, (String)source.get(ROOT_FOLDER_PATH));
		}
		
		if (source.containsKey(IS_SUPPLIED_BY_VENDOR)){
			dest.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean)source.get(IS_SUPPLIED_BY_VENDOR)));
		}	
        
		return dest;
	}
	
	
    /**
     * Returns the map key of the id column, not an id value.
     */
    public static String getId () { return ASSET_TYPE_ID; } 
    
    public static String getIdClass () { return "AssetTypeId"; }

	/**
	 * Returns a new, empty AssetTypeId on each call, not this object's assetTypeId.
	 */
	public ObjectId getIdObject() {
		return new AssetTypeId();
	}

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other)
    {
    	// A null argument fails this test and returns false; a subclass instance passes it.
    	if(!(other instanceof AssetType_))
    	{
    		return false;
    	}
    	AssetType_ otherObj = (AssetType_)other;

    	// All eighteen instance fields take part, using safeEquals for object fields and == for
    	// the primitive ones.
    	if(MiscUtil.safeEquals(assetTypeId, otherObj.assetTypeId) &&
    	   MiscUtil.safeEquals(name, otherObj.name) &&
    	   MiscUtil.safeEquals(description, otherObj.description) &&
    	   isMultiVersionable == otherObj.isMultiVersionable &&
    	   isFtsEnabled == otherObj.isFtsEnabled &&
		   isFtsActive == otherObj.isFtsActive &&
		   isDeleted == otherObj.isDeleted &&
    	   MiscUtil.safeEquals(masterXSLT, otherObj.masterXSLT) &&
    	   MiscUtil.safeEquals(masterView, otherObj.masterView) &&
    	   MiscUtil.safeEquals(masterForm, otherObj.masterForm) &&
    	   MiscUtil.safeEquals(schema, otherObj.schema) &&
    	   MiscUtil.safeEquals(emptyDoc, otherObj.emptyDoc) &&
    	   type == otherObj.type &&
    	   MiscUtil.safeEquals(jspPath, otherObj.jspPath) &&
    	   assetTypeCategoryId == otherObj.assetTypeCategoryId &&
    	   MiscUtil.safeEquals(rootFolderId, otherObj.rootFolderId) &&
    	   MiscUtil.safeEquals(rootFolderPath, otherObj.rootFolderPath) &&
    	   isSuppliedByVendor == otherObj.isSuppliedByVendor)
    	{
    		return true;
    	}
        
        return false;
    }

    /**
     * 
     * @return AssetType_ 
     */
    public AssetType_ cloneObject()
    {
    	AssetType_ result = null;
    	try
    	{
    		// After the field copy from super.clone, each set id is replaced by its own cloneObject
    		// copy, so the result holds separate id objects.
    		result = (AssetType_)super.clone();
    		result.assetTypeId = (assetTypeId == null) ? null : (AssetTypeId)assetTypeId.cloneObject();
    		result.masterXSLT = (masterXSLT == null) ? null : (ResourceId)masterXSLT.cloneObject();
    		result.masterView = (masterView == null) ? null : (ResourceId)masterView.cloneObject();
    		result.masterForm = (masterForm == null) ? null : (ResourceId)masterForm.cloneObject();
    		result.schema = (schema == null) ? null : (ResourceId)schema.cloneObject();
    		result.emptyDoc = (emptyDoc == null) ? null : (ResourceId)emptyDoc.cloneObject();
    		result.rootFolderId = (rootFolderId == null) ? null : (ResourceId)rootFolderId.cloneObject();
    		
    	} catch (CloneNotSupportedException e)
        {
            // On CloneNotSupportedException the error is logged and null is returned, so callers
            // receive null rather than an exception.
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
    	// Every field equals compares is printed by toString, so a field added to equals must also
    	// be added to toString for equal objects to share this hash. This also throws whenever
    	// toString does, such as for a type outside 0 to 3.
    	return this.toString().hashCode();
    }
    
    public String toString(){
    	
		// Null ids print as the word null inside braces, and type goes through TYPES, so type 2,
		// for example, prints Type : FormBased.
		String result = "AssetTypeId : { " + ((assetTypeId!=null)?assetTypeId.toString():"null") + " } " + 
						"Name : " + name + 
    					"Description : " + description + 
    					"Multiversionable : " + (isMultiVersionable?"TRUE":"FALSE") +      			
    					"IsFtsEnabled : " + (isFtsEnabled?"TRUE":"FALSE") +      			
    					"IsFtsActive : " + (isFtsActive?"TRUE":"FALSE") +      			
    					"IsDeleted : " + (isDeleted?"TRUE":"FALSE") +      			
    		    		"MasterXSLT : { " + ((masterXSLT!=null)?masterXSLT.toString():"null") + " } " +    					
    		    		"MasterView : { " + ((masterView!=null)?masterView.toString():"null") + " } " +
    					"MasterForm : { " + ((masterForm!=null)?masterForm.toString():"null") + " } " +
    					"Schema : { " + ((schema!=null)?schema.toString():"null") + " } " +
    					"EmptyDoc : { " + ((emptyDoc!=null)?emptyDoc.toString():"null") + " } " +
    					"Type : " + ((type == 0)? "null":TYPES[type - 1]) +
    					"Jsp Path : " + jspPath
    					+ "\n" +
    					"AssetTypeCategoryId : " + assetTypeCategoryId +
    					"RootFolderId : { " + ((rootFolderId!=null)?rootFolderId.toString():"null") + " } " +
 						"Root Folder Path : " + rootFolderPath +
 						"SuppliedByVendor : " + (isSuppliedByVendor?"TRUE":"FALSE");
    					
	return result;
    }
	public boolean getIsSuppliedByVendor() {
		return isSuppliedByVendor;
	}
	public void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
		this.isSuppliedByVendor = isSuppliedByVendor;
	}
	
    
}
