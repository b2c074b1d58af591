/*
 * Reads event_registry.xml once and, for each module element, builds a Criteria from its selector
 * and starts an EventModuleRunner through the managed process manager, keeping every runner in
 * modules. init is synchronized and guarded by initialized, so later calls return without starting
 * runners again.
 */
package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.service.framework.process.IManagedProcessManager;
import com.prilaro.aurora.service.framework.process.ManagedProcessHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EventRegistry {
	private static XmlParser parser;
	private static Element root;
	private static ArrayList modules = new ArrayList();
	
	static {
		RSEnv.setup();
	}
	
	static boolean initialized = false;
	
	private EventRegistry() {
	}
	
	/**
	 * initialized is set only after every module has started. An exception leaves it false, so a
	 * later call parses the file again and starts new runners even for modules already started.
	 */
	public static synchronized void init() throws Exception {
		if (initialized) {
			return;
		}
		
		try {
			RSEnv.setup();
			
			parser = new XmlParser();
			parser.setValidation(true);

			String regFile = "com/prilaro/aurora/service/repository/event/event_registry.xml";
			InputStream stream = RSEnv.getInputStreamFromResource(regFile);
			parser.reInit(stream);
			root = parser.getRootElement();

			Node[] nodes = parser.getDescendantNodesByTag(root, "module");
			
			for (int i = 0; i < nodes.length; i++) {
				Node node = nodes[i];
				String name = ((Element) node).getAttribute("name");

				String sMultiThreaded = ((Element) node).getAttribute("multithreaded");
				// new Boolean is true only for "true" in any letter case; a missing attribute
				// gives an empty string and so false.
				boolean isMultiThreaded = (new Boolean(sMultiThreaded)).booleanValue();

				String classname = ((Element) node).getAttribute("classname");
				Criteria c = new Criteria();
				parseSelector(c, parser.getDescendantNodeByTag((Element) node, "selector"));
				
				EventModuleRunner module = new EventModuleRunner(name, isMultiThreaded, classname, c);

				IManagedProcessManager mgr = ManagedProcessHelper.getManagedProcessManager();
				mgr.startManagedProcess(module);

				modules.add(module);
			}
			
			initialized = true;
		} catch (Exception e) {
			throw e;
		}
	}
	
	public static ArrayList getModules() {
		return modules;
	}
	
    /**
     * Conditions are added in document order; a block sets its and/or flag, opens a group, fills
     * it recursively and closes it, so nested blocks become nested groups. Other child elements
     * are ignored, and a missing selector leaves the criteria empty.
     */
    private static void parseSelector(Criteria c, Node node) {
    	if (node == null) {
    		return;
    	}
    	
		Node[] children = XmlParser.getChildElements(node);
		
		if (children != null) {
			for (int i=0; i < children.length; i++) {
				Node child = children[i];
				
				if (child.getNodeName().equalsIgnoreCase("condition")) {
					String andor = ((Element) child).getAttribute("andor");
					String columnName = ((Element) child).getAttribute("column");
					String operator = ((Element) child).getAttribute("operator");
					String value = ((Element) child).getAttribute("value");
					c.addCondition(andor, columnName, operator, value);
				}
				
				if (child.getNodeName().equalsIgnoreCase("block")) {
					String andor = ((Element) child).getAttribute("andor");
					c.setAndOrFlag(andor);
					c.openBlock();
					parseSelector(c, child);
					c.closeBlock();
				}
			}
		}
    }

    
	public static void main(String[] args) {
		try {
			init();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
