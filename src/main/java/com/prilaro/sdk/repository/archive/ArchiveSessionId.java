/*
 * Typed ObjectId that ArchiveSession stores as its object id and casts back in
 * getArchiveSessionId.
 */
package com.prilaro.sdk.repository.archive;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.BundleId;

public class ArchiveSessionId extends ObjectId {

    public ArchiveSessionId() {
    }

    public ArchiveSessionId(long newid)
    {
        super(newid);
    }

    protected String getIdClass() {
        // Gives BundleId's class name as the id class.
        return BundleId.class.getName();
    }

}
