/*
 * Struts form bean for one resource, used both as a listing row and as a summary page form. It
 * wraps a ResourceSummaryVO alongside display strings (owner, checked-out user, content and asset
 * type labels), a task id, an edited name in newValue, and an ACL-inheritance flag. The loader
 * actions in this package fill it. The link-param methods turn the wrapped summary into parameter
 * maps for detail, task-asset and asset links. reset and validate take part in Struts request
 * handling, and clear restores the defaults.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractResourceActionForm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class ResourceSummaryActionForm extends AbstractResourceActionForm {
    static final String componentName = "ResourceSummaryActionForm";

    static EventLogger logger = EventLogger.getInstance(ResourceSummaryActionForm.class
            .getName(), componentName);

    /**
     * Starts as an empty value object rather than null, so validate can read the name without a
     * null check on the object itself.
     */
    private ResourceSummaryVO resourceSummaryVO = new ResourceSummaryVO();
    private String owner = "";
    private String checkedOutBy = "";
    private String contentType = "";
    private String assetType = "";
    private String taskId = "";
    private String newValue = "";
	/**
	 * Defaults to true; reset sets it to false only for two servlet paths, and clear restores
	 * true.
	 */
	private boolean inheritAcl = true;
    
    /**
     * Get the resourceSummaryVO field
     * 
     * @return ResourceSummaryVO
     *  
     */
    public ResourceSummaryVO getResourceSummaryVO() {
        return (this.resourceSummaryVO);
    }

    /**
     * Set the resourceSummaryVO field
     * 
     * @param resourceSummaryVO
     */
    public void setResourceSummaryVO(ResourceSummaryVO resourceSummaryVO) {
        this.resourceSummaryVO = resourceSummaryVO;
    }

    public String getOwner() {
        return (this.owner);
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCheckedOutBy() {
        return (this.checkedOutBy);
    }

    public void setCheckedOutBy(String checkedOutBy) {
        this.checkedOutBy = checkedOutBy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public void setInheritAcl(boolean b) {
        logger.verbose("Entered setInheritAcl(" + b + ")");
        inheritAcl = b;
    }

    public boolean getInheritAcl() {
        logger.terse("Entered getInheritAcl(return value: " + inheritAcl + ")");
        return inheritAcl;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.terse("Entered reset() ...");
        logger.verbose("Servlet Path: " + request.getServletPath());
        
        // Clear inheritAcl for the add folder and update summary requests
        // before the request values are populated.
        if(request.getServletPath().equals("/addFolder.do")||request.getServletPath().equals("/updateAssetSummary.do")) {
        	// Setting false before population means that on these two paths the flag ends up true
        	// only if the submitted request sets it. Other paths keep whatever value the form
        	// already had.
        	inheritAcl = false;
        }
    }
    
    /**
     * Returns the fields to their initial defaults after the superclass clear; taskId keeps its
     * value across this call.
     */
    public void clear() {
        super.clear();

        this.resourceSummaryVO = new ResourceSummaryVO();
        this.checkedOutBy = "";
        this.owner = "";
        this.contentType = "";
        this.assetType = "";
        this.newValue = "";
        this.inheritAcl = true;
    }

    /**
     * Ids are turned into strings by concatenation, e.g. id 42 becomes "42". The wrapped summary
     * must carry both a resource id and a parent folder id, since a null id object here throws
     * NullPointerException.
     */
    public HashMap getResourceDetailLinkParams() {
        HashMap params = new HashMap();
        params.put("resourceId", getResourceSummaryVO().getResourceId().getId() + "");
        params.put("path", getResourceSummaryVO().getFullPath());
        params.put("parentFolderId", this.resourceSummaryVO.getParentFolderId().getId() + "");
        return (params);
    }

    /**
     * taskId is passed through as stored, which is "" unless a caller has set it.
     */
    public HashMap getTaskAssetLinkParams() {
        HashMap params = new HashMap();
        params.put("assetId", getResourceSummaryVO().getResourceId().getId() + "");
        params.put("taskId", this.taskId);
        params.put("filename", getResourceSummaryVO().getName());
        return (params);
    }

    public HashMap getAssetLinkParams() {
        HashMap params = new HashMap();
        params.put("assetId", getResourceSummaryVO().getResourceId().getId() + "");
        params.put("filename", getResourceSummaryVO().getName());
        params.put("path", getResourceSummaryVO().getFullPath());
        params.put("parentFolderId", this.resourceSummaryVO.getParentFolderId().getId() + "");
        return (params);
    }

    /**
     * Checks only the name inside the wrapped summary, not newValue. A null or empty name adds
     * "validation.resource.name", while a non-empty name rejected by
     * ValidationUtil.isFolderNameValid adds the invalid-name error. At most one error is added,
     * always under the "name" property.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // validate the folder name (required, valid characters)
        if (this.resourceSummaryVO.getName() != null && this.resourceSummaryVO.getName().length() >= 1) {
            if (!ValidationUtil.isFolderNameValid(this.resourceSummaryVO.getName())) {
                errors.add("name", new ActionError("validation.resource.name.invalid"));
            }
        }
        else {
            errors.add("name", new ActionError("validation.resource.name"));
        }

        return errors;
    }
}
