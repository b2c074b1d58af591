/*
 * Stand-in for the reporting server's framework refresh servlet, which HTTPFrameworkGenerator
 * posts the reporting metadata to (setting cognos.framework.refresh.servlet; mapped in the web
 * module at /frameworkRefresh): FrameworkRefresh publishes the model and writes the log.
 */
package com.cognos.developer.schemas.bibus._3;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameworkRefreshServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		byte[] log = FrameworkRefresh.refresh(request.getInputStream().readAllBytes());
		response.setContentType("text/xml");
		response.getOutputStream().write(log);
	}
}
