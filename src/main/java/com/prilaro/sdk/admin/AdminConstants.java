/*
 * Holds constants for the admin layer: keys and numeric codes for reporting-framework generation
 * and framework types, framework option names, message-key prefixes and categories, action-type
 * labels, a relational suffix and a profile cache key. Nothing here holds state; every member is a
 * static final value.
 */
package com.prilaro.sdk.admin;

public class AdminConstants
{
    private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2010."; //$NON-NLS-1$

    public static final String RPS_FRAMEWORK_GEN_TYPE_KEY = "rpsGenType";
    public static final String RPS_FRAMEWORK_TYPE_KEY     = "rpsFrameworkType";
    
    /**
     * Generation-type codes start at 1 and increase by one per type.
     */
    public static final int    RPS_FRM_GEN_TYPE_OBJECTS   = 1;
    public static final int    RPS_FRM_GEN_TYPE_I18N      = 2;

    /**
     * These codes reuse the values 1 and 2 of the generation-type codes above, so a bare number
     * does not show which of the two sets it belongs to.
     */
    public static final int RPS_FRM_TYPE_5 = 1;
    public static final int RPS_FRM_TYPE_6 = 2;
    
    public static final String FW_DIMENSIONS_FACTS   = "dimensionFacts";
    public static final String FW_CUSTOM_QS          = "customQuerySubjects";
    public static final String FW_GEN_5_METADATA     = "genType_552";
    public static final String FW_GEN_5_LABELS       = "i18NTranslationType_552";
    public static final String FW_GEN_6_METADATA     = "genType_6";
    public static final String FW_GEN_6_LABELS       = "i18NTranslationType_6";
    public static final String FW_MODEL_LIST         = "models";
    public static final String FW_UPDATE_REPORTS     = "updateReports";
    
    /**
     * Each of these prefixes ends with a dot.
     */
    public static final String I18N_PREFIX_HIERARCHY       = "com.hierarchy.";
    public static final String I18N_PREFIX_HIERARCHY_LEVEL = "com.hierarchylevel.";
    public static final String I18N_PREFIX_FRAMEWORK       = "com.fw.";
    public static final String I18N_PREFIX_DATE_LABEL      = "date.label.";

    public static final String I18N_CATEGORY_REPORTING     = "Reporting Framework";
    public static final String I18N_CATEGORY_HIERARCHY     = "Hierarchy";
    
    public static final String FW_ACTION_TYPE_LEGACY_METADATA        = "Legacy Framework Model";
    public static final String FW_ACTION_TYPE_METADATA               = "Namespace";
    public static final String FW_ACTION_TYPE_LABELS                 = "Labels";
    public static final String FW_ACTION_TYPE_LEGACY_LABELS          = "Legacy Labels";
    public static final String FW_ACTION_TYPE_FACTS_DIMENSIONS       = "Facts and Dimensions";
    public static final String FW_ACTION_TYPE_CQS                    = "Custom Query Subjects";
    
    public static final String RELATIONAL_SUFFIX = "_REL";
    
    public static final String PROFILE_CACHE_REFRESH    = "profile.cache.refresh";
}
