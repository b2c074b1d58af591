/*
 * The constructors build a content type in one step, derive its display name and give the
 * superclass the time of construction for both dates. The ids and names of the mime type and the
 * extension are stored side by side. This class adds only getters, no setters.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.objectid.MimeTypeId;

import java.util.Date;

/**
 * Value Object that represents a content type (a file type): a mime type paired with a file
 * extension, the bundle definition of its files and its handler. A content type is named
 * "extension (mime type)", such as "txt (text/plain)"; one without a mime type (a list's "All"
 * entry) by its extension alone.
 */
public class ContentTypeVO extends AbstractMetadataValueObject
{
    private MimeTypeId mimeTypeId;

    private String mimeType;

    private FileExtensionId fileExtensionId;

    private String fileExtension;

    private BundleDefId bundleDefId;

    private String handlerClass;

    private Boolean isSystem;

    private Boolean isSearchEnabled;

    public ContentTypeVO(ContentTypeId contentTypeId, MimeTypeId mimeTypeId, String mimeType,
        FileExtensionId fileExtensionId, String fileExtension)
    {
        // This short form leaves bundleDefId and isSearchEnabled null.
        this(contentTypeId, mimeTypeId, mimeType, fileExtensionId, fileExtension, null, null);
    }

    public ContentTypeVO(ContentTypeId contentTypeId, MimeTypeId mimeTypeId, String mimeType,
        FileExtensionId fileExtensionId, String fileExtension, BundleDefId bundleDefId, Boolean isSearchEnabled)
    {
        super(contentTypeId, new Date(), new Date());
        // Only the mimeType string chooses the form, so a null mimeTypeId with a non-null mimeType
        // still gives the name in brackets.
        this.name = (mimeType == null) ? fileExtension : fileExtension + " (" + mimeType + ")";
        this.mimeTypeId = mimeTypeId;
        this.mimeType = mimeType;
        this.fileExtensionId = fileExtensionId;
        this.fileExtension = fileExtension;
        this.bundleDefId = bundleDefId;
        this.isSearchEnabled = isSearchEnabled;
    }

    public ContentTypeId getContentTypeId()
    {
        // Both constructors store a ContentTypeId as the object id, which keeps this cast valid
        // for objects built here.
        return (ContentTypeId) this.objectId;
    }

    public MimeTypeId getMimeTypeId()
    {
        return mimeTypeId;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public FileExtensionId getFileExtensionId()
    {
        return fileExtensionId;
    }

    public String getFileExtension()
    {
        return fileExtension;
    }

    public BundleDefId getBundleDefId()
    {
        return bundleDefId;
    }

    public String getHandlerClass()
    {
        return handlerClass;
    }

    public Boolean getIsSystem()
    {
        return isSystem;
    }

    /**
     * A Boolean rather than a boolean, so null marks a value that was never given, as the
     * five-argument constructor leaves it.
     */
    public Boolean getIsSearchEnabled()
    {
        return isSearchEnabled;
    }

    /**
     * Each line after the superclass's text starts with a newline, and each id is shown in
     * brackets after its name.
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("\nMimeType : " + mimeType + " (" + mimeTypeId + ")");
        s.append("\nFileExtension : " + fileExtension + " (" + fileExtensionId + ")");
        s.append("\nBundleDefId : " + bundleDefId);
        s.append("\nIsSearchEnabled : " + isSearchEnabled);
        return s.toString();
    }
}
