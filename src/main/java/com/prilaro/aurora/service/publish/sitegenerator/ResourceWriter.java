/*
 * Stores generated site content in a repository reached through IRepositoryServiceDelegate, and
 * copies repository content for JSPs out to a local web folder. The save entry points that take
 * one full name split it into folder, file name and extension, find or create the folder chain
 * with createFolder, and hand off to an overload that does the repository work. Those entry points
 * run inside a CWTransaction built from JNDI settings. Existing assets and logs are checked out
 * and overwritten in place, and missing ones are created. Aggregated assets are deleted, recreated
 * and then linked to their master ids. Repository failures are logged and rethrown as
 * ResourceException, so callers handle a single checked exception type.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.CWTransactionException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.StorageTypeId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.ResourceNameInvalidException;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.naming.NamingException;

/**
 * Static-only helper: every method is static and the private constructor below prevents instances.
 */
public class ResourceWriter {

	/**
	 * Name, description, host, user and password are passed unchanged to addStorageServer by
	 * addLFSStorageServer; only the directory comes from configuration.
	 */
	private static final String LFSServerName = "publishweb-lfs";
    private static final String LFSServerDescription = "publish web";
    private static final String LFSServerHostname = "";
    private static final String LFSServerUsername = "";
    private static final String LFSServerPassword = "";

	/**
	 * Shared logger: each repository catch block logs the failure here before wrapping it, while
	 * step-by-step tracing goes to SGLogger.debug instead.
	 */
	private static EventLogger logger = EventLogger.getInstance(ResourceWriter.class.getName(), "Site Generator Suite");

	private ResourceWriter() {
		super();
	}

	/**
	 * Save Asset 
	 */
	public static ResourceSummaryVO saveAsset(IRepositoryServiceDelegate rsa,
			String name, String mimeType,
			VisibilityTypeId visibilityTypeId,
			ByteArrayOutputStream os) throws ResourceException {

		// The transaction begins before the folder chain is created, so folder creation and the
		// asset save both sit inside it, and commit is reached only when both succeed.
		CWTransaction transaction = null;
		try {
			transaction = getCWTransaction();
			transaction.begin();

			// name must contain '/'. For "/site/img/logo.png" this gives folder "/site/img",
			// filename "logo.png" and extension "png". With no '/', substring(0, -1) throws
			// StringIndexOutOfBoundsException, which none of the catches wrap. A file name without
			// '.' yields the whole file name as its extension, because -1 + 1 is 0.
			int idx = name.lastIndexOf("/");
			String folder = name.substring(0, idx);
			String filename = name.substring(idx + 1);
			String extension = filename.substring(filename.lastIndexOf(".") + 1);
			// Finds or creates each folder from the root down and returns the deepest one, whose
			// id becomes the new asset's parent.
			ResourceId parentId = createFolder(rsa, folder, null).getResourceId();

			ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
			// The multi-versionable flag is fixed to true here. It only reaches newly created
			// assets, because the update branch of the internal saveAsset builds no new summary.
			// The null arguments leave source resource, asset type and language unset, and the
			// language then defaults to "en".
			ResourceSummaryVO rsvo =
				saveAsset(rsa, folder, filename, extension, mimeType, name, parentId,
						null, null, resourceTypeId, visibilityTypeId,
						new Boolean(true), null, 
						os);

			transaction.commit();
			return rsvo;
		} catch (ResourceException e) {
			throw e;
		} catch (NamingException e) {
			throw new ResourceException(e);
		} catch (CWTransactionException e) {
			throw new ResourceException(e);
		} finally {
			// Runs on every exit once a transaction was obtained, including after commit; on the
			// failure paths it ends the transaction that commit never reached. A rollback failure
			// is itself thrown as ResourceException.
			if (transaction != null) {
				try {
					transaction.rollback();
				} catch (CWTransactionException e) {
					throw new ResourceException(e);
				}
			}
		}
	}

