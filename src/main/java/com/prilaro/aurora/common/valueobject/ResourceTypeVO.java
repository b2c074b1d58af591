/*
 * Holds a resource type's id and name in inherited fields. Both dates passed to the superclass are
 * set when the object is built.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceTypeId;

import java.util.Date;

/**
 * Value Object of a resource type (file or folder): its id and name.
 */
public class ResourceTypeVO extends AbstractMetadataValueObject
{
    public ResourceTypeVO(ResourceTypeId resourceTypeId, String name)
    {
        super(resourceTypeId, new Date(), new Date());
        this.name = name;
    }
}
