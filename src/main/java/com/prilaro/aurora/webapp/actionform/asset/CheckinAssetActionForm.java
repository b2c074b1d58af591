/*
 * Holds the input of a check-in: a comment, an uploaded file, the asset id, path and original file
 * name, an upload flag, a task id, and the flags canUpload and isVersionable stored as strings.
 * validate() first copies the asset id, path, original name and task id into request attributes.
 * It checks the file only when upload is the string "true". When FileUtil.validateFormFile reports
 * success, the uploaded file's name must equal originalName exactly.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractResourceActionForm;
import com.prilaro.aurora.webapp.util.FileUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class CheckinAssetActionForm extends AbstractResourceActionForm {

    private String comment  = "";
    private FormFile theFile = null;    
    private String assetId = null;
    private String path = null;
    private String originalName = null;  
    /**
     * A string flag: only the exact value "true" turns on file checking in validate(); the default
     * "false", null or any other text skips it.
     */
    private String upload = "false";
    private String taskId = "";
    
    /**
     * Both flags are strings that default to "true".
     */
    private String canUpload = "true";
    private String isVersionable = "true";
     

    public FormFile getTheFile() {
        return theFile;
    }

    public void setTheFile(FormFile file) {
        theFile = file;
    }

    public void setComment(String s) {
        comment = s;
    }

    public String getComment() {
        return comment;
    }
    
    public void setAssetId(String s) {
        this.assetId = s;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath( ) {
        return this.path;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOriginalName( ) {
        return this.originalName;
    }



    public String getUpload( ) {
        return this.upload;
    }

    public void setUpload( String upload ) {
        this.upload = upload;
    }
    
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
    public String getCanUpload() {
        return canUpload;
    }

    public void setCanUpload(String s) {
        this.canUpload = s;
    }
  
    public String getIsVersionable() {
        return isVersionable;
    }

    public void setIsVersionable(String s) {
        this.isVersionable = s;
    }

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
    
        ActionErrors errors = new ActionErrors();
        String fileName = null;
        
        // Set before any check and whether or not errors follow, so a page rendered from this
        // request can still read these four values.
        request.setAttribute("assetId", assetId);
        request.setAttribute("path", path);
        request.setAttribute("filename", originalName);
        request.setAttribute("taskId", taskId);
        
        // "true".equals(upload) also handles a null upload, which simply skips the file check.
        if ("true".equals(upload)) {
            boolean validated = FileUtil.validateFormFile(theFile, errors);
            
            // getFileName() is read only after validateFormFile returns true.
            if (validated) {
                fileName = theFile.getFileName();
                // The comparison is exact and case-sensitive: with originalName "report.doc", an
                // upload named "Report.doc" adds the filemismatch error with "report.doc" as its
                // message argument.
                if (!fileName.equals(originalName)) {
                    String[] params = new String[] { originalName };
                    errors.add(
                        ActionErrors.GLOBAL_ERROR, new ActionError("validation.properties.checkin.filemismatch", params));
                }
            }  
        }     
        
        return errors;
    }

}
