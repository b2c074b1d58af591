/*
 * Dispatches a form submit to a forward chosen by its button label. At class load, each "button."
 * entry in WebApp.properties is read into a reverse map from label to property key. A request's
 * "buttonAction" parameter is looked up there, and the key is used as a forward name resolved
 * through ForwardingChoiceProcessor. If no forward resolves, the mapping's input page is returned;
 * cancelled requests go to handleCancel, and any other failure is logged and rethrown as a
 * ServletException.
 */
package com.prilaro.aurora.webapp.action;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SelectorAction extends AbstractAction 
{
	static final String componentName = "SelectorAction";
	static EventLogger logger = EventLogger.getInstance(SelectorAction.class.getName(), componentName);
	/**
	 * Maps a label to either a single property key String or, when several keys share a label, a
	 * List of keys.
	 */
	static Map buttonNames = new Hashtable(50);
	static boolean init = false;

	static 
	{
		initializeButtonNames();
	}

	public ActionForward performAction( ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		ActionErrors errors = new ActionErrors();
		// Default result: back to the input page when no button forward resolves.
		ActionForward af = new ActionForward(mapping.getInput());

		if (af == null) throw new ServletException("SelectorAction called with null action mapping!");

		try 
		{

			// Retries the load when the static initializer failed, so a missing or bad properties
			// file is retried on every request until it loads.
			if (!init)
				initializeButtonNames();

			if (isCancelled(request)) 
			{
				af = handleCancel(request, mapping);
				return af;
			} 

			String buttonAction = request.getParameter("buttonAction");
			if (buttonAction == null)
				throw new ServletException("Button Action is null");

			Object o = buttonNames.get(buttonAction);

			// Labels without a "button." entry are rejected; the exception is wrapped at the end
			// of the method.
			if (o == null)
				throw new ServletException("Unrecognized button :"
					+ buttonAction);

			
			String buttonName = null;
			ActionForward selected = null;
			if (o instanceof String) 
			{
				buttonName = (String) o;
				selected =
					new ForwardingChoiceProcessor().resolveWithChoices(
						buttonName,
						mapping,
						actionForm,
						request);
			} 
			else if (o instanceof List) 
			{
				// Several button keys share this label; take the first that resolves.
				List possibles = (List) o;
				Iterator i = possibles.iterator();
				// Stops at the first key whose forward resolves; list order follows the Properties
				// enumeration, which is not sorted.
				while (i.hasNext() && selected == null) 
				{
					buttonName = (String) i.next();
					selected =
						new ForwardingChoiceProcessor().resolveWithChoices(
							buttonName,
							mapping,
							actionForm,
							request);
				}
			}

			if (selected != null)	af = selected;

			return af;

		} 
		catch (Exception e) 
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
			throw new ServletException("Error in SelectorAction", e);
		}

	}

	private static void initializeButtonNames() 
	{

		Properties webProperties = null;

		try 
		{
			webProperties = new Properties();
			webProperties.load(AuroraEnv.getInputStreamFromResource("com/prilaro/aurora/webapp/WebApp.properties"));

			Enumeration allPropertyKeys = webProperties.propertyNames();
			String propertyName = null;
			while (allPropertyKeys.hasMoreElements()) 
			{
				propertyName = (String) allPropertyKeys.nextElement();

				if (propertyName.startsWith("button.")) 
				{

					// Example: button.save=Save and button.apply=Save leave "Save" mapped to a
					// list holding both keys.
					if (buttonNames.containsKey(webProperties.getProperty(propertyName))) 
					{
						String value = webProperties.getProperty(propertyName);

						Object o = buttonNames.get(value);

						if (o instanceof List) 
						{
							((List) o).add(propertyName);
						} 
						else if (o instanceof String) 
						{
//							Put into a list.
							String temp = (String) o;
							buttonNames.remove(o);
							List keysThatMapTheSame = new ArrayList(5);
							keysThatMapTheSame.add(temp);
							keysThatMapTheSame.add(propertyName);
							buttonNames.put(value, keysThatMapTheSame);
						} 
						else 
						{
							// Any other value type aborts the load, leaving init false.
							throw new Exception("Error in button name map.");
						}

					} 
					else 
					{
						buttonNames.put(webProperties.getProperty(propertyName), propertyName);
					}
				}
			}

			init = true;

		} 
		catch (Exception e) 
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "}, e);
		}
	}
}
