package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.objectid.TaskPriorityId;
import com.prilaro.aurora.common.objectid.TaskStateId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Provides the simplified single-object representation of an subclass of a OpenPages workflow object, which is used to shuttle 
 * task related information from one subsystem to another.
 * This does not capture all of the information about a workflow task, but only the high level fields displayed on the UI
 * 
 * Consequently, this object is lightweight, and is easily cloned.
 *  
 */
public class TaskSummaryVO extends AbstractValueObject {

	private int type;
	private String name;
	/**
	 * Holds ActorVO elements; toString casts each one to ActorVO.
	 */
	private ArrayList assignees; 
	private TaskPriorityId priorityId;
	private TaskStateId stateId;
	private String jobOwner;
	private String jobName;
	private String comment;
	private String description;
	private Date dueDate;
	private Date createDate;
	private Date acceptDate;
	private Date completeDate; 
	private JobId jobId;
	/**
	 * Only the second constructor and setCommentLog set this, so it may be null.
	 */
	private ArrayList commentLog; 
	private String jobTypeName;
	

	/**
	 * No Args Constructor.
	 * 
	 */
	public TaskSummaryVO() {

		super();
	}

	/**
	 * Constructor for a subclass tasks.
	 * @param taskId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param type
	 * @param name
	 * @param assignees
	 * @param priority
	 * @param state
	 * @param jobOwner
	 * @param comment
	 * @param description
	 * @param dueDate
	 * @param createDate
	 * @param acceptDate
	 * @param completeDate
	 * @param jobId
	 * @param jobName
	 * @param jobTypeName
	 */
	public TaskSummaryVO(TaskId taskId, Date lastModifyDate,
			Date retrieveDate, int type, String name, ArrayList assignees, TaskPriorityId priority,
			TaskStateId state, String jobOwner, String comment, String description, Date dueDate,
			Date createDate, Date acceptDate, Date completeDate, JobId jobId, String jobName,
			String jobTypeName) {
		// This constructor leaves commentLog null.
		super(taskId, lastModifyDate, retrieveDate);
		this.type = type;
		this.name = name;
		this.assignees = assignees;
		this.priorityId = priority;
		this.stateId = state;
		this.jobOwner = jobOwner;
		this.comment = comment;
		this.description = description;
		this.dueDate = dueDate;
		this.createDate = createDate;
		this.acceptDate = acceptDate;
		this.completeDate = completeDate;
		this.jobId = jobId;
		
		// A null assignee list becomes an empty list so toString can iterate it; the list passed
		// in is kept, not copied.
		if(assignees == null) this.assignees = new ArrayList();
		
		this.jobName = jobName;
		this.jobTypeName = jobTypeName;
	}
	
	/**
	 * Constructor for a subclass tasks.
	 * @param taskId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param type
	 * @param name
	 * @param assignees
	 * @param priority
	 * @param state
	 * @param jobOwner
	 * @param jobName
	 * @param commentLog
	 * @param comment
	 * @param description
	 * @param dueDate
	 * @param createDate
	 * @param acceptDate
	 * @param completeDate
	 * @param jobId
	 * @param jobTypeName
	 */
	public TaskSummaryVO(TaskId taskId, Date lastModifyDate,
			Date retrieveDate, int type, String name, ArrayList assignees, TaskPriorityId priority,
			TaskStateId state, String jobOwner, String jobName, ArrayList commentLog, String comment, String description, Date dueDate,
			Date createDate, Date acceptDate, Date completeDate, JobId jobId,
			String jobTypeName) {
		super(taskId, lastModifyDate, retrieveDate);
		this.type = type;
		this.name = name;
		this.assignees = assignees;
		this.priorityId = priority;
		this.stateId = state;
		this.jobOwner = jobOwner;
		this.jobName = jobName;
		this.commentLog = commentLog;
		this.comment = comment;
		this.description = description;
		this.dueDate = dueDate;
		this.createDate = createDate;
		this.acceptDate = acceptDate;
		this.completeDate = completeDate;
		this.jobId = jobId;
		
		// A null commentLog stays null after this line, so getCommentLog can return null.
		if(commentLog == null) this.commentLog = commentLog;
		if(assignees == null) this.assignees = new ArrayList();
		
		this.jobTypeName = jobTypeName;
	}

	/**
	 * @return the type of task this is.
	 *  
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the name of the task.
	 *  
	 */

	public String getName() {
		return name;
	}

	/**
     * Set name
     * @param name
     * @see VOSetters
     */
    public void setName(String name) {
		// Trimmed before the change is recorded, so the recorded new value matches what is stored;
		// a null name throws NullPointerException.
		name = name.trim();
		propertyChanged("name", this.name, name);
		this.name = name;
    }

