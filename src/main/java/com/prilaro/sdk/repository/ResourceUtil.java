package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.NotUpToDateException;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.SecurityCache;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides utility methods for resources.
 */
public class ResourceUtil {

   
    /**
     * The internal function is called by the public users to see if the resource needs
     * to be refreshed. The task is done by inspect whether the lastModifiedDate is newer
     * than the date when the ResourceSummary is retrieved.
     * @param repositoryService :
     *            RepositoryService used to query server, could be null
     * @param summary :
     *            the ResourceSummary to be checked, must not be null,
     *            operated on any kinds of ResourceSummaries
     * @param lastModifiedDate :
     *            the newest lastModifiedDate to be checked, this could be
     *            specific value or null.
     * @throws Exception :
     *             either a NotUpToDateException or other general Exceptions.
     * @throws NotUpToDateException
     */
    private static   void checkForUpToDate(IRepositoryServiceDelegate repositoryService , ResourceSummary summary, Date lastModifiedDate)
            throws Exception {
    	// The check can be switched off in the registry; an unset key counts as on, and when off
    	// nothing is checked.
    	boolean isEnabled = Registry.getBooleanValue("/OpenPages/Common/Optimistic Concurrency Enabled", true);
		if (!isEnabled)
			return;
    	
        com.prilaro.sdk.common.ObjectOptions options = summary.getObjectOptions();
        Date retrievedDate = options.getRetrievedDate();
        // if the Object is not retrieved by Server
        if (retrievedDate == null) {
            return;
        }
        boolean isCheckedOut = summary.getCheckedOut();
        // if the object is checked out and not newer than the retrieved date,
        // it is considered up-to-date to the server checkedin version
        if (isCheckedOut) {
            // A checked-out resource never causes a server query; without a given date, its own
            // modify date is used.
            if (lastModifiedDate == null) {
                lastModifiedDate = summary.getModifyDate();
            }
            if (lastModifiedDate.after(retrievedDate)) {
                ResourceUtil.throwNUTDError(summary);
            }
        } else {
                    
            ResourceSummary latestSummary = summary;
            // use the lastModifiedDate if it is specified to check whether there is newer version in server.
            // if lastModifiedDate is not specified then retrieve it from server
            if (lastModifiedDate == null && repositoryService != null) {
                // Fetched with the light options, since only the modify date and the modifier are
                // needed. The fetched summary then feeds the error message.
                latestSummary = repositoryService.getResource(summary.getResourceId(), ResourceUtil.getSimpleOptions());
                // must get it from server because the version in cache might not be the newest
                lastModifiedDate = latestSummary.getModifiedDate();	
            } else if (lastModifiedDate == null) {
                // Without a date and a service, its own modify date is used, as for a checked-out
                // resource.
                lastModifiedDate = summary.getModifyDate();
            }
            // Only a date strictly after the retrieved date fails; an equal date counts as up to
            // date.
            if (lastModifiedDate.after(retrievedDate)) {
            	throwNUTDError(latestSummary);
            }
        }
    }
    /**
     *
     * Convenience method to check whether the ReourceSummary is up-to-date and before
     * using it to update the further changes to the server
     * @param summary :
     *            the ResourceSummary to be checked, must not be null,
     *            operated on any kinds of ResourceSummaries
     * @param lastModifiedDate :
     *            the newest lastModifiedDate to be checked, this could be
     *            specific value or null.
     * @throws Exception :
     *             either a NotUpToDateException or other general Exceptions.
     * @throws NotUpToDateException
     *
     */
    public static void checkForUpToDate(ResourceSummary summary,
            Date lastModifiedDate) throws Exception {
        // No service is passed, so without a date a resource that is not checked out is checked
        // against its own modify date.
        ResourceUtil.checkForUpToDate(null , summary, lastModifiedDate);
    }

    /**
     *
     * Convenience method to check whether the ReourceSummary is up-to-date before
     * using it to update the further changes to the server
     * @param repositoryService : RepositoryService to be used to query server
     * @param summary :
     *            the ResourceSummary to be checked, must not be null,
     *            operated on any kinds of ResourceSummaries
     * @throws Exception :
     *             either a NotUpToDateException or other general Exceptions.
     * @throws NotUpToDateException
     *
     */
    public static void checkForUpToDate(IRepositoryServiceDelegate repositoryService , ResourceSummary summary) throws Exception {
            // A null date forces a server fetch of the modify date when the resource is not
            // checked out.
            ResourceUtil.checkForUpToDate( repositoryService , summary, null);
    }
    /**
     * For throw NotUptoDateException
     * @throws NotUpToDateException :
     *             with the details of Resource name, ID, and the last modifying actor
     */
    private final static void throwNUTDError(ResourceSummary summary)
            throws NotUpToDateException {
        // Message arguments in order: resource name, name of the last modifying user, resource id.
        ArgumentList argList = new ArgumentList(summary.getName(), SecurityCache.getUser(summary.getModifiedById())
                .getName(), summary.getResourceId());
        throw new NotUpToDateException(NotUpToDateException.NOT_UP_TO_DATE, argList);
    }
		
    /**
     * Options that leave out ACLs, deleted items, locks and versions, keeping a single-resource
     * fetch small.
     */
    public static ResourceOptions getSimpleOptions() {
        ResourceOptions options = new ResourceOptions();
        options.setIncludeAcls(false);
        options.setIncludeDeleted(false);
        options.setIncludeLocks(false);
        options.setRetrieveVersions(0);
        return options;
    }

    
    /**
     * Values, including null, are passed to setPropertyValue one by one in the map's iteration
     * order.
     */
    public static void setPropertyValues(Resource resource, Map<PropertyTypeId,Object> newValues) {
        Iterator ii = newValues.keySet().iterator();
        while (ii.hasNext()) {
            PropertyTypeId key = (PropertyTypeId)ii.next();
            Object newValue = newValues.get(key);
            resource.setPropertyValue(key, newValue);
        }
    }

}
