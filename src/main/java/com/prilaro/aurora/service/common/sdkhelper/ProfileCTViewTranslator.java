/*
 * Builds an SDK HierarchyView from one ObjectProfileView_ record plus its
 * ObjectProfileContentTypeView_ rows, and turns a HierarchyView back into one row map per content
 * type. translate2SDK also converts the view's extended attributes into an attribute-type map and
 * reads the view-selector flag out of them. No attribute-name pairs are registered:
 * translate2POMap writes its keys literally, and updatePO changes nothing.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.ObjectProfileContentTypeView_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileViewAttribute_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileView_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.objectprofile.HierarchyView;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This translate between ObjectProfileView_ / ObjectProfileContentTypeView_ OP objs and HierarchyView SDK obj.
 * 
 */
public class ProfileCTViewTranslator extends AbstractSDKTranslator {

    /**
     * The first object is the view; the remaining objects are its content type entries.
     */
    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        } else {
            // The view record below replaces all of these starting values with two exceptions.
            // isViewSelector stays false unless an IS_VIEW_SELECTOR attribute is present, and
            // elements is filled from the remaining objects.
            ProfileViewId viewId = null;
            Date modifiedDate = new Date();
            ViewTypeId typeId = null;
            String typeName = null;
            String className = null;
            ProfileObjectTypeId objectTypeId = null;
            boolean showDescription = true;
            boolean isDisabled = false;
            boolean isNotDefault = true;
            boolean isViewSelector = false;
            ArrayList elements = new ArrayList();

            ObjectProfileView_ poView = (ObjectProfileView_) objects[0];
            viewId = poView.getViewId();
            modifiedDate = poView.getModifiedDate();
            typeId = poView.getViewTypeId();
            typeName = poView.getViewTypeName();
            className = poView.getClassName();
            objectTypeId = poView.getObjectTypeId();
            showDescription = poView.getShowDescription();
            isDisabled = poView.getIsDisabled();
            isNotDefault = poView.getIsNotDefault();
            //convert extended attributes
            List<ObjectProfileViewAttribute_> attributes = poView.getExtendedAttributes();
            // set extended attribute.
            Map<IProfileView.AttributeType, String> attMap = new HashMap();
            // Each attribute id is turned into its AttributeType, and a repeated id keeps the last
            // value read. The loop needs getExtendedAttributes to return a list rather than null.
            for (ObjectProfileViewAttribute_ poAtt : attributes) {
                attMap.put(IProfileView.AttributeType.valueOf(poAtt.getAttributeId()), poAtt.getValue());
                // The view-selector attribute ends up both in the map and as the boolean argument
                // of the view, with its string value parsed by TypeConverter.
                if (IProfileView.AttributeType.IS_VIEW_SELECTOR.value() == poAtt.getAttributeId()){
                    isViewSelector = TypeConverter.stringToBoolean(poAtt.getValue());
                }
            }

            // add elements. 
            for (int i = 1; i < objects.length; i++) {
                ObjectProfileContentTypeView_ poCTView = (ObjectProfileContentTypeView_) objects[i];
                // Rows without a content type id are skipped, so elements may be shorter than
                // objects.length - 1.
                if (poCTView.getContentTypeId() != null){
                    elements.add(poCTView.getContentTypeId());
                }
            }
            // A view missing its id, type id or class name yields null instead of a HierarchyView.
            // The stored isNotDefault flag is inverted to give the default argument.
            if (viewId != null && typeId != null && className != null){
                // return the mapped object.
                return ObjectProfileHelper.constructHierarchyView(viewId, modifiedDate, typeId,
                        className, typeName, poView.getName(), objectTypeId, showDescription, isDisabled, !isNotDefault,
                        isViewSelector, elements, attMap);
            }
            return null; 
        }
    }

    /**
     * Returns one map per content type of the view.
     */
    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        if (sdkObj == null) {
            return null;
        }
        
        HierarchyView sdk = (HierarchyView) sdkObj;
        ArrayList poList = new ArrayList();
        
        // add view type.
        HashMap fhm = new HashMap();
        // Every row shares these two keys. Each row gets its own copy through putAll, so adding
        // contentTypeId to one row leaves the others unchanged.
        fhm.put("viewTypeId", sdk.getViewTypeId());
        fhm.put("atViewId", sdk.getViewId());
      
        List types = sdk.getContentTypes();
        // Example: a view with content types A and B yields two maps, each holding viewTypeId,
        // atViewId and one contentTypeId. A view with no content types yields an empty list.
        for(int i=0; i<types.size(); i++){
            HashMap hm = new HashMap();
            hm.putAll(fhm);
            hm.put("contentTypeId", types.get(i));
            poList.add(hm);
        }
        return poList;
    }

    /**
     * Not supported.
     */
    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        if (po == null || sdkObj == null) {
            return;
        }
    }
}
