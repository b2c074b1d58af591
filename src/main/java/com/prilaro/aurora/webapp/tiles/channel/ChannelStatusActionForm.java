package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Backing bean shared by the channel status pages. The loaders keep one instance in the session
 * under "ChannelStatusActionForm". Ids and days are held as strings and parsed by the callers.
 */
public final class ChannelStatusActionForm extends AbstractActionForm {

    /**
     * The status for this job
     */
    private SGJobStatusVO statusVO;

    /**
     * The list of job status holders
     */
    private ArrayList statusList;

    /**
     * The list of rule status holders
     */
    private ArrayList ruleList;

    /**
     * The list of users
     */

    private ArrayList users;

    /**
     * The id of the user selected, as a string
     */
    private String user;

    /**
     * The id of the user selected
     */
    private long userId;

    /**
     * The number of days to look back for jobs
     */
    private String days;

    /**
     * The resource ID of the channel
     */
    private String resourceId;

    /**
    * The rule ID of the job rule
    */
    private String ruleId;

    public ArrayList getStatusList() {
        return statusList;
    }

    public ArrayList getRuleList() {
        return ruleList;
    }

    public String getDays() {
        return days;
    }

    public ArrayList getUsers() {
        return users;
    }

    public String getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public SGJobStatusVO getStatusVO() {
        return statusVO;
    }

    public void setStatusVO(SGJobStatusVO vo) {
        statusVO = vo;
    }

    /**
     * Keeps userId in step with user. Long.parseLong throws NumberFormatException for null, empty
     * or non-numeric input, so only numeric ids such as "-1" can be set here.
     */
    public void setUser(String u) {
        user = u;
        userId = Long.parseLong(u);
    }

    public void setUserId(long u) {
        userId = u;
    }

    public void setRuleId(String r) {
        ruleId = r;
    }

    public void setUsers(ArrayList u) {
        users = u;
    }
    
    public void setDays(String d){

        days = d;
    }

    public void setStatusList(ArrayList s){
        statusList = s;
    }

    public void setRuleList(ArrayList s){
        ruleList = s;
    }
    
     /** This method returns the resource ID of the channel.
     *
     * @return the resource ID
     */
    @Override
    public String getResourceId() {
        return resourceId;
    }

    /**
     * This method sets the resource ID of the channel.
     *
     * @param r
     */
    @Override
    public void setResourceId(String r) {
        resourceId = r;
    }

    /**
     * Validate the properties that have been set from this HTTP request
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */

    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        // A null or blank days value yields two errors: no.days here, and invalid.days when the
        // parse below fails.
        ActionErrors errors = new ActionErrors();
        if (days == null || days.trim().length() == 0)
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("validation.channel.status.no.days"));
        try {
            int numOfDays = Integer.parseInt(days);
            // Values up to 1000 inclusive pass. "1001" is rejected with invalid.days.
            if (numOfDays > 1000)
                errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("validation.channel.status.invalid.days"));
        } catch (NumberFormatException nfe){
                errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("validation.channel.status.invalid.days"));
        }

        return errors;
    }

    /**
     * Reset bean properties to their default state.
     *
     */

    @Override
    public void clear() {
        statusVO = null;
        statusList = new ArrayList();
        users = new ArrayList();
        days = "";
        // user is assigned directly rather than through setUser, so the empty string does not
        // throw. userId keeps its previous value.
        user = "";
        // An empty resourceId makes ChannelStatusLoaderAction apply its defaults again on the next
        // display.
        resourceId = "";
        ruleId = null;
    }
}
