/*
 * Admin operations over process records: listing process types, building process trees, finding
 * the latest process of a type, reading process logs, and terminating a process with its
 * descendants. Process_, ProcessType_ and ProcessLog_ rows are read through this instance's
 * PersistenceManager and turned into SDK objects by ProcessHelper. Stored names carry a colon
 * suffix that the process and log reads strip. The constructor's token is used only when
 * terminating; failures other than ObjectNotFoundException surface as AdminServiceException.
 */
package com.prilaro.aurora.service.admin.process;

import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.process.IProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Condition;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.ProcessListFilter;
import com.prilaro.aurora.service.persistence.store.ProcessLog_;
import com.prilaro.aurora.service.persistence.store.ProcessType_;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.ProcessHelper;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessLog;
import com.prilaro.sdk.admin.process.ProcessOptions;
import com.prilaro.sdk.admin.process.ProcessType;
import com.prilaro.sdk.admin.process.ProcessTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProcessManager
{
	public ProcessManager(AuroraAccessToken token)
	{
		_token = token;
	}
	
	/**
	 * Converts each ProcessType_ from ProcessUtil into an SDK ProcessType, keeping the same order.
	 */
	public List getProcessTypes()
	{
		List<ProcessType_> typeList = ProcessUtil.getTypes();
		List<ProcessType> types = new ArrayList<ProcessType>();
	    for (int i = 0; i < typeList.size(); i++)
	    {
	    	ProcessType_ type = typeList.get(i);
	    	types.add(ProcessHelper.constructProcessType(type));
	    }
		return types;
	}
	
	public List getProcessList(ProcessOptions options) throws AdminServiceException
	{
		try
		{
			ProcessListFilter filter = new ProcessListFilter();
			filter.setProcessId(options.getProcessId());
			filter.setDepth(options.getDepth());
			filter.setProcessTypes(options.getProcessTypes());
			filter.setStatusList(options.getStatusList());
			filter.setConditions(options.getConditions());
			// The query returns a flat list; the loop below nests each process under its parent.
			List poList = _pm.queryFiltered("Process_",filter);
			Map m = new HashMap();
			List processes=new ArrayList();
			for(int i=0;i<poList.size();i++)
			{
				Process_ poP = (Process_)poList.get(i);
				String name = poP.getName();
				// Only the part before the first colon is kept, so Import:inst1 becomes Import.
				String subStrings[] = name.split(":");
				com.prilaro.sdk.admin.process.Process sdkProcess = ProcessHelper.constructProcess(
										poP.getProcessId(), subStrings[0], 
										poP.getDescription(), poP.getProcessTypeId(), 
										poP.getIsFinished(), poP.getCreatedOn(), 
										poP.getCreatedBy(), poP.getStatus(), 
										poP.getLastModifiedDate(), poP.getParentProcessId(), 
										poP.getPercentComplete(), 
										(List)new ArrayList());
				m.put(poP.getProcessId(),sdkProcess);
				// A row becomes a root when it has no parent or its parent has not appeared
				// earlier in the list, so nesting relies on parents coming before their children.
				// With rows P1 then C1 (parent P1), the result is one root P1 holding C1. Had C1
				// come first, it would be a separate root.
				if(poP.getParentProcessId()==null||!m.containsKey(poP.getParentProcessId()))
				{
					processes.add(sdkProcess);
				}
				else
				{
					com.prilaro.sdk.admin.process.Process pProc = (com.prilaro.sdk.admin.process.Process)m.get(poP.getParentProcessId());
					ProcessHelper.addChild2Process(pProc,sdkProcess);
				}
			}
			return processes;
		} 
		catch (Exception e)
		{
			throw new AdminServiceException(e);
		}
	}
	
	public com.prilaro.sdk.admin.process.Process getLastProcess(int type)
		throws ObjectNotFoundException, AdminServiceException
	{
		try
		{
			// Only the first row returned by the getLastProcessByType query is converted; its
			// ordering comes from that filter.
			ProcessListFilter filter = new ProcessListFilter("getLastProcessByType");
			filter.setProcessTypeId(new ProcessTypeId(type));
			List poList = _pm.queryFiltered("Process_",filter);
			// An empty result raises ObjectNotFoundException, which the catch below rethrows
			// unchanged instead of wrapping it in AdminServiceException.
			if(poList.size()<=0)
			{
				throw new ObjectNotFoundException("Process of type "+
						"\""+type+"\"" + " not available yet.");
			}
			
			Process_ poP = (Process_)poList.get(0);
			String name = poP.getName();
			String subStrings[] = name.split(":");
			return ProcessHelper.constructProcess(
										poP.getProcessId(), subStrings[0], 
										poP.getDescription(), poP.getProcessTypeId(), 
										poP.getIsFinished(), poP.getCreatedOn(), 
										poP.getCreatedBy(), poP.getStatus(), 
										poP.getLastModifiedDate(), poP.getParentProcessId(), 
										poP.getPercentComplete(), 
										(List)new ArrayList());
		}
		catch (ObjectNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new AdminServiceException(e);
		}
	}
	
	/**
	 * 	 The process log list is ordered from the newer to the older.
	 */
	public List getProcessLogs(ProcessId processId, LogOptions options)
		throws AdminServiceException
	{
		try
		{
			Criteria c = new Criteria();
			c.addCondition("processId","=",String.valueOf(processId.getId()));
			// At most 10000 log rows are read for one process, through a rownum condition on the
			// query.
			Condition topCondition = new Condition("rownum", "<=", String.valueOf(10000), false);
			c.addCondition(topCondition);
			List poList = _pm.query("ProcessLog_",c);
			Map m = new TreeMap();
			// Ends up holding the name from the last row read, and stays null if the process has
			// no logs.
			String processName = null;
			for(int i=0;i<poList.size();i++)
			{
				ProcessLog_ poP = (ProcessLog_)poList.get(i);
				String processNameHost = poP.getName();
				String subStrings[] = processNameHost.split(":");
				processName = subStrings[0];
				String translationParams = poP.getStatusTranslationParams();
				List<String> tmpTranslationParams=null;
				// translation parameters are stored as a '|'-separated string
				if(translationParams!=null){
					tmpTranslationParams = new ArrayList<String>();
					char[] chars = translationParams.toCharArray(); 
					StringBuilder param = new StringBuilder(); 
					for(char ch : chars){
						if(ch=='|'){
						    tmpTranslationParams.add(param.toString());
							param = new StringBuilder();		
						}else{
							param.append(ch);
						}
					}
					if(param.length()>0){
						tmpTranslationParams.add(param.toString());
					}
				}
				ProcessLog sdkP = ProcessHelper.constructProcessLog(
										new ProcessId(poP.getLogId().getId()),
										poP.getProcessId(), poP.getStatus(), 
										poP.getStatusMessage(), poP.getStartTime(), 
										poP.getEndTime(), poP.getErrorId(),
										poP.getStatusTranslationStringId(),
										tmpTranslationParams);
				// Keys use the start time, or the end time when the start time is null, so the
				// TreeMap iterates newest first.
				m.put(new PLKey(poP.getLogId().getId(),
						(poP.getStartTime()==null ? poP.getEndTime() : poP.getStartTime())),
					  sdkP);
			}
			List sdkLogList = ProcessHelper.constructProcessLogList(processId,processName,m.values(),
					(List)new ArrayList());
			return sdkLogList;
		}
		catch (Exception e)
		{
			throw new AdminServiceException(e);
		}
	}
	
	public void terminateProcess(ProcessId processId)
		throws AdminServiceException
	{
		try
		{
			// Maximum depth pulls in all descendants, unnested. Only unfinished entries of the
			// returned list are set to status 14.
			ProcessListFilter filter = new ProcessListFilter();
			filter.setProcessId(processId);
			filter.setDepth(Integer.MAX_VALUE);
			List processList = _pm.queryFiltered("Process_",filter);
			for(int i=0;i<processList.size();i++)
			{
				Process_ p = (Process_)processList.get(i);
				if(!p.getIsFinished())
				{
					// Every unfinished entry gets the caller's token, the same message, and the
					// current time for both date arguments.
					ProcessUtil.updateProcess(
							_token,
							p.getProcessId(),
							IProcess.STATUS_TERMINATED_USER,
							"Terminated by user.",
							0,
							new Date(),
							new Date(),
							null,
							null,
							null);
				}
			}
		}
		catch (PersistentObjectNotFoundException e)
		{
			// do nothing for the moment, there's nothing we can do 
		}
		catch (Exception e)
		{
			throw new AdminServiceException(e);
		}
	}
	
	/**
	 * Sort key for process logs that orders in reverse: later timestamps first, and higher ids
	 * first when timestamps are equal. Keys (5, 10:00) and (6, 10:05) sort as 6 then 5. Keys (5,
	 * 10:00) and (6, 10:00) also sort as 6 then 5.
	 */
	private class PLKey
		implements		Comparable
	{
		public PLKey(long id, Date timestamp)
		{
			this.id = id;
			this.timestamp = timestamp;
		}
		
		public int compareTo(Object o) 
		{
			PLKey k = (PLKey) o;
			// When the other key has no timestamp, only ids are compared, descending, whatever
			// this key holds. When only this key lacks a timestamp, it sorts first. Keys that
			// compare equal share one TreeMap entry, and the later put replaces the earlier.
			if (k.timestamp == null)
			{
				return new Long(k.id).compareTo(new Long(id));
			}else if (timestamp == null){
				return -1;
			}
			else
			{
				int x = k.timestamp.compareTo(timestamp);
				if (x == 0)
				{
					return new Long(k.id).compareTo(new Long(id));
				}
				else
				{
					return x;
				}
			}
		}
		
		private long id;
		private Date timestamp;
	}
	private AuroraAccessToken _token;
	/**
	 * Created once per ProcessManager and shared by all of its queries.
	 */
	private PersistenceManager _pm = new PersistenceManager(1);
	
}
