package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractResourceActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * AutomaticAssignmentActionForm is an ActionForm corresponding to the
 *    Automatic Assignment jsp page.
 */
public final class AutomaticAssignmentActionForm extends AbstractResourceActionForm
{
  /**
   * Every field starts non-null. clear() restores these same defaults so a reused form behaves
   * like a new one.
   */
  private AutomaticAssignmentVO automaticAssignmentVO = new AutomaticAssignmentVO();
  private String selectedHandling = "";
  private String selectedContentTypeId = "";
  private String selectedFileTypeId = "";
  private String fileHandlerType = "";
  private String selectedImageFileTypeId = "";
  private String selectedImgSizing = "";
  private String contentType = "";
  private String fileType = "";
  /**
   * Height and width are held as text and validate does not check them for numbers.
   */
  private String height = "";
  private String width = "";
  private String maintainAspectRatio = "";
  private ResourceSummaryVO styleSheetVO = new ResourceSummaryVO();

  /**
   * Return the automatic assignment value object
   */
  public AutomaticAssignmentVO getAutomaticAssignmentVO()
  {
    return automaticAssignmentVO;
  }

  /**
   * Sets the automatic assignment value object
   */
  public void setAutomaticAssignmentVO(AutomaticAssignmentVO automaticAssignmentVO)
  {
    this.automaticAssignmentVO = automaticAssignmentVO;
  }

  /**
   * Sets the selected handling
   */
  public void setSelectedHandling(String selectedHandling)
  {
    this.selectedHandling = selectedHandling;
  }

  /**
   * Returns the selected handling
   */
  public String getSelectedHandling()
  {
    return selectedHandling;
  }

  /**
   * Sets the selected content type ID
   */
  public void setSelectedContentTypeId(String selectedContentTypeId)
  {
    this.selectedContentTypeId = selectedContentTypeId;
  }

  /**
   * Returns the selected content type ID
   */
  public String getSelectedContentTypeId()
  {
    return selectedContentTypeId;
  }

  /**
   * Sets the selected file type ID
   */
  public void setSelectedFileTypeId(String selectedFileTypeId)
  {
    this.selectedFileTypeId = selectedFileTypeId;
  }

  /**
   * Returns the selected file type ID
   */
  public String getSelectedFileTypeId()
  {
    return selectedFileTypeId;
  }

  /**
   * Sets the file type handler type
   */
  public void setFileHandlerType(String fileHandlerType)
  {
    this.fileHandlerType = fileHandlerType;
  }

  /**
   * Returns the file type handler type
   */
  public String getFileHandlerType()
  {
    return fileHandlerType;
  }

  /**
   * Sets the selected image file type ID
   */
  public void setSelectedImageFileTypeId(String selectedImageFileTypeId)
  {
    this.selectedImageFileTypeId = selectedImageFileTypeId;
  }

  /**
   * Returns the selected image file type ID
   */
  public String getSelectedImageFileTypeId()
  {
    return selectedImageFileTypeId;
  }

  /**
   * Sets the selected image sizing
   */
  public void setSelectedImgSizing(String selectedImgSizing)
  {
    this.selectedImgSizing = selectedImgSizing;
  }

  /**
   * Returns the selected image sizing
   */
  public String getSelectedImgSizing()
  {
    return selectedImgSizing;
  }

  /**
   * Sets the name of the content type asset
   */
  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  /**
   * Returns the name of the content type asset
   */
  public String getContentType()
  {
    return contentType;
  }

  /**
   * Sets the name of the file type asset
   */
  public void setFileType(String fileType)
  {
    this.fileType = fileType;
  }

  /**
   * Returns the name of the file type asset
   */
  public String getFileType()
  {
    return fileType;
  }

  /**
   * Sets the image height
   */
  public void setHeight(String height)
  {
    // Stored trimmed, so " 120 " becomes "120". A null argument throws NullPointerException.
    this.height = height.trim();
  }

  /**
   * Returns the image height
   */
  public String getHeight()
  {
    return height;
  }

  /**
   * Sets the image width
   */
  public void setWidth(String width)
  {
    // Same rule as height: trimmed on store, and null throws.
    this.width = width.trim();
  }

  /**
   * Returns image width
   */
  public String getWidth()
  {
    return width;
  }

  /**
   * Sets the maintain aspect ratio flag
   */
  public void setMaintainAspectRatio(String maintainAspectRatio)
  {
    this.maintainAspectRatio = maintainAspectRatio;
  }

  /**
   * Returns the maintain aspect ratio flag
   */
  public String getMaintainAspectRatio()
  {
    return maintainAspectRatio;
  }

  /**
   * Sets the XSLT style sheet 
   */
  public void setStyleSheetVO(ResourceSummaryVO styleSheetVO)
  {
    this.styleSheetVO = styleSheetVO;
  }

  /**
   * Returns the XSLT style sheet 
   */
  public ResourceSummaryVO getStyleSheetVO()
  {
    return styleSheetVO;
  }

  /**
   * Clears this action form of any stored data.
   */
  public void clear()
  {
    // Call superclass clear method
    super.clear();

    // Clear this action form
    automaticAssignmentVO = new AutomaticAssignmentVO();
    // Keep these values equal to the field initialisers above. Any new field needs its reset here
    // too.
    selectedHandling = "";
    selectedContentTypeId = "";
    selectedFileTypeId = "";
    fileHandlerType = "";
    selectedImageFileTypeId = "";
    selectedImgSizing = "";
    contentType = "";
    fileType = "";
    height = "";
    width = "";
    maintainAspectRatio = "";
    styleSheetVO = new ResourceSummaryVO();
  }

  /**
   * Validate the fields in the input fields.
   *
   * @param mapping ActionMapping used to select this instance 
   * @param request The servlet request we are processing 
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {

    // ActionError instance collection
    ActionErrors errors = new ActionErrors();

    // Check the action
    if (getButtonAction() != null &&
        getButtonAction().equals("refreshFiles"))
    {
      // A file list refresh skips all validation, so the page can reload before the required
      // fields are filled in.
      return errors;
    }

    // Matched case-sensitively against fixed English labels, while the detail action compares
    // localized labels ignoring case. Any other button value passes with no errors.
    String finish = "Finish";
    String save = "Save";
    // Only Finish and Save require a handling. A "style" handling also requires a stylesheet with
    // a non-empty name and a resource id. Both errors use the "handling" key, so both may show on
    // the same field.
    if (finish.equals(getButtonAction()) ||
        save.equals(getButtonAction()))
    {
      // Validate the handling type
      if (selectedHandling == null || selectedHandling.length() < 1)
      {
        // Add the error
        errors.add("handling", new ActionError("validation.assignmentrule.handling.required"));
      }

      // Validate the selected xslt stylesheet
      if ("style".equals(selectedHandling) == true &&
          (styleSheetVO == null ||
           styleSheetVO.getName().length() < 1 ||
           styleSheetVO.getResourceId() == null))
      {
        // Add the error
        errors.add("handling", new ActionError("validation.assignmentrule.handling.stylesheet.required"));
      }
    }

    // No content types or file types required here

    // Return the errors
    return errors;

  }
}
