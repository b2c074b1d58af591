/*
 * Parses a BundlePropertiesSpec XML document into model objects through DocumentTranslator, using
 * one ElementTranslator per element name. Each translator's startElement creates the model object
 * for its element from the element's attributes, and endElement, where defined, assembles child
 * model objects into the parent. The File, URL and InputStream entry points all build an
 * InputSource and end in the InputSource overload. main echoes a file and then re-emits the parsed
 * result as XML.
 */
package com.prilaro.aurora.webapp.bundleprops;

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
 * An XML reader which reads an XML document containing a 
 * BundlePropertiesSpec element.
 */
public class BundlePropertiesSpecReader extends DocumentTranslator
{

  public BundlePropertiesSpecReader()
  { 
    // Translators must be registered before any parse, so the constructor does it right away.
    defineElementTranslators();
  }
  
  protected void defineElementTranslators()
  {
    // Each translator binds an element name to a model class. These names must match what the
    // model objects write, for example "BooleanTypeSpec" for BooleanPropTypeSpec.
    addElementTranslator(new BundlePropertiesSpecTranslator());
    addElementTranslator(new DescriptionTranslator());
    addElementTranslator(new BundlePropertySpecTranslator());

    addElementTranslator(new SingleFilePropSpecTranslator());

    addElementTranslator(new IntegerPropSpecTranslator());
    addElementTranslator(new DecimalPropSpecTranslator());
    addElementTranslator(new DatePropSpecTranslator());
    addElementTranslator(new BooleanPropSpecTranslator());
    addElementTranslator(new SimpleStringPropSpecTranslator());
    addElementTranslator(new EnumStringPropSpecTranslator());
  }


  // -----------------------------------------------------------------------
  //  public class methods
  // -----------------------------------------------------------------------

  public static void main(String[] args)
  {
    try
    {
      // The single argument is the path of the spec file; without it, args[0] throws and the catch
      // below prints the trace.
      File propsSpecFile = new File(args[0]);
      BundlePropertiesSpecReader specReader = new BundlePropertiesSpecReader();

      LineNumberReader reader = new LineNumberReader(new FileReader(propsSpecFile));
      String line = null;
      // The raw file text is printed first, and the re-serialised form is printed after the
      // separator line, so the two can be compared.
      while ((line = reader.readLine( )) != null)
      {
        System.out.println(line);
      }
      System.out.println("\n---------------------------------------------------------------\n");

      BundlePropertiesSpec bundlePropertiesSpec = specReader.readBundlePropertiesSpec(propsSpecFile);
      System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      System.out.println("<!DOCTYPE BundlePropertiesSpec \n  SYSTEM \"classpath:/com/prilaro/aurora/dtd/BundlePropertiesSpec.dtd\">");
      System.out.flush();
      // The XML header lines are written directly to System.out, which is flushed before
      // writeAsXML takes over through a separate PrintWriter.
      bundlePropertiesSpec.writeAsXML(new PrintWriter(System.out), "  ");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(0);
    }
  }


  // -----------------------------------------------------------------------
  //  public instance methods
  // -----------------------------------------------------------------------

  public BundlePropertiesSpec readBundlePropertiesSpec(File propsSpecFile)
    throws IOException, SAXException
  {
    // does this file exist?
    if (!propsSpecFile.exists()) throw new FileNotFoundException(propsSpecFile.getAbsolutePath());
    
    // convert this to a URL and parse it
    return readBundlePropertiesSpec(propsSpecFile.getAbsoluteFile().toURL());
  }
  

  /**
   * The URL's external form becomes the input's system id, which SAX uses to resolve relative
   * references such as the DTD location.
   */
  public BundlePropertiesSpec readBundlePropertiesSpec(URL url)
    throws IOException, SAXException
  {
    // create an XML input source out of this URL
    InputSource xmlInput = new InputSource(url.toExternalForm());
    return readBundlePropertiesSpec(xmlInput);
  }


  public BundlePropertiesSpec readBundlePropertiesSpec(InputStream byteStream)
    throws IOException, SAXException
  {
    // create an XML input source out of this byte stream
    InputSource xmlInput = new InputSource(byteStream);
    // A bare byte stream carries no system id, so relative references inside the document cannot
    // be resolved against a base location.
    return readBundlePropertiesSpec(xmlInput);
  }


  public BundlePropertiesSpec readBundlePropertiesSpec(InputSource xmlInput)
    throws IOException, SAXException
  {
    try
    {
      SAXParser saxParser = getSAXParser(true);
      BundlePropertiesSpec result =
        (BundlePropertiesSpec) translateToModelObject(saxParser, xmlInput);
      return result;
    }
    catch (ParserConfigurationException e)
    {
      // A parser configuration failure is printed rather than thrown, and the method then returns
      // null, so callers must check for null. SAX errors are rethrown unchanged.
      e.printStackTrace();
    }
    catch (SAXException e)
    {
      throw e;
    }
    return null;
  }



  String[] split(String values, String separator)
  {
    if (values == null) return null;
    // StringTokenizer treats every character of separator as a delimiter and drops empty tokens.
    // For example, "red,green,,blue" with "," gives ["red","green","blue"]. A null input gives
    // null, and an empty input gives an empty array.
    StringTokenizer splitter = new StringTokenizer(values, separator);
    int num = splitter.countTokens();
    String[] result = new String[num];
    for (int i = 0; i < num && splitter.hasMoreTokens(); i++)
    {
      result[i] = splitter.nextToken();
    }
    return result;
  }

  // -----------------------------------------------------------------------
  //  inner classes
  // -----------------------------------------------------------------------

