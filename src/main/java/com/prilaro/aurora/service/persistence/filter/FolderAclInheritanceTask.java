/*
 * Describes a break or a restore of folder ACL inheritance as a DBTask on one resource. The task
 * name given at construction picks the operation, and the resource id, set afterwards, is the only
 * parameter. serializeProps puts that id as BigDecimal under Resource_.RESOURCE_ID. equals,
 * hashCode and toString all look only at the resource id.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class FolderAclInheritanceTask implements DBTask {
    private ResourceId resourceId;
    /**
     * The constructor replaces this null with the caller's name, normally one of the two constants
     * below.
     */
    private String taskName = null;
    public static final String BREAK_FOLDER_ACL_INHERITANCE = "breakFolderAclInheritance";
    public static final String RESTORE_FOLDER_ACL_INHERITANCE = "restoreFolderAclInheritance";

    public FolderAclInheritanceTask(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Set this before hashCode or toString, because they dereference the id.
     */
    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

    public ResourceId getResourceId() {
        return this.resourceId;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public HashMap serializeProps() {
        HashMap hm = new HashMap();
        hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(this.resourceId));
        return hm;
    }

    /**
     * Only the resource id is compared, so a break task and a restore task on the same resource
     * are equal. An object of another type is not equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FolderAclInheritanceTask)) {
            return false;
        }
        FolderAclInheritanceTask otherObj = (FolderAclInheritanceTask) other;
        if (this.resourceId == null ? otherObj.resourceId == null : this.resourceId.equals(otherObj.resourceId)) {
            return true;
        }
        return false;
    }

    public DBTask cloneObject() {
        FolderAclInheritanceTask result = null;
        try {
            result = (FolderAclInheritanceTask) super.clone();
            // DBTask extends Cloneable, so clone succeeds; unlike DeleteSubTreeTask, a null id is
            // carried over as null instead of being cloned.
            result.resourceId = this.resourceId == null ? null : (ResourceId) this.resourceId.cloneObject();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public int hashCode() {
        // Hashes the toString text, so a break task and a restore task on the same resource get
        // the same hash, in line with equals.
        return toString().hashCode();
    }

    public String toString() {
        String result = new StringBuilder().append("ResourceId : ").append(this.resourceId.toString()).toString();
        return result;
    }
}
