/*
 * Client exception declared by ChannelClient.createFolder; only this package can construct it.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

public class InvalidParentFolderException extends ClientException {

    InvalidParentFolderException() { super(null);}

}
