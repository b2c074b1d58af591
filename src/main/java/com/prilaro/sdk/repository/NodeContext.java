package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.Date;

/**
 * Context of the node retrieved in query.
 */
public class NodeContext extends AbstractObject {

    /**
     * Use this string to get resource id from the properties in the PropertyValueSet
     */
    public static final String RESOURCE_ID = "resourceId";
    /**
     * Use this string to get resource name from the properties in the PropertyValueSet
     */
    public static final String NAME = "name";
    /**
     * Use this string to get content Type Id from the properties in the PropertyValueSet
     */
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    /**
     * Use this string to get the resource description from the properties in the PropertyValueSet
     */
    public static final String DESCRIPTION = "description";
    /**
     * Use this string to get the parent folder Id from the properties in the PropertyValueSet
     */
    public static final String PARENT_FOLDER_ID = "parentFolderId";
    /**
     * Use this string to get the full path of the resource from the properties in the PropertyValueSet
     */
    public static final String FULL_PATH = "fullPath";

    /**
     * Protected so that subclasses can fill these fields in when using the no-argument
     * constructor.
     */
    protected String name;
    protected ResourceId parentFolderId;
    protected String fullPath;
    protected ContentTypeId contentTypeId;

    /**
     * Constructor for a new instance of NodeContext
     */
    public NodeContext() {
    }

    /**
     * Initializes a new instance of NodeContext.
     * Constructs a new NodeContext object.
     */
    NodeContext(ResourceId resourceId, String name, ResourceId parentFolderId, String fullPath, ContentTypeId contentTypeId) {
        // Both dates passed to AbstractObject are the construction time, not values read from the
        // repository.
        super(resourceId, new Date(), new Date());
        this.name = name;
        this.parentFolderId = parentFolderId;
        this.fullPath = fullPath;
        this.contentTypeId = contentTypeId;
    }

    /**
     * Returns the unique identifier of the resource.
     *
     * @return the unique identifier of the resource.
     */
    public ResourceId getResourceId() {
        // The cast relies on objectId holding a ResourceId, as the package constructor ensures.
        // Whatever else sits in objectId causes a ClassCastException here.
        return (ResourceId) objectId;
    }

    /**
     * Gets the resource name.
     *
     * @return the resource name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the identifier of the parent folder.
     *
     * @return the identifier of the parent folder.
     */
    public ResourceId getParentFolderId() {
        return parentFolderId;
    }

    /**
     * Gets the full path for the resource object.
     *
     * @return Full path of the resource object.
     */
    public String getFullPath() {
        return fullPath;
    }

    /**
     * Returns the content type identifier for the resource.
     *
     * @return the content type identifier
     */
    public ContentTypeId getContentTypeId() {
        return contentTypeId;
    }

    /**
     * Determines whether two objects are equal.
     *
     * @param object the object to compare to
     * @return True if the two objects are equal, False if they are not.
     */
    public boolean equals(Object object) {
        // Equality is decided entirely by AbstractObject; name, path, parent and content type
        // declared here are not compared.
        return super.equals(object);
    }

    /**
     * Returns a string representation of this instance.
     *
     * @return the string representation of this instance.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        // Null ids are printed as NULL. The first line follows directly after the super text with
        // no newline in between.
        s.append("Content Type Id        : " + (contentTypeId != null ? contentTypeId.toString() : "NULL"));
        s.append("\nParent Folder Id   : " + (parentFolderId != null ? parentFolderId.toString() : "NULL"));
        return s.toString();
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return object that is a clone of this instance.
     */
    public Object clone() {
        NodeContext result = null;
        result = (NodeContext) super.cloneHelper();
        // Only parentFolderId is replaced with its own copy here; the other fields keep whatever
        // cloneHelper gives them.
        result.parentFolderId = this.parentFolderId != null ? (ResourceId) this.parentFolderId.cloneObject() : null;
        return result;
    }
}
