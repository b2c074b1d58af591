/*
 * Immutable name-value pair for one response header.
 */
package com.prilaro.aurora.util;

/**
 * One header recorded by XHttpServletResponseFacade.
 */
public class XResponseHeader
{
    private String name;
    private String value;

    public XResponseHeader(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String toString()
    {
        // Formats the pair as it would appear on the wire, for example "Content-Type: text/html".
        return name + ": " + value;
    }
}
