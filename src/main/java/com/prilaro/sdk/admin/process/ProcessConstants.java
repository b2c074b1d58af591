/*
 * Integer codes for process types and statuses, passed around as plain ints.
 * AbstractExternalProcess defaults its type to TYPE_GENERAL, Process and ProcessLog store a status
 * as an int, and ProcessOptions checks requested statuses against a subset of the status values.
 */
package com.prilaro.sdk.admin.process;

/**
 *	Manifest constants for ProcessTypes and ProcessStatus
 */
public class ProcessConstants
{
    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2005, 2011.";

    /**
     * Public classification of the values for ProcessTypes.
     */
    public static final int TYPE_GENERAL = 4;

    /**
     * Type codes are compared only by value, so each must stay distinct from every other type
     * code; ProcessOptions.addProcessType does not check its argument against this list.
     */
    public static final int TYPE_ENABLE_RPS = 8;
    public static final int TYPE_DISABLE_RPS = 10;
    public static final int TYPE_CREATE_RPS = 12;
    public static final int TYPE_RECREATE_RPS = 16;
    public static final int TYPE_DROP_RPS = 20;
    public static final int TYPE_FINALIZE_LABEL = 24;
    public static final int TYPE_REAPPLY_FINALIZE_RESOURCES = 26;
    public static final int TYPE_DROP_LABEL = 28;
    public static final int TYPE_CREATE_LABEL = 32;

    public static final int TYPE_REPORTING_FRAMEWORK_GENERATION = 36;
    public static final int TYPE_MODEL_GENERATION = 38;
    public static final int TYPE_NAMESPACE_GENERATION = 40;

    public static final int TYPE_ASSOCIATED_RESOURCE_COPY = 44;
    public static final int TYPE_ASSOCIATED_RESOURCE_MOVE = 48;

    public static final int TYPE_PROPERTY_ENCRYPT = 52;
    public static final int TYPE_PROPERTY_DECRYPT = 53;
    public static final int TYPE_ENCRYPTION_SETTINGS = 54;

    public static final int UPDATE_SCHEMA_STATS                        = 70;
    public static final int START_WORKFLOW_JOB                         = 80;
    public static final int FASTMAP_LOAD                               = 90;
    /**
     * 112 falls numerically between MIGRATION_VALIDATE and MIGRATION_IMPORT, so choose a new code
     * by checking all the values, not by following the listing order.
     */
    public static final int TYPE_UPDATE_COGNOS_REPORTS                 = 112;

    public static final int MIGRATION_EXPORT                           = 100;
    public static final int MIGRATION_VALIDATE                         = 110;
    public static final int MIGRATION_IMPORT                           = 120;
   
    public static final int OM_EXPORT                                  = 130;
    public static final int OM_VALIDATE                                = 140;
    public static final int OM_IMPORT                                  = 150;
    
    /**
     * These names hold 180 and 190; a new type given either value could not be told apart from
     * them.
     */
    public static final int FLS_DO_NOT_USE_1                           = 180;
    public static final int FLS_DO_NOT_USE_2                           = 190;
    
    public static final int APPLY_RLS                                  = 200;
    
    public static final int PROGRAM_LAUNCH                             = 210;
    
    public static final int TYPE_GLOBAL_SEARCH                         = 230;
    
    public static final int ASSOCIATE_RESOURCE                         = 240;
    public static final int COPY_RESOURCE                              = 250;
    
    public static final int RCA_IMPORT                                 = 260; 
    
    /*
       *	Status values for processes.
       */
    public static final int STATUS_UPDATE_ERROR = -4;

    /**
     * An int status that is never assigned reads as 0, which equals STATUS_PENDING.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_STARTED = 4;

    public static final int STATUS_RUNNING = 8;
    /**
     * ProcessOptions.addStatus rejects this value, both terminated codes, STATUS_FINISHED_WARNING
     * and STATUS_FINISHED_PARTIAL_SUCCESS with an InvalidArgumentException; only the other six
     * status codes are accepted as filters.
     */
    public static final int STATUS_WARNING = 9;

    /**
     * Numeric order does not follow the lifecycle: the terminated codes 13 and 14 lie between
     * STATUS_FINISHED_ERROR (12) and STATUS_FINISHED_SUCCESS (16).
     */
    public static final int STATUS_TERMINATED_SYSTEM = 13;
    public static final int STATUS_TERMINATED_USER = 14;
    /**
     * An error occurred, at completion
     */
    public static final int STATUS_FINISHED_ERROR = 12;
    /**
     * Finished successfully.
     */
    public static final int STATUS_FINISHED_SUCCESS = 16;
    /**
     * Finished with a warning.
     */
    public static final int STATUS_FINISHED_WARNING = 17;

    public static final int STATUS_FINISHED_PARTIAL_SUCCESS = 24;

}
