/*
 * Receives progress reports from a running process; AbstractExternalProcess forwards its log and
 * queue-message calls here and drops them while no logger has been set.
 */
package com.prilaro.sdk.admin.process;

import com.prilaro.sdk.i18n.KeyId;

import java.util.List;

public interface IProcessStatusLogger
{
    static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011.";
    
    public void logMessage(int status, String progressMessage);
    public void logMessage(int status, String progressMessage, int percentComplete);
    public void logMessage(int status, String progressMessage, int percentComplete, KeyId appStringId, List<String> parameters);
    /**
     * Reports a status and percentage without any message text.
     */
    public void logPercent(int status, int percentComplete);
    public void logQueueMessage(int status, String queueMessage);
}
