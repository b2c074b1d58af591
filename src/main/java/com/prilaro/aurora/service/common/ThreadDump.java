/*
 * Runs two background threads that take thread dumps while the periodic.thread.dump.enabled flag
 * is true. The monitor thread reads the flag from the environment at start, then every 10 seconds
 * checks the local properties file and reloads the flag when the file has changed. It passes the
 * flag to the invoker through a setter and interrupts the invoker so a long sleep ends early. The
 * invoker takes a dump through ThreadDumpUtil when enabled, then sleeps for an interval read from
 * the registry.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.admin.registry.Registry;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;

/**
 * Service started at startup that watches the local properties file and
 * periodically triggers thread dumps while they are enabled there.
 *
 */
public class ThreadDump implements Runnable {
	static final Log logger = LoggerFactory.getLogger(); 
	
    /**
     * Starts run() on its own named thread and returns at once; a failure to create or start that
     * thread is swallowed.
     */
    public void init() {
        try {
            Thread monitor = new Thread(this, "Thread Dump Monitor");
            monitor.start();
        } catch (Exception e) {
            // Failure to start the monitor is ignored
        }
    }
	

    public void run() {
        // Records whether the invoker thread was started, so the failure handler marks an invoker
        // dead only when one exists.
        boolean isStarted = false;
        ThreadDumpInvoker invoker = new ThreadDumpInvoker();
        try {
            String propFile = AuroraEnv.getLocalPropertiesPath();
            boolean isEnabled = Boolean.parseBoolean(AuroraEnv.getProperty("periodic.thread.dump.enabled", "false")); 
            long lastReadAt = System.currentTimeMillis();
            invoker.setEnabled(isEnabled);
            Thread invokerThread = new Thread(invoker, "Thread Dump Invoker");
            invokerThread.start();
            isStarted = true;
            // Monitor loop
            while (true) {
                Thread.sleep(10000);
                final long lastMod = new File(propFile).lastModified(); 
                // A file written at or after the last read is reloaded; File.lastModified gives 0
                // for a missing file, so that case counts as unchanged.
                if (lastMod < lastReadAt) {
                    // Properties file unchanged since the last read
                    continue;
                }
                // The time is taken before loading, so an edit that lands during the read has a
                // later time and is picked up on the next poll.
                lastReadAt = System.currentTimeMillis();
                Properties env = new Properties();
                try (FileInputStream in = new FileInputStream(propFile)) {
                    env.load(in);
                }
                isEnabled = Boolean.parseBoolean(env.getProperty("periodic.thread.dump.enabled", "false"));
                invoker.setEnabled(isEnabled);
                // Wake the invoker so the new setting takes effect
                invokerThread.interrupt();
            }
        } catch (Exception e) {
            if (isStarted) {
                // Ends the invoker loop after its current round, since the monitor no longer
                // updates it from here on.
                invoker.setDead(true);
            }
            logger.error("Thread Dump: Exception while trying to execute a thread dump", e);
        }
    }

    /*
     * Nested class used to execute thread dumps as per a configuration setting
     */
    private class ThreadDumpInvoker implements Runnable {
        private boolean isEnabled = false;
        private boolean isDead = false;

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public void setDead(boolean dead) {
            isDead = dead;
        }

        public void run() {
            try {
                while (!isDead) {
                    if (isEnabled) {
                        ThreadDumpUtil.invokeThreadDump();
                    }
                    try {
                        int interval = Registry.getIntValue("/OpenPages/Platform/Thread Dump Interval", 0);
                        // The registry value is in seconds, so an interval of 60 sleeps 60000 ms;
                        // an interrupt from the monitor lands in the catch below, and the next
                        // round starts at once.
                        Thread.sleep(interval * 1000);
                    } catch (Exception ee) {
                        // Interval lookup failures and interrupts are ignored
                    }
                }
            } catch (Exception e) {
                logger.error("Thread Dump: Exception while trying to execute a thread dump", e);
            }
        }
    }
}
