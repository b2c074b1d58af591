/*
 * Static helpers for the event service. They build a RepositoryMessage from a resource summary by
 * looking up content-type, asset-type and creator names in caches, and publish it to the
 * repository topic. They also fetch a JTA transaction through JNDI settings that have defaults,
 * and turn a persisted RepositoryTopicMessage_ into an RTMessageVO. The shared static state is a
 * cached system token and a logger, and the logger is created in the static initializer after
 * RSEnv.setup().
 */
package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.RTMessageVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.jms.TopicMessagePublisher;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.SecurityUtil;

import javax.naming.NamingException;

/**
 * Utility class
 * 
 */
public class EventUtil {
   
   /**
    * The cached system token is reused by every systemLogin() call until it stops being valid.
    */
   private static AuroraAccessToken token;
   
   /**
    * The component name.
    */
   final static String componentName = "Event Service";
   
   /**
    * The log.
    */
   static EventLogger logger;
   
   static {
      RSEnv.setup();
      logger = EventLogger.getInstance(EventUtil.class.getName(), componentName);
   }
   
   /**
    * Get a system level Aurora Token.
    *
    * @return AuroraAccessToken The systems access token.
    * @throws EventServiceException
    */
   static AuroraAccessToken systemLogin() throws EventServiceException {
      try {
         // A new login happens only when there is no token yet or the cached one is no longer
         // valid; otherwise the same token comes back.
         if (token == null || !token.isValid()) {
            token = SecurityUtil.systemLogin();
         }
         return token;
      } catch (Exception e) {
         // Any failure, including one raised by the login itself, reaches callers as an
         // EventServiceException with a fixed message.
         throw new EventServiceException("Could not login." , e);
      }
   }   
   
   /** publish the new repository message to the JMS RepositoryTopic
    * 
    * @param token
    * @param type
    * @param summary
    */
   public static void notifyRepositoryTopic(AuroraAccessToken token, String type, ResourceSummaryVO summary) {
      
      // Every exception is caught and dropped, so this method never throws.
      try {
         // publish to topic
         TopicMessagePublisher publisher = new TopicMessagePublisher(RSEnv.getProperty("jms.topic.RepositoryTopic", "RepositoryTopic"));
         RepositoryMessage message = EventUtil.getRepositoryMessage(type, summary);
         publisher.publishMessage(message, type);
         publisher.closeJMSResources();
      } catch (Exception e) { }
   }

   /** 
    * Format the JMS Repository message.
    * 
    * @param type
    * @param resourceId
    * @param versionId
    * @return RepositoryMessage
    * @throws ResourceVersionNotFoundException
    * @throws EventServiceException
    */
   public static RepositoryMessage getRepositoryMessage(String type, ResourceId resourceId, VersionId versionId) throws ResourceVersionNotFoundException, EventServiceException {
      try {
         ResourceManager rm = new ResourceManager(null);
         ResourceSummaryVO summary = rm.get(resourceId, versionId);
         return EventUtil.getRepositoryMessage(type, summary);   
      } catch (ResourceNotFoundException e) {
         // A missing resource is reported as ResourceVersionNotFoundException, so callers only
         // need to handle one not-found type; the two declared exceptions pass through unchanged
         // and anything else is wrapped.
         throw new ResourceVersionNotFoundException();
      } catch (ResourceVersionNotFoundException e) {
         throw e;
      } catch (EventServiceException e) {
         throw e;
      } catch (Exception e) {
         throw new EventServiceException(e);
      }
   }

