/*
 * Holds the persistence mapping for one named object: the SQL operation definitions (IUDObj) used
 * to read, insert, update, delete, copy, search and run tasks, plus the mapping between attribute
 * names and table columns and the UDT mappings. It is filled through its set and add methods, and
 * callers then pick an operation by role or by name. setColumnMap must be called before
 * getMatchingReadObj(HashMap) is used, because that method turns each query parameter (a column
 * name) into an attribute name through the column maps. Getters return the live collections, so a
 * caller's changes to them show up here.
 */
package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ObjectTableMap 
{
	protected String objectName;
	protected int objectType;
	
	protected String idGenQuery;
	/**
	 * Read definitions are kept in insertion order; getMatchingReadObj scans them front to back
	 * and returns the first whose first query fits, so earlier entries win.
	 */
	protected ArrayList readObj;
	protected IUDObj insertObj;
	protected IUDObj updateObj;
	/**
	 * Keyed by query name; a second add under the same name replaces the earlier entry.
	 */
	protected HashMap updateSelectiveObj;
	protected IUDObj deleteObj;
	protected IUDObj deleteCriteriaObj;
	protected IUDObj readCriteriaObj;

	/**
	 * setReadFilteredObjs replaces this whole map, so entries added before it are dropped and
	 * later adds go into the caller's map.
	 */
	protected HashMap readFilteredObjs;
	protected IUDObj synopsisObj;
	protected IUDObj copyObj;
	/**
	 * Same replace-on-set behaviour as readFilteredObjs: setTaskObjs swaps in the caller's map.
	 */
	protected HashMap taskObjs;
	
	protected IUDObj stdSearchObj;
	protected IUDObj advSearchObj;
	protected IUDObj nodeSearchObj;
	
	/**
	 * Attribute name to ColumnMap keeps the first entry seen for each name, while columnMapByCol
	 * keeps the last entry seen for each column.
	 */
	protected HashMap columnMapByName;
	protected HashMap columnMapByCol;
	/**
	 * The list exactly as passed to setColumnMap, duplicates included; it stays null until that
	 * call.
	 */
	protected List columns =null;
	protected ArrayList udtMap;
	public List getColumns(){
		return columns;
	}

	/**
	 * Every collection except columns and udtMap starts empty, so the add methods work at once,
	 * while getColumns and getUDTMapByUDTName depend on their setters being called first.
	 */
	public ObjectTableMap(String objName)
	{
		objectName = objName;
		readObj = new ArrayList();
		columnMapByName = new HashMap();
		columnMapByCol = new HashMap();
		readFilteredObjs = new HashMap();
		taskObjs = new HashMap();
		updateSelectiveObj = new HashMap();
	}
	
		
	public String getObjectName()
	{
		return objectName;
	}
	
	public void setObjectType(int newObjectType)
	{
		objectType = newObjectType;
	}
	
	public String getIdGenQuery()
	{
		return idGenQuery;
	}

	public void setIdGenQuery(String newIdGenQuery)
	{
		idGenQuery = newIdGenQuery;
	}

	public int getObjectType()
	{
		return objectType;
	}
	
	public void addReadObj(IUDObj newReadObj)
	{
		readObj.add(newReadObj);
	}
	
	public ArrayList getReadObj()
	{
		return readObj;
	}
	
	public void setInsertObj(IUDObj newInsertObj)
	{
		insertObj = newInsertObj;
	}
	
	public IUDObj getInsertObj()
	{
		return insertObj;
	}
	
	public void setUpdateObj(IUDObj newUpdateObj)
	{
		updateObj = newUpdateObj;
	}
	
	public IUDObj getUpdateObj()
	{
		return updateObj;
	}
	
	public void addUpdateSelectiveObj(String name, IUDObj newUpdateSelectiveObj)
	{
		updateSelectiveObj.put(name, newUpdateSelectiveObj);
	}
	
	public HashMap getUpdateSelectiveObjs()
	{
		return this.updateSelectiveObj;
	}
	
	public IUDObj getUpdateSelectiveObj(String queryName)
	{
		return (IUDObj) updateSelectiveObj.get(queryName);
	}


	public void setDeleteObj(IUDObj newDeleteObj)
	{
		deleteObj = newDeleteObj;
	}
	
	public IUDObj getDeleteCriteriaObj()
	{
		return deleteCriteriaObj;
	}

	public void setDeleteCriteriaObj(IUDObj newDeleteCriteriaObj)
	{
		deleteCriteriaObj = newDeleteCriteriaObj;	
	}
	
	public IUDObj getDeleteObj()
	{
		return deleteObj;
	}
	
	public void setReadCriteriaObj(IUDObj newReadCriteriaObj)
	{
		readCriteriaObj = newReadCriteriaObj;
	}
	
	public IUDObj getReadCriteriaObj()
	{
		return readCriteriaObj;
	}
	
	public void setReadFilteredObjs(HashMap newHm)
	{
		readFilteredObjs = newHm;
	}	
	
	public void addReadFilteredObj(String name, IUDObj newReadFilteredObj)
	{
		readFilteredObjs.put(name, newReadFilteredObj);
	}
	
	public HashMap getReadFilteredObjs()
	{
		return readFilteredObjs;
	}
		
	public IUDObj getReadFilteredObj(String name)
	{
		return (IUDObj) readFilteredObjs.get(name);
	}

	public void setSynopsisObj(IUDObj newSynopsisObj)
	{
		synopsisObj = newSynopsisObj;
	}	
	
	public IUDObj getSynopsisObj()
	{
		return synopsisObj;
	}
	
	public void setCopyObj(IUDObj newCopyObj)
	{
		copyObj = newCopyObj;
	}
	
	public IUDObj getCopyObj()
	{
		return copyObj;
	}

	public void setTaskObjs(HashMap newHm)
	{
		taskObjs = newHm;
	}
	
	public void addTaskObj(String name, IUDObj newTaskObj)
	{
		taskObjs.put(name, newTaskObj);
	}

	public HashMap getTaskObjs()
	{
		return taskObjs;
	}

	public IUDObj getTaskObj(String name)
	{
		return (IUDObj) taskObjs.get(name);
	}
	
	public void setStdSearchObj(IUDObj newStdSearchObj)
	{
		stdSearchObj = newStdSearchObj;
	}
	
	public IUDObj getStdSearchObj()
	{
		return stdSearchObj;
	}
	
	public void setAdvSearchObj(IUDObj newAdvSearchObj)
	{
		advSearchObj = newAdvSearchObj;
	}
	
	public IUDObj getAdvSearchObj()
	{
		return advSearchObj;
	}
	
	public void setNodeSearchObj(IUDObj newNodeSearchObj)
	{
		nodeSearchObj = newNodeSearchObj;
	}
	
	public IUDObj getNodeSearchObj()
	{
		return nodeSearchObj;
	}
	
	//Pushing into hashmap so as to not get duplicate entries
	public void setColumnMap(ArrayList newColumnMap)
	{		
		columns=newColumnMap;
		ColumnMap cm;
		for(int i=0; i<newColumnMap.size(); i++)
		{
			cm = (ColumnMap) newColumnMap.get(i);
			// When two entries share an attribute name, only the first is kept by name, but the
			// column map takes every entry, so a later duplicate can be found by column and not by
			// attribute. Neither map is cleared, so a second call adds to what the first left.
			if(!columnMapByName.containsKey(cm.getName()))
				columnMapByName.put(cm.getName(),cm);
			columnMapByCol.put(cm.getColumn(),cm);
		}
	}
	
	//Pushing first time instances in every case
	public ArrayList getColumnMap()
	{
		// Built from columnMapByName, so it has one entry per attribute name, unlike getColumns;
		// the order is the HashMap's, not the order passed in.
		ArrayList al = new ArrayList();
		ColumnMap cm;
		for(Iterator it = columnMapByName.values().iterator(); it.hasNext(); ) 
		{
			cm = (ColumnMap)it.next();
			al.add(cm);
		}
		
		return al;
	}
	

	public void setUdtMap(ArrayList newUdtMap)
	{
		udtMap = newUdtMap;
	}

	public ArrayList getUdtMap()
	{
		return udtMap;
	}	
	
	
	
	public ColumnMap getColumnMapByAttributeName(String attributeName) 
	{
		return (ColumnMap) columnMapByName.get(attributeName);
	}

	public ColumnMap getColumnMapByColumnName(String columnName) 
	{
		return (ColumnMap) columnMapByCol.get(columnName);
	}

	public UDTMap getUDTMapByUDTName(String udtName)
	{
		int size = udtMap.size();
		UDTMap um;
		UDTMap aUdtMap = null;
		
		// Linear scan that returns the first UDTMap whose name equals udtName, or null if none
		// does.
		for(int i=0; i < size; i++)
		{
			um = (UDTMap) udtMap.get(i);
			if(um.getName().equals(udtName))
			{
				aUdtMap = (UDTMap) udtMap.get(i);
				break;
			}
		}
		return aUdtMap;
	}

	
	public String getAttributeByColumnName(String columnName) 
	{
		ColumnMap cm = getColumnMapByColumnName(columnName);
		
		if (cm != null)
			return cm.getName();
		else 
			return null;
	}

	public String getColumnNameByAttribute(String attrName) 
	{
		ColumnMap cm = getColumnMapByAttributeName(attrName);

		if (cm != null)
			return cm.getColumn();
		else 
			return null;
	}

	public IUDObj getMatchingReadObj(String columnName)
	{
		IUDObj obj;
		IUDObj returnObj = null;
		ArrayList paramList;
		String param;
		
		for(int i=0; i<readObj.size(); i++)
		{
			obj = (IUDObj) readObj.get(i);
			// Only the first Query of each IUDObj is examined; a read qualifies only if that query
			// has exactly one parameter and the parameter equals columnName.
			paramList = ((Query)obj.getQuery().get(0)).getParamList();
			if (paramList == null || paramList.size() != 1)
				continue;
			param = (String) paramList.get(0);
				
			if(param.equals(columnName))
			{
				returnObj = obj;
				break;
			}
		}
		return returnObj;
	}
	
	
	public IUDObj getMatchingReadObj(HashMap hm)
	{
		IUDObj returnObj = null;
		boolean matchFound = true;

		int hmSize = 0;
		
		// hm maps attribute names to values; a null map counts as size 0.
		if(hm != null)
			hmSize = hm.size();
   
		
		for(int i=0; i<readObj.size(); i++)
		{
		   matchFound = true;
			
		   IUDObj obj = (IUDObj) readObj.get(i);
			
		   ArrayList paramList =  ((Query)obj.getQuery().get(0)).getParamList();
			
		   // A query with no parameter list matches only when hm is null or empty.
		   if(paramList == null)
		   {
				if(hmSize == 0)
				{
					returnObj = obj;
					break;
				}
		   }
		   else
		   {   
				
			   // Duplicate parameters collapse here, so params [CUST_ID, CUST_ID, REGION] count as
			   // 2 and need hm to hold exactly 2 keys. A non-null empty list also matches an empty
			   // or null hm, because the check loop then never runs.
			   HashSet hs = new HashSet(paramList);
			   
			   if(hs.size() == hmSize)
			   {          
				   
				   for(Iterator iterator = hs.iterator(); iterator.hasNext(); )
				   {
					   // Each parameter is a column name turned into its attribute name; a column
					   // with no mapping gives null, which fails unless hm has a null key.
					   String attr = getAttributeByColumnName((String)iterator.next());
				  	   if(!hm.containsKey(attr))
					   {
						   matchFound = false;  
						   break; // Break the inner loop i.e. the iterator loop
					   } 
				   }
				   if(matchFound)
				   {
					   returnObj = obj;
					   break; // Break the Outer Loop i.e. the IUDObj loop
				   }
			   }			
		}
			
	  }
		
		return returnObj;	
	}
	
	public String toString()
	{
		// Each operation slot is printed, with null for unset ones; the type shows Simple only
		// when it equals PersistenceConstants.SIMPLE, and any other value prints COMPOUND.
		String strbuf = "\nObjectType : " + ((objectType == PersistenceConstants.SIMPLE)?"Simple":"COMPOUND") +
			            "\nIdGenQuery : { " + idGenQuery + 
						"\nReadObj : { " + readObj.toString() + " } " +
						"\nReadCriteriaObj : { " + ((readCriteriaObj == null)?"null":readCriteriaObj.toString()) + " } " +
						"\nInsertObj : { " + ((insertObj == null)?"null":insertObj.toString()) + " } " +
						"\nUpdateObj : { " + ((updateObj == null)?"null":updateObj.toString()) + " } " +
						"\nUpdateSelectiveObj : { " + ((updateSelectiveObj == null) ? "null" : updateSelectiveObj.toString()) + " } " +
						"\nDeleteObj : { " + ((deleteObj == null)?"null":deleteObj.toString()) + " } " +
						"\nCopyObj : { " + ((copyObj == null)?"null":copyObj.toString()) + " } " +
						"\nStdSearchObj : { " + ((stdSearchObj == null)?"null":stdSearchObj.toString()) + " } " +
						"\nAdvSearchObj : { " + ((advSearchObj == null)?"null":advSearchObj.toString()) + " } " +
						"\nNodeSearchObj : { " + ((nodeSearchObj == null)?"null":nodeSearchObj.toString()) + " } " +
						"\nReadCriteriaObj : { " + ((readCriteriaObj == null)?"null":readCriteriaObj.toString()) + " } " +
						"\nColumnMap : { " + columnMapByName.values().toString() + " } " +
						"\nUdtMap : { " + ((udtMap != null)?udtMap.toString():"null") +" } ";
			          
                  					
		return strbuf;
	}
}
