/*
 * Keeps an Aurora session alive while this object is stored in an HTTP session. Binding starts a
 * daemon thread that pings the session, and unbinding sets a stop flag that ends the loop after
 * its current sleep. A failed ping also stops the loop.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.common.logging.EventLogger;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

class PingThread extends Thread implements HttpSessionBindingListener 
{
	
	static final String componentName = "PingThread";

	static EventLogger logger = EventLogger.getInstance(PingThread.class.getName(), componentName);

	public static String SESSION_KEY = "PINGTHREAD";
	private AuroraSession session = null;
	private boolean stop = false;

	private PingThread() 
	{
		// Daemon, so a running ping never keeps the JVM alive.
		setDaemon(true);
	}

	PingThread(AuroraSession session) 
	{
		this();
		this.session = session;
	}

	public void valueBound(HttpSessionBindingEvent event) 
	{
		start();
	}

	public void valueUnbound(HttpSessionBindingEvent event) 
	{
		stopPing();
	}
	public void stopPing() 
	{
		stop = true;
	}

	public void run() 
	{
		long time, current;
		long sleepInterval = 30000;
		while (true) 
		{
			if (stop) break;
			try 
			{
				session.ping();
			} 
			catch (AuroraSessionException ase) 
			{
				logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, ase);
				stopPing();
			}
			Thread.yield();

			try 
			{
				time = session.getExpiresAt();
				current = System.currentTimeMillis();
//				sleep for half of the time remaining until the session expires
				sleepInterval = (time-current)/2;
				if (sleepInterval<0) sleepInterval = 30000;
			} 
			catch(AuroraSessionException ase) 
			{
//				if can't read the expires_at, just check in 30 seconds 
				sleepInterval = 30000;
			}

			try 
			{
				Thread.sleep(sleepInterval);
			} 
			catch (InterruptedException ie) 
			{}
		}
	}
}
