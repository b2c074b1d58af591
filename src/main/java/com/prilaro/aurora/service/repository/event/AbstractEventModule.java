package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is an abstract implementation of an EventModule that contains
 * helper methods that can be used across different Event Modules. 
 */
public abstract class AbstractEventModule implements EventModule {

	/** Component Name for EventLogger */
	static final String componentName = "Abstract Event Module";

	/** EventLogger instance */
	static EventLogger logger = EventLogger.getInstance(
			AbstractEventModule.class.getName(), componentName);

	/** PersistenceManager instance used to access the persistent store */
	protected PersistenceManager pm = new PersistenceManager(12);

	/** Name of the Module - used for logging purposes */
	protected String moduleName;

	/** MessageId of the repositoryTopicMessage_ this Event Module works on */
	protected MessageId messageId;

	/** 
	 * Holds the Exception object that may result from an execution of this Event Module.
	 * Because run() cannot throw an exception to its caller, the exception is kept
	 * here so that the caller can call status() on the Event Module to have this
	 * exception thrown back up to it.
	 */
	private EventServiceException exception;
	
	/**
	 * A criteria that defines the sub-type of messages this Event Module
	 * is supposed to serve.
	 * 
	 * @see #isNeeded()
	 */
	private Criteria selector;
	
	/** 
	 * Stores the state of the Event Module to convey its activity to
	 * outside world. One of the following values:
	 * 
	 * {@link EventConstants#STATUS_ERROR} | {@link EventConstants#STATUS_PENDING} |
	 * {@link EventConstants#STATUS_DONE} | {@link EventConstants#STATUS_NOT_NEEDED} |
	 * {@link EventConstants#STATUS_DELETED}
	 */
	private int status = EventConstants.STATUS_PENDING;
	
	/**
	 * Stores the state of the Event Module that is human readable,
	 * for example:
	 * 
	 * 1) "Checking whether this message needs to be executed.", OR
	 * 2) "Trying to update the message with status = 'Done'."
	 */
	protected String statusString = "Inactive";

	/**
	 * Associates a name and the selector criteria with this EventModule.
	 * 
	 * @param moduleName
	 * @param selector
	 */
	public void setModuleInfo(String moduleName, Criteria selector) {
		this.moduleName = moduleName;
		this.selector = selector;
	}

	/**
	 * This method allows to set the MessageId of the RepositoryTopicMessage_ this
	 * Event Module is concerned with!
	 * @param messageId
	 */
	public void setMessageId(MessageId messageId) {
		this.messageId = messageId;
		this.status = EventConstants.STATUS_PENDING;
	}
	
	/**
	 * This method returns the MessageId of the message this Event Module is concerned with.
	 * @return
	 */
	public MessageId getMessageId() {
		return messageId;
	}
	
	/**
	 * This method allows the Event Manager to figure out whether this Event Module
	 * should get into action for the set MessageId.
	 * 
	 * Note: The Event Module decides by checking the status of the specific
	 * message in its own status column (as retrieved using getStatusColumnName()).
	 * If that column is 0 for that message, the Event Module needs to execute.
	 * 
	 * @return
	 */
	public boolean isNeeded() throws EventServiceException {
		try {

            /*
             * A pending message whose deleted_ flag is true is not executed;
             * its status is set to deleted instead.
             */
            statusString = "Checking whether this message needs to be executed.";
            
            // Conditions are added to the object returned by cloneObject(), not to selector, so
            // the selector set by setModuleInfo() keeps only its own conditions across calls. A
            // row matches only if the selector selects it, its messageId equals the set one, and
            // this module's status column is still 0 (pending).
            Criteria c = selector.cloneObject();
			c.addCondition("and", "messageId", "=", String
					.valueOf(messageId.getId()));
			c.addCondition("and", getStatusColumnName(),
					"=", "0");

			ArrayList messages = pm.query("RepositoryTopicMessage_", c);
			
			// No matching row means the message is either not selected or no longer pending for
			// this module. It is then marked STATUS_NOT_NEEDED, unless this instance already
			// recorded that status, which avoids a repeated locked write.
			if (messages.size() > 0) {

				RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_) messages
						.get(0);
				// A pending row flagged deleted is stored as STATUS_DELETED (3). It no longer
				// matches the status-0 condition and so is skipped from then on.
				if (rtm.getIsDeleted()) {
					updateStatus(EventConstants.STATUS_DELETED);
					return false;
				}

				return true;
			}

            /* The message does not need to be executed, so the
             * status is set to no-longer-required.
             */ 
            if (status != EventConstants.STATUS_NOT_NEEDED)
                updateStatus(EventConstants.STATUS_NOT_NEEDED);
            
			return false;

		} catch (Exception e) {
			// Any failure, including an unset selector or messageId, is logged and reported as not
			// needed, and the stored status is left as it was.
			logger.error("COMMON.notLocalizedOneArg",
						 new Object[] { "The following exception occurred: " +
								 		 "AbstractEventModule[" + moduleName + "].isNeeded() ..."}, e);			
		}

