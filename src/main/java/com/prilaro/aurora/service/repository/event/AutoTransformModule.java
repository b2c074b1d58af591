package com.prilaro.aurora.service.repository.event;

import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.AssetTypeContentTypes_;
import com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.transformation.ITransformationService;

import java.util.HashMap;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.naming.Context;

/** AutoTransform Subscriber
 * 
 */
public class AutoTransformModule extends AbstractEventModule {

	/** Component Name for the Logger */
	static final String componentName = "Auto Transform Subscriber";

	/** Logger for this service */
	static EventLogger logger = EventLogger.getInstance(AutoTransformModule.class
			.getName(), componentName);

    /** RepositoryService URL */
    private static String rsUrl = null;

    /** TransformationService URL */
    private static String tsUrl = null;

	/** Transformation service */
	private static ITransformationService ts;

	/** Description for the new rendition */
    final static String newRenditionDescription = "Rendition created by Automatic Transform";
    
    /** XML file type id */
    static ContentTypeId xmlFileTypeId;
    
	/**
	 * Creates an AutoTransform subscriber and sets an instance of the
	 * Transformation service.
	 */
	public AutoTransformModule() {

		// Each construction reassigns the static rsUrl, tsUrl and ts shared by all instances. On
		// failure the error is only logged and ts keeps its earlier value, null if none was ever
		// set. A null ts later surfaces in execute() as an exception, which run() records as
		// STATUS_ERROR.
		try {
	        RSEnv.setup();
            rsUrl = RSEnv.getProperty("url.service.repository");
            tsUrl = RSEnv.getProperty("url.service.transformation");
            
	        /* Initializing an instance of a Transformation Service. */
	        Properties props = new Properties();

	        props.put(Context.INITIAL_CONTEXT_FACTORY, RSEnv
	                .getProperty("aurora.initialcontext.factory"));
	        props.put("ejbname", "TransformationService");

	        // put the server url.
	        props.put(Context.PROVIDER_URL, tsUrl);

	        ts = (ITransformationService) ServiceDelegateFactory.getService(
	                ITransformationService.class, props);

		} catch (Exception e) {
			String strBuf = "Auto Transform Subscriber exception occurred";
            logger.error("COMMON.notLocalizedOneArg",
                         new Object[] { strBuf }, e);

		}
	}

	/**
	 * Extracts the RepositoryMessage from a JMS object message.
	 * 
	 * @param msg
	 *            javax.jms.Message
	 */
	public void execute(Message msg) {

		try {

			// A message that is not an ObjectMessage, or whose payload is not a RepositoryMessage,
			// fails the cast and is swallowed by the catch-all below.
			ObjectMessage objMsg = (ObjectMessage) msg;

			RepositoryMessage repositoryMessage = (RepositoryMessage) objMsg
					.getObject();

		} catch (JMSException je) {
			String strBuf = "Auto Transform Subscriber JMS exception occurred";
            logger.error("COMMON.notLocalizedOneArg",
                         new Object[] { strBuf }, je);

		} catch (Exception e) {
			// catch-all exception handling.
		}
	}

	/**
	 * Returns the status column name of the RepositoryTopicMessage_ table for
	 * update.
	 * 
	 * @return String
	 */
	public String getStatusColumnName() {
		return "renditionStatus";
	}

	/**
	 * Returns the error column name of the RepositoryTopicMessage_ table to
	 * updated upon error.
	 * 
	 * @return String
	 */
	public String getErrorColumnName() {
		return "renditionError";
	}

	/**
	 * Returns the retrieved rendition status of the RepositoryTopicMessage_
	 * table for the specific module in such a way that the UI console can
	 * display the results appropriately.
	 * 
	 * @param rtm PersistentObject corresponding to the instance of RepositoryTopicMessage
	 * @return Integer
	 * @see com.prilaro.aurora.service.repository.event.AbstractEventModule#getStatus(com.prilaro.aurora.service.persistence.store.RepositoryTopicMessage_)
	 */
	public int getStatus(RepositoryTopicMessage_ rtm) {
		return rtm.getRenditionStatus();
	}

	/**
	 * Returns the error message of the RepositoryTopicMessage_ table for the
	 * specific module in such a way that the UI console can display the
	 * results appropriately.
	 * 
	 * @param rtm
	 * @return String
	 */
	public String getError(RepositoryTopicMessage_ rtm) {
		return rtm.getRenditionError();
	}

