/*
 * Background thread, placed in the ThreadManager root group, that marks leftover process records
 * as terminated by the system at startup. It queries Process_ rows whose status is in a fixed set.
 * When any process types exist, it narrows them to types flagged to terminate on startup and to
 * names ending in a colon plus this instance's name. Each match is then updated through
 * ProcessUtil under a system login.
 */
package com.prilaro.aurora.service.admin.process;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.aurora.service.framework.process.IProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.ProcessType_;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityUtil;

import java.util.Date;
import java.util.List;

//--------------------------------------------------------------------------------
public class LRPFCleanupThread extends Thread
{
	public LRPFCleanupThread()
	{
		super(ThreadManager.getRootGroup(), "LRPF Cleanup");
	}

	//--------------------------------------------------------------------------------
	public void run()
	{
		try
		{
			PersistenceManager pm = new PersistenceManager(1);
			// The status set is written as a parenthesised in-list and passed to the criteria
			// exactly as given.
			String inStatus = "(0,8,4,-4)";
			Criteria c = new Criteria();
			c.addCondition("status","in",inStatus);
			List<ProcessType_> processTypes = ProcessUtil.getTypes();
			int processTypesSize = processTypes.size();
			//Only terminate the process which set the "isTerminateUponStartup" to true.
			if(processTypesSize > 0){
				// Builds a list such as (3,7) from the ids of flagged types. A comma is added only
				// once something already follows the opening parenthesis.
				StringBuffer inProcessTypeId = new StringBuffer();
				inProcessTypeId.append("(");
				for(int i=0;i<processTypesSize;i++){
					ProcessType_ processType = processTypes.get(i);
					if(processType.getIsTerminateUponStartup()){
						if(inProcessTypeId.length() > 1){
							inProcessTypeId.append(",");
						}
						inProcessTypeId.append(processType.getProcessTypeId());
					}
				}
				inProcessTypeId.append(")");
				c.addCondition("processTypeId","in",inProcessTypeId.toString());
				// Names are matched by suffix, so for instance inst1 a process named Import:inst1
				// is picked. When no process types exist, neither this condition nor the type
				// condition is added, and the status condition alone selects rows.
				c.addCondition("name","like","'%:"+AuroraEnv.getOpenpagesInstanceName()+"'");
			}
			List processList = pm.query("Process_",c);
			if(processList.size()>0){
				// A system login is requested only when there is at least one row to update.
				AuroraAccessToken token = SecurityUtil.systemLogin();
				for(int i=0; i<processList.size(); i++)
				{
					Process_ p = (Process_)processList.get(i);
					ProcessUtil.updateProcess(token,p.getProcessId(),IProcess.STATUS_TERMINATED_SYSTEM,"Terminated by system at startup.",0,new Date(),new Date(),null,null,null);
				}
			}
		} catch (Throwable t){
			// Any Throwable, errors included, is logged and ends the thread without being
			// rethrown.
			LoggerFactory.getLogger().error("LRPF Cleanup Error!",t);
		}
	}

}
