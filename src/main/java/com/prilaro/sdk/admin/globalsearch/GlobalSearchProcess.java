/*
 * Background process that carries out one global search action. The constructor names the process
 * from the options' action and registers it as process type 230. process() then passes the
 * options, this process's id and its token to a new GlobalSearchProcessHandler, logging the start
 * and the finish. On an exception it logs the message and stack trace and finishes the process
 * with an error instead of rethrowing.
 */
package com.prilaro.sdk.admin.globalsearch;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import org.apache.commons.logging.Log;

public class GlobalSearchProcess extends AbstractProcess {

	private final Log logger = LoggerFactory.getLogger(GlobalSearchProcess.class);
	/**
	 * Passed to the superclass constructor as the transaction timeout value.
	 */
	public static final int PROCESS_TRANSACTION_TIMEOUT = 0;
	private final GlobalSearchProcessOptions options;
	public GlobalSearchProcess(AuroraAccessToken authenticationToken, GlobalSearchProcessOptions options) throws Exception {
		// 230 is the process type of the global search process
		super(authenticationToken, 230, 
				getProcessName(options), getProcessName(options), true, PROCESS_TRANSACTION_TIMEOUT);
		this.options = options;
		// This flag is set after super(...) returns, so the superclass constructor still sees its
		// earlier value.
		_skipFinishProcess = true;
	}

	@Override
	protected void process() throws Exception {
		try {
			logger.info(String.format("Global Search Process {%s} Started", _process.getDescription()));
			
			GlobalSearchProcessHandler handler = new GlobalSearchProcessHandler();
			// The handler receives this process's own id, so work it records can be tied back to
			// this run.
			handler.doAction(options,getProcessId().getId(),getToken());
			
			logger.info(String.format("Global Search Process {%s} Finished", _process.getDescription()));
		}
		catch(Exception e)
		{
			String message = String.format("Global Search Process {%s} Finished with Exception {%s}", _process.getDescription(), e.getMessage());
			logger.error(message);
			LoggerFactory.getLogger().error("Exception Global Search Process", e);
			// The exception is not rethrown, so process() returns normally even when the action
			// failed; the failure is recorded only through finishProcessWithError and the logs.
			this.finishProcessWithError("", message);
		}
	}
	
	private static String getProcessName(GlobalSearchProcessOptions options){
		String retVal ="";
		// Every current action has a case; an action without one gets an empty name, and a null
		// action throws NullPointerException from the switch. The constructor calls this twice,
		// once for the process name and once for its description.
		switch(options.getAction()){
			case CREATE_INDEX:{
				retVal = "Create Global Search Index";
				break;
			}
			case SYNC_INDEX:{
				retVal = "Synchronize Global Search Index";
				break;
			}	
			case DROP_INDEX:{
				retVal = "Drop Global Search Index";
				break;
			}
			case ENABLE_SEARCH:{
				retVal = "Enable Global Search";
				break;
			}	
			case DISABLE_SEARCH:{
				retVal = "Disable Global Search";
				break;
			}	
			case CHECK_FOR_UPDATES:{
				retVal = "Check for Global Search Updates";
				break;
			}	
			case ENABLE_FILE_SEARCH:{
				retVal = "Enable File Attachment Search";
				break;
			}	
			case DISABLE_FILE_SEARCH:{
				retVal = "Disable File Attachment Search";
				break;
			}	
			default:
				break;
		}
		return retVal;
	}

}
