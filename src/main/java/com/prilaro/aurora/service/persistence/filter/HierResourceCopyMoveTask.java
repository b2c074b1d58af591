/*
 * Collects the settings for copying or moving a resource hierarchy through setters, then
 * serializeProps adds them to the parent's parameter map. Ids go out as BigDecimal, the two flags
 * as Y/N strings and the numeric options as Integer. The ids and destination name are written only
 * when set, while conflict resolution, folder operation and the two flags are written on every
 * call, falling back to their field defaults.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class HierResourceCopyMoveTask extends ProcessTask {
    public static final String COPY_TREE = "copyHierarchy";
    public static final String MOVE_TREE = "moveHierarchy";
    
    private static final String SRC_RESOURCE_ID = "sourceId"; 			//source resource object id.
    private static final String DEST_RESOURCE_ID = "destinationId"; 	//destination resource object id.
    private static final String CONFLICT_RESOLUTION = "resolution"; 	//action to be performed on a conflicting name
    private static final String FOLDER_OPERATION = "folderOperation";   
    private static final String SOURCE_ONLY = "sourceOnly";
    private static final String INCLUDE_SOURCE = "includeSource";
    private static final String EX_ASSET_TYPES = "assetTypes";
    private String taskName ;
    private SetId setId;
    private ResourceId srcResourceId;					//source resource
    private ResourceId destResourceId;					//destination resource
    private String destName;							//name of the resource
    /**
     * Has no initializer, so an unset value serializes as 0.
     */
    private int conflictResolution;						//action to be performed on a conflicting name
    /**
     * Sent as 2 unless setFolderOperation changes it.
     */
    private int folderOperation = 2;
    private boolean sourceOnly = false;
    private boolean includeSource = true;
    /**
     * Empty by default, so the key is written with an empty string; setting it to null leaves the
     * key out of the map.
     */
    private String excludeAssetTypes = ""; 

    /**
     * Only the name is set here; every other field keeps its default until a setter runs.
     */
    public HierResourceCopyMoveTask( String taskName){
        this.taskName = taskName;
    }
    
    public void setConflictResolution(int conflictResolution){
    	this.conflictResolution = conflictResolution;
    }
    
    public void setDestName(String destName){
    	this.destName = destName;
    }
    
    public void setDestResourceId(ResourceId destResourceId){
    	this.destResourceId = destResourceId;
    }
       
    public void setIncludeSource(boolean includeSource){
    	this.includeSource = includeSource;
    }
    
    public void setSetId(SetId setId){
    	this.setId = setId;
    }
    
    public void setSourceOnly(boolean sourceOnly){
    	this.sourceOnly = sourceOnly;
    }
    
    public void setSrcResourceId(ResourceId srcResourceId){
    	this.srcResourceId = srcResourceId;
    }
    
    public void setFolderOperation(int folderOperation){
    	this.folderOperation = folderOperation;
    }
    
    @Override
	public String getTaskName() {
		return this.taskName;
	}
    
    public ResourceId getDestResourceId(){
    	return this.destResourceId;
    }
    
    public ResourceId getSrcResourceId(){
    	return this.srcResourceId;
    }
    
    public String getExcludeAssetTypes() {
		return excludeAssetTypes;
	}

	public void setExcludeAssetTypes(String excludeAssetTypes) {
		this.excludeAssetTypes = excludeAssetTypes;
	}

    @Override
    public HashMap serializeProps(){
        // Starts from the parent's map, so the keys below add to it or replace its entries.
        HashMap hm = super.serializeProps();      
        if (setId != null) {
        	hm.put(Resource_.SET_ID, TypeConverter.idToBigDecimal(setId));
        }
        
        if (setId != null) {
        	hm.put(SRC_RESOURCE_ID, TypeConverter.idToBigDecimal(srcResourceId));
        }
        
        // Writes the source id whenever one is set, whether or not setId is.
        if (srcResourceId != null) {
        	hm.put(SRC_RESOURCE_ID,TypeConverter.idToBigDecimal(srcResourceId));
        }
        
        if (destResourceId != null) {
        	hm.put(DEST_RESOURCE_ID,TypeConverter.idToBigDecimal(destResourceId));	
        }
        
        if (destName != null) {
        	hm.put(Resource_.NAME,destName);
        }
        
        // Written on every call, so unset fields appear as 0, 2, and the Y/N forms of false and of
        // true.
        hm.put(CONFLICT_RESOLUTION,new Integer(conflictResolution));
        hm.put(FOLDER_OPERATION,new Integer(folderOperation));
        hm.put(SOURCE_ONLY,TypeConverter.booleanToYNString(sourceOnly));
        hm.put(INCLUDE_SOURCE,TypeConverter.booleanToYNString(includeSource));  
        if (excludeAssetTypes != null) {
           hm.put(EX_ASSET_TYPES, excludeAssetTypes);
        }
        return hm;
    }
    
    @Override
	public DBTask cloneObject(){
	    return null;
	  
	    }
	
}
