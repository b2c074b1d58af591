/*
 * Static entry point that hands JNDI name building to a J2EEHelper whose class is named by the
 * service.j2ee.helper environment property, loaded once when this class initializes.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.MiscUtil;

import java.util.Properties;

public class J2EEUtil
{
	private static J2EEHelper j2eeHelper = null;
	
	static {
		Environment.setup();
		String helperClassName = Environment.getProperty("service.j2ee.helper");
		try {
			Class<J2EEHelper> c = MiscUtil.loadClass(J2EEUtil.class, helperClassName);
			// Needs a public no-argument constructor; on any failure the error is logged and the
			// field stays null.
			J2EEUtil.j2eeHelper = c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			LoggerFactory.getLogger().error("Could not load J2EE helper class '"+helperClassName+"'", e);
		}		
	}

	public final static String getEJBJndiName(String svcName, int type, Properties env)
    {
        return j2eeHelper.getEJBJndiName(svcName,type, env);        
    }

    
}
