/*
 * Converts stored profile sections to SDK ProfileSection objects and back. translate2POMap builds
 * either a full insert map or, with forUpdate, a map of only the changed properties. updatePO
 * applies changes to an existing record and stamps its modifier.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.ObjectProfileSection_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ProfileSection;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.security.ActorId;

import java.util.HashMap;
import java.util.Map;

public class ProfileSectionTranslator extends AbstractSDKTranslator {


	public AbstractObject translate2SDK(Object[] objects) {
		
		if ((objects == null) || (objects.length == 0))
			return null;
		
    	ObjectProfileSection_ poSection = (ObjectProfileSection_)objects[0];
		
    	return ObjectProfileHelper.constructSection(
    			poSection.getProfileSectionId(),
    			poSection.getViewId(),
    			poSection.getName(),
    			poSection.getFieldList(),
    			poSection.getModifiedDate());
	}
	
	public Map translate2POMap(AbstractObject sdkObj, ActorId modifiedBy, boolean forUpdate){
		if( sdkObj == null)
			return null;
		
		ProfileSection sec = (ProfileSection)sdkObj;
		Map m = new HashMap();
		
		// For updates, only viewId and name are considered, each only if the SDK object marks it
		// changed; an insert always writes both.
		if (forUpdate){
			String[] names =  sec.getChangedPropertyNames();
			for(int i = 0 ; i < names.length ; i++){
				if(names[i].equals("viewId")){
					m.put(mapPOAttribute(names[i]), sec.getViewId());
				} else if(names[i].equals("name")){
					m.put(mapPOAttribute(names[i]), sec.getName());
				}
			}
		} else {
			m.put("viewId", sec.getViewId());
			m.put("name", sec.getName());
		}

		// modifiedBy is put in every case, including when it is null.
		m.put("modifiedBy", modifiedBy);
		
		return m;
	}


	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		// Passing null means the record's modifiedBy is set to null.
		updatePO(po, sdkObj, null);
		
	}
	
	public void updatePO(PersistentObject po, AbstractObject sdkObj, ActorId lastModifiedBy) {
		if(po != null && sdkObj != null){
			ProfileSection ps = (ProfileSection)sdkObj;
			ObjectProfileSection_ psPO = (ObjectProfileSection_)po;
			 
			String[] names = ps.getChangedPropertyNames();
			
			// Of the changed properties, only name is copied to the record.
			for(int i = 0 ; i < names.length ; i++){
				if(names[i].equals("name")){
					psPO.setName(ps.getName());
				}
			}
			
			psPO.setModifiedBy(lastModifiedBy);
		}
		
	}


}
