/*
 * Carries one access summary for a resource, actor and label. initializeProps fills it from a
 * column map, turning BigDecimal ids into id objects and decoding the integer access mask into six
 * right flags that imply one another, while translateProps converts caller-side values the
 * opposite way into a new map. getAccessMask turns a right level into a mask value through a fixed
 * table. equals and hashCode both rest on the three ids and the six flags.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * The per-object implementation class for AccessControlSummary_ entities.
 */

public class AccessControlSummary_ extends PersistentObject
{
    
    /**
     * Property keys shared by initializeProps and translateProps; ACCESS_MASK and MASK hold the
     * same string, so both refer to one entry.
     */
    public static final String RESOURCE_ID = "resourceId";
    public static final String ACTOR_ID = "actorId";
    public static final String LABEL_ID = "labelId";
    public static final String PARENT_ID = "parentId";
    public static final String CHILD_ID = "childId";
    private static final String ACCESS_MASK = "accessMask";
    public static final String MASK = "accessMask";
    public static final String CHECK_DELETED = "checkDeleted";
    public static final String RESOURCE_TYPE_ID = "resourceTypeId";
    public static final String ASSET_TYPE_ID = "assetTypeId";
    

    
    public static final int RESOURCE_NOT_FOUND = -1;
    public static final int ACTOR_NOT_FOUND = -2;    
    
    /**
     * Flag bits of the stored access mask, each tested with a bitwise AND in initializeProps.
     */
    public static final int READ_BIT = 0x01;
    public static final int WRITE_BIT = 0x02;
    public static final int DELETE_BIT = 0x04;
    public static final int MANAGE_BIT = 0x08;
    public static final int ASSOCIATE_BIT = 0x10;
    public static final int NAVIGATE_BIT = 0x20;

    protected ResourceId resourceId = null;
    protected ActorId actorId = null;
    protected LabelId labelId = null;
    protected int resourceTypeId;
    protected AssetTypeId assetTypeId;
    protected ResourceId parentId;
    protected boolean canRead = false;
    protected boolean canWrite = false;
    protected boolean canDelete = false;
    protected boolean canManage = false;
    protected boolean canAssociate = false;
    protected boolean canNavigate = false;
    protected int mask = 0;
    protected boolean checkDeleted = false;
    
//  mapping table for DB access mask values
    protected static HashMap maskMapping = new HashMap();
    static {
        // Levels 1 to 5 map to 0, 1, 3, 7 and 15, each value setting one more low bit: none, READ,
        // READ|WRITE, then DELETE and finally MANAGE added.
        maskMapping.put(new Integer(1),   new Integer(0));
        maskMapping.put(new Integer(2),   new Integer(1));
        maskMapping.put(new Integer(3),   new Integer(3));
        maskMapping.put(new Integer(4),   new Integer(7));
        maskMapping.put(new Integer(5),   new Integer(15));
    }
    
    /**
     * The int is autoboxed for the lookup, e.g. level 4 returns 7; any level outside 1 to 5,
     * including 0 or a negative one, returns 20.
     */
    public static int getAccessMask(int right) {
        Integer mappedMask=(Integer)maskMapping.get(right);
        if (mappedMask!=null) return mappedMask.intValue();
        return 20;
    }
    
    
    public AccessControlSummary_()
    {
        // Currently, do nothing in this constructor
    }

    
    public ResourceId  getResourceId()
    {
        return resourceId;
    }

    
    public ActorId  getActorId()
    {
        return actorId;
    }

    
    public LabelId getLabelId()
    {
        return labelId;
    }

    
    public boolean canRead()
    {
        return canRead;
    }

    
    public boolean canWrite()
    {
        return canWrite;
    }

    
    public boolean canDelete()
    {
        return canDelete;
    }

    
    public boolean canManage()
    {
        return canManage;
    }

    
    public boolean canAssociate()
    {
        return canAssociate;
    }

    
    public boolean canNavigate()
    {
        return canNavigate;
    }
    
    /**
     * Changes the flag alone; mask keeps its earlier value.
     */
    public void setAssociate(boolean right) {
        canAssociate=right;
    }

    public int getMask() {
       return mask; 
    }
    
    public boolean getCheckDeleted() {
        return checkDeleted;
    }

    public void setCheckDeleted( boolean checkDeleted ) {
        this.checkDeleted = checkDeleted;
    }
    
