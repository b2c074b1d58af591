package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads exception reason codes from the auroraexceptions.xml resource into a static map from
 * exception class name to ExceptionCondition. init parses the file with validation and builds the
 * map. getPrintStackTrace and getExceptionConditions read root, so init must run before them.
 * initInheritedReasonCodes later copies reasons down the class hierarchy from that shared map.
 */
public class ExceptionParser extends XmlParser {
  private static XmlParser parser;
  private static Element root;
  private static HashMap allConditions = new HashMap();
  /**
   * Set once the map is built; after that, getExceptionConditions returns the existing map without
   * reading the XML again.
   */
  private static boolean conditionsInitialized = false;

  public static void init() {
    try {
      parser = new XmlParser();
      parser.setValidation(true);
      String xmlFile = "com/prilaro/aurora/service/common/auroraexceptions.xml";

      InputStream stream = Environment.getInputStreamFromResource(xmlFile);

      parser.reInit(stream);
      root = parser.getRootElement();
      getExceptionConditions();
    } catch (Exception e) {
      // Any load or parse failure is wrapped in an IllegalStateException with the cause attached,
      // so callers see an unchecked exception.
      throw new IllegalStateException("Could not load exception conditions", e);
    }
  }

  public static boolean getPrintStackTrace() {
    // Only the exact value "on" returns true; any other value returns false.
    String printstacktrace = root.getAttribute("printstacktrace");
    if (!printstacktrace.equals("on") && printstacktrace != null)
      return false;
    else
      return true;
  }

  /**
   * Uses the same padding as ExceptionCondition.makeReasonCode but adds no prefix: "5" becomes
   * "0005" and "123456" becomes "3456".
   */
  public static String makeReasonCode(String code) {
    String paddedCode = new StringBuilder("000").append(code).toString();
    int len = paddedCode.length();
    if (len > 4)
      return paddedCode.substring(len - 4);
    else
      return paddedCode;
  }

  public static HashMap getExceptionConditions() {
    if (!conditionsInitialized) {
      synchronized (allConditions) {
        if (!conditionsInitialized) {
          // Each module's prefix applies to every condition under it. A missing prefix, name,
          // code, desc or errorCode attribute throws NullPointerException, and a non-numeric code
          // throws NumberFormatException; either one aborts init.
          NodeList modules = root.getElementsByTagName("module");
          int nModules = modules.getLength();
          for (int nm = 0; nm < nModules; nm++) {
            Node module = modules.item(nm);
            NamedNodeMap nmAttr = module.getAttributes();
            String prefix = nmAttr.getNamedItem("prefix").getNodeValue();
            Node[] conditions = getChildElements(module);
            int count = conditions.length;
            for (int i = 0; i < count; i++) {
              Node n = conditions[i];
              String exceptionName = n.getAttributes().getNamedItem("name")
                  .getNodeValue().trim();
              Node[] childNodeList = getChildElements(n);
              int nodeCount = childNodeList.length;
              // Conditions without child reason elements are not stored, so lookups for those
              // names return null.
              if (nodeCount > 0) {
                ExceptionCondition ec = new ExceptionCondition(exceptionName,
                    prefix);
                for (int j = 0; j < nodeCount; j++) {
                  Node reason = childNodeList[j];
                  NamedNodeMap nnm = reason.getAttributes();
                  int code = Integer.parseInt(nnm.getNamedItem("code")
                      .getNodeValue().trim());
                  String desc = nnm.getNamedItem("desc").getNodeValue();
                  int errorCode = Integer.parseInt(nnm.getNamedItem(
                      "errorCode").getNodeValue().trim());
                  ec.addReason(code, desc, errorCode);
                }
                // A later condition with the same name replaces the earlier one.
                allConditions.put(exceptionName, ec);
              }
            }
          }
          conditionsInitialized = true;
        }
      }
    }
    return allConditions;
  }

  /**
   * Walks up from the exception's class, copying each ancestor's reasons into this class's
   * condition. The walk stops at AuroraException or at the first ancestor that has no condition.
   * Reasons already present keep their local values, and nearer ancestors are copied first, so
   * they win over farther ones.
   */
  public static void initInheritedReasonCodes(Exception ex) {
    String className = ex.getClass().getName();
    ExceptionCondition ec = (ExceptionCondition) allConditions.get(className);
    if (ec != null) {
      // If an earlier call already copied any inherited reason, this returns at once and the walk
      // is skipped.
      if (ec.isReasonsInherited())
        return;

      Class childClass = ex.getClass();
      Class superClass = null;
      while ((superClass = childClass.getSuperclass()) != null) {
        String scName = superClass.getName();

        if (scName
            .equals("com.prilaro.aurora.service.common.AuroraException")) {
          break;
        }
        ExceptionCondition sec = (ExceptionCondition) allConditions.get(scName);
        if (sec == null)
          break;

        HashMap reasonCodeToDescMap = sec.getReasonCodeToDescMap();
        HashMap reasonCodeToErrorCodeMap = sec.getReasonCodeToErrorCodeMap();
        Iterator it = reasonCodeToDescMap.keySet().iterator();
        while (it.hasNext()) {
          Integer cd = (Integer) it.next();
          // Returns the ancestor's own formatted code, or the code the ancestor itself inherited,
          // and the child stores that string unchanged.
          String scode = sec.getReasonCode(cd.intValue());
          ec.addInheritedReason(scode, (String) reasonCodeToDescMap.get(cd),
              ((Integer) reasonCodeToErrorCodeMap.get(cd)).intValue());
        }
        childClass = superClass;
      }
    }
  }

}
