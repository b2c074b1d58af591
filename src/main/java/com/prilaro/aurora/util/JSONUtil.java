/*
 * Reads typed values from a JSONObject by key; each getter rejects a null object through
 * ArgUtil.checkForNull and returns null when the key is missing or its value has another type.
 */
package com.prilaro.aurora.util;

import com.ibm.json.java.JSONObject;

public class JSONUtil
{
 
  public static String getString(String key, JSONObject jsonObject) {
    String stringValue = null;
    ArgUtil.checkForNull(jsonObject, "jsonObject");
    Object value = jsonObject.get(key);
    if (value instanceof String) {
      stringValue = (String)value;
    }
    return stringValue;
  }
  
  public static Boolean getBoolean(String key, JSONObject jsonObject) {
    Boolean boolValue = null;
    ArgUtil.checkForNull(jsonObject, "jsonObject");
    Object value = jsonObject.get(key);
    if (value instanceof Boolean) {
      boolValue = (Boolean)value;
    }
    return boolValue;
  }
  
  public static Integer getInteger(String key, JSONObject jsonObject) {
    Integer integerValue = null;
    ArgUtil.checkForNull(jsonObject, "jsonObject");
    Object value = jsonObject.get(key);
    if (value instanceof Integer) {
      integerValue = (Integer)value;
    }
    else if (value instanceof Long) {
      Long longVal = (Long)value;
      integerValue = longVal.intValue();	
    }
    return integerValue;
  }  
}
