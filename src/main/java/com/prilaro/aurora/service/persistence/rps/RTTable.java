/*
 * Holds a table name and its columns keyed by property type id, so a column can be found again by
 * its id, and derives a view name from the table name.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*
 * This is a table and is a collection of columns
 */

public class RTTable
{
    
    protected String tableName;
    protected Map columns = new HashMap();
    
    public RTTable( String tableName )
    {
        this.tableName = tableName;
    }
            
    public String getTableName()
    {
        return tableName;
    }        
    
    public void addColumn( RTColumn column )
    {
        // A column whose property type id is already present replaces the earlier one, so the
        // table keeps at most one column per id.
        columns.put( column.getPropertyTypeId(), column );
    }
    
    protected RTColumn getColumn( PropertyTypeId propertyTypeId )
    {
        return (RTColumn) columns.get( propertyTypeId );
    }
    
    public String getViewName()
    {
        StringBuilder viewBuilder = new StringBuilder( getTableName() );
        // Replaces only the second character, e.g. "RTABC" becomes "RvABC"; a name shorter than
        // two characters makes setCharAt throw an IndexOutOfBoundsException.
        viewBuilder.setCharAt( 1, 'v' );
        return viewBuilder.toString();
    }

    public Collection<RTColumn> getColumns()
    {
        // This is the map's live values view, so columns added later show through a collection
        // obtained earlier.
        return columns.values();
    }
    
}
