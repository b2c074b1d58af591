package com.prilaro.aurora.service.repository.subresource;

/**
 * This interface defines constants for sub-resource types supported by the 
 * repository service
 *
 */
public interface SubResourceTypeConstants {
    /**
     * Each sub-resource type has its own code, so keep the three values distinct.
     */
    public static final int SECTION_RESPONSE = 1;
    public static final int SUBSECTION_RESPONSE = 2;
    public static final int QUESTION_RESPONSE = 3;
}
