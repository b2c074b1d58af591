package com.prilaro.sdk.admin.currency;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

/**
 * An exception thrown for errors concerning exchange rates
 */
public class  ExchangeRateException extends OpenpagesException {
	
	/**
	 * Error: Failed to retrive an <code>ExchangeRate</code>
	 */
	public static final int RATE_NOT_FOUND = -11104;
	
	/**
	 * Error: <code>ExchangeRate</code> for a <code>Currency</code> must be greater than 0
	 */
	public static final int INVALID_EXCHNAGE_RATE = -11105;
	
	/**
	 * Error: Invalid file
	 */
	public static final int INVALID_FILE = -11106;
	
	/**
	 * Error: Data in the file is not a valid exchange rate value
	 */
	public static final int INVALID_DATA_IN_FILE = -11107;
	
	/**
	 * Error: Currency ISO codes doesnt match with any of the existing ISO Codes in the list
	 */
	public static final int ISO_CODES_NOT_FOUND = -11108;
	
		
		/**
		 * Constructor - takes a single argument for the error message
		 * @param errorCode - <code>int</code> that corresponds to the error message
		 * @param id the argument that corresponds to the error message
		 */
		public ExchangeRateException(int errorCode, Object id) {
			// The error code selects the message, and id is its only argument. The parser passes a
			// list of line numbers or ISO codes as a string, or an empty string for INVALID_FILE.
			super(OpenpagesContext.getContext().getToken(), 
					ErrorMessageCache.getMessage(errorCode), 	
					null, 
					new ArgumentList(id), 
					null);
		}			
	}
