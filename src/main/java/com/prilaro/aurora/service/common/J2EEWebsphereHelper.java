/*
 * Forms WebSphere names: LOCAL turns a.b.IFoo into ejblocal:a.b.IFooLocal, REMOTE into
 * a.b.IFooRemote, and any other type returns the name unchanged.
 */
package com.prilaro.aurora.service.common;

import java.util.Properties;

public class J2EEWebsphereHelper implements J2EEHelper
{

	public String getEJBJndiName(String svc, int type, Properties env)
    {
        String jndiName = svc;
        if(type == J2EEHelper.LOCAL)
        {
            jndiName = "ejblocal:"+jndiName+"Local";
        }
        else if(type == J2EEHelper.REMOTE)
        {
            jndiName += "Remote";
        }
        return jndiName;
    }

}
