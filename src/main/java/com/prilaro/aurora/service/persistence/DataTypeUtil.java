/*
 * Declares the database-dialect operations the persistence layer uses to build SQL text and handle
 * LOB data. These cover rendering Java values as where-clause literals, LIKE escaping, substring
 * and index expressions, case folding, full-text predicates, relative date expressions and
 * splitting long strings into chunks. DB2Util defines DB2 versions of these methods. Each method
 * returns a fragment that callers splice into larger statements, so quoting of string literals
 * happens inside these methods, as DB2Util's quoteLiteral shows. The OFFSET_* codes are the unit
 * values that getOffsetDateExpr switches on.
 */
package com.prilaro.aurora.service.persistence;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;

/**
 * A class for manipulating SQL objects within different databases
 */
public interface DataTypeUtil {

    /**
     * returns a Clob object for aurora - for internal use only
     * @return the dbase specific clob for inserting into the database as a clob
     */
    public abstract Clob getClobObject(Connection conn, String clobData) throws Exception;

    /**
     * returns a Clob object for aurora - for internal use only
     * @return the dbase specific clob for inserting into the database as a clob
     */
    public abstract Clob getClobObject(Connection conn, byte[] clobData) throws Exception;

    /**
     * this method returns the actual bytes comprising the clob
     * @return a byte array of clob data
     */
    public abstract byte[] getClobData(Clob inputClob) throws Exception;
    /**
     * this method returns the actual bytes comprising the blob
     * @return a byte array of blob data
     */
    public abstract byte[] getBlobData(Blob inputBlob) throws Exception;

    /**
     * converts an object to a form usable in a where clause queries. Dates will use to_date(), strings will use ''.
     * Depends on user format which is uses in to_date conversion.
     * @return a String form of the object for use in a where clause
     */
    public String objectToWhereClauseValue(Object obj);

    /**
     * converts an object to a form usable in a where clause queries. Dates will use convert(), strings will use ''.
     * Depends on user format which is uses in convert conversion.
     * @param obj the object to be converted
     * @param operator the operator used for the search
     * @return a String form of the object for use in a where clause
     */
    public String objectToWhereClauseValue(String operator, Object obj);

    /**
     * This method returns a string of the Database SQL version of the
     * case insensitive (non-case sensitive) call indexOf to the string name
     */
    public String getIndexOfString(String column, String str);

    /**
     * This method returns a string of the Database SQL version of the
     * call substring to the string name
     */
    public String getSubString(String column, int beginIndex, int length);

    /**
     * Takes in a string, and escapes any characters that need to be within a
     * SQL/VQL query.
     * @return the escaped string
     */
    public String getEscapedString(String str);

    /**
     * Takes in a string, and escapes any characters that need to be within a
     * SQL/VQL query.
     * @param str LIKE clause string
     * @return the escaped string
     */
    public String getEscapedLIKEString(String str);

    /**
     * This method returns a string converted to UPPER case or LOWER case query
     */
    public String toCaseInsensitiveExpr(String string);

    /**
     * Returns maximum number of places after decimal allowed in db
     * @return max decimal places allowed
     */
    public int getMaxDecimalPlaces();
    
    /**
     * A map of field offset flags (for DatetimeProperties).
     */
    public static final int OFFSET_YEAR = 1;
    /**
     * Unit codes for getOffsetDateExpr. DB2Util turns them into SYSDATE arithmetic. Example:
     * OFFSET_DAY with offset 3 gives SYSDATE+(3).
     */
    public static final int OFFSET_WEEK = 2;
    public static final int OFFSET_MONTH = 3;
    public static final int OFFSET_DAY = 4;
    public static final int OFFSET_HOUR = 5;
    public static final int OFFSET_MINUTE = 6;
    /**
     * The codes are used as switch case labels, so they must stay distinct compile-time constants;
     * an unrecognised code gets the implementation's default branch.
     */
    public static final int OFFSET_SECOND = 7;
    
    /**
     * This method returns string array of strings which
     * has no more than LOB_BUFFER_SIZE characters
     *  from input String
     * @return String []
     */
    public String[] split(final String source);

    /**
     * This method returns string array of strings which
     * has no more than LOB_BUFFER_SIZE characters
     *  from input String
     * @return String []
     */
    public String[] fastSplit(final String source);
    
    /**
     * Performs a full text search.
     * 
     * @param column the column name to be search
     * @param value the search text
     * @return search String.
     */
    public String getTextSearchSQL(String column, String value);
    
    /**
     * Gets the date/time based on the number of offset unit from the current date/time
     * @param offset the value for current date/time.
     * @param offsetUnit the offset unit(minute, hour, week, day, month) for date expr calculation.
     * @return date/time expr string.
     */
    public String getOffsetDateExpr(int offset, int offsetUnit);
}
