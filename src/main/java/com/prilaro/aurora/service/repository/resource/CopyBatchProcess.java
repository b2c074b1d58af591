/*
 * Runs a batch copy as a background process in which each BatchCopyOptions entry supplies a
 * resource search whose hits are copied under one destination as hierarchy copy tasks. Resources
 * already copied by an earlier search are skipped. For process type 44, resources of content
 * category 24 are copied only when their primary parent is the destination itself. After all
 * searches finish, the task ids stored for this process are read back, and their stored content is
 * copied (type 44) or moved (type 48) through StorageManager. Progress, per-type counts and a
 * final status are written through updateProcess, and errors are reported and then rethrown.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.HierResourceCopyMoveTask;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.IFindResourceOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyBatchProcess extends AbstractProcess
{
   private static final String TASK_ID_QUERY = "getProcessTaskId";
   /**
    * Registry folder shared with CopyMoveBatchProcess; it supplies the transaction timeout and the
    * Maximum Concurrency value.
    */
   private static final String REG_FOLDER_KEY = "/OpenPages/Platform/Processes/Associated Copy or Move";
   private SetId setId;
   
   private ResourceId destResourceId;
   private List<BatchCopyOptions> copyOptions;
   
   public CopyBatchProcess(AuroraAccessToken token, int processType, SetId setId, ResourceId destResourceId, List<BatchCopyOptions> copyOptions) throws Exception
   {
       // Both the name and the description get a " (BATCH)" suffix; the timeout is read from the
       // registry folder above.
       super(token, processType, getCPPName(processType) + " (BATCH)", getCPPDescription(processType) + " (BATCH)", true, ProcessUtil.getTransactionTimeout(REG_FOLDER_KEY));
      
       this.setId = setId;
       this.destResourceId = destResourceId;
       this.copyOptions = copyOptions;
   }
   
   
   @Override
   public void process() throws Exception
   {
       PersistenceManager pm = new PersistenceManager(1);
       // The final status and message start at the success values; the catch blocks switch them to
       // 12 and the error text before the finally block reports them.
       int finishStatus = 16;
       String finishMsg = "completed";
       ErrorMessageId errorId = null;
              
       try
       {
           updateProcess(STATUS_STARTED, _process.getName() + ": Started", 0, new java.util.Date(), null);
           
           ResourceManager rm = new ResourceManager(_token);
           int searchIndex = 0;
           
           // Shared across all searches, so a resource found by several searches is copied once;
           // countsByType feeds the per-type summary at the end.
           List<ResourceId> copiedList = new ArrayList<ResourceId>();
           Map<ContentTypeId, Integer> countsByType = new HashMap<ContentTypeId, Integer>();
           
           for (BatchCopyOptions options : copyOptions)
           {
        	   IFindResourceOptions findResourceOptions = options.getFindResourceOptions();
        	   
	           updateProcess(STATUS_RUNNING, "Starting search and copy task #" + ++searchIndex, 0, null, new java.util.Date());           
	           
	           int copyCount = 0;
	           List<ResourceSummary> resources = rm.findResources(findResourceOptions);
	               
	           updateProcess(STATUS_RUNNING, resources.size() + " objects found for copy.", 0, null, new java.util.Date());
	           
	           int i = 0, count = resources.size();
	           String ctExcludes = "";
	           String vizExcludes = "";
	           
	           List<ContentTypeId> ctExList = options.getContentTypesToExclude();
	           if (ctExList != null && ctExList.size() > 0)
	           {
	               ctExcludes = MiscUtil.convertObjectIdListToCSV(ctExList);
	           }
	           // Ids of content category 24 are turned into a CSV, which is appended to the
	           // exclusion filter only in the type 44 case below.
	           List<AssetTypeId> vizExList = rm.getContentTypesByCategory(24);
	           if (vizExList != null && vizExList.size() > 0)
	           {
	               vizExcludes = MiscUtil.convertObjectIdListToCSV(vizExList);
	           }
	           long type = _process.getProcessTypeId().getId();
	           for (ResourceSummary summary : resources)
	           {
	        	   boolean isVizDiagramCopyAllowed = false;
	               ResourceId resourceId = ObjectIdMapper.getVOResourceId(summary.getResourceId());
	               //Skip Visio Diagram copy when performing Visio Diagram copy outside a particular folder hierarchy. 
	               if(type==44L)
	               {
	                   summary.getName();
	                   ContentTypeId atId = summary.getContentTypeId();
	        	   		ContentType cType = MetadataCache.getContentType(atId);
	        	   		// A category 24 resource is copied only when its primary parent equals the
	        	   		// destination, and the flag then keeps that category out of its own
	        	   		// exclusion filter; otherwise the resource is skipped before being
	        	   		// counted.
	        	   		if(cType.getCategoryId()==24)
	                   {
	                       ResourceId srcParentId = rm.getPrimaryParentId(resourceId);
	                       if (!srcParentId.equals(destResourceId)) continue;
	                       isVizDiagramCopyAllowed = true;
	                   }
	               }
	               // Duplicates from earlier searches are skipped before counting, so they appear
	               // only in the skipped total.
	               if (copiedList.contains(resourceId)) continue;
	               
	               // Per-type tally: the first hit of a type stores 1, and each later hit stores
	               // the previous value plus one.
	               int c = 1;
	               if (countsByType.containsKey(summary.getContentTypeId()))
	               {
	                   c = countsByType.get(summary.getContentTypeId()); c++;
	               }
	               
	               countsByType.put(summary.getContentTypeId(), c);
	               i++;
	               
	               // Integer arithmetic scaled into 0..90 and divided by the number of searches.
	               // For example, the 3rd copy of 10 hits with 2 searches gives 3*90/10/2 = 13.
	               // count is at least 1 here, because the loop only runs when hits exist.
	               int percent = i * 90 / count / copyOptions.size();
	               HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("copyHierarchy");
	               
	               //Further Restrict searched Resources while excluding Visio Diagram copy if it's outside a source folder.
	               String filterToApply = ctExcludes;
	               // For type 44 outside the allowed case, category 24 ids join the exclusions, so
	               // they are not copied as descendants either.
	               if(type==44L && !isVizDiagramCopyAllowed)
	               	   filterToApply = ctExcludes + "," + vizExcludes;
	
	               // Every hit gets the same task settings; only the source id and the exclusion
	               // list vary.
	               task.setSetId(setId);
	               task.setSrcResourceId(ObjectIdMapper.getVOResourceId(summary.getResourceId()));
	               task.setDestResourceId(destResourceId);
	               task.setDestName(null);
	               task.setConflictResolution(options.getConflictResolution());
	               task.setSourceOnly(false);
	               task.setIncludeSource(true);
	               task.setExcludeAssetTypes(filterToApply);
	               
	               // Each hit runs as its own copyHierarchy task on the local persistence manager;
	               // an exception here aborts the whole batch through the catch blocks below.
	               pm.executeTask("Resource_", task,false);
	               
	               updateProcess(STATUS_RUNNING, "Copied \"" + summary.getFullPath() + "\".", percent, null, new java.util.Date());
	               
	               copyCount++;
	               copiedList.add(resourceId);
	           }
               
	           updateProcess(STATUS_RUNNING, copyCount + " objects copied.", 0, null, new java.util.Date());
               // The skipped count is hits minus copies, so it covers both duplicates and excluded
               // category 24 resources.
               updateProcess(STATUS_RUNNING, (resources.size() - copyCount) + " objects skipped.", 0, null, new java.util.Date());
           }
           
           // Runs only after every search has finished: the process id, wrapped as a TaskId,
           // selects General_ rows whose object ids are then used as task ids, so storage work
           // follows the database copies.
           GenericFilter filter = new GenericFilter(TASK_ID_QUERY);
           filter.setObjectId(new TaskId(_process.getProcessId().getId()));
           List<General_> l = (List<General_>)_pm.queryFiltered("General_",filter);
           for (General_ g : l)
           {
               TaskId taskId = g.getObjectId();
               
               long type = _process.getProcessTypeId().getId();
               // Process types other than 44 and 48 leave storage untouched.
               if (type == 44L)
               {
                   new StorageManager(_token).copy(taskId);
               }
               else if (type == 48L)
               {
                   new StorageManager(_token).move(taskId);
               }               
           }
           
           // One summary line per content type, named through MetadataCache; the total line that
           // follows uses the size of the deduplicated list.
           for (ContentTypeId contentTypeId : countsByType.keySet())
           {
               String ctName = MetadataCache.getContentType(contentTypeId).getName();
               updateProcess(STATUS_RUNNING, countsByType.get(contentTypeId) + " " + ctName + " objects copied.", 0, null, new java.util.Date());
           }
           updateProcess(STATUS_RUNNING, "Total number of " + copiedList.size() + " objects copied.", 99, null, new java.util.Date());
       }
       catch (PersistenceException e)
       {
           // Only persistence failures pass an error message id to the final report; other
           // exceptions leave it null.
           errorId = new ErrorMessageId(e.getExceptionCode());
           finishStatus = 12;
           finishMsg = "completed with errors";
           updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR\n" + e.getMessage(), 99, null, new java.util.Date());
           throw e;
       }
       catch (Exception e)
       {
           finishStatus = 12;
           finishMsg = "completed with errors";
           updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR\n" + e.getMessage(), 99, null, new java.util.Date());
           throw e;
       }
       finally
       {
           // Runs on success and failure alike, so the process ends at 100 percent with status 16
           // or 12.
           updateProcess(finishStatus, _process.getName() + ": " + finishMsg, 100, null, new java.util.Date(), errorId);
       }       
   }
   
   /**
    * Looks up the registered process type for the given id and returns its name.
    */
   private static String getCPPName(int type)
   {      
       return ProcessUtil.getType(new ProcessTypeId(type)).getName();   
   }

   /**
    * Returns the same type name as getCPPName; the constructor appends the batch suffix to each.
    */
   private static String getCPPDescription(int type)
   {      
       return ProcessUtil.getType(new ProcessTypeId(type)).getName();   
   }
   
   @Override
   public int getMaxConcurrency()
   {
       // Reads Maximum Concurrency under the shared registry folder, with a default of 1.
       return AuroraRegistry.getIntValue(REG_FOLDER_KEY + "/Maximum Concurrency", 1);
   }
   
   @Override
   public String getQueueName() { return "com.op.batch.copy.local.queue"; }
}
