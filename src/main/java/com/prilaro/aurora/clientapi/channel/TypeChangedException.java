/*
 * Client exception declared by ChannelClient.updateAssignmentRuleTemplate; only this package can
 * construct it.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

public class TypeChangedException extends ClientException {

    TypeChangedException() { super(null);}
 

}
