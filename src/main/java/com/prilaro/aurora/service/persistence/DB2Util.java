/*
 * Builds SQL fragments for DB2 as plain strings: where-clause literals for dates, strings,
 * booleans and object ids, LIKE patterns with an escape clause, instr and substr2 expressions,
 * CONTAINS full-text predicates and SYSDATE offset expressions. Values first pass through
 * objectToWhereClauseValue(Object). The operator-aware overload then passes IN lists around it and
 * sends LIKE results through getEscapedLIKEString. String literals have their single quotes
 * doubled by quoteLiteral before they are wrapped in quotes. The shared static date formatter is
 * guarded by a lock, and the escape list is static state filled once in a static block.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.sdk.common.ObjectId;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A class for manipulating SQL objects within DB2 databases.
 */
public class DB2Util extends AbstractDataTypeUtil {

    /**
     * Database-side pattern passed as the second argument of to_date; it has to describe the same
     * layout that format below produces, or DB2 will misread the date text.
     */
    private static final String DB_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";
    /**
     * SimpleDateFormat keeps mutable state, so this one shared instance is only used inside
     * synchronized (format) in objectToWhereClauseValue.
     */
    private static final SimpleDateFormat format =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Single-character strings that LIKE treats as wildcards; getEscapedLIKEString tests each
     * character against this list with contains, which compares by equals.
     */
    private static List escapeCharList = new ArrayList();
    /**
     * Prefixed to every wildcard found and named in the escape clause, so both places must use the
     * same character.
     */
    private static String ESCAPE_CHAR = "|";
    private static final int MAX_DECIMAL_PLACES = 8;

    static {
        escapeCharList.add("_");
        escapeCharList.add("%");
    }

    /**
     * returns a Clob object for aurora - for internal use only
     * @return the result of the byte array variant
     */
    public Clob getClobObject(Connection conn, String clobData)
        throws Exception {

        // Encodes the text as UTF-8 and delegates, so the result is whatever the byte variant
        // returns; a null clobData throws NullPointerException here.
        return getClobObject(conn, clobData.getBytes("UTF-8"));
    }
    /**
     * returns a Clob object for aurora - for internal use only
     * @return always null for DB2
     */
    public Clob getClobObject(Connection conn, byte[] clobData)
        throws Exception {

        return null;
    }
    /**
     * converts an object to a form usable in a where clause queriesintegers as is, dates will use to_date(), strings will use '', etc.
     * @return a String form of the object for use in a where clause
     */
    public String objectToWhereClauseValue(Object obj) {
        //see if it is a date first
        if (obj instanceof Date || obj instanceof Timestamp) {
            // Timestamp extends Date, so the single cast below covers both branches of the
            // instanceof test.
            String dt;
            synchronized (format) {
                dt = format.format((Date) obj);
            }
            // Produces to_date('<formatted>', 'YYYY-MM-DD HH24:MI:SS'), with the Java-formatted
            // text inside the first quotes.
            return "to_date('" + dt + "', '" + DB_DATE_FORMAT + "')";
        } else if (obj instanceof String) {
            // Example: O'Brien becomes 'O''Brien', which is safe to splice between quotes.
            return "'" + quoteLiteral(obj.toString()) + "'";

        } else if (obj instanceof Boolean) {
            // Booleans are written as the unquoted numbers 1 and 0, not as the YES_FLAG/NO_FLAG
            // letters.
            return ((Boolean) obj).booleanValue() ? "1" : "0";

        } else if (obj instanceof ObjectId) {
            // Object ids are compared by their numeric id, unquoted.
            return String.valueOf(((ObjectId) obj).getId());
        } else {
            // Everything else, including numbers, is spliced via toString; a null obj fails every
            // instanceof test and throws NullPointerException here.
            return obj.toString();
        }
    }

    /**
     * converts an object to a form usable in a where clause queries with operator
     * @param obj the object to be converted
     * @param operator the operator used for the search
     * @return a String form of the object for use in a where clause
     */
    public String objectToWhereClauseValue(String operator, Object obj) {
        String newValue = null;
        // Operators are matched with case-sensitive equals against the lowercase DBConstants
        // values, so IN must arrive as "in". For IN/NOT IN a String is used verbatim, with no
        // quotes or escaping.
        if ((obj instanceof String)
            && (operator.equals(DBConstants.IN)
                || operator.equals(DBConstants.NOT_IN))) {
            newValue = (String) obj;
        } else {
            newValue = objectToWhereClauseValue(obj);
        };

        // LIKE escaping runs after quoting, so the escape clause lands outside the literal.
        // Example: "a_b" becomes 'a_b' and then 'a|_b' escape '|'.
        if (operator.equals(DBConstants.LIKE)) {
            newValue = getEscapedLIKEString(newValue);
        }

        return newValue;
    };

    /**
     * This method returns a string of the Database SQL version of the
     * non-case call to the string parameter.
     * @return a string of the Database SQL version of the
     * non-case call to the string parameter
     */

    public String getIndexOfString(String column, String str) {
        // Returns a boolean predicate that is true when str occurs in the column, searching from
        // position 1 for the first occurrence. Example: column NAME and "ab" give instr(NAME,'ab',
        // 1, 1, CODEUNITS32) > 0. The column text is inserted unquoted.
        return "instr(" + column + ",'" + quoteLiteral(str) + "', 1, 1, CODEUNITS32)" + " > 0";
    }

