package com.prilaro.aurora.common.logging;

import com.prilaro.aurora.common.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger used to log startup messages.
 * 
 * All messages logged via this logger go to the
 * /aurora/logs/&lt;instance name&gt;-startup.log file under the OpenPages home directory.
 *
 */
public class StartupLogger
{
	private static PrintStream out;
	private static SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS");
	private static StartupLogger log;

	/**
	 * Runs once on first use of the class. The file lands at
	 * <home>/aurora/logs/<instance>-startup.log, e.g. "/op/aurora/logs/inst1-startup.log".
	 */
	static
	{
		String logFileName = Environment.getOpenpagesHomeDir()
				+ "/aurora/logs/"
				+ Environment.getOpenpagesInstanceName()
				+"-startup";
		String logFile = logFileName + ".log";
		
		try
		{
			File file = new File(logFile);
			if (file.exists())
			{
				// Ensure the log doesn't get too huge
				long size = file.length();
				int megabyte = 1024 * 1024;
				// The limit is 2 * 1048576 = 2097152 bytes. Only one backup generation, ".log.1",
				// is kept, and if renameTo returns false the old file keeps growing.
				if (size > 2 * megabyte)
				{
					file.renameTo(new File(logFileName + ".log.1"));
				}
			}
			
			// The instance is created before the stream. If opening the file fails, getLogger()
			// still returns an instance, but out stays null and every write is dropped.
			log = new StartupLogger();
			out = new PrintStream(new FileOutputStream(logFile, true)); // true means append to log
		}
		catch (Exception e)
		{
			// The file could not be set up, so the failure goes to stdout and to the general
			// logger instead.
			System.out.println("Failed to create startup log file " + logFile);
			System.out.println("ERROR: " + e.toString());
			LoggerFactory.getLogger().error("Could not find startup.log file.", e);
		}
	}
	
	/**
	 * Provides access to the startup logger.
	 * 
	 * @return the startup logger (which may be null)
	 */
	public static StartupLogger getLogger()
	{
		return log;
	}

	/**
	 * Replaces the stream for all callers, since it is static. Passing null turns all writing off.
	 */
	public static void setOut(PrintStream output)
	{
		out = output;
	}
	
	private void write(String level, Object msg, Throwable t)
	{
		String s = "";
		// A null or empty message writes no header. With no throwable it writes only "\r\n"; with
		// one it writes only the stack trace.
		if (msg != null && msg.toString().length() > 0)
		{
			s += "<" + level + "><" + format.format(new Date()) + "> " + msg;
		}
		
		if (out != null)
		{
			try
			{
				if (t == null)
				{
					// CRLF is added only when there is no throwable; otherwise the stack trace
					// follows the message directly.
					s += "\r\n";
				}
				// The message is encoded as UTF-8. The stack trace goes through a PrintStream
				// using the platform default charset.
				out.write(s.getBytes("UTF-8"));
				out.flush();
				if (t != null)
				{
					t.printStackTrace(new PrintStream(out));
				}
			}
			catch (Exception e)
			{
				LoggerFactory.getLogger().error("Startup Logging error!", e);
			}
		}
	}

	/**
	 * Returns a divider string.
	 * 
	 * @return the divider string
	 */
	public String divider()
	{
		return "===================================================================================";
	}

	/**
	 * Returns a divider string with ----'s instead of ==='s.
	 * 
	 * @return the divider string
	 */
	public String semiDivider()
	{
		return "-----------------------------------------------------------------------------------";
	}

	public void debug(Object msg)
	{
		write("DEBUG", msg, null);
	}

	public void debug(Object msg, Throwable t)
	{
		write("DEBUG", msg, t);
	}

	public void error(Object msg)
	{
		write("ERROR", msg, null);
	}

	public void error(Object msg, Throwable t)
	{
		write("ERROR", msg, t);
	}

	public void fatal(Object msg)
	{
		write("FATAL", msg, null);
	}

	public void fatal(Object msg, Throwable t)
	{
		write("FATAL", msg, t);
	}

	public void info(Object msg)
	{
		write("INFO", msg, null);
	}

	public void info(Object msg, Throwable t)
	{
		write("INFO", msg, t);
	}

	/**
	 * Nothing is filtered by level: every is*Enabled method returns true and every call is
	 * written.
	 */
	public boolean isDebugEnabled()
	{
		return true;
	}

	public boolean isErrorEnabled()
	{
		return true;
	}

	public boolean isFatalEnabled()
	{
		return true;
	}

	public boolean isInfoEnabled()
	{
		return true;
	}

	public boolean isTraceEnabled()
	{
		return true;
	}

	public boolean isWarnEnabled()
	{
		return true;
	}

	public void trace(Object msg)
	{
		write("TRACE", msg, null);
	}

	public void trace(Object msg, Throwable t)
	{
		write("TRACE", msg, t);
	}

	public void warn(Object msg)
	{
		write("WARN", msg, null);
	}

	public void warn(Object msg, Throwable t)
	{
		write("WARN", msg, t);
	}

}
