/*
 * Carries the text of a content query and the asset type ids it is limited to. The constructor
 * goes through the setters, and the array is kept by reference, not copied.
 */
package com.prilaro.sdk.search;


public class ContentQuery
{
  public ContentQuery(String newQueryText, String[] newAssetTypeIds)
  {
    setQueryText(newQueryText);
    setAssetTypeIds(newAssetTypeIds);
  }

  public String[] getAssetTypeIds()
  {
    return assetTypeIds;
  }

  public void setAssetTypeIds(String[] assetTypeIds)
  {
    this.assetTypeIds = assetTypeIds;
  }

  public String getQueryText()
  {
    return queryText;
  }

  public void setQueryText(String queryText)
  {
    this.queryText = queryText;
  }

  private String queryText = null;
  private String[] assetTypeIds = null;
}
