package com.prilaro.sdk.common;

/**
 * The CommonHelper class provides handy utility methods for objects of the 'common' package.
 */
public class CommonHelper {


	
	/**
	 * This is a utility method for constructing the ErrorMessage object from its primitive data types
	 * @param errorId ErrorMessageId
	 * @param categoryId Category Id
	 * @param category Category Display Text
	 * @param errorClassId Error Class Id
	 * @param errorClass Error Class Display Text
	 * @param exceptionText Exception Text
	 * @param sysExceptionText System Exception Text
	 * @param level Logging level
	 * @return ErrorMessage object containing attributes of ErrorMessage
	 */

	public static ErrorMessage constructErrorMessage(ErrorMessageId errorId, ObjectId categoryId, String category, ObjectId errorClassId, String errorClass, String exceptionText, String sysExceptionText, int level)
	{
		// The ErrorMessage constructor is package-private, so code outside this package creates
		// messages here. The level is stored as given, without checking it against the LEVEL
		// constants.
		return new ErrorMessage(errorId, categoryId, category, errorClassId, errorClass, exceptionText, sysExceptionText, level);
	}

}