	/**
	 * Save Asset
	 */
	public static ResourceSummaryVO saveAsset(IRepositoryServiceDelegate rsa,
			String name, String mimeType,
			boolean isMultiVersionable,
			VisibilityTypeId visibilityTypeId,
			ByteArrayOutputStream os) throws ResourceException {

		// Same flow as the overload above, except the caller chooses whether the asset is
		// multi-versionable.
		CWTransaction transaction = null;
		try {
			transaction = getCWTransaction();
			transaction.begin();

			int idx = name.lastIndexOf("/");
			String folder = name.substring(0, idx);
			String filename = name.substring(idx + 1);
			String extension = filename.substring(filename.lastIndexOf(".") + 1);
			ResourceId parentId = createFolder(rsa, folder, null).getResourceId();

			ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
			// As with the fixed true above, the flag only affects assets that do not exist yet.
			ResourceSummaryVO rsvo =
				saveAsset(rsa, folder, filename, extension, mimeType, name, parentId,
						null, null, resourceTypeId, visibilityTypeId,
						new Boolean(isMultiVersionable), null, 
						os);

			transaction.commit();
			return rsvo;
		} catch (ResourceException e) {
			throw e;
		} catch (NamingException e) {
			throw new ResourceException(e);
		} catch (CWTransactionException e) {
			throw new ResourceException(e);
		} finally {
			if (transaction != null) {
				try {
					transaction.rollback();
				} catch (CWTransactionException e) {
					throw new ResourceException(e);
				}
			}
		}
	}


	/**
	 * Save Log
	 */
	public static ResourceSummaryVO saveLog(IRepositoryServiceDelegate rsa,
            String name, String mimeType,
            boolean isMultiVersionable,
            ByteArrayOutputStream os) throws ResourceException {

        // Same transaction, path-splitting and folder steps as saveAsset, but routed to the
        // saveLog overload with a visibility type the caller cannot choose.
        CWTransaction transaction = null;
        try {
            transaction = getCWTransaction();
            transaction.begin();

            int idx = name.lastIndexOf("/");
            String folder = name.substring(0, idx);
            String filename = name.substring(idx + 1);
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            ResourceId parentId = createFolder(rsa, folder, null).getResourceId();

            ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
            // Visibility is fixed for logs instead of being taken from the caller.
            VisibilityTypeId visibilityTypeId = new VisibilityTypeId(3L);
            ResourceSummaryVO rsvo =
                saveLog(rsa, folder, filename, extension, mimeType, name, parentId,
                        null, null, resourceTypeId, visibilityTypeId,
                        new Boolean(isMultiVersionable), null, 
                        os);

            transaction.commit();
            return rsvo;
        } catch (ResourceException e) {
            throw e;
        } catch (NamingException e) {
            throw new ResourceException(e);
        } catch (CWTransactionException e) {
            throw new ResourceException(e);
        } finally {
            if (transaction != null) {
                try {
                    transaction.rollback();
                } catch (CWTransactionException e) {
                    throw new ResourceException(e);
                }
            }
        }
    }

    /**
     * Save Aggregated Asset 
     */
    public static ResourceSummaryVO saveAggregatedAsset(IRepositoryServiceDelegate rsa,
            InternalJobId jobId,
            String name, String mimeType,
            ArrayList masterIds,
            byte[] bytes) throws ResourceException {

        // Transaction wrapper for an aggregated asset whose content arrives as a byte array rather
        // than a stream.
        CWTransaction transaction = null;
        try {
            transaction = getCWTransaction();
            transaction.begin();

            // No source resource, no asset type, not multi-versionable and language "en": these
            // defaults reach getAssetResourceSummaryVO unchanged.
            ResourceId sourceResId = null;
            ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
            Boolean isMultiVersionable = new Boolean(false);
            AssetTypeId assetTypeId = null;
            String contentLanguage = "en"; 
            
            // Same split rules as saveAsset: the name needs a '/', and a file name without '.'
            // becomes its own extension.
            int idx = name.lastIndexOf("/");
            String folder = name.substring(0, idx);
            String filename = name.substring(idx + 1);
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            ResourceId parentId = createFolder(rsa, folder, null).getResourceId();

            ResourceSummaryVO rsvo =
                saveAggregatedAsset(rsa, jobId, 
                        folder, filename, extension, 
                        mimeType, name, parentId,
                        sourceResId, assetTypeId,
                        resourceTypeId, isMultiVersionable,
                        contentLanguage,  
                        masterIds, 
                        bytes);
           
            transaction.commit();
            return rsvo;
        } catch (ResourceException e) {
            throw e;
        } catch (NamingException e) {
            throw new ResourceException(e);
        } catch (CWTransactionException e) {
            throw new ResourceException(e);
        } finally {
            if (transaction != null) {
                try {
                    transaction.rollback();
                } catch (CWTransactionException e) {
                    throw new ResourceException(e);
                }
            }
        }
    }


