/*
 * Answers requests from applet UIs by dispatching on the action request parameter to a helper.
 * Each helper reads or changes server data through the session's admin client, asset client or
 * metadata service, and processRequest returns the result for the base servlet to send back.
 * processRequest checks three things in order: that an HTTP session exists, that an
 * OpenpagesSession exists, and that an action was given. Only then does it pick a helper. The ACL
 * create, delete and update actions work on the object posted with the request. Request-level
 * failures surface as ServletException, while those three ACL helpers report failure by returning
 * an Exception as their result.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import modelobjects.util.SerializedDataServlet;

/**
 * Simple Object Servlet derivative to help with serverside processing
 * of operations needing to be used by applet-based UI objects
 */
public class SDKHelperServlet extends SerializedDataServlet{

   // diagnostic/debugging flag
   static final boolean isDebug = false;

   /**
    * Request parameter names read by processRequest; the action value is compared with the ACTION_
    * constants by case-sensitive equals, so it must match one of them exactly.
    */
   public static final String PARAM_ACTION = "action";
   public static final String PARAM_ACTOR = "actor";
   public static final String PARAM_RESOURCE = "resource";
   public static final String PARAM_FILTER = "filter";
   public static final String ACTION_GET_CONTENT_TYPES = "getContentTypes";
   public static final String ACTION_GET_GROUPS = "getGrps";
   public static final String ACTION_GET_ACLS = "getAcls";
   public static final String ACTION_EFFECTIVE_ACLS = "effectiveAcls";
   public static final String ACTION_INHERITED_ACLS = "inheritedAcls";
   public static final String ACTION_CREATE_ACL = "createAcl";
   public static final String ACTION_DELETE_ACL = "deleteAcl";
   public static final String ACTION_UPDATE_ACL = "updateAcl";
   
   @Override
   protected Object processRequest ( HttpServletRequest request, Object postedObject )
   throws ServletException, IOException{

      // The action is read here but only checked after both sessions are found, so a request with
      // no session fails on the session check even if it also lacks an action.
      String action = request.getParameter( PARAM_ACTION );

      // make sure we have a valid session
      if ( request.getSession( false ) == null ){
         throw new ServletException( "no servlet session" );
      }

      // get the Aurora session
      AuroraSession auroraSession = AuroraHttpContext.getAuroraSession( request.getSession() );

      //get the open pages session
      OpenpagesSession openpagesSession = AuroraHttpContext.getOpenpagesSession(request);

      // Only the OpenpagesSession is checked for null; the Aurora session is used as returned.
      if ( openpagesSession == null ){
         throw new ServletException( "no OpenpagesSession" );
      }


      // make sure an action was specified
      if ( action == null ){
         throw new ServletException( "missing action parameter" );
      }

      // ServletException and IOException pass through unchanged. Any other failure is rethrown as
      // a ServletException carrying only the original message, such as a NumberFormatException
      // from a non-numeric resource or actor id, or a ClassCastException from a posted object that
      // is not a ResourceAclVO.
      try{
         if ( action.equals( ACTION_GET_CONTENT_TYPES ) ){
            String[] ctNames = getContentTypeNames( openpagesSession );
            return ctNames; //sent as an array of strings

         } else if ( action.equals( ACTION_GET_GROUPS ) ){

            String filter = request.getParameter( PARAM_FILTER );
            ArrayList groups = getGroups( auroraSession, filter );
            return groups; // will be sent as an array list

         } else if ( action.equals( ACTION_GET_ACLS ) ){

            String resource = request.getParameter( PARAM_RESOURCE );

            // The resource id is required and must also parse as a long in getAcls; for example
            // "42" works, while "abc" ends as a ServletException.
            if ( resource == null ){
               throw new ServletException( "missing resource parameter" );
            }
            Object acls = getAcls( auroraSession, resource );
            return acls;

         } else if ( action.equals( ACTION_CREATE_ACL ) ){
            // The posted object is cast without a type check. When the asset client fails,
            // createAcl, deleteAcl and updateAcl return a new Exception instead of throwing, so
            // the client receives that Exception object as the normal result.
            Object added = createAcl( auroraSession, (ResourceAclVO) postedObject );
            return added;

         } else if ( action.equals( ACTION_DELETE_ACL ) ){
            Object result = deleteAcl( auroraSession, (ResourceAclVO) postedObject );
            return result;
         } else if ( action.equals( ACTION_UPDATE_ACL ) ){
            Object updated = updateAcl( auroraSession, (ResourceAclVO) postedObject );
            return updated;
         } else if ( action.equals( ACTION_EFFECTIVE_ACLS ) ){

            String resource = request.getParameter( PARAM_RESOURCE );
            String actor = request.getParameter( PARAM_ACTOR );

            // Resource is checked before actor, so when both are missing the error names only the
            // resource.
            if ( resource == null ){
               throw new ServletException( "missing resource parameter" );
            } else if ( actor == null ){
               throw new ServletException( "missing actor parameter" );
            }
            ResourceAclVO effective = getEffectiveAcls( auroraSession, resource, actor );
            return effective;

         } else{
            throw new ServletException( "unrecognized action: " + action );
         }

      } catch ( ServletException se ){
         //throw it on through
         throw se;

      } catch ( IOException ioe ){
         throw ioe;

      } catch ( Exception e ){
         throw new ServletException( e.getMessage() );
      }

   }

