/*
 * Runs an endless loop that, once an hour, reloads configuration and schedules a background purge
 * job when the configured daily run time fell within the past hour. milsecsToRun builds today's
 * run time from the HH:MM:SS property using the three parsing helpers. Errors in a pass are logged
 * and the loop continues; only an exception while sleeping ends it.
 */
package com.prilaro.aurora.service.repository.purge;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.jobs.purge.PurgeJob;
import com.prilaro.aurora.service.jobs.purge.PurgeJobManager;

import java.util.GregorianCalendar;

/**
 ** This class provides scheduling of the background
 * purge job
 */

public class PurgeMonitor extends Thread {

	private static final String TIME_TO_RUN = "/OpenPages/Platform/Repository/Resource/Purging/Time";
	private static final String AUTO_EXPIRY_TIME = 
		"/OpenPages/Platform/Repository/Resource/Purging/Exipry Days";

	/**
	 * Negated one hour in milliseconds (-3600000), the lower bound of the run window.
	 */
	private static final long ONE_HOUR_PAST = -1000 * 60 * 60;
	private static final String JOB_NAME = "AutoPurge";
	private static final String JOB_DESCRIPTION = "Background Purge Job";
	
	static final String componentName = "PurgeMonitor";
	static EventLogger logger = EventLogger.getInstance(PurgeMonitor.class.getName(), componentName);

	/**
	 * Checks once an hour whether the purge time indicated by the
	 * purge monitor properties has just passed and, if so, issues the purge job.
	 */
	@Override
	public void run() {
		logger.debug("Starting the purge monitor thread");
		while (true) {
			try {
					// Reloaded each pass so a changed run time or expiry takes effect without a
					// restart.
					AuroraEnv.reloadProps();
					
					long diff = milsecsToRun();
					logger.debug("milsecs to run "+ diff);
					// Example: with run time "02:30:00", a check at 02:45 gives -900000, which is
					// inside the window, so the job is scheduled; a check at 02:15 gives +900000
					// and waits.
					if ((diff < 0) && (diff > ONE_HOUR_PAST)) {
						logger.debug("Time to run ..Scheduling purge job");
						schedulePurgeJob();
					}
			} catch (Exception e) {
				logger.error("COMMON.notLocalizedOneArg", new Object[] {"sheduleautopurge job"}, e);
			} finally {
				// Runs after failed passes too, so the loop keeps its hourly cadence.
				try {
					Thread.currentThread().sleep(60 * 60 * 1000);
				} catch (Exception e) {
					logger.error("COMMON.notLocalizedOneArg", new Object[] {"sheduleautopurge job"}, e);
					break;
				}
			}
		}
	}

	private void schedulePurgeJob() throws Exception {
		PurgeJob job = new PurgeJob(JOB_NAME,JOB_DESCRIPTION,
				Integer.parseInt(AuroraEnv.getProperty(AUTO_EXPIRY_TIME)));
		logger.debug("Calling PurgeJobmanager to schedule job");
			PurgeJobManager.scheduleJob(job);
		logger.debug("Schedule Job done");
	}

	/**
	 * @return milliseconds from now until today's configured run time (negative once it has passed)
	 */
	private long milsecsToRun() {
		String timeToRun = AuroraEnv.getProperty(TIME_TO_RUN);
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar cal = new GregorianCalendar();
		// Only time-of-day fields are set, so the date stays today.
		cal.set(GregorianCalendar.HOUR_OF_DAY,getHour(timeToRun));
		cal.set(GregorianCalendar.MINUTE,getMin(timeToRun));
		cal.set(GregorianCalendar.SECOND,getSec(timeToRun));
		return (cal.getTime().getTime() - now.getTime().getTime());
	}
	

	private int getHour(String time) {
		int hour = 0;
		int pos = time.indexOf(":");
		if (pos > 0) {
			// Text before the first colon; with no colon, or a colon at index 0, the hour stays 0.
			hour = Integer.parseInt(time.substring(0,pos));
		}
		return hour;
	}

	private int getMin(String time) {
		int min = 0;
		int pos1 = time.indexOf(":");
		int pos2 = time.lastIndexOf(":");
		if ((pos1 > 0) && (pos2 > 0)) {
			// Text between the first and last colon, so "02:30:15" gives 30.
			min = Integer.parseInt(time.substring(pos1 + 1, pos2));
		}
		return min;
	}

	private int getSec(String time) {
		int sec = 0;
		int pos = time.lastIndexOf(":");
		if (pos > 0) {
			sec = Integer.parseInt(time.substring(pos + 1));
		}
		return sec;
	}

}
