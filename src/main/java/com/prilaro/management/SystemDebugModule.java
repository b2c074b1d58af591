/*
 * Switches the debug flag in AuroraEnv. convert turns one yes/no string into a Boolean, and
 * process calls setDebugOn or setDebugOff according to it. No session or login is involved.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.Map;

/**
 * This is a JMX module implementation for OPMBean and it sets the system debug mode.
 */
public class SystemDebugModule implements OPMBeanModule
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

    public String process(Object[] parameters)
    {
        // Expects the Boolean that convert builds at index 0; any further elements are ignored.
        boolean isOn = ((Boolean) parameters[0]).booleanValue();
        if(isOn)
        {
            AuroraEnv.setDebugOn();
            return "Turned debgging ON!";
        }
        else
        {
            AuroraEnv.setDebugOff();
            return "Turned debgging OFF!";
        }
    }

    public Object[] convert(String[] arguments)
    {
        if(arguments == null)
            throw new IllegalArgumentException("Arguments cannot be NULL.");

        if(arguments.length == 0)
            throw new IllegalArgumentException("Arguments cannot be empty.");

        Object[] result = new Object[1];

        // Y/YES and N/NO match in any case. Anything else goes to Boolean(String), which is true
        // only for "true" in any case, so "on" or "1" turns debugging off.
        if(arguments[0].equalsIgnoreCase("Y") ||
                arguments[0].equalsIgnoreCase("YES"))
            result[0] = new Boolean(true);
        else if(arguments[0].equalsIgnoreCase("N") ||
                arguments[0].equalsIgnoreCase("NO"))
            result[0] = new Boolean(false);
        else
            result[0] = new Boolean(arguments[0].toLowerCase());
        return result;
    }

}
