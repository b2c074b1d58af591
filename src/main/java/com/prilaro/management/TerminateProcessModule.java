/*
 * Terminates a server process by ID through a remote admin session. convert types six strings:
 * host, port, user, password, application ID and a numeric process ID. process logs in and looks
 * the process up, and calls terminateProcess only when the status is none of the four finished or
 * terminated states. Each outcome becomes a message string, with exceptions from the session block
 * prefixed by "ERROR: ", and the session is logged out in finally.
 */
package com.prilaro.management;

import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a JMX module implementation for OPMBean and it terminates 
 * the running process with the given ID.
 */
public class TerminateProcessModule implements OPMBeanModule
{

	public String getName()
    {
        return getClass().getName();
    }

    public void init(Map parameters)
    {
    }

    public void reInit()
    {
    }

    public String process(Object[] arguments)
    {
        String hostName = (String) arguments[0];
        int port = ((Integer) arguments[1]).intValue();
        String userName = (String) arguments[2];
        String password = (String) arguments[3];
        String appId = (String) arguments[4];
        // These casts run before the try, so a mismatched array throws to the caller instead of
        // returning an ERROR message.
        ProcessId processId = (ProcessId) arguments[5];

        Openpages openpages = Openpages.getInstance(hostName, port);

        LoginOptions loginOptions = new LoginOptions();
        loginOptions.setUseLocalServices(false);
        loginOptions.setApplicationId(appId);

        OpenpagesSession session = null;
        try
        {
            session = openpages.createSession(userName, password, loginOptions);
            AdminService as = session.getAdminService();
            ProcessOptions processOptions = new ProcessOptions();
            processOptions.setProcessId(processId);
            // The list query is filtered by this ID with depth set to Integer.MAX_VALUE; only the
            // first element returned is examined below.
            processOptions.setDepth(Integer.MAX_VALUE);
            List processList = as.getProcessList(processOptions);
            // An empty list is reported as no such process, and termination is never attempted.
            if(processList.size() > 0)
            {
                com.prilaro.sdk.admin.process.Process process = (com.prilaro.sdk.admin.process.Process) processList.get(0);
                // These checks refuse to terminate a process that has already ended. Any status
                // not listed, such as started or running, falls to the else branch and is
                // terminated.
                if(process.getStatus() == ProcessConstants.STATUS_FINISHED_ERROR)
                    return "Process [ID = " + processId.getId() + "] has already finished with error!";
                else if(process.getStatus() == ProcessConstants.STATUS_FINISHED_SUCCESS)
                    return "Process [ID = " + processId.getId() + "] has already finished!";
                else if(process.getStatus() == ProcessConstants.STATUS_TERMINATED_SYSTEM)
                    return "Process [ID = " + processId.getId() + "] has already terminated by the system!";
                else if(process.getStatus() == ProcessConstants.STATUS_TERMINATED_USER)
                    return "Process [ID = " + processId.getId() + "] has already terminated!";
                else
                {
                    // Success is reported whenever this call returns without an exception.
                    as.terminateProcess(processId);
                    return "Successfully terminated process [ID = " + processId.getId() + "]";
                }
            }
            else
            {
                return "No process found with ID = " + processId.getId();
            }
        }
        catch (Exception e)
        {
            return "ERROR: " + e.toString();
        }
        finally
        {
            try
            {
                if(session != null)
                    session.logout();
            }
            catch (Exception ex)
            {
                // logout failures are ignored
            }
        }
    }

    public Object[] convert(String[] arguments)
    {
        if(arguments == null)
            throw new IllegalArgumentException("Arguments cannot be NULL.");

        if(arguments.length == 0)
            throw new IllegalArgumentException("Arguments cannot be empty.");

        ArrayList result = new ArrayList();
        result.add(arguments[0]);
        result.add(new Integer(arguments[1]));
        result.add(arguments[2]);
        result.add(arguments[3]);
        result.add(arguments[4]);
        // The ID is parsed as a long, so "42" becomes ProcessId(42). A non-numeric ID throws
        // NumberFormatException here, before any login.
        result.add(new ProcessId(Long.parseLong(arguments[5])));
        return result.toArray();
    }

}
