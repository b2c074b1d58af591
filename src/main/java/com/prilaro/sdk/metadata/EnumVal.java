package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.IObjectOrder;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.util.I18NSorter;

import java.util.Date;

/**  
 * This class represents a possible value for an enumerated type.
 *
 * 
 */
public class EnumVal extends AbstractObject implements IObjectOrder
{
    /** The enumValId field for the EnumVal object */
    public final static String ENUM_VAL_ID = "enumValId";
    /** The name field for the EnumVal object */
    public final static String NAME = "name";
    /** The value field for the EnumVal object */
    public final static String VALUE = "value";
    /** The objectOrder field for the EnumVal object */
    public final static String OBJECT_ORDER = "objectOrder";
    /** The isHidden field for the EnumVal object */
    public final static String IS_HIDDEN = "isHidden";
    /** The description field for the EnumVal object */
    public final static String DESCRIPTION = "description";
    /** The score field for the EnumVal object */
    public final static String SCORE = "score";
    /** The isCommentRequired field for the EnumVal object */
    public final static String IS_COMMENT_REQUIRED = "isCommentRequired";
    /** The isAttachmentRequired field for the EnumVal object */
    public final static String IS_ATTACHMENT_REQUIRED = "isAttachmentRequired";

    private String name;
    private Integer value;
    /**
     * Zero means no display order. EnumType.setValues fills such orders from the value.
     */
    private Integer objectOrder = new Integer(0);
    /**
     * A default of false keeps getIsHidden from unboxing null on a new instance.
     */
    private Boolean isHidden = new Boolean(false);
    private String description;
    private Integer score;
    /**
     * These two may stay null. The getters read null as false.
     */
    private Boolean isCommentRequired;
    private Boolean isAttachmentRequired;
    private EnumValVO enumValVO = new EnumValVO();

    /**  Default required constructor. */
    public EnumVal()
    {
    }

    /**
     * Create a new EnumVal identified by name and value.
     *
     * @param name name of the EnumVal.
     * @param value value of the EnumVal.
     */
    public EnumVal(String name, int value)
    {
        setName(name);
        setValue(value);
    }

    /**
     * Constructor
     *
     * @param enumValId EnumVal object id
     * @param lastModifyDate last modified date for EnumVal object.
     * @param retrieveDate the retrieved date of this object.
     * @param name name of the EnumVal.
     * @param value value of the EnumVal.
     * @param objectOrder this value is based on how the enumerated values
     *      are listed for the configured EnumType object.
     * @param isHidden a boolean flag indicates whether or not this EnumVal
     *      object is hidden or not.
     * @param description name description of the EnumVal.
     * @param score specifies the number of points scored.
     * @param isCommentRequired boolean flag indicates whether or not a comment
     *      must be entered when this value is selected.
     * @param isAttachmentRequired boolean flag indicates whether or not an
     *      attachment must be entered when this value is selected.
     */
    EnumVal(EnumValId enumValId, Date lastModifyDate, Date retrieveDate,
            String name, Integer value, int objectOrder, boolean isHidden,
            String description, Integer score, Boolean isCommentRequired,
            Boolean isAttachmentRequired)
    {
        super(enumValId, lastModifyDate, retrieveDate);
        this.name = name;
        this.value = value;
        this.objectOrder = new Integer(objectOrder);
        this.isHidden = new Boolean(isHidden);
        this.description = description;
        this.score = score;
        this.isCommentRequired = isCommentRequired;
        this.isAttachmentRequired = isAttachmentRequired;
        super.setIsObjectInstanceReadOnly(true);
    }

    /**
     * Constructor to create the EnumVal object.
     *
     * @param vo EnumValVO object
     */
    EnumVal(EnumValVO vo)
    {
        // A null display order or hidden flag in the VO throws when it is unboxed.
        this(
                ObjectIdMapper.getSDKEnumValId(vo.getEnumValId()),
                vo.getModifyDate(),
                vo.getRetrieveDate(),
                vo.getName(),
                vo.getValue(),
                vo.getDisplayOrder().intValue(),
                vo.getIsHidden().booleanValue(),
                vo.getDescription(),
                vo.getScore(),
                vo.getIsCommentRequired(),
                vo.getIsAttachmentRequired()
            );
        // This swaps in the server VO, so later setters update it and not the default one.
        enumValVO = vo;
    }
    /**
     * Returns the internal EnumValVO representation of the EnumVal object.
     *
     * @return EnumValVO object.
     */
    EnumValVO getEnumValVO()
    {
        return enumValVO;
    }

