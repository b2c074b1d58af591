/*
 * Parses the XML form of a JSP parameters spec into a JspParametersSpec object graph. One
 * ElementTranslator is registered per element name. A translator's startElement builds the model
 * object from the element's attributes, and its endElement attaches the model objects already
 * built for the child elements, so children are complete before their parent finishes. The
 * readJspParametersSpec overloads funnel a file, URL or stream into one InputSource that
 * translateToModelObject parses. main is a command-line check that echoes a file and then the XML
 * written back from the parsed result.
 */
package com.prilaro.aurora.webapp.jspparams;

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

public class JspParametersSpecReader extends DocumentTranslator {
    /**
     * Translators are registered at construction, so a reader can parse as soon as it is built.
     */
    public JspParametersSpecReader() {
        defineElementTranslators();
    }

    //--------------------------------------------------------------------------------
    // Element translators
    //--------------------------------------------------------------------------------

    protected void defineElementTranslators() {
        addElementTranslator(new JspParametersSpecTranslator());
        addElementTranslator(new DescriptionTranslator());

        addElementTranslator(new JspInputParamSpecTranslator());

        addElementTranslator(new SingleFileParamSpecTranslator());
        addElementTranslator(new MultiFileParamSpecTranslator());
        addElementTranslator(new FolderParamSpecTranslator());
        addElementTranslator(new IntegerParamSpecTranslator());
        addElementTranslator(new DecimalParamSpecTranslator());
        addElementTranslator(new DateParamSpecTranslator());
        addElementTranslator(new TimeParamSpecTranslator());
        addElementTranslator(new BooleanParamSpecTranslator());
        addElementTranslator(new SimpleStringParamSpecTranslator());
        addElementTranslator(new EnumStringParamSpecTranslator());
        addElementTranslator(new ContentTypeParamSpecTranslator());
        addElementTranslator(new ExtensionParamSpecTranslator());
    }

    //--------------------------------------------------------------------------------
    // Self-test main method
    //--------------------------------------------------------------------------------

    /**
     * The test mainline reads an Aurora parameters spec XML file and
     * prints out the XML of the spec object that we parse out, as a sanity check.
     */
    public static void main(String args[]) {
        // Expects the spec file path in args[0]; a missing argument throws
        // ArrayIndexOutOfBoundsException, which the catch below reports.
        try {
            File paramsSpecFile = new File(args[0]);
            JspParametersSpecReader specReader = new JspParametersSpecReader();

            // Echo original file
            LineNumberReader reader = new LineNumberReader(new FileReader( paramsSpecFile ));
            String line = null;
            // Prints the raw file line by line, then a separator, then the parsed result written
            // back as XML, so the two can be compared by eye.
            while ( ( line = reader.readLine() ) != null )
                System.out.println(line);

            // Translate to model objects & echo Aurora params to stdout
            System.out.println("\n---------------------------------------------------------------\n");
            JspParametersSpec jspParamsSpec = specReader.readJspParametersSpec(paramsSpecFile);
            System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            System.out.println("<!DOCTYPE JspParametersSpec \n" +
                    "  SYSTEM \"classpath:/com/prilaro/aurora/dtd/JspParametersSpec.dtd\">");
            // System.out is flushed before a new PrintWriter wraps it, so the header lines come
            // out ahead of the spec output.
            System.out.flush();
            jspParamsSpec.writeAsXML(new PrintWriter(System.out), "  ");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the stack trace and exits with status 0, the same status as a
            // normal run.
            System.exit(0);
        }
    }

    //--------------------------------------------------------------------------------
    // Entry points
    //--------------------------------------------------------------------------------

    /**
     * Translate an Aurora parameters spec XML file into a JspParametersSpec model object.
     */
    public JspParametersSpec readJspParametersSpec(File jspParamsSpecFile)
        throws IOException, SAXException {
        // The existence check turns a missing file into a FileNotFoundException naming the
        // absolute path, before any parsing starts.
        if (!jspParamsSpecFile.exists()) {
            throw new FileNotFoundException(jspParamsSpecFile.getAbsolutePath());
        }
        // The file is read through its absolute URL, so it follows the same path as the URL
        // overload.
        return readJspParametersSpec(jspParamsSpecFile.getAbsoluteFile().toURL());
    }