   private ArrayList getUsers ( AuroraSession auroraSession, String filter )
   throws Exception{

      AdminClient adminClient = auroraSession.getAdminClientInstance();

      ArrayList users = adminClient.getVisibleUsers();

      return users;
   }

   /**
    * Copies the name of each ContentTypeSummary into an array and sorts it in natural String
    * order, so names Memo, Contract, memo come back as Contract, Memo, memo; an empty list gives
    * an empty array.
    */
   private String[]  getContentTypeNames ( OpenpagesSession session ) throws Exception{
      MetaDataService mdService = session.getMetaDataService();
      ArrayList ctNames = mdService.getContentTypeList();
      String[] retval = new String[ctNames.size()];
      for ( int i =0; i < retval.length; i++) {
         // Each list element is cast to ContentTypeSummary; any other element type throws
         // ClassCastException, which processRequest turns into a ServletException.
         retval[i] = ((ContentTypeSummary) ctNames.get( i )).getName();
      }
      Arrays.sort(retval);
      return retval;
   }

   private ArrayList getGroups ( AuroraSession auroraSession, String filter ) throws Exception{
      AdminClient adminClient = auroraSession.getAdminClientInstance();

      ArrayList groups = adminClient.getGroups();
      return groups;

   }

   private Object getAcls ( AuroraSession auroraSession, String resource) throws Exception{

      // Long.parseLong throws NumberFormatException for empty, non-numeric or out-of-range text.
      ResourceId rId = new ResourceId( Long.parseLong( resource ) );
      AssetClient assetClient = auroraSession.getAssetClientInstance();

      ArrayList acls = assetClient.getResourceAcls( rId );

      return acls;
   }

   private ResourceAclVO getEffectiveAcls ( AuroraSession auroraSession, String resource, String actor)
   throws Exception{

      // The resource is parsed before the actor, so a bad resource is reported first; note that
      // getEffectiveACL takes the actor id first and the resource id second, the reverse of this
      // method's parameters.
      ResourceId rId = new ResourceId( Long.parseLong( resource ) );
      ActorId aId = new ActorId( Long.parseLong( actor ) );
      AssetClient assetClient = auroraSession.getAssetClientInstance();

      ResourceAclVO acls = assetClient.getEffectiveACL( aId, rId );

      return acls;
   }


   private Object setAcls ( AuroraSession auroraSession, String resource, Object acls )
   throws Exception{

      // The posted object should be an ArrayList of ResourceAclVOs
      ArrayList resourceAclVOList = (ArrayList) acls;
      AssetClient assetClient = auroraSession.getAssetClientInstance();

      assetClient.setResourceAcls( resourceAclVOList );
      return Boolean.TRUE;
   }

   /**
    * Returns whatever setPermissions gives back for the posted ACL; on any failure it returns a
    * new Exception carrying only the failure's message.
    */
   private Object createAcl ( AuroraSession auroraSession, ResourceAclVO newAcl ){
      try{
         AssetClient assetClient = auroraSession.getAssetClientInstance();
         ResourceAclVO added = assetClient.setPermissions( newAcl );
         return added;
      } catch ( Exception e ){
         return new Exception( e.getMessage() );
      }
   }

   /**
    * Returns null on success and a new Exception with the failure's message otherwise, so the
    * client must check the result's type.
    */
   private Object deleteAcl ( AuroraSession auroraSession, ResourceAclVO acl ){
      try{
         AssetClient assetClient = auroraSession.getAssetClientInstance();
         assetClient.removePermissions( acl );

      } catch ( Exception e ){
         return new Exception( e.getMessage() );
      }
      return null;
   }

   /**
    * Makes the same setPermissions call as createAcl, so the update and create actions behave
    * alike here.
    */
   private Object updateAcl ( AuroraSession auroraSession, ResourceAclVO acl ){
      try{
         AssetClient assetClient = auroraSession.getAssetClientInstance();
         ResourceAclVO updatedAcl = assetClient.setPermissions( acl );

         return updatedAcl;
      } catch ( Exception e ){
         return new Exception( e.getMessage() );
      }
   }



}
