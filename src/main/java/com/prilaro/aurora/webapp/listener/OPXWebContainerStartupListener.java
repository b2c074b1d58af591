package com.prilaro.aurora.webapp.listener;

import com.prilaro.aurora.service.common.OpenpagesStartup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import modelobjects.util.protocol.ProtocolPackageManager;

/**
 * Runs the OpenPages startup and installs the protocol handlers when the web
 * container initializes the context.
 */

public class OPXWebContainerStartupListener implements ServletContextListener{

	public void contextInitialized(ServletContextEvent event) {
		try {		
			// Protocol handlers are installed only after startup succeeds. Any exception is
			// printed and swallowed, so the context still starts.
			OpenpagesStartup.startup(false);
			// Also, install the protocol handlers when initializing the context.
			ProtocolPackageManager.install();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error during startup");
		}
	}

	/**
	 * Nothing is shut down when the context is destroyed.
	 */
	public void contextDestroyed(ServletContextEvent event) {		
	}

}
