package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.SetId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Stateless SessionBean exposing the Repository Service interface
 */
@Stateless(name="RepositoryService", mappedName="RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(value=IRepositoryServiceRemote.class)
@Local(value=IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService implements
		IRepositoryServiceRemote,IRepositoryServiceLocal{
	

	/**
	 * Injected by the container and passed into every ServiceContext built below. The bean keeps
	 * no other per-call state in fields, so each method builds its own manager.
	 */
	@Resource
	SessionContext ctx;

	// ======================================================

	@Override
	public ArrayList versionHistory(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// Every method follows the same three steps. It builds a manager over a fresh
		// ServiceContext, puts the token on that context, then sets the caller's locale before
		// delegating. The manager is a local variable, so one caller's token never carries over to
		// the next call served by this pooled instance.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		// The constructor already receives the token, and this call also sets it on the context
		// the manager exposes. Keep both steps when changing how ServiceContext is built.
		srvMgr.getServiceContext().setAccessToken(token);
		
		// A null token skips the locale setup but is still passed on. Rejecting it is left to the
		// manager, whose calls declare InvalidAccessTokenException.
		if (token != null){
			// Catching Throwable means a failure here, even an Error, never stops the request. The
			// delegate then runs with whatever locale OpenpagesContext already holds.
			try{
				// The returned context is discarded. This call stays ahead of setLocaleId, and a
				// failure in either one skips the whole locale step.
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// The locale is set before this call so that the delegated work sees the token's locale.
		return srvMgr.versionHistory(token, resourceId);
	}

	// ======================================================

	@Override
	public LabelVO getLabel(AuroraAccessToken token, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// Same setup as versionHistory. This overload looks the label up by LabelId, and the next
		// one looks it up by name.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabel(token, labelId);
	}

	// ======================================================

	@Override
	public LabelVO getLabel(AuroraAccessToken token, String labelName)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// This overload looks the label up by name. A call written as getLabel(token, null) does
		// not compile, because a bare null matches both the LabelId and String overloads.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabel(token, labelName);
	}

	// ======================================================

	@Override
	public ArrayList getLabelList(AuroraAccessToken token)
			throws InvalidAccessTokenException, RepositoryServiceException {
		// Lists every label. The overload below narrows the list to one resource.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabelList(token);
	}

	// ======================================================

	@Override
	public ArrayList getLabelList(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabelList(token,resourceId);
	}

	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public LabelVO updateLabel(AuroraAccessToken token, LabelVO labelVo)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// The class default is SUPPORTS, so read methods join a caller's transaction or run
		// without one. REQUIRED here starts a transaction when none exists, so the update commits
		// or rolls back as one unit with the caller's work.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// A checked exception such as LabelNotFoundException is an application exception under EJB
		// rules. By itself it does not roll back the transaction unless its class is marked for
		// rollback.
		return srvMgr.updateLabel(token, labelVo);
	}

	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeLabel(AuroraAccessToken token, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// Also REQUIRED, so the removal joins the caller's transaction or starts its own.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
	    srvMgr.removeLabel(token, labelId);
	}

	// ======================================================

	@Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public LabelVO createLabel(AuroraAccessToken token, LabelVO label, boolean replace)
			throws InvalidAccessTokenException, LabelAlreadyExistsException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// The replace flag is passed through unchanged. How it relates to
		// LabelAlreadyExistsException is decided by the manager.
		return srvMgr.createLabel(token, label, replace);
	}

	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void applyActiveLabel(AuroraAccessToken token, SetId setId, List requests)
			throws InvalidAccessTokenException,
			RepositoryServiceException {
		// setId here is the SDK SetId imported above, not the aurora objectid SetId that the
		// set-based audit trail overloads take.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// requests is a raw List and is handed on as is. Element types are not checked at this
		// layer.
		srvMgr.applyActiveLabel(token, setId, requests);
	}

	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void finalizeActiveLabel(AuroraAccessToken token)
			throws InvalidAccessTokenException, RepositoryServiceException {
		// This overload takes no set or labels. The one below limits finalization to a set and a
		// list of label ids, and both run under REQUIRED.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		srvMgr.finalizeActiveLabel(token);

	}

	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void finalizeActiveLabel(AuroraAccessToken token, SetId setId,
			List labelIds) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		 srvMgr.finalizeActiveLabel(token, setId, labelIds);
	}

	// ======================================================

	@Override
	public List findLabeledResources(AuroraAccessToken accessToken,
			LabelOptions options) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.findLabeledResources(accessToken, options);
	}

	// ======================================================

	/**
	 * Retrieves a Resource Summary based on a resource ID and label ID. 
	 * @param token the access token
	 * @param resourceId resource ID
	 * @param labelId label ID
	 * @return the resource summary
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws ResourceNotFoundException - when the resource being accessed is not in the repository
	 * @throws SnapshotNotFoundException - when no labeled version is found for the input label
	 */
	@Override
	public ResourceSummaryVO getResourceSummaryByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, ResourceNotFoundException,
			SnapshotNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceSummaryByLabel(token, resourceId, labelId);
	}

	// ======================================================

	/**
	 * Retrieves Resource details based on resource ID and label ID. 
	 * @param token the access token
	 * @param resourceId resource ID
	 * @param labelId label ID
	 * @return the resource detail
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws LabelNotFoundException - when the label is not found in the repository
	 */
	@Override
	public ResourceDetailVO getResourceByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceByLabel(token, resourceId, labelId);
	}

	/**
	 * Retrieves the accessible children of a folder by label.
	 * @param token the access token
	 * @param folderId the folder ID
	 * @param labelId label ID
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws SnapshotNotFoundException - when no labeled version is found for the input label
	 */
	@Override
	public ArrayList getAccessibleChildrenByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId)
			throws InvalidAccessTokenException, SnapshotNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getAccessibleChildrenByLabel(token, folderId,labelId);
	}

	// ======================================================


	/**
	 * Get the Resource details by the specified resource identifier, with all of its labels.
	 * @param token - the access token
	 * @param resourceId - the resource ID
	 * @return the versioned resource
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws ResourceNotFoundException - when the resource being accessed is not in the repository
	 */
	@Override
	public ResourceVersionSummaryVO getResourceWithLabels(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceWithLabels(token, resourceId);
	}

	// ======================================================

	@Override
	public ResourceLog getAuditTrail(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId fromVersionId, VersionId toVersionId,
			LogOptions options) throws InvalidAccessTokenException,
			AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Version-range overload. Passing null for both bounds does not compile, because the
		// Date-range overload below has the same shape. Cast the nulls to VersionId or Date to
		// pick one.
		return srvMgr.getAuditTrail(token, resourceId, fromVersionId, toVersionId, options);
	}

	@Override
	public ResourceLog getAuditTrail(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
			Date fromDate, Date toDate, LogOptions options)
			throws InvalidAccessTokenException, AccessDeniedException,
			ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Returns ResourceLog. The overloads below that take resourceId as the last argument
		// return ArrayList, and only the argument order selects between them.
		return srvMgr.getAuditTrail(token, resourceId, fromDate, toDate, options);
	}

	/**
	 * For resource specific of type Event by date
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                                   Date fromDate, Date toDate, LogOptions options,com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // Date range with resourceId as the last argument. Unlike the overload above, this
                // returns ArrayList rather than ResourceLog.
                return srvMgr.getAuditTrail(token, fromDate, toDate, options,resourceId);
         }
	 /**
	 * For resource specific of type Event by LABEL id
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           LabelId labelId,boolean includeChildResources, LogOptions options,com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // includeChildResources is passed through unchanged. Whether child resources are
                // read is decided by the manager.
                return srvMgr.getAuditTrail(token, labelId, includeChildResources, options,resourceId);
        }

	/**
	 * For resource specific of type Event by date by set id
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           com.prilaro.aurora.common.objectid.SetId setId, Date fromDate, Date toDate, LogOptions options,
                                                           com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                // setId is the aurora objectid SetId, written out in full because the imported
                // SetId is the SDK type.
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                return srvMgr.getAuditTrail(token, setId, fromDate, toDate, options,resourceId);

        }
        /**
	 * For resource specific of type Event by label by set id
	 */
        @Override
        public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           com.prilaro.aurora.common.objectid.SetId setId, LabelId labelId, boolean includeChildResources,
                                                           LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                return srvMgr.getAuditTrail(token, setId, labelId, includeChildResources, options,resourceId);

        }

	/**
	 * For resource specific of type Event by Version id
	 */

        @Override
        public ResourceLog getAuditTrail(AuroraAccessToken token,
                                                         com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId fromVersionId, boolean includeChildResources,
                                                         LogOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // Only a starting version is given; this overload has no upper bound parameter.
                return srvMgr.getAuditTrail(token, resourceId, fromVersionId, includeChildResources, options);
        }
        /**
	 * For resource specific of type Event by LabelId
	 */
        @Override
        public ResourceLog getAuditTrail(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, LogOptions options, LabelId labelId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // labelId comes last here, after options. The ArrayList label overload instead
                // takes resourceId last.
                return srvMgr.getAuditTrail(token, resourceId, options, labelId);
        }

	// ======================================================

	@Override
	public List getLocksAuditTrail(AuroraAccessToken token, Date fromDate,
			Date toDate, LogOptions options) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// There is no resource argument; only the date range and options are passed on as filters.
		return srvMgr.getLocksAuditTrail(token, fromDate, toDate, options);
	}

	// ======================================================

	@Override
	public ArrayList getAssociationLogs(AuroraAccessToken accessToken,
			SetId setId, Date date) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getAssociationLogs(accessToken, setId, date);
	}

	// ======================================================

	@Override
	public ResourceAclVO getACL(AuroraAccessToken token, ActorId actorId,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getACL(token, actorId, resourceId);
	}

	// ======================================================

	@Override
	public ArrayList getACLs(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	
		// Delegates with a null permission name, so the context and locale setup happen once, in
		// the overload below.
		return getACLs(token,resourceId,null);
	}

	@Override
	public ArrayList getACLs(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,String permissionName) throws InvalidAccessTokenException, RepositoryServiceException{
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// permissionName may be null, as the two-argument overload passes it. How null is treated
		// is left to the manager.
		return srvMgr.getACLs(token, resourceId,permissionName);
		
	}
	// ======================================================

	@Override
	public ArrayList getFolderACLs(AuroraAccessToken accessToken,
			AclListOptions options) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Calls the manager's getACLs overload that takes AclListOptions, despite this method's
		// folder-specific name.
		return srvMgr.getACLs(accessToken, options);
	}

	// ======================================================

	@Override
	public boolean canCreate(AuroraAccessToken accessToken,
			ResourceId folderId, ResourceId parentId, ContentTypeId contentTypeId) 
			throws InvalidAccessTokenException, RepositoryServiceException {
		// folderId and parentId are SDK ResourceId values, unlike the aurora objectid ResourceId
		// used by every other method in this bean.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.canCreate(accessToken, folderId, parentId, contentTypeId);
	}

}
