/*
 * Creates a folder from the name and settings held in a ResourceSummaryActionForm, under the
 * parent path the form carries. The parent path is resolved to a resource id through the session's
 * asset client and the ACL inheritance flag is copied from the form before createFolder is called.
 * On success the form's process state is set to "success" and the "success" forward is returned. A
 * cancel returns the forward from handleCancel. An existing folder sends the user back to the
 * input page with a message naming the folder and its parent, and access or other failures go to
 * the "error" forward.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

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
 * Creates a folder.
 *
 */

public class CreateFolderAction extends AbstractAction {
 
  final static String componentName = "CreateFolderAction";
  static EventLogger logger = EventLogger.getInstance(CreateFolderAction.class.getName(),
                                                            componentName);

	public ActionForward performAction( ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response )
                                       throws IOException, ServletException {
   
    ActionErrors errors = new ActionErrors();
		// The default forward is the mapping's input page; only the folder-exists case leaves it
		// unchanged, so that case returns the user to the form.
		ActionForward af = new ActionForward(mapping.getInput());
    // The empty defaults keep the error-message arguments non-null if an exception occurs before
    // the name and path are read from the form.
    String folderName = "";
    String parentPath = "";
    
    ResourceSummaryActionForm actionForm = (ResourceSummaryActionForm) form;

    try {
      
      if (isCancelled(request)) {
        af = handleCancel(request, mapping);
        return af;
      }
      
		  ResourceSummaryVO summaryVO = actionForm.getResourceSummaryVO();
      folderName = summaryVO.getName();
      parentPath = actionForm.getParentPath();
      
      AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
      
      AuroraHttpContext.getAuroraLocale(request.getSession());
      AssetClient assetClient = aSession.getAssetClientInstance();

      // The parent path is resolved to an id on the server, so a path that does not resolve fails
      // here or at createFolder and is reported through one of the catch blocks below.
      summaryVO.setParentFolderId(assetClient.getResourceByFullPath(parentPath));
      summaryVO.setAclInherited(new Boolean(actionForm.getInheritAcl()));

      logger.verbose("Creating folder "+folderName
                      +" with the following settings:\n"
                      +summaryVO.toString());

      assetClient.createFolder(summaryVO);
      actionForm.setProcessState("success");
      af = mapping.findForward("success");
      return af;

		} catch (FolderExistsException fee) {
      
      // For example, creating "Reports" under "/home/team" when it already exists gives the
      // arguments {"Reports", "/home/team"}.
      String[] args = new String[2];
      
      args[0] = folderName;
      args[1] = parentPath;
			errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError("exception.asset.folderexist", args));
			            
    } catch (AccessException ae) {
      
			errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError("exception.channel.write.accessdenied"));
			af = mapping.findForward("error");
      
		} catch (Exception e) {
    
      logger.error("COMMON.notLocalizedOneArg",
              new Object[]{"The following exception occurred: "},
              e);
      
			errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}
    
		// This point is reached only after a caught exception, because the success and cancel
		// paths return earlier.
		saveErrors(request, errors);
		return af;
	}
	
}
