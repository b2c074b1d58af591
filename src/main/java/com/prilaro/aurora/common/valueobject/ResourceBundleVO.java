package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryVOMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * The resource bundle value object
 * </p>
 * 
 */
public class ResourceBundleVO extends AbstractValueObject {
    public static final String BUNDLE_ID = "bundleId";
    public static final String NAME = "name";
    public static final String PROPERTIES = "properties";
    public static final String RESOURCE_ID = "resourceId";
    public static final String VERSION_ID = "versionId";
    public static final String BUNDLE_DEFINITION = "bundleDef";

    private String name;
    /**
     * A list of ResourcePropertyVO, as the casts in the methods below assume.
     */
    private ArrayList properties;
    private ResourceId resourceId;
    private VersionId versionId;

    private BundleDefinitionVO definition;

    /**
     * Creates a new instance of the ResourceBundleVO class
     * 
     */
    public ResourceBundleVO() {
    }

    /**
     * Creates a new instance of the ResourceBundleVO class
     * 
     * @param bundleId
     *            The bundle identifier
     * @param lastModifyDate
     *            The last modified date
     * @param retrieveDate
     *            The retrieved date
     * @param name
     *            The bundle name
     * @param properties
     *            The list of properties associated with the bundle
     * @param resourceId
     *            The resource identifier
     * @param versionId
     *            The version identifier
     * @param definition
     *            The bundle definition
     */
    public ResourceBundleVO(BundleListId bundleId, Date lastModifyDate, Date retrieveDate,
            String name, ArrayList properties, ResourceId resourceId, VersionId versionId,
            BundleDefinitionVO definition) {
        super(bundleId, lastModifyDate, retrieveDate);

        this.name = name;
        this.properties = properties;
        this.resourceId = resourceId;
        this.versionId = versionId;
        this.definition = definition;
    }

    /**
     * Gets the bundle ID
     * 
     * @return The bundle ID
     */
    public BundleListId getBundleId() {
        return (BundleListId) this.objectId;
    }

    /**
     * Gets the bundle name
     * 
     * @return The bundle name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the bundle properties
     * 
     * @return The bundle properties
     */
    public ArrayList getProperties() {
        return properties;
    }

    /**
     * Gets the resource ID
     * 
     * @return The resource ID
     */
    public ResourceId getResourceId() {
        return resourceId;
    }

    /**
     * Gets the version ID
     * 
     * @return The version ID
     */
    public VersionId getVersionId() {
        return versionId;
    }

    /**
     * Sets the version ID
     * 
     * @param versionId
     *            The version ID
     */
    public void setVersionId(VersionId versionId) {
        // This setter and the other plain setters in this class do not call propertyChanged, so
        // their changes are not recorded.
        this.versionId = versionId;
    }

    /**
     * Gets the bundle definition
     * 
     * @return The bundle definition
     */
    public BundleDefinitionVO getDefinition() {
        return definition;
    }

    /**
     * Gets the nested bundle properties
     * 
     * @return The nested bundle properties
     */
    public List getNestedBundleProperties() {
        // properties must be non-null, and every element must have a definition. The list keeps
        // only complex properties, in list order.
        List l = new ArrayList();
        for (int i = 0; i < properties.size(); i++) {
            ResourcePropertyVO p = (ResourcePropertyVO) properties.get(i);
            if (p.getDefinition().getIsComplexProperty()) {
                l.add(p);
            }
        }
        return l;
    }

    /**
     * Sets the bundle properties
     * 
     * @param properties
     *            The bundle properties
     */
    public void setProperties(ArrayList properties) {
        this.properties = properties;
    }

    /**
     * Sets the bundle definition
     * 
     * @param definition
     *            The bundle definition
     */
    public void setDefinition(BundleDefinitionVO definition) {
        this.definition = definition;
    }

    /**
     * Returns a string representation of the object. This string is not
     * dependable and has only informational use.
     * 
     * @return the string representation of the object.
     */
    @Override
    public String toString() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(super.toString());
        sBuffer.append("Name : " + ((name != null) ? name.toString() : "null") + "\n");
        sBuffer.append("Properties : " + ((properties != null) ? properties.toString() : "null") + "\n");
        sBuffer.append("ResourceId : " + ((resourceId != null) ? resourceId.toString() : "null") + "\n");
        sBuffer.append("VersionId : " + ((versionId != null) ? versionId.toString() : "null") + "\n");
        sBuffer.append("Definition : " + ((definition != null) ? definition.toString() : "null") + "\n");
        return sBuffer.toString();
    }

    public ResourceBundleVO cloneObject() {
        ResourceBundleVO clone = null;
        clone = (ResourceBundleVO) super.cloneHelper();

        // The list is copied, but its elements are shared with the original. All four fields must
        // be non-null, or cloning throws a NullPointerException.
        clone.properties = (ArrayList) properties.clone();
        clone.resourceId = (ResourceId) resourceId.cloneObject();
        clone.versionId = (VersionId) versionId.cloneObject();
        clone.definition = definition.cloneObject();

        return clone;
    }

    /**
     * Sets the resource ID
     * 
     * @param id
     *            The resource ID
     */
    public void setResourceId(ResourceId id) {
        resourceId = id;
    }

    /**
     * Builds a key for the properties of this bundle from the state of their
     * definition objects.
     * 
     * @return the key built from the property definitions.
     */
    public String getNestedMapKey() {
        // The key starts with the property count, then adds, for each property in list order, its
        // bundle definition id, description, name and object id with no separators. For example,
        // two properties give a key starting with "2". The same definitions in another order give
        // a different key, and null parts append as "null".
        StringBuilder key = new StringBuilder();

        key.append(properties.size());

        for (int i = 0; i < properties.size(); i++) {
            ResourcePropertyVO resPropVO = (ResourcePropertyVO) properties.get(i);
            PropertyDefinitionVO propDefVO = resPropVO.getDefinition();
            key.append(propDefVO.getBundleDefId());
            key.append(propDefVO.getDescription());
            key.append(propDefVO.getName());
            key.append(propDefVO.getObjectId());
        }

        return key.toString();
    }

    /**
     * Each SDK property is mapped in order. The bundle name comes from the bundle type's name, and
     * both dates come from the SDK bundle.
     */
    public static ResourceBundleVO convert(Bundle bundle, HashMap changes) {
        ArrayList propertyVOs = new ArrayList();
        List<Property> sdkProps = bundle.getProperties();

        for (int i = 0; i < sdkProps.size(); i++) {
            ResourcePropertyVO propVO = RepositoryVOMapper.getResourcePropertyVO(sdkProps.get(i));
            propertyVOs.add(propVO);
        }

        ResourceBundleVO vo = new ResourceBundleVO(ObjectIdMapper.getVOBundleListId(bundle.getBundleId()),
                bundle.getModifyDate(), bundle.getRetrieveDate(), bundle.getBundleType().getName(), propertyVOs,
                ObjectIdMapper.getVOResourceId(bundle.getResourceId()), ObjectIdMapper.getVOVersionId(bundle
                        .getVersionId()), MetadataVOMapper.getBundleDefinitionVO(bundle.getBundleType()));
        // The given map is attached by reference and replaces any changes recorded by the
        // constructor.
        vo.changes = changes;
        return vo;
    }
}
