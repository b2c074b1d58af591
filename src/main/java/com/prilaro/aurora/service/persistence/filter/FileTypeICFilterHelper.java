/*
 * Builds parameters for an IntegrityCheckFilter: its object id goes under contentTypeId and the id
 * of the content type named SOXDocument goes under assetTypeId, both as BigDecimal.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;

import java.util.HashMap;

public class FileTypeICFilterHelper {
    public static HashMap serializeProps(Filter filter) {
        IntegrityCheckFilter filterObj = (IntegrityCheckFilter) filter;
        // The content type is looked up in MetadataCache on every call rather than stored.
        ContentTypeId soxDocumentAssetTypeId = MetadataCache.getContentType("SOXDocument").getContentTypeId();
        HashMap hm = new HashMap();
        hm.put("contentTypeId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
        hm.put("assetTypeId", TypeConverter.idToBigDecimal(soxDocumentAssetTypeId));
        return hm;
    }
}
