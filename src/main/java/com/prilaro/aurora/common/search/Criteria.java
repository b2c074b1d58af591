package com.prilaro.aurora.common.search;

import com.prilaro.aurora.common.objectid.LabelId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base class for search criteria: a list of conditions joined by andOrFlag, plus an optional sort
 * and label scope. The flags are 1-based because toString reads the name arrays at flag - 1.
 */
public abstract class Criteria implements Cloneable, Serializable
{

  /**
   * Holds the list of conditions that define the search criteria. Conditions in
   * the search criteria can be of following types
   * 
   * <ul>
   * <li>Simple Condition</li>
   * <li>Range Condition</li>
   * <li>Multi Value Condition</li>
   * <li>Sub Conditions</li>
   * <li>Advanced Conditions</li>
   * </ul>
   * 
   * @see SimpleCondition
   * @see RangeCondition
   * @see MultiValueCondition
   * @see SubConditions
   * @see AdvancedSearchCriteria
   */
  protected ArrayList conditions;

  /**
   * How the individual search conditions should be combined.
   * 
   * <ul>
   * <li>and - AndOrFlag = 1</li>
   * <li>or - AndOrFlag = 2</li>
   * </ul>
   */
  protected int andOrFlag;

  /**
   * Holds the property ID of property on which sort has to be performed. The
   * supplied property id should be of root objects.
   */
  protected String orderBy;

  /**
   * Holds the information as to whether result set has to be ordered based on
   * the order supplied.
   */
  protected int ascDscFlag;

  /**
   * Restricts the scope of the search. This is the ID of the label defining the
   * scope of query search.
   */
  protected LabelId labelId;

  /**
   * Constructs a Criteria object
   */
  public Criteria()
  {
    conditions = new ArrayList();

    // AND is 1. toString reads AND_OR_FLAG[andOrFlag - 1], so the flag must stay 1 or 2.
    andOrFlag = SearchConstants.AND;

    // 1 equals SearchConstants.ASC. A value of 0 or above 2 would make toString throw
    // ArrayIndexOutOfBoundsException.
    ascDscFlag = 1;

    labelId = (LabelId) null;

    orderBy = null;

  }

  /**
   * Constructs a Criteria object with the relevant values initialized.
   * 
   * Note: The instance of Criteria constructed can be used only for searching
   * against root objects Values for the fields other than root objects can not
   * be initialized using this constructor
   * 
   * 
   * @param attribute
   *          Any root property id
   * @param operator
   *          One of the operators specified in RelationalOperators class
   * @param value
   *          Value for the logical condition
   */
  public Criteria(Object attribute, int operator, String value)
  {
    // this() must run first so that conditions exists before the first condition is added.
    this();
    Condition logicalCondition = new SimpleCondition(attribute, operator, value);
    conditions.add(logicalCondition);
  }

  /**
   * Constructs a Criteria object with relevant values initialized.
   * 
   * Note: The instance of Criteria constructed can be used only for searching
   * against root objects Values for the fields other than root objects can not
   * be initialized using this constructor
   * 
   * 
   * @param attribute
   *          Any root property id
   * @param operator
   *          One of the operators specified in RelationalOperators class
   * @param value
   *          Value for the logical condition
   * @param newAndOrFlag
   *          One of the AND/OR values to be set to AndOrFlag attribute of the
   *          Criteria
   */
  public Criteria(Object attribute, int operator, String value, int newAndOrFlag)
  {
    // This chains through the three-argument constructor, so the initial condition is added before
    // the flag is overwritten.
    this(attribute, operator, value);
    andOrFlag = newAndOrFlag;
  }

  /**
   * Constructs a Criteria object with relevant values initialized.
   * 
   * Note: The instance of Criteria constructed can be used only for searching
   * against root objects Values for the fields other than root objects can not
   * be initialized using this constructor
   * 
   * 
   * @param attribute
   *          Any root property id
   * @param operator
   *          One of the operators specified in RelationalOperators class
   * @param value
   *          Value for the logical condition
   * @param newAndOrFlag
   *          One of the AND/OR values to be set to AndOrFlag attribute of the
   *          Criteria
   * @param newOrderBy
   *          Root property ID on which result is to be ordered
   * @param newAscDscFlag
   *          Order by flag
   */
  public Criteria(Object attribute, int operator, String value, int newAndOrFlag, String newOrderBy,
      int newAscDscFlag)
  {
    this(attribute, operator, value);
    andOrFlag = newAndOrFlag;
    orderBy = newOrderBy;
    ascDscFlag = newAscDscFlag;
  }

  /**
   * Adds a Simple Condition object to the existing list using root object
   * property id. Note this function is different from the function with the
   * same name in SubConditions class.
   * 
   * @param attribute
   * @param operator
   * @param value
   */
  public void addCondition(Object attribute, int operator, String value)
  {
    Condition logicalCondition = new SimpleCondition(attribute, operator, value);
    // Conditions keep insertion order, and duplicates are not filtered out.
    conditions.add(logicalCondition);
  }

