package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * The <b>PreviewFileAssignmentLoaderAction</b> class is responsible for
 * displaying the preview of a file assignment.
 */
public final class PreviewFileAssignmentLoaderAction extends
		AbstractLoaderAction {
	/** Component name used for logging purposes. */
	static final String componentName = "PreviewFileAssignmentLoaderAction";

	/** Logger for this class. */
	static EventLogger logger = EventLogger.getInstance(
			PreviewFileAssignmentLoaderAction.class.getName(),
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

		// This starts from an empty list rather than fetchErrors(request), so only this action's
		// errors are saved at the end.
		ActionErrors errors = new ActionErrors();

		// This makes sure an HTTP session exists before the Aurora session is read from it below.
		request.getSession();

		try {
			ResourceId resourceId = null;
			String targetId = null;

			targetId = request.getParameter("resourceId");
			if (targetId != null) {
				// A non-numeric id is turned into null rather than rethrown, so it gets the same
				// "ResourceId not found" handling as a missing one.
				try
				{
					resourceId = new ResourceId(Long.parseLong(targetId));
				}
				catch (Exception e)
				{
					resourceId = null;
				}
			}
			// Both a missing and an unparseable id reach the generic catch and are reported as
			// exception.unknown.
			if (resourceId == null) {
				throw new Exception("ResourceId not found");
			}
			
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
			ChannelClient channelClient = auroraSession.getChannelClientInstance();
			auroraSession.getAssetClientInstance();

			byte[] bytes = channelClient.publishFilePreview(resourceId);
			// The bytes are decoded with the JVM's default charset, so the preview text depends on
			// the platform encoding.
			String s = new String(bytes);
			
			context.putAttribute("previewData", s);

			// We made it here, so we're good.
			setStatusSuccess(request);
		}
		/*
		 * Make sure we log the exception against the logger, as well as adding
		 * it to the exception list;
		 */
		catch (AccessException ae) {
			// Access denial gets its own message and is not logged. This catch must stay ahead of
			// the catch for Exception.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"exception.channel.view.accessdenied"));
			setStatusFailed(request);
		}

		catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[] {
					"The following exception occurred: "}, e);

			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"exception.unknown"));
			setStatusFailed(request);
		}

		// Save the errors before leaving the action.
		saveErrors(request, errors);
	}
}
