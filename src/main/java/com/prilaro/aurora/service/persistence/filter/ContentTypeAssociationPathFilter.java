/*
 * Holds the inputs of a content type association path query: a hierarchy type, a relation type,
 * optional start and end content types, and the name that picks which query runs. Callers build it
 * with a name and then fill the ids through the setters. ContentTypeAssociationPathFilterHelper
 * later reads these getters back into a parameter map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.HierarchyTypeId;

public class ContentTypeAssociationPathFilter extends AbstractFilter implements InternalFilter {
    private static final long serialVersionUID = 8281846987828158448L;
    /**
     * These four names are the values a caller can pass to the one-argument constructor; the
     * no-argument constructor keeps the field default, which has the same text as
     * GET_TOP_DOWN_ASSOICATION_PATH.
     */
    public static final String GET_TOP_DOWN_ASSOICATION_PATH = "getTopDownContentTypeAssociationPath";
    public static final String GET_BOTTOM_UP_ASSOICATION_PATH = "getBottomUpContentTypeAssociationPath";
    public static final String GET_CHILD_CONTENT_TYPES = "getChildContentTypes";
    public static final String GET_PARENT_CONTENT_TYPES = "getParentContentTypes";
    private HierarchyTypeId hierTypeId;
    /**
     * Starts at 1 from either constructor, so the helper writes 1 into the map even when no setter
     * was called.
     */
    private int relationType;
    private ContentTypeId startContentTypeId;
    private ContentTypeId endContentTypeId;
    /**
     * No setter exists, so the name is fixed once the object is built.
     */
    private String filterName = "getTopDownContentTypeAssociationPath";

    public ContentTypeAssociationPathFilter(String filterName) {
        this.relationType = 1;
        this.filterName = filterName;
    }

    public ContentTypeAssociationPathFilter() {
        this.relationType = 1;
    }

    public ContentTypeId getEndContentTypeId() {
        return this.endContentTypeId;
    }

    public void setEndContentTypeId(ContentTypeId endContentTypeId) {
        this.endContentTypeId = endContentTypeId;
    }

    public HierarchyTypeId getHierTypeId() {
        return this.hierTypeId;
    }

    public void setHierTypeId(HierarchyTypeId hierTypeId) {
        this.hierTypeId = hierTypeId;
    }

    public int getRelationType() {
        return this.relationType;
    }

    /**
     * Returns false for every instance; GenericFilter, by contrast, lets the caller switch this.
     */
    public boolean allowDuplicates() {
        return false;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public ContentTypeId getStartContentTypeId() {
        return this.startContentTypeId;
    }

    public void setStartContentTypeId(ContentTypeId startContentTypeId) {
        this.startContentTypeId = startContentTypeId;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public Filter cloneObject() {
        return null;
    }

    public boolean equals(Filter obj) {
        return false;
    }
}
