/*
 * Carries the inputs of one label database operation, picked by a task name such as CREATE_LABEL
 * or APPLY_LABEL. The inputs are the actor, label and set ids, the label's name and description, a
 * finalize flag and a string of resource ids. serializeProps adds these values to the ProcessTask
 * map under fixed keys, turning the ids into BigDecimal and the flag into 1 or 0. equals, hashCode
 * and toString work on the label fields, and cloneObject gives the copy its own id objects.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * The labels DB task definition
 */
public class LabelTask extends ProcessTask {

    private ActorId actorId;

    private LabelId labelId;

    private SetId setId;

    /**
     * Names the operation to run. Only the constructor sets it; there is no setter.
     */
    private String taskName;

    private String labelName;

    private String labelDescription;
    
    /**
     * Sent to the database as BigDecimal 1 when true and 0 when false.
     */
    private boolean finalize;
    
    /**
     * Resource ids passed as one preformatted string, which is stored and serialized unchanged.
     */
    private String resourceIdsString;

    // The task identifiers.
    public static final String CREATE_LABEL = "createLabel";
    public static final String DROP_LABEL = "dropLabel";
    public static final String APPLY_LABEL = "applyLabel";
    public static final String FINALIZE_LABEL_ON_RESOURCES = "finalizeLabelOnResources";
    public static final String FINALIZE_LABEL = "finalizeLabel";
    
    /**
     * A LabelTask constructor
     * 
     */
    public LabelTask(final String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public ActorId getActorId() {
        return actorId;
    }

    public void setActorId(final ActorId actorId) {
        this.actorId = actorId;
    }

    public LabelId getLabelId() {
        return labelId;
    }

    public void setLabelId(final LabelId labelId) {
        this.labelId = labelId;
    }

    public SetId getSetId() {
        return setId;
    }

    public void setSetId(final SetId setId) {
        this.setId = setId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(final String labelName) {
        this.labelName = labelName;
    }
    
    public void setLabelDescription(final String labelDescription) {
        this.labelDescription = labelDescription;
    }
    
    public String getLabelDescription() {
        return labelDescription;
    }

    public boolean isFinalize() {
        return finalize;
    }

    public void setFinalize(boolean finalize) {
        this.finalize = finalize;
    }

    public String getResourceIdsString() {
        return resourceIdsString;
    }

    public void setResourceIdsString(final String resourceIds) {
        this.resourceIdsString = resourceIds;
    }

    public HashMap serializeProps() {
        // Starts from the map ProcessTask builds, so its entries stay unless one of the keys below
        // replaces them.
        final HashMap hm = super.serializeProps();

        // Every key is written even when its value is null, since HashMap accepts null values. The
        // ids go through TypeConverter.
        hm.put("actorId", TypeConverter.idToBigDecimal(actorId));
        hm.put("labelId", TypeConverter.idToBigDecimal(labelId));
        hm.put("setId", TypeConverter.idToBigDecimal(setId));
        hm.put("name", labelName);
        hm.put("description", labelDescription);
        // Example: a true finalize stores BigDecimal 1, and false stores 0.
        hm.put("finalize", finalize ? new BigDecimal(1) : new BigDecimal(0));
        hm.put("resourceIdsString", resourceIdsString);
        
        return hm;
    }

    /**
     * Only the seven label fields are compared; taskName and any ProcessTask state play no part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LabelTask)) {
            return false;
        }

        // Any non-LabelTask argument gives false. Compared fields may be null; two nulls match.
        LabelTask otherObj = (LabelTask) other;

        if (MiscUtil.safeEquals(this.actorId, otherObj.actorId)
                && MiscUtil.safeEquals(this.labelId, otherObj.labelId) && MiscUtil.safeEquals(this.setId, otherObj.setId)
                && MiscUtil.safeEquals(this.labelName, otherObj.labelName)
                && MiscUtil.safeEquals(this.labelDescription, otherObj.labelDescription)
                && this.finalize == otherObj.finalize
                && MiscUtil.safeEquals(this.resourceIdsString, otherObj.resourceIdsString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The three ids are cloned so the copy owns its own ids, and a null id stays null. If cloning
     * is unsupported, the exception is swallowed and null is returned.
     */
    public DBTask cloneObject() {
        LabelTask result = null;
        try {
            result = (LabelTask) super.clone();
            result.actorId = actorId == null ? null : (ActorId) actorId.cloneObject();
            result.labelId = labelId == null ? null : (LabelId) labelId.cloneObject();
            result.setId = setId == null ? null : (SetId) setId.cloneObject();
        } catch (CloneNotSupportedException ce) {
        }
        return result;
    }

    /**
     * Built from the toString text, so it covers the ids, the name, the finalize flag and the
     * description, but not resourceIdsString or taskName.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        // The ids are printed through their own toString. The name and description are appended as
        // they are, and a null one appears as "null".
        String result = new StringBuilder("\nActorId : ").append(actorId.toString())
                .append("\nLabelId : ")
                .append(labelId.toString())
                .append("\nSetId : ")
                .append(setId.toString()).append("\nLabel Name   : ").append(labelName).append(
                        "\nFinalize : ").append(finalize).append(
                        "\nLabel Description : ").append(labelDescription).toString();
        return result;
    }

}
