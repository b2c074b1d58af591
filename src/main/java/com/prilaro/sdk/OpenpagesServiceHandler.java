package com.prilaro.sdk;

/**
 * <p>A server side type that represents an OpenPages service handler.</p>
 *
 *
*/
public interface OpenpagesServiceHandler
{
}
