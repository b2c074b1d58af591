/*
 * Describes one event handler and makes instances of it. The constructor loads the handler class
 * at once, so a bad class name fails with ClassNotFoundException when the definition is built.
 * Each getInstance call creates a new handler through its public no-argument constructor. It then
 * hands over the attributes through a reflected setAttributes(HashMap) and, when there are any,
 * the per-transition attributes through setTransitionsAttributes(HashMap).
 */
package com.prilaro.sdk.trigger.grc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class GRCTriggerEventHandlerDefinition  {

	private String classname = null;
	private Class<?> eventHandlerClass = null;
	/**
	 * Final and set only in the constructor.
	 */
	private final String exclusiveOperationBy;
	private HashMap<String, String> attributes = new HashMap<String, String>();
	private HashMap<String, HashMap<String, String>> transitionAttributes = new HashMap<String, HashMap<String, String>>();
	
	public GRCTriggerEventHandlerDefinition (String eventHandlerClassName, String exclusiveOperationBy) throws ClassNotFoundException {
		
		classname = eventHandlerClassName;
		eventHandlerClass = Class.forName(classname);
		this.exclusiveOperationBy =  exclusiveOperationBy;
	}
	
	public void setAttribute(String name, String value) {
		this.attributes.put(name,value);
	}
	
	/**
	 * A missing constructor or setAttributes method, or an exception thrown inside either, is
	 * wrapped as the cause of a GRCTriggerCacheException.
	 */
	public Object getInstance() throws GRCTriggerCacheException {
		
		try {
		Constructor<? extends Object> c = eventHandlerClass.getConstructor(); 
		Object eventHandler = c.newInstance();
		
		Method m =
		    eventHandlerClass.getMethod("setAttributes", HashMap.class);
		
		// The handler receives this definition's map object itself, so every instance shares it.
		m.invoke(eventHandler, this.attributes);
		
		// Failures here are swallowed, and the handler is still returned without transition
		// attributes.
		if ((this.transitionAttributes != null) && (! this.transitionAttributes.isEmpty())) {
			try {
				Method mTransition =
				    eventHandlerClass.getMethod("setTransitionsAttributes", HashMap.class);
				mTransition.invoke(eventHandler, this.transitionAttributes);
				
			} catch (Exception e) {
				//ignore, this handler does not support transition attributes
			}
		}
		

		return eventHandler;
	} catch (Exception e) {
		throw new GRCTriggerCacheException (e);
	}
		
	}
	
	/**
	 * Returns the class name string, not the loaded Class.
	 */
	public String getEventHandlerClass() {
	
		return classname;
	}

	public void setAttributes(HashMap<String, String> attributes) {
	
		this.attributes = attributes;
	}

	public HashMap<String, HashMap<String, String>> getTransitionAttributes() {
	
		return transitionAttributes;
	}

	public void setTransitionAttributes(HashMap<String, HashMap<String, String>> transitionAttributes) {
	
		this.transitionAttributes = transitionAttributes;
	}
	
	public String getExclusiveOperationBy () {
		return this.exclusiveOperationBy;
	}

}
