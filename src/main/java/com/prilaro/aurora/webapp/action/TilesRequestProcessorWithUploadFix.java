package com.prilaro.aurora.webapp.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.TilesRequestProcessor;
import org.apache.struts.upload.MultipartRequestWrapper;

/**
	Tiles request processor that unwraps the MultipartRequestWrapper used for file uploads
	before forwarding.
*/
public class TilesRequestProcessorWithUploadFix
	extends TilesRequestProcessor {

	/**
	 * Override the doForward() method to replace the multipart request with the
	 * original request before forwarding for display.
	 *
	 * @param uri URI to forward to
	 * @param request The servlet request we are processing
	 * @param response The servlet response we are processing
	 * @exception IOException if an input/output error occurred
	 * @exception ServletException if a servlet exception occurred
	 */
	protected void doForward(
		String uri,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// For multipart uploads the Struts wrapper is replaced by the request it wraps, so the
		// forward target gets the container's request. All other requests pass through unchanged.
		if (request instanceof MultipartRequestWrapper) {

			request = ((MultipartRequestWrapper) request).getRequest();

		}
		super.doForward(uri, request, response);
	}

}
