package com.prilaro.aurora.service.admin;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.rls.RLSContentTypeRuleSet;
import com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException;
import com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException;
import com.prilaro.aurora.service.admin.module.ModuleAlreadyExistsException;
import com.prilaro.aurora.service.admin.module.ModuleNotFoundException;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.Service;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.RPSInfo;
import com.prilaro.sdk.admin.UserConfiguration;
import com.prilaro.sdk.admin.currency.Currency;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.Hierarchy;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevel;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchProcessOptions;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchStatus;
import com.prilaro.sdk.admin.module.Module;
import com.prilaro.sdk.admin.module.ModuleId;
import com.prilaro.sdk.admin.module.ModuleOptions;
import com.prilaro.sdk.admin.objectprofile.CopyProfileViewValidationError;
import com.prilaro.sdk.admin.objectprofile.IProfileObjectField;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileOptions;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.process.AbstractExternalProcess;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessOptions;
import com.prilaro.sdk.admin.rls.AssetTypeRls;
import com.prilaro.sdk.admin.rls.RLSContentTypeRules;
import com.prilaro.sdk.admin.rls.RLSRuleException;
import com.prilaro.sdk.admin.system.SubSystem;
import com.prilaro.sdk.admin.system.SubSystemField;
import com.prilaro.sdk.admin.system.SubSystemFieldId;
import com.prilaro.sdk.admin.system.SubSystemNotFoundException;
import com.prilaro.sdk.admin.system.SubSystemOptions;
import com.prilaro.sdk.admin.user.UserConfigurationOptions;
import com.prilaro.sdk.admin.user.UserPreferencesOptions;
import com.prilaro.sdk.common.ObjectExistsException;
import com.prilaro.sdk.i18n.I18NAuditLogOptions;
import com.prilaro.sdk.i18n.I18NOptions;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.DeleteFailedException;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.EncryptionAlgorithm;
import com.prilaro.sdk.security.OPKeyStore;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Defines the contract for the Admin Service.
 */
public interface IAdminService extends Service {

