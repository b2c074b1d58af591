/*
 * Base parser for database error messages; subclasses supply the generic stored-procedure code,
 * the start token and the parameter parsing. getSqlErrorInfo splits a stored-procedure message on
 * "|" into an error code, an ignored event id and parameters. getColumnName cuts the column name
 * out of a message using a SqlError's prefix and suffix.
 */
package com.prilaro.aurora.service.persistence;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public abstract class SqlErrorMsgParser {

    public abstract int getGenericStoredProcErrorCode();
    public abstract ArrayList<String> parseParameters(StringTokenizer st);
    public abstract String getStartParseToken();

    public boolean isGenericStoredProcErrorCode(int errorCode){
        if(errorCode == getGenericStoredProcErrorCode())
            return true;
        else
            return false;
    }

    /**
     * The returned SPSqlErrorInfo carries the parsed code as its exception code and the generic
     * stored-procedure code as its SQL code; only the first line of the message is read.
     */
    public ISqlErrorInfo getSqlErrorInfo(SQLException exception, String objectName) {

        int errorCode = exception.getErrorCode();

		// Assumes the message begins with the start token. Each pass skips to the next start token,
		// so the text after the last one is parsed, and a shorter message throws.
		String msg = getMessageToParse(exception.getMessage());

        int newLineIndex = msg.indexOf("\n");
        if (newLineIndex > -1) {
            msg = msg.substring(0, newLineIndex);
        }

		// Delimiters are returned as tokens so that getNextToken can detect an empty field between
		// two "|".
		StringTokenizer st = new StringTokenizer(msg, "|", true);

		if (st.hasMoreTokens()) {

			// A first field that is not an integer throws NumberFormatException to the caller.
			errorCode = Integer.parseInt(getNextToken(st).trim());

            String sqlError = null;

			if (st.hasMoreTokens()) {
				String eventIdStr = getNextToken(st);

                if ((eventIdStr != null) && (eventIdStr.trim().length() > 0)) {
                    // the event id is currently ignored
				}
			}

            ArrayList<String> parameters = parseParameters(st);

            // the error code should be generic stored proc error code
            return (new SPSqlErrorInfo(objectName, errorCode, null, sqlError, getGenericStoredProcErrorCode(), parameters, null, null));
        } else {
            return (new SqlErrorInfo(errorCode, PersistenceException.DEFAULT, objectName, "unknown", "unknown"));
		}
	}

	/**
	 * Example: with sqlMessage "cannot insert NULL into ${COLUMN_KEY}", the prefix is "cannot
	 * insert NULL into " and the suffix is empty. The message cannot insert NULL into
	 * "RESOURCE"."RES2ASSETYPES_FK" is lowercased and cut after the prefix, then parseName keeps
	 * the text after the last dot without its quotes: res2assetypes_fk.
	 */
	public String getColumnName(SqlError sqlError, String msg) {

		msg = msg.toLowerCase();

		String columnName = null;

		if (sqlError.hasColumnName()) {
			columnName = parseName(getColumnName(msg, sqlError.getColumnNamePrefix(), sqlError.getColumnNameSuffix()));		
		}
		return columnName;
	}

	private String parseName(String name) {
        if (name == null) return null;

		// pull out the schema name
		int dotIndex = name.lastIndexOf(".");
		String col = name.substring(dotIndex + 1);

		// pull out the "" quotes
		String tmp = null;
		StringTokenizer st = new StringTokenizer(col, "\"");
		while (st.hasMoreTokens()) {
			if (tmp == null)
				tmp = "";
			tmp += st.nextToken();
		}
		col = (tmp == null) ? col : tmp;

		return col;
	}

	/**
	 * Prefix and suffix are matched at their first occurrence in the lowercased message, and an
	 * empty or null suffix takes the rest; a suffix found before the end of the prefix makes
	 * substring throw.
	 */
	protected String getColumnName(String msg, String prefix, String suffix) {

        prefix = (prefix == null) ? null : prefix.toLowerCase();
        suffix = (suffix == null) ? null : suffix.toLowerCase();

        int startIndex = 0;
        if (prefix != null && prefix.length() > 0) {
            if (msg.indexOf(prefix) < 0) return null;
            startIndex = msg.indexOf(prefix) + prefix.length();
        }
        int endIndex = -1;
        if (suffix != null && suffix.length() > 0) {
            if (msg.indexOf(suffix) < 0) return null;
            endIndex = msg.indexOf(suffix);
        }

        String name = null;

        if (endIndex > -1) {
            name = msg.substring(startIndex, endIndex);
        } else {
            name = msg.substring(startIndex);
        }
        return name;
	}

	private String getMessageToParse(String msg) {
		String token = getStartParseToken();

		String m = msg.substring(token.length());

		if (m.indexOf(token) >= 0)
			return getMessageToParse(m.substring(m.indexOf(token)));
		else
			return m;
	}

	/**
	 * Skips one delimiter and returns the field after it, or null for an empty field; for
	 * "12|5|x", after "12" it reads "|" and returns "5", while for "12||x" it reads "|" twice and
	 * returns null.
	 */
	protected static final String getNextToken(StringTokenizer st) {
		String t = st.nextToken();
		// if the next Token is a | then return null
		if (t.equals("|") && st.hasMoreTokens()) {
			t = st.nextToken();
		}
		if (t.equals("|")) {
			return null;
		} else {
			return t;
		}
	}

}
