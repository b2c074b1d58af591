/*
 * Once a day, on a background thread, moves thread dump and javacore files from the aurora/logs
 * folder into a zip archive. Each round computes local midnight of the current day, lists the
 * matching files and picks a zip name that does not yet exist. It copies into that zip only the
 * files last modified before midnight and deletes each one after copying. The round then sleeps 24
 * hours.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class is a service that runs on startup and, once every 24 hours,
 * archives thread dumps created before the current day into a zip file.
 *
 */
public class ThreadDumpArchiver implements Runnable {

	public ThreadDumpArchiver() {
	}

	public void init() {
		Thread ta = new Thread(this);
		ta.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			final String logsFolder = Environment.getOpenpagesHomeDir() + "/aurora/logs";
			// Periodic loop
			while (true) {
			    Date date = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				final String todayDt = df.format(date);
				df = new SimpleDateFormat("yyyyMMdd HHmmss");
				// Parsing the day string with a zero time gives the start of today in the default
				// time zone, which is the cutoff for archiving.
				final Date midnight = df.parse(todayDt + " 000000");
				final File dir = new File(logsFolder);
				File[] files = dir.listFiles(new FilenameFilter() {
					// Accept thread dump and javacore files
					public boolean accept(final File file, final String name) {
						if (name.indexOf("thread.dump") > 0 || name.indexOf("javacore") > 0) {
							return true;
						} else {
							return false;
						}
					}
				});
				if (files.length > 0) {
					Date lastDay = new Date(System.currentTimeMillis() + 86400000);
					df = new SimpleDateFormat("yyyyMMdd");
					String zipFileName = logsFolder + "/" + "dumps." + df.format(lastDay) + ".zip";
					// An existing archive is kept; a numbered name is used instead.
					for (int n = 1; new File(zipFileName).exists(); n++) {
						zipFileName = logsFolder + "/" + "dumps." + df.format(lastDay) + "." + n + ".zip";
					}
					ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
					LoggerFactory.getLogger().info("Archived thread dumps in " + zipFileName);
					for (final File file : files) {
						if (file.lastModified() < midnight.getTime()) {
							final ZipEntry entry = new ZipEntry(file.getName());
							entry.setTime(file.lastModified());
							zipOut.putNextEntry(entry);
							byte[] buffer = new byte[1024];
							final FileInputStream fin = new FileInputStream(file.getAbsolutePath());
							int readCnt = 0;
							while (true) {
								readCnt = fin.read(buffer);
								// read returns -1 at the end of the stream, which ends the copy.
								if (readCnt < 1) {
									break;
								}
								zipOut.write(buffer, 0, readCnt);
							}
							fin.close();
							zipOut.closeEntry();
							// The source file is removed only after its entry has been fully
							// written and closed.
							file.delete();
						}
					}
					zipOut.close();
				}
				// Sleep till the next day
				Thread.sleep(86400000);
			}
		} catch (Exception e) {
			// Any failure ends the loop, so no later round runs.
			LoggerFactory.getLogger().error("ThreadDumpArchiver error!", e);
		}
	}

}
