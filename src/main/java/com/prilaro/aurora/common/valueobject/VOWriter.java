package com.prilaro.aurora.common.valueobject;

import java.io.PrintWriter;

/**
 * Interface for writing objects to xml.
 * 
 *  
 */
public interface VOWriter {

	/**
	 * Writes this object as XML to the given writer; the writer is not closed here.
	 */
	public void writeXML(PrintWriter out);

}
