/*
 * Holds the configuration of one trigger: its name, event type, position, rule definition, ordered
 * event handlers, free-form attributes and lifecycle transition definitions keyed by transition
 * name. Definitions are built with the constructor and then filled in through the setters and the
 * add methods. getFullName joins position and event type into the key "position.eventType".
 * copyObject makes a lifecycle variant for another event type and position that shares the
 * collections of its source. The transition lookups return either the attributes of one transition
 * or its attributes for a named lifecycle.
 */
package com.prilaro.sdk.trigger.grc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GRCTriggerDefinition  {

	private String name = null;
	private String eventType = null;
	private String position = null;
	private String id = null;
	private boolean lifecycle = false;
	private GRCTriggerRuleDefinition ruleDef = null;
	private ArrayList<GRCTriggerEventHandlerDefinition> eventHandlers = new ArrayList<GRCTriggerEventHandlerDefinition>();
	private HashMap<String, String> attributes = new HashMap<String, String>();
	/**
	 * Set only by the constructor; copyObject carries it over unchanged.
	 */
	private int definitionOrder ;
	/**
	 * Keyed by the value passed to addTransitionDefinition; an existing key is replaced by a later
	 * put.
	 */
	private HashMap<String, LifecycleTransitionDefinition> transitions = new HashMap<String, LifecycleTransitionDefinition>();
	private String objectType = null;

	public GRCTriggerDefinition(String name, String eventType, String position, int definitionOrder) {

		this.position = position;
		this.name = name;
		this.eventType = eventType;
		this.definitionOrder = definitionOrder;
	}
	
	public String getName() {

		return this.name;
	}

	public String getEventType() {

		return this.eventType;
	}

	public String getPosition() {

		return this.position;
	}

	public GRCTriggerRuleDefinition getRuleDefinition() {
	
		return this.ruleDef;
	} 

	public List<GRCTriggerEventHandlerDefinition>  getEventHandlers(){

		return this.eventHandlers;
	}

	/**
	 * Returns the live map, not a copy, so changes by the caller are seen by this definition and
	 * by any copy that shares it.
	 */
	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}
	
	/**
	 * Replaces the map reference rather than merging, so the caller's map becomes this
	 * definition's attributes.
	 */
	public void setAttributes(HashMap<String, String> attributesMap) {
		this.attributes = attributesMap;
	}

	public String getAttribute (String name) {
	
		return this.attributes.get(name);
	}	

	/**
	 * For example, position "post" and event type "create" give "post.create".
	 */
	public String getFullName() {

		return GRCTriggerDefinition.buildFullName(this.position, this.eventType);
	}

	public int getDefinitionOrder() {
	
		return definitionOrder;
	}
	
	public void setAttribute (String name, String value) {
		
			this.attributes.put(name, value);
	}
	
	public void setRuleDefinition (GRCTriggerRuleDefinition ruleDefinition){
	
		this.ruleDef = ruleDefinition;		
	}
	public void addEventHandlerDefinition(GRCTriggerEventHandlerDefinition eventHandlerDefinition) {
	
		this.eventHandlers.add(eventHandlerDefinition);
	}
	/**
	 * String.valueOf and StringBuilder.append both turn null into "null", so a null position gives
	 * "null.create" instead of throwing.
	 */
	public static String buildFullName (String position, String eventType) {
		
		StringBuilder sb = new StringBuilder(String.valueOf(position));
		sb.append(".");
		sb.append(eventType);
		
		return sb.toString();
	}

	public void addTransitionDefinition(String value, LifecycleTransitionDefinition transitionDefinition) {
		
		this.transitions.put(value, transitionDefinition);
	}

	public String getId() {
	
		return id;
	}

	public void setId(String id) {
	
		this.id = id;
	}

	public void setLifecycle(boolean lifecycle) {
	
		this.lifecycle = lifecycle;
	}
	
	public boolean isLifecycle() {
	
		return this.lifecycle;
	}

	/**
	 * The copy is always marked as lifecycle and leaves id null. Attributes, rule definition,
	 * handler list and transitions are shared by reference, so adding a handler or transition to
	 * either object changes both.
	 */
	public GRCTriggerDefinition copyObject(String eventType, String position) {
		
		GRCTriggerDefinition copyTrigger =
		    new GRCTriggerDefinition(this.name, eventType, position, this.definitionOrder);
		copyTrigger.setLifecycle(true);
		copyTrigger.setAttributes(this.getAttributes());
		copyTrigger.setRuleDefinition(this.getRuleDefinition());
		copyTrigger.setObjectType(this.getObjectType());
		copyTrigger.eventHandlers = this.eventHandlers;
		copyTrigger.transitions = this.transitions;
		
		return copyTrigger;
	}
	
	
	public String getObjectType() {
	
		return objectType;
	}

	public void setObjectType(String objectType) {
	
		this.objectType = objectType;
	}

	/**
	 * An unknown transition name gives a new empty map, not null, so callers can read from the
	 * result without a null check.
	 */
	public HashMap<String, String> getTransitionAttributes(String transitionName) {
		LifecycleTransitionDefinition transdef = this.transitions.get(transitionName);
		if (transdef == null) {
			return new HashMap<String, String>();
		} else {
			return transdef.getAttributes();
		}
	}

	/**
	 * The transition name must have been added with addTransitionDefinition; otherwise transdef is
	 * null and the next line throws NullPointerException.
	 */
	public HashMap<String, String> getLifecycleTransitionAttributes(String transitionName, String lifecycleName) {
		LifecycleTransitionDefinition transdef = this.transitions.get(transitionName);
		return transdef.getLifecycleAttributes(lifecycleName);
	}

}
