/*
 * Carries an activity's name, description and type under an activity id that serves as its object
 * id. The constructor stores values directly, so a new object starts unmodified; each setter trims
 * its argument, which must not be null, then records the change under a name matching its bean
 * property, letting getChangedProperties find the getter.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActivityId;

import java.util.Date;

public class ActivityVO extends AbstractValueObject
{
    private String type;

    private String name;

    private String assignee;

    private String description;

    public ActivityVO()
    {
        super();
    }

    public ActivityVO(ActivityId activityId, Date lastModifyDate, Date retrieveDate, String name, String description,
        String type)
    {
        super(activityId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.type = type;
    }

    /**
     * Returns null for an object built with the no-argument constructor, which sets no id.
     */
    public ActivityId getId()
    {
        return (ActivityId) this.getObjectId();
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        type = type.trim();
        this.propertyChanged("type", this.type, type);
        this.type = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        description = description.trim();
        this.propertyChanged("description", this.description, description);
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        name = name.trim();
        this.propertyChanged("name", this.name, name);
        this.name = name;
    }
}
