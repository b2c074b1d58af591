/*
 * Turns a JspPageSpec XML document into a JspPageSpec model object by registering one element
 * translator per element kind with the DocumentTranslator base, which runs a SAX parse and calls
 * each translator's startElement and endElement. The root translator builds the spec from its
 * attributes when the element starts. When it ends, it picks up the model objects of its
 * Description and InputParameter children. The readJspPageSpec overloads hand File, URL and
 * InputStream sources down to the InputSource variant. main echoes a spec file, parses it, then
 * writes the result back out as XML.
 */
package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.common.objectid.ResourceId;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class reads the XML version of the JspPageSpec object definition.
 *
 */
public class JspPageSpecReader extends DocumentTranslator
{
	/**
	 * Constructor.
	 */
	public JspPageSpecReader()
	{
		// The translators are registered here, so a new reader can parse at once without further
		// setup.
		this.defineElementTranslators();
	}

	/**
	 * Registers translators for the three element names a page spec uses: JspPageSpec, Description
	 * and InputParameter.
	 */
	protected void defineElementTranslators()
	{
		addElementTranslator(new JspPageSpecTranslator());
		addElementTranslator(new DescriptionTranslator());
		addElementTranslator(new InputParameterTranslator());
	}

	public static void main(String[] args)
	{
		try
		{
			File pageSpecFile = new File(args[0]);

			JspPageSpecReader specReader = new JspPageSpecReader();
			LineNumberReader reader = new LineNumberReader(new FileReader(pageSpecFile));

			String line = null;
			while ((line = reader.readLine()) != null)
			{
				System.out.println(line);
			}
			System.out.println("\n" +
							   "---------------------------------------------------------------" +
							   "\n");

			// The same file is read twice: once above as raw text for display, and here through
			// the translators.
			JspPageSpec jspPageSpec = specReader.readJspPageSpec(pageSpecFile);

			System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			System.out.println("<!DOCTYPE JspPageSpec \n"
					+ "  SYSTEM \"classpath:/com/prilaro/aurora/dtd/JspPageSpec.dtd\">");

			System.out.flush();
			jspPageSpec.writeAsXML(new PrintWriter(System.out), "  ");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}

	public JspPageSpec readJspPageSpec(File jspPageSpecFile)
	throws IOException, SAXException
	{
		// Checking first yields a FileNotFoundException that carries the absolute path, before any
		// URL is built.
		if (!jspPageSpecFile.exists())
		{
			throw new FileNotFoundException(jspPageSpecFile.getAbsolutePath());
		}
		URL url = new URL("file", null, jspPageSpecFile.getAbsolutePath());
		return this.readJspPageSpec(url);
	}

	public JspPageSpec readJspPageSpec(URL url)
	throws IOException, SAXException
	{
		InputSource xmlInput = new InputSource(url.toExternalForm());
		return this.readJspPageSpec(xmlInput);
	}

	public JspPageSpec readJspPageSpec(InputStream byteStream)
	throws IOException, SAXException
	{
		InputSource xmlInput = new InputSource(byteStream);
		return this.readJspPageSpec(xmlInput);
	}

	public JspPageSpec readJspPageSpec(InputSource xmlInput)
	throws IOException, SAXException
	{
		try
		{
			// A ParserConfigurationException is printed and turned into a null result, so callers
			// must handle null. A SAXException is rethrown unchanged.
			SAXParser saxParser = getSAXParser(true);

			JspPageSpec result =
				(JspPageSpec) translateToModelObject(saxParser, xmlInput);
			return result;
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (SAXException e)
		{
			throw e;
		}
	}

	/**
	 * Returns null for null input; otherwise each character of separator acts as a delimiter and
	 * empty tokens are dropped, so split("a,,b", ",") gives {"a", "b"}.
	 */
	String[] split(String values, String separator)
	{
		if (values == null)
		{
			return null;
		}

		StringTokenizer splitter = new StringTokenizer(values, separator);
		int num = splitter.countTokens();
		String[] result = new String[num];

		for (int i = 0; (i < num) && splitter.hasMoreTokens(); i++)
		{
			result[i] = splitter.nextToken();
		}

		return result;
	}

	////////////////////////////////////////////////////////////////////////
	// Element Translators
	////////////////////////////////////////////////////////////////////////

	class JspPageSpecTranslator extends ElementTranslator
	{
		JspPageSpecTranslator()
        {
            super("JspPageSpec", JspPageSpec.class);
        }

        /**
         * Runs at element start and sets the scalar attributes. A missing or non-numeric
         * pageTemplateId makes Long.parseLong throw NumberFormatException, which fails the parse.
         */
        public Object startElement(Element element, Element parentElem)
		{
			JspPageSpec model = new JspPageSpec();
			model.setJspURIPath(element.getAttributeValue("jspURIPath"));
			model.setJspResourcePath(element.getAttributeValue("jspResourcePath"));
			model.setJspParamsSpecPath(element.getAttributeValue("jspParamsSpec"));
			model.setOutputFilePath(element.getAttributeValue("outputFilePath"));
			model.setPageTemplateId(
					new ResourceId(Long.parseLong(element.getAttributeValue("pageTemplateId"))));
			return model;
		}

        public Object endElement(Element element, Element parentElem)
		{
        	// Child elements are finished by now, so their model objects can be collected here.
        	JspPageSpec model = (JspPageSpec) element.getModelObject();
        	Element desc = element.getChild("Description");
        	if (desc != null)
    		{
        		model.setDescription((String) desc.getModelObject());
    		}

        	// The bindings keep document order, and with no InputParameter children the spec gets
        	// an empty array rather than null.
        	List bindingsList = element.getChildren("InputParameter");
        	JspPageSpec.ParameterBinding[] bindings
        		= new JspPageSpec.ParameterBinding[bindingsList.size()];
        	int n = bindingsList.size();
        	for (int i = 0; i < n; i++)
			{
        		Element child = (Element) bindingsList.get(i);
				bindings[i] = (JspPageSpec.ParameterBinding) child.getModelObject();
			}

        	model.setParameterBindings(bindings);
			return model;
		}
	}

	class DescriptionTranslator extends ElementTranslator
	{
		DescriptionTranslator()
        {
            super("Description", String.class);
        }

        /**
         * The element's text content becomes its model object, which the JspPageSpec translator
         * reads as the description.
         */
        public Object endElement(Element element, Element parentElem)
		{
			return element.getContent();
		}
	}

	class InputParameterTranslator extends ElementTranslator
	{
		InputParameterTranslator()
        {
            super("InputParameter", JspPageSpec.ParameterBinding.class);
        }

        /**
         * Each binding takes its name and value straight from the element's attributes, with no
         * checking.
         */
        public Object startElement(Element element, Element parentElem)
		{
			JspPageSpec.ParameterBinding model = new JspPageSpec.ParameterBinding();
			model.setParamName(element.getAttributeValue("name"));
			model.setParamValue(element.getAttributeValue("value"));
			return model;
		}

	}

}
