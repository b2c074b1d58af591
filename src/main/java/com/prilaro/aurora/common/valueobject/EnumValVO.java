package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.util.MiscUtil;

import java.util.Date;

/**
 * Value Object for Enum Value.
 */
public class EnumValVO extends AbstractValueObject
{
    /**
     * These name constants are not used by the setters in this class, which assign their fields
     * without calling propertyChanged.
     */
    public static final String ENUM_VAL_ID = "enumValId";
    
    public static final String NAME = "name";
    
    public static final String VALUE = "value";
    
    public static final String DISPLAY_ORDER = "displayOrder";

    public static final String IS_HIDDEN = "isHidden";
    public static final String DESCRIPTION = "description";
    public static final String SCORE = "score";
    public static final String IS_COMMENT_REQUIRED = "isCommentRequired";
    public static final String IS_ATTACHMENT_REQUIRED = "isAttachmentRequired";
    
    /** 
	 * Default Constructor.
	 */    
    public EnumValVO()
    {
        super();
    }
    
    /**
     * Constructor that takes the field values.
     * @param enumValId
     * @param lastModifyDate
     * @param retrieveDate
     * @param name
     * @param value
     * @param isHidden
     * @param displayOrder
     */
    public EnumValVO(EnumValId enumValId, Date lastModifyDate, Date retrieveDate,
            String name, Integer value, Integer displayOrder, Boolean isHidden)
    {
        super(enumValId, lastModifyDate, retrieveDate);
        
        this.name = name;
        this.value = value;
        this.displayOrder = displayOrder;
        this.isHidden = isHidden;
    }

    /**
     * Constructor that takes the field values.
     * @param enumValId
     * @param lastModifyDate
     * @param retrieveDate
     * @param name
     * @param value
     * @param isHidden
     * @param displayOrder
     * @param description
     * @param score
     * @param isCommentRequired
     * @param isAttachmentRequired
     */
    public EnumValVO(EnumValId enumValId, Date lastModifyDate, Date retrieveDate,
            String name, Integer value, Integer displayOrder, Boolean isHidden,
            String description, Integer score, Boolean isCommentRequired, Boolean isAttachmentRequired)
    {
        // Delegates the common fields to the shorter constructor, then fills the extra ones.
        this(enumValId, lastModifyDate, retrieveDate, name, value, displayOrder, isHidden);
        
        this.description = description;
        this.score = score;
        this.isCommentRequired = isCommentRequired;
        this.isAttachmentRequired = isAttachmentRequired;
    }

    /**
     * return the Enum Value Id of this Enum Value
     * @return
     */
    public EnumValId getEnumValId()
    {
        return (EnumValId)objectId;
    }
    
    /**
     * return the Name of this Enum Value
     * @return
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * return the Value of this Enum Value
     */
    public Integer getValue()
    {
        return value;
    }
    
    /**
     * Set the name of this Enum Value
     * @param newName
     */
    public void setName(String newName)
    {
        name = newName;
    }
    
    /**
     * Set the value of this Enum Value
     * @param newValue
     */
    public void setValue(Integer newValue)
    {
        // An EnumTypeVO that already holds this instance keeps it under the old value key. The map
        // is rebuilt only by setValues or setSDKValues.
        value = newValue;
    }
    
    /**
     * return the DisplayOrder of this Enum Value
     * @return
     */
    public Integer getDisplayOrder()
    {
        return displayOrder;
    }
    
    /**
     * Set the DisplayOrder of this Enum Value
     * @param displayOrder
     */
    public void setDisplayOrder(Integer displayOrder)
    {
        // EnumTypeVO.setValues overwrites this with a rank starting at 1.
        this.displayOrder = displayOrder;
    }

    /**
     * return if this Enum value is hidden
     * @return
     */
    public Boolean getIsHidden()
    {
        return isHidden;
    }
    
    /**
     * Set if the Enum Value must be hidden.
     * @param isHidden
     */
    public void setIsHidden(Boolean isHidden)
    {
        this.isHidden = isHidden;
    }

    /**
     * Get the Description of the EnumVal
     * @return
     */
    public String getDescription()
    {
        return description;
    }
    
    /**
     * Set the Description of the Enum value.
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * Get the score of the Enum value.
     * @return
     */
    public Integer getScore()
    {
        return score;
    }
    
    /**
     * Set the score of the enum value.
     * @param score
     */
    public void setScore(Integer score)
    {
        this.score = score;
    }
    
