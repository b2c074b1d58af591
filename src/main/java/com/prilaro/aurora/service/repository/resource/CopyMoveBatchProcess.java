/*
 * Copies or moves the results of a single resource search as a background process. Every hit
 * becomes a copyHierarchy task into the destination, with only the caller's excluded content types
 * filtered out; there is no de-duplication or category check. Once all tasks have run, the task
 * ids stored for this process are read back, and their storage content is copied for process type
 * 44 or moved for type 48. Progress and a final status go through updateProcess, and errors are
 * reported and then rethrown.
 */
package com.prilaro.aurora.service.repository.resource;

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
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AbstractCopyMoveOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.IFindResourceOptions;

import java.util.List;

public class CopyMoveBatchProcess extends AbstractProcess
{
   private static final String TASK_ID_QUERY = "getProcessTaskId";
   private static final String REG_FOLDER_KEY = "/OpenPages/Platform/Processes/Associated Copy or Move";

   private SetId setId;
   
   private ResourceId destResourceId;
   private IFindResourceOptions searchOptions;
   private AbstractCopyMoveOptions options;
   
   public CopyMoveBatchProcess(AuroraAccessToken token, int processType, SetId setId, ResourceId destResourceId, IFindResourceOptions searchOptions, AbstractCopyMoveOptions options) throws Exception
   {
      // Uses the same registry folder as CopyBatchProcess for the transaction timeout; both the
      // name and the description get a " (BATCH)" suffix.
      super(token, processType, getCPPName(processType) + " (BATCH)", getCPPDescription(processType) + " (BATCH)", true, ProcessUtil.getTransactionTimeout(REG_FOLDER_KEY));
      
      this.setId = setId;
      this.destResourceId = destResourceId;
      this.searchOptions = searchOptions;
      this.options = options;
   }
   
   
   @Override
   public void process() throws Exception
   {
      PersistenceManager pm = new PersistenceManager(1);
      // Success values; the catch blocks change them to 12 and the error text for the finally
      // block.
      int finishStatus = 16;
      String finishMsg = "completed";
      ErrorMessageId errorId = null;
      
      try
      {
         updateProcess(STATUS_STARTED, _process.getName() + ": Started", 0, new java.util.Date(), null);
         
         ResourceManager rm = new ResourceManager(_token);
         List<ResourceSummary> resources = rm.findResources(searchOptions);
         
         int i = 0, count = resources.size();
         
         String ctExcludes = "";
         List<ContentTypeId> ctExList = options.getContentTypesToExclude();
         // A null or empty exclusion list leaves the filter as an empty string.
         if (ctExList != null && ctExList.size() > 0)
         {
            ctExcludes = MiscUtil.convertObjectIdListToCSV(ctExList);
         }
         
         for (ResourceSummary summary : resources)
         {
            i++;
            // Scaled to 0..90 with integer division; for example, the 5th of 20 hits gives 5*90/20
            // = 22, and the last hit reaches 90. count cannot be zero inside the loop.
            int percent = i * 90 / count;
            HierResourceCopyMoveTask task = new HierResourceCopyMoveTask("copyHierarchy");
            
            task.setSetId(setId);
            task.setSrcResourceId(ObjectIdMapper.getVOResourceId(summary.getResourceId()));
            task.setDestResourceId(destResourceId);
            task.setDestName(null);
            task.setConflictResolution(options.getConflictResolution());
            task.setSourceOnly(false);
            task.setIncludeSource(true);
            task.setExcludeAssetTypes(ctExcludes);
            
            // Each hit runs as its own task; a failure here stops the batch and skips the storage
            // step below.
            pm.executeTask("Resource_", task,false);
            updateProcess(STATUS_RUNNING, "Copied \"" + summary.getFullPath() + "\".", percent, null, new java.util.Date());
         }
         
         // Storage work runs only after all database tasks have run; General_ rows found for this
         // process id supply the task ids.
         GenericFilter filter = new GenericFilter(TASK_ID_QUERY);
         filter.setObjectId(new TaskId(_process.getProcessId().getId()));
         List<General_> l = (List<General_>)_pm.queryFiltered("General_",filter);
         for (General_ g : l)
         {
            TaskId taskId = g.getObjectId();
            
            long type = _process.getProcessTypeId().getId();
            if (type == 44L)
            {
               new StorageManager(_token).copy(taskId);
            }
            else if (type == 48L)
            {
               new StorageManager(_token).move(taskId);
            }
         }
         
         // Reports the number of hits, since every hit reaches the task step without being
         // skipped.
         updateProcess(STATUS_RUNNING, count + " objects copied.", 99, null, new java.util.Date());
         
      }
      catch (PersistenceException e)
      {
         // Only persistence errors pass an error message id to the final report.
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
         // Runs on both paths, ending the process at 100 percent with status 16 or 12.
         updateProcess(finishStatus, _process.getName() + ": " + finishMsg, 100, null, new java.util.Date(), errorId);
      }
   }
   
   private static String getCPPName(int type)
   {      
      return ProcessUtil.getType(new ProcessTypeId(type)).getName();
   }

   private static String getCPPDescription(int type)
   {      
      return ProcessUtil.getType(new ProcessTypeId(type)).getName();
   }
}
