package com.prilaro.sdk.repository;

import java.util.List;

/**
 * The following class is used to marshall folder content events by notifying the secondary caches.
 * Folder content events are processsed in a separate thread in an effort not to block the main
 * folder content operation.
 * This class is not thread-safe; it only operates on the data structures which are passed in.
 *
 */
class FolderContentCacheSynchronizer extends Thread 
{
   /**
    * The list is used as passed, not copied. Elements must be ResourceSummary, or the loop throws
    * ClassCastException.
    */
   final List _resourceSummaries;
   
   FolderContentCacheSynchronizer(List resourceSummaries) 
   {
      _resourceSummaries = resourceSummaries;
   }
   
   
   /**
    * The run method is executed in a separate thread of control.
    * Updates the client-local in-memory cache.
    */
   public void run() {
      changeFolderContents(_resourceSummaries);
   }
      
   /**
    * For list of resource summaries, fire a content change 
    * event for all objects that are folders.
    * @param resourceSummaries The resources, for which a folder content cache update event 
    *           is to be fired if they are folders
    */
   private void changeFolderContents(List resourceSummaries)
   {
      int numSummaries = resourceSummaries.size();
      for (int i = 0; i < numSummaries; i++)
      {
         ResourceSummary summary = (ResourceSummary)resourceSummaries.get(i);
         // Only folders get a contents-change event; other summaries are skipped.
         if (summary.getIsFolder())
         {
            ResourceMasterCache.contentsChangeEvent(summary.getResourceId());
         }
      }
   }
}
