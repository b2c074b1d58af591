package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.WebdavException;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used to handle a Move Http Request. Any failure is reported back as a 207 Multi-Status response.
 * 
 */
public class MoveMethod extends WebdavMethod
{

    /**
     * The application logger.
     */
    static EventLogger logger;

    /**
     * The application.
     */
    static final String componentName = "MoveMethod";
    static
    {
        // Created once when the class loads and shared by all requests.
        logger = EventLogger.getInstance(MoveMethod.class.getName(), componentName);
    }

    /**
     * The source resourceId need to be moved.
     */
    private ResourceId srcResourceId;

    /**
     * The destination parent path.
     */
    private String parentPath;

    /**
     * The destination name.
     */
    private String destName;

    /**
     * Whether to overwrite the destination resource if it already exists.
     */
    private boolean overwrite;

    /**
     * Constructor.
     * 
     * @param servlet
     *            servlet
     * @param req
     *            request
     * @param resp
     *            response
     * @throws ServletException
     *             if an error occured
     */
    public MoveMethod(final GenericServlet servlet, final HttpServletRequest req, final HttpServletResponse resp)
        throws ServletException
    {

        super(servlet, req, resp);
    }

    /**
     * @see com.prilaro.aurora.webapp.webdav.method.WebdavMethod#parse()
     * @throws WebdavException
     *             if an error occured but that does not prevent from sending back the response
     */
    @Override
    public void parse() throws WebdavException
    {
        // May be null when the source uri is not mapped; execute reports that through the 207
        // path.
        srcResourceId = resourceId;
        String destPath = req.getHeader("Destination");
        if (destPath == null)
        {
            throw new WebdavException(HttpServletResponse.SC_BAD_REQUEST);
        }
        String httpHeader = "http://";
        String httpsHeader = "https://";
        if (destPath.startsWith(httpHeader))
        {
            destPath = destPath.substring(httpHeader.length());
        }
        else if (destPath.startsWith(httpsHeader))
        {
            destPath = destPath.substring(httpsHeader.length());
        }
        String hostName = req.getServerName();
        if (hostName != null && destPath.startsWith(hostName))
        {
            destPath = destPath.substring(hostName.length());
        }

        // If the host did not match getServerName, everything before a colon that precedes the
        // first slash is dropped, so "other:8080/x" also reaches ":8080/x".
        int firstColon = destPath.indexOf(":");
        int firstSlash = destPath.indexOf("/");
        if (firstColon != -1 && (firstSlash == -1 || firstColon < firstSlash))
        {
            destPath = destPath.substring(destPath.indexOf(":"));
        }

        // Strip a leading port
        if (destPath.startsWith(":"))
        {
            int firstSeparator = destPath.indexOf("/");
            if (firstSeparator < 0)
            {
                // A port with no path after it means the root.
                destPath = "/";
            }
            else
            {
                destPath = destPath.substring(firstSeparator);
            }
        }

        String contextPath = req.getContextPath();
        if ((contextPath != null) && (destPath.startsWith(contextPath)))
        {
            destPath = destPath.substring(contextPath.length());
        }

        // The servlet path is stripped only when the servlet was reached with extra path info.
        String pathInfo = req.getPathInfo();
        if (pathInfo != null)
        {
            String servletPath = req.getServletPath();
            if ((servletPath != null) && (destPath.startsWith(servletPath)))
            {
                destPath = destPath.substring(servletPath.length());
            }
        }
        destPath = normalize(destPath);
        parentPath = getParentPath(destPath);
        destName = getNameFromPath(destPath);

        String overwriteHeader = req.getHeader("Overwrite");

        if (overwriteHeader != null)
        {
            // Only "T", in either case, enables overwrite; "F" or any other value disables it.
            if (overwriteHeader.equalsIgnoreCase("T"))
            {
                overwrite = true;
            }
            else
            {
                overwrite = false;
            }
        }
        else
        {
            // Overwrite defaults to true
            overwrite = true;
        }
    }

    /**
     * execute a Move request.
     * 
     * @throws WebdavException
     *             if an error occured but that does not prevent from sending back the response. Here, we handle
     *             exceptions and send back appropriate response to client
     * @throws IOException
     *             if an error occured while sending back the response and that does not allow to send back the response
     */
    @Override
    public void execute() throws IOException, WebdavException
    {
        try
        {
            // A missing source is raised as an exception so it is reported in the same 207 body as
            // other failures.
            if (srcResourceId == null)
            {
                throw new ResourceNotFoundException(ResourceNotFoundException.NULL_RESOURCEID, null, srcResourceId);
            }
            ResourceId destParentId = service.getResourceId(parentPath);
            service.moveResource(srcResourceId, destParentId, destName, overwrite);
        }
        catch (InvalidAccessTokenException e)
        {
            // Token failures bypass the 207 body; every other exception is reported as
            // Multi-Status.
            tokenExceptionReturn();
        }
        catch (Exception e)
        {
            String errorMsg = generateErrorMessage(e);
            // 207 Multi-Status
            resp.setStatus(207);
            try
            {
                resp.getWriter().write(errorMsg);
            }
            catch (IOException ex)
            {
                // If the body cannot be written, the failure is logged and the request ends with
                // 500.
                logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ex);
                throw new WebdavException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    /**
     * Generate error message for dav:response.
     * 
     * @param ex
     *            current exception
     * @return String
     */
    private String generateErrorMessage(final Exception ex)
    {
        try
        {
            // Rethrowing dispatches on the exception's runtime type to pick the path named in the
            // response.
            throw ex;
        }
        catch (AccessDeniedException e)
        {
            // Failures on the source side name the request uri.
            return generateErrorMessage(ex, uri.getFullPath());
        }
        catch (ResourceLockedException e)
        {
            return generateErrorMessage(ex, uri.getFullPath());
        }
        catch (ResourceNotFoundException e)
        {
            return generateErrorMessage(ex, uri.getFullPath());
        }
        catch (ResourceParentNotFoundException e)
        {
            // A missing destination parent names the parent path; an existing target names the
            // full destination path.
            return generateErrorMessage(ex, parentPath);
        }
        catch (ResourceAlreadyExistsException e)
        {
            return generateErrorMessage(ex, parentPath + "/" + destName);
        }
        catch (Exception e)
        {
            // For any other exception, its message is passed in place of a path.
            return generateErrorMessage(ex, e.getMessage());
        }
    }
}
