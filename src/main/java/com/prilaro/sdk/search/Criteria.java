package com.prilaro.sdk.search;

import com.prilaro.sdk.repository.LabelId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <p> Builds and initializes a base Criteria object for search. The Criteria object object can contain a list of conditions, 
 * the criteria for the search can be specified with value that is associated to the field type 
 */
public abstract class Criteria implements Cloneable,Serializable {
	// Default Constructor
	public Criteria() {
		this.conditions = new ArrayList();
		this.orderBy = "";
	}

	// Convenience Constructor 3 arguments
	public Criteria(Object attribute, int operator, String value) {
		this();
		Condition currentCondition = new SimpleCondition(attribute, operator, value);
		this.conditions.add(currentCondition);
	}

	// Convenience Constructor 4 arguments
	public Criteria(Object attribute, int operator, String value, int andOrFlag) {
		this(attribute, operator, value);
		this.andOrFlag = andOrFlag;
	}

	// Convenience Constructor 6 arguments
	public Criteria(Object attribute, int operator, String value, int andOrFlag, String orderBy, int ascDscFlag) {
		this(attribute, operator, value);
		this.andOrFlag = andOrFlag;
		this.orderBy = orderBy;
		this.ascDscFlag = ascDscFlag;
	}
	
	// methods for adding conditions 1 by 1

	/**
	 * Adds the specified condition to the Query.
	 * 
	 * @param attribute This is the field property type
     * @param operator
     *            This is the comparison operator to be used. You can use
     *            constants in RelationalOperators for the available operators.
     * @param value This is the value associated with the propertyType.
	 * 
	 * 
	 * @see com.prilaro.sdk.search.RelationalOperators
	 */
	public void addCondition(Object attribute, int operator, String value) {
		Condition currentCondition = new SimpleCondition(attribute, operator, value);
		this.conditions.add(currentCondition);
	}	
	
	/**
	 * The caller's list is kept, not copied, so later changes to it show here.
	 */
	public void setConditions(ArrayList newConditions) {
		this.conditions = newConditions;
	}
	
	public ArrayList getConditions() {
		return this.conditions;
	}
	
	/**
	 * Sets the flag for "AND" or "OR" for searching conditions.
	 * 
	 * @param andOrFlag
     * 			The parameter can be <i>SearchConstants.AND</i>
     * 			or <i>SearchConstants.OR</i>
	 * 
	 * @see com.prilaro.sdk.search.SearchConstants#AND
	 * @see com.prilaro.sdk.search.SearchConstants#OR
	 */
	public void setAndOrFlag(int andOrFlag) {
		this.andOrFlag = andOrFlag;
	}
	
	/**
	 * Returns the flag for the condition for equal to "AND" or "OR".
	 * 
	 * @return int - flag value for "AND" or "OR"condition.
	 * 
	 * @see com.prilaro.sdk.search.SearchConstants#AND
	 * @see com.prilaro.sdk.search.SearchConstants#OR
	 */
	public int getAndOrFlag() {
		return this.andOrFlag;
	}
	
	/**
	 * Sets the sort order of the search results.
	 *
	 * @param newOrderBy
	 *            This parameter can be <i>String constant</i>
	 */
	public void setOrderBy(String newOrderBy) {
		this.orderBy = newOrderBy;
	}
	
	/**
     * Sets the sort order and direction of the search results.
     * 
     * @param newOrderBy
     *            This parameter can be <i>String constant</i>
     * @param ascDscFlag
     *            This parameter can be <i>SearchConstants.ASC</i>
     *            or <i>SearchConstants.DESC</i>
     * 
     * @see com.prilaro.sdk.search.SearchConstants#ASC
     * @see com.prilaro.sdk.search.SearchConstants#DESC
     */
	public void setOrderBy(String newOrderBy, int ascDscFlag)
	{
		this.orderBy = newOrderBy;
		this.ascDscFlag = ascDscFlag;
	}
	
	/**
	 * Returns the string constant for the Order By flag.
	 * @return String - returns the orderBy String constant
	 */
	public String getOrderBy() {
		return this.orderBy;
	}
	
	/**
	 * Returns the flag for the condition for equal to "ASC" or "DESC".
	 * 
     * @return int - flag value for "ASC" or "DESC" condition.
     * 
     * @see com.prilaro.sdk.search.SearchConstants#ASC
     * @see com.prilaro.sdk.search.SearchConstants#DESC
     */
	public int getAscDscFlag() {
		return this.ascDscFlag;
	}

	public LabelId getLabelId() { return labelId;}

	public void setLabelId(LabelId labelId) { this.labelId = labelId;}

	/**
	 * Compares the Criteria to the specified Object.
	 * 
	 * @param  object Compares the Criteria with the Object.
	 */

 	public boolean equals(Criteria object) {
		// This overloads rather than overrides equals(Object), so it is chosen only when the
		// argument's static type is Criteria; collections and equals(Object) callers still compare
		// identity. The labelIds must both be null or be equal.
		if (this.conditions.equals(object.conditions)
				&& this.andOrFlag == object.andOrFlag
				&& this.orderBy.equals(object.orderBy)
				&& this.ascDscFlag == object.ascDscFlag
                && (this.labelId == null ? object.labelId == null : this.labelId.equals(object.labelId))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns String representing the condition which is searched upon
	 *
	 * @see com.prilaro.sdk.search.SearchConstants#AND_OR_FLAG
	 * @see com.prilaro.sdk.search.SearchConstants#ASC_DSC_FLAG
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append("Conditions : " + this.conditions.toString() + "\n");
		// The flags are 1-based indexes into the constant arrays: flag 1 reads element 0, and a
		// flag of 0 throws.
		buffer.append("andOrFlag : " +  SearchConstants.AND_OR_FLAG[this.andOrFlag-1] + "\n");
		buffer.append("OrderBy : " + this.orderBy + "\n");
		buffer.append("ascDscFlag : " + SearchConstants.ASC_DSC_FLAG[this.ascDscFlag-1] + "\n");
		buffer.append("LabelId : " + this.labelId + "\n");
		return buffer.toString();
	}

	/**
	 * Clones the values used to build the Criteria object.
	 */
	public Object clone() {
		Criteria clone = null;
		
		try {
			// Criteria implements Cloneable, so this call does not throw
			// CloneNotSupportedException.
			clone = (Criteria)super.clone();
			// Only the list is copied; the Condition objects in it are shared with the original,
			// while labelId gets its own copy.
			clone.conditions = (ArrayList)this.conditions.clone();
			clone.labelId = this.labelId == null ? null : (LabelId)this.labelId.cloneObject(); 
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		} 
		
		return clone;
	}
	
	/**
	 * Returns a copy of the Criteria object.
	 */
	public Criteria cloneObject() {
		return (Criteria) clone();
	}	


	/**
	 * These initializers run before each constructor body, so the empty list and "" set by the
	 * default constructor replace the nulls.
	 */
	protected ArrayList conditions = null;
	protected int andOrFlag = 1;
	protected String orderBy = null;
	protected int ascDscFlag = 1;
    protected LabelId labelId = null;
}
