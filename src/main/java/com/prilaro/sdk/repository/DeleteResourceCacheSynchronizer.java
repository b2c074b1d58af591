package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The following class is used to marshall delete events by notifying the secondary caches.
 * Delete events are processsed in a separate thread in an effort not to block the main delete operation.
 * This class is not thread-safe; it only operates on the data structures which are passed in.
 * 
 */
class DeleteResourceCacheSynchronizer extends Thread {

   /**
    * The lists are used as passed, not copied. Callers must not change them while the thread runs.
    */
   final List _rootNodes;
   final List _includeContentTypes;
   final boolean _treeDelete;
   
   DeleteResourceCacheSynchronizer(List rootNodes, List includeContentTypes, boolean treeDelete) {
      _rootNodes = rootNodes;
      _includeContentTypes = includeContentTypes;
      _treeDelete = treeDelete;
   }
   
   /**
    * The run method is executed in a separate thread of control.
    * Updates the client-local in-memory cache for the deleted nodes.
    */
   public void run() {
      removeNodes(_rootNodes);
   }
      
   /**
    * Invalidates the given nodes from client cache
    *
    * @param rootNodes the root nodes of the deleted resources
    */
   private void removeNodes(List rootNodes)
   {
      int numNodes = rootNodes.size();
      for (int i = 0; i < numNodes; i++)
      {
         ResourceNodeSummaryVO node = (ResourceNodeSummaryVO)rootNodes.get(i);
         // Roots start with parentRemoved false, so a kept root fires no association event of its
         // own.
         removeNode(node, false);
      }
   }

   private void removeNode(ResourceNodeSummaryVO node, boolean parentRemoved)
   {
      // In a tree delete, only nodes whose asset type is in the include list are removed. In a
      // non-tree delete the node is always removed. The include list must be non-null, because it
      // is checked even for non-tree deletes.
      boolean shouldRemoveResource = _includeContentTypes.contains(node.getAssetTypeId()) || !_treeDelete;
      
      if (shouldRemoveResource)
      {
         //remove the resource from the cache and fire an
         //association change event for each of its parents
         ArrayList voParentIds = node.getParents();
         // Parents are notified before the node itself leaves the cache.
         for (int i=0; i<voParentIds.size(); i++)
         {
             ResourceId pId = ObjectIdMapper.getSDKResourceId((com.prilaro.aurora.common.objectid.ResourceId)voParentIds.get(i));
             ResourceMasterCache.associationChangeEvent(pId);
         }
         ResourceMasterCache.remove(ObjectIdMapper.getSDKResourceId(node.getResourceId()));
              
         //if the resource is removed from the cache, fire an event 
         //to indicate that its parent's contents have changed
         ResourceId parentId = ObjectIdMapper.getSDKResourceId(node.getParentFolderId());
         // When the mapper gives no parent folder id, no contents event is fired.
         if (parentId != null)
         {
            ResourceMasterCache.contentsChangeEvent(parentId);
         }
      }
      else
      {
         //the resource is kept in the cache; if its parent 
         //has been removed, fire an event indicating that its associations have changed
         if (parentRemoved)
         {
            // A kept node whose parent was removed from the cache lost a link, so its associations
            // are refreshed.
            ResourceMasterCache.associationChangeEvent(ObjectIdMapper.getSDKResourceId(node.getResourceId()));
         }
      }
      
      //delete children nodes if this is tree delete 
      if (_treeDelete)
      {
         ArrayList voChildren = node.getChildren();
         for (int i=0; i<voChildren.size(); i++)
         {
            ResourceNodeSummaryVO child = (ResourceNodeSummaryVO)voChildren.get(i);
            // Passes down whether this node was removed, so kept descendants fire association
            // events. Recursion depth equals tree depth.
            removeNode(child, shouldRemoveResource);
         }           
      }
      else
      {
         //not a tree delete, then children nodes are not deleted
         //the cache needs to know that their association may have changed due 
         //to this change
         ArrayList voChildren = node.getChildren();
         // Without a tree delete, children are not visited recursively. Only direct children get
         // an association event; grandchildren are untouched.
         for (int i=0; i<voChildren.size(); i++)
         {
            ResourceNodeSummaryVO child = (ResourceNodeSummaryVO)voChildren.get(i);
            ResourceMasterCache.associationChangeEvent(ObjectIdMapper.getSDKResourceId(child.getResourceId()));
         }
      }

   }
}
