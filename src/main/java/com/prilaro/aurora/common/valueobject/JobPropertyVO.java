/*
 * Holds one named property value of a job, with the id of its property definition, and uses the
 * job id as the base object id. Setters report old and new values through propertyChanged before
 * storing, and cloneObject replaces the definition id in cloneHelper's result with a cloned copy.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.PropertyDefId;

import java.util.Date;

public class JobPropertyVO extends AbstractValueObject 
{
    public static final String PROPERTYDEF_ID = "propertyDefId";
    public static final String NAME    = "name";
    public static final String VALUE   = "value";

    private String name;
    private String value;
    private PropertyDefId  propertyDefId;

    public JobPropertyVO()
    {
    }
    
    public JobPropertyVO(
            JobId     jobId, 
            Date      lastModifyDate, 
            Date      retrieveDate,
            String    name,
            String    value, 
            PropertyDefId propertyDefId
        )
    {
        // The job id becomes the base object id; getJobId reads it back with a cast.
        super(jobId, lastModifyDate, retrieveDate);
        this.name  = name;
        this.value = value;
        this.propertyDefId = propertyDefId;
    }

    public JobId getJobId()
    {
        return (JobId)getObjectId();
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
    
    public PropertyDefId getPropertyDefId()
    {
        return propertyDefId;
    }
    
    public void setValue(String value)
    {
        // Old value first, then assignment; reversing them would report the new value as the old
        // one.
        propertyChanged(VALUE, this.value, value);
        this.value = value;
    }
        
    public void setName(String name)
    {
        propertyChanged(NAME, this.name, name);
        this.name = name;
    }
    
    public void setPropertyDefId(PropertyDefId propertyDefId)
    {
        propertyChanged(PROPERTYDEF_ID, this.propertyDefId ,propertyDefId);
        this.propertyDefId = propertyDefId;
    }

    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        // name and value are already Strings, so toString returns the same text; null fields print
        // as null.
        sBuffer.append("Name : " + (name != null ? name.toString() : "null") + "\n");
        sBuffer.append("Value : " + (value != null ? value.toString() : "null") + "\n");
        sBuffer.append("PropertyDefId : " + (propertyDefId != null ? propertyDefId.toString() : "null") + "\n");
        return sBuffer.toString();
    }    
    
    public JobPropertyVO cloneObject()
    {
        JobPropertyVO clone = null;
        // propertyDefId must be non-null or the next line throws NullPointerException; name and
        // value are not replaced, and the id is assigned directly, so no property change is
        // reported.
        clone = (JobPropertyVO )super.cloneHelper();
        clone.propertyDefId = (PropertyDefId)propertyDefId.cloneObject();
        return clone;
    }
}
