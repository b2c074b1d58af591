/*
 * Gathers the details of one task: its summary, the resources and attachments involved, earlier
 * history entries, the available choices, required property names and associated publishing page
 * ids. The task id is kept in the base class as the object id and read back through getTaskId. The
 * constructor sets most of the data once; summary is the only field with a setter. getResourceIds
 * builds a list of resource ids from the attachment list.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TaskId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class TaskDetailVO extends AbstractValueObject
{
    /*
     * Instance Attributes
     */
    private TaskSummaryVO summary;
    private ResourceSummaryVO[] resources;
    private ArrayList attachmentList; 
    private TaskSummaryVO[] history;
    private ArrayList choices;
    private String[] requiredPropertyNames;
    private ResourceId[] associatedPublishingPages;    
    
    // Construct
    public TaskDetailVO() 
    {}
    
    public TaskDetailVO(TaskId taskId, Date lastModifyDate, Date retrieveDate, 
                        TaskSummaryVO summary, ArrayList choices,
            ResourceSummaryVO[] resources, ArrayList attachmentList, 
            String[] requiredPropertyNames, 
            ResourceId[] associatedPublishingPages, TaskSummaryVO[] history)
    {
        super(taskId, lastModifyDate, retrieveDate);
        
        this.summary = summary;
        // A null choices or attachment list is replaced by a new empty ArrayList. After this
        // constructor, getChoices and getAttachments therefore never return null, while the
        // no-argument constructor leaves both null.
        if (null == choices) {
            this.choices = new ArrayList();
        } else {
            // Non-null lists are stored by reference, so changes the caller makes to them later
            // show up through the getters.
            this.choices = choices;
        }
        
        // The arrays are stored exactly as given and may be null.
        this.resources = resources;
        
        
        if (null == attachmentList) {
            this.attachmentList = new ArrayList();
        } else {
            this.attachmentList = attachmentList;
        }
        
        this.requiredPropertyNames = requiredPropertyNames;
        this.associatedPublishingPages = associatedPublishingPages;
        this.history = history;  
    }

    /**
     * @return TaskId the taskId of this TaskDetailVO 
     */
    public TaskId getTaskId() 
    {
        return (TaskId)(this.getObjectId());
    }

    /**
     * @return TaskSummaryVO the summary of this TaskDetailVO 
     */
    public TaskSummaryVO getSummary() 
    {
        return summary;
    }

    /**
     * @param summary the summary of this TaskDetailVO
     */
    public void setSummary(TaskSummaryVO summary) 
    {
        // The current summary is reported as the old value before it is replaced.
        propertyChanged("summary", this.summary, summary);
        this.summary = summary;
    }
    
    /**
     * @return ResourceSummaryVO[] the resources of this TaskDetailVO 
     */
    public ResourceSummaryVO[] getResources() 
    {
        return resources;
    }

    /**
     * @return ArrayList the attchments of this TaskDetailVO 
     */
    public ArrayList getAttachments() 
    {
        return attachmentList;
    }

    /**
     * @return String[] the requiredProperties of this TaskDetailVO 
     */
    public String[] getRequiredPropertyNames() 
    {
        return requiredPropertyNames;
    }

    /**
     * @return ResourceId[] the associated Publishing Page of this TaskDetailVO 
     */
    public ResourceId[] getAssociatedPublishingPages() 
    {
        return associatedPublishingPages;
    }

    /**
     * @return List the resource Id of this TaskDetailVO 
     */
    public ArrayList getResourceIds() 
    {
        // Builds a new list on every call, in the attachment list's order. Each element must be a
        // JobAttachmentVO, or the cast throws ClassCastException. For example, two attachments
        // with resource ids A and B give [A, B], and an empty or null attachment list gives an
        // empty list.
        ArrayList resultList = new ArrayList();
        
        if (null != this.attachmentList)
        {
            Iterator iter = this.attachmentList.iterator();
            
            while (iter.hasNext())
            {
                JobAttachmentVO attachment = (JobAttachmentVO)iter.next();
                
                resultList.add(attachment.getResourceId());
            }
            return resultList;
        }
        else
        {
            return resultList;
        }
    }

    /**
     * @return TaskSummaryVO[] the history of this TaskDetailVO 
     */
    public TaskSummaryVO[] getHistory() 
    {
        return history;
    }

    /**
     * @return List which is a list of choices
     */
    public ArrayList getChoices() 
    {
        return choices;
    }
    
    /**
     * @return java.lang.String 
     */
    public String toString() 
    {
        StringBuffer s = new StringBuffer();
    
        s.append(super.toString());
        // summary must be non-null here, or this line throws NullPointerException.
        s.append("Task Summary : " + summary.toString() + "\n");
        s.append("Resources : ");
        // A null resource or history array is skipped, leaving just its label. Each element
        // printed is followed by a semicolon.
        if (resources != null)
        {
            for(int i=0; i < resources.length; i++)
            {
                s.append(resources[i].toString() + ";");
            }
        }
        s.append("\n");
        s.append("History : ");
        if (history != null)
        {
            for(int i=0; i < history.length; i++)
            {
                s.append(history[i].toString() + ";");
            }
        }
        s.append("\n");
        // choices must be non-null, which the full constructor guarantees, and each element must
        // be a String for the cast. Attachments, required property names and publishing pages are
        // not printed.
        Iterator iterator2 = choices.iterator();
        while (iterator2.hasNext())
        {
            String c = (String)iterator2.next();
            s.append(c + "\n");
        }
        return s.toString();
    }   
}
