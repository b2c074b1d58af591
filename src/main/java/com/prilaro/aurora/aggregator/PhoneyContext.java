/*
 * Test evaluation context used by the reader's main method. Every query, whatever it asks, gets
 * one result item with fixed paths, two properties, and XML content parsed from a fixed local
 * file.
 */
package com.prilaro.aurora.aggregator;

import java.io.IOException;
import java.rmi.RemoteException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class PhoneyContext implements AggregatorEvaluationContext {
	@Override
	public ResourceQueryResultItem[] processQuery(ResourceQuery query) throws RemoteException {
		ResourceQueryResultItem item = new ResourceQueryResultItem("/absolute/path/for/resource.xml");
		item.setRelativePath("path/for/resource.xml");
		item.setAbsolutePath("/absolute/path/for/resource.xml");
		item.addProperty("author", "Sample Author");
		item.addProperty("creationDate", "2002-01-09 17:36:18");
		try {
			SAXBuilder saxBuilder = new SAXBuilder(false);
			Document doc = saxBuilder.build("e:/temp/TestAggSpec.xml");
			// Parsing is non-validating, and the root is detached because a JDOM element can have
			// only one parent. On a parse error, the message is printed and the item is returned
			// without content.
			item.setXMLContent(doc.detachRootElement());
		} catch (JDOMException | IOException e) {
			System.out.println("parse failure: " + e);
		}
		ResourceQueryResultItem[] results = new ResourceQueryResultItem[1];
		results[0] = item;
		return results;
	}
}
