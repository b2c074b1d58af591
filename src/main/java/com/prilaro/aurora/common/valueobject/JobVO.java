/*
 * Wraps a job: its JobSummaryVO, a type string, and lists of tasks, attachments, properties and
 * node instances. Description and priority are not stored here but read from and written to the
 * summary, so those accessors need a non-null summary. Setters report the old and new value
 * through the inherited propertyChanged before storing. The list setters use the public string
 * constants as property names. Every list starts as an empty ArrayList, and the full constructor
 * keeps that empty list wherever it is passed null.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.JobPriorityId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class JobVO extends com.prilaro.aurora.common.valueobject.AbstractValueObject {
    /**
     * Property names for propertyChanged; NODEINSTANCES, ATTACHMENTS and PROPERTIES are used by
     * their setters, while setSummary and setType pass literal strings.
     */
    public static final String TYPE            = "type";
    public static final String NODEINSTANCES   = "nodeInstances";
    public static final String SUMMARY         = "summary";
    public static final String ATTACHMENTS   = "attachments";
    public static final String PROPERTIES    = "properties";

    private JobSummaryVO summary;
    private String type;
    /**
     * Field initializers give every list an empty ArrayList, so the no-arg constructor yields
     * empty lists and a null summary.
     */
    private ArrayList tasks = new ArrayList();
    private ArrayList properties = new ArrayList();
    private ArrayList attachmentList = new ArrayList();
    private ArrayList nodeInstances = new ArrayList();

    public JobVO() { }

    public JobVO(JobId jobId,
                 Date lastModifyDate,
                 Date createDate,
                 JobSummaryVO summary,
                 ArrayList tasks,
                 String type) {
        // Delegates with fresh empty lists for attachments and properties.
        this(jobId, lastModifyDate, createDate, summary, tasks, type, new ArrayList(),new ArrayList());
    }

    public JobVO(JobId jobId,
                 Date lastModifyDate,
                 Date createDate,
                 JobSummaryVO summary,
                 ArrayList tasks,
                 String type,
                 ArrayList attachments,
                 ArrayList properties) {
        super(jobId, lastModifyDate, createDate);
        this.summary         = summary;
        this.type            = type;
        // A null argument keeps the empty list from the field initializer instead of storing null;
        // nodeInstances is never set by either constructor.
        if (tasks != null) {
            this.tasks = tasks;
        }
        if (attachments != null) {
            this.attachmentList = attachments;
        }
        if (properties != null) {
            this.properties = properties;
        }
    }

    public JobId getId() {
        return (JobId) getObjectId();
    }

    public JobSummaryVO getSummary() {
        return summary;
    }

    public void setSummary(JobSummaryVO summary) {
        propertyChanged("summary",this.summary, summary);
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        type  = type.trim();
        propertyChanged("type",this.type, type);
        this.type = type;
    }

    public String getDescription() {
        // Reads through the summary; a null summary, as the no-arg constructor leaves it, throws
        // NullPointerException.
        return summary.getJobDescription();
    }

    public void setDescription(String description) {
        description  = description.trim();
        // The change is reported on the summary property as a whole, with the same object as old
        // and new value; the summary's own setter then trims again and reports jobDescription.
        propertyChanged("summary",this.summary, this.summary);
        summary.setJobDescription(description);
    }

    public JobPriorityId getPriority() {
        return summary.getJobPriority();
    }
    
    public void setPriorityId(JobPriorityId priorityId) {
        // Same pattern as setDescription: a summary-level report first, then setJobPriority
        // reports the priority change inside the summary.
        propertyChanged("summary",this.summary, this.summary);
        summary.setJobPriority(priorityId);
    }
    
    public ArrayList getTasks() {
        return tasks;
    }

    // stored as node instances, not in the list returned by getTasks()
    public void setTasks(ArrayList tasks) {
        setNodeInstances(tasks);
    }

    public ArrayList getNodeInstances() {
        return nodeInstances;
    }

    public void setNodeInstances(ArrayList nodeInstances) {
        propertyChanged(NODEINSTANCES, this.nodeInstances, nodeInstances);
        this.nodeInstances = nodeInstances;
    }

    public ArrayList getAttachments() {
        return attachmentList;
    }

    public void setAttachments(ArrayList newAttachmentList) {
        propertyChanged(ATTACHMENTS,  attachmentList, newAttachmentList);
        attachmentList = newAttachmentList;
    }
    
    public void setProperties(ArrayList properties) {
        propertyChanged(PROPERTIES, this.properties, properties);
        this.properties = properties;
    }
    
    public ArrayList getProperties() {
        return this.properties;
    }
    
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // summary.toString() is called directly, so toString also needs a non-null summary.
        s.append("Job Summary : ").append(summary.toString()).append("\n");
        s.append("Type : ").append(type).append("\n");
        // Each list section is printed only when the list is non-null and non-empty, with elements
        // appended back to back and no separator; nodeInstances is not printed.
        if (getTasks() != null && getTasks().size() >= 1) {
            s.append("Tasks: ").append("\n");
            Iterator iterator = getTasks().iterator();
            while(iterator.hasNext()) {
                s.append(iterator.next().toString());
            }
        }
        if (getAttachments() != null && getAttachments().size() >= 1) {
            s.append("Attachments: ").append("\n");
            Iterator iterator = getAttachments().iterator();
            while(iterator.hasNext()) {
                s.append(iterator.next().toString());
            }
        }
        if (getProperties() != null && getProperties().size() >= 1) {
            s.append("Properties: ").append("\n");
            Iterator iterator = getProperties().iterator();
            while(iterator.hasNext()) {
                s.append(iterator.next().toString());
            }
        }
        return s.toString();
    }
}
