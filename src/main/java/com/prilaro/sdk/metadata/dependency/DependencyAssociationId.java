package com.prilaro.sdk.metadata.dependency;

import com.prilaro.sdk.common.ObjectId;

/**
 * The <code>DependencyAssociationId</code> class represents a unique
 * identifier for a <code>DependencyAssociation</code> instance.
 */

public class DependencyAssociationId extends ObjectId {

    /**
     * Constructs a <code>DependencyAssociationId</code> instance with the
     * default numeric identifier.
     */
    public DependencyAssociationId() {
        super();
    }

    /**
     * Constructs an <code>DependencyAssociationId</code> instance with a
     * specified numeric identifier.
     * 
     * @param newId the DependencyAssociationId newId
     */
    public DependencyAssociationId(long newId) {
        // The value is passed through unchanged. Controller.removeAssociation needs an instance
        // equal to the ID the association holds.
        super(newId);
    }

}
