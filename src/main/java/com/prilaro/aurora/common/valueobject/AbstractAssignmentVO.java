/*
 * Holds the settings of an assignment on top of the resource id, dates and summary it inherits: a
 * description, two type ids, and flags with values for copying, converting images to a target file
 * type, applying a page template, and resizing to a height and width. The fields are set and read
 * through plain accessors and rendered by toString. Unlike setSummary in the parent, none of these
 * setters calls propertyChanged, so they leave the change map untouched and isModified unaffected.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.Date;

public abstract class AbstractAssignmentVO extends AbstractPublishingValueObject
{
    private String description = null;
    private AssetTypeId contentTypeId = null;
    private ContentTypeId fileTypeId = null;
    /**
     * Every flag starts false and height and width start at 0, so an assignment built with either
     * constructor asks for no copy, conversion, template or resize until a setter says so.
     */
    private boolean copy = false;
    private boolean convertImage = false;
    private boolean pageTemplate = false;
    private ContentTypeId convertImageTargetFileTypeId = null;
    private ResourceId pageTemplateId = null;
    private boolean maintainAspectRatio = false;
    private boolean resize = false;
    private int height = 0;
    private int width = 0;

    public AbstractAssignmentVO()
    {
        super();
    }

    /**
     * Passes resourceId up as the object id, so the equals and hashCode inherited from
     * AbstractValueObject compare assignments by resource id; every setting starts at its field
     * default.
     */
    public AbstractAssignmentVO(
                                   ResourceId resourceId,
                                   Date lastModifyDate,
                                   ResourceSummaryVO summary
                                   )
    {
        super(resourceId, lastModifyDate, summary);
    }

    public void setDescription(String s)
    {
        this.description = s;
    }

    public String getDescription()
    {
        return description;
    }

    public void setContentTypeId(AssetTypeId newContentTypeId)
    {
        this.contentTypeId = newContentTypeId;
    }

    public AssetTypeId getContentTypeId()
    {
        return contentTypeId;
    }

    public void setFileTypeId(ContentTypeId newFileTypeId)
    {
        this.fileTypeId = newFileTypeId;
    }

    public ContentTypeId getFileTypeId()
    {
        return fileTypeId;
    }

    public void setCopy(boolean newCopy)
    {
        this.copy = newCopy;
    }

    public boolean getCopy()
    {
        return copy;
    }

    public void setConvertImage(boolean newConvertImage)
    {
        this.convertImage = newConvertImage;
    }

    public boolean getConvertImage()
    {
        return convertImage;
    }

    public void setPageTemplate(boolean newPageTemplate)
    {
        this.pageTemplate = newPageTemplate;
    }

    public boolean getPageTemplate()
    {
        return pageTemplate;
    }

    public void setMaintainAspectRatio(boolean newMaintainAspectRatio)
    {
        this.maintainAspectRatio = newMaintainAspectRatio;
    }

    public boolean getMaintainAspectRatio()
    {
        return maintainAspectRatio;
    }

    public void setResize(boolean newResize)
    {
        this.resize = newResize;
    }

    public boolean getResize()
    {
        return resize;
    }

    public void setConvertImageTargetFileTypeId(ContentTypeId newConvertImageTargetFileTypeId)
    {
        this.convertImageTargetFileTypeId = newConvertImageTargetFileTypeId;
    }

    public ContentTypeId getConvertImageTargetFileTypeId()
    {
        return convertImageTargetFileTypeId;
    }

    public void setPageTemplateId(ResourceId newPageTemplateId)
    {
        this.pageTemplateId = newPageTemplateId;
    }

    public ResourceId getPageTemplateId()
    {
        return pageTemplateId;
    }

    /**
     * The value is stored as given with no range check, so zero or negative heights pass through
     * unchanged.
     */
    public void setHeight(int newHeight)
    {
        this.height = newHeight;
    }

    public int getHeight()
    {
        return height;
    }

    public void setWidth(int newWidth)
    {
        this.width = newWidth;
    }

    public int getWidth()
    {
        return width;
    }

    /**
     * Starts with the parent's text, which ends in a newline, then appends each field after its
     * label with no separator, so the rest runs on one line, e.g. "Description: nullContentTypeId:
     * nullFileTypeId: nullCopy: false". Null ids print as the word null instead of calling
     * toString on them.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString());
        sb.append("Description: " + this.description);
        sb.append("ContentTypeId: " + (contentTypeId == null ? "null" : contentTypeId.toString()));
        sb.append("FileTypeId: " + (fileTypeId == null ? "null" : fileTypeId.toString()));
        sb.append("Copy: " + this.copy);
        sb.append("ConvertImage: " + this.convertImage);
        sb.append("ConvertImageTargetFileTypeId: " + (convertImageTargetFileTypeId == null ? "null" : convertImageTargetFileTypeId
            .toString()));
        sb.append("Maintain Aspect Ratio: " + this.maintainAspectRatio);
        sb.append("Resize: " + this.resize);
        sb.append("Height: " + this.height);
        sb.append("Width: " + this.width);
        sb.append("pageTemplate: " + this.pageTemplate);
        sb.append("pageTemplateId: " + (pageTemplateId == null ? "null" : pageTemplateId.toString()));

        return sb.toString();
    }
}
