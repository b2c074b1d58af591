/*
 * Describes a logical relation between two resource types: the table name and the parent and child
 * content type ids, plus the names of the parent, child, label, set, distance and primary-flag
 * columns. The nine-argument constructor fills every field, and the getters return them as stored.
 * Only the two content type ids have setters, so the table and column names are fixed once the
 * object is built.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.sdk.metadata.ContentTypeId;

/**
 * Maintains information about a "logical" relation
 * between two Resource Types.
 * 
 */
public class RTRelation {
    private String              tableName;

    /**
     * These two ids are the only fields that can change after construction.
     */
    private ContentTypeId       parentContentTypeId;
    private ContentTypeId       childContentTypeId;

    /**
     * These column names, like the table name, stay null when the no-argument constructor is used,
     * since no setter reaches them.
     */
    private String              parentColumnName;
    private String              childColumnName;
    private String              labelIdColumnName;

    private String              setIdColumnName;
    private String              distanceColumnName;
    private String              isPrimaryColumnName;

    /**
     * Constructor.
     */
    public RTRelation(String tableName, ContentTypeId parentContentTypeId, ContentTypeId childContentTypeId, String parentColumnName, String childColumnName,
            String labelIdColumnName, String setIdColumnName, String distanceColumnName, String isPrimaryColumnName) {
        this.tableName = tableName;

        this.parentContentTypeId = parentContentTypeId;
        this.childContentTypeId = childContentTypeId;

        this.parentColumnName = parentColumnName;
        this.childColumnName = childColumnName;

        this.labelIdColumnName = labelIdColumnName;

        this.setIdColumnName = setIdColumnName;
        this.distanceColumnName = distanceColumnName;
        this.isPrimaryColumnName = isPrimaryColumnName;
    }

    /**
     * Leaves every field null; only the content type ids can be filled in later through their
     * setters.
     */
    public RTRelation() {

    }

    
    public String getTableName() {
        return tableName;
    }
    
    public String getParentColumnName() {
        return parentColumnName;
    }
   
    public String getChildColumnName() {
        return childColumnName;
    }
    
    public String getLabelIdColumnName() {
        return labelIdColumnName;
    }

    public String getSetIdColumnName() {
        return setIdColumnName;
    }
    
    public String getDistanceColumnName() {
        return distanceColumnName;
    }
    
    public String getIsPrimaryColumnName() {
        return isPrimaryColumnName;
    }
    
    public ContentTypeId getParentContentTypeId() {
    	return this.parentContentTypeId;
    }
    /**
     * Replaces only the parent id; the table and column names keep their constructed values.
     */
    public void setParentContentTypeId(ContentTypeId parentContentTypeId) {
    	this.parentContentTypeId = parentContentTypeId;
    }

    
    public ContentTypeId getChildContentTypeId() {
    	return this.childContentTypeId;
   	}
    /**
     * Replaces only the child id; the table and column names are unaffected.
     */
    public void setChildContentTypeId(ContentTypeId childContentTypeId) {
    	this.childContentTypeId = childContentTypeId;
    }    
    
}
