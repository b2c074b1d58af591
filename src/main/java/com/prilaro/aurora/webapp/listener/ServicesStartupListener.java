/*
 * Ties the services start-up and the configuration manager MBean to the web module's life cycle.
 * On initialization it starts the services, binds the platform MBean server under a JNDI name, and
 * registers a manager for this instance through that name. On destruction it unregisters that
 * manager from the platform MBean server.
 */
package com.prilaro.aurora.webapp.listener;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.management.OPConfigurationManager;

import java.lang.management.ManagementFactory;

import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs the services start-up once, when the application deploys; WebSphereStartup did this as a
 * custom service of the original application server. It is the first listener of the web module,
 * which starts after the EJB module; a start-up singleton bean would hold back every call to the
 * beans until it ends, while the start-up's own threads call them.
 */
public class ServicesStartupListener implements ServletContextListener {

	/** where the server's MBean server is bound for OPConfigurationManager.register; WildFly binds none */
	static final String MBEAN_SERVER_JNDI_NAME = "java:global/jmx/MBeanServer";

	public void contextInitialized(ServletContextEvent event) {
		try {
			OpenpagesStartup.startup(true);
			// the MBean of the JMX management tool (CommandLineTool), with the modules that
			// jmxmodules.xml gives this server instance
			new InitialContext().rebind(MBEAN_SERVER_JNDI_NAME, ManagementFactory.getPlatformMBeanServer());
			new OPConfigurationManager(Environment.getOpenpagesInstanceName()).register(MBEAN_SERVER_JNDI_NAME);
		} catch (Exception e) {
			// Any failure, start-up itself included, is rethrown unchecked, so the container sees
			// the context fail to initialize instead of running with the services only half
			// started.
			throw new IllegalStateException(e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		// a redeployment registers its own manager, which register would skip while this one stays
		try {
			// Builds the object name from the same instance name that contextInitialized used for
			// registration.
			ManagementFactory.getPlatformMBeanServer().unregisterMBean(
					OPConfigurationManager.getObjectName(Environment.getOpenpagesInstanceName()));
		} catch (Exception e) {
			// not registered
		}
	}
}
