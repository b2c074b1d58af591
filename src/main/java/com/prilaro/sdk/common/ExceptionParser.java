/*
 * Loads the exception registry XML from the classpath with validation and turns it into
 * ExceptionCondition objects keyed by exception name. The static block runs Environment.setup
 * first. init must be called before getPrintStackTrace or getExceptionConditions, since both read
 * the shared static root element. Each module element supplies a prefix, and each child of a
 * module is a condition named by its name attribute. Each child of a condition is a reason whose
 * code and desc attributes become one entry.
 */
package com.prilaro.sdk.common;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ExceptionParser {
    private static XmlParser parser;
    private static Element root;
    static {
        Environment.setup();
    }

    static void init() {

        try {
            parser = new XmlParser();
            parser.setValidation(true);
            String xmlFile = "com/prilaro/sdk/common/exception_registry.xml";

            InputStream stream = Environment.getInputStreamFromResource(xmlFile);
            parser.reInit(stream);
            root = parser.getRootElement();

        } catch (Exception e) {
            // Any load or parse failure surfaces as this unchecked exception, with the original
            // kept as its cause.
            throw new IllegalStateException("Could not load the exception registry", e);
        }
    }

    static boolean getPrintStackTrace() {
        String printstacktrace = root.getAttribute("printstacktrace");

        if (printstacktrace.equals("on") || printstacktrace == null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Pads to four characters and keeps the last four, so 7 becomes 0007 and 12345 becomes 2345.
     */
    static String makeReasonCode(String code) {
        String paddedCode = "000" + code;
        int len = paddedCode.length();
        if (len > 4) {
            return paddedCode.substring(len - 4);
        } else {
            return paddedCode;
        }
    }

    static HashMap getExceptionConditions() {
        HashMap allConditions = new HashMap();

        NodeList modules = root.getElementsByTagName("module");
        int nModules = modules.getLength();

        for (int nm = 0; nm < nModules; nm++) {
            Node module = modules.item(nm);
            NamedNodeMap nmAttr = module.getAttributes();
            String prefix = nmAttr.getNamedItem("prefix").getNodeValue();
            Node[] conditions = XmlParser.getChildElements(module);
            int count = conditions.length;

            for (int i = 0; i < count; i++) {
                Node n = conditions[i];
                String exceptionName = n.getAttributes().getNamedItem("name").getNodeValue().trim();
                Node[] childNodeList = XmlParser.getChildElements(n);
                int nodeCount = childNodeList.length;

                // Conditions with no reason children are not added to the map at all.
                if (nodeCount > 0) {
                    ExceptionCondition ec = new ExceptionCondition(exceptionName);
                    for (int j = 0; j < nodeCount; j++) {
                        Node reason = childNodeList[j];
                        NamedNodeMap nnm = reason.getAttributes();
                        String shortCode =  nnm.getNamedItem("code").getNodeValue().trim();                                
                        // Builds the same prefix-plus-four-digit form that
                        // ExceptionCondition.makeReasonCode produces, so integer lookups match
                        // these keys.
                        String code = prefix + "-" + makeReasonCode(shortCode);
                        String desc = nnm.getNamedItem("desc").getNodeValue();
                        ec.addReason(code, desc);
                    }
                    // If two conditions share a name, the one put last replaces the earlier one.
                    allConditions.put(exceptionName, ec);
                }
            }
        }
        return allConditions;

    }


}
