/*
 * Lets code outside this package build a QueryDefinition through its package-private constructor.
 */
package com.prilaro.sdk.search.definition;

import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 *  Instantiates QueryDefinition objects.
 *  Warning: For internal use only
 */
public class QueryDefinitionHelper  {

  public static QueryDefinition constructQueryDefinition(
      QueryDefinitionId id,
      java.util.Date lastModifiedDate,
      String name,
      String description,
      int visibility,
      int type,
      HierFindResourceOptions options,
      ActorId createdBy,
      java.util.Date createdOn,
      ActorId lastModifiedBy,
      boolean isSuppliedByVendor) {
    // The constructor marks the result read-only, so callers receive a finished instance rather
    // than one meant for editing.
    return new QueryDefinition(id, name, description, visibility, type, options, createdBy, createdOn, lastModifiedBy, isSuppliedByVendor);
  }
}
