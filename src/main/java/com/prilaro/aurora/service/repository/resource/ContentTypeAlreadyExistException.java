package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * An ContentTypeAlreadyExistException is thrown when Content Type, MIME Type, or File extension to be inserted already exist.
 */  
public class ContentTypeAlreadyExistException extends AuroraException 
{
    public static final int CONTENT_TYPE = 3;
    public static final int MIME_TYPE = 5;
    public static final int FILE_EXTENSION = 6;
    
    /**
     * Class constructor.
     */	
    public ContentTypeAlreadyExistException(){}
   
    /**
     * Class constructor.
     * 
     * @param  exceptionCode  Exception code for the ContentTypeAlreadyExistException
     */	
    public ContentTypeAlreadyExistException(int exceptionCode) { super(exceptionCode); }
    
    /**
     * Class constructor.
     *  
     * @param  origional  The orginal exception
     */	
    public ContentTypeAlreadyExistException(Exception origional) { super(origional); }
}