    /**
     * A key is applied only when present with a non-null value, so a missing key leaves its field
     * at the default or earlier value; ids must arrive as BigDecimal and the resource type and
     * mask as Integer, or the cast throws a ClassCastException.
     */
    public void initializeProps (HashMap props)
    {
        if (props.isEmpty())
            return;
        if ( props.containsKey( RESOURCE_ID ) && props.get( RESOURCE_ID )!= null)
            resourceId = new ResourceId( TypeConverter.bigDecimalToLong(  (BigDecimal) props.get( RESOURCE_ID ) ) );
        if ( props.containsKey( ACTOR_ID ) && props.get( ACTOR_ID )!=null)
            actorId = new ActorId( TypeConverter.bigDecimalToLong(  (BigDecimal) props.get( ACTOR_ID ) ) );
        if ( props.containsKey( LABEL_ID ) && props.get( LABEL_ID )!=null)
            labelId = new LabelId( TypeConverter.bigDecimalToLong(  (BigDecimal) props.get( LABEL_ID ) ) );
        if ( props.containsKey( RESOURCE_TYPE_ID ) && props.get( RESOURCE_TYPE_ID )!=null) 
            resourceTypeId = ( (Integer) props.get( RESOURCE_TYPE_ID)).intValue();
        if ( props.containsKey( ASSET_TYPE_ID) && props.get( ASSET_TYPE_ID )!=null)
            assetTypeId = new AssetTypeId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get( ASSET_TYPE_ID) ) );
        if ( props.containsKey( PARENT_ID ) && props.get( PARENT_ID )!=null)
            parentId = new ResourceId( TypeConverter.bigDecimalToLong(  (BigDecimal) props.get( PARENT_ID ) ) );
        if ( props.containsKey( ACCESS_MASK ) && props.get( ACCESS_MASK )!=null){
            mask = ((Integer) props.get( ACCESS_MASK )).intValue();
            // Each flag first reflects only its own bit, e.g. mask 0x08 sets canManage alone at
            // this point.
            canRead = ((mask & READ_BIT) > 0);
            canWrite = ((mask & WRITE_BIT) > 0);
            canDelete = ((mask & DELETE_BIT) > 0);
            canManage = ((mask & MANAGE_BIT) > 0);
            canAssociate = ((mask & ASSOCIATE_BIT) > 0);
            canNavigate = ((mask & NAVIGATE_BIT) > 0);
            
            // Rights nest: each higher right implies the lower ones, and read implies navigate
            canRead = canRead || canWrite || canDelete || canManage;
            canWrite = canWrite || canDelete || canManage;
            canDelete = canDelete || canManage;
            // Must follow the widened canRead, so write, delete or manage also grant navigate;
            // e.g. mask 0x08 ends with read, write, delete, manage and navigate true and associate
            // false.
            canNavigate = canNavigate || canRead;

        }
       
     }

    public HashMap serializeProps()
    {
        return null;
    }

    /**
     * Copies only keys the source contains: the four kinds of id become BigDecimal, the
     * checkDeleted Boolean becomes an Integer, mask and resource type pass through as they are,
     * and any other key is dropped; a value of the wrong type throws a ClassCastException.
     */
    public static HashMap translateProps(HashMap source)
    {
        HashMap dest = new HashMap();
        
        if (source.containsKey(RESOURCE_ID))
            dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
        if (source.containsKey(PARENT_ID))
            dest.put(PARENT_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(PARENT_ID)));
        if (source.containsKey(CHILD_ID))
            dest.put(CHILD_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(CHILD_ID)));
        if (source.containsKey(ACTOR_ID))
            dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));
            if (source.containsKey(LABEL_ID))
               dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)source.get(LABEL_ID)));
            if (source.containsKey(MASK))
                dest.put(MASK, source.get(MASK));
            if (source.containsKey(CHECK_DELETED))
                dest.put(CHECK_DELETED, TypeConverter.booleanToInteger((Boolean)source.get(CHECK_DELETED)));
            if (source.containsKey(ASSET_TYPE_ID))
                dest.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(ASSET_TYPE_ID)) );
            if( source.containsKey(RESOURCE_TYPE_ID))
                dest.put(RESOURCE_TYPE_ID, source.get(RESOURCE_TYPE_ID) );
            
            return dest;
    }

    public boolean equals ( Object other ) {

        if ( !( other instanceof AccessControlSummary_ ) )
            return false;

        AccessControlSummary_ otherObj = (AccessControlSummary_) other;

        // Mask, type ids, parentId and checkDeleted are left out, so two summaries whose masks
        // decode to the same flags are equal, e.g. masks 0x08 and 0x0F.
        if ( same( resourceId, otherObj.resourceId ) &&
                same( actorId, otherObj.actorId ) &&
                same( labelId, otherObj.labelId ) &&
                canRead == otherObj.canRead &&
                canWrite == otherObj.canWrite &&
                canDelete == otherObj.canDelete &&
                canManage == otherObj.canManage &&
                canAssociate == otherObj.canAssociate &&
                canNavigate == otherObj.canNavigate)
            return true;
        return false;
    }

    private static boolean same( Object a, Object b ) {
        // Two nulls match, a null and a non-null do not, otherwise equals decides.
        return ( a == null ) ? ( b == null ) : a.equals( b );
    }

    /**
     * super.clone gives a shallow copy, then the three ids are replaced by their own cloneObject
     * copies while assetTypeId and parentId stay shared; if cloning is refused, the error is
     * logged and null is returned.
     */
    public AccessControlSummary_ cloneObject()
    {
        AccessControlSummary_ result = null;
        try {
            result = (AccessControlSummary_) super.clone();
            result.resourceId = this.resourceId == null ? null : (ResourceId) this.resourceId.cloneObject();
            result.actorId = this.actorId == null ? null : (ActorId) this.actorId.cloneObject();
            result.labelId = this.labelId == null ? null : (LabelId) this.labelId.cloneObject();
        }
        catch (CloneNotSupportedException e) {
            LoggerFactory.getLogger().error("The following exception occurred: ", e);
        }

        return result;
    }

    public int hashCode() {

        // Built from the same fields equals compares, so equal summaries get equal hash codes; a
        // null id appears as "null" in the string.
        return ("" + resourceId + actorId + labelId + canRead + canWrite + canDelete
                + canManage + canAssociate + canNavigate).hashCode();
    }

    public String toString() {
        // Shows the raw mask next to the decoded flags, one field per line.
        String result="ResourceId : { " + resourceId +  " } " +
            "\nActorId : { " + actorId + " } " +
            "\nLabelId : { " + labelId +  " } " +
            "\nMask : " + mask  +
            "\nCanRead : " + (canRead ? "TRUE" : "FALSE") +
            "\nCanWrite : " + (canWrite ? "TRUE" : "FALSE") +
            "\nCanDelete : " + (canDelete ? "TRUE" : "FALSE") +
            "\nCanManage : " + (canManage ? "TRUE" : "FALSE") +
            "\nCanAssociate : " + (canAssociate ? "TRUE" : "FALSE") +
            "\nCanNavigate : " + (canNavigate ? "TRUE" : "FALSE");
        return result;
    }
}
