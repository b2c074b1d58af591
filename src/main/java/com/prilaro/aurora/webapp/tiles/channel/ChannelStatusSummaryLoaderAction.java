/*
 * Loads the detail of one channel job for the status summary page. It reads the rule id from the
 * session-held ChannelStatusActionForm and uses it as the internal job id. With that id it fetches
 * the job's status and its per-rule statuses and stores both on the form for the page. Each rule
 * status goes through the inherited cleanJob before the list is stored.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class ChannelStatusSummaryLoaderAction extends AbstractChannelLoaderAction
{
    static final String componentName = "ChannelStatusSummaryLoaderAction";
    static EventLogger logger = EventLogger.getInstance(ChannelStatusSummaryLoaderAction.class.getName(), "ChannelStatusSummaryLoaderAction");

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

        setStatusIncomplete(request);

        //  if we have errors to display, fetch them
        ActionErrors errors = fetchErrors(request);

        HttpSession session = request.getSession();

        // Same session attribute as the status loader, so a rule id set on that form is seen here;
        // a freshly created form has no rule id.
        ChannelStatusActionForm actionForm =
            (ChannelStatusActionForm) session.getAttribute("ChannelStatusActionForm");
        if (actionForm == null) {
            actionForm = new ChannelStatusActionForm();
            session.setAttribute("ChannelStatusActionForm", actionForm);
        }
        logger.terse("ResourceId: " + actionForm.getResourceId());

        try {

            ChannelClient channelClient = getChannelClient(request);

            // A null or non-numeric rule id throws NumberFormatException, which the catch turns
            // into a failed status and a generic error.
            InternalJobId id = new InternalJobId(Long.parseLong(actionForm.getRuleId()));
            SGJobStatusFilter filter = new SGJobStatusFilter(id);
            SGJobStatusVO vo = channelClient.getJobStatus(filter);
            actionForm.setStatusVO(vo);

            SGRuleStatusFilter ruleFilter = new SGRuleStatusFilter(id);
            ArrayList ruleList = channelClient.getJobRuleStatus(ruleFilter);
            // Each element must be an SGRuleStatusVO or the cast throws; cleaning finishes before
            // setRuleList, so the form never holds an uncleaned list.
            for (int j=0;j<ruleList.size(); j++){
                cleanJob((SGRuleStatusVO) ruleList.get(j), request);
            }
            actionForm.setRuleList(ruleList);


            // Reached only when both queries and all cleaning succeed.
            setStatusSuccess(request);
        } catch (Exception e) {

            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("exception.unknown"));
            setStatusFailed(request);
        }
        // Placed after the try, so the errors from fetchErrors and any error added in the catch
        // are all saved for display.
        saveErrors(request, errors);

    }

}
