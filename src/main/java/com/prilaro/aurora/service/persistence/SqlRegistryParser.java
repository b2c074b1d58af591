/*
 * Loads an XML SQL registry from the classpath and turns it into in-memory maps of query
 * definitions. init chooses the DB2 or default registry file, parses it with validation switched
 * on, and keeps the root element in static state. getObjects and getCommonSqls both read that
 * state, so init must run before either one. getObjects passes each object element to
 * getObjectDetails, which sends each child operation tag to getIUDObject, getColumnMap or
 * getUDTMap. getIUDObject in turn builds Query lists through getQueries, getProcDetails or
 * getBindQueryDetails, and getCommonSqls collects named reusable queries under keys that start
 * with "SQL.".
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.util.XmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SqlRegistryParser extends XmlParser
{
	/**
	 * The parser and root are static and shared by every caller. Each init call replaces both, and
	 * while root is still null getObjects and getCommonSqls throw NullPointerException.
	 */
	private static XmlParser parser;
	private static Element root;
	
	public static void init() throws Exception
	{
		try
		{
			parser = new com.prilaro.aurora.util.XmlParser();
			parser.setValidation(true);
			
			//get the sql registry file
			String regFile = "com/prilaro/aurora/service/persistence/sql_registry.xml";
			// Only the DB2 flag decides which of the two registry resources is read.
			if (AuroraEnv.isDB2()) 
			{
				regFile = "com/prilaro/aurora/service/persistence/sql_registry_db2.xml";
			}
			
			InputStream stream = AuroraEnv.getInputStreamFromResource(regFile);						
			// The stream must be loaded into the parser before getRootElement can return the
			// parsed document's root.
			parser.reInit(stream);
			root = parser.getRootElement();
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Builds one Query from the element's text and copies two optional attributes onto it. When an
	 * attribute is absent, the Query keeps whatever its constructor set.
	 */
	private static Query getQueryObject(Node node)
	{
		Query query = new Query(getNodeValue(node));
		
		NamedNodeMap nnm = node.getAttributes();
		
		Node repeatForNode = nnm.getNamedItem("repeatfor");
		if(repeatForNode != null)
			query.setRepeatFor(repeatForNode.getNodeValue());
		
		Node execIfNoParamsNode = nnm.getNamedItem("execifnoparams");
		// Only the text "false", in any case, turns execution off. For example, "False" calls
		// setExecIfNoParams(false), while "no" or "0" leave the Query unchanged.
		if(execIfNoParamsNode != null && execIfNoParamsNode.getNodeValue().toUpperCase().equals("FALSE"))
			query.setExecIfNoParams(false);
		
		return query;
	}
	
	/**
	 * A "query" tag gives a one-element list and a "batch" tag gives one Query per child element,
	 * in document order. Any other tag name gives an empty list.
	 */
	private static ArrayList getQueries(Node node, String tagName)
	{
		ArrayList queries = new ArrayList();
		
		if(tagName.equals("query"))
		{
			queries.add(getQueryObject(node));
		}
		else if(tagName.equals("batch"))
		{
			Node children[] = getChildElements(node);
			for(int i=0; i<children.length; i++)
			{
				queries.add(getQueryObject(children[i]));
			}
			return queries;
		}
		return queries;
	}

	/**
	 * Reads the element's text and splits it into an upper-cased token list.
	 */
	private static ArrayList getParamsList(Node node, String separator)
	{
		String nodeValue = getNodeValue(node);

		return getListFromCommaDelString(nodeValue, separator);
	}
	
	/**
	 * StringTokenizer treats every character of the separator as a delimiter and skips empty
	 * tokens, so ", " splits on commas and on spaces alike. A null value gives an empty list.
	 */
	private static ArrayList getListFromCommaDelString(String value, String separator)
	{
		ArrayList list = new ArrayList();
		if(value != null)
		{
			StringTokenizer strTok = new StringTokenizer(value, separator);
			while(strTok.hasMoreTokens())
			{
				// Example with ", ": "a, b,c" gives A, B, C. With "," alone, "x y, z" gives "X Y"
				// and "Z", because the inner space survives the trim.
				String item = strTok.nextToken().trim();
				list.add(item.toUpperCase());
			}
		}
		else
		{
			return list;
		}
		return list;
	}
	
	/**
	 * Builds the IUDObj for proc, function and ddl statements. It reads the call text from the
	 * required command attribute and sorts the child elements into in, inout and out parameter
	 * lists.
	 */
	private static IUDObj getProcDetails(Node node, int queryType, int operationType)
	{
		NamedNodeMap nnm = node.getAttributes();
		
		//get the procedure call
		Node commandNode = nnm.getNamedItem("command");
		// The command attribute must be present, because getNamedItem returns null for a missing
		// attribute and getNodeValue then throws.
		String command = commandNode.getNodeValue();

		//get the params
		Node params[] = getChildElements(node);
		
		ArrayList inParams = new ArrayList();
		ArrayList inoutParams = new ArrayList();
		ArrayList outParams = new ArrayList();
		
		if(params != null)
		{
			for(int i=0; i<params.length; i++)
			{
				Node paramNode = params[i];
				String tagName = paramNode.getNodeName();
				
				// Tag names match case-sensitively here. If a tag repeats, its later list replaces
				// the earlier one, and child elements with other names are ignored.
				if(tagName.equals("inparams"))
				{
					inParams = getParamsList(paramNode, ", ");
				}
				else if(tagName.equals("inoutparams"))
				{
					inoutParams = getParamsList(paramNode, ", ");
				}
				else if(tagName.equals("outparams"))
				{
					outParams = getParamsList(paramNode, ", ");
				}
			}
		}
		// Inout names are appended after the in names, so the Query sees both, while the inout
		// list also goes to IUDObj on its own. For example, in "A, B" and inout "C" give Query
		// parameters [A, B, C] and inout [C].
		inParams.addAll(inoutParams);
		//create the query object
		Query query = new Query(command, inParams);
		
		//create the queries list and add the query to it
		ArrayList queries = new ArrayList();
		queries.add(query);
		
		return new IUDObj(queryType, operationType, queries, inoutParams, outParams);
	}
	
	/**
	 * Builds the IUDObj for bindquery statements, with in, replace, out and sql parameter lists.
	 * The command attribute is still read first and must be present even when a command child
	 * element supplies the text.
	 */
	private static IUDObj getBindQueryDetails(Node node, int queryType, int operationType)
	{
		NamedNodeMap nnm = node.getAttributes();
		
		//get the command; a "command" child element overrides the attribute
		Node commandNode = nnm.getNamedItem("command");
		String command = commandNode.getNodeValue();

		//get the params
		Node params[] = getChildElements(node);
		
		ArrayList inParams = new ArrayList();
		ArrayList replaceParams = new ArrayList();
		ArrayList outParams = new ArrayList();
		ArrayList sqlParams = new ArrayList();
		
		if(params != null)
		{
			for(int i=0; i<params.length; i++)
			{
				Node paramNode = params[i];
				String tagName = paramNode.getNodeName();
				
				// Unlike getProcDetails, tag names match here without regard to case.
				if(tagName.equalsIgnoreCase("command"))
				{
					command = paramNode.getTextContent();
				}
				else if(tagName.equalsIgnoreCase("inparams"))
				{
					inParams = getParamsList(paramNode, ", ");
				}
				else if(tagName.equalsIgnoreCase("replaceparams"))
				{
					replaceParams = getParamsList(paramNode, ", ");
				}
				else if(tagName.equalsIgnoreCase("outparams"))
				{
					outParams = getParamsList(paramNode, ", ");
				}
				else if (tagName.equalsIgnoreCase("sqlparams"))
				{
					// Sql parameters split on commas only, so "a b, c" gives "A B" and "C",
					// whereas the other lists would give A, B and C.
					sqlParams = getParamsList(paramNode, ",");
				}
			}
		}
		//create the query object
		Query query = new Query(command, inParams, sqlParams, replaceParams);
		
		//create the queries list and add the query to it
		ArrayList queries = new ArrayList();
		queries.add(query);
		
		// Bind queries carry no inout parameters, so a new empty list is passed in that position.
		return new IUDObj(queryType, operationType, queries, new ArrayList(), outParams);
	}
	
	/**
	 * Reads the operation's first child element and chooses how to build the IUDObj from its tag
	 * name. Only that single statement element is used.
	 */
	private static IUDObj getIUDObject(Node operation, int operationType)
	{
		Node stmt[] = getChildElements(operation);

		IUDObj iudObj = null;
		
		// With no child elements, or with a tag that no branch below recognises, the result stays
		// null.
		if(stmt != null && stmt.length > 0)
		{
			Node iudNode = stmt[0];
			String tagName = iudNode.getNodeName();

			// a leading optimizer hint is skipped; the statement follows it
			if (tagName.equals("hint"))
			{
				 iudNode = stmt[1];
				 tagName = iudNode.getNodeName();				
			}
			
			// A deleteCriteria tag is built the same way as a query, but getQueries builds a Query
			// only for the tag names "query" and "batch".
			if(tagName.equals("query") || tagName.equals("deleteCriteria"))
			{
				int queryType = PersistenceConstants.QUERY;
				ArrayList queryString = getQueries(iudNode, tagName);
				iudObj = new IUDObj(queryType, operationType, queryString);
			}
			else if(tagName.equals("batch"))
			{
				int queryType = PersistenceConstants.BATCH;
				ArrayList queryString = getQueries(iudNode, tagName);
				iudObj = new IUDObj(queryType, operationType, queryString);
			}
			else if(tagName.equals("proc"))
			{
				// The proc, function and ddl branches share getProcDetails and differ only in the
				// query type they record.
				int queryType = PersistenceConstants.PROC;
				iudObj = getProcDetails(iudNode, queryType, operationType);
			}
			else if(tagName.equals("function"))
			{
				int queryType = PersistenceConstants.FUNCTION;
				iudObj = getProcDetails(iudNode, queryType, operationType);
			}
			else if(tagName.equals("ddl"))
			{
				int queryType = PersistenceConstants.DDL;
				iudObj = getProcDetails(iudNode, queryType, operationType);
			}
			else if(tagName.equals("bindquery"))
			{
				int queryType = PersistenceConstants.BINDQUERY;
				iudObj = getBindQueryDetails(iudNode, queryType, operationType);
			}
		}
		return iudObj;
	}
	
	/**
	 * Returns the text of the idgen element's first child element, or null when it has no
	 * children.
	 */
	private static String getIdGenQuery(Node operation)
	{
		String query = null;
		Node stmt[] = getChildElements(operation);
		if(stmt.length > 0)
		{
			query = getNodeValue(stmt[0]);
		}
		return query;
	}
	
	/**
	 * Maps each child element to a ColumnMap built from its name, column and columntype
	 * attributes, in document order.
	 */
	private static ArrayList getColumnMap(Node columnMap)
	{
		ArrayList attrArray = new ArrayList();

		Node attributes[] = getChildElements(columnMap);

		if (attributes != null)
		{
			for(int i=0; i<attributes.length; i++)
			{
				Node attr = attributes[i];

				NamedNodeMap nnm = attr.getAttributes();

				// All three attributes are required; a missing one makes getNamedItem return null
				// and the next call throw.
				String name = nnm.getNamedItem("name").getNodeValue();
				String column = nnm.getNamedItem("column").getNodeValue();
				String columnType = nnm.getNamedItem("columntype").getNodeValue();

				// Only column and columntype are upper-cased. For example, name="userId"
				// column="user_id" columntype="number" gives ("userId", "USER_ID", "NUMBER").
				ColumnMap cm = new ColumnMap(name, column.toUpperCase(), columnType.toUpperCase());

				attrArray.add(cm);
			}
		}
		else
		{
			return attrArray;
		}
		return attrArray;
	}

	/**
	 * Maps each child element to a UDTMap built from its upper-cased name, its type code and its
	 * attribute list.
	 */
	private static ArrayList getUDTMap(Node udtMapNode)
	{
		ArrayList udtArray = new ArrayList();

		Node udts[] = getChildElements(udtMapNode);

		if (udts != null)
		{
			for(int i=0; i<udts.length; i++)
			{
				Node udt = udts[i];

				NamedNodeMap nnm = udt.getAttributes();

				String name = nnm.getNamedItem("name").getNodeValue();
				String type = nnm.getNamedItem("type").getNodeValue();
				String attrs = nnm.getNamedItem("attrs").getNodeValue();

				// The attrs value uses the same ", " split as parameters, so attribute names come
				// back upper-cased.
				ArrayList attrList = getListFromCommaDelString(attrs, ", ");

				// type codes are 1-based positions in UDTMap.TYPE_ARRAY
				String typeUpper = type.toUpperCase();
				// The type text is matched without regard to case, and any value other than the
				// three known names leaves the code at 0.
				int intType = 0;
				if (typeUpper.equals("STRUCT"))
				{
					intType = PersistenceConstants.STRUCT;
				}
				else if (typeUpper.equals("STRUCT_ARRAY"))
				{
					intType = PersistenceConstants.STRUCT_ARRAY;
				}
				else if (typeUpper.equals("ARRAY"))
				{
					intType = PersistenceConstants.ARRAY;
				}

				UDTMap udtMap = new UDTMap(name.toUpperCase(), intType, attrList);

				udtArray.add(udtMap);
			}
		}
		else
		{
			return udtArray;
		}
		return udtArray;
	}

	/**
	 * Builds the full ObjectTableMap for one object element by dispatching each child operation
	 * tag to a builder for that tag.
	 */
	private static ObjectTableMap getObjectDetails(Node object)
	{
		// Attributes are read by position, so the first must be the object name and the second its
		// type, in the order the DOM reports them.
		ObjectTableMap objMap = new ObjectTableMap(object.getAttributes().item(0).getNodeValue().trim());
		String objectType = object.getAttributes().item(1).getNodeValue().trim();
		// The type attribute must hold the decimal text of PersistenceConstants.COMPOUND to count
		// as compound; any other value is stored as SIMPLE.
		if (objectType.equals(String.valueOf(PersistenceConstants.COMPOUND)))
		{
			objMap.setObjectType(PersistenceConstants.COMPOUND);
		}
		else
		{
			objMap.setObjectType(PersistenceConstants.SIMPLE);
		}
		
		Node operations[] = getChildElements(object);
		
		if(operations == null) return objMap;
		
		if(operations != null)
		{
			
			// Tags not handled below are ignored. Single-valued operations such as insert, update
			// and delete replace an earlier one of the same tag, while read, updateSelective,
			// readfiltered and task are added to the map.
			for(int j=0; j<operations.length; j++)
			{
				Node operation = operations[j];
				String tagName = operation.getNodeName();
				
				if(tagName.equals("idgen"))
				{
					String query = getIdGenQuery(operation);
					objMap.setIdGenQuery(query);
				}
				else if(tagName.equals("read"))
				{
					IUDObj readObj = getIUDObject(operation, PersistenceConstants.READ);
					objMap.addReadObj(readObj);
				}
				else if(tagName.equals("insert"))
				{
					IUDObj insObj = getIUDObject(operation, PersistenceConstants.INSERT);
					objMap.setInsertObj(insObj);
				}
				else if(tagName.equals("update"))
				{
					IUDObj updObj = getIUDObject(operation, PersistenceConstants.UPDATE);
					objMap.setUpdateObj(updObj);
				}
				else if(tagName.equals("updateSelective"))
				{
					// A missing name attribute passes a null name to addUpdateSelectiveObj.
					String name = null;
					
					NamedNodeMap nnm = operation.getAttributes();
					
					Node nameNode = nnm.getNamedItem("name");					
					if(nameNode != null)
					{
						name = nameNode.getNodeValue();
					}
					
					IUDObj updSObj = getIUDObject(operation, PersistenceConstants.UPDATESELECTIVE);
					objMap.addUpdateSelectiveObj(name, updSObj);
				}
				else if(tagName.equals("delete"))
				{
					IUDObj delObj = getIUDObject(operation, PersistenceConstants.DELETE);
					objMap.setDeleteObj(delObj);
				}
				else if(tagName.equals("deleteCriteria"))
				{
					IUDObj delCriObj = getIUDObject(operation, PersistenceConstants.DELETECRITERIA);
					objMap.setDeleteCriteriaObj(delCriObj);
				}
				else if(tagName.equals("readcriteria"))
				{
					IUDObj readCriteriaObj = getIUDObject(operation, PersistenceConstants.READCRITERIA);
					// On DB2, the text of the first hint child is also stored as the optimizer
					// hint; elsewhere any hint is only skipped by getIUDObject.
					if (AuroraEnv.isDB2()) 
					{
						 NodeList nl = operation.getChildNodes();
						 for (int i = 0; i < nl.getLength(); i++) 
						 {
							 if (nl.item(i).getNodeName().equals("hint")) 
							 {
								 String hint = nl.item(i).getTextContent();
								 readCriteriaObj.setOptimizerHint(hint);
								 break;
							 }
						 }
					}
					objMap.setReadCriteriaObj(readCriteriaObj);
					
				}
				else if(tagName.equals("readfiltered"))
				{
					String name = null;
					
					NamedNodeMap nnm = operation.getAttributes();
					
					Node nameNode = nnm.getNamedItem("name");					
					if(nameNode != null)
					{
						name = nameNode.getNodeValue();
					}
					
					IUDObj readFilteredObj = getIUDObject(operation, PersistenceConstants.READFILTERED);
					if (AuroraEnv.isDB2()) 
					{
						 NodeList nl = operation.getChildNodes();
						 for (int i = 0; i < nl.getLength(); i++) 
						 {
							 if (nl.item(i).getNodeName().equals("hint")) 
							 {
								 String hint = nl.item(i).getTextContent();
								 readFilteredObj.setOptimizerHint(hint);
								 break;
							 }
						 }
					}
					objMap.addReadFilteredObj(name, readFilteredObj);
					
				}				
				else if(tagName.equals("task"))
				{
					String name = null;
					
					NamedNodeMap nnm = operation.getAttributes();
					
					Node nameNode = nnm.getNamedItem("name");					
					if(nameNode != null)
					{
						name = nameNode.getNodeValue();
					}
					
					IUDObj taskObj = getIUDObject(operation, PersistenceConstants.TASK);
					objMap.addTaskObj(name, taskObj);
				}
				else if(tagName.equals("synopsis"))
				{
					IUDObj synopsisObj = getIUDObject(operation, PersistenceConstants.SYNOPSIS);
					objMap.setSynopsisObj(synopsisObj);
				}
				else if(tagName.equals("copy"))
				{
					IUDObj copyObj = getIUDObject(operation, PersistenceConstants.COPY);
					objMap.setCopyObj(copyObj);
				}
				else if(tagName.equals("stdsearch"))
				{
					IUDObj stdSearchObj = getIUDObject(operation, PersistenceConstants.STANDARDSEARCH);
					objMap.setStdSearchObj(stdSearchObj);
				}
				else if(tagName.equals("advsearch"))
				{
					IUDObj advSearchObj = getIUDObject(operation, PersistenceConstants.ADVANCEDSEARCH);
					objMap.setAdvSearchObj(advSearchObj);
				}
				else if(tagName.equals("nodesearch"))
				{
					IUDObj nodeSearchObj = getIUDObject(operation, PersistenceConstants.NODESEARCH);
					objMap.setNodeSearchObj(nodeSearchObj);
				}
				else if(tagName.equals("columnmap"))
				{
					ArrayList columnMap = getColumnMap(operation);
					objMap.setColumnMap(columnMap);
				}
				else if(tagName.equals("udtmap"))
				{
					ArrayList udtMap = getUDTMap(operation);
					objMap.setUdtMap(udtMap);
				}
			}
		}
		else
		{
			return objMap;
		}
		return objMap;
	}
	
	/**
	 * Returns a new map from object name to ObjectTableMap. getElementsByTagName finds object
	 * elements at any depth, in document order.
	 */
	public static HashMap getObjects()
	{
		HashMap allObjects = new HashMap();
		
		NodeList objects = root.getElementsByTagName("object");
		
		ObjectTableMap objMap = null;
		
		int count = objects.getLength();
		
		for (int i=0; i<count; i++)
		{
			Node object = objects.item(i);
			// The key comes from the object's first attribute, trimmed, which is the same value
			// getObjectDetails uses as the map's name.
			String objectName = object.getAttributes().item(0).getNodeValue().trim();
			objMap = getObjectDetails(object);
			// When two objects share a name, the later one replaces the earlier in the map.
			if(objMap != null)
				allObjects.put(objectName, objMap);
		}
		return allObjects;
	}
	

	/**
	 * Returns a new map of reusable SQL text keyed by prefixed, upper-cased query name.
	 */
	public static HashMap getCommonSqls()
    {
    	HashMap commonObjects = new HashMap();
    	  
    	NodeList commonSqls = root.getElementsByTagName("reusable-queries");
    	// Only the first reusable-queries element is read, and it must exist, since a null item
    	// fails the cast's method call.
    	Node commonSql = commonSqls.item(0);
    	
    	NodeList commonSqlList = ((Element)commonSql).getElementsByTagName("query");
    	
    	Node query = null;
  	    
    	int count = commonSqlList.getLength();
        for (int i=0; i<count; i++)
    	{
    		query = commonSqlList.item(i);
    		// The query name comes from its first attribute by position.
    		String sqlName = query.getAttributes().item(0).getNodeValue().trim();
    		String sql = getNodeValue(query);
    		
    		// For example, a query named "findUser" is stored under "SQL.FINDUSER"; a repeated
    		// name keeps the later SQL.
    		commonObjects.put(new StringBuilder("SQL.").append(sqlName.toUpperCase()).toString(), sql);
    	}

		return commonObjects;
	}
	
	
}
