/*
 * Defines constants used with object profiles: integer resource-association codes, registry item
 * keys, the display-type and view-type label strings in two nested interfaces, and ViewTypeId
 * values built from the resource codes. The fields are static and final, and a few of the
 * ViewTypeId values reuse each other or are derived by adding offsets to one code.
 */
package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.admin.ViewTypeId;

public class ObjectProfileConstants
{
  private static final String COPYRIGHT = "\ufffd Copyright Sample Vendor 2006, 2011.";

  /**
   * The codes step by 4, from 4 to 24, and the view type IDs below reuse them.
   */
  public static final int RESOURCE_ASSOCIATION_REPORT     = 4;
  public static final int RESOURCE_ASSOCIATION_INLINE_REPORT = 8;
  public static final int RESOURCE_HOME_PAGE_TAB_REPORT = 12;
  public static final int RESOURCE_DEFAULT_HOME_PAGE_TAB = 16;
  public static final int RESOURCE_BPM_PROCESS_PORTAL_TAB = 20;
  public static final int RESOURCE_TILES_HOME_PAGE_TAB = 24;
  
  /**
   * Names of registry items, as opposed to display labels.
   */
  public static final String REGISTRY_ITEM_MY_CHECKED_OUT_ITEMS = "myCheckedOutFiles";
  public static final String REGISTRY_ITEM_MY_REPORTS           = "myReports";
  public static final String REGISTRY_ITEM_EMBEDDED_REPORTS     = "embeddedReports";
  
  /**
   * Label strings for field display types. ON_DEMAND_RICH_TEXT and LINK_RT hold the same text, so
   * a comparison by value cannot tell them apart.
   */
  public interface DisplayType
  {
    static final String COPYRIGHT = "\ufffd Copyright Sample Vendor 2006, 2011.";
    
    public static final String TEXT_BOX                         = "Text";
    public static final String TEXT_AREA                        = "Text Area";
    public static final String RICH_TEXT                        = "Rich Text";
    public static final String ON_DEMAND_RICH_TEXT              = "On Demand Rich Text";
    public static final String USER_GROUP_SELECTOR              = "User/Group Selector";
    public static final String MULTI_VALUED_USER_GROUP_SELECTOR = "Multi Valued User/Group Selector";
    public static final String USER_DROP_DOWN                   = "User Dropdown";
    public static final String USER_SELECTOR                    = "User Selector";
    public static final String ORPHAN = "Orphan"; // NOSONAR
    public static final String MULTI_VALUED_USER_SELECTOR       = "Multi Valued User Selector";
    public static final String GROUP_SELECTOR                   = "Group Selector";
    public static final String MULTI_VALUED_GROUP_SELECTOR      = "Multi Valued Group Selector";
    public static final String BOOLEAN                          = "Boolean";
    public static final String DATE                             = "Date";
    public static final String INTEGER                          = "Integer";
    public static final String DECIMAL                          = "Decimal";
    public static final String CURRENCY                         = "Currency";
    /**
     * The older enumeration label; ENUMERATION below holds "List", the same text as ViewType.LIST.
     */
    public static final String DEPRECATED_ENUMERATION           = "Enumerated String";
    public static final String ENUMERATION                      = "List";
    public static final String RADIO_CHECKBOX                   = "Radio Button/Checkbox";
    public static final String REFERENCE                        = "Reference";
    public static final String URL                              = "URL";
    public static final String SIBLING_OBJECT_SELECT_DROPDOWN   = "Dropdown Sibling Object Selector";
    public static final String VALUE_SELECT_DROPDOWN            = "Dropdown Value Selector";
    public static final String IN_LINE                          = "Automatic";
    public static final String LINK                             = "On Demand";
    public static final String LINK_RT						    = "On Demand Rich Text";
    public static final String BUSINESS_ENTITY_SELECTOR			= "Business Entity Selector";
  }
  
  /**
   * Each view type has a label and a numeric ViewTypeId.
   */
  public interface ViewType
  {
    static final String COPYRIGHT = "\ufffd Copyright Sample Vendor 2006, 2013.";
    
    public static final String DETAIL              = "Detail";
    public static final String LIST                = "List";
    public static final String FOLDER              = "Folder";
    public static final String OVERVIEW            = "Overview";
    public static final String FILTERED_LIST       = "Filtered List";
    public static final String MOE                 = "MOE Top";
    public static final String SUB_LIST            = "Sub-List View";
    public static final String SUB_DETAIL          = "Sub-Detail View";
    public static final String SUB_HIERARCHY       = "Sub-Hierarchy View";
    public static final String HOME_PAGE           = "Home Page";
    public static final String CONTEXT             = "Context";
    public static final String GRID                = "Grid";
    public static final String CREATION            = "Creation";
    
    /**
     * The first five IDs are the resource codes as they stand: 4, 8, 12, 16 and 20.
     */
    public static final ViewTypeId DETAIL_TYPE_ID       = 
      new ViewTypeId(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);
    public static final ViewTypeId LIST_TYPE_ID         = 
      new ViewTypeId(ObjectProfileConstants.RESOURCE_ASSOCIATION_INLINE_REPORT);
    public static final ViewTypeId FOLDER_TYPE_ID       = 
      new ViewTypeId(ObjectProfileConstants.RESOURCE_HOME_PAGE_TAB_REPORT);
    public static final ViewTypeId OVERVIEW_TYPE_ID     = 
      new ViewTypeId(ObjectProfileConstants.RESOURCE_DEFAULT_HOME_PAGE_TAB);  
    public static final ViewTypeId FILTERED_LIST_TYPE_ID = 
      new ViewTypeId(ObjectProfileConstants.RESOURCE_BPM_PROCESS_PORTAL_TAB);
    
    /**
     * 24, which is also the base for every offset below.
     */
    public static final ViewTypeId MOE_TOP_TYPE_ID =
      new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB);
    
    /**
     * 24 + 4 = 28. The following IDs are 29, 30, 32, 36, 40 and 44.
     */
    public static final ViewTypeId SUB_HIERARCHY_TYPE_ID = 
      new ViewTypeId(        ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 4);
    
    public static final ViewTypeId SUB_DETAIL_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 5);
    public static final ViewTypeId SUB_LIST_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 6);
    public static final ViewTypeId HOME_PAGE_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 8);
    
    public static final ViewTypeId CONTEXT_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 12);
    public static final ViewTypeId GRID_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 16);
    public static final ViewTypeId CREATION_TYPE_ID = 
            new ViewTypeId(ObjectProfileConstants.RESOURCE_TILES_HOME_PAGE_TAB + 20);
    /**
     * Names the same object as SUB_HIERARCHY_TYPE_ID, value 28, not a separate ID.
     */
    public static final ViewTypeId SUB_TYPE_ID = ViewType.SUB_HIERARCHY_TYPE_ID;
  }
}
