/*
 * Adapts a ContentTypeVO to an SDK object. The constructor maps the VO's content type id to an SDK
 * file type id through ObjectIdMapper and takes the VO's modify and retrieve dates.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

/**
 * Represents an Aurora file type in the SDK. The SDK FileType maps to the aurora ContentType, so
 * the summary wraps a ContentTypeVO, the way ContentTypeSummary wraps an AssetTypeVO.
 */
public class FileTypeSummary extends AbstractObject
{
    private static final long serialVersionUID = -1530264307465217011L;

    /**
     * The backing value object; it is the caller's VO itself, not a copy.
     */
    private ContentTypeVO contentTypeVO;

    FileTypeSummary(ContentTypeVO vo)
    {
        // A null vo throws NullPointerException here.
        super(ObjectIdMapper.getSDKFileTypeId(vo.getContentTypeId()), vo.getModifyDate(), vo.getRetrieveDate());
        this.contentTypeVO = vo;
    }

    ContentTypeVO getContentTypeVO()
    {
        return contentTypeVO;
    }

    public FileTypeId getFileTypeId()
    {
        // The cast relies on objectId holding the id that ObjectIdMapper returned in the
        // constructor.
        return (FileTypeId) objectId;
    }
}
