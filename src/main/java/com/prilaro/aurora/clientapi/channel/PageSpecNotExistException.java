package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * The requested PageSpec does not exist in the repository.
 *
 */
public class PageSpecNotExistException extends ClientException {

    /**
     * Package-private: only classes in this package can create a new one.
     */
    PageSpecNotExistException() {super(null);}

}
