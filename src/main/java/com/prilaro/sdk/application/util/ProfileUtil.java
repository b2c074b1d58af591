package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.admin.ProfileNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.ActorNotFoundException;

/**
 * Utility class for getting Profiles and related helper entities.
 */
public class ProfileUtil
{
	private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2011.";

  /**
   * Provides the ObjectProfile associated with the given actor Id.
   * 
   * @param userId The Actor Id for which we need to retrieve the Profile
   * @param session The current OpenpagesSession
   * @return The ObjectProfile associated with this actor Id
   * @throws OpenpagesSessionException See OpenpagesSessionException
   * @throws OpenpagesServiceException See OpenpagesServiceException
   * @throws ActorNotFoundException See ActorNotFoundException
   */
  public static ObjectProfile getProfile( ActorId userId, OpenpagesSession session ) throws OpenpagesSessionException,
      OpenpagesServiceException, ActorNotFoundException
  {
    ArgUtil.checkForNull (userId, "userId");
    ArgUtil.checkForNull (session, "session");
    
    // Stays null if the service returns no preferred profile; ViewUtil.getView checks for that.
    ObjectProfile profile = null;
    
    AdminService service = session.getAdminService();
    try
    {
      profile = service.getPreferredObjectProfile (userId);
    }
    catch (ProfileNotFoundException e)
    {
      // Callers see only the declared exception types. The message comes from ErrorMessageCache
      // for the exception's id and parameters, and the original exception is kept as the cause.
      throw new OpenpagesServiceException (session.getAuroraSession().getAccessToken(), ErrorMessageCache.getMessage( e.getId() ), null, e.getParameters(), e);
    }
    
    return profile;
  }

}
