/*
 * Stores JavaMail messages as files in an Aurora repository folder, attaching a metadata bundle to
 * each file. The constructor logs in as a system user, finds or creates a root folder under "/",
 * and resolves the asset type ids and bundle definitions. Any failure in those steps is rethrown,
 * so a constructed instance has its session, folder and type state set. storeMessage branches on
 * the primary MIME type. A text message is stored as one file. A multipart message stores its body
 * part and then each attachment, linking each attachment back to the body file through a "Message
 * File" property. Every file's content is read fully into memory and uploaded into the root
 * folder.
 */
package com.prilaro.aurora.mail;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.AuroraSessionFactory;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.aurora.util.JavaMailUtil;
import com.prilaro.aurora.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.ContentType;

public class MailStorage 
{
	/**
	 * Component label passed to the event logger together with the class name.
	 */
	static final String componentName = "Mail Storage";
	static EventLogger logger = EventLogger.getInstance(MailStorage.class.getName(), componentName);

	protected ResourceId rootFolderId = null;
	protected AuroraSession auroraSession = null;
	/**
	 * Login name used for the system session; its password comes from systemPassword.
	 */
	final static String systemUser = "OPSystem";
	/**
	 * Static, so it is shared by all instances and overwritten each time an instance is
	 * constructed.
	 */
	static String systemPassword = null;
	protected AssetTypeId messageAssetTypeId = null;
	protected AssetTypeId attachmentAssetTypeId = null;
	protected BundleDefinitionVO messageBundleDef = null;
	protected BundleDefinitionVO attachmentBundleDef = null;
	

	/**
	 * Each step depends on the one before it: the session is needed for the folder lookup and both
	 * metadata lookups. Each failure is logged and rethrown. The same two names serve both as
	 * asset type names and as bundle definition names.
	 */
	public MailStorage(String rootFolderName, 
					boolean hidden,
					String messageContentTypeName,
					String attachmentContentTypeName) throws Exception
	{
	    // Must be set before initAuroraSession, which builds its LoginInfo from this static field.
	    systemPassword = SecurityUtil.getSystemPassword();

		try {
			initAuroraSession();
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", 
					new Object[] { "The following exception occurred: " }, e);
			throw e;
		}

