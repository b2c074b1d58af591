/*
 * Base job that holds a name, description, creator id and value object, with run as an empty hook
 * for subclasses. The name and description setters turn null into an empty string, so after either
 * constructor those getters never return null. creatorId and the value object can stay null.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.common.valueobject.InternalJobVO;

public class Job {

	/**
	 * Default Constructor
	 */
	public Job() {
		// creatorId is left null here; only the three-argument constructor sets it.
		this.setName("");
		this.setDescription("");
		this.setVO(null);
	}
	
	/**
	 * Constructor
	 */
	public Job(String name,String description,Integer creatorId) {
		this.setName(name);
		this.setDescription(description);
		this.setCreatorId(creatorId);
		this.setVO(null);
	}
	
	public Integer getCreatorId() {
		return this.creatorId;
	}
	
	public void setCreatorId(Integer v) {
		this.creatorId = v;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String v) {
		// A null description is stored as "", so callers can use the getter without a null check.
		this.description = (v==null)?"":v;
	}

	public String getName() {
		return this.name;
	}
	
	public void setName(String v) {
		this.name = (v==null)?"":v;
	}

	public InternalJobVO getVO() {
		return this.vo;
	}
	
	public void setVO(InternalJobVO v) {
		this.vo = v;
	}
	
	/**
	 * run
	 */
	public void run() {
		// NOP
	}

	// Fields
	
	private java.lang.String name = null;
	
	private java.lang.String description = null;
	
	private java.lang.Integer creatorId = null;
	
	private InternalJobVO vo = null;
	
}
