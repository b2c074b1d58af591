/*
 * Holds a rendition's resource summary, display name, size and task id, and turns the summary and
 * task id into link parameters for a rendition detail page.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

public class RenditionForm extends AbstractActionForm
{

	private ResourceSummaryVO summary=null;
	private String name =null;
	private String size =null;
  /**
   * Defaults to "" so the taskId parameter is an empty string, not null, when it is never set.
   */
  private String taskId="";

	 /**
	 * @param vo resourceSummary
	 */
	public void setSummary(ResourceSummaryVO vo)
	{
		summary = vo;
	}

	 /**
	 * @return resourceSummary
	 */
	public ResourceSummaryVO getSummary()
	{
		return summary;

	}

	public void setName( String str)
	{
		name = str;
	}

	public void setSize( String str)
	{
		size = str;
	}

	public String getName()
	{
		return (this.name);
	}

	public String getSize()
	{
		return (this.size);
	}


  public String getTaskId()
  {
    return taskId;
  }

  public void setTaskId(String taskId)
  {
    this.taskId = taskId;
  }
	
	/**
	 * Reads the summary through both the getter and the field, which hold the same object; the id
	 * is turned into a string by concatenation, and a null summary throws NullPointerException.
	 */
	public HashMap getRenditionDetailParams()  {
    HashMap params=new HashMap();
    params.put("assetId", this.getSummary().getResourceId().getId()+"");
    params.put("path", this.getSummary().getFullPath());        
    params.put("taskId", this.taskId);
    params.put("filename", this.summary.getName());
    return params;
  }
}
