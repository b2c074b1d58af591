package com.prilaro.sdk.repository.subresource;

import com.prilaro.aurora.common.objectid.NonGRCSubResourceTypeId;

/**
 * <p>Enum represening the different sub resource types on a OpenPages repositories resource</p>
 * 
 */
public enum SubResourceType {
    /** section response */ SECTION_RESPONSE(1), 
    /** sub section response */ SUBSECTION_RESPONSE(2), 
    /** question response */ QUESTION_RESPONSE(3);
    
    
    /**
     * Stored id for each type. getId wraps it in a new NonGRCSubResourceTypeId on every call.
     */
    private final long id;
    
    SubResourceType(long id) {
        this.id = id;
    }
    
    public NonGRCSubResourceTypeId getId() {
        return new NonGRCSubResourceTypeId(this.id);
    }
}
