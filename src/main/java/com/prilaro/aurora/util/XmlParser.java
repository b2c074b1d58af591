/*
 * Wraps a JAXP DOM parser. parse, reached through reInit, builds a Document from a stream into the
 * shared doc field, and the query and serialization methods then read that field, so reInit must
 * succeed before any of them is called. Problems are collected by the inner ParserErrorHandler and
 * turned into a SAXException whose text lists every collected warning, error and fatal error.
 * getNextToken keeps a TreeWalker in the walker field as a sequential cursor over elements, and
 * each parse resets it. The static helpers getChildElements, getNodeValue and buildNode turn a
 * tree back into indented, escaped XML text.
 */
package com.prilaro.aurora.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlParser
{
    /**
     * Chooses which of the two parser setups parse uses; it has effect only when set before
     * reInit.
     */
    boolean validate = false;

    /**
     * Turns on console diagnostics in parse, and in the validating setup it also decides whether
     * the factory validates.
     */
    boolean verbose = false;

    /**
     * Cursor for getNextToken, created lazily on first use and cleared at the start of every parse
     * so it never walks an older document.
     */
    TreeWalker walker;


    /**
     * Prepended by toXMLString, so serialized output always declares ISO-8859-1 whatever the
     * source encoding was.
     */
    public static final String XML_VERSION = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n";

    /**
     * Null until a parse succeeds; every query method dereferences it without checking.
     */
    Document doc = null;
    /**
     * Assigned only in the non-validating setup, so after a validating parse it still holds an
     * earlier source or null.
     */
    InputSource input;

    private void parse(InputStream inputStream)
        throws IOException, SAXException
        {
        // Reset before parsing, so even a failed parse leaves no walker over the previous
        // document.
        walker = null;
        try
            {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            if (validate)
                {

                // Comment nodes are dropped from the tree, so the helpers that scan child nodes
                // never meet them.
                docBuilderFactory.setIgnoringComments(true);

                if (verbose)
                    docBuilderFactory.setValidating(true);
                // A fresh handler per parse, so errors from an earlier run never leak into this
                // one's message.
                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                ParserErrorHandler errorHandler = new ParserErrorHandler();
                docBuilder.setErrorHandler(errorHandler);
                // doc is replaced before the error check, so if the check below throws, doc still
                // refers to the tree that was just rejected.
                doc = docBuilder.parse(new InputSource(inputStream));
                // In this setup any recoverable error aborts the parse, while warnings alone do
                // not.
                if (errorHandler.hasErrors())
                    throw new SAXException("xml is not well formed." + errorHandler.getMessage());
                }
            else
                {
                docBuilderFactory.setFeature("http://xml.org/sax/features/namespaces", true);
                docBuilderFactory.setFeature("http://apache.org/xml/features/validation/schema", true);
                docBuilderFactory.setFeature("http://xml.org/sax/features/validation", validate);

                docBuilderFactory.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
             // Set validation on for Xerces 2.
                docBuilderFactory.setFeature("http://xml.org/sax/features/validation", true);
                // Lets the parser keep going after a fatal error, so several fatal problems are
                // collected and reported together in one message.
                docBuilderFactory.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);
                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                ParserErrorHandler errorHandler = new ParserErrorHandler();
                docBuilder.setErrorHandler(errorHandler);
                input = new InputSource(inputStream);
                doc = docBuilder.parse(input);
                // Only fatal errors abort here, so a well-formed document that fails validation is
                // still accepted and kept in doc.
                if (errorHandler.hasFatalErrors())
                    throw new SAXException("xml is not well formed." + errorHandler.getMessage());
                }
            }
        catch(ParserConfigurationException pce)
            {
            if(verbose)
                {
                pce.printStackTrace();
                }
            // The configuration exception is wrapped so callers only have to handle IOException
            // and SAXException.
            throw new SAXException(pce.toString());
            }
        catch(SAXParseException err)
            {
            // This catch must stay ahead of the SAXException one, because SAXParseException is a
            // subclass and would otherwise never reach it.
            if (verbose)
                {
                System.out.println ("** Parsing error, line " + err.getLineNumber () + ", uri "
                    + err.getSystemId ());
                System.out.println("   " + err.getMessage ());
                }
            throw err;
            }
        catch(SAXException e)
            {
            if(verbose)
                {
                // The wrapped cause is printed when there is one, because it usually says more
                // than the wrapper does.
                Exception se = e.getException();
                if(se == null)
                    {
                    se = e;
                    }
                se.printStackTrace();
                }
            throw e;
            }
        catch(IOException ioe)
            {
            throw ioe;
            }
        }
    /**
     * Public entry point for parsing. It can be called again to replace the current document and
     * reset the element cursor.
     */
    public void reInit(InputStream inputStream) throws IOException, SAXException
        {
        parse(inputStream);
        }
    public void reInit(Reader reader) throws IOException, SAXException
    {

    }
    public void setValidation(boolean validate)
        {
        this.validate = validate;
        }
    public void setVerbose(boolean verbose)
        {
        this.verbose = verbose;
        }
    /**
     *
     * @param tag tagName
     * @return String[]
     */
    public String[] getElementsByTag(String tag)
        {
        // Searches the whole document in document order; the result is an empty array, not null,
        // when nothing matches.
        NodeList nodes = doc.getElementsByTagName(tag);
        int count = nodes.getLength();
        String[] elems = new String[count];

        for (int i = 0; i < count; i++)
            {
            Node node = nodes.item(i);
            // An entry is null for any matching element that has no direct text child.
            elems[i] =  getNodeValue(node);
            }
        return elems;
        }
    public Element getRootElement()
        {
        return doc.getDocumentElement();
        }
    /**
     * Unlike the getElementsByTag methods, this one returns null rather than an empty array when
     * nothing matches, and callers must check for it.
     */
    public Node[] getDescendantNodesByTag(Element anchor, String tag)
        {
        // getElementsByTagName excludes the anchor itself, so only nodes below it can match.
        NodeList nodes = anchor.getElementsByTagName(tag);
        int count = nodes.getLength();
        if (count == 0)
            {
            return null;
            }
        Node[] elems = new Node[count];
        for (int i = 0; i < count; i++)
            {
            elems[i] = nodes.item(i);
            }
        return elems;
        }
    public Node getDescendantNodeByTag(Element anchor, String tag)
        {
        Node[] nodes = getDescendantNodesByTag(anchor, tag);
        if (nodes == null)
            {
            return null;
            }
        // Takes the first match in document order, the shallowest one along the first branch.
        return nodes[0];
        }
    /**
     * Same as the one-argument form but limited to the subtree below root, and the result is never
     * null.
     */
    public String[] getElementsByTag(Element root, String tag)
        {
        NodeList nodes = root.getElementsByTagName(tag);
        int count = nodes.getLength();
        String[] elems = new String[count];

        for(int i = 0; i < count; i++)
            {
            Node node = nodes.item(i);
            elems[i] =  getNodeValue(node);
            }
        return elems;
        }


    /**
     * Each call moves one element forward in document order and returns that element's text.
     * tokenType is ignored. Because the walker starts on the root, the first call returns the
     * root's first child element rather than the root itself. A null result means either the end
     * of the document or an element without a text child.
     */
    public String getNextToken(int tokenType)
        {
        Node currentToken = null;
        if (walker == null)
            {
            Node root = doc.getDocumentElement();
            NodeFilter nodefilter = null;

            boolean expandreferences = false;
            // The cast requires a DOM implementation that supports traversal.
            DocumentTraversal traversal = (DocumentTraversal)doc;
            // SHOW_ELEMENT makes text, comment and other nodes invisible to the walker, so only
            // elements are visited.
            walker = traversal.createTreeWalker(root,  NodeFilter.SHOW_ELEMENT, nodefilter, expandreferences);
            }

        currentToken = walker.nextNode();
        if (currentToken == null)
            {
            return null;
            }
        else
            {
            return getNodeValue(currentToken);
            }
        }
    /**
     * Collects only the direct element children, in order. It returns null rather than an empty
     * array when there are none, and buildNode relies on that to decide whether to print text.
     */
    public static Node[] getChildElements(Node parent)
        {
        Node[] childs = null;
        Vector nodes = new Vector();
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
            {
            Node node = list.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE)
                {
                nodes.addElement(node);
                }
            }
        int childCount = nodes.size();
        if (childCount > 0)
            {
            childs = new Node[childCount];
            for(int i = 0; i < childCount; i++)
                {
                childs[i] = (Node)nodes.elementAt(i);
                }
            return childs;
            }
        return childs;
        }
    /**
     * Pretty-prints the subtree under node with two-space indentation per level, starting at
     * column zero.
     */
    public static String toString (Node node)
        {
        String indent = "  ";
        StringBuffer xml = new StringBuffer().append("");
        buildNode(xml, node, 0, indent);
        return xml.toString();
        }
    /**
     * Returns the value of the last direct text child, so for an element holding x, then a child
     * element, then y, the result is "y". It returns null when there is no text child, and CDATA
     * children are not counted.
     */
    public static String getNodeValue(Node node)
        {
        String value = null;
        NodeList childs = node.getChildNodes();
        Node textNode = null;
        for(int i = 0; i < childs.getLength(); i++)
            {
            Node child = childs.item(i);
            if (child.getNodeType() == Node.TEXT_NODE)
                {
                textNode = child;
                }
            }
        if (textNode == null)
            {
            return null;
            }
        value = textNode.getNodeValue();
        return value;
        }
    /**
     * Returns the XML from the parsed xml.
     *
     * @return String This is the XML
     */
    public String toXMLString()
        {
        // If a step below throws, the string built so far is returned, for example just the XML
        // declaration when doc is null.
        String xmlString = null;
        try
            {
            xmlString = XmlParser.XML_VERSION;
            // getDTD returns an empty string when there is no doctype.
            xmlString += getDTD(doc);
            xmlString += getXML(this.doc, 2);
            }
        catch (Exception e)
            {
            System.out.println("XmlParser: toXMLString() failed");
            e.printStackTrace();
            }
        return xmlString;
        }

    /**
     * Returns an empty string when there is no doctype. When a system id exists only a SYSTEM
     * reference is written; otherwise the internal subset is written in brackets.
     */
    public String getDTD(Document xmldoc)
        {
        DocumentType dtd = xmldoc.getDoctype();
        if (dtd == null)
            {
            return "";
            }
        String dtdString = "<!DOCTYPE " + dtd.getName() + " ";
        String systemid = dtd.getSystemId();
        if(systemid == null)
            {
            dtdString += "[" + dtd.getInternalSubset() + "]";
            }
        else
            {
            dtdString += "SYSTEM \"" + systemid + "\"";
            }
        dtdString += ">\n\n";
        return dtdString;
        }

    /**
     * Returns the XML of the document's root element.
     *
     * @param indentCounter
     * The number of extra spaces to indent each tag.
     * @return String This is the XML
     */
    public String getXML(Document xmldoc, int indentCounter)
        {
        String indent = "";
        for(int j = 0; j < indentCounter; j++)
            indent += " ";
        StringBuffer xml = new StringBuffer().append("");
        buildNode(xml, xmldoc.getDocumentElement(), 0, indent);
        return xml.toString();
        }
    /**
     * Writes the node with its escaped attributes on one line, then either its trimmed, escaped
     * text on an indented line or its child elements one level deeper, and then the closing tag.
     */
    private static void buildNode(StringBuffer xml, Node node,
        int indentMultiplier, String indent)
        {
        String indentString = "";
        // The prefix is indent repeated indentMultiplier times; for example depth 3 with a
        // two-space indent gives six spaces.
        for(int i = 0; i < indentMultiplier; i++)
            indentString += indent;
        xml.append(indentString + "<" + node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        // Non-element nodes return null attributes, so a null map is treated as having none.
        int attrCount = (attrs != null) ? attrs.getLength() : 0;
        for(int i = 0; i < attrCount; i++)
            {
            Node attr = attrs.item(i);
            xml.append(' ');
            xml.append(attr.getNodeName());
            xml.append("=\"");
            xml.append(StringEscapeUtils.escapeXml(attr.getNodeValue()));
            xml.append('"');
            } //end of attrs for loop
        xml.append(">\n");

        Node[] childs = getChildElements(node);
        // Text is written only when there are no child elements, so any text mixed in among child
        // elements is left out of the output.
        if(childs == null) // Process text nodes
            {
            String nodeText = getNodeValue(node);
            if(nodeText != null)
                xml.append(indentString + indent + StringEscapeUtils.escapeXml(nodeText.trim()) + "\n");
            }
        else if(childs.length > 0)
                {
                for(int i = 0; i < childs.length; i++)
                    buildNode(xml, childs[i], indentMultiplier + 1, indent);
                }

        xml.append(indentString + "</" + node.getNodeName() + ">\n");
        }
    public Document getDocument()
        {
        return doc;
        }

    /**
     * Records every problem instead of throwing, so the parse methods decide afterwards which
     * kinds are serious enough to reject the document. As an inner class it needs an XmlParser
     * instance to be created.
     */
    public class ParserErrorHandler implements ErrorHandler
        {
        private Vector warnings = new Vector();

        private Vector errors = new Vector();

        private Vector fatalErrors = new Vector();

        public void warning(SAXParseException exception) throws SAXException
            {
            // Because it is only stored and not thrown, the parser continues after a warning.
            warnings.add(exception);
            }
        public void error(SAXParseException exception) throws SAXException
            {
            // Because it is only stored and not thrown, the parser continues after a validity
            // error.
            errors.add(exception);
            }
        public void fatalError(SAXParseException exception) throws SAXException
            {
            fatalErrors.add(exception);
            }

        public Vector getWarnings()
            {
            return warnings;
            }
        public boolean hasWarnings()
            {
            if (warnings.size() > 0)
                {
                return true;
                }
            else
                {
                return false;
                }
            }
        public void printWarnings(PrintStream out)
            {
            for (int i = 0; i < warnings.size(); i++)
                {
                SAXParseException ex = (SAXParseException)warnings.get(i);
                out.println("Warning: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage());
                }
            }
        public Vector getErrors()
            {
            return errors;
            }
        public boolean hasErrors()
            {
            if (errors.size() > 0)
                {
                return true;
                }
            else
                {
                return false;
                }
            }
        public void printErrors(PrintStream out)
            {
            for (int i = 0; i < errors.size(); i++)
                {
                SAXParseException ex = (SAXParseException)errors.get(i);
                out.println("Error: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage());
                }
            }

        public Vector getFatalErrors()
            {
            return fatalErrors;
            }
        public boolean hasFatalErrors()
            {
            if (fatalErrors.size() > 0)
                {
                return true;
                }
            else
                {
                return false;
                }
            }
        public void printFatalErrors(PrintStream out)
            {
            for (int i = 0; i < fatalErrors.size(); i++)
                {
                SAXParseException ex = (SAXParseException)fatalErrors.get(i);
                out.println("Fatal Error: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage());
                }
            }

        /**
         * Builds the text added to the exception in parse: warnings first, then errors, then fatal
         * errors, each starting with CRLF. With nothing recorded the result is an empty string.
         */
        public String getMessage()
            {
            String msg = "";
            for (int i = 0; i < warnings.size(); i++)
                {
                SAXParseException ex = (SAXParseException)warnings.get(i);
                msg += "\r\nWarning: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage();
                }
            for (int i = 0; i < errors.size(); i++)
                {
                SAXParseException ex = (SAXParseException)errors.get(i);
                msg += "\r\nError: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage();
                }
            for (int i = 0; i < fatalErrors.size(); i++)
                {
                SAXParseException ex = (SAXParseException)fatalErrors.get(i);
                msg += "\r\nFatal Error: Line=" + ex.getLineNumber() +
                    ",Column=" + ex.getColumnNumber() +
                    " : " + ex.getMessage();
                }
            return msg;
            }
        }

    /**
     * Parses the file named by args[0] in the validating setup; a missing argument, an unreadable
     * file or a parse failure all end up in the catch below.
     */
    public static void main(String [] args)
	{
    	try
    		{
    		XmlParser parser = new XmlParser();
    		parser.setValidation(true);
    		FileInputStream stream = new FileInputStream(args[0]);
    		parser.reInit(stream);
    		}
    	catch(Exception e)
    		{
    		System.out.println("File not found");
    		e.printStackTrace();
    		// The process exits with status 0 even after a failure, so a calling script cannot
    		// tell success from failure by exit code.
    		System.exit(0);
    		}

	}
}
