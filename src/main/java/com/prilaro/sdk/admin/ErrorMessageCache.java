package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.util.DescendingComparator;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class contains the cache of error messages.
 * <p>
 * The error message cache needs to be initialized via the {@link #init(com.prilaro.aurora.service.admin.IAdminServiceDelegate)} method before it can be used.
 */
public class ErrorMessageCache
{
    private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2010."; //$NON-NLS-1$

    /**
     * This is the map containing all error messages. The key is the <code>ErrorMessageId</code>.
     */
    private static Map messages = new HashMap();

    /**
     * The exception thrown by the last failed initialization, or null otherwise
     */
    private static Exception ex;

    /**
     * A flag showing whether the cache has been initialized or not
     */
    private static boolean initialized = false;

    /**
     * Built-in message for a failed service connection
     */
    static {
        // This entry is present before init() runs, under id -1L * 4 = -4. A message from the
        // service with the same id replaces it.
        ErrorMessage em = CommonHelper.constructErrorMessage( 
            new ErrorMessageId(-1L * 4),
            new ErrorMessageId(8L),
            "Service",           //$NON-NLS-1$
            new ErrorMessageId(8L),
            "Connect",           //$NON-NLS-1$
            "Could not connect to the service",             //$NON-NLS-1$
            "Could not connect to service",                   //$NON-NLS-1$
            5 );
        // Messages are keyed by ErrorMessageId objects. getMessage builds a new id for each
        // lookup, so matching relies on ErrorMessageId equality.
        messages.put(em.getErrorId(), em);
    }

    /**
     * Initializes the message cache by retrieving the messages from the service.
     * @param adminService the delegate instance used to retrieve the messages
     */
    public static void init(IAdminServiceDelegate adminService)
    {
        // After a successful init, later calls do nothing. A failed init leaves the flag false, so
        // the next call retries.
        if (initialized)
            return;

        try
        {
            List l = adminService.getErrorMessages();

            // If two messages share an id, the later one in the list replaces the earlier.
            for (int i = 0; i < l.size(); i++)
            {
                ErrorMessage em = (ErrorMessage) l.get(i);
                //this is the key assumption about the uniqueness of the error ids
                messages.put(em.getErrorId(), em);
            }

            // A success clears any earlier failure, so lookups stop throwing.
            ex = null;
            initialized = true;
        }
        catch (Exception e)
        {
            // Messages stored before the failure stay in the map. Every lookup throws until a
            // later init succeeds.
            ex = e;
        }
    }

    /**
     * Returns a list of all messages in the cache. Modifying that list has no effect on the cache.
     * @return a list containing all messages cached
     */
    public static final List getMessages()
    {
        if (ex != null)
            throw new CacheException(ex);

        // Copies into a map sorted with DescendingComparator, so the cache itself is never
        // reordered or exposed.
        Map m = new TreeMap(new DescendingComparator()); 
        m.putAll(messages);
        List l = new ArrayList();
        l.addAll(m.values());
        return l;
    }


    /**
     * Returns the error message associated with the given error
     * id. 
     * @param errorId the error message id for which the error
     *        message is returned 
     * @return the error message having the given 
     * <code>errorId</code>. If no error message was found with the given <code>errorId</code>, a valid, non-null generic error message 
     * is returned.
     * 
     * @see com.prilaro.sdk.common.ErrorMessage
     * @see com.prilaro.sdk.common.ErrorMessageId
     */
    public static final ErrorMessage getMessage(ObjectId errorId)
    {
        // This throws a plain RuntimeException, while getMessages() throws CacheException for the
        // same failed state.
        if (ex != null)
            throw new RuntimeException(ex);     

        ErrorMessage em = (ErrorMessage) messages.get(errorId);
        if (em != null)
            return em;

        // An unknown id never yields null; a new generic message carrying the requested id is
        // built each time.
        return getUnknownMessage(errorId);
    }


    /**
     * Returns the error message associated with the given error
     * code. 
     * @param errorCode the error message code for which the error
     *        message is returned 
     * @return the error message having the given 
     * <code>errorCode</code>. If no error message was found with the given <code>errorCode</code>, a valid, non-null generic error message 
     * is returned.
     * 
     * @see com.prilaro.sdk.common.ErrorMessage
     * @see com.prilaro.sdk.common.ErrorMessageId
     */
    public static final ErrorMessage getMessage(int errorCode)
    {
        // For example, getMessage(-2016) looks up new ErrorMessageId(-2016).
        return getMessage(new ErrorMessageId(errorCode));
    }

    /**
     * Returns a non-null valid error message when the error id is unknown
     * @param errorId the id for which no message was found
     * @return a non-null valid error message
     */
    private static final ErrorMessage getUnknownMessage(ObjectId errorId)
    {
        // A null errorId throws NullPointerException here.
        return CommonHelper.constructErrorMessage( 
            new ErrorMessageId(errorId.getId()),
            null,
            null,
            null,
            null,
            "The requested operation could not be completed. Please contact your System Administrator.", //$NON-NLS-1$
            "The requested operation could not be completed. Please contact your System Administrator.",                   //$NON-NLS-1$
            4 );
    }
}
