/*
 * Writes one registry entry on a remote server. convert types six strings (path, value, host,
 * port, user, password), and process logs in with remote services, sets the path to the value
 * through the admin service, and logs out in finally. The confirmation, or the text of an
 * exception raised once login starts, is returned as a string. Subclasses reuse process by
 * supplying their own convert.
 */
package com.prilaro.management;

import com.prilaro.sdk.LoginOptions;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.AdminService;

import java.util.ArrayList;
import java.util.Map;

/**
 * This is a JMX module implementation for OPMBean and it sets the
 * specified registry value.  A reasonable example of referencing
 * the registry would be "/OpenPages/Platform/".
 */
public class RegistryEditModule implements OPMBeanModule
{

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
        // The casts run outside the try, so a mismatched array throws to the caller; no
        // application ID is passed to login.
        String path = (String) arguments[0];
        String value = (String) arguments[1];
        String hostName = (String) arguments[2];
        int port = ((Integer) arguments[3]).intValue();
        String userName = (String) arguments[4];
        String password = (String) arguments[5];

        Openpages openpages = Openpages.getInstance(hostName, port);

        LoginOptions loginOptions = new LoginOptions();
        loginOptions.setUseLocalServices(false);

        OpenpagesSession session = null;
        try
        {
            session = openpages.createSession(userName, password, loginOptions);

            AdminService as = session.getAdminService();
            as.setEntryValue(path, value);
            // Echoes the path and value actually written, for the JMX caller to display.
            return "Set " + path + " = " + value;
        }
        catch (Exception e)
        {
            return e.toString();
        }
        finally
        {
            try
            {
                // Skipped when login failed; a logout failure does not change the returned
                // message.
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
        result.add(arguments[0]);
        result.add(arguments[1]);
        result.add(arguments[2]);
        // Only index 3 is parsed, as the int port. Fewer than six elements throws
        // ArrayIndexOutOfBoundsException despite the empty check above.
        result.add(new Integer(arguments[3]));
        result.add(arguments[4]);
        result.add(arguments[5]);
        return result.toArray();
    }

}
