package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.NodeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Store Class for Resource Node. This class is for internal use only.
 * 
 */

public class ResourceNode_ extends PersistentObject {

    // These public String constants act as the property names of the
    // Resource Node class.
    public static final String NODE_ID = "nodeId";

    public static final String SET_ID = "setId";

    public static final String PARENT_ID = "parentId";

    public static final String CHILD_ID = "childId";

    public static final String CHILD_CONTENT_TYPE_ID = "childContentTypeId";

    public static final String LEVEL = "level";

    public static final String IS_NOT_PRIMARY = "isNotPrimary";

    public static final String ACTOR_ID = "actorId";

    public static String NAME = "resourceName";

    public static String PARENT_FOLDER_ID = "parentFolderId";

    public static String FULL_PATH = "fullPath";

    // Primary key
    private NodeId nodeId;

    // Id of the Resource Set
    private SetId setId;

    // Id of the parent resource
    private ResourceId parentId;

    // Id of the child resource
    private ResourceId childId;

    // Id of the content type of the child resource
    private AssetTypeId childContentTypeId;

    // Level of the child node
    private int level;

    // Is the Node primary or not?
    private boolean isNotPrimary = true;

    // Id of the user that added the resource.
    private ActorId actorId;

    // Resource Name for filterability
    private String name;

    // Parent Folder Id for filterability.
    private ResourceId parentFolderId;

    // Full path of resource for filterability.
    private String fullPath;

    /**
     * Create a ResourceNode_ instance with all id fields unset.
     */
    public ResourceNode_() {
        // All id fields start null and level starts at 0. isNotPrimary starts true from its field
        // initializer, so a node counts as not primary until told otherwise.
        this.nodeId = null;
        this.setId = null;
        this.parentId = null;
        this.childId = null;
        this.childContentTypeId = null;
        this.actorId = null;
        this.parentFolderId = null;
    }

    /**
     * Get the NodeId
     * 
     * @return nodeId.
     */
    public NodeId getNodeId() {
        return nodeId;
    }

    /**
     * Set the NodeId
     * 
     * @param newNodeId
     *            the node id.
     */
    public void setNodeId(NodeId newNodeId) {
        this.nodeId = newNodeId;
    }

    /**
     * Get the ParentId.
     * 
     * @return parentId.
     */
    public ResourceId getParentId() {
        return parentId;
    }

    /**
     * Set the parentId field.
     * 
     * @param newParentId
     *            the parentId.
     */
    public void setParentId(ResourceId newParentId) {
        this.parentId = newParentId;
    }

    /**
     * Get the SetId.
     * 
     * @return setId.
     */
    public SetId getSetId() {
        return setId;
    }

    /**
     * Set the Set Id.
     * 
     * @param newSetId
     *            set Id of the node.
     */
    public void setSetId(SetId newSetId) {
        this.setId = newSetId;
    }

    /**
     * Returns the ChildId.
     * 
     * @return childId
     */
    public ResourceId getChildId() {
        return childId;
    }

    /**
     * Set the ChildId.
     * 
     * @param newChildId
     */
    public void setChildId(ResourceId newChildId) {
        this.childId = newChildId;
    }

    /**
     * This method returns the ChildContentTypeId.
     * 
     * @return childContentTypeId.
     */
    public AssetTypeId getChildContentTypeId() {
        return childContentTypeId;
    }

    /**
     * Set the Child Content Type Id
     * 
     * @param newChildContentTypeId
     *            content type Id of the child resource.
     */
    public void setChildContentTypeId(AssetTypeId newChildContentTypeId) {
        this.childContentTypeId = newChildContentTypeId;
    }

    /**
     * @return the level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param newLevel
     *            the level.
     */
    public void setLevel(int newLevel) {
        this.level = newLevel;
    }

    /**
     * Check whether the node is primary or not.
     * 
     * @return boolean.
     */
    public boolean getIsNotPrimary() {
        return isNotPrimary;
    }

