// Stand-in for the application server naming client's factory of corbaname: URL contexts, which JNDI
// asks for a name in that scheme when java.naming.factory.url.pkgs names com.ibm.websphere.naming
// (bin/run): the names of remote session beans that J2EELibertyHelper builds. The context is that of
// WsnInitialContextFactory at the caller's provider URL, which hands such names on as the host
// exports them.
package com.ibm.websphere.naming.corbaname;

import com.ibm.websphere.naming.WsnInitialContextFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

public class corbanameURLContextFactory implements ObjectFactory {

	public Object getObjectInstance(Object url, Name name, Context nameCtx, Hashtable<?, ?> env) throws NamingException {
		// The url argument is ignored, so a given URL yields a context, not the object it names.
		return new WsnInitialContextFactory().getInitialContext(env);
	}
}
