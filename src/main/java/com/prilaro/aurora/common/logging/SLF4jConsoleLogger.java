/*
 * Implements the slf4j Logger interface by printing each entry straight to the JVM console, with
 * no logging framework behind it. Every non-Marker level method checks its isXEnabled() guard,
 * formats its arguments through slf4j's MessageFormatter, and funnels into the private log(int,
 * String, Throwable). That method stamps the time, picks System.out or System.err by level and
 * prints a bracketed level prefix before the message. Whether a level is on comes from comparing
 * the level field with the LEVEL_* constants. Marker overloads throw
 * UnsupportedOperationException, and Marker enablement checks answer false.
 */
package com.prilaro.aurora.common.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Simple implementation of logger that write to console only.
 * DO NOT use this if you have access to any logger framework e.g. slf4j, 
 * log4j or anything else.
 *
 */
class SLF4jConsoleLogger implements Logger
{
	/**
	 * Severity rises with the number, from TRACE at 10000 up to ERROR at 50000. The isXEnabled
	 * methods treat a level as on when the level field is at or above its constant, and log sends
	 * constants at or below LEVEL_DEBUG to System.out.
	 */
	private static final int LEVEL_NONE = 0;
	private static final int LEVEL_ERROR = 50000;
	private static final int LEVEL_WARN = 40000;
	private static final int LEVEL_INFO = 30000;
	private static final int LEVEL_DEBUG = 20000;
	private static final int LEVEL_TRACE = 10000;
	
	/**
	 * Nothing in this class assigns this field again, so it stays at 50000. That value is at or
	 * above every LEVEL_* constant, so each of the five isXEnabled() checks returns true and every
	 * non-Marker call prints.
	 */
	private int level = LEVEL_ERROR;
	/**
	 * The pattern uses hh, a 12-hour clock with no AM/PM marker, so 1:15 in the morning and 1:15
	 * in the afternoon print the same.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss", Locale.US);
	private String loggerName = "OpenPages";
	
	public SLF4jConsoleLogger(String loggerName) 
	{
		// The stored name gets ".class" appended, so new SLF4jConsoleLogger("Foo") reports
		// "Foo.class" from getName().
		this.loggerName = loggerName + ".class";
	}
	
	/**Logs message to console with the given level.
	 * 
	 * @param level which determines the logging level
	 * @param message that need to be logged
	 */
	private void log(int level, String message)
	{
		// The cast selects the Throwable overload that does the printing. A bare null would match
		// the Object, Object[] and Throwable overloads alike and would not compile.
		this.log(level, message, (Throwable)null);
	}
	
	private void log(int level, String format, Object arg) 
	{
		// MessageFormatter fills each {} with the next argument, so format("id={}", 7) yields
		// "id=7". A Throwable argument that no {} consumes comes back from getThrowable(), and its
		// stack trace is printed below the message.
		FormattingTuple ft = MessageFormatter.format(format, arg);
		this.log(level, ft.getMessage(), ft.getThrowable());
	}

	private void log(int level, String format, Object arg1, Object arg2)
	{
		FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
		this.log(level, ft.getMessage(), ft.getThrowable());		
	}
	
	private void log(int level, String format, Object[] argArray)
	{
		// Takes any number of arguments; a trailing Throwable left over after the {} anchors are
		// filled is split out the same way.
		FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
		this.log(level, ft.getMessage(), ft.getThrowable());
	}
	
	private void log(int level, String message, Throwable t)
	{
		String date = this.format.format(new Date());
		//use err stream for logging levels above debug
		PrintStream out = null;
		// DEBUG (20000) and TRACE (10000) pass this test and go to System.out; INFO (30000), WARN
		// (40000) and ERROR (50000) go to System.err.
		if(level <= LEVEL_DEBUG)
		{
			out = System.out;
		}
		else
		{
			out = System.err;
		}
		
		// Each entry starts with a newline, leaving a blank line between entries, for example
		// "[WARN] <date> disk low" with the date in the pattern above.
		out.print("\n[" + this.getLevelPrefix(level)+"] <" + date + "> ");
		// A null message still ends the header line, so the entry is just the prefix and
		// timestamp, plus any stack trace.
		if(message != null)
		{
			out.println(message);
		}
		else
		{
			out.println();
		}
		
		if(t != null)
		{
			// The stack trace goes to the same stream as its header, so the two stay together.
			t.printStackTrace(out);
		}
	}
	
