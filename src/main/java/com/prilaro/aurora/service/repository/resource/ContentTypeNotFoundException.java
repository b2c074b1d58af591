package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * A ContentTypeNotFoundException is thrown when MIME Type, or File extension are specified and 
 * not found
 */  
public class ContentTypeNotFoundException extends AuroraException 
{
    public static final int CONTENT_TYPE = 11;
    public static final int MIME_TYPE = 12;
    public static final int FILE_EXTENSION = 13;
 
    /**
     * Class constructor.
     */	
    public ContentTypeNotFoundException(){}
   
    /**
     * Class constructor.
     * 
     * @param  exceptionCode  Exception code for the ContentTypeNotFoundException
     */	
    public ContentTypeNotFoundException(int exceptionCode) { super(exceptionCode); }
}
