/*
 * Handles the buttons of the automatic-assignment wizard and edit page. performAction checks the
 * next/previous/finish navigation first and then the "buttonAction" parameter. The outcome is
 * step-1 validation, rule creation, update of an existing rule, taking a style sheet or source
 * directory from the session's ResourceChooserActionForm, or clearing the file type. createRule
 * and updateRule translate the form's selections into the AutomaticAssignmentVO held by the form
 * and send it through the session's channel client. These selections are the "-1" meaning all
 * types and the handling modes "copy", "convert" and "style".
 */
package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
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

public class CreateAutomaticAssignmentAction extends AbstractAction {

    final static String componentName = "CreateAutomaticAssignmentAction";
    static EventLogger logger = EventLogger.getInstance(CreateAutomaticAssignmentAction.class.getName(), componentName);

    public ActionForward performAction(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws IOException, ServletException
    {
        // Errors are saved only on the exception paths; every normal path returns before
        // saveErrors.
        ActionErrors errors = new ActionErrors();
        // Returned unchanged for buttons that only alter form state (style sheet, source
        // directory, file type refresh) and for unrecognised values.
        ActionForward af = getDefaultMapping(mapping);

        try {
            // Handle cancel button
            ActionForward cancelForward = handleCancel(request, mapping);
            // Cancel is handled before the null checks below, so it needs neither a form nor a
            // buttonAction.
            if (cancelForward != null) return cancelForward;

            // Make sure we have a form
            if (form == null) {
                throw new Exception("ActionForm is null");
            }

            // Cast form to action form
            AutomaticAssignmentActionForm actionForm = (AutomaticAssignmentActionForm)form;

            // Check command (assume commands defined for local system are button titles)
            String buttonAction = request.getParameter("buttonAction");

            if (buttonAction == null) {
                throw new Exception("Button Action is null");
            }

            getMessage(request, "button.apply", new Object[0]);

            // The raw parameter is compared with the localized label, so an update is recognised
            // only when the submitted value equals the "button.update" text for this request's
            // locale.
            String updateButton = getMessage(request, "button.update", new Object[0]);

            // The wizard navigation checks take precedence over every buttonAction value tested
            // after them.
            if (isNext(actionForm, request)) {		// create new rule
                af = validateStep1(mapping, actionForm, request);
            } else if (isPrevious(actionForm, request)) {
                af = mapping.findForward("previous");
            } else if (isFinish(actionForm, request)) {
            	af = createRule(actionForm, mapping, request);
            } else if (buttonAction.equals(updateButton)) { // update existing rule
            	logger.verbose("update rule");
            	af = updateRule(actionForm, mapping, request);
            } else if (buttonAction.equals("updateStyleSheet")) {
            	updateStyleSheet(actionForm, request);
            } else if (buttonAction.equals("refreshFiles")) {
            	updateSourceDirectory(actionForm, request);
            } else if (buttonAction.equals("refreshFileTypes")) {
            	// Only the stored file type name is cleared; the page comes back through the
            	// default forward.
            	actionForm.setFileType("");
            }
            return af;
        }
        catch (AccessException ae) {
            // An access denial keeps af as it was, normally the default forward, and shows the
            // error there.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.write.accessdenied"));
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            // Any other exception is logged and routed to the "error" forward.
            af = mapping.findForward("error");
        }

        saveErrors(request, errors);
        return af;
    }


    /**
     * Copies the first path picked in the session's resource chooser into the rule's source
     * directory. Nothing happens when the chooser is absent or has no paths, and the chooser is
     * cleared only after a path was used.
     */
    private void updateSourceDirectory(AutomaticAssignmentActionForm actionForm, HttpServletRequest request) throws Exception {

        ResourceChooserActionForm resourceChooserActionForm;
        resourceChooserActionForm = (ResourceChooserActionForm)request.getSession().getAttribute("ResourceChooserActionForm");

        if (resourceChooserActionForm == null) {
            return;
        }

        String[] paths = resourceChooserActionForm.getResourcePaths();
        if (paths != null && paths.length > 0) {
            actionForm.getAutomaticAssignmentVO().setSourceDirectory(paths[0]);
            resourceChooserActionForm.clear();
        }
    }

    /**
     * Adds required-field checks to the form's own validation. A name, a source directory, a
     * content type id and a file type id must each be non-blank after trimming, and each failure
     * is filed under "step1". "-1" passes because it is not blank. With errors the default mapping
     * redisplays the step; otherwise the "next" forward is used.
     */
    private ActionForward validateStep1(ActionMapping mapping, AutomaticAssignmentActionForm actionForm, HttpServletRequest request) throws Exception {

        ActionErrors errors = actionForm.validate(mapping, request);
        if (actionForm.getAutomaticAssignmentVO() == null) {
        	throw new IllegalStateException("AutomaticAssignmentVO is null");
        }
        String name = actionForm.getAutomaticAssignmentVO().getName();
        if (name == null || name.trim().length() < 1) {
            errors.add("step1", new ActionError("validation.resource.name"));
        }
        String folder = actionForm.getAutomaticAssignmentVO().getSourceDirectory();
        if (folder == null || folder.trim().length() < 1) {
        	errors.add("step1", new ActionError("validation.sourcedirectory.required"));
        }
        if (actionForm.getSelectedContentTypeId() == null || actionForm.getSelectedContentTypeId().trim().length() < 1) {
            errors.add("step1", new ActionError("validation.contenttype.required"));
        }
        if (actionForm.getSelectedFileTypeId() == null || actionForm.getSelectedFileTypeId().trim().length()  < 1) {
            errors.add("step1", new ActionError("validation.filetype.required"));
        }
        if (errors.size() > 0) {
        	saveErrors(request, errors);
        	return getDefaultMapping(mapping);
        }
        return mapping.findForward("next");
    }

    private ActionForward createRule(AutomaticAssignmentActionForm aaaf, ActionMapping mapping, HttpServletRequest request) throws Exception {

        // ignore a resubmitted transaction
        if (!isValidTransaction(request, new ActionErrors())) {
            return mapping.findForward("success");
        }
        // A new token is saved only after the check passes, so a later request that still carries
        // the old token is rejected.
        this.saveToken(request);

        String parentId = aaaf.getParentFolderId();
        // A null parent id throws here; an empty or non-numeric one fails in Long.parseLong. Both
        // end at the "error" forward.
        if (parentId == null) throw new Exception("Parent folder Id is null");
        ResourceId parentFolderId = new ResourceId(Long.parseLong(parentId));
        AutomaticAssignmentVO ruleVO = aaaf.getAutomaticAssignmentVO();
        // add appropriate AssetType filter, if it exists
        String selectedContentTypeId = aaaf.getSelectedContentTypeId();
        // Unlike updateRule, "-1" leaves the VO's current content type id untouched instead of
        // setting it to null.
        if (!selectedContentTypeId.equals("-1")) {
        	AssetTypeId contentTypeId = new AssetTypeId(Long.parseLong(selectedContentTypeId));
        	ruleVO.setContentTypeId(contentTypeId);
        }
        // add appropriate FileExtension filter, if it exists
        String selectedFileTypeId = aaaf.getSelectedFileTypeId();
        if (!selectedFileTypeId.equals("-1")) {
        	ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(selectedFileTypeId));
        	ruleVO.setFileTypeId(fileTypeId);
        }
        // add appropriate file handling, if required
        String fileHandling = aaaf.getSelectedHandling();
        // A null handling value counts as copy; an unrecognised value sets no handling flag at
        // all.
        if (fileHandling == null || fileHandling.equals("copy")) {
        	ruleVO.setCopy(true);
        } else if (fileHandling.equals("convert")) {
        	ruleVO.setConvertImage(true);

        	ContentTypeId imageFileTypeId = new ContentTypeId(Long.parseLong(aaaf.getSelectedImageFileTypeId()));
        	ruleVO.setConvertImageTargetFileTypeId(imageFileTypeId);

        	//add Image Sizing parameters
        	if (aaaf.getSelectedImgSizing().equals("IMAGE_CONVERSION_RESIZE")) {
        		ruleVO.setResize(true);
        	}

        	if(aaaf.getMaintainAspectRatio().equalsIgnoreCase("true"))
        		ruleVO.setMaintainAspectRatio(true);

        	// A blank height or width leaves the VO value unchanged; "600" becomes 600, while
        	// non-numeric text throws.
        	if(aaaf.getHeight().length() > 0) {
        		ruleVO.setHeight(Integer.parseInt(aaaf.getHeight()));
        	}
        	if(aaaf.getWidth().length() > 0) {
        		ruleVO.setWidth(Integer.parseInt(aaaf.getWidth()));
        	}

        } else if (fileHandling.equals("style")) {
        	ruleVO.setPageTemplate(true);
        	// The style sheet is optional on creation, whereas updateRule requires one with a
        	// resource id.
        	if (aaaf.getStyleSheetVO() != null) {
        		ruleVO.setPageTemplateId(aaaf.getStyleSheetVO().getResourceId());
            }
        }

        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        channelClient.createAutomaticAssignment(ruleVO, parentFolderId);
        return mapping.findForward("success");
    }

