/*
 * Ties a value object to a resource id and a resource summary; only the summary can be changed
 * after construction, and that change is recorded through propertyChanged.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.Date;

public abstract class AbstractPublishingValueObject extends AbstractValueObject
{

    public final static String RESOURCE_ID = "resourceId";

    public final static String SUMMARY = "summary";

    private ResourceId resourceId = null;

    private ResourceSummaryVO summary = null;

    protected AbstractPublishingValueObject()
    {
        super();
    }

    /**
     * The resource id also becomes the object id used for equality, and the retrieve date is set
     * to the time of construction.
     */
    protected AbstractPublishingValueObject(ResourceId resourceId, Date lastModifyDate, ResourceSummaryVO summary)
    {
        super(resourceId, lastModifyDate, new Date());
        this.summary = summary;
        this.resourceId = resourceId;
    }

    public ResourceId getResourceId()
    {
        return resourceId;
    }

    public ResourceSummaryVO getSummary()
    {
        return summary;
    }

    public void setSummary(ResourceSummaryVO summary)
    {
        this.propertyChanged(SUMMARY, this.summary, summary);
        this.summary = summary;
    }
}
