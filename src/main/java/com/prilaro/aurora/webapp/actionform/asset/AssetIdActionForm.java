/*
 * Carries one long asset id, which is 0 until setAssetId runs.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class AssetIdActionForm extends AbstractActionForm  { 
    private long assetId = 0;

    public void setAssetId( long assetId ) {
        this.assetId = assetId;
    }

    public long getAssetId( ) {
        return this.assetId;
    }
}
