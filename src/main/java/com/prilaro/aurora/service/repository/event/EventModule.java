package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.service.persistence.Criteria;

import java.util.ArrayList;

/**
 * All event modules must implement this interface
 */
public interface EventModule extends Runnable {

    /**
     * This method passes valued to the implementation class once the class is instantiated
     * @param name		the name of the module; "equal" to the 'name' attribute in the registry file
     * @param criteria	the criteria for the dynamic selection of message from the table
     */
    public void setModuleInfo(String name, Criteria criteria);
    
    /**
     * The current message to be executed by this module; whenever this instance of the module is
     * executed, i.e., its run() method is called, this method is called first
     * @param messageId	message id which is a sequence number; this method is normally used
     * 	to store the id of the message that the instance of the module needs to work on;
     * 	method run() uses this information for it's main actions.
     */
    public void setMessageId(MessageId messageId);
    
    /**
     * Accessor to the messageid set by setMessageId(MessageId messageId) method
     */
    public MessageId getMessageId();
    
    /**
     * It returns true is the message set by method setMessageId(MessageId messageId)
     * needs to be executed; it must be implemented because this event module runner
     * will use it during startup, i.e., when adding the pending messages to the queue
     * @return flag indicating whether or not the message needs to be executed
     * @throws EventServiceException	thrown in cases of errors in executing this method
     */
    public boolean isNeeded() throws EventServiceException;
    
    /**
     * This method is used during startup when event modules are initialized; effectively, each call
     * to this method will perform SELECT on the module's message table to get all pending messages
     * from the table; then, for each of these messages, it will instantiate this class and call
     * isNeeded() method to see if the message is in fact needed to be executed. If yes, then, an
     * instance of RepositoryTopicMessage_ will be added to the list of pending message that will be
     * executed during this run of the module
     * @return	list of RepositoryTopicMessage_ objects that were retrieved and determined to be needed to
     * 	be run, i.e., determined to be pending for this module
     * @throws EventServiceException	thrown in cases of errors in executing this method
     */
    public ArrayList getPendingMessages() throws EventServiceException;
    
    /**
     * This is the list of messages that are added by other objects (like ED) to the module; since
     * fetching of the messages is taken care of in this class, the module needs to expose list of
     * messages already queued up for execution by the class (in case the user wants to see it on
     * the admin console or information needs to be obtained); a message is read and deleted by this
     * class
     * @return	list of messages PersistentObject (base class) that were already added to the
     * 	queue, that is still waiting for execution
     * @throws EventServiceException	thrown in cases of errors in executing this method
     */
    public ArrayList getMessages() throws EventServiceException;
    
    /**
     * This method can be called to inspect current run-status of the module
     * @return	current run-status code of the module
     * @throws EventServiceException	thrown in cases of errors in executing this method
     */
    public int status() throws EventServiceException;
    
    /**
     * This method can be called to inspect the current runtime-status (including all sorts
     * of the information that the module may need to be exposed for monitoring purposes)
     * of the module
     * @return	status string (is meant to be a one-line text) of the status
     */
    public String getStatusString();
}
