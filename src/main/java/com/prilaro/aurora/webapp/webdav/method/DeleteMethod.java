/*
 * Handles a WebDAV DELETE by asking the repository service to delete the resource at the request
 * URI; parse has nothing to read. A missing resource gives 404, a rejected token goes through
 * tokenExceptionReturn, and any other failure is answered as a 207 body built by
 * generateErrorMessage.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavException;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handler for the DELETE method.
 *
 */
public class DeleteMethod extends WebdavMethod {

/**
 * Default servlet constructor
 */
public DeleteMethod(GenericServlet servlet, HttpServletRequest req,
    HttpServletResponse resp) throws ServletException {
  super(servlet, req, resp);
}

/**
 * Parse input request.
 * @throws WebdavException 
 */
@Override
public void parse() throws WebdavException {

}

/**
 * Performs the operation.
 * @throws WebdavException 
 */
@Override
public void execute() throws IOException, WebdavException {

    // Nothing at the URI to delete, so 404 is set without calling the service.
    if (resourceId == null)
    {
        resp.setStatus(404);
        return;
    }

    try {
        service.deleteResource(resourceId);
    } catch (InvalidAccessTokenException e) {
        tokenExceptionReturn();
    }
    catch (Exception e) {
          // The message is logged, then the error body names the request's full path; if writing
          // that body fails, WebdavException(500) reaches the servlet.
          Domain.error(e.getMessage());
          String errorMessage = generateErrorMessage(e, uri.getFullPath());
          resp.setStatus(207);
          try {
            resp.getWriter().write(errorMessage);
          } catch( IOException ex){
            throw new WebdavException(500);
          }
    }
}

}
