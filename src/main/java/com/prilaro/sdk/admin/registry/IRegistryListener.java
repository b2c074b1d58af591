package com.prilaro.sdk.admin.registry;

/**
 * Interface for classes that listen for registry events.
 * 
 * @see RegistryEvent
 * 
 */
public interface IRegistryListener
{
    /**
     * Copyright statement.
     */
    String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2007."; //$NON-NLS-1$

    /**
     * Processes the specified RegistryEvent.
     * 
     * @param evt
     *            The RegistryEvent to process.
     */
    void processEvent(RegistryEvent evt);
}