    /**
     * Sets the form's style sheet from the first path picked in the resource chooser, looked up by
     * full path through the channel client. The paths are read before the chooser is cleared, and
     * the chooser is cleared even when nothing was picked. With no path, an empty
     * ResourceSummaryVO replaces any previous choice.
     */
    private void updateStyleSheet(AutomaticAssignmentActionForm aaaf, HttpServletRequest request) throws Exception {
    	ResourceChooserActionForm resourceChooserActionForm;
        resourceChooserActionForm = (ResourceChooserActionForm)request.getSession().getAttribute("ResourceChooserActionForm");
        if (resourceChooserActionForm == null) return;

        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        String[] resourcePaths = resourceChooserActionForm.getResourcePaths();
        resourceChooserActionForm.clear();
        if (resourcePaths != null && resourcePaths.length > 0) {
            ResourceSummaryVO resourceSummary = channelClient.getResourceSummaryByFullPath(resourcePaths[0]);
            aaaf.setStyleSheetVO(resourceSummary);
        } else {
        	aaaf.setStyleSheetVO(new ResourceSummaryVO());
        }
    }

    /**
     * Writes the form's selections onto the loaded rule and sends the update for its parent
     * folder. A blank parent id throws IllegalStateException. "-1" explicitly nulls a filter,
     * matching how AutomaticAssignmentLoaderAction shows a null id as "All". Each handling branch
     * switches off the flags of the other modes. For example, switching from style to copy clears
     * the page template id and the form's style sheet, so the rule ends up with only one mode set.
     */
    private ActionForward updateRule(AutomaticAssignmentActionForm aaaf, ActionMapping mapping, HttpServletRequest request) throws Exception {

        String parentId = aaaf.getParentFolderId();
        if (parentId == null || parentId.trim().length() < 1) throw new IllegalStateException("Parent folder Id is not set");
        ResourceId parentFolderId = new ResourceId(Long.parseLong(parentId));

        logger.verbose("updateRule(): parent folder id: " + parentId.toString());

        AutomaticAssignmentVO ruleVO = aaaf.getAutomaticAssignmentVO();
        // add appropriate AssetType filter, if it exists
        String selectedContentTypeId = aaaf.getSelectedContentTypeId();
        if (!selectedContentTypeId.equals("-1")) {
        	AssetTypeId contentTypeId = new AssetTypeId(Long.parseLong(selectedContentTypeId));
        	ruleVO.setContentTypeId(contentTypeId);
        } else {
        	ruleVO.setContentTypeId(null);
        }
        // add appropriate FileExtension filter, if it exists
        String selectedFileTypeId = aaaf.getSelectedFileTypeId();
        if (!selectedFileTypeId.equals("-1")) {
        	ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(selectedFileTypeId));
        	ruleVO.setFileTypeId(fileTypeId);
        } else {
        	ruleVO.setFileTypeId(null);
        }
        // add appropriate file handling, if required
        String fileHandling = aaaf.getSelectedHandling();
        logger.verbose("fileHandling: " + fileHandling);
        if (fileHandling == null || fileHandling.equals("copy")) {
        	ruleVO.setCopy(true);
        	ruleVO.setPageTemplate(false);
        	ruleVO.setPageTemplateId(null);
        	ruleVO.setConvertImage(false);
        	aaaf.setStyleSheetVO(new ResourceSummaryVO());
        } else if (fileHandling.equals("convert")) {
        	ruleVO.setConvertImage(true);
        	ruleVO.setCopy(false);
        	ruleVO.setPageTemplate(false);
        	ruleVO.setPageTemplateId(null);
        	aaaf.setStyleSheetVO(new ResourceSummaryVO());

        	ContentTypeId imageFileTypeId = new ContentTypeId(Long.parseLong(aaaf.getSelectedImageFileTypeId()));
        	ruleVO.setConvertImageTargetFileTypeId(imageFileTypeId);

        	//add Image Sizing parameters
        	ruleVO.setResize(aaaf.getSelectedImgSizing().equals("IMAGE_CONVERSION_RESIZE"));

        	ruleVO.setMaintainAspectRatio(aaaf.getMaintainAspectRatio().equalsIgnoreCase("true"));

        	if(aaaf.getHeight().length() > 0) {
        		ruleVO.setHeight(Integer.parseInt(aaaf.getHeight()));
        	}
        	if(aaaf.getWidth().length() > 0) {
        		ruleVO.setWidth(Integer.parseInt(aaaf.getWidth()));
        	}

        } else if (fileHandling.equals("style")) {
        	ruleVO.setPageTemplate(true);
        	ruleVO.setCopy(false);
        	ruleVO.setConvertImage(false);
        	// Style handling needs a chosen style sheet with a resource id; the empty summary set
        	// by updateStyleSheet or the other branches does not qualify unless its id is set.
        	if (aaaf.getStyleSheetVO() == null || aaaf.getStyleSheetVO().getResourceId() == null) {
        		throw new IllegalStateException("StyleSheetVO is null");
        	}
        	ruleVO.setPageTemplateId(aaaf.getStyleSheetVO().getResourceId());
        }

        logger.verbose(ruleVO.toString());
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();
        logger.verbose("calling channelClient update");
        channelClient.updateAutomaticAssignment(ruleVO, parentFolderId);
        return mapping.findForward("success");
    }
}
