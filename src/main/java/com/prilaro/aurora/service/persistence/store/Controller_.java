/*
 * Holds one controller record and converts it between typed ids and a map of BigDecimal and Date
 * values keyed by the string constants below. initializeProps reads such a map, for example a
 * result row, into the fields, and appends a DependencyAssociation_ whenever the map carries an
 * "associationId". Feeding several joined rows into one instance therefore builds up its
 * association list. serializeProps goes the other way and nests each serialized association under
 * "associations", while the static translateProps converts a map of typed ids into the same stored
 * form without an instance. equals, hashCode and toString cover the six scalar fields but not the
 * associations.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.dependency.ControllerId;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.prilaro.aurora.util.MiscUtil;

public class Controller_ extends PersistentObject 
{

  public Controller_() 
  {
  }

  /**
   * These keys are shared by initializeProps, serializeProps and translateProps, so renaming one
   * changes the map format in every direction; ASSOCIATION_LIST is written by serializeProps and
   * read by translateProps, but initializeProps never reads it.
   */
  public static final String CONTROLLER_ID  =  "controllerId";
  public static final String DEPENDENCY_ID  =  "dependencyId";
  public static final String PROPERTY_TYPE_ID  =  "propertyTypeId";
  public static final String CONTENT_TYPE_ID  =  "contentTypeId";
  public static final String MODIFIED_DATE  =  "modifiedDate";
  public static final String MODIFIED_BY  =  "modifiedBy";
  public static final String ASSOCIATION_LIST  =  "associations";
  
  private ControllerId controllerId;
  private DependencyId dependencyId;
  private PropertyTypeId propertyTypeId;
  private ContentTypeId contentTypeId;
  private java.util.Date modifiedDate;
  private ActorId modifiedBy;
  /**
   * Starts empty so initializeProps can append to it straight away; it becomes null only if
   * setAssociationList is given null.
   */
  private List<DependencyAssociation_> associationList = new ArrayList<DependencyAssociation_>();

  public ControllerId getControllerId()
  {
    return controllerId;
  }
  public void setControllerId(ControllerId newControllerId)
  {
    controllerId = newControllerId;
  }

  public DependencyId getDependencyId()
  {
    return dependencyId;
  }
  public void setDependencyId(DependencyId newDependencyId)
  {
    dependencyId = newDependencyId;
  }

  public PropertyTypeId getPropertyTypeId()
  {
    return propertyTypeId;
  }
  public void setPropertyTypeId(PropertyTypeId newPropertyTypeId)
  {
    propertyTypeId = newPropertyTypeId;
  }

  public ContentTypeId getContentTypeId()
  {
    return contentTypeId;
  }
  public void setContentTypeId(ContentTypeId newContentTypeId)
  {
    contentTypeId = newContentTypeId;
  }

  public java.util.Date getModifiedDate()
  {
    return modifiedDate;
  }
  public void setModifiedDate(java.util.Date newModifiedDate)
  {
    modifiedDate = newModifiedDate;
  }

  public ActorId getModifiedBy()
  {
    return modifiedBy;
  }
  public void setModifiedBy(ActorId newModifiedBy)
  {
    modifiedBy = newModifiedBy;
  }

  /**
   * Returns the live list rather than a copy, so additions made through it show up in the next
   * serializeProps.
   */
  public List<DependencyAssociation_> getAssociationList()
  {
    return associationList; 
  }
  /**
   * Replaces the list by reference and takes an ArrayList even though the getter exposes a List.
   */
  public void setAssociationList(ArrayList<DependencyAssociation_> associationList)
  {
    this.associationList = associationList; 
  }

  @Override
  @SuppressWarnings("unchecked")
  public void initializeProps(HashMap props)
  {
	  // An empty map changes nothing, and a non-empty one overwrites only the fields whose key
	  // holds a non-null value, so earlier values survive keys that are absent.
	  if(props.isEmpty())
		  return;
    // Ids arrive as BigDecimal and are narrowed to long before wrapping; a value of any other type
    // fails the cast with a ClassCastException.
    if(props.get(CONTROLLER_ID) != null)
      this.controllerId = new ControllerId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(CONTROLLER_ID)));
    if(props.get(DEPENDENCY_ID) != null)
        this.dependencyId = new DependencyId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(DEPENDENCY_ID)));
    if(props.get(PROPERTY_TYPE_ID) != null)
      this.propertyTypeId = new PropertyTypeId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(PROPERTY_TYPE_ID)));
    if(props.get(CONTENT_TYPE_ID) != null)
        this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(CONTENT_TYPE_ID)));
    if(props.get(MODIFIED_DATE) != null)
      this.modifiedDate = (java.util.Date)props.get(MODIFIED_DATE);
    if(props.get(MODIFIED_BY) != null)
      this.modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((java.math.BigDecimal)props.get(MODIFIED_BY)));
    // a joined association row carries its own id; collect it as an association
    if(props.get("associationId") != null)
    {
      DependencyAssociation_ association = new DependencyAssociation_();
      // The whole row map is handed on, so the association reads its own keys from the same row
      // that supplied the controller fields.
      association.initializeProps(props);
      // Each call that sees an associationId appends one entry; three joined rows for one
      // controller give three associations, and passing the same row twice adds a duplicate.
      this.associationList.add(association);
    }
  }
  
  @Override
  public HashMap serializeProps()
  {
  	HashMap props = new HashMap();
  	
    if(this.controllerId != null)
      props.put(CONTROLLER_ID, TypeConverter.idToBigDecimal(this.controllerId));
    if(this.dependencyId != null)
        props.put(DEPENDENCY_ID, TypeConverter.idToBigDecimal(this.dependencyId));
    if(this.propertyTypeId != null)
      props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal(this.propertyTypeId));
    if(this.contentTypeId != null)
        props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(this.contentTypeId));
    // Unlike the ids, the date is put even when null, so the MODIFIED_DATE key is always present
    // in the result.
    props.put(MODIFIED_DATE, this.modifiedDate);
    if(this.modifiedBy != null)
      props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(this.modifiedBy));
    ArrayList associationHashMaps = serializeAssociations();
    // The associations key is added only when at least one association exists; with an empty list
    // the key is left out entirely.
    if(associationHashMaps != null && associationHashMaps.size() > 0)
     	props.put(ASSOCIATION_LIST, associationHashMaps);
      
  	return props; 
  }
  
  @SuppressWarnings("unchecked")
  private ArrayList serializeAssociations()
  {
  	ArrayList associationHashMaps = new ArrayList();
  	for(int i=0; i<this.associationList.size(); i++)
  	{
    	DependencyAssociation_ association = associationList.get(i);
    	associationHashMaps.add(association.serializeProps());
  	}
  	return associationHashMaps;
  }
  
  
  @SuppressWarnings("unchecked")
  public static HashMap translateProps(HashMap source)
  {
  	HashMap dest = new HashMap();
  	
    if(source.containsKey(CONTROLLER_ID))
      dest.put(CONTROLLER_ID, TypeConverter.idToBigDecimal((ControllerId)source.get(CONTROLLER_ID)));
    if(source.containsKey(DEPENDENCY_ID))
        dest.put(DEPENDENCY_ID, TypeConverter.idToBigDecimal((DependencyId)source.get(DEPENDENCY_ID)));
    if(source.containsKey(PROPERTY_TYPE_ID))
      dest.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal((PropertyTypeId)source.get(PROPERTY_TYPE_ID)));
    if(source.containsKey(CONTENT_TYPE_ID))
        dest.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)source.get(CONTENT_TYPE_ID)));
    if(source.containsKey(MODIFIED_DATE))
      dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
    if(source.containsKey(MODIFIED_BY))
      dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY)));

    if(source.containsKey(ASSOCIATION_LIST))
    {
      // Expects an ArrayList whose elements are HashMaps; each one is converted by
      // DependencyAssociation_.translateProps.
      ArrayList associations  = (ArrayList)source.get(ASSOCIATION_LIST);
      dest.put(ASSOCIATION_LIST, translateAssociations(associations));
    }
      
  	return dest; 
  }
  
  @SuppressWarnings("unchecked")
  private static ArrayList translateAssociations(ArrayList associations)
  {
    ArrayList retAssociations  = new ArrayList();
  	for(int i=0; i<associations.size(); i++)
    {
    	retAssociations.add(DependencyAssociation_.translateProps((HashMap)associations.get(i)));
  	}

    return retAssociations;
  }
  

  public static String getId()
  {
    return CONTROLLER_ID;
  }
  
  public static String getIdClass()
  {
    return "ControllerId";
  }

  public ObjectId getIdObject()
  {
    // Returns a fresh, empty ControllerId, not this record's controllerId.
    return new ControllerId();
  }
  public boolean equals(Object other)
  {
    // A null argument fails instanceof and yields false.
    if(!(other instanceof Controller_))
      return false;
    
    Controller_ otherObj = (Controller_)other;
    // associationList is not compared, so two controllers that differ only in their associations
    // are equal.
    if(MiscUtil.safeEquals(this.controllerId, otherObj.controllerId) &&  
       MiscUtil.safeEquals(this.dependencyId, otherObj.dependencyId) && 
       MiscUtil.safeEquals(this.propertyTypeId, otherObj.propertyTypeId) && 
       MiscUtil.safeEquals(this.contentTypeId, otherObj.contentTypeId) &&
       MiscUtil.safeEquals(this.modifiedDate, otherObj.modifiedDate) &&
       MiscUtil.safeEquals(this.modifiedBy, otherObj.modifiedBy) )
       return true; 
    else
      return false; 
  }
  public int hashCode()
  {
    // Derived from toString, which prints the same six fields that equals compares and also leaves
    // out the associations.
    return this.toString().hashCode();
  }
  public String toString()
  {
      // Writes one "Name : value" line per field, using "null" for unset fields.
      String result = "ControllerId : " + ((this.controllerId != null) ? this.controllerId.toString():"null") + "\n";
      result += "DependencyId : " + ((this. dependencyId != null) ? this. dependencyId.toString():"null")  + "\n";
      result += "PropertyTypeId : " + ((this.propertyTypeId != null) ? this.propertyTypeId.toString():"null")  + "\n";
      result += "ContentTypeId : " + ((this.contentTypeId != null) ? this.contentTypeId.toString():"null")  + "\n";
      result += "ModifiedDate : " + ((this.modifiedDate != null) ? this.modifiedDate.toString():"null")  + "\n";
      result += "ModifiedBy : " + ((this.modifiedBy != null) ? this.modifiedBy.toString():"null")  + "\n";      
      return result; 
  }
}
