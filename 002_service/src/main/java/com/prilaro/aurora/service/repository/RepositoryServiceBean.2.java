package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.SetId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Stateless session bean published as RepositoryService through both a remote and a local
 * interface. Transactions are container-managed. The class default, SUPPORTS, makes read methods
 * join a caller's transaction when one exists and run without one otherwise. The checkout methods
 * override this with REQUIRED. The container may pool instances and hand one instance to different
 * callers in turn, so no per-call state is kept in fields.
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote(IRepositoryServiceRemote.class)
@Local(IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService implements IRepositoryServiceRemote, IRepositoryServiceLocal {

	/**
	 * Injected by the container and shared by every call on this instance. Each call wraps it,
	 * together with that call's own token, in a fresh ServiceContext.
	 */
	@Resource
	SessionContext ctx;

	/**
	 * Every method in this bean follows this sequence: build a manager for the token, copy the
	 * token's locale into OpenpagesContext, then delegate. Exceptions from the manager propagate
	 * unchanged, and results are returned as the manager produced them.
	 */
	@Override
	public ArrayList listLatestAccessibleResources(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, RepositoryServiceException {
		// A new manager per call keeps one caller's token and context out of another caller's
		// request on the same pooled instance.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		// A null token is not rejected here. The locale step is skipped and the null still reaches
		// the manager.
		if (accessToken != null) {
			// Locale setup is best-effort. Any Throwable, Errors included, is swallowed, so a
			// failure here leaves whatever locale OpenpagesContext already held, and the request
			// still goes ahead.
			try {
				// The returned context is discarded. This call is kept ahead of setLocaleId.
				OpenpagesContext.getContext();
				// Set before delegating, so anything the manager reads from OpenpagesContext
				// during this call sees this caller's locale.
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.listLatestAccessibleResources(accessToken, resourceId, labelId);
	}

	@Override
	public ArrayList getCheckedOutList(AuroraAccessToken accessToken, ListOptions listOptions)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getCheckedOutList(accessToken, listOptions);
	}

	@Override
	public ArrayList getRenditionList(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId,
			ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getRenditionList(accessToken, resourceId, versionId, listOptions);
	}

	/**
	 * Same as the overload above but without a version. Which version is listed is left to the
	 * manager.
	 */
	@Override
	public ArrayList getRenditionList(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getRenditionList(accessToken, resourceId, listOptions);
	}

	/**
	 * Unlike most methods here, this declares only RepositoryServiceException. Only that type, its
	 * subtypes, or unchecked exceptions can leave it, whatever the manager raises.
	 */
	@Override
	public Map getAssociationCounts(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setIds,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, NodeListOptions nodeOptions)
			throws RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getAssociationCounts(accessToken, setIds, resourceId, nodeOptions);
	}

	/**
	 * The limit is passed through unchecked. Any bound on it, and what zero or a negative value
	 * means, is the manager's concern.
	 */
	@Override
	public ResourceNodeSummaryVO getNodeSummary(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId,
			int limit) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getNodeSummary(accessToken, setId, resourceId, limit);
	}

	/**
	 * Takes the SDK SetId and ResourceId types rather than the objectid ones used by the methods
	 * above. MaxSizeLimitExceededException from the manager is passed to the caller.
	 */
	@Override
	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodes(accessToken, setId, resourceId, nodeOptions);
	}

	/**
	 * Adds a rootCount that is handed to the manager alongside the root resources. No check here
	 * ties it to the number of roots supplied.
	 */
	@Override
	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId nodeSets, ResourceId rootResources, int rootCount,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodes(accessToken, nodeSets, rootResources, rootCount, nodeOptions);
	}

	/**
	 * Returns resource results for the given asset type. The next method takes the same arguments
	 * and delegates to the node-returning variant instead.
	 */
	@Override
	public List getResourcesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			AssetTypeId assetTypeId, int limit, NodeListOptions nodeOptions) throws InvalidAccessTokenException,
			MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable t) {
				// ignore
			}
		}
		return svcMgr.getResourcesWithSearch(accessToken, setId, resourceId, assetTypeId, limit, nodeOptions);
	}

	@Override
	public List getResourceNodesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			AssetTypeId assetTypeId, int limit, NodeListOptions nodeOptions) throws InvalidAccessTokenException,
			MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable t) {
				// ignore
			}
		}
		return svcMgr.getResourceNodesWithSearch(accessToken, setId, resourceId, assetTypeId, limit, nodeOptions);
	}

	/**
	 * Limited form of listNodes. The overload below takes no limit.
	 */
	@Override
	public ArrayList listNodes(AuroraAccessToken accessToken, SetId setId, int limit, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodes(accessToken, setId, limit, nodeOptions);
	}

	@Override
	public ArrayList listNodes(AuroraAccessToken accessToken, SetId nodeSets, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodes(accessToken, nodeSets, nodeOptions);
	}

	/**
	 * Returns a String instead of a node structure. Its content is produced entirely by the
	 * manager.
	 */
	@Override
	public String getNodesToFile(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, int limit,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodesToFile(accessToken, setId, resourceId, limit, nodeOptions);
	}

	@Override
	public String getNodesToFile(AuroraAccessToken accessToken, SetId nodeSets, ResourceId rootResources,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodesToFile(accessToken, nodeSets, rootResources, nodeOptions);
	}

	@Override
	public String listNodesToFile(AuroraAccessToken accessToken, SetId setId, int limit, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodesToFile(accessToken, setId, limit, nodeOptions);
	}

	@Override
	public String listNodesToFile(AuroraAccessToken accessToken, SetId nodeSets, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodesToFile(accessToken, nodeSets, nodeOptions);
	}

	/**
	 * Looks a resource up by name. ResourceNotFoundException from the manager is passed through,
	 * so a missing name surfaces as that exception rather than a null.
	 */
	@Override
	public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken,
			String resourceName) throws InvalidAccessTokenException, ResourceNotFoundException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getResourceId(accessToken, resourceName);
	}

	/**
	 * Same lookup, narrowed by a label.
	 */
	@Override
	public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken,
			String resourceName, LabelId labelId) throws InvalidAccessTokenException, ResourceNotFoundException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getResourceId(accessToken, resourceName, labelId);
	}

	/**
	 * Three overloads follow: with a version, with neither version nor label, and with both. Each
	 * passes its arguments to the matching manager overload without filling defaults here.
	 */
	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId, versionId);
	}

	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId);
	}

	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId,
			LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId, versionId, labelId);
	}

	/**
	 * Read-only like the other getters, so it runs under the class default SUPPORTS.
	 */
	@Override
	public ResourceSummaryVO getSummary(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getSummary(accessToken, resourceId);
	}

	/**
	 * Delegates for the given resource and version. No transaction is required, so it may run
	 * outside one when the caller has none.
	 */
	@Override
	public ArrayList getAggVersionMasters(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
			ResourceLockedException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getAggVersionMasters(accessToken, resourceId, versionId);
	}

	/**
	 * REQUIRED overrides the class-level SUPPORTS. The checkout runs in the caller's transaction
	 * or in a new one the container starts, so its changes commit or roll back together. A system
	 * exception from the manager marks that transaction for rollback. Whether the declared checked
	 * exceptions also roll back depends on how those exception classes are set up, not on this
	 * bean.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ResourceDetailVO checkout(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId);
	}

	/**
	 * Same transaction rule as checkout, but nothing is returned to the caller. Takes the SDK
	 * ResourceId rather than the objectid one.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void checkoutOnly(AuroraAccessToken accessToken, ResourceId resourceId) throws InvalidAccessTokenException,
			AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException,
			RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		srvMgr.checkoutOnly(accessToken, resourceId);
	}

	/**
	 * Version-specific checkout under the same REQUIRED rule. The version is passed to the manager
	 * as given.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ResourceDetailVO checkout(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId, versionId);
	}

	/**
	 * SDK-typed overload. It takes options and returns an SDK Resource rather than a
	 * ResourceDetailVO, still inside a required transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public com.prilaro.sdk.repository.Resource checkout(AuroraAccessToken accessToken, ResourceId resourceId,
			ResourceCheckoutOptions checkoutOptions)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId, checkoutOptions);
	}

	/**
	 * Same signature and transaction rule as the options-based checkout above. It calls a
	 * different manager method, which holds the version handling.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public com.prilaro.sdk.repository.Resource checkoutWithoutNewVersion(AuroraAccessToken accessToken,
			ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkoutWithoutNewVersion(accessToken, resourceId, checkoutOptions);
	}

}
