/*
 * Names a hierarchy type and, optionally, the type it inherits from, by both id and name. The
 * description, modification date and modifier are null, and getInheritsFrom exposes the parent by
 * name only.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.BaseObject;

/**
 * A hierarchy type, such as "SOX Current". A type may inherit from another one, which is then
 * named by getInheritsFrom.
 */
public class HierarchyType extends BaseObject
{
    private static final long serialVersionUID = 2208612213830574916L;

    private HierarchyTypeId inheritsFromId;

    private String inheritsFrom;

    HierarchyType(HierarchyTypeId hierarchyTypeId, String name, HierarchyTypeId inheritsFromId, String inheritsFrom)
    {
        super(hierarchyTypeId, name, null, null, null);
        this.inheritsFromId = inheritsFromId;
        this.inheritsFrom = inheritsFrom;
    }

    /**
     * Returns the name of the hierarchy type this one inherits from, or null.
     */
    public String getInheritsFrom()
    {
        return inheritsFrom;
    }
}
