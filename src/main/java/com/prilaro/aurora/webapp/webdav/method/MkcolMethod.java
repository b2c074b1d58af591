package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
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
 * Handles a MKCOL request by creating a folder under the parent of the request uri.
 * 
 */
public class MkcolMethod extends WebdavMethod
{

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
    public MkcolMethod(final GenericServlet servlet, final HttpServletRequest req, final HttpServletResponse resp)
        throws ServletException
    {
        super(servlet, req, resp);
    }

    /**
     * @see com.prilaro.aurora.webapp.webdav.method.WebdavMethod#parse()
     */
    @Override
    public void parse()
    {
        // The request body is not parsed.
    }

    /**
     * @see com.prilaro.aurora.webapp.webdav.method.WebdavMethod#execute()
     * @throws WebdavException
     *             if an error occured but that does not prevent from sending back the response
     * @throws IOException
     *             if an error occured while sending back the response and that does not allow to send back the response
     */
    @Override
    public void execute() throws WebdavException, IOException
    {

        // folder resource type
        int resourceType = 2;
        String contentLanguage = "en";

        // 201 is set first and stays on success; every catch below replaces it.
        resp.setStatus(HttpServletResponse.SC_CREATED);

        try
        {
            ResourceSummaryVO summary = new ResourceSummaryVO();
            // Set name.
            summary.setName(uri.getName());
            // Set parent folder
            try
            {
                // A missing parent is converted here and reported as 409 below, not 404.
                ResourceId parentId = service.getResourceId(this.uri.getParent());
                summary.setParentFolderId(parentId);
            }
            catch (ResourceNotFoundException e)
            {
                throw new ResourceParentNotFoundException();
            }
            // Folders get language "en", the same as assets created by LOCK.
            summary.setResourceTypeId(new ResourceTypeId(resourceType));
            summary.setContentLanguage(contentLanguage);

            service.createCollection(summary);
        }
        catch (InvalidAccessTokenException e)
        {
            // Unlike the other catches, this one throws no WebdavException, so execute returns
            // normally.
            tokenExceptionReturn();
        }
        catch (AccessDeniedException e)
        {
            // Each failure sets the status and throws a WebdavException with the same code, so
            // both carry one value.
            resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            throw new WebdavException(HttpServletResponse.SC_FORBIDDEN);
        }
        catch (ResourceLockedException e)
        {
            // 423 Locked
            resp.setStatus(423);
            throw new WebdavException(423);
        }
        catch (ResourceAlreadyExistsException e)
        {
            resp.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            throw new WebdavException(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
        }
        catch (ResourceParentNotFoundException e)
        {
            resp.setStatus(HttpServletResponse.SC_CONFLICT);
            throw new WebdavException(HttpServletResponse.SC_CONFLICT);
        }
        catch (RepositoryServiceException e)
        {
            // Remaining repository failures, and below them any other exception including runtime
            // ones, all end as 500.
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            throw new WebdavException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        catch (Exception e)
        {
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            throw new WebdavException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }
}
