/*
 * A serializable message made of a type string plus a map of named selector values; subclasses
 * copy their fields into that map, and toString prints both for logging.
 */
package com.prilaro.aurora.service.jms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class AuroraMessage implements Serializable {
	
	private String messageType;
	/**
	 * A raw map from selector name to value; toString casts each key to String, so names must be
	 * Strings.
	 */
	private HashMap selectors = new HashMap();
	
	public AuroraMessage(String messageType) {
		this.messageType = messageType;
		selectors = new HashMap();
	}
	
	public String getMessageType() {
		return messageType;
	}
	
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	/**
	 * Returns the live map, so changes made through it alter this message's selectors.
	 */
	public HashMap getSelectors() {
		return selectors;
	}
	
	public Object getSelector(String name) {
		return selectors.get(name);
	}
	
	public void setSelector(String name, Object value) {
		selectors.put(name, value);
	}
	
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("MessageType : " + messageType);
		// With no selectors, only the type line is printed; entry order follows HashMap iteration
		// and is not fixed.
		if ( selectors.size() > 0 ) {
			sBuffer.append("\r\nSelectors : [");
			Iterator it = selectors.keySet().iterator();
			while ( it.hasNext() ) {
				String name = (String) it.next();
				Object value = selectors.get(name);
				sBuffer.append(name + "=" + (value != null ? value.toString() : "NULL"));
				if ( it.hasNext() ) sBuffer.append(";");
			}
			sBuffer.append("]");
		}
		
		return sBuffer.toString();
	}

}
