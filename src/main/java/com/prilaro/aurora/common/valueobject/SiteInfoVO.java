/*
 * Holds six string connection fields for one site, compares two instances field by field with a
 * null-safe helper, and prints them with the password hidden.
 */
package com.prilaro.aurora.common.valueobject;

/**
 * Connection details for one site. No constructor takes values, so every field is null until its
 * setter runs. The setters store directly and do not call propertyChanged.
 */
public class SiteInfoVO extends AbstractValueObject  {
	
		
	private String hostname = null;
	private String ftpdir = null;
	private String username = null;
	private String password = null;
	private String siteurl = null;
	private String siteId = null;
	
	
	
	public void setHostname (String s) {
		hostname = s;
	}

	public String getHostname () {
		return hostname;
	}
	

	public void setFtpdir (String s) {
		ftpdir = s;
	}

	public String getFtpdir () {
		return ftpdir;
	}
	

	public void setUsername (String s) {
		username = s;
	}

	public String getUsername () {
		return username;
	}
	

	public void setPassword (String s) {
		password = s;
	}

	public String getPassword () {
		return password;
	}
	

	public void setSiteurl (String s) {
		siteurl = s;
	}

	public String getSiteurl () {
		return siteurl;
	}


	public void setSiteId (String s) {
		siteId = s;
	}

	public String getSiteId () {
		return siteId;
	}


	/**
	 * Two nulls count as equal, a null against a non-null is unequal, and a.equals runs only when
	 * a is non-null; for example (null, "x") gives false.
	 */
	private static boolean fieldEquals (String a, String b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * The parameter type is SiteInfoVO, so this overloads Object.equals; calls made through an
	 * Object reference use the inherited equals instead. other must be non-null, since its fields
	 * are read directly.
	 */
	public boolean equals (SiteInfoVO other) {
		if ((fieldEquals(this.hostname, other.hostname)) &&
			(fieldEquals(this.ftpdir, other.ftpdir)) &&
			(fieldEquals(this.username, other.username)) &&
			(fieldEquals(this.password, other.password)) &&
			(fieldEquals(this.siteurl, other.siteurl)) &&
			(fieldEquals(this.siteId, other.siteId))) {
								
			return true;
		} else {
		return false;
		}
	}
	
	
		
	public String toString ()
	{
		// The base class text comes first, then one "Label: value" line per field, with null
		// fields printed as "null".
		StringBuffer s = new StringBuffer();

		s.append(super.toString() + "\n");

		s.append("SiteId: " + this.siteId + "\n");
		s.append("Hostname: " + this.hostname + "\n");
		s.append("URL: " + this.siteurl + "\n");
		s.append("Username: " + this.username + "\n");
		// the password is masked so it does not end up in logs
		s.append("Password: " + (this.password != null ? "********" : "null") + "\n");
		s.append("FtpDir: " + this.ftpdir + "\n");

		return s.toString();
	}

	}
