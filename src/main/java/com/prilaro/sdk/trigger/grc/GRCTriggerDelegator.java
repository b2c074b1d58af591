/*
 * Hands trigger processing to a manager class that is loaded by name at run time and called
 * through reflection. Each call first runs the static processTriggerRule, which picks the
 * applicable definitions, and then passes that list to processTriggerAction. The loaded class sits
 * in a static field that all instances share. It is reloaded under a class-level lock whenever
 * another name is requested. If the class cannot be loaded, processGRCTrigger returns null and
 * neither step runs. Failures come back as TriggerException built from error message -24, except
 * that a TriggerException thrown by the action step is passed through as is.
 */
package com.prilaro.sdk.trigger.grc;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.trigger.TriggerContext;
import com.prilaro.sdk.trigger.TriggerException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;

public class GRCTriggerDelegator {
	private static Log logger = LoggerFactory
			.getLogger(GRCTriggerDelegator.class.getName());

	public static final String GRC_TRIGGER_MANAGER_CLASSNAME = "com.ibm.openpages.api.service.local.trigger.GRCTriggerManager";

	private String grcTriggerManagerClassName;
	/**
	 * Static, so a delegator created with another class name replaces the class for every instance
	 * on its next call.
	 */
	private static Class<? extends Object> grcTriggerManagerClass;

	public GRCTriggerDelegator(String className) {

		grcTriggerManagerClassName = className;
	}

	public Object processGRCTrigger(OpenpagesSession session, Object[] args, String methodSig, String operation,
			Object returnedObject, boolean isPost, TriggerContext context) throws Exception {
		Object returnObject = null;

		// Runs on every call; when the name matches the loaded class it only compares names.
		loadGRCTriggerManagerClass(this.grcTriggerManagerClassName);

		// Null here means loading failed, and the method then returns null.
		if (GRCTriggerDelegator.grcTriggerManagerClass != null) {
			List<GRCTriggerDefinition> applicableDefinitions = processRules(session, args, methodSig, operation,
					isPost, context);
			returnObject = processActions(applicableDefinitions, context, methodSig);

		}
		return returnObject;
	}

	/**
	 * Every exception from the lookup or the call is wrapped, including a TriggerException raised
	 * inside the manager, which arrives wrapped in an InvocationTargetException.
	 */
	private List<GRCTriggerDefinition> processRules(OpenpagesSession session, Object[] args, String methodSig,
			String operation, boolean isPost, TriggerContext context) {

		try {
			return callStaticProcessRuleMethod(session, args, operation,
					methodSig, context, isPost);
		} catch (Exception e) {
			ErrorMessage message = ErrorMessageCache
					.getMessage(-24);
			// TriggerException is thrown without a throws clause, so it is unchecked.
			throw new TriggerException(message, new ArrayList(), e);
		}
	}

	private List<GRCTriggerDefinition> callStaticProcessRuleMethod(OpenpagesSession session, Object[] args,
			String operation, String methodSig, TriggerContext context, boolean isPost)
					throws SecurityException, NoSuchMethodException, IllegalArgumentException,
					IllegalAccessException, InvocationTargetException {

		// Stays empty when no manager class is loaded.
		List<GRCTriggerDefinition> returnValue = Collections.emptyList();

		if (GRCTriggerDelegator.grcTriggerManagerClass != null) {

			// getMethod finds only a public method with exactly these parameter types, and
			// boolean.class is the primitive type, so a Boolean-typed parameter would not match.
			Method staticProcessTriggerRule = GRCTriggerDelegator.grcTriggerManagerClass
					.getMethod("processTriggerRule", OpenpagesSession.class, Object[].class, String.class,
							String.class, TriggerContext.class, boolean.class);

			logger.debug(staticProcessTriggerRule.toGenericString());

			// The null target calls the method statically, and invoke unboxes the Boolean to match
			// the primitive parameter. The cast is unchecked, so the element types are not
			// verified at this point.
			returnValue = (List<GRCTriggerDefinition>) staticProcessTriggerRule.invoke(null, session, args, operation,
					methodSig, context, new Boolean(isPost));
		}
		return returnValue;

	}

	private Object processActions(List<GRCTriggerDefinition> applicableDefinitions, TriggerContext context,
			String methodSig) throws Exception {

		Object returnValue = null;
		try {
			// With a null or empty list the action step is skipped and the result is null.
			if (applicableDefinitions != null && applicableDefinitions.size() > 0) {
				returnValue = callStaticProcessActionMethod(applicableDefinitions,
						context, methodSig);
			}
			return returnValue;
		} catch (InvocationTargetException te) {
			Throwable realThrowable = te.getCause();
			if (realThrowable != null && realThrowable instanceof TriggerException) {
				throw (Exception) realThrowable;
			} else {
				ErrorMessage message = ErrorMessageCache
						.getMessage(-24);
				throw new TriggerException(message, new ArrayList(), te);
			}
		} catch (Throwable e) {
			ErrorMessage message = ErrorMessageCache
					.getMessage(-24);
			throw new TriggerException(message, new ArrayList(), e);
		}

	}

	private Object callStaticProcessActionMethod(List<GRCTriggerDefinition> applicableDefinitions,
			TriggerContext context, String methodSig) throws SecurityException, NoSuchMethodException,
					IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		Object returnValue = null;

		if (GRCTriggerDelegator.grcTriggerManagerClass != null) {
			Method staticProcessTriggerAction = GRCTriggerDelegator.grcTriggerManagerClass
					.getMethod("processTriggerAction", List.class, TriggerContext.class, String.class);

			logger.debug(staticProcessTriggerAction.toGenericString());
			returnValue = staticProcessTriggerAction.invoke(null, applicableDefinitions, context, methodSig);
		}
		return returnValue;

	}

	/**
	 * Synchronized on the class, so concurrent callers do not load in parallel or see a
	 * half-updated field. The name comparison ignores case, so a name that differs only in case
	 * reuses the loaded class. After a failure the field is null and the error is logged, so the
	 * next call tries again.
	 */
	private synchronized static void loadGRCTriggerManagerClass(String className) {

		// Load class if it is not already loaded or a different class is requested
		if (GRCTriggerDelegator.grcTriggerManagerClass == null
				|| !GRCTriggerDelegator.grcTriggerManagerClass.getName().equalsIgnoreCase(className)) {


			try {
				GRCTriggerDelegator.grcTriggerManagerClass = (Class<? extends Object>) Class
						.forName(className);
				logger.debug(new StringBuilder("Loaded class: ").append(className).toString());

			} catch (ClassNotFoundException cnfe) {
				GRCTriggerDelegator.grcTriggerManagerClass = null;
				logger.error(new StringBuilder("Could not load class dynamically: ").append(className)
						.toString(), cnfe);
			}
		}
	}
}
