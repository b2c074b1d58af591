/*
 * Adapts the slf4j Logger interface onto a Log4jEventLogger fetched once per instance by name.
 * Each non-Marker level method asks the delegate whether its level is on, formats any arguments
 * with slf4j's MessageFormatter, and funnels into log(Level, String, Throwable). That method
 * prefixes the optional prepender text and hands the event to the delegate's forcedLog together
 * with this class's name. Level filtering therefore happens in the public methods, not in log.
 * Marker overloads throw UnsupportedOperationException, and Marker checks answer false.
 */
package com.prilaro.aurora.common.logging;

import org.apache.log4j.Level;
import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Logger implementation based on slf4j 
 *
 */
class SLF4jLogger implements Logger {

	/**
	 * Holds this wrapper's class name and is sent as the first argument of every forcedLog call.
	 * In log4j's forcedLog convention, this names the class whose stack frames are skipped when
	 * the caller location is found.
	 */
	static String FQCN = SLF4jLogger.class.getName();
	/**
	 * Holds the text placed before every message once setMessagePrepender sets it. It stays in
	 * effect for all later calls on this instance until it is replaced, or cleared with null.
	 */
	private String prependerMessage;
	/**
	 * The constructor fills this field, so later getLogger() calls reuse the same delegate.
	 */
	private Log4jEventLogger logger = null;
	private String loggerName = "OpenPages";
	
	public SLF4jLogger(String loggerName) 
	{
		// Unlike the console logger, this class stores the name as given, and getName() returns it
		// unchanged.
		this.loggerName = loggerName;
		//avoid lazy loading/initialize it at beginning
		logger = this.getLogger();
	}
	
	private Log4jEventLogger getLogger() 
	{
		// The delegate is fetched only while the field is null. The constructor's call fills it,
		// so later calls reuse it unless getInstance returned null.
		if(logger == null)
		{
			logger = SLF4jLogger.getLoggerInstance(this.loggerName);
		}
		
		return logger;
	}
	
	/**
	 * For example, "com.prilaro.Foo" gives the component "Foo". A name without a dot is used
	 * whole, and a trailing dot gives "".
	 */
	private static Log4jEventLogger getLoggerInstance(String loggerName)
	{
		//component name is the part after the last dot
		String compName = loggerName;
		// A null loggerName fails here with NullPointerException, during construction.
		int pos = loggerName.lastIndexOf(".");
		if(pos > -1)
		{
			compName = loggerName.substring(pos +1);
		}
		
		// Both the full name and the component name are passed on.
		return Log4jEventLogger.getInstance(loggerName, compName);
	}

	public void setMessagePrepender(Object obj) 
	{
		// The object is turned into text now, so later changes to it do not alter the prefix;
		// passing null removes the prefix.
		if(obj != null)
		{
			this.prependerMessage = obj.toString();
		}
		else
		{
			this.prependerMessage = null;
		}
	}
	
	private String constructMessage(String message) 
	{
		// Starts from the empty string, so a null message with no prepender yields "" rather than
		// null.
		String s = "";
		
		if(this.prependerMessage != null)
		{
			s += this.prependerMessage;
		}
		
		// The newline goes in only when both parts exist. With prepender "job 7" and message
		// "done", the result is "job 7\ndone"; with only one of them set, the result is that one
		// alone.
		if((this.prependerMessage != null) && (message != null))
		{
			s += "\n";
		}
		
		if(message != null)
		{
			s += message.toString();
		}
		
		return s;
	}
	
	/**Forces Log4j to log message and stack trace with the given level.
	 * 
	 * @param level which determines the logging level
	 * @param message that need to be logged
	 */
	private void log(Level level, String message)
	{
		// The cast picks the Throwable overload; a bare null would be ambiguous among the Object,
		// Object[] and Throwable overloads.
		this.log(level, message, (Throwable)null);
	}
	
	private void log(Level level, String format, Object arg) 
	{
		// A trailing Throwable that no {} consumes comes back from getThrowable() and is passed on
		// as the event's throwable.
		FormattingTuple ft = MessageFormatter.format(format, arg);
		this.log(level, ft.getMessage(), ft.getThrowable());
	}

	private void log(Level level, String format, Object arg1, Object arg2)
	{
		FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
		this.log(level, ft.getMessage(), ft.getThrowable());		
	}
	
	private void log(Level level, String format, Object[] argArray)
	{
		FormattingTuple ft = MessageFormatter.arrayFormat(format, argArray);
		this.log(level, ft.getMessage(), ft.getThrowable());
	}
	
	private void log(Level level, String message, Throwable t)
	{
		// The prepender is added after argument formatting, so it is never scanned for {} anchors.
		// This method does no level check of its own and relies on the caller's isXEnabled guard.
		this.getLogger().forcedLog(FQCN, level, this.constructMessage(message), t);
	}

	@Override
	public void debug(String message)
	{
		// The delegate is asked first, so a disabled level skips both formatting and forcedLog.
		if(this.isDebugEnabled())
		{
			this.log(Log4jEventLoggerLevel.DEBUG, message);
		}
	}

	@Override
	public void debug(String format, Object arg)
	{
		if(this.isDebugEnabled())
		{
			this.log(Log4jEventLoggerLevel.DEBUG, format, arg);
		}
	}

