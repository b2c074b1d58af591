/*
 * Handles a WebDAV PUT by storing the request body as the content of a repository resource. When
 * the URI already names a resource, it checks the lock and rejects collections. It then checks the
 * resource out, or reuses the version already checked out, writes the stream to that version's
 * storage location and records the byte count. It checks the resource back in only when the caller
 * does not hold the lock. When the URI names nothing, it creates a new asset under the parent
 * folder, writes the body, records the length and checks the asset in. Repository failures are
 * caught in one chain and turned into HTTP status codes.
 */
package com.prilaro.aurora.webapp.webdav.method;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.webapp.webdav.Domain;
import com.prilaro.aurora.webapp.webdav.WebdavEnv;
import com.prilaro.aurora.webapp.webdav.WebdavStatus;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Works through the inherited request, response, servlet, service, token, uri and resourceId,
 * which the base class sets up before parse and execute run.
 */
public class PutMethod extends WebdavMethod
{

    public PutMethod(GenericServlet servlet, HttpServletRequest req, HttpServletResponse resp) throws ServletException
    {
        super(servlet, req, resp);
    }

    /**
     * A PUT has no XML body to read ahead of time, because the raw body is streamed straight into
     * storage by execute.
     */
    @Override
	public void parse() {
    	//Nothing to do here
    }

