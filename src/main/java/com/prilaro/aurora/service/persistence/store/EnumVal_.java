/*
 * Holds one stored enumeration value: its own id, the id of its enum type, a name, an integer
 * value, a sort order, a hidden flag, a description, an optional score and two optional
 * requirement flags. initializeProps fills the fields from a map of stored-form values.
 * serializeProps turns the fields back into such a map using the same keys. The static
 * translateProps converts a map of field-typed values into stored form without needing an
 * instance. equals, hashCode and toString all cover the same ten fields, and cloneObject gives the
 * copy its own id objects.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Corresponds to the persistent object EnumVal.
 *
 */
public class EnumVal_ extends PersistentObject 
{
    // Define property constants
    static public final String ENUM_VAL_ID    = "enumValId";
    /**
     * These key strings name the entries in every map this class reads or writes; a field-typed
     * map given to translateProps and the stored-form map it returns use the same keys.
     */
    static public final String ENUM_TYPE_ID   = "enumTypeId";
    static public final String NAME           = "name";
    static public final String VALUE          = "value";
    static public final String ORDER          = "order";
    static public final String IS_HIDDEN      = "isHidden";
    static public final String DESCRIPTION    = "valueDescription";
    static public final String SCORE          = "score";
    static public final String IS_COMMENT_REQUIRED          = "isCommentRequired";
    static public final String IS_ATTACHMENT_REQUIRED       = "isAttachmentRequired";
    /**
     * No field backs this key: only translateProps reads it, so initializeProps and serializeProps
     * never touch it.
     */
    static public final String IS_SUPPLIED_BY_VENDOR_YN     = "isSuppliedByVendorYN";

    // ----------------------------------------------------------------------
    // Define properties
    // ----------------------------------------------------------------------
    private EnumValId enumValId;
    /**
     * Either id may be null; serializeProps then leaves its key out of the map rather than storing
     * a null.
     */
    private EnumTypeId enumTypeId = null;
    private String name;
    /**
     * value, order and isHidden are primitives, so an unset object holds 0, 0 and false, and
     * serializeProps always writes them.
     */
    private int value;
    private int order;
    private boolean isHidden;
    private String description;
    /**
     * These boxed fields use null for "not set"; serializeProps omits each one while it is null,
     * and equals treats two nulls as matching through MiscUtil.safeEquals.
     */
    private Integer score;
    private Boolean isCommentRequired;
    private Boolean isAttachmentRequired;


    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    /**
     * Default constructor
     *
     */ 
    public EnumVal_() 
    {
        enumValId = null;
    }

    // ----------------------------------------------------------------------
    // Property getters/setters
    // ----------------------------------------------------------------------

    public EnumValId getEnumValId()
    { return(enumValId); }
    public void setEnumValId(EnumValId newEnumValId)
    { enumValId = newEnumValId; }

    public EnumTypeId getEnumTypeId()
    { return(enumTypeId); }
    public void setEnumTypeId(EnumTypeId newEnumTypeId)
    { enumTypeId = newEnumTypeId; }

    public String getName()
    { return(name); }
    public void setName(String newName)
    { name = newName; }

    public int getValue()
    { return(value); }
    public void setValue(int newValue)
    { value = newValue; }

    public int getOrder()
    { return(order); }
    public void setOrder(int newOrder)
    { order = newOrder; }

    public boolean getIsHidden()
    { return(isHidden); }
    public void setIsHidden(boolean newIsHidden)
    { isHidden = newIsHidden; }

    public String getDescription()
    { return(description); }
    public void setDescription(String description)
    { this.description = description; }

    public Integer getScore()
    { return score; }
    public void setScore(Integer score)
    { this.score = score; }

    public Boolean getIsCommentRequired()
    { return isCommentRequired; }
    public void setIsCommentRequired(Boolean isCommentRequired)
    { this.isCommentRequired = isCommentRequired; }

