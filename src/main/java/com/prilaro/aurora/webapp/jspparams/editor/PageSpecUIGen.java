/*
 * A single static helper that rebuilds a page spec so its parameter bindings follow the template's
 * current parameter list. It reads both inputs and changes neither of them.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;

/**
 * Builds page specs from the parameter specs of their page templates.
 */
public class PageSpecUIGen
{
	/**
	 * Returns a new page spec for the template's parameters. It keeps the paths and template id
	 * of the given spec, and has one binding per declared input parameter, in declaration order:
	 * the value the given spec already binds to that name, or else the parameter's default.
	 * Bindings for names the template no longer declares are dropped. The description is not
	 * copied.
	 */
	public static JspPageSpec makeJspPageSpec(JspParametersSpec paramsSpec, JspPageSpec pageSpec)
	{
		JspPageSpec result = new JspPageSpec();
		// Each path or id is copied only when it is set, so the result keeps whatever
		// JspPageSpec's constructor gives for missing ones.
		if (pageSpec.getJspURIPath() != null)
		{
			result.setJspURIPath(pageSpec.getJspURIPath());
		}
		if (pageSpec.getJspResourcePath() != null)
		{
			result.setJspResourcePath(pageSpec.getJspResourcePath());
		}
		if (pageSpec.getOutputFilePath() != null)
		{
			result.setOutputFilePath(pageSpec.getOutputFilePath());
		}
		if (pageSpec.getJspParamsSpecPath() != null)
		{
			result.setJspParamsSpecPath(pageSpec.getJspParamsSpecPath());
		}
		if (pageSpec.getPageTemplateId() != null)
		{
			result.setPageTemplateId(pageSpec.getPageTemplateId());
		}

		JspInputParamSpec[] inputParamSpecs = paramsSpec.getInputParamSpecs();
		// A template that declares no parameters, or returns null for them, gives an empty
		// bindings array rather than null.
		int num = (inputParamSpecs == null) ? 0 : inputParamSpecs.length;
		JspPageSpec.ParameterBinding[] bindings = new JspPageSpec.ParameterBinding[num];
		for (int i = 0; i < num; i++)
		{
			String name = inputParamSpecs[i].getJspParamName();
			String value = inputParamSpecs[i].getDefaultStringValue();
			// The old bindings are fetched and scanned again for every declared parameter, so the
			// work grows with the declared count times the old count.
			JspPageSpec.ParameterBinding[] oldBindings = pageSpec.getParameterBindings();
			for (int j = 0; oldBindings != null && j < oldBindings.length; j++)
			{
				if (name.equals(oldBindings[j].getParamName()))
				{
					// There is no break, so if the old spec binds a name twice the last match
					// wins: old bindings a=1 and a=2 give a=2. A matched value replaces the
					// default even when that value is null.
					value = oldBindings[j].getParamValue();
				}
			}
			bindings[i] = new JspPageSpec.ParameterBinding();
			bindings[i].setParamName(name);
			bindings[i].setParamValue(value);
		}
		result.setParameterBindings(bindings);
		return result;
	}
}
