package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for translators. Translates between AbstractObjects and POs.
 *
 */
public abstract class AbstractSDKTranslator {
    /**
     * Keyed by translator class name; each value maps SDK attribute names to PO attribute names.
     * Filled by subclass static initializers and shared by every translator.
     */
    private static final HashMap sdkAttributeMap = new HashMap();

    /**
     * The reverse of sdkAttributeMap for the same class names: PO attribute name to SDK attribute
     * name.
     */
    private static final HashMap poAttributeMap = new HashMap();

    /**
     * Add attribute mapping between AbstractObject and PO.
     * 
     * @param translator {@link Class}
     * @param sdkAttr {@link String}
     * @param poAttr {@link String}
     */
    protected static void addAttributeMapping(
            Class translator, String sdkAttr, String poAttr) {
        String className = translator.getName();
        Map s = (Map)sdkAttributeMap.get(className);
        
        if (s == null) {
            s = new HashMap();
        }
        
        // A repeated sdkAttr overwrites the earlier entry. If two SDK names map to one PO name,
        // the reverse map keeps only the last.
        s.put(sdkAttr, poAttr);
        
        sdkAttributeMap.put(className, s);
        Map p = (Map)poAttributeMap.get(className);
        
        if (p == null) {
            p = new HashMap();
        }
        
        p.put(poAttr, sdkAttr);
        
        poAttributeMap.put(className, p);
    }

    /**
     * Map an AbstractObject attribute name to a PersistentObject attribute name.
     * 
     * @param sdkAttribute {@link String}
     * @return {@link String}
     */
    public String mapPOAttribute(String sdkAttribute) {
        // Lookup uses the runtime class name, so a subclass does not inherit its parent's
        // mappings. An unregistered attribute returns null.
        Map m = (Map)sdkAttributeMap.get(this.getClass().getName());

        return (String)m.get(sdkAttribute);
    }

    /**
     * Map a PersistentObject attribute name to an AbstractObject attribute name.
     * 
     * @param poAttribute {@link String}
     * @return {@link String}
     */
    public String mapSDKAttribute(String poAttribute) {
        Map m = (Map)poAttributeMap.get(this.getClass().getName());

        return (String)m.get(poAttribute);
    }

    /**
     * Translate a single PersistentObject to an AbstractObject.
     * 
     * @param object {@link PersistentObject}
     * @return {@link AbstractObject}
     */
    public AbstractObject translate2SDK(PersistentObject object) {
        // Wrapped in a one-element array; the array form decides how many elements it reads.
        Object[] pos = new Object[] {object};
        return translate2SDK(pos);
    }

    /**
     * Translate a list of PersistentObjects to an AbstractObject.
     * 
     * @param objects {@link List}
     * @return {@link AbstractObject}
     */
    public AbstractObject translate2SDK(List objects) {
        if (objects == null) {
            return null;
        }
        
        // A null list gives null, while an empty list passes an empty array on.
        return translate2SDK(objects.toArray());
    }

    /**
     * Translate a list of PersistentObjects to an AbstractObject.
     * 
     * @param pos An array of PersistentObjects
     * @return An AbstractObject
     */
    public abstract AbstractObject translate2SDK(Object[] pos);

    /**
     * Translate an AbstractObject to a map of PO attribute names mapped to AbstractObject
     * attribute objects.
     * 
     * @param sdkObj {@link AbstractObject}
     * @return {@link ArrayList}
     */
    public ArrayList translate2POMap(AbstractObject sdkObj) {
        // Default for translators without a PO-map form: an empty list, not null.
        return new ArrayList();
    }

    /**
     * Translate an AbstractObject to a PO map that only includes changed SDK attrs, if updating.
     * 
     * @param sdkObj {@link AbstractObject}
     * @param forUpdate TRUE if this object is translated for an update, and we only want
     * changed fields
     * @return {@link ArrayList}
     */
    public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
        // The default ignores forUpdate and always uses the full translation.
        return translate2POMap(sdkObj);
    }

    /**
     * Update the given PersistentObject with the data from the given AbstractObject.
     * 
     * @param po A PersistentObject
     * @param sdkObj An AbstractObject
     */
    public abstract void updatePO(PersistentObject po, AbstractObject sdkObj);
}