    /**
     * Translate an Aurora parameters spec XML file into a JspParametersSpec model object.
     */
    public JspParametersSpec readJspParametersSpec(URL url)
            throws IOException, SAXException {
        // The URL's external form becomes the InputSource system id, from which the parser reads
        // the document.
        InputSource xmlInput = new InputSource(url.toExternalForm());
        return readJspParametersSpec(xmlInput);
    }

    /**
     * Translate an Aurora parameters spec XML file into a JspParametersSpec model object.
     */
    public JspParametersSpec readJspParametersSpec(InputStream byteStream)
            throws IOException, SAXException  {
        // Wraps the stream in an InputSource that carries no system id, unlike the URL overload.
        InputSource xmlInput = new InputSource(byteStream);
        return readJspParametersSpec(xmlInput);
    }

    /**
     * Translate an Aurora parameters spec XML file into a JspParametersSpec model object.
     */
    public JspParametersSpec readJspParametersSpec(InputSource xmlInput)
            throws IOException, SAXException  {
        try {
            // The parsed root object is cast to JspParametersSpec; if translateToModelObject
            // returns any other type, the cast throws ClassCastException.
            SAXParser saxParser = getSAXParser(true);
            JspParametersSpec result =
                (JspParametersSpec) translateToModelObject(saxParser, xmlInput);

            return result;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            return null;
        } catch (SAXException se) {
            throw se;
        }
    }

    //--------------------------------------------------------------------------------
    // Utility methods
    //--------------------------------------------------------------------------------

    String[] split (String values, String separator)
    {
        // Null input gives null, not an empty array. StringTokenizer treats every character of
        // separator as a delimiter and skips empty tokens. So split("a;;b", ";") gives {"a", "b"},
        // and an empty string gives a zero-length array.
        if (values == null) return null;
        StringTokenizer splitter = new StringTokenizer(values,
            separator);
        int num = splitter.countTokens();
        String[] result = new String[num];
        for (int i=0; i<num && splitter.hasMoreTokens(); i++) {
            result[i] = splitter.nextToken();
        }
        return result;
    }

    //--------------------------------------------------------------------------------
    // Element translators
    //--------------------------------------------------------------------------------

    class JspParametersSpecTranslator extends ElementTranslator {
        JspParametersSpecTranslator() {
            super("JspParametersSpec", JspParametersSpec.class);
        }
        /**
         * Only attributes are read at the start tag; the description and input specs are child
         * elements not yet translated.
         */
        public Object startElement(Element element, Element parentElem) {
            JspParametersSpec model = new JspParametersSpec();
            model.setJspURIPath(
                    element.getAttributeValue("jspURIPath"));
            model.setRequestMethod(
                    element.getAttributeValue("requestMethod"));
            model.setFileExtension(
                    element.getAttributeValue("fileExtension"));
            model.setJspResourcePath(
                    element.getAttributeValue("jspResourcePath"));
            return model;
        }
        /**
         * By the end tag every child holds its model object: Description yields a String and each
         * JspInputParamSpec yields its spec object.
         */
        public Object endElement(Element element, Element parentElem) {
            JspParametersSpec model = (JspParametersSpec) element.getModelObject();

            Element desc = element.getChild("Description");
            if (desc != null) {
                model.setDescription( (String) desc.getModelObject());
            }

            // Specs keep document order; with no JspInputParamSpec children the result is an empty
            // array, never null.
            List paramSpecsList = element.getChildren("JspInputParamSpec");
            JspInputParamSpec[] paramSpecs = new JspInputParamSpec[paramSpecsList.size()];
            int n = paramSpecsList.size();
            for (int i=0; i < n; i++) {
                Element child = (Element) paramSpecsList.get(i);
                paramSpecs[i] = (JspInputParamSpec) child.getModelObject();
            }
            model.setInputParamSpecs(paramSpecs);

            return model;
        }
    }

    class DescriptionTranslator extends ElementTranslator {
        DescriptionTranslator() {
            super("Description", String.class);
        }
        /**
         * Returns the element's text; the parent's endElement reads it back through getModelObject
         * as the description.
         */
        public Object endElement(Element element, Element parentElem) {
            return element.getContent();
        }
    }


    //----- JspInputParamSpec

