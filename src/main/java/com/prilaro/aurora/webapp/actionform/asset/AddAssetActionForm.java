/*
 * Holds the input of a form that adds one uploaded file as an asset: the file, a description, an
 * asset type id and name, a versionable flag, extra property values, a list of file types and a
 * nested EditAssetPropsActionForm for user-defined properties. Struts fills it through the
 * setters, and each accessor logs its entry and value at verbose level. validate() requires an
 * uploaded file with a non-blank name and a non-empty asset type id. clear() puts every field back
 * to its declared default and destroys any uploaded file it holds, so a reused instance starts
 * empty.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AbstractResourceActionForm;
import com.prilaro.aurora.webapp.util.FileUtil;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class AddAssetActionForm extends AbstractResourceActionForm {

    /**
     * Passed with the class name to EventLogger.getInstance to build the logger below.
     */
    static final String componentName = "Add Asset Action Form";

    /**
     * Static, so every instance of this form writes through one logger.
     */
    static EventLogger logger = EventLogger.getInstance(AddAssetActionForm.class.getName(), componentName);
	
    /**
     * Strings default to "" rather than null, so views and validate() see an empty value before
     * the form is filled; instanceName is the exception and starts as null.
     */
    private String description = "";

    /**
     * Null until setTheFile runs; clear() destroys the file before dropping the reference.
     */
    private FormFile theFile = null;    

    private String  assetTypeId  = "";
    private String  assetTypeName = "";
    private boolean versionable = false;    
    private String instanceName = null;

    // ActionForm to contain form for capturing user-defined asset properties
    private EditAssetPropsActionForm editAssetPropsActionForm = new EditAssetPropsActionForm();
	
	/**
	 * False until setIsFormEnabled(true); clear() sets it back to false.
	 */
	private boolean formEnabled = false;

    /**
     * Null until setProp runs; clear() sets it back to null.
     */
    private String[] prop = null;

    /**
     * Starts as an empty list, not null, so getFileTypes returns a list even before setFileTypes
     * runs.
     */
    private ArrayList fileTypes = new ArrayList();

    public void setDescription(String description) {
        // Each accessor writes the text NULL into its log line in place of a null value; the
        // stored value itself is not changed.
        logger.verbose("Entered setDescription(" + (description != null ? description : "NULL") + ") ...");
        this.description = description;
    }

    public String getDescription() {
        logger.verbose("Entered getDescription() Returning <" + (description != null ? description : "NULL") + "> ..." );
        return this.description;
    }

    public FormFile getTheFile() {
        logger.verbose("Entered getTheFile() Returning <" + (theFile != null ? theFile.toString() : "NULL") + "> ...");
        return theFile;
    }

    public void setTheFile(FormFile theFile) {
        logger.verbose("Entered setTheFile(" + (theFile != null ? theFile.toString() : "NULL" ) + ") ...");
        this.theFile = theFile;
    }
    
    /**
     * Exposes the instanceName field under the bean property name instanceDocumentName.
     */
    public void setInstanceDocumentName(String name) {
        logger.verbose("Entered setInstanceDocumentName(" + (name != null ? name : "NULL") + ") ..." );
        this.instanceName = name;
    }
    
    public String getInstanceDocumentName() {
        logger.verbose("Entered getInstanceDocumentName() Returning <" + (instanceName != null ? instanceName: "NULL" ) + "> ...");
        return this.instanceName;
    }

    public void setAssetTypeId(String assetTypeId) {
        logger.verbose("Entered setAssetTypeId(" + (assetTypeId != null ? assetTypeId : "NULL") + ") ...");
        this.assetTypeId = assetTypeId;
    }

    public String getAssetTypeId() {
        logger.verbose("Entered getAssetTypeId() Returning <" + (assetTypeId != null ? assetTypeId : "NULL") + "> ...");
        return this.assetTypeId;
    }


    public void setAssetTypeName(String assetTypeName) {
        logger.verbose("Entered setAssetTypeName(" + (assetTypeName != null ? assetTypeName : "NULL")+ ") ..." );
        this.assetTypeName = assetTypeName;
    }

    public String getAssetTypeName() {
        logger.verbose("Entered getAssetTypeName() Returning <" + (assetTypeName != null ? assetTypeName : "NULL") + "> ..." );
        return this.assetTypeName;
    }

    public void setVersionable(boolean vers) {
        logger.verbose("Entered setVersionable(" + (vers ? "true" : "false" ) + ") ...");
        versionable = vers;
    }

    public boolean getVersionable() {
        logger.verbose("Entered getVersionable() Returning <" + (versionable ? "true" : "false" ) + "> ...");
        return versionable;
    }
    
    /**
     * Returns the nested form itself, so nested property paths on the page read and write this
     * instance; clear() swaps in a new one.
     */
    public EditAssetPropsActionForm getEditAssetPropsActionForm() {
        logger.verbose("Entered getEditAssetPropsActionForm() ..." );
        return this.editAssetPropsActionForm;
    }
    
    public void setEditAssetPropsActionForm(EditAssetPropsActionForm editAssetPropsActionForm) {
        logger.verbose("Entered setEditAssetPropsActionForm() ..." );
        this.editAssetPropsActionForm = editAssetPropsActionForm;
    }
	
	public boolean isFormEnabled() {
        logger.verbose("Entered isFormEnabled() Returning <" + (formEnabled ? "true" : "false" ) + "> ..." );
		return formEnabled;
	}
	
	public void setIsFormEnabled(boolean formEnabled) {
        logger.verbose( "Entered setIsFormEnabled(" + (formEnabled ? "true" : "false" ) + ") ..." );
		this.formEnabled = formEnabled;
	}

    public void setProp(String[] prop) {
        logger.verbose("Entered setProp(" + (prop != null ? prop.toString() : "NULL") + ") ..." );
        this.prop = prop;
    }

    public String[] getProp() {
        logger.verbose("Entered getProp() Returning <" + (prop != null ? prop.toString() : "NULL") + "> ...");
        return prop;
    }

    public ArrayList getFileTypes() {
        logger.verbose("Entered getFileTypes() Returning <" + (this.fileTypes != null ? this.fileTypes.toString() : "NULL") + "> ..." );
        return this.fileTypes;
    }

    public void setFileTypes(ArrayList fileTypes) {
        logger.verbose("Entered setFileTypes(" + (fileTypes != null ? fileTypes.toString() : "NULL") + ") ..." );
        this.fileTypes = fileTypes;
    }


    /**
     * Struts calls this after filling the form, and a non-empty result sends the request back to
     * the input page. FileUtil.validateFormFile adds to the same error list first, and its return
     * value is not used here.
     */
    public ActionErrors validate( ActionMapping mapping, HttpServletRequest request ) {
        logger.verbose("Entered validate() ..." );
        
        ActionErrors errors = new ActionErrors();

       FileUtil.validateFormFile(theFile, errors );

        // theFile is checked for null before its name is read; a null name, or a name such as "
        // " that trims to length 0, counts as no file.
        if (theFile == null ||
            theFile.getFileName() == null || 
            theFile.getFileName().trim().length() == 0) {    

            errors.add(
                ActionErrors.GLOBAL_ERROR, new ActionError("validation.properties.createasset.nofile"));    
        } 
        
        // Both the default "" and null add the content-type error. The two checks run
        // independently, so one submission can produce several errors.
        if (assetTypeId == null || assetTypeId.length() < 1) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("validation.file.contenttype.required")); 
        }
        
        return errors;
    }


    /**
     * Calls super.clear() first, then restores each field of this class to its declared default.
     */
    public void clear( ) {
        logger.verbose("Entered clear() ...");

        super.clear();
        
        this.assetTypeId  = "";
        this.assetTypeName = "";

        // FormFile.destroy() releases the upload's content, including any temporary storage; the
        // null check skips it when no file was set.
        if (theFile != null) {
            theFile.destroy();
        }

        theFile = null;
         
        // The old nested form is replaced rather than cleared, so any code still holding it keeps
        // its data.
        editAssetPropsActionForm = new EditAssetPropsActionForm();
         
        this.description = "";
        this.versionable = false;
        this.instanceName = null;
        this.prop = null;
        this.fileTypes = new ArrayList();
        this.formEnabled = false;
    }


}
