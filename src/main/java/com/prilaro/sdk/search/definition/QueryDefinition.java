package com.prilaro.sdk.search.definition;

import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * This class represents an Openpages query definition. In OpenPages, it's called ObjectQuery. Complex query includes definition of conditions and 
 * criteria to apply for execution.
 */
public class QueryDefinition extends BaseObject {

 /**
  * Query definition id property name.
  */
    public static final String QUERY_DEFINITION_ID = "queryDefinitionId";
    /**
  * Created date property name.
  */
    public static final String CREATED_DATE = "createdDate";
    /**
  * Created by property name.
  */
    public static final String CREATED_BY = "createdBy";
    /**
  * Content type id property name.
  */
    public static final String CONTENT_TYPE_ID = "contentTypeId";

    /**
  * Visibility property name.
  */
    public static final String VISIBILITY = "visibility";
    /**
  * Type property name.
  */
    public static final String TYPE = "type";
    
    /**
  * Rule set id property name.
  */
    public static final String RULE_SET_ID = "ruleSetId";
    /**
  * Is supplied by vendor property name.
  */
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";

  /**
   * Defaults for the no-arg constructor; the package-private constructor overwrites all three.
   */
  private Integer _visibility = new Integer(4);
  private Integer _type = new Integer(8);
  private Boolean _isSuppliedByVendor = new Boolean(false);

  private HierFindResourceOptions _options;
  private ActorId _createdBy;
  private java.util.Date _createdOn;

/**
 * This is the default constructor.
 */
public QueryDefinition() {
    super();
    
    }

  /**
   * This constructor is used to construct QueryDefinition. It is intended for internal use only.
   * @param id The queryDefinitionId attribute.
   * @param name The name attribute.
   * @param description The description attribute.
   * @param visibility The visibility attribute
   * @param type The Query Definition's type
   * @param options Hierarchical find resource options
   * @param createdBy actor id who created the query 
   * @param createdOn create date
   * @param lastModifiedBy stores last modified id
   * @param isSuppliedByVendor indicates if query is supplied by vendor
   */
  QueryDefinition(
      QueryDefinitionId id,
      String name,
      String description,
      final int visibility,
      final int type,
      HierFindResourceOptions options,
      ActorId createdBy,
      java.util.Date createdOn,
      ActorId lastModifiedBy,
      final boolean isSuppliedByVendor) {

    // The last-modified date given to BaseObject is always the moment of construction, not
    // createdOn or any caller value.
    super(id, name, description, new java.util.Date(), lastModifiedBy);

    _visibility = new Integer(visibility);
    _type = new Integer(type);
    _options = options;
    _createdBy = createdBy;
    _createdOn = createdOn;
    _isSuppliedByVendor = new Boolean(isSuppliedByVendor);

    // Instances built through this constructor, the path QueryDefinitionHelper uses, are flagged
    // read-only once every field is set.
    super.setIsObjectInstanceReadOnly(true);
  }

  /** Obtains the QueryDefinitionId attribute. @return QueryDefinitionId attribute. */
  public QueryDefinitionId getQueryDefinitionId () {
    return (QueryDefinitionId) super.getObjectId();
  }

  /** Obtains the CreatedBy attribute. @return CreatedBy attribute. */
  public ActorId getCreatedBy () {
    return _createdBy;
  }

  /** Obtains the CreatedOn attribute. @return CreatedOn attribute. */
  public java.util.Date getCreatedOn () {
    return _createdOn;
  }

  /** Obtains the Options attribute. @return Options attribute. */
  public IFindResourceOptions getOptions () {
    // Returns the held options object itself, so changes made to it also change this definition
    // and its content type id.
    return _options;
  }

    /** Sets the Options attribute. */
    public void setOptions(final HierFindResourceOptions options) {
        // Unlike the other setters, this one does not call propertyChanged. It also changes what
        // getContentTypeId returns.
        _options = options;
    }

  /** 
   *  Convenience method to return type as int.
   *  @return type
   *
   *  @see com.prilaro.sdk.search.definition.ObjectQueryType
   */
  public int getType() {
    return _type.intValue();
  }

  /** 
   *  Sets the type of this query object.
   *  
   *  @param  type  int type of this query. Use ObjectQueryType constants.
   *  
   *  @see ObjectQueryType
   */
  public void setType(int type) {
    Integer newType = new Integer(type);
    // propertyChanged is called while _type still holds the old value, so both old and new values
    // are reported. Keep this order.
    this.propertyChanged(TYPE,_type,newType);
    _type = newType;
  }

  /** Convenience method to return visibility as int.
   *  @return visibility 
   *
   *  @see com.prilaro.sdk.search.definition.ObjectQueryVisibilityType
   */
  public int getVisibility() {
    return _visibility.intValue();
  }

  /** Sets the visibility of this query.
   *  @param visibility int visibility to set. Use ObjectQueryVisibilityType constants.
   *
   *  @see ObjectQueryVisibilityType
   */
  public void setVisibility(int visibility) {
    Integer newVisibility = new Integer(visibility);
    this.propertyChanged(VISIBILITY,_visibility,newVisibility);
    _visibility = newVisibility;
  }

    /** Gets the Content Type Id (Primary Content Type) involved in this query. */
    public ContentTypeId getContentTypeId() {
        // The content type comes from the options' return type and is null when no options are
        // set.
        return (_options == null) ? null : _options.getReturnType();
       
    }

    /**
    Has no effect; the content type id is taken from the Options property.
    */
    public void setContentTypeId(final ContentTypeId contentTypeId) {
    }  
    
  /** Convenience method to return isSuppliedByVendor as boolean.
   *  @return  true if query was supplied by vendor.
   */
  public boolean getIsSuppliedByVendor() {
    return _isSuppliedByVendor.booleanValue();
  }

  /** Sets the flag that indicates that query was supplied by vendor.
   *  @param isSuppliedByVendor  boolean to set.
   */
  public void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
    Boolean newIsSuppliedByVendor = new Boolean(isSuppliedByVendor);
    this.propertyChanged(IS_SUPPLIED_BY_VENDOR,_isSuppliedByVendor,newIsSuppliedByVendor);
    _isSuppliedByVendor = newIsSuppliedByVendor;
  }

  /** Clones this object and its properties.
   *  @return clone of this object
   */
  public Object clone()  {
    QueryDefinition tmp = null;
    try {
      // Options get their own clone when present. The creator and creation date are shared with
      // the original.
      tmp = (QueryDefinition) super.clone();
      tmp._visibility = cloneHelper(_visibility);
      tmp._type = cloneHelper(_type);
      if(_options != null) {
        tmp._options = (HierFindResourceOptions) _options.clone();
      }
      tmp._isSuppliedByVendor = cloneHelper(_isSuppliedByVendor);
    } catch (CloneNotSupportedException cnse) {
    }
    // If a CloneNotSupportedException is caught, tmp is returned as it stands: null if super.clone
    // failed, or a partly copied object otherwise.
    return tmp;
  }

  public String toString() {

    StringBuffer sb = new StringBuffer(super.toString()).append("\n");
    sb.append("Visibility : ").append(_visibility).append("\n");
    sb.append("Type : ").append(_type).append("\n");
    sb.append("IsSuppliedByVendor : ").append(_isSuppliedByVendor).append("\n");

    sb.append("Options : ").append(_options).append("\n");

    return sb.toString();
  }
}
