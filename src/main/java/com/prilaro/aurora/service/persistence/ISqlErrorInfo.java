package com.prilaro.aurora.service.persistence;

import java.io.Serializable;
import java.util.List;

/**
 * Error exception information interface
 *
 */
public interface ISqlErrorInfo extends Serializable {
	/**
	 * gets the object name in error
	 *
	 * @return String
	 */
	String getObjectName();

	/**
	 * gets the exeption error code
	 *
	 * @return int
	 */
	int getExceptionCode();

	/**
	 * gets the error code of the errored SQL operation
	 *
	 * @return int
	 */
	int getSQLErrorCode();
	/**
	 * gets the column name of the error
	 *
	 * @return String
	 */
	String getColumnName();

	/**
	 * gets the actual text info of the error
	 *
	 * @return String
	 */
	String getErrorInfo();

	/**
	 * gets the Message error
	 *
	 * @return String
	 */
	String getErrorMessage();

	/**
	 * gets parameter details in error
	 *
	 * @return List
	 */
	List getParameters();
}
