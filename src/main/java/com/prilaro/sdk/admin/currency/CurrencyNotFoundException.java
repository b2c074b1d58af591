package com.prilaro.sdk.admin.currency;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

	/**
	 * An exception thrown when a <code>Currency</code> cannot be found
	 */
	public class  CurrencyNotFoundException extends OpenpagesException {
	/**
	 * Error Code: Failed to retrive a <code>Currency</code> with a particular identifier
	 */
	public static final int CURRENCY_NOT_FOUND = -11016;
	
	/**
	 * Error Code: Failed to retrive a base <code>Currency</code> 
	 */
	public static final int BASE_CURRENCY_NOT_FOUND = -11017;
	
		/**
		 * Constructor - takes a single argument for the error message
		 * @param errorCode - <code>int</code> that corresponds to ErrorCode
		 * @param id the argument for the error message
		 */
		public CurrencyNotFoundException(int errorCode, Object id) {
			// The error code selects the message from ErrorMessageCache, and the single id becomes
			// its only argument. The token is read from the current OpenpagesContext at
			// construction.
			super(OpenpagesContext.getContext().getToken(), 
					ErrorMessageCache.getMessage(errorCode), 
					null, 
					new ArgumentList(id),
					null);
		}		

		/**
		 * Constructor - takes an error number and a list of arguments
		 * @param errorCode - <code>int</code> that corresponds to ErrorCode
		 * @param id the error number
		 * @param data the arguments for the error message
		 */
		public CurrencyNotFoundException(int errorCode, String id, List data) {
			// Unlike the single-argument form, id goes to the third parameter and data is passed
			// on as the message arguments.
			super(OpenpagesContext.getContext().getToken(), 
					ErrorMessageCache.getMessage(errorCode), 
					id, 
					data,
					null);
		}		
	}
