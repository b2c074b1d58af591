/*
 * Collects several AuroraExceptions into one, keeping them in insertion order for enumeration.
 */
package com.prilaro.aurora.service.common;

public class AuroraNestedException extends AuroraException {

	private java.util.Vector exceptions = new java.util.Vector();

	public AuroraNestedException() {
	}
	
	public AuroraNestedException( String msg ) {
		super(msg);
	}
	
	public void addException( AuroraException exception) {
		exceptions.addElement(exception); 
		// This replaces the context message rather than appending to it, so it shows only the most
		// recently added exception's message on a new line.
		this.setContextMessage("\n"+exception.getMessage());
	}
	
	public java.util.Enumeration enumerateExceptions() {
		return exceptions.elements();
	}
	
	public boolean isEmpty() {
		return exceptions.isEmpty();
	}
}
