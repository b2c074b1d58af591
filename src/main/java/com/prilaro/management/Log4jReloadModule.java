/*
 * A management module whose process call reconfigures logging through LogUtils.configure and
 * reports the properties path under the home directory. init and reInit do nothing, and convert
 * returns its arguments unchanged.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LogUtils;

import java.util.Map;

public class Log4jReloadModule implements OPMBeanModule {

    public String getName() {
        return this.getClass().getName();
    }

    /**
     * Not implemented
     */
    public void init(Map params) {
    }

    /**
     * Not implemented
     */
    public void reInit() {
    }

    /**
     * Log4jReload method implementation 
     */
    public String process(Object[] args) {
        String log4jConfFile = AuroraEnv.getOpenpagesHomeDir() + "/aurora/conf/auroralogging.properties";
        LogUtils.configure();
        return "Loaded log4j configuration [" + log4jConfFile + "] changes!";
    }
    
    public Object[] convert(String[] args) {
        return args;
    }
}
