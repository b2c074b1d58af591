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


	public boolean equals (SiteInfoVO other) {
		if ((this.hostname.equals( other.hostname)) &&
			(this.ftpdir.equals(other.ftpdir)) &&
			(this.username.equals(other.username)) &&
			(this.password.equals(other.password)) &&
			(this.siteurl.equals(other.siteurl)) &&
			(this.siteId.equals(other.siteId))) {
								
			return true;
		} else {
		return false;
		}
	}
	
	
		
	public String toString ()
	{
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
