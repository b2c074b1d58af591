/*
 * Holds the task, job, file id and file location values for the assign-file wizard step, with
 * clear restoring each one to its default.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

/**
 * This class handles the UI for assigning a file to a Task
 *
 */

public final class AssignFileActionForm extends AbstractActionForm
{
    /**
     * Values for fileLocation: FILE_REPOSITORY leads to choosing an existing file and FILE_NEW to
     * adding one, and AssignFileAction compares against the literal "0".
     */
    public static final String FILE_REPOSITORY = "0";
    public static final String FILE_NEW = "1";

    private String taskId = "";
    private String jobId = "";
    private String fileIds = "";
    private String fileLocation = FILE_REPOSITORY;

    public void setFileIds(String s)
    {
        this.fileIds = s;
    }

    public String getFileIds()
    {
        return fileIds;
    }

    public void setTaskId(String s)
    {
        this.taskId = s;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setJobId(String s)
    {
        this.jobId = s;
    }

    public String getJobId()
    {
        return jobId;
    }

    public void setFileLocation(String s)
    {
        this.fileLocation = s;
    }

    public String getFileLocation()
    {
        return fileLocation;
    }

    public void clear()
    {
        // super.clear runs first, so these field defaults are the last values written.
        super.clear();
        this.fileLocation = FILE_REPOSITORY;
        this.jobId = "";
        this.taskId = "";
        this.fileIds = "";
    }
}
