package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;

import java.util.ArrayList;
import java.util.Date;

/**
 * The AssetClientHelper class provides the helper methods for the use of the
 * AssetClient service.
 */
public class AssetClientHelper {

    /**
     * Builds a search result filled with generated sample resources.
     * 
     * @param numResources - the int number of items to be put in the searchresultsVO
     */
    public static SearchResultsVO getSearchResults(int numResources) {
        // These are declared once and reassigned on every pass of the loop below.
        Date rmodDate = null;
        Date rcreateDate = null;
        String rdesc = null;
        String rname = null;
        ActorId createdBy = null;
        AssetTypeId rAssetTypeId = null;
        ResourceId rId = null;

        // Generate Sample Resources
        ArrayList resourceVersionSummaries = new ArrayList();
        // Ids run from 0 to numResources - 1. A zero or negative count skips the loop and yields
        // an empty result list.
        for (int i = 0; i < numResources; i++) {
            rId = new ResourceId(i);
            rname = "file " + i;
            rdesc = "description " + i;
            // The L suffix keeps the arithmetic in long. In int, i * 100000000 overflows from i =
            // 22 (2,200,000,000 > 2,147,483,647). Example: i = 3 gives created 130,000,000 ms and
            // modified 400,000,000 ms after the epoch. Both are equal at i = 0, and modified never
            // precedes created.
            rcreateDate = new Date(i * 10000000L + 100000000L);
            rmodDate = new Date(i * 100000000L + 100000000L);

            // Every sample shares asset type 1 and creator actor 1.
            rAssetTypeId = new AssetTypeId(1L);
            createdBy = new ActorId(1L);

            // Create a ResourceSummaryVO
            ResourceSummaryVO summaryVO = new ResourceSummaryVO(rId, new Date(), new Date(),
                rname, rdesc, null, null,
                "", new Boolean(false), "", null, rAssetTypeId,
                null, createdBy, rcreateDate,
                new Boolean(false), null, null, null, null, null, rmodDate);
            // The two new Date() arguments above take the current time at each call.
            resourceVersionSummaries.add(new ResourceVersionSummaryVO(summaryVO, null));
        }

        // Create SearchResultsVO for the List
        SearchResultsVO resultVO = new SearchResultsVO();
        // The list is set even when empty, so callers get an empty list rather than none.
        resultVO.setResourceVersionSummaryVO(resourceVersionSummaries);
        return resultVO;
    }
}
