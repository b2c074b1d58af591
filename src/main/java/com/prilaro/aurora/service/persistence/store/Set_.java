/*
 * Holds one set record (id, name, description, hierarchy type id and root resource id) and
 * converts it to and from HashMaps keyed by the column-name constants. initializeProps reads a row
 * map whose ids are BigDecimal, and serializeProps writes the same shape back. The static
 * translateProps turns a map of bean-typed values into that shape without an instance. equals
 * compares all five fields, while hashCode is derived from toString, which prints all five.
 * cloneObject copies the three ids deeply.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.HierarchyTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

/**
 * <p>
 * Title: Set
 * </p>
 * <p>
 * Description: Wrapper class for sets to persist to/revive from the database.
 * </p>
 */
public class Set_ extends PersistentObject
{
 // Constants  -------------------------------------------------------------
    public static String SET_ID = "setId";
    public static String NAME   = "name";
    public static String DESCRIPTION = "description";
    public static String HIERARCHY_TYPE_ID  = "hierarchyTypeId";
    public static String ROOT_ID = "rootId";
 
 // Instance variables  -------------------------------------------------------
    
    protected SetId setId = null;
    protected String name;
    protected String description;
    protected HierarchyTypeId hierarchyTypeId;
    protected ResourceId rootId = null;

 // Methods -------------------------------------------------------------------


    /** Default constructor. */
    public Set_()
    {
        this.hierarchyTypeId = null;
    }


    /** @return the setId */
   public SetId getSetId()
   {
      return this.setId;
    }

    /** @param newSetId the setId to set */
    public void setSetId(SetId newSetId)
    {
        this.setId = newSetId;
    }

    /** @return the hierarchyTypeId */
    public HierarchyTypeId getHierarchyTypeId()
    {
        return this.hierarchyTypeId;
    }

    /** @param newHierarchyTypeId the hierarchyTypeId to set */
    public void setHierarchyTypeId(HierarchyTypeId newHierarchyTypeId)
    {
        this.hierarchyTypeId = newHierarchyTypeId;
    }

    /** @return the name */
    public String getName()
    {
        return this.name;
    }

    /** @param newName the name to set */
    public void setName(String newName)
    {
        this.name = newName;
    }

    /** @return the description */
    public String getDescription()
    {
        return this.description;
    }

    /** @param newDescription the description to set */
    public void setDescription(String newDescription)
    {
        this.description = newDescription;
    }

    /** @return the rootId */
    public ResourceId getRootId()
    {
        return this.rootId;
    }

    /** @param newRootId the rootId to set */
    public void setRootId(ResourceId newRootId)
    {
        this.rootId = newRootId;
    }
    
    
    /**
     * takes hashmap values and populates the bean with these values.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initializeProps(HashMap props )
    {
        // An empty map returns at once. Otherwise each key that is absent or mapped to null is
        // skipped, and its field keeps its current value.
        if (props.isEmpty()) return;
        
        if (props.get(SET_ID) != null)
        {
            // Id columns must arrive as BigDecimal; any other type makes the cast throw
            // ClassCastException.
            this.setId =  new SetId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(SET_ID) ) );
        }
        
        if (props.get(NAME) != null)
        {
            this.name = (String)props.get(NAME);
        }
        
        if (props.get(DESCRIPTION) != null)
        {
            this.description = (String)props.get(DESCRIPTION);
        }
        
        if (props.get(HIERARCHY_TYPE_ID) != null)
        {
            this.hierarchyTypeId =  new HierarchyTypeId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(HIERARCHY_TYPE_ID) ) );
        }
        
        if (props.get(ROOT_ID) != null)
        {
            this.rootId =  new ResourceId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(ROOT_ID) ) );
        }
    }
    
    /**
     * takes bean values and adds it to the hashmap.
     * @return HashMap
     */

    @Override
    @SuppressWarnings("unchecked")
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();
        
        if (this.setId != null)
        {
            props.put(SET_ID,  TypeConverter.idToBigDecimal( this.setId ) );
        }
        
        // Name and description are always put, even when null, while the three ids appear only
        // when set.
        props.put(NAME, this.name);
        props.put(DESCRIPTION, this.description);

        if (this.hierarchyTypeId != null)
        {
            props.put(HIERARCHY_TYPE_ID, TypeConverter.idToBigDecimal( this.hierarchyTypeId ) );
        }
        
        if (this.rootId != null)
        {
            props.put(ROOT_ID,  TypeConverter.idToBigDecimal( this.rootId ) );
        }

