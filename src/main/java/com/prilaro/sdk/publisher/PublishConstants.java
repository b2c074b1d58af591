/*
 * Holds publish-status codes and a page-spec post-parameter key as constants; the private
 * constructor prevents instances.
 */
package com.prilaro.sdk.publisher;

public class PublishConstants
{
  /**
   * Publish status general Type enums 
   */
  public static final int PUBLISH_STATUS_APPROVED = 1;
  public static final int PUBLISH_STATUS_DECLINED = 2;
  public static final int PUBLISH_STATUS_ALL = 3;

  public static final String PUBLISH_PAGESPEC_POST_PARAMS = "REPORT_FORM_POST_PARAMS";
  
  private PublishConstants(){}
}
