/*
 * Client-side facade for administration work: registry entries, display and view types, object
 * profiles with their views, fields and actor or report links, the reporting schema, processes,
 * currencies, modules, user preferences, subsystem fields, hierarchies, row-level security rules,
 * key stores and global search. Most public methods first call connect(), which lazily fetches the
 * registry, admin and repository delegates. They then forward to a delegate and, once the server
 * call succeeds, update the matching client cache so later reads need no round trip. Failures are
 * rethrown as SDK exceptions, most of them OpenpagesServiceException carrying the INTERNAL_ERROR
 * message from getErrorMessage. The session attribute "profile.cache.refresh" decides, in several
 * profile methods, whether reads go to the server and whether writes reload ObjectProfileCache.
 * Multi-step view and copy operations run inside the session's OPTransaction and roll back on any
 * failure.
 */
package com.prilaro.sdk.admin;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.rls.RLSContentTypeRuleSet;
import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.admin.IAdminServiceDelegate;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileExistsException;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.framework.ServiceDelegateFactory;
import com.prilaro.aurora.service.registry.IRegistryServiceDelegate;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.currency.Currency;
import com.prilaro.sdk.admin.currency.CurrencyAlreadyExistsException;
import com.prilaro.sdk.admin.currency.CurrencyCache;
import com.prilaro.sdk.admin.currency.CurrencyHelper;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.currency.CurrencyNotFoundException;
import com.prilaro.sdk.admin.currency.CurrencyOptions;
import com.prilaro.sdk.admin.currency.ExchangeRate;
import com.prilaro.sdk.admin.currency.ExchangeRateException;
import com.prilaro.sdk.admin.currency.ExchangeRateOptions;
import com.prilaro.sdk.admin.datamodel.DataModelOptions;
import com.prilaro.sdk.admin.datamodel.Hierarchy;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.admin.datamodel.HierarchyLevel;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchProcessOptions;
import com.prilaro.sdk.admin.globalsearch.GlobalSearchStatus;
import com.prilaro.sdk.admin.module.Module;
import com.prilaro.sdk.admin.module.ModuleAlreadyExistsException;
import com.prilaro.sdk.admin.module.ModuleId;
import com.prilaro.sdk.admin.module.ModuleNotFoundException;
import com.prilaro.sdk.admin.module.ModuleOptions;
import com.prilaro.sdk.admin.objectprofile.AbstractView;
import com.prilaro.sdk.admin.objectprofile.CopyProfileViewValidationError;
import com.prilaro.sdk.admin.objectprofile.IProfileObjectField;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileConstants;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileOptions;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociationId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileUtil;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileActorAssociationCache;
import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileResourceAssociationCache;
import com.prilaro.sdk.admin.process.AbstractExternalProcess;
import com.prilaro.sdk.admin.process.LogOptions;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessOptions;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryCache;
import com.prilaro.sdk.admin.registry.RegistryEntry;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;
import com.prilaro.sdk.admin.registry.RegistryException;
import com.prilaro.sdk.admin.registry.RegistryValidationUtil;
import com.prilaro.sdk.admin.rls.AssetTypeRls;
import com.prilaro.sdk.admin.rls.RLSContentTypeRules;
import com.prilaro.sdk.admin.rls.RLSRuleException;
import com.prilaro.sdk.admin.system.SubSystem;
import com.prilaro.sdk.admin.system.SubSystemCache;
import com.prilaro.sdk.admin.system.SubSystemField;
import com.prilaro.sdk.admin.system.SubSystemFieldId;
import com.prilaro.sdk.admin.system.SubSystemNotFoundException;
import com.prilaro.sdk.admin.system.SubSystemOptions;
import com.prilaro.sdk.admin.user.UserConfigurationOptions;
import com.prilaro.sdk.admin.user.UserPreferencesException;
import com.prilaro.sdk.admin.user.UserPreferencesOptions;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.common.ObjectExistsException;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.DeleteFailedException;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.search.definition.QueryDefinitionNotFoundException;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.ActorNotFoundException;
import com.prilaro.sdk.security.EncryptionAlgorithm;
import com.prilaro.sdk.security.OPKeyStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * The session, the Aurora session and its access token, isUseLocalService, getLookupEnv and the
 * throwNullArgError and throwInvalidArgError helpers are inherited members. This class keeps its
 * own state in three delegate fields and in two nested static caches.
 */
public class AdminService extends AbstractOpenpagesService
{
	private static final String COPYRIGHT = "\ufffd Copyright IBM Corporation 2005, 2011.";
	/**
	 * Registry delegate; it stays null until connect() first runs and is then reused for the life
	 * of this instance. saveEntries and removeEntries send their writes through it.
	 */
	private IRegistryServiceDelegate registryService;
	/**
	 * Admin delegate, created lazily in connect(). Its creation is also the point where this
	 * instance initialises the display type, view type and error message caches, so those caches
	 * depend on connect() having run at least once.
	 */
	private IAdminServiceDelegate adminService;
	/**
	 * Repository delegate, fetched lazily in connect() in the same way as the other two.
	 */
	private IRepositoryServiceDelegate _repositoryService;

	
    /**
     * With connect false, no delegate is created here. Methods that call connect() create what
     * they need on first use.
     */
    public AdminService(OpenpagesSession session, boolean connect)
	throws OpenpagesSessionException, OpenpagesServiceException
	{
		// The flag is passed to the base class as well, so it sees the same connect choice this
		// constructor acts on.
		super(session,connect);
		try
		{
			// With connect true, all three delegates are fetched now, so lookup failures surface
			// from the constructor rather than from the first service call.
			if (connect)
			{
				connect();
			}
		}
		catch (OpenpagesServiceException ce)
		{
			throw ce;
		}
	}
    
