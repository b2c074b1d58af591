/*
 * Adds a name, a description and a vendor flag to the change-tracked value object. Setting the
 * name or description passes the old and new value to propertyChanged before storing it, so
 * getChangedPropertyNames can list NAME or DESCRIPTION; the vendor flag is stored without being
 * tracked. equals and hashCode both defer to the parent, which compares by object id, and clone
 * copies the three fields onto the parent's copy.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.sdk.common.ObjectId;

import java.util.Date;

public class AbstractMetadataValueObject extends AbstractValueObject
{

    public final static String NAME = "name";

    public final static String DESCRIPTION = "description";

    protected String name;

    protected String description;

    protected Boolean isSuppliedByVendor = new Boolean(false);

    protected AbstractMetadataValueObject()
    {
        super();
    }

    protected AbstractMetadataValueObject(ObjectId objectId, Date lastModifyDate, Date retrieveDate)
    {
        super(objectId, lastModifyDate, retrieveDate);
    }

    /**
     * The name is trimmed before the change is recorded, so a null name throws
     * NullPointerException. With name "a", setName("b") records "a" as the original; a later
     * setName(" a ") trims to "a", matches that original and removes the record.
     */
    public void setName(String name)
    {
        String trimmedName = name.trim();
        this.propertyChanged(NAME, this.name, trimmedName);
        this.name = trimmedName;
    }

    public void setDescription(String description)
    {
        this.propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Boolean getIsSuppliedByVendor()
    {
        return isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor(Boolean isSuppliedByVendor)
    {
        this.isSuppliedByVendor = isSuppliedByVendor;
    }

    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Name : " + (null != name ? name : "NULL"));
        s.append("\nDescription : " + (null != description ? description : "NULL"));
        s.append("\nSuppliedByVendor : " + (isSuppliedByVendor.booleanValue() ? "TRUE" : "FALSE"));

        return s.toString();
    }

    public int hashCode()
    {
        // The hash is taken from the superclass, matching equals, which also defers to it.
        return super.hashCode();
    }

    /**
     * super.clone already copies the change map, object id and dates; this step adds fresh copies
     * of name, description and the vendor flag.
     */
    public Object clone()
    {
        AbstractMetadataValueObject cloned = (AbstractMetadataValueObject) super.clone();

        try
        {
            cloned.name = super.cloneHelper(this.name);
            cloned.description = super.cloneHelper(this.description);
            cloned.isSuppliedByVendor = super.cloneHelper(this.isSuppliedByVendor);
        } catch (CloneNotSupportedException cnse)
        {
            ;
        }
        return cloned;
    }

}
