/*
 * Holds a bundle definition: id, name, description, type, template id, a vendor flag and a map of
 * property definitions keyed by property name. Each initializeProps call reads one flat store row
 * and may also add one PropertyDefinition_ parsed from that same row, so feeding it several rows
 * builds up the property map. serializeProps goes the other way, nesting each property
 * definition's own serialized map in a list under PROPERTY_DEFS, and translateProps converts a
 * caller's typed map, including such a list, into store form. cloneObject returns a copy with its
 * own id object and its own map.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.prilaro.aurora.util.MiscUtil;

public class BundleDefinition_ extends PersistentObject {

    // Logger
    static EventLogger logger = EventLogger.getInstance(BundleDefinition_.class.getName(),componentName);

    public final static int BUNDLE_DEF_TYPE_SYSTEM = 1;
    public final static int BUNDLE_DEF_TYPE_FILETYPE = 2;
    public final static int BUNDLE_DEF_TYPE_CONTENTTYPE = 3;

    public static final String BUNDLE_DEF_ID = "bundleDefId";
    public static final String BUNDLE_NAME = "bundleName";
    public static final String BUNDLE_DESCRIPTION = "bundleDescription";
    public static final String PROPERTY_DEFS = "propertyDefs";
    public static final String TYPE = "type";
    public static final String TEMPLATE_BDEF_ID = "templateBdefId";
    /**
     * Stored as a string: initializeProps parses it with stringToBoolean and serializeProps writes
     * it with booleanToYNString.
     */
    public static final String IS_SUPPLIED_BY_VENDOR = "bundleDefIsSuppliedByVendor";

    // Instance Data
    private BundleDefId bundleDefId = null;

    private String bundleName;

    private String bundleDescription;

    /**
     * Maps property name to PropertyDefinition_ and starts as an empty map in the constructor;
     * equals and toString call it directly, so setPropertyDefs must not be given null.
     */
    private HashMap propertyDefs;

    private BundleDefTypeId type;

    private BundleDefId templateBdefId = null;
    
    private boolean isSuppliedByVendor;
    
    // Constructors
    public BundleDefinition_() {
        propertyDefs = new HashMap();
    }

    // Getters and Setters
    public BundleDefId getBundleDefId() {
        return bundleDefId;
    }

    public void setBundleDefId(BundleDefId newBundleDefId) {
        bundleDefId = newBundleDefId;
    }

    public BundleDefId getTemplateBdefId() {
        return templateBdefId;
    }

    public void setTemplateBdefId(BundleDefId newTemplateBdefId) {
        templateBdefId = newTemplateBdefId;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String newBundleName) {
        bundleName = newBundleName;
    }

    public String getBundleDescription() {
        return bundleDescription;
    }

    public void setBundleDescription(String newBundleDescription) {
        bundleDescription = newBundleDescription;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to the map show up in this
     * object.
     */
    public HashMap getPropertyDefs() {
        return propertyDefs;
    }
    
    public void setPropertyDefs(HashMap newPropertyDefs) {
        propertyDefs = newPropertyDefs;
    }

    public BundleDefTypeId getType() {
        return type;
    }

    public void setType(BundleDefTypeId newType) {
        type = newType;
    }

    /**
     * Applies one flat store row. A scalar field changes only when its key holds a non-null value.
     * An existing id object is reused and its value reset through setId, so anyone holding that
     * reference sees the new id.
     */
    public void initializeProps(HashMap props) {
        if (props.isEmpty()) {
            return;
        }
        if (props.get(BUNDLE_DEF_ID) != null) {
            if (bundleDefId == null) {
                bundleDefId = new BundleDefId();
            }
            bundleDefId.setId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(BUNDLE_DEF_ID)));
        }
        if (props.get(BUNDLE_NAME) != null) {
            bundleName = (String) props.get(BUNDLE_NAME);
        }
        if (props.get(BUNDLE_DESCRIPTION) != null) {
            bundleDescription = (String) props.get(BUNDLE_DESCRIPTION);
        }
        // The same row is also read as a property definition; when the parsed definition has no
        // name, nothing is added to propertyDefs.
        PropertyDefinition_ propertyDef = new PropertyDefinition_();
        propertyDef.initializeProps(props);
        String propertyName = propertyDef.getName();
        if (propertyName != null){
            PropertyDefinition_ pdef = (PropertyDefinition_)propertyDefs.get(propertyName);      
            if (pdef!=null) { //property is an override
                // retrieve and update attribute list from pdef
                Map handlerAttributes = propertyDef.getComputationHandlerAttributes();
                // putAll copies the earlier definition's attributes over the new ones, so the
                // earlier value wins on a shared key. For example, earlier {a=1} and new {a=2,
                // b=3} give {a=1, b=3}. The new definition then replaces the earlier one in the
                // map.
                handlerAttributes.putAll(pdef.getComputationHandlerAttributes());
                propertyDef.setComputationHandlerAttributes(handlerAttributes);
            } 
            propertyDefs.put(propertyName,propertyDef);
        }
        if (props.get(TYPE) != null) {
            type = new BundleDefTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TYPE)));
        }
        if (props.get(TEMPLATE_BDEF_ID) != null) {
            templateBdefId = new BundleDefId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(TEMPLATE_BDEF_ID)));
        }
        
        if (props.get(IS_SUPPLIED_BY_VENDOR) != null) {           
            isSuppliedByVendor = TypeConverter.stringToBoolean((String)props.get(IS_SUPPLIED_BY_VENDOR));
        }
    }

    /**
     * Writes id, template id, name and description whatever their values, TYPE only when it is
     * set, and the vendor flag in string form. PROPERTY_DEFS is added only when at least one
     * property definition exists.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
        props.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal(bundleDefId));
        props.put(TEMPLATE_BDEF_ID, TypeConverter.idToBigDecimal(templateBdefId));
        props.put(BUNDLE_NAME, bundleName);
        props.put(BUNDLE_DESCRIPTION, bundleDescription);
        
        ArrayList propDefList = getPropertyDefHashMaps();
        if (propDefList != null && propDefList.size() > 0) {
            props.put(PROPERTY_DEFS, propDefList);
        }
        
        if (type !=null) {
            props.put(TYPE, TypeConverter.idToBigDecimal(type));
        }
        props.put(IS_SUPPLIED_BY_VENDOR,TypeConverter.booleanToYNString(isSuppliedByVendor));
        return props;
    }

    /**
     * Serializes each property definition in the map's iteration order, which HashMap does not tie
     * to insertion order.
     */
    private ArrayList getPropertyDefHashMaps() {
        ArrayList hashMaps = new ArrayList();
        Object[] keys = propertyDefs.keySet().toArray();
        for (int i=0; i<keys.length;i++) {
            PropertyDefinition_ pdef = (PropertyDefinition_)propertyDefs.get(keys[i]);
            HashMap hm = pdef.serializeProps();
            hashMaps.add(hm);
        }
        return hashMaps;
    }

    public static String getId() {
        return "" + BUNDLE_DEF_ID;
    }

    public static String getIdClass() {
        return "BundleDefId";
    }

    public ObjectId getIdObject() {
        return new BundleDefId();
    }

    /**
     * Static store-form conversion that copies only the keys present in source. Ids must be the
     * matching id class and IS_SUPPLIED_BY_VENDOR must be a Boolean, or the cast throws;
     * PROPERTY_DEFS is handed to translatePropertyDefs.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        if (source.containsKey(BUNDLE_DEF_ID)) {
            dest.put(BUNDLE_DEF_ID, TypeConverter.idToBigDecimal((BundleDefId) source.get(BUNDLE_DEF_ID)));
        }
        if (source.containsKey(TEMPLATE_BDEF_ID)) {
            dest.put(TEMPLATE_BDEF_ID, TypeConverter.idToBigDecimal((BundleDefId) source.get(TEMPLATE_BDEF_ID)));
        }
        if (source.containsKey(BUNDLE_NAME)) {
            dest.put(BUNDLE_NAME, source.get(BUNDLE_NAME));
        }
        if (source.containsKey(BUNDLE_DESCRIPTION)) {
            dest.put(BUNDLE_DESCRIPTION, source.get(BUNDLE_DESCRIPTION));
        }
        if (source.containsKey(PROPERTY_DEFS)) {
            dest.put(PROPERTY_DEFS, translatePropertyDefs(source));
        }
        if (source.containsKey(TYPE)) {
            dest.put(TYPE, TypeConverter.idToBigDecimal((BundleDefTypeId) source.get(TYPE)));
        }
        if (source.containsKey(IS_SUPPLIED_BY_VENDOR)) {
            dest.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean)source.get(IS_SUPPLIED_BY_VENDOR)));
        }
        return dest;
    }
    
    /**
     * Expects PROPERTY_DEFS to hold an ArrayList of HashMaps and translates each one with
     * PropertyDefinition_.translateProps, keeping list order; a null list throws
     * NullPointerException at size.
     */
    private static ArrayList translatePropertyDefs(HashMap source) {
        ArrayList destPropDefs = new ArrayList();
        ArrayList propDefs = (ArrayList) source.get(PROPERTY_DEFS);
        for (int i=0; i<propDefs.size();i++) {
            HashMap hm = PropertyDefinition_.translateProps((HashMap)propDefs.get(i));
            destPropDefs.add(hm);
        }
        return destPropDefs;
    }

    // equality or null-check
    public boolean equals(Object other) {
        // Every field takes part; propertyDefs is compared with HashMap.equals, which in turn uses
        // each PropertyDefinition_'s equals.
        if (!(other instanceof BundleDefinition_)) {
            return false;
        }
        BundleDefinition_ otherObj = (BundleDefinition_) other;

        if ( // equality checks
        MiscUtil.safeEquals(bundleDefId, otherObj.bundleDefId)
                && MiscUtil.safeEquals(bundleName, otherObj.bundleName)
                && MiscUtil.safeEquals(bundleDescription, otherObj.bundleDescription)
                && propertyDefs.equals(otherObj.propertyDefs)
                && MiscUtil.safeEquals(templateBdefId, otherObj.templateBdefId)
                && MiscUtil.safeEquals(type, otherObj.type)
                && isSuppliedByVendor == otherObj.isSuppliedByVendor
         ) {
            return true;
        }
        return false;
    }

    /**
     * After super.clone, the copy gets its own BundleDefId and its own HashMap. The map clone is
     * shallow, so both objects still share the same PropertyDefinition_ instances, and type and
     * templateBdefId are not re-cloned here. On CloneNotSupportedException the error is logged and
     * null is returned.
     */
    public BundleDefinition_ cloneObject() {
        BundleDefinition_ result = null;
        try{
        	 result = (BundleDefinition_) super.clone();
        	// clone BundleDefId
             result.bundleDefId = (this.bundleDefId != null) ? (BundleDefId) this.bundleDefId.cloneObject() : null;
             // clone propertyDefs
             result.propertyDefs = (HashMap) this.propertyDefs.clone();
        }
        catch (CloneNotSupportedException e) { 
        	logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "},e);
        }
        return result;
    }
    
    
    /**
     * Hashes the toString text, which embeds the property map's own toString.
     */
    public int hashCode() {
        return toString().hashCode();
    }
    
    public String toString() {
        String result = " BundleDefId : { "
                + ((bundleDefId != null) ? bundleDefId.toString() : "null") + " } " + " BundleName : "
                + this.bundleName + " Description : " + this.bundleDescription
                + " TemplateBdefId : { "
                + ((templateBdefId != null) ? templateBdefId.toString() : "null") + " } "
                + " PropertyDefs : { " + this.propertyDefs.toString() + " } " + " Type : { "
                + ((type != null) ? type.toString() : "null") + " } "
                +"SuppliedByVendor : "+ ((isSuppliedByVendor)?"TRUE":"FALSE");
        return result;
    }

    public boolean getIsSuppliedByVendor() {
        return isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
        this.isSuppliedByVendor = isSuppliedByVendor;
    }
    
}
