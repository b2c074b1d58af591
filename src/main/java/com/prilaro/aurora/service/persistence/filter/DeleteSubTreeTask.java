/*
 * Describes a subtree delete or a folder hierarchy delete as a DBTask. The task name picks which
 * of the two operations runs, and the set, resource and actor ids plus the icts text become its
 * parameters. serializeProps converts the ids to BigDecimal under Resource_ keys and passes icts
 * as the assetTypes value. equals, hashCode and toString all work from the same four fields, so
 * taskName takes no part in a task's identity.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class DeleteSubTreeTask implements DBTask {
    public static final String DELETE_OBJECT = "deletesubtree";
    public static final String DELETE_FOLDER = "deletefolderhier";
    /**
     * Map key for the icts text, which toString labels as content types.
     */
    private static final String ASSET_TYPES_TO_DELETE = "assetTypes";
    private SetId setId;
    private ActorId actorId;
    private ResourceId resourceId;
    private String icts;
    /**
     * The only constructor overwrites this default, so it never outlasts construction.
     */
    private String taskName = DELETE_OBJECT;

    public DeleteSubTreeTask(String taskName, SetId setId, ResourceId resourceId, ActorId actorId, String icts) {
        this.taskName = taskName;
        this.setId = setId;
        this.resourceId = resourceId;
        this.actorId = actorId;
        this.icts = icts;
    }

    public SetId getSetId() {
        return this.setId;
    }

    public ResourceId getResourceId() {
        return this.resourceId;
    }

    public ActorId getActorId() {
        return this.actorId;
    }

    public String getICTS() {
        return this.icts;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public HashMap serializeProps() {
        HashMap hm = new HashMap();
        hm.put(Resource_.SET_ID, TypeConverter.idToBigDecimal(this.setId));
        hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(this.resourceId));
        hm.put(Resource_.ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        hm.put(ASSET_TYPES_TO_DELETE, this.icts);
        return hm;
    }

    /**
     * Compares set, icts, actor and resource but not taskName, so tasks that differ only in name
     * are equal. An object of another type is not equal, and all four fields must be
     * non-null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DeleteSubTreeTask)) {
            return false;
        }
        DeleteSubTreeTask otherObj = (DeleteSubTreeTask) other;
        if (this.setId.equals(otherObj.setId) && this.icts.equals(otherObj.icts) && this.actorId.equals(otherObj.actorId) && this.resourceId.equals(otherObj.resourceId)) {
            return true;
        }
        return false;
    }

    public DBTask cloneObject() {
        DeleteSubTreeTask result = null;
        try {
            // DBTask extends Cloneable, so Object.clone copies the fields and the catch is not
            // reached. The two strings stay shared, and each id is replaced by its own cloneObject
            // result.
            result = (DeleteSubTreeTask) super.clone();
            result.setId = (SetId) this.setId.cloneObject();
            result.actorId = (ActorId) this.actorId.cloneObject();
            result.resourceId = (ResourceId) this.resourceId.cloneObject();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public int hashCode() {
        // Hashes the toString text, which holds the four fields that equals compares and not
        // taskName, so two tasks that differ only in name get the same hash.
        return toString().hashCode();
    }

    public String toString() {
        // No separator falls between a value and the next label, so the text reads SetId :
        // xActorId : y and so on; each id's own toString decides how its value is shown.
        String result = new StringBuilder().append("SetId : ").append(this.setId.toString()).append("ActorId : ").append(this.actorId.toString()).append("Content Types : ").append(this.icts).append("ResourceId : ").append(this.resourceId.toString()).toString();
        return result;
    }
}
