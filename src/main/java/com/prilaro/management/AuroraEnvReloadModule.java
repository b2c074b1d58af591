/*
 * A management module whose process call reloads the Aurora properties through
 * AuroraEnv.reloadProps and returns a fixed confirmation message. init and reInit do nothing, and
 * convert returns its arguments unchanged.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.Map;

public class AuroraEnvReloadModule implements OPMBeanModule {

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
     * Reloads the aurora.properties settings.
     */
    public String process(Object[] args) {
        AuroraEnv.reloadProps();
        return "Loaded aurora.properties changes!";
    }

    public Object[] convert(String[] args) {
        return args;
    }
}
