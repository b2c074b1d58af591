package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceListActionForm;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * Description: Loader action class for the channel List Page
 */
public final class ChannelListLoaderAction extends AbstractLoaderAction {

	static final String componentName = "ChannelListLoaderAction";
	static EventLogger logger = EventLogger.getInstance(ChannelListLoaderAction.class.getName(), componentName);

	/**
	 * Loads the channels of the current session into ResourceSummaryActionForms
	 * held by the channel list action form in the request.
	 */
	@Override
	public void doLoad(ComponentContext context,
			HttpServletRequest request,
			HttpServletResponse response,
			ServletContext servletContext) throws Exception {

		// The status stays incomplete until every channel has been converted.
		setStatusIncomplete(request);

		//Gets the error container for this request
		ActionErrors errors = fetchErrors(request);

		try {
			//Get the AuroraSession object for this session.
			AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());

			//Get the channel client instance for that session.
			ChannelClient channelClient = auroraSession.getChannelClientInstance();
			auroraSession.getAdminClientInstance();

			//List of channel summaries
			ArrayList channels = channelClient.getChannels();

			// An existing list form on the request is reused. Otherwise a new one is created and
			// stored so the page can read it.
			ResourceListActionForm resourceListActionForm = (ResourceListActionForm)request.getAttribute("ChannelListActionForm");

			if (resourceListActionForm == null) {
				resourceListActionForm = new ResourceListActionForm();
				request.setAttribute("ChannelListActionForm", resourceListActionForm);
			}
			ArrayList actionForms = new ArrayList();
			// One summary form is built per channel, in the order getChannels returns them. The
			// form's previous list is replaced, not appended to.
			for (int i = 0; i < channels.size(); i++) {
				ResourceSummaryActionForm actionForm = new ResourceSummaryActionForm();
				ResourceSummaryVO vo = (ResourceSummaryVO)channels.get(i);
				populateActionForm(request, vo, actionForm);
				// 0 is the website channel type
				actionForm.setContentType(getChannelTypeLabel(request, 0));
				actionForms.add(actionForm);
			}

			//sets the list of resource summary action forms to the resource list action form in the request
			resourceListActionForm.setResourceSummaryActionForms(actionForms);
			setStatusSuccess(request);
		} catch (AccessException ae) {
			// Permission failures get the view-access message. Anything else is logged and
			// reported as exception.unknown.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.view"));
			setStatusFailed(request);
		} catch (Exception ce) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ce);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			setStatusFailed(request);
		}
		// Errors are saved whether or not the load succeeded.
		saveErrors(request, errors);

	}

	/**
	 * returns the label of the channel according to the given type
	 */
	private String getChannelTypeLabel(HttpServletRequest request, int channelType) {
		// Any type other than 0 gets an empty label.
		String typeLabel = "";
		if (channelType == 0)
			typeLabel = getMessage(request, "label.website", new Object[0]);
		return typeLabel;
	}
}
