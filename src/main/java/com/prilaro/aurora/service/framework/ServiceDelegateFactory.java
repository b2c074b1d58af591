package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.AuroraNamingException;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.J2EEUtil;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class produces proxied service delegate objects.
 * 
 */
public class ServiceDelegateFactory
{
	/**
	 * Lookup type codes. getService picks LOCAL or EJB from AuroraEnv.isLocalJVM().
	 */
	public final static int LOCAL = 1; 
	public final static int EJB = 2;

	/**
	 * This will handle the magic of proxyfying the resulting
	 * objects.
	 * 
	 * @param token
	 * @param delegateInterface
	 * @param type the type of lookup to perform.
	 * @return
	 * @throws AuroraNamingException
	 */
	public static Object getDelegate(AuroraAccessToken token, Class<?> delegateInterface, int type, String serviceUrl) throws AuroraNamingException
	{
		Properties props = new Properties();
        // With no url, getService falls back to the url.service.* settings.
        if (serviceUrl != null) {
                props.put(Context.PROVIDER_URL, serviceUrl);
        }
		return getDelegate(token, delegateInterface, type, props);			
	}
	
	public static Object getDelegate(AuroraAccessToken token, Class<?> delegateInterface, int type, Properties env) throws AuroraNamingException
	{
		// The type is stored as an Integer, and the caller's Properties object is modified.
		env.put("com.prilaro.lookup.type", type);
		return getDelegate(token, delegateInterface, env);	
	}

	/**
	 * This will handle the magic of proxyfying the resulting
	 * objects.
	 * 
	 * @param token
	 * @param delegateInterface - the interface returned to the user.
	 * @return
	 * @throws AuroraNamingException
	 */
	public static Object getDelegate(AuroraAccessToken token, Class<?> delegateInterface, Properties env) throws AuroraNamingException
	{	
		// Get the full name of actual service and actual delegate*interface
		String implName = delegateInterface.getName();
		// The interface name must contain "Delegate", and the part before its first occurrence
		// names the service. For example, "com.a.FooServiceDelegate" gives "com.a.FooService".
		// Without it, substring throws.
		int idx = implName.indexOf("Delegate");
		
		// Name of service that implement delegated interface
		String serviceFullName = implName.substring(0, idx);
		
		// In unit test mode there is no app container, so the service bean is instantiated directly.
		Service target = null;
		if (System.getProperty("openpages.unit.test.mode") != null) 
		{
			
			try 
			{
			    Class<?> serviceImpClass = MiscUtil.loadClass(ServiceDelegateFactory.class, serviceFullName);
				String pkgName = serviceImpClass.getPackage().getName();
				// For "com.a.IFooService" in package "com.a", this gives "FooService". The bean
				// then loaded is "com.a.FooServiceBean".
				String implInterface = serviceFullName.substring(pkgName.length() + 2);// '+2' skips the '.' and the first character of the interface name
				
				//See how name of implementation is transformed. InterfaceName which is in server side gets attached 'Bean' to it. So here 
				//we gets 'ServiceClassName' + 'Bean'.
				serviceImpClass = MiscUtil.loadClass(ServiceDelegateFactory.class, pkgName + "." + implInterface + "Bean");
				// The bean class needs an accessible no-argument constructor. Any failure becomes
				// AuroraNamingException -24.
				target = (Service)serviceImpClass.newInstance();
			} catch (Exception ex)	
			{
				throw new AuroraNamingException(-24, ex);
			}
		
		} else {
			target = (Service) getService(serviceFullName, env);
		}

		// Every call through the returned proxy goes through DelegateInvocationHandler.
		return Proxy.newProxyInstance(ServiceDelegateFactory.class.getClassLoader(), new Class[]{delegateInterface},
				new DelegateInvocationHandler(token, target, delegateInterface));
		
	}
	
	public static Object getService(Class<?> serviceIntf, Properties env) throws AuroraNamingException
	{
		return getService(serviceIntf.getName(), ServiceDelegateFactory.EJB, env);
	}

	public static Object getService(String serviceIntf, Properties env) throws AuroraNamingException
	{
		return getService(serviceIntf, ServiceDelegateFactory.EJB, env);
	}

	public static Object getService(String serviceIntf, int type, Properties env) throws AuroraNamingException
	{
		Service service = null;
		String realName = null;
		
		try 
		{
			String provider = env.getProperty(Context.PROVIDER_URL);
			// Code -24 means neither the caller's env nor AuroraEnv names a host.
			if (provider == null && AuroraEnv.getProperty("url.service.host") == null) {
				throw new AuroraNamingException(-24, "No EJB url specified (null).");		
			} else if (provider == null) {
				provider = AuroraEnv.getProperty("url.service.protocol") + "://" + AuroraEnv.getProperty("url.service.host") + ":" + AuroraEnv.getProperty("url.service.port");
			}

			String ctxFactory = env.getProperty(Context.INITIAL_CONTEXT_FACTORY);
			if(ctxFactory == null) {
                ctxFactory = AuroraEnv.getProperty("aurora.initialcontext.factory");
			}
			
			// Only the provider url and the context factory are passed on. Other entries in env
			// are not.
			Properties props = new Properties();
			props.put(Context.PROVIDER_URL,provider);
			// An empty factory name is left out, so InitialContext uses its default.
			if (ctxFactory != null && ctxFactory.isEmpty() == false) {
                props.put(Context.INITIAL_CONTEXT_FACTORY, ctxFactory);
			}
			
			Class<?> serviceImpClass = null;
			
			// we lookup the local implementation class if we are using a local service instead of a remote service
			int lookupType = EJB;
			// The suffix selects the interface used for narrowing. For example, "com.a.FooService"
			// becomes "com.a.FooServiceLocal" or "com.a.FooServiceRemote".
			if( AuroraEnv.isLocalJVM()){
				serviceImpClass = MiscUtil.loadClass(ServiceDelegateFactory.class, serviceIntf + "Local");
				lookupType = LOCAL; 
			} else {
				serviceImpClass = MiscUtil.loadClass(ServiceDelegateFactory.class, serviceIntf + "Remote");
				lookupType = EJB;
			}
		
			Context context = new InitialContext(props);
			realName = J2EEUtil.getEJBJndiName(serviceIntf, lookupType, props);
			Object object = context.lookup(realName);
			// narrow checks that the looked-up object is of the loaded interface type.
			service = (Service)PortableRemoteObject.narrow(object, serviceImpClass);
		} catch(AuroraNamingException ex) {
			LoggerFactory.getLogger().error("Lookup error for \"" + serviceIntf + "\"",ex);
			throw ex; // pass through
		} catch(NamingException ex) {
			// Naming failures map to -4 without a log entry. Other failures, such as a missing
			// Local or Remote class, are logged first.
			throw new AuroraNamingException(-4, ex);
		} catch (Exception ex) {
			LoggerFactory.getLogger().error("Unknown error occured while trying to lookup \""+serviceIntf+"\"",ex);
			throw new AuroraNamingException(-4, ex); 
		}
		
		return service;
	}

}
