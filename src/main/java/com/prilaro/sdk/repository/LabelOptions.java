package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * LabelOptions is used to specify whether labeled or not labeled resources are returned.
 * It can also limit the returned results to specific content types.
 */
public class LabelOptions implements Serializable{

  /**
   * Query types selecting labeled and/or not labeled resources, optionally limited to
   * finalized or not finalized labels.
   */
  public static final int LABELED_RESOURCES = 1;
  /**
   * The four values are the only ones queryType can hold, because setQueryType is private and only
   * the show methods call it, each with one of these constants.
   */
  public static final int NOT_LABELED_RESOURCES = 2;
  public static final int LABELED_AND_FINALIZED_RESOURCES = 3;
  public static final int LABELED_AND_NOT_FINALIZED_RESOURCES = 4;

  /**
   * A new instance selects resources that are not in any label until one of the show methods is
   * called.
   */
  private int queryType = NOT_LABELED_RESOURCES;

  /**
     * Specify the label id to limit the return resources to the label's scope.
     */
    private LabelId labelId;
    private ContentTypeOptions contentTypeOptions;

    /**
     * Creates a new instance with an empty label id and default content type options.
     */
    public LabelOptions(){
      // The label id starts as an empty LabelId rather than null, but setLabelId stores whatever
      // it is given, null included.
      labelId = new LabelId();
      contentTypeOptions = new ContentTypeOptions();
    }

    /**
     * Sets LabelId to limit the scope to the retrieved resources.
     */
    public void setLabelId(LabelId labelId){
        this.labelId = labelId;
    }

    /**
     * Returns LabelId which is the scope of the resources returned.
     */
    public LabelId getLabelId(){
        return labelId;
    }

    /**
     * The metadata items in label will be returned.
     */
    public void showLabeledResources() {
      // Each show method overwrites the query type, so the last one called decides what is
      // returned.
      setQueryType(LABELED_RESOURCES);
    }

    /**
     * The metadata items not in any label will be returned.
     */
    public void showNotLabeledResources() {
      setQueryType(NOT_LABELED_RESOURCES);
    }
    /**
     * The labeled metadata items of finalized labels will be returned.
     */
   public void showLabeledAndFinalizedResources() {
      setQueryType(LABELED_AND_FINALIZED_RESOURCES);
  }

   /**
    * The labeled metadata items of not finalized labels will be returned.
    */
   public void showLabeledAndNotFinalizedResources() {
      setQueryType(LABELED_AND_NOT_FINALIZED_RESOURCES);
  }


    /**
     * Get the query type assigned to this object
     */
  public int getQueryType() {
    return queryType;
  }

  /**
   * set the query type assigned to this object
   * @param type
   */
  private void setQueryType(int type) {
    // Private so that only the four show methods can set the type, which keeps it within 1 to 4.
    this.queryType = type;
  }

  /**
   * Returns the Content Type Options to filter the returned resources
   */
  public ContentTypeOptions getContentTypeOptions() {
      return contentTypeOptions;
  }

  /**
   * Hide the specified Content Types from displaying in the results.  They are added to the list of
   * Content Types to ignore.  Can only specify to hide or include but not both.
   *
   * @param contentTypesToFilter the ArrayList of ContentTypeId objects representing Content Types to hide
   */
  public void hideContentTypes(ArrayList contentTypesToFilter) {
      // Filtering changes go to the same ContentTypeOptions instance that getContentTypeOptions
      // returns, so callers see them there too.
      contentTypeOptions.hideContentTypes(contentTypesToFilter);
  }

  /**
   * Hide the specified Content Type from displaying in the results.  It is added to
   * the list of Content Types to ignore.  Can only specify to hide or include but not both.
   *
   * @param contentTypeId the ContentTypeId to hide
   */
  public void hideContentType(ContentTypeId contentTypeId) {
      contentTypeOptions.hideContentType(contentTypeId);
  }

  /**
   * Include only one or more Content Types in the results.
   * Can only specify to hide or include but not both.
   *
   * @param contentTypesToInclude the ArrayList of ContentTypeId objects representing Content Types to return
   */
  public void includeContentTypes(ArrayList contentTypesToInclude) {
      contentTypeOptions.includeContentTypes(contentTypesToInclude);
  }

  /**
   * Include only a specified Content Type in the results.
   * Can only specify to hide or include but not both.
   *
   * @param contentTypeId the ContentTypeId to return
   */
  public void includeContentType(ContentTypeId contentTypeId) {
      contentTypeOptions.includeContentType(contentTypeId);
  }

  /**
   * Returns a boolean to indicate if any Content Types should be filtered
   * from the results before they are returned.
   *
   * @return boolean true if it should and false if it should not
   */
  boolean isContentTypeIgnore() {
      // Package-private, and answered entirely by the ContentTypeOptions held here.
      return contentTypeOptions.isContentTypeIgnore();
  }

  /**
   * Returns a list of Content Types that should be filtered from the results before they are returned.
   *
   * @return the List of ContentTypeId objects representing Content Types that should be filtered.
   */
  public List getContentTypesToIgnore() {
      return contentTypeOptions.getContentTypesToIgnore();
  }

}
