/*
 * Handles a WebDAV COPY: parse turns the Destination header into the id of the target's parent
 * plus a target name and reads the Overwrite flag, and execute asks the repository service to copy
 * the request's resource there. Repository exceptions become HTTP statuses; a CopyException on a
 * collection is answered as a 207 multistatus XML body listing the nested failures. parse fills
 * the dest fields and overwrite that execute reads, so it has to run first.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.WebdavException;
import com.prilaro.aurora.webapp.webdav.WebdavStatus;
import com.prilaro.aurora.webapp.webdav.util.XMLWriter;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handler for the COPY method.
 *
 */
public class CopyMethod extends WebdavMethod {

    static final String componentName = "CopyMethod";

    static EventLogger logger = EventLogger.getInstance(
            CopyMethod.class.getName(), componentName);

    // -------------------------------------------------------------- Variables

    /**
     * Destination path.
     */
    private String destPath;

    /**
     * Destination parent id
     */
    private ResourceId destParentId;

    /**
     * Destination name
     */
    private String destName;

    /**
     * Overwrite the destination.
     */
    private boolean overwrite;


    // --------------------------------------------------------- Public Methods

    /**
     * Default servlet constructor
     */
    public CopyMethod(GenericServlet servlet, HttpServletRequest req,
            HttpServletResponse resp) throws ServletException {
        super(servlet, req, resp);
    }

    @Override
    public void parse() throws WebdavException {

        // Parsing destination header
        destPath = req.getHeader("Destination");
        // COPY without a Destination header has no target and is answered as 400.
        if (destPath == null) {
            throw new WebdavException(400);
        }

        String HTTPHeader = "http://";
        String HTTPSHeader = "https://";
        // The scheme and then the server's own host name are stripped, so only the path, possibly
        // preceded by a port, remains.
        if (destPath.startsWith(HTTPHeader)) {
            destPath = destPath.substring(HTTPHeader.length());
        }
        else if (destPath.startsWith(HTTPSHeader)) {
            destPath = destPath.substring(HTTPSHeader.length());
        }

        String hostName = req.getServerName();
        if (hostName != null && destPath.startsWith(hostName)) {
            destPath = destPath.substring(hostName.length());
        }

        if (destPath.indexOf(":") != -1 && (destPath.indexOf("/") == -1
                || destPath.indexOf(":") < destPath.indexOf("/"))) {
            destPath = destPath.substring(destPath.indexOf(":"));
        }
        // A leading port is dropped up to the first slash, giving "/ctx/dav/a/b"; a bare ":8080"
        // becomes "/".
        if (destPath.startsWith(":")) {
            int firstSeparator = destPath.indexOf("/");
            if (firstSeparator < 0) {
                destPath = "/";
            }
            else {
                destPath = destPath.substring(firstSeparator);
            }
        }

        // Strip the context path from the destination
        String contextPath = req.getContextPath();
        // Removing the context path gives "/dav/a/b" in the trace above.
        if (contextPath != null && destPath.startsWith(contextPath)) {
            destPath = destPath.substring(contextPath.length());
        }

        String pathInfo = req.getPathInfo();
        // The servlet path is stripped only when the request has path info; the trace then ends at
        // "/a/b" before normalize.
        if (pathInfo != null) {
            String servletPath = req.getServletPath();
            if ((servletPath != null) && destPath.startsWith(servletPath)) {
                destPath = destPath.substring(servletPath.length());
            }
        }

        destPath = normalize(destPath);

        try {
            // The destination's parent must already exist: its id is looked up here, and a missing
            // parent makes the whole COPY a 404 before execute runs.
            destParentId =
                service.getResourceId(getParentPath(destPath));
            destName = getNameFromPath(destPath);
        } catch (InvalidAccessTokenException e) {
            // The service rejected the token: tokenExceptionReturn is called and 401 is raised.
            tokenExceptionReturn();
            throw new WebdavException(401);
        } catch (ResourceNotFoundException e) {
            resp.setStatus(404);
            throw new WebdavException(404);
        } catch (Exception e) {
            resp.setStatus(500);
            throw new WebdavException(500);
        }

        // Parsing overwrite header
        String overwriteHeader = req.getHeader("Overwrite");

        // Only "T" in either case, or no header at all, means overwrite; "F" or any other value
        // turns it off.
        if (overwriteHeader != null) {
            if (overwriteHeader.equalsIgnoreCase("T")) {
                overwrite = true;
            } else {
                overwrite = false;
            }
        } else {
            // Default is overwrite
            overwrite = true;
        }
    }




