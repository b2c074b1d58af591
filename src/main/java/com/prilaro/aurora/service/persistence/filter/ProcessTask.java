/*
 * Base for database tasks that target one process. Its serializeProps emits only the process id,
 * converted to BigDecimal, under the attribute name set by setProcessIdAttrName. Until that name
 * is set, the map it returns is empty.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.process.ProcessId;

import java.util.HashMap;

public abstract class ProcessTask implements DBTask
{
    private ProcessId processId;

    /*
     * name of the process id attribute
     *  in this po.
     */
    private String processIdAttrName;

    /**
     * The task's process id
     * @param processId The process id
     */
    public void setProcessId(ProcessId processId)
    {
        this.processId  = processId;
    }

    /**
     * Set the column name for the process id.
     */
    public void setProcessIdAttrName(String processIdAttrName)
    {
        this.processIdAttrName = processIdAttrName;
    }

    /**
     * @see DBTask#serializeProps()
     */
    public HashMap serializeProps()
    {
        HashMap  hm  = new HashMap();

        // Without an attribute name the process id is left out, even when one was set.
        if ( processIdAttrName != null )
        {
            hm.put(processIdAttrName, TypeConverter.idToBigDecimal(processId));
        }

        return hm;
    }

}
