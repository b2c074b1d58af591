package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.DisplayTypeDef_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileDisplayTypeProperty_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.DisplayTypePropertyId;
import com.prilaro.sdk.admin.displaytype.AbstractDisplayType;
import com.prilaro.sdk.admin.displaytype.DisplayTypeHelper;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This translate between ObjectProfileDisplayTypeProperty_ OP objs and display type SDK obj.
 * 
 */
public class ProfileDisplayTypeTranslator extends AbstractSDKTranslator {
    /** display type id to display type definition mapping */
    private static volatile Map propertyMap = new HashMap();
    private static volatile boolean loaded = false;
    static {
        // Runs at class load; on failure the error is logged and the load is tried again at the
        // next lookup.
        loadPropertyMap();
    }

    private static synchronized void loadPropertyMap() {
        if (loaded) {
            return;
        }
        try {
            // load all display type definitions
            PersistenceManager pm = new PersistenceManager(1);
            ArrayList list = pm.query("DisplayTypeDef_", new Criteria());
            Map map = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                DisplayTypeDef_ dtDef = (DisplayTypeDef_) list.get(i);
                // Keyed by display type id; a repeated id keeps the last definition.
                map.put(dtDef.getDisplayTypeId(), dtDef);
            }
            propertyMap = map;
            loaded = true;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("ProfileDisplayTypeTranslator initialization error:", e);
        }
    }

    @Override
    public AbstractObject translate2SDK(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        }

        DisplayTypeId dtId = null;
        String className = null;
        Date lastModified = new Date();

        Map params = new HashMap();
        // multiple parameters
        for (int i = 0; i < objects.length; i++) {
            // All elements must be properties of one display type; the id, class name and date
            // come from the last element, and a repeated property name keeps its last value.
            ObjectProfileDisplayTypeProperty_ pof = (ObjectProfileDisplayTypeProperty_) objects[i];
            dtId = pof.getDisplayTypeId();
            className = pof.getClassName();
            lastModified = pof.getModifiedDate();
            params.put(pof.getPropertyName(), pof.getPropertyValue());
        }
        // lastModified is always replaced, since at least one element was read.
        return DisplayTypeHelper.constructDisplayType(dtId, lastModified, className, params);
    }

    /**
     * For empty parameter map.
     * 
     * @param displayTypeId
     * @return the display type, or null if the id is null
     */
    public AbstractObject translate2SDK(DisplayTypeId displayTypeId) {
        
        if (displayTypeId == null) {
            return null;
        }
        // The id must be in the loaded map, or dtDef is null; the modified date is the current
        // time, not a stored one.
        if (!loaded) {
            loadPropertyMap();
        }
        DisplayTypeDef_ dtDef = (DisplayTypeDef_)propertyMap.get(displayTypeId);
        String className = dtDef.getClassName();
        Date lastModified = new Date();
        Map params = new HashMap();
        return DisplayTypeHelper.constructDisplayType(displayTypeId, lastModified, className, params);
    }
    
    @Override
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        if (sdkObj == null) {
            return null;
        }

        AbstractDisplayType sdk = (AbstractDisplayType) sdkObj;
        ArrayList poList = new ArrayList();
        Map typeParams = new HashMap();

        // add display type id
        DisplayTypeId dtId = sdk.getDisplayTypeId();
        // Shared key, copied into each per-parameter map.
        typeParams.put("displayTypeId", dtId);

        Map params = DisplayTypeHelper.getParamMap(sdk);
        // One map per parameter; an empty parameter map gives an empty list.
        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            Map m = new HashMap();
            m.putAll(typeParams);
            // convert property name to display type property id
            DisplayTypePropertyId dtpId = mapDisplayTypePropertyId(dtId, name);
            m.put("displayTypePropId", dtpId);
            m.put("propertyValue", params.get(name));
            poList.add(m);
        }
        return poList;
    }

    /**
     * Sets the property value of the PO from the SDK object's parameters.
     * 
     */
    @Override
    public void updatePO(PersistentObject po, AbstractObject sdkObj) {
        if (po == null || sdkObj == null) {
            return;
        }

        AbstractDisplayType sdk = (AbstractDisplayType) sdkObj;
        ObjectProfileDisplayTypeProperty_ poObj = (ObjectProfileDisplayTypeProperty_) po;
        Map params = DisplayTypeHelper.getParamMap(sdk);
        // Only this PO's own property is updated; a name absent from the parameters sets the value
        // to null.
        String newValue = (String) params.get(poObj.getPropertyName());
        poObj.setPropertyValue(newValue);
    }

    /**
     * Looks up the display type property id for a property name of a display type.
     * 
     * @param displayTypeId
     * @param propName
     * @return the display type property id
     */
    public DisplayTypePropertyId mapDisplayTypePropertyId(DisplayTypeId displayTypeId,
            String propName) {
        // The id must be loaded and the name defined for it; the name is lowercased before lookup,
        // so "Rows" and "rows" resolve alike.
        if (!loaded) {
            loadPropertyMap();
        }
        DisplayTypeDef_ dt = (DisplayTypeDef_)propertyMap.get(displayTypeId);       
        
        // convert to lower case
        return dt.getProperty(propName.toLowerCase()).getDisplayTypePropId();
    }
    
    /**
     * Converts property names of a display type to display type property ids.
     * @param displayTypeId
     * @param propNames
     * @return list of display type property ids
     */
    public List convertName2IdList(DisplayTypeId displayTypeId, List propNames) {
        // Ids come back in the same order as propNames.
        List l = new ArrayList();
        for (int i=0; i<propNames.size(); i++){
            String pn = (String) propNames.get(i);
            DisplayTypePropertyId dtpId = mapDisplayTypePropertyId(displayTypeId, pn);
            l.add(dtpId);
        }
        return l;
    }
}
