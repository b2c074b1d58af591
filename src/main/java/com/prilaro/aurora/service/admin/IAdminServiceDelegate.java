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
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.sdk.admin.RPSColumnDefinition;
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
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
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

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Delegate for the administration service operations.
 */
public interface IAdminServiceDelegate
{

	/**
	 * Pings the server to see what service versions it is running
	 * 
	 * @return Map describing the service versions
	 */
	public Map<String, String> ping();

	/**
	 * Sets servers to System Administrator mode. Only administrative servers are
	 * left available while the rest are disabled.
	 * 
	 * @throws IllegalOperationException if state is invalid
	 */
	public void setSystemAdministrationMode(boolean enabled)
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Gets the locales for I18N strings
	 * 
	 * @param i18nOptions filtering options
	 * @return List of OpenpagesLocales
	 */
	List getI18NLocales(I18NOptions i18nOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets a I18N locale
	 * 
	 * @param localeId the locale ID to retrieve
	 * @return the OpenpagesLocale
	 */
	OpenpagesLocale getI18NLocale(LocaleId localeId)
		throws ObjectNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Adds OpenPagesLocale objects
	 * 
	 * @param locales List of OpenpagesLocale
	 */
	void putI18NLocales(List locales)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the categories for I18N strings
	 * 
	 * @return List of I18NKeyCategorys
	 */
	List getI18NKeyCategories()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the keys for I18N strings
	 * 
	 * @param i18nOptions filtering options
	 * @return List of I18NKeys
	 */
	List getI18NKeys(I18NOptions i18nOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Adds I18N keys to the catalog
	 * 
	 * @param keys List of I18N keys to add
	 */
	void putI18NKeys(List keys) throws ObjectNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Gets the external service strings to be localized
	 * 
	 * @param i18nOptions filtering options
	 * @return List of extenal service strings
	 */
	List getI18NExtStrings(I18NOptions i18nOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the error generator strings to be localized
	 * 
	 * @param i18nOptions filtering options
	 * @return List of error generator strings
	 */
	List getI18NErrorStrings(I18NOptions i18nOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Get the object key-value strings to be localized
	 * 
	 * @param i18nOptions filtering options
	 * @return List of I18NObjectStringPairs
	 */
	List getI18NObjectStrings(I18NOptions i18nOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Inserts or updates string values
	 * 
	 * @param strings List of strings
	 * @throws ObjectNotFoundException If a key or a locale is not found
	 */
	void updateI18NStrings(List strings)
		throws ObjectNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets the audit log of I18N string modifications
	 * 
	 * @param fromDate If not null, only audit log for modifications after this
	 *          date are retrieved
	 * @param toDate If not null, only audit log for modifications before this
	 *          date are retrieved
	 * @param i18nAuditLogOptions optional fetch inclusions and filtering options
	 * @return List of audit log entries
	 */
	List getI18NAuditLog(Date fromDate, Date toDate,
		I18NAuditLogOptions i18nAuditLogOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the list of available field types.
	 * 
	 * @return List of string pairs with field type category and id
	 */
	List getDisplayTypes()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the list of available view types.
	 * 
	 * @return List of string pairs with field type category and id
	 */
	List getViewTypes()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the association between an object profile and actors
	 * 
	 * @param objectProfileId
	 * @return List of strings - actor id, display name, profile name
	 */
	List getActorObjectProfileAssociations(ObjectProfileId objectProfileId)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets all object profiles.
	 * 
	 * @return List of ObjectProfile objects
	 */
	List getObjectProfiles()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets object profiles matching the search criteria.
	 * 
	 * @param options filter options
	 * @return List of ObjectProfile objects
	 */
	List getObjectProfiles(ObjectProfileOptions options)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Gets the object profiles associated with an actor.
	 * 
	 * @param actorId
	 * @param bOnlyEnabled
	 * @return List of ObjectProfile objects
	 */
	List getObjectProfiles(ActorId actorId, boolean bOnlyEnabled)
		throws ActorNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets an object profile of a given type.
	 * 
	 * @param objectProfileId
	 * @return ObjectProfile
	 */
	ObjectProfile getObjectProfile(ObjectProfileId objectProfileId)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Gets the default object profile.
	 * 
	 * @return ObjectProfile
	 */
	ObjectProfile getDefaultObjectProfile()
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Gets the fallback object profile.
	 * 
	 * @return ObjectProfile
	 */
	ObjectProfile getFallbackObjectProfile()
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Gets the preferred object profile for an actor.
	 * 
	 * @param actorId
	 * @return ObjectProfile
	 */
	ObjectProfile getPreferredObjectProfile(ActorId actorId)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Saves a new object profile.
	 * 
	 * @param objectProfile ObjectProfile object to be added
	 * @return ObjectProfile
	 */
	ObjectProfile createObjectProfile(ObjectProfile objectProfile)
		throws ObjectProfileExistsException, AdminServiceException,
		RemoteException;

	/**
	 * Copies an object profile
	 * 
	 * @param objectProfile ObjectProfile object to be copied
	 * @param originalProfile ObjectProfile object to copied from
	 * @return the created ObjectProfile
	 * @throws ObjectProfileExistsException if a profile with the new name
	 *           already exists. Nothing is copied in this case
	 * @throws AdminServiceException
	 */
	ObjectProfile copyObjectProfile(ObjectProfile objectProfile,
		ObjectProfile originalProfile)
		throws ObjectProfileExistsException, AdminServiceException,
		RemoteException;

	/**
	 * Saves changes to an object profile.
	 * 
	 * @param objectProfile ObjectProfile object to be modified
	 * @return ObjectProfile
	 */
	ObjectProfile updateObjectProfile(ObjectProfile objectProfile)
		throws ObjectProfileNotFoundException, ObjectProfileExistsException,
		AdminServiceException, RemoteException;

	/**
	 * Deletes an object profile.
	 * 
	 * @param objectProfile ObjectProfile object to be deleted
	 */
	void deleteObjectProfile(ObjectProfileId objectProfile)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Enables an object profile.
	 * 
	 * @param objectProfile ObjectProfile to be enabled.
	 */
	void enableObjectProfile(ObjectProfileId objectProfile)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Disables an object profile.
	 * 
	 * @param objectProfile ObjectProfile to be disabled.
	 */
	void disableObjectProfile(ObjectProfileId objectProfile)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Gets a profile object
	 * 
	 * @param objectProfile object profile with the object
	 * @param objectType object type to get
	 * @return ProfileObjectType
	 */
	ProfileObjectType getProfileObjectType(ObjectProfileId objectProfile,
		ContentTypeId objectType)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Saves changes to an object type.
	 * 
	 * @param objectProfile ObjectProfile object to which the object belongs
	 * @param updatedObjectType updated object
	 * @return ProfileObjectType
	 */
	ProfileObjectType updateProfileObjectType(ObjectProfileId objectProfile,
		ProfileObjectType updatedObjectType)
		throws ObjectProfileNotFoundException, ObjectProfileExistsException,
		AdminServiceException, RemoteException;

	/**
	 * Updates a profile object field
	 * 
	 * @param objectId object type to which the field belongs
	 * @param objectField field to be update
	 * @return IProfileObjectField
	 */
	IProfileObjectField updateProfileObjectField(ProfileObjectTypeId objectId,
		IProfileObjectField objectField)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Updates a profile field, object or view display type.
	 * 
	 * @param id field type to which the field/object/view belongs
	 * @param displayType updated displayType
	 * @return IDisplayType
	 */
	IDisplayType updateProfileDisplayType(ProfileFieldId id,
		IDisplayType displayType)
		throws ObjectProfileNotFoundException, AdminServiceException,
		RemoteException;

	/**
	 * Associates actors to a given profile.
	 * 
	 * @param objectProfile object profile to associate actors to
	 * @param actorIds actor list
	 */
	void associateActorsToObjectProfile(ObjectProfileId objectProfile,
		List actorIds)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Associates object profiles to an actor.
	 * 
	 * @param actorId actor to whom profiles will be associated to
	 * @param objectProfileIds list of object profile ids
	 */
	void associateObjectProfilesToActor(ActorId actorId, List objectProfileIds)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Disassociates actors from a given profile.
	 * 
	 * @param objectProfile object profile to disassociate actors from
	 * @param actors list of associated actors to remove
	 */
	void disassociateActorsFromObjectProfile(ObjectProfileId objectProfile,
		List actors)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Disassociate object profiles from an actor.
	 * 
	 * @param actorId actor from whom profiles will be disassociated
	 * @param objectProfiles list of profiles to remove the association from
	 */
	void disassociateObjectProfilesFromActor(ActorId actorId, List objectProfiles)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Associates resources to object profiles
	 * 
	 * @param associations List of ObjectProfileResourceAssociation
	 */
	void associateResourcesToObjectProfiles(List associations)
		throws ResourceNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Disassociates resources from object profiles
	 * 
	 * @param associations List of ObjectProfileResourceAssociation
	 */
	void disassociateResourcesFromObjectProfiles(List associations)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the resource associations for all profiles
	 */
	List<ObjectProfileResourceAssociation> getAllResourceAssociations()
			throws AdminServiceException, RemoteException;

	/**
	 * Sets preferred profile if necessary.
	 * 
	 * @param actorId actor id
	 * @param preferredProfileId
	 */
	void setPreferredObjectProfile(ActorId actorId,
		ObjectProfileId preferredProfileId)
		throws ActorNotFoundException, ObjectProfileNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Creates a custom profile view associated with a field, object or basic view
	 * type.
	 * 
	 * @param associateId
	 *          associate profile view type name is to be associated with
	 * @param viewType custom profile view
	 * @return IProfileView
	 */
	IProfileView createCustomProfileView(ProfileObjectTypeId associateId,
		IProfileView viewType)
		throws ObjectProfileNotFoundException, ObjectProfileExistsException,
		AdminServiceException, RemoteException;

	/**
	 * Updates the given profile view
	 * 
	 * @param typeId
	 *          type associated with the view
	 * @param updatedView new view
	 * @return IProfileView
	 */
	IProfileView updateProfileView(ProfileObjectTypeId typeId,
		IProfileView updatedView)
		throws ObjectProfileNotFoundException, ObjectProfileExistsException,
		AdminServiceException, RemoteException;

	/**
	 * Updates profile views de-selected from custom view.
	 *
	 * @param typeId type associated with the profile view
	 * @param profileViews list of profile views to update
	 * @return list of updated IProfileView objects
	 * @throws ObjectProfileNotFoundException
	 * @throws ObjectProfileExistsException
	 * @throws AdminServiceException
	 * @throws RemoteException
	 */
	List<IProfileView> updateProfileViews(ProfileObjectTypeId typeId,
			List<IProfileView> profileViews)
		throws ObjectProfileNotFoundException, ObjectProfileExistsException,
		AdminServiceException, RemoteException;

	/**
	 * Gets a list of error messages
	 */
	List getErrorMessages()
		throws AdminServiceException, RemoteException;

	/**
	 * Enables reporting framework
	 */
	void enableRPS()
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Disables reporting framework
	 */
	void disableRPS()
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Creates the reporting framework
	 */
	void createRPS()
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Recreates the reporting framework
	 */
	void recreateRPS()
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Drops the reporting framework
	 */
	void dropRPS()
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Checks if reporting framework is already enabled
	 * 
	 * @return boolean indicating if reporting framework is enabled
	 */
	boolean isRPSEnabled()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets information related to the reporting framework
	 * 
	 * @return RPSInfo object with information related to the reporting framework
	 */
	RPSInfo getRPSInfo()
		throws AdminServiceException, RemoteException;

	/**
	 * Refreshes the reporting framework
	 */
	void refreshReportingFramework(Map dates)
		throws IllegalOperationException, AdminServiceException, RemoteException;

	/**
	 * Retrieves the RPS column definitions for a content type.
	 * 
	 * @param contentTypeId
	 *          details of the content type for which column definitions are to be
	 *          retrieved.
	 * @return a list of RPSColumnDefinition objects or null if none found.
	 * @throws AdminServiceException
	 */
	List<RPSColumnDefinition> getColumnDefinitions(ContentTypeId contentTypeId)
		throws AdminServiceException, RemoteException;

	/**
	 * Saves the RPS column definitions for a content type.
	 * 
	 * @param definitions
	 *          the RPS column definitions to be saved.
	 * @return a list of RPSColumnDefinition objects which were saved or null if
	 *         none saved.
	 * @throws AdminServiceException
	 */
	List<RPSColumnDefinition> saveColumnDefinitions(List<RPSColumnDefinition> definitions)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets a list of process types
	 * 
	 * @return List of Process.ProcessType for process-types that support the log
	 *         frame work
	 */
	List getProcessTypes()
		throws AdminServiceException, RemoteException;

	/**
	 * Gets a list of processes on the system.
	 * 
	 * @param processOptions
	 * @return List of processes
	 */
	List getProcessList(ProcessOptions processOptions)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets the details of the last process (of type processType) to run.
	 * 
	 * @param processType process type to return
	 * @return Process
	 * @throws ObjectNotFoundException if process does not exist
	 */
	com.prilaro.sdk.admin.process.Process getLastProcess(int processType)
		throws ObjectNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets a list of log entries for a process.
	 * 
	 * @param processId
	 * @param logType
	 * @return List of ProcessLogEntry objects
	 */
	List getProcessLogs(ProcessId processId, LogOptions logType)
		throws AdminServiceException, RemoteException;

	/**
	 * Sends a request to the process to terminate
	 * 
	 * @param processId
	 */
	void terminateProcess(ProcessId processId)
		throws AdminServiceException, RemoteException;

	/**
	 * Gets all currencies in system.
	 * 
	 * @return List of Currency objects or null if none found
	 */
	List getCurrencies()
		throws AdminServiceException, RemoteException;

	/**
	 * Adds a currency to the system.
	 * 
	 * @param currency
	 *          Currency to add
	 */
	Currency addCurrency(Currency currency)
		throws CurrencyAlreadyExistsException, AdminServiceException,
		RemoteException;

	/**
	 * Adds multiple currencies to the system.
	 * 
	 * @param currencies
	 *          List of Currency objects to add
	 */
	List addCurrencies(List currencies)
		throws CurrencyAlreadyExistsException, AdminServiceException,
		RemoteException;

	/**
	 * Saves changes to a currency.
	 * 
	 * @param updatedCurrency
	 *          Updated Currency object
	 */
	Currency updateCurrency(Currency updatedCurrency)
		throws CurrencyAlreadyExistsException, CurrencyNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Saves changes to multiple currencies.
	 * 
	 * @param currencies
	 *          Currency objects to update
	 */
	List updateCurrencies(List currencies)
		throws CurrencyAlreadyExistsException, CurrencyNotFoundException,
		AdminServiceException, RemoteException;

	/**
	 * Enables a currency.
	 * 
	 * @param currencyId
	 *          CurrencyId to enable
	 */
	void enableCurrency(CurrencyId currencyId)
		throws CurrencyNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Enables multiple currencies.
	 * 
	 * @param currencyIds
	 *          List of CurrencyId objects to enable
	 */
	void enableCurrencies(List currencyIds)
		throws CurrencyNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Disables a currency.
	 * 
	 * @param currencyId
	 *          CurrencyId to disable
	 */
	void disableCurrency(CurrencyId currencyId)
		throws CurrencyNotFoundException, IllegalOperationException,
		AdminServiceException, RemoteException;

	/**
	 * Disables multiple currencies.
	 * 
	 * @param currencyIds
	 *          List of CurrencyId objects to disable
	 */
	void disableCurrencies(List currencyIds)
		throws CurrencyNotFoundException, IllegalOperationException,
		AdminServiceException, RemoteException;

	/**
	 * Gets a list of all the exchange rates.
	 * 
	 * @return List of strings in fromCurrencyCode - toCurrencyCode - rate order or
	 *         null if none found
	 */
	List getExchangeRates()
		throws AdminServiceException, RemoteException;

	/**
	 * Sets exchange rates.
	 * 
	 * @param rates
	 *          list of rates to be set. In the format: fromCurrencyCode -
	 *          toCurrencyCode - rate
	 */
	void setExchangeRates(List rates)
		throws CurrencyNotFoundException, IllegalOperationException,
		AdminServiceException, RemoteException;

	/**
	 * Sets the base currency in the system.
	 * 
	 * @param currencyId
	 *          currency Id to set as base currency
	 */
	void setBaseCurrency(CurrencyId currencyId)
		throws CurrencyNotFoundException, IllegalOperationException,
		AdminServiceException, RemoteException;

	/**
	 * Creates a new module.
	 * 
	 * @param moduleToCreate new module to add
	 * @return the new Module
	 * @throws ModuleAlreadyExistsException if a module with same name exists
	 */
	Module createModule(Module moduleToCreate)
		throws ModuleAlreadyExistsException, AdminServiceException,
		RemoteException;

	/**
	 * Updates an existing module.
	 * 
	 * @param moduleToUpdate updated module
	 * @return the updated Module
	 * @throws ModuleNotFoundException
	 */
	Module updateModule(Module moduleToUpdate)
		throws ModuleNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Install a module.
	 * 
	 * @param moduleId module to install
	 * @return Module being installed
	 * @throws ModuleNotFoundException
	 */
	Module installModule(ModuleId moduleId)
		throws ModuleNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Uninstall a module.
	 * 
	 * @param moduleId module to uninstall
	 * @return Module being uninstalled
	 * @throws ModuleNotFoundException
	 */
	Module uninstallModule(ModuleId moduleId)
		throws ModuleNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets a specific module. Installation status may not be valid
	 * 
	 * @param moduleId module to retrieve
	 * @return Module object
	 * @throws ModuleNotFoundException
	 */
	Module getModule(ModuleId moduleId)
		throws ModuleNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets a specific module. Installation status may not be valid
	 * 
	 * @param moduleName module to retrieve
	 * @return Module object
	 * @throws ModuleNotFoundException
	 */
	Module getModule(String moduleName)
		throws ModuleNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets all existing modules. Installation status may not be valid
	 * 
	 * @return List of modules
	 */
	List getModules(ModuleOptions options)
		throws AdminServiceException, RemoteException;

	/**
	 * Update schema statistics
	 */
	void updateSchemaStatistics()
		throws AdminServiceException, RemoteException;

	/**
	 * Sets user preferences according to map passed
	 * 
	 * @param actorId actor's ID
	 * @param namedPreferences object with list of named preferences and new values
	 */
	void setUserPreferences(ActorId actorId, Map namedPreferences)
		throws ActorNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets all (or some) the named user preferences for some actor.
	 * 
	 * @param userPreferencesOptions include allowed values, defaults, etc. of UserPreferenceOptions.NONE
	 * @return Map filled with names for keys and preference for values
	 */
	Map getUserPreferences(UserPreferencesOptions userPreferencesOptions)
		throws ActorNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Retrieve a SubSystem from the server.
	 *
	 * @param subSystemName
	 * 									the name of the subsystem
	 * @return a fully formed SubSystem object
	 * @throws SubSystemNotFoundException
	 *                                    thrown if the underlying subsystem tables do not exist
	 */
	SubSystem getSubSystem(String subSystemName)
			throws SubSystemNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Retrieve a list of all SubSystems from the server.
	 *
	 * @return a List of SubSystem objects
	 */
	List<SubSystem> getSubSystems()
			throws AdminServiceException, RemoteException;

	/**
	 * Retrieve a SubSystemField from the server.
	 *
	 * @param subSystemFieldId
	 * 									full specification of the object to be retrieved
	 * @return a fully formed SubSystemField object
	 * @throws SubSystemNotFoundException
	 *                                    thrown if the subsystem field does not exist
	 */
	SubSystemField getSubSystemField(SubSystemFieldId subSystemFieldId)
			throws SubSystemNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Retrieve a list of SubSystemFields from the server which match the specified options.
	 *
	 * @param subSystemOptions
	 * 									options describing the select operation
	 * @return a List of SubSystemField objects, which may be empty if no objects matching
	 *         the options were found
	 */
	List<SubSystemField> getSubSystemFields(SubSystemOptions subSystemOptions)
			throws AdminServiceException, RemoteException;

	/**
	 * Create a new SubSystemField in the server.
	 *
	 * @param subSystemField
	 * 									definition of the object to be created
	 * @return the newly created SubSystemField
	 * @throws ObjectExistsException
	 *                                    thrown if such a field already exists
	 */
	SubSystemField createSubSystemField(SubSystemField subSystemField)
			throws ObjectExistsException, AdminServiceException, RemoteException;

	/**
	 * Update an existing SubSystemField in the server.
	 *
	 * @param subSystemField
	 * 									new definition of the object to be updated
	 * @return the updated SubSystemField
	 */
	SubSystemField updateSubSystemField(SubSystemField subSystemField)
			throws SubSystemNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Delete an existing SubSystemField in the server.
	 *
	 * @param subSystemFieldId
	 * 									identifies the object to be deleted
	 */
	void deleteSubSystemField(SubSystemFieldId subSystemFieldId)
			throws AdminServiceException, RemoteException;

	/**
	 * Retrieve a Hierarchy from the server.
	 *
	 * @param hierarchyId
	 *                    the id of the Hierarchy to fetch.
	 * @return the retrieved Hierarchy or null if there is no Hierarchy matching the
	 *         specified id
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs
	 */
	Hierarchy getHierarchyById(HierarchyId hierarchyId)
			throws AdminServiceException, RemoteException;

	/**
	 * Retrieve a Hierarchy from the server.
	 *
	 * @param name
	 *                    the name of the Hierarchy to fetch
	 * @param version
	 *                    the version of the Hierarchy to fetch. No version means to
	 *                    fetch the latest version of the Hierarchy.
	 * @return the retrieved Hierarchy or null if there is no Hierarchy matching the
	 *         specified name and version
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs
	 */
	Hierarchy getHierarchy(String name, Integer version)
			throws AdminServiceException, RemoteException;

	/**
	 * List Hierarchies from the OpenPages Server
	 *
	 * @param options
	 *                    the options describing which Hierarchies to select
	 * @return a list of Hierarchies or an empty list if no Hierarchies match the
	 *         specified options
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs.
	 */
	List<Hierarchy> listHierarchies(DataModelOptions options)
			throws AdminServiceException, RemoteException;

	/**
	 * List hierarchy levels from the OpenPages Server
	 * 
	 * @param options
	 *                    the options describing which hierarchy levels to select
	 * @return a list of hierarchy levels that match the search criteria or an empty
	 *         list if no hierarchy levels match the options
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs
	 */
	List<HierarchyLevel> listHierarchyLevels(DataModelOptions options)
			throws AdminServiceException, RemoteException;

	/**
	 * Add new Hierarchies to the OpenPages Server
	 *
	 * @param hierarchies
	 *                    the Hierarchies to add
	 */
	List<Hierarchy> addHierarchies(Hierarchy... hierarchies)
			throws ObjectExistsException, AdminServiceException, RemoteException;

	/**
	 * Update existing Hierarchies on the OpenPages Server
	 *
	 * @param hierarchies
	 *                    the Hierarchies to update
	 */
	List<Hierarchy> updateHierarchies(Hierarchy... hierarchies)
			throws ObjectExistsException, AdminServiceException, RemoteException;

	/**
	 * Delete existing Hierarchies from the OpenPages Server
	 *
	 * @param hierarchyIds
	 *                    the Hierarchies to delete
	 */
	public void deleteHierarchies(HierarchyId... hierarchyIds)
			throws AdminServiceException, RemoteException, DeleteFailedException;

	/**
	 * Add new HierarchyLevels to the OpenPages Server
	 *
	 * @param hierarchyLevels
	 *                    the HierarchyLevels to add
	 */
	List<HierarchyLevel> addHierarchyLevels(HierarchyLevel... hierarchyLevels)
			throws ObjectExistsException, AdminServiceException, RemoteException;

	/**
	 * Update existing HierarchyLevels on the OpenPages Server
	 *
	 * @param hierarchyLevels
	 *                    the HierarchyLevels to update
	 */
	List<HierarchyLevel> updateHierarchyLevels(HierarchyLevel... hierarchyLevels)
			throws ObjectExistsException, AdminServiceException, RemoteException;

	/**
	 * List property type/hierarchy associations from the OpenPages Server
	 * <p/>
	 * The map returned contains all PropertyTypes that match the options and all
	 * Hierarchies associated with them. Even PropertyTypes that do not have any
	 * Hierarchies in their metadata will be included in the Map by default.
	 *
	 * @param options
	 *                    the search options
	 * @return a Map containing keys that are PropertyTypeIds and values that are
	 *         List<HierarchyId>. The List<HierarchyId> may be empty for keys that
	 *         map to PropertyTypes that do not have any Hierarchies in their
	 *         metadata.
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs.
	 */
	Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(DataModelOptions options)
			throws AdminServiceException;

	/**
	 * Save property type/hierarchy associations into the OpenPages Server
	 *
	 * @param associations
	 *                    the associations to save
	 * @throws AdminServiceException
	 *                    general exception thrown if any error occurs
	 */
	void savePropTypeHierarchyAssociations(Map<PropertyTypeId, List<HierarchyId>> associations)
			throws AdminServiceException;

	/**
	 * Launches an external process on the server.
	 *
	 * @param process
	 *                        details of the process
	 * @return the ProcessId of the started process.
	 * @throws AdminServiceException
	 */
	ProcessId launchProcess(AbstractExternalProcess process)
			throws AdminServiceException;

	/**
	 * Creates the RLS definition for an asset type.
	 *
	 * @param ruleSet
	 *                    rls to be applied
	 * @return the applied rule set
	 * @throws AdminServiceException
	 */
	AssetTypeRls createAssetTypeRls(RLSContentTypeRuleSet ruleSet)
			throws AdminServiceException;

	/**
	 * Get the business area -> managed area rules for the specified Asset Type
	 *
	 * @param assetTypeId
	 *                    of the Asset Type for which to get the rules
	 * @return rules for the specified Asset Type
	 * @throws AdminServiceException
	 */
	AssetTypeRls getRlsDefForAssetType(AssetTypeId assetTypeId)
			throws AdminServiceException;

	/**
	 * This method retrieves RLS rule information for the specified ContentTypeId
	 *
	 * @param contentTypeId
	 *                    - identifies content type for which rules must be
	 *                    retrieved
	 * @return an RLSContentTypeRules object constructed for this content type.
	 * @throws AdminServiceException
	 */
	RLSContentTypeRules getRLSRules(ContentTypeId contentTypeId)
			throws AdminServiceException;

	/**
	 * This method retrieves RLS rule information for all configured content types
	 *
	 * @return a List of RLSContentTypeRules objects or null if none found
	 * @throws AdminServiceException
	 */
	List<RLSContentTypeRules> getAllRLSRules()
			throws AdminServiceException;

	/**
	 * This method saves the rule information in the supplied RLSContentTypeRules object.
	 *
	 * @param ruleInfo
	 *                    - details of content type rule set
	 * @return an RLSContentTypeRules object representing the saved state of the rule set.
	 * @throws AdminServiceException
	 */
	RLSContentTypeRules saveRLSRules(RLSContentTypeRules ruleInfo)
			throws RLSRuleException, AdminServiceException;

	/**
	 * This method sets off a RLS rule apply process which will apply all the
	 * content type rules, saved via the saveRLSRules method, to each content type
	 * instance. When a rule is changed for a particular content type, this method
	 * needs to be invoked, to have the rule changes reflected on the content
	 * instances. In other words, the RLS rules associated with each content type
	 * instance will be brought in sync with the current set of rules for their
	 * particular content type.
	 *
	 * @throws AdminServiceException
	 */
	void applyRLSRules()
			throws AdminServiceException;

	/**
	 * This method validates a proposed set of RLS rules prior to saving them. The
	 * returned object contains details of any generated errors.
	 *
	 * @param ruleInfo
	 *                    - details of content type rule set
	 * @return an RLSContentTypeRules object constructed from the details supplied but
	 *         containing error detail.
	 * @throws AdminServiceException
	 */
	RLSContentTypeRules validateRLSRules(RLSContentTypeRules ruleInfo)
			throws AdminServiceException;

	/**
	 * This method configures a new key store on the server
	 *
	 * @param opsKeyStore	new key store information to be updated
	 * @throws Exception
	 */
	void configureKeyStore(OPKeyStore opsKeyStore) throws Exception;

	/**
	 * This method  retrieve a key store information from server
	 * @return OPKeyStore
	 * @throws Exception
	 */
	OPKeyStore getConfigureKeyStore() throws Exception;

	/**
	 * This method  enable or disable encryption key
	 * @param ops	true : enable encryption key
	 * 		false: disable encryption key
	 * @throws Exception
	 */
	void enabledisableEncryptionKey(Boolean ops) throws Exception;

	/**
	 * Returns the encryption algorithms as a List of EncryptionAlgorithm and takes no options, so
	 * there is no filtering as with the options-based getters above. Like the key store and
	 * encryption key methods beside it, it declares the broad Exception rather than
	 * AdminServiceException and RemoteException. A caller must therefore catch or rethrow
	 * Exception, and cannot tell a remote failure from a service failure by the declared type
	 * alone.
	 */
	List<EncryptionAlgorithm> getAlgorithmList() throws Exception;

	/**
	 * This method retrieves the current state of the global search process.
	 *
	 * @return a global search status object or null if global search is not
	 * 		enabled on the application server
	 * @throws AdminServiceException
	 */
	GlobalSearchStatus getGlobalSearchStatus()
			throws AdminServiceException;

	/**
	 * This method requests the launching of the global search process to resync the
	 * global search database against the current state of the OpenPages repository
	 * database.
	 *
	 * @throws AdminServiceException
	 */
	void runGlobalSearchProcess(GlobalSearchProcessOptions ops)
			throws AdminServiceException;

	/**
	 * Sets user configurations according to list passed
	 *
	 * @param actorId
	 *                    actor's ID
	 * @param namedPreferences
	 *                    list of user configurations with new values
	 */
	void setUserConfigurations(ActorId actorId, List<UserConfiguration> namedPreferences)
			throws ActorNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Gets all (or some) the named user configurations for some actor.
	 *
	 * @param userConfigurationOptions
	 *                    include allowed values, defaults, etc. of UserConfigurationOptions.NONE
	 * @return List of user configurations
	 */
	List<UserConfiguration>  getUserConfigurations(UserConfigurationOptions userConfigurationOptions)
			throws ActorNotFoundException, AdminServiceException, RemoteException;

	/**
	 * Copies a profile view to other object profiles.
	 *
	 * @return validation errors keyed by target profile
	 */
	Map<ObjectProfileId, List<CopyProfileViewValidationError>> copyProfileView(ObjectProfileId sourceProfileId, ProfileViewId viewId, ProfileObjectTypeId objectTypeId, List<ObjectProfileId> copyToProfiles, boolean overwrite) throws AdminServiceException, RemoteException;

}