    /**
     * @param newIsNotPrimary
     */
    public void setIsNotPrimary(boolean newIsNotPrimary) {
        this.isNotPrimary = newIsNotPrimary;
    }

    /**
     * Get the Actor Id.
     * 
     * @return ActorId
     */
    public ActorId getActorId() {
        return actorId;
    }

    /**
     * Set the ActorId.
     * 
     * @param newActorId
     *            set the actor Id.
     */
    public void setActorId(ActorId newActorId) {
        this.actorId = newActorId;
    }

    /**
     * Get the resource name.
     * 
     * @return resource name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the resource name.
     * 
     * @param newName
     *            name of resource.
     */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * Get the parent folder id.
     * 
     * @return folder parentId.
     */
    public ResourceId getParentFolderId() {
        return parentFolderId;
    }

    /**
     * Set the parent folder parentId.
     * 
     * @param newParentFolderId
     *            parent folder parentId.
     */
    public void setParentFolderId(ResourceId newParentFolderId) {
        this.parentFolderId = newParentFolderId;
    }

    /**
     * Getting the full path, for filterability.
     * 
     * @return full path, from resource path stored.
     */
    public String getFullPath() {
        return fullPath;
    }

    /**
     * Set the full path of resource from resource path.
     * 
     * @param newFullPath
     *            resource path's full path.
     */
    public void setFullPath(String newFullPath) {
        this.fullPath = newFullPath;
    }

