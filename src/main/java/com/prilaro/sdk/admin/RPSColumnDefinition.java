/*
 * Holds one column definition: a column name, a content type id, a property type id and a
 * protected flag. Each setter passes the old and new value to propertyChanged before storing the
 * new value. clone copies every field through cloneHelper. validate rejects a missing name or id
 * before use.
 */
package com.prilaro.sdk.admin;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

public class RPSColumnDefinition extends AbstractObject {
    private static final String COPYRIGHT = "\ufffd Copyright Acme Widgets 2009.";
    private static final long serialVersionUID = -2258324346086838290L;
    public static final String COLUMN_NAME = "columnName";
    public static final String OBJECT_TYPE_ID = "objectTypeId";
    public static final String PROPERTY_DEF_ID = "propertyDefId";
    public static final String IS_PROTECTED = "isProtected";
    private String columnName;
    private ContentTypeId objectTypeId;
    private PropertyTypeId propertyDefId;
    /**
     * Starts as false so that a definition made by the no-argument constructor reports "not
     * protected" rather than holding null.
     */
    private Boolean isProtected = new Boolean(false);

    public RPSColumnDefinition() {
        // constructor for RPSColumnDefinition
    }

    /**
     * Package-private, so outside this package it is reached only through
     * RPSColumnDefinitionHelper. The given modifiedDate and a fresh current time are passed to the
     * superclass.
     */
    RPSColumnDefinition(RPSColumnDefinitionId rpsColumnDefinitionId,
            String columnName, ContentTypeId objectTypeId,
            PropertyTypeId propertyDefId, boolean isProtected,
            Date modifiedDate) {
        super(rpsColumnDefinitionId, modifiedDate, new Date());
        this.columnName = columnName;
        this.objectTypeId = objectTypeId;
        this.propertyDefId = propertyDefId;
        this.isProtected = new Boolean(isProtected);
    }

    /**
     * Get RPS Column Definition Id.
     * 
     * @return RPSColumnDefinitionId
     */
    public RPSColumnDefinitionId getRPSColumnDefinitionId() {
        return (RPSColumnDefinitionId) getObjectId();

    }

    /**
     * Get column name.
     * 
     * @return String
     */
    public String getColumnName() {
        return this.columnName;
    }

    /**
     * Set column name.
     * 
     * @param columnName
     *            Column name
     */
    public void setColumnName(String columnName) {
        // propertyChanged runs before the assignment so it still sees the old value next to the
        // new one; the other setters keep the same order.
        propertyChanged(COLUMN_NAME, this.columnName, columnName); 
        this.columnName = columnName;
    }

    /**
     * Get object type id.
     * 
     * @return ContentTypeId
     */
    public ContentTypeId getObjectTypeId() {
        return this.objectTypeId;
    }

    /**
     * Set object type id.
     * 
     * @param objectTypeId
     *            ContentTypeId of object
     */
    public void setObjectTypeId(ContentTypeId objectTypeId) {
        propertyChanged(OBJECT_TYPE_ID, this.objectTypeId, objectTypeId);
        this.objectTypeId = objectTypeId;
    }

    /**
     * Get property definition id.
     * 
     * @return PropertyTypeId
     */
    public PropertyTypeId getPropertyDefId() {
        return this.propertyDefId;
    }

    /**
     * Set property definition id.
     * 
     * @param propertyDefId
     *            PropertyTypeId of the property
     */
    public void setPropertyDefId(PropertyTypeId propertyDefId) {
        propertyChanged(PROPERTY_DEF_ID, this.propertyDefId, propertyDefId);
        this.propertyDefId = propertyDefId;
    }

    /**
     * Get the isProtected
     * 
     * @return isProtected
     */
    public boolean getIsProtected() {
        // The stored Boolean is unboxed to the primitive return type here.
        return this.isProtected;
    }

    /**
     * Set the isProtected
     * 
     * @param isProtected
     *            isProtected
     * 
     */
    public void setIsProtected(boolean isProtected) {
        // The primitive is boxed first so that propertyChanged and the field both receive Boolean
        // objects, as for the other properties.
        Boolean isProtectedBoolean = new Boolean(isProtected);
        propertyChanged(IS_PROTECTED, this.isProtected, isProtectedBoolean);
        this.isProtected = isProtectedBoolean;
    }

    @Override
    public Object clone() {
        // cloneHelper makes the base copy, and then each field is replaced with its own
        // cloneHelper copy.
        final RPSColumnDefinition clone = (RPSColumnDefinition) super
                .cloneHelper();
        try {
            clone.columnName = super.cloneHelper(this.columnName);
            clone.objectTypeId = (ContentTypeId) super
                    .cloneHelper(this.objectTypeId);
            clone.propertyDefId = (PropertyTypeId) super
                    .cloneHelper(this.propertyDefId);
            clone.isProtected = super
                    .cloneHelper(this.isProtected);
        } catch (final CloneNotSupportedException cnse) {
        }
        return clone;
    }

    @Override
    public int hashCode() {

        // Safe way to hash objects that may be null as well
        int hash = HashCodeUtil.hash(23, this.columnName);
        hash = HashCodeUtil.hash(hash, this.objectTypeId);
        hash = HashCodeUtil.hash(hash, this.propertyDefId);
        hash = HashCodeUtil.hash(hash, isProtected);
        return hash;
    }

    public String toString() {

        // Appends the superclass text, then one labelled line per field, with "NULL" for a missing
        // value.
        final StringBuffer s = new StringBuffer();

        s.append(super.toString());
        // Unlike the later fields, no newline is put before the column name, so it follows the
        // superclass text directly.
        s.append("Column Name        : "
                + (this.columnName != null ? this.columnName : "NULL"));        
        s
                .append("\n"
                        + "Content Type Id          : "
                        + (this.objectTypeId != null ? this.objectTypeId
                                .toString()
                                : "NULL"));
        s
                .append("\n"
                        + "Property Def Id          : "
                        + (this.propertyDefId != null ? this.propertyDefId
                                .toString()
                                : "NULL"));
        s
                .append("\n"
                        + "Is Protected          : "
                        + (this.isProtected != null ? this.isProtected
                                .booleanValue() == true ? "YES" : "NO"
                                : "NULL"));
        return (s.toString());
    }

    @Override
    public boolean validate() {

        // Each missing field passes its own code to NullArgumentException.throwNullArgError. The
        // checks run in order name, content type, property type, so the first missing field
        // decides which code is reported.
        if (!StringUtil.isGood(this.columnName)) {
            NullArgumentException.throwNullArgError(-105);
        }

        if (this.objectTypeId == null) {
            NullArgumentException.throwNullArgError(-164);
        }
        if (this.propertyDefId == null) {
            NullArgumentException.throwNullArgError(-173);
        }
        // Reached only when none of the three checks fired.
        return (true);
    }
}
