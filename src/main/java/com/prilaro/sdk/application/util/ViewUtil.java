package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.ProfileNotFoundException;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileConstants;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.Actor;
import com.prilaro.sdk.security.ActorNotFoundException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for dealing with Object views.
 */
public class ViewUtil
{
	private final static String COPYRIGHT = "\ufffd Copyright Sample Vendor 2011.";

	/**
	 * Relative base URL; assembleViewObjectUrl appends "?" and the query string.
	 */
	private static final String VIEW_URL = "view.resource.do";

  /**
   * Provides the Profile's view corresponding to the given view name and object
   * type Id.
   * 
   * @param viewName The name of the view to search for in the Object Type's Views
   * @param objectTypeId OpenPages GRC object type corresponding to given Object
   * @param session The current OpenpagesSession
   * @return The Profile's view corresponding to the given view name and object
   *         type Id.
   * @throws OpenpagesServiceException
   * @throws OpenpagesSessionException
   * @throws ActorNotFoundException
   * @throws ProfileNotFoundException
   */
  public static IProfileView getView( String viewName, ContentTypeId objectTypeId, OpenpagesSession session )
      throws OpenpagesServiceException, OpenpagesSessionException, ActorNotFoundException, ProfileNotFoundException
  {
    ArgUtil.checkForEmpty( viewName, "viewName" );
    ArgUtil.checkForNull( objectTypeId, "objectTypeId" );
    ArgUtil.checkForNull( session, "session" );

    // Determine user's preferred profile
    String userName = session.getInfo().getUserName();
    // Uses the preferred profile of the user named in the session.
    Actor user = ActorUtil.getActor( userName, session );
    ObjectProfile profile = ProfileUtil.getProfile( user.getActorId(), session );

    // A missing profile or object type is an error, not a null result. A null result here means
    // only that no view matched.
    if ( profile == null )
    {
      throw new IllegalStateException( "There is no Profile associated with user " + userName );
    }

    // Get Object Type for our Object's type from the Profile
    ProfileObjectType profileObjectType = profile.getObjectType( objectTypeId );

    if ( profileObjectType == null )
    {
      throw new IllegalStateException( "The Profile '" + profile.getName() + "' does not contain the Object Type with Id "
          + objectTypeId );
    }

    // "Detail" is matched by view type, not by name: the first detail view is returned, or null if
    // there is none. The comparison is case-sensitive.
    if ( viewName.equals( "Detail" ) )
    {
      List<IProfileView> views = profileObjectType.getViews( ObjectProfileConstants.ViewType.DETAIL_TYPE_ID );
      return ( views != null && !views.isEmpty() ) ? views.get( 0 ) : null;
    }

    // Find View by its name
    IProfileView match = null;
    List<IProfileView> views = profileObjectType.getViews();

    // Other views are matched by exact, case-sensitive name; the first match wins.
    for ( IProfileView view : views )
    {
      if ( viewName.equals( view.getName() ) )
      {
        match = view;
        break;
      }
    }

    return match;
  }

	/**
	 * Assembles a URL for a Profile Engine view Object given its id and
	 * optionally a view and reporting/labeling period id.
	 * 
	 * @param objectId
	 *          The OpenPages Resource Id of the object, must not be null.
	 * @param reportingPeriodId
	 *          The reporting period Id to use for this view. May be null.
	 * @param viewId
	 *          The Profile view id of the view we want to display, may be null.
	 * @return An servlet-based URL used to navigate to/request the given Object
	 *         and its Profile view, optionally in a specific reporting period.
	 * @throws UnsupportedEncodingException
	 */
	public static String assembleViewObjectUrl( ResourceId objectId, LabelId reportingPeriodId, ProfileViewId viewId ) throws UnsupportedEncodingException
	{
		ArgUtil.checkForNull( objectId, "objectId" );
		// The object id is always present; the label and view ids are added only when non-null.
		// With a HashMap the parameter order in the URL is not fixed.
		Map<String, Object> queryParameters = new HashMap<String, Object>();
		queryParameters.put( UrlConstants.OBJECT_ID, objectId );
		if ( reportingPeriodId != null )
		{
			queryParameters.put( UrlConstants.LABEL_ID, reportingPeriodId );
		}
		if ( viewId != null )
		{
			queryParameters.put( UrlConstants.VIEW_ID, viewId );
		}
		return assembleViewObjectUrl( queryParameters );
	}

	/**
	 * Assembles a URL for a Profile Engine view Object given its id and
	 * optionally a view and reporting/labeling period id.
	 * 
	 * @param queryParameters
	 *          A map of Strings, the query parameters and their values.
	 * @return An servlet-based URL used to navigate to/request the given Object
	 *         and its Profile view, optionally in a specific reporting period.
	 * 
	 * @throws UnsupportedEncodingException
	 *           if there is a problem encoding in UTF-8.
	 */
	public static String assembleViewObjectUrl( Map<String, ?> queryParameters ) throws UnsupportedEncodingException
	{
		ArgUtil.checkForEmpty( queryParameters, "queryParameters" );
		// If assembleQueryString drops every entry, for example a map holding only an Integer, the
		// result is "view.resource.do?" with nothing after it.
		StringBuilder sb = new StringBuilder( VIEW_URL );
		sb.append( UrlConstants.QUERY_STRING_DELIMITER ).append( UrlUtil.assembleQueryString( queryParameters ) );

		return sb.toString();
	}	
}