    /**
     * Create the object from object's hash map representation.
     * 
     * @param props
     *            an object's hash map representation.
     */
    @Override
    public void initializeProps(HashMap props) {
        // An empty map returns at once and leaves every field at its current value. Nothing is
        // reset.
        if (props.isEmpty()) {
            return;
        }
        // get is used without containsKey, so a missing key and a null value are treated alike.
        // Either one leaves the field untouched.
        if (props.get(NODE_ID) != null) {
            // Ids arrive as BigDecimal and are narrowed to long through TypeConverter before being
            // wrapped in their id class.
            this.nodeId = new NodeId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(NODE_ID)));
        }

        if (props.get(SET_ID) != null) {
            this.setId = new SetId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(SET_ID)));
        }

        if (props.get(PARENT_ID) != null) {
            this.parentId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(PARENT_ID)));
        }

        if (props.get(CHILD_ID) != null) {
            this.childId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(CHILD_ID)));
        }
        if (props.get(CHILD_CONTENT_TYPE_ID) != null) {
            this.childContentTypeId = new AssetTypeId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(CHILD_CONTENT_TYPE_ID)));
        }

        // level must arrive as an Integer.
        if (props.get(LEVEL) != null) {
            this.level = ((Integer) props.get(LEVEL)).intValue();
        }

        // This flag is read as a BigDecimal, unlike the Integer flags in ResourceLock_. An Integer
        // under this key throws ClassCastException.
        if (props.get(IS_NOT_PRIMARY) != null) {
            this.isNotPrimary = TypeConverter.bigDecimalToBoolean((BigDecimal) props
                    .get(IS_NOT_PRIMARY));
        }

        if (props.get(ACTOR_ID) != null) {
            this.actorId = new ActorId(TypeConverter
                    .bigDecimalToLong((BigDecimal) props.get(ACTOR_ID)));
        }

        // name and fullPath are stored as plain strings, with no conversion.
        if (props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }

        if (props.get(PARENT_FOLDER_ID) != null) {
            this.parentFolderId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get(PARENT_FOLDER_ID)));
        }

        if (props.get(FULL_PATH) != null) {
            this.fullPath = (String) props.get(FULL_PATH);
        }
    }

    /**
     * Serialize the object to Hash Map representation.
     * 
     * @return object's HashMap representation.
     */
    @Override
    public HashMap serializeProps() {
        // Only the ids, level and isNotPrimary are written here. Name, parentFolderId and fullPath
        // are not, so serializing and then initializing a fresh node leaves those three at their
        // defaults.
        HashMap props = new HashMap();
        if (nodeId != null) {
            props.put(NODE_ID, TypeConverter.idToBigDecimal(this.nodeId));
        }

        if (setId != null) {
            props.put(SET_ID, TypeConverter.idToBigDecimal(this.setId));
        }

        if (parentId != null) {
            props.put(PARENT_ID, TypeConverter.idToBigDecimal(this.parentId));
        }

        if (childId != null) {
            props.put(CHILD_ID, TypeConverter.idToBigDecimal(this.childId));
        }

        if (childContentTypeId != null) {
            props.put(CHILD_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(this.childContentTypeId));
        }

        // level is always written, even when never set, in which case it is 0.
        props.put(LEVEL, new Integer(this.level));
        props.put(IS_NOT_PRIMARY, TypeConverter.longToBigDecimal(this.isNotPrimary ? 1 : 0));

        if (actorId != null) {
            props.put(ACTOR_ID, TypeConverter.idToBigDecimal(this.actorId));
        }

        return props;
    }

    /**
     * Translates object hash map to Bigdecimal,BigDecimal format
     * 
     * @param props
     *            A Object's hash map representation
     * @return Resource Node Object's HashMap representation.
     */
    public static HashMap translateProps(HashMap props) {
        // Id objects are converted to BigDecimal, while level, name and fullPath pass through
        // unchanged. IS_NOT_PRIMARY is not carried over, and any other key is dropped. A wrong id
        // type under a key throws ClassCastException.
        HashMap serializedProps = new HashMap();
        if (props.containsKey(NODE_ID)) {
            serializedProps.put(NODE_ID, TypeConverter.idToBigDecimal((NodeId) props
                    .get(NODE_ID)));
        }
        if (props.containsKey(SET_ID)) {
            serializedProps.put(SET_ID, TypeConverter.idToBigDecimal((SetId) props
                    .get(SET_ID)));
        }
        if (props.containsKey(PARENT_ID)) {
            serializedProps.put(PARENT_ID, TypeConverter.idToBigDecimal((ResourceId) props
                    .get(PARENT_ID)));
        }
        if (props.containsKey(CHILD_ID)) {
            serializedProps.put(CHILD_ID, TypeConverter.idToBigDecimal((ResourceId) props
                    .get(CHILD_ID)));
        }
        if (props.containsKey(CHILD_CONTENT_TYPE_ID)) {
            serializedProps.put(CHILD_CONTENT_TYPE_ID, TypeConverter
                    .idToBigDecimal((AssetTypeId) props.get(CHILD_CONTENT_TYPE_ID)));
        }
        if (props.containsKey(LEVEL)) {
            serializedProps.put(LEVEL, props.get(LEVEL));
        }
        if (props.containsKey(ACTOR_ID)) {
            serializedProps.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId) props
                    .get(ACTOR_ID)));
        }
        if (props.containsKey(NAME)) {
            serializedProps.put(NAME, props.get(NAME));
        }
        if (props.containsKey(PARENT_FOLDER_ID)) {
            serializedProps.put(PARENT_FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId) props
                    .get(PARENT_FOLDER_ID)));
        }

        if (props.containsKey(FULL_PATH)) {
            serializedProps.put(FULL_PATH, props.get(FULL_PATH));
        }

        return serializedProps;
    }

    /**
     * Return the id of the ResourceNode_.
     * 
     * @return id of Resource Node ("nodeId").
     */
    public static String getId() {
        // Returns the property key of the primary id, not an id value.
        return ResourceNode_.NODE_ID;
    }

    /**
     * Return the id class of the ResourceNode_.
     * 
     * @return id class (NodeId)
     */
    public static String getIdClass() {
        return "NodeId";
    }

    /**
     * Get the Id Object of ResourceNode_.
     * 
     * @return the Node Id.
     */
    @Override
    public ObjectId getIdObject() {
        // Returns a new, empty id of the right class, not this node's nodeId.
        return new NodeId();
    }

    /**
     * Compare two objects.
     * 
     * @return true if equal and false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ResourceNode_)) {
            return false;
        }

        // An object of another type is not equal.
        ResourceNode_ that = (ResourceNode_) obj;

        // The six id fields are compared null-safely, so unset ids match only unset ids. name,
        // parentFolderId and fullPath take no part in equality.
        if (MiscUtil.safeEquals(this.nodeId, that.nodeId) && MiscUtil.safeEquals(this.setId, that.setId)
                && MiscUtil.safeEquals(this.parentId, that.parentId) && MiscUtil.safeEquals(this.childId, that.childId)
                && MiscUtil.safeEquals(this.childContentTypeId, that.childContentTypeId)
                && (this.level == that.level) && (this.isNotPrimary == that.isNotPrimary)
                && MiscUtil.safeEquals(this.actorId, that.actorId)) {
            return true;
        }

        return false;

    }

    /**
     * Clone the object.
     * 
     * @return clone of the object.
     */

    public ResourceNode_ cloneObject() {

        ResourceNode_ newNode = null;
        try {
            // super.clone copies all fields shallowly. The six ids below are then replaced with
            // their own copies, while parentFolderId stays the same object as in the original.
            newNode = (ResourceNode_) super.clone();
            // Each of these six ids is copied when set; an unset one stays null.
            newNode.nodeId = (this.nodeId != null) ? (NodeId) this.nodeId.cloneObject() : null;
            newNode.setId = (this.setId != null) ? (SetId) this.setId.cloneObject() : null;
            newNode.parentId = (this.parentId != null) ? (ResourceId) this.parentId.cloneObject() : null;
            newNode.childId = (this.childId != null) ? (ResourceId) this.childId.cloneObject() : null;
            newNode.childContentTypeId = (this.childContentTypeId != null)
                    ? (AssetTypeId) this.childContentTypeId.cloneObject() : null;
            newNode.actorId = (this.actorId != null) ? (ActorId) this.actorId.cloneObject() : null;

        } catch (CloneNotSupportedException cnse) {
            // If cloning fails, the error is logged and null is returned, so callers must handle a
            // null result.
            LoggerFactory.getLogger().error("The following exception occurred: ", cnse);
        }

        return newNode;
    }

    /**
     * Get hash code of the object.
     * 
     * @return hash code of the object.
     */
    @Override
    public int hashCode() {
        // The hash comes from toString, which prints the same eight fields that equals compares.
        // Changing any of them changes the hash, so do not mutate a node while it is a key in a
        // hash-based collection.
        return toString().hashCode();
    }

    /**
     * String representation of Resource Node
     * 
     * @returns String representation of Resource Node
     */
    @Override
    public String toString() {
        // name, parentFolderId and fullPath are left out, so nodes that differ only in those
        // fields print, and hash, alike.
        String toRet = new StringBuilder().append(" NodeId : { ").append(
                (nodeId != null) ? nodeId.toString() : "null").append(" } ").append(
                "\n SetId : { ").append((setId != null) ? setId.toString() : "null").append(
                " } ").append("\n ParentId : { ").append(
                (parentId != null) ? parentId.toString() : "null")
                .append(" } ").append("\n ChildId : { ").append(
                        (childId != null) ? childId.toString() : "null").append(" } ").append(
                        "\n ChildContentTypeId : { ").append(
                        (childContentTypeId != null) ? childContentTypeId.toString() : "null")
                        .append(" } ").append("\n Level : { ").append(this.level).append(" } ")
                        .append("\n IsNotPrimary : { ").append(this.isNotPrimary).append(" } ")
                        .append("\n ActorId : { ").append(
                                (actorId != null) ? actorId.toString() : "null").append(" } ")
                        .toString();
        return toRet;
    }

}
