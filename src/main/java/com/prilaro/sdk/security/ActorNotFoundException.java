package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
*  Thrown when a particular Actor, representing either a User or a Group, cannot be found.
*/
public class ActorNotFoundException extends OpenpagesException
{


	/** error id for 'Actor not found' */
    public static final int ACTOR_NOT_FOUND   = -5060;
	
	/** error id for 'User not found' */
    public static final int USER_NOT_FOUND   = -5062;
	
	/** error id for 'Group not found' */
    public static final int GROUP_NOT_FOUND = -5064;
    /**
     * Error id for a disabled Actor; mapKey never returns it.
     */
    public static final int ACTOR_DISABLED = -5066;
	/** error id for 'securable Actor not found */
    public static final int SECURABLE_ACTOR_NOT_FOUND  = -22006;
    
    /** error id for 'grantee Actor not found */
    public static final int GRANTEE_ACTOR_NOT_FOUND  = -22007;
	

	/**
	* Construct an <code>ActorNotFoundException</code>.
	* @param session    The current access token.
	* @param resource   The <code>ErrorMessage</code> associated with this exception.  
	* @param message    The error number associated with this exception.
	* @param params     The <code>List</code> of parameters that this exception message may need for its formatting needs.
	* @param cause      The underlying cause.
	*/
	public ActorNotFoundException(AuroraAccessToken session, ErrorMessage resource, String message, List params, Throwable cause)
	{
		super(session, resource,message,params,cause);
	}

	/**
	* Convenience form of the ActorNotFoundException constructor that allows for an ActorId to be used in place of the List argument.
	* @param session    The current access token.
	* @param resource   The <code>ErrorMessage</code> associated with this exception.  
	* @param message    The error number associated with this exception.
	* @param cause      The underlying cause.
	* @param id         The ActorId.
	*/
	public ActorNotFoundException(AuroraAccessToken session, ErrorMessage resource, String message, Throwable cause, ActorId id)
	{
		 // Delegates to the List-taking constructor so every form shares one initialization path.
		 this(session,resource, message,params(id),cause);
	}
    /**
     * Same as the ActorId form, but the parameter list is built from the actor name.
     */
    public ActorNotFoundException(AuroraAccessToken session, ErrorMessage resource, String message, Throwable cause, String name)
    {
         this(session,resource, message,params(name),cause);
    }

	/**
	 * Maps an exception key, acquired from an Aurora otherwise loosely-typed method-call, to
	 * a local integer constant.
	 * @param key a <code>String</code> representing the exception code
	 * @return an <code>int</code> for an entry in this class's static constants.
	 */
	static public int mapKey( String key )
	{
	    // The key must be non-null, or equals throws NullPointerException. A null-user key is a
	    // caller error, so it throws instead of returning a code.
	    if( key.equals("actor.user.null") )
	    {
	    	throw new InvalidArgumentException(InvalidArgumentException.INVALID_PARAMETER);
	    }

		if( key.equals("actor.notfound") )
		{
            return ACTOR_NOT_FOUND;
        }
		if( key.equals("actor.user.notfound") )
		{
			return USER_NOT_FOUND;
		}
		if( key.equals("actor.group.notfound") )
		{
			return GROUP_NOT_FOUND;
		}
		// Any other key falls back to -24 rather than throwing, including keys for the securable,
		// grantee and disabled cases.
		return -24;
	}
}
