/*
 * Client exception with a package-private constructor, so only this package creates it.
 */
package com.prilaro.aurora.clientapi.channel;

import com.prilaro.aurora.clientapi.ClientException;

public class XMLRenditionNotFoundException extends ClientException {

    XMLRenditionNotFoundException() { super(null);}

}
