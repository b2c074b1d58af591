package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * The requested PageTemplate does not exist in the repository.
 *  
 */
public class PageTemplateNotExistException extends ClientException {

    /**
     * Package-private: only classes in this package can create a new one.
     */
    PageTemplateNotExistException() {super(null);}

}
