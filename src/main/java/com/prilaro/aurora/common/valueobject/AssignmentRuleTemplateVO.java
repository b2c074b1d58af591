package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.Date;

/**
 * Value object holding the options of an assignment rule template: whether to copy, convert
 * images, apply a page template and resize. The setters only assign the field, with no validation
 * and no change reporting.
 */
public class AssignmentRuleTemplateVO extends AbstractPublishingValueObject {

    

    /**
     * Default Constructor
     */
    public AssignmentRuleTemplateVO() {
        super();
    }

    /**
     * Creates instance of AssignmentRuleTemplateVO from its resource id,
     * last modify date and summary
     * 
     * @param resourceId
     * @param lastModifyDate
     * @param summary
     */
    public AssignmentRuleTemplateVO(final ResourceId resourceId,
                                final Date lastModifyDate,
                                final ResourceSummaryVO summary) {
        super(resourceId, lastModifyDate, summary);
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param contentTypeId the contentTypeId to set
     */
    public void setContentTypeId(AssetTypeId contentTypeId) {
        // contentTypeId holds an AssetTypeId while fileTypeId holds a ContentTypeId. Go by the
        // parameter types, not the names.
        this.contentTypeId = contentTypeId;
    }

    /**
     * @return the contentTypeId
     */
    public AssetTypeId getContentTypeId() {
        return contentTypeId;
    }

    /**
     * @param fileTypeId the fileTypeId to set
     */
    public void setFileTypeId(ContentTypeId fileTypeId) {
        this.fileTypeId = fileTypeId;
    }

    /**
     * @return the fileTypeId
     */
    public ContentTypeId getFileTypeId() {
        return fileTypeId;
    }

    /**
     * @param copy the copy to set
     */
    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    /**
     * @return the copy
     */
    public boolean getCopy() {
        return copy;
    }

    /**
     * @param convertImage the convertImage to set
     */
    public void setConvertImage(boolean convertImage) {
        this.convertImage = convertImage;
    }

    /**
     * @return the convertImage
     */
    public boolean getConvertImage() {
        return convertImage;
    }

    /**
     * @param pageTemplate the pageTemplate to set
     */
    public void setPageTemplate(boolean pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    /**
     * @return the pageTemplate
     */
    public boolean getPageTemplate() {
        return pageTemplate;
    }

    /**
     * @param maintainAspectRatio the maintainAspectRatio to set
     */
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    /**
     * @return the maintainAspectRatio
     */
    public boolean getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    /**
     * @param resize the resize to set
     */
    public void setResize(boolean resize) {
        this.resize = resize;
    }

    /**
     * @return the resize
     */
    public boolean getResize() {
        return resize;
    }


    /**
     * @param convertImageTargetFileTypeId the convertImageTargetFileTypeId to
     *            set
     */
    public void setConvertImageTargetFileTypeId(ContentTypeId convertImageTargetFileTypeId) {
        // This is kept independently of convertImage, so turning convertImage off does not clear
        // it. pageTemplateId and pageTemplate behave the same way.
        this.convertImageTargetFileTypeId = convertImageTargetFileTypeId;
    }

    /**
     * @return the convertImageTargetFileTypeId
     */
    public ContentTypeId getConvertImageTargetFileTypeId() {
        return convertImageTargetFileTypeId;
    }


    /**
     * @param pageTemplateId the pageTemplateId to set
     */
    public void setPageTemplateId(ResourceId pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }

    /**
     * @return the pageTemplateId
     */
    public ResourceId getPageTemplateId() {
        return pageTemplateId;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        // Any int is accepted for height and width, including zero and negatives. Both default to
        // 0.
        this.height = height;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Every field starts as null, false or 0, and neither constructor sets them.
     */
    private String description=null;

    private AssetTypeId contentTypeId=null;

    private ContentTypeId fileTypeId= null;

    private  boolean copy=false;

    private  boolean convertImage=false;
    
    private  boolean pageTemplate=false;
    
    
    private ContentTypeId convertImageTargetFileTypeId=null;
    
    private ResourceId pageTemplateId = null;

    private boolean maintainAspectRatio=false;

    private  boolean resize=false;

    private  int height=0;

    private  int width=0;

    @Override
    public String toString() {
        // Fields are appended without separators, and a null description prints as "null".
        StringBuffer sb=new StringBuffer();
        sb.append(super.toString());
        sb.append("Description: "+description);
        sb.append("ContentTypeId: "+((contentTypeId==null)?"null":contentTypeId.toString()));
        sb.append("FileTypeId: "+((fileTypeId==null)?"null":fileTypeId.toString()));
        sb.append("Copy: "+copy);
        sb.append("ConvertImage: "+convertImage);
        sb.append("ConvertImageTargetFileTypeId: ");
        sb.append(((convertImageTargetFileTypeId==null) ? "null": convertImageTargetFileTypeId.toString()));
        sb.append("Maintain Aspect Ratio: "+maintainAspectRatio);
        sb.append("Resize: "+resize);
        sb.append("Height: "+height);
        sb.append("Width: "+width);
        sb.append("pageTemplate: "+pageTemplate);
        sb.append("pageTemplateId: "+((pageTemplateId==null)?"null":pageTemplateId.toString()));
        return sb.toString();
    }
}
