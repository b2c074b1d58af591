/*
 * Loads all groups and the visible users through the admin client, sorts each list by name in the
 * locale of the session's access token, and stores the sorted lists on the
 * GroupUserSelectorActionForm held as a request attribute, creating that form if it is absent. The
 * request status is set to incomplete first and becomes success only after both lists are on the
 * form. Any exception is printed and logged, a generic global error is added, and the status is
 * set to failed, leaving the form with whatever lists it held before.
 */
package com.prilaro.aurora.webapp.tiles.common;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.i18n.util.I18NSorter;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class GroupUserSelectorLoaderAction extends AbstractLoaderAction 
{
	final static String componentName = "GroupUserLoaderAction";
    static EventLogger logger = EventLogger.getInstance(GroupUserSelectorLoaderAction.class.getName(), componentName);
    
    public void doLoad( ComponentContext context, HttpServletRequest request,
                        HttpServletResponse response, ServletContext servletContext ) throws Exception
    { 
        // Set before any work. Only the last line of the try block promotes it to success, and the
        // catch sets it to failed.
        setStatusIncomplete( request );
        
        // Errors added in the catch block go into this collection obtained from the request.
        ActionErrors         errors   = fetchErrors(request);
        GroupUserSelectorActionForm actionForm = 
            (GroupUserSelectorActionForm) request.getAttribute("GroupUserSelectorActionForm");
        
        // A form already on the request is reused. Otherwise a new one is stored under the same
        // attribute name, so the view finds it either way.
        if( actionForm == null )
        {
            actionForm = new GroupUserSelectorActionForm();
            request.setAttribute( "GroupUserSelectorActionForm", actionForm );
        }
        
        try {
            AdminClient adminClient = getAdminClient( request );
            ArrayList   sortedgroups = new ArrayList();
            ArrayList   sortedusers = new ArrayList();
            ArrayList   groups    = adminClient.getGroups();
            ArrayList   users   = adminClient.getVisibleUsers();
            

            // The comparators below need the locale of the user behind this session, so the sort
            // order follows that user's language.
            AuroraSession auroraSession = getAuroraSession(request);
            AuroraAccessToken token = auroraSession.getAccessToken();
            LocaleId localeId = token.getLocaleId();
            OpenpagesLocale locale = I18NCache.getLocale(localeId);
            
            // The TreeMap is keyed by name with a locale comparator, so values() comes back in
            // locale order. Entries whose names compare equal are kept together, in the order read.
            Map<String,ArrayList> groupsMap = new TreeMap<String,ArrayList>(I18NSorter.getStrictComparator(locale, 0));
            Map<String,ArrayList> usersMap = new TreeMap<String,ArrayList>(I18NSorter.getStrictComparator(locale, 0));
            
            // Each name maps to a list, so two groups with the same name are both kept. Example:
            // reading [B1 "Beta", A "Alpha", B2 "Beta"] builds {Alpha:[A], Beta:[B1, B2]} and
            // flattens to [A, B1, B2].
            for( int i = 0; i < groups.size(); i++ )
            {
            	GroupVO actor = (GroupVO)groups.get(i);
            	if( !groupsMap.containsKey(actor.getName()) )
            		groupsMap.put(actor.getName(), new ArrayList());
            	groupsMap.get(actor.getName()).add(actor);
            }
            
            // Users are grouped the same way, keyed by their names.
            for( int j = 0; j < users.size(); j++ )
            {
            	UserVO actor = (UserVO)users.get(j);
            	if( !usersMap.containsKey(actor.getName()) )
            		usersMap.put(actor.getName(), new ArrayList());
            	usersMap.get(actor.getName()).add(actor);
            }
            
            // values() returns the lists in key order, so appending them one after another yields
            // the fully sorted list.
            for( ArrayList sameName : groupsMap.values() )
            	sortedgroups.addAll(sameName);
            for( ArrayList sameName : usersMap.values() )
            	sortedusers.addAll(sameName);
            actionForm.setUsers( sortedusers );
            actionForm.setGroups( sortedgroups );
            
              
            // Reached only if every call above succeeded.
            setStatusSuccess( request ); 
        } catch ( Exception e ) {
            e.printStackTrace();        
            logger.error( "COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e );
            errors.add( ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown") );
            setStatusFailed( request );        
        }
    }
}
