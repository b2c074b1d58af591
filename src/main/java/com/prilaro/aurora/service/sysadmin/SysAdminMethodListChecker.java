/*
 * Command-line check that every public method of the given delegate classes appears in exactly one
 * category of sys-admin-security.xml. A static initializer loads the file once, filling one name
 * list per category from the children of each category element. processDelegate then looks up
 * ClassName.methodName for each reflected method and records names found in no list or in several.
 * If either record is non-empty, it prints both and exits with -1. main passes its arguments
 * straight to processDelegate and exits 0 when it returns.
 */
package com.prilaro.aurora.service.sysadmin;

import com.prilaro.aurora.util.XmlParser;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The operations exposed by the sys-admin-security.xml file provide the list of operations that are allowed to be executed under a 
 * delegate user. So, when a new API is added, we need to ensure that this API is categorized by the developers in sys-admin-security.xml.
 * This check ensures that every public method of the given delegate classes is listed in exactly one category of the XML config.
 */
public class SysAdminMethodListChecker {

  /**
   * Each list is filled once by the static initializer with fully qualified ClassName.methodName
   * strings taken from the name attribute of each child element.
   */
  private static List redList;
  private static List blueList;
  private static List greenList;
  private static List yellowList;
  private static List orangeList;

  /**
   * These lists accumulate across all delegate classes in one processDelegate call, and the
   * contains checks keep each entry only once.
   */
  private List missing = new ArrayList();
  private List conflicts = new ArrayList();
  
  static {
    redList = new ArrayList();
    yellowList = new ArrayList();
    orangeList = new ArrayList();
    blueList = new ArrayList();
    greenList = new ArrayList();
    
    try {
      XmlParser parser = new XmlParser();
      // The file is opened relative to the working directory. Category tags are compared
      // case-insensitively, and any other tag under the root aborts loading.
      parser.reInit(new FileInputStream("sys-admin-security.xml"));
      Element root = parser.getRootElement();
      Node[] children = XmlParser.getChildElements(root);
      for(int i = 0; i < children.length; i++) {
        Node cat = children[i];
        List m = null;
        if( cat.getNodeName().equalsIgnoreCase("category-red") ) {
          m = redList;
        } else if( cat.getNodeName().equalsIgnoreCase("category-yellow") ) {
          m = yellowList;
        } else if( cat.getNodeName().equalsIgnoreCase("category-orange") ) {
          m = orangeList;
        } else if( cat.getNodeName().equalsIgnoreCase("category-blue") ) {
          m = blueList;
        } else if( cat.getNodeName().equalsIgnoreCase("category-green") ) {
          m = greenList;
        } else {
          throw new RuntimeException("Unknow category - " + cat.getNodeName());
        }

        Node[] mList = XmlParser.getChildElements(cat);
        for(int j = 0; j < mList.length; j++) {
          String mName = ((Element)mList[j]).getAttribute("name");
          if( m != null ) {
            m.add(mName);
          }
        }
      }        
    } catch(Throwable t) {
      t.printStackTrace();
      // Because main lives in this class, this initializer runs before main. A failure here
      // therefore ends the program as an ExceptionInInitializerError, which main's catch of
      // Exception never sees.
      throw new RuntimeException(t);
    }
  }
  
  public void processDelegate(String[] delegateClassNames) throws Exception {
    for(int k = 0; k < delegateClassNames.length; k++) {
      String delegateClassName = delegateClassNames[k];
      // Each named class must be loadable from the classpath; an unknown name throws, and main
      // exits with -1.
      Class delegateClass = Class.forName(delegateClassName);
      // getMethods includes inherited public methods such as those of Object, so names like
      // toString must be listed too. Overloads share one name, so one XML entry covers them all.
      Method[] mList = delegateClass.getMethods(); 
      for(int i = 0; i < mList.length; i++) {
        String mName = delegateClassName + "." + mList[i].getName();
        boolean defined = false;
        String categories = "";
        if( redList.contains(mName) ) {
          defined = true;
          categories += ", red";
        }
        if( yellowList.contains(mName) ) {
          defined = true;
          categories += ", yellow";
        }
        if( orangeList.contains(mName) ) {
          defined = true;
          categories += ", orange";
        }
        if( blueList.contains(mName) ) {
          defined = true;
          categories += ", blue";
        }
        if( greenList.contains(mName) ) {
          defined = true;
          categories += ", green";
        }
        if( !defined && !missing.contains(mName) ) {
          missing.add(mName);
        }
        // More than one category: a comma after the leading one
        if( defined && categories.lastIndexOf(",") > 0 ) {
          // With a single category, categories is ", red", whose only comma is at index 0; a
          // second category adds another comma further on. substring(2) drops the leading
          // separator, so red plus green gives "Foo.bar [red, green]".
          String mn = mName + " [" + categories.substring(2) + "]";
          if( !conflicts.contains(mn) ) {
            conflicts.add(mn);
          }
        }
      }
    }
    StringBuffer sb = new StringBuffer();
    if( missing.size() > 0 ) {
      sb.append("  Missing:");
      for(int i = 0; i < missing.size(); i++) {
        sb.append("\n    " + missing.get(i));
      }
    }
    if( conflicts.size() > 0 ) {
      sb.append("\n\n  Conflicts:");
      for(int i = 0; i < conflicts.size(); i++) {
        sb.append("\n    " + conflicts.get(i));
      }
    }
    if( missing.size() > 0 || conflicts.size() > 0 ) {
      System.out.println("ERROR: Missing or conflicting APIs found in sys-admin-security.xml");
      System.out.println(sb.toString());
      // Exits with -1 instead of returning, so main never reaches its exit 0 when problems are
      // found.
      System.exit(-1);
    }
  }
  
  public static void main(String[] args) {
    try {
      SysAdminMethodListChecker s = new SysAdminMethodListChecker();
      // args holds the fully qualified names of the delegate classes to check.
      s.processDelegate(args);
      System.exit(0);
    } catch (Exception e) {
      e.printStackTrace();
      System.exit(-1);
    }
  }

}
