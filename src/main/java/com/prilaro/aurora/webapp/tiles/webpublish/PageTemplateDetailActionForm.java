package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.common.valueobject.PageTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * This bean is used to manipulate the data elements of the page template detail form.
 */
public final class PageTemplateDetailActionForm extends AbstractActionForm  
{


  public static final String LOCATION_NETWORK = "0";
  public static final String LOCATION_REPOSITORY = "1";

	/**
	 * These are the default labels. The setter replaces the array reference itself.
	 */
	private String []fileExtensionLabels = {"html","xml","txt","wml"};
  private ResourceSummaryVO summaryVO;
  /**
   * The VO starts non-null and clear() recreates it, so validate and the actions can call
   * getPageTemplateVO without a null check unless a setter passes null.
   */
  private PageTemplateVO pageTemplateVO = new PageTemplateVO();
  /**
   * An empty string means no existing template. The loader only fetches a template when this has
   * at least one character.
   */
  private String pageTemplateResourceId = "";

  /**
   *Getter for extensions
   */
  public String [] getFileExtensionLabels()
  {
     return fileExtensionLabels;
  }
	
  /**
   *Setter for extensions
   * @param extensions
   */
  public void setFileExtensionLabels(String [] extensions)
  {
      fileExtensionLabels = extensions;
  } 

  /**
   * Set the resource id for the page template vo object.
   * 
   * @param resourceId of the page template vo object.
   */
  public void setPageTemplateResourceId(String resourceId)
  {
      this.pageTemplateResourceId = resourceId;
  }

  /**
   * Get the pageTemplateResource Id.
   * 
   * @return The resourceId for the page template vo object.
   */
  public String getPageTemplateResourceId()
  {
      return pageTemplateResourceId;
  }

  /**
   * Set the summaryVO.
   * 
   * @param summaryVO
   */
  @Override
  public void setResourceSummaryVO(ResourceSummaryVO summaryVO)
  {
    this.summaryVO = summaryVO;
  }

  /**
   * Get the summaryVO object
   * 
   * @return ResourceSummaryVO.
   */
  @Override
  public ResourceSummaryVO getResourceSummaryVO()
  {
    return this.summaryVO;
  }
  /**
   * Set the pageTemplateVO.
   * 
   * @param pageTemplateVO
   */
  public void setPageTemplateVO(PageTemplateVO pageTemplateVO)
  {
    this.pageTemplateVO = pageTemplateVO;
  }

  /**
   * Get the pageTemplateVO object
   * 
   * @return PageTemplateVO.
   */
  public PageTemplateVO getPageTemplateVO()
  {
    return this.pageTemplateVO;
  }

  /**
   * Initializes the form to a known state.
   * 
   * @param request
   *          the servlet request.
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    super.reset(mapping, request);
  }

    /**
     * Clears the summary, the page template and its resource id.
     */	
    @Override
    public void clear()
    {
        // Resets the summary, template and id to their initial values before the superclass clears
        // its own state.
        this.summaryVO = null;
        this.pageTemplateVO = new PageTemplateVO();
       	this.pageTemplateResourceId = "";
        super.clear();
    }
    
  /**
   * Validates the properties that have been set from this HTTP request, and
   * returns an <code>ActionErrors</code> object that encapsulates any
   * validation errors that have been found.
   * 
   * @param mapping
   *          the action mapping.
   * @param request
   *          the servlet request.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors errors = new ActionErrors();

      // refreshFiles skips validation so a JSP path can be chosen before the name is entered.
      // Otherwise only the first failing rule is reported. The name must not be blank after
      // trimming, and the trimmed JSP path must end in ".jsp": " t.jsp " passes, "t.JSP" fails.
      if(null != getButtonAction() && getButtonAction().equals("refreshFiles")){
          return errors;
      } else if (null == getShortName() || getShortName().trim().length() <= 0)
      {
          errors.add("name", new ActionError("validation.page.template.name"));
      } else if(null == getPageTemplateVO().getJspParametersSpec().getJspResourcePath() || !getPageTemplateVO().getJspParametersSpec().getJspResourcePath().trim().endsWith(".jsp"))
      {
          errors.add("path", new ActionError("validation.page.template.path"));	
      }
    
    return errors;
  }

}
