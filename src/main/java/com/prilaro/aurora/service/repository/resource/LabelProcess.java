package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.service.framework.process.DBTaskProcess;
import com.prilaro.aurora.service.persistence.filter.ProcessTask;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.repository.LabelCache;

/**
 * The LabelProcess performs persistence transactions as a process.
 * 
 */
public class LabelProcess extends DBTaskProcess
{

	/**
	 * Constructor.
	 * 
	 * @param transactionTimeoutInSecs Time out in seconds.
	 * @param persistentObjectName The name of the persistent object.
	 * @param task The task used as keys.
	 * @param returnObject True if the object is to be returned.
	 * @param processIdAttrName Name of the process id field.
	 * @param keyId The id used to load the object for the process.
	 * 
	 * @throws Exception
	 */
    public LabelProcess(AuroraAccessToken token, int processType, String description, boolean onRequestThread, int transactionTimeoutInSecs, String persistentObjectName, ProcessTask task, 
    						boolean returnObject, String processIdAttrName, LabelId keyId) throws Exception
    {
    	// All arguments pass unchanged to DBTaskProcess.
    	super(token, processType, description, onRequestThread, transactionTimeoutInSecs, persistentObjectName, task, returnObject, processIdAttrName, keyId);
    }
    
    /**
     * Post processing which forces a refresh of the label cache.
     */
    public void postProcessing()
    {
    	// No label id is passed, so the refresh is not limited to the label given by keyId.
    	LabelCache.getCache().doRefresh(0, null);
    }
}
