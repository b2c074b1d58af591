/*
 * Answers HEAD by running the GET logic with content writing turned off, so the status and headers
 * match a GET but no storage lookup or body follows.
 */
package com.prilaro.aurora.webapp.webdav.method;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of the HEAD method.
 * 
 */
public class HeadMethod extends GetMethod
{

    public HeadMethod(GenericServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServletException 
    {
        super(servlet, req, resp);
        setWriteContent(false);
    }
    
    public void setWriteContent(boolean val)
    {
        writeContent = val;
    }
}
