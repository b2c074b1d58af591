package com.prilaro.sdk;

import java.io.Serializable;

/**
 * <p>Contains information about the OpenPages repository.</p>
 *
 */
public class OpenpagesInfo implements Serializable
{
	private static final String COPYRIGHT = "\ufffd Copyright Acme Systems 2001, 2004.";

	private String serverVersion;

	private String platformSdkVersion;

	private String copyright;

	OpenpagesInfo(String serverVersion, String platformSdkVersion, String copyright)
	{
		this.serverVersion = serverVersion;
		this.platformSdkVersion = platformSdkVersion;
		this.copyright = copyright;
	}

	/**
	 * <p>Returns the current version of the OpenPages Server.</p>
	 *
	 * @return the server version
	 */
	public String getServerVersion()
	{
		return serverVersion;
	}

	/**
	 * <p>Returns the current version of the OpenPages Platform SDK.</p>
	 *
	 * @return the SDK version
	 */
	public String getPlatformSdkVersion()
	{
		return platformSdkVersion;
	}

	/**
	 * <p>Returns the current copyright information for the OpenPages Server.</p>
	 *
	 * @return the copyright
	 */
	public String getCopyright()
	{
		return copyright;
	}

	/**
	 * Get the textual representation of this object.
	 *
	 * @return the server version, SDK version and copyright as text
	 */
	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();

		s.append("Server Version = " + (serverVersion != null ? serverVersion : "unknown"));
		s.append("\r\nPlatform SDK Version = " + (platformSdkVersion != null ? platformSdkVersion : "unknown"));

		s.append("\r\n" +
				(copyright != null ? copyright : "Copyright (c) 2001-2004 Globex Software." +
						" All rights reserved."));

		return s.toString();
	}
}
