/*
 * Holds one table-column description (table name, table type, column name, column type and a
 * primary-key flag) keyed by an InternalObjectId, and converts it to and from the HashMap form
 * used for storage. initializeProps reads a map in which the id is a BigDecimal and the flag an
 * Integer, and serializeProps writes the same keys back in that form. The static translateProps
 * turns a map of domain values (InternalObjectId, Boolean) into that stored form without needing
 * an instance. equals compares all six fields, and hashCode hashes the toString text, which prints
 * those same six fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class OPTableColumn_ extends PersistentObject {

	/**
	 * Key names for the property maps; COL_TYPE maps to "columnType" while the field is colType.
	 * The methods below use string literals, not these constants, so changing a constant alone
	 * does not change any map key.
	 */
	public static final String COLUMN_ID = "columnId";
	public static final String TABLE_NAME = "tableName";
    public static final String TABLE_TYPE = "tableType";
    public static final String COLUMN_NAME = "columnName";
    public static final String COL_TYPE = "columnType";
    public static final String IS_PRIMARY_KEY = "isPrimaryKey";
    
    private InternalObjectId columnId ;
    private String  tableName ;
    private String  tableType ;
    private String  columnName ;
    private String  colType ;
    /**
     * Starts false, so a map with no isPrimaryKey entry leaves the column marked as not a primary
     * key.
     */
    private boolean  isPrimaryKey  = false;
    

    public InternalObjectId getColumnId() {
    	return columnId;
    }
    
    public void setColumnId(InternalObjectId newColumnId) {
		this.columnId = newColumnId;
    }

    public String getTableName() {
    	return tableName;
    }
    
    public void setTableName(String newTableName) {
		this.tableName = newTableName;
    }

    public String getTableType() {
    	return tableType;
    }
    
    public void setTableType(String newTableType) {
		this.tableType = newTableType;
    }

    public String getColumnName() {
    	return columnName;
    }
    
    public void setColumnName(String newColumnName) {
		this.columnName = newColumnName;
    }

    public String getColType() {
    	return colType;
    }
    
    public void setColType(String newColType) {
		this.colType = newColType;
    }

    public boolean getIsPrimaryKey() {
    	return isPrimaryKey;
    }
    
    public void setIsPrimaryKey(boolean newIsPrimaryKey) {
		this.isPrimaryKey = newIsPrimaryKey;
    }
	
	/**
	 * An empty map returns at once, and only non-null entries overwrite fields, so absent keys
	 * keep their current values. The casts expect a BigDecimal id, String text and an Integer
	 * flag; any other type throws ClassCastException.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty())
			return;
	
		if (props.get("columnId")!=null) this.columnId = new InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)(props.get("columnId"))));
		if (props.get("tableName")!=null) this.tableName = (String)(props.get("tableName"));
		if (props.get("tableType")!=null) this.tableType = (String)(props.get("tableType"));
		if (props.get("columnName")!=null) this.columnName = (String)(props.get("columnName"));
		if (props.get("columnType")!=null) this.colType = (String)(props.get("columnType"));
		if (props.get("isPrimaryKey")!=null) this.isPrimaryKey = TypeConverter.integerToBoolean((Integer)(props.get("isPrimaryKey")));
	}
	
	/**
	 * Text fields and the flag are always written, even when null, but columnId is left out while
	 * it is null, so an object with no id yet yields a map with no columnId key.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (columnId!= null)
			props.put("columnId",TypeConverter.idToBigDecimal(columnId));
		props.put("tableName",this.tableName);
		props.put("tableType",this.tableType);
		props.put("columnName",this.columnName);
		props.put("columnType",this.colType);
		// The boolean is boxed and stored as an Integer, the form that initializeProps turns back
		// with integerToBoolean.
		props.put("isPrimaryKey",TypeConverter.booleanToInteger(new Boolean(this.isPrimaryKey)));
		
		return props;
	}
	
	/**
	 * Static; copies only the keys present in source, so the result can hold fewer keys than
	 * serializeProps writes. Values are expected in domain form: an InternalObjectId for the id
	 * and a Boolean for the flag, while strings pass through unchanged.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey("columnId"))
			dest.put("columnId",TypeConverter.idToBigDecimal((InternalObjectId)(source.get("columnId"))));
		if (source.containsKey("tableName"))
			dest.put("tableName",source.get("tableName"));
		if (source.containsKey("tableType"))
			dest.put("tableType",source.get("tableType"));
		if (source.containsKey("columnName"))
			dest.put("columnName",source.get("columnName"));
		if (source.containsKey("columnType"))
			dest.put("columnType",source.get("columnType"));
		if (source.containsKey("isPrimaryKey"))
			dest.put("isPrimaryKey",TypeConverter.booleanToInteger((Boolean)(source.get("isPrimaryKey"))));
	
		return dest;

	}
	

	/**
	 * Name of the map key that carries this type's identifier.
	 */
	public static String getId() {
		return "columnId";
	}
	
	public static String getIdClass() {
		return "InternalObjectId";
	}

	/**
	 * Returns a new empty InternalObjectId, not this instance's columnId.
	 */
	public ObjectId getIdObject() {
		return (ObjectId)new InternalObjectId();
	}

	public boolean equals(Object other) {
		if (!(other instanceof OPTableColumn_))
			return false;

		OPTableColumn_ otherObj = (OPTableColumn_)other;

		if (MiscUtil.safeEquals(columnId, otherObj.columnId) && 
		MiscUtil.safeEquals(tableName, otherObj.tableName) && 
		MiscUtil.safeEquals(tableType, otherObj.tableType) && 
		MiscUtil.safeEquals(columnName, otherObj.columnName) && 
		MiscUtil.safeEquals(colType, otherObj.colType) && 
		isPrimaryKey == otherObj.isPrimaryKey)
		    return true;
		
		return false;
	}

    /**
     * Every field feeds the hash through toString, so changing any field after insertion into a
     * hash-based collection leaves the entry under the wrong hash.
     */
    public int hashCode() {
		return this.toString().hashCode();
    }

    public String toString() {
		String result = "ColumnId : " + (columnId != null ? columnId.toString() : "null") + "\n" + 
		   "TableName : " + (tableName != null ? tableName.toString() : "null") + "\n" + 
		   "TableType : " + (tableType != null ? tableType.toString() : "null") + "\n" + 
		   "ColumnName : " + (columnName != null ? columnName.toString() : "null") + "\n" + 
		   "ColType : " + (colType != null ? colType.toString() : "null") + "\n" + 
		   "IsPrimaryKey : " + String.valueOf(isPrimaryKey) + "\n";
		return result;
    }
}
