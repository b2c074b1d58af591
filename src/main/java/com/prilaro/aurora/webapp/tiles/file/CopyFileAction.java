/*
 * Copies the selected files and folders into a target folder that was picked through a
 * ResourceChooserActionForm kept in the session. performAction reads the target id from that form,
 * clears the form, and parses the target. It looks up the target's full path, then passes the file
 * ids and then the folder ids to copyAway. copyAway copies one id at a time, records a specific
 * error and rethrows on the first failure, so performAction's handlers pick the final message. On
 * success the target path is set as the request attribute "path" and the "success" forward is
 * returned; otherwise the saved errors go back with the default mapping.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * Copies the selected assets/folders to a different path.
 */
public class CopyFileAction extends AbstractAction {

    public ActionForward performAction( ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response )
                                        throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        ActionForward af = getDefaultMapping(mapping);
        AssetActionForm actionForm = (AssetActionForm) form;

        try {

           AssetClient assetClient = getAssetClient(request);

           //Grab the target folder from the session
           ResourceChooserActionForm resourceChooserActionForm =
                    (ResourceChooserActionForm)request.getSession().getAttribute("ResourceChooserActionForm");
           // With no chooser form in the session there is no target, so the default forward is
           // returned and no error message is saved.
           if(resourceChooserActionForm == null) {
                return af;
           }

           String[] target = resourceChooserActionForm.getResourceIds();
           // The target ids are read before the chooser is cleared, and the clear happens even
           // when the copy later fails or no valid target is found.
           resourceChooserActionForm.clear();
           String[] assets = actionForm.getSelectedFileIds();
           String[] folders = actionForm.getSelectedFolderIds();

           // Null selections become empty arrays, so copyAway's loop does nothing for them instead
           // of failing.
           if (assets == null)
              assets = new String[0];

           if (folders == null)
              folders = new String[0];

           // Resource, resourceSummary
           ResourceId targetId = null;
           ResourceSummaryVO targetSum = null;
           try{
             // Only the first chosen id is used as the target. A missing, empty or non-numeric
             // value leaves targetId null, which produces the "no folder specified" error.
             if (target != null && target.length > 0 ){
                   targetId = new ResourceId( Long.parseLong( target[0].trim() ));
                }
             } catch( NumberFormatException e ) { targetId = null ; }

             if( targetId == null ) {
                 errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.nofolderspecified") );
                 saveErrors( request, errors );
                 return af;
            }
    
            targetSum = assetClient.getSummary(targetId);
    
            //Save the path for later error messages
            String targetPath = targetSum.getFullPath();
    
            //Copy all the stuff away
            copyAway( assets, targetId, targetPath, assetClient, errors );
            // Files are copied before folders. Because copyAway rethrows, a failure on any file
            // means no folders are copied, and copies already made are not undone.
            copyAway( folders, targetId, targetPath, assetClient, errors );
    
            //This is needed for the redirect
            request.setAttribute("path", targetSum.getFullPath());
    
            //and now we hit refresh
            return mapping.findForward("success");

          } 
          catch (LockException le) {
            // copyAway records its own "copy failed" error before rethrowing, so a lock or access
            // failure during a copy is reported with both that error and the one added here.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.locked.copy"));
          } 
          catch (AccessException ae) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.copy"));
          } 
          catch (Exception e) {
            e.printStackTrace();
            //only show this if there aren't specific errors defined
            if (errors.isEmpty()) {
              // A FileExistsException or a failed copy from copyAway has already added its
              // specific error, so the generic message is added only when nothing else was
              // recorded.
              errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            }
          }
          saveErrors(request, errors);
          return af;
    }

    /**
     * Copies each parseable id in things to targetId in array order. It stops at the first failure
     * by rethrowing it after adding an error, and targetPath is used only in the message when the
     * file already exists.
     */
    private void copyAway(String[] things,
                          ResourceId targetId,
                          String targetPath,
                          AssetClient assetClient,
                          ActionErrors errors) throws Exception {
        for (int i=0;i<things.length;i++) {
            ResourceId assetId = null;
            try{
                // Null or non-numeric entries are skipped silently rather than ending the batch.
                if (things[i] != null )
                  assetId = new ResourceId( Long.parseLong( things[i].trim() ));
            }catch( NumberFormatException e ) { assetId = null ;}
            if (assetId != null ) {
              try {
                assetClient.copyFile(assetId, targetId);
              } catch (FileExistsException fee) {
                // For example, copying an item named "report.doc" into "/projects" gives the
                // message arguments {"report.doc", "/projects"}; if the summary is null, the name
                // argument stays null.
                ResourceSummaryVO sum = assetClient.getSummary(assetId);
                String[] args = new String[2];
                if (sum != null) {
                  args[0] = sum.getName();
                }
                args[1] = targetPath;
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
                throw fee;
              } catch (Exception e) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.copyfailed"));
                throw e;
              } 
            } 
        }
    }
}
