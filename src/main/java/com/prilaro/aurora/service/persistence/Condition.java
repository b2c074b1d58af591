/*
 * Holds one query condition as an attribute name, an operator, a value and two flags, and renders
 * it as condition text for a column. The attribute name identifies the condition, while
 * getConditionString takes the actual column name from its caller. The value is inserted as given,
 * with no quoting added. The not flag puts NOT before the operator.
 */
package com.prilaro.aurora.service.persistence;

/**
 * Condition class to hold the condition element in the query.
 */
public class Condition {
    private String attributeName = null;
    private String operator = null;
    private String value = null;
    private boolean isCaseSensitive = false;
    private boolean not = false;
    
    public boolean isNot() {
		return not;
	}

	public void setNot(boolean not) {
		this.not = not;
	}

    /**
     * Constructor
     *
     * @param attributeName
     * @param operator
     * @param value
     * @param isCaseSensitive
     */
    public Condition(String attributeName, String operator, String value, boolean isCaseSensitive) {
        this.attributeName = attributeName;
        this.operator = operator;
        this.value = value;
        this.isCaseSensitive = isCaseSensitive;
    }

    public String getConditionString(String columnName, boolean isString) {
        String col = columnName;
        String val = value;
        // Only when both flags are true is the column wrapped in UPPER and the value uppercased.
        // Column NAME, operator "=" and value "'abc'" give "UPPER(NAME) = 'ABC'".
        if((isCaseSensitive) && (isString)) {
            col = "UPPER(" + columnName +")";
            val = value.toUpperCase();
        }
        String notString = "";
        if(not) {
        	notString = " NOT ";
        }
    	return col + " " + notString + operator + " " + val;
    }	
    
    /**
     * Set the attributeName
     * @param newAttributeName of type 'String'
     */
    public void setAttributeName(String newAttributeName) {
        attributeName = newAttributeName;
    }

    /**
     * Get the attributeName
     * @return String
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * Set the operator
     * @param newOperator of type 'String'
     */
    public void setOperator(String newOperator) {
        operator = newOperator;
    }

    /**
     * Get the operator
     * @return String
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Set the value 
     * @param newValue of type 'String'
     */
    public void setValue(String newValue) {
        value = newValue;
    }

    /**
     * Get the value
     * @return A String representing the value
     */
    public String getValue() {
        return value;
    }

	/**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Uses the attribute name and the raw value, without NOT or the case handling used by
        // getConditionString.
        return attributeName + " " + operator + " " + value;
    }

    public boolean isCaseSensitive() {
        return isCaseSensitive;
    }

    public void setCaseSensitive(boolean b) {
        isCaseSensitive = b;
    }
}
