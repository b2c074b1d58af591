/*
 * Oracle dialect of the DataTypeUtil helpers. It turns Java values into SQL literal text for WHERE
 * clauses, escapes quotes and LIKE wildcards, and builds Oracle expressions for substrings, text
 * search, case-insensitive comparison and dates relative to SYSDATE. It also creates temporary
 * CLOBs on a connection. Callers splice the returned strings into SQL text, so the quoting and
 * escaping here decide what reaches the statement. The only shared state that changes is the date
 * formatter, and every use of it takes its lock.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.sdk.common.ObjectId;

import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sql.CLOB;

public class OracleUtil extends AbstractDataTypeUtil {
	
	/**
	 * Oracle to_date mask that matches the pattern of format below, so text written by one is read
	 * back by the other.
	 */
	private static final String DB_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";
	
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Characters that are wildcards in a LIKE pattern; getEscapedLIKEString puts ESCAPE_CHAR in
	 * front of each one.
	 */
	private static List escapeCharList = new ArrayList();
	
	private static String ESCAPE_CHAR = "|";
	
	static {
		escapeCharList.add("_");
		escapeCharList.add("%");
	}
	
	private static final int MAX_DECIMAL_PLACES = 8;
	
	
    /**
     * @see com.prilaro.aurora.service.persistence.DataTypeUtil#getClobObject(java.sql.Connection, java.lang.String)
     */
    public Clob getClobObject(Connection conn, String clobData)
            throws Exception {
    	
        // The text is encoded to UTF-8 here and decoded back as UTF-8 by the byte overload, so the
        // characters reach the CLOB unchanged.
        return getClobObject(conn, clobData.getBytes("UTF-8"));
    }


    /**
     * @see com.prilaro.aurora.service.persistence.DataTypeUtil#getClobObject(java.sql.Connection, byte[])
     */
    public Clob getClobObject(Connection conn, byte[] clobData) throws Exception
    {
        CLOB tempClob = null;

        try
        {
            // A session-duration temporary CLOB, which must be opened read-write before its
            // character stream can be written.
            tempClob = CLOB.createTemporary(conn, true, oracle.sql.CLOB.DURATION_SESSION);
                        
            tempClob.open(oracle.sql.CLOB.MODE_READWRITE);
        
            Writer tempClobWriter = tempClob.getCharacterOutputStream();
            
            tempClobWriter.write(new String(clobData, "UTF-8"));

            tempClobWriter.flush();
            tempClobWriter.close();
            // The CLOB is closed but not freed; only the failure path below frees the temporary
            // storage.
            tempClob.close(); 
            return tempClob;
        }
        catch(Exception e)
        {
        	if (tempClob != null)
        		tempClob.freeTemporary();
        	throw e;
        }        
    }


    /**
     * @see com.prilaro.aurora.service.persistence.DataTypeUtil#objectToWhereClauseValue(java.lang.Object)
     */
    public String objectToWhereClauseValue(Object obj) {
        String returnStr = null;
        if ((obj instanceof java.util.Date) ||
			(obj instanceof java.sql.Timestamp))
        {
        	String dt;
        	// SimpleDateFormat is not thread-safe and this one is a shared static, so every format
        	// call holds its lock.
        	synchronized (format) {
        		dt = format.format((java.util.Date) obj);
        	}
        	// Timestamp is a subclass of Date; either way the pattern keeps whole seconds only, so
        	// any fraction of a second is lost.
        	returnStr = new StringBuilder("to_date('").append(dt).append("', '").append(DB_DATE_FORMAT).append("')").toString();
        } 
		else if (obj instanceof String) {
			// Single quotes are doubled inside the literal, so it's becomes 'it''s'.
			returnStr = new StringBuilder("'").append(obj.toString().replace("'", "''")).append("'").toString();
		} 
		else if (obj instanceof Boolean) {
			// Booleans become the numbers 1 or 0.
			returnStr = ((Boolean)obj).booleanValue() ? "1" : "0";
		}
		else if (obj instanceof ObjectId) {
			// An ObjectId contributes its numeric id, unquoted.
			returnStr = String.valueOf(((ObjectId)obj).getId());
		}
		else {
			returnStr = obj.toString();
		}
        return returnStr;
    }

	public String objectToWhereClauseValue(String operator, Object obj) {
		String newValue =null;
		
		// For in and not in, a String is taken as ready-made SQL and passed through unquoted and
		// unescaped; any other type still goes through the single-value conversion.
		if ((obj instanceof String) 
			&& (operator.equals("in") 
				|| operator.equals("not in"))) {
			newValue = (String)obj;
		}
		else {
		
			newValue = objectToWhereClauseValue(obj);
		}

		// LIKE escaping runs after quoting, so the escape clause lands after the closing quote:
		// 50% becomes '50|%' escape '|'.
		if (operator.equals("like")) {
			newValue = getEscapedLIKEString(newValue);
		}
		return newValue;
	}

    /**
     * @see com.prilaro.aurora.service.persistence.DataTypeUtil#getIndexOfString(java.lang.String, java.lang.String)
     */
    public String getIndexOfString(String column, String str) 
    {
        StringBuilder sb = new StringBuilder("instr(");
        sb.append(column).append(",'").append(str).append("') > 0");
        return sb.toString();
    }


    /**
     * @see com.prilaro.aurora.service.persistence.DataTypeUtil#getSubString(java.lang.String, int, int)
     */
    public String getSubString(String column, int beginIndex, int length) 
    {
        StringBuilder sb;
        // A length of zero or less drops the third argument, so substr runs to the end of the
        // value; beginIndex is passed unchanged and follows Oracle's 1-based positions.
        if (length > 0)
        {
            sb = new StringBuilder("substr(");
            sb.append(column).append(",").append(beginIndex).append(",").append(length).append(")");
        }
        else
        {
            sb = new StringBuilder("substr(");
            sb.append(column).append(",").append(beginIndex).append(")");
        }
        return sb.toString();
    } 
    
    public String getEscapedString(String str) 
    {
    	
		StringBuffer sb = new StringBuffer();
		
		// Oracle escape chars: \' becomes a single quote, any other quote is doubled
		char[] chars = str.toCharArray();
		
		for (int i=0; i<chars.length; i++) {
			// Trace: a\'b''c gives a'b''''c, because the escaped quote is written once and each
			// plain quote twice; a backslash that is not before a quote is copied as is.
			if (chars[i] == '\\') {
				if (i+1 < chars.length && chars[i+1] == '\'') {
					i++; // just append "'" and jump "\'"
				}
			}
			else if (chars[i] == '\'') {
				sb.append('\'');
			}
			
			// Put char:
			sb.append(chars[i]);
		}

		return sb.toString();
	}
   
   
	public String getEscapedLIKEString(String value) 
	{
		StringBuffer sb = new StringBuffer();
		char[] chars = value.toCharArray();
		
		boolean found = false;
		
		for (int i = 0; i < chars.length; i++) {
			// Each char is wrapped in a one-character String so it can be looked up in
			// escapeCharList.
			if (escapeCharList.contains(new String(new StringBuilder().append(chars[i]).toString()))) {
				sb.append(ESCAPE_CHAR);
				found = true;
			}
			sb.append(chars[i]);
		}
		
		if (found) {
			// The escape clause is added only when something was escaped, so a value with no _ or
			// % comes back unchanged.
			sb.append(" escape '").append(ESCAPE_CHAR).append("'");
		}
		return sb.toString();
	}
    
    public String getEscapeClause()
    {
    	return "escape '" + ESCAPE_CHAR + "'";
    }

	/* (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.DataTypeUtil#toCaseInsensitiveExpr(java.lang.String)
	 */
	public String toCaseInsensitiveExpr(String string) {
		StringBuffer rtn = new StringBuffer("UPPER (");
		rtn.append(string).append(")");
		return rtn.toString(); 
	}
	
	public int getMaxDecimalPlaces() {
		return MAX_DECIMAL_PLACES;
	}
	
	public String[] split(String source) {
		// 4000 is the length limit passed to the inherited split; fastSplit below passes the same
		// value.
		return super.split (source, 4000);
	}
	
	public String[] fastSplit(String source) {
		return super.fastSplit (source, 4000);
	}
	
	public String getTextSearchSQL( String column , String value )
	{
		// Builds CONTAINS(column, 'V or W') > 0, where V is value as given and W is value without
		// its first and last character; a value shorter than two characters makes substring throw.
		return new StringBuilder("CONTAINS (").append(column).append(", '").append(value).append(" or ").append(value.substring(1, value.length()-1)).append("') > 0").toString();
	}
	
	// offsets are added to SYSDATE in days, months (type 3) with ADD_MONTHS; type 1 and unknown types give SYSDATE itself
	public String getOffsetDateExpr(int offset, int offsetType) {
		String expr = null;
		// Type 2 counts weeks: offset 3 gives SYSDATE+(3*7), which is 21 days. Types 5, 6 and 7
		// divide by 24, 1440 and 86400 to give hours, minutes and seconds as fractions of a day.
		switch (offsetType) {
			case 2:
				expr = new StringBuilder("SYSDATE+(").append(offset).append("*7)").toString();
				break;
			case 3:
				expr = new StringBuilder("ADD_MONTHS(SYSDATE, ").append(offset).append(")").toString();
				break;
			case 4:
				expr = new StringBuilder("SYSDATE+(").append(offset).append(")").toString();
				break;
			case 5:
				expr = new StringBuilder("SYSDATE+(").append(offset).append("/24)").toString();
				break;
			case 6:
				expr = new StringBuilder("SYSDATE+(").append(offset).append("/1440)").toString();
				break;
			case 7:
				expr = new StringBuilder("SYSDATE+(").append(offset).append("/86400)").toString();
				break;
			case 1:
			default:
				expr = "SYSDATE";
				break;
		}
		return expr;
	}
}
