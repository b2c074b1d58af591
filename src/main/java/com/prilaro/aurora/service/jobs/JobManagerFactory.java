/*
 * Creates JobManager instances by reflection from a class name given at construction. newInstance
 * loads that class through MiscUtil.loadClass, relative to this class, then calls its no-argument
 * constructor and casts the result to JobManager.
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.MiscUtil;

/**
 * JobManagerFactory 
 */
public class JobManagerFactory {

	private static EventLogger logger = EventLogger.getInstance(JobManagerFactory.class.getName(), "Jobs Suite");

	/**
	 * Fully qualified name to pass to the constructor when the site generator manager is wanted.
	 */
	public static final String SITEGENERATOR_JOBMANAGER = "com.prilaro.aurora.service.jobs.SiteGenerator.SiteGeneratorJobManager";
	
	/**
	 * Default constructor 
	 */
	private JobManagerFactory() {
		// NOP
	}
	
	/**
	 * Convenience constructor
	 */
	public JobManagerFactory(String managerClass) {
		this.setManagerClass(managerClass);
	}
	
	private String getManagerClass() {
		return this.managerClass;
	}
	
	private void setManagerClass(String v) {
		// A null class name is stored as "", so managerClass is never null.
		this.managerClass = (v==null)?"":v;
	}
	
	/**
	 * Create a new instance of the configured JobManager class.
	 */	
	public JobManager newInstance() throws ClassNotFoundException,InstantiationException,IllegalAccessException {
		// A loaded class that is not a JobManager still gets instantiated, then fails the cast
		// with ClassCastException.
		return (JobManager)MiscUtil.loadClass(this.getClass(),this.getManagerClass()).newInstance();
	}

	private java.lang.String managerClass = null;
}
