/*
 * Wraps an attachment id as a repository object with no last-modify date and a retrieve date set
 * when it is created.
 */
package com.prilaro.sdk.repository.subresource;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceId;

import java.util.Date;

/**
 * <p>This class represents a sub resource attachment in the governance repository</p>
 * 
 */
public class SubResourceAttachment extends AbstractObject {
    /**
     * Converts the SDK ResourceId through ObjectIdMapper, while the package-private constructor
     * takes the lower-level id directly.
     */
    public SubResourceAttachment(ResourceId id) {
        super(ObjectIdMapper.getVOResourceId(id), null, new Date());
    }
    
    SubResourceAttachment(com.prilaro.aurora.common.objectid.ResourceId id) {
        super(id, null, new Date());
    }
}
