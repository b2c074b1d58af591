package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.common.logging.LogUtils;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Proxy handler for all service delegates
 * 
 */

public class DelegateInvocationHandler implements InvocationHandler {
	
	private static Logger _logger = LoggerFactory.getSimpleLogger();
	
	private Class _delegateClass = null;
	private Object _target = null;
	private AuroraAccessToken _accessToken = null;
	
	public DelegateInvocationHandler( AuroraAccessToken token, Object target, Class delegateClass) {
		_target = target;
		_accessToken = token;
		_delegateClass = delegateClass;
	}
	
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object retVal = null;
		// A null token skips the validity check and yields a null actor id.
		if ((_accessToken != null) && (! _accessToken.isValid())) {
			throw new InvalidAccessTokenException();
		}
		
		// Check that this user can invoke this method
		ActorId actorId = (_accessToken != null) ? _accessToken.getActorId() : null;
		// Permission key is the delegate interface's full name plus the method name, for example
		// "com.x.FooServiceDelegate.save".
		String methodName = new StringBuilder(_delegateClass.getName()).append(".").append(method.getName()).toString();

        ServiceUtil.isMethodInvocationAllowed(actorId, methodName);
		try {
			long startTime = logEnterAndReturnTime(method);
			// the method we will use to invoke on the EJB implementation.
			Method matchingMethod = null;
			
			// the actual return value of the operation
			Object result = null;
		
			// the delegate's method parameter types
			Class[] methodArgTypes = method.getParameterTypes();
			
			// create a new arg type list
			Class[] ejbMethodArgTypes = new Class[methodArgTypes.length + 1];
			// For a delegate method save(String), the types become [AuroraAccessToken, String].
			int    count = 0;
						
			// User-Access token as first parameter is mandatory
			ejbMethodArgTypes[count++] = AuroraAccessToken.class;
			for( final Class methodEntry: methodArgTypes )
			{
				ejbMethodArgTypes[ count++] = methodEntry;
			} 
			
			Object [] ejbMethodArgs = null;
			
			// getMethod sees only public methods. An exception thrown inside the token-first
			// method arrives as InvocationTargetException, so the target is never called a second
			// time.
			try
			{
				// we look for the ejb method first since the vast majority of the
				// service operations contain the access token as the first argument.
				matchingMethod = _target.getClass().getMethod(method.getName(), ejbMethodArgTypes);
				
				// we add the access token as the first argument to the
				// target class invocation
				int numArgs = (args != null) ? args.length : 0;
				
				// create the arg array for the ejb method with
				// the access token being passed as the first 
				// argument.
				ejbMethodArgs = new Object[ numArgs+ 1 ];
				// The token may be null here when the delegate was built without one.
				ejbMethodArgs[ 0 ] = _accessToken;
				
				count = 0;
				
				// add the remaining arguments to the ejb method 
				// call, with an index offset by 1 to accommodate the
				// addition of the access token.
				for( count=0; count < numArgs; ++count )
					ejbMethodArgs[ count + 1 ] = args[ count ]; 
				
				result = matchingMethod.invoke( _target , ejbMethodArgs );				
			}
			catch( final NoSuchMethodException e )
			{
				// if a method is not found in the EJB implementation using the access token as the first parameter
				// then we will look for the method without the access token.
				matchingMethod = _target.getClass().getMethod(method.getName(), methodArgTypes);
				// Here ejbMethodArgs stays null, so trace output shows no arguments. If this
				// lookup also fails, its NoSuchMethodException reaches the caller.
				result = matchingMethod.invoke( _target , args );
			}
			retVal = result;
			// Exit is logged only when the call succeeds.
			logExit(method, startTime, retVal, ejbMethodArgs);			
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalAccessException e) {
			throw e;
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();

			// Local services wrap checked failures in this exception, so one level is peeled off.
			if ( cause instanceof AbstractLocalService.LocalServiceRuntimeException) {
				cause = cause.getCause();
			}
			
			// If there is a rollback exception in an ejb method the client gets the aurora exception for the 
			// invoked method, but we want to return to the client the Illegal operation Error rolled back which is the originalCause for 
			// the aurora exception.
			if ( cause instanceof AuroraException ) {
				AuroraException aurConex = (AuroraException) cause;
				// Surfaces a rollback's IllegalOperationException in place of the wrapping
				// AuroraException, unless the wrapper already is one.
				if ( ( (  aurConex instanceof IllegalOperationException ) == false ) && 
						aurConex.getOriginalCause() != null && aurConex.getOriginalCause() instanceof IllegalOperationException) {
					cause = aurConex.getOriginalCause();
				}
			}
			
			// A lost RMI connection becomes ServiceException -4. Every other cause is thrown
			// unwrapped, so callers see the service's own exception.
			if ( cause instanceof ConnectException ) {
				throw new ServiceException(_accessToken, -4);
			} else {
				throw cause;
			}
		} catch(Throwable e1) {
			throw e1;
		}
		return retVal;
	}
	

	private long logEnterAndReturnTime(Method method)
	{
		// Do not do anything if debug logging is not enabled
		if (_logger.isDebugEnabled() == false) {
			// Returns 0 when debug is off, so no elapsed time is measured.
			return 0;
		}
		
		LogUtils.formalizeDebug(_logger, 
								// name of this class
								DelegateInvocationHandler.class.getName(),
								// name of the invoked method
								"invoke",
								// intended formatted message
								new StringBuilder(_delegateClass.getSimpleName()).append(" : ").append(method.getName()).append(" (enter)").toString(),
								// we dont log the time on enter
								null, 
								// we dont log parameters two times
								null);
		
		// Get the time of the service invocation
		return System.nanoTime();
	}
	
	/**
	 * Trace output includes both arguments and return value. Debug output is used only when trace
	 * is off.
	 */
	private void logExit(Method method, long startTime, Object returnedObject, Object[] args)
	{
		// Use trace output when enabled, otherwise fall back to debug output
		if (_logger.isTraceEnabled() ==  false) {
			debugExit(method, startTime);
		} else {
			traceExit(method, startTime, returnedObject, args);
		}
	}
	
	private void debugExit(Method method, long startTime)
	{
		if (_logger.isDebugEnabled() ==  false) {
			return;
		}

		// The elapsed time is in nanoseconds.
		LogUtils.formalizeDebug(_logger, 
				// name of this class
				DelegateInvocationHandler.class.getName(),
				
				// name of the invoked method
				"invoke",
				
				// intended formatted message
				new StringBuilder(_delegateClass.getSimpleName()).append(" : ").append(method.getName()).append(" (exit)").toString(),
				
				// elapsed time of the invocation
				System.nanoTime() - startTime, 
				
				// we dont log parameters two times
				null);
	}
	
	private void traceExit(Method method, long startTime, Object returnedObject, Object[] args)
	{
		if (_logger.isTraceEnabled() ==  false) {
			return;
		}
		
		Object[] formattedArgs=null;
		
		if( args != null )
		{
			List<Object> argList = new ArrayList<Object>();
			// [token, "x"] becomes ["arg_0", token, "arg_1", "x"]. The token counts as arg_0.
			for( int i=0; i< args.length; ++i)
			{
				argList.add("arg_" + i);
				argList.add(args[i]);
			}
			
			formattedArgs = argList.toArray(); 
		}
		
		LogUtils.formalizeTrace(_logger, 
				// name of this class
				DelegateInvocationHandler.class.getName(),
				
				// name of the invoked method
				"invoke",
				
				// intended formatted message
				new StringBuilder(_delegateClass.getSimpleName()).append(" : ").append(method.getName()).append(" (exit)").toString(),
				
				// elapsed time of the invocation
				System.nanoTime() - startTime, 
				
				// named invocation arguments
				formattedArgs,
				
				// log return value as well
				new Object[]{"return", returnedObject});
	}
}
