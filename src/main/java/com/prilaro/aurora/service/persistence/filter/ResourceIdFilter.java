package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.List;

/**
 * ResourceId Filter.
 * 
 */
public class ResourceIdFilter extends AbstractResourceFilter implements InternalFilter {

    /**
     * the name of this component.
     */
    static final String componentName = "ResourceId Filter";

    /**
     * EventLogger
     */
    static EventLogger logger = EventLogger.getInstance(ResourceIdFilter.class
            .getName(), componentName);

    /**
     * name of RESOURCE_TREE filter.
     */
    public static final String RESOURCE_TREE = "resourceTree";

    /**
     * name of FOLDER_COUNT filter.
     */
    public static final String FOLDER_COUNT = "folderCounts";

    /**
     * name of the FLS vector filter.
     */
    public static final String FLS_VECTOR = "getFLSVector";

    /**
     * "getmaxversion"
     */
    public static final String MAX_VERSION = "getmaxversion";

    /**
     * the active jobs in folder
     */
    public static final String ACTIVE_JOBS_IN_FOLDER = "activeJobsInFolder";

    /**
     * re-determines the files used as properties for a revision 
     */
    public static final String FILES_USED_AS_PROPS = "filesUsedAsProps";

    
    /**
     * gets a collection of all assets referenced from a file
     */
    public static final String FILES_REFERENCED = "filesReferenced";    

    /**
     * lists all form based types to which the parent can relate
     */
    public static final String FORM_BASED_CONTENT_TYPE_DEFS_IN_FOLDER = "formBasedContentTypeDefsInFolder";
    
    /**
     * finds all of the user and group aces for a folder identified by full path
     */
    public static final String FOLDER_ACL_LIST_FULLPATH = "folderAclListByFullPath";

    /**
     * finds all of the user and group aces for a folder identified by actorIds
     */
    public static final String FOLDER_ACL_LIST_ACTORS = "folderAclListByActors";
    
    /**
     * finds all of the group aces for a folder
     */
    public static final String FOLDER_ACL_LIST_GROUPS = "folderAclListByGroups";

    /**
     * finds all of the user aces for a folder
     */
    public static final String FOLDER_ACL_LIST_USERS = "folderAclListByUsers";
    
    /**
     * the resourceId of this filter.
     */
    private ResourceId resourceId;

    /**
     * the resourceIds of this filter.
     */
    private List<ResourceId> resourceIds = null;

    /**
     * the versionIds of this filter
     */
    private List<VersionId> versionIds = null;

    /**
     * the ContentTypeId of this filter
     */
    private ContentTypeId contentTypeId = null;
    
    /**
     * Get the id filter where the ID is a resourceId.
     * 
     * @param filterName
     *            A String representation of the filter name.
     * @param aResourceId
     *            An ResourceId that is to be retrieved.
     */
    public ResourceIdFilter(String filterName, ResourceId aResourceId) {
        // The single-id form leaves resourceIds, versionIds and contentTypeId null.
        this.filterName = filterName;
        this.resourceId = aResourceId;
    }

    /**
     * Constructor taking a list of input resource ids
     * @param filterName the name of the filter
     * @param resourceIds the input resourceIds
     */
    public ResourceIdFilter(String filterName, List<ResourceId> resourceIds) {
        // The list form leaves resourceId null. This matters for toString,
        // which reads only the single id.
        this.filterName = filterName;
        this.resourceIds = resourceIds;
    }

    /**
     * Constructor that takes a content type Id and a list of version IDs
     * @param filterName the name of the fiolter
     * @param contentTypeId the input content type Id
     * @param versionIds the input list of version IDs
     */
    public ResourceIdFilter(String filterName, ContentTypeId contentTypeId,
            List<VersionId> versionIds) {
        // Neither resourceId nor resourceIds is set here. getResourceIds therefore returns null
        // for a filter built this way.
        this.filterName = filterName;
        this.contentTypeId = contentTypeId;
        this.versionIds = versionIds;
        
    }

    /**
     * Returns the resourceId of this filter.
     * 
     * @return the resourceId of this filter.
     */
    public ResourceId getResourceId() {
        return this.resourceId;
    }

    /**
     * Returns the content type Id associated with this filter
     * @return the content type Id
     */
    public ContentTypeId getContentTypeId() {
        return this.contentTypeId;
    }
    
    /**
     * Returns a list of version IDs
     * @return list of version ids
     */
    public List<VersionId> getVersionIds() {
        return this.versionIds;
    }

    /**
     * Returns a list of resourceIds.
     * 
     * @return list of resourceIds.
     */
    public List<ResourceId> getResourceIds() {
        // If the resourceIds list is null but the single resource ID is not,
        // create a list for the Id and return
        if ((this.resourceIds == null) && (this.resourceId != null)) {
            // A new one-element list is built on every call, so changes to it do not reach the
            // filter. In the other branch, the stored list itself is returned.
            List<ResourceId> retList = new ArrayList<ResourceId>();
            retList.add(this.resourceId);
            return retList;
        } else {
            return this.resourceIds;
        }
    }
    
    /**
     * Indicates whether this is a multi-valued filter
     * 
     * @return true if multi-valued, otherwise false.
     */
    public boolean allowDuplicates() {
        // Only FOLDER_COUNT allows duplicate rows, and every other name returns false.
        if ((ResourceIdFilter.FOLDER_COUNT).equals(this.filterName)) {
            return true;
        }
        
        return false;
    }

    /**
     * Creates a copy of this filter
     * 
     * @return a copy of this filter
     */
    public Filter cloneObject() {
        ResourceIdFilter result = null;

        try {
            // Only resourceId is deep-copied. resourceIds, versionIds and contentTypeId are shared
            // with the original; a null resourceId stays null in the copy. If
            // cloning fails, the error is logged and null is returned.
            result = (ResourceIdFilter) super.clone();
            if (this.resourceId != null) {
                result.resourceId = (ResourceId) this.resourceId.cloneObject();
            }
        } catch (CloneNotSupportedException cnse) {
            logger.error("COMMON.notLocalizedOneArg",new Object[] {"The following exception occurred: "} ,
                    cnse);
        }

        return result;
    }

    /**
     * @see com.prilaro.aurora.common.filter.AbstractFilter#equals(com.prilaro.aurora.common.filter.Filter)
     */
    public boolean equals(Filter otherObj) {
        if (!(otherObj instanceof ResourceIdFilter)) {
            return false;
        }

        // Equality compares filterName, the single resourceId and the id lists, ignoring
        // contentTypeId.
        ResourceIdFilter other = (ResourceIdFilter) otherObj;
        if (this.filterName.equals(other.filterName)
                && (this.resourceId == null ? other.resourceId == null
                        : this.resourceId.equals(other.resourceId))
                && (this.resourceIds == null ? other.resourceIds == null
                        : this.resourceIds.equals(other.resourceIds))
                && (this.versionIds == null ? other.versionIds == null
                        : this.versionIds.equals(other.versionIds))) {
            return true;
        }

        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Null parts are left out, so a list-based filter prints only the super part.
        String result = super.toString()
                + (this.resourceId == null ? "" : ("ResourceId : { "
                        + this.resourceId.toString() + " } "))
                + (this.contentTypeId == null ? "" : ("ContentTypeId : { "
                        + this.contentTypeId.toString() + " } "));
        return result;
    }
}