    public Boolean getIsAttachmentRequired()
    { return isAttachmentRequired; }
    public void setIsAttachmentRequired(Boolean isAttachmentRequired)
    { this.isAttachmentRequired = isAttachmentRequired; }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public void initializeProps( HashMap props )
    {
        // An empty map changes nothing. Otherwise a key that is absent or maps to null leaves the
        // current field value in place, so calling this on a populated object only overwrites the
        // keys supplied.
        if( props.isEmpty() )
        { return; }

        // Ids arrive as BigDecimal and go through TypeConverter before being wrapped in a new id
        // object; a value of any other type stops the load with a ClassCastException at the cast.
        if( props.get( ENUM_TYPE_ID ) != null )
        { enumTypeId = new EnumTypeId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( ENUM_TYPE_ID ) ) ); }

        if( props.get( ENUM_VAL_ID ) != null )
        { enumValId = new EnumValId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( ENUM_VAL_ID ) ) ); }

        if( props.get( NAME ) != null )
        { name = (String)props.get( NAME ); }

        if( props.get( VALUE ) != null )
        { value = ( (Integer)props.get( VALUE ) ).intValue(); }

        if( props.get( ORDER ) != null )
        { order = ( (Integer)props.get( ORDER ) ).intValue(); }

        // The hidden flag is stored as an Integer, while the two requirement flags below are
        // stored as Strings. Each uses its own TypeConverter method, which must stay paired with
        // the one serializeProps uses for the same key.
        if( props.get( IS_HIDDEN ) != null )
        { isHidden = TypeConverter.integerToBoolean( (Integer)props.get( IS_HIDDEN ) ); }

        if( props.get( DESCRIPTION ) != null )
        { description = (String)props.get( DESCRIPTION ); }

        if( props.get( SCORE ) != null )
        { score = TypeConverter.bigDecimalToInteger( (BigDecimal)props.get( SCORE ) ); }

        if( props.get( IS_COMMENT_REQUIRED ) != null )
        { isCommentRequired = TypeConverter.stringToBoolean( (String)props.get( IS_COMMENT_REQUIRED ) ); }

        if( props.get( IS_ATTACHMENT_REQUIRED ) != null )
        { isAttachmentRequired = TypeConverter.stringToBoolean( (String)props.get( IS_ATTACHMENT_REQUIRED ) ); }
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public HashMap serializeProps()
    {
        // Builds a fresh map on each call, mirroring initializeProps key for key, so serializing
        // and then loading into a new object should give an equal object.
        HashMap props = new HashMap();

        if( enumTypeId != null )
        { props.put( ENUM_TYPE_ID, TypeConverter.idToBigDecimal( enumTypeId ) ); }
        if( enumValId != null )
        { props.put( ENUM_VAL_ID, TypeConverter.idToBigDecimal( enumValId ) ); }

        // The name is written even when null, so the key is present with a null value;
        // initializeProps then skips it and leaves that object's name unchanged.
        props.put( NAME, name );
    
        props.put( VALUE, new Integer( value ) );
    
        props.put( ORDER, new Integer( order ) );
    
        // The primitive is boxed first because booleanToInteger takes a Boolean; its result is
        // what initializeProps reads back through integerToBoolean.
        props.put( IS_HIDDEN, TypeConverter.booleanToInteger( new Boolean( isHidden ) ) );

        if( description != null )
        { props.put( DESCRIPTION, description ); }

        if( score != null )
        { props.put( SCORE, TypeConverter.integerToBigDecimal( score ) ); }

        if( isCommentRequired != null )
        { props.put( IS_COMMENT_REQUIRED, TypeConverter.booleanToYNString( isCommentRequired ) ); }

        if( isAttachmentRequired != null )
        { props.put( IS_ATTACHMENT_REQUIRED, TypeConverter.booleanToYNString( isAttachmentRequired ) ); }

        return( props );
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static HashMap translateProps( HashMap source )
    {
        // Only keys present in the source are copied. containsKey is true for a key mapped to
        // null, so such an entry is still passed through its converter. Ids and flags are
        // converted to stored form, and NAME, VALUE, ORDER and DESCRIPTION are copied unchanged.
        HashMap dest = new HashMap();

        if( source.containsKey( ENUM_TYPE_ID ) )
        { dest.put( ENUM_TYPE_ID, TypeConverter.idToBigDecimal( (EnumTypeId)source.get( ENUM_TYPE_ID ) ) ); }
        if( source.containsKey( ENUM_VAL_ID ) )
        { dest.put( ENUM_VAL_ID, TypeConverter.idToBigDecimal( (EnumValId)source.get( ENUM_VAL_ID ) ) ); }
        if( source.containsKey( NAME ) )
        { dest.put( NAME, source.get( NAME ) ); }
        if( source.containsKey( VALUE ) )
        { dest.put( VALUE, source.get( VALUE ) ); }
        if( source.containsKey( ORDER ) )
        { dest.put( ORDER, source.get( ORDER ) ); }
        // Unlike initializeProps, this expects a Boolean under IS_HIDDEN and yields its stored
        // integer form.
        if( source.containsKey( IS_HIDDEN ) )
        { dest.put( IS_HIDDEN, TypeConverter.booleanToInteger( ( Boolean ) source.get( IS_HIDDEN ) ) ); }
        if( source.containsKey( DESCRIPTION ) )
        { dest.put( DESCRIPTION, source.get( DESCRIPTION ) ); }
        if( source.containsKey( SCORE ) )
        { dest.put( SCORE, TypeConverter.integerToBigDecimal( (Integer)source.get( SCORE ) ) ); }
        if( source.containsKey( IS_COMMENT_REQUIRED ) )
        { dest.put( IS_COMMENT_REQUIRED, TypeConverter.booleanToYNString( ( Boolean ) source.get( IS_COMMENT_REQUIRED ) ) ); }
        if( source.containsKey( IS_ATTACHMENT_REQUIRED ) )
        { dest.put( IS_ATTACHMENT_REQUIRED, TypeConverter.booleanToYNString( ( Boolean ) source.get( IS_ATTACHMENT_REQUIRED ) ) ); }
        if( source.containsKey( IS_SUPPLIED_BY_VENDOR_YN ) )
        { dest.put( IS_SUPPLIED_BY_VENDOR_YN, TypeConverter.booleanToYNString( ( Boolean ) source.get( IS_SUPPLIED_BY_VENDOR_YN ) ) ); }

        return( dest );
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static String getId()
    { return( ENUM_VAL_ID ); }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static String getIdClass()
    { return( "EnumValId" ); }

    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */      
    @Override
    public ObjectId getIdObject()
    { return( new EnumValId() ); }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public boolean equals( Object other )
    {
        // Anything that is not an EnumVal_, null included, is unequal. Otherwise all ten fields
        // must match: references through MiscUtil.safeEquals and primitives with ==.
        if( !(other instanceof EnumVal_) ) { return( false ); }

        EnumVal_ otherObj = (EnumVal_) other;
        if( MiscUtil.safeEquals( enumTypeId, otherObj.enumTypeId) &&
            MiscUtil.safeEquals( enumValId, otherObj.enumValId ) &&
            MiscUtil.safeEquals( name, otherObj.name ) &&
            value == otherObj.value &&
            order == otherObj.order &&
            isHidden == otherObj.isHidden &&
            MiscUtil.safeEquals(description, otherObj.description) &&
            MiscUtil.safeEquals(score, otherObj.score) &&
            MiscUtil.safeEquals(isCommentRequired, otherObj.isCommentRequired) &&
            MiscUtil.safeEquals(isAttachmentRequired, otherObj.isAttachmentRequired)) 
        { return( true ); }
        else
        { return( false ); }
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * Copies the object and clones its ids.
     * @see PersistentObject
     */
    public EnumVal_ cloneObject()
    {
        EnumVal_ result = null;
        try
        {
            // super.clone copies every field. The Strings and boxed numbers and flags never change
            // once made, so sharing them is harmless. The two ids are then replaced with their own
            // copies so the clone does not share id objects with this one.
            result = (EnumVal_) super.clone();
            result.enumTypeId = enumTypeId == null ? null : (EnumTypeId)enumTypeId.cloneObject();
            result.enumValId = enumValId == null ? null : (EnumValId)enumValId.cloneObject();
        }
        catch( CloneNotSupportedException exc )
        {
            // If cloning is refused the error is only logged, and the method returns null, so
            // callers get null instead of an exception.
            LoggerFactory.getLogger().error( "PersistentObject error:", exc );
        }
        return( result );
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public int hashCode()
    {
        // toString prints every field that equals compares, so two equal objects get the same
        // hash, provided equal ids print the same text.
        return( toString().hashCode() );
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public String toString()
    {
        // Null ids print as "null" inside the braces. After the name no separators are added, so
        // name "Low" with value 2 reads "Name : LowValue : 2".
        String result = 
            new StringBuilder("EnumTypeId : { ").append((enumTypeId != null? enumTypeId.toString() : "null")).append(" } ").
            append("EnumValId : { ").append(enumValId != null? enumValId.toString() : "null").append(" } ").
            append("Name : ").append(name).
            append("Value : ").append(value).
            append("Order : ").append(order).
            append("IsHidden : ").append(isHidden).
            append("Description : ").append(description).
            append("Score : ").append(score).
            append("IsCommentRequired : ").append(isCommentRequired).
            append("IsAttachmentRequired : ").append(isAttachmentRequired).toString();

        return result;
    }
}
