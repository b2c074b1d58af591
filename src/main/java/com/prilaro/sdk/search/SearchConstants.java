package com.prilaro.sdk.search;

/**
 * Represents all Search Constants.
 */
public class SearchConstants
{
    private SearchConstants()
    {
        // to stop any external instantiation
    }

    /** QUERY SEARCH RELATED CONSTANTS. **/
	public static final int AND = 1;
    public static final int OR = 2;
    /**
     * ASC (1) and DSC (2) follow the order of ASC_DSC_FLAG, "asc" then "dsc", just as AND and OR
     * follow AND_OR_FLAG.
     */
    public static final int ASC = 1;
    public static final int DSC = 2;

    /** AND_OR_FLAG represents a underlying string for AND/OR operators. **/
    public static final String[] AND_OR_FLAG =
    {
        "and",
        "or"
    };

    /** ASC_DSC_FLAG represents a underlying string for ASC/DSC ordering. **/
    public static final String[] ASC_DSC_FLAG =
    {
        "asc",
        "dsc"
    };

    /** WILDCARD symbol. **/
    public static final String WILDCARD = "#@#";
    
    /** Parameter marker */
    public static final String BIND_PARAMETER = "?";
    
    /** Visibility constants*/
    public static final int QUERY_VISIBILITY_ALL = -1;
    /**
     * ALL (-1) is kept apart from the specific values PRIVATE (4) and PUBLIC (8); the type
     * constants below use the same numbers.
     */
    public static final int QUERY_VISIBILITY_PRIVATE = 4;
    public static final int QUERY_VISIBILITY_PUBLIC = 8;
    
    /** Type constants*/
    public static final int QUERY_TYPE_ALL = -1;
    public static final int QUERY_TYPE_SYSTEM = 4;
    public static final int QUERY_TYPE_PERSONAL = 8;
}
