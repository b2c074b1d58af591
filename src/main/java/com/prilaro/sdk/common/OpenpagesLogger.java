package com.prilaro.sdk.common;

import org.apache.commons.logging.Log;

/**
 * The logging class that provides utility methods for logging. This class is 
 * part of the API's logging framework that decorates Apache's 
 * org.apache.commons.logging.Log interface.
 */
public abstract class OpenpagesLogger implements Log
{
	/**
	 * Object whose toString() is prepended to logged messages. Set via the
	 * {@link #setMessagePrepender(Object)} method.
	 */
	protected Object prepender;
	
	/**
	 * Used to set the message prepender.
	 * @param  obj an object that has a toString method. An anonymous class can be used as well.
	 */
	public void setMessagePrepender(Object obj)
	{
		prepender=obj;
	}
	
	/**
	 * Constructs the message for a particular object as a passed logger parameter.
	 */
	protected String constructMessage(Object message)
	{
		// The prepender text comes first. A newline separates the two parts only when both exist,
		// and two nulls give an empty string.
		String s="";

		if (prepender != null) s+=prepender.toString();
		if (prepender != null && message != null) s+="\n";
		if (message != null) s+=message.toString();
		return s;
	}
}
