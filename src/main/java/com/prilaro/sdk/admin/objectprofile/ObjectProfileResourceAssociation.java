package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.aurora.util.HashCodeUtil;
import com.prilaro.sdk.client.objectprofile.homepage.HomePagePanelsConfiguration;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Reperesents the association between a object profile and a resource.
 */
public class ObjectProfileResourceAssociation extends AbstractObject
{

    private static final String COPYRIGHT = "\ufffd Copyright Example Vendor Co. 2007, 2010.";

    /**
     * UID required for serialization.
     */
    private static final long serialVersionUID = 318918482284667688L;

    /*----Fields----*/
    /**
     * Constant for ASSOCIATION_ID.
     */
    public static final String ASSOCIATION_ID = "associationId";

    /**
     * Constant for OBJECT_PROFILE_ID.
     */
    public static final String OBJECT_PROFILE_ID = "objectProfileId";

    /**
     * Constant for RESOURCE_ID.
     */
    public static final String RESOURCE_ID = "resourceId";

    /**
     * Constant for TYPE.
     */
    public static final String TYPE = "type";

    /**
     * Constant for TAB_ORDER.
     */
    public static final String TAB_ORDER = "tabOrder";

    /**
     * Constant for IS_TAB_ENABLED.
     */
    public static final String IS_TAB_ENABLED = "isTabEnabled";

    /**
     * Constant for HOMEPAGE_PANELS_CONFIGURATION.
     */
    public static final String HOMEPAGE_PANELS_CONFIGURATION = "homePagePanelsConfiguration";

    /**
     * The ID of the object profile to which the resource is being associated.
     */
    private ObjectProfileId objectProfileId;

    /**
     * The ID of the resource being associated with the object profile.
     */
    private ResourceId resourceId;
    /**
     * Association type, link bar tab order and tab state.
     */
    private Integer type = new Integer(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);
    /**
     * These are the defaults left by the no-argument constructor: type 4, tab order 0, tab
     * enabled. The full constructor overwrites all three.
     */
    private Integer tabOrder = new Integer(0);
    private Boolean isTabEnabled = new Boolean(true);

    /**
     * The home page panels configuration details for this object profile/resource association.
     */
    private HomePagePanelsConfiguration homePagePanelsConfiguration;

    /**
     * Default constructor.
     */
    public ObjectProfileResourceAssociation()
    {
        super();
    }

    /**
     * Full constructor.
     *
     * @param associationId the ObjectProfileResourceAssociationId
     * @param objectProfileId the associated object profile ID
     * @param resourceId the associated resource ID
     * @param homepagePanelsConfiguration the HomePagePanelsConfiguration object
     * @param type the profile resource association type
     * @param tabOrder the tab order in the link bar
     * @param tabEnabled indicates if the tab is enabled
     * @param createdDate the creation date
     * @param createdBy the user that created the association
     */
    ObjectProfileResourceAssociation(
            final ObjectProfileResourceAssociationId associationId,
            final ObjectProfileId objectProfileId, final ResourceId resourceId,
            final HomePagePanelsConfiguration homepagePanelsConfiguration,
            final int type, final int tabOrder, final boolean tabEnabled,
            final Date createdDate, final ActorId createdBy)
    {
        // The first date is the supplied createdDate. The second is the construction time, not a
        // value from the caller.
        super(associationId, createdDate, new Date());
        this.objectProfileId = objectProfileId;
        this.resourceId = resourceId;
        this.homePagePanelsConfiguration = homepagePanelsConfiguration;
        this.type = new Integer(type);
        this.tabOrder = new Integer(tabOrder);
        this.isTabEnabled = new Boolean(tabEnabled);
    }

    /**
     * Gets the ID of the object profile resource association.
     *
     * @return the ID of the object profile resource association
     */
    public ObjectProfileResourceAssociationId getAssociationId()
    {
        return (ObjectProfileResourceAssociationId) objectId;
    }

    /**
     * Gets the ID of the object profile being associated to the resource.
     *
     * @return The ID of the object profile
     */
    public ObjectProfileId getObjectProfileId()
    {
        return objectProfileId;
    }

    /**
     * Sets the ID of the object profile being associated to the resource.
     *
     * @param objectProfileId The ID of the object profile
     */
    public void setObjectProfileId(final ObjectProfileId objectProfileId)
    {
        // propertyChanged must run before the assignment so that it receives the old value.
        // Swapping the two lines would report the new value as both old and new.
        super.propertyChanged(OBJECT_PROFILE_ID, this.objectProfileId,
                objectProfileId);
        this.objectProfileId = objectProfileId;
    }

    /**
     * Gets the ID of the resource being associated to the object profile.
     *
     * @return The ID of the resource
     */
    public ResourceId getResourceId()
    {
        return resourceId;
    }