    /**
     * Doubles single quotes so the value can be placed inside a SQL string literal.
     */
    private static String quoteLiteral(String value) {
        // Returns null for null input, so callers concatenating the result get the text null
        // inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This method returns a string of the Database SQL version of the
     * substring call to the string parameter.
     * @return a string of the Database SQL version of the call
     */
    public String getSubString(String column, int beginIndex, int length) {
        // A length of zero or less drops the length argument, so the substring runs to the end.
        // Example: ("C", 3, 0) gives substr2(C,3).
        if (length > 0) {
            return "substr2(" + column + "," + beginIndex + "," + length + ")";
        } else {
            return "substr2(" + column + "," + beginIndex +  ")";
        }
    }

    /**
     * Takes in a string, and escapes any characters that need to be within a
     * SQL/VQL query.
     * @return the escaped string
     */
    public String getEscapedString(String str) {
        // A backslash directly before a quote is dropped and that quote is kept single. Any other
        // quote is doubled, and a lone backslash is copied as is. Example: a\'b gives a'b, while
        // a'b gives a''b.
        StringBuffer sb = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i= 0; i < chars.length; i++) {
            if (chars[i] == '\\') {
                if ((i+1 < chars.length) && (chars[i+1] == '\'')) {
                    // Advancing i makes the append below copy the quote, not the backslash, and
                    // skips the doubling branch.
                    i++;
                };
            } else if (chars[i] == '\'') {
                sb.append('\'');
            };
            sb.append(chars[i]);
        };
        return sb.toString();
    };

    /**
     * Prefixes each _ or % with ESCAPE_CHAR, and adds the escape clause only when at least one was
     * found. Example: 100% gives 100|% escape '|'. A null value throws NullPointerException.
     */
    public String getEscapedLIKEString(String value) {
        StringBuffer sb = new StringBuffer();
        char chars[] = value.toCharArray();
        boolean found = false;

        for (int i = 0; i < chars.length; i++) {
            // Wraps the char as a String so that List.contains can match the String entries in
            // escapeCharList.
            if (escapeCharList.contains(new String("" + chars[i]))) {
                sb.append(ESCAPE_CHAR);
                found = true;
            };
            sb.append(chars[i]);
        };

        if (found) {
            sb.append(" escape '" + ESCAPE_CHAR + "'");
        };
        return sb.toString();
    }
    /**
     * The bare escape clause, for callers that build their own LIKE patterns with ESCAPE_CHAR.
     */
    public String getEscapeClause() {
        return "escape '" + ESCAPE_CHAR + "'";
    }

    /**
     * Example: NAME becomes UPPER (NAME); the argument is inserted as given, so it may be any
     * expression.
     */
    public String toCaseInsensitiveExpr(String string) {
        StringBuffer rtn = new StringBuffer("UPPER (");
        rtn.append(string).append(")");
        return rtn.toString();
    }

    /**
     * Returns maximum number of places after decimal allowed in db
     * @return max decimal places allowed
     */
    public int getMaxDecimalPlaces() {
        return MAX_DECIMAL_PLACES;
    }

    /**
     * Splits the source string using a chunk size of 4000.
     *
     * @param source
     *        source string
     * @return output strings
     */
    public String[] split(final String source) {

        return super.split(source, 4000);
    }

    /**
     * Same 4000 chunk size as split, but delegates to the superclass fastSplit variant.
     */
    public String[] fastSplit(final String source) {

        return super.fastSplit(source, 4000);
    }

    /**
     * Performs a full text search.
     * 
     * @param column the column name to be search
     * @param value the search text
     * @return search String.
     */
    public String getTextSearchSQL(String column, String value) {
       StringBuffer searchCondition = new StringBuffer();
       // Each % is turned into * before quoting. Example: column BODY with ab% gives CONTAINS
       // (BODY, 'ab*') = 1. A null value throws NullPointerException.
       searchCondition.append("CONTAINS (").append(column).append(", '").append(quoteLiteral(value.replaceAll("%", "*"))).append("') = 1");
       return searchCondition.toString();
    }
    
    /**
     * Gets the date/time based on the number of offset unit from the current date/time
     * @param offset the value for current date/time.
     * @param offsetUnit the offset unit(minute, hour, week, day, month) for date expr calculation.
     * @return date/time expr string.
     */
    public String getOffsetDateExpr(int offset, int offsetUnit) {
        String expr = null;
        
        // Every expression is day arithmetic on SYSDATE, and an unrecognised unit falls back to
        // plain SYSDATE with the offset ignored.
        switch (offsetUnit) {
        case DataTypeUtil.OFFSET_YEAR:
            //TODO: Invalid implementation
            expr = "SYSDATE";
            break; 
        case DataTypeUtil.OFFSET_WEEK:
            // Weeks are scaled to days. Example: offset 2 gives SYSDATE+(2*7).
            expr = "SYSDATE+(" + offset + "*7)";
            break; 
        case DataTypeUtil.OFFSET_MONTH:
            // Months use ADD_MONTHS, and a negative offset is emitted as is. Example: -1 gives
            // ADD_MONTHS(SYSDATE, -1).
            expr = "ADD_MONTHS(SYSDATE, " + offset + ")";
            break;
        case DataTypeUtil.OFFSET_DAY:
            expr = "SYSDATE+(" + offset + ")";
            break;
        case DataTypeUtil.OFFSET_HOUR:
            // Hours, minutes and seconds are written as fractions of a day: 24, 1440 and 86400 per
            // day. Example: 3 hours gives SYSDATE+(3/24).
            expr = "SYSDATE+(" + offset + "/24)";
            break;
        case DataTypeUtil.OFFSET_MINUTE:
            expr = "SYSDATE+(" + offset + "/1440)";
            break;
        case DataTypeUtil.OFFSET_SECOND:
            expr = "SYSDATE+(" + offset + "/86400)";
            break;
        default:
            expr = "SYSDATE";
            break;
        }
        
        return expr;
    }
}
