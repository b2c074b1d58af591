package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.util.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.HttpPostRequest;
import modelobjects.util.XmlWritable;

public class JspPageSpec extends XmlWritable
{
	/**
	 * The element name "InputParameter" must match the name registered by
	 * JspPageSpecReader.InputParameterTranslator.
	 */
	public static class ParameterBinding extends XmlWritable
	{
		private String paramName;
		private String paramValue;

		/**
		 * Constructor.
		 */
		public ParameterBinding()
		{
			super("InputParameter");
		}

		/**
		 * Gets the paramName attribute value.
		 * @return the paramName attribute value.
		 */
		public String getParamName()
		{
			return paramName;
		}

		/**
		 * Sets the paramName attribute value.
		 * @param paramName
		 *      new paramName attribute value.
		 */
		public void setParamName(String paramName)
		{
			this.paramName = paramName;
			this.setAttribute("name", paramName);
		}

		/**
		 * Gets the paramValue attribute value.
		 * @return the paramValue attribute value.
		 */
		public String getParamValue()
		{
			return paramValue;
		}

		/**
		 * Sets the paramValue attribute value.
		 * @param paramValue
		 *      new paramValue attribute value.
		 */
		public void setParamValue(String paramValue)
		{
			this.paramValue = paramValue;
			this.setAttribute("value", paramValue);
		}
	}

	private String description;
	private ResourceId pageTemplateId;
	private String jspURIPath;
	private String jspResourcePath;
	private String outputFilePath;
	private String jspParamsSpecPath;
	private ParameterBinding[] parameterBindings;

	/**
	 * Constructor.
	 */
	public JspPageSpec()
	{
		super("JspPageSpec");
	}

	public HttpGetRequest makeHttpGetRequest(HttpClientSession clientSession,
			String webappName)
	{
		return makeHttpGetRequest(clientSession, webappName, new HashMap());
	}

	/**
	 * The result has exactly one entry per declared binding. A dynamic value replaces the
	 * binding's value even when it is null, and undeclared dynamic keys are dropped. With bindings
	 * a=1, b=2 and dynamic {b=9, c=x}, the result is {a=1, b=9}. If two bindings share a name, the
	 * later one wins.
	 */
	public HashMap getValidParams(HashMap dynamicParams)
	{
		HashMap validParams = new HashMap();
		ParameterBinding[] params = this.parameterBindings;
		int num = (params == null) ? 0 : params.length;

		for (int i = 0; i < num; i++)
		{
			String param = params[i].getParamName();
			if (dynamicParams.containsKey(param))
			{
				validParams.put(param, dynamicParams.get(param));
			}
			else
			{
				validParams.put(param, params[i].getParamValue());
			}
		}

		return validParams;
	}

	public HttpGetRequest makeHttpGetRequest(HttpClientSession clientSession,
			String webappName, HashMap dynamicParams)
	{
		// The target is webappName followed by the JSP file name, URL-encoded together.
		HttpPostRequest request = clientSession.makePostRequest(
				URLUtil.encode(webappName + this.getJspFileName()));

		ParameterBinding[] params = this.parameterBindings;
		int num = (params == null) ? 0 : params.length;

		for (int i = 0; i < num; i++)
		{
			String param = params[i].getParamName();
			// This follows the same override rule as getValidParams, but every binding is added,
			// duplicates included. Dynamic values must be Strings, or the cast throws
			// ClassCastException.
			if (dynamicParams.containsKey(param))
			{
				request.addFormParam(param, (String) dynamicParams.get(param));
			}
			else
			{
				request.addFormParam(param, params[i].getParamValue());
			}
		}

		return request;
	}

	/**
	 * Gets the description attribute value.
	 * @return the description attribute value.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the description attribute value.
	 * @param description
	 *      new description attribute value.
	 */
	public void setDescription(String description)
	{
		// The description is not an attribute. getChildren writes it as a Description child
		// element instead.
		this.description = description;
	}

	/**
	 * Gets the pageTemplateId attribute value.
	 * @return the pageTemplateId attribute value.
	 */
	public ResourceId getPageTemplateId()
	{
		return pageTemplateId;
	}

