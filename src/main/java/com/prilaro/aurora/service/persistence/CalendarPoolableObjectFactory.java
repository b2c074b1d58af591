/*
 * Supplies pooled Calendars for CalendarPool. A borrowed instance is reset to the current time
 * when activated and cleared when returned, so a borrower never sees field values set by an
 * earlier one. createInstance lazily builds one shared factory and returns it on every later call.
 */
package com.prilaro.aurora.service.persistence;

import java.util.Calendar;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Factory for pooled java.util.Calendar instances.
 */
public class CalendarPoolableObjectFactory extends BasePoolableObjectFactory  {
	private CalendarPoolableObjectFactory() {
		
	}
	
	private static PoolableObjectFactory _factory = null;
	
	public Object makeObject() {
		return Calendar.getInstance();
	}

	public void activateObject(Object obj) throws Exception {
		Calendar thisCal = (Calendar) obj;
		thisCal.setTimeInMillis(System.currentTimeMillis());
	}

	public void passivateObject(Object obj) throws Exception {
		Calendar thisCal = (Calendar) obj;
		thisCal.clear();
	}

	public static PoolableObjectFactory createInstance() {
		if (_factory == null) {
			_factory = new CalendarPoolableObjectFactory();
		}
		return _factory;
	}
}
