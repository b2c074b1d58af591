package com.prilaro.aurora.util;

/**
 * Common string constants used through out the code base.
 */
public interface StringConstants
{

    /** Literal: ',' */
    public static final String COMMA = ",";

    /** Literal: '/' */
    public static final String PATH_DELIMITER = "/";

    /** Literal: '|' */
    public static final String PIPE_DELIMITER = "|";

    /** An empty string. */
    public static final String EMPTY_STRING = "";

}