    class JspInputParamSpecTranslator extends ElementTranslator {
        JspInputParamSpecTranslator() {
            super("JspInputParamSpec", JspInputParamSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            JspInputParamSpec model = new JspInputParamSpec();

            // Common parameter-spec attributes
            model.setJspParamName(element.getAttributeValue("name"));
            model.setInputFieldLabel(element.getAttributeValue("label"));
            model.setInputFieldTooltip(element.getAttributeValue("tooltip"));
            model.setDefaultStringValue(element.getAttributeValue("defaultValue"));
            // Each flag is true only for the exact lowercase value "true"; an absent attribute or
            // "TRUE" gives false.
            model.setRequired("true".equals(element.getAttributeValue("required")));
            model.setInteractive("true".equals(element.getAttributeValue("interactive")));
            model.setHidden("true".equals(element.getAttributeValue("hidden")));
            model.setExpert("true".equals(element.getAttributeValue("expert")));
            return model;
        }

        public Object endElement(Element element, Element parentElem) {
            JspInputParamSpec model = (JspInputParamSpec) element.getModelObject();

            // The type spec is looked up by model class rather than element name, so any type-spec
            // element can match. It is set only when exactly one is present; zero or several leave
            // it unset.
            List typeSpecList = element.getChildren(JspInputParamTypeSpec.class);
            if (typeSpecList.size() == 1) {
                Element typeSpec = (Element)(typeSpecList.get(0));
                model.setTypeSpec( (JspInputParamTypeSpec) typeSpec.getModelObject());
            }

            return model;
        }
    }

    //----- Repository file-field param specs

    abstract class FileParamSpecTranslator extends ElementTranslator {
        FileParamSpecTranslator(String elementName, Class modelType) {
            super(elementName, modelType);
        }

        protected void collectAttributes(RepositoryFileParamTypeSpec model, Element element) {
            // assetTypes and fileTypes are ';'-separated lists; for example "doc;pdf" becomes
            // {"doc", "pdf"}, and a missing attribute gives null.
            model.setAllowedAssetTypes(split(
                    element.getAttributeValue("assetTypes"),
                    ";"));
            model.setAllowedFileExtensions(split(
                    element.getAttributeValue("fileTypes"),
                    ";"));
            model.setFilenamePattern(
                    element.getAttributeValue("filenamePattern"));
            model.setInitialFolder(
                    element.getAttributeValue("initialFolder"));
            // Navigation defaults to allowed and is turned off only by the exact value "false".
            model.setNavigationAllowed(
                    !"false".equals(element.getAttributeValue("canNavigate")));
        }

    }

    class SingleFileParamSpecTranslator extends FileParamSpecTranslator {
        SingleFileParamSpecTranslator() {
            super("SingleFileTypeSpec", SingleFileParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            SingleFileParamTypeSpec model = new SingleFileParamTypeSpec();
            // Unlike collectAttributes, this stores the type lists as unsplit strings and does not
            // read filenamePattern.
            model.setContentTypeList(
                    element.getAttributeValue("assetTypes"));
            model.setFileTypeList(
                    element.getAttributeValue("fileTypes"));
            model.setInitialFolder(
                    element.getAttributeValue("initialFolder"));
            // Boolean.valueOf gives true only for "true", ignoring case, so a missing canNavigate
            // means no navigation here, whereas MultiFileTypeSpec defaults to allowed.
            model.setNavigationAllowed(
                    Boolean.valueOf(element.getAttributeValue("canNavigate")));
            return model;
        }
    }

    class MultiFileParamSpecTranslator extends FileParamSpecTranslator {
        MultiFileParamSpecTranslator() {
            super("MultiFileTypeSpec", MultiFileParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            MultiFileParamTypeSpec model = new MultiFileParamTypeSpec();
            // Uses the shared list splitting and navigation default in collectAttributes.
            collectAttributes(model, element);
            return model;
        }
    }

    class FolderParamSpecTranslator extends ElementTranslator {
        FolderParamSpecTranslator() {
            super("FolderTypeSpec", FolderParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            // No attributes are read from a FolderTypeSpec element.
            FolderParamTypeSpec model = new FolderParamTypeSpec();
            return model;
        }
    }

    //----- Basic scalar type specs

    class IntegerParamSpecTranslator extends ElementTranslator {
        IntegerParamSpecTranslator() {
            super("IntegerTypeSpec", IntegerParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            IntegerParamTypeSpec model = new IntegerParamTypeSpec();
            // Bounds are kept as the raw attribute strings; no number parsing or range check
            // happens while reading.
            model.setMinValueString(element.getAttributeValue("minValue"));
            model.setMaxValueString(element.getAttributeValue("maxValue"));
            model.setUnitsLabel(element.getAttributeValue("unitsLabel"));
            return model;
        }
    }

