package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentAssignmentVO;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryLoaderAction;
import com.prilaro.aurora.webapp.util.RequestUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * The <b>ViewFileAssignmentLoaderAction</b> class is responsible for
 * displaying the content assignment's file summary.
 */
public final class ViewFileAssignmentLoaderAction extends
		AbstractLoaderAction {
	/** Component name used for logging purposes. */
	static final String componentName = "ViewFileAssignmentLoaderAction";

	/** Logger for this class. */
	static EventLogger logger = EventLogger.getInstance(
			ViewFileAssignmentLoaderAction.class.getName(),
			componentName);

	/**
	 * doLoad - Inherited from AbstractLoaderAction
	 * 
	 * @param context
	 *            Ambient tile component context information.
	 * @param request
	 *            Ambient request.
	 * @param response
	 *            Ambient response.
	 * @param servletContext
	 *            Ambient servlet context.
	 * 
	 * @exception Exception
	 *                Passed up through tile exception handling.
	 */
	@Override
	public void doLoad(ComponentContext context, HttpServletRequest request,
			HttpServletResponse response, ServletContext servletContext)
			throws Exception {
		// Default the status to incomplete, so that if there is any sort
		// of exception we don't leave things in a broken state
		setStatusIncomplete(request);

		// Errors already gathered for this request are kept, and this action's error is added to
		// them before saving.
		ActionErrors errors = fetchErrors(request);

		HttpSession session = request.getSession();

		try
		{
			ResourceId resourceId = RequestUtil.getResourceId(request);
			logger.terse("Resource Id: " + resourceId);
			ChannelClient channelClient = getChannelClient(request);
			ContentAssignmentVO caVO = channelClient.getContentAssignment(resourceId);
			// If getRule() returns null, the resulting exception lands in the catch below as
			// exception.unknown.
			logger.verbose("rule: " + caVO.getRule().toString());
			
			String sourcefile = caVO.getRule().getSource().getFilename().getName();
			// Only the first folder is used. An empty folder list throws and is reported as
			// exception.unknown.
			String sourcedir = ((NameIdVO) caVO.getRule().getSource().getFolders().get(0)).getName();
			String sourcepath;
			// The root folder avoids a double slash: "/" + "a.txt" gives "/a.txt", while "docs" +
			// "/" + "a.txt" gives "docs/a.txt".
			if (sourcedir.equals("/"))
			{
				sourcepath = sourcedir + sourcefile;
			}
			else
			{
				sourcepath = sourcedir + "/" + sourcefile;
			}
			
			// Create a resourceSummaryActionForm
			ResourceSummaryActionForm actionForm = new ResourceSummaryActionForm();
			actionForm.setPath(sourcepath);

			// Store it in the request
			String actionFormName = "ResourceSummaryActionForm";
	
			// The tile attributes ActionFormName and ActionFormScope override the defaults
			// "ResourceSummaryActionForm" and "request".
			Object specForm = context.getAttribute("ActionFormName");
	
			if (specForm != null) {
				actionFormName = (String) specForm;
			}
	
			String actionFormScope = "request";
	
			Object specScope = context.getAttribute("ActionFormScope");
	
			if (specScope != null) {
				actionFormScope = (String) specScope;
			}
	
			// if it's request scope, just set it; otherwise, set it in the
			// session
			if (actionFormScope.equals("request")) {
				// Only the exact value "request" picks request scope; any other scope value stores
				// the form in the session.
				request.setAttribute(actionFormName, actionForm);
			} else {
				session.setAttribute(actionFormName, actionForm);
			}
	
			// Now create a resourceSummaryLoaderAction & call doLoad
			ResourceSummaryLoaderAction rsla = new ResourceSummaryLoaderAction();
			// The form is stored before delegating, so ResourceSummaryLoaderAction runs with it
			// already in place under the chosen name and scope. Any exception from it is handled
			// by the catch below.
			rsla.doLoad(context, request, response, servletContext);

			// We made it here, so we're good.
			setStatusSuccess(request);
		} 
		catch (Exception e)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[] {
					"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"exception.unknown"));
			setStatusFailed(request);
		}

		saveErrors(request, errors);
	}
}
