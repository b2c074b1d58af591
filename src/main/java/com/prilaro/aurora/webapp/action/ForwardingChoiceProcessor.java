/*
 * Resolves a named Struts forward, treating forwards whose path begins with the lookup key as
 * indirections. The class named after the '?' is loaded, instantiated as a ForwardingChooser and
 * asked for the next forward, repeating until a path without the key appears.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.MiscUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ForwardingChoiceProcessor {
	static final String componentName = "ForwardingChoiceProcessor";
	static EventLogger logger = EventLogger.getInstance(ForwardingChoiceProcessor.class.getName(), componentName);
	private String lookupKey = "/choice";
	
	public ForwardingChoiceProcessor(String choiceKey) {
		lookupKey = choiceKey;	
	}

	public ForwardingChoiceProcessor() {
		super();
	}

	/**
	 * Follows forwards whose path starts with the lookup key by loading the
	 * chooser class named after the '?' and asking it for the next forward.
	 */
public ActionForward resolveWithChoices(
	String forwardTo,
	ActionMapping mapping,
	ActionForm form,
	HttpServletRequest request) {

	String className;
	ForwardingChooser chooser = null;
	Class chooserClass;
	ActionForward af = mapping.findForward(forwardTo);
	try {
		while (null!=af) {
			String target = af.getPath();
			if (!target.startsWith(lookupKey)) return af;
			// With path "/choice?pkg.MyChooser" this yields "pkg.MyChooser"; a path with no '?'
			// gives index 0 and so the whole path as the class name.
			className =
				target.substring(target.indexOf('?') + 1);
			chooserClass = MiscUtil.loadClass(this.getClass(), className);
			chooser = (ForwardingChooser) chooserClass.newInstance();
			af = chooser.choose(mapping, form, request);
		}
		return af;
	} catch (Exception e) {
		logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
		// Load, instantiation, cast or chooser failures all end in null, the same result as an
		// unknown forward name.
		return null;
	}

	
	}

}
