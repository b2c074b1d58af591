package com.prilaro.sdk.repository;

import java.util.List;

/**
 * Sends an acl change event to the resource master cache for each given resource.
 */
class AclCacheSynchronizer extends  Thread
{
    /**
     * Kept by reference and read on the new thread, so the caller should not change the list after
     * start().
     */
    final List _resourceIds;

    AclCacheSynchronizer(List resourceIds)
    {
        this._resourceIds = resourceIds;
    }

    public void run() 
    {
        changeAcl(_resourceIds);
    }

    private void changeAcl(List resourceIds) 
    {
        int numResources = resourceIds.size();
        
        for(int i = 0; i < numResources; i++)
        {
            // Every element must be a ResourceId, or this throws ClassCastException.
            ResourceId resourceId = (ResourceId)resourceIds.get(i);
            ResourceMasterCache.aclChangeEvent(resourceId);
        }
    }

}
