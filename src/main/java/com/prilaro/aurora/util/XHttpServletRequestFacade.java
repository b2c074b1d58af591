/*
 * Wraps a request so that it can be passed where a facade type is expected.
 */
package com.prilaro.aurora.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Request counterpart of XHttpServletResponseFacade: forwards every call to the wrapped request.
 */
public class XHttpServletRequestFacade extends HttpServletRequestWrapper
{
    public XHttpServletRequestFacade(HttpServletRequest request)
    {
        super(request);
    }
}
