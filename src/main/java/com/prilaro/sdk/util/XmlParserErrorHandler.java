/*
 * A SAX error handler that stores each reported exception in one of three lists by severity and
 * never throws, so the caller reads them after parsing.
 */
package com.prilaro.sdk.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlParserErrorHandler implements ErrorHandler {


	private List errors = new ArrayList();
	private List fatalErrors = new ArrayList();
	private List warnings = new ArrayList();

	/**
	 * Not rethrowing lets the parser go on after recoverable errors, so all of them get collected.
	 */
	public void error(SAXParseException exception) throws SAXException{
		this.errors.add(exception);
	}

    public void fatalError(SAXParseException exception) throws SAXException {
    	this.fatalErrors.add(exception);
    }


    public void warning(SAXParseException exception) throws SAXException {
    	this.warnings.add(exception);
    }


    /**
     * These getters return the live lists, not copies.
     */
    public List getErrors() {
    	return this.errors;
    }

    public List getFatalErrors() {
    	return this.fatalErrors;
    }

    public List getWarnings() {
    	return this.warnings;
    }


	/**
	 * Builds a new list each call, ordered errors, then fatal errors, then warnings, whatever
	 * order they were reported in.
	 */
	public List getEvents(boolean allErrors, boolean allFatalErrors, boolean allWarnings) {

		List all = new ArrayList();

		if (allErrors) {
			all.addAll(this.errors);
		}
		if (allFatalErrors) {
			all.addAll(this.fatalErrors);
		}
		if (allWarnings) {
			all.addAll(this.warnings);
		}

		return all;
	}


	/**
	 * Produces text such as "Line=3, Column=7 : message"; SAX reports -1 when a position is
	 * unknown.
	 */
	public String getMessage(SAXParseException e ) {
		return "Line=" + e.getLineNumber() +
				   ", Column=" + e.getColumnNumber() +
				   " : " +
				   e.getMessage();
	}

}
