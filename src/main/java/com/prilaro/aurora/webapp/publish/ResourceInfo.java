/*
 * Records one audited resource version, identified by a Key of resource id and version id, with
 * flags for whether its properties and its content were used. Key compares by value, so a HashMap
 * can merge repeated reports of the same version into one entry. The note methods can only switch
 * a flag on, so merged flags behave as a logical OR. The static recordResourceInfo delegates to
 * TagAuditServlet, which holds the per-session map.
 */
package com.prilaro.aurora.webapp.publish;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

/**
 * Objects of this class contain information about a particular resource/version. Thus a key might
 * represent the resource with id #9876:123 along with meta-information concerning whether the
 * resources properties property/ties were used/referenced by the content.
 * 
 */
public class ResourceInfo implements Serializable
{

    /**
     * Both ids must be non-null, because hashCode and equals dereference them.
     */
    public static class Key implements Serializable
    {

        private ResourceId resourceId;
        private VersionId versionId;

        public Key(ResourceId rid, VersionId vid)
        {
            resourceId = rid;
            versionId = vid;
        }

        public ResourceId getResourceId()
        {
            return resourceId;
        }

        public VersionId getVersionId()
        {
            return versionId;
        }

        @Override
        public int hashCode()
        {
            // Equal keys give equal products, as HashMap requires. Different pairs can collide:
            // hashes 2 and 6 and hashes 3 and 4 both give 12, which only slows lookup.
            return resourceId.hashCode() * versionId.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            // instanceof also rejects null, so equals(null) returns false.
            if (obj instanceof Key)
            {
                Key key = (Key) obj;
                if (resourceId.equals(key.resourceId) && versionId.equals(key.versionId))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

    }

    /**
     * Records nothing unless the session's audit map already exists; this call never creates it.
     */
    public static void recordResourceInfo(HttpSession session, ResourceId resourceId,
            VersionId versionId, boolean usedProps, boolean usedContent)
    {
        TagAuditServlet.recordResourceInfo(session, resourceId, versionId, usedProps, usedContent);
    }

    private Key key;
    private boolean propertiesUsed;
    private boolean contentUsed;

    public ResourceInfo(ResourceId resourceId, VersionId versionId, boolean usedProps, boolean usedContent)
    {

        // The key is built once and never replaced, so it stays valid as a map key.
        key = new Key(resourceId, versionId);
        propertiesUsed = usedProps;
        contentUsed = usedContent;

    }

    public Key getKey()
    {
        return key;
    }

    public ResourceId getResourceId()
    {
        return key.getResourceId();
    }

    public VersionId getVersionId()
    {
        return key.getVersionId();
    }

    public boolean usedProperties()
    {
        return propertiesUsed;
    }

    public boolean usedContent()
    {
        return contentUsed;
    }

    /**
     * The flag is sticky: false never clears it, so the calls false, true, false leave it true.
     */
    public void notePropertiesUsed(boolean val)
    {
        if (val)
        {
            this.propertiesUsed = true;
        }
    }

    /**
     * Same one-way rule as notePropertiesUsed, applied to the content flag.
     */
    public void noteContentUsed(boolean val)
    {
        if (val)
        {
            this.contentUsed = true;
        }
    }

}
