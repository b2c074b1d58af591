package com.prilaro.sdk.admin.process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The list of process log entries.
 */
public class ProcessLogList extends ArrayList
{

    //*******************************************************************
    // Static Data Members
    //*******************************************************************
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2006.";
    static final long serialVersionUID = -5659986892827299665L;
    private ProcessId processId;
    private String name;
    private List childProcesses = new ArrayList();

    //*******************************************************************
    // Constructor
    //*******************************************************************

    /**
     * Constructs a <code>ProcessLogList</code> object.
     */
    ProcessLogList
    (
     ProcessId processId,
     String name,
     Collection c,
     List childProcesses)
    {
        // Copies the given log entries into this list; a null collection throws
        // NullPointerException.
        super(c);
        this.processId = processId;
        this.name = name;
        // Replaces the default list, so addChildProcessLog needs a non-null, mutable list here.
        this.childProcesses = childProcesses;
    }

    //*******************************************************************
    // Public Methods
    //*******************************************************************

    /**
     * Get process ID. 
     */
    public ProcessId getProcessId()
    {
        return processId;
    }

    /**
     * Gets the name of the process.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets the log lists of the child processes.
     */
    public List getChildProcesses()
    {
        // Returns the live list of child ProcessLogList objects; changes made through it show up
        // here.
        return childProcesses;
    }

    /**
     * Add a log list for a child process.
     * @param list  The ProcessLogList object for the child process.
     */
    void addChildProcessLog(ProcessLogList list)
    {
        childProcesses.add(list);
    }

}
