package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.HashMap;

/**
 * Class represents a Row Level Security related calls to be implemented
 * at the database to support RLS
 * 
 */
public class RLSTask extends ProcessTask {
    
    private static final long serialVersionUID = -767698103159172090L;

    /**
     * Task name for dropping the RLS view
     */
    public static final String DROP_RLS_VIEW = "dropRlsView";
    
    /**
     * Task name for updating the RLS view
     */
    public static final String UPDATE_RLS_VIEW = "updateRlsView";
    
    /**
     * the ContentTypeId this task applies to
     */
    private ContentTypeId contentTypeId;
    

    private String taskName;
    /**
     * Creates a new RLS Task
     */
    public RLSTask(String taskName) {
        super();
        this.taskName = taskName;
    }
    
    /**
     * @see com.prilaro.aurora.service.persistence.filter.DBTask#getTaskName()
     */
    @Override
    public String getTaskName() {
        return this.taskName;
    }
    
    /**
     * @return the ContentTypeId whose RLS view is to be modified based upon
     * this RLS Task definition.
     */
    public ContentTypeId getContentTypeId() {
        return this.contentTypeId;
    }
    
    /**
     * The ContentTypeId whose RLS view is to be modified based upon
     * this RLS Task definition.
     * 
     * @param contentTypeId
     *            The ContentTypeId in question.
     */
    public void setContentTypeId(ContentTypeId contentTypeId) {
        this.contentTypeId = contentTypeId;
    }
    
    /**
     * Returns an HashMap containing the properties of the definition
     * 
     * @return an HashMap containing the properties of this definition
     */
    @Override
    public HashMap serializeProps() {
        // The parent's entries come first, and "assetTypeId" is added on top of them.
        // contentTypeId should be set before this is called.
        HashMap hm = super.serializeProps();
        hm.put("assetTypeId", TypeConverter.idToBigDecimal(this.contentTypeId));
        return hm;
    }
    
    /**
     * <p>
     * Indicates whether some other Object is "equal to" this one.
     * </p>
     * 
     * <p>
     * Two tasks are equal when their content type ids and task names
     * are equal.
     * </p>
     * 
     * @param other
     *            the reference object to which this object is compared.
     * @return true if this object is the same as the other argument;
     *         false otherwise
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RLSTask)) {
            return false;
        }
        RLSTask otherObj = (RLSTask) other;
        // Two tasks are equal only when both contentTypeId and taskName match. This task's
        // taskName must be non-null.
        if ((this.contentTypeId == null ? otherObj.contentTypeId == null : this.contentTypeId.equals(otherObj.contentTypeId)) && this.taskName.equals(otherObj.taskName)) {
            return true;
        }
        return false;
    }

    @Override
    public DBTask cloneObject() {
        RLSTask result = null;
        try {
            result = (RLSTask) super.clone();
            // The content type id is copied, so the clone and the original do not share it.
            result.contentTypeId = this.contentTypeId == null ? null : (ContentTypeId) this.contentTypeId.cloneObject();
        } catch (CloneNotSupportedException cnse) {
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is built from toString, which holds only contentTypeId and taskName, the same
        // fields equals compares. This throws if contentTypeId is null.
        return this.toString().hashCode();
    }
    
    @Override
    public String toString() {
        // contentTypeId must be set, because it is dereferenced here.
        String result = "\nContentTypeId : "
            + this.contentTypeId.toString()
            + "\nTaskName : "
            + this.taskName;
        return result;
    }
    
}