	private String getLevelPrefix(int level)
	{
		String prefix = "";
		// A level with no case, such as LEVEL_NONE or any other int, keeps the empty prefix and
		// prints as "[]".
		switch(level)
		{
			case LEVEL_DEBUG:
				prefix = "DEBUG";
				break;
				
			case LEVEL_ERROR:
				prefix = "ERROR";
				break;
				
			case LEVEL_INFO:
				prefix = "INFO";
				break;
				
			case LEVEL_TRACE:
				prefix =  "TRACE";
				break;
				
			case LEVEL_WARN:
				prefix = "WARN";
				break;
		}
		
		return prefix;
	}

	@Override
	public void debug(String message)
	{
		// The guard runs before any formatting, so a disabled level costs no MessageFormatter
		// work. Because level stays at 50000, the check passes here.
		if(this.isDebugEnabled())
		{
			this.log(LEVEL_DEBUG, message);
		}
	}

	@Override
	public void debug(String format, Object arg)
	{
		if(this.isDebugEnabled())
		{
			this.log(LEVEL_DEBUG, format, arg);
		}
	}

	@Override
	public void debug(String format, Object[] argArray)
	{
		if(this.isDebugEnabled())
		{
			this.log(LEVEL_DEBUG, format, argArray);
		}
	}

	@Override
	public void debug(String message, Throwable t)
	{
		if(this.isDebugEnabled())
		{
			this.log(LEVEL_DEBUG, message, t);
		}
	}

	@Override
	public void debug(Marker marker, String message)
	{
		// Every Marker overload throws instead of logging. The matching isXEnabled(Marker) returns
		// false, so callers that check first never reach these methods.
		throw new UnsupportedOperationException();
	}

	@Override
	public void debug(String format, Object arg1, Object arg2)
	{
		if(this.isDebugEnabled())
		{
			this.log(LEVEL_DEBUG, format, arg1, arg2);
		}
	}

	@Override
	public void debug(Marker marker, String format, Object arg)
	{
		throw new UnsupportedOperationException();	
	}

	@Override
	public void debug(Marker marker, String format, Object[] argArray)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void debug(Marker marker, String message, Throwable t)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void debug(Marker marker, String format, Object arg1, Object arg2)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void error(String message)
	{
		if(this.isErrorEnabled())
		{
			this.log(LEVEL_ERROR,message);
		}
	}

	@Override
	public void error(String format, Object arg)
	{
		if(this.isErrorEnabled())
		{
			this.log(LEVEL_ERROR, format, arg);
		}	
	}

	@Override
	public void error(String format, Object[] argArray)
	{
		if(this.isErrorEnabled())
		{
			this.log(LEVEL_ERROR, format, argArray);
		}			
	}

	@Override
	public void error(String message, Throwable t)
	{
		if(this.isErrorEnabled())
		{
			this.log(LEVEL_ERROR, message, t);
		}			
	}

	@Override
	public void error(Marker marker, String message)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void error(String format, Object arg1, Object arg2)
	{
		if(this.isErrorEnabled())
		{
			this.log(LEVEL_ERROR, format, arg1, arg2);
		}			
	}

	@Override
	public void error(Marker marker, String format, Object arg)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void error(Marker marker, String format, Object[] argArray)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void error(Marker marker, String message, Throwable t)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void error(Marker marker, String format, Object arg1, Object arg2)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public String getName()
	{
		return this.loggerName;
	}

	@Override
	public void info(String msg)
	{
		if(this.isInfoEnabled())
		{
			this.log(LEVEL_INFO, msg);
		}	
	}

	@Override
	public void info(String format, Object arg)
	{
		if(this.isInfoEnabled())
		{
			this.log(LEVEL_INFO, format, arg);
		}	
	}

	@Override
	public void info(String format, Object[] argArray)
	{
		if(this.isInfoEnabled())
		{
			this.log(LEVEL_INFO, format, argArray);
		}	
	}

	@Override
	public void info(String msg, Throwable t)
	{
		if(this.isInfoEnabled())
		{
			this.log(LEVEL_INFO, msg, t);
		}	
	}

