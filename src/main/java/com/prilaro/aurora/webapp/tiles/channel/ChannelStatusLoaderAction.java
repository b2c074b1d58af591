/*
 * Prepares the channel job status page before it is drawn. It takes the ChannelStatusActionForm
 * from the HTTP session, creating and storing one when absent, so the summary loader, which reads
 * the same session attribute, shares its state. On a load where the form has no resource id, it
 * fills in a default seven-day, all-users job list. On every load it refreshes the list of users
 * offered for filtering.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class ChannelStatusLoaderAction extends AbstractLoaderAction
{
    static final String componentName = "ChannelStatusLoaderAction";
    static EventLogger logger = EventLogger.getInstance(ChannelStatusLoaderAction.class.getName(), "ChannelStatusLoaderAction");

    /**
     * Load the page component attributes.
     *
     * @param context Tiles context for this request
     * @param request The servlet request we are processing
     * @param response The servlet response we are creating
     * @param servletContext The servlet context we are processing
     * @exception Exception if an exception occurs
     */

    @Override
    public void doLoad(ComponentContext context,
                       HttpServletRequest request,
                       HttpServletResponse response,
                       ServletContext servletContext) throws Exception {

        // Marks the load incomplete up front, so any exit before setStatusSuccess leaves it
        // unfinished or failed.
        setStatusIncomplete(request);

        //  if we have errors to display, fetch them
        ActionErrors errors = fetchErrors(request);

        HttpSession session = request.getSession();

        ChannelStatusActionForm actionForm = (ChannelStatusActionForm) session.getAttribute("ChannelStatusActionForm");
        if (actionForm == null) {
            actionForm = new ChannelStatusActionForm();
            session.setAttribute("ChannelStatusActionForm", actionForm);
        }
        logger.terse("ResourceId: " + actionForm.getResourceId());

        try {

            ChannelClient channelClient = getChannelClient(request);
            AdminClient adminClient = getAdminClient(request);

            // Only a form without a resource id gets defaults; once one is set, later loads keep
            // whatever list submit or refresh stored.
            if (actionForm.getResourceId() == null || actionForm.getResourceId().equals("")) {
                ArrayList statusList = new ArrayList();

                // The parse on the next line needs this to leave a numeric resource id on the
                // form; otherwise it throws and the load is marked failed.
                updateResourceId(actionForm, request);
                ResourceId channelId = new ResourceId(Long.parseLong(actionForm.getResourceId()));
                ResourceSummaryVO rsvo = channelClient.getChannel(channelId);

                VersionId versionId = rsvo.getVersionId();
                // Plain int arithmetic is enough here because 7 days is 604,800,000 ms, below the
                // int maximum.
                Timestamp beginCreationTime = new Timestamp(System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000));
                Timestamp endCreationTime = new Timestamp(System.currentTimeMillis());

                SGJobsStatusFilter filter = new SGJobsStatusFilter(versionId, beginCreationTime, endCreationTime);
                statusList = channelClient.getChannelJobs(filter);
                actionForm.setStatusList(statusList);
                actionForm.setDays("7");
                // "-1" is the all-users marker that submit checks for; setUser also parses it, so
                // userId becomes -1.
                actionForm.setUser("-1");
            }
            // stash the user options list
            ArrayList users = adminClient.getUsers();
            // The same user list goes to the tiles context as "userOptions" and onto the form, so
            // the page can read it from either place.
            context.putAttribute("userOptions", users);
            actionForm.setUsers(users);
            logger.terse("set users " + users.size() + "  " + "userOptions");
            setStatusSuccess(request);
        } catch (Exception e) {

            // Logs the cause and records a generic error; the form keeps whatever fields were set
            // before the failure.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.unknown"));
            setStatusFailed(request);
        }

    }

}
