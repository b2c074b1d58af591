package com.prilaro.management;

import java.io.Serializable;

/**
 * Remote management interface for running modules and registering them.
 */
public interface OPConfigurationManagerMBean extends Serializable {

	public String execute(String option, Object[] args);

	public void addModule(OPMBeanModule module);
}
