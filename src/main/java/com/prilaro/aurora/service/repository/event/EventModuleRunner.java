package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.common.valueobject.RTMessageVO;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;
import com.prilaro.aurora.util.MiscUtil;

import java.util.ArrayList;

/**
 * This class and all other classes and interfaces that come directly below it in the
 * hierarchy are part of event processing module framework which is instantiated by
 * class com.prilaro.aurora.service.repository.event.EventRegistry based on XML configuration
 * file, i.e., event processing module registry xml file, with the unique name and other attributes
 * as defined in the registry xml file which is feeded into it (currently it is file
 * event_registry.xml)
 */
public class EventModuleRunner extends Thread {
	
    /** component name - should be absolutely same as in log file **/
    static final String componentName = "Event Module Runner";

	/** handle for all the logging filtered (by message level and session) to appropriate
	 * persistent log files, ie., system-general.log, test.log etc.
	 */
	static EventLogger logger = EventLogger.getInstance(EventModuleRunner.class.getName(), componentName);

    /** this thread's persistence manager **/
    protected PersistenceManager pm = new PersistenceManager(12);
	
    /** name of the module as set in the registry xml file **/
	private String moduleName;
	
	/** flag determining whether the modules supports multi-threading **/
	private boolean isMultiThreaded;
	
	/** implementation class of the module as set in the registry xml file **/
	private String className;
	
	/** selection criteria, ie., series of conditions and operators to be used in building
	 * the retrieval query at set at the instantiation time; the conditions are based on
	 * the following fields: id, event, status, insertion_time, start_time, creation_time,
	 * last_execution_time, etc. Refer to com.prilaro.aurora.service.repository.RepositoryTopicMessage
	 * for the list of available fields
	 */
	private Criteria selector;
	
	/** module to run **/
	private EventModule runModule = null;
	
	/** creation-related runtime status info - not update during the monitoring **/
	private String[] status = {"Inactive", ""};
	
	/** thread monitor for the pending messages list **/
	ThreadMonitor monitor = new ThreadMonitor();
	
	/** list of 'messageid.id' (of the message from the database table associated
	 * with the module) to be executed by this instance of the module **/
	private ArrayList messages = new ArrayList();

	/**
	 * Constructor
	 * @param moduleName		module name - see eevent registry file event_registry.xml
	 * @param isMultiThreaded	indicates that this module is MT-safe
	 * @param className			implementation class of the module
	 * @param selector			selection criteria, ie., series of conditions and operators to be used in building
	 * 	the retrieval query at set at the instantiation time; the conditions are based on
	 * 	the following fields: id, event, status, insertion_time, start_time, creation_time,
	 * 	last_execution_time, etc. Refer to com.prilaro.aurora.service.repository.RepositoryTopicMessage
	 * 	for the list of available fields
	 */
	public EventModuleRunner(String moduleName, boolean isMultiThreaded, String className, Criteria selector) {
		// The thread joins EventService.THREAD_GROUP, so it shares that group with the module
		// threads it spawns.
		super(EventService.THREAD_GROUP, "EventModuleRunner-"+moduleName);
		this.moduleName = moduleName;
		this.isMultiThreaded = isMultiThreaded;
		this.className = className;
		this.selector = selector;
	}

	/**
	 * Accessor method for the module name
	 * @return returns the module name
	 */
	public String getModuleName() {
		return moduleName;
	}
	
	/**
	 * Flag accessor
	 * @return	multithreaded flag
	 */
	public boolean isMultiThreaded() {
		return isMultiThreaded;
	}

	/**
	 * Accessor for the name of the implementation class 
	 * @return implementation class name
	 */
	public String getClassName() {
		return className;
	}
	
	/**
	 * Adds an event message (notification) to the message queue of the EventModule
	 * if the need of the module for the message is confirmed
	 * @param messageId	message id
	 */
	public synchronized void addMessage(MessageId messageId) {
		try {
			status[0] = "Adding message [ID="+messageId.getId()+"]";
			// A fresh module instance is used only to ask isNeeded(), so no state is shared with
			// the instance that later runs the message. A message that is not needed is dropped.
			EventModule module = (EventModule) MiscUtil.loadClass(getClass(), className).newInstance();
			module.setModuleInfo(moduleName, selector);
			module.setMessageId(messageId);
			
			if (module.isNeeded()) {
				synchronized (messages) {
					messages.add(messageId);
				}
				status[0] = "";
				// Wakes the run loop if it is paused in monitor.pause().
				monitor.releaseAll();
			}
			
			status[0] = "Finished adding message [ID="+messageId.getId()+"]";
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: EventModuleRunner.addMessage() ..."}, e);
            status[0] = "ERROR: Adding message [ID="+messageId.getId()+"]\n" + e.toString();
    		// push to pending queue, so that nothing is lost; to be picked
    		// up later by the thread
    		synchronized (messages) {
	    		messages.add(messageId);
    		}
    		monitor.releaseAll();
		}
	}
	
