package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;

import java.util.HashMap;

/**
 * This class acts as a serialize helper for the LabelAssociationResourcesFilter object
 *
 */
public class LabelAssociationResourcesFilterHelper {
    private static final String LABEL_ID = "labelId";

    private static final String FINALIZED = "finalized";
    
    private static final String ASSET_TYPES = "assetTypes";
    
    private static final String NOT = "not";

    /**
     * Returns the LabelAssociationResourcesFilter map
     * @param filter The label filter
     * @param otm The object table map (not used)
     * @return The map of the label properties
     */
    public static HashMap serializeProps(final Filter filter, final ObjectTableMap otm) {
        // Every key is always put, even when its value is null.
        final LabelAssociationResourcesFilter filterObj = (LabelAssociationResourcesFilter) filter;
        final HashMap hm = new HashMap();

        hm.put(LABEL_ID, TypeConverter.idToBigDecimal(filterObj.getLabelId()));
        hm.put(FINALIZED, filterObj.getFinalized());
        // Asset type ids are flattened into one comma-separated string.
        hm.put(ASSET_TYPES, MiscUtil.convertObjectIdListToCSV(filterObj.getAssetTypes()));
        // Labeled requests get "" and unlabeled ones get "not". For example, labeledResources
        // false puts "not" under NOT.
        hm.put(NOT, filterObj.isLabeledResources() ? "" : NOT);
        
        return hm;
    }
}
