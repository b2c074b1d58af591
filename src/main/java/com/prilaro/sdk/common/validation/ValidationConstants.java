/*
 * Holds the string keys that validators compare against a ValidationOptions type: the data-type
 * checks used by DataTypeValidator and the list shapes used by the list validators.
 */
package com.prilaro.sdk.common.validation;

public interface ValidationConstants {
    // Include the types that we need to support
    String TYPE_NOT_NULL = "not null";
    String TYPE_INTEGER = "integer";
    String TYPE_FLOAT = "float";
    String TYPE_DOUBLE = "double";
    String TYPE_BOOLEAN = "boolean";
    String TYPE_POSITIVE_INTEGER = "positive integer";

    String COMMA_DELIMITED = "comma_delim";
    String SINGLE_VALUE = "single";
}