    /**
     * Get if this Enum value needs comments to be supplied.
     * @return
     */
    public Boolean getIsCommentRequired()
    {
        return isCommentRequired;
    }
    
    /**
     * Set if this EnumValue needs comments to be supplied.
     * @param isCommentRequired
     */
    public void setIsCommentRequired(Boolean isCommentRequired)
    {
        this.isCommentRequired = isCommentRequired;
    }
    
    /**
     * Get If this Enum Value must need an attachments.
     * @return
     */
    public Boolean getIsAttachmentRequired()
    {
        return isAttachmentRequired;
    }
    
    /**
     * Set if an attachment must be supplied of this enum value.
     * @param isAttachmentRequired
     */
    public void setIsAttachmentRequired(Boolean isAttachmentRequired)
    {
        this.isAttachmentRequired = isAttachmentRequired;
    }


    /**
     * return this object a String
     */
    public String toString()
    {        
        
       StringBuffer sBuffer = new StringBuffer();
       
       sBuffer.append(super.toString());
       sBuffer.append("Name : " + name + "\n");
       sBuffer.append("Value: " + (value != null? value.toString(): "null") + "\n");
       sBuffer.append("Display Order: " + (displayOrder != null? displayOrder.toString(): "null") + "\n");
       sBuffer.append("Is Hidden: " + (isHidden != null? isHidden.toString(): "null") + "\n");
       sBuffer.append("Description : " + description + "\n");
       sBuffer.append("Score : " + score + "\n");
       sBuffer.append("IsCommentRequired : " + isCommentRequired + "\n");
       sBuffer.append("IsAttachmentRequired : " + isAttachmentRequired + "\n");
       return sBuffer.toString();
    }
    
    /**
     * Create a copy of this object with newly allocated constituents.
     * @return This object's clone.
     */
    public EnumValVO cloneObject()
    {
        return (EnumValVO)clone();
    }
    
    /**
     * Create a copy of this object with newly allocated constituents.
     * @return This object's clone.
     */
    public Object clone()
    {
        // Every field goes through cloneHelper. If it throws CloneNotSupportedException, the clone
        // is returned with the fields copied so far.
        EnumValVO cloned = (EnumValVO)super.clone();
        
        try
        {
            cloned.name = super.cloneHelper(this.name);
            cloned.value = super.cloneHelper(this.value);            
            cloned.displayOrder = super.cloneHelper(this.displayOrder); 
            cloned.isHidden = super.cloneHelper(this.isHidden);
            cloned.description = super.cloneHelper(this.description);
            cloned.score = super.cloneHelper(this.score);
            cloned.isCommentRequired = super.cloneHelper(this.isCommentRequired);
            cloned.isAttachmentRequired = super.cloneHelper(this.isAttachmentRequired);
        }
        catch (CloneNotSupportedException e)
        {
            
        }
        
        return cloned;
    }
    
    /**
     * Compares name, value, isHidden, displayOrder, score and both required flags. Description, id
     * and dates are not part of the comparison.
     */
    public boolean equalsContent(EnumValVO thatEnumVal)
	{
		if (this == thatEnumVal) return true;
		if (thatEnumVal == null) return false;
		
		if((MiscUtil.safeEquals(name, thatEnumVal.name)) &&
		   (MiscUtil.safeEquals(value, thatEnumVal.value)) &&
		   (MiscUtil.safeEquals(isHidden, thatEnumVal.isHidden)) &&
		   (MiscUtil.safeEquals(displayOrder, thatEnumVal.displayOrder)) &&
		   (MiscUtil.safeEquals(score, thatEnumVal.score)) &&
		   (MiscUtil.safeEquals(isCommentRequired, thatEnumVal.isCommentRequired)) &&
		   (MiscUtil.safeEquals(isAttachmentRequired, thatEnumVal.isAttachmentRequired)))
		   return true;		
		
		return false;
	}
    
    /**
     * the name of this Enumval
     */
    private String name;
    /**
     * the value of this Enumval
     */
    private Integer value;
    /**
     * the display order of this Enumval
     */
    private Integer displayOrder = new Integer(0);
    /**
     * if this Enumval is Hidden
     */
    private Boolean isHidden = new Boolean(false);
    /**
     * the Description of this Enumval
     */
    private String description;
    /**
     * the Score of this Enumval
     */
    private Integer score;
    /**
     * if this EnumVal must supply comments.
     */
    private Boolean isCommentRequired = new Boolean(false);
    /**
     * if this EnumVal must supply an attachment.
     */
    private Boolean isAttachmentRequired = new Boolean(false);

}
