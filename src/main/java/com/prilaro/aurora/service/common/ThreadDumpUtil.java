package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;

/**
 * This class is driving the actual thread dump routine through the
 * configured IThreadDumpUtil implementation.
 * 
 */
public class ThreadDumpUtil {
	static final Log logger = LoggerFactory.getLogger();
	/**
	 * Suffixes carry milliseconds, so dumps taken within the same second still get distinct file
	 * names.
	 */
	final static SimpleDateFormat logFormat = new SimpleDateFormat("yyyyMMdd.HHmmss.SSS");

	/**
	 * Method to initiate the thread dump handler. The handler returns either
	 * [0]==null and [1]=contents of the dump, or [0]=full path of a dump file.
	 * 
	 * @return name of the file in the logs folder holding the dump, or null if
	 *         the handler returned no dump
	 * @throws Exception
	 */
	public static String invokeThreadDump() throws Exception {
		String logFilePrefix = Environment.getOpenpagesHomeDir() + "/aurora/logs/"
				+ Environment.getOpenpagesInstanceName() + ".thread.dump.";

		String implClassName = AuroraEnv.getProperty("service.thread.dump.util");
		// The implementation is named by service.thread.dump.util and a new instance is made on
		// every call, so it needs an accessible no-arg constructor.
		Class implClass = MiscUtil.loadClass(ThreadDump.class, implClassName);
		IThreadDumpUtil util = (IThreadDumpUtil) implClass.newInstance();
		String[] threadDump = util.getThreadDump();
		String tdFileName = null;
		if (threadDump != null) {
			// The handler's contract is either [0] null with the text in [1], or [0] holding a
			// file path.
			if (threadDump[0] == null) { // dump returned as text, write it to a log file
				String dtSuffix = logFormat.format(new java.util.Date());
				tdFileName = logFilePrefix + dtSuffix + ".txt";
				logger.info("Thread Dump: writing to " + tdFileName);
				FileOutputStream out = new FileOutputStream(tdFileName);
				// Text dumps are always written as UTF-8.
				out.write(threadDump[1].getBytes("utf-8"));
				out.close();
			} else { // dump already in a file, move it into the logs folder
				File origFile = new File(threadDump[0]);
				tdFileName = Environment.getOpenpagesHomeDir() + "/aurora/logs/"
						+ Environment.getOpenpagesInstanceName() + "-" + origFile.getName();
				logger.info("Thread Dump: writing to " + tdFileName);
				origFile.renameTo(new File(tdFileName));
			}
		}
		return tdFileName;
	}
}