    /**
     * Sets the ID of the resource being associated to the object profile.
     *
     * @param resourceId The ID of the resource
     */
    public void setResourceId(final ResourceId resourceId)
    {
        super.propertyChanged(RESOURCE_ID, this.resourceId, resourceId);
        this.resourceId = resourceId;
    }

    /**
     * Gets the home page panels configuration.
     *
     * @return the home page panels configuration
     */
    public HomePagePanelsConfiguration getHomePagePanelsConfiguration()
    {
        return homePagePanelsConfiguration;
    }

    /**
     * Sets the home page panels configuration.
     *
     * @param homePagePanelsConfiguration the home page panels configuration to set
     */
    public void setHomePagePanelsConfiguration(final HomePagePanelsConfiguration homePagePanelsConfiguration)
    {
        super.propertyChanged(HOMEPAGE_PANELS_CONFIGURATION,
                this.homePagePanelsConfiguration,
                homePagePanelsConfiguration);
        this.homePagePanelsConfiguration = homePagePanelsConfiguration;
    }

    /**
     * @return the type of the object profile resource assocication.
     * One of the profile resource association type constants.
     */
    public int getType()
    {
        // This unboxes the field, so a null type here would throw NullPointerException.
        return type;
    }

    /**
     * Sets the type of the object profile resource association. The type must be
     * one of the profile resource association type constants.
     *
     * @param type the type of the object profile resource association.
     */
    public void setType(final int type)
    {
        // One Integer is boxed for the event and a second for the field. They are equal by value
        // but are not the same instance.
        super.propertyChanged(TYPE, this.type, new Integer(type));
        this.type = new Integer(type);
    }

    /**
     * @return the object profile link bar tab order.
     */
    public int getTabOrder()
    {
        return tabOrder;
    }

    /**
     * Sets the object profile link bar tab order.
     *
     * @param tabOrder the object profile link bar tab order.
     */
    public void setTabOrder(final int tabOrder)
    {
        super.propertyChanged(TAB_ORDER, this.tabOrder, new Integer(tabOrder));
        this.tabOrder = new Integer(tabOrder);
    }

    /**
     * Indicates whether the object profile/resource association is enabled.
     *
     * @return <code>true</code> if enabled
     */
    public boolean getIsTabEnabled()
    {
        return isTabEnabled;
    }

    /**
     * Indicates whether the object profile/resource association is enabled.
     *
     * @param isTabEnabled <code>true</code> if enabled
     */
    public void setIsTabEnabled(final boolean isTabEnabled)
    {
        // Unlike setType and setTabOrder, this creates one Boolean and uses it for both the event
        // and the field.
        final Boolean isTabEnabledBoolean = new Boolean(isTabEnabled);
        this.propertyChanged(IS_TAB_ENABLED, this.isTabEnabled, isTabEnabledBoolean);
        this.isTabEnabled = isTabEnabledBoolean;
    }

    /*
     * (non-Javadoc)
     * @see com.prilaro.sdk.common.AbstractObject#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object)
    {
        return super.equals(object);
    }

    /*
     * (non-Javadoc)
     * @see com.prilaro.sdk.common.AbstractObject#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash starts from 23 and folds in the ID and the scalar fields. The home page panels
        // configuration is not part of the hash, so changing it leaves the hash unchanged.
        int hash = 23;
        hash = HashCodeUtil.hash(hash, objectId);
        hash = HashCodeUtil.hash(hash, objectProfileId);
        hash = HashCodeUtil.hash(hash, resourceId);
        hash = HashCodeUtil.hash(hash, type);
        hash = HashCodeUtil.hash(hash, tabOrder);
        hash = HashCodeUtil.hash(hash, isTabEnabled);
        return hash;
    }

    /*
     * (non-Javadoc)
     * @see com.prilaro.sdk.common.AbstractObject#clone()
     */
    @Override
    public Object clone()
    {
        // super.clone gives a shallow copy. Each field is then reassigned, through cloneHelper or,
        // for the configuration, through its own clone.
        final ObjectProfileResourceAssociation clone = (ObjectProfileResourceAssociation) super
                .clone();
        try
        {
            clone.objectProfileId = (ObjectProfileId) super
                    .cloneHelper(this.objectProfileId);
            clone.resourceId = (ResourceId) super
                    .cloneHelper(this.resourceId);
            // A null configuration stays null in the copy.
            if (this.homePagePanelsConfiguration != null)
            {
                clone.homePagePanelsConfiguration =
                        (HomePagePanelsConfiguration) this.homePagePanelsConfiguration.clone();
            }
            clone.type = super.cloneHelper(this.type);
            clone.tabOrder = super
                    .cloneHelper(this.tabOrder);
            clone.isTabEnabled = super
                    .cloneHelper(this.isTabEnabled);
        }
        catch (final CloneNotSupportedException e)
        {
            // Won't happen.
        }
        return clone;
    }

}
