/*
 * Struts form bean that carries the state of the assignment rule template wizard between requests.
 * It holds the template being built, the chosen content type and file type ids, the handling mode,
 * the image conversion options, the chooser paths and the selected stylesheet. Every string field
 * starts as "", and clear() restores that, so callers can use length() and equals() without null
 * checks unless a setter was handed null. validate() checks the handling choice only when the
 * button action is Finish or Save.
 */
package com.prilaro.aurora.webapp.tiles.assignruletemplate;

import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractResourceActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public final class AssignRuleTemplateActionForm extends AbstractResourceActionForm{
    
	/**
	 * Created non-null, so the loader and the action can fill it directly.
	 */
	private AssignmentRuleTemplateVO assignmentRuleTemplateVO = new AssignmentRuleTemplateVO();
	/**
	 * The action compares this with "copy", "convert" and "style", and treats null as copy.
	 */
	private String selectedHandling = "";
	/**
	 * Held as text and parsed as a long by the action; a blank value fails step-one validation.
	 */
	private String selectedContentTypeId = "";
	private String selectedFileTypeId = "";
	private String fileHandlerType = "";
	private String selectedImageFileTypeId = "";//image
	/**
	 * Resizing is turned on only when this equals "IMAGE_CONVERSION_RESIZE".
	 */
	private String selectedImgSizing = "";//image

	private String contentType = "";
	private String fileType = "";
	private String overRidden = "";
	/**
	 * Empty means no height is set on the rule; otherwise it must parse as an int.
	 */
	private String height = ""; //image
	private String width = ""; //image
	/**
	 * Compared with "true" ignoring case; any other text means false.
	 */
	private String maintainAspectRatio = ""; //image

    private ResourceSummaryVO styleSheetVO = new ResourceSummaryVO();

    public AssignmentRuleTemplateVO getAssignmentRuleTemplateVO()
	{
		return assignmentRuleTemplateVO;
	}
    
	/**
	 * @param assignmentRuleTemplateVO The assignmentRuleTemplateVO to set.
	 */
	public void setAssignmentRuleTemplateVO(AssignmentRuleTemplateVO assignmentRuleTemplateVO)
	{
		this.assignmentRuleTemplateVO = assignmentRuleTemplateVO;
	}

	public String getSelectedHandling()
    {
        return selectedHandling;
    }

    /**
     * set selected file handling
     */
    public void setSelectedHandling(String selectedHandling)
    {
        this.selectedHandling = selectedHandling;
    }

    public String getSelectedContentTypeId()
    {
        return selectedContentTypeId;
    }

    /**
     * set selected rule target asset type
     */
    public void setSelectedContentTypeId(String selectedContentTypeId)
    {
        this.selectedContentTypeId = selectedContentTypeId;
    }
    
    public String getSelectedFileTypeId()
    {
        return selectedFileTypeId;
    }

    /**
     * set selected rule file type
     */
    public void setSelectedFileTypeId(String selectedFileTypeId)
    {
        this.selectedFileTypeId = selectedFileTypeId;
    }
	
	public String getFileHandlerType()
	{
		return fileHandlerType;
	}
	
	public void setFileHandlerType(String val)
	{
		this.fileHandlerType = val;
	}
	
    public String getSelectedImageFileTypeId()
    {
        return selectedImageFileTypeId;
    }

    /**
     * set selected filetype Id for the conversion.
     */
    public void setSelectedImageFileTypeId(String selectedImageFileTypeId)
    {
        this.selectedImageFileTypeId = selectedImageFileTypeId;
    }
    
    public String getSelectedImgSizing()
    {
        return selectedImgSizing;
    }

    /**
     * set selected image sizing method 
     */
    public void setSelectedImgSizing(String selectedImgSizing)
    {
        this.selectedImgSizing = selectedImgSizing;
    }
  	
    public void setContentType(String _val) 
    { 
        contentType = _val; 
    }
        
    public String getContentType() 
    { 
        return contentType; 
    }
       	
	public void setOverRidden(String _val) 
    { 
        overRidden = _val; 
    }
        
    public String getOverRidden() 
    { 
        return overRidden; 
    }
    
	public void setFileType(String _val) 
    { 
        fileType = _val; 
    }
        
    public String getFileType() 
    { 
        return fileType; 
    }

	public void setHeight(String _val) 
    { 
		// Trimming lets " 300 " parse as 300 later, and a null argument throws here.
		height = _val.trim(); 
    }
        
    public String getHeight() 
    { 
        return height; 
    }
    
	public void setWidth(String _val) 
    { 
        width = _val.trim(); 
    }
        
    public String getWidth() 
    { 
        return width; 
    }
    
	public void setMaintainAspectRatio(String _val) 
    { 
        maintainAspectRatio = _val; 
    }
        
    public String getMaintainAspectRatio() 
    { 
        return maintainAspectRatio; 
    }    

    
    /**
     * Starts as an empty array rather than null; the setter stores whatever array it is given.
     */
    String[] resourcePaths = new String[0];
    public void setResourcePaths(String[] selectedResourcePaths)
    {
        resourcePaths  = selectedResourcePaths;
    }
    public String[] getResourcePaths()
    {
        return resourcePaths;
    }
    
    /**
     * @param styleSheetVO The styleSheetVO to set.
     */
    public void setStyleSheetVO(ResourceSummaryVO styleSheetVO) 
    {
        this.styleSheetVO = styleSheetVO;
    }
    
    /**
     * @return Returns the styleSheetVO.
     */
    public ResourceSummaryVO getStyleSheetVO() 
    {
        return styleSheetVO;
    }
    
    /**
     * Reset form values.
     */
    public void clear()
    {
        // Base-class state is reset first, then every field here goes back to its initial default.
        super.clear();
        
    	// A fresh template object, so a new wizard run does not carry over the fields of the
    	// previous one.
    	assignmentRuleTemplateVO = new AssignmentRuleTemplateVO();
        selectedHandling = "";
		selectedContentTypeId = "";
		selectedFileTypeId = "";
		fileHandlerType = "";
		selectedImageFileTypeId = "";
		selectedImgSizing = "";
		contentType = "";
		overRidden = "";
		fileType = "";
		height = "";
		width = "";
		maintainAspectRatio = "";
		
        resourcePaths = new String[0];
        styleSheetVO = new ResourceSummaryVO();

        return;
    }   


	/**
	 * Returns no errors for any button action other than "Finish" or "Save".
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        
		String finish = "Finish";
		String save = "Save";
		if( finish.equals(getButtonAction()) || save.equals(getButtonAction()) )
		{   
			// An empty or null handling mode adds a "handling" error.
			if( selectedHandling == null || selectedHandling.length() < 1 ) {                
				errors.add("handling",new ActionError("validation.assignmentrule.handling.required"));
            }    
			
			// In "style" mode a stylesheet with an empty name also fails. The placeholder summary
			// that clear() or the chooser leaves behind can trigger this, depending on the default
			// name. The check is skipped when handling is empty, because "style".equals fails.
			if( "style".equals(selectedHandling) && 
					(styleSheetVO == null || styleSheetVO.getName().length() < 1) ) {
				errors.add("handling",new ActionError("validation.assignmentrule.handling.stylesheet.required"));
            }  			
			
        }      
        return errors;
	}  
}
