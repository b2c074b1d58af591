package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * The resource detail value object
 * </p>
 * 
 */
public class ResourceDetailVO extends AbstractValueObject implements Serializable {
    /**
     * SETS has no setter here. sets and acl are only set through the constructors.
     */
    public static final String VERSION_ID = "versionId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String SUMMARY = "summary";
    public static final String VERSION = "version";
    public static final String BUNDLE = "bundle";
    public static final String SETS = "sets";
    public static final String SUBRESOURCES = "subResources";

    private ResourceId resourceId;
    private ResourceSummaryVO summary;
    private ResourceVersionVO version;
    private ArrayList bundle;
    private ArrayList sets;
    private ResourceAclVO acl;
    private Collection<AbstractSubResource> subResources;

    /**
     * Creates a new instance of the ResourceDetailVO class
     * 
     */
    public ResourceDetailVO() {
    }

    /**
     * Creates a new instance of the ResourceDetailVO class
     * 
     * @param versionId
     *            The version identifier
     * @param resourceId
     *            The resource identifier
     * @param lastModifyDate
     *            The last modify date of the resource
     * @param summary
     *            The resource summary
     * @param version
     *            The resource version
     * @param bundle
     *            The resource bundle
     */
    public ResourceDetailVO(VersionId versionId, ResourceId resourceId, Date lastModifyDate,
            ResourceSummaryVO summary, ResourceVersionVO version, ArrayList bundle) {
        // The object id is the version id, not the resource id, and the retrieve date is the
        // moment of construction. sets, acl and subResources stay null.
        super(versionId, lastModifyDate, new Date());
        this.resourceId = resourceId;
        this.summary = summary;
        this.version = version;
        this.bundle = bundle;
    }

    /**
     * Creates a new instance of the ResourceDetailVO class
     * 
     * @param versionId
     *            The version identifier
     * @param resourceId
     *            The resource identifier
     * @param lastModifyDate
     *            The last modify date of the resource
     * @param summary
     *            The resource summary
     * @param version
     *            The resource version
     * @param bundle
     *            The resource bundle
     * @param sets
     *            The set information
     */
    public ResourceDetailVO(VersionId versionId, ResourceId resourceId, Date lastModifyDate,
            ResourceSummaryVO summary, ResourceVersionVO version, ArrayList bundle, ArrayList sets) {
        // Chains to the six-argument constructor, so acl and subResources stay null.
        this(versionId, resourceId, lastModifyDate, summary, version, bundle);
        this.sets = sets;
    }

    /**
     * Creates a new instance of the ResourceDetailVO class
     * 
     * @param versionId
     *            The version identifier
     * @param resourceId
     *            The resource identifier
     * @param lastModifyDate
     *            The last modify date of the resource
     * @param summary
     *            The resource summary
     * @param version
     *            The resource version
     * @param bundle
     *            The resource bundle
     * @param acl
     *            The access information
     */
    public ResourceDetailVO(VersionId versionId, ResourceId resourceId, Date lastModifyDate,
            ResourceSummaryVO summary, ResourceVersionVO version, ArrayList bundle, ResourceAclVO acl) {
        // Repeats the six-argument constructor's assignments and adds acl. sets and subResources
        // stay null.
        super(versionId, lastModifyDate, new Date());
        this.resourceId = resourceId;
        this.summary = summary;
        this.version = version;
        this.bundle = bundle;
        this.acl = acl;
    }

    /**
     * Creates a new instance of the ResourceDetailVO class
     * 
     * @param versionId
     *            The version identifier
     * @param resourceId
     *            The resource identifier
     * @param lastModifyDate
     *            The last modify date of the resource
     * @param summary
     *            The resource summary
     * @param version
     *            The resource version
     * @param bundle
     *            The resource bundle
     * @param acl
     *            The access information
     * @param sets
     *            The set information
     * @param subResources
     *            The sub resources
     */
    public ResourceDetailVO(VersionId versionId, ResourceId resourceId, Date lastModifyDate,
            ResourceSummaryVO summary, ResourceVersionVO version, ArrayList bundle, ResourceAclVO acl, ArrayList sets,
            Collection<AbstractSubResource> subResources) {
        // Chains to the constructor that takes acl, then adds the remaining fields.
        this(versionId, resourceId, lastModifyDate, summary, version, bundle, acl);
        this.sets = sets;
        this.subResources = subResources;
    }

    /**
     * Gets the version identifier
     * 
     * @return The version identifier
     */
    public VersionId getVersionId() {
        return (VersionId) this.objectId;
    }

    /**
     * Gets the resource identifier
     * 
     * @return The resource identifier
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Gets the resource summary
     * 
     * @return The resource summary
     */
    public ResourceSummaryVO getSummary() {
        return summary;
    }

    /**
     * Gets the resource version
     * 
     * @return The resource version
     */
    public ResourceVersionVO getVersion() {
        return version;
    }

    /**
     * Gets the bundle information
     * 
     * @return The bundle information
     */
    public ArrayList getBundle() {
        return bundle;
    }

    /**
     * Gets the set information
     * 
     * @return The set information
     */
    public ArrayList getSets() {
        return sets;
    }

    /**
     * Gets the collection of sub resources associated with the resource, or
     * null if none were set.
     * 
     * @return An unmodifiable view of the sub resources
     */
    public Collection<AbstractSubResource> getSubResources() {
        // Returns a read-only view over the stored collection, so later changes to that collection
        // show through it. Null is returned as is.
        return (subResources != null) ? Collections.unmodifiableCollection(subResources) : null;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param object
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     *         argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * Returns a hash code value for the object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // The hash comes from the superclass, matching equals.
        return super.hashCode();
    }

    /**
     * Sets the summary for a specified resource
     * 
     * @param summary
     *            The resource summary
     */
    public void setSummary(ResourceSummaryVO summary) {
        propertyChanged(SUMMARY, this.summary, summary);
        this.summary = summary;
    }

    /**
     * Sets the version of a specified resource
     * 
     * @param version
     *            The resource version
     */
    public void setVersion(ResourceVersionVO version) {
        propertyChanged(VERSION, this.version, version);
        this.version = version;
    }

    /**
     * Sets the bundle of a specified resource
     * 
     * @param bundle
     *            The resource bundle
     */
    public void setBundle(ArrayList bundle) {
        propertyChanged(BUNDLE, this.bundle, bundle);
        this.bundle = bundle;
    }

    /**
     * Sets the collection of sub resources associated with the resource.
     * 
     * @param subResources
     *            the list of sub resource objects.
     */
    public void setSubResources(List<AbstractSubResource> subResources) {
        // The caller's list is stored without copying and is recorded as a change.
        propertyChanged(SUBRESOURCES, this.subResources, subResources);
        this.subResources = subResources;
    }

    /**
     * Gets the resource ACL (access control list).
     * 
     * @return resource ACL
     */
    public ResourceAclVO getAcl() {
        return acl;
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Summary : \n" + ((summary != null) ? summary.toString() : "NULL"));
        s.append("\nVersion : \n" + ((version != null) ? version.toString() : "NULL"));
        s.append("\nBundle : \n" + ((bundle != null) ? bundle.toString() : "NULL"));
        s.append("\nSets : \n" + ((sets != null) ? sets.toString() : "NULL"));
        s.append("\nAcl : \n" + ((acl != null) ? acl.toString() : "NULL"));
        // The collection is appended directly; a null collection prints as "null".
        s.append("\nSubResources : \n" + subResources);
        return s.toString();
    }
}
