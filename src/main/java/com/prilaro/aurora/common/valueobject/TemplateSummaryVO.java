package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.TemplateId;

import java.util.ArrayList;
import java.util.Date;

/**
 * Provides the simplified single-object representation of an OpenPages JobTemplate object, which is used to shuttle Template related
 * information from one subsystem to another.
 * 
 * This does not capture all of the information about a Template, but only the high level fields displayed on the UI.
 * Consequently, this object is lightweight, and is easily cloned.
 *  
 * 
 */
public class TemplateSummaryVO extends AbstractValueObject {

	/**
	 * Property-name keys; TASKS and JOB_OWNERS are passed to propertyChanged, while the name and
	 * description setters pass the same text as literals.
	 */
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String VERSION_ID = "versionId";
	public static final String TASKS = "tasks";
	public static final String JOB_OWNERS = "jobOwners";
	public static final String BUNDLE_DEF_ID = "bundleDefId"; 
	public static final String ASSOCIATED_OBJECT_TYPE = "associatedObjectType";

	private String name;
	private String description;
	private double versionId;
	private ArrayList jobOwners;
	/**
	 * Starts empty for the no-arg constructor; the full constructor replaces it with whatever list
	 * it is given, null included.
	 */
	private ArrayList tasks  = new ArrayList(); 
	private int state;
	private BundleDefId bundleDefId;
	private String associatedObjectType;


	/**
	 * No Args Constructor.
	 * 
	 */
	public TemplateSummaryVO() {

		super();
	}

	/**
	 * @param templateId
	 * @param lastModifyDate
	 * @param retrieveDate
	 * @param name
	 * @param description
	 * @param versionId
	 * @param state
	 * @param tasks
	 * @param jobOwners
	 * @param bundleDefId
	 * @param associatedObjectType
	 */
	public TemplateSummaryVO(TemplateId templateId, Date lastModifyDate, Date retrieveDate, 
			String name, String description, double versionId, int state, ArrayList tasks, ArrayList jobOwners,
			BundleDefId bundleDefId, String associatedObjectType) {

		super(templateId, lastModifyDate, retrieveDate);
		this.name = name;
		this.description = description;
		this.versionId = versionId;
		this.state = state;
		// Both lists are kept by reference, not copied.
		this.tasks = tasks;
		this.jobOwners = jobOwners;
		this.bundleDefId = bundleDefId;
		this.associatedObjectType = associatedObjectType;
	}

	/**
	 * @return the id of this object.
	 *  
	 */
	public TemplateId getId() {
		return (TemplateId)this.getObjectId();
	}

	/**
	 * @return the name of this object.
	 *  
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name - the name of this object
	 *  @see VOSetters
	 */
	public void setName(String name) {
		// A null name throws NullPointerException; the trimmed value is both recorded and stored.
		propertyChanged("name", this.name, name.trim());
		this.name = name.trim();
	}

	/**
	 * @return Gets the description of this object.
	 *  
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description of this object.
	 *  @see VOSetters
	 */
	public void setDescription(String description) {
		// A null description throws NullPointerException; the trimmed value is both recorded and
		// stored.
		propertyChanged("description", this.description, description.trim());
		this.description = description.trim();
	}

	/**
	 * @return the version id of this object.
	 *  
	 */
	public double getVersionId() {
		return versionId;
	}

	/**
	 * @return the array of tasks for this object.
	 *  
	 */
	public ArrayList getTasks() {
		return tasks;
	}

	/**
	 * @param tasks to set for this object 
	 * @see VOSetters
	 */
	public void setTasks(ArrayList tasks) {
		propertyChanged(TASKS, this.tasks, tasks);
		this.tasks = tasks;
	}

	/**
	 * @return the JobOwners
	 */
	public ArrayList getJobOwners() {
		return jobOwners;
	}
	
	/**
	 * @param owners to set JobOwners 
	 * @see VOSetters
	 */
	public void setJobOwners(ArrayList owners) {
		propertyChanged(JOB_OWNERS, this.jobOwners, owners);
		this.jobOwners = owners;
	}

	/**
	 * @return the state of this object.
	 *  
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state to set for this object 
	 * @see VOSetters
	 */
	public void setState(int state) {
		// Boxed so the old and new values can be recorded as objects.
		propertyChanged("state", new Integer(this.state), new Integer(state));
		this.state = state;
	}
	
	/**
	 * @return the bundle definition id of this object.
	 *  
	 */
	public BundleDefId getBundleDefId() {
		return bundleDefId;
	}
	
	/**
	 * Not recorded through propertyChanged, unlike the other setters.
	 */
	public void setAssociatedObjectType(String associatedObjectType) {
		this.associatedObjectType = associatedObjectType;
	}

	public String getAssociatedObjectType() {
		return associatedObjectType;
	}

	/**
	 * This will get only the AbstractVO and this class fields for printing
	 * @return formated result
	 */
	public String toString() {

		// Tasks, job owners and state are not printed.
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("Name : " + name + "\n");
		s.append("Description : " + description + "\n");
		s.append("VersionId : " + versionId + "\n");		
		// A null bundleDefId prints as the text "null".
		s.append("BundleDefId : " + (bundleDefId!=null?Long.toString(bundleDefId.getId()):"null") + "\n");		
		s.append("AssociatedObjectType : " + associatedObjectType + "\n");
		
		return s.toString();
	}
}
