package com.prilaro.sdk.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ContentTypeAssociationPath contains the actual path for the content type associations
 * between a child content type and parent content type.
 */
public class ContentTypeAssociationPath implements Serializable
{
    /**
     * Property names for the fields of this class.
     */
    public static final String HIER_TYPE_ID = "hierTypeId";
    public static final String RELATION_TYPE = "relationType";
    public static final String START_CONTENT_TYPE_ID = "startContentTypeId";
    public static final String END_CONTENT_TYPE_ID = "endContentTypeId";
    public static final String ASSOCIATION_PATH = "associationPath";

    private HierarchyTypeId hierTypeId;
    /**
     * Expected to be ContentTypeAssociationMap.TYPE_ASSOCIATION or TYPE_ATTACHMENT. It is 0 after
     * the no-arg constructor.
     */
    private int relationType;
    private ContentTypeId startContentTypeId;
    private ContentTypeId endContentTypeId;
    /**
     * Starts as an empty list. The constructor and setter store the caller's list reference, so
     * null can replace it and later changes to that list show through.
     */
    private List<ContentTypeId> associationPath = new ArrayList<ContentTypeId>();

    /**
     * Constructor ContentTypeAssociationPath
     */
    public ContentTypeAssociationPath() {
    }

    /**
     * Stores every argument as given.
     */
    public ContentTypeAssociationPath( 
        HierarchyTypeId hierTypeId,
        int relationType,
        ContentTypeId startContentTypeId,
        ContentTypeId endContentTypeId,
        List <ContentTypeId> associationPath ) {
        this.hierTypeId = hierTypeId;
        this.relationType = relationType;
        this.startContentTypeId = startContentTypeId;
        this.endContentTypeId = endContentTypeId;
        this.associationPath = associationPath;
    }

    /**
     * associationPath
     * 
     * @return List ordered list of ContentTypeId objects that represent the
     *   association path.
     */
    public List<ContentTypeId> getAssociationPath()
    {
        // Returns the stored list itself, ordered from start to end, not a copy.
        return associationPath;
    }

    public void setAssociationPath( List<ContentTypeId> associationPath )
    {
        this.associationPath = associationPath;
    }

    /**
     * endContentTypeId
     * 
     * @return ContentTypeId end of association path.
     */
    public ContentTypeId getEndContentTypeId()
    {
        return endContentTypeId;
    }

    public void setEndContentTypeId( ContentTypeId endContentTypeId )
    {
        this.endContentTypeId = endContentTypeId;
    }

    /**
     * hierTypeId
     * 
     * @return HierarchyTypeId hierarchy type that this path relates to.
     */
    public HierarchyTypeId getHierTypeId()
    {
        return hierTypeId;
    }

    public void setHierTypeId( HierarchyTypeId hierTypeId )
    {
        this.hierTypeId = hierTypeId;
    }

    /**
     * relationType
     * 
     * @return relation type, e.g. ContentTypeAssociationMap.TYPE_ASSOCIATION or
     * ContentTypeAssociationMap.TYPE_ATTACHMENT
     */
    public int getRelationType()
    {
        return relationType;
    }

    public void setRelationType( int relationType )
    {
        this.relationType = relationType;
    }

    /**
     * startContentTypeId
     * 
     * @return The ContentTypeId starting point of the association path.
     */
    public ContentTypeId getStartContentTypeId()
    {
        return startContentTypeId;
    }

    public void setStartContentTypeId( ContentTypeId startContentTypeId )
    {
        this.startContentTypeId = startContentTypeId;
    }
}