	/**
	 * Sets the pageTemplateId attribute value.
	 * @param pageTemplateId
	 *      new pageTemplateId attribute value.
	 */
	public void setPageTemplateId(ResourceId pageTemplateId)
	{
		this.pageTemplateId = pageTemplateId;
		// The template id is required here: a null id fails on getId(). Only its numeric id is
		// written.
		this.setAttribute("pageTemplateId", String.valueOf(pageTemplateId.getId()));
	}

	/**
	 * Gets the jspURIPath attribute value.
	 * @return the jspURIPath attribute value.
	 */
	public String getJspURIPath()
	{
		return jspURIPath;
	}

	/**
	 * Sets the jspURIPath attribute value.
	 * @param jspURIPath
	 *      new jspURIPath attribute value.
	 */
	public void setJspURIPath(String jspURIPath)
	{
		this.jspURIPath = jspURIPath;
		this.setAttribute("jspURIPath", jspURIPath);
	}

	/**
	 * Gets the jspResourcePath attribute value.
	 * @return the jspResourcePath attribute value.
	 */
	public String getJspResourcePath()
	{
		return jspResourcePath;
	}

	/**
	 * Sets the jspResourcePath attribute value.
	 * @param jspResourcePath
	 *      new jspResourcePath attribute value.
	 */
	public void setJspResourcePath(String jspResourcePath)
	{
		this.jspResourcePath = jspResourcePath;
		this.setAttribute("jspResourcePath", jspResourcePath);
	}

	/**
	 * Gets the outputFilePath attribute value.
	 * @return the outputFilePath attribute value.
	 */
	public String getOutputFilePath()
	{
		return outputFilePath;
	}

	/**
	 * Sets the outputFilePath attribute value.
	 * @param outputFilePath
	 *      new outputFilePath attribute value.
	 */
	public void setOutputFilePath(String outputFilePath)
	{
		this.outputFilePath = outputFilePath;
		this.setAttribute("outputFilePath", outputFilePath);
	}

	/**
	 * Gets the jspParamsSpecPath attribute value.
	 * @return the jspParamsSpecPath attribute value.
	 */
	public String getJspParamsSpecPath()
	{
		return jspParamsSpecPath;
	}

	/**
	 * Sets the jspParamsSpecPath attribute value.
	 * @param jspParamsSpecPath
	 *      new jspParamsSpecPath attribute value.
	 */
	public void setJspParamsSpecPath(String jspParamsSpecPath)
	{
		this.jspParamsSpecPath = jspParamsSpecPath;
		// The attribute is "jspParamsSpec", not the field name. JspPageSpecTranslator reads that
		// same name.
		this.setAttribute("jspParamsSpec", jspParamsSpecPath);
	}

	/**
	 * Gets the parameterBinding attribute value.
	 * @return the parameterBinding attribute value.
	 */
	public ParameterBinding[] getParameterBindings()
	{
		return parameterBindings;
	}

	/**
	 * Sets the parameterBinding attribute value.
	 * @param parameterBindings
	 *      new parameterBinding attribute value.
	 */
	public void setParameterBindings(ParameterBinding[] parameterBindings)
	{
		// The bindings are written as child elements by getChildren, not as attributes.
		this.parameterBindings = parameterBindings;
	}

	/**
	 * The Description element comes first, then the bindings in array order, which is the order
	 * the reader rebuilds them in.
	 */
	public List getChildren()
	{
		ArrayList children = new ArrayList();

		if (description != null)
		{
			children.add(makePCDataElement("Description", description, false));
		}

		int num = (parameterBindings == null) ? 0 : parameterBindings.length;
		for (int i = 0; i < num; i++)
		{
			children.add(parameterBindings[i]);
		}

		return children;
	}

	public String getJspFileName()
	{
		// The resource path takes priority over the URI path whenever both are set.
		String path = (this.jspResourcePath != null)
				? this.jspResourcePath : this.jspURIPath;
		return ((path == null) ? null : path);
	}
}