	/**
	 * Create Folder
	 */
	public static ResourceSummaryVO createFolder(IRepositoryServiceDelegate rsa, String dpath, StorageServerId storageServerId)
		throws ResourceException {

		// Walks dpath one segment at a time, finding or creating each folder under the previous
		// one, and returns the last folder's summary. For "/site/img" the paths tried are "/",
		// "/site" and "/site/img". An empty dpath, or one made only of '/', returns the root's
		// summary.
		ResourceSummaryVO rsvo = null;
		ResourceId rid = null;
		String sep = "";
		StringBuffer sb = new StringBuffer("/");

		// create root folder
		rsvo = createFolder(rsa, sb.toString(), sb.toString(), new ResourceId(1L), storageServerId);
		rid = rsvo.getResourceId();

		// create next folders
		StringTokenizer tokens = new StringTokenizer(dpath, "/");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			// sep is empty only for the first segment, so "/" plus "site" gives "/site" with no
			// doubled slash, and each later segment gets a "/" in front.
			sb.append(sep + token);
			sep = "/";
			rsvo = createFolder(rsa, sb.toString(), token, rid, storageServerId);
			rid = rsvo.getResourceId();
		}

		return rsvo;
	}

	/**
	 * Create Folder (Internal)
	 */
	private static ResourceSummaryVO createFolder(IRepositoryServiceDelegate rsa, String dpath, String token, ResourceId parentId, StorageServerId storageServerId)
		throws ResourceException {

		// Find-or-create for a single folder, so calling it again for an existing folder changes
		// nothing. Every failure is logged and wrapped with the same code.
		int code = 72;
		try {
			ResourceSummaryVO rsvo1 = null;
			try {
				// Only a ResourceNotFoundException from this lookup leads to creation; any other
				// failure falls through to the outer catches.
				rsvo1 = ResourceReader.getSummary(rsa, dpath);
			} catch (ResourceNotFoundException rnfe) {
				// The single segment, not the full path, becomes the new folder's name; its place
				// in the tree comes from parentId.
				ResourceSummaryVO rsvo = getFolderResourceSummaryVO(token, parentId, storageServerId);
				// A ResourceAlreadyExistsException from here is not retried as a lookup; it is
				// logged and wrapped like any other failure.
				rsvo1 = rsa.createCollection(rsvo);
			}
			return rsvo1;
		} catch (InvalidAccessTokenException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (AccessDeniedException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (RepositoryServiceException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (ResourceLockedException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (ResourceParentNotFoundException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (ResourceAlreadyExistsException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (ResourceCreateException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (ResourceNameInvalidException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		} catch (RemoteException e) {
			logger.error(e);
			throw new ResourceException(code, e);
		}
	}

	/**
	 * Get Folder Resource Summary VO
	 */
	private static ResourceSummaryVO getFolderResourceSummaryVO(String name, ResourceId parentId, StorageServerId storageServerId) {

		// Builds the value object that createCollection receives: fixed folder resource type and
		// visibility, language "en", and a storage server only when one is given, so a null id
		// leaves that field unset.
		ResourceSummaryVO vo = new ResourceSummaryVO();
		vo.setName(name);
		vo.setParentFolderId(parentId);
		vo.setResourceTypeId(new ResourceTypeId(2L));
		vo.setContentLanguage("en");
		vo.setVisibilityType(new VisibilityTypeId(4L));

		if ( storageServerId != null ) {
			vo.setStorageServerId(storageServerId);
		}

		return vo;
	}

	/*
	 * Save Asset (Overwrite)
	 */
	public static ResourceSummaryVO saveAsset(IRepositoryServiceDelegate rsa,
			String name, String mimeType,
			ResourceId parentId,
			VisibilityTypeId visibilityTypeId,
			ByteArrayOutputStream os) throws ResourceException {

		// Unlike the overloads above, this one opens no transaction and creates no folders. The
		// caller must pass the id of an existing parent that matches the folder part of name. The
		// name is split by the same '/' and '.' rules.
		int idx = name.lastIndexOf("/");
		String folder = name.substring(0, idx);
		String filename = name.substring(idx + 1);
		String extension = filename.substring(filename.lastIndexOf(".") + 1);

		ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
		return saveAsset(rsa, folder, filename, extension, mimeType, name, parentId,
			null, null, resourceTypeId, visibilityTypeId,
			new Boolean(true), null, 
			os);
	}

	/*
	 * Save Asset (Overwrite)
	 */
	public static ResourceSummaryVO saveAsset(IRepositoryServiceDelegate rsa,
			String folder, String name, String mimeType,
			ResourceId parentId,
			VisibilityTypeId visibilityTypeId,
			ByteArrayOutputStream os) throws ResourceException {

		// For folder "/site" and name "a.css" the full path is "/site/a.css"; a folder that
		// already ends in '/' gets no extra slash.
		String extension = name.substring(name.lastIndexOf(".") + 1);
		String fullpath = folder + (folder.endsWith("/") ? "" : "/") + name;

		ResourceTypeId resourceTypeId = new ResourceTypeId(1L);
		return saveAsset(rsa, folder, name, extension, mimeType, fullpath, parentId,
			null, null, resourceTypeId, visibilityTypeId,
			new Boolean(true), null, 
			os);
	}
    
    /**
     * Save Aggregated Asset (Overwrite)
     */
    public static ResourceSummaryVO saveAggregatedAsset(IRepositoryServiceDelegate rsa,InternalJobId jobId,
            String folder, String name, String extension,
            String mimeType, String fullpath,
            ResourceId parentId, ResourceId sourceResourceId,
            AssetTypeId assetTypeId, ResourceTypeId resourceTypeId,
            Boolean isMultiVersionable, String contentLanguage,
            ArrayList masterIds, 
            byte[] bytes) throws ResourceException {

        // Unlike saveAsset, any resource already at fullpath is deleted and a fresh one is
        // created, so each call starts a new resource rather than adding a version.
        int code = 72;
        try {
            ResourceDetailVO detail = null;
            Location location = null;

            StringBuffer sb = new StringBuffer();
            SGLogger.debug(sb.append("Folder: [" + folder + "]\n")
                            .append("Name: [" + name + "]\n") 
                            .append("Extension: [" + extension + "]\n")
                            .append("Fullpath: [" + fullpath + "]\n")
                             .append("parentId: [" + parentId + "]\n")
                             .toString());

            // A missing resource is the normal first-time case and is skipped silently.
            // deleteResource also ignores a resource that vanishes between the lookup and the
            // delete.
            try { 
                ResourceId rid = ResourceReader.getResourceId(rsa, fullpath);
                SGLogger.debug("deleting resource ... [" + rid + "]");
                deleteResource(rsa, rid);
                SGLogger.debug("deleting resource ... [" + rid + "] done");
            } catch (ResourceNotFoundException e) {
            }

            // Aggregated assets always get this sub-resource type and visibility; callers cannot
            // override them.
            SubResourceTypeId subResourceTypeId = new SubResourceTypeId(3L);
            VisibilityTypeId visibilityTypeId = new VisibilityTypeId(4L);

            SGLogger.debug("Initializing the resource summary");
            ResourceSummaryVO rsvo = getAssetResourceSummaryVO(rsa, name, extension, mimeType, parentId, sourceResourceId, assetTypeId, resourceTypeId, subResourceTypeId, visibilityTypeId, isMultiVersionable, contentLanguage);
            SGLogger.debug("Initializing the resource summary done");
            
            SGLogger.debug("Creating asset");
            // createAsset returns a Location for the new resource's version. Its ids fetch the
            // detail whose version record is updated below.
            location = rsa.createAsset(rsvo);
            SGLogger.debug("Creating asset done");
            detail = rsa.getDetail(location.getResourceId(), location.getVersionId());
            
            SGLogger.debug("Writing to the location");
            // Content is written before the version is updated, and the length recorded is
            // bytes.length, exactly what was written.
            location.write(new ByteArrayInputStream(bytes));
            SGLogger.debug("Writing to the location done");
            ResourceVersionVO version = detail.getVersion();
            version.setContentLength(new Long(bytes.length));

            SGLogger.debug("Updating the version");
            // The version returned here supplies the resource and version ids used to link
            // masters, whereas saveAsset ignores this result.
            version = rsa.updateVersion(version);
            SGLogger.debug("Updating the version done");

            SGLogger.debug("Updating the aggregated version masters");
            SGLogger.debug("ResourceId : ["+version.getResourceId().getId()+"]," +
                "VersionId : ["+version.getVersionId().getId()+"]," +
                "MasterIds : ["+masterIds+"]");
            // Links the new version to masterIds for this job; the last argument is always an
            // empty list.
            rsa.updateAggVersionMasters(jobId,version.getResourceId(),
                    version.getVersionId(), masterIds, new ArrayList<>());
            SGLogger.debug("Updating the aggregated version masters done");
           
            SGLogger.debug("Checking in the resource");
            // Check-in comes last, after content, length and masters are in place. The summary is
            // then re-read from the repository instead of returning the local value object.
            rsa.checkin(detail.getResourceId());
            SGLogger.debug("Checking in the resource done");

            return rsa.getSummary(detail.getResourceId());
        } catch (RepositoryServiceException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (InvalidAccessTokenException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (AccessDeniedException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceLockedException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (CheckOutException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceNotFoundException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceVersionNotFoundException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceParentNotFoundException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceAlreadyExistsException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceCreateException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (IOException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } 
    }

	/**
	 * Save Asset (Internal)
	 */
	public static ResourceSummaryVO saveAsset(IRepositoryServiceDelegate rsa,
										String folder, String name, String extension,
										String mimeType, String fullpath,
										ResourceId parentId, ResourceId sourceResourceId,
										AssetTypeId assetTypeId, ResourceTypeId resourceTypeId,
										VisibilityTypeId visibilityTypeId,
										Boolean isMultiVersionable, String contentLanguage, 
										ByteArrayOutputStream os) throws ResourceException {

		// If a resource exists at fullpath it is checked out; a CheckOutException from checkout is
		// answered by getCheckedOut, which reuses the current checkout so the write can proceed.
		// If no resource exists, a new asset is created under parentId. In both branches, detail
		// and location refer to the version being written.
		int code = 72;
		try {
			ResourceDetailVO detail = null;
			Location location = null;

			StringBuffer sb = new StringBuffer();
			SGLogger.debug(sb.append("Folder: [" + folder + "]\n")
							.append("Name: [" + name + "]\n") 
							.append("Extension: [" + extension + "]\n")
							.append("MimeType: [" + mimeType + "]\n")
							.append("Fullpath: [" + fullpath + "]\n")
							 .append("parentId: [" + parentId + "]\n")
							 .toString());

			try { 
				ResourceId rid = ResourceReader.getResourceId(rsa, fullpath);
				SGLogger.debug("Checking out resource ... [" + rid + "]");
				try {
					detail = rsa.checkout(rid);
				} catch (CheckOutException e) {
					SGLogger.debug("Getting checked out resource ... [" + rid + "]");
					detail = rsa.getCheckedOut(rid);
					SGLogger.debug("Getting checked out resource ... [" + rid + "] done");
				}
				SGLogger.debug("Checking out resource ... [" + rid + "] done");
				// The write location comes from the checked-out version's ids; a
				// LocationNotFoundException is wrapped like the other failures.
				location = ResourceReader.getLocation(rsa, detail.getResourceId(), detail.getVersionId());
			} catch (ResourceNotFoundException e) {
				SGLogger.debug("Initializing the resource summary");
				// The sub-resource type is null here, so getAssetResourceSummaryVO leaves it
				// unset, unlike for aggregated assets.
				ResourceSummaryVO rsvo = getAssetResourceSummaryVO(rsa, name, extension, mimeType, parentId, sourceResourceId, assetTypeId, resourceTypeId, null, visibilityTypeId, isMultiVersionable, contentLanguage);
				SGLogger.debug("Initializing the resource summary");
				SGLogger.debug("Creating asset");
				location = rsa.createAsset(rsvo);
				SGLogger.debug("Creating asset done");
				detail = rsa.getDetail(location.getResourceId(), location.getVersionId());
			}
			SGLogger.debug("Writing to the location");
			// The whole buffer is copied to a new array and written. os.size() below equals that
			// array's length, so the recorded content length matches the bytes written.
			location.write(new ByteArrayInputStream(os.toByteArray()));
			SGLogger.debug("Writing to the location done");
			ResourceVersionVO version = detail.getVersion();
			version.setContentLength(new Long(os.size()));

			SGLogger.debug("Updating the version");
			// The returned version is not used; check-in and the final summary work from detail's
			// resource id.
			rsa.updateVersion(version);
			SGLogger.debug("Updating the version done");

			SGLogger.debug("Checking in the resource");
			rsa.checkin(detail.getResourceId());
			SGLogger.debug("Checking in the resource done");

			return rsa.getSummary(detail.getResourceId());
		} catch (RepositoryServiceException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (InvalidAccessTokenException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (AccessDeniedException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceLockedException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (CheckOutException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceNotFoundException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceVersionNotFoundException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceParentNotFoundException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceAlreadyExistsException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (ResourceCreateException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (LocationNotFoundException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} catch (IOException e) {
			logger.error(fullpath, e);
			throw new ResourceException(code, fullpath, e);
		} 
	}

	/**
	 * Save Log (Internal)
	 */
	public static ResourceSummaryVO saveLog(IRepositoryServiceDelegate rsa,
	                                    String folder, String name, String extension,
	                                    String mimeType, String fullpath,
	                                    ResourceId parentId, ResourceId sourceResourceId,
	                                    AssetTypeId assetTypeId, ResourceTypeId resourceTypeId,
	                                    VisibilityTypeId visibilityTypeId,
	                                    Boolean isMultiVersionable, String contentLanguage, 
	                                    ByteArrayOutputStream os) throws ResourceException {
	
	    // Performs the same steps as the internal saveAsset. The path-only saveLog wrapper reaches
	    // it with a fixed visibility type.
	    int code = 72;
	    try {
	        ResourceDetailVO detail = null;
	        Location location = null;
	
	        StringBuffer sb = new StringBuffer();
	        SGLogger.debug(sb.append("Folder: [" + folder + "]\n")
	                        .append("Name: [" + name + "]\n") 
	                        .append("Extension: [" + extension + "]\n")
	                        .append("MimeType: [" + mimeType + "]\n")
	                        .append("Fullpath: [" + fullpath + "]\n")
	                         .append("parentId: [" + parentId + "]\n")
	                         .toString());
	
	        // As in saveAsset, an existing log is checked out and overwritten in place. When checkout
	        // throws CheckOutException, the current checkout is taken from getCheckedOut instead.
	        try { 
	            ResourceId rid = ResourceReader.getResourceId(rsa, fullpath);
	            SGLogger.debug("Checking out resource ... [" + rid + "]");
	            try {
	                detail = rsa.checkout(rid);
	            } catch (CheckOutException e) {
	                SGLogger.debug("Getting checked out resource ... [" + rid + "]");
	                detail = rsa.getCheckedOut(rid);
	                SGLogger.debug("Getting checked out resource ... [" + rid + "] done");
	            }
	            SGLogger.debug("Checking out resource ... [" + rid + "] done");
	            location = ResourceReader.getLocation(rsa, detail.getResourceId(), detail.getVersionId());
	        } catch (ResourceNotFoundException e) {
	            SGLogger.debug("Initializing the resource summary");
	            ResourceSummaryVO rsvo = getAssetResourceSummaryVO(rsa, name, extension, mimeType, parentId, sourceResourceId, assetTypeId, resourceTypeId, null, visibilityTypeId, isMultiVersionable, contentLanguage);
	            SGLogger.debug("Initializing the resource summary");
	            SGLogger.debug("Creating asset");
	            location = rsa.createAsset(rsvo);
	            SGLogger.debug("Creating asset done");
	            detail = rsa.getDetail(location.getResourceId(), location.getVersionId());
	        }
	        SGLogger.debug("Writing to the location");
	        // As in saveAsset, the recorded content length is os.size(), the number of bytes just
	        // written.
	        location.write(new ByteArrayInputStream(os.toByteArray()));
	        SGLogger.debug("Writing to the location done");
	        ResourceVersionVO version = detail.getVersion();
	        version.setContentLength(new Long(os.size()));
	
	        SGLogger.debug("Updating the version");
	        rsa.updateVersion(version);
	        SGLogger.debug("Updating the version done");
	
	        SGLogger.debug("Checking in the resource");
	        // Check-in by resource id follows the content write and version update in both the
	        // update and the create branch.
	        rsa.checkin(detail.getResourceId());
	        SGLogger.debug("Checking in the resource done");
	
	        return rsa.getSummary(detail.getResourceId());
	    } catch (RepositoryServiceException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (InvalidAccessTokenException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (AccessDeniedException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (ResourceLockedException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (CheckOutException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (ResourceNotFoundException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (ResourceVersionNotFoundException e) {
            logger.error(fullpath, e);
            throw new ResourceException(code, fullpath, e);
        } catch (ResourceParentNotFoundException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (ResourceAlreadyExistsException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (ResourceCreateException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (LocationNotFoundException e) {
	        logger.error(fullpath, e);
	        throw new ResourceException(code, fullpath, e);
	    } catch (IOException e) {
	            logger.error(fullpath, e);
	            throw new ResourceException(code, fullpath, e);
	    } 
	}
	/**
	 * Get Asset Resource Summary VO
	 */
	private static ResourceSummaryVO getAssetResourceSummaryVO(IRepositoryServiceDelegate rsa, 
	                                                    String name, String extension,
								String mimeType, ResourceId parentId, 
								ResourceId sourceResourceId, AssetTypeId assetTypeId, 
								ResourceTypeId resourceTypeId, SubResourceTypeId subResourceTypeId, 
								VisibilityTypeId visibilityTypeId, 
								Boolean isMultiVersionable, String contentLanguage) throws ResourceException {

		// Builds the value object that createAsset receives. Name, parent, resource type,
		// multi-versionability, visibility and language are always set. Sub-resource type, content
		// type, source resource and asset type are set only when non-null.
		try {
			ResourceSummaryVO vo = new ResourceSummaryVO();

			vo.setName(name);
			vo.setParentFolderId(parentId);
			vo.setResourceTypeId(resourceTypeId);
			if ( subResourceTypeId != null ) {
				vo.setSubResourceTypeId(subResourceTypeId);
			}
			vo.setIsMultiVersionable(isMultiVersionable);
			vo.setVisibilityType(visibilityTypeId);
			// A null or empty language falls back to "en"; any other value, including whitespace,
			// is kept as given.
			if ( contentLanguage == null || (contentLanguage != null && contentLanguage.length() == 0) ) {
				contentLanguage = "en";
			}
			vo.setContentLanguage(contentLanguage);

            ContentTypeId ctid = null;
            // The content type is resolved from the extension and MIME type, and a null result
            // leaves it unset. A SiteGeneratorException from the lookup is rethrown as
            // ResourceException without being logged.
            ctid = SGTypeInfo.getFileTypeId(extension, mimeType);
            if ( ctid != null ) {
            	vo.setContentTypeId(ctid);
            }

			if (sourceResourceId != null) {
				vo.setSourceResourceId(sourceResourceId);
			}

			if (assetTypeId != null) {
				vo.setAssetTypeId(assetTypeId);
			}

			return vo;
		} catch (SiteGeneratorException e) {
			throw new ResourceException(e);
		}
	}

	/**
	 * Add LFS Storage Server
	 */
	public static StorageServerId addLFSStorageServer(IRepositoryServiceDelegate rsa)
		throws ResourceException, ServiceConfigurationException {

		// Registers a storage server of type 2 with the constant name, description and credentials
		// and the directory from publish.web.folder, and returns the new server's id. Each call
		// asks the repository to create a server; no existing server is looked up here.
		return addStorageServer(rsa, 2, LFSServerName, LFSServerDescription, LFSServerHostname,
			LFSServerUsername, LFSServerPassword, getServerDirectory());
	}

	/**
	 * Get Server Directory
	 */
	private static String getServerDirectory() throws ServiceConfigurationException {

		// saveJsp uses the same property as the base of its local file paths, so the storage
		// server and the saved JSPs point at one directory.
		return SGEnv.getProperty("publish.web.folder");
	}

	/**
	 * Add Storage Server
	 */
	private static StorageServerId addStorageServer(
		IRepositoryServiceDelegate rsa,
		int storageTypeId, String serverName, String serverDescription, String serverHostname,
		String serverUsername, String serverPassword, String serverDirectory)
		throws ResourceException {

		StorageServerId storageServerId = null;

		try {
			// The id passed in is null; the id returned comes from the object that
			// createStorageServer hands back.
			StorageServerVO storageServerVO = new StorageServerVO(null, new StorageTypeId(storageTypeId), serverName, serverDescription, serverHostname, serverUsername, serverPassword, serverDirectory, new Boolean(true));
			storageServerVO = rsa.createStorageServer(storageServerVO);
			storageServerId = storageServerVO.getStorageServerId();
			return storageServerId;
		} catch (InvalidAccessTokenException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (AccessDeniedException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (RepositoryServiceException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (RemoteException e) {
			logger.error(e);
			throw new ResourceException(e);
		}
	}

	/**
	 * Delete Resource (path)
	 */
	public static void deleteResource(IRepositoryServiceDelegate rsa, String path)
		throws ResourceException {
		// Looks the path up and deletes by id. A missing path is a no-op, so callers can delete
		// without checking existence first.
		try {
			ResourceId rid = ResourceReader.getResourceId(rsa, path);
			deleteResource(rsa, rid);
		} catch (ResourceNotFoundException e) {
			// ignore
		}
	}

	/**
	 * Delete Resource
	 */
	public static void deleteResource(IRepositoryServiceDelegate rsa, ResourceId rid)
		throws ResourceException {
		// ResourceNotFoundException is ignored here too, so deleting something already gone
		// returns quietly. Every other failure is logged and wrapped without a code.
		try {
			rsa.deleteResource(rid);
		} catch (ResourceNotFoundException e) {
			// ignore
		} catch (IllegalOperationException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (InvalidAccessTokenException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (AccessDeniedException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (RepositoryServiceException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (ResourceLockedException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (SharingViolationException e) {
			logger.error(e);
			throw new ResourceException(e);
		} catch (RemoteException e) {
			logger.error(e);
			throw new ResourceException(e);
		}
	}

	/**
	 * Get CWTransaction
	 */
	private static synchronized CWTransaction getCWTransaction() throws NamingException {
        // Reads the initial-context factory, provider URL and transaction JNDI name on every call
        // and asks CWTransaction for a transaction built from them. Because the method is
        // synchronized, concurrent saves obtain their transactions one at a time. A
        // NamingException is wrapped by the calling save method.
        String JTA_INITIALCONTEXT_FACTORY = SGEnv.getProperty("jta.initialcontext.factory");
        String JTA_PROVIDER_URL = SGEnv.getProperty("jta.providerurl");
        String JTA_JNDI_TRANSACTION = SGEnv.getProperty("jta.jndi.transaction");
	        
	        return CWTransaction.getTransaction(JTA_INITIALCONTEXT_FACTORY, JTA_PROVIDER_URL, JTA_JNDI_TRANSACTION); 
	}
	
	public static void saveJsp(IRepositoryServiceDelegate rsa, ResourceDetailVO rdvo) 
		throws ResourceException, ServiceConfigurationException {
		
		// The local file is publish.web.folder followed by the resource's full path. For folder
		// "/var/web" and full path "x/a.jsp" the file is "/var/web/x/a.jsp"; a folder that already
		// ends in '/' or '\' gets no separator added.
		String folderPath = SGEnv.getProperty("publish.web.folder");
		String jspPath = folderPath + (!folderPath.endsWith("/") && !folderPath.endsWith("\\") ? "/" : "") + rdvo.getSummary().getFullPath();
		// The directory is everything before the last '/'. If mkdirs cannot create it, the error
		// appears when FileOutputStream tries to open the file.
		int lastPos = jspPath.lastIndexOf("/");
		String dirPath = jspPath.substring(0,lastPos);
		(new File(dirPath)).mkdirs();
		File jspFile = new File(jspPath);
		boolean saveAsset = false;
		
		// write only when the local copy is missing or older than the repository version
		if(jspFile.exists()) {
			// The file time and the version date are compared as millisecond instants: an older
			// file is rewritten, and an equal or newer one is left alone.
			Date lastModifiedDate = new Date(jspFile.lastModified());
			if(lastModifiedDate.compareTo(rdvo.getVersion().getModifiedDate()) < 0)
				saveAsset = true;		
		} else {
			saveAsset = true;		
		}
		
		if(saveAsset) {
			InputStream in = null;
			FileOutputStream fout = null;
			int readBytes;
			try {
				in = ResourceReader.read2IS(rsa,rdvo.getResourceId(),rdvo.getVersionId());
				// The repository stream is opened first, so a lookup failure leaves any existing
				// local file untouched; opening FileOutputStream truncates that file.
				fout = new FileOutputStream(jspFile);
				byte dataBuf[] = new byte[2048];
			
				// Copies in 2048-byte chunks until read returns -1. Since read may return fewer
				// bytes than asked for, only readBytes of each chunk are written.
				while((readBytes = in.read(dataBuf,0,dataBuf.length)) != -1)
					fout.write(dataBuf,0,readBytes);
				fout.flush();
			} catch(ResourceNotFoundException e) {
				// Failures are rethrown as ResourceException carrying the original exception's
				// toString text.
				throw new ResourceException(e.toString());
			} catch(ResourceException re) {
				throw re;
		    } catch(IOException ioe) {
				throw new ResourceException(ioe.toString());
			} finally {
				// Each stream is closed in its own try and close errors are swallowed, so a failed
				// close never replaces the outcome of the copy.
				try {
					if(fout != null)
						fout.close();
				} catch(Exception e) {
				}
	
				try {
					if(in != null)
						in.close();
				} catch(Exception e) {
				}
			}
		}
	}
}