	/**
	 * Tests the connection and confirms session state.
	 * 
	 * @return contextual test result data
	 */
	public Map<String, String> ping(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Specifies whether the current session is in system administration mode or not.
     * @param enable true indicates system administration mode, false indicates normal user mode
     */
    public void setSystemAdministrationMode(AuroraAccessToken at, boolean enable) throws IllegalOperationException, AdminServiceException;

	/**
	 * Returns a list of the available OP locales.
	 * @param options options for filtering the list (see I18NOptions.java)
	 * 
	 * @return a list of OP locales.
	 * @see I18NOptions
	 */
	public List getI18NLocales(AuroraAccessToken at, I18NOptions options) throws AdminServiceException; 
	
	/**
	 * Returns the specified OP locale.
	 * @param id the ID of the locale to retrieve
	 * @return the OP locale associated with the given ID 
	 * @throws ObjectNotFoundException if the locale cannot be found
	 */
	public OpenpagesLocale getI18NLocale(AuroraAccessToken at, LocaleId id) throws ObjectNotFoundException, AdminServiceException; 

	/**
	 * Adds/updates i18ncat and i18nkey elements to the i18n properties based on locale elements.
	 * @param locales a list of locales (see OpenpagesLocale)
	 * 
	 * @see OpenpagesLocale
	 */
	public void putI18NLocales(AuroraAccessToken at, List locales) throws AdminServiceException; 
	
	/**
	 * Returns a list of descriptive category names for localized db strings. 
	 * @return a list of category names
	 */
	public List getI18NKeyCategories(AuroraAccessToken at) throws AdminServiceException; 
	
	/**
	 * Returns a list of localized i18n keys.
	 * @return a list of i18nkey elements
	 */
	public List getI18NKeys(AuroraAccessToken at, I18NOptions opts) throws AdminServiceException; 
	
	/**
	 * Adds/updates i18nkey elements to the i18n properties.
	 * @param keys a list of i18nkey elements
	 * 
	 */
	public void putI18NKeys(AuroraAccessToken at, List keys) throws ObjectNotFoundException, AdminServiceException; 
	
	/**
	 * Returns a list of external strings.
	 * @return a list of external strings
	 */
	public List getI18NExtStrings(AuroraAccessToken at, I18NOptions opts) throws AdminServiceException; 
	
	/**
	 * Returns a list of error strings.
	 * @return a list of error strings
	 */
	public List getI18NErrorStrings(AuroraAccessToken at, I18NOptions opts) throws AdminServiceException; 
	
	/**
	 * Returns a list of object strings.
	 * @return a list of object strings
	 */
	public List getI18NObjectStrings(AuroraAccessToken at, I18NOptions opts) throws AdminServiceException; 

    /**
     * Updates i18n content with the given content strings (i18ncat or i18nkey).
     * Changes to i18nkey translations will be added to the translation memory.
     * @param elements a list of i18n content strings (this can be a list of JAXB elements from the generated OPI namespace or SDK objects)
     */
    public void updateI18NStrings(AuroraAccessToken at, List elements) throws ObjectNotFoundException, AdminServiceException;

    /**
     * Returns a list of i18n log records based on the given criteria.
     * @param options options for filtering the list (see I18NAuditLogOptions.java)
     * @return a list of i18n log records
     * @see I18NAuditLogOptions
     */
    public List getI18NAuditLog(AuroraAccessToken at, Date startDate, Date endDate, I18NAuditLogOptions options) throws AdminServiceException;
	
	/**
	 * Returns a list of supported display types options.
	 * @return a list of display types
	 */
	public List getDisplayTypes(AuroraAccessToken at) throws AdminServiceException; 
	
	/**
	 * Returns a list of supported view types options.
	 * @return a list of view types
	 */
	public List getViewTypes(AuroraAccessToken at) throws AdminServiceException; 
	
	/**
	 * Returns a list of ActorObjectProfileAssociation objects representing the object profile associated with the actor ID or group.
	 * @param objectProfileId  the ID of the object profile for which to return associated actors and groups
	 * @return a list of ActorObjectProfileAssociation objects
	 */
	public List getActorObjectProfileAssociations(AuroraAccessToken at, ObjectProfileId objectProfileId) throws AdminServiceException; 

	/**
	 * Returns a list of object profiles.
	 * @return a list of ObjectProfile profiles
	 */
	public List getObjectProfiles(AuroraAccessToken at) throws AdminServiceException; 
	
	/**
	 * Returns a list of object profiles based on the given options.
	 * @param options options for filtering the list
	 * @return a list of object profiles
	 * @see ObjectProfileOptions
	 */
	public List getObjectProfiles(AuroraAccessToken at, ObjectProfileOptions options) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException; 


	/**
	 * Returns a list of object profiles for the given actor ID and group. This 
	 * list includes the object profile associated with the group(s) and with the
	 * given actor ID, if these exist.
	 * @param actorId the ID of the actor
	 * @param includeGroups if true, profiles for the groups associated with the given actor ID will be returned, false otherwise
	 * @return a list of object profiles
	 * @throws ActorNotFoundException if the user is not defined
	 */
	public List getObjectProfiles(AuroraAccessToken at, ActorId actorId, boolean includeGroups) throws ActorNotFoundException, AdminServiceException; 
		
	/**
	 * Returns the object profile with the given ID.
	 * 
	 * @param objectProfileId the ID of the object profile to be returned
	 * @return the object profile
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public ObjectProfile getObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException; 
		
	/**
	 * Returns the default object profile. 
	 * @return the default object profile
	 * @throws ObjectProfileNotFoundException if the default object profile cannot be found
	 */
	public ObjectProfile getDefaultObjectProfile(AuroraAccessToken at) throws ObjectProfileNotFoundException, AdminServiceException; 
	
	/**
	 * Returns the fallback object profile. 
	 * @return the fallback object profile
	 * @throws ObjectProfileNotFoundException if the fallback object profile cannot be found
	 */
	public ObjectProfile getFallbackObjectProfile(AuroraAccessToken at) throws ObjectProfileNotFoundException, AdminServiceException;

	/**
	 * Returns the preferred object profile for the given actor ID (either
	 * explicitly set or derived from the associated groups).
	 * @param actorId the ID of the actor
	 * @return the object profile
	 * @throws ActorNotFoundException if the user is not defined
	 * @throws ObjectProfileNotFoundException if no object profile can be found (need default profile)
	 */
	public ObjectProfile getPreferredObjectProfile(AuroraAccessToken at, ActorId actorId) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException; 
	
	/**
	 * Creates a new object profile.
	 * @param objectProfile the object profile to be created
	 * @return the newly created object profile
	 * @throws ObjectProfileExistsException if an object profile with this name already exists
	 */
	public ObjectProfile createObjectProfile(AuroraAccessToken at, ObjectProfile objectProfile) throws ObjectProfileExistsException, AdminServiceException;

	/**
	 * Creates a new object profile by copying the profile view
	 * information for all object types associated with the source
	 * profile.
	 * 
	 * @param sourceProfile the profile to use the views from
	 * @param targetProfile the new profile when creating populated with those views
	 * @return the newly created object profile
	 * @throws ObjectProfileExistsException if an object profile with this name, or this source name, already exists
	 */
	public ObjectProfile copyObjectProfile(AuroraAccessToken at, ObjectProfile sourceProfile, ObjectProfile targetProfile) throws com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException, AdminServiceException;
	
	/**
	 * Updates an existing object profile (defined by ID).
	 * @param objectProfile the object profile to be updated
	 * 
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found in the repository
	 * @throws ObjectProfileExistsException if an object profile with this name already exists
	 */
	public ObjectProfile updateObjectProfile(AuroraAccessToken at, ObjectProfile objectProfile) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException;	
	
	/**
	 * Deletes the object profile.
	 * @param objectProfileId the ID of the object profile to be deleted
	 * 
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public void deleteObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileId) throws com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Enables the object profile.
	 * @param objectProfileId the ID of the object profile that is to be enabled.
	 * 
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public void enableObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Disables the object profile.
	 * @param objectProfileId the ID of the object profile that is to be disabled.
	 * 
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public void disableObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Returns a profile object type. 
	 * @param objectProfileId the ID of the object profile
	 * @param contentTypeId the ID of the content type
	 * @return a profile object type
	 * @throws ObjectProfileNotFoundException if the object profile type cannot be found
	 */
	public ProfileObjectType getProfileObjectType(AuroraAccessToken at, ObjectProfileId objectProfileId, ContentTypeId contentTypeId) throws ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Updates a profile object type.
	 * @param objectProfileId the ID of the object profile the type belongs to
	 * @param profileObjectType the profile object type to be updated
	 * @return the updated profile object type
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public ProfileObjectType updateProfileObjectType(AuroraAccessToken at, ObjectProfileId objectProfileId, ProfileObjectType profileObjectType) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException;	
	
	/**
	 * Updates a profile object field.
	 * @param profileObjectTypeId the ID of the profile object type the field belongs to
	 * @param profileObjectField the profile object field to be updated
	 * @return the updated IProfileObjectField object
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public IProfileObjectField updateProfileObjectField(AuroraAccessToken at, ProfileObjectTypeId profileObjectTypeId, IProfileObjectField profileObjectField) throws ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Updates a profile display type.
	 * @param profileFieldId the ID of the profile field
	 * @param profileDisplayType the display type to be updated
	 * @return the updated display type
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public IDisplayType updateProfileDisplayType(AuroraAccessToken at, ProfileFieldId profileFieldId, IDisplayType profileDisplayType) throws ObjectProfileNotFoundException, AdminServiceException;	
	
	/**
	 * Associates the given actors with the given object profile.
	 * @param objectProfileID the ID of the object profile
	 * @param actors the actors for which to set the object profile
	 * 
	 * @throws ActorNotFoundException if one or more of the actors cannot be found
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public void associateActorsToObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileID, List actors) throws ActorNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;
	
	/**
	 * Associates the object profiles with the given actor.
	 * @param actorId the ID of the actor
	 * @param objectProfiles the object profiles to associate
	 * 
	 * @throws ActorNotFoundException if one or more of the actors cannot be found
	 * @throws ObjectProfileNotFoundException if one or more of the object profiles cannot be found
	 */
	public void associateObjectProfilesToActor(AuroraAccessToken at, ActorId actorId, List objectProfiles) throws ActorNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;
	
	/**
	 * Disassociates the given actors from the given object profile.
	 * @param objectProfileID the ID of the object profile
	 * @param actors the actors for which to unset the object profile
	 * 
	 * @throws ActorNotFoundException if one or more of the actors cannot be found
	 * @throws ObjectProfileNotFoundException if the object profile cannot be found
	 */
	public void disassociateActorsFromObjectProfile(AuroraAccessToken at, ObjectProfileId objectProfileID, List actors) throws ActorNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;
	
	/**
	 * Disassociates the object profiles from the given actor.
	 * @param actorId the ID of the actor
	 * @param objectProfiles the object profiles to disassociate
	 * 
	 * @throws ActorNotFoundException if one or more of the actors cannot be found
	 * @throws ObjectProfileNotFoundException if one or more of the object profiles cannot be found
	 */
	public void disassociateObjectProfilesFromActor(AuroraAccessToken at, ActorId actorId, List objectProfiles) throws ActorNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;
	
	/**
	 * Associates the resources with the object profiles
	 * @param resourceAssociations the resource associations to create
	 * 
	 * @throws ResourceNotFoundException if one or more of the resources cannot be found
	 * @throws ObjectProfileNotFoundException if one or more of the object profiles cannot be found
	 */
	public void associateResourcesToObjectProfiles(AuroraAccessToken at, List resourceAssociations) throws ResourceNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException;

	/**
	 * Retrieves all resource associations
	 * @return a list of resource associations
	 */

	public List getAllResourceAssociations(AuroraAccessToken at) throws AdminServiceException;

	/**
	 * Disassociates the given resources with the given object profiles
	 * @param resourceAssociations the resource associations to remove
	 */
	public void disassociateResourcesFromObjectProfiles(AuroraAccessToken at, List resourceAssociations) throws AdminServiceException;
	
	/**
	 * Sets the preferred object profile for the given actor.
	 * @param actorId the ID of the actor
	 * @param objectProfileId the object profile to be set as the default
	 * @throws ActorNotFoundException if the user is not defined
	 * @throws ObjectProfileNotFoundException if no object profile can be found (need default profile)
	 */
	public void setPreferredObjectProfile(AuroraAccessToken at, ActorId actorId, ObjectProfileId objectProfileId) throws ActorNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, AdminServiceException; 


	/**
	 * Creates a custom profile view.
	 * @param profileObjectTypeId the ID of the profile object type
	 * @param profileView the profile view to create
	 * @return the newly created profile view
	 * @throws ObjectProfileExistsException if a profile view with this name already exists
	 */
	public IProfileView createCustomProfileView(AuroraAccessToken at, ProfileObjectTypeId profileObjectTypeId, IProfileView profileView) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException;

	/**
	 * Updates a custom profile view.
	 * @param profileObjectTypeId the ID of the profile object type
	 * @param profileView the profile view to update
	 * @return the updated profile view
	 * @throws ObjectProfileExistsException if a profile view with this name already exists
	 */
	public IProfileView updateProfileView(AuroraAccessToken at, ProfileObjectTypeId profileObjectTypeId, IProfileView profileView) throws com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException, AdminServiceException;


	/**
	 * Updates custom profile views.
	 * @param profileObjectTypeId the ID of the profile object type
	 * @param profileViews the profile views to update
	 * @return the updated profile views
	 * @throws ObjectProfileExistsException if a profile view with this name already exists
	 */
	public java.util.List<IProfileView> updateProfileViews(AuroraAccessToken at, ProfileObjectTypeId profileObjectTypeId, java.util.List<IProfileView> profileViews)
			throws com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException, com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException, AdminServiceException;

    /**
     * Returns all errors in the XML config file and repository by comparing the expected to actual data.
     * If no normal errors are reported (without external or internal errors), then the repository is
     * up to date with the expected data in the DM XML config file.
     * @return a list of error messages
     */
    public List getErrorMessages(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Enables reporting for this instance.
     */
    public void enableRPS(AuroraAccessToken at) throws IllegalOperationException, AdminServiceException;

    /**
     * Disables reporting for this instance.
     */
    public void disableRPS(AuroraAccessToken at) throws IllegalOperationException, AdminServiceException;

    /**
     * Create the RPS report and staging database for this instance.
     */
    public void createRPS(AuroraAccessToken at) throws IllegalOperationException, AdminServiceException;

    /**
     * Re-create the RPS report and staging database for this instance.
     */
    public void recreateRPS(AuroraAccessToken at) throws IllegalOperationException, AdminServiceException;

    /**
     * Drop the RPS report and staging database for this instance.
     */
    public void dropRPS(AuroraAccessToken at) throws IllegalOperationException, AdminServiceException;

    /**
     * Returns true if this instance is RPS enabled, false if not.
     * @return true if this instance is RPS enabled, false if not
     */
    public boolean isRPSEnabled(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Returns RPS information detailing the status of the instance.
     * @return RPS information detailing the status of the instance
     */
    public RPSInfo getRPSInfo(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Refreshes the reporting framework either fully or partially based on the given XML parameters.
     * <br><b>Full refresh</b> - rebuild RPS dimensionally by dropping then recreating all tables and views (getRPSInfo.is_available must be false)
     * <br><b>Partial refresh</b> - quick, non-destructive. Update schema elements that have changed (this type of refresh does not affect data)
     * @param params refresh parameters, including the type of refresh to execute (partial, full - default)
     */
    public void refreshReportingFramework(AuroraAccessToken at, Map params) throws IllegalOperationException, AdminServiceException;

    /**
     * Returns the list of cached column definitions including all OOTB metadata.
     * @param contentTypeId the ID of the content type for which to return columns defs (optional, returns all if not provided)
     * @return a list of column definitions
     */
    public List getColumnDefinitions(AuroraAccessToken at, ContentTypeId contentTypeId) throws AdminServiceException;

    /**
     * Adds/updates the given list of column definitions to the cache (these values override defaults).
     * @param cds a list of column definitions (these are the expanded versions of column defs that contain override information)
     * @return a list of all cached column definitions for the RPS framework
     */
    public List saveColumnDefinitions(AuroraAccessToken at, List cds) throws AdminServiceException;


    /**
     * Returns all available processes that can be run on the server.
     * @return a list of process types (see ProcessTypeInfo)
     */
    public List getProcessTypes(AuroraAccessToken at) throws AdminServiceException;
       
    /**
     * Returns all processes and statuses based on the options provided.
     * @param options options to filter the list based on query criteria 
     * @return list of processes
     */
    public List getProcessList(AuroraAccessToken at, ProcessOptions options) throws AdminServiceException;

    /**
     * Returns information for the last process with the given type on the server.
     * @param typeId see ProcessTypes for a list of type id constants 
     * @return a process status element
     */
    public com.prilaro.sdk.admin.process.Process getLastProcess(AuroraAccessToken at, int typeId) throws ObjectNotFoundException, AdminServiceException;

    /**
     * Returns a list of log entries for the given process using the provided options.
     * @param processId the ID of the process
     * @param opts options to filter the list based on query criteria 
     * @return a list of log entries
     */
    public List getProcessLogs(AuroraAccessToken at, ProcessId processId, LogOptions opts) throws AdminServiceException;

    /**
     * Stops a running process.
     * @param processId the ID of the process to stop
     */
    public void terminateProcess(AuroraAccessToken at, ProcessId processId) throws AdminServiceException;
    
    /**
     * Launches an external process with the given process name on the server.
     * This method currently supports running reports and imports.
     * The external process must support the following parameters:
     * 		-uname	EXTERNALPROCESS.USERNAME()
     * 		-dname	EXTERNALPROCESS.DOMAINNAME()
     * 		-pword	EXTERNALPROCESS.ENCRYPTEDPASSWORD()
     * 		-phrase	EXTERNALPROCESS.PASSPHRASE()
     * 		-del	EXTERNALPROCESS.PARAMESDELIMITER()
     * 		-pdelay	EXTERNALPROCESS.PROCESSDELAY()
     * 
     * @see AbstractExternalProcess for the required format that must be implemented by instances of this method.
     * @param p abstract external process
     */
    public ProcessId launchProcess(AuroraAccessToken at, AbstractExternalProcess p) throws AdminServiceException;
    
    /**
     * Returns a list of all currencies defined for the system.
     * @return a list of currencies
     */
    public List getCurrencies(AuroraAccessToken at) throws AdminServiceException;
    
    /**
     * Adds a new currency to the system.
     * If the ID is set, then the addCurrency call must follow an ISO 4217 numeric code. 
     * The numeric portion is used to determine the database value (id), the name, and the scale. 
     * Otherwise, a new ID will be assigned which must be larger than 1000.
     * 
     * @see Currency
     * @param currency the currency to add
     * @throws CurrencyAlreadyExistsException if the currency exists
     */
    public Currency addCurrency(AuroraAccessToken at, Currency currency) throws CurrencyAlreadyExistsException, AdminServiceException;
    
    /**
     * Adds a list of currencies to the system.
     * If the ID is set, then the addCurrency call must follow an ISO 4217 numeric code. 
     * The numeric portion is used to determine the database value (id), the name, and the scale. 
     * Otherwise, a new ID will be assigned which must be larger than 1000.
     * 
     * @see Currency
     * @param currencies the currencies to add
     * @throws CurrencyAlreadyExistsException if the currency exists
     */
    public List addCurrencies(AuroraAccessToken at, List currencies) throws CurrencyAlreadyExistsException, AdminServiceException; 

    /**
     * Updates the given persistent currency object.
     * Only the displayname and symbol can be changed.
     * @param currency the persistent currency object to update
     * @return the updated currency
     * @throws CurrencyNotFoundException if the named currency cannot be found
     */
    public Currency updateCurrency(AuroraAccessToken at, Currency currency) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, AdminServiceException;

    /**
     * Updates the list of persistent currency objects defined for the system.
     * Only the displayname and symbol can be changed.
     * @param currencies the persistent currency objects to update
     * @throws CurrencyNotFoundException if the named currency cannot be found
     */
    public List updateCurrencies(AuroraAccessToken at, List currencies) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, AdminServiceException;

    /**
     * Convenience method to enable a single currency.
     * @param id the ID of the currency to enable
     * @throws CurrencyNotFoundException if the named currency cannot be found
     */
    public void enableCurrency(AuroraAccessToken at, CurrencyId id) throws CurrencyNotFoundException, AdminServiceException;
    
    /**
     * Enables the list of currencies with the provided IDs.
     * @param ids the list of currency IDs
     * @throws CurrencyNotFoundException if the named currency cannot be found
     */
    public void enableCurrencies(AuroraAccessToken at, List ids) throws CurrencyNotFoundException, AdminServiceException;
      
    /**
     * Convenience method to disable a single currency.
     * Base and primary currencies may not be disabled.
     * @param id the ID of the currency to disable
     * @throws CurrencyNotFoundException if the named currency cannot be found
     * @throws IllegalOperationException if the currency is a primary or base currency
     */
    public void disableCurrency(AuroraAccessToken at, CurrencyId id) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException;
    
    /**
     * Disables the list of currencies with the provided IDs.
     * Base and currencies that are bound to a corporate configuration may not be disabled.
     * @param ids the list of currency IDs
     * @throws CurrencyNotFoundException if the named currency cannot be found
     * @throws IllegalOperationException if the currency is a primary or base currency
     */
    public void disableCurrencies(AuroraAccessToken at, List ids) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException;
    
    /**
     * Returns a list of all exchange rates defined for the system.
     * @return a list of exchange rates
     */
    public List getExchangeRates(AuroraAccessToken at) throws AdminServiceException;
    
    /**
     * Updates the repository currency exchange rate table with the given records.
     * If a record contains a null rate, then the record is removed from the table.
     * Otherwise, an update or insert occurs.
     * @param rates the list (array) of exchange rate records to be updated or inserted (null rate removes entry)
     * @throws CurrencyNotFoundException if the named currency cannot be found
     * @throws IllegalOperationException if only the base currency is available
     */ 
    public void setExchangeRates(AuroraAccessToken at, List rates) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException;
    
    /**
     * Sets the base currency.
     * Note: Changing the base currency will also suspend the financial sub-system and flush the exchange rate table. This operation will also disable all currencies and populate the newly set base currency.
     * To avoid the import lock, run this operation in your admin session when importing a new currency set reset from a base currency change.
     * @param id the ID of the base currency to set
     * @throws CurrencyNotFoundException the base currency cannot be set to a non-existent or unknown currency
     * @throws IllegalOperationException if the base currency is already set
     */
    public void setBaseCurrency(AuroraAccessToken at, CurrencyId id) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException;
    
    /**
     * Persists the given module.
     * Note: The module object is a thin wrapper for stored module meta-data.
     * It does not contain configuration files or data directories but simply looks-up and stores
     * key pieces of module meta-data.
     * Module names are unique within a system for the current package-version pair.
     * A module can be associated with zero or more content types.
     * @param module the module to create
     * @throws ModuleAlreadyExistsException if the module already exists
     */
    public Module createModule(AuroraAccessToken at, Module module) throws ModuleAlreadyExistsException, AdminServiceException;
    
    /**
     * Updates the given module with user modifiable values.
     * This operation can modify the build date as well as the associaton between
     * a module and one or more content types.
     * @param module the module to updated
     * @throws ModuleNotFoundException if no module can be found using the module's ID
     */
    public Module updateModule(AuroraAccessToken at, Module module) throws ModuleNotFoundException, AdminServiceException;
    
    /**
     * Installs the module meta data present in the database with the given ID to the module data directory,
     * sets install flag to true in the database, and updates the config XML file for the system.
     * This access point does not import any data but simply restores the module meta data files.
     * During upgrades this method must be run before any restored module's XML config files can be imported in.
     * @param id the ID of the module to modify
     * @return the Module object
     * @throws ModuleNotFoundException if no module can be found using the module's ID
     */
    public Module installModule(AuroraAccessToken at, ModuleId id) throws ModuleNotFoundException, AdminServiceException;
    
    /**
     * Removes the module meta data present in the system/module directory with the given ID and then sets
     * the install flag to false in the database.
     * During upgrades this method must be run before a module's XML config files can be removed.    
     * @param id the ID of the module ID module to modify
     * @return the Module object
     * @throws ModuleNotFoundException if no module can be found using the module's ID
     */
    public Module uninstallModule(AuroraAccessToken at, ModuleId id) throws ModuleNotFoundException, AdminServiceException;
    
    /**
     * Returns a module with the given name scoped to the current package name and version.
     * That is, the name of a module is no longer unique for the entire CRM system.
     * Any module that is not available for the current scope of package name and version will be simply
     * ignored and no error will be returned.
     * @param name the name of the module to return
     * @return the module object or null if not found
     * @throws ModuleNotFoundException if no module can be found using the ID
     */
    public Module getModule(AuroraAccessToken at, String name) throws ModuleNotFoundException, AdminServiceException;
    
    /**
     * Returns a module using the given module ID.
     * @param id the ID of the module to modify
     * @return the module object or null if not found
     * @throws ModuleNotFoundException if no module can be found using the ID
     */
    public Module getModule(AuroraAccessToken at, ModuleId id) throws ModuleNotFoundException, AdminServiceException;
    
    /**
     * Returns a list of known modules for the system scoped to the current package name and version.
     * Any module that is not available for the current scope of package name and version will be simply
     * ignored and no error will be returned.
     * @return a list of modules
     */
    public List getModules(AuroraAccessToken at, ModuleOptions options) throws AdminServiceException;
    
    /**
     * Updates the schema statistics in the database to optimize data access.
     * Requires system admin access (no user input).
     */
    public void updateSchemaStatistics(AuroraAccessToken at) throws AdminServiceException;
    
    /**
     * Persists the given properties for the given user.
     * Requires system admin access.
     * @param id the actor the properties are for
     * @param props a map of property values to persist for the actor
     * @throws ActorNotFoundException
     */
    public void setUserPreferences(AuroraAccessToken at, ActorId id, Map props) throws ActorNotFoundException, AdminServiceException;
    
    /**
     * Returns a map of the user preferences based on the criteria provided in the given options object.
     * Requires system admin access.
     * @param options options
     * @return a map of user information
     * @throws ActorNotFoundException
     */
    public Map getUserPreferences(AuroraAccessToken at, UserPreferencesOptions options) throws ActorNotFoundException, AdminServiceException;
    
    
    
    /**
     * Returns the sub-system information associated with this sub-system name.
     * @param name the unique, application name of the sub-system
     * @return the sub-system
     * @throws SubSystemNotFoundException if the sub-system does not exist
     */
    public SubSystem getSubSystem(AuroraAccessToken at, String name) throws SubSystemNotFoundException, AdminServiceException;
    
    
    /**
     * Returns a list of sub-systems.
     * @return this list of sub-systems
     */
    public List getSubSystems(AuroraAccessToken at) throws AdminServiceException;
    
    
    /**
     * Returns the sub-system field information associated with this table and field name.
     * @param id the ID of the desired sub-system field
     * @return sub-system field information
     * @throws SubSystemNotFoundException if the sub-system field does not exist
     */
    public SubSystemField getSubSystemField(AuroraAccessToken at, SubSystemFieldId id) throws SubSystemNotFoundException, AdminServiceException;
    
    
    /**
     * Returns a list of sub-system fields based on the given options.
     * @param options options for filtering the list
     * @return a list of sub-system fields
     */
    public List getSubSystemFields(AuroraAccessToken at, SubSystemOptions options) throws AdminServiceException;
    
    
    /**
     * Creates a new sub-system field.
     * Note: the sub-system ID and all necessary information must be already set and ready for persisting.
     * @param  field sub-system field information
     * @return the created sub-system field object
     * @throws ObjectExistsException if the sub-system field object already exists
     */
    public SubSystemField createSubSystemField(AuroraAccessToken at, SubSystemField field) throws ObjectExistsException, AdminServiceException;
    
    
    /**
     * Updates the information associated with the give sub-system field.
     * @param field the sub-system field information to update
     * @return the updated sub-system field object
     * @throws SubSystemNotFoundException if the sub-system field object does not exist
     */
    public SubSystemField updateSubSystemField(AuroraAccessToken at, SubSystemField field) throws SubSystemNotFoundException, AdminServiceException;
    
    
    /**
     * Removes the sub-system field association with the given ID.
     * @param id the ID of the sub-system field object to delete
     */
    public void deleteSubSystemField(AuroraAccessToken at, SubSystemFieldId id) throws AdminServiceException;
    
	
	
	/**
	 * Returns a Hierarchy by ID.
	 */
	Hierarchy getHierarchyById(AuroraAccessToken at, HierarchyId id) throws AdminServiceException;
	

	/**
	 * Returns a Hierarchy based on the given name and package version.
	 */
	Hierarchy getHierarchy(AuroraAccessToken at, String name, Integer packageVersion) throws AdminServiceException;
	
	
	/**
	 * Returns a list of Hierarchy objects based on the given options.
	 * @see DataModelOptions
	 */
	List<Hierarchy> listHierarchies(AuroraAccessToken at, DataModelOptions options) throws AdminServiceException;
	

	/**
	 * Returns a list of HierarchyLevel objects based on the given options.
	 * @see DataModelOptions
	 */
	List<HierarchyLevel> listHierarchyLevels(AuroraAccessToken at, DataModelOptions options) throws AdminServiceException;

	
	/**
	 * Creates a set of new hierarchy object. The hierarchy levels for the given hierarchies will also be created.
	 * If any hierarchy levels or the hierarchy itself already exists, then the creation will fail and an exception will be thrown.
	 * @param hierarchies a list of hierarchies to create
	 * @throws ObjectExistsException if any of the objects already exists
	 */
	List<Hierarchy> addHierarchies(AuroraAccessToken at, Hierarchy... hierarchies) throws ObjectExistsException, AdminServiceException;

	
	/**
	 * Updates the given hierarchies.
	 * @param hierarchies the hierarchies to update
	 * @throws ObjectExistsException 
	 */
	List<Hierarchy> updateHierarchies(AuroraAccessToken at, Hierarchy... hierarchies) throws ObjectExistsException, AdminServiceException;
	
	
	/**
	 * Removes the given hierarchies.
	 * @param hierarchyIds the IDs of the hierarchies to delete
	 * @throws DeleteFailedException if the delete fails for any reason
	 */
	void deleteHierarchies(AuroraAccessToken at, HierarchyId... hierarchyIds) throws AdminServiceException, DeleteFailedException;
	
	
	/**
	 * Creates the given set of hierarchy levels.
	 * @param levels set of hierarchy levels to create
	 * @throws ObjectExistsException if one or more hierarchy levels already exist
	 */
	List<HierarchyLevel> addHierarchyLevels(AuroraAccessToken at, HierarchyLevel... levels) throws ObjectExistsException, AdminServiceException;


	/**
	 * Updates the given set of hierarchy levels.
	 * @param levels set of hierarchy levels to update
	 * @throws ObjectExistsException if one or more hierarchy levels already exist
	 */
	List<HierarchyLevel> updateHierarchyLevels(AuroraAccessToken at, HierarchyLevel... levels) throws ObjectExistsException, AdminServiceException;
	
	
	/**
	 * Returns a mapping of Property Types to Hierarchies based on the given options
	 * @param options filtering/search options
	 * @return map of propTypeId -> List[hierarchyId]
	 */
	Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(AuroraAccessToken at, DataModelOptions options) throws AdminServiceException;
	
	
	/**
	 * Saves the given Property Type <-> Hierarchy associations by adding any new associations and removing any old associations that are no longer valid.
	 * @param associations asociations to save
	 */
	void savePropTypeHierarchyAssociations(AuroraAccessToken at, Map<PropertyTypeId, List<HierarchyId>> associations) throws AdminServiceException;

    /**
     * Creates rules for a custom hierarchy asset type.
     * @param ruleSet the rule set to create
     * @return the rules that were created
     * @throws AdminServiceException
     */
    public AssetTypeRls createAssetTypeRls(AuroraAccessToken at, RLSContentTypeRuleSet ruleSet) throws AdminServiceException;

    /**
     * Returns RLS definitions for the given asset type
     * @param assetTypeId the ID of the asset type
     * @return definition object of RLS configuration for the asset type
     */
    public AssetTypeRls getRlsDefForAssetType(AuroraAccessToken at, AssetTypeId assetTypeId) throws AdminServiceException;

    /**
     * Returns RLS definitions for the given content type
     * @param ctId the ID of the content type
     * @return definition object of RLS configuration for the content type
     */
    public RLSContentTypeRules getRLSRules(AuroraAccessToken at, ContentTypeId ctId) throws AdminServiceException;

    /**
     * Returns all RLS rule classes
     * @return a list of RLS rule classes
     */
    public List<RLSContentTypeRules> getAllRLSRules(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Saves the given content type rules to the database.  The rules must be specified as an RLSContentTypeRules object.
     * This operation can be used save new rules or changes to existing rules.
     *
     * @param rules the set of RLS rules to save
     * @return previously saved RLS classes that were found in the database for the given content type
     * @throws RLSRuleException
     */
    public RLSContentTypeRules saveRLSRules(AuroraAccessToken at, RLSContentTypeRules rules) throws RLSRuleException, AdminServiceException;
    
    /**
     * Applies newly added RLS rules defined for the repository against exiting objects by creating access conditions. 
     * This operation may take some time as the transaction will create the appropriate access conditions as needed.
     * It will also reindex the repository when complete.
     * Note: No other changes can be made to the repository while this operation runs.
     * 
     * Will throw a logic exception if no new rules are available or if there is an issue occurs during the
     * apply operation. If this occurs the operation is automatically rolled back and data is not corrupted.
     */
    public void applyRLSRules(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Validates the given RLS rules.  The rules must be specified as an RLSContentTypeRules object.
     * @param rules the set of RLS rules to validate
     * @return object containing validation information
     * @throws AdminServiceException
     */
    public RLSContentTypeRules validateRLSRules(AuroraAccessToken at, RLSContentTypeRules rules) throws AdminServiceException;
       
    /**
     * Configure to encrypted password storage and back up with key store.
     * @param keyStore the final state of the OPKeyStore object
     */
	public void configureKeyStore(AuroraAccessToken at, OPKeyStore keyStore) throws Exception;

	/**
	 * Returns the OPKeyStore object describing latest password encryption storage configuration
	 * @return OPKeyStore object with settings;  if not configured then key store path will be null
	 */
	public OPKeyStore getConfigureKeyStore(AuroraAccessToken at) throws Exception;

	/**
	 * Switches password encryption storage on or off
	 */
	public void enabledisableEncryptionKey(AuroraAccessToken at, Boolean enable) throws AdminServiceException;

	/**
	 * Returns a list of supported encryption algorithms
	 */
	public List<EncryptionAlgorithm> getAlgorithmList(AuroraAccessToken at) throws Exception;

	/**
     * Returns the global search internal configuration
     * @return global search status
     */
    public GlobalSearchStatus getGlobalSearchStatus(AuroraAccessToken at) throws AdminServiceException;

    /**
     * Updates and loads the search index using the given options
     * @param options process options
     */
    public void runGlobalSearchProcess(AuroraAccessToken at, GlobalSearchProcessOptions options) throws AdminServiceException;

    /**
     * Persists the given UserConfigurations values for the given actor.
     * @param id the actor the configurations are for
     * @param configs a list of user configurations to persist for the actor
     * @throws ActorNotFoundException if the given actor cannot be found
     */
    public void setUserConfigurations(AuroraAccessToken at, ActorId id, List<UserConfiguration> configs) throws ActorNotFoundException, AdminServiceException;

    /**
     * Returns the UserConfigurations for a given user
     * @param options to filter the UserConfigurations
     * @return a list of user configurations for the given actor
     * @throws ActorNotFoundException if the given actor cannot be found
     */
    public List<UserConfiguration> getUserConfigurations(AuroraAccessToken at, UserConfigurationOptions options) throws ActorNotFoundException, AdminServiceException;

    /**
     * Copies all the defined profile views from the given object profile to other given object profiles.
     * @param sourceObjectProfileId the ID of the object profile to use as the source
     * @param sourceProfileViewId the ID of the profile view to use as the source
     * @param sourceProfileObjectTypeId the ID of the profile object type to use as the source
     * @param targetObjectProfileIds the IDs of the object profiles to copy to
     * @param overwriteExisting whether existing profile views in the targets are overwritten
     * @return validation errors per target object profile
     */
    public Map<ObjectProfileId, List<CopyProfileViewValidationError>> copyProfileView(AuroraAccessToken at, ObjectProfileId sourceObjectProfileId,
																					  ProfileViewId sourceProfileViewId,
																					  ProfileObjectTypeId sourceProfileObjectTypeId,
																				      List<ObjectProfileId> targetObjectProfileIds,
																					  boolean overwriteExisting)
			throws Exception;
	

}
