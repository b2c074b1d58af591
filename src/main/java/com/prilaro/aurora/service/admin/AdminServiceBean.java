/*
 * Exposes administrative operations as a stateless session bean that can be reached through both a
 * remote and a local interface, and does none of the admin work itself. Every method builds a
 * fresh AdminServiceManager around a new ServiceContext that pairs the caller's access token with
 * the container-injected SessionContext, and sets the token on that context. When the token is
 * non-null, it then passes the token's locale id to OpenpagesContext, swallowing any failure, and
 * forwards its arguments to the manager method of the same name. No manager or context survives a
 * call, so a pooled instance keeps only the injected ctx. Transactions are container managed:
 * SUPPORTS by default, REQUIRED where a method says so.
 */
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
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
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
import com.prilaro.sdk.common.OpenpagesContext;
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

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * This class is the implementation for the AdminService session ejb.
 * 
 */
@Stateless(name = "AdminService", mappedName = "AdminService")
@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
@Remote(IAdminServiceRemote.class)
@Local(IAdminServiceLocal.class)
public class AdminServiceBean extends AbstractService implements IAdminServiceRemote, IAdminServiceLocal {

    /**
     * Fixed id that Java serialization uses to match this class's stream form; changing it makes
     * instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = -8556688980201295387L;

    /**
     * The EJBContext.
     */
    @Resource
    SessionContext ctx;

    /**
     * Default constructor.
     */
    public AdminServiceBean() {
    }

    /**
     * Runs under the class default SUPPORTS, so it joins a caller's transaction if there is one
     * and otherwise runs without one. It returns the manager's string map as is, with no filtering
     * or copying here.
     */
    @Override
    public Map<String, String> ping(AuroraAccessToken token) throws AdminServiceException {
        // ctx is the SessionContext that the container injects into this pooled instance. A new
        // ServiceContext and manager are made per call and held only in a local variable, so
        // nothing one caller sets can leak into another caller's request.
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        // This assigns the same token the ServiceContext constructor already received. Because the
        // manager reads its context later, setting it before any delegation keeps the token in
        // place for the whole call, including when it is null.
        srvMgr.getServiceContext().setAccessToken(token);
        // The manager also receives the token directly as an argument. Any exception it throws
        // propagates to the caller unchanged, because nothing in this method catches around the
        // delegation.
        return srvMgr.ping(token);
    }

    /**
     * REQUIRED makes the container start a transaction when the caller has none, so the mode
     * change commits or rolls back as one unit. A runtime exception from the manager makes the
     * container roll it back.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void setSystemAdministrationMode(AuroraAccessToken token, boolean enable) throws IllegalOperationException, AdminServiceException {
        // Same per-call setup as every method here; ctx is handed through so that the manager can
        // reach container services via its ServiceContext.
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        // With a null token the locale step is skipped entirely, and OpenpagesContext keeps
        // whatever locale it held before this call; the manager still runs, receiving null.
        if (token != null) {
            try {  // Deliberately ignore exceptions
                // The result of getContext is discarded. Because it runs first inside the try, a
                // failure there also skips setLocaleId, and that failure is swallowed along with
                // the rest.
                OpenpagesContext.getContext();
                // Catching Throwable also hides errors raised by token.getLocaleId itself. A token
                // with an unreadable locale therefore still reaches the manager, just without the
                // locale switch.
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        // The boolean is forwarded as is: true and false each go straight to the manager, and
        // IllegalOperationException from it reaches the caller untouched.
        srvMgr.setSystemAdministrationMode(token, enable);
    }

    /**
     * Read-only pass-through under SUPPORTS. The raw List leaves the element type unchecked at
     * compile time, so callers must cast the elements themselves, and the options object reaches
     * the manager unchanged, null included.
     */
    @Override
    public List getI18NLocales(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NLocales(token, options);
    }