	@Override
	public void info(Marker marker, String message)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void info(String format, Object arg1, Object arg2)
	{
		if(this.isInfoEnabled())
		{
			this.log(LEVEL_INFO, format, arg1, arg2);
		}	
	}

	@Override
	public void info(Marker marker, String format, Object arg)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void info(Marker marker, String format, Object[] argArray)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void info(Marker marker, String message, Throwable t)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void info(Marker marker, String format, Object arg1, Object arg2)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public boolean isDebugEnabled()
	{
		// With level 50000 and LEVEL_DEBUG 20000, the test 50000 >= 20000 holds. A field value
		// below a constant turns that level off, and a value of 0 would turn all five off.
		if(this.level >= LEVEL_DEBUG)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isErrorEnabled()
	{
		if(this.level >= LEVEL_ERROR)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isInfoEnabled()
	{
		if(this.level >= LEVEL_INFO)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isTraceEnabled()
	{
		if(this.level >= LEVEL_TRACE)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isWarnEnabled()
	{
		if(this.level >= LEVEL_WARN)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean isDebugEnabled(Marker marker)
	{
		//not supported never return true
		return false;
	}

	@Override
	public boolean isErrorEnabled(Marker marker)
	{
		//not supported never return true
		return false;
	}

	@Override
	public boolean isInfoEnabled(Marker marker)
	{
		//not supported never return true
		return false;
	}

	@Override
	public boolean isTraceEnabled(Marker marker)
	{
		//not supported never return true
		return false;
	}

	@Override
	public boolean isWarnEnabled(Marker marker)
	{
		//not supported never return true
		return false;
	}

	@Override
	public void trace(String msg)
	{
		// Trace entries, like debug entries, end up on System.out.
		if(this.isTraceEnabled())
		{
			this.log(LEVEL_TRACE, msg);
		}
	}

	@Override
	public void trace(String format, Object arg)
	{
		if(this.isTraceEnabled())
		{
			this.log(LEVEL_TRACE, format, arg);
		}
	}

	@Override
	public void trace(String format, Object[] argArray)
	{
		if(this.isTraceEnabled())
		{
			this.log(LEVEL_TRACE, format, argArray);
		}
	}

	@Override
	public void trace(String msg, Throwable t)
	{
		if(this.isTraceEnabled())
		{
			this.log(LEVEL_TRACE, msg, t);
		}
	}

	@Override
	public void trace(Marker marker, String message)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void trace(String format, Object arg1, Object arg2)
	{
		if(this.isTraceEnabled())
		{
			this.log(LEVEL_TRACE, format, arg1, arg2);
		}
	}

	@Override
	public void trace(Marker marker, String format, Object arg)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void trace(Marker marker, String format, Object[] argArray)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void trace(Marker marker, String message, Throwable t)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void trace(Marker marker, String format, Object arg1, Object arg2)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void warn(String msg)
	{
		if(this.isWarnEnabled())
		{
			this.log(LEVEL_WARN, msg);
		}		
	}

	@Override
	public void warn(String format, Object arg)
	{
		if(this.isWarnEnabled())
		{
			this.log(LEVEL_WARN, format, arg);
		}		
	}

	@Override
	public void warn(String format, Object[] argArray)
	{
		if(this.isWarnEnabled())
		{
			this.log(LEVEL_WARN, format, argArray);
		}		
	}

	@Override
	public void warn(String msg, Throwable t)
	{
		if(this.isWarnEnabled())
		{
			// With a Throwable passed directly, the message skips MessageFormatter, so any {} in
			// it is printed literally.
			this.log(LEVEL_WARN, msg, t);
		}		
	}

	@Override
	public void warn(Marker marker, String message)
	{
		throw new UnsupportedOperationException();	
	}

	@Override
	public void warn(String format, Object arg1, Object arg2)
	{
		if(this.isWarnEnabled())
		{
			this.log(LEVEL_WARN, format, arg1, arg2);
		}		
	}

	@Override
	public void warn(Marker marker, String format, Object arg)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void warn(Marker marker, String format, Object[] argArray)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void warn(Marker marker, String message, Throwable t)
	{
		throw new UnsupportedOperationException();		
	}

	@Override
	public void warn(Marker marker, String format, Object arg1, Object arg2)
	{
		throw new UnsupportedOperationException();		
	}

}
