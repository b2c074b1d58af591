/*
 * Declares the repository queries the browsing code needs: a resource summary by path or by id,
 * folder listings, asset and content types, and name lookups for asset types and users. Every call
 * declares IOException because implementations may go over the network.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.io.IOException;

/**
 * This interface serves to proxy all repository calls.
 *
 */

public interface RepositoryFileHelper {
  public ResourceSummaryVO getFileSummary(String path) throws IOException;
  public ResourceSummaryVO getFileSummary(ResourceId resourceId) throws IOException;
  public ResourceSummaryVO[] getFolderContents(ResourceId resourceId) throws IOException;
  /**
   * Passing false asks for hidden files to be included as well.
   */
  public ResourceSummaryVO[] getFolderContents(ResourceId resourceId, boolean filterHiddenFiles) throws IOException;
  public AssetTypeVO[] getAssetTypes() throws IOException;
  public ContentTypeVO[] getFileTypes() throws IOException;
  public String getAssetTypeName(AssetTypeId assetTypeId) throws IOException;
  public String getUserName(ActorId userId) throws IOException;
}