   /** 
    * Format the JMS Repository message.
    * 
    * @param type
    * @param summary
    * @return RepositoryMessage
    * @throws ResourceVersionNotFoundException
    * @throws EventServiceException
    */
   public static RepositoryMessage getRepositoryMessage(String type, ResourceSummaryVO summary) throws ResourceVersionNotFoundException, EventServiceException {
      try {
         boolean isNewVersion = false;
         // Only an "UpdateAsset" event on a multi-versionable resource counts as a new version; a
         // "CreateAsset" event, for example, gives false. A null type throws NullPointerException,
         // which the catch wraps.
         if (type.equals("UpdateAsset") && summary.getIsMultiVersionable()) {
            isNewVersion = true;
         }

         long fileType = 0;
         String mimeType = null;
         String fileExtn = null;
         // The cache lookup runs before the id is checked for null, and the fields are filled only
         // when both the id and the cached VO are non-null. Otherwise fileType stays 0 and the
         // MIME type and extension stay null.
         ContentTypeVO ctvo = ContentTypeCache.getContentType(summary.getContentTypeId());
         if (summary.getContentTypeId() != null && ctvo != null) {
            fileType = ((summary.getContentTypeId() == null)?0:summary.getContentTypeId().getId());
            mimeType = ctvo.getMimeType();
            // The extension comes from a second cache lookup with the same content type id.
            fileExtn = ContentTypeCache.getContentType(summary.getContentTypeId()).getFileExtension();
         }
         long contentType = 0;
         String ctName = null;
         // The message's contentType and contentTypeName are filled from the asset type's id and
         // name, and they stay 0 and null when either the asset type id or the cached VO is
         // missing.
         AssetTypeVO atvo = AssetTypeCache.getAssetType(summary.getAssetTypeId());
         if (summary.getAssetTypeId() != null && atvo != null) {
            contentType = summary.getAssetTypeId().getId();            
            ctName = atvo.getName();
         }
         String userName = UserGroupCache.getActor(summary.getCreator()).getName();
         // The arguments must stay in the order the RepositoryMessage constructor expects, since
         // several of them share a type.
         RepositoryMessage message = new RepositoryMessage(type, summary.getResourceId(), summary.getVersionId(),
                  summary.getResourceTypeId(), summary.getSubResourceTypeId(), summary.getName(),
                  summary.getFullPath(), fileType, mimeType, fileExtn, contentType, ctName, summary.getCreator(), 
                  summary.getModifiedById(), userName, isNewVersion);
         return message;
      } catch (Exception e) {
         throw new EventServiceException(e);
      }
   }


   /**
    * If using WebSphere for JTA, then obtain this.
    * @return the transaction, or null if the lookup failed
    */
   public static CWTransaction getTransaction() {
      // The JNDI factory, provider URL and transaction name come from RSEnv properties with
      // WebSphere defaults. Only a NamingException is turned into null, and EventScheduler takes
      // null to mean it should work without a transaction.
      try {
         return CWTransaction.getTransaction(RSEnv.getProperty("jta.initialcontext.factory", "com.ibm.websphere.naming.WsnInitialContextFactory"), 
                  RSEnv.getProperty("jta.providerurl", "iiop://localhost:10101"), RSEnv.getProperty("jta.jndi.transaction", "javax.transaction.UserTransaction"));                                 
      } catch (NamingException ne) { 
         return null;
      } 
   }
   
   /**
    * Convert Message persistence form to a VO.
    * @param rtm RepositoryTopicMessage_
    * @return The message VO.
    */
   public static RTMessageVO convertMessagePOToVO(String moduleName, RepositoryTopicMessage_ rtm, int status, String error) {

      // Status and error come from the caller rather than the record; every other field is copied
      // from rtm, with primitives boxed as the VO requires.
      return new RTMessageVO(rtm.getMessageId(), moduleName, rtm.getType(),
            new Integer(status), error, rtm.getTimestamp(),
            rtm.getResourceId(), rtm.getVersionId(), new Boolean(rtm.getIsNewVersion()),
            new Long(rtm.getFileType()), rtm.getMimeType(), rtm.getFileExtension(),
            new Long(rtm.getContentType()), rtm.getContentTypeName(), new Long(rtm.getSubResourceType()), 
            new Integer(rtm.getVisibility()), rtm.getName(), rtm.getPath(), rtm.getFolder(), rtm.getRootFolder());
   }
}
