package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Read from the session by the loader, so its state outlives a single request. reset() clears
 * nothing of its own, and clear() is what returns it to defaults.
 */
public final class ContentAssignDetailActionForm extends AbstractActionForm
{
	 /**
	  * Option values submitted by the release and expiration selects. Each ids array is shown with
	  * the labels array of the same index.
	  */
	 public static final
	String DO_NOT_HOLD= "0";
	public static final
	String HOLD_UNTIL = "1";
	public static final
	String DOES_NOT_EXPIRE = "2";
	public static final
	String EXPIRES_ON = "3";
	
	//Blank placeholder labels until the loader sets the localized ones.
	private String[] releaseContentLabels = { "","" };
	private String[] contentExpirationLabels = { "","" };
	
	private String[] releaseContentIds = { DO_NOT_HOLD,
			HOLD_UNTIL };
	private String[] contentExpirationIds = { DOES_NOT_EXPIRE,
			EXPIRES_ON };
	
	private String releaseContent = DO_NOT_HOLD;
	private String contentExpiration = DOES_NOT_EXPIRE;
	private String releaseContentDate = "";
	private String contentExpirationDate = "";
	private String resourceId = "";
	
	private ResourceSummaryVO summaryVO;
	/**
	 * List of ResourceSummaryActionForm, mutated in place by the refresh and remove handlers.
	 */
	ArrayList selectedFiles = new ArrayList();
	String[] removeFiles = new String[0];
	
	String[] selectedResourcePaths = new String[0];
	String[] selectedResourceIds = new String[0];
	

	/**
	 * Returns a list of ResourceSummaryActionForm.
	 * @return - ArrayList
	 */
	public ArrayList getSelectedFiles()
	{
		return selectedFiles;
	}

	/**
	 * Sets a list of ResourceSummaryActionForm.
	 * @param selectedFiles - ArrayList
	 */
	public void setSelectedFiles(ArrayList selectedFiles)
	{
		this.selectedFiles = selectedFiles;
	}

	/**
	 * An array of resource ids to remove from the set of
	 * selectedFiles.
	 * @return
	 */
	public String[] getRemoveFiles()
	{
		return removeFiles;
	}

	/**
	 * An array of resource ids to remove from the set of
	 * selectedFiles.
	 * @param removeFiles
	 */
	public void setRemoveFiles(String[] removeFiles)
	{
		this.removeFiles = removeFiles;
	}

	public void setReleaseContent(String releaseContent)
	{
		this.releaseContent = releaseContent;
	}
	
	public String getReleaseContent()
	{
		return releaseContent;
	}
	
	public String[] getReleaseContentLabels()
	{
		return releaseContentLabels;
	}
	
	public void setReleaseContentLabels(String[] labels)
	{
		this.releaseContentLabels = labels;
	}
	
	
	public String[] getReleaseContentIds()
	{
		return releaseContentIds;
	}
	
	public void setReleaseContentIds(String[] ids)
	{
		this.releaseContentIds = ids;
	}
	
	public String getReleaseContentDate()
	{
		return releaseContentDate;
	}
	
	public void setReleaseContentDate(String releaseContentDate)
	{
		this.releaseContentDate = releaseContentDate;
	}
	
	public void setContentExpiration(String contentExpiration)
	{
		this.contentExpiration = contentExpiration;
	}
	
	public String getContentExpiration()
	{
		return contentExpiration;
	}
	
	public String[] getContentExpirationLabels()
	{
		return contentExpirationLabels;
	}
	
	public void setContentExpirationLabels(String[] labels)
	{
		this.contentExpirationLabels = labels;
	}
	
	public String[] getContentExpirationIds()
	{
		return contentExpirationIds;
	}
	
	public void setContentExpirationIds(String[] ids)
	{
		this.contentExpirationIds = ids;
	}
	
	public String getContentExpirationDate()
	{
		return contentExpirationDate;
	}
	
	public void setContentExpirationDate(String contentExpirationDate)
	{
		this.contentExpirationDate = contentExpirationDate;
	}
	
	public void setResourceId(String resourceId)
	{
		this.resourceId = resourceId;
	}
	
	public String getResourceId()
	{
		return resourceId;
	}
			
	
	public void setResourceSummaryVO(ResourceSummaryVO summaryVO)
	{
		this.summaryVO = summaryVO;
	}

	public ResourceSummaryVO getResourceSummaryVO()
	{
		return summaryVO;
	}

	public void reset( ActionMapping mapping,  HttpServletRequest request)
	{
		super.reset(mapping,request);
	}


	/**
	 * Restores the defaults. The option labels, ids and selected resource paths and ids are left
	 * as they are.
	 */
	public void clear()
	{
		releaseContent = DO_NOT_HOLD;
		contentExpiration = DOES_NOT_EXPIRE;
		resourceId = "";
		summaryVO = null;
		releaseContentDate = "";
		contentExpirationDate = "";
		removeFiles = new String[0];
		selectedFiles = new ArrayList();

	}

	/**
	 * Validate the properties that have been set from this HTTP request,
	 * and return an <code>ActionErrors</code> object that encapsulates any
	 * validation errors that have been found.  If no errors are found, return
	 * an empty <code>ActionErrors</code> object.
	 *
	 * @param mapping The mapping used to select this instance
	 * @param request The servlet request we are processing
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		ActionErrors errors= new ActionErrors();
		return errors;
	}

}
