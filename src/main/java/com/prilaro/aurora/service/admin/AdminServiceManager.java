/*
 * Exposes the administration operations of the service layer as one facade: system administration
 * mode, localization strings, display and view types, object profiles and their actor and resource
 * links, user preferences and configurations, error messages, the reporting schema, processes,
 * currencies, modules, subsystems, data model hierarchies, row-level rules, key store settings and
 * global search. Most methods create a short-lived manager from the caller's token, delegate one
 * call to it, and translate failures into AdminServiceException. Methods that change data call
 * setRollbackOnly before rethrowing, so a failed write is not committed with the surrounding
 * transaction. A few methods read tables directly through the shared PersistenceManager field or
 * read and write registry values.
 */
package com.prilaro.aurora.service.admin;

import com.prilaro.aurora.cognos.CognosPortCache;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.rls.RLSContentTypeRuleSet;
import com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException;
import com.prilaro.aurora.service.admin.currency.CurrencyManager;
import com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException;
import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.admin.module.ModuleAlreadyExistsException;
import com.prilaro.aurora.service.admin.module.ModuleManager;
import com.prilaro.aurora.service.admin.module.ModuleNotFoundException;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileManager;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.admin.process.ProcessManager;
import com.prilaro.aurora.service.admin.rls.RLSManager;
import com.prilaro.aurora.service.admin.rps.RPSManager;
import com.prilaro.aurora.service.admin.subsystem.SubSystemManager;
import com.prilaro.aurora.service.admin.user.PreferencesManager;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.process.DBTaskProcess;
import com.prilaro.aurora.service.framework.process.GenericProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.store.DisplayTypeDef_;
import com.prilaro.aurora.service.persistence.store.DisplayTypePropDef_;
import com.prilaro.aurora.service.persistence.store.EncryptionAlgorithm_;
import com.prilaro.aurora.service.persistence.store.ErrorMessage_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileResource_;
import com.prilaro.aurora.service.persistence.store.SearchStatus_;
import com.prilaro.aurora.service.persistence.store.ViewType_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.profile.PropertyEncryptDecryptProcess;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.KeyStoreException;
import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.AdminServiceHelper;
import com.prilaro.sdk.admin.DisplayType;
import com.prilaro.sdk.admin.DisplayTypeProperty;
import com.prilaro.sdk.admin.RPSColumnDefinition;
import com.prilaro.sdk.admin.RPSInfo;
import com.prilaro.sdk.admin.UserConfiguration;
import com.prilaro.sdk.admin.ViewType;
import com.prilaro.sdk.admin.currency.Currency;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.Hierarchy;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevel;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchHelper;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchProcessOptions;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchStatus;
import com.prilaro.sdk.admin.module.Module;
import com.prilaro.sdk.admin.module.ModuleId;
import com.prilaro.sdk.admin.module.ModuleOptions;
import com.prilaro.sdk.admin.objectprofile.ActorObjectProfileAssociation;
import com.prilaro.sdk.admin.objectprofile.CopyProfileViewValidationError;
import com.prilaro.sdk.admin.objectprofile.IProfileObjectField;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileOptions;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.process.AbstractExternalProcess;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.ProcessConstants;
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
import com.prilaro.sdk.common.CommonHelper;
import com.prilaro.sdk.common.ErrorMessage;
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
import com.prilaro.sdk.security.EncryptionAlgorithmHelper;
import com.prilaro.sdk.security.OPKeyStore;
import com.prilaro.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The exception handling follows two patterns. Write methods call setRollbackOnly in every catch
 * block before rethrowing. Most read methods rethrow without it. Exceptions the caller is expected
 * to handle, such as not-found or already-exists types, are rethrown unchanged. Any other
 * Exception is wrapped in AdminServiceException, so callers see a small, fixed set of checked
 * types.
 */
public class AdminServiceManager extends AbstractServiceManager {

	/**
	 * Shared by every method that queries tables directly (display types, view types, error
	 * messages, resource associations, encryption algorithms, search status) and by
	 * setSystemAdministrationMode for its task. It is created once per instance, so those methods
	 * share the same instance.
	 */
	private PersistenceManager	pm			= new PersistenceManager(1);

	/**
	 * Registry path read by updateSchemaStatistics. It supplies the run-in-background flag and the
	 * transaction timeout for the schema statistics process.
	 */
	private static final String	REG_UPDATE_SCHEMA_STATS_KEY		= "/OpenPages/Platform/Processes/Update Schema Statistics";

	/**
	 * The token passed here is stored by the base class. Almost every method still takes its own
	 * token argument and builds its managers from that argument instead.
	 */
	public AdminServiceManager(AuroraAccessToken token) {
		super(token);
	}

	/**
	 * Used when a ServiceContext already exists. runGlobalSearchProcess depends on this context,
	 * because it reads the access token from ctx rather than from a parameter.
	 */
	public AdminServiceManager(ServiceContext ctx) {
		super(ctx);
	}

	public Map<String,String> ping(AuroraAccessToken token) {
		return null;
	}

	/**
	 * Turning the mode on always proceeds. Turning it off first checks for matching processes and
	 * refuses while any exist. Only then does it run the start or stop task and record the new
	 * state in the registry.
	 */
	public void setSystemAdministrationMode(AuroraAccessToken token, boolean start) throws IllegalOperationException, AdminServiceException {

		try {
			// System administration mode cannot be stopped while processes are
			// running
			if (start == false) {
				// This ProcessManager variable is scoped to the if block. The later pm.executeTask
				// call therefore resolves to the PersistenceManager field, not to this local.
				ProcessManager pm = new ProcessManager(token);
				ProcessOptions options = new ProcessOptions();
				// The process type codes and the status codes added below form one filter. A
				// process blocks the stop only if its type is in the first set and its status is
				// in the second.
				options.addProcessType(12);
				options.addProcessType(8);
				options.addProcessType(10);
				options.addProcessType(20);
				options.addProcessType(16);
				options.addProcessType(32);
				options.addProcessType(24);
				options.addProcessType(28);

				options.addStatus(0);
				options.addStatus(8);
				options.addStatus(4);

				List processList = pm.getProcessList(options);
				// Only the first matching process is reported. Its type id is passed to the
				// exception as the message argument, so one blocking process is enough to abort
				// the whole call.
				if (processList.size() > 0) {
					com.prilaro.sdk.admin.process.Process p = (com.prilaro.sdk.admin.process.Process) processList.get(0);
					throw new IllegalOperationException(-11, new ArgumentList(p.getProcessTypeId()));
				}
			}
			// Chooses the task name from the flag. The persistence layer looks up the task by that
			// name, so both strings must match task names it knows.
			String taskName = null;
			if (start) {
				taskName = "startSystemAdministration";
			} else {
				taskName = "stopSystemAdministration";
			}
			GenericTask task = new GenericTask(taskName);
			// Runs the task under the "General_" store name, and does so before the registry
			// write. If the task throws, the registry keeps its old value and the transaction is
			// marked for rollback.
			pm.executeTask("General_", task);

			// String.valueOf stores the flag as "true" or "false". This value is all that readers
			// of the registry see of the mode.
			AuroraRegistry.setRegistryValue(token, "/OpenPages/Platform/System Administration", String.valueOf(start));
		}
		catch (IllegalOperationException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("setSystemAdministrationMode error:", e);
		}

	}

	// Localization

	public List getI18NLocales(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
		// Read-only localization calls like this one have no try block. They mark no rollback and
		// pass I18NManager's exceptions straight through.
		I18NManager mgr = new I18NManager(token);
		return mgr.getLocales(options);
	}

