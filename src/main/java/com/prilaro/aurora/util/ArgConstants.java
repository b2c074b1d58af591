/*
 * Declares string constants used as argument keys. Their values are compile-time constants, so
 * Java copies them into each class that uses them, and a changed value reaches those classes only
 * once they are recompiled.
 */
package com.prilaro.aurora.util;

/**
 * Interface that stores all the argument Names passed to the delegate
 *
 */
public   interface ArgConstants {

  /**
   * The string value is the key that gets matched, not the constant's name. Every value here is
   * distinct, so no two constants can collide.
   */
  public static final String SESSION = "session";
  public static final String NAME = "name";
  public static final String TYPE = "type";
  public static final String KEY = "key";
  public static final String OBJECT = "object";
  public static final String OBJECT_ID = "objectId";
  public static final String FOLDER_ID = "folderId";
  public static final String PARENT_ID = "parentId";
  public static final String OBJECT_TYPE_ID = "objectTypeId";
  public static final String PARENT_TYPE_ID = "parentTypeId";
  public static final String CHILD_TYPE_ID = "childTypeId";
  public static final String OBJECT_TYPE_NAME = "objectTypeName";
  public static final String BUNDLES = "bundles";
  public static final String BUNDLE_NAME = "bundleName";
  public static final String BUNDLE_TYPES = "bundleTypes";
  public static final String PROPERTIES = "properties";
  public static final String PROPERTY_NAME = "propertyName";
  /**
   * The singular and plural forms, such as propertyType and propertyTypes, are separate keys.
   */
  public static final String PROPERTY_TYPE = "propertyType";
  public static final String PROPERTY_TYPES = "propertyTypes";
  public static final String PROPERTY_TYPE_ID = "propertyTypeId";
  public static final String PROPERTY_IDENTIFIER = "propertyIdentifer";
  public static final String ACL = "acl";
  public static final String ACCESS = "access";
  public static final String USER_ID = "userId";
  public static final String USER_NAME = "userName";
  public static final String URL = "url";
  public static final String QUERY_PARAMETERS= "queryParameters";
  public static final String VIEW_NAME = "viewName";
}
