package com.prilaro.aurora.common.valueobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains a summary of a Resource and a list of VersionSummaries.
 */
public class ResourceVersionSummaryVO extends AbstractValueObject implements Serializable
{
    /** Valid property names. */
    public static final String SUMMARY = "summary";
    public static final String VERSIONS = "versions";

    /** BEGIN: ivars. */
    private ResourceSummaryVO summary;
    private ArrayList versions;

    /**
     * ResourceVersionSummary.
     */
    public ResourceVersionSummaryVO()
    {
    }

    /**
     * @param summary
     *            ResourceSummaryVO
     * @param versions
     *            java.util.ArrayList
     */
    public ResourceVersionSummaryVO(ResourceSummaryVO summary, ArrayList versions)
    {
        // Only the two fields are set here; the id and dates kept by AbstractValueObject keep
        // their no-argument defaults. The versions list is stored as passed.
        this.summary = summary;
        this.versions = versions;
    }

    /**
     * @return Returns the summary.
     */
    public ResourceSummaryVO getSummary()
    {
        return summary;
    }

    /**
     * @return Returns the versions.
     */
    public ArrayList getVersions()
    {
        return versions;
    }

    /**
     * @param object
     *            Object
     * @return boolean
     */
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    /**
     * Hashcode implementation.
     *
     * @return hashcode
     */
    public int hashCode()
    {
        // The hash is taken from the full toString text, including the summary and every version.
        // It changes whenever any of those printed values change, and it can differ for objects
        // the superclass equals treats as equal.
        return toString().hashCode();
    }

    // ////////////////////////////////////////////////////////////
    // Setters
    // ////////////////////////////////////////////////////////////

    /**
     * @param summary
     *            The summary to set.
     */
    public void setSummary(ResourceSummaryVO summary)
    {
        // The old summary must be read before it is replaced so the change record holds both
        // values.
        propertyChanged(SUMMARY, this.summary, summary);
        this.summary = summary;
    }

    /**
     * @param versions
     *            The versions to set.
     */
    public void setVersions(ArrayList versions)
    {
        propertyChanged(VERSIONS, this.versions, versions);
        this.versions = versions;
    }

    // ////////////////////////////////////////////////////////////
    // Debugging
    // ////////////////////////////////////////////////////////////

    /**
     * @return String
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Summary : \n" + (summary != null ? summary.toString() : "NULL"));
        // Each element of versions is printed through its own toString.
        s.append("\nVersions : \n" + (versions != null ? versions.toString() : "NULL"));
        return s.toString();
    }
}