    /**
     * Returns the id of the EnumVal object
     *
     * @return the id of the EnumVal object
     */
    public EnumValId getEnumValId()
    {
        return (EnumValId)objectId;
    }

    /**
     * Returns the name of the EnumVal object
     *
     * @return name of the EnumVal object
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the value of the EnumVal object
     *
     * @return value of the EnumVal object
     */
    public Integer getValue()
    {
        return value;
    }

    /**
     * Returns the objectOrder of the EnumVal object
     *
     * @return objectOrder of the EnumVal object
     */
    @Override
    public int getObjectOrder()
    {
        // This is never null: it is set by the initializer, the constructor and setObjectOrder,
        // each with a non-null Integer.
        return objectOrder;
    }

    /**
     * Returns a boolean flag indicates whether or not this EnumVal
     * object is hidden or not.
     *
     * @return a boolean flag indicates whether or not this EnumVal
     *      object is hidden or not.
     */
    public boolean getIsHidden()
    {
        return isHidden;
    }

    /**
     * Returns the description of the EnumVal object
     *
     * @return description of the EnumVal object
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the score of the EnumVal object
     *
     * @return score of the EnumVal object
     */
    public Integer getScore()
    {
        return score;
    }

    /**
     * Returns the isCommentRequired of the EnumVal object
     *
     * @return isCommentRequired of the EnumVal object
     */
    public boolean getIsCommentRequired()
    {
        // Both null and false read as false, so an unset flag never requires a comment.
        if(isCommentRequired !=null && isCommentRequired.booleanValue() == true)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the isAttachmentRequired of the EnumVal object
     *
     * @return isAttachmentRequired of the EnumVal object
     */
    public boolean getIsAttachmentRequired()
    {
        if(isAttachmentRequired != null &&
           isAttachmentRequired.booleanValue() == true)
        {
            return true;
        }
        return false;
    }

    /**
     * Changes the name of the EnumVal object.
     *
     * @param name name of the EnumVal object.
     */
    public void setName(String name)
    {
        propertyChanged (NAME, this.name, name);
        this.name = name;
        enumValVO.setName(name);
    }

    /**
     * Changes the value of the EnumVal object.
     *
     * @param value value of the EnumVal object.
     */
    public void setValue(int value)
    {
        // Only this setter and the constructors set the value. The setter cannot set it to null.
        Integer newValue = new Integer(value);
        propertyChanged (VALUE, this.value, newValue);
        this.value = newValue;
        enumValVO.setValue(newValue);
    }

    /**
     * Changes the objectOrder of the EnumVal object.
     *
     * @param order objectOrder of the EnumVal object.
     */
    @Override
    public void setObjectOrder(int order)
    {
        Integer newValue = new Integer(order);
        // The VO names this field display order, and it stays in step with objectOrder.
        propertyChanged (OBJECT_ORDER, objectOrder, newValue);
        objectOrder = newValue;
        enumValVO.setDisplayOrder(newValue);
    }

    /**
     * Changes a boolean flag indicates whether or not this EnumVal
     * object is hidden or not.
     *
     * @param isHidden a boolean flag indicates whether or not this EnumVal
     *      object is hidden or not.
     */
    public void setIsHidden(boolean isHidden)
    {
        Boolean newValue = new Boolean(isHidden);
        propertyChanged (IS_HIDDEN, this.isHidden, newValue);
        this.isHidden = newValue;
        enumValVO.setIsHidden(newValue);
    }

    /**
     * Changes the description of the EnumVal object.
     *
     * @param description description of the EnumVal object.
     */
    public void setDescription(String description)
    {
        propertyChanged (DESCRIPTION, this.description, description);
        this.description = description;
        enumValVO.setDescription(description);
    }

    /**
     * Changes the score of the EnumVal object.
     *
     * @param score score of the EnumVal object.
     */
    public void setScore(Integer score)
    {
        propertyChanged (SCORE, this.score, score);
        this.score = score;
        enumValVO.setScore(score);
    }

    /**
     * Changes the isCommentRequired of the EnumVal object.
     *
     * @param isCommentRequired isCommentRequired of the EnumVal object.
     */
    public void setIsCommentRequired(boolean isCommentRequired)
    {
        // The boolean is boxed. The old value passed to listeners may be null.
        propertyChanged (IS_COMMENT_REQUIRED, this.isCommentRequired, isCommentRequired);
        this.isCommentRequired = isCommentRequired;
        enumValVO.setIsCommentRequired(isCommentRequired);
    }

    /**
     * Changes the isAttachmentRequired of the EnumVal object.
     *
     * @param isAttachmentRequired isAttachmentRequired of the EnumVal object.
     */
    public void setIsAttachmentRequired(boolean isAttachmentRequired)
    {
        propertyChanged (IS_ATTACHMENT_REQUIRED, this.isAttachmentRequired, isAttachmentRequired);
        this.isAttachmentRequired = isAttachmentRequired;
        enumValVO.setIsAttachmentRequired(isAttachmentRequired);
    }

    // *********************** //
    // general object methods  //
    // *********************** //

    /**
     * Provides a string representation of the object.  This should only be
     * used for debugging purposes.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        sBuffer.append("Name : "  + name + "\n");
        sBuffer.append("Value: "  + (value != null ? value.toString() : "null") + "\n");
        sBuffer.append("ObjectOrder: "  + (objectOrder != null ? objectOrder.toString() : "null") + "\n");
        sBuffer.append("IsHidden: "  + (isHidden != null ? isHidden.toString() : "null") + "\n");
        sBuffer.append("Description : "  + description + "\n");
        sBuffer.append("Score : "  +  score + "\n");
        sBuffer.append("IsCommentRequired : "  +  isCommentRequired + "\n");
        sBuffer.append("IsAttachmentRequired : "  +  isAttachmentRequired + "\n");
        return sBuffer.toString();
    }

    /** {@inheritDoc} */
    @Override
    public Object clone()
    {
        EnumVal clone = null;
        clone = (EnumVal)super.cloneHelper();
        if(enumValVO !=null)
        {
            // The clone gets its own VO, so its setters do not change the original's VO.
            clone.enumValVO = (EnumValVO)enumValVO.clone();
        }
        return clone;
    }

    /**
     * compares this object with the given object to define order.
     * compare will return 0 if the
     * given is equal to this object. It will return -1 if the given
     * object is null. It will return a negative number if this object is less than
     * the given object in the collation order. etc.
     *
     * @param object another EnumVal object to compare.
     *
     * @return compare value. 0 equals, -1 if the given object is null
     */
    @Override
    public int compareTo(Object object)
    {
        // A null argument sorts this object first. Any other non-EnumVal throws
        // ClassCastException.
        if (object == null)
            return -1;

        EnumVal other = (EnumVal)object;

        // Sorting is by display order, then numeric value, then name. For example, orders 2 and 2
        // with values 5 and 7 give a negative result.
        int x = objectOrder.compareTo(other.objectOrder);
        if (x == 0)
        {
            x = value.compareTo(other.value);
            if (x == 0)
            {
                // With a context locale, names compare through the locale-aware sorter. Otherwise
                // they compare by plain String ordering, and a null name throws.
                if(OpenpagesContext.getContext().getLocale() != null)
                {
                    I18NSorter strSorter = I18NSorter.getStrictInstance(OpenpagesContext.getContext().getLocale(),
                                                              0);
                    return strSorter.compare(name, other.name);
                }
                else
                {
                    return name.compareTo(other.name);
                } 
            }
            else
            {
                return x;
            }
        }
        else
        {
            return x;
        }
    }


    /**
     *
     * {@inheritDoc}
     *
     * <ul>
     * <li>checks required fields</li>
     * </ul>
     *
     * @throws NullArgumentException if a required field is null
     */
    @Override
    public boolean validate(boolean forUpdate)
    {
        // The base check always runs with false, whatever forUpdate is.
        boolean b = super.validate(false);
        if (!b)
        {
            return false;
        }

        // Name and value are required, and a missing one throws rather than returning false.
        // Order, score and flags are not checked.
        if (!StringUtil.isGood(name))
        {   
            throw new NullArgumentException(NullArgumentException.ENUM_VAL_NAME);
        }
        if (value == null)
        {   
            throw new NullArgumentException(NullArgumentException.ENUM_VAL);
        }

	    return true;
    }
}
