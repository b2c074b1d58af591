/*
 * A management module that either clears the collected method invocation statistics or saves them
 * through MethodInvocationStatistics.saveStats and returns its result. convert turns the
 * command-line strings into the three-element array that process reads.
 */
package com.prilaro.management;

import com.prilaro.aspect.MethodInvocationStatistics;

import java.util.Map;

public class InvocationProfileModule implements OPMBeanModule {

    public String getName() {
        return this.getClass().getName();
    }

    public void init(Map params) {
    }

    public void reInit() {
    }

    public String process(Object[] args) {
        String opt = (String)args[0];
        if (opt.equalsIgnoreCase("clear")) {
            MethodInvocationStatistics.clear();
            return "Statistics cleaned!";
        } 

        // Any first argument other than clear leads here, and args[2] must be a Boolean; convert
        // leaves it null when the third string is missing or is not Y, YES, N or NO.
        boolean includeArgs = ((Boolean)args[2]).booleanValue();
        return MethodInvocationStatistics.saveStats((String)args[1], includeArgs);
    }

    public Object[] convert(String[] args) {
	    if (args == null) 
	        throw new IllegalArgumentException("Arguments cannot be NULL.");
	    if (args.length == 0) 
	        throw new IllegalArgumentException("Arguments cannot be empty.");
	    
	    Object[] o = new Object[3];
	    
	    o[0] = args[0];
	    if (args.length > 1)
	        o[1] = args[1];
	    if (args.length > 2) {
	        if (args[2].equalsIgnoreCase("Y") || args[2].equalsIgnoreCase("YES"))
	            o[2] = new Boolean(true);
	        else if (args[2].equalsIgnoreCase("N") || args[2].equalsIgnoreCase("NO"))
	            o[2] = new Boolean(false);
	    }
	    
        return o; 
    }
}
