/*
 * Holds the settings of one key store as a plain serializable bean: every field starts null, or
 * false for enabled, until its setter is called, and no setter checks its value. The algorithm is
 * kept twice, as the text id and as an EncryptionAlgorithm object. The two setters are
 * independent, so a caller that changes one must change the other to keep them in step.
 */
package com.prilaro.sdk.security;

import java.io.Serializable;

/**
 * The key store settings used to encrypt stored values: where the key store lives, the alias and
 * password of its key pair, and the algorithm, whose id is kept as text.
 */
public class OPKeyStore implements Serializable
{
	private static final long serialVersionUID = 3915839011287153372L;

	private String name;

	private String desc;

	private String location;

	private String keyPairAlias;

	private String password;

	private String algorithmId;

	/**
	 * Set only through setAlgorithm; setAlgorithmId leaves it unchanged.
	 */
	private EncryptionAlgorithm algorithm;

	private boolean enabled;

	public OPKeyStore()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getKeyPairAlias()
	{
		return keyPairAlias;
	}

	public void setKeyPairAlias(String keyPairAlias)
	{
		this.keyPairAlias = keyPairAlias;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getAlgorithmId()
	{
		return algorithmId;
	}

	public void setAlgorithmId(String algorithmId)
	{
		this.algorithmId = algorithmId;
	}

	public void setAlgorithm(EncryptionAlgorithm algorithm)
	{
		this.algorithm = algorithm;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
