package com.prilaro.aurora.common.valueobject;

import org.xml.sax.InputSource;

/**
 * Interface for reading objects from xml.
 * 
 * 
 */
public interface VOReader {

	/**
	 * Parses one value object from the XML source; any parse or mapping failure is thrown to the
	 * caller.
	 */
	public AbstractValueObject read(InputSource in) throws Exception;

}