    /**
     * Looks up one locale by id through the manager. ObjectNotFoundException is declared for the
     * case the manager rejects the id, and it propagates without being wrapped here.
     */
    @Override
    public OpenpagesLocale getI18NLocale(AuroraAccessToken token, LocaleId localeId) throws ObjectNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NLocale(token, localeId);
    }

    /**
     * REQUIRED so the whole list of locales is written inside one container transaction. A runtime
     * failure partway through rolls back the entries already written in it.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void putI18NLocales(AuroraAccessToken token, List locales) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.putI18NLocales(token, locales);
    }

    /**
     * Takes no arguments besides the token and returns the manager's raw list directly, under
     * SUPPORTS.
     */
    @Override
    public List getI18NKeyCategories(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NKeyCategories(token);
    }

    /**
     * Filtered read of keys; the I18NOptions instance goes to the manager untouched, and any null
     * handling is left to the manager.
     */
    @Override
    public List getI18NKeys(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NKeys(token, options);
    }

    /**
     * Writes a raw list of keys inside a REQUIRED transaction. ObjectNotFoundException from the
     * manager propagates, and whether the container rolls back on it depends on how that exception
     * is declared.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void putI18NKeys(AuroraAccessToken token, List keys) throws ObjectNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.putI18NKeys(token, keys);
    }

    /**
     * Read under SUPPORTS. Of the string lookups, this one and the next two differ only in which
     * manager method the options are forwarded to.
     */
    @Override
    public List getI18NExtStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NExtStrings(token, options);
    }

    /**
     * Same shape as the method before it, delegating to getI18NErrorStrings with the caller's
     * options.
     */
    @Override
    public List getI18NErrorStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NErrorStrings(token, options);
    }

    /**
     * Same shape again, delegating to getI18NObjectStrings; the returned list is not altered here.
     */
    @Override
    public List getI18NObjectStrings(AuroraAccessToken token, I18NOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NObjectStrings(token, options);
    }

    /**
     * REQUIRED, so all strings in the raw list are updated within one transaction. An empty list
     * is forwarded as is rather than short-circuited here.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void updateI18NStrings(AuroraAccessToken token, List strings) throws ObjectNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.updateI18NStrings(token, strings);
    }

    /**
     * Both dates and the options are forwarded without any check here. A null date or a start date
     * after the end date is the manager's to handle.
     */
    @Override
    public List getI18NAuditLog(AuroraAccessToken token, Date startDate, Date endDate, I18NAuditLogOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getI18NAuditLog(token, startDate, endDate, options);
    }

    /**
     * Parameterless read of display types under SUPPORTS.
     */
    @Override
    public List getDisplayTypes(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getDisplayTypes(token);
    }

    /**
     * Parameterless read of view types under SUPPORTS; it mirrors getDisplayTypes except for the
     * manager method it calls.
     */
    @Override
    public List getViewTypes(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getViewTypes(token);
    }

    /**
     * Reads the actor associations of one object profile id; the id is not validated before
     * delegation.
     */
    @Override
    public List getActorObjectProfileAssociations(AuroraAccessToken token, ObjectProfileId objectProfileId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getActorObjectProfileAssociations(token, objectProfileId);
    }

    /**
     * The shortest of three getObjectProfiles overloads. It declares only AdminServiceException,
     * unlike the option-based overload that follows.
     */
    @Override
    public List getObjectProfiles(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getObjectProfiles(token);
    }

    /**
     * The options overload also declares ActorNotFoundException and
     * ObjectProfileNotFoundException, which the manager may raise depending on what the options
     * reference.
     */
    @Override
    public List getObjectProfiles(AuroraAccessToken token, ObjectProfileOptions options) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getObjectProfiles(token, options);
    }

    /**
     * The primitive includeDisabled cannot be null, so the flag reaches the manager as a definite
     * true or false, while actorId may still be null.
     */
    @Override
    public List getObjectProfiles(AuroraAccessToken token, ActorId actorId, boolean includeDisabled) throws ActorNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getObjectProfiles(token, actorId, includeDisabled);
    }

    /**
     * Single-profile lookup by id, running under SUPPORTS. ObjectProfileNotFoundException passes
     * through from the manager.
     */
    @Override
    public ObjectProfile getObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getObjectProfile(token, objectProfileId);
    }

    /**
     * Takes only the token; the manager decides which profile counts as the default.
     */
    @Override
    public ObjectProfile getDefaultObjectProfile(AuroraAccessToken token) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getDefaultObjectProfile(token);
    }

    /**
     * Same shape as getDefaultObjectProfile, but forwarding to getFallbackObjectProfile.
     */
    @Override
    public ObjectProfile getFallbackObjectProfile(AuroraAccessToken token) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getFallbackObjectProfile(token);
    }

    /**
     * Combines an actor lookup and a profile lookup, so both ActorNotFoundException and
     * ObjectProfileNotFoundException can reach the caller.
     */
    @Override
    public ObjectProfile getPreferredObjectProfile(AuroraAccessToken token, ActorId actorId) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getPreferredObjectProfile(token, actorId);
    }

    /**
     * Runs under REQUIRED. The manager's returned ObjectProfile is passed back instead of the
     * argument, so callers should use the return value.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public ObjectProfile createObjectProfile(AuroraAccessToken token, ObjectProfile objectProfile) throws ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.createObjectProfile(token, objectProfile);
    }

    /**
     * Both the source profile and the target profile go to the manager in one REQUIRED
     * transaction. ObjectProfileExistsException signals a clash raised by the manager.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public ObjectProfile copyObjectProfile(AuroraAccessToken token, ObjectProfile objectProfileToCopy, ObjectProfile newObjectProfile) throws ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.copyObjectProfile(token, objectProfileToCopy, newObjectProfile);
    }
    
    /**
     * Can raise both not-found and exists exceptions, for example when the manager cannot find the
     * profile or finds its new state clashing with another one.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public ObjectProfile updateObjectProfile(AuroraAccessToken token, ObjectProfile objectProfile) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateObjectProfile(token, objectProfile);
    }

    /**
     * Void delete under REQUIRED. The id is forwarded unchecked, and a missing profile surfaces as
     * ObjectProfileNotFoundException from the manager.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void deleteObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.deleteObjectProfile(token, objectProfileId);
    }

    /**
     * Void state change under REQUIRED, paired with disableObjectProfile below; both forward only
     * the token and the id.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void enableObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.enableObjectProfile(token, objectProfileId);
    }

    /**
     * Counterpart of enableObjectProfile, with the same setup and exceptions, delegating to
     * disableObjectProfile.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disableObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disableObjectProfile(token, objectProfileId);
    }

    /**
     * Reads a profile's object type by profile id and content type id, under SUPPORTS.
     */
    @Override
    public ProfileObjectType getProfileObjectType(AuroraAccessToken token, ObjectProfileId objectProfileId, ContentTypeId contentTypeId) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getProfileObjectType(token, objectProfileId, contentTypeId);
    }

    /**
     * Updates a profile object type within a REQUIRED transaction and returns the manager's result
     * rather than the argument.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public ProfileObjectType updateProfileObjectType(AuroraAccessToken token, ObjectProfileId objectProfileId, ProfileObjectType profileObjectType) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateProfileObjectType(token, objectProfileId, profileObjectType);
    }

    /**
     * Updates one field under the given profile object type id. The field interface instance is
     * forwarded as received.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public IProfileObjectField updateProfileObjectField(AuroraAccessToken token, ProfileObjectTypeId profileObjectTypeId, IProfileObjectField field) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateProfileObjectField(token, profileObjectTypeId, field);
    }

    /**
     * Keyed by profile field id. The manager's returned display type is passed back to the caller.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public IDisplayType updateProfileDisplayType(AuroraAccessToken token, ProfileFieldId profileFieldId, IDisplayType displayType) throws ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateProfileDisplayType(token, profileFieldId, displayType);
    }

    /**
     * Links a raw list of actor names to one profile inside a REQUIRED transaction. An unknown
     * actor or profile surfaces as the matching not-found exception.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void associateActorsToObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId, List actornames) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.associateActorsToObjectProfile(token, objectProfileId, actornames);
    }

    /**
     * The mirror of the previous method: one actor and a raw list of profile names, with the same
     * two not-found exceptions.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void associateObjectProfilesToActor(AuroraAccessToken token, ActorId actorId, List objectProfileNames) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.associateObjectProfilesToActor(token, actorId, objectProfileNames);
    }

    /**
     * Undoes associations for a list of actor names on one profile, under REQUIRED.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disassociateActorsFromObjectProfile(AuroraAccessToken token, ObjectProfileId objectProfileId, List actornames) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disassociateActorsFromObjectProfile(token, objectProfileId, actornames);
    }

    /**
     * Mirror of the previous method, keyed by actor id with a raw list of profile names.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disassociateObjectProfilesFromActor(AuroraAccessToken token, ActorId actorId, List objectProfileNames) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disassociateObjectProfilesFromActor(token, actorId, objectProfileNames);
    }

    /**
     * Takes a raw list of resource associations. It declares ResourceNotFoundException as well as
     * ObjectProfileNotFoundException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void associateResourcesToObjectProfiles(AuroraAccessToken token, List associations) throws ResourceNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.associateResourcesToObjectProfiles(token, associations);
    }

    /**
     * Disassociation counterpart of the previous method. It declares only AdminServiceException,
     * with no not-found cases listed.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disassociateResourcesFromObjectProfiles(AuroraAccessToken token, List associations) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disassociateResourcesFromObjectProfiles(token, associations);
    }

    /**
     * Read under SUPPORTS, with no filter; it returns every association list the manager produces.
     */
    @Override
    public List getAllResourceAssociations(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getAllResourceAssociations(token);
    }

    /**
     * Sets one actor's preferred profile under REQUIRED. Both ids are forwarded, and either one
     * being unknown surfaces as the matching exception.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void setPreferredObjectProfile(AuroraAccessToken token, ActorId actorId, ObjectProfileId profileId) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.setPreferredObjectProfile(token, actorId, profileId);
    }

    /**
     * Creates a view under a profile object type in a REQUIRED transaction and returns the
     * manager's view.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public IProfileView createCustomProfileView(AuroraAccessToken token, ProfileObjectTypeId profileObjectTypeId, IProfileView view) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.createCustomProfileView(token, profileObjectTypeId, view);
    }

    /**
     * Single-view update, returning the manager's result; the batch form follows.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public IProfileView updateProfileView(AuroraAccessToken token, ProfileObjectTypeId profileObjectTypeId, IProfileView view) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateProfileView(token, profileObjectTypeId, view);
    }

    /**
     * Batch form of updateProfileView. All views go to the manager in one REQUIRED transaction,
     * and the generic List keeps the IProfileView element type.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List<IProfileView> updateProfileViews(AuroraAccessToken token, ProfileObjectTypeId profileObjectTypeId, List<IProfileView> views) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateProfileViews(token, profileObjectTypeId, views);
    }

    /**
     * Parameterless read of error messages under SUPPORTS.
     */
    @Override
    public List getErrorMessages(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getErrorMessages(token);
    }

    /**
     * REQUIRED state change that takes only the token; IllegalOperationException from the manager
     * passes through.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void enableRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.enableRPS(token);
    }

    /**
     * Counterpart of enableRPS, with the same declared exceptions and transaction attribute.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disableRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disableRPS(token);
    }

    /**
     * Token-only operation under REQUIRED; refusals reach the caller as IllegalOperationException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void createRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.createRPS(token);
    }

    /**
     * Same shape as createRPS, delegating to recreateRPS.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void recreateRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.recreateRPS(token);
    }

    /**
     * Same shape again, delegating to dropRPS within a REQUIRED transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void dropRPS(AuroraAccessToken token) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.dropRPS(token);
    }

    /**
     * Boolean read under SUPPORTS; the primitive result comes straight from the manager.
     */
    @Override
    public boolean isRPSEnabled(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.isRPSEnabled(token);
    }

    /**
     * Returns the manager's RPSInfo object as is.
     */
    @Override
    public RPSInfo getRPSInfo(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getRPSInfo(token);
    }

    /**
     * The raw Map of parameters goes to the manager unchecked and unchanged, inside a REQUIRED
     * transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void refreshReportingFramework(AuroraAccessToken token, Map params) throws IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.refreshReportingFramework(token, params);
    }

    /**
     * Reads column definitions for one content type id under SUPPORTS.
     */
    @Override
    public List getColumnDefinitions(AuroraAccessToken token, ContentTypeId contentTypeId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getColumnDefinitions(token, contentTypeId);
    }

    /**
     * Saves a raw list of definitions under REQUIRED and returns the manager's list, not the one
     * passed in.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List saveColumnDefinitions(AuroraAccessToken token, List columnDefinitions) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.saveColumnDefinitions(token, columnDefinitions);
    }

    /**
     * Parameterless read of process types under SUPPORTS.
     */
    @Override
    public List getProcessTypes(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getProcessTypes(token);
    }

    /**
     * Lists processes matching the given ProcessOptions; the options are not inspected here.
     */
    @Override
    public List getProcessList(AuroraAccessToken token, ProcessOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getProcessList(token, options);
    }

    /**
     * The int processType is forwarded with no range check here. An unmatched type is reported by
     * the manager, surfacing here as ObjectNotFoundException.
     */
    @Override
    public com.prilaro.sdk.admin.process.Process getLastProcess(AuroraAccessToken token, int processType) throws ObjectNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getLastProcess(token, processType);
    }

    /**
     * Reads logs for one process id, filtered by LogOptions, under SUPPORTS.
     */
    @Override
    public List getProcessLogs(AuroraAccessToken token, ProcessId processId, LogOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getProcessLogs(token, processId, options);
    }

    /**
     * Runs under the class default SUPPORTS, not REQUIRED. The parameter is spelled with the full
     * package name, but it is the same imported ProcessId type.
     */
    @Override
    public void terminateProcess(AuroraAccessToken token, com.prilaro.sdk.admin.process.ProcessId processId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.terminateProcess(token, processId);
    }

    /**
     * Parameterless read of currencies under SUPPORTS.
     */
    @Override
    public List getCurrencies(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getCurrencies(token);
    }

    /**
     * Adds one currency under REQUIRED; a duplicate surfaces as CurrencyAlreadyExistsException
     * from the manager.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Currency addCurrency(AuroraAccessToken token, Currency newCurrency) throws CurrencyAlreadyExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.addCurrency(token, newCurrency);
    }

    /**
     * List form of addCurrency. The entire list shares one REQUIRED transaction, so a runtime
     * failure undoes the earlier additions too.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List addCurrencies(AuroraAccessToken token, List currencies) throws CurrencyAlreadyExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.addCurrencies(token, currencies);
    }

    /**
     * May raise both exists and not-found exceptions. It returns the manager's Currency in place
     * of the argument.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Currency updateCurrency(AuroraAccessToken token, Currency currency) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateCurrency(token, currency);
    }

    /**
     * Batch form of updateCurrency in one REQUIRED transaction, returning the manager's raw list.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List updateCurrencies(AuroraAccessToken token, List currencies) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateCurrencies(token, currencies);
    }

    /**
     * Single-id enable, with CurrencyNotFoundException for unknown ids.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void enableCurrency(AuroraAccessToken token, CurrencyId currencyId) throws CurrencyNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.enableCurrency(token, currencyId);
    }

    /**
     * List form of enableCurrency in one REQUIRED transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void enableCurrencies(AuroraAccessToken token, List currencyIds) throws CurrencyNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.enableCurrencies(token, currencyIds);
    }

    /**
     * Unlike the enable methods, it also declares IllegalOperationException, letting the manager
     * refuse to disable a currency.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disableCurrency(AuroraAccessToken token, CurrencyId currencyId) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disableCurrency(token, currencyId);
    }

    /**
     * Batch form of disableCurrency, with the same three exceptions.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void disableCurrencies(AuroraAccessToken token, List currencyIds) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.disableCurrencies(token, currencyIds);
    }

    /**
     * Parameterless read of exchange rates under SUPPORTS.
     */
    @Override
    public List getExchangeRates(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getExchangeRates(token);
    }

    /**
     * Writes a raw list of rates under REQUIRED. Unknown currencies and refused changes surface as
     * the two declared exceptions.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void setExchangeRates(AuroraAccessToken token, List baseCurrencyPerCurrency) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.setExchangeRates(token, baseCurrencyPerCurrency);
    }

    /**
     * Sets the base currency by id in a REQUIRED transaction; IllegalOperationException passes
     * through from the manager.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void setBaseCurrency(AuroraAccessToken token, CurrencyId baseCurrencyId) throws CurrencyNotFoundException, IllegalOperationException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.setBaseCurrency(token, baseCurrencyId);
    }

    /**
     * Creates a module and returns the manager's Module. A duplicate surfaces as
     * ModuleAlreadyExistsException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module createModule(AuroraAccessToken token, Module module) throws ModuleAlreadyExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.createModule(token, module);
    }

    /**
     * Updates a module under REQUIRED; an unknown module surfaces as ModuleNotFoundException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module updateModule(AuroraAccessToken token, Module module) throws ModuleNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateModule(token, module);
    }

    /**
     * Takes only a ModuleId and returns the resulting Module from the manager.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module installModule(AuroraAccessToken token, ModuleId id) throws ModuleNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.installModule(token, id);
    }

    /**
     * Counterpart of installModule, with the same signature shape and exceptions.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module uninstallModule(AuroraAccessToken token, ModuleId id) throws ModuleNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.uninstallModule(token, id);
    }

    /**
     * Marked REQUIRED like the module writes, so even this lookup by name joins or starts a
     * transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module getModule(AuroraAccessToken token, String name) throws ModuleNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getModule(token, name);
    }

    /**
     * Overload of the previous method keyed by ModuleId instead of name, also under REQUIRED.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Module getModule(AuroraAccessToken token, ModuleId id) throws ModuleNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getModule(token, id);
    }

    /**
     * Lists modules per ModuleOptions under REQUIRED; the options reach the manager untouched.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List getModules(AuroraAccessToken token, ModuleOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getModules(token, options);
    }

    /**
     * Token-only operation under the class default SUPPORTS, with no result returned.
     */
    @Override
    public void updateSchemaStatistics(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.updateSchemaStatistics(token);
    }

    /**
     * The raw preferences Map is written for one actor in a REQUIRED transaction, and its contents
     * are not examined here.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void setUserPreferences(AuroraAccessToken token, ActorId actorId, Map preferences) throws ActorNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.setUserPreferences(token, actorId, preferences);
    }

    /**
     * Read under REQUIRED; an actor named by the options but not found surfaces as
     * ActorNotFoundException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public Map getUserPreferences(AuroraAccessToken token, UserPreferencesOptions options) throws ActorNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getUserPreferences(token, options);
    }

    /**
     * Looks a subsystem up by name string; SubSystemNotFoundException passes through from the
     * manager.
     */
    @Override
    public SubSystem getSubSystem(AuroraAccessToken token, String name) throws SubSystemNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getSubSystem(token, name);
    }

    /**
     * Parameterless list of subsystems under SUPPORTS.
     */
    @Override
    public List getSubSystems(AuroraAccessToken token) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getSubSystems(token);
    }

    /**
     * Reads one subsystem field by id; not-found is reported with SubSystemNotFoundException, the
     * same type the subsystem lookup uses.
     */
    @Override
    public SubSystemField getSubSystemField(AuroraAccessToken token, SubSystemFieldId subSysFieldId) throws SubSystemNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getSubSystemField(token, subSysFieldId);
    }

    /**
     * Lists fields matching SubSystemOptions under SUPPORTS.
     */
    @Override
    public List getSubSystemFields(AuroraAccessToken token, SubSystemOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getSubSystemFields(token, options);
    }

    /**
     * Creates a field under REQUIRED; a duplicate surfaces as the shared ObjectExistsException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public SubSystemField createSubSystemField(AuroraAccessToken token, SubSystemField subSysField) throws ObjectExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.createSubSystemField(token, subSysField);
    }

    /**
     * Updates a field, returning the manager's result, with SubSystemNotFoundException for unknown
     * targets.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public SubSystemField updateSubSystemField(AuroraAccessToken token, SubSystemField subSysField) throws SubSystemNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateSubSystemField(token, subSysField);
    }

    /**
     * Void delete by id under REQUIRED, declaring only AdminServiceException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void deleteSubSystemField(AuroraAccessToken token, SubSystemFieldId subSysFieldId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.deleteSubSystemField(token, subSysFieldId);
    }

    /**
     * Integer hierarchyType is boxed and is never unboxed here, so a null type reaches the manager
     * without a NullPointerException in this method.
     */
    @Override
    public Hierarchy getHierarchy(AuroraAccessToken token, String hierarchyName, Integer hierarchyType) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getHierarchy(token, hierarchyName, hierarchyType);
    }

    /**
     * Looks a hierarchy up by id instead of name and type, under SUPPORTS.
     */
    @Override
    public Hierarchy getHierarchyById(AuroraAccessToken token, HierarchyId hierarchyId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getHierarchyById(token, hierarchyId);
    }

    /**
     * Generic list read filtered by DataModelOptions.
     */
    @Override
    public List<Hierarchy> listHierarchies(AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.listHierarchies(token, options);
    }

    /**
     * Same options type as listHierarchies, returning hierarchy levels instead.
     */
    @Override
    public List<HierarchyLevel> listHierarchyLevels(AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.listHierarchyLevels(token, options);
    }

    /**
     * The varargs array goes to the manager as one array. A call with no hierarchies passes an
     * empty array, and it shares a single REQUIRED transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List<Hierarchy> addHierarchies(AuroraAccessToken token, Hierarchy... hierarchies) throws ObjectExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.addHierarchies(token, hierarchies);
    }

    /**
     * Varargs update with the same array handling; ObjectExistsException covers clashes that the
     * manager reports.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List<Hierarchy> updateHierarchies(AuroraAccessToken token, Hierarchy... hierarchies) throws ObjectExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateHierarchies(token, hierarchies);
    }

    /**
     * Varargs delete by id. DeleteFailedException is declared alongside AdminServiceException and
     * propagates unwrapped.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void deleteHierarchies(AuroraAccessToken token, HierarchyId... hierarchyIds) throws AdminServiceException, DeleteFailedException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.deleteHierarchies(token, hierarchyIds);
    }

    /**
     * Varargs add for levels, mirroring addHierarchies.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List<HierarchyLevel> addHierarchyLevels(AuroraAccessToken token, HierarchyLevel... levels) throws ObjectExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.addHierarchyLevels(token, levels);
    }

    /**
     * Varargs update for levels, mirroring updateHierarchies.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public List<HierarchyLevel> updateHierarchyLevels(AuroraAccessToken token, HierarchyLevel... levels) throws ObjectExistsException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.updateHierarchyLevels(token, levels);
    }

    /**
     * Returns a map from property type id to a list of hierarchy ids, built by the manager from
     * the options.
     */
    @Override
    public Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(
            AuroraAccessToken token, DataModelOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.listPropTypeHierarchyAssociations(token, options);
    }

    /**
     * Takes the same map shape that listPropTypeHierarchyAssociations returns, so the result of a
     * read can be edited and saved back within one REQUIRED transaction.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void savePropTypeHierarchyAssociations(AuroraAccessToken token,
            Map<PropertyTypeId, List<HierarchyId>> associations) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.savePropTypeHierarchyAssociations(token, associations);
    }

    /**
     * Hands an external process object to the manager under REQUIRED and returns the ProcessId it
     * assigns.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public ProcessId launchProcess(AuroraAccessToken token, AbstractExternalProcess process) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.launchProcess(token, process);
    }

    /**
     * The annotation order differs from the other methods but has no effect. REQUIRED applies, and
     * the rule set is forwarded unchanged.
     */
    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public AssetTypeRls createAssetTypeRls(AuroraAccessToken token, RLSContentTypeRuleSet rlsContentTypeRuleSet) throws AdminServiceException {
        // Same construction as elsewhere, only split across two lines.
        AdminServiceManager srvMgr = new AdminServiceManager
            (new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.createAssetTypeRls(token, rlsContentTypeRuleSet);
    }

    /**
     * A read marked REQUIRED; the asset type id is forwarded without any check.
     */
    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public AssetTypeRls getRlsDefForAssetType(AuroraAccessToken token, AssetTypeId assetTypeId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getRlsDefForAssetType(token, assetTypeId);
    }

    /**
     * Reads rules for one content type under SUPPORTS.
     */
    @Override
    public RLSContentTypeRules getRLSRules(AuroraAccessToken token,
            ContentTypeId contentTypeId) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getRLSRules(token, contentTypeId);
    }

    /**
     * Token-only read returning a typed list of rules.
     */
    @Override
    public List<RLSContentTypeRules> getAllRLSRules(AuroraAccessToken token)
            throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getAllRLSRules(token);
    }

    /**
     * Saves rules under REQUIRED. RLSRuleException from the manager reaches the caller next to
     * AdminServiceException.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public RLSContentTypeRules saveRLSRules(AuroraAccessToken token,
            RLSContentTypeRules rules) throws RLSRuleException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.saveRLSRules(token, rules);
    }

    /**
     * Runs under SUPPORTS, not REQUIRED, and takes only the token.
     */
    @Override
    public void applyRLSRules(AuroraAccessToken token)
            throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.applyRLSRules(token);
    }

    /**
     * Returns the manager's rules object. It runs under SUPPORTS and declares no RLSRuleException,
     * unlike saveRLSRules.
     */
    @Override
    public RLSContentTypeRules validateRLSRules(AuroraAccessToken token,
            RLSContentTypeRules rules) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token,ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {  // Deliberately ignore exceptions
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.validateRLSRules(token, rules);
    }

    /**
     * Declares plain Exception, so callers must handle any checked exception the manager throws.
     * The write runs under REQUIRED.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void configureKeyStore(AuroraAccessToken token, OPKeyStore opKeyStore) throws Exception {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        // This setup block and those below match the earlier ones except that they carry no inline
        // note.
        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.configureKeyStore(token, opKeyStore);
    }

    /**
     * Read counterpart of configureKeyStore under SUPPORTS, also declaring plain Exception.
     */
    @Override
    public OPKeyStore getConfigureKeyStore(AuroraAccessToken token) throws Exception {

        // The blank line found elsewhere is absent here, but the order is the same: build the
        // context, then set the token.
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));
        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        return srvMgr.getConfigureKeyStore(token);
    }

    /**
     * The Boolean is boxed and is never unboxed here, so null reaches the manager unchanged; the
     * call runs under REQUIRED.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    @Override
    public void enabledisableEncryptionKey(AuroraAccessToken token, Boolean enableKeyStore) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }
        srvMgr.enabledisableEncryptionKey(token, enableKeyStore);
    }

    /**
     * Token-only read declaring plain Exception; the typed list of algorithms comes from the
     * manager as is.
     */
    @Override
    public List<EncryptionAlgorithm> getAlgorithmList(AuroraAccessToken token) throws Exception {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        return srvMgr.getAlgorithmList(token);
    }
    
    /**
     * Runs under SUPPORTS and returns the manager's status object.
     */
    @Override
    public GlobalSearchStatus getGlobalSearchStatus(AuroraAccessToken token) 
        throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        // The token is not passed as an argument here; it was handed to the manager's
        // ServiceContext above.
        return srvMgr.getGlobalSearchStatus();
    }
    
    /**
     * Runs under SUPPORTS with no result; only the options are forwarded.
     */
    @Override
    public void runGlobalSearchProcess (AuroraAccessToken token, 
          GlobalSearchProcessOptions options) throws AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        // As with getGlobalSearchStatus, the token reaches the manager only through the
        // ServiceContext built at the top of this method.
        srvMgr.runGlobalSearchProcess(options) ;
    }

     /**
      * Writes a typed list of configurations for one actor in a REQUIRED transaction; an unknown
      * actor surfaces as ActorNotFoundException.
      */
     @Override
     @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
     public void setUserConfigurations(AuroraAccessToken token, ActorId actorId,
            List<UserConfiguration> userConfigurations) 
            throws ActorNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        srvMgr.setUserConfigurations(token, actorId, userConfigurations);
    }
     
      /**
       * Read counterpart of setUserConfigurations, also marked REQUIRED, returning the manager's
       * typed list.
       */
      @Override
      @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
      public List<UserConfiguration> getUserConfigurations(AuroraAccessToken token, 
              UserConfigurationOptions userconfigOptions)
            throws ActorNotFoundException, AdminServiceException {
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        return srvMgr.getUserConfigurations(token, userconfigOptions);
    }
      
    /**
     * Runs under SUPPORTS and declares plain Exception. It returns, per target profile id, a list
     * of validation errors, and isValidation is forwarded as a primitive, so it is never null.
     */
    @Override
       public Map<ObjectProfileId, List<CopyProfileViewValidationError> > copyProfileView
        (AuroraAccessToken token, ObjectProfileId sourceProfileId, ProfileViewId sourceViewId, 
         ProfileObjectTypeId objectTypeId, List<ObjectProfileId> targetProfileIdsList,
         boolean isValidation) throws Exception {
        // Same per-call setup as above; all five content arguments and the flag go to the manager
        // in their original order.
        AdminServiceManager srvMgr = new AdminServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);

        if (token != null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId((token.getLocaleId()));
            } catch (Throwable e) {
            }
        }

        return srvMgr.copyProfileView(token, sourceProfileId, sourceViewId,
                objectTypeId, targetProfileIdsList, isValidation);
    }


}
