/*
 * Integer and string codes shared by the persistence layer, in groups: statement kinds from QUERY
 * to DDL, operation roles from INSERT to NODESEARCH that match the ObjectTableMap slots, the
 * object types SIMPLE and COMPOUND, the UDT kinds STRUCT, STRUCT_ARRAY and ARRAY, and data type
 * names.
 */
package com.prilaro.aurora.service.persistence;

public class PersistenceConstants
{
	public static final int QUERY = 1;
	public static final int PROC = 2;
	public static final int BATCH = 3;
	public static final int FUNCTION = 4;
	public static final int BINDQUERY = 5;
	public static final int DDL = 15;
	
	/**
	 * Values repeat across groups (QUERY, INSERT, SIMPLE and STRUCT are all 1), so a code only has
	 * meaning when it is compared against its own group.
	 */
	public static final int INSERT = 1;
	public static final int UPDATE = 2;
	public static final int UPDATESELECTIVE = 14;
	public static final int DELETE = 3;
	public static final int DELETECRITERIA = 11;
	public static final int READ = 4;
	public static final int READCRITERIA = 5;
	public static final int READFILTERED = 6;
	public static final int SYNOPSIS = 7;
	public static final int COPY = 8;
	public static final int TASK = 12;	
	public static final int STANDARDSEARCH = 9;
	public static final int ADVANCEDSEARCH = 10;
	public static final int NODESEARCH = 13;

	public static final int SIMPLE = 1;
	public static final int COMPOUND = 2;
	
	public static final int STRUCT = 1;
	public static final int STRUCT_ARRAY = 2;
	public static final int ARRAY = 3;
    
    
	public static final String FIELDS_CHANGED = "fields_changed";

	public static final String BIGDECIMAL = "BIGDECIMAL";
	public static final String INT = "INT";
	public static final String TIMESTAMP = "TIMESTAMP";
	public static final String DATE = "DATE";
	public static final String DOUBLE = "DOUBLE";
	public static final String FLOAT = "FLOAT";
    public static final String CLOB = "CLOB";
    public static final String BLOB = "BLOB";
    public static final String XML = "XML";
}
