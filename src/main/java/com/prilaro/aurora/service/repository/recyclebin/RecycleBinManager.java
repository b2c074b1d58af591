/*
 * Purges stored content for a recycle-bin job by working through pending purge-storage task
 * records, and removes the job's recycle-bin record. The constructor runs RSEnv.setup() and then
 * builds one persistence manager that every method reuses; the access token is kept for the
 * storage managers created during cleanup. cleanupStorage reads the task list through getTaskList.
 * For each task it either deletes the record after a successful purge or raises the record's
 * attempt count, so tasks that keep failing eventually pass the configured limit and drop out of
 * the query.
 */
package com.prilaro.aurora.service.repository.recyclebin;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.PurgeStorageTask_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;

public class RecycleBinManager
{
   static final String componentName = "RecycleBin Manager";
   static EventLogger logger = EventLogger.getInstance(RecycleBinManager.class.getName(), componentName);

   private PersistenceManager pm     = null;
   private AuroraAccessToken  token  = null;
   
   /**
    * Registry key whose value caps countAttempts in getTaskList; a task stays eligible while its
    * count is at or below this value.
    */
   private static final String PURGE_STORAGE_ATTEMPTS = "/OpenPages/Platform/Repository/Resource/Purging/Maximum Attempts";

   public RecycleBinManager(AuroraAccessToken token)
   {
      RSEnv.setup();
      this.token = token;
      pm         = new PersistenceManager(12);
      this.token = token;
   }

   // delete the recycle bin object from the db
   public void deleteBin(InternalJobId jobId) throws Exception
   {
      pm.deleteObject("RecycleBin_", jobId);
   }

   // this function picks up all the entries from the purge storage task and purges the storage
   // with the given internal job id.
   public void cleanupStorage(InternalJobId jobId) throws Exception
   {
      ArrayList list = getTaskList();
      if (list == null)
      {
         logger.debug("CleanupStorage: list to clean is null ");
         return;
      }
      logger.debug("Cleaning Storage ");

      for (int i = 0; i < list.size(); i++)
      {
         StorageManager sm = new StorageManager(token);
         PurgeStorageTask_ stTask = (PurgeStorageTask_) list.get(i);
         
         TaskId taskId = stTask.getTaskId();
         logger.debug("Cleaning Storage for task " + taskId.toString());
         try
         {
            // The purge runs before the record is deleted, so if the purge throws, the record
            // survives with only its counter changed and the next run retries it.
            sm.purge(jobId, taskId);
            deleteTask(taskId);
         }
         catch (Exception e)
         {
            logger.debug("exception in cleanup " + e.toString());
            // the purge failed, so record another attempt in the store
            stTask.incrementCountAttempts();
            // Failures are caught per task, so one failing task does not stop the others; an
            // exception thrown by updateTask itself is not caught and ends the loop.
            updateTask(stTask);
         }
      }
   }

   private ArrayList getTaskList() throws Exception
   {
      ArrayList list = null;
      Criteria c = new Criteria();
      // Example: with a limit of 3, a task at count 3 is still selected; one more failure makes it
      // 4, and it is no longer returned.
      c.addCondition("countAttempts", "<=", AuroraEnv.getProperty(PURGE_STORAGE_ATTEMPTS));
      logger.debug("getting task list " + c.toString());
      list = pm.query("PurgeStorageTask_", c);
      return list;
   }

   private void deleteTask(TaskId taskId) throws Exception
   {
      pm.deleteObject("PurgeStorageTask_", taskId);
   }

   private void updateTask(PurgeStorageTask_ task) throws Exception
   {
      pm.updateObject(task);
   }
}
