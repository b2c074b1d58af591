package com.prilaro.sdk.common.validation;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

/**
 * Thrown when the validation fails
 * @see ValidationOptions
 *
 */
public class ValidationException extends OpenpagesRuntimeException {

    /**
     * Each code is a key into ErrorMessageCache, so changing a value changes the message users
     * see.
     */
    public final static int VALUE_REQUIRED = -15001;
    public final static int INVALID_INTEGER = -15002;
    public final static int INVALID_FLOAT = -15003;
    public final static int INVALID_DOUBLE = -15004;
    public final static int INVALID_BOOLEAN = -15005;
    public final static int INVALID_POSITIVE_INTEGER = -15006;
    public final static int INVALID_GREATER_THAN = -15007;
    public final static int INVALID_CONTENT_TYPE = -15020;
    public final static int INVALID_POSSIBLE_VALUE = -15100;

    /**
     * The error code for invalid field group name.
     */
    public final static int INVALID_FIELD_GROUP_NAME = -1231;

    /**
     * The error code for invalid field name.
     */
    public final static int INVALID_FIELD_NAME = -1250;

    /**
     * Invalid assignee field.
     */
    public final static int INVALID_SPECIAL_OBJECT_FIELD_ENTRY = -15030 ;
    
    /**
     * The security codes run consecutively from -15070 to -15073.
     */
    public final static int SECURITY_INVALID_START_OBJECT_TYPE = -15070;
	
 public final static int SECURITY_INVALID_LEVEL = -15071;
	
 public final static int SECURITY_DUPLICATE_OBJECTTYPE = -15072;
    
 public final static int SECURITY_ENTITIES_EXIST = -15073;


 /**
  * Invalid Home Page Item.
  */
 public final static int INVALID_HOME_PAGE_ITEM = -15080;

 /**
  * Invalid duplicate Home Page Item.
  */
 public final static int INVALID_DUPLICATE_VALUE = -15090;
 
 /**
  * Invalid object type.
  * */
 public final static int INVALID_OBJECT_TYPE = -15100;

 /**
  * Invalid object type relationship.
  * */
 public final static int INVALID_OBJECT_TYPE_RELATIONSHIP = -15101;

 /**
  * Invalid object level.
  * */
 public final static int INVALID_OBJECT_LEVEL = -15102;
 /**
  * Invalid locale
  */
 public final static int INVALID_LOCALE = -15103;
 /**
  * Invalid fact type
  */
 public final static int INVALID_FACT_TYPE = -15104;

 /**
  * invalid triangle formation.
  */
 public final static int INVALID_TRIANGLE_FORMAT = -15105;
 
 public final static int INVALID_CHAR_ERROR = -15106;
 
 /**
  * This code and INVALID_VALUE lie outside the -15xxx range most validation codes use.
  */
 public final static int MAX_LENGTH_EXCEEDED = -117;
 
 public final static int SPECIAL_CHAR_ERROR = -15107;
 public final static int REG_ENTRY_BLANK = -15108;

 public final static int INVALID_VALUE = -3372;

	/**
	 * Constructor
	 * @param errorCode
	 * @see ErrorMessageCache
	 */
	public ValidationException( int errorCode ) {
		// Every constructor reads the token from the current OpenpagesContext, so a context must
		// be active whenever a validator throws.
		super(OpenpagesContext.getContext().getToken(),
				ErrorMessageCache.getMessage( errorCode ), null, null );
	}

	/**
	 * Constructor
	 * @param errorCode
	 * @param parameter
	 * @see ErrorMessageCache
	 */
	public ValidationException( int errorCode, Object parameter ) {
		// The single parameter, usually the offending value, is wrapped in an ArgumentList and
		// passed with the message.
		super(OpenpagesContext.getContext().getToken(),
                ErrorMessageCache.getMessage( errorCode ),
                null, new ArgumentList(parameter), null );
	}

	/**
	 * Constructor
	 * @param errorCode
	 * @param parameters
	 * @see ErrorMessageCache
	 */
	public ValidationException( int errorCode, Object[] parameters ) {
		super( OpenpagesContext.getContext().getToken(),
                ErrorMessageCache.getMessage( errorCode ),
                null, new ArgumentList(parameters), null );
	}


	/**
	 *
	 * @param errorCode
	 * @param parameters
	 */
	public ValidationException( int errorCode, List parameters ) {
		// The list is passed through as it is, while the array and single-object forms are wrapped
		// in an ArgumentList.
		super( OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage( errorCode ), null, parameters, null );
	}


    /**
     * Standard external exception.
     *
     * @param e the throwable
     */
    public ValidationException(Throwable e) {
        // Any other failure is wrapped under the fixed code -24 and the cause is kept.
        // CSVListValidator relies on this for reflection errors.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(-24), null, e);
    }

}
