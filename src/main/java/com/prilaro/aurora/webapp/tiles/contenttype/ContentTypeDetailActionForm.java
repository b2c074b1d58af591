/*
 * Holds the state of the add and edit content type pages: the asset type being edited, how new
 * content of that type is added, the chosen file types and property bundles, and the count of
 * files that use the type. ContentTypeDetailLoaderAction finds this form in the session under
 * "ContentTypeDetailActionForm" and fills it from the metadata and asset clients. Struts populates
 * it from submitted requests and then calls validate. Because the form outlives a single request,
 * reset keeps almost every value and only lowers the multi-versionable flag; clear is the call
 * that returns every field to its default.
 */
package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * contentTypeDetailActionForm is an ActionForm which is used by the tiles controlled pages associated with adding and
 * updating content types.
 */

public final class ContentTypeDetailActionForm extends AbstractActionForm
{
    // ---------------------------------- ATTRIBUTES --------------------------------------- //
    static final String componentName = "Content Type Detail Action Form";
    static EventLogger logger = EventLogger.getInstance(ContentTypeDetailActionForm.class.getName(),
    componentName);

    // HTML private attributes.
    private String assetTypeId = "";
    /**
     * The loader replaces this whole object with the value object from the metadata client, and
     * validate checks its name.
     */
    private AssetTypeVO assetTypeVO = new AssetTypeVO();
    /**
     * Starts true and clear restores true, but reset sets it false on any path other than the add,
     * edit and file type update paths, so on those other requests it ends false unless the request
     * sets it again.
     */
    private boolean isMultiVersionable = true;
    /**
     * The loader sets one of "useJSP", "useForm" or "uploadExisting"; validate requires a
     * non-empty value and checks extra fields only for the first two.
     */
    private String selectedAddMethod = "";
    /**
     * Required by validate only when the add method is "useJSP".
     */
    private String jspPath = "";
    /**
     * Full path of the schema resource for the "useForm" method; the loader sets it to null when
     * the asset type has no schema, and validate then reports the files as missing.
     */
    private String schemaName = "";
    /**
     * Stored and cleared here, but validate does not read it.
     */
    private String schemaResourceId = "";
    private String templateName = "";
    private String templateResourceId = "";
    /**
     * Starts true and clear restores true; nothing else in this form changes it.
     */
    private boolean inUseBySystem = true;
    private ArrayList associatedFiles = new ArrayList();
    /**
     * Number of files using this asset type, set by the loader from the metadata client; both
     * getNumberFiles and getCountAssociatedFiles return it, and clear sets it back to 0.
     */
    private int countAssociatedFiles;

    // Arrays are set to zero length at instanciation to ensure that we do not get null
    // pointer exceptions when they are accessed.

    // File Types
    ArrayList selectedFileTypes = new ArrayList();
    /**
     * The loader stores the asset type's own id list here and then derives selectedFileTypes from
     * it through the metadata client.
     */
    ArrayList selectedFileTypeIds = new ArrayList();
    /**
     * Values of file types to remove; a zero-length array rather than null, both at start and
     * after clear.
     */
    String[] removeFileTypes = new String[0];

    // Property Bundles
    ArrayList selectedPropertyBundles = new ArrayList();
    /**
     * The loader stores the asset type's bundle definition ids here and derives
     * selectedPropertyBundles from them.
     */
    ArrayList selectedPropertyBundleIds = new ArrayList();
    String[] removePropertyBundles = new String[0];

    // Details relating to the action button that was pressed.
    private String buttonAction = "";

    /* ---------------------------------- METHODS --------------------------------------- */
    /**
     * Returns the selectedFileTypes.
     * 
     * @return ArrayList
     */
    public ArrayList getSelectedFileTypes()
    {
        logger.terse("Entered getSelectedFileTypes() ...");
        return selectedFileTypes;
    }

    /**
     * Sets the selectedFileTypes.
     * 
     * @param selectedFileTypes
     *            The selectedFileTypes to set
     */
    public void setSelectedFileTypes(ArrayList selectedFileTypes)
    {
        logger.terse("Entered setSelectedFileTypes() ...");
        // Keeps the caller's reference, not a copy, so changes made to the list by either side are
        // seen by both.
        this.selectedFileTypes = selectedFileTypes;
    }

    /**
     * Returns the selectedFileTypeIds.
     * 
     * @return ArrayList
     */
    public ArrayList getSelectedFileTypeIds()
    {
        logger.terse("Entered getSelectedFileTypeIds() ...");
        return selectedFileTypeIds;
    }

    /**
     * Sets the selectedFileTypeIds.
     * 
     * @param selectedFileTypeIds
     *            The selectedFileTypeIds to set
     */
    public void setSelectedFileTypeIds(ArrayList selectedFileTypeIds)
    {
        logger.terse("Entered setSelectedFileTypeIds() ...");
        this.selectedFileTypeIds = selectedFileTypeIds;
    }

    /**
     * Returns the removeFileTypes.
     * 
     * @return String[]
     */
    public String[] getRemoveFileTypes()
    {
        logger.terse("Entered getRemoveFileTypes() ...");
        return removeFileTypes;
    }