    class DecimalParamSpecTranslator extends ElementTranslator {
        DecimalParamSpecTranslator() {
            super("DecimalTypeSpec", DecimalParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            DecimalParamTypeSpec model = new DecimalParamTypeSpec();
            // Reads the same three attributes as IntegerTypeSpec, also stored as strings.
            model.setMinValueString(element.getAttributeValue("minValue"));
            model.setMaxValueString(element.getAttributeValue("maxValue"));
            model.setUnitsLabel(element.getAttributeValue("unitsLabel"));
            return model;
        }
    }

    class DateParamSpecTranslator extends ElementTranslator {
        DateParamSpecTranslator() {
            super("DateTypeSpec", DateParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            DateParamTypeSpec model = new DateParamTypeSpec();
            // Year bounds and the format pattern stay strings; nothing is checked against
            // javaFormat here.
            model.setMinYearString(element.getAttributeValue("minYear"));
            model.setMaxYearString(element.getAttributeValue("maxYear"));
            model.setJavaFormatString(element.getAttributeValue("javaFormat"));
            return model;
        }
    }

    class TimeParamSpecTranslator extends ElementTranslator {
        TimeParamSpecTranslator() {
            super("TimeTypeSpec", TimeParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            TimeParamTypeSpec model = new TimeParamTypeSpec();
            // Only the bounds are read; no format attribute is taken for TimeTypeSpec.
            model.setMinValueString(element.getAttributeValue("minValue"));
            model.setMaxValueString(element.getAttributeValue("maxValue"));
            return model;
        }
    }

    class BooleanParamSpecTranslator extends ElementTranslator {
        BooleanParamSpecTranslator() {
            super("BooleanTypeSpec", BooleanParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            BooleanParamTypeSpec model = new BooleanParamTypeSpec();
            // Display strings for the two values; absent attributes pass null to the setters.
            model.setTrueString(element.getAttributeValue("trueString"));
            model.setFalseString(element.getAttributeValue("falseString"));
            return model;
        }
    }

    class SimpleStringParamSpecTranslator extends ElementTranslator {
        SimpleStringParamSpecTranslator() {
            super("SimpleStringTypeSpec", SimpleStringParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            SimpleStringParamTypeSpec result = new SimpleStringParamTypeSpec();
            // fieldLength is parsed only when present. A non-numeric value makes Integer.parseInt
            // throw NumberFormatException out of startElement, and an absent one leaves the
            // model's default.
            String fieldLength = element.getAttributeValue("fieldLength");
            if (fieldLength != null) {
                result.setFieldLength(Integer.parseInt(fieldLength));
            }
            return result;
        }
    }

    class EnumStringParamSpecTranslator extends ElementTranslator {
        EnumStringParamSpecTranslator() {
            super("EnumStringTypeSpec", EnumStringParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            EnumStringParamTypeSpec model = new EnumStringParamTypeSpec();
            // The separator defaults to ";" and is both stored on the model and used for
            // splitting. Because split treats each character as a delimiter, the separator ",|"
            // splits "a,b|c" into three values. A missing allowedValues gives null.
            String separator = element.getAttributeValue("separator");
            if (separator == null) {
                separator = ";";
            }
            model.setSeparator(separator);
            model.setEnumValues( split(
                    element.getAttributeValue("allowedValues"),
                    separator));
            return model;
        }
    }

    class ExtensionParamSpecTranslator extends ElementTranslator {
        ExtensionParamSpecTranslator() {
            super("ExtensionTypeSpec", EnumStringParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            ExtensionParamTypeSpec model = new ExtensionParamTypeSpec();
            // Stores the type name, editor class name and init string exactly as given; the editor
            // class is not loaded here.
            model.setBaseTypeName(
                    element.getAttributeValue("typeName"));
            model.setPropertyEditorClass(
                    element.getAttributeValue("propertyEditor"));
            model.setEditorInitString(
                    element.getAttributeValue("initString"));
            return model;
        }
    }

    class ContentTypeParamSpecTranslator extends ElementTranslator {
        ContentTypeParamSpecTranslator() {
            super("ContentTypeTypeSpec", ContentTypeParamTypeSpec.class);
        }
        public Object startElement(Element element, Element parentElem) {
            ContentTypeParamTypeSpec model = new ContentTypeParamTypeSpec();
            // The separator is fixed to ";" and no attributes are read from a ContentTypeTypeSpec
            // element.
            model.setSeparator(";");
            return model;
        }
    }

}
