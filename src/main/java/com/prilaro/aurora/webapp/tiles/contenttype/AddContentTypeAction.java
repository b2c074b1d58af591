/*
 * Handles a submit from the content type wizard and edit pages. It works out which action was
 * chosen, then moves to the next or previous step, creates or updates an asset type through the
 * metadata client, removes chosen file types or property bundles from the form, or copies a
 * resource picked in the resource chooser into the form's schema or template fields. Every branch
 * yields a forward. The default mapping stays in place when no branch matches. Errors collect in
 * one ActionErrors that is saved on the request before the method returns, except on the cancel
 * and missing-chooser paths, which return early. An in-use content type and an already existing
 * name become specific messages. Any other exception becomes the generic message and the error
 * forward.
 */
package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.metadata.AssetTypeExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddContentTypeAction extends AbstractAction 
{
    final static String componentName = "Add Content Type Action";    
    static EventLogger logger = EventLogger.getInstance(AddContentTypeAction.class.getName(), componentName);
    
    /**
     * Thrown by removePropertyBundles when the content type being edited is already in use. It
     * carries the type's name for the error message.
     */
    class ContentTypeInUseException extends Exception 
    {
        private String name;
    
        ContentTypeInUseException( String contentTypeName ) 
        {
            name = contentTypeName;
        }
        
        public String getName() 
        {
            return name;
        }
    }
    
    class BundleInUseException extends Exception 
    {
        private String name;
        
        BundleInUseException( String bundleName ) 
        {
            name = bundleName;
        }
        
        public String getName() 
        {
            return name;
        }
    }    
    
    public ActionForward performAction( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        logger.terse("Entered performAction() ...");
        
        ActionErrors errors = new ActionErrors();
        // The default forward is kept when no branch matches and when an in-use or name-exists
        // error leaves the user on the current page.
        ActionForward af = getDefaultMapping(mapping);
        
        logger.terse("Input page: " + af.toString());
        
        try {
            String buttonAction = null;
            if (form == null)
                throw new Exception("ActionForm is null");
            ContentTypeDetailActionForm ctdaf = (ContentTypeDetailActionForm)form;

            // Set before the cancel check, so the content type id is on the request on every path,
            // including cancel.
            request.setAttribute("contentTypeId", ctdaf.getAssetTypeId());
            
            // A non-null result means cancel was chosen. It returns at once, without saving
            // errors.
            ActionForward cancelForward = handleCancel( request, mapping );
            if( cancelForward != null )
                return cancelForward;
            
            buttonAction = request.getParameter("buttonAction");
            logger.terse("Button: " + buttonAction);
            
            // An empty string replaces null so the equals call in the last branch cannot throw.
            if(buttonAction == null)
                buttonAction = new String();

            // The checks run in this order and only the first match is acted on, so one submit
            // triggers at most one action.
            if(isNext(ctdaf, request)) {
                af = mapping.findForward("next");
            }
            else if(isPrevious(ctdaf, request)) {
                af = mapping.findForward("previous");
            }
            else if(isFinish(ctdaf, request)) {
                /* When adding content type*/
                af = addContentType(ctdaf, mapping, request, errors);
            }
            else if(isEdit(ctdaf, request)) {
                af = getEditAction(mapping, request);
            }
            else if(isUpdate(ctdaf, request)) {
                /* When editing content type */
                af = updateContentType(ctdaf, mapping, request);
            }
            else if(isRemove(ctdaf, request)) {
                // editContext selects which list the removal applies to. Any other value leaves
                // the default forward unchanged.
                String editAction = request.getParameter("editContext");
                logger.verbose("Edit Action: " + editAction);
                if("removeFileExtension".equals(editAction)) {
                    af = removeFileTypes(ctdaf, mapping, request);
                }
                if("removeBundles".equals(editAction)) {
                    af = removePropertyBundles(ctdaf, mapping, request);
                }
            }
            else if(buttonAction.equals("refreshFiles")) {
                // The chooser form lives in the session. When it is missing, the default forward
                // is returned without saving errors.
                ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm) request.getSession().
                                                                      getAttribute("ResourceChooserActionForm");
                if(resourceChooserActionForm == null)
                    return af;

                // Only the first chosen resource is used.
                handleRefreshFiles(ctdaf, af, resourceChooserActionForm, request);
            }
        }
        catch (ContentTypeInUseException cie) {
            errors.add( ActionErrors.GLOBAL_ERROR, new ActionError("exception.content.type.bundle.contenttype.inuse", 
                                                                   new Object[] { cie.getName() }) );
        }
        catch (AssetTypeExistsException atee) {
            errors.add( ActionErrors.GLOBAL_ERROR, new ActionError("exception.content.type.name.exists") );
        }
        catch (Exception e) {
            logger.error( "COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
            errors.add( ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown") );
            af = mapping.findForward("error");
        }
        // Runs on every path that reaches here, even when no error was added.
        saveErrors( request, errors );
        return af;
        
    }
    
    /**
     * Copies only the first chosen resource: the path becomes the name and the id becomes the
     * resource id. A fileType of "schema" fills the schema fields and any other value fills the
     * template fields. The fileType parameter must be present whenever a resource was chosen.
     * Nothing changes unless both arrays are non-empty.
     */
    private ActionForward handleRefreshFiles(ContentTypeDetailActionForm ctdaf, ActionForward af, ResourceChooserActionForm resourceChooserActionForm, 
                                             HttpServletRequest request) throws Exception
    {
        String[] paths = resourceChooserActionForm.getResourcePaths();
        String[] ids = resourceChooserActionForm.getResourceIds();
        String fileType = request.getParameter("fileType");
        if(paths != null && paths.length > 0) {
            if(ids != null && ids.length > 0) {
                if(fileType.equals("schema")) {
                    ctdaf.setSchemaName(paths[0]);
                    ctdaf.setSchemaResourceId(ids[0]);
                } else {
                    ctdaf.setTemplateName(paths[0]);
                    ctdaf.setTemplateResourceId(ids[0]);
                }
                // Clear the ResourceChooser for further use.
                resourceChooserActionForm.clear();
            }
            
        }
        return af;
    }
    
    private ActionForward addContentType(ContentTypeDetailActionForm ctdaf, ActionMapping mapping, 
                                         HttpServletRequest request, ActionErrors errors) throws Exception
    {
        logger.terse("Entered addContentType() ...");
        
        // When isValidTransaction rejects the request, it goes straight to success without adding
        // anything, and the errors it reports are dropped into a throwaway collection.
        if (!isValidTransaction(request, new ActionErrors())) {
            return mapping.findForward("success");
        }
        
        // Struts stores a fresh transaction token in the session, so the next submit is checked
        // against a new value.
        saveToken(request);
        
        // At least one file type is required. Without one, a field error is recorded under
        // "addMethod" and the default page is returned; performAction saves the errors.
        if (ctdaf.getSelectedFileTypes() == null ||
             ctdaf.getSelectedFileTypes().size() < 1) {
            logger.terse("no file types");
            errors.add("addMethod", new ActionError("validation.content.type.file.type.required"));
            return getDefaultMapping(mapping); 
        }

        /* Save new content type */
        MetadataClient metadataClient = getMetadataClient(request);
        
        logger.verbose("jspPath: " + ctdaf.getJspPath());
        logger.verbose("schemaName: " +  ctdaf.getSchemaName());
        logger.verbose("schemaResourceId: " +  ctdaf.getSchemaResourceId());
        logger.verbose("templateName: " +  ctdaf.getTemplateName());
        logger.verbose("templateResourceId: " +  ctdaf.getTemplateResourceId());

        // The add method sets the numeric type. "useForm" gives 2 and sets the schema and
        // empty-document resources, "useJSP" gives 3 and sets the JSP path, and any other value,
        // including null, gives 1. With "useForm", both resource id strings must parse as longs,
        // or NumberFormatException reaches the generic error handler.
        AssetTypeVO assetTypeVO = ctdaf.getAssetTypeVO();
        assetTypeVO.setIsMultiVersionable( new Boolean( ctdaf.getIsMultiVersionable()));
        int type = 0;
        if( "useForm".equals( ctdaf.getSelectedAddMethod() ) )
        {
            assetTypeVO.setSchema( new ResourceId( Long.parseLong( ctdaf.getSchemaResourceId() )));
            assetTypeVO.setEmptyDoc( new ResourceId( Long.parseLong( ctdaf.getTemplateResourceId() )));
            type = 2;
        }
        else if( "useJSP".equals( ctdaf.getSelectedAddMethod() ) )
        {
            assetTypeVO.setJspPath( ctdaf.getJspPath() );
            type = 3;
        }
        else
        {
            type = 1;
        }
        assetTypeVO.setType( new Integer( type ) );
        assetTypeVO.setContentTypeIds(ctdaf.getSelectedFileTypeIds());
        assetTypeVO.setBundleDefIds(ctdaf.getSelectedPropertyBundleIds());

        logger.verbose("The following content type will be added: " + assetTypeVO.toString());
        // If this throws AssetTypeExistsException, performAction reports it as the name-exists
        // message.
        metadataClient.addAssetType(assetTypeVO); 
        
        return mapping.findForward("success");
    }
        
    /**
     * Maps the add method to a type code the same way addContentType does, but performs no token
     * check and no file-type check before calling updateAssetType.
     */
    private ActionForward updateContentType(ContentTypeDetailActionForm ctdaf, ActionMapping mapping, 
                                            HttpServletRequest request) throws Exception
    {
        logger.terse("Entered updateContentType() ...");
        
        /* save modified content type */
        MetadataClient metadataClient = getMetadataClient(request);
        
        logger.verbose("jspPath: " + ctdaf.getJspPath());
        logger.verbose("schemaName: " + ctdaf.getSchemaName());
        logger.verbose("schemaResourceId: " + ctdaf.getSchemaResourceId());
        logger.verbose("templateName: " + ctdaf.getTemplateName());
        logger.verbose("templateResourceId: " + ctdaf.getTemplateResourceId());
        
        AssetTypeVO assetTypeVO = ctdaf.getAssetTypeVO();
        assetTypeVO.setIsMultiVersionable( new Boolean( ctdaf.getIsMultiVersionable()));
        int type = 0;
        if( "useForm".equals( ctdaf.getSelectedAddMethod() ))
        {
            assetTypeVO.setSchema( new ResourceId( Long.parseLong( ctdaf.getSchemaResourceId() )));
            assetTypeVO.setEmptyDoc( new ResourceId(  Long.parseLong( ctdaf.getTemplateResourceId() )));
            type = 2;
        }
        else if( "useJSP".equals( ctdaf.getSelectedAddMethod() ) )
        {
            assetTypeVO.setJspPath( ctdaf.getJspPath() );
            type = 3;
        }
        else
        {
            type = 1;
        }
        assetTypeVO.setType( new Integer( type ) );
        logger.verbose("selected file types: " + ctdaf.getSelectedFileTypeIds());
        assetTypeVO.setContentTypeIds(ctdaf.getSelectedFileTypeIds());
        logger.verbose("selected property bundles: " + ctdaf.getSelectedPropertyBundleIds());
        assetTypeVO.setBundleDefIds(ctdaf.getSelectedPropertyBundleIds());

        logger.verbose(assetTypeVO.toString());
        metadataClient.updateAssetType(assetTypeVO);
        
        return mapping.findForward("success");
    }
        
    private ActionForward removeFileTypes(ContentTypeDetailActionForm ctdaf, ActionMapping mapping, 
                                                 HttpServletRequest request) throws Exception
    {
        logger.terse("Entered removeFileTypes() ...");
        
        // For each id posted for removal, the first equal entry in the selected id list is
        // removed, and ids not in the list are ignored. Example: the list [5, 7, 9] with removals
        // ["7", "3"] leaves [5, 9]. The file type objects are then reloaded from the ids that
        // remain.
        ArrayList fileTypes = ctdaf.getSelectedFileTypeIds();
        String[] selectedFileTypeIds = ctdaf.getRemoveFileTypes();
        logger.verbose("selected file types: " + selectedFileTypeIds);
        
        if(selectedFileTypeIds != null) {
            for(int i = 0; i < selectedFileTypeIds.length; i++) {
                // Each posted id must parse as a long, or the exception reaches the generic error
                // handler.
                ContentTypeId selectedId = new ContentTypeId(Long.parseLong(selectedFileTypeIds[i]));
                
                for(int j = 0; j < fileTypes.size(); j++) {
                    ContentTypeId id = (ContentTypeId)fileTypes.get(j);
                    if(selectedId.equals(id)) {
                        logger.verbose("removing file type: " + selectedId.toString());
                        fileTypes.remove(j);
                        // remove(j) shifts later entries down, and breaking right after it means
                        // each posted id removes at most one entry.
                        break;
                    }
                }
            }
        }
        
        ArrayList selectedFileTypes = getMetadataClient(request).getContentTypes(fileTypes);
        ctdaf.setSelectedFileTypes(selectedFileTypes);
        // The posted removal selection is reset once it has been applied.
        ctdaf.setRemoveFileTypes(new String[0]);
        
        return getDefaultMapping(mapping); 
    }
    
    /**
     * Refuses to remove anything when the content type already exists and the metadata client
     * reports it in use. It throws ContentTypeInUseException with the type's name before the list
     * is touched. Otherwise it removes ids the same way removeFileTypes does and reloads the
     * bundle definitions.
     */
    private ActionForward removePropertyBundles(ContentTypeDetailActionForm ctdaf, ActionMapping mapping, 
                                                HttpServletRequest request) throws Exception
    {
        logger.terse("Entered removePropertyBundles() ...");
        
        ArrayList bundleDefIds = ctdaf.getSelectedPropertyBundleIds();
        AssetTypeId contentTypeId = null;
        String sId = ctdaf.getAssetTypeId();
        // contentTypeId stays null for a blank id, which skips the in-use check below, as when the
        // type has not been saved yet.
        if(StringUtil.isGood(sId)) {
            contentTypeId = new AssetTypeId(Long.parseLong(sId));
        }
        
        String[] selectedBundleDefIds = ctdaf.getRemovePropertyBundles();
        logger.verbose("selected bundles: " + selectedBundleDefIds);
        
        MetadataClient metadataClient = getMetadataClient(request);
        // The check runs before any removal, so a refused request leaves the bundle list
        // unchanged.
        if (contentTypeId != null && metadataClient.inUse(contentTypeId)) {
            logger.terse("Content type is in use");
            AssetTypeVO assetTypeVO = metadataClient.getAssetType(contentTypeId);
            throw new ContentTypeInUseException(assetTypeVO.getName());
        }
        
        if(selectedBundleDefIds != null) {
            for(int i = 0; i < selectedBundleDefIds.length; i++) {
                BundleDefId selectedId = new BundleDefId(Long.parseLong(selectedBundleDefIds[i]));
                
                for(int j = 0; j < bundleDefIds.size(); j++) {
                    BundleDefId id = (BundleDefId)bundleDefIds.get(j);
                    if(selectedId.equals(id)) {
                        logger.verbose("removing bundle definition: " + selectedId.toString());
                        bundleDefIds.remove(j);
                        break;
                    }
                }
            }
        }
        
        // The bundle objects are reloaded from the remaining ids, so the displayed list matches
        // the id list.
        ArrayList selectedBundles = getMetadataClient(request).getBundleDefinitions(bundleDefIds);
        ctdaf.setSelectedPropertyBundles(selectedBundles);
        ctdaf.setRemovePropertyBundles(new String[0]);
        
        return getDefaultMapping(mapping); 
    }
}
