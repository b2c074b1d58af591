/*
 * Unchecked exception that carries a numeric error code, a parameter list for its message, and an
 * error number fetched from ErrorHandlingUtil as each instance is created. The typed constructors
 * put the first content type, second content type, property type and table name at positions 0 to
 * 3 of the parameter list, followed by any extra parameters, so MessageFormat placeholders {0} to
 * {3} resolve to them. toString looks up the message text for the error code in ErrorMessageCache
 * and fills it from the parameters.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.ErrorHandlingUtil;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RTRuntimeException extends RuntimeException {
	
	private static final long serialVersionUID = 439741025293496443L;

	/**
	 * Codes are negative and select the message text in toString; LOOP_IN_RELATIONSHIPS is thrown
	 * by RTRelationNode.addChild with the chain of type ids as a parameter.
	 */
	public static final int SET_ID_NOT_SPECIFIED     = -110;
	public static final int RPS_DOES_NOT_EXISTS 		= -3620;
	public static final int CONTENT_TYPE_RT_DOES_NOT_EXISTS = -3621;
	public static final int PROPERTY_TYPE_RT_DOES_NOT_EXISTS_NO_CT = -3622;
	public static final int PROPERTY_TYPE_RT_DOES_NOT_EXISTS_CT = -3623;	
	public static final int RELATIONSHIP_RT_DOES_NOT_EXISTS = -3624;
	public static final int PROPERTY_TYPE_NOT_FOUND = -3625;
	public static final int INVALID_MULTI_VAL_CONDITION_ONLY_ENUM = -3626;
	public static final int INVALID_MULTI_VAL_CONDITION_ONLY_MULTI = -3627;
	public static final int INVALID_RANGE_CONDITION_NO_ENUM = -3628;
	public static final int INVALID_RANGE_CONDITION_ONLY_BETWEEN = -3629;
	public static final int NO_CONDITIONS = -3630;
	public static final int MORE_THAN_ONE_STARTING_NODES = -3631;
	public static final int MULTI_VAL_RT_DOES_NOT_EXISTS = -3632;	
	public static final int MORE_THAN_ONE_CT_CONDITION = -3633;	
	public static final int NO_RETURN_TYPE_SPECIFIED = -3634;	
	public static final int SCOPE_RESOURCE_NOT_FOUND = -3635;
	public static final int LEVEL_VALUE_LESS_THAN_ONE = -3636;
	public static final int SCOPE_NOT_SPECIFIED = -3637;
	public static final int MORE_THAN_TWO_CT_CONDITIONS = -3638;
	public static final int SCOPE_OR_RETURN_CT_NOT_SELF_RECURSIVE = -3639;
	public static final int LOOP_IN_RELATIONSHIPS = -3640;
	public static final int TEXT_INDEXING_NOT_ENABLED = -3641;
	
	public static final int FEATURE_NOT_SUPPORTED = -731;

	/**
	 * Every constructor overwrites this default; the list constructor may also replace parameters
	 * with null.
	 */
	private int errorCode = -700;
	private List parameters = new ArrayList();
	/**
	 * Initialised per instance, so two exceptions with the same code still get different error
	 * numbers.
	 */
	private String errorNumber = ErrorHandlingUtil.getUniqueErrorNumber();
	
	public RTRuntimeException(int errCode)
	{
		errorCode = errCode;
	}
	public RTRuntimeException(int errCode, Throwable e)
	{
		super(e);
		errorCode = errCode;
	}
	
	/**
	 * The list is stored as given, without copying, and may be null; toString allows for that.
	 */
	public RTRuntimeException(int errCode, List parms)
	{
		errorCode = errCode;
		parameters = parms;
	}
	
	/**
	 * Extra parameters follow the four fixed ones, so the first extra one lands at position 4.
	 */
	public RTRuntimeException(int errCode, ContentTypeId contentTypeId, ContentTypeId contentTypeId2, PropertyTypeId propertyTypeId, String tableName, List parms)
	{
		errorCode = errCode;
		parameters = new ArgumentList(contentTypeId, contentTypeId2, propertyTypeId, tableName);
		if(parms != null)
		    parameters.addAll(parms);
	}	

	public RTRuntimeException(int errCode, ContentTypeId contentTypeId, ContentTypeId contentTypeId2, PropertyTypeId propertyTypeId, String tableName)
	{
		this(errCode, contentTypeId, contentTypeId2, propertyTypeId, tableName, null);
	}	
	
	public RTRuntimeException(int errCode, ContentTypeId contentTypeId, ContentTypeId contentTypeId2)
	{
		this(errCode, contentTypeId, contentTypeId2, null, null, null);
	}
	
	public RTRuntimeException(int errCode, ContentTypeId contentTypeId)
	{
		this(errCode, contentTypeId, null, null, null);
	}	
	
	
	public int getErrorCode()
	{
		return errorCode;
	}
	
	public List getParameters()
	{
		return parameters;
	}
	
	public String getErrorNumber()
	{
		return errorNumber;
	}
	
	/**
	 * Lines are separated by "\n\r", and the parameter line appears only when there is at least
	 * one parameter.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("EXCEPTION : ").append(getClass().getName());
		buf.append("\n\rERROR CODE: ").append(errorCode);
		buf.append("\n\rERROR NO  : ").append(errorNumber);
		String msg = ErrorMessageCache.getMessage(errorCode).getSysExceptionText();
		// A null parameter list formats with no arguments, which leaves placeholders such as {0}
		// in the text.
		msg = MessageFormat.format(msg, parameters != null ? parameters.toArray() : null);
		buf.append("\n\rMESSAGE   : ").append(msg);
		if(parameters != null && parameters.size() > 0)
		{
			buf.append("\n\rPARAMATERS: ").append(parameters);
		}
		return buf.toString();
	}
	
}