        return props;
    }
    
    /**
     * takes the hashmap passed 	
     * (hashmap has key as bean members and value as the bean values)
     * returns the hashmap that can be used by the DB
     * (hashmap has key as the table columns and value as the bean values)
     */

    @SuppressWarnings("unchecked")
    public static HashMap translateProps (HashMap source)
    {
        HashMap dest = new HashMap();

        if (source.containsKey(SET_ID))
        {        
            // A key present with a null value still reaches idToBigDecimal. A value of a different
            // id type throws ClassCastException from the cast.
            dest.put(SET_ID, TypeConverter.idToBigDecimal( (SetId) source.get(SET_ID) ) );
        }
        
        if (source.containsKey(NAME))
        {
            // Name and description are copied without a cast, so whatever type the caller placed
            // there reaches dest unchanged.
            dest.put(NAME,  source.get(NAME) );
        }
        
        if (source.containsKey(DESCRIPTION))
        {
            dest.put(DESCRIPTION,  source.get(DESCRIPTION) );
        }
        
        if (source.containsKey(HIERARCHY_TYPE_ID))
        {
            dest.put(HIERARCHY_TYPE_ID,  TypeConverter.idToBigDecimal( (HierarchyTypeId)source.get(HIERARCHY_TYPE_ID) ) );
        }
        
        if (source.containsKey(ROOT_ID))
        {
            dest.put(ROOT_ID,  TypeConverter.idToBigDecimal( (ResourceId)source.get(ROOT_ID) ) );
        }
                
        return dest;
    }
    

    public static String getId()
    {
        return SET_ID;
    }

    public static String getIdClass() {
        return "SetId";
    }

    @Override
    public ObjectId getIdObject() {
        // Returns a new empty SetId on each call, not this set's own id.
        return new SetId();
    }


    @Override
    public boolean equals(Object other) {
    
        if ( other==null ) { return false; }

        // other must be a Set_; any other type is not equal.
        if ( !(other instanceof Set_) ) { return false; }
        // instanceof also admits subclasses of Set_, which are then compared on these same five
        // fields.
        Set_ otherObj = (Set_)other;

        // All five fields are compared; unset fields are equal only to unset fields.
        if ( Objects.equals(this.setId, otherObj.setId)
          && Objects.equals(this.name, otherObj.name)
          && Objects.equals(this.description, otherObj.description)  
          && Objects.equals(this.hierarchyTypeId, otherObj.hierarchyTypeId)
          && Objects.equals(this.rootId, otherObj.rootId)
        )
        {
            return true; // all attributes equal
        }

        return false;

    }
    
    public Set_ cloneObject()
    {
        Set_ result = null;
        
        try{
            // super.clone shares the name and description strings. The three ids, when set, are
            // replaced by their own cloneObject results.
            result = (Set_) super.clone();
            result.setId = (this.setId != null) ? (SetId)this.setId.cloneObject() : null;
            result.rootId = (this.rootId != null) ? (ResourceId) this.rootId.cloneObject() : null;
            result.hierarchyTypeId = (this.hierarchyTypeId != null) ? (HierarchyTypeId) this.hierarchyTypeId.cloneObject() : null;
        } 
        catch (CloneNotSupportedException e)
        {
            // The error is logged and result stays null, so callers must handle a null return.
            LoggerFactory.getLogger().error("The following exception occurred: "
                                                , e);
        }
        
        return result;
    }


    @Override
    public int hashCode() {
        // The hash follows the toString text, which includes all five fields, so sets that print
        // the same hash alike. Any change to toString's format changes every hash.
        return toString().hashCode();
    }


    @Override
    public String toString() {

        // A null id appends the text null. Worked example: with all fields null the result is
        // "SetId : { null } \nName : null\nDescription : null\nHierarchyTypeId : { null } \nRootId
        // : { null } ".
        String result = new StringBuilder().append("SetId : { ")
                                           .append((this.setId != null) ? this.setId.toString() : null)
                                           .append(" } ")
                                           .append("\nName : ").append(this.name)
                                           .append("\nDescription : ").append(this.description)
                                           .append("\nHierarchyTypeId : { ")
                                           .append((this.hierarchyTypeId != null) ? this.hierarchyTypeId.toString() : null )
                                           .append(" } ")
                                           .append("\nRootId : { ")
                                           .append( (this.rootId != null) ? this.rootId.toString() : null )
                                           .append(" } ")
                                           .toString();
        return result;
    }   
}
