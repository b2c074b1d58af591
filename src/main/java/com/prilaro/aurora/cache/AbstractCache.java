/*
 * Supplies cache subclasses with map factories, a shared last-modified timestamp and debug logging
 * around cache refreshes. logEnter returns a nanosecond start time that the caller passes back to
 * logExit, which logs the elapsed time together with the refresh count. Every logging helper does
 * nothing and returns 0 when debug logging is off.
 */
package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.cache.CacheConstants;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;

public class AbstractCache implements CacheConstants {

	// Static members
	private static Logger logger = LoggerFactory.getSimpleLogger();
	
	// Protected static members
	protected static Date lastModified = new Date();

	// Protected static methods
	protected static Map getUnsortedMap() {
		return new HashMap();
	}
	
	protected static Map getSortedMap() {
		return new TreeMap();
	}
	
	protected static Map getSortedMap(Comparator comparator) {
		return new TreeMap(comparator);
	}
	
	public static Date getLastModified() {
		return lastModified;
	}
	
	/**
	 * Returns 0 instead of a start time when debug is off; logExit then returns before it would
	 * use that value.
	 */
	public static long logEnter(Class<?> clazz, long refreshTimes){
		if(!logger.isDebugEnabled()){
			return 0;
		}
		LogUtils.formalizeDebug(logger, clazz.getName(), "refreshCache", 
			clazz.getSimpleName() + " : refresh (enter)",
			null, (Object[]) null);
		return System.nanoTime();
	}
	
	public static void logExit(Class<?> clazz,long refreshTimes,long startTime){
		logExit(clazz,refreshTimes,startTime,new Object[]{"refreshType","full"});
	}	
	
	public static void logExit(Class<?> clazz, long refreshTimes,long startTime,Object[] args){
		if(!logger.isDebugEnabled()){
			return ;
		}
		LogUtils.formalizeDebug(logger, clazz.getName(), "refreshCache", 
			clazz.getSimpleName() + " : refresh (exit)", 
			(System.nanoTime()-startTime), args,
			new Object[]{"times",refreshTimes});
	}
	
	/**
	 * Returns one more than the given counter (4 gives 5), or 0 when debug logging is off or the
	 * counter is null.
	 */
	public static synchronized long getRefreshTimes(Long refreshTimesCounter){
		if(!logger.isDebugEnabled()){
			return 0;
		}
		if(null == refreshTimesCounter){
			return 0l;
		}
		refreshTimesCounter = refreshTimesCounter+1;
		return refreshTimesCounter;
	}
}
