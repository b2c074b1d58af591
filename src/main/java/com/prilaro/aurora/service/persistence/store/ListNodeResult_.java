/*
 * Maps one parent/child edge of a tree listing, tagged with its query, set and root ids, its depth
 * and a flag, to and from property maps keyed by the column constants below. initializeProps reads
 * a map of BigDecimal ids, an Integer level and a numeric flag into the typed fields.
 * serializeProps builds the reverse map. translateProps is static and turns a caller's map of
 * typed ids and Booleans into that column-keyed form, including filter keys that no field stores.
 * equals compares all eight fields, and hashCode hashes the toString text that lists the same
 * eight.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.QueryId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResultId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ListNodeResult_ extends PersistentObject {

  // Entities columns
  public static final String RESULT_ID = "resultId";
  public static final String QUERY_ID = "queryId";
  public static final String SET_ID = "setId";
  public static final String PARENT_ID = "parentId";
  public static final String CHILD_ID = "childId";
  public static final String NODE_LEVEL = "nodeLevel";
  public static final String ROOT_ID = "rootId";
  public static final String IS_NOT_PRIMARY = "isNotPrimary";
  // Filter properties
  public static final String LABEL_ID = "labelId";
  /**
   * This key, LABEL_ID and the next three are used only by translateProps; no field holds them,
   * and initializeProps and serializeProps ignore them.
   */
  public static final String UNIQUE_SUB_TREE = "uniqueSubTree";
  public static final String ACTOR_ID = "actorId";
  public static final String CHECK_ACL = "checkAcl";
  public static final String MAX_NODE_COUNT = "maxNodeCount";
  /**
   * Stays null until set or loaded; serializeProps leaves RESULT_ID out while it is null.
   */
  private ResultId resultId = null;
  private QueryId queryId;
  private SetId setId;
  private ResourceId parentId;
  private ResourceId childId;
  /**
   * Primitive, so it is 0 until set, and serializeProps writes NODE_LEVEL even on a fresh
   * instance.
   */
  private int nodeLevel;
  private ResourceId rootId;
  /**
   * Starts as true, so a new instance serializes IS_NOT_PRIMARY as 1 unless setIsNotPrimary(false)
   * is called first.
   */
  private boolean isNotPrimary = true;

  public ResultId getResultId() {
    return resultId;
  }

  public void setResultId(ResultId newResultId) {
    resultId = newResultId;
  }

  public QueryId getQueryId() {
    return queryId;
  }

  public void setQueryId(QueryId newQueryId) {
    queryId = newQueryId;
  }

  public SetId getSetId() {
    return setId;
  }

  public void setSetId(SetId newSetId) {
    setId = newSetId;
  }

  public ResourceId getParentId() {
    return parentId;
  }

  public void setParentId(ResourceId newParentId) {
    parentId = newParentId;
  }

  public ResourceId getChildId() {
    return childId;
  }

  public void setChildId(ResourceId newChildId) {
    childId = newChildId;
  }

  public int getNodeLevel() {
    return nodeLevel;
  }

  public void setNodeLevel(int newNodeLevel) {
    nodeLevel = newNodeLevel;
  }

  public ResourceId getRootId() {
    return rootId;
  }

  public void setRootId(ResourceId newRootId) {
    rootId = newRootId;
  }

  public boolean getIsNotPrimary() {
    return isNotPrimary;
  }

  public void setIsNotPrimary(boolean newIsNotPrimary) {
    isNotPrimary = newIsNotPrimary;
  }


  /**
   * An empty map returns at once. Otherwise only keys with non-null values overwrite a field, so
   * absent keys keep the current values and a second call merges into the object. Id values must
   * be BigDecimal and the level an Integer, or the casts throw ClassCastException.
   */
  public void initializeProps(HashMap props) {
    if (props.isEmpty()) {
      return;
    }
    if (props.get(RESULT_ID) != null) {
      resultId = new ResultId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(RESULT_ID)));
    }
    if (props.get(QUERY_ID) != null) {
      queryId = new QueryId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(QUERY_ID)));
    }
    if (props.get(SET_ID) != null) {
      setId = new SetId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(SET_ID)));
    }
    if (props.get(PARENT_ID) != null) {
      parentId = new ResourceId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PARENT_ID)));
    }
    if (props.get(CHILD_ID) != null) {
      childId = new ResourceId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(CHILD_ID)));
    }
    if (props.get(NODE_LEVEL) != null) {
      // Unboxes the Integer; a Long or BigDecimal under this key throws ClassCastException.
      nodeLevel = (Integer) props.get(NODE_LEVEL);
    }
    if (props.get(ROOT_ID) != null) {
      rootId = new ResourceId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(ROOT_ID)));
    }
    if (props.get(IS_NOT_PRIMARY) != null) {
      // The flag arrives as a number; serializeProps writes it back as 1 for true and 0 for false.
      isNotPrimary = TypeConverter.bigDecimalToBoolean( (BigDecimal) props.get(IS_NOT_PRIMARY));
    }
  }

  /**
   * Builds a new map on each call. Null id fields are left out, while NODE_LEVEL and
   * IS_NOT_PRIMARY are always written. Example: a fresh instance with only childId set yields
   * three entries: CHILD_ID, NODE_LEVEL 0 and IS_NOT_PRIMARY 1.
   */
  public HashMap serializeProps() {
    HashMap props = new HashMap();
    if (resultId != null) {
      props.put(RESULT_ID, TypeConverter.idToBigDecimal(resultId));
    }
    if (queryId != null) {
      props.put(QUERY_ID, TypeConverter.idToBigDecimal(queryId));
    }
    if (setId != null) {
      props.put(SET_ID, TypeConverter.idToBigDecimal(setId));
    }
    if (parentId != null) {
      props.put(PARENT_ID, TypeConverter.idToBigDecimal(parentId));
    }
    if (childId != null) {
      props.put(CHILD_ID, TypeConverter.idToBigDecimal(childId));
    }
    props.put(NODE_LEVEL, new Integer(nodeLevel));
    if (rootId != null) {
      props.put(ROOT_ID, TypeConverter.idToBigDecimal(rootId));
    }
    props.put(IS_NOT_PRIMARY, TypeConverter.longToBigDecimal(isNotPrimary ? 1 : 0));

    return props;
  }

  /**
   * Presence is tested with containsKey, so a key mapped to null is still passed to its converter
   * or copied. Keys not listed here are dropped from the result.
   */
  public static HashMap translateProps(HashMap source) {
    HashMap dest = new HashMap();
    if (source.containsKey(RESULT_ID))
      dest.put(RESULT_ID, TypeConverter.idToBigDecimal((ResultId) source.get(RESULT_ID)));
    if (source.containsKey(QUERY_ID))
      dest.put(QUERY_ID, TypeConverter.idToBigDecimal((QueryId) source.get(QUERY_ID)));
    if (source.containsKey(SET_ID))
      dest.put(SET_ID, TypeConverter.idToBigDecimal((SetId) source.get(SET_ID)));
    if (source.containsKey(PARENT_ID))
      dest.put(PARENT_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(PARENT_ID)));
    if (source.containsKey(CHILD_ID))
      dest.put(CHILD_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(CHILD_ID)));
    // The level, UNIQUE_SUB_TREE and MAX_NODE_COUNT are copied unchanged; only id and Boolean
    // values are converted.
    if (source.containsKey(NODE_LEVEL))
      dest.put(NODE_LEVEL, source.get(NODE_LEVEL));
    if (source.containsKey(ROOT_ID))
      dest.put(ROOT_ID, TypeConverter.idToBigDecimal((ResourceId) source.get(ROOT_ID)));
    if (source.containsKey(UNIQUE_SUB_TREE))
      dest.put(UNIQUE_SUB_TREE, source.get(UNIQUE_SUB_TREE));
    if (source.containsKey(ACTOR_ID))
      dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) source.get(ACTOR_ID)));
    // CHECK_ACL must hold a Boolean. It goes through booleanToInteger rather than the BigDecimal
    // form used for the ids.
    if (source.containsKey(CHECK_ACL))
      dest.put(CHECK_ACL, TypeConverter.booleanToInteger((Boolean) source.get(CHECK_ACL)));
    if (source.containsKey(LABEL_ID))
      dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId) source.get(LABEL_ID)));
    if (source.containsKey(MAX_NODE_COUNT))
      dest.put(MAX_NODE_COUNT, source.get(MAX_NODE_COUNT));
    return dest;
  }

  /**
   * Static key name of the identifying column, paired with getIdClass for the id type's simple
   * name.
   */
  public static String getId() {
    return RESULT_ID;
  }

  public static String getIdClass() {
    return "ResultId";
  }

  /**
   * Returns a new ResultId from the no-argument constructor; the stored resultId is not read.
   */
  public ObjectId getIdObject() {
    return new ResultId();
  }

  /**
   * Equal only to another ListNodeResult_ (or subclass) whose eight fields all match. Object
   * fields go through MiscUtil.safeEquals and the primitives use ==.
   */
  public boolean equals(Object other) {
    if (!(other instanceof ListNodeResult_)) {
      return false;
    }
    final ListNodeResult_ otherObj = (ListNodeResult_) other;
    if ((MiscUtil.safeEquals(resultId, otherObj.resultId))
        && (MiscUtil.safeEquals(queryId, otherObj.queryId))
        && (MiscUtil.safeEquals(setId, otherObj.setId))
        && (MiscUtil.safeEquals(parentId, otherObj.parentId))
        && (MiscUtil.safeEquals(childId, otherObj.childId))
        && (nodeLevel == otherObj.nodeLevel)
        && (MiscUtil.safeEquals(rootId, otherObj.rootId))
        && (isNotPrimary == otherObj.isNotPrimary)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Hashes the toString text, which covers the same eight fields equals compares. Equal objects
   * therefore hash alike as long as each id's toString agrees with its equals.
   */
  public int hashCode() {
    return toString().hashCode();
  }

  /**
   * One "Label : value" line per field, each ending in a newline. Null ids print as the text null.
   */
  public String toString() {
    final String result = new StringBuilder()
        .append("ResultId : ").append((resultId != null) ? resultId.toString() : "null").append("\n")
        .append("QueryId : ").append((queryId != null) ? queryId.toString() : "null").append("\n")
        .append("SetId : ").append((setId != null) ? setId.toString() : "null").append("\n")
        .append("ParentId : ").append((parentId != null) ? parentId.toString() : "null").append("\n")
        .append("ChildId : ").append((childId != null) ? childId.toString() : "null").append("\n")
        .append("NodeLevel : ").append(String.valueOf(nodeLevel)).append("\n")
        .append("RootId : ").append((rootId != null) ? rootId.toString() : "null").append("\n")
        .append("IsNotPrimary : ").append(String.valueOf(isNotPrimary)).append("\n")
        .toString();

    return result;
  }

}
