/*
 * Abstract Commons Pool keyed object factory whose subclasses receive connection settings as a
 * map; USERNAME and PASSWORD name keys for that map.
 */
package com.prilaro.aurora.service.common;

import java.util.Map;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;

abstract public class AbstractSessionKeyedPoolableObjectFactory extends BaseKeyedPoolableObjectFactory
{
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	
	public abstract void setConnectionParams(Map params);
}
