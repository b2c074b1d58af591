package com.prilaro.sdk;

import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

public class SDKDelegateFactory {

	/**
	 * Creates a dynamic proxy for the given delegate interface, backed by its service handler.
	 */
	public static Object getDelegate( OpenpagesSession session, Class<? extends OpenpagesServiceHandler> delegateInterface ) throws OpenpagesServiceException{
		 
		try{
			 // An interface in the default package gives an index of -1, and the substring call
			 // then fails. The failure is reported through the catch below.
			 int index                    = delegateInterface.getName().lastIndexOf(".");
			 String packageName           = delegateInterface.getName().substring( 0, index );
			 String delegateName          = delegateInterface.getName().substring( index + 1 );
			 
			 // The handler class name is the interface name without its first character
			 String serviceHandlerClass = packageName + "." + delegateName.substring( 1 );
			 
			 // Use the known name and other information to create the service
			 Class c = MiscUtil.loadClass(SDKDelegateFactory.class, serviceHandlerClass);
			 Class paramClasses[] = new Class[]{com.prilaro.sdk.OpenpagesSession.class, Boolean.TYPE};
			 
			 // The handler class needs a public (OpenpagesSession, boolean) constructor; it is
			 // always called with true.
			 Constructor constructor = c.getConstructor(paramClasses);
			 Object aggregateInstance[] = new Object[]{ session, new Boolean( true ) }; 
			 
			 OpenpagesServiceHandler service = (OpenpagesServiceHandler)constructor.newInstance(aggregateInstance);

			 // Create an invocation handler for the new proxy
			 SDKInvocationHandler handler = new SDKInvocationHandler(session, service, delegateInterface);
			
			 // Return the dynamic proxy object
			return Proxy.newProxyInstance( Thread.currentThread().getContextClassLoader(), new Class[]{delegateInterface}, handler );
		}
		catch (Throwable t){
			// Every failure, including a missing class or constructor, is reported with message -4
			// and keeps the original throwable as the cause.
			throw new OpenpagesServiceException( null, ErrorMessageCache.getMessage( OpenpagesServiceException.LOOKUP_ERROR ), null, t );
		}
	}
}
