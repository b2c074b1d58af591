package com.prilaro.sdk.search.definition;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 *This exception is thrown if a QueryDefinition is invalid.
 */
public class QueryDefinitionException extends OpenpagesException
{
    /**Invalid expression.*/
    public static final int INVALID_EXPRESSION = -3660;
    /**Missing conditions.*/
    public static final int MISSING_CONDITIONS = -3661;
    /**Unreferenced conditions.*/
    public static final int UNREFERENCED_CONDITIONS = -3662;
    /**Invalid condition.*/
    public static final int INVALID_CONDITION = -3663;

    /**
   * This constructor is design to throw QueryDefinitionException.
   * For internal use only
   */
    public QueryDefinitionException(final int errorCode,
            final String message,
            final List inserts)
    {
        // The message text is looked up in ErrorMessageCache by errorCode. The token comes from
        // the current OpenpagesContext.
        super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(errorCode),
            message,
            inserts,
            null);
    }

}