    @Override
	public void execute() throws IOException {
        try {
            // A non-null resourceId means the URI already maps to a resource, so it is
            // overwritten; otherwise the else branch creates one.
            if (this.resourceId != null) {
            	// Records that the caller owns the lock, so the working version is left checked
            	// out at the end rather than checked in.
            	boolean LOCKED = false;
            	// If the resource is locked by you, DO NOT unlock it!
            	try {
            		// Another actor's lock is reported through RSUtil.throwResourceLocked; a
            		// LockNotFoundException is swallowed, so a resource with no lock is treated
            		// like one locked by nobody.
            		ResourceLockVO lock = service.getLock(resourceId, 2);
            		if (!lock.getOwner().equals(token.getActorId()))
            			RSUtil.throwResourceLocked(null, this.resourceId, 2);
            		else
            			LOCKED = true;
            	} catch (LockNotFoundException lnfe) {}
            	// If the resource is a folder, report a conflict
                if (isCollection(this.resourceId)) {
                    // The conflict is returned before checkout, so a folder is never left checked
                    // out.
                    resp.setStatus(HttpServletResponse.SC_CONFLICT);
                    return;
                }
                ResourceDetailVO rdvo = null;
                try {
                    // Any CheckOutException code other than ALREADY_CHECKED_OUT is rethrown and
                    // mapped to a status by the catch below.
                    rdvo = this.service.checkout(this.resourceId);
                } catch (CheckOutException coe) {
                    if (coe.getErrorCode() == CheckOutException.ALREADY_CHECKED_OUT) {
                        // If the resource is already checked out, use the checked out version
                        rdvo = service.getCheckedOut(this.resourceId);
                    } else
                        throw coe;
                }
                ResourceSummaryVO summary = rdvo.getSummary();
                // A type id of 0 triggers filling in defaults: type 1, language "en", and a MIME
                // type taken from the Content-Type header, else from the servlet context by path,
                // else "text/plain". These are saved before any content is written.
                if(summary.getResourceTypeId().getId() == 0L)
                {
                    summary.setResourceTypeId(new ResourceTypeId(1L));
                    String contentLanguage = "en";
                    summary.setContentLanguage(contentLanguage);
                    String mimeType = req.getContentType();
                    if(mimeType == null)
                        mimeType = super.servlet.getServletContext().getMimeType(uri.getFullPath());
                    if(mimeType == null)
                        mimeType = "text/plain";
                    summary.setContentTypeId(Domain.getContentTypeId(mimeType, uri.getName()));                    
                    this.service.updateSummary(summary);
                }
                long contentLength = (new Long(req.getContentLength())).longValue();
                // The write result replaces the declared Content-Length, so the stored length is
                // the byte count actually written; a chunked upload reports -1 from
                // getContentLength but could store, say, 5120.
                Location storageLocation = this.service.getLocation(this.resourceId, rdvo.getVersionId());
                contentLength = storageLocation.write(req.getInputStream());
                rdvo.getVersion().setContentLength(new Long(contentLength));                
                service.updateVersion(rdvo.getVersion());
                // A lock holder keeps the version checked out, so a later PUT under the same lock
                // reuses it through the ALREADY_CHECKED_OUT path.
                if(!LOCKED)
                	this.service.checkin(this.resourceId);
                String statusLine = (new StringBuilder("HTTP/1.1 201 ")).append(WebdavStatus.getStatusText(201)).toString();
            } else {
                ResourceId parentId = null;
                try {
                    // A missing parent folder is converted to ResourceParentNotFoundException,
                    // which ends as 404.
                    parentId = service.getResourceId(this.uri.getParent());
                } catch(ResourceNotFoundException re) {
                    throw new ResourceParentNotFoundException();
                }
                ResourceSummaryVO rsvo = new ResourceSummaryVO();
                rsvo.setName(this.uri.getName());
                rsvo.setParentFolderId(parentId);
                rsvo.setResourceTypeId(new ResourceTypeId(1L));
                // The setting is trimmed and lower-cased, so " TRUE " enables multi-versioning; an
                // absent setting falls back to "false".
                rsvo.setIsMultiVersionable(new Boolean(WebdavEnv.getProperty("webdav.version.default.multiversioned", "false").trim().toLowerCase().equals("true")));
                String mimeType = req.getContentType();
                if(mimeType == null)
                    mimeType = super.servlet.getServletContext().getMimeType(uri.getFullPath());
                if(mimeType == null)
                    mimeType = "text/plain";                                    
                rsvo.setContentTypeId(Domain.getContentTypeId(mimeType, uri.getName()));
                String contentLanguage = "en";      //Assume English
                rsvo.setContentLanguage(contentLanguage);                
                long contentLength = (new Long(req.getContentLength())).longValue();
                // A declared length of 0 skips reading the stream and stores 0; an unknown length
                // (-1) still reaches write, which supplies the real count.
                Location assetLocation = this.service.createAsset(rsvo);
                if(contentLength != 0L)
                    contentLength = assetLocation.write(req.getInputStream());
                // Reloads the detail for the new resource and version ids so the version row can
                // take the written length.
                ResourceDetailVO rdvo = service.getDetail(assetLocation.getResourceId(), assetLocation.getVersionId());
                rdvo.getVersion().setContentLength(new Long(contentLength));                
                service.updateVersion(rdvo.getVersion());
                // A new asset is always checked in, since no lock can exist on a resource that was
                // just created.
                service.checkin(rdvo.getResourceId());
                String statusLine = (new StringBuilder("HTTP/1.1 201 ")).append(WebdavStatus.getStatusText(201)).toString();
            }
        } catch(ResourceNotFoundException rnfe) {
            // Each handler logs the message through Domain.error and sets the status; none writes
            // a response body.
            Domain.error(rnfe.getMessage());
            resp.setStatus(404);
        } catch(CheckOutException coe) {
            Domain.error(coe.getMessage());
            // CheckOutException codes other than the four tested here leave the status unset.
            if(coe.getErrorCode() == CheckOutException.DEFAULT || coe.getErrorCode()== CheckOutException.SOMEBODY_CHECKED_OUT)
                resp.setStatus(409);
            else if(coe.getErrorCode() == CheckOutException.ONLY_ASSETS)
                resp.setStatus(405);
            else if(coe.getErrorCode() == CheckOutException.NOT_CHECKED_OUT)
                resp.setStatus(412);
        } catch(InvalidAccessTokenException iate) {
            // Token failures are left to the base class's tokenExceptionReturn rather than given a
            // status here.
            tokenExceptionReturn();
        } catch(AccessDeniedException ade) {
            Domain.error(ade.getMessage());
            resp.setStatus(403);
        } catch(ResourceLockedException rle) {
            Domain.error(rle.getMessage());
            resp.setStatus(423);
        } catch(ResourceVersionNotFoundException rvnfe) {
            Domain.error(rvnfe.getMessage());
            resp.setStatus(404);
        } catch(LocationNotFoundException lnfe) {
            Domain.error(lnfe.getMessage());
            resp.setStatus(404);
        } catch(ResourceCreateException rce) {
            Domain.error(rce.getMessage());
            resp.setStatus(500);
        } catch(ResourceAlreadyExistsException rae) {
            Domain.error(rae.getMessage());
            resp.setStatus(409);
        } catch(ResourceParentNotFoundException rpnfe) {
            Domain.error(rpnfe.getMessage());
            resp.setStatus(404);
        } catch(Exception e) {
            // Any other exception, including IOException from the stream write, becomes 500.
            Domain.error(e.getMessage());
            resp.setStatus(500);
        }
    }
}
