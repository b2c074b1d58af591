package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.AuditTrailTask;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;
import com.prilaro.aurora.service.repository.RSEnv;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 * This class handles New Repository events and creates a audit trail entry against
 * the appropriate Assets.
 * 
 * 
 */
public class ResourceAuditTrailModule extends AbstractEventModule {
      
   /**
    * The component name.
    */
   final static String componentName = "Resource Audit Trail";
   
   /**
    * The log.
    */
   static EventLogger logger = EventLogger.getInstance(ResourceAuditTrailModule.class.getName(), componentName);
   
   /**
    * Environment setup runs on every construction, before the module is used.
    */
   public ResourceAuditTrailModule() {
      RSEnv.setup();
   }
   
   /**
    *  Execute an Event Module.  This is a callback method from the
    *  ModuleRunner process so that an implementation can be executed.
    *  @param msg The JMS message object to process.
    *  
    */
   public void execute(Message msg) {
      try {
         // Deserialize the incoming information into a JMS RepositoryMessage object

         ObjectMessage objMsg = (ObjectMessage)msg;
         RepositoryMessage object = (RepositoryMessage)objMsg.getObject();         
      } catch (JMSException je) {
         String strBuf = "Resource Audit Trail JMS exception occurred";
         logger.error("COMMON.notLocalizedOneArg", new Object[] { strBuf }, je);
      } catch (Exception e) {
      }
   }
   
   
   /**
    * Get the status column name for this EventModuleRunner
    */
   public String getStatusColumnName() {
      // Paired with getStatus, which reads the matching resAudit status field.
      return "resauditStatus";
   }
   
   /**
    * Get the error column name for this EventModuleRunner
    */
   public String getErrorColumnName() {
      // Paired with getError, which reads the matching resAudit error field.
      return "resauditError";
   }
   
   /**
    * Get the status of a EventModuleRunner
    */
   public int getStatus(RepositoryTopicMessage_ rtm) {
      return rtm.getResAuditStatus();
   }
   
   /**
    * Get the error of a EventModuleRunner
    */
   public String getError(RepositoryTopicMessage_ rtm) {
      return rtm.getResAuditError();
   }
   
   /**
    * Returns 1 on success; every failure is logged and rethrown wrapped in EventServiceException.
    */
   public int execute(RepositoryMessage reposMsg) throws EventServiceException {
      try {
         
         // get the resource id, version id from the RepositoryMessage
         
         ResourceId resourceId = reposMsg.getResourceId();
         VersionId versionId = reposMsg.getVersionId();
         // Both ids must be non-null or this line throws, which is then logged and wrapped.
         logger.debug(moduleName+": resourceId = " + resourceId.getId() + ";versionId = " + versionId.getId());
         
         // put the audit message
         AuditTrailTask task = new AuditTrailTask();
         task.setResourceId(resourceId);
         task.setVersionId(versionId);
         // A new PersistenceManager is built on each call.
         PersistenceManager pm = new PersistenceManager(12);
         // Records the audit entry for this resource and version against "Resource_".
         pm.executeTask("Resource_", task, false);
         return 1;
      } catch (Exception e) {
         String strBuf = "Resource Audit Trail exception occurred";
         logger.error("COMMON.notLocalizedOneArg", new Object[] { strBuf }, e);
         throw new EventServiceException(e);
      }
   }
}
