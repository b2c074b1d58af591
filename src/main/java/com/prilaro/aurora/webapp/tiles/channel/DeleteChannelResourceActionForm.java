/*
 * Holds the string ids of the resources chosen for deletion; it starts as an empty array and is
 * cleared back to one.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class DeleteChannelResourceActionForm extends AbstractActionForm
{
    String[] resourceIds = new String[0];

    public void setResourceIds(String[] resourceIds)
    {
        this.resourceIds = resourceIds;
    }

    public String[] getResourceIds()
    {
        return resourceIds;
    }

    public void clear()
    {
        super.clear();
        this.resourceIds = new String[0];
    }
}
