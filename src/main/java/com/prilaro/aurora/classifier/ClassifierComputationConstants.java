package com.prilaro.aurora.classifier;

/**
 * Constants for classifier handler definitions.
 */
public interface ClassifierComputationConstants {
    // the computation handler name
    String CLASSIFIER_COMPUTATION_HANDLER_NAME =
        "ClassifierComputationHandler";
    
    // Property Type attribute names
    String ATTR_CLASSIFIER_NAME    = "Classifier Name";
    /**
     * The value is either a plain system field name or "Bundle.Property". The handler splits it at
     * the first dot.
     */
    String ATTR_CLASSIFYING_FIELD  = "Classifying Field";
    
    // String constants for Classifier Types
    String TYPE_ENUMERATION  = "Enumeration";
    /**
     * The type names match the "Enumeration|Association" choice used for a result's classifier
     * type.
     */
    String TYPE_ASSOCIATION  = "Association";
    String ASSOCIATION_TYPE_PARENT = "Parent";
    String ASSOCIATION_TYPE_CHILD  = "Child";
}
