package com.prilaro.aurora.common.search;

/**
 * Flag values start at 1, so each name array is read at flag - 1. For example, OR (2) gives "or"
 * and DSC (2) gives "desc".
 */
public class SearchConstants {  
  /**
   * How the conditions of a query search criteria are combined
   */
  public static final int     AND                        = 1;
  public static final int     OR                         = 2;  

  public static final int     ASC                        = 1;
  public static final int     DSC                        = 2;
  /**
   * Names corresponding to the AND/OR flag for the query, indexed by flag - 1.
   * String[0] is "and".  String[1] is "or".
   * 
   * 
   * @see #AND
   * @see #OR
   */
  public static final String [] AND_OR_FLAG   =
  {
    "and",
    "or"
  };
  
  /**
   * Names corresponding to the ASC/DSC flag for the query, indexed by flag - 1.
   * String[0] is "asc".  String[1] is "desc".
   * 
   * 
   * @see #ASC
   * @see #DSC
   */
  public static final String [] ASC_DSC_FLAG   =
  {
    "asc",
    "desc"
  };
}