  class BundlePropertiesSpecTranslator extends ElementTranslator
  {
    BundlePropertiesSpecTranslator()
    {
      super("BundlePropertiesSpec", BundlePropertiesSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      BundlePropertiesSpec model = new BundlePropertiesSpec();
      return model;
    }
    public Object endElement(Element element, Element parentElem)
    {
      // The model object created in startElement is fetched back from the element, and child model
      // objects are complete by this point. A missing Description leaves the description null, and
      // no BundlePropertySpec children produce an empty array rather than null.
      BundlePropertiesSpec model = (BundlePropertiesSpec) element.getModelObject();
      Element desc = element.getChild("Description");
      if (desc != null) model.setDescription((String) desc.getModelObject());
      List propSpecsList = element.getChildren("BundlePropertySpec");
      BundlePropertySpec[] propSpecs = new BundlePropertySpec[propSpecsList.size()];
      int n = propSpecsList.size();
      for (int i=0; i<n; i++)
      {
        Element child = (Element) propSpecsList.get(i);
        propSpecs[i] = (BundlePropertySpec) child.getModelObject();
      }
      model.setBundlePropertySpecs(propSpecs);
      return model;
    }
  }

  class DescriptionTranslator extends ElementTranslator
  {
    DescriptionTranslator () { super("Description", String.class); }
    public Object endElement(Element element, Element parentElem)
    {
      return element.getContent();  // string content
    }
  }

  class BundlePropertySpecTranslator extends ElementTranslator
  {
    BundlePropertySpecTranslator()
    {
      super("BundlePropertySpec", BundlePropertySpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      BundlePropertySpec model = new BundlePropertySpec();
      model.setPropertyName(element.getAttributeValue("name"));
      model.setDescription(element.getAttributeValue("description"));
      model.setDefaultStringValue(element.getAttributeValue("defaultValue"));
      // Flags are true only for the exact attribute text "true"; a missing attribute or any other
      // spelling gives false.
      model.setMultiValued("true".equals(element.getAttributeValue("multiValued")));
      model.setRequired("true".equals(element.getAttributeValue("required")));
      return model;
    }
    public Object endElement(Element element, Element parentElem)
    {
      BundlePropertySpec model = (BundlePropertySpec) element.getModelObject();
      // Children are selected by model class, so any registered type spec element qualifies. The
      // type is set only when there is exactly one, and zero or several leave it unset.
      List typeSpecList = element.getChildren(BundlePropertyTypeSpec.class);
      if (typeSpecList.size() == 1)
      {
        Element typeSpec = (Element) typeSpecList.get(0);
        model.setTypeSpec((BundlePropertyTypeSpec) typeSpec.getModelObject());
      }
      return model;
    }
  }

  abstract class FilePropSpecTranslator extends ElementTranslator
  {
    FilePropSpecTranslator(String elementName, Class modelType)
    {
      super(elementName, modelType);
    }
  }

  class SingleFilePropSpecTranslator extends FilePropSpecTranslator
  {
    SingleFilePropSpecTranslator()
    {
      super("SingleFileTypeSpec", SingleFilePropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      SingleFilePropTypeSpec model = new SingleFilePropTypeSpec();
      return model;
    }
  }

  class IntegerPropSpecTranslator extends ElementTranslator
  {
    IntegerPropSpecTranslator()
    {
      super("IntegerTypeSpec", IntegerPropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      IntegerPropTypeSpec model = new IntegerPropTypeSpec();
      // Bounds are passed on as raw attribute text, which is null when the attribute is absent.
      model.setMinValueString(element.getAttributeValue("minValue"));
      model.setMaxValueString(element.getAttributeValue("maxValue"));
      return model;
    }
  }

  class DecimalPropSpecTranslator extends ElementTranslator
  {
    DecimalPropSpecTranslator()
    {
      super("DecimalTypeSpec", DecimalPropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      DecimalPropTypeSpec model = new DecimalPropTypeSpec();
      model.setMinValueString(element.getAttributeValue("minValue"));
      model.setMaxValueString(element.getAttributeValue("maxValue"));
      return model;
    }
  }

  class DatePropSpecTranslator extends ElementTranslator
  {
    DatePropSpecTranslator()
    {
      super("DateTypeSpec", DatePropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      DatePropTypeSpec model = new DatePropTypeSpec();
      return model;
    }
  }

  class BooleanPropSpecTranslator extends ElementTranslator
  {
    BooleanPropSpecTranslator()
    {
      super("BooleanTypeSpec", BooleanPropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      BooleanPropTypeSpec model = new BooleanPropTypeSpec();
      return model;
    }
  }

  class SimpleStringPropSpecTranslator extends ElementTranslator
  {
    SimpleStringPropSpecTranslator()
    {
      super("SimpleStringTypeSpec", SimpleStringPropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      return new SimpleStringPropTypeSpec();
    }
  }

  class EnumStringPropSpecTranslator extends ElementTranslator
  {
    EnumStringPropSpecTranslator()
    {
      super("EnumStringTypeSpec", EnumStringPropTypeSpec.class);
    }
    public Object startElement(Element element, Element parentElem)
    {
      EnumStringPropTypeSpec model = new EnumStringPropTypeSpec();
      String separator = element.getAttributeValue("separator");
      // With no separator attribute, allowedValues is split on single spaces, and the chosen
      // separator is also stored on the model.
      if (separator == null) separator = " ";
      model.setSeparator(separator);
      model.setEnumValues(
        split(element.getAttributeValue("allowedValues"), separator)
        );
      return model;
    }
  }

}
