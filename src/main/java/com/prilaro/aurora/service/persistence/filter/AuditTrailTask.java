package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

/**
* This class will be used to pass event from one 
* persistence instance to other, the event will update the property value audit log
*
*/
public class AuditTrailTask implements DBTask {

	private ResourceId resourceId;
	private VersionId versionId;
	/**
	 * There is no setter, so every task reports "propAuditTrail".
	 */
	private String taskName = "propAuditTrail";
	

	public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }
	
	public ResourceId getResourceId() {
		return this.resourceId;
	}
	
	public void setVersionId(VersionId versionId) {
		this.versionId = versionId;
	}
	
	public VersionId getVersionId() {
		return this.versionId;
	}
	
	
	public String getTaskName() {
		return this.taskName;
	}

	public HashMap serializeProps() {


		HashMap hm = new HashMap();
		hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
		hm.put(Resource_.LATEST_VERSION, TypeConverter.idToBigDecimal(versionId));
		return hm;
	}
	
	/**
	 * An object of another type is not equal.
	 */
	public boolean equals(Object other){
		if(!(other instanceof AuditTrailTask)){
			return false;
		}
		AuditTrailTask otherObj = (AuditTrailTask) other;
		if((this.resourceId == null ? otherObj.resourceId == null : this.resourceId.equals(otherObj.resourceId))
				&& (this.versionId == null ? otherObj.versionId == null : this.versionId.equals(otherObj.versionId))){
			return true;
		}
		return false;
	}
	
	public DBTask cloneObject(){
		AuditTrailTask result = null;
		try{
			result = (AuditTrailTask) super.clone();
			// Both ids are cloned so the copy does not share them; a null id stays null.
			result.resourceId = this.resourceId == null ? null : (ResourceId) this.resourceId.cloneObject();
			result.versionId = this.versionId == null ? null : (VersionId) this.versionId.cloneObject();
		}catch(CloneNotSupportedException ex){
			
		}
		return result;
	}
	
	/** Overriding hashcode
	 *  simply based on toString().hashCode()
	 */
	public int hashCode(){
		// The string holds both ids, so two tasks that are equal by id hash alike as long as each
		// id's toString agrees with its equals.
		return this.toString().hashCode();
	}
	
	public String toString(){
		// Throws NullPointerException while either id is unset, and hashCode does the same.
		String result = "ResourceId : "+resourceId.toString()+"\n" +
						"VersionId : "+ versionId.toString();
		return result;
		
	}

}
