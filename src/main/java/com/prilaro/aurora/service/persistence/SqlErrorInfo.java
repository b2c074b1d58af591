/*
 * Holds the result of mapping a SQL error: the database code, the application exception code, and
 * the object, column and column text involved, all fixed at construction.
 */
package com.prilaro.aurora.service.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the Sql Error's information like error code,
 * exception code, object name, column name and column text
 *
 */
public class SqlErrorInfo implements ISqlErrorInfo {

	/**
	 * errorCode is the code from the database, while exceptionCode is the application code chosen
	 * by SqlErrorHandler.
	 */
	private int errorCode;
	private int exceptionCode;
	private String objectName;
	private String columnName;
	private String columnText;

	public SqlErrorInfo(int errorCode,
					 int exceptionCode,
					 String objectName,
					 String columnName,
					 String columnText) {

		this.errorCode = errorCode;
		this.exceptionCode = exceptionCode;
		this.objectName = objectName;
		this.columnName = columnName;
		this.columnText = columnText;
	}

	// --------------------------- all the getters ---------------------------

	public int getSQLErrorCode() {
		return errorCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnText() {
		return columnText;
	}

    /**
     * Combines the object name with columnText, the display text resolved from the keymap, rather
     * than with columnName.
     */
    public String getErrorInfo() {
        StringBuilder msg = new StringBuilder();
		msg.append("Object = ").append(objectName);
		msg.append("; Column Name = ").append(columnText);
        return msg.toString();
    }

    /**
     * This type never carries message text, so callers always get null.
     */
    public String getErrorMessage() {
        return null;
    }

    /**
     * Returns a fresh empty list on each call, so a caller that modifies it does not affect this
     * object.
     */
    public List getParameters() {
        return new ArrayList();
    }

	/**
	 *
	 * @return String Returns string representation of object.
	 */
	public String toString() {
		return new StringBuilder(
				"Error Code       = ").append(errorCode).append("\n").append(
				"Exception Code = ").append(exceptionCode).append("\n").append(
				"Object Name    = ").append(objectName).append("\n").append(
				"Column Name    = ").append(columnName).append("\n").append(
				"Column Text    = ").append(columnText).toString();
	}
}
