/*
 * Content-type wording over IncludeExcludeOptions: each method forwards unchanged to the matching
 * superclass method, so hiding and including content types use that class's storage and rules. The
 * lists taken and returned are raw Lists, and their element types are not checked here.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.IncludeExcludeOptions;

import java.util.List;

public class ContentTypeOptions extends IncludeExcludeOptions
{
    public void hideContentTypes(List contentTypesToFilter)
    {
        super.hideObjects(contentTypesToFilter);
    }

    public void hideContentType(ContentTypeId contentTypeId)
    {
        super.hideObject(contentTypeId);
    }

    public void includeContentTypes(List contentTypesToFilter)
    {
        super.includeObjects(contentTypesToFilter);
    }

    public void includeContentType(ContentTypeId contentTypeId)
    {
        super.includeObject(contentTypeId);
    }

    public boolean isContentTypeIgnore()
    {
        return super.isObjectsIgnore();
    }

    public List getContentTypesToIgnore()
    {
        return super.getObjectsToIgnore();
    }

    public List getContentTypesToInclude()
    {
        return super.getObjectsToInclude();
    }
}