    /**
     * Sets the removeFileTypes.
     * 
     * @param removeFileTypes
     *            The removeFileTypes to set
     */
    public void setRemoveFileTypes(String[] removeFileTypes)
    {
        logger.terse("Entered setRemoveFileTypes() ...");
        this.removeFileTypes = removeFileTypes;
    }

    /**
     * Returns the selectedPropertyBundles.
     * 
     * @return ArrayList
     */
    public ArrayList getSelectedPropertyBundles()
    {
        logger.terse("Entered getSelectedPropertyBundles() ...");
        return selectedPropertyBundles;
    }

    /**
     * Sets the selectedPropertyBundles.
     * 
     * @param selectedPropertyBundles
     *            The selectedPropertyBundles to set
     */
    public void setSelectedPropertyBundles(ArrayList selectedPropertyBundles)
    {
        logger.terse("Entered setSelectedPropertyBundles() ...");
        this.selectedPropertyBundles = selectedPropertyBundles;
    }

    /**
     * Returns the selectedPropertyBundleIds.
     * 
     * @return ArrayList
     */
    public ArrayList getSelectedPropertyBundleIds()
    {
        logger.terse("Entered getSelectedPropertyBundleIds() ...");
        return selectedPropertyBundleIds;
    }

    /**
     * Sets the selectedPropertyBundleIds.
     * 
     * @param selectedPropertyBundleIds
     *            The selectedPropertyBundleIds to set
     */
    public void setSelectedPropertyBundleIds(ArrayList selectedPropertyBundleIds)
    {
        logger.terse("Entered setSelectedPropertyBundleIds() ...");
        this.selectedPropertyBundleIds = selectedPropertyBundleIds;
    }

    /**
     * Returns the removePropertyBundles.
     * 
     * @return String[]
     */
    public String[] getRemovePropertyBundles()
    {
        logger.terse("Entered getRemovePropertyBundles() ...");
        return removePropertyBundles;
    }

    /**
     * Sets the removePropertyBundles.
     * 
     * @param removePropertyBundles
     *            The removePropertyBundles to set
     */
    public void setRemovePropertyBundles(String[] removePropertyBundles)
    {
        logger.terse("Entered setRemovePropertyBundles() ...");
        this.removePropertyBundles = removePropertyBundles;
    }

    /**
     * Kept as a string; the loader parses it with Long.parseLong, so a non-numeric value fails
     * there, not here.
     */
    public void setAssetTypeId(String assetTypeId)
    {
        logger.verbose("Entered setAssetTypeId(" + assetTypeId + ")");
        this.assetTypeId = assetTypeId;
    }

    public String getAssetTypeId()
    {
        logger.terse("Entered getAssetTypeId() ...");
        return assetTypeId;
    }

    public AssetTypeVO getAssetTypeVO()
    {
        logger.terse("Entered getAssetTypeVO() ...");
        return this.assetTypeVO;
    }

    public void setAssetTypeVO(AssetTypeVO assetTypeVO)
    {
        // The argument is dereferenced by toString() in the log message, so passing null throws
        // NullPointerException before the field is set.
        logger.verbose("Entered setAssetTypeVO(" + assetTypeVO.toString() + ")");
        this.assetTypeVO = assetTypeVO;
    }

    public void setIsMultiVersionable(boolean isMultiVersionable)
    {
        logger.verbose("Entered setIsMultiVersionable(" + isMultiVersionable + ")");
        this.isMultiVersionable = isMultiVersionable;
    }

    public boolean getIsMultiVersionable()
    {
        // The log line records the returned value as well as the entry.
        logger.terse("Entered getIsMultiVersionable(return value: " + isMultiVersionable + ")");
        return isMultiVersionable;
    }

    public String getSelectedAddMethod()
    {
        logger.terse("Entered getSelectedAddMethod() ...");
        return this.selectedAddMethod;
    }

    public void setSelectedAddMethod(String selectedAddMethod)
    {
        logger.verbose("Entered setSelectedAddMethod(" + selectedAddMethod + ")");
        this.selectedAddMethod = selectedAddMethod;
    }

    public void setJspPath(String jspPath)
    {
        logger.verbose("Entered setJspPath(" + jspPath + ")");
        this.jspPath = jspPath;
    }

    public String getJspPath()
    {
        logger.terse("Entered getJspPath() ...");
        return jspPath;
    }

    public void setSchemaName(String name)
    {
        logger.verbose("Entered setSchemaName(" + name + ")");
        this.schemaName = name;
    }

    public String getSchemaName()
    {
        logger.terse("Entered getSchemaName() ...");
        return schemaName;
    }

    public void setSchemaResourceId(String resourceId)
    {
        logger.verbose("Entered setSchemaResourceId(" + resourceId + ")");
        this.schemaResourceId = resourceId;
    }

    public String getSchemaResourceId()
    {
        logger.terse("Entered getSchemaResourceId() ...");
        return schemaResourceId;
    }

