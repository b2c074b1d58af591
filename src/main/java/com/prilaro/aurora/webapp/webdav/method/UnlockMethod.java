/*
 * Handles a WebDAV UNLOCK. parse takes the lock id from the Lock-Token header, and execute
 * releases the lock only when that id matches the lock the service reports for the resource. A
 * checked-out resource is checked in instead of unlocked, and repository exceptions become 404,
 * 403 or 500 statuses.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavException;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UnlockMethod extends WebdavMethod
{
    /**
     * Null when the request had no Lock-Token header; set by parse and read by execute.
     */
    private String lockId;

    public UnlockMethod(GenericServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServletException
    {
        super(servlet, req, resp);
    }

    @Override
	public void parse() throws WebdavException, IOException
    {
        String lockTokenHeader = req.getHeader("Lock-Token");
        // A missing header is only logged, so lockId stays null and execute later answers 404
        // through the id comparison.
        if(lockTokenHeader != null)
            lockId = parseLockToken(lockTokenHeader);
        else
            Domain.error("Invalid call");
    }

    @Override
	public void execute() throws WebdavException, IOException
    {
        if(resourceId == null)
            resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
        else
            try
            {
                ResourceLockVO rlvo = null;
                rlvo = service.getLock(resourceId, 2);
                // The numeric lock id is compared as text, so lock 42 matches only a token parsed
                // as "42", and a null lockId never matches.
                if(!String.valueOf(rlvo.getLockId().getId()).equals(lockId))
                    throw new LockNotFoundException("The Lock-Token names no lock of this resource.");
                ResourceSummaryVO rsvo = service.getSummary(resourceId);
                // A checked-out resource is checked in rather than unlocked; a failed check-in is
                // rethrown as AccessDeniedException and so ends as 403.
                if(rsvo.getCheckedOut())
                    try {
						service.checkin(resourceId);
					} catch (CheckOutException ce) {
						throw new AccessDeniedException(null, -3002);
					}
                else
                    service.unlock(resourceId, 2);
            } catch(LockNotFoundException e) {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            } catch(InvalidAccessTokenException e) {
                tokenExceptionReturn();
            } catch(ResourceNotFoundException e) {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            } catch(ResourceVersionNotFoundException e) {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            } catch(AccessDeniedException e) {
                resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            } catch(IllegalOperationException e) {
                resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
            } catch(ResourceLockedException re) {
            	//Nothing to do here
            } catch(RepositoryServiceException e) {
                // Other repository errors set 500 and are also rethrown to the caller as
                // WebdavException(500).
                Domain.error(e.getMessage());
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                throw new WebdavException(500);
            }
    }
}
