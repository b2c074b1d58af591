/*
 * Carries one asset id as a string, which stays null until setAssetId runs.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public class AssetChooserNavForm extends AbstractActionForm  { 
    private String assetId = null;

    public void setAssetId( String assetId ) {
        this.assetId = assetId;
    }

    public String getAssetId( ) {
        return this.assetId;
    }

}
