/*
 * Maps stored content-type rows to SDK ProfileObjectType objects and back. The static block
 * registers the two SDK-to-PO attribute name pairs with the base translator. translate2POMap and
 * updatePO then act only on the properties the SDK object reports as changed, so unchanged fields
 * are not written.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.ObjectProfileContentType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileObjectTypeTranslator extends AbstractSDKTranslator {

	static{
		addAttributeMapping(ProfileObjectTypeTranslator.class, "contentTypeId", "contentTypeId" );
		addAttributeMapping(ProfileObjectTypeTranslator.class, "objectOrder", "order" );
    }	
	
	public AbstractObject translate2SDK(Object[] objects) {
		if((objects == null) || (objects.length == 0))
			return null;
		
		ObjectProfileContentType_ poAT = (ObjectProfileContentType_)objects[0];

		// Each translated object type starts with two empty lists.
		return ObjectProfileHelper.constructObjectType(			
				poAT.getProfileObjectTypeId(),
				poAT.getModifiedDate(),
				poAT.getContentTypeId(),
				poAT.getName() ,
				poAT.getOrder(),
				new ArrayList<>(),
				new ArrayList<>()
			);
	}

	public ArrayList translate2POMap(AbstractObject sdkObj) {
		if(sdkObj == null)
			return null;
		
		ProfileObjectType sdk = (ProfileObjectType)sdkObj;
		ArrayList poList = new ArrayList();
		
		Map m = new HashMap();
		// Only contentTypeId and objectOrder are recognised, and other changed names are ignored.
		// The list always holds exactly one map, which is empty when neither property changed.
		String[] names = sdk.getChangedPropertyNames();
		for(int i = 0 ; i < names.length ; i++){
			if(names[i].equals("contentTypeId")){
				m.put(mapPOAttribute(names[i]), sdk.getContentTypeId());
			}
			if(names[i].equals("objectOrder")){
				m.put(mapPOAttribute(names[i]), new Integer(sdk.getObjectOrder()));
			}
		}
		poList.add(m);
		
		return poList;
	}

	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		if(po != null && sdkObj != null){
			ProfileObjectType sdk = (ProfileObjectType)sdkObj;
			ObjectProfileContentType_ poObj = (ObjectProfileContentType_)po;
			
			String[] names = sdk.getChangedPropertyNames();
			for(int i = 0 ; i < names.length ; i++){
				if(names[i].equals("contentTypeId")){
					poObj.setContentTypeId(sdk.getContentTypeId());
				} else if(names[i].equals("objectOrder")){
					// The SDK name objectOrder is written to the record's order property, matching
					// the pair registered in the static block.
					poObj.setOrder(sdk.getObjectOrder());
				} 
			}			
			
		}
		
	}

}
