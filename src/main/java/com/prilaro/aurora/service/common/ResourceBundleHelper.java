package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceClassifierPropertyVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.persistence.store.BundleDefinition_;
import com.prilaro.aurora.service.persistence.store.Bundle_;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds ResourceBundleVOs from Bundle_ persistent objects. Each stored property string is turned
 * into a typed value through its property definition.
 */
public class ResourceBundleHelper extends AbstractValueObjectHelper {

    /*
     * the persistentObjects[0] should be an instance of Bundle_ persistent object
     * the persistentObjects[1] should be an instance of BundleDefinition_ persistent object
     * the persistentObjects[2]...persistentObjects[N-1] should be a list of enumType
     */
    @Override
    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
        // A null or empty array returns null. An element of the wrong type at its position makes
        // the casts below throw ClassCastException.
        if (null == persistentObjects) { return null; }
        int numPOs = persistentObjects.length;
        Bundle_ bundle = null;
        if (numPOs > 0) {
            bundle = (Bundle_) persistentObjects[0];
            BundleDefinition_ bundleDef = null;
            if (numPOs > 1) {
                bundleDef = (BundleDefinition_) persistentObjects[1];
            }
            // Enum types are keyed by their id so that property definitions can look theirs up. If
            // two share an id, the later one in the array wins.
            HashMap enumTypes = new HashMap();
            if (numPOs > 2) {
                EnumType_ enumType = null;
                EnumTypeId enumTypeId = null;
                for (int m=2; m<numPOs; m++) {
                    enumType = (EnumType_) persistentObjects[m];
                    enumTypeId = enumType.getEnumTypeId();
                    enumTypes.put(enumTypeId, enumType);
                }
            }
            
            BundleDefinitionVO bundleDefVO = null;
            HashMap propertyDefs = null;
            if(null != bundleDef) {

                // The definition helper expects the definition first, then the enum types, so the
                // bundle at index 0 is dropped. For example, [bundle, def, e1, e2] becomes [def,
                // e1, e2], whose length is numPOs-1 = 3.
                PersistentObject[] po;
                if (persistentObjects.length > 2) {
                    po = new PersistentObject[numPOs-1];
                    po[0] = bundleDef;
                    for (int i=2; i<persistentObjects.length;i++) {
                        po[i-1] = persistentObjects[i];
                    }
                } else {
                    po = new PersistentObject[1];
                    po[0] = bundleDef;
                }
                BundleDefinitionHelper bdHelper = new BundleDefinitionHelper();
                bundleDefVO = (BundleDefinitionVO)bdHelper.getValueObject (po);
                propertyDefs = bundleDef.getPropertyDefs();
            }

            BundleListId bundleListId = bundle.getBundleListId();

            // propertyDefs stays null when there is no bundle definition, and then the property
            // list is empty.
            ArrayList propertyVOs = createPropertyVOList(bundleListId, bundle, propertyDefs, enumTypes);

            // Both modification dates are the time of this conversion, not stored dates. Dirty is
            // left null, and the name is null when there is no definition.
            ResourceBundleVO resourceBundleVO = new ResourceBundleVO(
                            bundleListId,                                                                   //BundleListId bundleId,
                            new Date(),                                                                     //Date masterLastModifyDate,
                            new Date(),                                                                     //Date lastModifyDate,
                            bundleDef != null ? bundleDef.getBundleName() : null,                           //String name,
                            propertyVOs,                                                                    //ArrayList properties,
                            null,                                                                           //Boolean dirty
                            bundle.getVersionId(),                                                          //long versionId,
                            bundleDefVO);                                                                   //BundleDefinitionVO resourceBundleDef

            return resourceBundleVO;
        }
        return null;
    }

    /**
     * Method to generate a list of ResourcePropertyVOs.
     */
    private ArrayList createPropertyVOList (BundleListId bundleListId, Bundle_ bundle, HashMap propertyDefs, HashMap enumTypes) {
        // Builds one VO per property definition, in the key order of the definition map. A value
        // the bundle holds for a name with no definition is not listed.
        ArrayList voList = new ArrayList();
        /* Without a bundle definition there are no property definitions to list. */
        if (propertyDefs == null) {
            return voList;
        }
        ResourcePropertyVO propertyVO = null;
        ArrayList propertyNames = new ArrayList(propertyDefs.keySet());
        String propertyVal = null;
        PropertyDefinition_ propertyDef = null;

        PropertyDefinitionHelper pdHelper = new PropertyDefinitionHelper();
        new ResourcePropertyHelper();
        PropertyDefinitionVO propertyDefVO = null;
        int dataTypeId = 1;
        Object val = null;
        PersistentObject[] po = null;
        EnumTypeId enumTypeId = null;
        EnumType_ enumType = null;

        /* Get a hashmap of property name/value pairs defined for this bundle. */
        HashMap properties = bundle.getProperties ();

        /* For each property name, get the value for that property from the hashmap of properties. */
        for (Iterator iter = propertyNames.iterator(); iter.hasNext();) {
            String propertyName = (String)iter.next();
            // A defined property with no stored value still gets a VO, with a null value.
            propertyVal = (String)properties.get(propertyName);

            /* Get the property definition for that property. */
            propertyDef = (PropertyDefinition_)propertyDefs.get(propertyName);

            if (null != propertyDef) {

                enumTypeId = propertyDef.getEnumTypeId ();
                // The enum type is passed along only for definitions that carry an enum type id.
                // If the map has no entry for that id, the second element is null.
                if(enumTypeId != null) {
                    enumType = (EnumType_) enumTypes.get(enumTypeId);
                    po = new PersistentObject[2];
                    po[0] = propertyDef;
                    po[1] = enumType;
                } else {
                    po = new PersistentObject[1];
                    po[0] = propertyDef;
                }
                 
                 /* Use the pdHelper to GET the propertyDefVO using the propertyDef. */
                 propertyDefVO = (PropertyDefinitionVO) pdHelper.getValueObject(po);

                 /* Get the data type of this property (used in the ResourcePropertyHelper . */
                 dataTypeId = propertyDef.getDataType ();
                 boolean isMultiValued = propertyDef.getIsMultiValued();
                 /* Use the ResourcePropertyHelper to GET the value for the property (per the dataTypeId). */
                 val = ResourcePropertyHelper.getObjectValue (dataTypeId, propertyVal, isMultiValued);
                 
            }

            /* Create a "new" ResourcePropertyVO for this property with the PropertyValId (set to null because
             * we do not know the id), last modify date (set to null), retrieve date (set to null),
             * property name (set to the name returned from the hash map of properties), the value for the property
             * (set to the val based on the propertyDef data type id), the bundleListId, and the propertyDefVO.
             */
            propertyVO = ResourceBundleHelper.createPropertyVO(null, null, null, propertyName, val, bundleListId, propertyDefVO);
            // The access mask and persisted flag are read from the bundle by property name,
            // separately from the value lookup.
            propertyVO.setActionMask(bundle.getAccessMask(propertyName));
            propertyVO.setHasPersistentValue(bundle.hasPersistedValue(propertyName));
            voList.add(propertyVO);
        }
        return voList; // return the list of property VOs for this bundle.
    }

    /*
     * the persistentObjects[0] should be an instance of Bundle_ persistent object
     */
    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects, BundleDefinitionVO bDefVO) {
        // This variant takes an already built definition VO. Properties follow the order of
        // bDefVO's property definition list, and a null for either argument returns null.
        if (null == persistentObjects || null == bDefVO) { return null; }
        int numPOs = persistentObjects.length;
        Bundle_ bundle = null;

        if( numPOs > 0) {
            bundle = (Bundle_) persistentObjects[0];

            new ResourcePropertyHelper();
            ArrayList propVOs = new ArrayList();
            HashMap properties = bundle.getProperties ();
            ArrayList pDefVOs = bDefVO.getPropertyDefs ();
            Object valObject = null;

            for(int i=0;i<pDefVOs.size();i++) {
                PropertyDefinitionVO pDefVO = (PropertyDefinitionVO) pDefVOs.get(i);
                String pname = pDefVO.getName();
                // A property the bundle does not hold yields a null string, which getObjectValue
                // turns into a null value.
                String pval = (String)properties.get (pname);
                valObject = ResourcePropertyHelper.getObjectValue
                (pDefVO.getDataTypeId().intValue(), pval, pDefVO.getIsMultiValued().booleanValue());
                ResourcePropertyVO propertyVO = ResourceBundleHelper.createPropertyVO
                (null, null, null, pname, valObject, bundle.getBundleListId(), pDefVO);
                propertyVO.setActionMask(bundle.getAccessMask(pname));
                propertyVO.setHasPersistentValue(bundle.hasPersistedValue(pname));
            	propVOs.add(propertyVO);
            }

            ResourceBundleVO resourceBundleVO = new ResourceBundleVO(
                    bundle.getBundleListId(),                                                       //BundleListId bundleId,
                    new Date(),                                                                     //Date masterLastModifyDate,
                    new Date(),                                                                     //Date lastModifyDate,
                    bDefVO != null ? bDefVO.getName() : null,                                       //String name,
                    propVOs,                                                                      //ArrayList properties,
                    null,                                                                           //Boolean dirty
                    bundle.getVersionId(),                                                          //long versionId,
                    bDefVO);                                                                        //BundleDefinitionVO resourceBundleDef

            return resourceBundleVO;
        }
        return null; // return null if there were no bundles found.
    }

    /**
     * Translates changed VO field names to persistent names, e.g. bundleId to bundleListId and
     * name to bundleName. A null VO, or any exception such as a VO of another class, gives an
     * empty map.
     */
    public HashMap getChangedAttributes(AbstractValueObject valueObject) {
      try {
        if (null == valueObject) { return new HashMap(); }
        ResourceBundleVO vo = (ResourceBundleVO) valueObject;
        HashMap vohm = vo.getChangedProperties ();
        HashMap pohm = new HashMap ();
        if(vohm.containsKey ("bundleId")) {
            pohm.put ("bundleListId", (vohm.get ("bundleId")));
        }
        if(vohm.containsKey ("name")) {
            pohm.put ("bundleName", (vohm.get ("name")));
        }
        if(vohm.containsKey ("properties")) {
            pohm.put ("properties", vohm.get ("properties"));
        }
        if(vohm.containsKey ("versionId")) {
            pohm.put ("versionId", vohm.get ("versionId"));
        }
        return pohm;
      } catch (Exception e) {
        return new HashMap();
      }
    }

    /**
     * Data type id 12 selects ResourceClassifierPropertyVO, with its two extra arguments null;
     * every other id gives a plain ResourcePropertyVO. definition must be non-null because its
     * data type id is read first.
     */
    public static ResourcePropertyVO createPropertyVO(PropertyValId propertyId, Date lastModifyDate, Date retrieveDate, String name,
                                                      Object value, BundleListId bundleId, PropertyDefinitionVO definition)
                                                      {
        ResourcePropertyVO vo = null;
        if (definition.getDataTypeId().intValue() == 12)
        {
            vo = new ResourceClassifierPropertyVO(propertyId, lastModifyDate, retrieveDate, name, value, bundleId, definition, null, null);
        }
        else
        {
            vo = new ResourcePropertyVO(propertyId, lastModifyDate, retrieveDate, name, value, bundleId, definition);
        }
        return vo;
    }
}
