/*
 * Typed ObjectId for archive session history entries, built empty or from a long id.
 */
package com.prilaro.sdk.repository.archive;

import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.BundleId;

public class ArchiveSessionHistoryId extends ObjectId {

    public ArchiveSessionHistoryId() {
    }

    public ArchiveSessionHistoryId(long newid)
    {
        super(newid);
    }

    protected String getIdClass() {
        // Gives BundleId's class name as the id class.
        return BundleId.class.getName();
    }


}
