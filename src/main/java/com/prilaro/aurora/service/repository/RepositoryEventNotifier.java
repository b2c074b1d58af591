/*
 * Runs as a background thread that polls the notification store every five seconds for records
 * whose status is "0". For each record of type CHECKIN it loads the referenced resource version
 * summary, enriches it with content type, asset type and creator names from the caches, and
 * publishes a message to the repository JMS topic. A record is deleted after a successful publish,
 * or when its resource or version cannot be found; on any other failure it stays in the store and
 * is picked up again on a later poll. One persistence manager is shared by the polling query and
 * the deletes.
 */
package com.prilaro.aurora.service.repository;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.jms.TopicMessagePublisher;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.Notification_;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;
import java.util.Date;

public class RepositoryEventNotifier extends Thread
{
    /**
     * Compared with Notification_.getType() in run; records with any other type value are skipped
     * by the switch.
     */
    public static final int CHECKIN = 1;
    
    static final String componentName = "Repository Event Notifier";
    static EventLogger logger = EventLogger.getInstance(RepositoryEventNotifier.class.getName(), componentName);
    
    PersistenceManager pm;

    public RepositoryEventNotifier()
    {
        pm = new PersistenceManager(12);
    }
    
    public void run()
    {
        // Built once outside the loop, so every pass selects the same set: records whose status
        // equals "0".
        Criteria c = new Criteria();
        c.addCondition("status", "=", "0");
        
        // tWit marks the end of the previous pass, so the "WAITED FOR" figure covers the whole
        // cycle including the five-second sleep, while tEnd - tIni covers only query and
        // processing.
        long tIni, tEnd, tWit = System.currentTimeMillis();
        
        //Takes the records to process.
        while (true) {
            tIni = System.currentTimeMillis();
            try {
                // Any exception thrown here or while handling a record is swallowed by the empty
                // catch below, so one bad pass never ends the thread.
                ArrayList messages = pm.query("Notification_", c);
                
                debug("GOT " + messages.size() + " messages at " + (new Date()).toString());
                
                for (int i = 0; i < messages.size(); i++) {
                    Notification_ notification = (Notification_)messages.get(i);
                    //Sends the event
                    switch (notification.getType()) {
                        case CHECKIN:
                            checkinEvent(notification);
                            break;
                    }
                }
            }
            catch (Exception e) { /*if it colapses it must not stop!*/ }
            tEnd = System.currentTimeMillis();
            
            debug("WAITED FOR " + (System.currentTimeMillis() - tWit) + " TOOK "+(tEnd - tIni)+" milliseconds.");
            tWit = System.currentTimeMillis();
            
            //Waits for new messages...
            try { sleep(5000); } catch (Exception e) { }
        }
    }

