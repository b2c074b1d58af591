/*
 * Turns a JMX command into one Reporting Framework action on a remote server. convert parses six
 * string arguments in this order: option, host, port, user name, password and application ID.
 * process then logs in with them and either requests an object or I18N refresh, or reads the
 * status of the latest generation process, before logging out in finally. Failures inside the
 * session block come back as the exception's text instead of being thrown.
 */
package com.prilaro.management;

import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminConstants;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.process.ProcessConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a JMX module implementation for OPMBean and it requests to kick
 * off Reporting Framework Refresh.
 */
public class RefreshReportingFrameworkModule implements OPMBeanModule
{
    /**
     * These option codes are compared against arguments[0]; any other number yields the
     * unknown-option message after a login has already happened.
     */
    private final static int REFRESH_OBJECTS    = 1;
    private final static int REFRESH_I18N       = 2;
    private final static int STATUS             = 3;

	public String getName()
    {
        return getClass().getName();
    }

    public void init(Map parameters)
    {
    }

    public void reInit()
    {
    }

    public String process(Object[] arguments)
    {
        // These casts run before the try, so a short array or a wrong element type throws to the
        // caller instead of becoming a message.
        int option = ((Integer) arguments[0]).intValue();
        String hostName = (String) arguments[1];
        int port = ((Integer) arguments[2]).intValue();
        String userName = (String) arguments[3];
        String password = (String) arguments[4];
        String appId = (String) arguments[5];

        Openpages openpages = Openpages.getInstance(hostName, port);

        LoginOptions loginOptions = new LoginOptions();
        loginOptions.setUseLocalServices(false);
        loginOptions.setApplicationId(appId);

        // Stays null if createSession fails, so finally logs out only a session that exists.
        OpenpagesSession session = null;
        try
        {
            session = openpages.createSession(userName, password, loginOptions);

            AdminService as = session.getAdminService();

            if(option == REFRESH_OBJECTS) {
                HashMap<String, Integer> options = new HashMap<String, Integer>();
                // The refresh request carries one entry, "rpsGenType", selecting which part of the
                // framework is regenerated.
                options.put("rpsGenType", new Integer(AdminConstants.RPS_FRM_GEN_TYPE_OBJECTS));
                as.refreshReportingFramework(options);
                return "Kicked off Reporting Framework Refresh - Objects";
            }
            else if(option == REFRESH_I18N) {
                HashMap<String, Integer> options = new HashMap<String, Integer>();
                options.put("rpsGenType", new Integer(AdminConstants.RPS_FRM_GEN_TYPE_I18N));
                as.refreshReportingFramework(options);
                return "Kicked off Reporting Framework Refresh - I18N";
            }
            else if(option == STATUS) {
                // Only the most recent generation process is inspected; any status not matched
                // below is reported as Unknown.
                com.prilaro.sdk.admin.process.Process p = as.getLatestProcess(ProcessConstants.TYPE_REPORTING_FRAMEWORK_GENERATION);
                int status = p.getStatus();

                if(status == ProcessConstants.STATUS_STARTED)
                    return "Reporting Framework Refresh - Started";
                else if(status == ProcessConstants.STATUS_RUNNING)
                    return "Reporting Framework Refresh - Running";
                else if(status == ProcessConstants.STATUS_FINISHED_ERROR)
                    return "Reporting Framework Refresh - Finished with Error";
                else if(status == ProcessConstants.STATUS_FINISHED_SUCCESS)
                    return "Reporting Framework Refresh - Finished with Success";
                else
                    return "Reporting Framework Refresh - Unknown";
            }
            else {
                return "Unknown option specified.";
            }
        }
        catch (Exception e)
        {
            // Login, admin-call and status-lookup failures all become the returned text.
            return e.toString();
        }
        finally
        {
            // Logout runs after the result is computed, and its own failure never replaces that
            // result.
            try
            {
                if(session != null)
                    session.logout();
            }
            catch (Exception ex)
            {
                // logout failures are ignored
            }
        }
    }

    public Object[] convert(String[] arguments)
    {
        if(arguments == null)
            throw new IllegalArgumentException("Arguments cannot be NULL.");

        if(arguments.length == 0)
            throw new IllegalArgumentException("Arguments cannot be empty.");

        ArrayList result = new ArrayList();
        // Only null or empty input is rejected. Fewer than six elements throws
        // ArrayIndexOutOfBoundsException, and a non-numeric option or port throws
        // NumberFormatException. For example, {"3","host","9080","u","p","app"} gives [3, "host",
        // 9080, "u", "p", "app"].
        result.add(new Integer(arguments[0])); //1 = Objects.  2 = I18N.  3 = Status.
        result.add(arguments[1]);
        result.add(new Integer(arguments[2]));
        result.add(arguments[3]);
        result.add(arguments[4]);
        result.add(arguments[5]);
        return result.toArray();
    }

}