  /**
   * Set the ArrayList containing the conditions that define the search
   * criteria. This may contain values of any of the types supported by
   * cg.search namespace
   * 
   * @param newConditions
   *          ArrayList
   * @see Condition
   */
  public void setConditions(ArrayList newConditions)
  {
    // The list is stored by reference, not copied. It must not be null, because addCondition and
    // toString use it directly.
    conditions = newConditions;
  }

  /**
   * Returns the ArrayList containing the conditions that define the search
   * criteria. This may contain values of any of the types supported by
   * cg.search namespace
   * 
   * @return ArrayList
   * @see Condition
   */
  public ArrayList getConditions()
  {
    // Returns the live list, so changes made through it alter this criteria.
    return conditions;
  }

  /**
   * Set how the individual search conditions should be combined. Its value can
   * be one of:
   * 
   * <ul>
   * <li>and - AndOrFlag = 1</li>
   * <li>or - AndOrFlag = 2</li>
   * </ul>
   * 
   * @param newAndOrFlag
   * 
   * @see SearchConstants
   */
  public void setAndOrFlag(int newAndOrFlag)
  {
    andOrFlag = newAndOrFlag;
  }

  /**
   * Get how the individual search conditions should be combined. Possible
   * values of AndOrFlag are
   * 
   * <ul>
   * <li>and - AndOrFlag = 1</li>
   * <li>or - AndOrFlag = 2</li>
   * </ul>
   * 
   * 
   * @return Value conveying the relation of and/or as present in the Criteria.
   * @see SearchConstants
   */
  public int getAndOrFlag()
  {
    return andOrFlag;
  }

  /**
   * Set the ID of property on which sort has to be performed. The supplied
   * property id should be of root objects.
   * 
   * @param newOrderBy
   *          Root property ID on which result is to be ordered
   */
  public void setOrderBy(String newOrderBy)
  {
    orderBy = newOrderBy;
  }

  /**
   * Set the ID of property on which sort has to be performed. The supplied
   * property id should be of root objects.
   * 
   * @param newOrderBy
   *          Root property ID on which result is to be ordered
   * @param newAscDscFlag
   *          Order by flag
   * @see SearchConstants
   */
  public void setOrderBy(String newOrderBy, int newAscDscFlag)
  {
    orderBy = newOrderBy;
    // Neither value is checked here; see the index rule noted at the default constructor.
    ascDscFlag = newAscDscFlag;
  }

  /**
   * Get the ID of property on which sort has to be performed.
   * 
   * @return Root property ID on which result is to be ordered
   * 
   */
  public String getOrderBy()
  {
    return orderBy;
  }

  /**
   * Get order by flag for sort. Possible value of OrderByFlag are
   * 
   * <ul>
   * <li>Asc - OrderByFlag = 1</li>
   * <li>Dsc - OrderByFlag = 2</li>
   * </ul>
   * 
   * @return int
   * @see SearchConstants
   */
  public int getAscDscFlag()
  {
    return ascDscFlag;
  }

  /**
   * Sets labelId
   * 
   * @param labelId
   */
  public void setLabelId(LabelId labelId)
  {
    this.labelId = labelId;
  }

  /**
   * Gets labelId
   * 
   * @return labelId
   */
  public LabelId getLabelId()
  {
    return labelId;
  }

  /**
   * Compares two Criteria objects for equality.
   * 
   * @param object
   * @return true if the two objects are equal
   */
  public boolean equals(Criteria object)
  {
    // This overloads Object.equals rather than overriding it, so collections and hash-based
    // lookups do not call it. labelId takes no part in the comparison.
    if (conditions.equals(object.conditions) && andOrFlag == object.andOrFlag
        && (orderBy == null ? object.orderBy == null : orderBy.equals(object.orderBy))
        && ascDscFlag == object.ascDscFlag)
    {
      return true;
    }

    return false;
  }

  /**
   * Returns string representation of Criteria object. Note that string
   * representation is just for debugging purposes and should not be depended
   * upon for any programmatic processing.
   * 
   * @return string representation
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append(super.toString());
    s.append("Conditions : " + conditions.toString() + "\n");
    // For example, andOrFlag 2 (OR) reads index 1, "or", and ascDscFlag 1 (ASC) reads index 0,
    // "asc".
    s.append("andOrFlag : " + SearchConstants.AND_OR_FLAG[andOrFlag - 1] + "\n");
    s.append("OrderBy : " + orderBy + "\n");
    s.append("ascDscFlag : " + SearchConstants.ASC_DSC_FLAG[ascDscFlag - 1] + "\n");
    return s.toString();
  }

  /**
   * Returns a deep copy clone of this object
   * 
   * @return clone of this object
   */
  public Criteria cloneObject()
  {
    Criteria clone = null;
    try
    {
      clone = (Criteria) super.clone();
      // ArrayList.clone is shallow. The clone gets its own list but shares the Condition objects,
      // and labelId is shared as well.
      clone.conditions = (ArrayList) conditions.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // Criteria implements Cloneable, so this is not expected. If it is reached, null is
      // returned.
      e.printStackTrace();
    }
    return clone;
  }

}
