/*
 * Carries one message tied to a resource version: the module and type that raised it, a status
 * code with an optional error text, a timestamp, and file data such as file type, MIME type,
 * extension, content type, name, path and folders. The full constructor stores every value
 * directly, and the class offers getters only; it declares no setter, so an instance made with the
 * no-argument constructor keeps every field declared here null. The message id is kept in the
 * inherited object id, and equality and hashing both come from the superclass.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.io.Serializable;
import java.util.Date;

public class RTMessageVO extends AbstractValueObject implements Serializable {

    /**
     * Key strings naming each property: one per field declared below, plus MESSAGE_ID for the id
     * that the superclass holds.
     */
    public static final String MESSAGE_ID = "messageId";

    public static final String MODULE_NAME = "moduleName";

    public static final String TYPE = "type";

    public static final String RESOURCE_ID = "resourceId";

    public static final String VERSION_ID = "versionId";

    public static final String IS_NEW_VERSION = "isNewVersion";

    public static final String FILE_TYPE = "fileType";

    public static final String MIME_TYPE = "mimeType";

    public static final String FILE_EXTENSION = "fileExtension";

    public static final String CONTENT_TYPE = "contentType";

    public static final String CONTENT_TYPE_NAME = "contentTypeName";

    public static final String SUB_RESOURCE_TYPE = "subResourceType";

    public static final String VISIBILITY = "visibility";

    public static final String NAME = "name";

    public static final String PATH = "path";

    public static final String FOLDER = "folder";

    public static final String ROOT_FOLDER = "rootFolder";

    public static final String STATUS = "status";

    public static final String ERROR = "error";

    public static final String TIMESTAMP = "timestamp";

    private String moduleName;

    private String type;

    /**
     * status is an Integer that is stored without any check against the STATUS_ codes below, and
     * it may be null.
     */
    private Integer status;

    private String error;

    private Date timestamp;

    private ResourceId resourceId;

    private VersionId versionId;

    private Boolean isNewVersion;

    private Long fileType;

    private String mimeType;

    private String fileExtension;

    private Long contentType;

    private String contentTypeName;

    private Long subResourceType;

    private Integer visibility;

    private String name;

    private String path;

    private String folder;

    private String rootFolder;

    /**
     * Codes that status can hold, running from STATUS_ERROR at -1 up to STATUS_DELETED at 3.
     */
    public static final int STATUS_ERROR = -1;

    public static final int STATUS_PENDING = 0;

    public static final int STATUS_DONE = 1;

    public static final int STATUS_NOT_NEEDED = 2;

    public static final int STATUS_DELETED = 3;

    /**
     * Every field declared in this class stays null, since no method here can set them afterwards.
     */
    public RTMessageVO() {
        super();
    }

    public RTMessageVO(MessageId messageId, String moduleName, String type, Integer status, String error,
        Date timestamp, ResourceId resourceId, VersionId versionId, Boolean isNewVersion, Long fileType,
        String mimeType, String fileExtension, Long contentType, String contentTypeName, Long subResourceType,
        Integer visibility, String name, String path, String folder, String rootFolder) {
        // The one timestamp fills both date arguments of the superclass constructor, the slots
        // that PublishFileDetailsVO fills with its last-modify and retrieve dates. It is also kept
        // in this class's own timestamp field.
        super(messageId, timestamp, timestamp);

        // Fields are assigned directly, with no propertyChanged call, unlike the
        // PublishFileDetailsVO constructor, which goes through its setters.
        this.moduleName = moduleName;
        this.type = type;
        this.error = error;
        this.status = status;
        this.timestamp = timestamp;
        this.resourceId = resourceId;
        this.versionId = versionId;
        this.isNewVersion = isNewVersion;
        this.fileType = fileType;
        this.mimeType = mimeType;
        this.fileExtension = fileExtension;
        this.contentType = contentType;
        this.contentTypeName = contentTypeName;
        this.subResourceType = subResourceType;
        this.visibility = visibility;
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.rootFolder = rootFolder;
    }
    /**
     * @return the objectId
     */
    public MessageId getMessageId() {
        // The id given to the full constructor is held in the inherited objectId field, so the
        // cast succeeds for messages built that way, and a null id comes back as null.
        return (MessageId) this.objectId;
    }

    /**
     * @return the resourceId
     */
    public ResourceId getResourceId() {
        return this.resourceId;
    }

    /**
     * @return the versionId
     */
    public VersionId getVersionId() {
        return this.versionId;
    }

    /**
     * @return the moduleName
     */
    public String getModuleName() {
        return this.moduleName;
    }
    
    /**
     * @return the type
     */
    public String getType() {
        return this.type;
    }
    
    /**
     * @return the status
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * @return the error
     */
    public String getError() {
        return this.error;
    }

    /**
     * @return the timestamp
     */
    public Date getTimestamp() {
        return this.timestamp;
    }

    public Boolean getIsNewVersion()
    {
        return this.isNewVersion;
    }

    public Long getFileType()
    {
        return this.fileType;
    }

    public Long getContentType()
    {
        return this.contentType;
    }

    public Long getSubResourceType()
    {
        return this.subResourceType;
    }

    public String getMimeType()
    {
        return this.mimeType;
    }

    public String getFileExtension()
    {
        return this.fileExtension;
    }

    public String getContentTypeName()
    {
        return this.contentTypeName;
    }

    public String getName() 
    {
        return this.name;
    }

    public String getPath() 
    {
        return this.path;
    }

    public String getFolder() 
    {
        return this.folder;
    }

    public String getRootFolder()
    {
        return this.rootFolder;
    }

    public Integer getVisibility()
    {
        return this.visibility;
    }

    /**
     * Returns true if this RTMessageVO is the same as the object argument.
     * 
     * @param object
     * @return true if this RTMessageVO is the same as the object argument,
     *         otherwise false.
     */
    public boolean equals(Object object) {

        // Equality rests entirely on the superclass, as does hashCode below, so two messages
        // compare equal whenever the superclass says so, whatever their fields here.
        return super.equals(object);
    }

    /**
     * Returns the hash code for this ValueObject.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash comes from the superclass, matching equals.
        return super.hashCode();
    }

    /**
     * Returns a String describing this ValueObject.
     * 
     * @return a String describing this ValueObject.
     */
    public String toString() {
        // Starts with the superclass text, then appends each field on its own line as Label :
        // value. A null field prints as null either way: through the explicit check used for
        // resourceId, versionId and timestamp, or through string concatenation for the rest.
        final StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("\nModuleName : " + this.moduleName);
        s.append("\nType : " + this.type);
        s.append("\nResourceId : " +( this.resourceId != null ? this.resourceId.toString() : "null" ));
        s.append("\nVersionId : " + ( this.versionId != null ? this.versionId.toString() : "null" ));
        s.append("\nIsNewVersion : " + this.isNewVersion);
        s.append("\nFileType : " + this.fileType);
        s.append("\nContentType : " + this.contentType);
        s.append("\nSubResourceType : " + this.subResourceType);
        s.append("\nMimeType : " + this.mimeType);
        s.append("\nFileExtension : " + this.fileExtension);
        s.append("\nContentTypeName : " + this.contentTypeName);
        s.append("\nName : " + this.name);
        s.append("\nPath : " + this.path);
        s.append("\nFolder : " + this.folder);
        s.append("\nRootFolder : " + this.rootFolder);
        s.append("\nVisibility : " + this.visibility);
        s.append("\nTimestamp : " + ( this.timestamp != null ? this.timestamp.toString() : "null" ));
        s.append("\nStatus : " + this.status);
        s.append("\nError : " + this.error);
        return s.toString();
    }
}
