/*
 * Extends IUDObj for a read request: the superclass gets the query type, the READ constant and the
 * query string, and this class adds a column-to-attribute map that callers fill after construction
 * through addColumnParams.
 */
package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.HashMap;

public class ReadObj extends IUDObj
{
    /**
     * Parameters that correspond to columns in the table. Used only for the
     * READ requests
     */
    protected HashMap columnParams = null;

    /**
     * Constructor
     * 
     * @param newQueryType
     *            The query type
     * @param newQueryString
     *            The SQL querystring
     */
    public ReadObj(int newQueryType, ArrayList newQueryString)
    {
        // 4 = read request
        super(newQueryType, PersistenceConstants.READ, newQueryString);
        // Created here so that addColumnParams never runs on a null map.
        this.columnParams = new HashMap();
    }

    public void addColumnParams(String columnName, String attributeName)
    {
        // A repeated column name replaces the attribute stored earlier, because HashMap keeps one
        // value per key.
        this.columnParams.put(columnName, attributeName);
    }

    public String toString()
    {
        // Extends the superclass text so that a logged ReadObj shows both the query data and the
        // column mapping.
        StringBuffer strBuf = new StringBuffer(super.toString()).append(
                " columnParams : ").append(this.columnParams.toString());
        return strBuf.toString();
    }

}
