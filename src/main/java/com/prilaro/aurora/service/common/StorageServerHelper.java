/*
 * Converts between storage server value objects and their persistent records. All nine attribute
 * pairs use the same name on both sides, so getChangedAttributes copies every mapped changed
 * property unchanged. getValueObject builds a value object from the first record of an array.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.StorageServer_;

import java.util.HashMap;

public class StorageServerHelper extends AbstractValueObjectHelper {

    public StorageServerHelper() {
        super();
        // A fresh map replaces the inherited field; here each key equals its value.
        this.attributes = new HashMap();
        this.attributes.put("storageServerId", "storageServerId");
        this.attributes.put("storageTypeId", "storageTypeId");
        this.attributes.put("name", "name");
        this.attributes.put("description", "description");
        this.attributes.put("host", "host");
        this.attributes.put("username", "username");
        this.attributes.put("password", "password");
        this.attributes.put("rootPath", "rootPath");
        this.attributes.put("isVirtual", "isVirtual");
    }

    /**
     * The value object must be a StorageServerVO. Any other subtype throws ClassCastException,
     * which is caught, and null is returned without logging, just as for null input. Unmapped keys
     * are dropped: {host: "h", other: "x"} gives {host: "h"}.
     */
    public HashMap getChangedAttributes(AbstractValueObject valueObject) {
        try {
            if (valueObject == null) {
                return null;
            }

            StorageServerVO vo = (StorageServerVO) valueObject;

            HashMap vohm = vo.getChangedProperties();
            HashMap pohm = new HashMap();

            if (vohm.containsKey("storageServerId")) {
                pohm.put("storageServerId", vohm.get("storageServerId"));
            }
            if (vohm.containsKey("storageTypeId")) {
                pohm.put("storageTypeId", vohm.get("storageTypeId"));
            }
            if (vohm.containsKey("name")) {
                pohm.put("name", vohm.get("name"));
            }
            if (vohm.containsKey("description")) {
                pohm.put("description", vohm.get("description"));
            }
            if (vohm.containsKey("host")) {
                pohm.put("host", vohm.get("host"));
            }
            if (vohm.containsKey("username")) {
                pohm.put("username", vohm.get("username"));
            }
            if (vohm.containsKey("password")) {
                pohm.put("password", vohm.get("password"));
            }
            if (vohm.containsKey("rootPath")) {
                pohm.put("rootPath", vohm.get("rootPath"));
            }
            if (vohm.containsKey("isVirtual")) {
                pohm.put("isVirtual", vohm.get("isVirtual"));
            }

            return pohm;
        } catch (Exception e) {
            return null;
        }
    }


    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
        if (persistentObjects == null)
            return null;

        StorageServer_ storageServer = null;
        // An empty array returns null; records after the first are ignored.
        if (persistentObjects.length > 0) {
            storageServer = (StorageServer_) persistentObjects[0];
            // Unlike the status helpers, no timestamps or conversion time are passed. Only the
            // primitive isVirtual flag is boxed into a Boolean.
            StorageServerVO vo = new StorageServerVO(storageServer.getStorageServerId(), storageServer.getStorageTypeId(), storageServer.getName(), storageServer.getDescription(),
                    storageServer.getHost(), storageServer.getUsername(), storageServer.getPassword(), storageServer.getRootPath(), new Boolean(storageServer.getIsVirtual()));
            return vo;
        } else {
            return null;
        }
    }

}
