// Stand-in for the application server's naming client (its JNDI initial context factory). A context
// for the provider URL <protocol>://<host>:<port> answers the lookup of the empty name, which names
// the server's MBean server, with that MBean server reached over the JMX remoting of the host here
// (WildFly: service:jmx:remote+http://<host>:<port>, its management port; the connector comes from
// the server's bin/client/jboss-cli-client.jar on the class path). No other name is bound.
package com.ibm.websphere.naming;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
		URI url = URI.create(String.valueOf(env.get(Context.PROVIDER_URL)));
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
				(proxy, method, args) -> {
					if (method.getName().equals("close"))
						return null;
					if (!method.getName().equals("lookup"))
						throw new OperationNotSupportedException(method.getName());
					if (String.valueOf(args[0]).length() > 0)
						throw new NameNotFoundException(String.valueOf(args[0]));
					return getMBeanServer(url);
				});
	}

	/**
	 * The MBean server of the host at the URL's host and port; the calls that a connection has
	 * go to the remote server, the others are not supported.
	 */
	private static MBeanServer getMBeanServer(URI url) throws Exception {
		MBeanServerConnection connection = JMXConnectorFactory.connect(new JMXServiceURL(
				"service:jmx:remote+http://" + url.getHost() + ":" + url.getPort())).getMBeanServerConnection();
		return (MBeanServer) Proxy.newProxyInstance(MBeanServer.class.getClassLoader(), new Class[] { MBeanServer.class },
				(proxy, method, args) -> {
					Method remote;
					try {
						remote = MBeanServerConnection.class.getMethod(method.getName(), method.getParameterTypes());
					} catch (NoSuchMethodException e) {
						throw new UnsupportedOperationException(method.getName());
					}
					try {
						return remote.invoke(connection, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}
}
