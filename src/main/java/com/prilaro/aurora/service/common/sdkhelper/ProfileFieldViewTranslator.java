/*
 * Converts between stored profile-view records and the SDK field view. translate2SDK reads an
 * Object[] whose first element is the ObjectProfileView_ and whose remaining elements are its
 * ObjectProfileFieldView_ rows. It adds the supplied sections and child hierarchy links and passes
 * everything to ObjectProfileHelper.constructFieldView. translate2POMap goes the other way,
 * flattening each ProfileFieldOrder of a FieldView into a key/value map for persistence. updatePO
 * copies only a field's order back onto an existing field-view record.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.ObjectProfileFieldView_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileSection_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileViewAttribute_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileView_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.ViewHierarchy_;
import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.objectprofile.FieldView;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldOrder;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileSection;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFieldViewTranslator extends AbstractSDKTranslator {

	public AbstractObject translate2SDK(Object[] objects) {
		// Supplies empty section and child lists, so the resulting view has no sections and no
		// children.
		return this.translate2SDK(objects, new ArrayList(), new ArrayList());
	}	
	
	public AbstractObject translate2SDK(Object[] objects, List<ObjectProfileSection_> sections, List<ViewHierarchy_> childs) {
		
		// A null or empty array yields null rather than an empty view.
		if ((objects == null) || (objects.length == 0))
			return null;

		//it should return ProfileView
		ProfileViewId viewId = null;
		ProfileViewId rootViewId = null;
		ProfileViewId parentViewId = null;
		Date lastModifiedDate = new Date();
		ViewTypeId viewTypeId = null;
		String viewTypeName = null;
		String className = null;
		String name = null;
		String description = null;
		ProfileObjectTypeId objectTypeId = null;
		boolean showDescription = true;
		boolean isDisabled = false;
		boolean isDefault = true;
		boolean isViewSelector = false;
		Integer objectOrder = new Integer(0);
		String guidance = null;
		ArrayList fields = new ArrayList();

		// Element 0 must be the view record, or the cast throws ClassCastException. Every value
		// read below replaces the initial value declared above, so those defaults never reach the
		// result.
		ObjectProfileView_ poView = (ObjectProfileView_)objects[0];
		
		viewId = poView.getViewId();
		rootViewId = poView.getRootId();	
		parentViewId = poView.getParentId();
		
		lastModifiedDate = poView.getModifiedDate();
		viewTypeId = poView.getViewTypeId();	
		viewTypeName = poView.getViewTypeName();	
		className = poView.getClassName();
		objectTypeId = poView.getObjectTypeId();
		showDescription = poView.getShowDescription();
		name = poView.getName();
		description = poView.getDescription();
		isDisabled = poView.getIsDisabled();
		// Storage keeps the negated flag, so a record whose isNotDefault is false becomes a
		// default view.
		isDefault = !(poView.getIsNotDefault());
		objectOrder = poView.getObjectOrder();
		guidance = poView.getGuidance();
		
		List<ObjectProfileViewAttribute_> attributes = poView.getExtendedAttributes();
        Map<IProfileView.AttributeType, String> attMap = new HashMap<IProfileView.AttributeType, String>();
        ObjectProfileViewAttribute_ poAtt;
        int attId;
        for (ObjectProfileViewAttribute_ poAtt_ : attributes) {
            poAtt = poAtt_;
            attId = poAtt.getAttributeId();
            // Each stored attribute lands in attMap keyed by its AttributeType; if two rows share
            // an id, the later row's value wins. The view-selector attribute is also parsed into
            // the isViewSelector flag, which constructFieldView receives separately.
            attMap.put(IProfileView.AttributeType.valueOf(attId), poAtt.getValue());
            if(IProfileView.AttributeType.IS_VIEW_SELECTOR.value() == poAtt.getAttributeId()){
        		isViewSelector = TypeConverter.stringToBoolean(poAtt.getValue());
        	}
        }		

        // the remaining objects are the field views of this view
        for (int i = 1; i < objects.length ; i++){
        	ObjectProfileFieldView_ field = (ObjectProfileFieldView_)objects[i];
        	ProfileFieldId fieldId = field.getFieldId();
        	// Field rows without a field id are skipped, so the fields list can be shorter than
        	// objects.length - 1.
        	if (fieldId != null){
        		// The stored hidden flag is inverted into the SDK's visible flag; read-only,
        		// order, freeze pane and column width pass through unchanged.
        		fields.add(ObjectProfileHelper.constructFieldOrder(
        				field.getFieldId(),
        				field.getPropertyTypeId(),
        				field.getProfileSectionId(),
        				field.getIsReadOnly(),
        				field.getOrder(),
        				!field.getIsHidden(),
        				field.getIsFreezePane(),
        				field.getColumnWidth()));
        	}
        }
        
        // This check runs after the fields are collected, so a view lacking an id, view type or
        // class name yields null even when its field rows are valid.
        if (viewId == null || viewTypeId == null || className == null)
    		return null;
        
        List<ProfileSection> sdkSet = new ArrayList<ProfileSection>();
        // A null sections or childs list is treated the same as an empty one.
        if (sections != null) {
            for (ObjectProfileSection_ section : sections) {
            	sdkSet.add(ObjectProfileHelper.constructSection(
            			section.getProfileSectionId(),
            			section.getViewId(),
            			section.getName(),
            			section.getFieldList(),
            			section.getModifiedDate()));
            }
        }
 
        List<ProfileViewId> childrenSDKSet = new ArrayList<ProfileViewId>();
        if (childs != null) {
            for (ViewHierarchy_ child : childs) {
            	// Only each link's child view id is kept.
            	childrenSDKSet.add(child.getChildViewId());
            }
        }
        
		return ObjectProfileHelper.constructFieldView(
				viewId, 
				rootViewId, 
				parentViewId, 
				lastModifiedDate, 
                viewTypeId, 
                className, 
                viewTypeName, 
                name, 
                description, 
                guidance, 
                objectOrder.intValue(), 
                objectTypeId,
                showDescription, 
                isDisabled, 
                isDefault, 
                isViewSelector, 
                sdkSet,
                childrenSDKSet,
                fields, 
                attMap);
	}

	/**
	 * Produces one map per field order, in the view's field-list order, and each map also carries
	 * the view's viewTypeId. For example, a view with three fields yields a list of three maps,
	 * each with seven keys.
	 */
	public ArrayList translate2POMap(AbstractObject sdkObj) {
		if( sdkObj == null)
			return null;
		
		FieldView sdk = (FieldView)sdkObj;
		ArrayList poList = new ArrayList();
		
		// Holds the entries shared by every per-field map; putAll copies them into each new map
		// before the field's own keys are added.
		HashMap fhm = new HashMap();//fixed hashmap		
		fhm.put("viewTypeId", sdk.getViewTypeId());
		
		List fields = sdk.getFields();
		
		for(int i = 0; i < fields.size(); i++){
			ProfileFieldOrder pfo = (ProfileFieldOrder)fields.get(i);
			HashMap hm = new HashMap();
			hm.putAll(fhm);
			hm.put("fieldId", pfo.getFieldId());
			hm.put("isReadOnly", pfo.getIsReadOnly());
			hm.put("order", new Integer(pfo.getObjectOrder()));
			// Visibility is stored inverted, and the SDK compact-mode flag is stored as freeze
			// pane, mirroring the reads in translate2SDK.
			hm.put("isHidden", !pfo.getIsVisible());
			hm.put("isFreezePane", pfo.getIsCompactMode());
			hm.put("columnWidth", pfo.getColumnWidth());
			poList.add(hm);
		}
		
		return poList;
	}
	
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		if(po != null && sdkObj != null){
			FieldView sdk = (FieldView)sdkObj;
			ObjectProfileFieldView_ poObj = (ObjectProfileFieldView_)po;

			// The new order is looked up in the SDK view by this record's property type id, so
			// only this one field's position changes.
			poObj.setOrder(sdk.getFieldOrder(poObj.getPropertyTypeId()));
		}
		
	}
	


}