    /**
     * Performs the operation.
     * @throws WebdavException
     *
     */
    @Override
    public void execute() throws WebdavException {

        // No resource at the request URI means nothing to copy, so 404 is set without calling the
        // service.
        if (resourceId == null)
        {
            resp.setStatus(404);
            return;
        }

        try {
            // overwrite is passed through unchanged; a ResourceAlreadyExistsException from the
            // service becomes 409.
            service.copyResource(resourceId, destParentId,
                    destName, overwrite);
        } catch (InvalidAccessTokenException e) {
            tokenExceptionReturn();
        } catch (ResourceNotFoundException e) {
            resp.setStatus(404);
        } catch (AccessDeniedException e) {
            resp.setStatus(403);
        } catch (ResourceLockedException e) {
            resp.setStatus(423);    // TODO Other cases?
        } catch (ResourceAlreadyExistsException e) {
            resp.setStatus(409);
        } catch (CopyException e) {
            // For a collection, each nested failure is reported in a 207 multistatus body instead
            // of a single status.
            if (isCollection(resourceId)) {
                String errorMessage = generateErrorMessage(e);
                resp.setStatus(207);
                try {
                    resp.getWriter().write(errorMessage);
                } catch (IOException ex) {
                    logger.error("COMMON.notLocalizedOneArg",
                            new Object[] {"The following exception occurred: "}, ex);
                    resp.setStatus(500);
                    throw new WebdavException(500);
                }
            } else {
                // For a single resource only the first nested exception decides the status, via
                // setErrorCode.
                Enumeration exList = e.enumerateExceptions();
                setErrorCode((AuroraException) exList.nextElement());
            }
        } catch (Exception e) {
            // Any other failure, runtime exceptions included, becomes 500.
            resp.setStatus(500);
        }
    }

    /**
     * Return an XML document reporting the failure to copy one or more
     * resources
     */
    protected String generateErrorMessage(CopyException ex) {
        XMLWriter errorMessage = new XMLWriter();

        errorMessage.writeXMLHeader();

        // Create multistatus object
        errorMessage.writeElement("d", "DAV", "multistatus",
                0);


        // Each nested exception gets one d:response element; the last argument to writeElement is
        // 0 to open an element and 1 to close it.
        for (Enumeration e = ex.enumerateExceptions();
            e.hasMoreElements();) {
            errorMessage.writeElement("d", "DAV", "response",
                    0);
            AuroraException ne = (AuroraException) e.nextElement();
            try {
                // Rethrowing and catching by type picks what to write: a CheckOutException becomes
                // an href plus a 409 status, taking the path from its parameter at index 3, while
                // any other type leaves an empty response element.
                throw ne;
            } catch (CheckOutException e2) {
                generateStatusText(errorMessage,
                        (String) e2.getParameters().get(3), 409);
            } catch (AuroraException e2) {
                // TODO: Generate specific messages for each type of
                // exception
            }
            errorMessage.writeElement("d", "DAV", "response",
                    1);
        }

        errorMessage.writeElement("d", "DAV", "multistatus",
                1);

        return errorMessage.toString();

    }

    /**
     * Writes the href and status elements of one response.
     * @param xmlWriter Current content.
     * @param href Resource path.
     * @param statusCode HTTP status code.
     */
    protected void generateStatusText(XMLWriter xmlWriter,
            String href, int statusCode) {
        // Writes, e.g., href "/a/b" followed by a status of "HTTP/1.1 409 " plus the status text
        // for 409.
        xmlWriter.writeElement("d", "href", 0);
        xmlWriter.writeText(href);
        xmlWriter.writeElement("d", "href", 1);
        xmlWriter
                .writeElement("d", "status", 0);
        xmlWriter.writeText("HTTP/1.1 " +
                statusCode + " "
                + WebdavStatus.getStatusText(statusCode));
        xmlWriter
                .writeElement("d", "status", 1);
    }

    /**
     * Maps one repository exception to a status with the same throw-and-catch dispatch as execute,
     * plus 409 for CheckOutException; the specific types must stay above the AuroraException
     * catch, which turns anything else into 500.
     */
    private void setErrorCode(AuroraException ex) {
        try {
            throw ex;
        }
        catch (InvalidAccessTokenException e) {
            tokenExceptionReturn();
        }
        catch (ResourceNotFoundException e) {
            resp.setStatus(404);
        }
        catch (AccessDeniedException e) {
            resp.setStatus(403);
        }
        catch (ResourceLockedException e) {
            resp.setStatus(423); // TODO Other cases?
        }
        catch (ResourceAlreadyExistsException e) {
            resp.setStatus(409);
        }
        catch (CheckOutException e) {
            resp.setStatus(409);
        }
        catch (AuroraException e) {
            resp.setStatus(500);
        }
    }

}
