package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.security.Actor;
import com.prilaro.sdk.security.ActorNotFoundException;
import com.prilaro.sdk.security.SecurityService;

/**
 * Static helper that resolves actors by name through the session's security service.
 */
public class ActorUtil 
{

    // ***************************************************************************************************/
    // Constants
    // ***************************************************************************************************/
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2011.";
	
	// ***************************************************************************************************/
    // Public/Protected Methods
    // ***************************************************************************************************/
	/**
	 * Looks up the actor with the given name through the session's security service.
	 * @param name the actor name, must not be empty
	 * @param session the active session
	 * @return the actor
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 */
	public static Actor getActor(final String name, final OpenpagesSession session)
			throws OpenpagesSessionException, OpenpagesServiceException,
			ActorNotFoundException 
	{
		// An empty name or a null session is rejected before the security service is reached. The
		// lookup itself may throw ActorNotFoundException.
		ArgUtil.checkForEmpty(name, "name");
		ArgUtil.checkForNull(session, "session");
		SecurityService securityService = session.getSecurityService();
		return securityService.getActor(name);
	}
}
