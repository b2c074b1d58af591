package com.prilaro.aurora.webapp.listener;

import com.prilaro.aurora.service.common.OpenpagesStartup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import modelobjects.util.protocol.ProtocolPackageManager;

/**
 * Runs the OpenPages startup and installs the protocol handlers when the web
 * container initializes the context, without needing a user login.
 * 
 */
public class WebContainerStartupListener implements ServletContextListener{

	public void contextInitialized(ServletContextEvent event) {
		try {		
			// Both steps share one try, so if startup throws, handlers are not installed. The
			// error is only printed.
			OpenpagesStartup.startup(false);
			// Also, install the protocol handlers when initializing the context.
			ProtocolPackageManager.install();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error during startup");
		}
	}

	/**
	 * The context is destroyed without any cleanup.
	 */
	public void contextDestroyed(ServletContextEvent event) {		
	}
}