    /**
     * Deleting the record is what stops it being selected again; if the delete fails the error is
     * only logged, so the same notification may be published again on the next poll.
     */
    private void processedNotification(Notification_ notification)
    {
        try {
            pm.deleteObject("Notification_", notification.getNotificationId());
        }
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
        }
    }

    public void checkinEvent(Notification_ notification)
    {
        String type = null;
        
        try	{
            debug("-------- EVENT NOTIFICATION -------\n");
            // type is declared outside the try so the generic catch can name the event; it is
            // still null there if reading the event string failed.
            type = notification.getEventString();

            //Gets the resource summary.
            ResourceId id = new ResourceId(notification.getRefId1());
            VersionId vid = new VersionId(notification.getRefId2());
            // The manager is created with a null access token for this lookup.
            ResourceManager rm = new ResourceManager(null);

            debug("GETTING SUMMARY for ResourceId("+id.getId()+") and VersionId("+vid.getId()+") ...");
            ResourceSummaryVO summary = rm.get(id, vid);

            //Analises the event type to discover The message new version flag value.
            debug("NOTIFYING ...");
            TopicMessagePublisher publisher = new TopicMessagePublisher(RSEnv.getProperty("jms.topic.RepositoryTopic", "RepositoryTopic"));
            
            boolean isNewVersion = false;
            // Only an "UpdateAsset" event on a multi-versionable resource counts as a new version;
            // for example "UpdateAsset" with getIsMultiVersionable() false, or any other event
            // type, leaves the flag false.
            if (type.equals("UpdateAsset") && summary.getIsMultiVersionable())
                isNewVersion = true;

            long fileType = (summary.getContentTypeId() == null) ? 0 :  summary.getContentTypeId().getId();
            String mimeType = ContentTypeCache.getContentType(summary.getContentTypeId()).getMimeType();
            String fileExtn = ContentTypeCache.getContentType(summary.getContentTypeId()).getFileExtension();
            long contentType = (summary.getAssetTypeId() == null) ? 0 : summary.getAssetTypeId().getId();
            String ctName = AssetTypeCache.getAssetType(summary.getAssetTypeId()).getName();
            
            //Adds the name of the user.
            debug("Getting CREATOR = "+summary.getCreator().getId());
            String userName = UserGroupCache.getActor(summary.getCreator()).getName();

            RepositoryMessage message = new RepositoryMessage(type, summary.getResourceId(),
                                        summary.getVersionId(), summary.getResourceTypeId(),
                                        summary.getSubResourceTypeId(), summary.getName(), summary.getFullPath(),
                                        fileType, mimeType, fileExtn, contentType, ctName, summary.getCreator(),
                                        summary.getModifiedById(), userName, isNewVersion);
            // The event type is passed again alongside the message. The record is deleted only
            // after this call returns, so a publish failure leaves it in the store to be retried.
            publisher.publishMessage(message, type);
            
            debug("Published message: " + summary.getFullPath() + " > type = "+type);
            debug("------ END EVENT NOTIFICATION -----\n");
            
            //After the notification is send, then the record is deleted from the database.
            processedNotification(notification);
        }
        //If the resource does not exist, then assumes a error in the notification, so not tries to notify that resource again.
        catch (ResourceNotFoundException e) {
            // A missing resource is treated as a bad notification: the record is deleted so it is
            // not retried forever.
            debug("Notification failed due to invalid resource.");
            logger.warn("Notification failed due to invalid resource.", e);

            processedNotification(notification);
        }
        //If the resource version does not exist, then assumes a error in the notification, so not tries to notify that resource again.
        catch (ResourceVersionNotFoundException e) {
            logger.warn("Notification failed due to invalid resource.", e);

            processedNotification(notification);
        }
        catch (Exception e) {
            // Unlike the two not-found cases, other failures do not delete the record, so it is
            // retried on the next poll.
            debug("WARNING !!! Failed to notify new event - "+type);
            debug("ErrorMessage: " + e.getMessage());
            debug("------ END EVENT NOTIFICATION -----\n");
            logger.error("Error while sending event notification of type " + type, e);
        }
        finally { setDebugOFF(); }
    }
    
    /**
     * Builds a manager with the caller's token and reports whether that resource version exists.
     */
    private boolean existsResourceVersion(AuroraAccessToken accessToken, ResourceId resId, VersionId verId) throws RepositoryServiceException
    {
        ResourceManager rm = new ResourceManager(accessToken);
        return rm.exists(resId, verId);
    }

    /**
     * oriDebugON is the baseline debug setting; setDebugOFF, run in the finally block of
     * checkinEvent, restores debugON to it, so setDebugON enables output only until the current
     * event finishes.
     */
    boolean oriDebugON = false;
    boolean debugON = oriDebugON;
    private void debug(String msg)
    {
        if (debugON) System.out.println("RS Notifier > "+msg);
    }
    
    private void debug(Throwable e)
    {
        if (debugON) { System.out.println("RS Notifier > "); e.printStackTrace(); System.out.println("RS Notifier > "); }
    }
    
    private void setDebugON()
    {
        debugON = true;
    }

    private void setDebugOFF()
    {
        debugON = oriDebugON;
    }
}
