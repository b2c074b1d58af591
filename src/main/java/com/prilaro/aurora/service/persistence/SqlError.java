package com.prilaro.aurora.service.persistence;

import java.io.Serializable;

/**
 * This class contains the information of a sql error
 *
 */
public class SqlError implements Serializable {

    /**
     * Marks where the column name sits inside a mapped SQL message.
     */
    public static final String COLUMN_KEY = "${COLUMN_KEY}";

	private int code;
	private int exceptionCode;
	private String name;
	private boolean colNameExist = false;
	private String sqlMessage;
    private String prefix;
    private String suffix;

	/**
	 * Creates an SqlError instance.
	 *
	 * @param code Sql error code.
	 * @param exceptionCode Exception code associated with the sql error.
	 * @param name Name of the error.
	 * @param sqlMessage Sql message associated with the error.
	 */
	public SqlError (int code,
					 int exceptionCode,
					 String name,
					 String sqlMessage) {

		this.code = code;
		this.exceptionCode = exceptionCode;
		this.name = name;
		this.sqlMessage = sqlMessage;

        // Only the first occurrence of the key splits the message. For "cannot insert NULL into
        // ${COLUMN_KEY}", the prefix is "cannot insert NULL into " and the suffix is "".
        if (sqlMessage != null && sqlMessage.indexOf(COLUMN_KEY) > -1) {
            colNameExist = true;
            // The prefix stays null when the key starts the message, so the name is then matched
            // from the start of the text.
            if (sqlMessage.indexOf(COLUMN_KEY) > 0) {
                prefix = sqlMessage.substring(0, sqlMessage.indexOf(COLUMN_KEY));
            }
            suffix = sqlMessage.substring(sqlMessage.indexOf(COLUMN_KEY) + COLUMN_KEY.length());
        }
	}

	// --------------------------- all the getters ---------------------------

	public int getCode() {
		return code;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	public String getName() {
		return name;
	}

	public String getSqlMessage() {
		return sqlMessage;
	}

	public boolean hasColumnName() {
		return colNameExist;
	}

    public String getColumnNamePrefix() {
        return prefix;
    }

    public String getColumnNameSuffix() {
        return suffix;
    }

	/**
	 *
	 * @return String Returns string representation of object.
	 */
	public String toString() {
		return new StringBuilder(
				"Code           = ").append(code).append("\n").append(
				"Exception Code = ").append(exceptionCode).append("\n").append(
				"Name           = ").append(name).append("\n").append(
				"SQL Message    = ").append(sqlMessage).append("\n").append(
                "Prefix         = ").append(prefix).append("\n").append(
                "SUffix         = ").append(suffix).toString();
	}
}
