/*
 * Describes a lookup by resource path under the fixed name "GetFolderAclsFilter": the path is set
 * through setFullPath, read back through getResourceFullPath and shown by toString.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;

public class AccessControlFilter extends AbstractFilter implements InternalFilter {

    public static final String FILTER_NAME = "GetFolderAclsFilter";
    /**
     * No setter exists, so every instance reports FILTER_NAME.
     */
    private String             filterName  = FILTER_NAME;
    private String             resourceFullPath;

    @Override
    public Filter cloneObject() {
        // If super.clone throws CloneNotSupportedException, the exception is dropped and null is
        // returned.
        AccessControlFilter result = null;
        try {
            result                  = (AccessControlFilter) super.clone();
            result.resourceFullPath = this.resourceFullPath;
        } catch (final CloneNotSupportedException e) {
            // Can't throw an exception in an overridden method.
        }
        return result;
    }

    public String getResourceFullPath() {
        return resourceFullPath;
    }

    public void setFullPath(final String resourceFullPath) {
        this.resourceFullPath = resourceFullPath;
    }

    @Override
    public String toString() {
        // A null path yields "", otherwise "resourceFullPath : { p } "; the filter name is not
        // included.
        final String result = this.resourceFullPath == null ? "" : new StringBuilder("resourceFullPath : { ").append(this.resourceFullPath).append(" } ").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return result;
    }

    @Override
    public String getFilterName() {

        return this.filterName;
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }
}