	/**
	 * Lazy, repeatable setup. Each delegate is fetched only while its field is still null, so the
	 * first call pays for the lookups and later calls only repeat super.connect() and the null
	 * checks. Every lookup uses the current access token, the local-service flag and the lookup
	 * environment.
	 */
	protected void connect()
	throws OpenpagesSessionException, OpenpagesServiceException
	{
		// Runs outside the try, so an OpenpagesSessionException from the base class reaches the
		// caller unwrapped instead of being turned into a lookup error.
		super.connect();
		try
		{
			if (this.registryService == null)
			{				
				this.registryService = (IRegistryServiceDelegate)ServiceDelegateFactory.getDelegate(this.getAuroraSession().getAccessToken(), IRegistryServiceDelegate.class, isUseLocalService(), getLookupEnv());
			}	
			
			if (this.adminService == null)
			{				
				// The three cache inits run only when this instance creates its admin delegate.
				// The display and view type caches are static and return at once if an earlier
				// instance already filled them.
				this.adminService = (IAdminServiceDelegate)ServiceDelegateFactory.getDelegate(this.getAuroraSession().getAccessToken(), IAdminServiceDelegate.class, isUseLocalService(), getLookupEnv());
				DisplayTypeCache.init(this.adminService);
                ViewTypeCache.init(this.adminService);
                ErrorMessageCache.init(this.adminService);
			}	
        
            if (this._repositoryService == null)
            {   
                this._repositoryService = (IRepositoryServiceDelegate)ServiceDelegateFactory.getDelegate(this.getAuroraSession().getAccessToken(), IRepositoryServiceDelegate.class, isUseLocalService(), getLookupEnv());
            }   
        }
		catch (Exception e)
		{
			// Any failure while fetching a delegate is reported as LOOKUP_ERROR. Delegates
			// assigned before the failure stay set, so a later connect() fetches only the ones
			// still missing.
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR), null, e);
		}
	}
	
	public String getName()
	{
		return "AdminService";
	}

	public String getDescription()
	{
		return "Service that supports the management of admin related functionality.";
	}
	
	/**
	 * Returns the admin delegate's ping map unchanged; any exception, including a remote failure,
	 * becomes an INTERNAL_ERROR service exception.
	 */
	public Map<String, String> ping() throws OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{
			return this.adminService.ping();
		}
		catch (Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	public void setSystemAdministrationMode(boolean start)
			throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException 
	{	
			
		connect();
		try 
		{
			// Reads the flag through Registry with default false, so a missing entry counts as
			// off. A request that matches the current value returns before any server call.
			boolean currValue = Registry.getBooleanValue("/OpenPages/Platform/System Administration", false);
			
			if ( start == currValue )
				return;
			
			// The server changes the mode first. The cached registry entry is patched only after
			// this succeeds, so a server failure leaves the cache showing the old value.
			this.adminService.setSystemAdministrationMode(start);
			
			// The summary taken from the cached entry gets the new value as a string and goes to
			// RegistryCache with refresh code 4, the same code saveEntries uses after a save. For
			// start true, the stored value becomes "true".
			RegistryEntry entry = (RegistryEntry) RegistryCache.getEntry( "/OpenPages/Platform/System Administration" );
			Map<String, RegistryEntrySummary> map = new HashMap<String, RegistryEntrySummary>(1);
			RegistryEntrySummary summary = entry.getSummary();
			summary.setValue(String.valueOf( start ));
			map.put("/OpenPages/Platform/System Administration", summary);
			
			RegistryCache.getCache().doRefresh(4, map);
		}
		catch (Exception e) 
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Does not call connect(); the answer comes from Registry alone, and a missing entry yields
	 * false.
	 */
	public boolean isInSystemAdministrationMode() throws OpenpagesSessionException, OpenpagesServiceException
	{
		try 
		{
			return Registry.getBooleanValue("/OpenPages/Platform/System Administration", false);
		}
		catch (Exception e) 
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
    /**
     * Resolves message ids through ErrorMessageCache, which connect() initialises. Most exceptions
     * built in this class take their message text from here.
     */
    public ErrorMessage getErrorMessage(ObjectId messageId)
    { 	
    	return ErrorMessageCache.getMessage(messageId);
    }
    
	/**
	 * Returns the raw registry node for a key path after connecting. Several methods below cast
	 * the result to RegistryEntry to read its value and flags.
	 */
	public Preferences getEntry(String keyPath)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{
		connect();
		return Registry.getEntry(keyPath);
	}
	
	public RegistryEntrySummary getEntrySummary(String keyPath)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{
		connect();
		// The cast expects Registry to hand back RegistryEntry instances; the summary is the form
		// that saveEntries and the registry cache refresh work with.
		RegistryEntry entry = (RegistryEntry) Registry.getEntry(keyPath);
		return entry.getSummary();
	}
	
	public String getEntryValue(java.lang.String keyPath, String def)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{
		// A null path is reported with argument code -119 before any connection is made.
		if (keyPath == null)		
            throwNullArgError(-119);
		
		connect();
		return Registry.getStringValue(keyPath, def);
	}
	
	public void setEntryValue(String path, String value)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{		
		if (path == null)		
            throwNullArgError(-119);
			
		// getEntry connects, so no separate connect() call is needed before the save below.
		RegistryEntry regEntry = (RegistryEntry) getEntry(path);
		if (regEntry == null) 
		{            
        	throwInvalidArgError(-150, new ArgumentList(path));
		}
				
		// Short circuit if writing same value		
		if (value != null && value.equals(regEntry.getValue(null)))			
			return;
		else if(value == null && regEntry.getValue(null) == null) 
			return;
		
		// A fresh summary copies the name, the description and the encrypted, hidden and protected
		// flags from the stored entry, and takes the new value, so only the value changes.
		// Example: an entry with hidden=true and value "10", set to "20", gives a summary with
		// hidden=true and value "20", keyed by the same path.
		Map m = new HashMap();
		RegistryEntrySummary reg = new RegistryEntrySummary();
		reg.setName(regEntry.name());		
		reg.setDescription(regEntry.getDescription());		
		reg.setIsEncrypted(regEntry.getIsEncrypted());		
		reg.setIsHidden(regEntry.getIsHidden());		
		reg.setIsProtected(regEntry.getIsProtected());		
		reg.setValue(value);		
		m.put(path, reg);		
		// Going through saveEntries applies registry validation and the cache refresh, exactly as
		// a bulk save would.
		saveEntries(m);
	}
	
	public void saveEntries(Map entries)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{
		// A null map is reported with code -103; an empty map still goes through validation and on
		// to the server.
		if (entries == null)
		{            
            throwNullArgError(-103);
		}
		connect();
		// Validation runs before the try, so a RegistryException from it reaches the caller as is
		// and nothing is sent to the server.
		RegistryValidationUtil.validate(entries);
    	try
		{
    		this.registryService.saveEntries(entries);
			// The cache is refreshed with refresh code 4 and the same map the caller passed, only
			// after the server save returns. If the save throws, the cache is left untouched.
			RegistryCache.getCache().doRefresh(4, entries);		
        }
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
	}
	
	public void removeEntries(List entries)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RegistryException 
	{
		if (entries == null) 		
            throwNullArgError(-103);
		connect();		
		try 
		{
			// The server removes the entries first. The cache is then updated with refresh code 2,
			// keyed by each element's toString(), so the list is expected to hold key paths.
			this.registryService.removeEntries(entries);
    		Map<String,RegistryEntrySummary> m = new HashMap<String,RegistryEntrySummary>(entries.size());
    		for (Object o : entries) 
    		{
    			// Empty summaries stand in for values because the removal needs only the key.
    			// Example: ["/A/B", "/C"] yields a two-entry map with blank summaries.
    			m.put(o.toString(), new RegistryEntrySummary());
    		}
			RegistryCache.getCache().doRefresh(2, m);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Served from DisplayTypeCache; connect() makes sure this instance has tried to load it. If
	 * that load failed, the stored failure surfaces here as a CacheException wrapped in an
	 * INTERNAL_ERROR service exception.
	 */
	public List getDisplayTypes()
			throws OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{
			return DisplayTypeCache.getTypes();
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * An unknown name returns null rather than throwing. The name "Enumerated String" resolves to
	 * the same type as "List".
	 */
	public DisplayType getDisplayType(String name)
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();
		try 
		{
			return DisplayTypeCache.getType(name);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Looks up by id in the same cache; an unknown id returns null.
	 */
	public DisplayType getDisplayType(DisplayTypeId id)
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();
		try 
		{
			return DisplayTypeCache.getType(id);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Returns the display types allowed for a numeric data type id, from the fixed table built in
	 * DisplayTypeCache.init. Ids without an entry, such as 9, return null.
	 */
	public List getDisplayTypes(int dataTypeId)
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();		
		try 
		{			
			return DisplayTypeCache.getTypes(dataTypeId);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);			
		}	
	}
	
	/**
	 * View types come from ViewTypeCache. The result is a new ArrayList, so changing it does not
	 * change the cache map.
	 */
	public List getViewTypes()
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();
		try 
		{
			return ViewTypeCache.getTypes();
		}			
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}
	
	/**
	 * An unknown view type name returns null rather than throwing.
	 */
	public ViewType getViewType(String name)
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();
		try
		{			
			return ViewTypeCache.getType(name);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Returns ObjectProfileCache's list with no server call.
	 */
	public List getObjectProfiles() 
			throws OpenpagesSessionException, OpenpagesServiceException 
	{		
		connect();
		try 
		{
			return ObjectProfileCache.getProfiles();
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	/**
	 * Builds a list of fully loaded profiles for an actor. The ids are gathered in one of two
	 * ways, and every id is then resolved through ObjectProfileCache.
	 */
	public List getObjectProfiles(ActorId actorId, boolean isAssociatedToActor) throws ActorNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
        
		try
		{			
			List<ObjectProfileId> unpopulatedProfileIds;
			
            // Profiles not associated with the actor come from the server as unpopulated profiles,
            // and only their ids are kept. Associated profiles come from
            // ObjectProfileActorAssociationCache with no round trip.
            if (!isAssociatedToActor)
            {
                List<ObjectProfile> unpopulatedProfiles = this.adminService.getObjectProfiles(actorId, isAssociatedToActor);
                unpopulatedProfileIds = new ArrayList<ObjectProfileId>(unpopulatedProfiles.size());
            
                for (ObjectProfile objectProfile : unpopulatedProfiles)
                    unpopulatedProfileIds.add(objectProfile.getObjectProfileId());
            }
            else
            {
                unpopulatedProfileIds = ObjectProfileActorAssociationCache.getActorProfiles(actorId);
            }
			
			ArrayList<ObjectProfile> profileList = new ArrayList<ObjectProfile>();
        
            for (int i = 0; i < unpopulatedProfileIds.size(); i++)
            {	
                ObjectProfileId unpopulated = unpopulatedProfileIds.get(i);
                // Ids the profile cache cannot resolve are dropped, so the result may be shorter
                // than the id list but never holds null.
                ObjectProfile populated = ObjectProfileCache.getProfile(unpopulated);
                if (populated != null) profileList.add(populated);
            }
        
        
            return profileList;            	

		}		
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			// The security-layer ActorNotFoundException from the server becomes the SDK type; it
			// keeps the server's error code and names the requested actor.
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, ac, actorId);
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
		
	}
	
	public List getObjectProfiles(ObjectProfileOptions options) throws ActorNotFoundException, ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{			
			List profileList = null;
        
            // Null options fetch the full server list, which is returned with no further
            // processing.
            if (options != null) 
            {
                profileList = this.adminService.getObjectProfiles(options);
            
                // Depth 1 replaces each server result with the cached, fully loaded profile of the
                // same id, in server order. Other depths return the server objects unchanged. The
                // cast requires the delegate to return an ArrayList.
                if (options.getDepth() == 1)
                {	
                    ArrayList unpopulatedProfiles = (ArrayList)profileList;	// Cast returned list
                    profileList = new ArrayList();
                
                    for (int i = 0; i < unpopulatedProfiles.size(); i++)
                    {	
                        ObjectProfile unpopulated = (ObjectProfile)unpopulatedProfiles.get(i);
                        profileList.add(ObjectProfileCache.getProfile(unpopulated.getObjectProfileId()));
                    }
                
                    return profileList;
                }
            }
            else 
            {
                profileList = this.adminService.getObjectProfiles();
            }
            
            return profileList;            	

		}		
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, ac, options.getActorId());
		}
		catch(ObjectProfileNotFoundException o)
		{
			// Server not-found errors become ProfileNotFoundException carrying the server's code,
			// parameters, name and id.
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(), o.getId());
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	public ObjectProfile getObjectProfile(String name)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{		
		connect();
		try 
		{
			// The name is resolved only against the cache; a miss raises not-found code -2040
			// without asking the server.
			ObjectProfile profile = ObjectProfileCache.getProfile(name);
			
            if (profile == null)
            {
                // "No profile found with specified name"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2040), null, null, name);
            }
        
			/* added to prevent caches refresh */
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			//Refresh cache only when needed. Else get the object from the server.
			if(profileRefresh != null && profileRefresh.equals(Boolean.FALSE)){
			// Only an attribute equal to Boolean.FALSE triggers this fetch, and the fetch is by
			// the cached profile's id, not by name. A missing attribute, or TRUE, returns the
			// cached object.
			profile = this.adminService.getObjectProfile(profile.getObjectProfileId());
			}
            return profile;

		}	
		catch (ProfileNotFoundException p) 
		{			
            // Rethrown as is, so the catch-all below does not wrap the not-found error as an
            // internal error.
            throw p;	
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}
	
	public ObjectProfile getObjectProfile(ObjectProfileId profileId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{		
		connect();
		try 
		{
			// Unlike the name lookup, this never consults the session attribute; it always returns
			// the cached profile.
			ObjectProfile profile = ObjectProfileCache.getProfile(profileId);
			
            if (profile == null) 
            {			
                // "No profile found with specified id"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2040), null, null, profileId);
            }
        
			return profile;

		} 
		catch (ProfileNotFoundException p) 
		{
			throw p;			
		}
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	public ProfileObjectType getObjectProfileObjectType(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			ProfileObjectType objectType = ObjectProfileCache.getObjectType(profileId, objectTypeId);
			
            if (objectType == null) 
            {
                // "No profile object type found with specified id"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2048), null, null, objectTypeId);
            }
        
			/* added to prevent caches refresh */
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			//Refresh cache only when needed. Else get the object from the server.
			if(profileRefresh != null && profileRefresh.equals(Boolean.FALSE)){
			// When the attribute is Boolean.FALSE, the server is queried with the profile id and
			// the cached type's content type id, not with objectTypeId itself.
			objectType = this.adminService.getProfileObjectType(profileId, objectType.getContentTypeId());
			}
		    return objectType;
		
		}				
		catch (ProfileNotFoundException p)			
		{
			throw p;			
		}		
		catch(Exception e)		
		{			
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}
	
	public IProfileView getObjectProfileView(ObjectProfileId profileId, ProfileViewId viewId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			// Views are read from the cache only; a miss raises not-found code -2072 with the
			// requested view id.
			IProfileView view = ObjectProfileCache.getView(profileId, viewId);
			
            if (view == null)
			{
                // "No profile view found with specified id"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2072), null, null, viewId);
            }
        
            return view;
        
		} catch (ProfileNotFoundException p) {
			throw p;
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	public List<IProfileView> getObjectProfileChildViews(ObjectProfileId profileId, ProfileViewId parentViewId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			
			// The cast to AbstractView gives access to getChildViewIds. A missing parent raises
			// -2072 for the parent id.
			AbstractView view = (AbstractView) ObjectProfileCache.getView(profileId, parentViewId);
			
	        if (view == null)
			{
				// "No profile view found with specified id"
				throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2072), null, null, parentViewId);
	        }
	        
	        List<IProfileView> children = new ArrayList<IProfileView>();
	        
	        for (ProfileViewId childId : view.getChildViewIds())
	        {
	        	// Each child goes through getObjectProfileView, so one unresolvable child id
	        	// raises -2072 for that child and no partial list is returned. The order follows
	        	// getChildViewIds.
	        	children.add(this.getObjectProfileView(profileId, childId));
	        }
        
	        return children;
	       
			
		} catch (ProfileNotFoundException p) {
			throw p;
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	public ObjectProfile getDefaultObjectProfile()
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			// The cache picks the default profile. If there is none, -2040 is raised with
			// "Default" as the reported name, since no real name exists.
			ObjectProfile profile = ObjectProfileCache.getDefaultProfile();
			
            if (profile == null)
			{
                // "No profile found with specified name"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2040), null, null, "Default");
            }
            
            return profile;          
        
		} catch (ProfileNotFoundException p) {
			throw p;
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	public ObjectProfile getFallbackObjectProfile()
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			// Same pattern for the fallback profile, reported as "Fallback" when absent.
			ObjectProfile profile = ObjectProfileCache.getFallbackProfile();
			
            if (profile == null)
			{
                // "No profile found with specified name"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2040), null, null, "Fallback");
            }
            
            return profile;          
        
		} catch (ProfileNotFoundException p) {
			throw p;
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	
	public ObjectProfile getPreferredObjectProfile(ActorId actorId)
			throws ActorNotFoundException, ProfileNotFoundException,
			OpenpagesSessionException, OpenpagesServiceException 
	{
		connect();
		try 
		{
			ObjectProfile profile = null;
			
            // The preferred profile id comes from the association cache. When there is none, or
            // the profile cache cannot resolve it, the method returns null rather than throwing.
            ObjectProfileId profileId = ObjectProfileActorAssociationCache.getActorPreferredProfile(actorId);
            
            if (profileId != null)
            {
                profile = ObjectProfileCache.getProfile(profileId);
            }
            return profile;
        
		} catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	
	
	public IProfileObjectField getProfileField(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, ProfileFieldId fieldId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		connect();
		try 
		{
			// Two cached lookups and no server call: the object type first (-2048 if missing),
			// then the field within it (-2056 if missing).
			ProfileObjectType objectType = ObjectProfileCache.getObjectType(profileId, objectTypeId);
			
            if (objectType == null)
            {	
                // "No profile object type found with specified id"
                throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2048), null, null, objectTypeId);
            }
        
            IProfileObjectField f = objectType.getField(fieldId);
			
            if (f == null)
            {
                // "No profile field found with specified id"
        	    throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2056), null, null, fieldId);
            }
            
            return f;        
        
		} catch (ProfileNotFoundException p) {
			throw p;
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	
	public ObjectProfile createObjectProfile(ObjectProfile profile)
			throws ProfileExistsException, OpenpagesSessionException,
			OpenpagesServiceException
	{
		if (profile == null)
		{            
            throwNullArgError(-139);
		}
		// The name clash is checked against the cache before connecting and gives code -2016. A
		// clash the cache does not know of is caught through the server's
		// ObjectProfileExistsException below.
		if (ObjectProfileCache.getProfile(profile.getName()) != null)
		{            
            // "A profile already exists with this specified name"
            throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2016), null, null, null, profile.getName());
		}
		connect();
		try 
		{
			ObjectProfile newProfile = this.adminService.createObjectProfile(profile);
			
            // The server's returned profile, not the argument, goes into the cache. The resource
            // association cache is then refreshed with code 0 and no details.
            ObjectProfileCache.setProfile(newProfile);
            ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
        
            return newProfile;
        
		} catch (ObjectProfileExistsException e) {
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	public ObjectProfile copyObjectProfile(ObjectProfile fromProfile, ObjectProfile toProfile)
			throws ProfileExistsException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		
		// Both profiles are required; the one code -139 covers either of them being null.
		if (fromProfile == null || toProfile == null)
		{
            // "":Missing argument, you must supply from profile and to profile"
			throwNullArgError(-139);
        }
        
		// Check for "to" profile name collision
		if (ObjectProfileCache.getProfile(toProfile.getName()) != null)
		{
            // "A profile already exists with this specified name"
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(-2016), null, null, null, toProfile.getName());
        }
        
		connect();
		try 
		{			
			ObjectProfile newProfile = this.adminService.copyObjectProfile(fromProfile, toProfile);			
			// After the server copy, the new profile is cached, and the registry and resource
			// association caches get refresh code 0 with no details. The actor association cache
			// then gets code 36 with the new profile.
			ObjectProfileCache.setProfile(newProfile);			
			RegistryCache.getCache().doRefresh(0, null);			
			ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
        
			// Copy the actor associations of the new profile
			ObjectProfileActorAssociationCache.getCache().doRefresh(36, newProfile);
        
            return newProfile;
  	
		} catch (ObjectProfileExistsException o) {
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName());
		}catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
	}
	
	public IProfileView createCustomObjectProfileView(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, IProfileView view)
			throws OpenpagesServiceException, OpenpagesSessionException,
			ProfileNotFoundException, ProfileExistsException 
	{
		// The arguments are checked in the order profile id (-140), object type id (-142), view
		// (-145); the first null found decides the code.
		if (profileId == null)
		{
            // "":Missing argument, you must supply object profile id"
            throwNullArgError(-140);
        }
        
		if (objectTypeId == null)
		{
            // "":Missing argument, you must supply object profile object type id"
            throwNullArgError(-142);
        }
        
		if (view == null)
		{
            // "":Missing argument, you must supply object profile view"
			throwNullArgError(-145);
        }
        
		connect();
		try
		{	
			// The delegate receives only the object type id and the view. profileId is used
			// afterwards to reload that profile's cache entry through the id form of setProfile.
			IProfileView returnView = this.adminService.createCustomProfileView(objectTypeId, view);

			ObjectProfileCache.setProfile(profileId);
        
            return returnView;
        
		}catch (ObjectProfileExistsException e) {
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		} catch (ObjectProfileNotFoundException p)
		{
            // "A profile was not found having the specified name"
            throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
        } catch(Exception e){
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
		
		
	}
	
	public void deleteObjectProfile(ObjectProfileId profileId)
			throws ObjectProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		if (profileId == null)
		{
            // "":Missing argument, you must supply object profile id"
			throwNullArgError(-140);
        }
        
		connect();
		try 
		{
			// Server delete, then cache removal, then actor association refresh code 37 with the
			// id. Every failure, including a not-found from the server, is wrapped as
			// INTERNAL_ERROR.
			this.adminService.deleteObjectProfile(profileId);
			ObjectProfileCache.removeProfile(profileId);
			ObjectProfileActorAssociationCache.getCache().doRefresh(37, profileId);
        
		} catch (Exception p) {		
				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	
	}
		
	public void enableObjectProfile(ObjectProfileId profileId)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		if (profileId == null)
		{
            // "":Missing argument, you must supply object profile id"
			throwNullArgError(-140);
        }
        
		connect();
		try 
		{
			// The server is called only when the cached state differs, so enabling an already
			// enabled profile does nothing. After a change, the profile is reloaded into the cache
			// by id.
			ObjectProfile profile = ObjectProfileCache.getProfile(profileId);
			
	        if (profile.getIsDisabled()) 
			{
				this.adminService.enableObjectProfile(profileId);
				ObjectProfileCache.setProfile(profileId);
			}
        
		} catch(ObjectProfileNotFoundException p) 
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(),p.getId());
		} catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
		
	}
	
	public void disableObjectProfile(ObjectProfileId profileId)
	throws ProfileNotFoundException, OpenpagesSessionException,
	OpenpagesServiceException 
	{
		if (profileId == null) 
		{
            throwNullArgError(-140);
		}
		connect();
		try
		{
			ObjectProfile profile = ObjectProfileCache.getProfile(profileId);
			// Mirror of enableObjectProfile: the server is asked to disable only a profile the
			// cache shows as enabled, and the profile is then reloaded by id.
			if (!profile.getIsDisabled()) 
			{
				this.adminService.disableObjectProfile(profileId);
				ObjectProfileCache.setProfile(profileId);
			}
			
		} 
		catch (ObjectProfileNotFoundException p) 
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(),p.getId());
		} 
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	}
	
	public ObjectProfile updateObjectProfile(ObjectProfile profile)
			throws ProfileNotFoundException, ProfileExistsException,	OpenpagesSessionException,	OpenpagesServiceException 
	{
		
		// Both the profile and its id are required, checked in that order with codes -139 and
		// -140.
		if (profile == null)
		{
			//"Missing argument, you must supply object profile"
			throwNullArgError(-139);
		}
		
		if (profile.getObjectProfileId() == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		
		connect();
		try 
		{	
			ObjectProfile updProfile = this.adminService.updateObjectProfile(profile);
			// The cache stores the server's returned profile, so later reads see what the server
			// actually saved.
			ObjectProfileCache.setProfile(updProfile);
		
			return updProfile;	
		} 
		catch (ObjectProfileExistsException e) 
		{
		    throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		}
		catch (ObjectProfileNotFoundException o)
		{
			// "A profile was not found having the specified name"
		    throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(), o.getId());
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	}
	
	public ProfileObjectType updateObjectProfileObjectType(ObjectProfileId profileId, ProfileObjectType objectType)
			throws ProfileNotFoundException, ProfileExistsException, OpenpagesSessionException, OpenpagesServiceException
	{		
		// Checks run in the order profile id (-140), object type (-141), object type id (-142).
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
		    throwNullArgError(-140);
		}
		if (objectType == null)
		{
		    //"Missing argument, you must supply object profile object type"
			throwNullArgError(-141);
		}
		if (objectType.getObjectTypeId() == null)
		{
			//"Missing argument, you must supply object profile object type id"
		    throwNullArgError(-142);
		}
		connect();
		try
		{	
			ProfileObjectType updProfileObjectType = this.adminService.updateProfileObjectType(profileId, objectType);
			// Refresh the cached profile unless refreshing is turned off for this session
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			// The reload runs when the attribute is absent or Boolean.TRUE; any other value,
			// Boolean.FALSE included, skips it. The read methods above act only on Boolean.FALSE,
			// so a value such as the String "false" skips this reload while reads still use the
			// cache.
			if(profileRefresh == null || profileRefresh.equals(Boolean.TRUE)){
			ObjectProfileCache.setProfile(profileId);
	        }
			return updProfileObjectType;
		} 
		catch (ObjectProfileExistsException e) 
		{
		    throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		} 
		catch (ObjectProfileNotFoundException p)
		{
			// "A profile was not found having the specified name"
		    throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	}
	
	public ProfileObjectType updateObjectProfileObjectType(ObjectProfileId profileId, ProfileObjectType objectType,boolean stringCacheRefresh)
	throws ProfileNotFoundException, ProfileExistsException, OpenpagesSessionException, OpenpagesServiceException
	{		
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		if (objectType == null)
		{
			//"Missing argument, you must supply object profile object type"
			throwNullArgError(-141);
		}
		if (objectType.getObjectTypeId() == null)
		{
			//"Missing argument, you must supply object profile object type id"
			throwNullArgError(-142);
		}
		connect();
		try
		{	
			ProfileObjectType updProfileObjectType = this.adminService.updateProfileObjectType(profileId, objectType);
			// This overload reloads the profile whatever the session attribute holds.
			ObjectProfileCache.setProfile(profileId);
			return updProfileObjectType;
		} 
		catch (ObjectProfileExistsException e) 
		{
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		} 
		catch (ObjectProfileNotFoundException p)
		{
			// "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	}
	
	public IProfileObjectField updateObjectProfileField(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, IProfileObjectField field)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		// Checks in order: profile id (-140), object type id (-142), field (-143), field id
		// (-144).
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		if (objectTypeId == null)
		{
			//"Missing argument, you must supply object profile object type id"
			throwNullArgError(-142);
		}
		if (field == null)
		{
			//"Missing argument, you must supply object profile field"
			throwNullArgError(-143);
		}
	
		if (field.getFieldId() == null)
		{
			//"Missing argument, you must supply object profile object type field id"
			throwNullArgError(-144);
		}
	
		connect();
		try 
		{
			// Only objectTypeId and the field go to the server. No ProfileExistsException mapping
			// exists here, so an exists error from the server comes back as INTERNAL_ERROR.
			IProfileObjectField updProfileObjectField = this.adminService.updateProfileObjectField(objectTypeId, field);
			ObjectProfileCache.setProfile(profileId);
			return updProfileObjectField;
			
		} 
	
		catch (ObjectProfileNotFoundException p) 
		{
			// "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
		
	}
	
	public IProfileView updateObjectProfileView(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, IProfileView view)
			throws ProfileNotFoundException, ProfileExistsException,
			OpenpagesSessionException, OpenpagesServiceException 
	{
        
		// Five checks in order: profile id -140, object type id -142, view -145, view id -146,
		// view type id -147.
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		if (objectTypeId == null)
		{
			//"Missing argument, you must supply object profile object type id"
			throwNullArgError(-142);
		}
		if (view == null)
		{
			//"Missing argument, you must supply object profile view"
			throwNullArgError(-145);
		}
		if (view.getViewId() == null)
		{
			//"Missing argument, you must supply object profile object type view id"
			throwNullArgError(-146);
		}
	
		if (view.getViewTypeId() == null)
		{
			//"Missing argument, you must supply object profile object type view type id"
			throwNullArgError(-147);
		}
		
		connect();
		try 
		{
			// The whole profile is reloaded by id after the view update, so the cached views
			// reflect the server's state.
			IProfileView updProfileView = this.adminService.updateProfileView(objectTypeId, view);
			ObjectProfileCache.setProfile(profileId);
			return updProfileView;	
			
		} 
		catch (ObjectProfileExistsException e) {
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		} catch (ObjectProfileNotFoundException p) {
			// "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	
	}
	
	public IProfileView updateObjectProfileView(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, IProfileView view,boolean stringCacheRefresh)
	throws ProfileNotFoundException, ProfileExistsException,
	OpenpagesSessionException, OpenpagesServiceException 
	{
        
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		if (objectTypeId == null)
		{
			//"Missing argument, you must supply object profile object type id"
			throwNullArgError(-142);
		}
		if (view == null)
		{
			//"Missing argument, you must supply object profile view"
			throwNullArgError(-145);
		}
		if (view.getViewId() == null)
		{
			//"Missing argument, you must supply object profile object type view id"
			throwNullArgError(-146);
		}
	
		if (view.getViewTypeId() == null)
		{
			//"Missing argument, you must supply object profile object type view type id"
			throwNullArgError(-147);
		}
		
		connect();
		try 
		{
			// Same update as the four-argument form; the reload follows the same session attribute
			// rule as updateObjectProfileObjectType.
			IProfileView updProfileView = this.adminService.updateProfileView(objectTypeId, view);
			/*Refresh the cached profile unless refreshing is turned off for this session*/
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			if(profileRefresh == null || profileRefresh.equals(Boolean.TRUE)){
			ObjectProfileCache.setProfile(profileId);
			}
			return updProfileView;	
	        
		} 
		catch (ObjectProfileExistsException e) {
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		} catch (ObjectProfileNotFoundException p) {
			// "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	
	}
	
	public List<IProfileView>  updateObjectProfileViews(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, 
			List<IProfileView> views)
			throws ProfileNotFoundException, ProfileExistsException,
			OpenpagesSessionException, OpenpagesServiceException 
	{
		if (profileId == null)
        {
			//"Missing argument, you must supply object profile id"
            throwNullArgError(-140);
        }
        
		if (objectTypeId == null)
        {
			//"Missing argument, you must supply object profile object type id"
            throwNullArgError(-142);
        }
        
		// Every view is checked before connect(), so a bad view in the list is reported before any
		// server call; a null entry reports -145.
		for(IProfileView view: views){
		if (view == null)
        {
			//"Missing argument, you must supply object profile view"
            throwNullArgError(-145);
        }
        
		if (view.getViewId() == null)
        {
			//"Missing argument, you must supply object profile object type view id"
            throwNullArgError(-146);
        }
        
        if (view.getViewTypeId() == null)
        {
			//"Missing argument, you must supply object profile object type view type id"
            throwNullArgError(-147);
        }
		}
		connect();
		try 
		{
			// One server call updates all the views; the profile is then reloaded at most once,
			// under the same attribute rule.
			List<IProfileView>  updProfileViews = this.adminService.updateProfileViews(objectTypeId, views);
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			if(profileRefresh == null || profileRefresh.equals(Boolean.TRUE)){
				ObjectProfileCache.setProfile(profileId);
			}
			return updProfileViews;	
			
		} 
		catch (ObjectProfileExistsException e) 
		{
			throw new ProfileExistsException(this.getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e.getParameters(), e, e.getName());
		}
		catch (ObjectProfileNotFoundException p) 
		{
            // "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
        }
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
        }	

	}
	
	public IProfileView createViewAndAssociateFilters(ObjectProfileId profileId,IProfileView view,Map<String,QueryDefinitionId> viewFilterMap)
			throws OPTransactionException, OpenpagesSessionException,
			OpenpagesServiceException, ProfileNotFoundException, ProfileExistsException, QueryDefinitionNotFoundException 
	{
		OPTransaction trans = null;
		
		connect();
		try
		{
			// The session's transaction is begun here and committed only after the view creation,
			// the cache reload and the filter step have all succeeded.
			trans = this.session.getTransaction();
        	
	  		// Default TLT to 5 minutes in case registry isn't set
	  		int defaultTransactionTimeout = Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",300);
                    
	  		// Set before begin(), so the transaction starts with this timeout.
	  		trans.setTransactionTimeout(defaultTransactionTimeout);
	  		trans.begin();
					
	  		/// STEP 1: Create profile view.
			IProfileView createdView = this.adminService.createCustomProfileView(view.getObjectTypeId(), view);
				
			// The profile is reloaded into the cache before the filters are attached and before
			// the commit. The catch block below does not undo this reload on rollback.
			ObjectProfileCache.setProfile(profileId);
			
			/// STEP 2: Associate the specified filters with the view hierarchy.
			if(!viewFilterMap.isEmpty())
			{
				// With an empty map, the view is created and committed without any filters.
				ObjectProfileUtil.setFiltersOnViewHierarchy(profileId, createdView, viewFilterMap, this.session);
			}
					
			trans.commit();
				
			return createdView;	
		}		
		catch (Exception e)
		{
			// Any failure after the try starts, from the timeout lookup to the commit, rolls the
			// transaction back before the error is sorted.
			trans.rollback();
        	
            // OPTransactionException, ProfileNotFoundException, ProfileExistsException and
            // QueryDefinitionNotFoundException pass through unchanged; anything else is wrapped as
            // INTERNAL_ERROR. Server-side ObjectProfile exceptions are not mapped here, so they
            // fall into the wrapped case.
            if (e instanceof OPTransactionException)
            {
            	throw (OPTransactionException)e;
            }
            else if (e instanceof ProfileNotFoundException)
            	throw (ProfileNotFoundException)e;
            else if (e instanceof ProfileExistsException)
            	throw (ProfileExistsException)e;
            else if (e instanceof QueryDefinitionNotFoundException)
            	throw (QueryDefinitionNotFoundException)e;
            else {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
            }
		 } 

	}
	
	
	/**
	 * Same two steps, transaction and error sorting as the three-argument form; only the condition
	 * for the cache reload differs.
	 */
	public IProfileView createViewAndAssociateFilters(ObjectProfileId profileId,IProfileView view,Map<String, QueryDefinitionId> viewFilterMap,boolean stringCacheRefresh)
	throws OPTransactionException, OpenpagesSessionException,
	OpenpagesServiceException, ProfileNotFoundException, ProfileExistsException, QueryDefinitionNotFoundException 
	{
		OPTransaction trans = null;
		
		connect();
		try
		{
			trans = this.session.getTransaction();
			// Default TLT to 5 minutes in case registry isn't set
			int defaultTransactionTimeout = Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",300);
			
			trans.setTransactionTimeout(defaultTransactionTimeout);
			trans.begin();
			
			/// STEP 1: Create profile view.
			IProfileView createdView = this.adminService.createCustomProfileView(view.getObjectTypeId(), view);
			
			// Refresh the cached profile unless refreshing is turned off, or when filters are to be set
			Object profileRefresh = this.session.getAttribute("profile.cache.refresh");
			// Example: the attribute Boolean.FALSE with an empty map skips the reload; the same
			// attribute with one filter entry reloads, because the filter step follows.
			if(profileRefresh == null || profileRefresh.equals(Boolean.TRUE) || !viewFilterMap.isEmpty()){
				ObjectProfileCache.setProfile(profileId);
			}
			
			/// STEP 2: Associate the specified filters with the view hierarchy.
			if(!viewFilterMap.isEmpty())
			{
				ObjectProfileUtil.setFiltersOnViewHierarchy(profileId, createdView, viewFilterMap, this.session);
			}
			
			trans.commit();
			
			return createdView;	
		}		
		catch (Exception e)
		{
			trans.rollback();
			
			if (e instanceof OPTransactionException)
			{
				throw (OPTransactionException)e;
			}
			else if (e instanceof ProfileNotFoundException)
				throw (ProfileNotFoundException)e;
			else if (e instanceof ProfileExistsException)
				throw (ProfileExistsException)e;
			else if (e instanceof QueryDefinitionNotFoundException)
				throw (QueryDefinitionNotFoundException)e;
			else {
				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
		 } 
		
	}
	
	/**
	 * The update variants check no arguments and always run the filter step, even with an empty
	 * map, unlike the create variants. Rollback and error sorting match
	 * createViewAndAssociateFilters.
	 */
	public IProfileView updateViewAndAssociateFilters(ObjectProfileId profileId,ProfileObjectTypeId objectTypeId,IProfileView view,Map<String,QueryDefinitionId> viewFilterMap)
			throws OPTransactionException, OpenpagesSessionException,
			OpenpagesServiceException, ProfileNotFoundException, ProfileExistsException, QueryDefinitionNotFoundException 
	{
		OPTransaction trans = null;
		
		connect();
		try
		{
			trans = this.session.getTransaction();
        	
	  		// Default TLT to 5 minutes in case registry isn't set
	  		int defaultTransactionTimeout = Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",300);
                    
	  		trans.setTransactionTimeout(defaultTransactionTimeout);
	  		trans.begin();
					
	  		/// STEP 1: Update profile view.
	  		IProfileView updatedView = this.adminService.updateProfileView(objectTypeId, view);
				
			// The profile is reloaded whatever the session attribute holds; both update overloads
			// do this.
			ObjectProfileCache.setProfile(profileId);
			
			/// STEP 2: Associate the specified filters with the view hierarchy.
			ObjectProfileUtil.setFiltersOnViewHierarchy(profileId, updatedView, viewFilterMap, this.session);
					
			trans.commit();
				
			return updatedView;	
		}		
		catch (Exception e)
		{
			trans.rollback();
        	
            if (e instanceof OPTransactionException)
            {
            	throw (OPTransactionException)e;
            }
            else if (e instanceof ProfileNotFoundException)
            	throw (ProfileNotFoundException)e;
            else if (e instanceof ProfileExistsException)
            	throw (ProfileExistsException)e;
            else if (e instanceof QueryDefinitionNotFoundException)
            	throw (QueryDefinitionNotFoundException)e;
            else {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
            }
		 } 

	}
	
	
	/**
	 * The body matches the four-argument update form, including the unconditional reload.
	 */
	public IProfileView updateViewAndAssociateFilters(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId,IProfileView view,Map<String,QueryDefinitionId> viewFilterMap,boolean stringCacheRefresh)
	throws OPTransactionException, OpenpagesSessionException,
	OpenpagesServiceException, ProfileNotFoundException, ProfileExistsException, QueryDefinitionNotFoundException 
	{
		OPTransaction trans = null;
		
		connect();
		try
		{
			trans = this.session.getTransaction();
			
			// Default TLT to 5 minutes in case registry isn't set
			int defaultTransactionTimeout = Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout",300);
			
			trans.setTransactionTimeout(defaultTransactionTimeout);
			trans.begin();
			
			/// STEP 1: Update profile view.
			IProfileView updatedView = this.adminService.updateProfileView(objectTypeId, view);
			
			ObjectProfileCache.setProfile(profileId);
			
			/// STEP 2: Associate the specified filters with the view hierarchy.
			ObjectProfileUtil.setFiltersOnViewHierarchy(profileId, updatedView, viewFilterMap, this.session);
			
			trans.commit();
			
			return updatedView;	
		}		
		catch (Exception e)
		{
			trans.rollback();
			
			if (e instanceof OPTransactionException)
			{
				throw (OPTransactionException)e;
			}
			else if (e instanceof ProfileNotFoundException)
				throw (ProfileNotFoundException)e;
			else if (e instanceof ProfileExistsException)
				throw (ProfileExistsException)e;
			else if (e instanceof QueryDefinitionNotFoundException)
				throw (QueryDefinitionNotFoundException)e;
			else {
				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
		} 
		
	}

	
	public IDisplayType updateObjectProfileDisplayType(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, ProfileFieldId fieldId, IDisplayType displayType)
			throws ProfileNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		// Checks in order: profile id -140, object type id -142, field id -144, display type -148,
		// display type id -149.
		if (profileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		if (objectTypeId == null)
		{
			//"Missing argument, you must supply object profile object type id"
			throwNullArgError(-142);
		}
		if (fieldId == null)
		{
			//"Missing argument, you must supply object profile object type field id"
			throwNullArgError(-144);
		}
		if (displayType == null)
		{
			//"Missing argument, you must supply object profile object type displayType"
			throwNullArgError(-148);
		}
		if (displayType.getDisplayTypeId() == null)
		{
			//"Missing argument, you must supply object profile object type displayType id"
			throwNullArgError(-149);
		}
	
		connect();
		try 
		{
			// The server needs only the field id and the display type; the profile is then
			// reloaded by id.
			IDisplayType updProfileDisplayType = this.adminService.updateProfileDisplayType(fieldId, displayType);
			ObjectProfileCache.setProfile(profileId);
			return updProfileDisplayType;
			
		} 
		catch (ObjectProfileNotFoundException p) {
			// "A profile was not found having the specified name"
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(p.getErrorCode()), null, p.getParameters(), p, p.getName(), p.getId());
		}
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}	
	
	}
	public void associateActorsToObjectProfile(ObjectProfileId objectProfileId, List actorIds)
													throws ActorNotFoundException, 
														   ProfileNotFoundException,
														   OpenpagesSessionException, 
														   OpenpagesServiceException
	{
		// Only the profile id is checked; a null actor list is passed on to the server.
		if (objectProfileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}


		connect();
		try
		{
			// After the server links the actors, the association cache gets refresh code 32 with
			// details built from the profile id and the actor list. A server actor error is
			// reported with the whole actor list.
			this.adminService.associateActorsToObjectProfile(objectProfileId, actorIds);
			ObjectProfileActorAssociationCache.getCache().doRefresh(32, ObjectProfileActorAssociationCache.createEventDetails(objectProfileId, actorIds));
        
	    }
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, actorIds, ac);
		}
		catch(ObjectProfileNotFoundException o)
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(),o.getId());
		}
	
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}

	}
	
	public void associateObjectProfilesToActor(ActorId actorId, List objectProfileIds)
												throws ActorNotFoundException,
													   ProfileNotFoundException,
													   OpenpagesSessionException, 
													   OpenpagesServiceException
	{

		connect();
		try
		{
			// Code 33 is the actor-side counterpart of 32: the details pair one actor with many
			// profile ids. No argument checks run here.
			this.adminService.associateObjectProfilesToActor(actorId, objectProfileIds);
			ObjectProfileActorAssociationCache.getCache().doRefresh(33, ObjectProfileActorAssociationCache.createEventDetails(actorId, objectProfileIds));
		}
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, ac, actorId);
		}
		catch(ObjectProfileNotFoundException o)
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(),o.getId());
		}
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}   

	
	public void disassociateActorsFromObjectProfile(ObjectProfileId objectProfileId, List actorIds)
												   throws ActorNotFoundException, ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (objectProfileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		

		connect();
		try
		{
			 // Removal uses refresh code 34 with the same profile-and-actors details shape as
			 // association.
			 this.adminService.disassociateActorsFromObjectProfile(objectProfileId, actorIds);
			 ObjectProfileActorAssociationCache.getCache().doRefresh(34, ObjectProfileActorAssociationCache.createEventDetails(objectProfileId, actorIds));
        
		}
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, actorIds, ac);
		}
		catch(ObjectProfileNotFoundException o)
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(),o.getId());
		}
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	    
	}
	
	
	public void disassociateObjectProfilesFromActor(ActorId actorId, List objectProfileIds)

													throws ActorNotFoundException,
														    ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		
		 connect();
		 try
		 {
		 	
			 // Code 35 with the actor and its profile ids; no argument checks run before
			 // connecting.
			 this.adminService.disassociateObjectProfilesFromActor(actorId, objectProfileIds);
			 ObjectProfileActorAssociationCache.getCache().doRefresh(35, ObjectProfileActorAssociationCache.createEventDetails(actorId, objectProfileIds));
        
		 }
		 catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		 {
		 	throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, ac, actorId);
		 }
		 catch(ObjectProfileNotFoundException o)
		 {
		 	throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(),o.getId());
		 }
		 catch(Exception p){	
		 	throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		 }
		
	}
	
	
	public void setPreferredObjectProfile(ActorId actorId, ObjectProfileId objectProfileId)
												throws ActorNotFoundException, ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// A null profile id is reported with -140 before connecting.
		if (objectProfileId == null)
		{
			//"Missing argument, you must supply object profile id"
			throwNullArgError(-140);
		}
		
		connect();
		try
        {
			
			// Membership is tested by equals between the server's associated profiles and the
			// cached profile. If the profile is absent, the actor is associated first, so the
			// preference always points at an associated profile. That association posts event 32
			// (associateActorsToObjectProfile), then event 38 follows. An unknown profile id throws
			// ProfileNotFoundException, which passes through unchanged.
			List availableProfiles = this.adminService.getObjectProfiles(actorId, true);
			// Associate the actor with the profile first if it is not yet associated
			if(!availableProfiles.contains(this.getObjectProfile(objectProfileId)))
			{
				// A one-element list lets the bulk association method handle this single actor,
				// including its cache refresh.
				List<ActorId> actorIds = new ArrayList<ActorId>();
				actorIds.add(actorId);
				associateActorsToObjectProfile(objectProfileId, actorIds);
			}
			this.adminService.setPreferredObjectProfile(actorId, objectProfileId);
			ObjectProfileActorAssociationCache.getCache().doRefresh(38, ObjectProfileActorAssociationCache.createEventDetails(actorId, objectProfileId));
        }
		catch(com.prilaro.aurora.service.security.ActorNotFoundException ac)
		{
			throw new ActorNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(ac.getErrorCode()), null, ac, actorId);
		}
		catch(ObjectProfileNotFoundException o)
		{
			throw new ProfileNotFoundException(this.getAuroraSession().getAccessToken(), getErrorMessage(o.getErrorCode()), null, o.getParameters(), o, o.getName(),o.getId());
		}
		catch (ProfileNotFoundException p) 
		{
			throw p;
		}
		catch(Exception p){	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		} 
	}

	/** Reporting - Associates the provided reports with the object profile, skipping reports that are already associated.
	 * 
	 * @param objectProfileId
	 * @param reportIds
	 * @throws ResourceNotFoundException 
	 * @throws ProfileNotFoundException 
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 * 
	 */
	public void associateReportsToObjectProfile(ObjectProfileId objectProfileId, List<ResourceId> reportIds)
													throws ResourceNotFoundException, ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// getObjectProfile raises ProfileNotFoundException for an unknown id before any comparison
		// is made.
		ObjectProfile profile = this.getObjectProfile(objectProfileId);
		List<ResourceId> currentIdList = profile.getReportIds();
		
		List<ObjectProfileResourceAssociation> newList = new ArrayList<ObjectProfileResourceAssociation>();
		
		// Iterate over the provided reportIds and add a new association if we currently do not have one
		for(ResourceId reportId : reportIds)
		{
			// Example: current reports [R1, R2] and requested [R2, R3] give one new association,
			// for R3. A report listed twice in the request and not yet linked yields two
			// associations, since the current list is not updated inside the loop.
			if (currentIdList.contains(reportId))
			{
				continue;
			}
			
			ObjectProfileResourceAssociation a = new ObjectProfileResourceAssociation();
			a.setObjectProfileId(objectProfileId);
			a.setResourceId(reportId);
			// Tagged with RESOURCE_ASSOCIATION_REPORT, the same type
			// disassociateReportsFromObjectProfile filters by.
			a.setType(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);
			newList.add(a);
		}

		// If we have associations, call them associated.
		if (newList.size() > 0)
		{
			// Nothing is sent to the server when every requested report is already linked.
			this.associateResourcesToObjectProfiles(newList);
		}
	}
	
	/**
	 * @param objectProfileId
	 * @param reportIds
	 * @throws ProfileNotFoundException 
	 * @throws OpenpagesServiceException 
	 * @throws OpenpagesSessionException 
	 */
	public void disassociateReportsFromObjectProfile(ObjectProfileId objectProfileId, List<ResourceId> reportIds)
													throws ProfileNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		ObjectProfile profile = this.getObjectProfile(objectProfileId);
		// Only the profile's report-type associations are searched, and removal works by
		// association id, not by resource id. Example: links R1→a1 and R2→a2 with request [R2, R9]
		// remove a2; R9 is ignored.
		List<ObjectProfileResourceAssociation> currentList = profile.getResourceAssociations(ObjectProfileConstants.RESOURCE_ASSOCIATION_REPORT);
		List<ObjectProfileResourceAssociationId> idList = new ArrayList<ObjectProfileResourceAssociationId>();
		
		// Iterate over the current associations and remove any that are in the request.
		for (ObjectProfileResourceAssociation a : currentList)
		{
			if (reportIds.contains(a.getResourceId()))
			{
				idList.add(a.getAssociationId());
			}
		}
		
		// If we have associations, call them disassociated.
		if (idList.size() > 0)
		{
			// An empty id list skips the server call.
			this.disassociateResourcesFromObjectProfiles(idList);
		}

	}	
	
	/** Reporting - Associates resources to profiles
	 * 
	 * @param associations
	 * @throws ResourceNotFoundException
	 * @throws ProfileNotFoundException
	 * @throws OpenpagesServiceException
	 * 
	 */
	public void associateResourcesToObjectProfiles(List<ObjectProfileResourceAssociation> associations)
												throws ProfileNotFoundException, ResourceNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{
			// The cache gets refresh code 1 with the caller's list after the
			// server succeeds; disassociation below uses code 2 with the ids.
			this.adminService.associateResourcesToObjectProfiles(associations);
			ObjectProfileResourceAssociationCache.getCache().doRefresh(1, associations);
		}
		catch(Exception p)
		{	
			// Every failure, including profile or resource not found, is wrapped as
			// INTERNAL_ERROR.
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - Disassociates an association.
	 * 
	 * @param associations
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void disassociateResourcesFromObjectProfiles(List<ObjectProfileResourceAssociationId> associations)
														throws OpenpagesSessionException, OpenpagesServiceException
	{	
		connect();
		try
		{
			this.adminService.disassociateResourcesFromObjectProfiles(associations);
			ObjectProfileResourceAssociationCache.getCache().doRefresh(2, associations);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	
	/**
	 * REPORTING - META API METHODS
	 */
	
	/** Reporting - This method enables the Reporting Schema.
	 * 
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void enableReportingSchema()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// A server IllegalOperationException becomes the SDK type with message -1 and the
			// server's error number; all other failures are INTERNAL_ERROR. The other schema
			// commands below follow the same pattern.
			this.adminService.enableRPS();
        }
        catch(com.prilaro.aurora.service.common.IllegalOperationException a)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(-1), a.getErrorNumber(), a);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method disables the Reporting Schema.
	 * 
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void disableReportingSchema()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			this.adminService.disableRPS();
		}
		catch(com.prilaro.aurora.service.common.IllegalOperationException a)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(-1), a.getErrorNumber(), a);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method creates the Reporting Schema in the repository.
	 * 
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void createReportingSchema()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			this.adminService.createRPS();
		}
		catch(com.prilaro.aurora.service.common.IllegalOperationException a)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(-1), a.getErrorNumber(), a);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method recreates the Reporting Schema.
	 * 
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void recreateReportingSchema()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			this.adminService.recreateRPS();
		}
		catch(com.prilaro.aurora.service.common.IllegalOperationException a)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(-1), a.getErrorNumber(), a);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method drops the Reporting Schema from the repository.
	 * 
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void dropReportingSchema()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			this.adminService.dropRPS();
		}
		catch(com.prilaro.aurora.service.common.IllegalOperationException a)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(-1), a.getErrorNumber(), a);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method returns if the Reporting Schema has been enabled.
	 * 
	 * @return boolean
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public boolean isReportingSchemaEnabled()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// Returns the server flag with nothing cached, so each call is a round trip.
			return this.adminService.isRPSEnabled();
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - This method returns information on the Reporting Schema.
	 * 
	 * @return RPSInfo
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public RPSInfo getReportingSchemaInfo()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			 // Schema information built by the server, returned as is.
			 return this.adminService.getRPSInfo();
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Reporting - Refreshes the reporting framework
	 * 
	 * @param params
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public void refreshReportingFramework(Map params)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// The parameter map is forwarded untouched; no keys are checked here.
			this.adminService.refreshReportingFramework(params);
		}

		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Get list of column details related to a particular object type.
	 * 
	 * @param contentTypeId
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public List<RPSColumnDefinition> getColumnDefinitions(ContentTypeId contentTypeId)
	throws OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// Column definitions for one content type, fetched fresh from the server on each call.
			return this.adminService.getColumnDefinitions(contentTypeId);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/** Saves custom column definitions.
	 * 
	 * @param colDefList
	 * @return the saved column definitions
	 * @throws OpenpagesSessionException 
	 * @throws OpenpagesServiceException 
	 */
	public List<RPSColumnDefinition> saveColumnDefinitions(List<RPSColumnDefinition> colDefList)
	throws OpenpagesSessionException, OpenpagesServiceException
	{
		// A null list is reported with -103. Each definition's validate() runs before connecting
		// and outside the try, so its failure reaches the caller unwrapped and nothing is saved.
		if(colDefList == null)
			throwNullArgError(-103);
		
		for(RPSColumnDefinition colDef: colDefList)
			colDef.validate();
		
		connect();
		try
		{	
			// Returns the server's saved definitions rather than the inputs.
			return this.adminService.saveColumnDefinitions(colDefList);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	public List getProcessTypes()
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// The process methods forward straight to the admin delegate with no caching;
			// terminateProcess alone checks its argument.
			return this.adminService.getProcessTypes();
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	public List getProcessList(ProcessOptions options)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			return this.adminService.getProcessList(options);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/**
	 * This method will retrieve the last process with the passed in type.
	 *
	 * @param type Type of process
	 */
	public com.prilaro.sdk.admin.process.Process getLatestProcess(int type)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			// Maps to the delegate's getLastProcess for the given numeric process type.
			return this.adminService.getLastProcess(type);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	public List getProcessLogs(ProcessId processId, LogOptions options)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try
		{	
			return this.adminService.getProcessLogs(processId, options);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	public void terminateProcess(ProcessId processId)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		// A null process id is reported with -163 before connecting.
		if(processId == null)
			throwNullArgError(-163);
		connect();
		try
		{	
			this.adminService.terminateProcess(processId);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	/**
	 * This method will launch a generic process.
	 *
	 * @param process An AbstractExternalProcess object
	 */
	public ProcessId launchProcess(AbstractExternalProcess process)
	throws IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{	
		connect();
		try
		{	
			// Returns the id the server assigns to the launched process, the kind of id
			// getProcessLogs and terminateProcess take.
			return this.adminService.launchProcess(process);
		}
		catch(Exception p)
		{	
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
		}
	}
	
	///////////////////////////////////////////
	// Currency Management Methods/////////////
	///////////////////////////////////////////
	
	/**
	 * @return Currency - The base currency
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public Currency getBaseCurrency() throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// Currency reads use CurrencyCache alone and never call connect(). A missing base currency
		// raises -11017 with "BASE" in place of an id.
		Currency currency = CurrencyCache.getBaseCurrency();
		
		if (currency == null)			
			throw new CurrencyNotFoundException(-11017, "BASE");
		
		return currency;
	}
	
	/**
	 * Get currency by CurrencyId
	 * @param currencyId
	 * @return Currency - The currency object that matched the CurrencyId
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public Currency getCurrency(CurrencyId currencyId) throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// Not-found code -11016 carries the requested id.
		Currency currency = CurrencyCache.getCurrency(currencyId);
		
		if (currency == null) {
			throw new CurrencyNotFoundException(-11016, currencyId);
		}
		
		return currency;
	}
	
	
	/**
	 * Get currency by ISO Code
	 * @param isoCode
	 * @return Currency - The currency object matching the ISO Code
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public Currency getCurrency(String isoCode) throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// The same not-found code -11016, here carrying the ISO code string.
		Currency currency = CurrencyCache.getCurrency(isoCode);
		
		if (currency == null)
		{			
			throw new CurrencyNotFoundException(-11016, isoCode);
		}
		
		return currency;
	}
	
	
	/**
	 * Get single or multiple currencies based on CurrencyOptions.
	 * @param options
	 * @return List<Currency> - Currencies matching all CurrencyOptions parameters
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List getCurrencies(CurrencyOptions options) throws OpenpagesSessionException, OpenpagesServiceException
	{
		// Filtering by the options is done inside CurrencyCache; no argument check is made here.
		return CurrencyCache.getCurrencies(options);
	}
	
	
	/**
	 * Get current ExchangeRate of a currency
	 * @param currencyId  CurrencyId of the target currency
	 * @return The current exchange rate of the currency
	 * @throws CurrencyNotFoundException
	 * @throws ExchangeRateException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ExchangeRate getExchangeRate(CurrencyId currencyId) throws CurrencyNotFoundException, ExchangeRateException, OpenpagesSessionException, OpenpagesServiceException
	{
		// Called only for its not-found check; the returned currency is discarded.
		getCurrency(currencyId);
		
		ExchangeRate rate = CurrencyCache.getCurrentExchangeRate(currencyId);
		
		// A cached rate dated in the future is replaced by the rate valid today
		if (rate != null && DateUtil.isDateAfterSystemDate(rate.getAsOfDate())) 
		{
            // Example: a cached current rate dated tomorrow is swapped for the rate valid today
            // through the dated overload, which itself throws -11104 if no rate exists.
            Date today = DateUtil.todaysDate();
            rate = getExchangeRate(currencyId, today);
        }
		
		// A null from the cache raises -11104 here.
		if (rate == null)
		{
			// "No exchange rate was found matching the specified asOfDate."
			throw new ExchangeRateException(-11104, currencyId);
		}
		
		return rate;
	}
	
	
	/**
	 * Get ExchangeRate of a currency at a specific date
	 * @param currencyId CurrencyId of the target currency
	 * @param date	Target date to search for ExchangeRate
	 * @return  exchange rate of the currency at the given date
	 * @throws CurrencyNotFoundException
	 * @throws ExchangeRateException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ExchangeRate getExchangeRate(CurrencyId currencyId, Date date)
	throws CurrencyNotFoundException, ExchangeRateException,
	OpenpagesSessionException, OpenpagesServiceException 
	{
			getCurrency(currencyId);
		
			// Which stored rate counts as matching the given date is decided by CurrencyCache.
			ExchangeRate rate = CurrencyCache.getExchangeRate(currencyId, date);
		
			if (rate == null)
			{
			    // "No exchange rate was found matching the specified asOfDate."
				throw new ExchangeRateException(-11104, currencyId);
			}
			else {
				return rate;
			}

	}
		
	/**
	 * @return List<ExchangeRate>
	 */
	public List getExchangeRates(ExchangeRateOptions options)
	throws CurrencyNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException 
	{
		// Delegated to CurrencyHelper with no check that the currency exists.
		return CurrencyHelper.getExchangeRates(options);
	}
	
	
	/**
	 * Add a single currency
	 * @param currency
	 * @return newly created currency object
	 * @throws CurrencyAlreadyExistsException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public Currency addCurrency(Currency currency) throws CurrencyAlreadyExistsException, OpenpagesSessionException, OpenpagesServiceException
	{
		// Null is reported with -226. The server's returned currency, not the argument, goes into
		// the cache through refreshCache with flag true.
		if (currency == null)			
			throwNullArgError(-226);
		
		connect();
		try {
			Currency newCurrency = this.adminService.addCurrency(currency);
			CurrencyHelper.refreshCache(newCurrency, true);
			return newCurrency;
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException caee)
		{
			// The server exception's code, number and parameters are copied into the SDK
			// exception.
			throw new CurrencyAlreadyExistsException(caee.getErrorCode(), caee.getErrorNumber(), caee.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
		
	}
	
	
	/**
	 * Add multiple currencies
	 * @param currencies
	 * @return list of newly created currency objects
	 * @throws CurrencyAlreadyExistsException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List addCurrencies(List currencies) throws CurrencyAlreadyExistsException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencies == null)			
			throwNullArgError(-226);
		
		connect();
		try {
			List newCurrencies = this.adminService.addCurrencies(currencies);
			
			// Each currency the server returns is refreshed in the cache one at a time. A failure
			// part way through leaves the earlier ones refreshed and is reported as
			// INTERNAL_ERROR.
			int size = newCurrencies.size();
			for (int i = 0; i < size; i++) {
				Currency newCurrency = (Currency) newCurrencies.get(i); 
				CurrencyHelper.refreshCache(newCurrency, true);
			}
			
			return newCurrencies;	
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException caee)
		{
			throw new CurrencyAlreadyExistsException(caee.getErrorCode(), caee.getErrorNumber(), caee.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
			
		
	}

	
	/**
	 * Update a single currency.
	 * @param currency
	 * @return updated currency object
	 * @throws CurrencyAlreadyExistsException
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public Currency updateCurrency(Currency currency) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currency == null)			
			throwNullArgError(-226);
		
		connect();
		try {
			// Updates map both already-exists and not-found server errors to their SDK types.
			Currency updCurrency = this.adminService.updateCurrency(currency);
			CurrencyHelper.refreshCache(updCurrency, true);
			return updCurrency;
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException caee)
		{
			throw new CurrencyAlreadyExistsException(caee.getErrorCode(), caee.getErrorNumber(), caee.getParameters());
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	
	/** 
	 * Update multiple currencies
	 * @param currencies
	 * @return updated currency objects
	 * @throws CurrencyAlreadyExistsException
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List updateCurrencies(List currencies) throws CurrencyAlreadyExistsException, CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencies == null)			
			throwNullArgError(-226);
			
		connect();
		try {
			List updCurrencies = this.adminService.updateCurrencies(currencies);
			
			// The same per-item cache refresh as addCurrencies, driven by the server's returned
			// list.
			int size = updCurrencies.size();
			for (int i = 0; i < size; i++) {
				Currency updCurrency = (Currency) updCurrencies.get(i); 
				CurrencyHelper.refreshCache(updCurrency, true);
			}
		
			return updCurrencies;
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyAlreadyExistsException caee)
		{
			throw new CurrencyAlreadyExistsException(caee.getErrorCode(), caee.getErrorNumber(), caee.getParameters());
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	
	/**
	 * Enable single currency
	 * @param currencyId
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void enableCurrency(CurrencyId currencyId) throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencyId == null)
			throwNullArgError(-227);
		
		connect();
		try {
			this.adminService.enableCurrency(currencyId);
			// The middle argument is the new enabled state: true here and false in the disable
			// methods.
			CurrencyHelper.changeStateCurrencyCache(currencyId, true, true);
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
	
	
	/**
	 * Enable multiple currencies
	 * @param currencyIds List<CurrencyId>
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void enableCurrencies(List currencyIds) throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencyIds == null)
			throwNullArgError(-227);
		
		connect();
		try {
			this.adminService.enableCurrencies(currencyIds);
		
			// The cache is updated from the caller's id list, not from a server response. Each
			// element must be a CurrencyId; otherwise the cast fails after the server change is
			// already made, and the failure is wrapped as INTERNAL_ERROR.
			int size = currencyIds.size();
			for (int i = 0; i < size; i++) {
				CurrencyId currencyId = (CurrencyId) currencyIds.get(i);
				CurrencyHelper.changeStateCurrencyCache(currencyId, true, true);
			}
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}		
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}

	
	/**
	 * Disable single currency
	 * @param currencyId
	 * @throws CurrencyNotFoundException
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void disableCurrency(CurrencyId currencyId) throws CurrencyNotFoundException, IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencyId == null)
			throwNullArgError(-227);
		
		connect();
		try {
			// The same state change with false. A server IllegalOperationException keeps its own
			// code here, unlike the reporting schema methods, which use -1.
			this.adminService.disableCurrency(currencyId);
			CurrencyHelper.changeStateCurrencyCache(currencyId, false, true);
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}		
		catch (com.prilaro.aurora.service.common.IllegalOperationException ioe)
		{
	        throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}
		
	
	/**
	 * Disable multiple currencies
	 * @param currencyIds List<CurrencyId>
	 * @throws CurrencyNotFoundException
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void disableCurrencies(List currencyIds) throws CurrencyNotFoundException, IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		if (currencyIds == null)
			throwNullArgError(-227);
		
		connect();
		try {
			this.adminService.disableCurrencies(currencyIds);
		
			int size = currencyIds.size();
			for (int i = 0; i < size; i++) {
				CurrencyId currencyId = (CurrencyId) currencyIds.get(i);
				CurrencyHelper.changeStateCurrencyCache(currencyId, false, true);
			}
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}	
		catch (com.prilaro.aurora.service.common.IllegalOperationException ioe)
		{
	        throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}
	
	
	/**
	 * Get all exchange rate history for currencyId
	 * @param currencyId
	 * @return List<ExchangeRate> of the exchange rate history for the currency.
	 * @throws CurrencyNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List getExchangeRateHistory(CurrencyId currencyId) throws CurrencyNotFoundException, OpenpagesSessionException, OpenpagesServiceException
	{
		// Checks that the currency exists, then hands history retrieval to CurrencyHelper.
		getCurrency(currencyId);
		
		return CurrencyHelper.getHistory(currencyId);
	}
	
	
	/**
	 * Set the exchange rates for the list of currencies.
	 * @param rates
	 * @throws CurrencyNotFoundException
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void setExchangeRates(List rates) throws CurrencyNotFoundException, IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try {
			// No null check is made. After the server stores the rates, a single
			// refreshExRateCache call updates the cached rates however many were set.
			this.adminService.setExchangeRates(rates);
			CurrencyHelper.refreshExRateCache(true);
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException ioe)
		{
	        throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	/**
	 * Set the base currency
	 * @param currencyId
	 * @throws CurrencyNotFoundException
	 * @throws IllegalOperationException
	 * @throws OpenpagesSessionException unrecoverable connection problem
	 * @throws OpenpagesServiceException
	 */
	public void setBaseCurrency(CurrencyId currencyId) throws CurrencyNotFoundException, IllegalOperationException, OpenpagesSessionException, OpenpagesServiceException
	{
		connect();
		try {
			this.adminService.setBaseCurrency(currencyId);
			// A change of base currency triggers refreshFullCodeCache rather than a
			// single-currency refresh.
			CurrencyHelper.refreshFullCodeCache();
		}
		catch (com.prilaro.aurora.service.admin.currency.CurrencyNotFoundException cnfe)
		{
			throw new CurrencyNotFoundException(cnfe.getErrorCode(), cnfe.getErrorNumber(), cnfe.getParameters());
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException ioe)
		{
	        throw new com.prilaro.sdk.common.IllegalOperationException(this.getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch(Exception e)
		{
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}



          /**
    	  * Create a new custom Module.
    	  * 
    	  * @param module
    	  * @return The new Module
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  * @throws ModuleAlreadyExistsException
    	  *             module with the same name already exists
    	  */
    	 public Module createModule(Module module) throws ModuleAlreadyExistsException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 if (module == null) {
    			 throwNullArgError(-223);
    		 }

    		 connect();
    		 try {
    			 // Modules are not cached. Each module method is a straight server call, with the
    			 // server's module exceptions mapped to SDK types that carry code, number and
    			 // parameters.
    			 return adminService.createModule(module);
    		 } catch (com.prilaro.aurora.service.admin.module.ModuleAlreadyExistsException m) {
    			 throw new ModuleAlreadyExistsException(m.getErrorCode(), m.getErrorNumber(), m.getParameters());
    		 }catch (Exception p) {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
    		}
    	 }
    	 
    	 /**
    	  * Updates a Module
    	  * 
    	  * @param module
    	  *            the Module that will be updated
    	  * @return Updated Module
    	  * @throws ModuleNotFoundException
    	  *             the module does not exist
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  */
    	 public Module updateModule(Module module) throws ModuleNotFoundException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 if (module == null) {
    			 throwNullArgError(-223);
    		 }

    		 connect();
    		 try {
    			 return adminService.updateModule(module);
    		 } catch (com.prilaro.aurora.service.admin.module.ModuleNotFoundException m) {
    			 throw new ModuleNotFoundException(m.getErrorCode(), m.getErrorNumber(), m.getParameters());
    		 }
    		 
    		 catch (Exception p) {
     			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
     		}
    	 }
    	 
    	 /**
    	  * Installs a Module.
    	  * 
    	  * @param moduleId -
    	  *            ModuleId for which Module should be installed.
    	  * @return installed Module.
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  * @throws ModuleNotFoundException
    	  *             the module for the specified id does not exist
    	  */
    	 public Module installModule(ModuleId moduleId) throws ModuleNotFoundException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 if (moduleId == null) {
    			 throwNullArgError(-224);
    		 }

    		 connect();
    		 try {
    			 return adminService.installModule(moduleId);
    		 } 
    		 catch (com.prilaro.aurora.service.admin.module.ModuleNotFoundException m) {
    			 throw new ModuleNotFoundException(m.getErrorCode(), m
			  .getErrorNumber(), m.getParameters());
    		 }
    		 
    		 catch (Exception p) {
      			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
      		}
    	 }
    	 
    	 
    	 /**
    	  * Uninstalls a Module.
    	  * 
    	  * @param moduleId -
    	  *            Id of the Module to be uninstalled.
    	  * @return the Module that has been uninstalled.
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  * @throws ModuleNotFoundException
    	  *             the module for the specified id does not exist
    	  */
    	 public Module uninstallModule(ModuleId moduleId) throws ModuleNotFoundException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 if (moduleId == null) {
    			 throwNullArgError(-224);
    		 }

    		 connect();
    		 try {
    			 return adminService.uninstallModule(moduleId);
    		 } 
    		 catch (com.prilaro.aurora.service.admin.module.ModuleNotFoundException m) {
    			 throw new ModuleNotFoundException(m.getErrorCode(), m
			  .getErrorNumber(), m.getParameters());
    		 }
    		 
    		 catch (Exception p) {
      			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
      		}
    	 }
    	 
    	 
    	 /**
    	  * Get Module by Id
    	  * 
    	  * @param moduleId
    	  * @return Module object with the specified id.
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  * @throws ModuleNotFoundException
    	  *             the module for the specified id does not exist
    	  */
    	 public Module getModule(ModuleId moduleId) throws ModuleNotFoundException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 if (moduleId == null) {
    			 throwNullArgError(-224);
    		 }

    		 connect();
    		 try {
    			 return adminService.getModule(moduleId);
    		 } 
    		 catch (com.prilaro.aurora.service.admin.module.ModuleNotFoundException m) {
    			 throw new ModuleNotFoundException(m.getErrorCode(), m
			  .getErrorNumber(), m.getParameters());
    		 }
    		 
    		 catch (Exception p) {
      			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
      		}
    	 }
    	 
    	 
    	 /**
    	  * Get Module by name
    	  * 
    	  * @param name
    	  * @return the Module with the specified name
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  * @throws ModuleNotFoundException
    	  *             no module with the specified name exists
    	  */
    	 public Module getModule(String name) throws ModuleNotFoundException,
    			 OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 connect();
    		 try {
    			 // Unlike the id overload, a null name is not checked here and goes to the server.
    			 return adminService.getModule(name);
    		 } 
    		 catch (com.prilaro.aurora.service.admin.module.ModuleNotFoundException m) {
    			 throw new ModuleNotFoundException(m.getErrorCode(), m
			  .getErrorNumber(), m.getParameters());
    		 }
    		 
    		 catch (Exception p) {
      			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
      		}

    	 }
    	 
    	 
    	 /**
    	  * Get a list of modules based on ModuleOptions.
    	  * 
    	  * @param moduleOptions
    	  * @return List of Modules.
    	  * @throws OpenpagesSessionException
    	  *             unrecoverable connection problem
    	  * @throws OpenpagesServiceException
    	  */
    	 public List getModules(ModuleOptions moduleOptions)
    			 throws OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 connect();
    		 
    		 try {
      			// The options go to the server as given, null included.
      			return adminService.getModules(moduleOptions);
      		 } catch (Exception p) {
      			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
          	 }
    	 }
    	 
    	 public void updateSchemaStatistics() throws OpenpagesServiceException, OpenpagesSessionException
    	 {
    	 	connect();
    	 	
    	 	try
    	 	{
    	 		// Triggers a server-side statistics update; nothing is returned or cached.
    	 		this.adminService.updateSchemaStatistics();
    	 	}
    	 	catch(Exception e)
    	 	{
    	 		throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    	 	}
    	 }    	 

    	 public void setUserPreferences(ActorId actorId, Map entries) 
    	 		throws ActorNotFoundException, UserPreferencesException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    	 	// The public map form always validates; the path-and-value form skips validation
    	 	// through the private overload.
    	 	setUserPreferences(actorId, entries, true);
    	 }

    	 private void setUserPreferences(ActorId actorId, Map entries, boolean doValidate) 
    	 		throws OpenpagesSessionException, OpenpagesServiceException, UserPreferencesException, ActorNotFoundException
    	 {

    	 	// A null map is reported with -119 before connecting.
    	 	if (entries == null)
    	 	{            
    	 		throwNullArgError(-119);
    	 	}
    	 	connect();

    	 	// Validation is skipped by internal callers
    	 	if (doValidate)
    	 	{
    	 		// Validation sits outside the try, so anything it throws reaches the caller
    	 		// unwrapped and nothing is sent.
    	 		RegistryValidationUtil.validateUserPreferences(entries);
    	 	}
    	 	try
    	 	{
    	 		adminService.setUserPreferences(actorId, entries);
    	 		
    	 		// When the target actor is the session's own actor, the in-session preference copy
    	 		// gets the same entries, so it matches what the server now holds.
    	 		if (getAuroraSession().getAccessToken().getActorId().getId() == actorId.getId())
    	 		{
    	 			this.session.getUserPreferences().updateEntries(entries);
    	 		}
    	 	}
    	 	catch(Exception p)
    	 	{	
    	 		throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
    	 	}
    	 }
    	 
    	 public void setUserPreferences(ActorId actorId, String path, String value) 
    			 		throws ActorNotFoundException, UserPreferencesException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    	 	if (path == null)		
    	 		throwNullArgError(-119);

    	 	try
    	 	{
    	 		String fullPath = null;
    	 		
    	 		// A path that fails isGood leaves fullPath null. Example: "/Grid/Rows" becomes
    	 		// "/OpenPages/User Preferences/Grid/Rows".
    	 		if(StringUtil.isGood(path))
    	 			fullPath = "/OpenPages/User Preferences" + path;

    	 		// getEntry connects. The comparison below is against this registry entry's value,
    	 		// not against a value stored for the actor.
    	 		RegistryEntry regEntry = (RegistryEntry) getEntry(fullPath);
    	 		
    	 		// Everything here sits inside the try, so whatever throwInvalidArgError raises for
    	 		// code -15301 reaches the caller wrapped in an INTERNAL_ERROR service exception.
    	 		if (regEntry == null) {		
    	 			throwInvalidArgError(-15301, new ArgumentList(path));
    	 		}
    	 				
    	 		// Short circuit if writing same value		
    	 		if (value != null && value.equals(regEntry.getValue(null)))			
    	 			return;
    	 		else if(value == null && regEntry.getValue(null) == null) 
    	 			return;
    	 		
    	 		// The map is keyed by the relative path the caller gave, not by fullPath, and
    	 		// validation is skipped.
    	 		Map userPreferencesMap =  new HashMap();
    	 		userPreferencesMap.put(path, value);
	 		
    	 		setUserPreferences(actorId, userPreferencesMap, false);
    	 	}
    	 	catch(Exception p)
    	 	{	
    	 		throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
    	 	}
    	}
    	 
    	 /**
    	  * Fetches the user preferences map matching the given options.
    	  */
    	 public Map getUserPreferences(UserPreferencesOptions userPreferencesOption) 
    	 		throws UserPreferencesException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    	 	connect();
    	 	try {
    	 		// Returned as the server built it; the session's preference copy is not read.
    	 		return adminService.getUserPreferences(userPreferencesOption);
    	 	} 
    	 	catch (Exception p) {
    	 		throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
    	 	}
    	 }
    	 
    	 public SubSystem getSubSystem(String subSystemName) throws SubSystemNotFoundException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 try
    		 {
    			 // Subsystem reads use SubSystemCache and do not call connect(). A miss raises
    			 // -1550 with the requested name.
    			 SubSystem ss = SubSystemCache.getSubSystem(subSystemName);
    			 
    			 if (ss == null)
    			 {
    				 throw new SubSystemNotFoundException(-1550, subSystemName);
    			 }
    			 return ss;
    		 }
    		 catch (SubSystemNotFoundException sse)
    		 {
    			 throw sse;
    		 }
    		 catch (Exception e)
    		 {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }
    	 }
    	 
    	 public List<SubSystem> getSubSystems() throws OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 try
    		 {
    			 return SubSystemCache.getSubSystems();
    		 }
    		 catch (Exception e)
    		 {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }
    	 }
    	 
    	 public SubSystemField getSubSystemField(SubSystemFieldId subSystemFieldId) throws SubSystemNotFoundException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 try
    		 {
    			 // The same not-found code -1550, here with the field id.
    			 SubSystemField ssf = SubSystemCache.getSubSystemField(subSystemFieldId);
    			 
    			 if (ssf == null)
    			 {
    				 throw new SubSystemNotFoundException(-1550, subSystemFieldId);
    			 }
    			 return ssf;
    		 }
    		 catch (SubSystemNotFoundException sse)
    		 {
    			 throw sse;
    		 }
    		 catch (Exception e)
    		 {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }
    	 }
    	 
    	 /**
    	  * Narrows the cached fields in steps; every filter compares with equals and keeps the
    	  * cache's order.
    	  */
    	 public List<SubSystemField> getSubSystemFields(SubSystemOptions options) throws OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 List<SubSystemField> fields = new ArrayList<SubSystemField>();    		 
    		 
    		 // With a content type, the cache lookup is by content type, and property type and
    		 // subsystem become in-memory filters. Example: content type C, property P and
    		 // subsystem S keep only the fields of C whose property is P and whose subsystem is S.
    		 if (options.getContentTypeId() != null)
    		 {
    			 fields = SubSystemCache.getSubSystemFields(options.getContentTypeId());
    			 
    			 if (options.getPropertyTypeId() != null)
    			 {
    				 List<SubSystemField> filteredFields = new ArrayList<SubSystemField>();;
    				 
    				 for (SubSystemField field : fields)
    				 {
    					 if (options.getPropertyTypeId().equals(field.getPropertyTypeId()))
    					 {
    						 filteredFields.add(field);
    					 }
    				 }
    				 fields = filteredFields;
    			 }
    			 
    			 if (options.getSubSystemId() != null)
    			 {
        			 List<SubSystemField> filteredFields = new ArrayList<SubSystemField>();;

        			 for (SubSystemField field : fields)
    				 {
    					 if (options.getSubSystemId().equals(field.getSubSystem().getSubSystemId()))
    					 {
    						 filteredFields.add(field);
    					 }
    				 }
    				 fields = filteredFields;
        			 }	 
    			 }
    		 else
    		 {
    			 // Without a content type, a subsystem id picks the cache lookup instead of
    			 // filtering; otherwise all fields are taken. Property type is still filtered in
    			 // memory.
    			 if (options.getSubSystemId() != null)
    			 {	 
    				 fields = SubSystemCache.getSubSystemFields(options.getSubSystemId());
    			 }
    			 else
    			 {	 
    				 fields = SubSystemCache.getSubSystemFields();
    			 }

    			 if (options.getPropertyTypeId() != null)
    			 {
    				 List<SubSystemField> filteredFields = new ArrayList<SubSystemField>();;

    				 for (SubSystemField field : fields)
    				 {
    					 if (options.getPropertyTypeId().equals(field.getPropertyTypeId()))
    					 {
    						 filteredFields.add(field);
    					 }
    				 }
    				 fields = filteredFields;
    			 }				
    		 }
    		 return fields;
      	 }
    	 
    	 /**
    	  * Creation flow: validate, server create, then cache refresh code 1 with the server's
    	  * field.
    	  */
    	 public SubSystemField createSubSystemField(SubSystemField ssf) throws ObjectExistsException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 connect();
    		 try
    		 {
    			 // validate() runs inside the try, so its failures are wrapped as INTERNAL_ERROR
    			 // unless they are ObjectExistsException, which passes through like the server's.
    			 ssf.validate();
    			 SubSystemField newSSF = this.adminService.createSubSystemField(ssf);
    			 // Cache refresh codes here: 1 for a created field with the new field, 2 for a
    			 // deletion with the id, 3 for an update with the updated field.
    			 SubSystemCache.getCache().doRefresh(1, newSSF); 
    			 return newSSF;
    		 }
    		 catch (ObjectExistsException oee)
    		 {
    			 throw oee;
    		 }
    		 catch (Exception e)
    		 {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }
    	 }
    	 
    	 public void deleteSubSystemField(SubSystemFieldId ssfId) throws OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 connect();
    		 try
    		 {   
    			 // The server delete comes first; the cache gets code 2 only after it succeeds.
    			 this.adminService.deleteSubSystemField(ssfId);
    			 SubSystemCache.getCache().doRefresh(2, ssfId); 
    		 }
    		 catch (Exception e)
    		 {
    			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }    		 
    	 }

    	 public SubSystemField updateSubSystemField(SubSystemField ssf) throws SubSystemNotFoundException, OpenpagesSessionException, OpenpagesServiceException
    	 {
    		 connect();
    		 try
    		 {
    			 ssf.validate();
    			 SubSystemField newSSF = this.adminService.updateSubSystemField(ssf);
    			 SubSystemCache.getCache().doRefresh(3, newSSF); 
    			 return newSSF;
    		 }
    		 catch (SubSystemNotFoundException sse)
    		 {
    			 // SubSystemNotFoundException passes through; validation and other failures become
    			 // INTERNAL_ERROR.
    			 throw sse;
    		 }
    		 catch (Exception e)
    		 {
    			 throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
    		 }    		 
    	 }

		public Hierarchy getHierarchyById(HierarchyId hierarchyId)
				throws OpenpagesServiceException, OpenpagesSessionException {
			connect();
			try {
				// Hierarchy reads and writes go straight to the server. Every failure becomes
				// INTERNAL_ERROR except where a typed exception is rethrown below.
				return adminService.getHierarchyById(hierarchyId);
			} catch (Exception e) {
				throw new OpenpagesServiceException(this
						.getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}
    	 
		public Hierarchy getHierarchy(String hierarchyName, Integer hierarchyType) throws OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try {
				// Looks up by name and numeric type together; both are passed as given, null
				// included.
				return adminService.getHierarchy(hierarchyName, hierarchyType);
			} catch (Exception e) {
				throw new OpenpagesServiceException(this
						.getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}

		public List<Hierarchy> listHierarchies(DataModelOptions options)
				throws OpenpagesServiceException, OpenpagesSessionException {
			connect();
			try {
				return adminService.listHierarchies(options);
			} catch (Exception e) {
				throw new OpenpagesServiceException(this
						.getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}
		
		public List<HierarchyLevel> listHierarchyLevels(DataModelOptions options)
			throws OpenpagesServiceException, OpenpagesSessionException {
				connect();
				try {
					return adminService.listHierarchyLevels(options);
				} catch (Exception e) {
					throw new OpenpagesServiceException(this
							.getAuroraSession().getAccessToken(),
							getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
							e);
				}
		}

		public List<Hierarchy> addHierarchies(Hierarchy... hierarchies)
				throws ObjectExistsException, OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				// The hierarchy methods touch no cache. ObjectExistsException
				// from the server passes through unchanged.
				return adminService.addHierarchies(hierarchies);
			} catch (ObjectExistsException oee) {
				throw oee;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}

		public List<Hierarchy> updateHierarchies(Hierarchy... hierarchies)
				throws ObjectExistsException, OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				// ObjectExistsException passes through, so the caller can tell an existing-object
				// conflict from other failures.
				return adminService.updateHierarchies(hierarchies);
			} catch (ObjectExistsException oee) {
				throw oee;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}

		public void deleteHierarchies(HierarchyId... hierarchyIds)
				throws DeleteFailedException, OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				adminService.deleteHierarchies(hierarchyIds);
			} catch (DeleteFailedException dfe) {
				// DeleteFailedException passes through for the whole varargs batch; other failures
				// are wrapped.
				throw dfe;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}

		public List<HierarchyLevel> addHierarchyLevels(HierarchyLevel ... levels)
				throws ObjectExistsException, OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				return adminService.addHierarchyLevels(levels);
			} catch (ObjectExistsException oee) {
				throw oee;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
			
		}

		public List<HierarchyLevel> updateHierarchyLevels(HierarchyLevel ... levels)
				throws ObjectExistsException, OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				return adminService.updateHierarchyLevels(levels);
			} catch (ObjectExistsException oee) {
				throw oee;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
			
		}

		public Map<PropertyTypeId, List<HierarchyId>> listPropTypeHierarchyAssociations(DataModelOptions options) 
			throws OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				// The map links each property type id to its hierarchy ids, as the server builds
				// it for the given options.
				return adminService.listPropTypeHierarchyAssociations(options);
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);

			}
		}

		public void savePropTypeHierarchyAssociations(Map<PropertyTypeId, List<HierarchyId>> associations)
			throws OpenpagesServiceException, OpenpagesSessionException 
		{
			connect();
			try {
				// The association map is sent whole in one call; no local cache is refreshed.
				adminService.savePropTypeHierarchyAssociations(associations);
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);

			}
		}


		/** To create an Asset Type RLS
		 * @param rlsContentTypeRuleSet the rule set of the asset type
		 * @return AssetTypeRLS
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 */
		
		public AssetTypeRls createAssetTypeRls(RLSContentTypeRuleSet rlsContentTypeRuleSet
				)throws OpenpagesServiceException,OpenpagesSessionException
		{
			  connect();
			  try{

				  // The rule set goes straight to the server; RLSFLSRulesCache is not refreshed by
				  // this call.
				  return adminService.createAssetTypeRls(rlsContentTypeRuleSet);
			  }
			  catch (Exception e) {
				  throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
							getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			  }
			  
		}
		
		public AssetTypeRls getRlsDefForAssetType(AssetTypeId assetTypeId) 
				throws OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try{
				  return adminService.getRlsDefForAssetType(assetTypeId);
			}
			catch(Exception e){
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}
		
		public RLSContentTypeRules getRLSRules(ContentTypeId contentTypeId) 
				throws OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try{
				// Read from RLSFLSRulesCache, which saveRLSRules refreshes; no admin delegate call
				// is made here.
				return RLSFLSRulesCache.getRLSRules(contentTypeId);
			}
			catch(Exception e){
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
			
		}
		
		public List<RLSContentTypeRules> getAllRLSRules() throws OpenpagesServiceException, OpenpagesSessionException{
			connect();
			try{
				return RLSFLSRulesCache.getAllRLSRules();
			}
			catch(Exception e){
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}
		
		public RLSContentTypeRules saveRLSRules(RLSContentTypeRules rules) throws RLSRuleException, OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try{
				// The cache is refreshed with code 3 and the rules the server returned, only after
				// a successful save.
				RLSContentTypeRules newRules = this.adminService.saveRLSRules(rules);
				RLSFLSRulesCache.getCache().doRefresh(3, newRules);
				return newRules;
			}
			catch(RLSRuleException e){
				// Caught first, so a rule error passes through unchanged. AdminServiceException
				// keeps its own error code, and anything else becomes INTERNAL_ERROR.
				throw e;
			}
			
			catch (AdminServiceException e){
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), null, e);
			}

			catch(Exception e){
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null,
						e);
			}
		}
		
		
		public void applyRLSRules() throws OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try{
				// Applying the rules does not touch the rules cache.
				adminService.applyRLSRules();
			}
			catch(Exception p)
	  			{	
	  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
	  			}
		}
		
		public RLSContentTypeRules validateRLSRules(RLSContentTypeRules rules) throws OpenpagesServiceException, OpenpagesSessionException
		{
			connect();
			try{
				// Returns the server's result for the given rules; nothing is saved and the cache
				// is left alone.
				return adminService.validateRLSRules(rules);
			}
			catch(Exception p)
	  			{	
	  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
	  			}
		}
	  	 
		/**
		 * Static store of display types shared by every AdminService instance, filled once from
		 * the admin delegate and read through three maps. A failed load is kept in ex and replayed
		 * to every reader.
		 */
		private static class DisplayTypeCache
		{
			/**
			 * Keyed by display type name, plus the alias "Enumerated String".
			 */
			private static Map<String, DisplayType> typesByName = new HashMap<String, DisplayType>();
			private static Map<DisplayTypeId, DisplayType> typesById = new HashMap<DisplayTypeId, DisplayType>();
			/**
			 * Allowed display types for each numeric data type id, built from typesByName during
			 * init.
			 */
			private static Map<Integer, List<DisplayType>> typeListsByDataTypeId = new HashMap<Integer, List<DisplayType>>();
	
			/**
			 * The last load failure; while it is set, every getter throws a CacheException
			 * wrapping it.
			 */
			private static Exception ex;	
			/**
			 * Set only after a full successful load; while false, init tries the load again the
			 * next time it is called.
			 */
			private static boolean initialized = false;
	
			static void init(IAdminServiceDelegate adminService)
			{
				// Once the cache is loaded, later instances skip the server call entirely.
				if (initialized)
				{
					return;
				}
				
				try
				{
					// A failure anywhere below leaves the maps partly filled, with initialized
					// still false and ex set, so readers get the error instead of partial data.
					List displayTypes = adminService.getDisplayTypes();
					int size = displayTypes.size();
			
					for (int i = 0; i < size; i++)
					{
						DisplayType displayType = (DisplayType)displayTypes.get(i);
				
						// A later entry with the same id or name replaces the earlier one.
						typesById.put(displayType.getDisplayTypeId(), displayType);
						typesByName.put(displayType.getName(), displayType);
				
						if (displayType.getName().equals("List"))
						{
							// Map the "Enumerated String" display type as well
							//
							typesByName.put("Enumerated String", displayType);
						}
					}
		
					// Display types allowed for each data type id
					typeListsByDataTypeId.put(new Integer(1), Arrays.asList(new DisplayType[]{typesByName.get("Integer")}));
					// Each list is built from name lookups, so a name the server did not return
					// becomes a null element instead of being skipped. Example: data type 6 maps
					// to a one-element list holding the "Boolean" type.
					typeListsByDataTypeId.put(new Integer(2), Arrays.asList(new DisplayType[]{typesByName.get("Decimal")}));
					// Data type 3 has twelve candidate display types, in this order; an absent
					// name leaves null at its position.
					typeListsByDataTypeId.put
					(
							new Integer(3), 
							Arrays.asList
							(
									new DisplayType[] 
									{
											typesByName.get("Text"),
											typesByName.get("Text Area"),
											typesByName.get("Rich Text"),
											typesByName.get("URL"),
											typesByName.get("User Selector"),
											typesByName.get("User Dropdown"),
											typesByName.get("User/Group Selector"),
											typesByName.get("Group Selector"),
											typesByName.get("Multi Valued User Selector"),
											typesByName.get("Multi Valued User/Group Selector"),
											typesByName.get("Multi Valued Group Selector"),
											typesByName.get("Business Entity Selector"),
									}
							)
					);
			
					typeListsByDataTypeId.put(new Integer(4), Arrays.asList(new DisplayType[]{typesByName.get("Date")}));
					typeListsByDataTypeId.put(new Integer(5), Arrays.asList(new DisplayType[]{typesByName.get("Currency")}));
					typeListsByDataTypeId.put(new Integer(6), Arrays.asList(new DisplayType[]{typesByName.get("Boolean")}));
					typeListsByDataTypeId.put
					(
							new Integer(7), 
							Arrays.asList
							(
									new DisplayType[]
									{
											typesByName.get("List"),
											typesByName.get("Radio Button/Checkbox")
									}
							)
					);		
					// No list is registered for id 9, so getTypes(9) returns null. "On Demand"
					// appears under ids 10, 11 and 12.
					typeListsByDataTypeId.put(new Integer(8), Arrays.asList(new DisplayType[]{typesByName.get("Reference")}));
					typeListsByDataTypeId.put(new Integer(10), Arrays.asList(new DisplayType[]{typesByName.get("Automatic"), typesByName.get("On Demand")}));
					typeListsByDataTypeId.put(new Integer(12), Arrays.asList(new DisplayType[]{typesByName.get("On Demand")}));
					// Id 11 lists four types and shares "Text Area" and "Rich Text" with id 3.
					typeListsByDataTypeId.put
					(
							new Integer(11), 
							Arrays.asList
							(
									new DisplayType[]
									{
											typesByName.get("On Demand"),
											typesByName.get("On Demand Rich Text"),
											typesByName.get("Text Area"),
											typesByName.get("Rich Text")
									}
							)
					);
		
					// Clear the exception in case this is a re-initialization
					//
					ex = null;
			
					// Set initialized flag to avoid subsequent extraneous calls to this service
					//
					initialized = true;
				}
				catch (Exception e)
				{
					// The failure is kept instead of thrown, so connect() succeeds and the error
					// shows up on the first read.
					ex = e;
				}
			}
		
			static final List<DisplayType> getTypes() throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				// Built from the values of the name map, so the "List" type appears twice: once
				// under its own name and once under the alias.
				return new ArrayList<DisplayType>(typesByName.values());
			}
		
			static final DisplayType getType(String name) throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				return typesByName.get(name);
			}

			static final DisplayType getType(DisplayTypeId id) throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				return typesById.get(id);
			}
		
			static final List<DisplayType> getTypes(int dataTypeId) throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				// Returns the stored Arrays.asList list, which is fixed-size, so callers cannot
				// add or remove elements.
				return typeListsByDataTypeId.get(new Integer(dataTypeId));
			}
		}
	
		/**
		 * Same load-once, keep-the-failure scheme as DisplayTypeCache, for view types keyed by
		 * name only.
		 */
		private static class ViewTypeCache
		{
			private static Map<String, ViewType> types = new HashMap<String, ViewType>();	
			private static Exception ex;	
			private static boolean initialized = false;
	
			static void init(IAdminServiceDelegate adminService)
			{	
				if (initialized)
				{
					return;
				}
				try
				{
					List viewTypes = adminService.getViewTypes();
					int size = viewTypes.size();
			
					for (int i = 0; i < size; i++)
					{
						ViewType viewType = (ViewType)viewTypes.get(i);
				
						// For duplicate names, the last view type the server returned is kept.
						types.put(viewType.getName(), viewType);
					}
		
					// Clear the exception in case this is a re-initialization
					//
					ex = null;
			
					// Set initialized flag to avoid subsequent extraneous calls to this service
					//
					initialized = true;
				}
				catch (Exception e)
				{
					ex = e;
				}
			}
	
			static final List<ViewType> getTypes() throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				return new ArrayList<ViewType>(types.values());
			}
	
			static final ViewType getType(String name) throws Exception
			{
				if (ex != null) throw new CacheException(ex);
				return types.get(name);
			}
		}
		
		/**
		 * Declared as throwing Exception, yet every failure after connect() is wrapped as
		 * INTERNAL_ERROR. The key store object goes to the server as is.
		 */
		public void configureKeyStore(OPKeyStore opKeyStore) throws Exception
		{
			connect();
			try 
			{
				adminService.configureKeyStore(opKeyStore);
			}
			catch(Exception p)
  			{	
  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
  			}
		}
		

		/**
		 * Returns the key store configuration the server holds; nothing is cached.
		 */
		public OPKeyStore getconfigureKeyStore() throws Exception
		{
				connect();
				try 
				{
					return adminService.getConfigureKeyStore();
				}
				catch(Exception p)
	  			{	
	  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
	  			}
		}

		
		public void enabledisableEncryptionKey(Boolean enableKeyStore) throws Exception
		{
			connect();
			try 
			{
				// A null Boolean is forwarded unchanged to the server.
				adminService.enabledisableEncryptionKey(enableKeyStore);
			}
			catch(Exception p)
  			{	
  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
  			}
		}

		
		public List<EncryptionAlgorithm> getAlgorithmList()throws Exception{
			connect();
			try 
			{
				// The list of encryption algorithms from the server, fetched on each call.
				return adminService.getAlgorithmList();
			}
			catch(Exception p)
  			{	
  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
  			}
		}

		
		/**
		 * @return GlobalSearchStatus
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 */		
		public  GlobalSearchStatus getGlobalSearchStatus() 	throws OpenpagesServiceException, OpenpagesSessionException{
			connect();
			try 
			{
				// The status is fetched fresh from the server on each call.
				return adminService.getGlobalSearchStatus();
			}
			catch(Exception p)
  			{	
  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
  			}
			
		}
		
		
		/**
		 * 
		 * @param options global search process options
		 * @throws OpenpagesServiceException
		 * @throws OpenpagesSessionException
		 */
	 
		public  void runGlobalSearchProcess(GlobalSearchProcessOptions options) throws OpenpagesServiceException, OpenpagesSessionException{
			
			connect();
			try 
			{
				// Starts the server-side global search process with the given options; nothing is
				// returned.
				adminService.runGlobalSearchProcess(options);
			}
			catch(Exception p)
  			{	
  				throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
  			}
		}
		

		

    	 /**
    	  * Method to set user configurations based on the actorId passed.
    	  * 
      	  * @throws OpenpagesServiceException
    	  */
		public void setUserConfigurations(ActorId actorId,List<UserConfiguration> userConfigurations ) throws OpenpagesSessionException, UserPreferencesException, OpenpagesServiceException, ActorNotFoundException 
  		 {
    					
						connect();
						try
						{
							// User configurations are not cached.
							adminService.setUserConfigurations(actorId, userConfigurations );
						}
			        	catch(Exception p){	
			        		throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(),getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
			        	}
		}

    	 /**
    	  * Fetches the user configurations matching the given options.
    	  */
    	 public List<UserConfiguration> getUserConfigurations(UserConfigurationOptions userConfigurationOption) 
    	  throws OpenpagesSessionException, OpenpagesServiceException
    	 {
    	  connect();
    	  try {
    	   // The server-built list is returned as is.
    	   return adminService.getUserConfigurations(userConfigurationOption);
    	  } 
    	  catch (Exception p) {
    	   throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, p);
    	  }
    	 }


    	 /** Copy Profile View API 
    	  * 
    	  * @throws OpenpagesServiceException, OPTransactionException, OpenpagesSessionException 
    	  *  
    	  **/
		public Map<ObjectProfileId, List<CopyProfileViewValidationError>> copyProfileView(ObjectProfileId sourceProfileId, ProfileViewId sourceViewId, ProfileObjectTypeId objectTypeId, List<ObjectProfileId> targetProfileIdsList,
				boolean isValidation) throws OPTransactionException, OpenpagesSessionException, OpenpagesServiceException 
		{
			connect();
			
			Map<ObjectProfileId, List<CopyProfileViewValidationError>> validationResultMap = null;

			// A real copy runs in a transaction and reloads the target profiles. A validation-only
			// call makes the same server request with isValidation true, with no transaction and
			// no cache change.
			if (!isValidation)
			{
				OPTransaction trans = null;

				try
				{
					trans = this.session.getTransaction();

					// Default TLT to 5 minutes in case registry isn't set
					int defaultTransactionTimeout = Registry.getIntValue("/OpenPages/Applications/Common/Default Transaction Timeout", 300);

					trans.setTransactionTimeout(defaultTransactionTimeout);
					trans.begin();

					// The returned map holds the validation errors for each target profile id.
					validationResultMap = this.adminService.copyProfileView(sourceProfileId, sourceViewId, objectTypeId, targetProfileIdsList, isValidation);

					// Reload the updated target profiles into the cache
					for (ObjectProfileId targetProfileId: targetProfileIdsList)
					{
						// Every target profile is reloaded before the commit, whether or not the
						// map reports errors for it.
						ObjectProfileCache.setProfile(targetProfileId);
					}

					trans.commit();

					return validationResultMap;
				}		
				catch (Exception e)
				{
					// Rollback comes before the rethrow; OPTransactionException passes through and
					// every other failure becomes INTERNAL_ERROR.
					trans.rollback();

					if (e instanceof OPTransactionException)
					{
						throw (OPTransactionException)e;
					}
					else {
						throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
					}
				} 
			}
			else
			{
				try
				{
					// Validation mode has no transaction, so nothing is rolled back on failure.
					validationResultMap = this.adminService.copyProfileView(sourceProfileId, sourceViewId, objectTypeId, targetProfileIdsList, isValidation);

					return validationResultMap;
				}		
				catch (Exception e)
				{
					throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
				} 
			}
		}
}
