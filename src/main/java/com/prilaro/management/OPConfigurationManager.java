/*
 * The MBean that runs on each server. On construction it reads the module configuration, then
 * creates and initializes each module that targets its server name and keys it by getName.
 * register looks up an MBeanServer by JNDI name and registers itself under the object name built
 * from the server name. execute passes a module name and an argument array to that module's
 * process and prefixes the result with the server name.
 */
package com.prilaro.management;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.logging.StartupLogger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;

public class OPConfigurationManager implements OPConfigurationManagerMBean {

	Log logger = LoggerFactory.getLogger();

	private String serverName;
	private Map modules = new TreeMap();

	public OPConfigurationManager(String serverName) {
		if (serverName == null || serverName.trim().length() == 0)
			throw new IllegalArgumentException("Invalid server name [" + serverName
					+ "] specified.");

		this.serverName = serverName;
		loadModules();
	}

	public String execute(String name, Object[] args) {
		if (name == null)
			return "No module specified.";
		if (!modules.containsKey(name))
			return "Module [" + name + "] is not registered.";

		String status = "[" + serverName + "] ";
		try {
			OPMBeanModule module = (OPMBeanModule) modules.get(name);
			// Any Throwable from a module is logged and turned into an ERROR status string, so a
			// failing module still sends a string back to the remote caller.
			status += module.process(args);
		} catch (Throwable t) {
			status += "ERROR: " + t.toString();
			logger.error("Module execution error:", t);
		}

		return status;
	}

	/**
	 * Registers/Adds an MBean module to the module map.
	 * 
	 * @param module -
	 *            MBean module
	 */
	public void addModule(OPMBeanModule module) {
		if (module != null && module.getName() != null)
			modules.put(module.getName(), module);
	}

	public void register(String mbeanServerJNDIName) throws Exception {
		// Lookup MBeanServer instance
		Context ctx = new InitialContext();
		MBeanServer mbeanServer = (MBeanServer) ctx
				.lookup(mbeanServerJNDIName);
		ObjectName oName = getObjectName(serverName);
		// Already registered instances are skipped.
		if (!mbeanServer.isRegistered(oName)) {
			mbeanServer.registerMBean(this, oName);
		}
	}

	/**
	 * Load errors are only logged: the constructor still completes, holding whichever modules were
	 * added before the failure.
	 */
	private void loadModules() {
		try {
			// This local StartupLogger hides the logger field, which is why the catch block uses
			// this.logger.
			StartupLogger logger = StartupLogger.getLogger();
			ModuleConfiguration conf = new ModuleConfiguration();
			List modules = conf.getTargetModules(serverName);
			if (modules != null && modules.size() != 0) {
				logger
						.info("Number of OP JMX modules loaded on server "
								+ serverName + " = " + modules.size());
				for (int i = 0; i < modules.size(); i++) {
					String mName = (String) modules.get(i);
					ModuleConfiguration.Module m = conf.getModuleByName(mName);
					OPMBeanModule mbm = m.initInstance();
					addModule(mbm);
				}
			} else {
				logger.info("Number of OP JMX modules loaded on server "
						+ serverName + " = 0");
			}
		} catch (Exception e) {
			this.logger.error("MBean Module Load Error:", e);
		}
	}

	/**
	 * ModuleConfiguration.execute builds the same name on the client side, so both ends must agree
	 * on this format.
	 */
	public static ObjectName getObjectName(String serverName) throws Exception {
		return new ObjectName(
				"OpenPages:Name=OPConfigurationManager,Server=" + serverName
						+ ",Type=ApplicationConfig");
	}
}