	public OpenpagesLocale getI18NLocale(AuroraAccessToken token, LocaleId localeId) throws ObjectNotFoundException, AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getLocale(localeId);
	}

	/**
	 * Replaces or stores the given locales through I18NManager. A failure of any kind marks
	 * rollback. AdminServiceException is rethrown as is, and anything else is wrapped with a
	 * method-specific message.
	 */
	public void putI18NLocales(AuroraAccessToken token, List locales) throws AdminServiceException {
		try {
			I18NManager mgr = new I18NManager(token);
			mgr.putLocales(locales);
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("putLocales error:", e);
		}
	}

	public List getI18NKeyCategories(AuroraAccessToken token) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getKeyCategories();
	}

	public List getI18NKeys(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getKeys(options);
	}

	/**
	 * Writes localization keys with the same rollback-and-wrap handling as putI18NLocales. The
	 * declared ObjectNotFoundException is not caught separately, so it goes through the generic
	 * clause.
	 */
	public void putI18NKeys(AuroraAccessToken token, List keys) throws ObjectNotFoundException, AdminServiceException {

		try {
			I18NManager mgr = new I18NManager(token);
			mgr.putKeys(keys);
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("getI18NKeyCategories error:", e);
		}

	}

	public List getI18NExtStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getExtStrings(options);
	}

	public List getI18NErrorStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getErrorStrings(options);
	}

	public List getI18NObjectStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getObjectStrings(options);
	}

	/**
	 * Writes the localized strings in one manager call. Any failure marks the whole transaction
	 * for rollback, so a partial update is not committed.
	 */
	public void updateI18NStrings(AuroraAccessToken token, List strings) throws ObjectNotFoundException, AdminServiceException {
		try {
			I18NManager mgr = new I18NManager(token);
			mgr.updateStrings(strings);
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("putStrings error:", e);
		}
	}

	/**
	 * Both dates and the options are passed through unchanged. Any range or filter rules are
	 * applied inside I18NManager.
	 */
	public List getI18NAuditLog(AuroraAccessToken token, Date startDate, Date endDate, I18NAuditLogOptions options) throws AdminServiceException {
		I18NManager mgr = new I18NManager(token);
		return mgr.getAuditLog(startDate, endDate, options);
	}

	/**
	 * Reads every DisplayTypeDef_ row and converts each one, with its property rows, into an SDK
	 * DisplayType. Nothing is cached, so each call queries again. A failure is wrapped without
	 * marking rollback, because nothing was written.
	 */
	public List getDisplayTypes(AuroraAccessToken token) throws AdminServiceException {
		try {
			List list = pm.query("DisplayTypeDef_", new Criteria());
			List retList = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				DisplayTypeDef_ po = (DisplayTypeDef_) list.get(i);
				// A TreeMap keyed by the lower-cased property name makes lookups case-insensitive
				// and iteration alphabetical. Two properties named "Width" and "width" share the
				// key "width", and the later row replaces the earlier one.
				Map properties = new TreeMap();
				List poPropList = po.getProperties();
				for (int j = 0; j < poPropList.size(); j++) {
					DisplayTypePropDef_ podtp = (DisplayTypePropDef_) poPropList.get(j);
					// Each converted object gets new Date() as its date. The value is the time of
					// this call, not a time stored with the row.
					DisplayTypeProperty dtp = AdminServiceHelper.constructDisplayTypeProperty(podtp.getDisplayTypePropId(), new Date(), podtp.getName(), podtp
							.getDescription(), podtp.getDefaultValue());
					properties.put(dtp.getName().toLowerCase(), dtp);
				}

				DisplayType dt = AdminServiceHelper.constructDisplayType(po.getDisplayTypeId(), new Date(), po.getName(), po.getDescription(), po.getClassName(),
																			 properties);
				retList.add(dt);
			}

			return retList;
		}
		catch (Exception e) {
			throw new AdminServiceException("getDisplayTypes error:", e);
		}
	}

	/**
	 * Converts every ViewType_ row into a ViewType carrying category, name, description and class
	 * name. Like getDisplayTypes, it stamps the current time and marks no rollback on failure.
	 */
	public List getViewTypes(AuroraAccessToken token) throws AdminServiceException {
		try {
			List list = pm.query("ViewType_", new Criteria());
			List retList = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				ViewType_ po = (ViewType_) list.get(i);
				ViewType vt = AdminServiceHelper.constructViewType(po.getViewTypeId(), new Date(), po.getCategory(), po.getName(),
																					po.getDescription(), po.getClassName());
				retList.add(vt);
			}

			return retList;
		}
		catch (Exception e) {
			throw new AdminServiceException("getViewTypes error:", e);
		}
	}

	// Object Profile

	public List<ActorObjectProfileAssociation> getActorObjectProfileAssociations(AuroraAccessToken token,
	                                                                             ObjectProfileId profileId) throws AdminServiceException {
		// Delegates directly, with no catch, so any AdminServiceException from the manager reaches
		// the caller unchanged.
		ObjectProfileManager opm = new ObjectProfileManager(token);
		return opm.getActorObjectProfileAssociations(profileId);
	}

	public List getObjectProfiles(AuroraAccessToken token) throws AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		return opm.getObjectProfiles();
	}

	/**
	 * Filters profiles by the given options. Actor and profile not-found errors are rethrown as
	 * they are, and anything else is wrapped. No rollback is marked, because the call only reads.
	 */
	public List getObjectProfiles(AuroraAccessToken token, ObjectProfileOptions options) throws ActorNotFoundException, ObjectProfileNotFoundException,
																				  AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getObjectProfiles(options);
		}
		catch (ActorNotFoundException e) {
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Returns profiles that are either associated or not associated with the actor, depending on
	 * the flag. The third argument is a fixed literal passed to the manager.
	 */
	public List getObjectProfiles(AuroraAccessToken token, ActorId actorId, boolean isAssociatedToActor) throws ActorNotFoundException,
																				  AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getObjectProfiles(actorId, isAssociatedToActor, 1);
		}
		catch (ActorNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Looks up one profile by id. A missing profile surfaces as ObjectProfileNotFoundException
	 * rather than as the generic wrapper.
	 */
	public ObjectProfile getObjectProfile(AuroraAccessToken token, ObjectProfileId profileId) throws ObjectProfileNotFoundException, AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getObjectProfile(profileId);
		}
		catch (ObjectProfileNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Exception code 41 is the one existence error that leaves the transaction committable. Any
	 * other code marks rollback. Only the two declared exception types are caught, so other
	 * exceptions propagate without a rollback call here.
	 */
	public ObjectProfile createObjectProfile(AuroraAccessToken token, ObjectProfile profile) throws  ObjectProfileExistsException,
																				 AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			return opm.createObjectProfile(profile);
		}
		catch (ObjectProfileExistsException pe) {
			if (pe.getExceptionCodeNumber() != 41) {
				setRollbackOnly();
			}
			throw pe;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}
	
	/**
	 * Copies the source profile into the target through the manager, using the same code-41
	 * exemption as createObjectProfile. Unlike create, any other exception is caught, marked for
	 * rollback and wrapped.
	 */
	public ObjectProfile copyObjectProfile(AuroraAccessToken token, ObjectProfile copyFrom, ObjectProfile copyTo) throws ObjectProfileExistsException,
			                                                                             							AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.copyObjectProfile(copyFrom, copyTo);
		} catch (ObjectProfileExistsException pe) {
			if (pe.getExceptionCodeNumber() != 41) {
				setRollbackOnly();
			}
			throw pe;
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Read-only: not-found is rethrown unchanged, other errors are wrapped, and no rollback is
	 * marked.
	 */
	public ObjectProfile getDefaultObjectProfile(AuroraAccessToken token) throws ObjectProfileNotFoundException, AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getDefaultObjectProfile();
		}
		catch (ObjectProfileNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Same handling as getDefaultObjectProfile, applied to the fallback profile returned by the
	 * manager.
	 */
	public ObjectProfile getFallbackObjectProfile(AuroraAccessToken token) throws ObjectProfileNotFoundException, AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getFallbackObjectProfile();
		}
		catch (ObjectProfileNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Resolves the preferred profile for one actor. Either the actor or the profile may be
	 * missing, and each case has its own exception type.
	 */
	public ObjectProfile getPreferredObjectProfile(AuroraAccessToken token, ActorId actorId) throws ActorNotFoundException, ObjectProfileNotFoundException,
																				 AdminServiceException {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		try {
			return opm.getPreferredObjectProfile(actorId);
		}
		catch (ActorNotFoundException e) {
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The runtime definition cache is refreshed only after the update returns. If either the
	 * update or the refresh fails, the transaction is marked for rollback.
	 */
	public ObjectProfile updateObjectProfile(AuroraAccessToken token, ObjectProfile profile) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ObjectProfile updatedProfile = opm.updateObjectProfile(profile);
			
			// Keeps cached multi-value string property definitions consistent with the profile
			// just written. The profile update and the field and display type updates below all
			// repeat this call.
			RTDefinitionCache.refreshMultiValueStringPropertyDefs();
			
			return updatedProfile;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Delete, enable and disable share one shape: one manager call, with rollback marked for both
	 * not-found and unexpected errors before rethrowing.
	 */
	public void deleteObjectProfile(AuroraAccessToken token, ObjectProfileId profileId) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			opm.deleteObjectProfile(profileId);
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	public void enableObjectProfile(AuroraAccessToken token, ObjectProfileId profileId) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			opm.enableObjectProfile(profileId);
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	public void disableObjectProfile(AuroraAccessToken token, ObjectProfileId profileId) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			opm.disableObjectProfile(profileId);
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The final true argument is passed through to the manager unchanged, as it is in the other
	 * profile element update calls below. Only AdminServiceException is caught. After a successful
	 * update the definition cache is refreshed.
	 */
	public ProfileObjectType updateProfileObjectType(AuroraAccessToken token, ObjectProfileId profileId, ProfileObjectType objectType) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ProfileObjectType updatedObjectType = opm.updateProfileObjectType(profileId, objectType, true);
			
			RTDefinitionCache.refreshMultiValueStringPropertyDefs();
			
			return updatedObjectType;
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}
	
	/**
	 * Although this only reads, an AdminServiceException here still marks the transaction for
	 * rollback, unlike the other profile getters.
	 */
	public ProfileObjectType getProfileObjectType(AuroraAccessToken token, ObjectProfileId profileId, ContentTypeId contentTypeId) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			return opm.getProfileObjectType(profileId, contentTypeId);
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Updates one field of an object type and then refreshes the multi-value property definition
	 * cache, as updateObjectProfile does.
	 */
	public IProfileObjectField updateProfileObjectField(AuroraAccessToken token, ProfileObjectTypeId objectTypeId, IProfileObjectField objectField) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			IProfileObjectField updatedObjectField = opm.updateProfileObjectField(objectTypeId, objectField, true);

			RTDefinitionCache.refreshMultiValueStringPropertyDefs();
						
			return updatedObjectField;
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Updates the display type of one profile field, followed by the same cache refresh. The
	 * refresh is skipped when the update throws.
	 */
	public IDisplayType updateProfileDisplayType(AuroraAccessToken token, ProfileFieldId fieldId, IDisplayType displayType) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			IDisplayType updatedDisplayType = opm.updateProfileDisplayType(fieldId, displayType, true);
			
			RTDefinitionCache.refreshMultiValueStringPropertyDefs();
			
			return updatedDisplayType;
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Creates a custom view under the given object type. No cache refresh follows, because views
	 * are not part of the refreshed definitions.
	 */
	public IProfileView createCustomProfileView(AuroraAccessToken token, ProfileObjectTypeId objectTypeId, IProfileView view) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			return opm.createCustomProfileView(objectTypeId, view, true);
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}
	
	public IProfileView updateProfileView(AuroraAccessToken token, ProfileObjectTypeId objectTypeId, IProfileView view) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			return opm.updateProfileView(objectTypeId, view, true);
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Passes the whole list to the manager in a single call. An AdminServiceException from any
	 * element marks the entire batch for rollback.
	 */
	public List<IProfileView> updateProfileViews(AuroraAccessToken token, ProfileObjectTypeId objectTypeId, List<IProfileView> views) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			return opm.updateProfileViews(objectTypeId, views, true);
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Wraps the single profile id in a list so the many-to-many manager call can be reused. With
	 * actorIds [a1, a2], this links both actors to that one profile.
	 */
	public void associateActorsToObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId, List actorIds)
			throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ArrayList objectProfileIds = new ArrayList();
			objectProfileIds.add(objectProfileId);
			opm.associateActorsToObjectProfiles(objectProfileIds, actorIds);
		}
		catch (ActorNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The mirror of associateActorsToObjectProfile: the single actor id is wrapped in a list, and
	 * every profile in objectProfileIds is linked to it.
	 */
	public void associateObjectProfilesToActor(AuroraAccessToken token, ActorId actorId, List objectProfileIds)
			throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ArrayList actorIds = new ArrayList();
			actorIds.add(actorId);
			opm.associateActorsToObjectProfiles(objectProfileIds, actorIds);
		}
		catch (ActorNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Removes links between the given actors and one profile. The single id is wrapped in a list,
	 * as in the association method.
	 */
	public void disassociateActorsFromObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId, List actorIds)
			throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ArrayList objectProfileIds = new ArrayList();
			objectProfileIds.add(objectProfileId);
			opm.disassociateActorsFromObjectProfiles(objectProfileIds, actorIds);
		}
		catch (ActorNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Removes links between one actor and each listed profile, with rollback on any failure.
	 */
	public void disassociateObjectProfilesFromActor(AuroraAccessToken token, ActorId actorId, List objectProfileIds)
			throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			ArrayList actorIds = new ArrayList();
			actorIds.add(actorId);
			opm.disassociateActorsFromObjectProfiles(objectProfileIds, actorIds);
		}
		catch (ActorNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Builds the profile list the manager needs from the in-memory profile cache, not from the
	 * database. Associations whose profile id is not cached add nothing. Two associations naming
	 * the same profile add it twice.
	 */
	public void associateResourcesToObjectProfiles(AuroraAccessToken token, List associations) throws ResourceNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			List<ObjectProfile> associationObjectProfiles = new ArrayList<ObjectProfile>();
			for (int i = 0; i < associations.size(); i++) {
				ObjectProfileResourceAssociation association = (ObjectProfileResourceAssociation)associations.get(i);
				// Only profiles found in the cache are added to the list
				if (ObjectProfileCache.getProfile(association.getObjectProfileId()) != null) {
					associationObjectProfiles.add(ObjectProfileCache.getProfile(association.getObjectProfileId()));
				}
			}
			// Both the association list and the derived profile list go to the manager. Resource
			// or profile not-found errors are rethrown after marking rollback.
			opm.associateResourcesToProfiles(associations, associationObjectProfiles);
		} catch (ResourceNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	
	/**
	 * Every failure, including not-found cases, is wrapped in AdminServiceException after marking
	 * rollback.
	 */
	public void disassociateResourcesFromObjectProfiles(AuroraAccessToken token, List associations) throws AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			opm.disassociateResourcesFromProfiles(associations);
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	
	/**
	 * Reads every ObjectProfileResource_ row and converts each into an SDK association with all
	 * stored columns. It writes nothing, so it marks no rollback on failure.
	 */
	public List<ObjectProfileResourceAssociation> getAllResourceAssociations(AuroraAccessToken token) throws AdminServiceException {
		try {
			List<ObjectProfileResource_> list = pm.query("ObjectProfileResource_", new Criteria());
			List<ObjectProfileResourceAssociation> sdkList = new ArrayList<ObjectProfileResourceAssociation>();
			Iterator<ObjectProfileResource_> it = list.iterator();
			while (it.hasNext()) {
				ObjectProfileResource_ association = it.next();
				ObjectProfileResourceAssociation a = ObjectProfileHelper.constructResourceAssociation(
					association.getAssociationId(), 
					association.getObjectProfileId(), 
					association.getResourceId(), 
					association.getConfJSON(), 
					association.getType(), 
					association.getDisplayOrder(), 
					association.getIsDisabled(), 
					association.getCreatedOn(), 
					association.getCreatedBy());
				sdkList.add(a);
			}

			return sdkList;
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Records which profile an actor prefers. Either missing id causes rollback and is rethrown
	 * with its specific type.
	 */
	public void setPreferredObjectProfile(AuroraAccessToken token, ActorId actorId, ObjectProfileId objectProfileId) throws ActorNotFoundException,
																				  ObjectProfileNotFoundException, AdminServiceException {
		try {
			ObjectProfileManager opm = new ObjectProfileManager(token);
			opm.setPreferredObjectProfile(actorId, objectProfileId);
		}
		catch (ActorNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (ObjectProfileNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}
		
	/**
	 * Passes everything to the manager and declares a plain Exception. Nothing is caught or
	 * wrapped, and no rollback is marked here, whatever the isValidation flag.
	 */
	public Map<ObjectProfileId, List<CopyProfileViewValidationError>> copyProfileView(AuroraAccessToken token, ObjectProfileId sourceProfileId, ProfileViewId sourceViewId, ProfileObjectTypeId objectTypeId, List<ObjectProfileId> targetProfileIdsList, boolean isValidation) throws Exception {
		ObjectProfileManager opm = new ObjectProfileManager(token);
		return opm.copyProfileView(sourceProfileId, sourceViewId, objectTypeId, targetProfileIdsList, isValidation);
	}

	/*
	 * User Preferences
	 */

	public void setUserPreferences(AuroraAccessToken token, ActorId actorId, Map entries) throws ActorNotFoundException, AdminServiceException {
		try {
			PreferencesManager manager = new PreferencesManager(token);
			manager.setPreferences(actorId, entries);
		}
		catch (ActorNotFoundException ae) {
			setRollbackOnly();
			throw ae;
		}
		catch (Exception ex) {
			setRollbackOnly();
			throw new AdminServiceException(ex);
		}
	}

	/**
	 * Although this only reads, every failure marks rollback, matching the write method next to
	 * it.
	 */
	public Map getUserPreferences(AuroraAccessToken token, UserPreferencesOptions userPreferencesOption) throws ActorNotFoundException, AdminServiceException {
		try {
			PreferencesManager manager = new PreferencesManager(token);
			return manager.getPreferences(userPreferencesOption);
		}
		catch (ActorNotFoundException ae) {
			setRollbackOnly();
			throw ae;
		}
		catch (Exception ex) {
			setRollbackOnly();
			throw new AdminServiceException(ex);
		}
	}

	/*
	 * Error Messages
	 */


	public List getErrorMessages(AuroraAccessToken token) throws AdminServiceException {
		try {
			List list = pm.query("ErrorMessage_", new Criteria());
			List retList = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				ErrorMessage_ po = (ErrorMessage_) list.get(i);
				ErrorMessage em = CommonHelper.constructErrorMessage(po.getErrorMessageId(), po.getErrorCategoryId(), po.getCategoryName(), 
						po.getErrorClassId(), po.getClassName(), po.getExceptionText(), po.getSysExceptionText(), po.getSeverityLevel()); 

				retList.add(em);
			}

			return retList;
		}
		catch (Exception e) {
			throw new AdminServiceException("getDisplayTypes error:", e);
		}
	}

	/**
	 * Reporting Schema Methods
	 */

	public void enableRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.enable();
		}
		catch (IllegalOperationException e) {
			// NOTE: No rollback
			throw e;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("enableReportingSchema error:", e);
		}
	}

	/**
	 * Disables the reporting schema. It has the same three-way handling as enableRPS, including
	 * the exemption from rollback for illegal operations.
	 */
	public void disableRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.disable();
		}
		catch (IllegalOperationException e) {
			// NOTE: No rollback
			throw e;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("disableReportingSchema error:", e);
		}
	}

	/**
	 * Creates the reporting schema through RPSManager, with the same exception split as enableRPS.
	 */
	public void createRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.create();
		}
		catch (IllegalOperationException e) {
			// NOTE: No rollback
			throw e;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("enableReportingSchema error:", e);
		}
	}

	/**
	 * Recreates the reporting schema. An illegal operation leaves the transaction committable, and
	 * any other failure marks it for rollback.
	 */
	public void recreateRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.recreate();
		}
		catch (IllegalOperationException e) {
			// NOTE: No rollback
			throw e;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("enableReportingSchema error:", e);
		}
	}

	/**
	 * Drops the reporting schema. Rollback is marked for manager and unexpected errors, but not
	 * for IllegalOperationException.
	 */
	public void dropRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.drop();
		}
		catch (IllegalOperationException e) {
			// NOTE: No rollback
			throw e;
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("enableReportingSchema error:", e);
		}
	}

	/**
	 * Plain delegation with no catch. The manager's exceptions pass straight through.
	 */
	public boolean isRPSEnabled(AuroraAccessToken token) throws AdminServiceException {
		RPSManager rpsMgr = new RPSManager(token);
		return rpsMgr.isEnabled();
	}

	/**
	 * The true argument is passed through to RPSManager.getDetails unchanged.
	 */
	public RPSInfo getRPSInfo(AuroraAccessToken token) throws AdminServiceException {
		RPSManager rpsMgr = new RPSManager(token);
		return rpsMgr.getDetails(true);
	}

	/**
	 * It has no separate IllegalOperationException clause, so such an exception is handled by
	 * whichever catch clause matches its type. Every path through a catch marks rollback.
	 */
	public void refreshReportingFramework(AuroraAccessToken token, Map params) throws IllegalOperationException, AdminServiceException {
		try {
			RPSManager rpsMgr = new RPSManager(token);
			rpsMgr.refreshReportingFramework(params);
		}
		catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException("refreshReportingFramework error:", e);
		}
	}

	/**
	 * Reads the column definitions of one content type. Failures are wrapped without rollback.
	 */
	public List<RPSColumnDefinition> getColumnDefinitions(AuroraAccessToken token, ContentTypeId contentTypeId) throws AdminServiceException {
		RPSManager rpsMgr = new RPSManager(token);
		try {
			return rpsMgr.getColumnDefinitions(contentTypeId);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}
	
	/**
	 * Saves the list in one call and returns what the manager returns. Any failure marks rollback.
	 */
	public List<RPSColumnDefinition> saveColumnDefinitions(AuroraAccessToken token, List<RPSColumnDefinition> colDefList) throws AdminServiceException {
		RPSManager rpsMgr = new RPSManager(token);
		try {
			return rpsMgr.saveColumnDefinitions(colDefList);
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/*
	 * Process Methods
	 */

	public List getProcessTypes(AuroraAccessToken token) {
		ProcessManager procMgr = new ProcessManager(token);
		return procMgr.getProcessTypes();
	}

	public List getProcessList(AuroraAccessToken token, ProcessOptions options) throws AdminServiceException {
		ProcessManager procMgr = new ProcessManager(token);
		return procMgr.getProcessList(options);
	}

	public com.prilaro.sdk.admin.process.Process getLastProcess(AuroraAccessToken token, int type) throws ObjectNotFoundException, AdminServiceException {
		ProcessManager procMgr = new ProcessManager(token);
		return procMgr.getLastProcess(type);
	}
	
	public List getProcessLogs(AuroraAccessToken token, ProcessId processId, LogOptions options) throws AdminServiceException {
		ProcessManager procMgr = new ProcessManager(token);
		return procMgr.getProcessLogs(processId, options);
	}
	
	public void terminateProcess(AuroraAccessToken token, ProcessId processId) throws AdminServiceException {
		ProcessManager procMgr = new ProcessManager(token);
		procMgr.terminateProcess(processId);
	}

	/*
	 * Multi-Currency
	 */

	public List getCurrencies(AuroraAccessToken token) throws AdminServiceException {
		try {
			return new CurrencyManager(token).getCurrencies();
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * A duplicate currency is rethrown with its own type after rollback. Other errors are wrapped.
	 */
	public Currency addCurrency(AuroraAccessToken token, Currency currency) throws CurrencyAlreadyExistsException, AdminServiceException {
		try {
			return new CurrencyManager(token).addCurrency(currency);
		}
		catch (CurrencyAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The batch version of addCurrency. One duplicate in the list rolls back the whole batch.
	 */
	public List addCurrencies(AuroraAccessToken token, List currencies) throws CurrencyAlreadyExistsException, AdminServiceException {
		try {
			return new CurrencyManager(token).addCurrencies(currencies);
		}
		catch (CurrencyAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Either not-found or already-exists can result, presumably when the updated currency clashes
	 * with another one. Both are rethrown after rollback.
	 */
	public Currency updateCurrency(AuroraAccessToken token, Currency currency) throws CurrencyAlreadyExistsException, CurrencyNotFoundException,
																			  AdminServiceException {
		try {
			return new CurrencyManager(token).updateCurrency(currency);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (CurrencyAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	public List updateCurrencies(AuroraAccessToken token, List currencies) throws CurrencyAlreadyExistsException, CurrencyNotFoundException,
																			  AdminServiceException {
		try {
			return new CurrencyManager(token).updateCurrencies(currencies);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (CurrencyAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Enabling and disabling share changeCurrencyState. The boolean selects the state, and
	 * overloads take a single id or a list.
	 */
	public void enableCurrency(AuroraAccessToken token, CurrencyId currencyId) throws CurrencyNotFoundException, AdminServiceException {
		try {
			new CurrencyManager(token).changeCurrencyState(currencyId, true);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	public void enableCurrencies(AuroraAccessToken token, List currencyIds) throws CurrencyNotFoundException, AdminServiceException {
		try {
			new CurrencyManager(token).changeCurrencyState(currencyIds, true);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Disabling can also raise IllegalOperationException, which the enable methods do not declare.
	 * It is rethrown after rollback.
	 */
	public void disableCurrency(AuroraAccessToken token, CurrencyId currencyId) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
		try {
			new CurrencyManager(token).changeCurrencyState(currencyId, false);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (IllegalOperationException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The list form of disableCurrency, with the same three exception paths.
	 */
	public void disableCurrencies(AuroraAccessToken token, List  currencyIds) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
		try {
			new CurrencyManager(token).changeCurrencyState(currencyIds, false);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (IllegalOperationException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Returns the rates exactly as CurrencyManager supplies them, wrapping any failure without
	 * rollback.
	 */
	public List getExchangeRates(AuroraAccessToken token) throws AdminServiceException {
		try {
			return new CurrencyManager(token).getExchangeRates();
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Stores the given rates. Unknown currencies and illegal operations are rethrown with their
	 * own types after rollback.
	 */
	public void setExchangeRates(AuroraAccessToken token, List rates) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
		try {
			new CurrencyManager(token).setExchangeRates(rates);
		}
		catch (CurrencyNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (IllegalOperationException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Changes the base currency, with the same rollback-then-rethrow handling for not-found and
	 * illegal-operation errors.
	 */
	public void setBaseCurrency(AuroraAccessToken token, CurrencyId currencyId) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
		try {
		
			new CurrencyManager(token).setBaseCurrency(currencyId);
			
		} catch (CurrencyNotFoundException e) {
		
			setRollbackOnly();
			throw e;
			
		} catch (IllegalOperationException e) {
		
			setRollbackOnly();
			throw e;
		}
    	catch (Exception e) {
		
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Object Modules
	 *
	 */

	public Module createModule(AuroraAccessToken token, Module module) throws ModuleAlreadyExistsException, AdminServiceException {
		try {
			return new ModuleManager(token).createModule(module);
		}
		catch (ModuleAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Updates a module definition through ModuleManager. Rollback is marked before
	 * ModuleNotFoundException is rethrown.
	 */
	public Module updateModule(AuroraAccessToken token, Module module) throws ModuleNotFoundException, AdminServiceException {
		try {
			return new ModuleManager(token).updateModule(module);
		}
		catch (ModuleNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Installs the module with this id and returns the module the manager reports. Any failure
	 * rolls the transaction back.
	 */
	public Module installModule(AuroraAccessToken token, ModuleId moduleId) throws ModuleNotFoundException, AdminServiceException {
		try {
			return new ModuleManager(token).installModule(moduleId);
		}
		catch (ModuleNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Uninstalls by id, with the same exception handling as installModule.
	 */
	public Module uninstallModule(AuroraAccessToken token, ModuleId moduleId) throws ModuleNotFoundException, AdminServiceException {
		try {
			return new ModuleManager(token).uninstallModule(moduleId);
		}
		catch (ModuleNotFoundException e) {
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * There are two lookups, one by id and one by name. Both leave the transaction untouched on
	 * failure, because nothing was written.
	 */
	public Module getModule(AuroraAccessToken token, ModuleId moduleId) throws ModuleNotFoundException, AdminServiceException {
		try {
			return new ModuleManager(token).getModule(moduleId);
		}
		catch (ModuleNotFoundException e) {
			// No rollback (no operation performed)
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public Module getModule(AuroraAccessToken token, String moduleName) throws ModuleNotFoundException, AdminServiceException {
		try {
			return new ModuleManager(token).getModule(moduleName);
		}
		catch (ModuleNotFoundException e) {
			// No rollback (no operation performed)
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Lists modules matching the options. Failures are wrapped without rollback.
	 */
	public List getModules(AuroraAccessToken token, ModuleOptions moduleOptions) throws AdminServiceException {
		try {
			return new ModuleManager(token).getModules(moduleOptions);
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Starts schema statistics collection as a background-capable process rather than running it
	 * inline. Whether it runs in the background, and its transaction timeout, come from the
	 * registry key. Only a failure to start is reported here.
	 */
	public void updateSchemaStatistics(AuroraAccessToken token) throws AdminServiceException {
		try {
			GenericTask task = new GenericTask("updateSchemaStats");
			boolean rib = ProcessUtil.getIsRunInBackground(REG_UPDATE_SCHEMA_STATS_KEY);
			int trnTO = ProcessUtil.getTransactionTimeout(REG_UPDATE_SCHEMA_STATS_KEY);
			// The task runs under the "General_" store name, as the task in
			// setSystemAdministrationMode does. The remaining literal arguments are passed to the
			// process unchanged.
			DBTaskProcess proc = new DBTaskProcess(token, ProcessConstants.UPDATE_SCHEMA_STATS, "", rib, trnTO, "General_", task, false, "sessionProcessId");
			ProcessUtil.startProcess(proc);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * None of the subsystem methods call setRollbackOnly, including create, update and delete. A
	 * failed write is wrapped or rethrown without marking the transaction.
	 */
	public SubSystem getSubSystem(AuroraAccessToken token, String subSystemName) throws SubSystemNotFoundException, AdminServiceException {
		try {
			return new SubSystemManager(token).getSubSystem(subSystemName);
		}
		catch (SubSystemNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public List<SubSystem> getSubSystems(AuroraAccessToken token) throws AdminServiceException {
		try {
			return new SubSystemManager(token).getSubSystems();
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public SubSystemField getSubSystemField(AuroraAccessToken token, SubSystemFieldId subSystemFieldId) throws SubSystemNotFoundException, AdminServiceException {
		try {
			return new SubSystemManager(token).getSubSystemField(subSystemFieldId);
		}
		catch (SubSystemNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Returns the subsystem fields selected by the options. Errors are wrapped in
	 * AdminServiceException.
	 */
	public List<SubSystemField> getSubSystemFields(AuroraAccessToken token, SubSystemOptions options) throws AdminServiceException {
		try {
			return new SubSystemManager(token).getSubSystemFields(options);
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * ObjectExistsException is rethrown unchanged, so a caller can tell a duplicate field from
	 * other failures.
	 */
	public SubSystemField createSubSystemField(AuroraAccessToken token, SubSystemField ssf) throws ObjectExistsException, AdminServiceException {
		try {
			return new SubSystemManager(token).createSubSystemField(ssf);
		}
		catch (ObjectExistsException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public SubSystemField updateSubSystemField(AuroraAccessToken token, SubSystemField ssf) throws SubSystemNotFoundException, AdminServiceException {
		try {
			return new SubSystemManager(token).updateSubSystemField(ssf);
		}
		catch (SubSystemNotFoundException e) {
			throw e;
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Deletes by id. Every failure, including a missing field, is wrapped in
	 * AdminServiceException.
	 */
	public void deleteSubSystemField(AuroraAccessToken token, SubSystemFieldId ssfId) throws AdminServiceException {
		try {
			new SubSystemManager(token).deleteSubSystemField(ssfId);
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}


	// Data model Managers

	public Hierarchy getHierarchyById(AuroraAccessToken token, HierarchyId hierarchyId) throws AdminServiceException {
		try {
			return new DataModelManager(token).getHierarchyById(hierarchyId);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The hierarchy type argument is passed to DataModelManager together with the name unchanged.
	 * A null type is passed through as null.
	 */
	public Hierarchy getHierarchy(AuroraAccessToken token, String hierarchyName, Integer hirarchyType) throws AdminServiceException {
		try {
			return new DataModelManager(token).getHierarchy(hierarchyName, hirarchyType);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public List<Hierarchy> listHierarchies(AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
		try {
			return new DataModelManager(token).listHierarchies(options);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public List<HierarchyLevel> listHierarchyLevels(AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
		try {
			return new DataModelManager(token).listLevels(options);
		}  catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The varargs let callers pass one or many hierarchies. All of them go to the manager in one
	 * call, so a duplicate anywhere rolls back the batch.
	 */
	public List<Hierarchy> addHierarchies(AuroraAccessToken token, Hierarchy... hierarchies) throws AdminServiceException, ObjectExistsException {
		try {
			return new DataModelManager(token).addHierarchies(hierarchies);
		}
		catch (ObjectExistsException oee) {
			setRollbackOnly();
			throw oee;
		}
    	catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Updates hierarchies in one call. ObjectExistsException is rethrown after rollback, and other
	 * errors are wrapped.
	 */
	public List<Hierarchy> updateHierarchies(AuroraAccessToken token, Hierarchy... hierarchies) throws AdminServiceException, ObjectExistsException {
		try {
			return new DataModelManager(token).updateHierarchies(hierarchies);
		}
		catch (ObjectExistsException oee) {
			setRollbackOnly();
			throw oee;
		}
    	catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * A failed delete is rethrown as DeleteFailedException after marking rollback, so the other
	 * deletions in the batch are not committed either.
	 */
	public void deleteHierarchies(AuroraAccessToken token, HierarchyId... hierarchyIds) throws AdminServiceException, DeleteFailedException {
		try {
			new DataModelManager(token).deleteHierarchies(hierarchyIds);
		}
		catch (DeleteFailedException dfe) {
			setRollbackOnly();
			throw dfe;
		}
		catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * The level add and update methods have no specific exception types. Every failure is wrapped
	 * after rollback.
	 */
	public List<HierarchyLevel> addHierarchyLevels(AuroraAccessToken token, HierarchyLevel... levels) throws AdminServiceException {
		try {
			return new DataModelManager(token).addHierarchyLevels(levels);
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	public List<HierarchyLevel> updateHierarchyLevels(AuroraAccessToken token, HierarchyLevel... levels) throws AdminServiceException {
		try {
			return new DataModelManager(token).updateHierarchyLevels(levels);
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Returns each property type mapped to the hierarchy ids associated with it, as
	 * DataModelManager builds the map.
	 */
	public Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
		try {
			return new DataModelManager(token).listPropTypeHierarchyAssociations(options);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Saves the whole association map in one call. Any failure marks rollback.
	 */
	public void savePropTypeHierarchyAssociations(AuroraAccessToken token, Map<PropertyTypeId, List<HierarchyId>> associations) throws AdminServiceException {
		try {
			new DataModelManager(token).savePropTypeHierarchyAssociations(associations);
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Launch an external process
	 * 
	 * @param token The access token
	 * @param process The Process instance to be executed
	 * @return ProcessId The process identifier associated with the launched process
	 * @throws AdminServiceException
	 */
	public ProcessId launchProcess(AuroraAccessToken token, AbstractExternalProcess process) throws AdminServiceException {
		// The process's managed flag decides how it is started. The id is read from the wrapper
		// after start, so it refers to the process just launched.
		try {
    		GenericProcess genericProcess = new GenericProcess(token, process);
    		if (process.isManaged()) {
    			ProcessUtil.startManagedProcess(genericProcess);
    		}
    		else {
    			ProcessUtil.startProcess(genericProcess);
    		}
    		return genericProcess.getProcessId();
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}
	
	public AssetTypeRls createAssetTypeRls(AuroraAccessToken token, RLSContentTypeRuleSet rlsContentTypeRuleSet) throws AdminServiceException {
		 
		
		return null;
	}
	
	public AssetTypeRls getRlsDefForAssetType(AuroraAccessToken token,AssetTypeId assetTypeId) throws AdminServiceException {
		
		return null;
	}

	/*
	 * RLS
	 */
	
	public RLSContentTypeRules getRLSRules(AuroraAccessToken token, ContentTypeId contentTypeId) throws AdminServiceException {
		// The RLS reads and applyRLSRules wrap failures without rollback. Only saveRLSRules marks
		// the transaction.
		try {
			return new RLSManager(token).getRules(contentTypeId);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	public List<RLSContentTypeRules> getAllRLSRules(AuroraAccessToken token) throws AdminServiceException {
		try {
			return new RLSManager(token).getAllRules();
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * An RLSRuleException keeps its type so callers can report the rule problem. All three catch
	 * paths mark rollback.
	 */
	public RLSContentTypeRules saveRLSRules(AuroraAccessToken token, RLSContentTypeRules rules) throws RLSRuleException, AdminServiceException {
		try {
			return new RLSManager(token).saveRules(rules);
		} catch (RLSRuleException rre) {
			setRollbackOnly();
			throw rre;
		} catch (AdminServiceException e) {
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			setRollbackOnly();
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Applies the stored rules. Failures are wrapped without a rollback call.
	 */
	public void applyRLSRules(AuroraAccessToken token) throws AdminServiceException {
		try {
			new RLSManager(token).applyRules();
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Returns the result of validating the given rules, as RLSManager produces it. Errors are
	 * wrapped.
	 */
	public RLSContentTypeRules validateRLSRules(AuroraAccessToken token, RLSContentTypeRules rules) throws AdminServiceException {
		try {
			return new RLSManager(token).validateRLSRules(rules);
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}
	
	/*
	 * Keystore
	 */
	
	public void configureKeyStore(AuroraAccessToken token, OPKeyStore opKeyStore) throws Exception {
		// All four of location, alias, password and algorithm id must be non-empty. Otherwise the
		// method fails with a KeyStoreException before it touches the context or the registry.
		if(StringUtil.isEmpty(opKeyStore.getLocation()) || StringUtil.isEmpty(opKeyStore.getKeyPairAlias()) || StringUtil.isEmpty(opKeyStore.getPassword()) || StringUtil.isEmpty(opKeyStore.getAlgorithmId()))
			throw new KeyStoreException(token, -17100);	
	
		// Allow access to the registry even if encryption is on
		ServiceContext.getContext().setNoEncryptionMode(true);

		try {
			// A random value sized for the chosen algorithm is generated once. The same value is
			// used to validate the key and, when the algorithm uses one, is stored as the ivSalt.
			String initializationVector = StringUtil.generateRandom(KeyStoreUtil.getAlgoIVSize(opKeyStore.getAlgorithmId()));
			// Validation happens before any registry write. If it throws, the catch wraps the
			// error, and the finally block still turns no-encryption mode back off.
			KeyStoreUtil.validateKey(opKeyStore.getLocation(), opKeyStore.getKeyPairAlias(), opKeyStore.getPassword(), opKeyStore.getAlgorithmId(), initializationVector);
			
	        String newnamepath = "/OpenPages/Common/Security/KeyStore/Current/Name";
			String newkeypairaliaspath = "/OpenPages/Common/Security/KeyStore/Current/KeyPairAlias";
	        String newlocationpath = "/OpenPages/Common/Security/KeyStore/Current/Location";
	        String newpasswordpath = "/OpenPages/Common/Security/KeyStore/Current/Password";
	        String newalgopath = "/OpenPages/Common/Security/KeyStore/Current/Algorithm";
	        String newivSaltpath = "/OpenPages/Common/Security/KeyStore/Current/ivSalt";
	        String newdescpath = "/OpenPages/Common/Security/KeyStore/Current/Description";

	        String oldnamepath = "/OpenPages/Common/Security/KeyStore/Previous/Name";
			String oldkeypairaliaspath = "/OpenPages/Common/Security/KeyStore/Previous/KeyPairAlias";
	        String oldlocationpath = "/OpenPages/Common/Security/KeyStore/Previous/Location";
	        String oldpasswordpath = "/OpenPages/Common/Security/KeyStore/Previous/Password";
	        String oldalgopath = "/OpenPages/Common/Security/KeyStore/Previous/Algorithm";
	        String oldivSaltpath = "/OpenPages/Common/Security/KeyStore/Previous/ivSalt";
	        String olddescpath = "/OpenPages/Common/Security/KeyStore/Previous/Description";

	        // Settings are copied into the previous slot only when a current location exists. On
	        // the very first configuration, the previous slot is left as it was.
	        String keyStoreLocation = AuroraRegistry.getStringValue(newlocationpath,null);
	        if(keyStoreLocation != null) {
	        
	        	// Each current value is copied into the matching previous path, one field at a
	        	// time. This must happen before the new values overwrite the current paths below.
	        	AuroraRegistry.setRegistryValue(token,oldnamepath,AuroraRegistry.getStringValue(newnamepath,null));
	        	AuroraRegistry.setRegistryValue(token,oldkeypairaliaspath,AuroraRegistry.getStringValue(newkeypairaliaspath,null));
	            AuroraRegistry.setRegistryValue(token,oldlocationpath,AuroraRegistry.getStringValue(newlocationpath,null));
	        	AuroraRegistry.setRegistryValue(token,oldpasswordpath,AuroraRegistry.getStringValue(newpasswordpath,null));
	        	AuroraRegistry.setRegistryValue(token,oldalgopath,AuroraRegistry.getStringValue(newalgopath,null));
	        	AuroraRegistry.setRegistryValue(token,oldivSaltpath,AuroraRegistry.getStringValue(newivSaltpath,null));
		       	AuroraRegistry.setRegistryValue(token,olddescpath,AuroraRegistry.getStringValue(newdescpath,null));
	        }	    
	        
	        // These writes replace every current field with the caller's values, including name
	        // and description, which were not validated.
	        AuroraRegistry.setRegistryValue(token,newnamepath,opKeyStore.getName());
	        AuroraRegistry.setRegistryValue(token,newkeypairaliaspath,opKeyStore.getKeyPairAlias());
	        AuroraRegistry.setRegistryValue(token,newlocationpath,opKeyStore.getLocation());
        	AuroraRegistry.setRegistryValue(token,newpasswordpath, opKeyStore.getPassword());
        	AuroraRegistry.setRegistryValue(token,newalgopath,opKeyStore.getAlgorithmId());
        	// The IV value is kept only for algorithms that use one. For the others, the ivSalt
        	// path is set to null so that a value left from an earlier algorithm does not remain.
        	if (KeyStoreUtil.getAlgoIVEnabled(opKeyStore.getAlgorithmId()))
        		AuroraRegistry.setRegistryValue(token, newivSaltpath, initializationVector);
        	else
        		AuroraRegistry.setRegistryValue(token, newivSaltpath, null);
        	AuroraRegistry.setRegistryValue(token,newdescpath,opKeyStore.getDesc());
		} catch (Exception e) {
			throw new AdminServiceException(e);
		} finally {
			// The finally block resets no-encryption mode on every path. The enabled flag and the
			// process below therefore run with the normal mode.
			ServiceContext.getContext().setNoEncryptionMode(false);
		}
			
		boolean enabled = opKeyStore.isEnabled();   
		// Only the enabled case writes the registry flag and starts the process. A disabled key
		// store leaves the Enabled registry value as it was.
		if (enabled) {
			 AuroraRegistry.setRegistryValue(token, "/OpenPages/Common/Security/KeyStore/Enabled", Boolean.TRUE.toString());
			 // The process receives both the current and the previous encryption parameters, which
			 // the copy above made available. It is started as a managed process.
			 PropertyEncryptDecryptProcess pedprocess = new PropertyEncryptDecryptProcess(token,PropertyEncryptDecryptProcess.JOB_TYPE_KEY_CHANGED,ConnectionManager.getSetEncParams("Current"),ConnectionManager.getSetEncParams("Previous"));
			 ProcessUtil.startManagedProcess(pedprocess);
			 // After the key change, the port cache entry stored under this token's id as a string
			 // is removed.
			 CognosPortCache.removeCognosPort(String.valueOf(token.getTokenId()));
		}
	}
	
	/*
	 * Get Keys
	 */
	public OPKeyStore getConfigureKeyStore(AuroraAccessToken token) throws Exception { 
		
		OPKeyStore opkeystore =  new OPKeyStore();
		
        String newnamepath = "/OpenPages/Common/Security/KeyStore/Current/Name";
		String newkeypairaliaspath = "/OpenPages/Common/Security/KeyStore/Current/KeyPairAlias";
        String newlocationpath = "/OpenPages/Common/Security/KeyStore/Current/Location";
        String newpasswordpath = "/OpenPages/Common/Security/KeyStore/Current/Password";
        String keystoreenablepath = "/OpenPages/Common/Security/KeyStore/Enabled";
        String newalgopath = "/OpenPages/Common/Security/KeyStore/Current/Algorithm";
        String newdescpath = "/OpenPages/Common/Security/KeyStore/Current/Description";
               
        // The location acts as the test for whether a key store has been configured. The other
        // paths are read only when it is present.
        String keyStoreLocation = AuroraRegistry.getDecryptedValue(newlocationpath, null);
        if(keyStoreLocation != null) {
        
        	opkeystore.setName(AuroraRegistry.getDecryptedValue(newnamepath, null));
        	opkeystore.setKeyPairAlias(AuroraRegistry.getDecryptedValue(newkeypairaliaspath, null));
            opkeystore.setLocation(AuroraRegistry.getDecryptedValue(newlocationpath, null));
            opkeystore.setPassword(AuroraRegistry.getDecryptedValue(newpasswordpath, null));
            // Boolean.valueOf returns false when the Enabled value is missing, so an unset flag
            // reads as disabled.
            opkeystore.setEnabled(Boolean.valueOf(AuroraRegistry.getDecryptedValue(keystoreenablepath, null)));
            String algoid =  AuroraRegistry.getDecryptedValue(newalgopath, null);
            opkeystore.setAlgorithmId(algoid);
            
            // The stored algorithm id is matched against the algorithm table by id. The first
            // match is attached, and if none matches the algorithm object stays unset.
            List<EncryptionAlgorithm> encryptionAlgoList = getAlgorithmList(token);
            for (EncryptionAlgorithm ea : encryptionAlgoList) {
            	if(algoid.equals(ea.getAlgorithmId())) {
            		opkeystore.setAlgorithm(ea);
            		break;
            	}
            }
            
            opkeystore.setDesc(AuroraRegistry.getDecryptedValue(newdescpath, null));
            return opkeystore;
        }        
		return opkeystore;
	}
	
	/**
	 * The flag chooses the enable or disable job type for the re-encryption process. Both branches
	 * pass the current and previous parameters, and then the token's port cache entry is removed.
	 */
	public void enabledisableEncryptionKey(AuroraAccessToken token,Boolean enableKeyStore) throws AdminServiceException {
		
		try{

			PropertyEncryptDecryptProcess pedprocess = null;
			if(enableKeyStore) 
				pedprocess = new PropertyEncryptDecryptProcess(token,PropertyEncryptDecryptProcess.JOB_TYPE_KEY_ENABLED,ConnectionManager.getSetEncParams("Current"),ConnectionManager.getSetEncParams("Previous"));
			else 
				pedprocess = new PropertyEncryptDecryptProcess(token,PropertyEncryptDecryptProcess.JOB_TYPE_KEY_DISABLED,ConnectionManager.getSetEncParams("Current"),ConnectionManager.getSetEncParams("Previous"));
			
			ProcessUtil.startManagedProcess(pedprocess);
			CognosPortCache.removeCognosPort(String.valueOf(token.getTokenId()));
		} catch(Exception e) {
		    throw new AdminServiceException(e);
		}
	
	}
	
	/*
	 * get the list of supported algorithms.
	 */
	public List<EncryptionAlgorithm> getAlgorithmList(AuroraAccessToken token) throws Exception{
		
		try {			
		    	    
		    Criteria c = new Criteria();
		    c.setOrderBy("name");
		    List<EncryptionAlgorithm_> list = pm.query("EncryptionAlgorithm_", c);
		    List<EncryptionAlgorithm> encryptionAlgorithmList = new ArrayList<>();
			for (EncryptionAlgorithm_ ea : list) {
				encryptionAlgorithmList.add(EncryptionAlgorithmHelper
				.constructEncryptionAlgorithm(ea.getAlgorithmId(), ea.getName()));
			}
		    
			return encryptionAlgorithmList;
		    
		} catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Fetches the search status object with an empty property map. It does not take a token, and
	 * it converts the stored mode, state, flags and modification time into a GlobalSearchStatus.
	 */
	public GlobalSearchStatus getGlobalSearchStatus() throws AdminServiceException {
		try {
			HashMap props = new HashMap();
			SearchStatus_ po = (SearchStatus_)pm.getObject("SearchStatus_", props);
			GlobalSearchStatus status = GlobalSearchHelper.constructGlobalSearchStatus(po.getLabelId(), 
										po.getCurrentMode(), 
										po.getCurrentState(), 
										po.getIsEnabled(), 
										po.getIsReadyForUse(), 
										po.getLastModifiedOn(), 
										po.getIsSyncRequired(), 
										po.getIsFileAttchSearchEnabled());
					
			return status;
					
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}
	}

	/**
	 * Uses the access token held in this instance's context, so this manager must have been built
	 * with the ServiceContext constructor for a token to be present.
	 */
	public void runGlobalSearchProcess(GlobalSearchProcessOptions options) throws AdminServiceException {
		try {
			GlobalSearchHelper.runGlobalSearchProcess(this.ctx.getAccessToken(), options);			
		}
		catch (Exception e) {
			throw new AdminServiceException(e);
		}		
	}


	/*
	 * User Configuration
	 */

	public void setUserConfigurations(AuroraAccessToken token, ActorId actorId, List<UserConfiguration> userConfigurations) throws ActorNotFoundException, AdminServiceException {
		try {
			PreferencesManager manager = new PreferencesManager(token);
			manager.setUserConfigurations(actorId, userConfigurations);
		}
		catch (ActorNotFoundException ae) {
			setRollbackOnly();
		throw ae;
		}
		catch (Exception ex) {
			setRollbackOnly();
			throw new AdminServiceException(ex);
		}
	}

	/**
	 * As with getUserPreferences, this read marks rollback on every failure before rethrowing or
	 * wrapping.
	 */
	public List<UserConfiguration> getUserConfigurations(AuroraAccessToken token, UserConfigurationOptions userConfigurationOption) throws ActorNotFoundException, AdminServiceException {
		try {
			PreferencesManager manager = new PreferencesManager(token);
			return manager.getUserConfigurations(userConfigurationOption);
		}
		catch (ActorNotFoundException ae) {
			setRollbackOnly();
			throw ae;
		}
		catch (Exception ex) {
			setRollbackOnly();
			throw new AdminServiceException(ex);
		}
	}
	
}
