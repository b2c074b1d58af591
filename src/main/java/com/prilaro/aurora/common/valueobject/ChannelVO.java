/*
 * Keeps a channel's editable fields and reports each change. Every setter first hands the
 * property's key, the current value and the new value to the inherited propertyChanged, then
 * stores the new value. Getters return the fields as stored, and toString adds them after the
 * superclass's text.
 */
package com.prilaro.aurora.common.valueobject;

import java.util.ArrayList;

/**
 * Value Object of a publishing channel: its name, description, type (0 is a web site channel) and
 * the SiteInfoVOs of its destinations. The channel is stored as an XML file (see ChannelReader and
 * ChannelWriter), whose resource summary this object carries.
 */
public class ChannelVO extends AbstractPublishingValueObject
{
    /**
     * These keys tell propertyChanged which property a setter changed, one key for each editable
     * field.
     */
    public static final String NAME = "name";

    public static final String DESCRIPTION = "description";

    public static final String TYPE = "type";

    public static final String SITE_INFO = "siteInfo";

    private String name;

    private String description;

    private int type;

    /**
     * Starts as an empty list, so getSiteInfo returns null only after setSiteInfo(null).
     */
    private ArrayList siteInfo = new ArrayList();

    public ChannelVO()
    {
        super();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // Must run before the assignment, since the old value is read from the field.
        this.propertyChanged(NAME, this.name, name);
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        // The int values are boxed into Integer objects so they can be passed to propertyChanged.
        this.propertyChanged(TYPE, new Integer(this.type), new Integer(type));
        this.type = type;
    }

    /**
     * @return the SiteInfoVOs of this channel's destinations
     */
    public ArrayList getSiteInfo()
    {
        // Returns the live list, so adding or removing entries through it changes this object
        // without any propertyChanged call.
        return siteInfo;
    }

    public void setSiteInfo(ArrayList siteInfo)
    {
        this.propertyChanged(SITE_INFO, this.siteInfo, siteInfo);
        this.siteInfo = siteInfo;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Name : " + name + "\n");
        s.append("Description : " + description + "\n");
        s.append("Type : " + type + "\n");
        s.append("SiteInfo : " + siteInfo + "\n");
        return s.toString();
    }
}
