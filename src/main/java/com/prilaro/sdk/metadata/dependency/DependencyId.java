/*
 * Wraps a long identifier for a dependency in the shared ObjectId type.
 */
package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.ObjectId;

public class DependencyId extends ObjectId {
    /**
     * Constructor.
     *
     */
    public DependencyId() {}

  
    public DependencyId(long newId) {
        super(newId);
    }
}
