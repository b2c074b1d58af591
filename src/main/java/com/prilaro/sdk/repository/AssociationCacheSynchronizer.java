package com.prilaro.sdk.repository;

import java.util.List;

/**
 * Sends an association change event to the resource master cache for each given resource.
 */
class AssociationCacheSynchronizer extends  Thread
{
    /**
     * Kept by reference and read on the new thread, so the caller should not change the list after
     * start().
     */
    final List _resourceIds;

    AssociationCacheSynchronizer(List resourceIds)
    {
        this._resourceIds = resourceIds;
    }

    public void run() 
    {
        changeAssocation(_resourceIds);
    }

    private void changeAssocation(List resourceIds) 
    {
        int numResources = resourceIds.size();
        
        for(int i = 0; i < numResources; i++)
        {
            // Every element must be a ResourceId, or this throws ClassCastException.
            ResourceId resourceId = (ResourceId)resourceIds.get(i);
            ResourceMasterCache.associationChangeEvent(resourceId);
        }
    }

}
