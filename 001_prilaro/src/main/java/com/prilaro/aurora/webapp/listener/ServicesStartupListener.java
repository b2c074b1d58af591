package com.prilaro.aurora.webapp.listener;

import com.prilaro.aurora.service.common.OpenpagesStartup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs the services start-up once, when the application deploys; WebSphereStartup did this as a
 * custom service of the original application server. It is the first listener of the web module,
 * which starts after the EJB module; a start-up singleton bean would hold back every call to the
 * beans until it ends, while the start-up's own threads call them.
 */
public class ServicesStartupListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		try {
			OpenpagesStartup.startup(true);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
