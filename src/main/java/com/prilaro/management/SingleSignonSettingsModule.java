/*
 * Reuses the inherited registry-writing process and changes only how arguments are built: the
 * first argument names a setting under the single sign-on registry folder, and the second is
 * normalised to "true" or "false".
 */
package com.prilaro.management;

import com.prilaro.aurora.util.StringUtil;

import java.util.ArrayList;

/**
 * This is a JMX module implementation for OPMBean and it sets the single
 * sign-on options.
 */
public class SingleSignonSettingsModule extends RegistryEditModule
{

    public String getName()
    {
        return getClass().getName();
    }

    public Object[] convert(String[] arguments)
    {
        if(arguments == null)
            throw new IllegalArgumentException("Arguments cannot be NULL.");

        if(arguments.length == 0)
            throw new IllegalArgumentException("Arguments cannot be empty.");

        ArrayList result = new ArrayList();

        // The setting name is upper-cased, so "enabled" writes ".../Single Sign On/ENABLED".
        String registryPath = "/OpenPages/Platform/Security/Single Sign On/" + arguments[0].toUpperCase();
        result.add(registryPath);
        // The stored value is the StringUtil.stringToBoolean result rendered as "true" or "false".
        result.add(new Boolean(StringUtil.stringToBoolean(arguments[1])).toString());
        result.add(arguments[2]);
        result.add(new Integer(arguments[3]));
        result.add(arguments[4]);
        result.add(arguments[5]);
        return result.toArray();
    }

}
