/*
 * Adds a bundle type to the file type summary; the ContentTypeVO goes to FileTypeSummary, which
 * supplies the id and the dates.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.ContentTypeVO;

/**
 * A file type together with the bundle type that holds its properties.
 */
public class FileType extends FileTypeSummary
{
    private static final long serialVersionUID = 4070725516913391885L;

    /**
     * Null when the file type has no bundle definition.
     */
    private BundleType bundleType;

    public FileType(ContentTypeVO vo, BundleType bundleType)
    {
        super(vo);
        this.bundleType = bundleType;
    }
}
