/*
 * Defines a database task that names itself, exposes its query parameters as a map, and copies
 * itself.
 */
package com.prilaro.aurora.service.persistence.filter;

import java.io.Serializable;
import java.util.HashMap;

public interface DBTask extends Cloneable, Serializable {
    public static final String RESOURCE_MOVE = "resourceMove";

    HashMap serializeProps();

    String getTaskName();

    DBTask cloneObject();

    String toString();
}
