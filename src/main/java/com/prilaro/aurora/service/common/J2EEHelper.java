/*
 * Builds a service EJB's JNDI name; LOCAL or REMOTE picks which name form.
 */
package com.prilaro.aurora.service.common;

import java.util.Properties;

public interface J2EEHelper
{
	public static final int LOCAL = 1;
	public static final int REMOTE = 2;

    public String getEJBJndiName(String svcName, int type, Properties env);
}
