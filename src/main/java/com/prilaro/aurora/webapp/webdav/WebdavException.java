/*
 * Checked exception carrying an HTTP status code fixed at construction, plus a method that
 * receives the servlet response.
 */
package com.prilaro.aurora.webapp.webdav;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class WebdavException extends Exception {

    protected int statusCode;

    public WebdavException(int statusCode) {
        this.statusCode = statusCode;
    }

    public void writeErrorPage(HttpServletResponse resp) {
		try {
			resp.getWriter();
		} catch (IOException e) {
		}
    }

}
