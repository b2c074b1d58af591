/*
 * Builds a tree of content types linked through relationship tables and turns it into SQL that
 * selects related ids. Callers create nodes, link them with addChild, set per-node options, then
 * call getSQLDetails on the root. getSQLDetails asks getPaths for every root-to-leaf chain of
 * PathNode edges. It renders each chain with pathToString into one SELECT over the joined tables
 * and UNIONs the chains whose filter count matches. Table and column names come from
 * RTDefinitionCache, while the direction, self-recursion, distance mode and content type consulted
 * during rendering are those of the node getSQLDetails is called on.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RTRelationNode {
	
	/**
	 * Keys of the map returned by getSQLDetails (RELATION_TABLE, COLUMN_MAP) and of the per-path
	 * map built by pathToString (FILTER_COUNT, SQL_STRING); COLUMN_JOINS keys the alias list
	 * inside the column map.
	 */
	public static final String RELATION_TABLE = "relation.table"; 
	public static final String COLUMN_MAP = "column.map";
	public static final String COLUMN_JOINS = "column.joins";
	/**
	 * Begins with a space so that appending it straight after a column name forms an alias, e.g.
	 * "T.CHILD_ID" + " rt_id_2" gives "T.CHILD_ID rt_id_2"; it is also the stem of the rp and set
	 * aliases.
	 */
	public static final String COLUMN_PREFIX = " rt_id_";	
	public static final String COLUMN_RP_ID = COLUMN_PREFIX + "rp";
	public static final String COLUMN_SET_ID = COLUMN_PREFIX + "set";	
	public static final String FILTER_COUNT = "filter.count";
	public static final String SQL_STRING = "sql.string";	
	
	/* The ID for the content type to which the relationship table relates*/
	private ContentTypeId contentTypeId;
	/* List of children of the type RTRelationNode */
	private List<RTRelationNode> children = new ArrayList<RTRelationNode>();	
	/* Whether this node carries a filter */
	private boolean hasFilter;
	/* Specifes whether the relationship tables are self recursive (self 
	 * join exists in the table) */
	private boolean isSelfRecursive = false;
	/* If true, the relationship table is queried to access only the 
	 * primary items*/
	private boolean honorPrimaryAssociation = false;
	/* Self join distance */
	private int distance = AuroraConstants.INFINITY;	
	/* Self join distance. If explicit the object should be related
	 * at the exact same level. And if not then it could be an ancestor*/
	private boolean isDistanceExplict = true;		
	/* Root Objects */
	private ResourceId[] scopeResourceIds;
	/* Direction to traverse in case of a self recursive */
	private boolean isTopDown = true;												
	/* List of parents of this node; needed to check for loops */
	private List<RTRelationNode> parentNodes = new ArrayList<RTRelationNode>();

	/**
	 * A node with hasFilter set adds one to the filter count of every path through it, and
	 * getSQLDetails keeps only paths whose count equals the requested one.
	 */
	public RTRelationNode(ContentTypeId contentTypeId, boolean hasFilter){		
		this.contentTypeId = contentTypeId;
		this.hasFilter = hasFilter;
	}
	
	/**
	 * The loop check runs before anything is linked, so a rejected child leaves both lists
	 * unchanged; the back-link added last is what later loop checks climb through.
	 */
	public void addChild(RTRelationNode child){		 
		checkForLoop(child, String.valueOf(child.contentTypeId.getId()));		
		children.add(child);
		child.parentNodes.add(this);	
	}

	/**
	 * Walks from this node up through every ancestor (a node may have several parents), prepending
	 * each id to the comma list, and throws LOOP_IN_RELATIONSHIPS when one of them has the child's
	 * content type id. Example: with A already parent of B, adding A under B gives "B,A" at B,
	 * then "A,B,A" at A, which matches and is reported. A child of the same type as this node is
	 * rejected on the first comparison.
	 */
	private void checkForLoop(RTRelationNode child, String involvedTypes) {
		involvedTypes = contentTypeId.getId() + "," + involvedTypes;
		if (contentTypeId.getId() == child.contentTypeId.getId()){
			throw new RTRuntimeException(RTRuntimeException.LOOP_IN_RELATIONSHIPS,
					new ArgumentList(involvedTypes));
		}
		for (RTRelationNode parentNode : parentNodes) {
			parentNode.checkForLoop(child, involvedTypes);
		}
	}
	
	public void setIsSelfRecursive(boolean isSelfRecursive){
		this.isSelfRecursive = isSelfRecursive;
	}
	
	public boolean getIsSelfRecursive(){
		return this.isSelfRecursive;
	}	
	
	public void setHonorPrimaryAssociation(boolean honorPrimaryAssociation){
		this.honorPrimaryAssociation = honorPrimaryAssociation; 
	}

	public boolean isHonorPrimaryAssociation() {
		return this.honorPrimaryAssociation;
	}	

	/**
	 * INFINITY, the default, adds no distance condition; any other value is copied into this
	 * node's self-recursive PathNode and compared with the closure table's distance column.
	 */
	public void setDistance(int distance){
		this.distance = distance;
	}	
	
	/**
	 * Only read on the node getSQLDetails is called on: true renders the distance test with =,
	 * false with <= so any level up to the distance matches.
	 */
	public void setIsDistanceExplicit(boolean isDistanceExplicit){
		this.isDistanceExplict = isDistanceExplicit;
	}

	/**
	 * The array is handed to the PathNodes this node builds; pathToString keeps the first
	 * non-empty array it meets along a path and filters on it once.
	 */
	public void setScopeResourceId(ResourceId... scopeResourceIds) {
		this.scopeResourceIds = scopeResourceIds;		
	}	
	
	/**
	 * setIsTopDown and setTopDown both write this flag, which pathToString reads from the
	 * rendering node to choose the scope column and which id columns to expose.
	 */
	public void setIsTopDown(boolean isTopDown){
		this.isTopDown = isTopDown;
	}
	
	public boolean isTopDown(){
		return this.isTopDown;
	}

	public boolean isHasFilter() {
		return hasFilter;
	}

	public int getDistance() {
		return distance;
	}

	public void setTopDown(boolean isTopDown) {
		this.isTopDown = isTopDown;
	}	

	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}

	public ResourceId[] getScopeResourceIds() {
		return scopeResourceIds;
	}	
	
	public List<RTRelationNode> getChildren(){
		return children;
	}
	
	/**
	 * Each relation lookup asks RTDefinitionCache for the relation from the given parent type to
	 * this node's type; passing this node's own type gives the self-recursive relation used by
	 * getPaths.
	 */
	public String getRelationTable(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getTableName();
	}

	public String getRelationParentIdColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getParentColumnName();
	}	
	
	public String getRelationChildIdColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getChildColumnName();
	}
	
	public String getRelationLabelIdColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getLabelIdColumnName();
	}
	
	public String getRelationSetIdColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getSetIdColumnName();
	}	
	
	public String getRelationDistanceColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getDistanceColumnName();
	}
	
	public String getRelationIsPrimaryColumn(ContentTypeId parentContentTypeId){		
		RTRelation relation = RTDefinitionCache.getRelation(parentContentTypeId, contentTypeId);
		return relation.getIsPrimaryColumnName();
	}
	
	/**
	 * Object lookups use the table of this node's content type; the id and label columns are found
	 * by RTSqlGenerator property constants.
	 */
	public String getObjectTable(){		
		RTTable table = RTDefinitionCache.getTable(contentTypeId);
		return table.getTableName();
	}	
	
	public String getObjectIdColumn(){		
		RTTable table = RTDefinitionCache.getTable(contentTypeId);
		return table.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName();
	}	

	public String getObjectLabelIdColumn(){		
		RTTable table = RTDefinitionCache.getTable(contentTypeId);
		return table.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName();
	}	
	
	/**
	 * Returns RELATION_TABLE with the SQL text and COLUMN_MAP with the column map of the last
	 * matching path. When no path matches, RELATION_TABLE is an empty string and COLUMN_MAP is
	 * absent.
	 */
	public Map getSQLDetails(int filterCount){
		
		Map results = new HashMap();		
		List paths = getPaths(null);	
		StringBuffer sql = new StringBuffer();
		int joinCount = 0;
		for(int i=0;i<paths.size();i++){
			List uniquePath = (List)paths.get(i);
			Map pathInfo = pathToString(uniquePath);

			int pathFilterCount = ((Integer)pathInfo.get(FILTER_COUNT)).intValue();	
			if(pathFilterCount == filterCount){
				results.put(COLUMN_MAP, pathInfo.get(COLUMN_MAP));		
				String uniqueSql = (String)pathInfo.get(SQL_STRING);

				// Wrapping waits until a second path matches: S1 alone stays bare, S1 and S2
				// become (S1) UNION (S2), and a third match appends UNION (S3) without wrapping
				// again.
				if(joinCount == 1){
					sql.insert(0, "(\n");
					sql.append("\n)");
				}
				if(joinCount > 0){
					sql.append("\nUNION\n(\n");
				}
				sql.append(uniqueSql);
				if(joinCount > 0){
					sql.append("\n)");
				}
				joinCount++;
			}			
		}
		results.put(RELATION_TABLE, sql.toString());
				
		return results;		
	}	
	
	/**
	 * Renders one path, root marker first, into a SELECT. Its columns are report-period id, set
	 * id, scope id, then the object aliases. FROM lists each edge's table, and WHERE chains the
	 * edges and adds scope, distance and primary conditions. addAND records that a condition is
	 * already written, so each later one is preceded by AND.
	 */
	private Map pathToString(List paths) {
		
		Map result = new HashMap();
		Map<String, Object> columnMap = new HashMap<String, Object>(); 
		List<Object[]> joinColumns = new ArrayList<Object[]>();	
		StringBuilder columns = new StringBuilder();	
		StringBuilder tableNames = new StringBuilder();
		StringBuilder joins = new StringBuilder();
		int filterCount = 0;
		String rightJoinCol = null;
		String rightRPCol = null;	
		String rightSetCol = null;
		boolean lastWasRoot = false;
		boolean addAND = false;
		boolean isScopeProcessed = false;
		ResourceId[] scopeResIds = null;	
		// Numbers the object-id aliases, so they run rt_id_1, rt_id_2 and on in the order columns
		// are added.
		int columnCounter = 0;

		String columnReportPeriodId = "";
		String columnSetId = "";
		String columnScopeId = "";
		List<String> columnObjectIds = new ArrayList<String>();
		
		for(int i=0;i<paths.size();i++){
			
			PathNode pathNode = (PathNode)paths.get(i);
			
			if(pathNode.hasFilter == true){
				filterCount++;
			}	
			
			// The first non-empty scope array along the path wins; later ones are ignored.
			if(scopeResIds == null && pathNode.scopeResourceIds != null
					&& pathNode.scopeResourceIds.length > 0){
				scopeResIds = pathNode.scopeResourceIds;				
			}
			
			// The root marker has no table; it only flags that the next edge is the first one
			// joined, which gets no leading comma and supplies the rp and set id columns.
			if(pathNode.isRoot ){
				lastWasRoot = true;
				continue;
			}else{				
				if(lastWasRoot == false){
					tableNames.append(",");							
				}
				if(addAND){
					joins.append("\n      AND");									
				}				
			}
			
			if(lastWasRoot){
				
				// When the query is top-down and a scope is already known, the parent id is not
				// added here because the scope step below exposes that same parent column as
				// rt_scope_id.
				if(isTopDown == false || scopeResIds == null) {
					//add the column
					String colAlias = COLUMN_PREFIX + (++columnCounter);
					joinColumns.add(new Object[]{pathNode.parentNodeId, colAlias});
					columnObjectIds.add(",\n      " + pathNode.leftJoinColumn + colAlias);
				}
				
				columnReportPeriodId = pathNode.rpJoinColumn + COLUMN_RP_ID;
				columnSetId = ",\n      " + pathNode.hierJoinColumn + COLUMN_SET_ID;
				
				lastWasRoot = false;	
			}
									
			
			
			// A filtered edge exposes its child id under a new alias, paired in joinColumns with
			// the child type. The exceptions are a top-down, self-recursive, unscoped query at an
			// edge whose child is the root type, and a bottom-up query at an edge whose child is
			// the root type or once a scope is known.
			if( pathNode.hasFilter ){
				if(  (isSelfRecursive && isTopDown && pathNode.childNodeId.equals(contentTypeId) && scopeResIds == null) ||
					 (isTopDown == false && (pathNode.childNodeId.equals(contentTypeId) || scopeResIds != null)) ){
					//skip appending the column
				}else{
					//add the column

					String colAlias = COLUMN_PREFIX + (++columnCounter);
					joinColumns.add(new Object[]{pathNode.childNodeId, colAlias});
					columnObjectIds.add(",\n      " + pathNode.rightJoinColumn + colAlias);					
				}
			}			
						
			
			tableNames.append("\n      " + pathNode.tableName);
		
			// Chains this edge to the previous one by equal report-period id, previous child id
			// equal to this parent id, and equal set id; the first edge has no predecessor and
			// skips this.
			if(rightJoinCol != null){
				joins.append("\n      " + rightRPCol + " = " + pathNode.rpJoinColumn);
				joins.append("\n      AND");
				
				joins.append("\n      " + rightJoinCol + " = " + pathNode.leftJoinColumn);
				joins.append("\n      AND");
				
				joins.append("\n      " + rightSetCol + " = " + pathNode.hierJoinColumn);
				addAND = true;													
			}
			
			// The scope filter is written once, on the first edge after a scope is known: top-down
			// it constrains that edge's parent column, bottom-up its child column. Three ids build
			// "(a,b,c," whose final comma is overwritten with ")"; the IN list appends each
			// ResourceId as text, while a single id is written with getId() and =.
			if(scopeResIds != null && isScopeProcessed == false){
				if(addAND){
					joins.append("\n      AND");									
				}				
				String joinColumnName = null;
				if(isTopDown){
					joinColumnName = pathNode.leftJoinColumn;
				}else{
					joinColumnName = pathNode.rightJoinColumn;
				}				
				if(scopeResIds.length != 1){
					StringBuilder inClause = new StringBuilder("(");
					for(ResourceId scopeResId:scopeResIds){
						inClause.append(scopeResId).append(",");
					}
					inClause.setCharAt(inClause.length()-1, ')');
					joins.append("\n      " + joinColumnName + " IN " +inClause.toString());						
				}else{
					joins.append("\n      " + joinColumnName + " = " + scopeResIds[0].getId());											
				}
				
				columnScopeId = ",\n      " + joinColumnName + " rt_scope_id";
				isScopeProcessed = true;
				addAND = true;
			}
			
			// Only self-recursive edges carry a distance; the rendering node's isDistanceExplict
			// picks = for one exact level or <= for any level up to it.
			if(pathNode.distance != AuroraConstants.INFINITY){				
				if(addAND){
					joins.append("\n      AND");									
				}				
				if(isDistanceExplict){
					joins.append("\n      " + pathNode.distanceJoinColumn + " = " + pathNode.distance);																		
				}else{
					joins.append("\n      " + pathNode.distanceJoinColumn + " <= " + pathNode.distance);										
				}
				addAND = true;
			}else if(pathNode.parentNodeId.equals(contentTypeId) && pathNode.childNodeId.equals(contentTypeId)
					&& i == (paths.size()-1)){
				//if the node the self recursive, add additional filters on the closure table distance
				//to ensure we are dropping out self pointers.
				if(addAND){
					joins.append("\n      AND");									
				}				
				
				joins.append("\n      " + pathNode.distanceJoinColumn + " > " + 0);										
				addAND = true;
			}			
			
			// Keeps only rows whose is-primary column is 'Y'; only the edge into a node, never its
			// self-recursive edge, can carry this setting.
			if(pathNode.honorPrimaryAssociation){
				if(addAND){
					joins.append("\n      AND");									
				}
				joins.append("\n      " + pathNode.isPrimaryJoinColumn + " = " + "'Y'");										
				addAND = true;
			}			

			// Remembered so that the next edge can be joined to this one.
			rightJoinCol = pathNode.rightJoinColumn;	
			rightRPCol = pathNode.rpJoinColumn;
			rightSetCol = pathNode.hierJoinColumn;
		}
		
		if(isScopeProcessed == false){
			//Need to add NULL column but still need to have left join on scope
			columnScopeId = ",\n      CAST(NULL AS NUMBER) rt_scope_id";
		}
		
		// Column order is fixed: rp, set, scope, then object aliases in the order they were added.
		columns.append(columnReportPeriodId);
		columns.append(columnSetId);
		columns.append(columnScopeId);
		for(int objectIndex=0;objectIndex<columnObjectIds.size();objectIndex++){
			columns.append(columnObjectIds.get(objectIndex));	
		}		

		columnMap.put(COLUMN_JOINS, joinColumns);
		// The rp and set aliases are keyed by themselves, leading space included.
		columnMap.put(COLUMN_RP_ID, COLUMN_RP_ID);
		columnMap.put(COLUMN_SET_ID, COLUMN_SET_ID);		
		
		StringBuffer relSql = new StringBuffer();
		relSql.append("  select " + columns.toString());
		relSql.append("\n    FROM " + tableNames.toString());
		// WHERE is left out when nothing was written, as for a path whose only edge past the root
		// is unscoped, not self-recursive and not primary-only.
		if(joins.toString().trim().length()>0 ){
			relSql.append("\n    WHERE" + joins.toString());					
		}				
		
		result.put(SQL_STRING, relSql.toString());				
		result.put(FILTER_COUNT, new Integer(filterCount));
		result.put(COLUMN_MAP, columnMap);				
		
		return result;
	}
	
	/**
	 * Returns one list per leaf of this subtree. Each list starts with the edge into this node
	 * from parentContentTypeId, or a table-less root marker when it is null. Next comes this
	 * node's self-recursive edge, if any, then one path of a child. A node without children yields
	 * a single path of its own edges.
	 */
	private List getPaths(ContentTypeId parentContentTypeId) {

		List allPaths = new ArrayList();		
		PathNode thisToParent = null;
		PathNode selfRecursivePath = null;
		if(parentContentTypeId != null){
			thisToParent = new PathNode();		
			thisToParent.tableName = getRelationTable(parentContentTypeId);
			thisToParent.childNodeId = contentTypeId;
			thisToParent.parentNodeId = parentContentTypeId;
			thisToParent.rightJoinColumn = thisToParent.tableName + "." + getRelationChildIdColumn(parentContentTypeId);
			thisToParent.leftJoinColumn = thisToParent.tableName + "." + getRelationParentIdColumn(parentContentTypeId);
			thisToParent.rpJoinColumn = thisToParent.tableName + "." + getRelationLabelIdColumn(parentContentTypeId);
			thisToParent.hierJoinColumn = thisToParent.tableName + "." + getRelationSetIdColumn(parentContentTypeId);
			thisToParent.isPrimaryJoinColumn = thisToParent.tableName + "." + getRelationIsPrimaryColumn(parentContentTypeId);
			// Primary-association and scope settings ride only on the incoming edge, not on the
			// self-recursive one.
			thisToParent.honorPrimaryAssociation = honorPrimaryAssociation;			
			thisToParent.scopeResourceIds = scopeResourceIds;
		}else{
			thisToParent = new PathNode();		
			thisToParent.isRoot = true;
			thisToParent.scopeResourceIds = scopeResourceIds;
		}
		
		// A self-recursive node gets a second edge over its own relation table, carrying distance
		// and the filter flag. Otherwise the filter flag sits on the incoming edge, so a node adds
		// at most one to a path's filter count.
		if(isSelfRecursive == true){		
			String tableName = getRelationTable(contentTypeId);					
			selfRecursivePath = new PathNode();		
			selfRecursivePath.tableName = tableName;
			selfRecursivePath.childNodeId = contentTypeId;
			selfRecursivePath.parentNodeId = contentTypeId;
			selfRecursivePath.rightJoinColumn = tableName + "." + getRelationChildIdColumn(contentTypeId);
			selfRecursivePath.leftJoinColumn = tableName + "." + getRelationParentIdColumn(contentTypeId);
			selfRecursivePath.rpJoinColumn = tableName + "." + getRelationLabelIdColumn(contentTypeId);
			selfRecursivePath.hierJoinColumn = tableName + "." + getRelationSetIdColumn(contentTypeId);
			selfRecursivePath.distanceJoinColumn = tableName + "." + getRelationDistanceColumn(contentTypeId);
			selfRecursivePath.distance = distance;
			selfRecursivePath.hasFilter = hasFilter;
		}else{
			thisToParent.hasFilter = hasFilter;
		}
				
		// Each child path is copied into a new list prefixed with this node's edges, so the same
		// PathNode objects are shared by every path passing through this node.
		for(int i=0;i<children.size();i++){
			RTRelationNode child = children.get(i);
			List childPaths = child.getPaths(contentTypeId);
			for(int j=0;j<childPaths.size();j++){
				List childPath = (List)childPaths.get(j);
				List path = new ArrayList();
				if(thisToParent != null){
					path.add(thisToParent);
					if( selfRecursivePath != null){
						path.add(selfRecursivePath);
					}					
				}
				path.addAll(childPath);
				allPaths.add(path);
			}
		}		
		if(children.size() == 0){
			if(thisToParent != null){
				List path = new ArrayList();
				path.add(thisToParent);
				if( selfRecursivePath != null){
					path.add(selfRecursivePath);
				}						
				allPaths.add(path);				
			}
		}			
		return allPaths;
	}
	
	/**
	 * One edge of a path: a relationship table with table-qualified join columns and the settings
	 * copied from the node that built it; isRoot marks the table-less start.
	 */
	public class PathNode{
		public ContentTypeId parentNodeId;
		public ContentTypeId childNodeId;
		public String tableName;
		public String leftJoinColumn;
		public String rightJoinColumn;
		public String rpJoinColumn;		
		public String hierJoinColumn;	
		public String isPrimaryJoinColumn;
		public String distanceJoinColumn;	
		public ResourceId[] scopeResourceIds;
		public boolean isRoot = false;
		public boolean hasFilter = false;
		public boolean honorPrimaryAssociation = false;
		public int distance = AuroraConstants.INFINITY;		
		public Map<String, String> filterConditions;
	}
}
