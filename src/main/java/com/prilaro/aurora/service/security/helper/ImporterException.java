/*
 * Carries an actor type code, a name and a member with an import failure, using the three
 * superclass constructor forms for message, cause or both.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.service.common.AuroraException;

public class ImporterException extends AuroraException {
	
	/**
	 * USER, GROUP and MEMBER are offered as type codes, but the constructors accept any int.
	 */
	public static final int USER = 1;
	public static final int GROUP = 2;
	public static final int MEMBER = 100;

	private int actorType;
	private String name;
	private String member;
	
	public ImporterException(int actorType, String name, String member, String msg) {
		super(msg);
		this.actorType = actorType;
		this.name = name; 
		this.member = member;
	}

	public ImporterException(int actorType, String name, String member, Exception e) {
		super(e);
		this.actorType = actorType;
		this.name = name;
		this.member = member;
	}
	
	public ImporterException(int actorType, String name, String member, String msg, Exception e) {
		super(msg, e);
		this.actorType = actorType;
		this.name = name;
		this.member = member;
	}

	public int getActorType(){
		return actorType;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getMember(){
		return member;
	}
}
