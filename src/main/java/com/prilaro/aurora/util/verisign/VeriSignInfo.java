/*
 * Holds the gateway connection and account settings, built once by the VeriSignUtil constructor
 * and read-only afterwards, since it has only getters. Host, port, timeout and the proxy values go
 * to PFProAPI.CreateContext, and the certs directory goes to SetCertPath. XmlUtil writes the
 * vendor, partner, user name and password into the XML request. The class and its members are
 * package-private.
 */
package com.prilaro.aurora.util.verisign;

/**
 *  Embedds VeriSign credit card transaction server information.
 */
class VeriSignInfo
{
	/* the following fields are for VeriSignUtil */
	private String hostName = "";
	/**
	 * Every initializer here is replaced by the constructor, the only way to build an instance;
	 * the effective defaults (empty strings, ports 0, timeout 30, null certs directory) come from
	 * VeriSignUtil.
	 */
	private int port = 0;
	private String vendor = "";
	private String partner = "";
	private String username = "";
	private String password = "";
	private int timeout = 30;
	private String proxyHost = "";
	private int proxyPort = 0;
	private String proxyUser = "";
	private String proxyPswd = "";
	/**
	 * Null means no certificate path is set before the context is created.
	 */
	private String certsDir = null;

	/** constructor */
	VeriSignInfo(String hostName, int port, String vendor, String partner,
		String username, String password, int timeout,
		String proxyHost, int proxyPort, String proxyUser,
		String proxyPswd, String certsDir)
	{
		// Arguments are stored as given, with no null or range checks.
		this.hostName = hostName;
		this.port = port;
		this.vendor = vendor;
		this.partner = partner;
		this.username = username;
		this.password = password;
		this.timeout = timeout;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUser = proxyUser;
		this.proxyPswd = proxyPswd;
		this.certsDir = certsDir;
	}

	/** get (host name) */
	String getHostName()
	{
		return hostName;
	}

	/** get (port) */
	int getPort()
	{
		return port;
	}

	/** get (vendor) */
	String getVendor()
	{
		return vendor;
	}

	/** get (partner) */
	String getPartner()
	{
		return partner;
	}

	/** get (user name) */
	String getUserName()
	{
		return username;
	}

	/** get (password) */
	String getPassword()
	{
		return password;
	}

	/** get (timeout) */
	int getTimeout()
	{
		return timeout;
	}

	/** get (proxy host) */
	String getProxyHost()
	{
		return proxyHost;
	}

	/** get (proxy port) */
	int getProxyPort()
	{
		return proxyPort;
	}

	/** get (proxy user) */
	String getProxyUser()
	{
		return proxyUser;
	}

	/** get (proxy password) */
	String getProxyPassword()
	{
		return proxyPswd;
	}

	/** get (certs directory) */
	String getCertsDirectory()
	{
		return certsDir;
	}
}
