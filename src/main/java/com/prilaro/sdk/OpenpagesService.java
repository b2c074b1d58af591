package com.prilaro.sdk;

import java.io.Serializable;

/**
 * <p><code>OpenpagesService</code> is implemented by all objects that provide access to any
 * OpenPages functionality.</p>
 * <p>This interface is intended to allow code to be build using some common approaches.
 * As a common approach here was choosen the usage of <code>getName</code> and <code>getDescription</code>
 * methods.</p>
 *
 */
public interface OpenpagesService extends Serializable
{
	/**
	 * An interface field is implicitly public, static and final, so every implementing class
	 * inherits this name.
	 */
	static final String COPYRIGHT = "\ufffd Copyright Acme Systems 2002, 2005.";

    /** Gets the service name.
	 * @return an OpenPages service name
	 */
	String getName();

	/**
	 * Gets the service description.
	 * @return an OpenPages service description
	 */
	String getDescription();
}
