package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * OpenPages SDK DisplayType Object
 */
public class DisplayType extends AbstractObject
{
   private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2007."; //$NON-NLS-1$

   /**
    * Name of this display type
    */
   private String name;

   /**
    * Description of this display type
    */
   private String description;

   /**
    * The implementing class for this display type
    */
   private String implClassName;

   /**
    * Map of DisplayTypeProperty objects associated with this display type
    */
   private Map properties = new TreeMap();

   /**
    * Public constructor with no parameters
    */
   public DisplayType()
   {

   }

   /**
    * Package-private constructor
    * 
    * @param typeId the unique identifier (type ObjectId) of the DisplayType instance
    * @param name the name of the display type
    * @param description the description of the display type
    * @param implClassName the implementing class of the display type
    * @param properties A Map of properties that correspond to the type, stored as DisplayTypeProperty objects
    */
   DisplayType(DisplayTypeId typeId, Date lastModifiedDate, String name, String description, String implClassName,
               Map properties)
   {
       // The third argument is always the time of construction, not a value supplied by the
       // caller.
       super(typeId, lastModifiedDate, new Date());
	   this.name = name;
	   this.description = description;
	   this.implClassName = implClassName;
	   // Replaces the empty default TreeMap with the caller's map as is; a null here breaks
	   // getProperties().
	   this.properties = properties;
   }

   /**
    * Gets the unique identifier (type DisplayTypeId) for this display type.
    * 
    * @return <code>DisplayTypeId</code> object.
    */
   public DisplayTypeId getDisplayTypeId() 
   {
      // The cast holds for instances built through the constructor above, which only accepts a
      // DisplayTypeId.
      return (DisplayTypeId)objectId;
   }

   /**
    * Gets the name of this display type.
    * 
    * @return Type name.
    */
   public String getName()
   {
      return name;
   }

   /**
    * Gets the description of this display type.
    * 
    * @return Type description.
    */
   public String getDescription()
   {
      return description;
   }

   /**
    * Gets the implementing class of this display type.
    * 
    * @return Fully qualified implementing class name.
    */
   public String getImplementationClassName()
   {
      return implClassName;
   }

   /**
    * Gets a list of the properties of this display type.
    * 
    * @return List of properties for this type, stored as <code>DisplayTypeProperty</code> objects.
    */
   public List getProperties()
   {
      // Returns a new list on each call, so callers may modify it without touching the map. With a
      // TreeMap the order follows the map's key order.
      List l = new ArrayList();
      l.addAll(properties.values());
      return l;
   }
}