    public void setTemplateName(String name)
    {
        logger.verbose("Entered setTemplateName(" + name + ")");
        this.templateName = name;
    }

    public String getTemplateName()
    {
        logger.terse("Entered getTemplateName() ...");
        return templateName;
    }

    public void setTemplateResourceId(String resourceId)
    {
        logger.verbose("Entered setTemplateResourceId(" + resourceId + ")");
        this.templateResourceId = resourceId;
    }

    public String getTemplateResourceId()
    {
        logger.terse("Entered getTemplateResourceId() ...");
        return templateResourceId;
    }


    public boolean getInUseBySystem()
    {
        return inUseBySystem;
    }

    public void setInUseBySystem(boolean inUseBySystem)
    {
        this.inUseBySystem = inUseBySystem;
    }

    /**
     * Returns the same value as getCountAssociatedFiles.
     */
    public int getNumberFiles()
    {
        return countAssociatedFiles;
    }


    public ArrayList getAssociatedFiles()
    {
        return associatedFiles;
    }

    public void setAssociatedFiles(ArrayList associatedFiles)
    {
        this.associatedFiles = associatedFiles;
    }


    public int getCountAssociatedFiles()
    {
        return countAssociatedFiles;
    }


    public void setCountAssociatedFiles(int countAssociatedFiles)
    {
        this.countAssociatedFiles = countAssociatedFiles;
    }



    /**
     * Reset bean properties to their default state, as needed.
     * 
     * @param mapping
     *            The mapping used to select this instance
     * @param request
     *            The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        logger.terse("Entered reset() ...");
        logger.verbose("Servlet Path: " + request.getServletPath());
        // Struts calls reset before it copies request parameters into the form. The comparison
        // uses the exact servlet path, so the three listed paths keep the flag from the previous
        // request and any other path forces it to false.
        if (!(request.getServletPath().equals("/addContentType.do")) &&
            !(request.getServletPath().equals("/editContentType.do")) &&
            !(request.getServletPath().equals("/updateContentTypeFileTypes.do")))
        {
            this.isMultiVersionable = false;
        }
    }

    /**
     * Clear the content of this object.
     */
    public void clear()
    {
        logger.terse("Entered clear() ...");
        // Unlike reset, returns every field to its initial default, with fresh empty lists and
        // arrays, so no list still shared with the loader or a caller stays in the form.
        this.assetTypeId = "";
        this.assetTypeVO = new AssetTypeVO();
        this.isMultiVersionable = true;
        this.selectedAddMethod = "";
        this.jspPath = "";
        this.schemaName = "";
        this.schemaResourceId = "";
        this.templateName = "";
        this.templateResourceId = "";
        this.removeFileTypes = new String[0];
        this.selectedFileTypes = new ArrayList();
        this.selectedFileTypeIds = new ArrayList();
        this.removePropertyBundles = new String[0];
        this.selectedPropertyBundles = new ArrayList();
        this.selectedPropertyBundleIds = new ArrayList();
        this.buttonAction = "";
        this.inUseBySystem = true;
        this.associatedFiles = new ArrayList();
        this.countAssociatedFiles = 0;
        }


    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        logger.terse("Entered validate() ...");

        // An ActionErrors with no entries means the input passed.
        ActionErrors errors = new ActionErrors();

        // if loader action requested refresh of file count, then bypass the validations
        if ((getButtonAction() != null) && (getButtonAction().equals("refreshFiles")))
        {
            return errors;
        }

        // A null or empty name gets the required error; only a non-empty name is length-checked,
        // so at most one name error is added.
        if ((assetTypeVO.getName() == null) || (assetTypeVO.getName().length() < 1))
        {
            errors.add("name", new ActionError("validation.content.type.name.required"));
        }
        else
        {
            // The limit appears twice, as the number 120 in the check and as the string "120" in
            // the message; change both together.
            if (!ValidationUtil.isValidLength(assetTypeVO.getName(), 120))
                errors.add("name", new ActionError("validation.content.type.name.length", "120"));
        }


        // An empty method adds only this error, since neither "useJSP" nor "useForm" below can
        // match it.
        if ((selectedAddMethod == null) || (selectedAddMethod.length() < 1))
        {
            errors.add("addMethod", new ActionError("validation.content.type.add.method.required"));
        }

        if (("useJSP".equals(selectedAddMethod)))
        {
            if ((jspPath == null) || (jspPath.length() < 1))
            {
                errors.add("addMethod", new ActionError("validation.content.type.add.method.jsp.path.required"));
            }
        }

        if (("useForm".equals(selectedAddMethod)))
        {
            // Either name missing gives one error: schemaName set with templateName "" adds the
            // same single "addMethod" error as both missing.
            if ((schemaName == null) || (schemaName.length() < 1) || (templateName == null) ||
                (templateName.length() < 1))
            {
                errors.add("addMethod", new ActionError("validation.content.type.add.method.files.required"));
            }
        }

        String createRule = "Finish";
        createRule.equals(getButtonAction());

        return errors;
    }


}
