/*
 * Plain bean pairing a ResourceBundleVO with a list of properties, and reporting that list's size.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceBundleVO;

import java.util.ArrayList;

public class AssetDetailBundleForm {

    private ArrayList properties = null;
    private ResourceBundleVO bundle = null;

    public void setProperties(ArrayList arg) {
        this.properties = arg;
    }

    public ArrayList getProperties() {
        return properties;
    }

    public void setBundle(ResourceBundleVO arg) {
        this.bundle = arg;
    }

    public ResourceBundleVO getBundle() {
        return this.bundle;
    }
    
    /**
     * Calls size() on the list directly, so setProperties must have supplied a non-null list
     * first.
     */
    public int getPropCount() {
        return this.properties.size();
    }

}
