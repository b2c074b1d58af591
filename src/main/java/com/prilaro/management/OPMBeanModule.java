package com.prilaro.management;

import java.io.Serializable;
import java.util.Map;

public interface OPMBeanModule extends Serializable {
	/**
	 * OPMBeanModule returns it's unique name.
	 * 
	 * @return name
	 */
	public String getName();

	/**
	 * Used to update module resources(if needed).
	 */
	public void reInit();

	/**
	 * Module initialization.
	 * 
	 * @param params
	 */
	public void init(Map params);

	/**
	 * This method processes the requested module option and returns the output
	 * of the execution.
	 * 
	 * @param args
	 * @return the output of the execution
	 */
	public String process(Object[] args);

	/**
	 * Turns command-line strings into the Object[] later passed to process; may return them
	 * unchanged.
	 */
	public Object[] convert(String[] args);
}
