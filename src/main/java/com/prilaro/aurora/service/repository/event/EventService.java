package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.repository.RSEnv;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.jms.Message;

/**
 * This EventService class provides the basic initialization for running the event listeners that listen on the
 * JMS queues. The Aurora Event Service creates a ThreadGroup and runs the following processes: - EventScheduler
 * - listens to the JMS RepositoryTopic and persists them to DB - EventModuleRunner - runs the indicated
 * EventModule, e.g. audit trail
 */
public class EventService {
   
   // Event Service Monitor name
   public static final String MONITOR_NAME = "EventServiceMonitor";   
   
   /**
    * Child of the root group; every EventScheduler thread is created in this group.
    */
   static final ThreadGroup THREAD_GROUP = new ThreadGroup(ThreadManager.getRootGroup(), "EventService");   
   
   private static boolean initialized = false; 
   private static PersistenceManager pm;
   
   static {  
      // Runs once when the class loads. Environment setup comes before registry init, and any init
      // failure is ignored, leaving pm null.
      RSEnv.setup();
      try {
         EventRegistry.init();
         pm = new PersistenceManager(1);
      } catch (Exception e) { }
   }

   /**
    * Calling this forces class loading, which runs the static block above.
    */
   public static void init() {

   }
   
   /**
    *  Schedule a message object read from the RepositoryTopic
    *  @param message The JMS message object coming from the RepositoryTopic
    *  @return boolean The indication if the message scheduling succeeded
    *  
    */
   public static boolean schedule(Message message) {
      // Returns true once the thread starts, before any persisting; failures inside the thread are
      // never reported here.
      EventScheduler es = new EventScheduler(message);
      es.start();
      return true;
   }
   
   /**
    * Return the messages that are being/will be processed by each module, keyed by module name
    * @return Map of module name to its messages, current message and status
    */
   public static Map getMessages() throws EventServiceException {
      try {
         // TreeMap keeps modules sorted by name; two modules with one name keep only the last.
         Map list = new TreeMap(); 
         ArrayList modules = EventRegistry.getModules();
         for (int i=0;i<modules.size();i++) {
            EventModuleRunner module = (EventModuleRunner)modules.get(i);
            ArrayList msgs = module.getMessages();
            Map hm = new TreeMap();
            hm.put("messages", msgs);
            // The "current" key is present only while a message is being processed.
            if (module.getMessageBeingProcessed() != null) {
               hm.put("current", module.getMessageBeingProcessed());
            }
            hm.put("status", module.getStatusString());
            list.put(module.getModuleName(), hm);
         }
         return list;
      } catch (EventServiceException e) {
         throw e;
      } catch (Exception e) {
         throw new EventServiceException(e);
      }
   }
   
   /**
    * Get the active name of threads of interest
    * (Use to locate orphaned threads).
    * 
    * @return ArrayList List of names of threads of interest.
    */
   public static ArrayList getThreads() throws EventServiceException {
      try {
         ArrayList list = new ArrayList();
         // activeCount is an estimate, so the loop uses the count enumerate returns; threads
         // beyond the array length are dropped.
         Thread[] ths = new Thread[EventService.THREAD_GROUP.activeCount()];
         int num = EventService.THREAD_GROUP.enumerate(ths);
         for (int i=0;i<num;i++) {
            list.add(ths[i].getName());
         }
         return list;
      } catch (Exception e) {
         throw new EventServiceException(e);
      }
   }

}