		//Create the root folder, if necessary.
		//If we cannot create the root folder, we cannot store the mail so we will rethrow the exception;
		try {
			rootFolderId = this.createRootFolder(rootFolderName, hidden);
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", 
					new Object[] { "The following exception occurred: " }, e);
			throw e;
		}
		try {
			initContentTypes(messageContentTypeName, attachmentContentTypeName);
		} catch (Exception e) {			
			logger.error("COMMON.notLocalizedOneArg", 
					new Object[] { "The following exception occurred: " }, e);
			throw e;
		}
		try {
			initBundleDefinitions(messageContentTypeName, attachmentContentTypeName);
		} catch (Exception e) {			
			logger.error("COMMON.notLocalizedOneArg", 
					new Object[] { "The following exception occurred: " }, e);
			throw e;
		}
	}

	/**
	* Stores all messages. Creates and attaches the metadata.
	* @param messages The messages.
	*/
	public void storeMessages(Message[] messages) throws MessagingException, IOException
	{
		// A null array is rejected, but null elements inside the array are passed on to
		// storeMessage unchanged.
		if (messages == null) {
			throw new IllegalArgumentException("Messages are null");
		}
		logger.verbose("Number of messages: " + messages.length);	

		// Storage failures are caught inside storeMessage, so one bad message does not stop the
		// loop. However, exceptions thrown while reading headers or parsing the content type occur
		// outside that catch, so they propagate and end the loop.
		for (int i = 0; i < messages.length; i++) {
			Message message = messages[i];
			this.storeMessage(message);
		}
	}

	/**
	* Stores metadata about a message. Adds the file to the repository.
	* @param message The message.
	* @return The aurora resourceId; null if the attachment/message cannot be stored.
	*/
	public ResourceId storeMessage(Message message) throws MessagingException, IOException 
	{
		logger.verbose("Message: \n" + message.toString());

		String sender = JavaMailUtil.getSender(message);
		logger.verbose("Sender: " + sender);

		// Get the message's subject.
        String subject = message.getSubject();
		logger.verbose("Subject: " + subject);

        Date sentDate = message.getSentDate();
        Date receiveDate = message.getReceivedDate();
        logger.verbose("Send date: " + sentDate);
        logger.verbose("Received date: " + receiveDate);

        Address[] replyTo = message.getReplyTo();
        logger.verbose("Reply-to: " + (replyTo != null && replyTo.length > 0 ? replyTo[0] : null));
        
        //log all the headers in the message for debug
        JavaMailUtil.printHeaderLines(message);
        
        // For example, "multipart/mixed; boundary=xyz" gives the primary type "multipart", and
        // "text/plain; charset=us-ascii" gives "text".
        String type = message.getContentType();
        ContentType cType = new ContentType(type);
        logger.verbose("Content type: " + cType.toString());
        String primaryType = cType.getPrimaryType();
        logger.verbose("Primary type: " + primaryType);

        ResourceId fileId = null;

        // Every exception thrown inside this block, including the one for an unrecognized type
        // such as "application/pdf", is logged and swallowed, so the caller receives null instead
        // of an exception.
        try {
	        if ("multipart".equalsIgnoreCase(primaryType)) {
	            fileId = storeMultipartMessage(message, subject, sender, sentDate, receiveDate);
	        } else if ("text".equalsIgnoreCase(primaryType)) {
	        	fileId = createMessageFile(message, cType, subject, sender, sentDate, receiveDate);
	        } else {
	        	throw new IllegalStateException("unrecognized mime type: " + primaryType);
	        }
        } catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", 
					new Object[] { "The following exception occurred: " }, e);
        }
        return fileId;
	}


	private ResourceId storeMultipartMessage(Message message, String subject, String sender, Date sentDate, Date receivedDate) 
			throws MessagingException, IOException, AuroraSessionException, RemoteException, AccessException, FileExistsException, Exception
	{
		// If no body part is found, fileId stays null. The attachments are still stored, but with
		// a null value in their "Message File" property.
		ResourceId fileId = null;
        Part bodyPart = JavaMailUtil.getBodyPart(message);         
        if (bodyPart != null) {
        	
        	//log all the headers in the message for debug
        	JavaMailUtil.printHeaderLines(bodyPart);

	    	// The content type is taken from the body part rather than the enclosing message, so
	    	// it is typically a text type instead of multipart.
	    	ContentType cType = new ContentType(bodyPart.getContentType());

	        fileId = createMessageFile(bodyPart, cType, subject, sender, sentDate, receivedDate);
        }
        ArrayList attachments = JavaMailUtil.getAttachments(message);
        // If one attachment throws, the loop stops and the remaining attachments are skipped. The
        // body file created above remains in the repository.
        for (int i = 0; i < attachments.size(); i++) {
            Part attachment = (Part)attachments.get(i);
            createAttachmentFile(attachment, fileId);
        }
        return fileId;
	}

	private void createAttachmentFile(Part attachment, ResourceId messageId)  
			throws MessagingException, IOException, AuroraSessionException, RemoteException, AccessException, FileExistsException, Exception
	{
        if (attachment == null) {
        	throw new IllegalArgumentException("Attachment is null");
        }
        
    	logger.verbose("Content type: " + attachment.getContentType());
        
        String filename = attachment.getFileName(); 
        // A missing filename is rejected because the file extension is the only input used to find
        // the attachment's content type.
        if (!StringUtil.isGood(filename)) {
        	throw new IllegalStateException("Attachment has no filename!");
        }

        logger.verbose("Part filename: " + filename);
        
        String extension = StringUtil.getFileExtension(filename);
        // May return null when the extension matches no content type; the file is then created
        // with a null content type id.
        ContentTypeId contentTypeId = getContentTypeId(extension);
        ResourceBundleVO bundle = this.createAttachmentBundle(messageId);
        ArrayList bundles = new ArrayList();
        bundles.add(bundle);
        // The stream is read fully into memory so its exact byte length is known before the upload
        // starts.
        byte[] content = attachment.getInputStream().readAllBytes();
        createFile(filename, "email attachment", attachmentAssetTypeId, contentTypeId, 
        		bundles,  content.length, new ByteArrayInputStream(content));
	}

	protected ResourceId createMessageFile(Part message, ContentType cType, String subject, String sender, Date sentDate, Date receivedDate) 
		throws MessagingException, IOException, AuroraSessionException, RemoteException, AccessException, FileExistsException, Exception
	{
    	// For example, "text/plain; charset=utf-8" gives the base type "text/plain".
    	String mimeType = cType.getBaseType().toLowerCase();
    	String fileType = getFileType(cType);
    	logger.verbose("Mime type: " + mimeType);
   	
		ContentTypeId contentTypeId = getContentTypeId(mimeType, fileType);
		String filename = subject + " " + sender + sentDate + "." + fileType;
        // The bundle is built before the upload because it is sent as part of the file detail in
        // the same createFile call.
        ResourceBundleVO bundle = this.createMessageBundle(sender, sentDate, receivedDate);
        ArrayList bundles = new ArrayList();
        bundles.add(bundle);
        
        byte[] content = message.getInputStream().readAllBytes();
        ResourceId messageId = createFile(filename, subject, messageAssetTypeId, 
        		contentTypeId, bundles, content.length, new ByteArrayInputStream(content));
        
        return messageId;
	}


	/**
	 * Builds the summary, version and detail objects and creates the file in one call. The parent
	 * is always rootFolderId, and the description is also used as the version comment. Returns the
	 * id the repository assigned to the new file.
	 */
	protected ResourceId createFile(String filename, String description, AssetTypeId assetTypeId, 
				ContentTypeId contentTypeId, ArrayList bundles, long contentLength, InputStream inputStream)
		throws MessagingException, IOException, AuroraSessionException, RemoteException, AccessException, FileExistsException, Exception
	{ 
		// Get the AssetClient.
		AssetClient assetClient = auroraSession.getAssetClientInstance();
    	
		ResourceSummaryVO summary = new ResourceSummaryVO();
		summary.setName(filename);
		summary.setDescription(description);
		summary.setAssetTypeId(assetTypeId);
		summary.setContentTypeId(contentTypeId);
		summary.setParentFolderId(rootFolderId);
	
		ResourceVersionVO version = new ResourceVersionVO();
		// The byte length is recorded on the version and also passed separately to createFile.
		version.setContentLength(new Long(contentLength));
		version.setComment(description);
	
		ResourceDetailVO detail = new ResourceDetailVO();
		detail.setSummary(summary);
		detail.setVersion(version);
		detail.setBundle(bundles);

		ResourceDetailVO newDetail = assetClient.createFile(detail, contentLength, null, inputStream);	
		
		return newDetail.getResourceId();
	}
	
	private void initAuroraSession() 
		throws AuroraSessionException
	{
        LoginInfo loginInfo = new LoginInfo(systemUser, systemPassword);
	    AuroraEnv.setup();
		// AuroraEnv.setup() runs first so that getProperties() returns the configured environment
		// used to build the session.
		auroraSession = AuroraSessionFactory.create(AuroraEnv.getProperties());
		auroraSession.login(loginInfo);
	}

	private ResourceId createRootFolder(String folderName, boolean hidden) 
		throws AuroraSessionException, AccessException, FolderExistsException, RemoteException, Exception
	{
		logger.verbose("Root Folder Name: " + folderName);
		logger.verbose("Hidden: " + hidden);
		
		AssetClient assetClient = auroraSession.getAssetClientInstance();
		
		ResourceId id = null;
		String path = "/" + folderName;
		
		//first try to read the resource to see if it exists
		try {
			// An existing folder at "/" + folderName is reused as is. Only a
			// ResourceNotFoundException leads to creating a new folder.
			id = assetClient.getResourceByFullPath(path);
		} catch (ResourceNotFoundException e) {
			//resource not found, create it		
			ResourceSummaryVO resourceSummary = new ResourceSummaryVO();
			resourceSummary.setName(folderName);		
			// The new folder's parent is the resource found at the path "/", so the root folder
			// always sits at the top level.
			resourceSummary.setParentFolderId(assetClient.getResourceByFullPath("/"));
			ResourceSummaryVO folderSummary = assetClient.createFolder(resourceSummary);
			id = folderSummary.getResourceId();
		}
	    return id;
	}
	
	private ContentTypeId getContentTypeId(String mimeType, String extension) 
			throws AuroraSessionException, RemoteException, Exception
	{
		MetadataClient metaClient = auroraSession.getMetadataClientInstance();
	    // The content type is looked up by both the base MIME type and the derived file type, for
	    // example "text/plain" with "txt".
	    ContentTypeVO cvo = metaClient.getContentType(mimeType, extension);
	    logger.verbose("ContentTypeVO: " + cvo);
		return cvo.getContentTypeId();
	}

	protected void initContentTypes(String messageContentTypeName, String attachmentContentTypeName) 
		throws AuroraSessionException, Exception 
	{
		MetadataClient metaClient = auroraSession.getMetadataClientInstance();

		//for messages
	    AssetTypeVO messageVO = metaClient.getAssetTypeByName(messageContentTypeName);
		if (messageVO == null) {
        	throw new IllegalStateException("No content type for " + messageContentTypeName);
		}
	    messageAssetTypeId = messageVO.getAssetTypeId();
	   
	    //for attachments
	    AssetTypeVO attachmentVO = metaClient.getAssetTypeByName(attachmentContentTypeName);
		if (attachmentVO == null) {
        	throw new IllegalStateException("No content type for " + attachmentContentTypeName);
		}
	    attachmentAssetTypeId = attachmentVO.getAssetTypeId();
	}
	
	protected void initBundleDefinitions(String messageBundleName, String attachmentBundleName) 
			throws AuroraSessionException, Exception 
	{
		MetadataClient metaClient = auroraSession.getMetadataClientInstance();

	    // These definitions become the templates for every bundle that createMessageBundle and
	    // createAttachmentBundle build later.
	    messageBundleDef = metaClient.getBundleDefinitionByName(messageBundleName);
	    attachmentBundleDef = metaClient.getBundleDefinitionByName(attachmentBundleName);
	}
	
	protected ResourceBundleVO createMessageBundle(String sender, Date sentDate, Date receivedDate) 
		throws MessagingException, IOException
	{
        ResourceBundleVO bundle = new ResourceBundleVO();
        bundle.setDefinition(messageBundleDef);
        
        ArrayList propertyDefs = messageBundleDef.getPropertyDefs();

 
        ArrayList properties = new ArrayList();
        
        // One property is created for each definition, in definition order. Only exact,
        // case-sensitive matches of "Sender", "Sent Date" and "Received Date" get a value; any
        // other property is added with its value left unset.
        for (int i = 0; i < propertyDefs.size(); i++) 
        {   
            PropertyDefinitionVO propertyDef = (PropertyDefinitionVO) propertyDefs.get(i);
            
            ResourcePropertyVO property = new ResourcePropertyVO();
            property.setDefinition(propertyDef);
            property.setName(propertyDef.getName());
            
            if (propertyDef.getName().equals("Sender")) {
            	property.setValue(sender);
            } else if (propertyDef.getName().equals("Sent Date")){
            	// The Date is converted to a java.sql.Timestamp with the same millisecond value; a
            	// null date stays null.
            	property.setValue(sentDate == null ? null : new Timestamp(sentDate.getTime()) );
            } else if (propertyDef.getName().equals("Received Date")){
            	property.setValue(receivedDate == null ? null : new Timestamp(receivedDate.getTime()));
            }
  
            properties.add(property);
        }
        
        bundle.setProperties(properties);
		return bundle;
	}
	
	protected ResourceBundleVO createAttachmentBundle(ResourceId messageId) 
			throws MessagingException, IOException
	{
		ResourceBundleVO bundle = new ResourceBundleVO();
	    bundle.setDefinition(attachmentBundleDef);
	    
	    ArrayList propertyDefs = attachmentBundleDef.getPropertyDefs();
	
	    ArrayList properties = new ArrayList();
	    
	    for (int i = 0; i < propertyDefs.size(); i++) 
	    {   
	        PropertyDefinitionVO propertyDef = (PropertyDefinitionVO) propertyDefs.get(i);
	        
	        ResourcePropertyVO property = new ResourcePropertyVO();
	        property.setDefinition(propertyDef);
	        property.setName(propertyDef.getName());
	        
	        // Storing the message's resource id here is what links an attachment back to its
	        // message file; the id is null when the message had no body part.
	        if (propertyDef.getName().equals("Message File")) {
	        	property.setValue(messageId);
	        } 
	
	        properties.add(property);
	    }
	    
	    bundle.setProperties(properties);
		return bundle;
	}
	
	protected String getFileType(ContentType cType) {
		String fileType = "";
    	String subType = cType.getSubType();
    	// The comparison ignores case, so "PLAIN" also gives "txt". Every other subtype, such as
    	// "html", gives an empty string.
    	if ("plain".equalsIgnoreCase(subType)) {
    		fileType = "txt";
    	}
    	return fileType;
	}
	
	protected ContentTypeId getContentTypeId(String extension) 
			throws AuroraSessionException, Exception 
	{
		ContentTypeId contentTypeId = null;
        logger.verbose("Extension: " + extension);
        // An extension that StringUtil.isGood rejects skips the lookup entirely and leaves the
        // result null.
        if (StringUtil.isGood(extension)) {
            MetadataClient metaClient = auroraSession.getMetadataClientInstance();
            ArrayList contentTypes = metaClient.getContentTypeByFileExtension(extension);
            // When several content types share the extension, the first one returned is used; when
            // none match, the result stays null.
            if (contentTypes != null && contentTypes.size() > 0) {
                ContentTypeVO contentTypeVO = (ContentTypeVO)contentTypes.get(0);
                logger.verbose("Matching content type: \n" + contentTypeVO.toString());
                contentTypeId = contentTypeVO.getContentTypeId();
            }
        }   
        return contentTypeId;
	}
}
