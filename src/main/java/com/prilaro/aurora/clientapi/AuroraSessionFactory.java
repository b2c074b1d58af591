/*
 * Creates sessions as AuroraSessionImpl from environment Properties, and the one-argument create
 * passes false for useLocalServices.
 */
package com.prilaro.aurora.clientapi;

import java.util.Properties;

public class AuroraSessionFactory
{
    public static AuroraSession create( Properties env ) {
        return new AuroraSessionImpl( env, false );
    }

    public static AuroraSession create( Properties env, boolean useLocalServices ) {
        return new AuroraSessionImpl( env, useLocalServices );
    }
}
