package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.persistence.store.UserConfiguration_;
import com.prilaro.sdk.admin.module.Module;
import com.prilaro.sdk.admin.module.ModuleHelper;
import com.prilaro.sdk.admin.module.ModuleId;

import java.util.Date;
import java.util.Map;

/**
 * Helper class for the OpenPages Admin Service layer, containing static factory methods used
 * to construct certain service objects for use by various aspects of the Admin Service.
 *
 */
public class AdminServiceHelper
{
    /**
     * Default constructor
     */
    public AdminServiceHelper()
    {
    }

    /**
     * Returns a <code>DisplayType</code> object constructed from the incoming values.
     * <b>This method is intended for internal use only.</b>
     * 
     * @param typeId <code>DisplayTypeId</code> identifier for the display type object.
     * @param name Display type name.
     * @param description Display type description.
     * @param implClassName Fully qualified name of the display type implementation class.
     * @param properties Map of properties (<code>DisplayTypeProperty</code> objects) for the display type.
     *
     * @returns A populated <code>DisplayType</code> object.
     */
    public static final DisplayType constructDisplayType( DisplayTypeId typeId, Date lastModifiedDate, String name, String description, String implClassName,
                                                          Map properties )
    {
        // DisplayType keeps the given map itself, not a copy, so later changes to it show in
        // getProperties(). A null map makes getProperties() throw NullPointerException. The
        // DisplayType constructor is package-private, so code outside this package builds one
        // through here.
        return new DisplayType( typeId, lastModifiedDate, name, description, implClassName, properties );
    }

    /**
     * Returns a <code>DisplayTypeProperty</code> object constructed from the incoming values.
     * <b>This method is intended for internal use only.</b>
     * 
     * @param propertyId <code>DisplayTypePropertyId</code> identifier for the display type property.
     * @param name Display type property name.
     * @param description Display type property description.
     * @param defaultValue Default value for the display type property.
     *
     * @returns A populated <code>DisplayTypeProperty</code> object.
     */
    public static final DisplayTypeProperty constructDisplayTypeProperty( DisplayTypePropertyId propertyId, Date lastModifiedDate, String name, String description, String defaultValue )
    {
        return new DisplayTypeProperty( propertyId, lastModifiedDate, name, description, defaultValue );
    }

    /** 
     * Returns a <code>ViewType</code> object constructed from the incoming values.
     * <b>This method is intended for internal use only.</b>
     *
     * @param typeId <code>ViewTypeId</code> identifier for the view type object.
     * @param name View type name.
     * @param description View type description.
     * @param implClassName Fully qualified name of the view type implementation class.
     *
     * @returns A populated <code>ViewType</code> object.
     */
    
    public static final ViewType constructViewType(ViewTypeId typeId, Date lastModifiedDate, String category, String name, String description, String implClassName ) 
    {
    	return new ViewType(typeId, lastModifiedDate, category, name, description, implClassName);
    }
    
    /**
     * Returns a <code>RPSInfo</code> object constructed from the incoming values.
     * <b>This method is intended for internal use only.</b>
     * 
     * @param status Status of the RPS.
     * @param lastStatusModified Time of when the status was last modified.
     * @return A populated <code>RPSInfo</code> object.
     */
    public static final RPSInfo getRPSInfo(int status, Date lastStatusModified)
    {
        // Despite the name, this builds a new RPSInfo on every call and does no lookup.
        return new RPSInfo( status, lastStatusModified );
    }

    /**
     * Return a populated instance of a module object to the caller.
     */
    public static final Module constructModule( ModuleId moduleId, String name, String description, String version,
                                                Date registeredDate, Date lastModifedDate, boolean isEnabled )
    {
        return ModuleHelper.constructModule(moduleId, name, description, version, registeredDate, lastModifedDate, isEnabled);
    }


    /**
     * Converts a persistence-layer record into the SDK UserConfiguration. A null record yields
     * null rather than an exception, and the int value part is boxed as an Integer.
     */
    public static UserConfiguration getUserConfiguration(
            UserConfiguration_ persistentObject) {
    	if (persistentObject == null)
    		return null;

        return new UserConfiguration(persistentObject.getUserConfigurationId(), persistentObject.getActorId(),
                persistentObject.getProfileId(), persistentObject.getCategory(), persistentObject.getKey(),
                persistentObject.getValue(), Integer.valueOf(persistentObject.getValuePart()),
                persistentObject.getModifiedDate(), persistentObject.getModifiedBy());
    }

}
