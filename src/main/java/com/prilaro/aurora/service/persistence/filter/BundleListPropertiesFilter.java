/*
 * Holds the parameters of a bundle list property query, filled through setters after the
 * no-argument constructor. getFilterName picks the named query from which ids are set:
 * bundleListId first, then versionId with or without bundleDefId, else the default list query.
 * BundleListPropertiesFilterHelper reads the getters to build the storage parameter map.
 * Duplicates are not allowed in the result.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.sdk.repository.LabelId;

/**
 * Internal Filter class for getting property list of bundle lists .
 * 
 */

public class BundleListPropertiesFilter extends AbstractFilter implements
    Filter {

    private static final long serialVersionUID = 2375538906803360071L;

    /**
     * When null, the helper uses -1 as the reporting period in its view join.
     */
    private LabelId labelId;

    /**
     * Comma separated version ids; the helper only sends them when versionId is null.
     */
    private String versionIds;

    private VersionId versionId = null;

    /**
     * Comma separated numeric ids; the helper rejects any non-numeric entry with an
     * IllegalArgumentException.
     */
    private String propertyDefIds;

    /**
     * Used by the helper to look up the asset type's view; a failed lookup leaves no view join.
     */
    private AssetTypeId assetTypeId;

    private BundleDefId bundleDefId;

    private BundleListId bundleListId;

    /**
     * Creates a new BundleListPropertiesFilter instance.
     * 
     */
    public BundleListPropertiesFilter() {
    }

    /**
     * @see com.prilaro.aurora.common.filter.Filter#getFilterName()
     */
    public String getFilterName() {
        // bundleListId wins over everything else; with both bundleListId and versionId set,
        // "getBundlePropertyListById" is chosen.
        if (this.bundleListId != null) {
            return "getBundlePropertyListById";
        } else if (this.versionId != null) {
            // With a versionId, bundleDefId only decides between the two per-version queries.
            if (this.bundleDefId == null) {
                return "getPropertyListForVersion";
            } else {
                return "getBundlePropertyListForVersion";
            }
        } else {
            // Neither bundleListId nor versionId is set, so the query relies on versionIds.
            return "getBundlePropertyList";
        }
    }

    /**
     * @see com.prilaro.aurora.common.filter.Filter#cloneObject()
     */
    public Filter cloneObject() {
        return null;
    }

    /**
     * @see com.prilaro.aurora.common.filter.AbstractFilter#allowDuplicates()
     */
    public boolean allowDuplicates() {
        return false;
    }

    /*
     * Accessors.
     */

    public LabelId getLabelId() {
        return labelId;
    }

    public void setLabelId(LabelId labelId) {
        this.labelId = labelId;
    }

    public void setAssetTypeId(AssetTypeId assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public AssetTypeId getAssetTypeId() {
        return this.assetTypeId;
    }

    public String getVersionIds() {
        return versionIds;
    }

    public void setVersionIds(String versionIds) {
        this.versionIds = versionIds;
    }

    public VersionId getVersionId() {
        return versionId;
    }

    public void setVersionId(VersionId versionId) {
        this.versionId = versionId;
    }

    public BundleDefId getBundleDefId() {
        return bundleDefId;
    }

    public void setBundleDefId(BundleDefId bundleDefId) {
        this.bundleDefId = bundleDefId;
    }

    public String getPropertyDefIds() {
        return propertyDefIds;
    }

    public void setPropertyDefIds(String paramPropertyDefIds) {
        this.propertyDefIds = paramPropertyDefIds;
    }

    public BundleListId getBundleListId() {
        return this.bundleListId;
    }

    public void setBundleListId(BundleListId bundleListId) {
        this.bundleListId = bundleListId;
    }
}
