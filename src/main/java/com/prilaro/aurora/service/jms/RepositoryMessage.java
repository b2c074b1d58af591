/*
 * Describes a repository resource or asset event: typed ids, name, path, file and content type
 * data, owner and actor. Most fields are copied into the inherited selector map under the
 * OP-prefixed keys whenever the constructor or their setter assigns them. The resource type id,
 * owner, actor id and actor name are kept only as fields. The path also produces folder and
 * root-folder selectors.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.objectid.VersionId;

public class RepositoryMessage extends AuroraMessage {

	/**
	 * Type strings for the constructor's first argument: the first three name resource events, the
	 * last three asset events.
	 */
	public static final String NEW_RESOURCE_MSG_TYPE = "NewResource";
	public static final String UPDATE_RESOURCE_MSG_TYPE = "UpdateResource";
	public static final String DELETE_RESOURCE_MSG_TYPE = "DeleteResource";
	public static final String NEW_ASSET_MSG_TYPE = "NewAsset";
	public static final String UPDATE_ASSET_MSG_TYPE = "UpdateAsset";
	public static final String DELETE_ASSET_MSG_TYPE = "DeleteAsset";

	/**
	 * Keys under which field values are stored in the selector map; numeric values go in as Long
	 * and the new-version flag as Integer.
	 */
	public static final String RESOURCE_ID = "OPResourceId";
	public static final String VERSION_ID = "OPVersionId";

	public static final String NEW_VERSION = "OPNewVersion";

	public static final String FILE_TYPE = "OPFileType";
	public static final String MIME_TYPE = "OPMimeType";
	public static final String FILE_EXTENSION = "OPFileExtension";
	public static final String CONTENT_TYPE = "OPContentType";
	public static final String CONTENT_TYPE_NAME = "OPContentTypeName";

	public static final String SUB_RESOURCE_TYPE = "OPSubResourceType";
	public static final String VISIBILITY = "OPVisibility";
	public static final String NAME = "OPName";
	public static final String PATH = "OPPath";
	public static final String FOLDER = "OPFolder";
	public static final String ROOT_FOLDER = "OPRootFolder";

	private ResourceId resourceId;
	private VersionId versionId;
	private ResourceTypeId resourceTypeId;
	private SubResourceTypeId subResourceTypeId;
	private String resourceName;
	private String resourcePath;
	private long fileType;
	private String mimeType;
	private String fileExtension;
	private long contentType;
	private String contentTypeName;
	private ActorId ownerId;
	private ActorId actorId;
	private String actorName;
	private boolean isNewVersion;

	public RepositoryMessage(String messageType,
			ResourceId resourceId,
			VersionId versionId,
			ResourceTypeId resourceTypeId,
			SubResourceTypeId subResourceTypeId,
			String resourceName,
			String resourcePath,
			long fileType,
			String mimeType,
			String fileExtension,
			long contentType,
			String contentTypeName,
			ActorId ownerId,
			ActorId actorId,
			String actorName,
			boolean isNewVersion) {
		super(messageType);
		this.resourceId = resourceId;
		// Each id is read through getId() at once, so resourceId, versionId and subResourceTypeId
		// must be non-null or the constructor throws NullPointerException.
		setSelector(RESOURCE_ID, new Long(this.resourceId.getId()));

		this.versionId = versionId;
		setSelector(VERSION_ID, new Long(this.versionId.getId()));

		// The resource type id is stored but gets no selector.
		this.resourceTypeId = resourceTypeId;

		this.subResourceTypeId = subResourceTypeId;
		setSelector(SUB_RESOURCE_TYPE, new Long(this.subResourceTypeId.getId()));

		this.resourceName = resourceName;
		setSelector(NAME, this.resourceName);

		this.resourcePath = resourcePath;
		// The path must be non-null, because setPathSelectors calls indexOf on it.
		setPathSelectors(this.resourcePath);

		this.fileType = fileType;
		setSelector(FILE_TYPE, new Long(this.fileType));

		this.mimeType = mimeType;
		setSelector(MIME_TYPE, this.mimeType);

		this.fileExtension = fileExtension;
		setSelector(FILE_EXTENSION, this.fileExtension);

		this.contentType = contentType;
		setSelector(CONTENT_TYPE, new Long(this.contentType));

		this.contentTypeName = contentTypeName;
		setSelector(CONTENT_TYPE_NAME, this.contentTypeName);

		// Owner, actor id and actor name are stored only as fields and reach no selector.
		this.ownerId = ownerId;

		this.actorId = actorId;

		this.actorName = actorName;

		this.isNewVersion = isNewVersion;
		// The boolean is stored as Integer 1 or 0 under NEW_VERSION.
		setSelector(NEW_VERSION, new Integer(this.isNewVersion ? 1 : 0));
	}

	public ResourceTypeId getResourceTypeId() {
		return resourceTypeId;
	}

	public SubResourceTypeId getSubResourceTypeId() {
		return subResourceTypeId;
	}

	public ResourceId getResourceId() {
		return resourceId;
	}

	public VersionId getVersionId() {
		return versionId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public long getFileType() {
		return fileType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public long getContentType() {
		return contentType;
	}

	public String getContentTypeName() {
		return contentTypeName;
	}

	public ActorId getOwnerId() {
		return ownerId;
	}

	public ActorId getActorId() {
		return actorId;
	}

	public String getActorName() {
		return actorName;
	}

	public boolean getIsNewVersion() {
		return isNewVersion;
	}

	/**
	 * Unlike the setters for mirrored fields, this one changes only the field and leaves the
	 * selectors untouched.
	 */
	public void setResourceTypeId(ResourceTypeId resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	/**
	 * Each setter for a mirrored field replaces the field and rewrites its selector, so the two
	 * stay in step; a null id throws NullPointerException here, as in the constructor.
	 */
	public void setSubResourceTypeId(SubResourceTypeId subResourceTypeId) {
		this.subResourceTypeId = subResourceTypeId;
		setSelector(SUB_RESOURCE_TYPE, new Long(this.subResourceTypeId.getId()));
	}

	public void setResourceId(ResourceId resourceId) {
		this.resourceId = resourceId;
		setSelector(RESOURCE_ID, new Long(this.resourceId.getId()));
	}

	public void setVersionId(VersionId versionId) {
		this.versionId = versionId;
		setSelector(VERSION_ID, new Long(this.versionId.getId()));
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
		setSelector(NAME, this.resourceName);
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
		setPathSelectors(this.resourcePath);
	}

	public void setFileType(long fileType) {
		this.fileType = fileType;
		setSelector(FILE_TYPE, new Long(this.fileType));
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
		setSelector(MIME_TYPE, this.mimeType);
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
		setSelector(FILE_EXTENSION, this.fileExtension);
	}

	public void setContentType(long contentType) {
		this.contentType = contentType;
		setSelector(CONTENT_TYPE, new Long(this.contentType));
	}

	public void setcontentTypeName(String contentTypeName) {
		this.contentTypeName = contentTypeName;
		setSelector(CONTENT_TYPE_NAME, this.contentTypeName);
	}

	/**
	 * The owner, actor id and actor name setters touch only fields, matching the constructor.
	 */
	public void setOwnerId(ActorId ownerId) {
		this.ownerId = ownerId;
	}

	public void setActorId(ActorId actorId) {
		this.actorId = actorId;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public void setIsNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
		setSelector(NEW_VERSION, new Integer(this.isNewVersion ? 1 : 0));
	}

	/**
	 * Sets PATH, then derives FOLDER and ROOT_FOLDER from the first and last slash. For
	 * "/a/b/c.xsd", fpos is 0 and lpos is 4, so FOLDER is "/a/b"; the second slash is at 2, so
	 * ROOT_FOLDER is "/a".
	 */
	private void setPathSelectors(String path) {
		setSelector(PATH, path);
		int fpos = path.indexOf("/");
		int lpos = path.lastIndexOf("/");
		// Equal positions mean at most one slash, so both folders are "/". "/Collateral.xsd" gives
		// 0 and 0. A path with no slash (both -1) or a relative path such as "a/b" (both 1) also
		// lands here.
		if ( fpos == lpos ) {
			setSelector(FOLDER,  "/");  // we're in the root here
			setSelector(ROOT_FOLDER, "/"); // we're in the root here
		} else {
			setSelector(FOLDER, path.substring(0,lpos));
			// The search starts after the first slash, so spos is the second slash; one exists
			// because lpos is greater than fpos. For "/a/b", spos equals lpos at 2, and both
			// folders are "/a".
			int spos = path.indexOf("/", fpos+1);
			setSelector(ROOT_FOLDER, path.substring(0,spos));
		}
	}

	/**
	 * Appends the base type and selectors, then one line per field; null ids print as "null"
	 * instead of throwing, unlike in the constructor and setters.
	 */
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		sBuffer.append(super.toString() + "\r\n");
		sBuffer.append("ResourceId : " + (resourceId != null ? (resourceId.getId() + "") : "null") + "\r\n");
		sBuffer.append("VersionId : " + (versionId != null ? (versionId.getId() + "") : "null") + "\r\n");
		sBuffer.append("ResourceTypeId : " + (resourceTypeId != null ? (resourceTypeId.getId() + "") : "null") + "\r\n");
		sBuffer.append("SubResourceTypeId : " + (subResourceTypeId != null ? (subResourceTypeId.getId() + "") : "null") + "\r\n");
		sBuffer.append("ResourceName : " + resourceName + "\r\n");
		sBuffer.append("ResourcePath : " + resourcePath + "\r\n");
		sBuffer.append("FileType : " + fileType + "\r\n");
		sBuffer.append("MimeType : " + mimeType + "\r\n");
		sBuffer.append("FileExtension : " + fileExtension + "\r\n");
		sBuffer.append("ContentType : " + contentType + "\r\n");
		sBuffer.append("contentTypeName : " + contentTypeName + "\r\n");
		sBuffer.append("OwnerId : " + (ownerId != null ? (ownerId.getId() + "") : "null") + "\r\n");
		sBuffer.append("ActorId : " + (actorId != null ? (actorId.getId() + "") : "null") + "\r\n");
		sBuffer.append("ActorName : " + actorName + "\r\n");
		sBuffer.append("IsNewVersion : " + isNewVersion + "\r\n");

		return sBuffer.toString();
	}
}
