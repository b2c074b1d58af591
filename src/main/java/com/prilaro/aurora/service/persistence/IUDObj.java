/*
 * Bundles one insert, update, delete or read request for the connection layer: query type,
 * operation code, a list of Query objects, IN OUT and OUT parameter name lists, and an optional
 * optimizer hint. The short constructor derives the OUT list itself for READ, READCRITERIA and
 * SYNOPSIS operations. It does this by parsing each query's select list into uppercase column
 * names or aliases. The long constructor takes both lists as given. Setters replace single fields
 * and never recompute the derived OUT list.
 */
package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Insert/Update/Delete object Used by the Connection Interface to act as a container
 * of sorts for the data types for the Insert/Update/Delete Object
 *
 */

public class IUDObj {
	/**
	 * The type of query being represented. 0 for Query, 1 for StoredProcedure
	 */
	protected int queryType;
	/**
	 * identifier for the type of operation - insert, delete, update etc.
	 */
	protected int operation;
	/**
	 * An ArrayList of VQL/SQL Query Objects
	 */
	protected ArrayList query;
	/**
	 * An ArrayList of short names for the parameters to be used in stored procedures that
	 * use the IN/OUT version of the parameters
	 */
	protected ArrayList inoutParamList;
	/**
	 * An ArrayList of short names for the parameters to be used in stored procedures that
	 * use the OUT version of the parameters
	 */
	protected ArrayList outParamList;
	/**
	* An arbitrary string set to be used as the body of an optimizer hint comment.
	*/
	protected String optimizerHint;

	/**
	 * This constructor should only be used if the StoredProcedure in question is designed with no
	 * IN OUT parameters
	 * @param newQueryType type of query - stored procedure or query
	 * @param newOperation type of operation - object operation, folder operation or search
	 * @param newQuery the query - ArrayList of Query
	 */
	public IUDObj(int newQueryType, int newOperation, ArrayList newQuery) {
		queryType = newQueryType;
		operation = newOperation;
		query = newQuery;
		// Must run after operation and query are assigned, because genOutParamList switches on
		// operation and reads query.
		outParamList = genOutParamList();
	}

	/**
	 * This constructor should only be used if the StoredProcedure in question is designed with IN OUT parameters
	 * @param newQueryType type of query - stored procedure or query
	 * @param newOperation type of operation - object operation, folder operation or search
	 * @param newQuery the query - ArrayList of Query
	 * @param newInOutParamList the short names of the IN OUT parameter list (in the order they appear in the stored proc)
	 * @param newOutParamList the short names of the OUT parameter list (in the order they appear in the stored proc)
	 */
	public IUDObj(int newQueryType,
	              int newOperation,
	              ArrayList newQuery,
	              ArrayList newInOutParamList,
	              ArrayList newOutParamList) {

		queryType = newQueryType;
		operation = newOperation;
		query = newQuery;
		// This path skips derivation, so the lists are exactly what the caller passed, including
		// null.
		inoutParamList = newInOutParamList;
		outParamList = newOutParamList;
	}

	/**
	 * Creates a list of the parameters that should be returned by the result set
	 * from this operation.
	 */
	private ArrayList getReadOutParams() {
		ArrayList paramList = new ArrayList();
		String queryString;
		StringTokenizer list;
		String param;
		int start;
		int ind;
		int asPos;

		// Get all of the unqualified and uppercase out parms (columns) from the query
		for (int i = 0; i < query.size(); i++) {

			// Every element must be a Query; any other type throws ClassCastException.
			queryString = ((Query) query.get(i)).getQueryString();
			start = queryString.toUpperCase().indexOf("SELECT ");
			// Both searches run on an uppercased copy, so the keywords match in any case. If "
			// FROM " is absent, ind is -1 and substring throws StringIndexOutOfBoundsException.
			ind = queryString.toUpperCase().indexOf(" FROM ");
			// start + 6 skips the word SELECT; the space after it is removed by trim. Example:
			// "select a, b as x from t" yields tokens " a" and " b as x".
			list = new StringTokenizer(queryString.substring(start + 6, ind), ",");

			while(list.hasMoreTokens()) {
				
				param = list.nextToken().trim().toUpperCase();
				
				asPos = param.indexOf(" AS ");
				if (param.indexOf(" AS ") > -1) {
					// Keeps only the alias after the first " AS ". Continuing the example, "B AS
					// X" becomes "X", so the list is A, X.
					param = param.substring(asPos + 4); 
				}
				

				// Order follows the select lists, query by query, and duplicates are kept.
				paramList.add(param);
			}

		}

		return (paramList);
	}

	/**
	* Creates the OUT param list based on the operation that is being inserted
	* for the given query
	*/
	private ArrayList genOutParamList() {
		// Operations other than the three read kinds get no OUT list, so getOutParamList returns
		// null for them.
		ArrayList outParamList = null; // No output parameters are needed for other operations
		switch(operation) {
			case PersistenceConstants.READ:
				outParamList = getReadOutParams();
				break;
			case PersistenceConstants.READCRITERIA:
				outParamList = getReadOutParams();
				break;
			case PersistenceConstants.SYNOPSIS:
				outParamList = getReadOutParams();
				break;
			default:
				break;
		}

		return (outParamList);
	}

	/**
	* Returns the type of query
	*/
	public int getQueryType() {
		return (queryType);
	}

	/**
	* Returns the queries
	*/
	public ArrayList getQuery() {
		return (query);
	}

	/**
	 * Returns the operation
	 */
	public int getOperation() {
		return (operation);
	}

	/**
	* Sets the query
	* @param newQuery the new query
	*/
	public void setQuery(ArrayList newQuery) {
		// Does not rebuild outParamList, so after changing the query call setOutParamList if the
		// columns differ.
		query = newQuery;
	}

	/**
	 * Sets the query type
	 * @param newQueryType the new query type
	 */
	public void setQueryType(int newQueryType) {
		queryType = newQueryType;
	}

	/**
	* Sets the operation
	* @param newOperation the new operation
	*/
	public void setOperation(int newOperation) {
		// Changing the operation also leaves outParamList as it was derived at construction.
		operation = newOperation;
	}

	/**
	 * Gets the inoutParamList
	 */
	public ArrayList getInOutParamList() {
		return (inoutParamList);
	}

	/**
	* Gets the outParamList
	*/
	public ArrayList getOutParamList() {
		return (outParamList);
	}

	/**
	* Sets the outParamList
	* @param newOutParamList the new outParamList
	*/
	public void setOutParamList(ArrayList newOutParamList) {
		outParamList = newOutParamList;
	}

	/**
	 * The hint is only stored, returned and shown in toString.
	 */
	public void setOptimizerHint(String hint) {
		optimizerHint = hint;
	}

	public String getOptimizerHint() {
		return optimizerHint;
	}

	/**
	 * Displays the object details
	 */

	public String toString() {
		// Throws NullPointerException when query is null; the IN OUT list is not included in the
		// output.
		String strBuf = new StringBuilder("QueryType : ").append(String.valueOf(this.queryType))
						.append("\n").append("Operation : ").append(this.operation)
						.append("\n").append("Query : ").append(query.toString())
						.append("\n").append("OutParamList : ")
						.append((this.outParamList == null) ? "null" : this.outParamList.toString())
						.append("\n").append("OptimizerHint : ")
						.append((this.optimizerHint == null) ? "null" : this.optimizerHint).toString();

		return (strBuf);
	}

}