		return false;
	}

	/**
	 * This method returns an arraylist of the pending messages,
	 * i.e. those whose status column for this Event Module is 0.
	 * 
	 * @return
	 * @throws EventServiceException
	 */
	public ArrayList getPendingMessages() throws EventServiceException {

		try {
			// Only the status column is tested here and the selector is not applied, so this lists
			// every message still pending for this module.
			Criteria c = new Criteria();
			c.addCondition("and", getStatusColumnName(),
					"=", "0");

            /* The rows are ordered by their timestamps (the earliest to the latest). */
			c.setOrderBy("timestamp");

			return pm.query("RepositoryTopicMessage_", c);

		} catch (Exception e) {
            // On failure an empty list is returned, which callers cannot tell apart from having
            // nothing pending.
            logger.error("COMMON.notLocalizedOneArg",
					 new Object[] { "The following exception occurred: " +
							 		 "AbstractEventModule[" + moduleName + "].getPendingMessages() ..."}, e);			
		}			

		return new ArrayList();
	}
	
    /**
     * This method returns an arraylist of MessageVO objects that contains
     * information for the messages selected by this Event Module's selector,
     * ordered from the latest to the earliest.
     * 
     * @return ArrayList of MessageVO for the selected messages 
     * @throws EventServiceException
     */
	public ArrayList getMessages() throws EventServiceException {
		try {
            /* Work on a copy of the criteria set using setModuleInfo(). */
            Criteria c = selector.cloneObject();
            // Newest first, the opposite order to getPendingMessages().
            c.setOrderBy("timestamp", "desc");
            
			ArrayList list = pm.query("RepositoryTopicMessage_", c);
            ArrayList voList = new ArrayList();
			
            for (int i=0; i<list.size(); i++) {
				RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_)list.get(i);
                voList.add(EventUtil.convertMessagePOToVO(moduleName, rtm, 
                                    getStatus(rtm), getError(rtm)));
			}

			return voList;
                
		} catch (Exception e) {
            // Unlike isNeeded() and getPendingMessages(), failures here reach the caller, wrapped
            // in EventServiceException.
            throw new EventServiceException(e);
		}
	}

	/**
	 * This method returns the status column name of the individual message.
	 * This specific column tracks the status of that message as to whether
	 * the Event Module is done executing on it.
	 */
	public abstract String getStatusColumnName();
	
	/**
	 * This method returns the error column name that can be populated with 
	 * the exceptional message in case of an error.
	 */
	public abstract String getErrorColumnName();
	
	/**
	 * This method returns the status of the message this event module worked on.
	 * 
	 * @param rtm PersistentObject corresponding to the instance of RepositoryTopicMessage
	 * @return Integer status 
	 */
	public abstract int getStatus(RepositoryTopicMessage_ rtm);

	/**
     * This method returns the error message stored for this event module
     * on the message, in case of an error during the course of execution.
     * 
     * @param rtm PersistentObject corresponding to the instance of RepositoryTopicMessage
     * @return String error message
     */
	public abstract String getError(RepositoryTopicMessage_ rtm);
	
	/**
	 * This method is implemented in the derived classes to make an execution. If the execution
	 * succeeds, then this method should return one of the following values:
	 * 
	 * 	EventConstants.STATUS_DONE OR
	 * 	EventConstants.STATUS_NOT_NEEDED 
	 * 
	 * If no exception is thrown, then updateStatus() will save the 
	 * status as set by the return value.
	 * 
	 * If an exception is thrown (it is caught and handled by run()), then
	 * updateStatus() will store the status as error along with the message
	 * of the exception.
	 * 
	 * @param reposMsg RepositoryMessage object that is to be used for execution
	 * @return the status after the execution
	 * @throws EventServiceException
	 */
	public abstract int execute(RepositoryMessage reposMsg)
			throws EventServiceException;

	/**
	 * This method retrieves the row for the set message from the persistent store,
	 * gets a RepositoryMessage corresponding to the data in the row and makes a call
	 * to the derived class implementation to perform its processing. Upon successful
	 * return from the processing call, this method updates the status column of the
	 * message row. On failure the transaction is rolled back and the error status
	 * is saved.
	 */
	public void run() {
		RepositoryTopicMessage_ rtm = null;
		
		CWTransaction trans = null;
		exception = null;
		try {

			statusString = "Trying to begin a transaction";
			
            // When EventUtil.getTransaction() returns null, the steps below run without begin,
            // commit or rollback.
            trans = EventUtil.getTransaction();
			if (trans != null)
				trans.begin();

			statusString = "Retrieving message details for execution ...";
            rtm = (RepositoryTopicMessage_) pm.getObject("RepositoryTopicMessage_", messageId);
		    String type = rtm.getType();
		    ResourceId resourceId = rtm.getResourceId();
		    VersionId versionId = rtm.getVersionId();
	        
		    int eStatus = EventConstants.STATUS_PENDING;
		    
		    RepositoryMessage rm = getRepositoryMessage(type, resourceId, versionId);

            statusString = "Executing ...";
			eStatus = execute(rm);

			statusString = "Comminting transaction ...";
			
			// The commit comes before the status update, so updateStatus() writes outside the
			// committed transaction. A failed status write is only logged and does not undo what
			// execute() did.
			if (trans != null)
				trans.commit();

			statusString = "Releasing module lock ...";
			
			// Locks held by this module's EventMonitor are released on both paths before the
			// status write, which takes its own per-message lock.
			EventMonitor.getInstance(moduleName).releaseAll();
			updateStatus(eStatus);

		} catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " +
                                    "AbstractEventModule[" + moduleName + "].run() ..."}, e);           
			// A failing rollback is ignored so that the lock release and error recording below
			// still happen.
			try {
				if (trans != null)
					trans.rollback();
			} catch (Exception e1) {
				
			}
			EventMonitor.getInstance(moduleName).releaseAll();
			// Kept for status() and getStatusString(), since run() cannot throw a checked
			// exception.
			exception = new EventServiceException(e);
			// With no row loaded there is nothing to attach the error to, so no status is written.
			// The exception is still kept above for status().
			if (rtm != null) {
				updateStatus(EventConstants.STATUS_ERROR, e);
			}
		}
	}

	/**
     * Throws the exception trapped during the run() method, if any.
     * Because, otherwise, run() method won't ever throw
     * an exception as third parties cannot catch run()
     */
	public int status() throws EventServiceException {
		// With no trapped exception this returns 1, the value of STATUS_DONE, whatever status
		// execute() returned.
		if (exception != null) {
			throw exception;
		}
		return 1;
	}

	/**
	 * This method gets the human readable state/status of the Subscriber,
	 * followed by the trapped exception, if any.
	 * @return statusString
	 */
	public String getStatusString() {
		if (exception != null) {
			return (statusString + "\n" + exception.toString());
		}
		
		return statusString;
	}

	/**
	 * Builds the RepositoryMessage for the given message details, wrapping
	 * any unexpected exception into an EventServiceException.
	 */
	protected RepositoryMessage getRepositoryMessage(String type, ResourceId resourceId, VersionId versionId)
			throws EventServiceException {
		try {
			// An EventServiceException passes through unchanged so it is not wrapped twice;
			// anything else is wrapped once.
			return EventUtil.getRepositoryMessage(type, resourceId, versionId);
		} catch (EventServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new EventServiceException(e);
		}
	}

	/**
	 * This method sets the status column value of this message
	 * to the status parameter.
	 * 
	 * @param status
	 *            The status value that needs to be saved to the database
	 */
	protected void updateStatus(int status) {
		updateStatus(status, null);
	}
	
	/**
	 * This method sets the status column value of this message
	 * to status parameter along with error details (if the t
	 * parameter is not null).
	 * 
	 * @param status
	 *            The status value that needs to be saved to the database
	 * @param t
	 *            The error whose message needs to be saved to the database
	 */
	protected void updateStatus(int status, Throwable t) {
		try {

			String statusText = "";
			// The values match EventConstants: -1 error, 0 pending, 1 done, 2 not needed, 3
			// deleted. Any other value leaves the text empty but is still stored.
			if (status == -1) statusText = "ERROR";
			else if (status == 0) statusText = "Pending";
			else if (status == 1) statusText = "Done";
			else if (status == 2) statusText = "Not Required";
			else if (status == 3) statusText = "Deleted";
			
			statusString = "Trying to lock the message for updating status to '" + statusText + "'.";
            
            /* Explicitly acquire a lock on this messageId so that the
             * following update does not conflict with other updates. */
			EventMonitor.getInstance("MessageId-" + messageId.getId()).lock();
            
			statusString = "Trying to retrieve the message for updating status to '" + statusText + "'.";

			RepositoryTopicMessage_ rtm = (RepositoryTopicMessage_) pm
					.getObject("RepositoryTopicMessage_", messageId);
			
			// Only this module's status column, and its error column when t is given, are replaced
			// in the reloaded property map before the row is written back.
			HashMap props = rtm.serializeProps();
			props.put(getStatusColumnName(), new Integer(status));
			// Without t the error column keeps whatever text it held before.
			if (t != null)
			    props.put(getErrorColumnName(), t.getMessage());
			
			rtm.initializeProps(props);
            
			statusString = "Trying to update the message with status = '" + statusText + "'.";
            
			rtm = (RepositoryTopicMessage_) pm.updateObject(rtm);
            
			statusString = "Trying to release lock after successfully updating message with status = '" + statusText + "'.";
			
			EventMonitor.getInstance("MessageId-" + messageId.getId()).release();
			// The field changes only after the row update succeeds, so it mirrors the last stored
			// value that isNeeded() compares against.
			this.status = status;
			
		} catch (Exception e) {
			// Released here too, so that a failure between lock() and release() above does not
			// leave the per-message lock held.
			EventMonitor.getInstance("MessageId-" + messageId.getId()).release();
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[] { "The following exception occurred: " +
                                    "AbstractEventModule[" + moduleName + "].updateStatus() failed ..."}, e);          
		}
	}

}
