/*
 * Exception for failed copy transformations: each constructor forwards its message, numeric code
 * and cause unchanged to SiteGeneratorException, and TRANSFORMATION_FAILED offers 51 as a code.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

public class CopyTransformationException extends SiteGeneratorException {

    private static EventLogger logger = EventLogger.getInstance(CopyTransformationException.class.getName(), "Site Generator Suite");

    public static final int TRANSFORMATION_FAILED = 51;
    
    public CopyTransformationException() {
        super();
    }

    public CopyTransformationException(String msg) {
        super(msg);
    }

    public CopyTransformationException(int code, String msg) {
        super(code, msg);
    }

    /**
     * Integer codes are unboxed with intValue(), so a null code throws NullPointerException before
     * the superclass constructor runs.
     */
    public CopyTransformationException(Integer code, String msg) {
        super(code.intValue(), msg);
    }
    
    public CopyTransformationException(int code, String msg, Exception e) {
        super(code, msg, e);
    }

    public CopyTransformationException(Integer code, String msg, Exception e) {
        super(code.intValue(), msg, e);
    }
    
    public CopyTransformationException(int code, Exception e) {
        super(code, e);
    }

    public CopyTransformationException(Integer code, Exception e) {
        super(code.intValue(), e);
    }
    
    public CopyTransformationException(Exception e) {
        super(e);
    }

}
