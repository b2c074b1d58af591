/*
 * Describes one node operation on a resource set: create, remove or change the primary node. The
 * operation is named by one of three string constants, and the task carries set, parent, child and
 * actor ids. serializeProps turns the ids into a parameter map. equals, cloneObject and toString
 * each work over the task name and all four ids, and hashCode hashes the toString text, so it
 * covers the same five fields that equals compares.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ResourceNodeCRUDTask implements DBTask {
    
    /**
     * Task names a caller can pass to the constructor. The constructor accepts any string and
     * always overwrites the CREATE default below.
     */
    public static final String CREATE = "createNode";
    public static final String REMOVE = "removeNode";
    public static final String CHANGE_PRIMARY = "changePrimaryNode";
    
    private String taskName = CREATE;
    
    /**
     * Any of these ids may be null as far as the constructor and serializeProps are concerned.
     */
    private SetId setId;
    private ResourceId parentId;
    private ResourceId childId;
    private ActorId actorId;
    
    public ResourceNodeCRUDTask(String taskName, SetId setId, 
                                ResourceId parentId, ResourceId childId, 
                                ActorId actorId) {
        this.taskName = taskName;
        this.setId = setId;
        this.parentId = parentId;
        this.childId = childId;
        this.actorId = actorId;                
    }
    
    public String getTaskName() {
        return taskName;
    }
    
    /**
     * Adds only the ids that are set, so an unset id is an absent key rather than a null value.
     * Each id is stored as the BigDecimal that TypeConverter.idToBigDecimal makes from it.
     */
    public HashMap serializeProps() {
        HashMap hm = new HashMap();    
        
        if (this.setId != null) {
            hm.put("setId", TypeConverter.idToBigDecimal(this.setId));
        }
        
        if (this.parentId != null) {
            hm.put("parentId", TypeConverter.idToBigDecimal(this.parentId));
        }
        
        if (this.childId != null) {
            hm.put("childId", TypeConverter.idToBigDecimal(this.childId));
        }

        if (this.actorId != null) {
            hm.put("actorId", TypeConverter.idToBigDecimal(this.actorId));
        }
        
        return hm;
    }
    
    /**
     * The instanceof test makes a null or foreign argument return false; otherwise the task name
     * and every id must match by their own equals.
     */
    @Override
    public boolean equals(Object other) { 
        if (!(other instanceof ResourceNodeCRUDTask)) {
            return false;
        }
        ResourceNodeCRUDTask otherObj = ((ResourceNodeCRUDTask)other);
        
        if (this.taskName.equals(otherObj.taskName) &&
            this.setId.equals(otherObj.setId) &&
            this.parentId.equals(otherObj.parentId) &&
            this.childId.equals(otherObj.childId) &&
            this.actorId.equals(otherObj.actorId)) { 
            return true;
        }

        return false;
    } 
     
    /**
     * Object.clone gives a field-by-field copy, then each id is swapped for its own cloneObject
     * copy, so the copy shares no id instances with this task. If super.clone throws
     * CloneNotSupportedException, null is returned.
     */
    public DBTask cloneObject() {
        ResourceNodeCRUDTask result = null;
        
        try {
            result = (ResourceNodeCRUDTask)super.clone();              
            result.setId = (SetId)this.setId.cloneObject();
            result.parentId = (ResourceId)this.parentId.cloneObject();
            result.childId = (ResourceId)this.childId.cloneObject();
            result.actorId = (ActorId)this.actorId.cloneObject();
        }
        catch (CloneNotSupportedException e) {
            // failed to clone
        }
        return result;
    }
    
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Gives one "Label : value" line per field, for example "Task Name : createNode" followed by
     * "SetId : ..." and so on, with no trailing newline.
     */
    public String toString(){
        String result = new StringBuilder("Task Name : ").
        append(this.taskName.toString()).
        append("\n").
        append("SetId : ").
        append(this.setId.toString()).
        append("\n").
        append("ParentId : ").
        append(this.parentId.toString()).
        append("\n").
        append("ChildId : ").
        append(this.childId.toString()).
        append("\n").
        append("ActorId : ").
        append(this.actorId.toString()).
        toString();
        return result;
    }
    
}
