/*
 * Runs on its own thread to handle one message taken from the repository topic. It reads the
 * RepositoryMessage carried by the JMS ObjectMessage and copies each populated field into a map.
 * It stores that map as a new RepositoryTopicMessage_ record through a PersistenceManager, inside
 * a transaction when one can be obtained. Only after the commit does it pass the new record's
 * message id to each module returned by EventRegistry.getModules().
 */
package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 * The Event Scheduler persists the message as a RepositoryTopicMessage_ and hands it to the event modules.
 * 
 */
public class EventScheduler extends Thread {
   
   // message pulled from the RepositoryTopic
   private Message message;
   
   /**
    * Creates a EventScheduler object.
    * 
    * @param message the JMS message from the RepositoryTopic
    */
   public EventScheduler(Message message) {
      // Placing the thread in EventService.THREAD_GROUP is what makes it show up in
      // EventService.getThreads().
      super(EventService.THREAD_GROUP, "EventScheduler");
      this.message = message;
      // Each scheduler creates its own PersistenceManager, and only this thread's run() uses it.
      pm = new PersistenceManager(12);
   }
   private PersistenceManager pm;
   
   /**
    * Start scheduling the event.
    * 
    */
   public void run() {
      
      CWTransaction trans = null;      
      try {
         // getTransaction() returns null when the JNDI lookup fails, so every later transaction
         // step checks for null and the work goes ahead without one.
         trans = EventUtil.getTransaction();
         if (trans != null) {
            trans.begin();
         }
         
         // Both casts expect an ObjectMessage that wraps a RepositoryMessage; any other payload
         // throws ClassCastException, which is reported in the catch below.
         ObjectMessage objMsg = (ObjectMessage)message;
         RepositoryMessage rMessage = (RepositoryMessage)objMsg.getObject();
         // Absent values are left out of the map instead of being stored as null, and each key
         // names a RepositoryTopicMessage_ attribute for createObject.
         HashMap hm = new HashMap();
         if (rMessage.getMessageType() != null) {
            hm.put("type", rMessage.getMessageType());
         }
         if (rMessage.getResourceId() != null) {
            hm.put("resourceId", rMessage.getResourceId());
         }
         if (rMessage.getVersionId() != null) {
            hm.put("versionId", rMessage.getVersionId());
         }
         // isNewVersion is the only field that is always stored; it is boxed because the map holds
         // objects.
         hm.put("isNewVersion", new Boolean(rMessage.getIsNewVersion()));
         // A file type or content type of 0 means getRepositoryMessage found no content type or
         // asset type, so it is skipped; for example, a resource with no content type gets no
         // "fileType" entry.
         if (rMessage.getFileType() > 0) {
            hm.put("fileType", new Long(rMessage.getFileType()));
         }
         if (rMessage.getMimeType() != null) {
            hm.put("mimeType", rMessage.getMimeType());
         }
         if (rMessage.getFileExtension() != null) {
            hm.put("fileExtension", rMessage.getFileExtension());
         }
         if (rMessage.getContentType() > 0) {
            hm.put("contentType", new Long(rMessage.getContentType()));
         }
         if (rMessage.getContentTypeName() != null) {
            hm.put("contentTypeName", rMessage.getContentTypeName());
         }
         if (rMessage.getSubResourceTypeId() != null) {
            // Only the numeric id of the sub-resource type is persisted.
            hm.put("subResourceType", new Long(rMessage.getSubResourceTypeId().getId()));
         }
         if (rMessage.getResourceName() != null) {
            hm.put("name", rMessage.getResourceName());
         }
         if (rMessage.getResourcePath() != null) {
            hm.put("path", rMessage.getResourcePath());
         }
         // Folder values come from the message's selectors rather than its fields, and they are
         // cast to String.
         String folder = (String)rMessage.getSelector("OPFolder");
         if (folder != null) {
            hm.put("folder", folder);
         }
         String rootFolder = (String)rMessage.getSelector("OPRootFolder");
         if (rootFolder != null) {
            hm.put("rootFolder", rootFolder);
         }

         RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_)pm.createObject("RepositoryTopicMessage_", hm);
         
         // If the commit throws, control jumps to the catch, so no module ever receives the id.
         if (trans != null)
            trans.commit();
         
         // Loop thru the event modules and add this message
         ArrayList modules = EventRegistry.getModules();
         // An exception from one module's addMessage skips the remaining modules and goes to the
         // catch below.
         for (int i=0;i<modules.size();i++) {
            EventModuleRunner module = (EventModuleRunner)modules.get(i);
            module.addMessage(rtm.getMessageId());
         }
         
      } catch (Exception e) {
         // Every failure ends here and is reported; a failed rollback is ignored.
         e.printStackTrace();
         try {
            if (trans != null)
               trans.rollback();
         } catch (Exception se) { }
      }
   }


}