	@Override
	public void debug(String format, Object[] argArray)
	{
		if(this.isDebugEnabled())
		{
			this.log(Log4jEventLoggerLevel.DEBUG, format, argArray);
		}
	}

	@Override
	public void debug(String message, Throwable t)
	{
		if(this.isDebugEnabled())
		{
			this.log(Log4jEventLoggerLevel.DEBUG, message, t);
		}
	}

	@Override
	public void debug(Marker marker, String message)
	{
		// Marker overloads throw instead of logging; isDebugEnabled(Marker) returns false, so
		// callers that check first never reach them.
		throw new UnsupportedOperationException();
	}

	@Override
	public void debug(String format, Object arg1, Object arg2)
	{
		if(this.isDebugEnabled())
		{
			this.log(Log4jEventLoggerLevel.DEBUG, format, arg1, arg2);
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
			this.log(Log4jEventLoggerLevel.ERROR,message);
		}
	}

	@Override
	public void error(String format, Object arg)
	{
		if(this.isErrorEnabled())
		{
			this.log(Log4jEventLoggerLevel.ERROR, format, arg);
		}	
	}

	@Override
	public void error(String format, Object[] argArray)
	{
		if(this.isErrorEnabled())
		{
			this.log(Log4jEventLoggerLevel.ERROR, format, argArray);
		}			
	}

	@Override
	public void error(String message, Throwable t)
	{
		if(this.isErrorEnabled())
		{
			this.log(Log4jEventLoggerLevel.ERROR, message, t);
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
			this.log(Log4jEventLoggerLevel.ERROR, format, arg1, arg2);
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
		// Returns the name exactly as passed to the constructor, which is also the name handed to
		// getInstance.
		return this.loggerName;
	}

	@Override
	public void info(String msg)
	{
		if(this.isInfoEnabled())
		{
			this.log(Log4jEventLoggerLevel.INFO, msg);
		}	
	}

	@Override
	public void info(String format, Object arg)
	{
		if(this.isInfoEnabled())
		{
			this.log(Log4jEventLoggerLevel.INFO, format, arg);
		}	
	}

	@Override
	public void info(String format, Object[] argArray)
	{
		if(this.isInfoEnabled())
		{
			this.log(Log4jEventLoggerLevel.INFO, format, argArray);
		}	
	}

	@Override
	public void info(String msg, Throwable t)
	{
		if(this.isInfoEnabled())
		{
			this.log(Log4jEventLoggerLevel.INFO, msg, t);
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
			this.log(Log4jEventLoggerLevel.INFO, format, arg1, arg2);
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
		// Enablement is read from the delegate on each call, so it reflects the delegate's level
		// at that moment.
		return this.getLogger().isDebugEnabled();
	}

	@Override
	public boolean isErrorEnabled()
	{
		return this.getLogger().isErrorEnabled();
	}

	@Override
	public boolean isInfoEnabled()
	{
		return this.getLogger().isInfoEnabled();
	}

	@Override
	public boolean isTraceEnabled()
	{
		// TRACE is checked through isEnabledFor with the same Log4jEventLoggerLevel.TRACE object
		// that trace() logs with.
		return this.getLogger().isEnabledFor(Log4jEventLoggerLevel.TRACE);
	}

	@Override
	public boolean isWarnEnabled()
	{
		return this.getLogger().isWarnEnabled();
	}

	/**
	 * Returns false whatever the delegate's level is.
	 */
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
		if(this.isTraceEnabled())
		{
			this.log(Log4jEventLoggerLevel.TRACE, msg);
		}
	}

	@Override
	public void trace(String format, Object arg)
	{
		if(this.isTraceEnabled())
		{
			this.log(Log4jEventLoggerLevel.TRACE, format, arg);
		}
	}

	@Override
	public void trace(String format, Object[] argArray)
	{
		if(this.isTraceEnabled())
		{
			this.log(Log4jEventLoggerLevel.TRACE, format, argArray);
		}
	}

	@Override
	public void trace(String msg, Throwable t)
	{
		if(this.isTraceEnabled())
		{
			this.log(Log4jEventLoggerLevel.TRACE, msg, t);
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
			this.log(Log4jEventLoggerLevel.TRACE, format, arg1, arg2);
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
			this.log(Log4jEventLoggerLevel.WARN, msg);
		}		
	}

	@Override
	public void warn(String format, Object arg)
	{
		if(this.isWarnEnabled())
		{
			this.log(Log4jEventLoggerLevel.WARN, format, arg);
		}		
	}

	@Override
	public void warn(String format, Object[] argArray)
	{
		if(this.isWarnEnabled())
		{
			this.log(Log4jEventLoggerLevel.WARN, format, argArray);
		}		
	}

	@Override
	public void warn(String msg, Throwable t)
	{
		if(this.isWarnEnabled())
		{
			// With a Throwable passed directly, the message skips MessageFormatter, so any {} in
			// it is logged literally, after the prepender text.
			this.log(Log4jEventLoggerLevel.WARN, msg, t);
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
			this.log(Log4jEventLoggerLevel.WARN, format, arg1, arg2);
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
