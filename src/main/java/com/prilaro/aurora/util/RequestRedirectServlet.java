/*
 * Refuses every GET and POST with HTTP 403 and a fixed message that refers to properties files.
 * Both handlers delegate to one private method, so changing the response there changes both; other
 * HTTP methods keep HttpServlet's default handling.
 */
package com.prilaro.aurora.util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request redirect servlet.
 */
public class RequestRedirectServlet extends HttpServlet 
{

	/**
	 * handle a GET request.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// No redirect takes place; the request is never read, and only the error is sent.
		redirectPropertieFileRequest(request, response);
		return;
	}

	/**
	 * handle a POST request.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		redirectPropertieFileRequest(request, response);
		return;
	}
	
	/**
	 * Send 403 Error code to the Client
	 * @param request HTTPServletRequest object
	 * @param response HTTPServletResponse object
	 * @throws ServletException
	 * @throws IOException
	 */
    private void redirectPropertieFileRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
         
         // Send a Error Code to Client End
         response.sendError(HttpServletResponse.SC_FORBIDDEN, "Accessing to Properties File is not allowed");      
 
    }	
	
}
