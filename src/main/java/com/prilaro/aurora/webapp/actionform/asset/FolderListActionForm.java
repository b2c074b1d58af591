/*
 * Holds the display fields for one entry in a folder listing, plus the resource summary behind
 * that entry. The string fields are plain storage that the view layer sets and reads.
 * getFolderListParams builds the request parameters for linking to the folder from that summary,
 * so the summary must be set before it is called.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

public class FolderListActionForm extends AbstractActionForm 
{
	private String name = null;
  private String iconName = null;
  private String description = null;
  private String fileType = null;
  private String owner = null;
	private String modifiedDate = null;
  private String checkedOutBy = null;


 	/**
 	 * Kept in this class's own field, so the overriding getter and setter below bypass whatever
 	 * storage the superclass has for the summary.
 	 */
 	private com.prilaro.aurora.common.valueobject.ResourceSummaryVO resourceSummaryVO = null;


public FolderListActionForm()
{
	super();
}

	/**
	 * @return resourceSummaryVO
	 */
	@Override
	public com.prilaro.aurora.common.valueobject.ResourceSummaryVO getResourceSummaryVO() {
		return resourceSummaryVO;
	}

	/**
	 * @param summary resourceSummary
	 */
	@Override
	public void setResourceSummaryVO(com.prilaro.aurora.common.valueobject.ResourceSummaryVO summary) {
		resourceSummaryVO = summary;
	}


public void setModifiedDate(String modifiedDate)
{
	this.modifiedDate = modifiedDate;
}


public String getModifiedDate()
{
	return modifiedDate;
} 
public String getName() 
{   return name;   } 

public String getIconName() 
{   return iconName;   } 

public String getDescription() 
{   return description;     } 

public String getOwner() 
{   return owner;     } 

public void setName(String name) 
{   this.name = name;     } 
 public void setIconName(String iconName) 
 {   this.iconName = iconName;     } 

 public void setDescription(String description) 
 {   this.description = description;     } 

 public void setOwner(String owner) 
 {   this.owner = owner;     } 

  public void setFileType(String fileType) 
 {   this.fileType = fileType;     } 

   public String getFileType() 
 {   return fileType;     } 

   public String getCheckedOutBy() {
    return checkedOutBy;
  }
  public void setCheckedOutBy(String checkedOutBy) {
    this.checkedOutBy = checkedOutBy;
  }
  
  /**
   * Puts the resource id as a string under assetId (an id of 42 becomes "42" through
   * concatenation) and the full path under path; a null summary throws NullPointerException here.
   */
  public HashMap getFolderListParams()   {
    HashMap params=new HashMap();
    params.put("assetId", this.getResourceSummaryVO().getResourceId().getId()+"");
    params.put("path", this.getResourceSummaryVO().getFullPath());    
    return params;
  }

}