	/**
	 * This method implements the execute() method in the AbstractEventModule.
	 * It checks whether the resource identified by the message qualifies for
	 * an automatic XML transform and whether the transformation service can
	 * transform it. If yes, it creates (or checks out) the XML rendition next
	 * to the source resource, transforms the source into it, updates the
	 * rendition's version and checks it in.
	 * 
	 * @return int
	 * @see com.prilaro.aurora.service.repository.event.AbstractEventModule#execute(com.prilaro.aurora.service.jms.RepositoryMessage)
	 */
	public int execute(RepositoryMessage reposMsg) throws EventServiceException {
		try {

			reposMsg.getMessageType();

			ResourceTypeId srcResourceTypeId = reposMsg.getResourceTypeId();
			SubResourceTypeId srcSubResourceTypeId = reposMsg.getSubResourceTypeId();

			ResourceId srcResourceId = reposMsg.getResourceId();
			VersionId versionId = reposMsg.getVersionId();
			reposMsg.getResourceName();
			String fullPath = reposMsg.getResourcePath();
			long fileType = reposMsg.getFileType();
			long contentType = reposMsg.getContentType();
			reposMsg.getOwnerId();
			reposMsg.getActorId();
			reposMsg.getActorName();
			reposMsg.getIsNewVersion();

			logger.terse("The following message has been received:\n"
					+ reposMsg.toString());


			// Determine criteria for checking whether this resource qualifies
			// for Automatic Transform. It should satisfy the following:
			//
			// The resourceTypeId is 1
			// The subResourceTypeId is 1
			// The fileType is not 0
			// The contentType is not 0
			//
			if (srcResourceTypeId.getId() == 1
					&& srcSubResourceTypeId.getId() == 1
					&& fileType != 0 && contentType != 0) {
				
				logger.verbose("Checking if automatic XML transform is enabled for Content Type: " + contentType + " File Type: " + fileType + " ...");

				/* Prepare a hashmap to query AssetTypeContentTypes_. */
				HashMap params = new HashMap();
				// The message's contentType becomes the asset type id and its fileType the content
				// type id. The lookup below and isTransformPossible() both receive them in these
				// same roles.
				AssetTypeId contentTypeId = new AssetTypeId(contentType);
				ContentTypeId fileTypeId = new ContentTypeId(fileType);
				boolean autoXmlTransform = false;
				params.put("assetTypeId", contentTypeId);
				params.put("contentTypeId", fileTypeId);
				params.put("autoXmlTransform", new Boolean(true));

				try {
					// A missing row is signalled by PersistentObjectNotFoundException, which is
					// turned into false rather than failing the message.
					AssetTypeContentTypes_ fileTypeDescriptor = (AssetTypeContentTypes_) pm
							.getObject("AssetTypeContentTypes_", params);

					/* Found an instance of AssetTypeContentTypes_. */
					autoXmlTransform = true;
				} catch (PersistentObjectNotFoundException pfe) {
					/* Did not find an instance of AssetTypeContentTypes_. */
					autoXmlTransform = false;
				}

                /* Regardless of the configuration in the db, make
                 * sure that you check if the type conversion is allowed. */
                AuroraAccessToken accessToken = EventUtil.systemLogin(); 
				/* Create an instance of RepositoryServiceAccess. */
		        IRepositoryServiceDelegate rsa =
		        	(IRepositoryServiceDelegate) ServiceDelegateFactory.getDelegate(accessToken, IRepositoryServiceDelegate.class, 1, new Properties());
				
				/* Get XML content type id. */
				ContentTypeCache.initialize(rsa);
				// xmlFileTypeId is a static field refreshed on every call, after the cache is
				// initialized with the delegate.
				xmlFileTypeId = ContentTypeCache.getContentType("text/xml", "xml")
						.getContentTypeId();
				
				// The branch below tests both the configuration and the answer from the transformation service.
				autoXmlTransform = autoXmlTransform && ts.isTransformPossible(accessToken, contentTypeId, fileTypeId, xmlFileTypeId);
				
				// Proceed if the resource is enabled for Automatic Transform
				// provided that the resource meets the initial conditions
				if (autoXmlTransform) {
					
				    logger.verbose("Automatic XML transform is enabled. Proceeding with transform ...");

					/* Get the source resource's properties. */
					Location srcLocation = rsa.getLocation(srcResourceId, versionId);
					Location destLocation = null;
					ResourceSummaryVO srcRSVO = rsa.getSummary(srcResourceId);
					
					logger.terse("Source Resource Summary:\n" + srcRSVO.toString());
					
					// Get a rendition filename from the source filename
					String prefix = RSEnv.getProperty("rendition.prefix", "");
					// With prefix "r_" and source name "report.v2.doc" the rendition is named
					// "r_report.v2.xml". The prefix defaults to empty.
					String destFileName = prefix + changeFileExtension(srcRSVO.getName(), "xml");
					
					// Get the full path of the destination rendition file
					String destFullPath = getParent(fullPath) + "/" + destFileName;
					
					// Check out the rendition resource, if it already exists
					logger.verbose("Checking if the rendition asset " + destFullPath + " already exists ...");
					// The rendition sits in the source's folder. For example "/a/b/report.doc"
					// gives "/a/b/report.xml", while a path with no '/' gives a parent of "" and
					// so "/report.xml".
					ResourceId destResourceId = null;
					boolean bNewDestAsset = false;
					
					// A ResourceNotFoundException means no rendition exists yet; any other failure
					// propagates and fails the message.
					try {
						destResourceId = rsa.getResourceId(destFullPath);
					} catch (ResourceNotFoundException rnfe) {
						bNewDestAsset = true;
					}
					
					ResourceDetailVO destRDVO;
					if (bNewDestAsset) {
						logger.verbose("Creating a new rendition ...");
						ResourceSummaryVO destRSVO = new ResourceSummaryVO();
						String destContentLanguage = srcRSVO.getContentLanguage();
						// A null content language on the source falls back to "en".
						if (destContentLanguage == null) {
							destContentLanguage = "en";
						}
						
						destRSVO.setName(destFileName);
						destRSVO.setDescription(newRenditionDescription);
						destRSVO.setAssetTypeId(srcRSVO.getAssetTypeId());
						destRSVO.setContentLanguage(destContentLanguage);
						destRSVO.setContentTypeId(xmlFileTypeId);
						destRSVO.setIsMultiVersionable(srcRSVO.getIsMultiVersionable());
						destRSVO.setParentFolderId(srcRSVO.getParentFolderId());
						destRSVO.setResourceTypeId(srcRSVO.getResourceTypeId());
						destRSVO.setSourceResourceId(srcResourceId);
						logger.terse("Destination Resource Summary:\n" + destRSVO.toString());
						
						/* Create rendition asset. */
						destLocation = rsa.createAsset(destRSVO);
						destRDVO = rsa.getDetail(destLocation.getResourceId(), destLocation.getVersionId());
					} else {
						logger.verbose("Checking out the existing rendition ...");
						// An existing rendition is checked out and its location is taken for the
						// checked-out version, so the transform writes into that version rather
						// than into a new asset.
						destRDVO = rsa.checkout(destResourceId);
						destLocation = rsa.getLocation(destResourceId, destRDVO.getVersionId());
					}

					/* Transform from the source to the destination. */
					long bytesWritten = ts.transform(accessToken, srcLocation, destLocation, null);
                    logger.verbose("Number of bytes written to destination location: " + bytesWritten);
					
					/* Now update the destination version's length based
					 * on the bytes that were written to the stream. */
					ResourceVersionVO destRVVO = destRDVO.getVersion();
					// The length comes from the byte count returned by the transform, since the
					// content was written straight to destLocation.
					destRVVO.setContentLength(new Long(bytesWritten));
					/* Update the destination version's masterVersionId based
					 * on the sourceVersionId */
					destRVVO.setMasterVersionId(versionId);
					// The version is updated before checkin so that its length and master version
					// are part of what gets checked in.
					rsa.updateVersion(destRVVO);

					/* Now check in the destination resource. */
					rsa.checkin(destRVVO.getResourceId());
					
					/* Return STATUS_DONE to indicate that the message was processed. */
					return EventConstants.STATUS_DONE;
				} else {
				    logger.verbose("Automatic XML transform is not enabled. No further processing of this message will occur.");
					/* Return NOT_NEEDED to indicate that no further processing is needed. */
					return EventConstants.STATUS_NOT_NEEDED;
				}
			} else {
                logger.terse("The resource referred to by this message does not " +
                		"meet the criteria for Automatic Transform!  This message will be dropped.");
				
                /* Return STATUS_NOT_NEEDED to indicate that the message is not processed. */
				return EventConstants.STATUS_NOT_NEEDED;
			}

		} catch (Exception e) {
			String strBuf = "Auto Transform Subscriber exception occurred";
            logger.error("COMMON.notLocalizedOneArg",
                         new Object[] { strBuf }, e);
            // Rethrown so that run() rolls back and stores STATUS_ERROR, with the exception's
            // message in renditionError.
            throw new EventServiceException(e);
		}
	}

	
	/** 
	 * Helper method to generate a new file name with the new extension provided.
	 * By "new extension," this means the extension without the dot!
	 * 
	 * @param fileName
	 * @param newExtension
	 * @return
	 */
	private String changeFileExtension(String fileName, String newExtension) {
		
		String newFileName = fileName;
		
		// Only the last dot counts: "a.tar.gz" gives "a.tar.xml", "README" gives "README.xml", and
		// ".profile" gives ".xml".
		int index = fileName.lastIndexOf(".");
		
		if (index >= 0) {
			newFileName = fileName.substring(0, index);
		}
		
		newFileName += "." + newExtension;
		
		return newFileName;
	}
	
	
	/**
	 * Helper method to get the parent full path out of the full path for a resource!
	 * If the path contains no '/', it returns an empty string.
	 * 
	 * @param path
	 * @return
	 */
	private String getParent(String path) {
		// Everything before the last '/': "/a/b/c.doc" gives "/a/b", and "/c.doc" gives "".
		int i = path.lastIndexOf("/");
		if (i > -1) {
			return path.substring(0, i);
		}
		
		return "";
	}


}
