package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * The specified Channel already exists in the repository.
 * 
 */
public class ChannelExistsException extends ClientException {

    /**
     * Public, unlike the other exceptions here, so any package can construct it.
     */
    public ChannelExistsException() { super(null);}
 
}