	/**
	 * @return the assignees of the task.
	 *  
	 */

	public ArrayList getAssignees() {
		return assignees;
	}

	/**
     * Set assignees
     * @param assignees
     * @see VOSetters
     */
    public void setAssignees(ArrayList assignees) {
		// Not null-checked, unlike the constructors, so a null list set here makes toString throw.
		propertyChanged("assignees", this.assignees, assignees);
		this.assignees = assignees;
    }

	/**
	 * @return the id of the task.
	 *  
	 */
	public TaskId getTaskId() {
		// Reads the parent's objectId field directly; it must hold a TaskId or the cast fails.
		return (TaskId) this.objectId;
	}

	/**
	 * @return the id of the job.
	 *  
	 */
	public JobId getJobId() {
		return jobId;
	}

	/**
	 * @return the priority of the task.
	 *  
	 */
	public TaskPriorityId getPriorityId() {
		return this.priorityId;
	}

	/**
	 * @return the state of the task.
	 *  
	 */
	public TaskStateId getStateId() {
		return this.stateId;
	}
	
	/**
	 * @return the owner of the job.
	 *  
	 */
	public String getJobOwner() {
		return jobOwner;
	}
	
	/**
	 * @return the name of the job.
	 *  
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @return the comment for the task operation.
	 */
	public String getComment() {
		return comment;
	}

	/**
     * Set the comment for task operation
     * @param comment
     * @see VOSetters
     */
    public void setComment(String comment) {
		// A null comment throws NullPointerException; the trimmed text is what gets recorded and
		// stored.
		comment = comment.trim();
		propertyChanged("comment", this.comment, comment);
		this.comment = comment;
    }

	public ArrayList getCommentLog() {
		return commentLog;
	}
	
	/**
	 * Not recorded through propertyChanged, unlike the other setters.
	 */
	public void setCommentLog(ArrayList commentLog) {	
		this.commentLog = commentLog;
	}

	/**
	 * @return the description of the task.
	 *  
	 */

	public String getDescription() {
		return description;
	}

	/**
     * Set description
     * @param description
     * @see VOSetters
     */
    public void setDescription(String description) {
		// A null description throws NullPointerException; the trimmed text is what gets recorded
		// and stored.
		description = description.trim();
		propertyChanged("description", this.description, description);
		this.description = description;
    }

	/**
	 * @return the due date of the task.
	 *  
	 */

	public Date getDueDate() {
		return dueDate;
	}

	/**
     * Set due date
     * @param dueDate
     * @see VOSetters
     */
    public void setDueDate(Date dueDate) {
		propertyChanged("dueDate", this.dueDate, dueDate);
		this.dueDate = dueDate;
    }

	/**
	 * @return the create date of the task.
	 *  
	 */

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * @return the accept date of the task.
	 *  
	 */

	public Date getAcceptDate() {
		return acceptDate;
	}

	/**
	 * @return the complete date of the task.
	 *  
	 */

	public Date getCompleteDate() {
		return completeDate;
	}

	/**
	 * @return Job Type name
	 */
	public String getJobTypeName() {
		return jobTypeName;
	}
	
	
	
	/**
	 * This will get only the AbstractVO and this class fields for printing
	 * @return formated result
	 */
	public String toString() {

		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Type : ").append(type).append("\n");
		s.append("Name : ").append(name).append("\n");
		s.append("Assignees : \n");
		// Assignees must be non-null here, and every element must be an ActorVO.
		Iterator i = assignees.iterator();
		while(i.hasNext()){
			ActorVO actor = (ActorVO) i.next();
			s.append(actor.toString());
		}

		// priorityId and stateId must both be set before printing, since toString is called on
		// them without a null check.
		s.append("Priority Id : ").append(priorityId.toString()).append("\n");
		s.append("State Id : ").append(stateId.toString()).append("\n");
		s.append("Job Owner : ").append(jobOwner).append("\n");
		s.append("Job Name : ").append(jobName).append("\n");
		s.append("Description ; ").append(description).append("\n");
		s.append("Comment : ").append(comment).append("\n");
		s.append("Due Date : ").append(dueDate!=null?dueDate.toString():"null").append("\n");
		s.append("Create Date : ").append(createDate!=null?createDate.toString():"null").append("\n");
		s.append("Accept Date : ").append(acceptDate!=null?acceptDate.toString():"null").append("\n");
		s.append("Complete Date : ").append(completeDate!=null?completeDate.toString():"null").append("\n");
		s.append("Job Type Name : ").append(jobTypeName).append("\n");

		return s.toString();
	}
}
