package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.sdk.repository.LabelOptions;

import java.util.List;

/**
 * Selects resources that are labeled or unlabeled with a given label. The filter name is always
 * LABELED_FILTER, since no setter exists.
 */
public class LabelAssociationResourcesFilter extends AbstractFilter implements InternalFilter {
    private static final long serialVersionUID = 8344269325651649581L;

    private static final String LABELED_FILTER = "labeledFilter";

    /**
     * These values are already quoted and comma-separated and are passed through unchanged.
     * IGNORE_FINALIZED matches both 'N' and 'Y'.
     */
    public static final String IGNORE_FINALIZED = "'N', 'Y'"; 
    
    public static final String FINALIZED = "'Y'"; 
    
    public static final String NOT_FINALIZED = "'N'"; 
    
    private String filterName = LABELED_FILTER;

    /**
     * The label options
     */
    private LabelOptions labelOptions;

    /**
     * The label id
     */
    private LabelId labelId;
    
    /**
     * Expected to hold one of IGNORE_FINALIZED, FINALIZED or NOT_FINALIZED.
     */
    private String finalized;
    /**
     * The list of asset types
     */
    private List assetTypes;

    /**
     * If the request was for labeled or unlabeled resources
     */
    private boolean labeledResources;
    
    public String getFilterName() {
        return filterName;
    }

    public boolean allowDuplicates() {
        return false;
    }

    /**
     * @return Returns the labelOptions.
     */
    public LabelOptions getLabelOptions() {
        return labelOptions;
    }

    /**
     * @return Returns the assetTypes.
     */
    public List getAssetTypes() {
        return assetTypes;
    }

    /**
     * @param assetTypes The assetTypes to set.
     */
    public void setAssetTypes(final List assetTypes) {
        this.assetTypes = assetTypes;
    }

    public String getFinalized() {
        return finalized;
    }

    public void setFinalized(String finalized) {
        this.finalized = finalized;
    }
    
    /**
     * @return Returns the labelId.
     */
    public LabelId getLabelId() {
        return labelId;
    }

    /**
     * @param labelId The labelId to set.
     */
    public void setLabelId(final LabelId labelId) {
        this.labelId = labelId;
    }
    
    /**
     * @return Returns the labeledResources.
     */
    public boolean isLabeledResources() {
        return labeledResources;
    }

    /**
     * @param labeledResources The labeledResources to set.
     */
    public void setLabeledResources(final boolean labeledResources) {
        this.labeledResources = labeledResources;
    }
    
    public Filter cloneObject() {
        return null;
    }

    public boolean equals(final Filter otherObj) {
        return false;
    }
}