	/**
	 * Accessor for the list of pending messages
	 * @throws EventServiceException re throwing errors
	 */
	public ArrayList getMessages() throws EventServiceException {
		try {
			// This is a throwaway instance used only for listing. EventServiceException passes
			// through unchanged and anything else is wrapped.
			EventModule module = (EventModule) MiscUtil.loadClass(getClass(), className).newInstance();
			module.setModuleInfo(moduleName, selector);
			return module.getMessages();
		} catch (EventServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new EventServiceException(e);
		}		
	}
	
	/**
	 * Returns null when no module is set or on any failure. The run loop sets runModule only
	 * between instantiation and handing the message to its thread.
	 */
	public RTMessageVO getMessageBeingProcessed() {
		try {
	        if (runModule == null) {
	            return null;
	        }        
	        RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_) pm.getObject("RepositoryTopicMessage_", runModule.getMessageId());
	        return EventUtil.convertMessagePOToVO(moduleName, rtm, runModule.status(), runModule.getStatusString());
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * This method returns the current status of the run module
	 * @return Current status of the run module
	 */
	public String getStatusString() {
		// Joins the non-empty parts with newlines: creation status, loop status, then the current
		// module's status.
		String s = "";
		
		if (status[0].length() > 0) {
			s += status[0];
		}
		
		if (status[1].length() > 0) {
			s += (s.length() > 0 ? "\n" : "" ) + status[1];
		}
		
		if (runModule != null && runModule.getStatusString().length() > 0) {
			s += (s.length() > 0 ? "\n" : "") + runModule.getStatusString();
		}
		
		return s;
	}

	/**
	 * Reschedules the module's pending messages, then keeps executing queued
	 * messages, each in a separate thread
	 */
	@Override
	public void run() {
		try {
			EventModule module = (EventModule) MiscUtil.loadClass(getClass(), className).newInstance();
			module.setModuleInfo(moduleName, selector);
			
			status[1] = "Retrieving pending messages ...";
			// Startup: messages still pending in the table go through addMessage, so each is
			// checked again with isNeeded(). Any failure here is logged and the loop still starts.
			ArrayList list = module.getPendingMessages();
			status[1] = "Rescheduling "+list.size()+" pending messages ...";

			for (int i=0; i < list.size(); i++) {
				RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_) list.get(i);				
				addMessage(rtm.getMessageId());
			}
			
			list = null;
		} catch (Exception e) {
        	logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: error in retrieving pending messages ..."}, e);
		}
		
		while (true) {
			runModule = null;
			MessageId messageId = null;
			boolean locked = false;
			
			try {
				
				status[1] = "Looking up message ...";
				
	    		// After waking, the queue is checked again. If it is still empty the loop goes
	    		// back to waiting.
	    		synchronized (monitor) {
		    		if (messages.size() == 0) {
		    			status[1] = "No pending event ... sleeping !!!";
		    			monitor.pause();
		    			// test again
		    			if (messages.size() == 0) {
		    				continue;
		    			}
		    		}
	    		}
	    		
	    		// do not remove the message from the table
	    		messageId = (MessageId) messages.get(0);
				status[1] = "Executing message [ID="+messageId.getId()+"]";
				// instantiate module and execute the message
				runModule = (EventModule) MiscUtil.loadClass(getClass(), className).newInstance();
				runModule.setModuleInfo(moduleName, selector);
				runModule.setMessageId(messageId);
				
				// do not lock, if module supports MT-ed
				if (!isMultiThreaded) {
					status[1] = "Trying to get lock for message [ID="+messageId.getId()+"]";
					// Only the module's run() releases this lock, or the catch below when its thread
					// does not start. For a single-threaded module, the next message waits here
					// until EventMonitor.release() or releaseAll() is called for this module name.
					EventMonitor.getInstance(moduleName).lock();
					locked = true;
				}

				status[1] = "Executing message [ID="+messageId.getId()+"] in seperate thread";
				// execute the module essentially in single-tracked-regime (if
				// MT-ed is not supported by the module)
				Thread thread = new Thread(EventService.THREAD_GROUP, runModule, moduleName);
				thread.start();
				locked = false;
  				
    			// message has been handed over; remove it from the queue for pending messages
    			status[1] = "Trying to remove message [ID="+messageId.getId()+"] from pending list.";
    			synchronized (messages) {
    				messages.remove(0);
    			}
			} catch (Throwable t) {
				// anything is possible here ...
				synchronized (messages) {
					if (messageId != null && messages.size() > 0 && messages.get(0) == messageId) {
						messages.remove(0);
					}
				}
				// the module's thread did not start, so nothing else releases its lock
				if (locked) {
					EventMonitor.getInstance(moduleName).release();
				}
				status[1] = "ERROT: when executing message.\n" + t.toString();
	        	logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: error executing the module ..."}, t);
			} finally {
				runModule = null;
			}
		}
	}
	
	/**
	 * A bare wait/notifyAll pair with no condition of its own. The caller re-tests the queue after
	 * waking, and an interrupt is printed and treated as a wake-up.
	 */
	private class ThreadMonitor {
		public synchronized void pause() {
			try {
				wait();
			} catch (Throwable t) {
				System.out.println("EventModuleRunner.ThreadMonitor: Can't execute wait()");
			}
		}
		
		public synchronized void releaseAll() {
			notifyAll();
		}
	}
}
