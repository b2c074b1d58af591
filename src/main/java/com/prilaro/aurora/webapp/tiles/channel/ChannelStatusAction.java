/*
 * Handles the buttons of the channel job status page and picks the next view from the
 * "buttonAction" request parameter. performAction compares that parameter with localized button
 * labels and calls refresh, stop or submit. Each of these gets a ChannelClient from the Aurora
 * session held in the HTTP session. refresh and submit both query the channel's current version
 * for jobs created in the last N days and store the result on the form's status list, while stop
 * cancels one job named by the form's rule id. Any exception from these helpers is caught in
 * performAction and becomes the "error" forward.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobsStatusFilter;
import com.prilaro.aurora.common.filter.SGJobsStatusUserFilter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

/**
 * This is the struts action for the channel job status page.
 */
public class ChannelStatusAction extends AbstractAction {

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it). Return
     * an <code>ActionForward</code> instance describing where and how control
     * should be forwarded, or null if the response has already been completed.
     *
     * @param mapping the ActionMapping used to select this instance
     * @param form the optional ActionForm bean for this request (if any)
     * @param request the HTTP request we are processing
     * @param response the HTTP response we are creating
     *
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet exception occurs
     */

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        // The input page stays the result when the parameter matches none of the labels below, so
        // an unknown button value redisplays the page without doing anything.
        ActionForward af = new ActionForward(mapping.getInput()); //defaults to input.

        ChannelStatusActionForm actionForm = (ChannelStatusActionForm) form;

        try {
            // Based on the button pushed take action.
            String buttonAction = request.getParameter("buttonAction");
            // Labels come from the message resources for this request's locale, so matching
            // compares against the rendered button text rather than a fixed key.
            String refresh = getMessage(request, "button.refresh", new Object[0]);
            String properties = getMessage(request, "button.props", new Object[0]);
            String stop = getMessage(request, "button.stop", new Object[0]);
            String submit = getMessage(request, "button.submit", new Object[0]);

            if (isCancelled(request)) {
                // Cancel is checked first, so a cancelled request never reaches the button
                // matching even if it also carries a buttonAction.
                af = handleCancel(request, mapping);
            }
            else if (buttonAction == null) {
                // No button action, default it to submit.
                buttonAction = submit;
                // A request without the parameter runs a full submit; the new value of
                // buttonAction above is not read again.
                af = submit(actionForm, mapping, request, errors);
            }
            else if (buttonAction.equals(refresh)) {
                // The forward is chosen before the reload; if refresh throws, the catch replaces
                // it with "error".
                af = mapping.findForward("refresh");
                refresh(actionForm, mapping, request);
            }
            else if (buttonAction.equals(properties)) {
                af = mapping.findForward("properties");
            } 
            else if (buttonAction.equals(stop)){
                af = mapping.findForward("stop");
                // A missing or non-numeric rule id makes stop throw, so the "stop" forward is
                // replaced by the error forward.
                stop(actionForm, mapping, request);
            }
            else if (buttonAction.equals(submit)) {
                // Submit the channel.
              af = submit(actionForm, mapping, request, errors);
            }

        } catch (Exception e) {
            // Any exception, including NumberFormatException from parsing form fields, is reported
            // as one generic global error rather than its own message.
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("exception.unknown"));
            af = mapping.findForward("error");
        }

        // Runs on every path, so an empty error list is saved when nothing failed.
        saveErrors(request, errors);
        return af;
    }
    
    /**
     * Reloads the job list for the whole channel over the form's day window; unlike submit, it
     * never narrows the query to the selected user.
     */
    private void refresh(ChannelStatusActionForm actionForm, ActionMapping mapping, HttpServletRequest request) throws Exception {
        ArrayList statusList = new ArrayList();
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = aSession.getChannelClientInstance();
        // resourceId and days must be numeric strings; a null or blank value throws
        // NumberFormatException here.
        ResourceId channelId = new ResourceId(Long.parseLong(actionForm.getResourceId()));
        ResourceSummaryVO rsvo = channelClient.getChannel(channelId);
        VersionId versionId = rsvo.getVersionId();
        int numOfDays = Integer.parseInt(actionForm.getDays());
        // The 24L makes the product a long, so large day counts cannot overflow int; for days = 7
        // the start is now minus 604,800,000 ms. The end reads the clock again, so the window can
        // close slightly later than exactly N days.
        Timestamp beginCreationTime = new Timestamp(System.currentTimeMillis() - (numOfDays * 24L * 60 * 60 * 1000));
        Timestamp endCreationTime = new Timestamp(System.currentTimeMillis());

        SGJobsStatusFilter filter = new SGJobsStatusFilter(versionId, beginCreationTime, endCreationTime);
        statusList = channelClient.getChannelJobs(filter);
        actionForm.setStatusList(statusList);
    }
    
    private void stop(ChannelStatusActionForm actionForm, ActionMapping mapping, HttpServletRequest request) throws Exception {
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = aSession.getChannelClientInstance();
        // The form's rule id serves as the internal job id; the job is fetched first because
        // cancel takes the full job value object.
        InternalJobId id = new InternalJobId(Long.parseLong(actionForm.getRuleId()));
        InternalJobVO jobVO = channelClient.getJob(id);
        channelClient.cancel(jobVO);
    }
    
    private ActionForward submit(ChannelStatusActionForm actionForm, ActionMapping mapping, HttpServletRequest request, ActionErrors errors) throws Exception {
        ArrayList statusList = new ArrayList();
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = aSession.getChannelClientInstance();
        // The user string is parsed before the "-1" check, so it must be numeric even when all
        // users are requested.
        ActorId user = new ActorId(Long.parseLong(actionForm.getUser()));
        ResourceId channelId = new ResourceId(Long.parseLong(actionForm.getResourceId()));
        ResourceSummaryVO rsvo = channelClient.getChannel(channelId);
        VersionId versionId = rsvo.getVersionId();
        int numOfDays = Integer.parseInt(actionForm.getDays());
        Timestamp beginCreationTime = new Timestamp(System.currentTimeMillis() - (numOfDays * 24L * 60 * 60 * 1000));
        Timestamp endCreationTime = new Timestamp(System.currentTimeMillis());

        // "-1" means all users, the value the status loader sets by default; any other id limits
        // the query to that actor's jobs.
        if (actionForm.getUser().equals("-1")){
            SGJobsStatusFilter filter = new SGJobsStatusFilter(versionId,beginCreationTime, endCreationTime);
            statusList = channelClient.getChannelJobs(filter);
        }
        else{
            SGJobsStatusUserFilter ufilter = new SGJobsStatusUserFilter(user, versionId, beginCreationTime,endCreationTime);
            statusList = channelClient.getChannelJobs(ufilter);
        }
        actionForm.setStatusList(statusList);
        // A redirect makes the browser send a new request, so the list set above reaches the
        // result page only through the form object, not through request attributes.
        return new RedirectingActionForward("channelStatusSubmit.do");
    }

}
