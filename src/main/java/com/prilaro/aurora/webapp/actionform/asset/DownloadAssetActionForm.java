/*
 * Carries a long asset id and a long version id, each 0 until its setter runs.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class DownloadAssetActionForm extends AbstractActionForm  { 
    private long assetId = 0;
    private long versionId = 0;

    public void setAssetId( long assetId ) {
        this.assetId = assetId;
    }

    public long getAssetId( ) {
        return this.assetId;
    }

    public void setVersionId( long verId ) {
        this.versionId = verId;
    }

    public long getVersionId( ) {
        return this.versionId;
    }




}
