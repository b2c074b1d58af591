/*
 * Converts between resource version value objects and their persistent records. The constructor
 * fills the inherited attributes map, which pairs value-object property names with persistent
 * field names. getChangedAttributes turns a value object's changed properties into a map keyed by
 * persistent names, and getValueObject builds a value object from the first record of an array.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;

import java.util.Date;
import java.util.HashMap;

public class ResourceVersionHelper extends AbstractValueObjectHelper {

    public ResourceVersionHelper() {
        super();
        // A new map replaces whatever the inherited field held after super(), so only the eight
        // entries below remain.
        this.attributes = new HashMap();
        this.attributes.put("versionId", "versionId");
        this.attributes.put("resourceId", "resourceId");
        // This entry and versionNumber are the only two that rename a key; the other six use the
        // same name on both sides.
        this.attributes.put("comment", "comments");
        this.attributes.put("versionNumber", "versionNum");
        this.attributes.put("contentLength", "contentLength");
        this.attributes.put("modifiedById", "modifiedById");
        this.attributes.put("modifiedDate", "modifiedDate");
        this.attributes.put("masterVersionId", "masterVersionId");
    }

    /**
     * Only comment, contentLength and masterVersionId are copied, so other changes such as
     * versionNumber are left out: changed {comment: "x", versionNumber: 3} gives {comments: "x"}.
     * Null input yields null. Any exception also yields null with nothing logged, including a
     * ClassCastException for a value object that is not a ResourceVersionVO.
     */
    public HashMap getChangedAttributes(AbstractValueObject valueObject) {
        try {
            if (valueObject == null) {
                return null;
            }

            ResourceVersionVO vo = (ResourceVersionVO) valueObject;

            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();

            if (vohm.containsKey("comment")) {
                pohm.put("comments", vohm.get("comment"));
            }
            if (vohm.containsKey("contentLength")) {
                pohm.put("contentLength", vohm.get("contentLength"));
            }

            if (vohm.containsKey("masterVersionId")) {
                pohm.put("masterVersionId", vohm.get("masterVersionId"));
            }


            return pohm;
        } catch (Exception e) {
            return null;
        }
    }


    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
        if (persistentObjects == null)
            return null;

        ResourceVersion_ version = null;
        if (persistentObjects.length > 0) {
            version = (ResourceVersion_) persistentObjects[0];
            // modifiedDate fills both the second and the ninth arguments, and the third is the
            // time of conversion. The primitive length and flags are boxed; any records after the
            // first are ignored.
            return new ResourceVersionVO(version.getVersionId(), version.getModifiedDate(), new Date(), version.getResourceId(), version.getComments(), version.getVersionNum(), new Long(version.getContentLength()), version.getModifiedById(), version.getModifiedDate(), version.getMasterVersionId(), new Boolean(version.getCheckedOut()), new Boolean(version.getIsLatest()));
        } else {
            return null;
        }
    }

}
