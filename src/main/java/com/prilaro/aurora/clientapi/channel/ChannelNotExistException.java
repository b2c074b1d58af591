package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * The requested Channel does not exist in the repository.
 * 
 */
public class ChannelNotExistException extends ClientException {
    
    /**
     * Package-private: only classes in this package can create a new one.
     */
    ChannelNotExistException() {super(null);}

}
