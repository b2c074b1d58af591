// Stand-in for the application server's naming client (its JNDI initial context factory). A context
// for the provider URL <protocol>://<host>:<port> hands every name on to the naming of the host here
// at that host and port (WildFly's remote naming, remote+http://<host>:<port>, whose client is the
// server's bin/client/jboss-client.jar), except the empty name, which names the server's MBean
// server: that answers over the host's JMX remoting at the same address
// (service:jmx:remote+http://<host>:<port>; its connector is in bin/client/jboss-cli-client.jar),
// and the corbaname: names of remote session beans, which it hands on as the host exports them.
// The server's own name of its user transaction (its jta.jndi.transaction, e.g.
// java:jboss/UserTransaction) answers the user transaction the host serves to remote clients
// (txn:RemoteUserTransaction): the session bean calls made through this naming while it is active
// run in it.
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
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
		URI url = URI.create(String.valueOf(env.get(Context.PROVIDER_URL)));
		String address = "remote+http://" + url.getHost() + ":" + url.getPort();
		Hashtable<Object, Object> hostEnv = new Hashtable<Object, Object>(env);
		hostEnv.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
		hostEnv.put(Context.PROVIDER_URL, address);
		Context names = new InitialContext(hostEnv);
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
				(proxy, method, args) -> {
					if (method.getName().equals("lookup") && String.valueOf(args[0]).isEmpty())
						return getMBeanServer(address);
					if (method.getName().equals("lookup") && String.valueOf(args[0]).startsWith("corbaname:"))
						return names.lookup(getExportedName(String.valueOf(args[0])));
					if (method.getName().equals("lookup") && String.valueOf(args[0]).endsWith("/UserTransaction"))
						return names.lookup("txn:RemoteUserTransaction");
					return invoke(names, method, args);
				});
	}

	/**
	 * The host's name of a remote session bean for its name corbaname::<host>:<port>#ejb/global/<app>/<module>/
	 * <bean>!<escaped interface>: <app>/<module>/<bean>!<interface>, under which the host exports it.
	 */
	private static String getExportedName(String name) {
		return name.substring(name.indexOf("#ejb/global/") + "#ejb/global/".length()).replace("\\.", ".");
	}

	/**
	 * The MBean server at the address; the calls that a connection has go to the remote server,
	 * the others are not supported.
	 */
	private static MBeanServer getMBeanServer(String address) throws Exception {
		MBeanServerConnection connection = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:" + address))
				.getMBeanServerConnection();
		return (MBeanServer) Proxy.newProxyInstance(MBeanServer.class.getClassLoader(), new Class[] { MBeanServer.class },
				(proxy, method, args) -> {
					try {
						return invoke(connection, MBeanServerConnection.class.getMethod(method.getName(), method.getParameterTypes()), args);
					} catch (NoSuchMethodException e) {
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
