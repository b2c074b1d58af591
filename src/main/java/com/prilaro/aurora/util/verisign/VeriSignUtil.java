/*
 * Client for the payment gateway. The constructor reads the verisign.* properties into a
 * VeriSignInfo. sendRequest(CCParams) renders the parameters as XML with XmlUtil, submits it
 * through PFProAPI and parses the reply with VeriSignResultParser. Each submission creates and
 * destroys its own PFProAPI context, so no connection is kept between calls.
 */
package com.prilaro.aurora.util.verisign;

import com.Verisign.payment.PFProAPI;

import java.util.Properties;

/**
 *  Utility to process credit card transactions through the VeriSign PFProAPI.
 */
public class VeriSignUtil
{
	/**
	 * These property keys are read by the constructor; callers can use them to fill the Properties
	 * they pass in.
	 */
	public static String SERVER_HOST = "verisign.server.host";
	public static String SERVER_PORT = "verisign.server.port";
	public static String VENDOR = "verisign.vendor";
	public static String PARTNER = "verisign.partner";
	public static String USERNAME = "verisign.username";
	public static String PASSWORD = "verisign.password";
	public static String TIMEOUT = "verisign.timeout";
	public static String PROXY_HOST = "verisign.proxy.host";
	public static String PROXY_PORT = "verisign.proxy.port";
	public static String PROXY_USERNAME = "verisign.proxy.username";
	public static String PROXY_PASSWORD = "verisign.proxy.password";
	public static String CERTS_DIR = "verisign.certs.dir";

	/**
	 * Assigned once in the constructor and read by both sendRequest methods and XmlUtil.
	 */
	VeriSignInfo verisignInfo;

	/** constructor */
	public VeriSignUtil(Properties env)
	{
		String hostName = ""; 
		int port = 0;
		String vendor = "";
		String partner = "";
		String username = "";
		String password = "";
		int timeout = 30;
		String proxyHost = "";
		int proxyPort = 0;
		String proxyUser = "";
		String proxyPswd = "";
		String certsDir = null;

		// A key counts as set only when it is present and not blank; otherwise the local default
		// above stays. The stored value is the untrimmed one, e.g. " host " keeps its spaces.
		if (env.getProperty(SERVER_HOST) != null && env.getProperty(SERVER_HOST).trim().length() > 0)
			hostName = env.getProperty(SERVER_HOST);

		// Numeric keys go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException from the constructor; surrounding spaces also throw, because only
		// the blank check trims.
		if (env.getProperty(SERVER_PORT) != null && env.getProperty(SERVER_PORT).trim().length() > 0)
			port = Integer.parseInt(env.getProperty(SERVER_PORT));

		if (env.getProperty(VENDOR) != null && env.getProperty(VENDOR).trim().length() > 0)
			vendor = env.getProperty(VENDOR);

		if (env.getProperty(PARTNER) != null && env.getProperty(PARTNER).trim().length() > 0)
			partner = env.getProperty(PARTNER);

		if (env.getProperty(USERNAME) != null && env.getProperty(USERNAME).trim().length() > 0)
			username = env.getProperty(USERNAME);

		if (env.getProperty(PASSWORD) != null && env.getProperty(PASSWORD).trim().length() > 0)
			password = env.getProperty(PASSWORD);

		if (env.getProperty(TIMEOUT) != null && env.getProperty(TIMEOUT).trim().length() > 0)
			timeout = Integer.parseInt(env.getProperty(TIMEOUT));

		if (env.getProperty(PROXY_HOST) != null && env.getProperty(PROXY_HOST).trim().length() > 0)
			proxyHost = env.getProperty(PROXY_HOST);

		if (env.getProperty(PROXY_PORT) != null && env.getProperty(PROXY_PORT).trim().length() > 0)
			proxyPort = Integer.parseInt(env.getProperty(PROXY_PORT));

		if (env.getProperty(PROXY_USERNAME) != null && env.getProperty(PROXY_USERNAME).trim().length() > 0)
			proxyUser = env.getProperty(PROXY_USERNAME);

		if (env.getProperty(PROXY_PASSWORD) != null && env.getProperty(PROXY_PASSWORD).trim().length() > 0)
			proxyPswd = env.getProperty(PROXY_PASSWORD);

		// Left null when unset, which makes the private sendRequest skip SetCertPath.
		if (env.getProperty(CERTS_DIR) != null && env.getProperty(CERTS_DIR).trim().length() > 0)
			certsDir = env.getProperty(CERTS_DIR);

		verisignInfo = new VeriSignInfo(hostName, port, vendor, partner,
			username, password, timeout, proxyHost, proxyPort,
			proxyUser, proxyPswd, certsDir);
	}

	/* send credit card transaction request to VeriSign */
	private String sendRequest(String reqString)
	{
		PFProAPI pn = new PFProAPI();
		// The certificate path must be set before CreateContext, which is why it comes first.
		if (verisignInfo.getCertsDirectory() != null)
			pn.SetCertPath(verisignInfo.getCertsDirectory());
		// The calls run in this order: create the context from host, port, timeout and proxy
		// settings, submit the request, then destroy the context.
		pn.CreateContext(
			verisignInfo.getHostName(),
			verisignInfo.getPort(),
			verisignInfo.getTimeout(),
			verisignInfo.getProxyHost(),
			verisignInfo.getProxyPort(),
			verisignInfo.getProxyUser(),
			verisignInfo.getProxyPassword());
		String rc = pn.SubmitTransaction(reqString);
		pn.DestroyContext();
		return rc;
	}

	/* send credit card transaction request to VeriSign */
	public VeriSignResult sendRequest(CCParams params)
	{
		// The request's transaction type is passed to the parser so the result reports it; a null
		// reply from the gateway gives a null result.
		String result = sendRequest(XmlUtil.getRequest(verisignInfo, params));
		return VeriSignResultParser.parse(params.getTransactionType(), result);
	}
}
