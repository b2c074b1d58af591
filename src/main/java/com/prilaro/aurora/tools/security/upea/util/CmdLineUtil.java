/*
 * Reads switch/value pairs from a command-line array: a switch is found by a case-insensitive
 * match, and its value is the element right after it.
 */
package com.prilaro.aurora.tools.security.upea.util;

public class CmdLineUtil
{
    private CmdLineUtil()
    {
    }

    public static boolean hasSwitch(String[] args, String sw)
    {
        if (getSwitchPos(args, sw) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first match, or -1; the loop condition stops scanning once a match
     * is found. For {"-mode","CA"} and "-Mode" the result is 0.
     */
    public static int getSwitchPos(String[] args, String sw)
    {
        int switchPos = -1;
        
        for(int ii = 0; ii < args.length && switchPos == -1; ii++)
        {
            if(sw.equalsIgnoreCase(args[ii]))
            {
                switchPos = ii;
            }
        }
        
        return switchPos;
    }
    
    public static String getStringSwitchParam(String[] args, String sw, 
            String defValue)
    {
        String switchParam = getSwitchParam(args, sw);
        
        if(StringUtil.isEmpty(switchParam))
        {
            switchParam = defValue;
        }
        
        return switchParam;
    }
    
    /**
     * A value that is not a decimal integer makes Integer.parseInt throw NumberFormatException to
     * the caller.
     */
    public static int getIntSwitchParam(String[] args, String sw, int defValue)
    {
        int iSwitchParam = defValue;
        
        String switchParam = getSwitchParam(args, sw);
        
        if(!StringUtil.isEmpty(switchParam))
        {
            iSwitchParam = Integer.parseInt(switchParam);
        }
        
        return iSwitchParam;
    }
    
    public static String getSwitchParam(String[] args, String sw)
    {
        String switchParam = null;
        
        int switchPos = getSwitchPos(args, sw);
        
        if(switchPos != -1)
        {
            switchParam = getSwitchParam(args, switchPos);
        }
        
        return switchParam;
    }
    
    /**
     * The value is whatever element follows, even another switch: for {"-Mode","-Host"} it returns
     * "-Host", and a switch in the last position yields null.
     */
    public static String getSwitchParam(String[] args, int switchPos)
    {
        String switchParam = null;
        if(switchPos < args.length && switchPos + 1 < args.length)
        {
            switchParam = args[switchPos + 1];
        }
        
        return switchParam;
    }
}
