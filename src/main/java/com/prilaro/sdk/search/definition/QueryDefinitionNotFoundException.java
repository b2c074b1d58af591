package com.prilaro.sdk.search.definition;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 *This exception is thrown if a QueryDefinition is not found.
 */
public class QueryDefinitionNotFoundException extends OpenpagesException
{
    /**
     * Query definition id not found.
     */
    public static final int QUERY_DEFINITION_ID_NOT_FOUND = -3650;
    /**
     * Query definition name not found.
     */
    public static final int QUERY_DEFINITION_NAME_NOT_FOUND = -3651;

   /**
   * This constructor is design to throw QueryDefinitionNotFoundException.
   * For internal use only
   */
    public QueryDefinitionNotFoundException(final int errorCode,
            final Object locator)
    {
        // The locator becomes the only message insert and no extra message text is passed. The
        // token comes from the current OpenpagesContext.
        super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(errorCode),
            null,
            new ArgumentList(locator),
            null);
    }

   /**
   * This constructor is design to throw QueryDefinitionNotFoundException.
   * For internal use only
   */
    public QueryDefinitionNotFoundException(final int errorCode,
            final String message,
            final List inserts)
    {
        // Same as above, but with the caller's own message and insert list.
        super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(errorCode),
            message,
            inserts,
            null);
    }

}
