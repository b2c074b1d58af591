/*
 * Reads object profiles from persistence and assembles them into SDK ObjectProfile trees, and
 * writes SDK profiles, object types, fields, display types, views and sections back. Reads load
 * rows per table, group them into maps keyed by parent id and hand them to translators through the
 * _construct methods. Writes compare the SDK objects' changed-property names and deleted-element
 * lists with stored rows, and when an update raises ObjectProfileNotFoundException they create the
 * row instead. Copying a whole profile or a single view builds fresh SDK objects from the source,
 * persists them, and re-reads the target between steps so later steps see the new ids. Every call
 * goes through one PersistenceManager and stamps the token's actor as modifiedBy. Actor links and
 * preferences are written as ActorAuditTrailTask database tasks.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.admin.i18n.I18NManager;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.sdkhelper.AbstractSDKTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ObjectProfileTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileCTViewTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileDisplayTypeTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileFieldTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileFieldViewTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileObjectTypeTranslator;
import com.prilaro.aurora.service.common.sdkhelper.ProfileSectionTranslator;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.filter.ActorAuditTrailTask;
import com.prilaro.aurora.service.persistence.filter.ObjectProfileFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.ActorObjectProfile_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileContentTypeView_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileContentType_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileDisplayTypeProperty_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileFieldView_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileField_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileResource_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileSectionField_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileSection_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileViewAttribute_;
import com.prilaro.aurora.service.persistence.store.ObjectProfileView_;
import com.prilaro.aurora.service.persistence.store.ObjectProfile_;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.ViewHierarchy_;
import com.prilaro.aurora.service.registry.RegistryServiceManager;
import com.prilaro.aurora.service.repository.search.SearchManager;
import com.prilaro.aurora.service.security.ActorNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.helper.ActorOptions;
import com.prilaro.aurora.service.security.helper.SecurityHelper;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.DisplayTypePropertyId;
import com.prilaro.sdk.admin.ViewTypeId;
import com.prilaro.sdk.admin.displaytype.AbstractDisplayType;
import com.prilaro.sdk.admin.displaytype.DisplayTypeHelper;
import com.prilaro.sdk.admin.displaytype.IDisplayType;
import com.prilaro.sdk.admin.objectprofile.AbstractField;
import com.prilaro.sdk.admin.objectprofile.AbstractView;
import com.prilaro.sdk.admin.objectprofile.ActorObjectProfileAssociation;
import com.prilaro.sdk.admin.objectprofile.CopyProfileViewValidationError;
import com.prilaro.sdk.admin.objectprofile.CopyProfileViewValidationErrorType;
import com.prilaro.sdk.admin.objectprofile.FieldView;
import com.prilaro.sdk.admin.objectprofile.HierarchyView;
import com.prilaro.sdk.admin.objectprofile.IProfileObjectField;
import com.prilaro.sdk.admin.objectprofile.IProfileView;
import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileConstants;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileHelper;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileOptions;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociation;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociationId;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldOrder;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileSection;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.admin.objectprofile.PropertyTypeField;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.admin.registry.RegistryEntrySummary;
import com.prilaro.sdk.client.common.ValidationUtil;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageConfigurationUtil;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageFilterWidget;
import com.prilaro.sdk.client.objectprofile.homepage.HomePagePanel;
import com.prilaro.sdk.client.objectprofile.homepage.HomePagePanelsConfiguration;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageWidget;
import com.prilaro.sdk.client.objectprofile.homepage.HomePageWidgetsPanel;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationError;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationErrorType;
import com.prilaro.sdk.client.objectprofile.homepage.validate.HomePageValidationReport;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NCache;
import com.prilaro.sdk.i18n.I18NLocaleCache;
import com.prilaro.sdk.i18n.I18NObjectProfileViewString;
import com.prilaro.sdk.i18n.I18NObjectString;
import com.prilaro.sdk.i18n.I18NObjectStringCache;
import com.prilaro.sdk.i18n.I18NSectionString;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.i18n.OpenpagesLocale;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionCache;
import com.prilaro.sdk.security.ActorId;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance is bound to the access token passed at construction. Every write records that
 * token's actor as modifiedBy, and the same token is handed to the search, registry, i18n and
 * security helpers this class creates.
 */
public class ObjectProfileManager {

	/**
	 * Used to build persistent tasks, to pass to PersistenceExceptionHandler when a persistence
	 * failure is rethrown, and as the source of the actor id written into modifiedBy columns.
	 */
	private AuroraAccessToken _token;
	/**
	 * Every query, create, update, delete and task in this class goes through this one instance.
	 * Multi-step writes such as profile creation therefore run as separate calls on it.
	 */
	private PersistenceManager _pm = new PersistenceManager(1);
	
	public ObjectProfileManager(AuroraAccessToken token) {
		_token = token;
	}
	
	/**
	 * Returns every stored profile ordered by name, each built at depth 2, which loads object
	 * types, fields, display types, views, sections and view hierarchy. A null translation is
	 * skipped rather than added. An AdminServiceException passes through unchanged; any other
	 * failure is wrapped in a new AdminServiceException.
	 */
	public List getObjectProfiles() throws AdminServiceException {
		try {
			final Criteria c = new Criteria();
			c.setOrderBy("name");
			final List list = _pm.query(ObjectProfile_.class.getSimpleName(), c);
			
			final List pList = new ArrayList();
			for (int i=0; i < list.size(); i++) {
				final ObjectProfile_ profile = (ObjectProfile_) list.get(i);
				final ObjectProfile op = _getSDKProfile(profile, 2);
				if (op != null)
					pList.add(op);
			}
			return pList;
		} catch (AdminServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminServiceException("getProfiles error:", e);
		}
	}
	
	/**
	 * Same as the public no-argument form, except that the caller picks the depth. _getSDKProfile
	 * loads object types and their contents only when depth is above 1; at depth 1 a profile
	 * carries just its own row and its resource associations.
	 */
	private List<ObjectProfile> getObjectProfiles(int profileDepth) throws AdminServiceException {
		try {
			final Criteria c = new Criteria();
			c.setOrderBy("name");
			final List<ObjectProfile_> list = _pm.query(ObjectProfile_.class.getSimpleName(), c);
						
			final List<ObjectProfile> pList = new ArrayList<ObjectProfile>();
			for (int i=0; i < list.size(); i++) {
				final ObjectProfile_  profile  = list.get(i);
				final ObjectProfile op = _getSDKProfile(profile, profileDepth);
				if (op != null)
					pList.add(op);
			}
			return pList;
		} catch (AdminServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminServiceException("getProfiles error:", e);
		}
	}
	
	/**
	 * Chooses a query from the options. An actor id wins over every other flag. Without one,
	 * isAssociatedToActor selects the default profile, the fallback profile, or all profiles at
	 * the requested depth, checked in that order. With neither an actor id nor that flag, the
	 * returned list is empty.
	 */
	public List<ObjectProfile> getObjectProfiles(ObjectProfileOptions options) throws Exception
	{
		List<ObjectProfile> sdkList = new ArrayList<ObjectProfile>();
		
		if (options.getActorId() != null)
		{
			sdkList = getObjectProfiles(options.getActorId(), options.getIsAssociatedToActor(), options.getDepth(),
					options.getIsPreferred());
		}
		else if (options.getIsAssociatedToActor())
		{
			if (options.getIsDefault())
			{
				final ObjectProfile defaultProfile = getDefaultObjectProfile();
				sdkList.add(defaultProfile);
			}
			else if (options.getIsFallback())
			{
				final ObjectProfile fallbackProfile = getFallbackObjectProfile();
				sdkList.add(fallbackProfile);
			}
			else
			{
				sdkList = getObjectProfiles(options.getDepth());
			}
		}
			
		return sdkList;
	}
	
	/**
	 * Shorthand for the profiles associated with the actor, at depth 1, including non-preferred
	 * ones.
	 */
	public List<ObjectProfile> getObjectProfiles(ActorId actorId) throws Exception
	{
		return getObjectProfiles(actorId, true, 1, false);
	}

	/**
	 * Shorthand for associated profiles at depth 1, where preferredOnly narrows the result to the
	 * actor's preferred profile.
	 */
	public List<ObjectProfile> getObjectProfiles(ActorId actorId, boolean preferredOnly) throws Exception 
	{
		return getObjectProfiles(actorId, true, 1, preferredOnly);
	}
	/**
	 * Shorthand that keeps preferredOnly false, so every associated (or every unassociated)
	 * profile is returned at the given depth.
	 */
	public List<ObjectProfile> getObjectProfiles(ActorId actorId, boolean isAssociatedToActor, int depth) throws Exception
	{
		return getObjectProfiles(actorId, isAssociatedToActor, depth, false);
	}
	/**
	 * Picks one of three named filters: the actor's preferred profile, profiles related to the
	 * actor, or profiles not related to the actor. preferredOnly is read only when
	 * isAssociatedToActor is true; with isAssociatedToActor false it is ignored. Unlike the
	 * unfiltered listing, every result is added without a null check and no ordering criteria are
	 * passed.
	 */
	public List getObjectProfiles(ActorId actorId, boolean isAssociatedToActor, int depth, boolean preferredOnly) throws Exception
	{
		final ArrayList sdkList = new ArrayList();
		ObjectProfileFilter filter; 
		
		if (isAssociatedToActor)
		{
			if (preferredOnly)
				filter = new ObjectProfileFilter("preferredByActor", actorId);
			else
				filter = new ObjectProfileFilter("relatedToActor", actorId, "in");
		}
		else
			filter = new ObjectProfileFilter("relatedToActor", actorId, "not in");
		
		// The filter object supplies the condition, so no Criteria is built here.
		final List poList = _pm.queryFiltered("ObjectProfile_",filter);
		
		for (int i = 0; i < poList.size(); i++)
		{
			final ObjectProfile_ po = (ObjectProfile_)poList.get(i);
			sdkList.add(_getSDKProfile(po, depth));
		}

		return sdkList;
	}
	
	/**
	 * Loads one profile at depth 2. A missing row surfaces as ObjectProfileNotFoundException with
	 * code 81 and the requested id, not as the persistence exception.
	 */
	public ObjectProfile getObjectProfile(ObjectProfileId profileId) throws Exception {
		try {
			final ObjectProfile_ po = (ObjectProfile_) _pm.getObject("ObjectProfile_", profileId);
			return _getSDKProfile(po, 2);
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(81, profileId);
		}
	}

	/**
	 * Existence check only: the loaded row is discarded. A missing profile raises the same
	 * not-found exception as getObjectProfile, so callers can stop before writing association
	 * tasks.
	 */
	private void validateObjectProfileExists(ObjectProfileId profileId) throws Exception {

		try {
			_pm.getObject("ObjectProfile_", profileId);
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(81, profileId);
		}
	}
	
	/**
	 * Lists the actor-to-profile link rows for one profile and converts each to an SDK
	 * association, carrying its isNotPreferred flag. The condition value is the string form of the
	 * id object itself; other queries here use getId(). Every failure, not-found included, is
	 * wrapped in AdminServiceException.
	 */
	public List<ActorObjectProfileAssociation> getActorObjectProfileAssociations(ObjectProfileId profileId) throws AdminServiceException {

		try {
			final Criteria c = new Criteria();
			c.addCondition("objectProfileId", "=", String.valueOf(profileId));
			final List<ActorObjectProfile_> aopList = _pm.query(ActorObjectProfile_.class.getSimpleName(), c);
			final List<ActorObjectProfileAssociation> aopSDKList = new ArrayList<ActorObjectProfileAssociation>();
			for (ActorObjectProfile_ aopPO : aopList) {
				aopSDKList.add(ObjectProfileHelper.constructActorObjectProfileAssociation(
						aopPO.getActorObjectProfileId(), aopPO.getActorId(),
						aopPO.getObjectProfileId(), aopPO.getIsNotPreferred()));
			}
			return aopSDKList;
		} catch (Exception e) {
			throw new AdminServiceException("getObjectProfileActorAssociations error:", e);
		}
	}
	
	
	/**
	 * Public entry point. It always passes fromCopy false, so the new profile also receives the
	 * initial resource association.
	 */
	public ObjectProfile createObjectProfile(ObjectProfile profile) throws ObjectProfileExistsException, AdminServiceException {
		
		return createObjectProfile(profile, false);
	}
	
	/**
	 * Creation runs in a fixed order. First any other default or fallback profile is cleared. Then
	 * the profile row is inserted, and then each object type is inserted with its fields and
	 * views. Object types must come after the profile row because they need its new id.
	 */
	private ObjectProfile createObjectProfile(ObjectProfile profile, boolean fromCopy) throws ObjectProfileExistsException, AdminServiceException {
		try { 
			// if the profile is default or fallback then remove the old default or fallback
			_updateDefaultAndFallbackProfiles(profile);
			
			final ObjectProfileTranslator translator = new ObjectProfileTranslator();
			// The translator returns a list of maps; only the first map describes the profile row.
			final ArrayList hmList = translator.translate2POMap(profile);
			final HashMap hm = (HashMap)hmList.get(0);
			// modifiedBy is filled from the token's actor, not from the SDK object.
			_putActorId("modifiedBy", hm);
			
			// The returned row carries the generated id that the object types and the association
			// below refer to.
			final ObjectProfile_ po = (ObjectProfile_)_pm.createObject("ObjectProfile_", hm);
			
			final List objectTypes = profile.getObjectTypes();
			for (int i=0; i < objectTypes.size(); i++) {
				final ProfileObjectType ot = (ProfileObjectType)objectTypes.get(i);
				// The returnObject argument is false, but the content-type row is still returned
				// and then used by _createObjectType.
				_createObjectType(po.getObjectProfileId(), ot, false);
			}
			// copyObjectProfile passes true here because it copies the source profile's own
			// resource associations afterwards.
			if (!fromCopy)
			{
				final ObjectProfileResourceAssociation association = new ObjectProfileResourceAssociation();
				association.setObjectProfileId(po.getObjectProfileId());
				// The association gets type value 16, an enabled tab and tab order 1. It has no
				// home-page panels configuration, so associateResourcesToProfiles never consults
				// the profile list passed with it.
				association.setType(16);
				association.setIsTabEnabled(true);
				association.setTabOrder(1);
				List<ObjectProfile> associationObjectProfiles = Collections.singletonList(profile);
				associateResourcesToProfiles(Arrays.asList(association), associationObjectProfiles);
			}
			// The result is re-read from persistence at depth 2 rather than returned from the
			// input, so it carries the generated ids of every created row.
			return _getSDKProfile(po, 2);
		} catch (ObjectProfileExistsException e) {
			throw e;
		} catch (AdminServiceException e) {
			throw e;
		} catch (PersistenceException pe) {
			// Persistence code -701 reported for the ObjectProfile_ table is turned into
			// ObjectProfileExistsException with code 41 and the requested name. Other persistence
			// failures are wrapped as AdminServiceException.
			if (pe.getObjectName() == "ObjectProfile_" && (pe.getExceptionCodeNumber() == -701)) {
				throw new ObjectProfileExistsException(41, profile.getName());
			} else {
				throw new AdminServiceException("createObjectProfile error:", pe);
			}
		} catch (Exception e) {
			throw new AdminServiceException("createObjectProfile error:", e);
		}
	}
	
	/**
	 * Copy existing ObjectProfile to a new one.
	 * 
	 * 
	 * @param copyFrom existing ObjectProfile
	 * @param copyTo  new ObjectProfile for the copy
	 * @return the new copied ObjectProfile 
	 * @throws Exception
	 */
	public ObjectProfile copyObjectProfile(ObjectProfile copyFrom, ObjectProfile copyTo) throws Exception
	{
		// The copy is built in stages, and each stage depends on the one before. Stage one creates
		// the profile from copyTo without the initial association and then creates object types
		// and fields from copyFrom. Stage two copies views, which need those fields to exist.
		// Stage three copies resource associations, and stage four copies the home-page registry
		// entry. The profile is re-read between stages so each stage sees the ids created by the
		// previous one.
		ObjectProfile newProfile = createObjectProfile(copyTo, true);
		
		List<ProfileObjectType> originalTypes = copyFrom.getObjectTypes();
		
        for (ProfileObjectType originalType : originalTypes)
		{
        	// Each new object type copies only the content type, the order and the fields. Views
        	// are left out because _createView looks up a stored field row for every property in a
        	// field view, and those rows do not exist until this type is saved.
        	ProfileObjectType newType = new ProfileObjectType();
		    newType.setContentTypeId(originalType.getContentTypeId());
		    newType.setObjectOrder(originalType.getObjectOrder());		    
		    
		    for (PropertyTypeField originalField : originalType.getFields())
			{
		        // Only four field attributes are carried over: display type, required, read-only
		        // and property type id. The new field has no id, so _createField inserts a fresh
		        // row.
		        PropertyTypeField newField = new PropertyTypeField();
	            newField.setDisplayType(originalField.getDisplayType());
	            newField.setRequired(originalField.getRequired());
	            newField.setReadOnly(originalField.getReadOnly());
	            newField.setPropertyTypeId(originalField.getPropertyTypeId());
	            
	            newType.setField(newField);
			}
			
			_createObjectType(newProfile.getObjectProfileId(), newType, false);
		}
		
        // Re-reading gives the new object types their generated ids. copyView needs those ids to
        // attach copied views to the target type.
        newProfile = getObjectProfile(newProfile.getObjectProfileId());
        List<ProfileObjectType> newTypes = newProfile.getObjectTypes();
        
        for (ProfileObjectType newType : newTypes)
        {
        	// The source type is matched by content type id, because object type ids differ
        	// between the two profiles.
        	ProfileObjectType originalType = copyFrom.getObjectType(newType.getContentTypeId());
        	for (IProfileView originalView : originalType.getViews())
            {
        		// Sub-hierarchy and sub-list views are not copied at this top level. copyView
        		// copies every view listed among a parent's child view ids as part of that parent.
        		if (!originalView.getViewTypeId().equals(ObjectProfileConstants.ViewType.SUB_HIERARCHY_TYPE_ID) &&
        				!originalView.getViewTypeId().equals(ObjectProfileConstants.ViewType.SUB_LIST_TYPE_ID))
        		{
        			// Passing null attributes makes the copy keep the source view's default flag,
        			// disabled flag and order.
        			copyView(copyFrom, originalView.getViewId(), newProfile, null);
        		} 
            }
        }
        
        newProfile = getObjectProfile(newProfile.getObjectProfileId()); //update copied profile structure
        
        List<ObjectProfileResourceAssociation> newHomePageItems = new ArrayList<>();
        
        // Collect the page associations of the old profile
        List<ObjectProfileResourceAssociation> homePageItems = copyFrom.getResourceAssociations(8);
        // Associations with five type values are gathered; resource associations of any other type
        // are not carried to the new profile.
        homePageItems.addAll(copyFrom.getResourceAssociations(4));
        homePageItems.addAll(copyFrom.getResourceAssociations(12));
        homePageItems.addAll(copyFrom.getResourceAssociations(16));
        homePageItems.addAll(copyFrom.getResourceAssociations(24));
        
        for (ObjectProfileResourceAssociation oldAssociation : homePageItems)
		{
        	// No association id is copied, so each entry becomes a new association row pointing at
        	// the new profile. The panels configuration, resource id, type and tab settings are
        	// shared with the source.
        	final ObjectProfileResourceAssociation newAssociation = new ObjectProfileResourceAssociation();
        	newAssociation.setObjectProfileId(newProfile.getObjectProfileId());
        	newAssociation.setType(oldAssociation.getType());
        	newAssociation.setResourceId(oldAssociation.getResourceId());
        	newAssociation.setHomePagePanelsConfiguration(oldAssociation.getHomePagePanelsConfiguration());
        	newAssociation.setIsTabEnabled(oldAssociation.getIsTabEnabled());
        	newAssociation.setTabOrder(oldAssociation.getTabOrder());
        	
        	newHomePageItems.add(newAssociation);
		}
        List<ObjectProfile> associationObjectProfiles = Collections.singletonList(newProfile);
        // The new profile is passed as the only profile, so any panels configuration is validated
        // against the new profile's own structure before it is stored.
        associateResourcesToProfiles(newHomePageItems, associationObjectProfiles);
        
        newProfile = getObjectProfile(newProfile.getObjectProfileId()); //update copied profile structure
        
		// The home-page items registry value is read under the source profile's name, with an
		// empty string when no entry exists. It is then saved under the target profile's name with
		// a fixed description, which links the copied home page to copyTo's name.
		final String sourcePath = "/OpenPages/Applications/GRCM/Home Page/" + copyFrom.getName() + "/Items";
		final String targetPath = "/OpenPages/Applications/GRCM/Home Page/" + copyTo.getName() + "/Items";
        final Map<String, RegistryEntrySummary> registryEntries = new HashMap<String, RegistryEntrySummary>();
        final RegistryEntrySummary profileItemsSummary = new RegistryEntrySummary();
        profileItemsSummary.setValue(Registry.getStringValue(sourcePath, ""));
        profileItemsSummary.setDescription("The content of the Home page. The order of the items determines the order of the corresponding HTML tables.");
        
        registryEntries.put(targetPath, profileItemsSummary);
        
        final RegistryServiceManager rsm = new RegistryServiceManager(_token);
        rsm.saveEntries(_token, registryEntries);
        
        return newProfile;
	}

	/**
	 * Holds the default flag, disabled flag and order that copyView applies to a copied view
	 * instead of the source's values. copyProfileView uses this when the copy replaces a view of
	 * the same name in the target or is appended after the existing views.
	 */
	class ViewAttributes
	{
		private boolean isDisabled;
		private boolean isDefault;
		private int order;
		
		public ViewAttributes(boolean isDisabled, boolean isDefault, int order)
		{
			this.isDisabled = isDisabled;
			this.isDefault = isDefault;
			this.order = order;
		}
		public boolean getIsDisabled() { return isDisabled; }
		public boolean getIsDefault() { return isDefault; }
		public int getObjectOrder() { return order; }
	}
	
	/**
	 * Copies one source view, and recursively its child views, into the matching object type of
	 * toProfile. The source view and its type come from ObjectProfileCache. The target type is
	 * found by content type id. A new SDK view is filled, saved through _createView, rebuilt from
	 * the saved rows, and given the source view's filter associations. Children are copied with
	 * the same attributes and linked through updateProfileView.
	 */
	private IProfileView copyView(ObjectProfile fromProfile, ProfileViewId fromViewId, 
			ObjectProfile toProfile, ViewAttributes attributes) throws Exception
	{
		IProfileView copiedView = null;

		IProfileView originalView = ObjectProfileCache.getView(fromProfile.getObjectProfileId(), fromViewId);
		ProfileObjectType originalObjectType = ObjectProfileCache.getObjectType(fromProfile.getObjectProfileId(), originalView.getObjectTypeId());
		ProfileObjectType newObjectType = toProfile.getObjectType(originalObjectType.getContentTypeId());
		// Localized names and guidances are copied for enabled locales only.
		List<OpenpagesLocale> locales = I18NLocaleCache.getEnabledLocales();

		if (originalView instanceof FieldView)
		{
			FieldView originalFieldView = (FieldView)originalView;
			FieldView newView = new FieldView();
			
			// Field orders are copied by property type id, so each one refers to the field of the
			// same property in the target type. _createView later fails with code 83 if the target
			// type lacks that field.
			for (ProfileFieldOrder originalFieldOrder : originalFieldView.getFields())
			{
				ProfileFieldOrder newFieldOrder = new ProfileFieldOrder();
                newFieldOrder.setPropertyTypeId(originalFieldOrder.getPropertyTypeId());
                newFieldOrder.setObjectOrder(originalFieldOrder.getObjectOrder());
                newFieldOrder.setIsReadOnly(originalFieldOrder.getIsReadOnly());
                
                newView.setField(newFieldOrder);

                newFieldOrder.setIsVisible(originalFieldOrder.getIsVisible());
                newFieldOrder.setIsCompactMode(originalFieldOrder.getIsCompactMode());
                newFieldOrder.setColumnWidth(originalFieldOrder.getColumnWidth());
			}
			
			// Sections keep their name and property list but get no id, so _handleSections creates
			// them as new rows in the target view.
			for (ProfileSection originalSection : originalFieldView.getSections())
            {
                ProfileSection newSection = new ProfileSection();
                newSection.setName(originalSection.getName());		            	
                newSection.setPropertyTypeIds(originalSection.getPropertyTypeIds());
                copySectionLocalizedNames(locales, originalSection, newSection);
                newView.addSection(newSection);
            }
			
			copyViewLocalizedNames(locales, originalView, newView);
			// Localized guidance strings are copied only for grid views, while the plain guidance
			// text is copied for every view.
			if (originalView.getViewTypeId().equals(ObjectProfileConstants.ViewType.GRID_TYPE_ID))
			{
				copyViewLocalizedGuidances(locales, originalView, newView);
			}
			copiedView = newView;
		}
		else if (originalView instanceof HierarchyView)
		{
			HierarchyView originalHierarchyView = (HierarchyView) originalView;
			HierarchyView newView = new HierarchyView();
			// Hierarchy views carry only their list of content types.
			newView.addContentTypes(originalHierarchyView.getContentTypes());
			copiedView = newView;
		}
		
		// The copy is attached to the target profile's object type id, not the source's.
		copiedView.setObjectTypeId(newObjectType.getObjectTypeId());
        copiedView.setName(originalView.getName());
        copiedView.setShowDescription(originalView.getShowDescription());
        copiedView.setViewTypeId(originalView.getViewTypeId());
        if (attributes != null)
        {
            copiedView.setIsDefault(attributes.getIsDefault());
            copiedView.setIsDisabled(attributes.getIsDisabled());
            copiedView.setObjectOrder(attributes.getObjectOrder());
        }
        else
        {
        	copiedView.setIsDefault(originalView.getIsDefault());
        	copiedView.setIsDisabled(originalView.getIsDisabled());
        	copiedView.setObjectOrder(originalView.getObjectOrder());
        }
        copiedView.setGuidance(originalView.getGuidance());
        
        // Every extended attribute type with a non-null value on the source is copied. _createView
        // then persists these through _handleExtendedAttributes, because it is called with an
        // empty element list.
        for (IProfileView.AttributeType type : IProfileView.AttributeType.values())
        {
        	String value = originalView.getExtendedAttribute(type);
        	if (value != null)
        		copiedView.setExtendedAttribute(type, value);
        }     
        // A null view id makes _createView insert a new view row. The empty element list makes it
        // create every element and handle child views and extended attributes. The first element
        // of the returned list is the new view row.
        List<ObjectProfileView_> viewPOs = _createView(newObjectType.getObjectTypeId(), null, null, copiedView, new ArrayList(), false);
        
        // The SDK view is rebuilt from the saved rows. Null maps make _constructView query
        // sections and children for this view.
        copiedView = _constructView(viewPOs, null, null);
        
        // update the filter association
        SearchManager srchMgr = new SearchManager(_token);
        // Every query definition associated with the source view is also associated with the new
        // view, so filters follow the copy.
        QueryDefinitionListOptions options = new QueryDefinitionListOptions();
        options.setProfileViewId(originalView.getViewId());
        List<QueryDefinition> qds = srchMgr.getQueryDefinitions(options);
        for (QueryDefinition qd : qds)
        {
        	srchMgr.associateQueryDefinitionToProfileView(qd.getQueryDefinitionId(), viewPOs.get(0).getViewId());
        }
        
        //handle children views
		if(originalView.getChildViewIds().size() > 0)
		{
	        // Each child is copied with the same attributes as its parent. When attributes are
	        // given, copied children therefore also receive the overridden default flag, disabled
	        // flag and order.
	        for (ProfileViewId childId : originalView.getChildViewIds())
	        {
	            copiedView.addChildView(copyView(fromProfile, childId, toProfile, attributes));
	        }
	        
	        // addChildView changes only the SDK object. updateProfileView is what writes the
	        // parent-child links, through its child-view handling, and it returns the view re-read
	        // with its children.
	        copiedView = updateProfileView(newObjectType.getObjectTypeId(), copiedView, true);
	        
		    return copiedView;
		}
		else
		{
		    return copiedView;
		}
	}
	
	/**
	 * Checks or performs copying of one view, with its child views two levels deep, into each
	 * target profile. With isValidation true nothing is written and the map holds every problem
	 * found per target. With isValidation false, missing fields are added to the target types and
	 * a same-type view of the same name is replaced. A target is then mapped to an empty list on
	 * success, or to its errors when the copy was not possible.
	 */
	public Map<ObjectProfileId, List<CopyProfileViewValidationError>> copyProfileView(ObjectProfileId sourceProfileId, ProfileViewId sourceViewId, ProfileObjectTypeId objectTypeId, List<ObjectProfileId> targetProfileIdsList,
			boolean isValidation) throws Exception
	{
		ObjectProfile sourceProfile = ObjectProfileCache.getProfile(sourceProfileId);
		ProfileObjectType sourceObjectType = ObjectProfileCache.getObjectType(sourceProfileId, objectTypeId);
		IProfileView sourceView = ObjectProfileCache.getView(sourceProfileId, sourceViewId);
		
		Map<ObjectProfileId, List<CopyProfileViewValidationError>> validationResults = new HashMap<ObjectProfileId, List<CopyProfileViewValidationError>>();

		for (ObjectProfileId targetProfileId : targetProfileIdsList)
		{
			// Holds, per target object type id, the source view's fields that are missing from
			// that type. These must be reported, or added before the copy, because view elements
			// need stored fields.
			Map<ProfileObjectTypeId, List<PropertyTypeField>> fieldsToIncludeMap = new HashMap<ProfileObjectTypeId, List<PropertyTypeField>>();
			List<CopyProfileViewValidationError> profileErrorsList = new ArrayList<CopyProfileViewValidationError>();
			boolean includesAllObjectType = true;
			ObjectProfile targetProfile = null;
			// Validation reads the target from the cache. A real copy loads it through
			// getObjectProfile, which reads persistence at depth 2.
			if (isValidation)
			{
				targetProfile = ObjectProfileCache.getProfile(targetProfileId);
			}
			else
			{
				targetProfile = getObjectProfile(targetProfileId);
			}
			
			// Object types are matched across profiles by content type id.
			ProfileObjectType targetObjectType = targetProfile.getObjectType(sourceObjectType.getContentTypeId());
			if (targetObjectType != null)
			{
				fieldsToIncludeMap.put(targetObjectType.getObjectTypeId(), 
						getFieldsNotInObjectType(targetObjectType, sourceObjectType.getFields(sourceViewId)));
				
				List<QueryDefinition> qds = getViewAssociatedFilters(sourceView);
				// Each filter associated with the source view is reported as ASSOCIATE_FILTER. In
				// a real copy these entries are dropped when the copy succeeds, because the stored
				// result is then an empty list.
				for (QueryDefinition qd : qds)
				{
					profileErrorsList.add(new CopyProfileViewValidationError(
							CopyProfileViewValidationErrorType.ASSOCIATE_FILTER, targetProfile.getObjectType(qd.getContentTypeId()).getName(),
							null, null, qd.getName(), null));
				}
				
			}
			else
			{
				// When the target lacks the top-level type, no copy is made for this target; the
				// errors gathered so far are returned for it.
				includesAllObjectType = false;
				profileErrorsList.add(new CopyProfileViewValidationError(
						CopyProfileViewValidationErrorType.PROFILE_OBJECT_TYPE_NOT_INCLUDED, sourceObjectType.getName(),
						null, null, null, null));
			}
			
			// handle the children view

			List<ProfileViewId> childViewIds = sourceView.getChildViewIds();
			// Records object type names already examined, so each child type's missing fields are
			// computed once and later views of the same type only add to that entry.
			List<String> childObjectTypesList = new ArrayList<String>();
			
			for (ProfileViewId childViewId : childViewIds)
			{
				IProfileView childView = ObjectProfileCache.getView(sourceProfileId, childViewId);
				ProfileObjectType sourceChildObjectType = ObjectProfileCache.getObjectType(sourceProfileId, childView.getObjectTypeId());
				ProfileObjectType targetChildObjectType = targetProfile.getObjectType(sourceChildObjectType.getContentTypeId());

				
				// First child view of a type not yet seen: its missing fields are recorded, its
				// filters reported and its second-level children walked. Second-level children are
				// walked only under the first child view of each distinct type.
				if (!childObjectTypesList.contains(sourceChildObjectType.getName()))
				{
					if (targetChildObjectType != null)
					{
						fieldsToIncludeMap.put(targetChildObjectType.getObjectTypeId(), 
								getFieldsNotInObjectType(targetChildObjectType, sourceChildObjectType.getFields(childViewId)));
						
						List<QueryDefinition> qds = getViewAssociatedFilters(childView);
						for (QueryDefinition qd : qds)
						{
							profileErrorsList.add(new CopyProfileViewValidationError(
									CopyProfileViewValidationErrorType.ASSOCIATE_FILTER, targetProfile.getObjectType(qd.getContentTypeId()).getName(),
									null, null, qd.getName(), null));
						}
						
						
					}
					else
					{
						if (includesAllObjectType)
						{
							includesAllObjectType = false;
						}
						profileErrorsList.add(new CopyProfileViewValidationError(
								CopyProfileViewValidationErrorType.PROFILE_OBJECT_TYPE_NOT_INCLUDED, sourceChildObjectType.getName(),
								null, null, null, null));
					}
					// The name is recorded whether or not the target has the type, so a missing
					// type is reported once.
					childObjectTypesList.add(sourceChildObjectType.getName());
					
					List<ProfileViewId> secondLevelChildViewIds = childView.getChildViewIds();
					
					for (ProfileViewId secondLevelChildViewId : secondLevelChildViewIds)
					{
						IProfileView secondLevelChildView = ObjectProfileCache.getView(sourceProfileId, secondLevelChildViewId);
						ProfileObjectType secondLevelSourceChildObjectType = ObjectProfileCache.getObjectType(sourceProfileId, secondLevelChildView.getObjectTypeId());
						ProfileObjectType secondLevelTargetChildObjectType = targetProfile.getObjectType(secondLevelSourceChildObjectType.getContentTypeId());
					
						// Second-level children follow the same rules. A type not seen yet is
						// evaluated and reported; a repeated type only merges its missing fields
						// into the existing entry.
						if (!childObjectTypesList.contains(secondLevelSourceChildObjectType.getName()))
						{

							if (secondLevelTargetChildObjectType != null)
							{
								fieldsToIncludeMap.put(secondLevelTargetChildObjectType.getObjectTypeId(), 
										getFieldsNotInObjectType(secondLevelTargetChildObjectType, secondLevelSourceChildObjectType.getFields(secondLevelChildViewId)));


								List<QueryDefinition> qds = getViewAssociatedFilters(secondLevelChildView);
								for (QueryDefinition qd : qds)
								{
									profileErrorsList.add(new CopyProfileViewValidationError(
											CopyProfileViewValidationErrorType.ASSOCIATE_FILTER, targetProfile.getObjectType(qd.getContentTypeId()).getName(),
											null, null, qd.getName(), null));
								}


							}
							else
							{
								if (includesAllObjectType)
								{
									includesAllObjectType = false;
								}
								profileErrorsList.add(new CopyProfileViewValidationError(
										CopyProfileViewValidationErrorType.PROFILE_OBJECT_TYPE_NOT_INCLUDED, secondLevelSourceChildObjectType.getName(),
										null, null, null, null));
							}
							childObjectTypesList.add(secondLevelSourceChildObjectType.getName());
						}
						else
						{		
							if (secondLevelTargetChildObjectType != null)
							{
								// Merging avoids duplicates through List.contains. For example, if
								// the entry holds field A and this view also lacks A and B, only B
								// is added. A type with no entry yet takes the new list as its
								// entry.
								List<PropertyTypeField> includedFields = fieldsToIncludeMap.get(secondLevelTargetChildObjectType.getObjectTypeId());
								List<PropertyTypeField> additionalIncludedFields = getFieldsNotInObjectType(
										secondLevelTargetChildObjectType, secondLevelSourceChildObjectType.getFields(secondLevelChildViewId));
								if (includedFields != null)
								{
									if (additionalIncludedFields != null)
									{
										for (PropertyTypeField additionalIncludedField : additionalIncludedFields)
										{
											if (!includedFields.contains(additionalIncludedField))
											{
												includedFields.add(additionalIncludedField);
											}
										}
									}
								}
								else
								{
									includedFields = additionalIncludedFields;
								}
								fieldsToIncludeMap.put(secondLevelTargetChildObjectType.getObjectTypeId(), includedFields);
							}
						}
					}
				}
				else
				{
					
					if (targetChildObjectType != null)
					{
						// A repeated first-level child type merges missing fields the same way as
						// a repeated second-level type.
						List<PropertyTypeField> includedFields = fieldsToIncludeMap.get(targetChildObjectType.getObjectTypeId());
						List<PropertyTypeField> listingColumnFields = getFieldsNotInObjectType(
								targetChildObjectType, sourceChildObjectType.getFields(childViewId));
						if (includedFields != null)
						{
							if (listingColumnFields != null)
							{
								for (PropertyTypeField listingColumnField : listingColumnFields)
								{
									if (!includedFields.contains(listingColumnField))
									{
										includedFields.add(listingColumnField);
									}
								}
							}
						}
						else
						{
							includedFields = listingColumnFields;
						}
						fieldsToIncludeMap.put(targetChildObjectType.getObjectTypeId(), includedFields);
					}
				}
			}
			childObjectTypesList = null;
			// The copy is attempted, or its checks continued, only when the target holds the
			// top-level type and every child type.
			if (includesAllObjectType)
			{

				String viewName = null;

				// A Detail view is looked up by its type name, because getViewByName also matches
				// view type names. Other views are looked up by their own name.
				if (sourceView.getViewTypeName().equals("Detail"))
					viewName = sourceView.getViewTypeName();
				else
					viewName = sourceView.getName();

				// targetObjectType is non-null here, because includesAllObjectType stays true only
				// when the top-level type was found.
				IProfileView targetView = getViewByName(viewName, targetObjectType);

				boolean isDefault = false;
				boolean isDisabled = false;
				// Default attributes for a copy that matches no existing view; the order is
				// recalculated below.
				int order = 1;

				//copying a custom view and with the name of the system view - should not be allowed except if it is a detail view
				if (targetView != null)
				{
					// A name match with a different view type blocks the copy in both modes. The
					// target is mapped to a PROFILE_VIEW_EXISTS error naming the existing type,
					// with "MOE Top" reported as "Activity", and the loop moves to the next
					// target.
					if (!targetView.getViewTypeName().equals(sourceView.getViewTypeName()))
					{
						String viewTypeName = "";
						if (targetView.getViewTypeName().equals("MOE Top"))
							viewTypeName = "Activity";
						else
							viewTypeName = targetView.getViewTypeName();
						profileErrorsList.add(new CopyProfileViewValidationError(
								CopyProfileViewValidationErrorType.PROFILE_VIEW_EXISTS, targetObjectType.getName(),
								null, null, null, viewTypeName));
						validationResults.put(targetProfileId, profileErrorsList);
						continue;
					}
					else
					{
						// Same type and same name: validation reports the conflict with the view
						// name. A real copy takes the existing view's default flag, disabled flag
						// and order for the copy, then removes the existing view.
						if (isValidation)
						{
							profileErrorsList.add(new CopyProfileViewValidationError(
									CopyProfileViewValidationErrorType.PROFILE_VIEW_EXISTS, targetObjectType.getName(),
									null, viewName, null, null));
						}
						else
						{
							// store the existing view's attributes
							isDefault = targetView.getIsDefault();
							// Keeping these values lets the replacement take the old view's
							// position and flags.
							isDisabled = targetView.getIsDisabled();
							order = targetView.getObjectOrder();
							
							// Removing the view from the SDK type and saving the type deletes it
							// through the deleted-views list in updateProfileObjectType, before
							// the copy is created.
							targetObjectType.removeView(targetView.getViewId());
							updateProfileObjectType(targetProfileId, targetObjectType, false);
						}
						
					}			
				}
				else
				{
					// if not conflicting with an existing view name, set the order at the end of all views of the same view type
					List<IProfileView> views = targetObjectType.getViews(sourceView.getViewTypeId());
					if (views != null)
					{
						// The copy goes after the existing views of its type. For example, three
						// existing grid views put a copied grid view at order 4. With none,
						// getViews returning null leaves the order at 1.
						order = views.size() + 1;
					}
					// A "MOE Top" copy moves one further when the type has Detail views. For
					// example, two existing MOE Top views give 3, and then 4.
					if (sourceView.getViewTypeName().equals("MOE Top") && targetObjectType.getViews(ObjectProfileConstants.ViewType.DETAIL_TYPE_ID) != null)
					{
						order = order + 1;
					}
				}

				// Missing fields are reported in validation as FIELD_NOT_INCLUDED, one per field,
				// under the target type's name from the cache. A real copy adds them to the target
				// type first, because creating the copied view's elements needs a stored field for
				// each property.
				if (!fieldsToIncludeMap.isEmpty())
				{
					for (Map.Entry<ProfileObjectTypeId, List<PropertyTypeField>> fieldsToIncludeEntry : fieldsToIncludeMap.entrySet())
					{		
						List<PropertyTypeField> fieldToInclude = fieldsToIncludeEntry.getValue();
						ProfileObjectType profileObjectType = ObjectProfileCache.getObjectType(targetProfileId, fieldsToIncludeEntry.getKey());

						if (!fieldToInclude.isEmpty())
						{
							if (isValidation)
							{
								for (PropertyTypeField field : fieldToInclude)
								{
									profileErrorsList.add(new CopyProfileViewValidationError(
											CopyProfileViewValidationErrorType.FIELD_NOT_INCLUDED, profileObjectType.getName(),
											field.getName(), null, null, null));
								}
							}
							else
							{
								includeFieldToObjectType(targetProfileId, profileObjectType,
										fieldToInclude);
							}
						}
					}
				}
			

				if (!isValidation)
				{			
					// Order and flags come from the replaced view, or from the defaults and
					// computed order above.
					ViewAttributes attributes = new ViewAttributes(isDisabled, isDefault, order);

					copyView(sourceProfile, sourceViewId, targetProfile, attributes);
					targetProfile = this.getObjectProfile(targetProfile.getObjectProfileId());
					// A successful copy maps the target to an empty list, which drops the
					// informational filter entries gathered earlier.
					validationResults.put(targetProfileId, new ArrayList<CopyProfileViewValidationError>());
				}
				else
				{
					validationResults.put(targetProfileId, profileErrorsList);
				}
			}
			else
			{
				validationResults.put(targetProfileId, profileErrorsList);
			}
		}
		// One entry per target id; a target id listed twice keeps the result of its last pass.
		return validationResults;
	}
	
	/**
	 * Returns the fields of fieldsInView that objectType lacks, in view order, comparing with
	 * PropertyTypeField.equals through List.contains. For example, a view with fields A, B and C
	 * on a type holding A and C yields [B]. An empty view list yields an empty list.
	 */
	private List<PropertyTypeField> getFieldsNotInObjectType(ProfileObjectType objectType, List<PropertyTypeField> fieldsInView)
	{
		List<PropertyTypeField> fieldsNotInObjectType = new ArrayList<PropertyTypeField>();
		List<PropertyTypeField> fieldsInObjectType = objectType.getFields();
		for (PropertyTypeField field : fieldsInView)
		{
			if (!fieldsInObjectType.contains(field))
			{
				fieldsNotInObjectType.add(field);
			}
		}
		return fieldsNotInObjectType;
	}
	
	/**
	 * Adds the fields to the given SDK type, saves the type, and then replaces the object's field
	 * list with the stored fields re-read by content type. The caller's object therefore holds the
	 * persisted state afterwards. Every failure, including not-found, is wrapped in
	 * AdminServiceException.
	 */
	private void includeFieldToObjectType(ObjectProfileId profileId, ProfileObjectType objectType,
			List<PropertyTypeField> includeFieldList) throws AdminServiceException
	{
		for (PropertyTypeField propertyTypeField : includeFieldList)
		{
			objectType.setField(propertyTypeField);
		}
		try
		{
			updateProfileObjectType(profileId, objectType, true);		
			ProfileObjectType updatedObjectType = getProfileObjectType(profileId, objectType.getContentTypeId());
			objectType.setFields(updatedObjectType.getFields());
		}
		catch (Exception e)
		{
			throw new AdminServiceException("includeFieldToObjectType error:", e);
		}
		
	}

	/**
	 * Returns the first view whose name or view type name equals viewName, in getViews order, or
	 * null when none matches. A Detail view can therefore be found by either its name or its type
	 * name.
	 */
	private IProfileView getViewByName(String viewName, ProfileObjectType profileObjectType)
	{
		IProfileView retView = null;
		List<IProfileView> allViews = profileObjectType.getViews();
		for (IProfileView view : allViews)
		{
			if (viewName.equals(view.getName()) || viewName.equals(view.getViewTypeName()))
			{
				retView = view;
				break;
			}
		}
		return retView;
	}
	
	/**
	 * Lists the query definitions associated with this view id, using a new SearchManager bound to
	 * the token.
	 */
	private List<QueryDefinition> getViewAssociatedFilters(IProfileView view) throws Exception
	{
		SearchManager srchMgr = new SearchManager(_token);
        QueryDefinitionListOptions options = new QueryDefinitionListOptions();
        options.setProfileViewId(view.getViewId());
        return srchMgr.getQueryDefinitions(options);
	}

	/**
	 * Copies a section's localized names for the given locales. Locales without a stored string,
	 * or whose name is blank according to StringUtil.isGood, are skipped. The cast relies on
	 * strings stored for section ids being I18NSectionString.
	 */
	private void copySectionLocalizedNames(List<OpenpagesLocale> locales, ProfileSection originalSection,
			ProfileSection newSection) throws Exception
	{
		for (OpenpagesLocale opLocale : locales)
		{
			I18NObjectString i18Str = 
					I18NCache.getObjectString(originalSection.getProfileSectionId(), opLocale.getLocaleId());
			if (i18Str != null)
			{
				String localizedName = ((I18NSectionString)i18Str).getName();
				if (StringUtil.isGood(localizedName))
					newSection.setLocalizedName(opLocale.getLocaleId(), localizedName);
			}
		}
		
	}

	/**
	 * Same as the section variant but keyed by the view id. Strings stored for views are read as
	 * I18NObjectProfileViewString.
	 */
	private void copyViewLocalizedNames(List<OpenpagesLocale> locales,
			IProfileView originalView, FieldView newView) throws Exception
	{
		for (OpenpagesLocale opLocale : locales)
		{
			I18NObjectString i18Str = I18NCache.getObjectString(originalView.getViewId(), opLocale.getLocaleId());
			if (i18Str != null)
			{
				String localizedName = ((I18NObjectProfileViewString)i18Str).getName();
				if (StringUtil.isGood(localizedName))
					newView.setLocalizedName(opLocale.getLocaleId(), localizedName);
			}
		}
	}

	/**
	 * Reads the same per-view strings as copyViewLocalizedNames but copies their guidance,
	 * skipping blank values.
	 */
	private void copyViewLocalizedGuidances(List<OpenpagesLocale> locales, IProfileView originalView, FieldView newView) throws Exception
	{
		for (OpenpagesLocale opLocale : locales)
		{
			I18NObjectString i18Str = I18NCache.getObjectString(originalView.getViewId(), opLocale.getLocaleId());
			if (i18Str != null)
			{
				String localizedGuidance = ((I18NObjectProfileViewString)i18Str).getGuidance();
				if (StringUtil.isGood(localizedGuidance))
					newView.setLocalizedGuidance(opLocale.getLocaleId(), localizedGuidance);
			}
		}
	}

	/**
	 * The default profile is the row whose isNotDefault column equals "0". When several rows
	 * match, the first returned is used; with none the result is null. It is built at depth 2.
	 */
	public ObjectProfile getDefaultObjectProfile() throws Exception 
	{
		ObjectProfile defaultProfile = null;
		Criteria criteria = new Criteria();
		criteria.addCondition("isNotDefault", "=", "0");
		List opList = _pm.query(ObjectProfile_.class.getSimpleName(), criteria);
		if (opList != null && opList.size() > 0)
		{	
			defaultProfile = _getSDKProfile((ObjectProfile_) opList.get(0), 2);
		}
		return defaultProfile;
	}

	/**
	 * Same as getDefaultObjectProfile, using isNotFallback. Returns null when no fallback row
	 * exists.
	 */
	public ObjectProfile getFallbackObjectProfile() throws Exception 
	{
		ObjectProfile fallbackProfile = null;
		Criteria criteria = new Criteria();
		criteria.addCondition("isNotFallback", "=", "0");
		List opList = _pm.query(ObjectProfile_.class.getSimpleName(), criteria);
		if (opList != null && opList.size() > 0)
		{
			fallbackProfile = _getSDKProfile((ObjectProfile_) opList.get(0), 2);
		}
		return fallbackProfile;
	}

	/**
	 * Resolves the actor's working profile. When there is no preferred profile, or it is disabled,
	 * the first enabled associated profile is returned. The fallback profile is used only when
	 * there is no preferred profile and no enabled associated profile; the result can still be
	 * null if there is no fallback either. A disabled preferred profile with no enabled
	 * alternative is returned as it is. Profiles from the actor queries are depth 1, while the
	 * fallback is depth 2.
	 */
	public ObjectProfile getPreferredObjectProfile(ActorId actorId) throws Exception
	{
		// The actor is looked up first, so an unknown actor fails before any profile query.
		validateActor(actorId);
		ObjectProfile preferredProfile = getPreferredObjectProfileNoFallback(actorId);
		
		//check if preferred profile is not disabled
		if (preferredProfile == null || preferredProfile.getIsDisabled())
		{
			//if preferred profile is disabled, check if there is any other associated profile that is not disabled and return it.
			List<ObjectProfile> associatedProfiles = getObjectProfiles(actorId);
			for (ObjectProfile associatedProfile : associatedProfiles)
			{
				if (!associatedProfile.getIsDisabled())
				{
					return associatedProfile;
				}
			}
		}
		
		if (preferredProfile == null) {
			preferredProfile = getFallbackObjectProfile();
		}
		
		return preferredProfile;
	}

	/**
	 * Returns the first profile from the preferred-only query at depth 1, or null. No fallback is
	 * applied, so setPreferredObjectProfile can tell whether a preference exists.
	 */
	private ObjectProfile getPreferredObjectProfileNoFallback(ActorId actorId)
			throws Exception
	{
		List<ObjectProfile> preferredProfileList = getObjectProfiles(actorId, true, 1, true);
		if (preferredProfileList != null && preferredProfileList.size() != 0) {
			return preferredProfileList.get(0);
		}
		
		return null;
	}
	
	/**
	 * Clearing the other default or fallback comes first, so the later update leaves at most one
	 * profile holding each flag among those this method sees.
	 */
	public ObjectProfile updateObjectProfile(ObjectProfile profile) throws Exception {
		
		// if the profile is default or fallback then remove the old default or fallback
		_updateDefaultAndFallbackProfiles(profile);
		
		return _updateObjectProfile(profile);
	}
	
	/**
	 * Deletion runs as a named persistent task with only the profile id. Unlike enable and
	 * disable, a PersistenceException from it propagates untranslated.
	 */
	public void deleteObjectProfile(ObjectProfileId profileId) throws Exception {
		final HashMap hm = new HashMap();
		hm.put("profileId", profileId);
		final PersistentObjectTask task = new PersistentObjectTask("deleteObjectProfile", _token, "ObjectProfile_", hm);
		_pm.executeTask("ObjectProfile_", task);
	}
	
	/**
	 * Enabling runs as a task; a persistence failure is rethrown through
	 * PersistenceExceptionHandler with the token.
	 */
	public void enableObjectProfile(ObjectProfileId profileId) throws Exception {
		final HashMap hm = new HashMap();
		hm.put("profileId", profileId);
		
		final PersistentObjectTask task = new PersistentObjectTask("enableObjectProfile", _token, "ObjectProfile_", hm);
		try {
			_pm.executeTask("ObjectProfile_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(_token, pe);
		}
	}
	
	/**
	 * Mirrors enableObjectProfile with the disable task.
	 */
	public void disableObjectProfile(ObjectProfileId profileId) throws Exception {
		final HashMap hm = new HashMap();
		hm.put("profileId", profileId);
		
		final PersistentObjectTask task = new PersistentObjectTask("disableObjectProfile", _token, "ObjectProfile_", hm);
		try {
			_pm.executeTask("ObjectProfile_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(_token, pe);
		}
	}
	
	/**
	 * Finds the object type by the pair of profile id and content type id, then builds it with its
	 * fields, display types and views. A missing row becomes ObjectProfileNotFoundException with
	 * code 82 and the content type id.
	 */
	public ProfileObjectType getProfileObjectType(ObjectProfileId profileId, ContentTypeId contentTypeId) throws ObjectProfileNotFoundException, AdminServiceException {
		try {
			final HashMap rhm = new HashMap();
			rhm.put("profileId", profileId);
			rhm.put("contentTypeId", contentTypeId);

			final ObjectProfileContentType_ po = (ObjectProfileContentType_)_pm.getObject("ObjectProfileContentType_", rhm);
			return _getSDKObjectType(po);
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(82, contentTypeId);
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileObjectType error:", e);
		}
	}
	
	/**
	 * Saves one SDK object type of a profile. The order is written only when it is in the changed
	 * properties. Fields are written only when "fields" changed: each is updated, or created when
	 * updateProfileObjectField reports it missing, and deleted fields are removed. Views are
	 * always processed: each is updated, or created when updateProfileView reports it missing,
	 * including a view with no id. Views flagged as deleted are then removed.
	 */
	public ProfileObjectType updateProfileObjectType(ObjectProfileId profileId, ProfileObjectType objectType, boolean returnObject) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try { 
			final HashMap rhm = new HashMap();
			rhm.put("profileId", profileId);
			rhm.put("contentTypeId", objectType.getContentTypeId());
			// The row is keyed by profile id and content type id. A missing row becomes code 82
			// through the PersistentObjectNotFoundException handler below; _updateObjectProfile
			// relies on that to create the type instead.
			ObjectProfileContentType_ po = (ObjectProfileContentType_)_pm.getObject("ObjectProfileContentType_", rhm);
			
			final String[] changedProps = objectType.getChangedPropertyNames();
			boolean objectTypeChanged = false;
			boolean fieldChanged = false;
			for (int i=0; i < changedProps.length; i++) {
				// set changed properties
				if (changedProps[i].equals("objectOrder")) {
					po.setOrder(objectType.getObjectOrder());
					objectTypeChanged = true;
				}
				else if (changedProps[i].equals("fields"))
					fieldChanged = true;
			}
			
			// The content-type row is written only when its order changed; field and view changes
			// are saved through their own rows.
			if (objectTypeChanged) {
				po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
				po = (ObjectProfileContentType_)_pm.updateObject(po);
			}
			
			if (fieldChanged) {
				// handle fields
				final List fields = objectType.getFields();
				for (int i=0;i<fields.size();i++) {
					final AbstractField af = (AbstractField)fields.get(i);
					try {
						// Missing field rows raise code 83 from updateProfileObjectField, which
						// lands here and inserts the field with its display type.
						updateProfileObjectField(po.getProfileObjectTypeId(), af, false);
					} catch (ObjectProfileNotFoundException e) {
						_createField(po.getProfileObjectTypeId(), af, false);
					}
				}
		
				final List deletedList = ObjectProfileHelper.getDeletedFields(objectType);
				if (deletedList.size() > 0) {
					// Deleted fields are removed in one statement by property type id. For
					// example, deleted ids 5 and 9 give the condition "in (5,9)".
					final String inList = _genDeleteInList(deletedList);
					
					final Criteria c = new Criteria();
					c.addCondition("objectTypeId", "=", String.valueOf(po.getProfileObjectTypeId().getId()));
					c.addCondition("propertyTypeId", "in", "("+inList+")");
					_pm.deleteObjects("ObjectProfileField_", c);
				}
			}
			final List views = objectType.getViews();
			for (int i=0; i < views.size(); i++) {
				// handle views
				final AbstractView av = (AbstractView)views.get(i);
				try {
					// A view with no id makes updateProfileView throw code 85, so new views reach
					// the _createView call in the handler.
					updateProfileView(po.getProfileObjectTypeId(), av, false);
				} catch (ObjectProfileNotFoundException e) {
					_createView(po.getProfileObjectTypeId(), null, null, av, new ArrayList(), false);
				}
			}
			
			final List<ProfileViewId> deletedList = ObjectProfileHelper.getDeletedViews(objectType);
			// Deletion runs after updates and creations, one task per view id.
			_deleteViews(deletedList);
			

			if (returnObject) {
				return _getSDKObjectType(po);
			}
			return null;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (ObjectProfileExistsException e) {
			throw e;
		} catch (AdminServiceException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(82, objectType.getContentTypeId());
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileObjectType error:", e);
		}
	}
	
	/**
	 * Saves a field's changed properties. A missing row raises code 83, which
	 * updateProfileObjectType uses to create the field. When the display type changes to a
	 * different type, all stored property rows are deleted and recreated for the new type. When
	 * the same display type is marked changed, its properties are compared and only the
	 * differences written.
	 */
	public IProfileObjectField updateProfileObjectField(ProfileObjectTypeId objectTypeId, IProfileObjectField objectField, boolean returnObject) throws ObjectProfileNotFoundException, AdminServiceException {
		final PropertyTypeField field = (PropertyTypeField)objectField;
		try { 
			final HashMap rhm = new HashMap();
			rhm.put("objectTypeId", objectTypeId);
			rhm.put("propertyTypeId", field.getPropertyTypeId());
			ObjectProfileField_ po = (ObjectProfileField_)_pm.getObject("ObjectProfileField_", rhm);
			
			final String[] changedProps = field.getChangedPropertyNames();
			boolean fieldChanged = false;
			boolean displayTypeChanged = false;
			boolean displayTypeNew = false;
			for (int i=0; i < changedProps.length; i++) {
				if (changedProps[i].equals("readOnly")) {
					// set changed properties
					po.setReadOnly(field.getReadOnly());
					fieldChanged = true;
				} else if (changedProps[i].equals("required")) {
					po.setRequired(field.getRequired());
					fieldChanged = true;
				} else if (changedProps[i].equals("displayType")) {
					// Comparing the stored display type id with the SDK one decides between
					// replacing every property row and comparing them individually.
					if (!po.getDisplayTypeId().equals(field.getDisplayType().getDisplayTypeId())) {
						// A different display type is used. Remove existing display type properties.
						final Criteria c = new Criteria();
						c.addCondition("fieldId", "=", String.valueOf(po.getProfileFieldId().getId()));
						_pm.deleteObjects("ObjectProfileDisplayTypeProperty_", c);
						po.setDisplayTypeId(field.getDisplayType().getDisplayTypeId());
						displayTypeNew = true;
					} else {
						// Same display type is used.
						// Update display type only if there are property changes.
						displayTypeChanged = true;
					}
					fieldChanged = true;
				}
			}
			
			// The field row is saved before any display-type property rows are written.
			if (fieldChanged) {
				po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
				po = (ObjectProfileField_)_pm.updateObject(po);
			}
			
			if (displayTypeChanged) {
				updateProfileDisplayType(po.getProfileFieldId(), field.getDisplayType(), false);
			} else if (displayTypeNew) {
				_createDisplayType(po.getProfileFieldId(), (AbstractDisplayType)field.getDisplayType(), new ArrayList(), false);
			}
			
			if (returnObject) {
				return _getSDKField(po);
			}
			return null;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (AdminServiceException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(83, field.getPropertyTypeId());
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileObjectField error:", e);
		}
	}
	
	/**
	 * Brings a field's stored display-type property rows in line with the SDK display type. The
	 * first lookup only checks that a field row has this field id and display type id, and raises
	 * code 84 otherwise. Then stored properties absent from the parameters are deleted, changed
	 * values are updated, and parameters without a stored row are created. For example, stored
	 * {a=1, b=2} against {a=1, c=3} deletes b, leaves a and creates c.
	 */
	public IDisplayType updateProfileDisplayType(ProfileFieldId fieldId, IDisplayType displayType, boolean returnObject) throws ObjectProfileNotFoundException, AdminServiceException {
		try { 
			final HashMap rhm = new HashMap();
			rhm.put("fieldId", fieldId);
			rhm.put("displayTypeId", displayType.getDisplayTypeId());
			_pm.getObject("ObjectProfileField_", rhm);
			
			final Criteria c = new Criteria();
			c.addCondition("fieldId", "=", String.valueOf(fieldId.getId()));
			c.addCondition("displayTypeId", "=", String.valueOf(displayType.getDisplayTypeId().getId()));
			c.setOrderBy("propertyName");
			final List dtList = _pm.query("ObjectProfileDisplayTypeProperty_", c);
			final Map params = DisplayTypeHelper.getParamMap((AbstractDisplayType)displayType);
			for (int i=0; i < dtList.size(); i++) {
				final ObjectProfileDisplayTypeProperty_ po = (ObjectProfileDisplayTypeProperty_)dtList.get(i);
				if (!params.containsKey(po.getPropertyName())) {
					_pm.deleteObject("ObjectProfileDisplayTypeProperty_", po.getDisplayTypePropInstId());
				} else {
					// Removing each matched key leaves only the properties that have no stored
					// row, which are created below.
					final String val = (String)params.remove(po.getPropertyName());
					// The two-sided comparison counts a change from null to a value and from a
					// value to null. Two nulls, or equal strings, cause no write.
					if (((val != null) && !val.equals(po.getPropertyValue()))
						|| ((po.getPropertyValue() != null) && !po.getPropertyValue().equals(val))) {
						po.setPropertyValue(val);
						po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
						_pm.updateObject(po);
					}
				}
			}
			
			List newList = new ArrayList();
			if (params.size() > 0) {
				final List l = new ArrayList();
				l.addAll(params.keySet());
				// Only the leftover names are passed, so _createDisplayType creates rows for those
				// properties alone.
				newList = _createDisplayType(fieldId, (AbstractDisplayType)displayType, l, returnObject);
			}
			
			if (returnObject) {
				// The returned display type is built from the rows created in this call, not from
				// every stored property.
				return _constructDisplayType(newList);
			}
			return null;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (AdminServiceException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(84, displayType.getDisplayTypeId());
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileDisplayType error:", e);
		}
	}
	
	/**
	 * Links each actor to each listed profile as a non-preferred association, skipping profiles
	 * the actor is already linked to. One parameter map is reused across all tasks, and its actor
	 * and profile entries are overwritten per pair. Each actor is validated before its profiles
	 * are processed, and each profile is checked for existence before the already-linked test.
	 */
	public void associateActorsToObjectProfiles(List objectProfileIds, List actorIds) throws Exception
	{
		final HashMap params = new HashMap();
		// new associations are not preferred
		params.put(ActorAuditTrailTask.FLAG_IS_PREFERRED, new Boolean(false));
		
		for (Iterator actorIter = actorIds.iterator(); actorIter.hasNext(); ) {
			final ActorId actorId = (ActorId)actorIter.next();
			
			// Validate that the actor exists in the system
			validateActor(actorId);
			
			params.put(ActorAuditTrailTask.ACTOR_ID, ObjectIdMapper.getVOActorId(actorId));
			// The actor's current profiles at depth 1 are read once per actor and compared by
			// profile id to avoid duplicate links.
			List alreadyAssociatedProfiles = getObjectProfiles(actorId, true, 1);
			ArrayList alreadyAssociatedProfileIds = new ArrayList();
			for (Iterator iterator = alreadyAssociatedProfiles.iterator(); iterator
					.hasNext();) {
				ObjectProfile profile = (ObjectProfile) iterator.next();
				alreadyAssociatedProfileIds.add(profile.getObjectProfileId());
			}
			
			for (Iterator opIdIter = objectProfileIds.iterator(); opIdIter.hasNext();) {
				final ObjectProfileId objectProfileId = (ObjectProfileId)opIdIter.next();
				validateObjectProfileExists(objectProfileId);
				if (alreadyAssociatedProfileIds.contains(objectProfileId))
					continue;
				params.put(ActorAuditTrailTask.OBJECT_PROFILE_ID, objectProfileId);
				params.put(ActorAuditTrailTask.CREATED_BY_NAME, _token.getName());
				params.put(ActorAuditTrailTask.CREATED_BY, ObjectIdMapper.getVOActorId(_token.getActorId()));
				final ActorAuditTrailTask task = new ActorAuditTrailTask(ActorAuditTrailTask.PROCESS_ASSOC_ACTOR_TO_OBJ_PROF, params);
				try {
					_pm.executeDBTask("ActorAuditTrail_", task);
				} catch (PersistenceException pe) {
					PersistenceExceptionHandler.throwAuroraException(_token, pe);
				}
			}
		}
	}
	
	/**
	 * Removes the link between each listed profile and each listed actor, with the profile loop
	 * outside. Each actor is validated again for every profile. No check is made that a link
	 * exists before the task runs. Unlike association, no preferred flag is set in the parameters.
	 */
	public void disassociateActorsFromObjectProfiles(List objectProfileIds, List actorIds) throws Exception
	{
		final HashMap params = new HashMap();
		
		for (Iterator opIdIter = objectProfileIds.iterator(); opIdIter.hasNext();) {

			final ObjectProfileId objectProfileId = (ObjectProfileId)opIdIter.next();
			validateObjectProfileExists(objectProfileId);
			params.put(ActorAuditTrailTask.OBJECT_PROFILE_ID, objectProfileId);
			
			for (Iterator actorIter = actorIds.iterator(); actorIter.hasNext(); ) {
	
				final ActorId actorId = (ActorId)actorIter.next();
				// Validate that the actor exists in the system
				validateActor(actorId);
				
				params.put(ActorAuditTrailTask.ACTOR_ID, ObjectIdMapper.getVOActorId(actorId));
				params.put(ActorAuditTrailTask.CREATED_BY, ObjectIdMapper.getVOActorId(_token.getActorId()));
				final ActorAuditTrailTask task = new ActorAuditTrailTask(ActorAuditTrailTask.PROCESS_DISASSOC_ACTOR_FROM_OBJ_PROF, params);
				try {
					_pm.executeDBTask("ActorAuditTrail_", task);
				} catch (PersistenceException pe) {
					PersistenceExceptionHandler.throwAuroraException(_token, pe);
				}
			}
		}
	}
	
	/**
	 * Moves the actor's preference. The current preferred profile, if any, is un-preferred first,
	 * and then the given profile is preferred. The same parameter map serves both tasks, with its
	 * profile id and flag overwritten for the second. If the given profile is already preferred,
	 * it is un-preferred and preferred again.
	 */
	public void setPreferredObjectProfile(ActorId actorId, ObjectProfileId objectProfileId) throws ActorNotFoundException, ObjectProfileNotFoundException, AdminServiceException, RemoteException, Exception
	{
		// Validate that the actor exists in the system
		validateActor(actorId);
		
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ActorAuditTrailTask.ACTOR_ID, ObjectIdMapper.getVOActorId(actorId));
		params.put(ActorAuditTrailTask.CREATED_BY, ObjectIdMapper.getVOActorId(_token.getActorId()));
		
		ObjectProfile currentProfile = getPreferredObjectProfileNoFallback(actorId);
		if (currentProfile != null) {
			params.put(ActorAuditTrailTask.OBJECT_PROFILE_ID, currentProfile.getObjectProfileId());
			params.put(ActorAuditTrailTask.FLAG_IS_PREFERRED, new Boolean(false));
			final ActorAuditTrailTask task = new ActorAuditTrailTask(ActorAuditTrailTask.PROCESS_UNPREFER_OBJ_PROF, params);
			try {
				_pm.executeDBTask("ActorAuditTrail_", task);
			} catch (PersistenceException pe) {
				PersistenceExceptionHandler.throwAuroraException(_token, pe);
			}
		}
		
		params.put(ActorAuditTrailTask.OBJECT_PROFILE_ID, objectProfileId);
		params.put(ActorAuditTrailTask.FLAG_IS_PREFERRED, new Boolean(true));
		final ActorAuditTrailTask task = new ActorAuditTrailTask(ActorAuditTrailTask.PROCESS_PREFER_OBJ_PROF, params);
		try {
			_pm.executeDBTask("ActorAuditTrail_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(_token, pe);
		}
	}
	
	/**
	 * Saves one existing view. It requires a view id and a matching object type id. Elements are
	 * synchronized first: fields and sections for field-based view types, content types for
	 * overview views. Child views are handled as part of this. Changed view-level properties,
	 * extended attributes and localized strings are written afterwards. With returnObject true the
	 * view is re-read from persistence.
	 */
	public IProfileView updateProfileView(ProfileObjectTypeId objectTypeId, IProfileView view,
			boolean returnObject) throws ObjectProfileNotFoundException, ObjectProfileExistsException,
			AdminServiceException {
		try { 
			// A missing id raises code 85 rather than a generic error; updateProfileObjectType
			// catches that code to create new views.
			if (view.getViewId() == null) {
				throw new ObjectProfileNotFoundException(85, view.getViewTypeId());
			}
			if (!objectTypeId.equals(view.getObjectTypeId()))
				throw new IllegalArgumentException("Inconsistent object type.");
				
			final ObjectProfileView_ poView = (ObjectProfileView_)_pm.getObject("ObjectProfileView_", view.getViewId());
			if (poView == null)
				throw new ObjectProfileNotFoundException(85, view.getViewTypeId());

			Criteria criteria = new Criteria();
			criteria.addCondition("viewId", "=", String.valueOf(view.getViewId().getId()));
			// The base condition is cloned for each query, so the className filter added for field
			// elements does not leak into the content-type query.
			final Criteria c = criteria.cloneObject();
			c.addCondition("className", "=", "'" + FieldView.class.getName() + "'");
			List poList = _pm.query("ObjectProfileFieldView_", c);
			// With no field-view elements, the content-type elements are tried, so poList holds
			// whichever element kind this view stores.
			if (poList.size() == 0) {
				final Criteria c2 = criteria.cloneObject();
				c2.addCondition("className", "=", "'" + HierarchyView.class.getName() + "'");
				poList = _pm.query("ObjectProfileContentTypeView_", c2);
			}
			boolean viewUpdated = false;
			// The branch is chosen by the stored view type, not the SDK class. Every view type
			// except the overview is treated as a FieldView.
			if (!ObjectProfileConstants.ViewType.OVERVIEW_TYPE_ID.equals(poView.getViewTypeId())) {
				FieldView fieldView = (FieldView)view;
				// handle child views
				_handleChildViews(fieldView.getRootId(), fieldView.getViewId(), fieldView);
				// create a map keyed by properties
				final Map poMap = new HashMap();
				// Maps property type id to its stored element row. This lets the fields of the SDK
				// view be split into ones to update and ones to create.
				for (int i=0; i < poList.size(); i++) {
					final ObjectProfileFieldView_ po = (ObjectProfileFieldView_)poList.get(i);
					poMap.put(po.getPropertyTypeId(), po);
				}
				// handle sections
				// returns a map to keep track of section changes
				final Map sectionMap = _handleSections(fieldView.getViewId(), fieldView, poMap);
				final List fields = fieldView.getFields();
				final List pDefList2Create = new ArrayList();
				for (int i=0; i < fields.size(); i++) {
					final ProfileFieldOrder pfo = (ProfileFieldOrder)fields.get(i);
					final ObjectProfileFieldView_ po = (ObjectProfileFieldView_)poMap.get(pfo.getPropertyTypeId());
					if (po == null) {
						pDefList2Create.add(pfo.getPropertyTypeId());
					} else {
						// Any changed property on the field order rewrites all of its element
						// columns at once. A field is stored as hidden when it is not visible.
						if (pfo.getChangedProperties().size() > 0) {
							po.setOrder(pfo.getObjectOrder());
							po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
							po.setIsReadOnly(pfo.getIsReadOnly());
							po.setIsHidden(!pfo.getIsVisible());
							po.setIsFreezePane(pfo.getIsCompactMode());
							po.setColumnWidth(pfo.getColumnWidth());
							_pm.updateObject(po);
						}
						// The ternary detects a section change in three cases: no target section
						// while one is stored, a target section while none is stored, and two
						// different sections. The old link row is deleted before the new one is
						// created.
						final ProfileSectionId secId = (ProfileSectionId)sectionMap.get(po.getPropertyTypeId());
						if (secId == null ? (po.getProfileSectionId() != null) : !secId.equals(po.getProfileSectionId())) {
							if (po.getProfileSectionId() != null) {
								// delete the old association
								final Criteria deleteCriteria = new Criteria();
								deleteCriteria.addCondition("fieldId", "=",  String.valueOf(po.getViewElementId()));
								_pm.deleteObjects("ObjectProfileSectionField_", deleteCriteria);
							}
							if (secId != null) {
								// associate to the new section
								_associateSectionToViewField(po.getViewElementId(), secId);
							}
						}
						// Fields still present in the view are taken off the deleted-elements
						// list, so the deletion step below cannot remove them.
						ObjectProfileHelper.removeFromDeletedElements(fieldView, po.getFieldId());
						viewUpdated = true;
					}
				}
				if (pDefList2Create.size() > 0) {
					// Passing the existing view id stops _createView from inserting a new view
					// row. The list of property ids limits creation to the missing fields. Their
					// section links are made here, because _createView fills its section map only
					// when it inserts the view.
					final List newFields = _createView(objectTypeId,
																view.getViewId(),
																null,
																fieldView,
																pDefList2Create,
																true);
					for (Iterator iter = newFields.iterator(); iter.hasNext(); ) {
						final ObjectProfileFieldView_ createdView = (ObjectProfileFieldView_)iter.next();
						final ProfileSectionId secId = (ProfileSectionId)sectionMap.get(createdView.getPropertyTypeId());
						if (secId != null) {
							// associate to the new section
							_associateSectionToViewField(createdView.getViewElementId(), secId);
						}
					}
					viewUpdated = true;
				}
				
				// Remaining deleted elements are removed by field id within this view, using one
				// IN condition.
				final List deletedList = ObjectProfileHelper.getDeletedElements(view);
				if (deletedList.size() > 0) {
					final String inList = _genDeleteInList(deletedList);
					final Criteria cd = new Criteria();
					cd.addCondition("viewId", "=", String.valueOf(view.getViewId().getId()));
					cd.addCondition("fieldId", "in", "("+inList+")");
					_pm.deleteObjects("ObjectProfileFieldView_", cd);
					viewUpdated = true;
				}
			} else {
				// create a map keyed by content types
				final Map poMap = new HashMap();
				for (int i=0; i < poList.size(); i++) {
					final ObjectProfileContentTypeView_ po = (ObjectProfileContentTypeView_)poList.get(i);
					poMap.put(po.getContentTypeId(), po);
				}
				// Overview views add missing content types and delete removed ones. Stored content
				// types that are still present are left untouched.
				final List contentTypes = ((HierarchyView)view).getContentTypes();
				final List ctList2Create = new ArrayList();
				for (int i=0; i < contentTypes.size(); i++) {
					final ContentTypeId ctId = (ContentTypeId)contentTypes.get(i);
					final ObjectProfileContentTypeView_ po = (ObjectProfileContentTypeView_)poMap.get(ctId);
					if (po == null) {
						ctList2Create.add(ctId);
					}
				}
				if (ctList2Create.size() > 0) {
					_createView(objectTypeId,
									view.getViewId(),
									null,
									(HierarchyView)view,
									ctList2Create,
									false);
					viewUpdated = true;
				}
				
				final List deletedList = ObjectProfileHelper.getDeletedElements(view);
				for (int i=0; i < deletedList.size(); i++) {
					final ContentTypeId ctId = (ContentTypeId)deletedList.get(i);
					final HashMap hm = new HashMap();
					hm.put("viewId", view.getViewId());
					hm.put("contentTypeId", ctId);
					try {
						// A deleted content type with no stored row is ignored, so removing it
						// twice does not fail.
						ObjectProfileContentTypeView_ v = (ObjectProfileContentTypeView_)_pm.getObject(
								"ObjectProfileContentTypeView_",
								hm);
						_pm.deleteObject("ObjectProfileContentTypeView_", v.getViewElementId());
						viewUpdated = true;
					} catch (PersistentObjectNotFoundException e) {
						// ignore
					}
				}
				
			}
			
			// View-level columns are written only for properties named in the changed list. One
			// update at the end also stamps modifiedBy.
			final List changedProps = Arrays.asList( 
					((AbstractView)view).getChangedPropertyNames());
			if (changedProps != null && changedProps.size() > 0) {
				if (changedProps.contains("showDescription")) {
					poView.setShowDescription(view.getShowDescription());
				}
				if (changedProps.contains("isDefault")) {
					// When the view becomes default, the makeViewDefault task runs before the flag
					// is set on the row. The stored column is the negation, isNotDefault.
					if (view.getIsDefault()) {
						final HashMap hm = new HashMap();
						hm.put("viewId", view.getViewId());
						final PersistentObjectTask task = new PersistentObjectTask("makeViewDefault", _token, "ObjectProfileView_", hm);
						try {
							_pm.executeTask("ObjectProfileView_", task);
						} catch (PersistenceException pe) {
							PersistenceExceptionHandler.throwAuroraException(_token, pe);
						}
					}
					poView.setIsNotDefault(!view.getIsDefault());
				}
				if (changedProps.contains("isDisabled")) {
					poView.setIsDisabled(view.getIsDisabled());
				}
				if (changedProps.contains("name")) {
					poView.setName(view.getName());
				}
				if (changedProps.contains("description")) {
					poView.setDescription(view.getDescription());
				}
				
				// Creation View Selector is persisted as an extended attribute
				if (ObjectProfileConstants.ViewType.CREATION_TYPE_ID.equals(view.getViewTypeId())) {
					// The creation-type selector flag is stored as a Y/N extended attribute. The
					// attribute is set on the SDK view and then all extended attributes are
					// synchronized.
					if (changedProps.contains("isViewSelector")) {
						view.setExtendedAttribute(IProfileView.AttributeType.IS_VIEW_SELECTOR, TypeConverter.booleanToYNString(view.getIsViewSelector()));
						_handleExtendedAttributes(view.getViewId(), (AbstractView)view);
					}
				}

				if (changedProps.contains("extendedAttributes")) {
					_handleExtendedAttributes(view.getViewId(), (AbstractView)view);
				}
				if (changedProps.contains("objectOrder")) {
					poView.setObjectOrder(view.getObjectOrder());
				}
				if (changedProps.contains("guidance")) {
					poView.setGuidance(view.getGuidance());
				}
				
				poView.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
				_pm.updateObject(poView);
			}
			
			final Map<LocaleId, String> updLocalizedNames = ObjectProfileHelper.getUpdatedLocalizedNames((AbstractView)view);
			final Map<LocaleId, String> updLocalizedGuidances = ObjectProfileHelper.getUpdatedLocalizedGuidances((AbstractView)view);
			// The object type row leads to the profile row, whose vendor-supplied flag is passed
			// with the localized strings. The string cache entry for the view is refreshed only
			// when populating reports a change.
			if ( (updLocalizedNames.size() > 0) || (updLocalizedGuidances.size() > 0) ) {
				final HashMap opothm = new HashMap();
				opothm.put("objectTypeId", objectTypeId);
				final ObjectProfileContentType_ opot = (ObjectProfileContentType_)_pm.getObject(
						"ObjectProfileContentType_",
						opothm);
				final ObjectProfile_ op = (ObjectProfile_)_pm.getObject(
						"ObjectProfile_",
						opot.getObjectProfileId());
				final I18NManager i18nMgr = new I18NManager(_token);
				if (i18nMgr.populateObjectProfileViewString(poView.getViewId(),
																		updLocalizedNames,
																		updLocalizedGuidances,
																		op.getIsSuppliedByVendor(),
																		true)) {
					I18NObjectStringCache.getCache().doRefresh(3, poView.getViewId());
				}
			}
			
			if (returnObject) {
				// Re-read the views that belong to the objectType of interest and the viewType of interest
				final Map m = _retrieveViews(null, objectTypeId, view.getViewTypeId());
				final Map vm = (Map)m.get(objectTypeId);
				if (vm == null)
					return null;
				return _constructView((List)vm.get(view.getViewId()), null, null);
			} else
				return null;
		} catch (AdminServiceException e) {
			throw e;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (ObjectProfileExistsException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileView error:", e);
		}
	}
	
	/**
	 * Saves each view in list order through updateProfileView. A failure stops the loop with
	 * earlier views already saved. The list of re-read views is returned only when returnObjects
	 * is true, and null is returned otherwise.
	 */
	public List<IProfileView> updateProfileViews(ProfileObjectTypeId objectTypeId, List<IProfileView> views, boolean returnObjects) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException
	{
		List<IProfileView> updatedViews = new ArrayList<IProfileView>();
		for (IProfileView view : views)
		{
			if (returnObjects)
			{
				updatedViews.add(updateProfileView(objectTypeId, view, returnObjects));
			}
			else
				updateProfileView(objectTypeId, view, returnObjects);
		}
		if (returnObjects)
		{
			return updatedViews;
		}
		else
			return null;
	}
	
	/**
	 * Synchronizes a field view's sections and returns a map from property type id to the id of
	 * the section holding it. Removed sections are deleted first. New sections are created;
	 * existing ones are updated when changed and have their localized names saved. Properties
	 * removed from a section are unlinked. For example, a section S1 holding P1 and P2 adds
	 * {P1=S1, P2=S1}. A property listed in two sections keeps the later section.
	 */
	private HashMap<PropertyTypeId, ProfileSectionId> _handleSections(ProfileViewId viewId, FieldView view, Map<PropertyTypeId, ObjectProfileFieldView_> fieldMap) throws Exception {

		// handles the sections for this view
		// returns a map that holds property type id to the section id
		final HashMap<PropertyTypeId, ProfileSectionId> sectionMap = new HashMap<PropertyTypeId, ProfileSectionId>();
		// first handle the removed sections
		final List<ProfileSectionId> removedSections = ObjectProfileHelper.getDeletedSections(view);
		for (ProfileSectionId id : removedSections) {
			final HashMap hm = new HashMap();
			hm.put("profileSectionId", id);
			final PersistentObjectTask task = new PersistentObjectTask("deleteSection", _token, "ObjectProfileSection_", hm);
			try {
				_pm.executeTask("ObjectProfileSection_", task);
			} catch (PersistenceException pe) {
				PersistenceExceptionHandler.throwAuroraException(_token, pe);
			}
		}
		
		final HashMap opvhm = new HashMap();
		opvhm.put("viewId", viewId);
		// The view row, its object type row and the profile row are read in turn to find the
		// profile's vendor-supplied flag. New sections and localized strings need that flag.
		final ObjectProfileView_ opv = (ObjectProfileView_)_pm.getObject(
				"ObjectProfileView_",
				opvhm);
		final HashMap opothm = new HashMap();
		opothm.put("objectTypeId", opv.getObjectTypeId());
		final ObjectProfileContentType_ opot = (ObjectProfileContentType_)_pm.getObject(
				"ObjectProfileContentType_",
				opothm);
		ObjectProfile_ op = (ObjectProfile_)_pm.getObject(
					"ObjectProfile_",
					opot.getObjectProfileId());
		
		final List updatedStrings = new ArrayList();
		final List<ProfileSection> sdkSections = view.getSections();
		for (ProfileSection sdkSection : sdkSections) {
			ProfileSectionId id = sdkSection.getProfileSectionId();
			// A section without an id is new. It is tied to this view and created, and its
			// generated id is used in the map.
			if (id == null) {
				sdkSection.setViewId(viewId);
				id = _createSection(sdkSection, op.getIsSuppliedByVendor()).getProfileSectionId();
			} else {
				if (sdkSection.getChangedProperties().size() > 0) {
					sdkSection.setViewId(viewId);
					final ProfileSectionTranslator translator = new ProfileSectionTranslator();
					final ObjectProfileSection_ po = (ObjectProfileSection_)_pm.getObject("ObjectProfileSection_", sdkSection.getObjectId());
					translator.updatePO(po, sdkSection, ObjectIdMapper.getSDKActorId(_token.getActorId()));
					_pm.updateObject(po);
				}
				final Map<LocaleId, String> updLocalizedNames = ObjectProfileHelper.getUpdatedLocalizedNames(sdkSection);
				if (updLocalizedNames.size() > 0) {
					final I18NManager i18nMgr = new I18NManager(_token);
					if (i18nMgr.populateSectionString(id, updLocalizedNames, op.getIsSuppliedByVendor(), true))
						updatedStrings.add(id);
				}
			}
			final List<PropertyTypeId> fields = sdkSection.getPropertyTypeIds(); 
			for (PropertyTypeId ptId : fields) {
				sectionMap.put(ptId, id);
			}
			// fieldMap is null when a brand-new view is being created; such a view has no stored
			// links to remove.
			if (fieldMap != null) {
				final List<PropertyTypeId> deletedFields = ObjectProfileHelper.getDeletedElements(sdkSection);
				for (PropertyTypeId deletedField : deletedFields) {
					// unmap them
					final ObjectProfileFieldView_ po = fieldMap.get(deletedField);
					final HashMap params = new HashMap();
					params.put("sectionId", sdkSection.getProfileSectionId());
					params.put("fieldId", po.getViewElementId());
					final ObjectProfileSectionField_ poField =
						(ObjectProfileSectionField_)_pm.getObject("ObjectProfileSectionField_", params);
					_pm.deleteObject("ObjectProfileSectionField_", poField.getProfileSectionFieldId());
				}
			}
		}
		// Cache refreshes for changed section strings are batched into one call after the loop.
		if (updatedStrings.size() > 0)
			I18NObjectStringCache.getCache().doRefresh(3, updatedStrings);
		
		return sectionMap;
	}

	/**
	 * Makes the stored extended attributes of a view match the SDK map. A stored attribute missing
	 * from the map is deleted, a changed value is updated, and an equal value is left as is.
	 * Removing each matched entry from the map leaves the attributes to create. For example,
	 * stored {X=a, Y=b} against {X=c, Z=d} updates X, deletes Y and creates Z.
	 */
	private void _handleExtendedAttributes(ProfileViewId viewId, AbstractView view) throws Exception {
		final Map<IProfileView.AttributeType, String> attributes = ObjectProfileHelper.getExtendedAttributes(view);
		final ObjectProfileView_ poView = (ObjectProfileView_)_pm.getObject("ObjectProfileView_", viewId);
		final List<ObjectProfileViewAttribute_> poAtts = poView.getExtendedAttributes();
		for (ObjectProfileViewAttribute_ poAtt : poAtts) {
			final int attId = poAtt.getAttributeId();
			final IProfileView.AttributeType type = IProfileView.AttributeType.valueOf(attId);
			final String newValue = attributes.remove(type);
			if (newValue == null) {
				// delete the object as it is removed
				_pm.deleteObject("ObjectProfileViewAttribute_", poAtt.getViewAttributeId());
			} else {
				if (!newValue.equals(poAtt.getValue())) {
					poAtt.setValue(newValue);
					_pm.updateObject(poAtt);
				}
			}
		}
		// create the new ones
		for (IProfileView.AttributeType type : attributes.keySet()) {
			final String newValue = attributes.get(type);
			final HashMap hm = new HashMap();
			hm.put("viewId", viewId);
			hm.put("attributeId", type.value());
			hm.put("value", newValue);
			hm.put("modifiedBy", ObjectIdMapper.getSDKActorId(_token.getActorId()));
			_pm.createObject("ObjectProfileViewAttribute_", hm);
		}
	}
	
	/**
	 * Applies child-view changes recorded on the SDK view. Removed children are deleted. Added
	 * children without an id are created under the same root and linked to the parent with a
	 * hierarchy row. Added children that already have an id are saved, and relinked when their
	 * recorded parent differs.
	 */
	private void _handleChildViews(ProfileViewId rootId, ProfileViewId parentId, IProfileView view) throws Exception {
		// remove the removed children
		final List<ProfileViewId> removedChildViewIds = ObjectProfileHelper.getDeletedChildViews((AbstractView)view);
		_deleteViews(removedChildViewIds);
		// add the added children
		final List<IProfileView> newChildViews = ObjectProfileHelper.getAddedChildViews((AbstractView)view);
		for (IProfileView childView : newChildViews) {
			
			if (childView.getViewId() == null) {
				// returnObject true makes the new view row the first element of the returned list.
				// Its id is used for the hierarchy link.
				final List viewFields = _createView(childView.getObjectTypeId(),
															null,
															rootId,
															childView,
															new ArrayList(),
															true);
				if (viewFields != null && viewFields.size() > 0) {
					final ObjectProfileView_ newView = (ObjectProfileView_)viewFields.get(0);
					_associateViews(rootId, parentId, newView.getViewId());
				}
			} else {
				updateProfileView(childView.getObjectTypeId(), childView, false);
				if (!parentId.equals(childView.getParentId())) {
					// change the parent-child relationship
					_associateViews(rootId, parentId, childView.getViewId());
				}
			}
		}
	}
	
	/**
	 * Creates the link row that puts one view element in a section, stamped with the current
	 * actor.
	 */
	private void _associateSectionToViewField(ProfileViewId fieldId, ProfileSectionId sectionId) throws Exception {
		final HashMap hm = new HashMap();
		hm.put("fieldId", fieldId);
		hm.put("sectionId", sectionId);
		_putActorId("modifiedBy", hm);
		_pm.createObject("ObjectProfileSectionField_", hm);
	}
	
	/**
	 * Creates one hierarchy row recording the root, parent and child view ids, so nested children
	 * keep the id of the outermost view.
	 */
	private void _associateViews(ProfileViewId rootId, ProfileViewId parentId, ProfileViewId childId) throws Exception {
		final HashMap hm = new HashMap();
		hm.put("rootViewId", rootId);
		hm.put("parentViewId", parentId);
		hm.put("childViewId", childId);
		_putActorId("modifiedBy", hm);
		_pm.createObject("ViewHierarchy_", hm);
	}

	/**
	 * Creates a new view under the object type; the null view id makes _createView insert the view
	 * row. With returnObject true the view is rebuilt from the created rows; otherwise null is
	 * returned. A missing stored row surfaces as code 85.
	 */
	public IProfileView createCustomProfileView(ProfileObjectTypeId objectTypeId, IProfileView view, boolean returnObject) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ProfileViewId viewId = null;
			if (returnObject)
			{
				final List persistentObjects = _createView(objectTypeId, viewId, null, (AbstractView)view, new ArrayList(), true);
				return _constructView(persistentObjects, null, null);
			}
			else
			{
				_createView(objectTypeId, viewId, null, (AbstractView)view, new ArrayList(), false);
				return null;
			}
		} catch (AdminServiceException e) {
			throw e;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (ObjectProfileExistsException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(85, view.getViewTypeId());
		} catch (Exception e) {
			throw new AdminServiceException("updateProfileView error:", e);
		}
	}
	
	/**
	 * Stores resource associations, one task per entry, in list order. An association with a
	 * home-page panels configuration is validated against the profile in objectProfiles whose id
	 * matches; when several match, the last one is used. Failed validation raises
	 * InvalidHomePagePanelsConfigurationException carrying a readable message. Otherwise blank
	 * panel ids are filled and filter names are turned into query definition ids before the
	 * configuration is serialized into confJSON. Associations saved before a failure stay saved.
	 */
	@SuppressWarnings("unchecked")
	public void associateResourcesToProfiles(List associations, List<ObjectProfile> objectProfiles) throws Exception {
		try {
			for (int i=0; i < associations.size(); i++) {
				final ObjectProfileResourceAssociation association = (ObjectProfileResourceAssociation)associations.get(i);
				final HashMap hm = new HashMap();
				hm.put("objectProfileId", association.getObjectProfileId());
				hm.put("resourceId", association.getResourceId());
				hm.put("type", new Integer(association.getType()));
				hm.put("displayOrder", new Integer(association.getTabOrder()));
				// The row stores a disabled flag, so it holds the negation of the association's
				// tab-enabled flag.
				hm.put("isDisabled", !new Boolean(association.getIsTabEnabled()));

				if(association.getHomePagePanelsConfiguration() != null) {
					ObjectProfile associationObjectProfile = null;
					for (ObjectProfile objectProfile : objectProfiles) {
						if (objectProfile.getObjectProfileId().equals(association.getObjectProfileId()))
							associationObjectProfile = objectProfile;
					}
					
					final ObjectProfileHomePageConfigurationValidator objectProfileHomePageConfigValidator = new ObjectProfileHomePageConfigurationValidator(associationObjectProfile);
					final HomePageValidationReport validationReport = HomePageConfigurationUtil.validateHomePagePanelsConfiguration(
							association.getHomePagePanelsConfiguration(), objectProfileHomePageConfigValidator);
					if(validationReport.getValidationErrors().size() > 0) {
						throw new InvalidHomePagePanelsConfigurationException(_token, -2076, _getValidatorReportMessage(validationReport));		
					}
					// Panel ids are generated, and filter names resolved, after validation
					// succeeds and before serialization.
					HomePagePanelsConfiguration homePagePanelsConfiguration = _generatePanelIDs(association.getHomePagePanelsConfiguration());
					homePagePanelsConfiguration = _generateWidgetFilterIDs(homePagePanelsConfiguration);
					hm.put("confJSON", HomePageConfigurationUtil.serializeToHomePagePanelsConfiguration(homePagePanelsConfiguration, false));
				}
				
				final PersistentObjectTask task = new PersistentObjectTask("associateResourceToProfile", _token, "ObjectProfileResource_", hm);
				_pm.executeTask("ObjectProfileResource_", task, false);
			}
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(_token, pe);
		}
	}

	/**
	 * Removes each association by id through its own task, in list order. A failure part way
	 * leaves the earlier removals done.
	 */
	public void disassociateResourcesFromProfiles(List associations) throws Exception {
		try {
			for (int i=0; i < associations.size(); i++) {
				final ObjectProfileResourceAssociationId associationId = (ObjectProfileResourceAssociationId)associations.get(i);
				final HashMap hm = new HashMap();
				hm.put("associationId", associationId);
				final PersistentObjectTask task = new PersistentObjectTask("disassociateResourceFromProfile", _token, "ObjectProfileResource_", hm);
				_pm.executeTask("ObjectProfileResource_", task, false);
			}
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(_token, pe);
		}
	}

	/**
	 * Builds the SDK profile. With depth above 1, the object types, fields, display types, views,
	 * sections and view hierarchy of the whole profile are loaded in one query per table and
	 * grouped by parent id. With depth 1 or less, the profile has no object types. Resource
	 * associations are loaded at every depth.
	 */
	private ObjectProfile _getSDKProfile(ObjectProfile_ po, int depth) throws Exception {
		Map otMap = null;
		List otList = null;
		Map fMap = null;
		Map dtMap = null;
		Map vMap = null;
		Map<ProfileViewId, List<ObjectProfileSection_>> sMap = null;
		Map<ProfileViewId, List<ViewHierarchy_>> vhMap = null;
		
		if (depth > 1) {
			otMap = _retrieveObjectTypes(po.getObjectProfileId(), null);
			otList = (List)otMap.get(po.getObjectProfileId());
			fMap = _retrieveFields(po.getObjectProfileId(), null, null);
			dtMap = _retrieveDisplayTypes(po.getObjectProfileId(), null, null, null);
			vMap = _retrieveViews(po.getObjectProfileId(), null, null);
			sMap = _retrieveSections(po.getObjectProfileId());
			vhMap = _retrieveViewChildren(po.getObjectProfileId());
		}
		
		// Missing maps are replaced with empty ones so _constructObjectProfile never receives
		// null.
		if (otList == null)
			otList = new ArrayList();
		if (fMap == null)
			fMap = new HashMap();
		if (dtMap == null)
			dtMap = new HashMap();
		if (vMap == null)
			vMap = new HashMap();
		if (sMap == null)
			sMap = new HashMap();
		if (vhMap == null)
			vhMap = new HashMap();
		
		final List<ObjectProfileResource_> resourceAssociations = _retrieveResourceAssociations(po.getObjectProfileId());

		return _constructObjectProfile(po, resourceAssociations, otList, fMap, dtMap, vMap, sMap, vhMap);
	}
	
	/**
	 * Builds one object type from its own fields, display types and views. Sections and view
	 * children are passed as null, so _constructView queries them per view. A type with no fields
	 * passes a null field list, which _constructObjectType accepts.
	 */
	private ProfileObjectType _getSDKObjectType(ObjectProfileContentType_ po) throws Exception {
		Map fMap = null;
		List fList = null;
		Map dtMap = null;
		Map vMap = null;
		Map otvMap = null;

		fMap = _retrieveFields(po.getObjectProfileId(), po.getProfileObjectTypeId(), null);
		if (fMap == null)
			fMap = new HashMap();
		fList = (List)fMap.get(po.getProfileObjectTypeId());
		dtMap = _retrieveDisplayTypes(po.getObjectProfileId(), po.getProfileObjectTypeId(), null, null);
		if (dtMap == null)
			dtMap = new HashMap();
		vMap = _retrieveViews(po.getObjectProfileId(), po.getProfileObjectTypeId(), null);
		if (vMap == null)
			vMap = new HashMap();
		otvMap = (Map)vMap.get(po.getProfileObjectTypeId());

		return _constructObjectType(po, fList, dtMap, otvMap, null, null);
	}
	
	/**
	 * Builds one field with its display-type property rows; with none, _constructField falls back
	 * to the field's display type id.
	 */
	private IProfileObjectField _getSDKField(ObjectProfileField_ po) throws Exception {
		Map dtMap = _retrieveDisplayTypes(null, null, po.getProfileFieldId(), null);
		if (dtMap == null)
			dtMap = new HashMap();
		return _constructField(po, (List)dtMap.get(po.getProfileFieldId()));
	}

	/**
	 * Returns all resource association rows of the profile, in the order the query returns them.
	 */
	private List<ObjectProfileResource_> _retrieveResourceAssociations(ObjectProfileId profileId) throws Exception {

		final Criteria c = new Criteria();
		c.addCondition("objectProfileId", "=", String.valueOf(profileId.getId()));
		
		
		return _pm.query("ObjectProfileResource_", c);
	}
	
	/**
	 * Groups object-type rows by profile id. Only the non-null arguments become conditions; with
	 * both null, every row is read.
	 */
	private Map _retrieveObjectTypes(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId) throws Exception {

		final Criteria c = new Criteria();
		if (profileId != null)
			c.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		if (objectTypeId != null)
			c.addCondition("objectTypeId", "=", String.valueOf(objectTypeId.getId()));
		
		final List list = _pm.query("ObjectProfileContentType_", c);
		
		final Map m = new HashMap();
		for (int i=0; i < list.size(); i++) {
			final ObjectProfileContentType_ po = (ObjectProfileContentType_)list.get(i);
			// The list is created on the first row for a key and put back after each add. For
			// example, rows of profiles 7, 7 and 9 give {7=[r1, r2], 9=[r3]}.
			List l = (List)m.get(po.getObjectProfileId());
			if (l == null) {
				l = new ArrayList();
			}
			l.add(po);
			m.put(po.getObjectProfileId(), l);
		}
		return m;
	}
	
	/**
	 * Groups field rows by object type id; only the non-null ids become conditions.
	 */
	private Map _retrieveFields(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, ProfileFieldId fieldId) throws Exception {
		
		final Criteria c = new Criteria();
		if (profileId != null)
			c.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		if (objectTypeId != null)
			c.addCondition("objectTypeId", "=", String.valueOf(objectTypeId.getId()));
		if (fieldId != null)
			c.addCondition("fieldId", "=", String.valueOf(fieldId.getId()));
		final List list = _pm.query("ObjectProfileField_", c);
		
		final Map m = new HashMap();
		for (int i=0; i < list.size(); i++) {
			final ObjectProfileField_ po = (ObjectProfileField_)list.get(i);
			List l = (List)m.get(po.getProfileObjectTypeId());
			if (l == null) {
				l = new ArrayList();
			}
			l.add(po);
			m.put(po.getProfileObjectTypeId(), l);
		}
		return m;
	}
	
	/**
	 * Groups display-type property rows by field id; the four ids narrow the query only when they
	 * are non-null.
	 */
	private Map _retrieveDisplayTypes(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, ProfileFieldId fieldId, DisplayTypeId displayTypeId) throws Exception {
		
		final Criteria c = new Criteria();
		if (profileId != null)
			c.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		if (objectTypeId != null)
			c.addCondition("objectTypeId", "=", String.valueOf(objectTypeId.getId()));
		if (fieldId != null)
			c.addCondition("fieldId", "=", String.valueOf(fieldId.getId()));
		if (displayTypeId != null)
			c.addCondition("displayTypeId", "=", String.valueOf(displayTypeId.getId()));
		final List list = _pm.query("ObjectProfileDisplayTypeProperty_", c);

		final Map m = new HashMap();
		for (int i=0; i < list.size(); i++) {
			final ObjectProfileDisplayTypeProperty_ po = (ObjectProfileDisplayTypeProperty_)list.get(i);
			List l = (List)m.get(po.getProfileFieldId());
			if (l == null) {
				l = new ArrayList();
			}
			l.add(po);
			m.put(po.getProfileFieldId(), l);
		}
		return m;
	}

	/**
	 * Returns a nested map from object type id to view id to the rows of that view. The view rows
	 * are gathered first, then field-view element rows, then content-type element rows, so a list
	 * starts with its view row when that row was found. The three tables share the same profile,
	 * object type and view type conditions.
	 */
	private Map _retrieveViews(ObjectProfileId profileId, ProfileObjectTypeId objectTypeId, ViewTypeId viewTypeId) throws Exception {
		
		final Criteria c = new Criteria();
		if (profileId != null)
			c.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		if (objectTypeId != null)
			c.addCondition("objectTypeId", "=", String.valueOf(objectTypeId.getId()));
		if (viewTypeId != null)
			c.addCondition("viewTypeId", "=", String.valueOf(viewTypeId.getId()));
		
		final Map m = new HashMap();
		_retrieveViews(c, m, "ObjectProfileView_", null);
		_retrieveViews(c, m, "ObjectProfileFieldView_", FieldView.class);
		_retrieveViews(c, m, "ObjectProfileContentTypeView_", HierarchyView.class);
		return m;
	}
	
	/**
	 * Appends rows of one table to the shared nested map. The criteria are cloned so the className
	 * condition does not change the caller's criteria for the next table. Passing no class reads
	 * that table without a className filter.
	 */
	private void _retrieveViews(Criteria criteria, Map m, String viewName, Class implClass) throws Exception {

		final Criteria c = criteria.cloneObject();
		if (implClass != null)
			c.addCondition("className", "=", "'" + implClass.getName() + "'");
		final List list = _pm.query(viewName, c);

		for (int i=0; i < list.size(); i++) {
			final ObjectProfileView_ po = (ObjectProfileView_)list.get(i);
			// skip rows without a view id
			if (po != null && po.getViewId() != null)
			{
				Map vm = (Map)m.get(po.getObjectTypeId());
				if (vm == null)
					vm = new HashMap();
				List l = (List)vm.get(po.getViewId());
				if (l == null) {
					l = new ArrayList();
				}
				l.add(po);
				vm.put(po.getViewId(), l);
				m.put(po.getObjectTypeId(), vm);
			}
		}
	}

	/**
	 * Used by _constructView when no prebuilt section map is given.
	 */
	private List _retrieveSections(ProfileViewId viewId) throws Exception {
		final Criteria criteria = new Criteria();
		criteria.addCondition("viewId", "=", String.valueOf(viewId.getId()));
		return _pm.query("ObjectProfileSection_", criteria);
	}
	
	/**
	 * Reads every section of the profile in one query and groups them by view id for view
	 * construction.
	 */
	private Map<ProfileViewId, List<ObjectProfileSection_>> _retrieveSections(ObjectProfileId profileId) throws Exception {
		final Criteria criteria = new Criteria();
		criteria.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		final List<ObjectProfileSection_> sections = _pm.query("ObjectProfileSection_", criteria);

		final Map<ProfileViewId, List<ObjectProfileSection_>> sectionMap = new HashMap<ProfileViewId, List<ObjectProfileSection_>>();
		for (ObjectProfileSection_ section : sections) {
			List<ObjectProfileSection_> viewSections = sectionMap.get(section.getViewId());
			if (viewSections == null) {
				viewSections = new ArrayList<ObjectProfileSection_>();
				sectionMap.put(section.getViewId(), viewSections);
			}
			viewSections.add(section);
		}
		return sectionMap;
	}

	/**
	 * Used by _constructView when no prebuilt hierarchy map is given; it returns the rows whose
	 * parent is this view.
	 */
	private List _retrieveViewChildren(ProfileViewId viewId) throws Exception {
		final Criteria criteria = new Criteria();
		criteria.addCondition("parentViewId", "=", String.valueOf(viewId.getId()));
		return _pm.query("ViewHierarchy_", criteria);
	}

	/**
	 * Reads the profile's hierarchy rows in one query and groups them by parent view id.
	 */
	private Map<ProfileViewId, List<ViewHierarchy_>> _retrieveViewChildren(ObjectProfileId profileId) throws Exception {
		final Criteria criteria = new Criteria();
		criteria.addCondition("profileId", "=", String.valueOf(profileId.getId()));
		final List<ViewHierarchy_> children = _pm.query("ViewHierarchy_", criteria);
		final Map<ProfileViewId, List<ViewHierarchy_>> hierarchyMap = new HashMap<ProfileViewId, List<ViewHierarchy_>>();
		for (ViewHierarchy_ child : children) {
			List<ViewHierarchy_> hierarchies = hierarchyMap.get(child.getParentViewId());
			if (hierarchies == null) {
				hierarchies = new ArrayList<ViewHierarchy_>();
				hierarchyMap.put(child.getParentViewId(), hierarchies);
			}
			hierarchies.add(child);
		}
		return hierarchyMap;
	}
	
	/**
	 * Writes the token's actor under the given key; every created row here gets its modifiedBy
	 * this way.
	 */
	private void _putActorId(String attribute, HashMap hm) {
		hm.put(attribute, ObjectIdMapper.getSDKActorId(_token.getActorId()));
	}

	/**
	 * Inserts an object type row for the profile, then its fields, then its views. Fields must
	 * come first because creating field-view elements looks up the stored field of each property
	 * and fails with code 83 when it is absent.
	 */
	private ObjectProfileContentType_ _createObjectType(ObjectProfileId profileId,
																		  ProfileObjectType objectType,
																		  boolean returnObject) throws Exception {
		final ProfileObjectTypeTranslator translator = new ProfileObjectTypeTranslator();
		final ArrayList hmList = translator.translate2POMap(objectType);
		final HashMap hm = (HashMap)hmList.get(0);
		hm.put("profileId", profileId);
		_putActorId("modifiedBy", hm);
		
		final ObjectProfileContentType_ po = (ObjectProfileContentType_)_pm.createObject("ObjectProfileContentType_", hm, true);
		
		final List fields = objectType.getFields();
		for (int i=0; i < fields.size(); i++) {
			final AbstractField af = (AbstractField)fields.get(i);
			_createField(po.getProfileObjectTypeId(), af, false);
		}

		final List views = objectType.getViews();
		for (int i=0; i < views.size(); i++) {
			final AbstractView av = (AbstractView)views.get(i);
			_createView(po.getProfileObjectTypeId(), null, null, av, new ArrayList(), false);
		}

		return po;
	}
	
	/**
	 * Inserts a field and its display-type property rows. When the property definition row is
	 * marked required, the field is forced to required before translation, so a profile cannot
	 * make it optional.
	 */
	private ObjectProfileField_ _createField(ProfileObjectTypeId objectTypeId,
																AbstractField field,
																boolean returnObject) throws Exception {

		final ProfileFieldTranslator translator = new ProfileFieldTranslator();																
		// Retrieve property type definition to check if the property is required 
		// or not before adding the property to objectProfile.
		final PropertyTypeField propertyType = (PropertyTypeField)field;
		final PropertyDefinition_ propertyDef = (PropertyDefinition_)
			_pm.getObject("PropertyDefinition_", propertyType.getPropertyTypeId());

		// Auto set the required flag if the property definition requires it
		if(propertyDef != null){
			// Only a required definition changes the field; a non-required definition leaves the
			// caller's setting as it is.
			if(propertyDef.getIsRequired()){
				field.setRequired(true);
			}
		}
		// The SDK field object is changed by setRequired, so the caller sees the forced flag too.
		final ArrayList hmList = translator.translate2POMap(field, false);
		final HashMap hm = (HashMap)hmList.get(0);
		hm.put("objectTypeId", objectTypeId);
		_putActorId("modifiedBy", hm);
		
		final ObjectProfileField_ po = (ObjectProfileField_)_pm.createObject("ObjectProfileField_", hm, true);
		
		_createDisplayType(po.getProfileFieldId(),
										(AbstractDisplayType)field.getDisplayType(),
										new ArrayList(),
										false);
	
		return po;
	}
	
	/**
	 * Inserts display-type property rows for a field. The translator produces one map per
	 * property. An empty name list creates every property, while a non-empty list creates only the
	 * properties whose ids match the converted names. Rows are collected only when returnObject
	 * makes createObject return them, so with false the returned list is empty.
	 */
	private List _createDisplayType(ProfileFieldId fieldId, AbstractDisplayType displayType, List propNames, boolean returnObject) throws Exception {

		final ProfileDisplayTypeTranslator translator = new ProfileDisplayTypeTranslator();
		final ArrayList hmList = translator.translate2POMap(displayType);
		final List pnList = translator.convertName2IdList(displayType.getDisplayTypeId(), propNames);
		final List retList = new ArrayList();
		
		for (int i=0; i < hmList.size(); i++) {
			final HashMap hm = (HashMap)hmList.get(i);
			final DisplayTypePropertyId pId = (DisplayTypePropertyId)hm.get("displayTypePropId");
			// The name list is compared as property ids after conversion. For example, names
			// ["width"] keep only the map whose displayTypePropId is width's id.
			if ((pnList.size() <= 0) || pnList.contains(pId)) {
				hm.put("fieldId", fieldId);
				final ObjectProfileDisplayTypeProperty_ po = (ObjectProfileDisplayTypeProperty_)_pm.createObject("ObjectProfileDisplayTypeProperty_",
																															   hm,
																															   returnObject);
				if (po != null)
					retList.add(po);
			}
		}
		return retList;
	}

	/**
	 * Inserts a section row and its localized names, refreshing the string cache entry when the
	 * names were saved. Persistence code -701 on this table becomes ObjectProfileExistsException
	 * with code 43, carrying the section name and view id. Other persistence failures go through
	 * PersistenceExceptionHandler.
	 */
	@SuppressWarnings("unchecked")
	private ObjectProfileSection_ _createSection(ProfileSection sdkSection, boolean isSuppliedByVendor) throws Exception {
		try {
			final ProfileSectionTranslator sectionTranslator = new ProfileSectionTranslator();
			final HashMap poMap = (HashMap) sectionTranslator.translate2POMap(sdkSection, ObjectIdMapper.getSDKActorId(_token.getActorId()), false);
			final ObjectProfileSection_ po = (ObjectProfileSection_)_pm.createObject("ObjectProfileSection_", poMap, true);
			final I18NManager i18nMgr = new I18NManager(_token);
			if (i18nMgr.populateSectionString(po.getProfileSectionId(),
														 ObjectProfileHelper.getUpdatedLocalizedNames(sdkSection),
														 isSuppliedByVendor,
														 false)) {
				I18NObjectStringCache.getCache().doRefresh(3, po.getProfileSectionId());
			}
			return po;
		} catch (PersistenceException pe) {
			if (pe.getObjectName() == "ObjectProfileSection_" && (pe.getExceptionCodeNumber() == -701)) {
				final List parameters = new ArrayList();
				parameters.add(sdkSection.getName());
				parameters.add(sdkSection.getViewId());
				throw new ObjectProfileExistsException(_token, 43, parameters);
			} else {
				PersistenceExceptionHandler.throwAuroraException(_token, pe);
			}
			return null;
		}
	}
	
	/**
	 * Creates a view, or only new elements of an existing view. With a null viewId it inserts the
	 * view row, its localized strings and, for field views, its sections. Then, if elementList is
	 * empty, it handles child views and extended attributes. Last, it creates one element row per
	 * translated map, limited to the ids in elementList when that list is not empty. The result
	 * lists the view row first when one was inserted, followed by the created elements.
	 */
	@SuppressWarnings("unchecked")
	private List _createView(ProfileObjectTypeId objectTypeId,
												ProfileViewId viewId,
												ProfileViewId rootId,
												IProfileView view,
												List elementList,
												boolean returnObject) throws Exception {
		final List retList = new ArrayList();
		Map sectionMap = new HashMap();
		if (viewId == null) {
			final HashMap hm = new HashMap();
			hm.put("objectTypeId", objectTypeId);
			_putActorId("modifiedBy", hm);
			hm.put("viewTypeId", view.getViewTypeId());
			if (view.getName() != null)
				hm.put("name", view.getName());
			if (view.getDescription() != null)
				hm.put("description", view.getDescription());
			// The row stores isNotDefault, the negation of the SDK default flag.
			hm.put("isNotDefault", !view.getIsDefault());
			hm.put("isDisabled", view.getIsDisabled());
			hm.put("showDescription", new Boolean(view.getShowDescription()));
			hm.put("objectOrder", view.getObjectOrder());
			hm.put("guidance", view.getGuidance());
			try {
				final ObjectProfileView_ po = (ObjectProfileView_)_pm.createObject("ObjectProfileView_", hm, true);
				final HashMap opothm = new HashMap();
				opothm.put("objectTypeId", objectTypeId);
				final ObjectProfileContentType_ opot = (ObjectProfileContentType_)_pm.getObject(
						"ObjectProfileContentType_",
						opothm);
				final ObjectProfile_ op = (ObjectProfile_)_pm.getObject(
						"ObjectProfile_",
						opot.getObjectProfileId());
				final I18NManager i18nMgr = new I18NManager(_token);
				if (i18nMgr.populateObjectProfileViewString(po.getViewId(),
																		 ObjectProfileHelper.getUpdatedLocalizedNames((AbstractView)view),
																		 ObjectProfileHelper.getUpdatedLocalizedGuidances((AbstractView)view),
																		 op.getIsSuppliedByVendor(),
																		 false)) {
					I18NObjectStringCache.getCache().doRefresh(3, po.getViewId());
				}
				viewId = po.getViewId();
				// A view created without a root becomes its own root, so its children are recorded
				// under it.
				if (rootId == null)
					rootId = viewId;
				retList.add(po);
				if (view instanceof FieldView) {
					// Sections are created here with no field map, because the new view has no
					// stored field links yet. The returned map drives section links for the
					// elements below.
					sectionMap = _handleSections(viewId, (FieldView)view, null);
				}
			} catch (PersistenceException pe) {
				if (pe.getObjectName() == "ObjectProfileView_" && (pe.getExceptionCodeNumber() == -701)) {
					// A view with the same name and type already exists at this objectTypeId
					final List parameters = new ArrayList();
					parameters.add(view.getName());
					parameters.add(view.getViewTypeId());
					parameters.add(objectTypeId);
					throw new ObjectProfileExistsException(_token, 42, parameters);
				} else {
					PersistenceExceptionHandler.throwAuroraException(_token, pe);
				}
				return null;
			}
		}
		// Creation views store their selector flag as a Y/N extended attribute, set before the
		// extended attributes are saved below.
		if(ObjectProfileConstants.ViewType.CREATION_TYPE_ID.equals(view.getViewTypeId())){
			view.setExtendedAttribute(IProfileView.AttributeType.IS_VIEW_SELECTOR, TypeConverter.booleanToYNString(view.getIsViewSelector()));
		}
		// Child views and extended attributes are handled only when no specific elements are given.
		if (elementList == null || elementList.size() == 0) {
			_handleChildViews(rootId, viewId, view);
			_handleExtendedAttributes(viewId, (AbstractView)view);
		}
		ArrayList hmList = null;
		AbstractSDKTranslator translator;
		if (view instanceof FieldView) {
				translator = new ProfileFieldViewTranslator();
		} else if (view instanceof HierarchyView) {
				translator = new ProfileCTViewTranslator();
		} else {
			throw new Exception("Unknown view type [" + view.getClass().getName() + "]");
		}
		
		hmList = translator.translate2POMap((AbstractView)view);
		
		for (int i=0; i < hmList.size(); i++) {
			ObjectProfileView_ po = null;
			final HashMap hm = (HashMap)hmList.get(i);
			hm.put("objectTypeId", objectTypeId);
			_putActorId("modifiedBy", hm);
			hm.put("viewId", viewId);
		
			if (view instanceof FieldView) {
				final FieldView fieldView = (FieldView)view;
				// The element's property is found through its order value in the translated map.
				final PropertyTypeId ptId = fieldView.getPropertyTypeId((Integer)hm.get("order"));
				if (elementList.size() == 0 || elementList.contains(ptId)) {
					try {
						final HashMap fhm = new HashMap();
						fhm.put("objectTypeId", objectTypeId);
						fhm.put("propertyTypeId", ptId);
						// A field-view element must point to a stored field of the same object
						// type and property. Without one the call fails with code 83 and the
						// element is not created.
						final ObjectProfileField_ opf = (ObjectProfileField_)_pm.getObject("ObjectProfileField_", fhm);
						hm.put("fieldId", opf.getProfileFieldId());
					} catch (PersistentObjectNotFoundException ponfe) {
						throw new ObjectProfileNotFoundException(83, ptId);
					}
					final ObjectProfileFieldView_ fieldPO = (ObjectProfileFieldView_)_pm.createObject("ObjectProfileFieldView_", hm, true);
					// The section map is filled only when this call inserted the view. When
					// elements are added to an existing view, updateProfileView makes the section
					// links.
					final ProfileSectionId sectionId = (ProfileSectionId)sectionMap.get(ptId);
					if (sectionId != null) {
						_associateSectionToViewField(fieldPO.getViewElementId(), sectionId);
						fieldPO.setProfileSectionId(sectionId);
					}
					po = fieldPO;
				}
			} else if (view instanceof HierarchyView) {
				final ContentTypeId ctId = (ContentTypeId)hm.get("contentTypeId");
				if (elementList.size() == 0 || elementList.contains(ctId)) {
					// Content-type elements record the owning view id under a second key as well.
					hm.put("atViewId", viewId);
					po = (ObjectProfileView_)_pm.createObject("ObjectProfileContentTypeView_", hm, returnObject);
				}
			}
			if (po != null)
				retList.add(po);
		}
		return retList;
	}

	/**
	 * Deletes views one at a time through the deleteView task. A failure stops the loop with the
	 * earlier deletions done.
	 */
	private void _deleteViews(List<ProfileViewId> viewIds) throws Exception {
		for (ProfileViewId viewId : viewIds) {
			final HashMap hm = new HashMap();
			hm.put("viewId", viewId);
			final PersistentObjectTask task = new PersistentObjectTask("deleteView", _token, "ObjectProfileView_", hm);
			try {
				_pm.executeTask("ObjectProfileView_", task);
			} catch (PersistenceException pe) {
				PersistenceExceptionHandler.throwAuroraException(_token, pe);
			}
		}
	}
	
	/**
	 * Writes a profile's changed columns, then processes every object type regardless of whether
	 * "objectTypes" changed. Each type is updated, or created when its row is missing (code 82),
	 * and deleted types are removed by content type id. The result is re-read at depth 2. A
	 * missing profile row becomes code 81 with the profile name.
	 */
	@SuppressWarnings("unchecked")
	private ObjectProfile _updateObjectProfile(ObjectProfile profile) throws ObjectProfileNotFoundException, ObjectProfileExistsException, AdminServiceException {
		try {
			ObjectProfile_ po = (ObjectProfile_)_pm.getObject("ObjectProfile_", profile.getObjectProfileId());
			final String[] changedProps = profile.getChangedPropertyNames();
			boolean profileChanged = false;
			boolean objectTypeChanged = false;
			for (int i=0; i < changedProps.length; i++) {
				// set changed properties
				if (changedProps[i].equals("name")) {
					po.setName(profile.getName());
					profileChanged = true;
				} else if (changedProps[i].equals("description")) {
					po.setDescription(profile.getDescription());
					profileChanged = true;
				} else if (changedProps[i].equals("isDefault")) {
					// The SDK isDefault change maps to the isNotDefault column with the value
					// negated; the fallback flag is handled the same way.
					po.setIsNotDefault(!profile.getIsDefaultSelection());
					profileChanged = true;
				} else if (changedProps[i].equals("isFallback")) {
					po.setIsNotFallback(!profile.getIsFallback());
					profileChanged = true;
				} else if (changedProps[i].equals("isSuppliedByVendor")) {
					po.setIsSuppliedByVendor(profile.getIsSuppliedByVendor());
					profileChanged = true;
				} else if (changedProps[i].equals("objectTypes")) {
					objectTypeChanged = true;
				}
	
			}
			if (profileChanged) {
				po.setModifiedBy(ObjectIdMapper.getSDKActorId(_token.getActorId()));
				po = (ObjectProfile_)_pm.updateObject(po);
			}
			// handle object types
			final List objectTypes = profile.getObjectTypes();
			for (int i=0; i < objectTypes.size(); i++) {
				final ProfileObjectType ot = (ProfileObjectType)objectTypes.get(i);
				try {
					updateProfileObjectType(po.getObjectProfileId(), ot, false);
				} catch (ObjectProfileNotFoundException e) {
					_createObjectType(po.getObjectProfileId(), ot, false);
				}
			}
	
			final List deletedList = ObjectProfileHelper.getDeletedObjectTypes(profile);
			if (deletedList.size() > 0) {
				final String inList = _genDeleteInList(deletedList);
				
				final Criteria c = new Criteria();
				c.addCondition("profileId", "=", String.valueOf(po.getObjectProfileId().getId()));
				c.addCondition("contentTypeId", "in", "("+inList+")");
				// Object types are deleted within this profile by content type id; for example
				// deleted ids 3 and 8 give the condition "in (3,8)".
				_pm.deleteObjects("ObjectProfileContentType_", c);
			}
			return _getSDKProfile(po, 2);
		} catch (ObjectProfileExistsException e) {
			throw e;
		} catch (ObjectProfileNotFoundException e) {
			throw e;
		} catch (AdminServiceException e) {
			throw e;
		} catch (PersistentObjectNotFoundException e) {
			throw new ObjectProfileNotFoundException(81, profile.getName());
		} catch (Exception e) {
			throw new AdminServiceException("updateObjectProfile error:", e);
		}
	}
	
	/**
	 * Keeps at most one default and one fallback profile among those found by the default and
	 * fallback queries. When the given profile claims a flag and another profile currently holds
	 * it, a clone of that other profile has the flag cleared and is saved through
	 * _updateObjectProfile. That path does not call back into this method. A new profile has no
	 * id, so any current holder counts as different and is cleared.
	 */
	private void _updateDefaultAndFallbackProfiles(ObjectProfile profile) throws Exception
	{
		if (profile.getIsDefaultSelection())
		{
			// check if update it is different
			ObjectProfile defaultProfile = getDefaultObjectProfile();
			if (defaultProfile != null && !defaultProfile.getObjectProfileId().equals(profile.getObjectProfileId()))
			{
				// retrieve the existing profile and change it from default
				defaultProfile = (ObjectProfile)defaultProfile.clone();
				defaultProfile.setIsDefaultSelection(false);
				defaultProfile = _updateObjectProfile(defaultProfile);
			}
		}
		if (profile.getIsFallback())
		{
			// check if update it is different
			ObjectProfile fallbackProfile = getFallbackObjectProfile();
			if (fallbackProfile != null && !fallbackProfile.getObjectProfileId().equals(profile.getObjectProfileId()))
			{
				// retrieve the existing profile and change it from fallback
				fallbackProfile = (ObjectProfile)fallbackProfile.clone();
				fallbackProfile.setIsFallback(false);
				fallbackProfile = _updateObjectProfile(fallbackProfile);
			}
		}
	}

	/**
	 * Joins the ids of the given ObjectIds with commas for an IN condition. For example, ids 5, 9
	 * and 12 give "5,9,12", and an empty list gives an empty string. Callers check for an empty
	 * list before calling.
	 */
	private String _genDeleteInList(List deletedList) throws Exception {
		
		String inList = "";
		for (int i=0; i < deletedList.size(); i++) {
			ObjectId id = (ObjectId)deletedList.get(i);
			inList += ((i>0) ? "," : "") + id.getId();
		}
		return inList;
	}

	/**
	 * Translates the profile row, attaches each resource association, then builds each object type
	 * from its fields and views found in the maps under its object type id. Sections and
	 * hierarchies are passed through for view construction.
	 */
	private ObjectProfile _constructObjectProfile(
			ObjectProfile_ profile,
			List<ObjectProfileResource_> resourceAssociations,
			List objectTypes,
			Map fields,
			Map displayTypes,
			Map views,
			Map<ProfileViewId, List<ObjectProfileSection_>> sections,
			Map<ProfileViewId, List<ViewHierarchy_>> viewHierarchies
			) throws Exception {
		final ObjectProfileTranslator translator = new ObjectProfileTranslator();
		final ObjectProfile sdkProfile = (ObjectProfile)translator.translate2SDK(profile);
		for (ObjectProfileResource_ association : resourceAssociations) {
			final ObjectProfileResourceAssociation a = ObjectProfileHelper.constructResourceAssociation(
					association.getAssociationId(),
					association.getObjectProfileId(),
					association.getResourceId(),
					association.getConfJSON(),
					association.getType(),
					association.getDisplayOrder(),
					association.getIsDisabled(),
					association.getCreatedOn(),
					association.getCreatedBy());
			ObjectProfileHelper.addResourceToProfile(
					sdkProfile,
					a);
		}
		for (int i=0; i < objectTypes.size(); i++) {
			final ObjectProfileContentType_ ct = (ObjectProfileContentType_)objectTypes.get(i);
			final List fList = (List)fields.get(ct.getProfileObjectTypeId());
			final Map vMap = (Map)views.get(ct.getProfileObjectTypeId());
			final ProfileObjectType ot = _constructObjectType(ct, fList, displayTypes, vMap, sections, viewHierarchies);
			ObjectProfileHelper.addObjectType2Profile(sdkProfile, ot);
		}
		return sdkProfile;
	}
	
	/**
	 * Translates the object type row, adds each field with its display-type properties, then
	 * builds each view from its row list. A null field list or view map simply adds nothing. Views
	 * whose rows give no recognized class are skipped.
	 */
	private ProfileObjectType _constructObjectType(
			ObjectProfileContentType_ objectType,
			List fields,
			Map displayTypes,
			Map views,
			Map<ProfileViewId, List<ObjectProfileSection_>> sections,
			Map<ProfileViewId, List<ViewHierarchy_>> viewHierarchies
			) throws Exception {
		final ProfileObjectTypeTranslator translator = new ProfileObjectTypeTranslator();
		final ProfileObjectType sdkType = (ProfileObjectType)translator.translate2SDK(objectType);
		for (int i=0; (fields != null) && (i < fields.size()); i++) {
			final ObjectProfileField_ field = (ObjectProfileField_)fields.get(i);
			final List dtList = (List)displayTypes.get(field.getProfileFieldId());
			ObjectProfileHelper.addField2Type(
					sdkType,
					_constructField(field, dtList));
		}
		if (views != null) {
			final Iterator it = views.values().iterator();
			while (it.hasNext()) {
				final List vList = (List)it.next();
				final AbstractView aView = _constructView(vList, sections, viewHierarchies);
				if (aView != null)
					ObjectProfileHelper.addView2Type(sdkType, aView);
			}
			return sdkType;
		}
		return sdkType;
	}

	/**
	 * Uses the stored property rows to build the display type when there are any. Otherwise it
	 * builds one from the field's display type id alone. The field translator receives a
	 * two-element list: the field row, then the display type.
	 */
	private AbstractField _constructField(ObjectProfileField_ field, List displayTypes) {
		IDisplayType dt = null;
		if ((displayTypes != null) && (displayTypes.size() > 0))
			dt = _constructDisplayType(displayTypes);
		else
			dt =(IDisplayType)new ProfileDisplayTypeTranslator().translate2SDK(field.getDisplayTypeId());
		final ProfileFieldTranslator translator = new ProfileFieldTranslator();
		final ArrayList poList = new ArrayList();
		poList.add(field);
		poList.add(dt);
		return(AbstractField)translator.translate2SDK(poList);
	}
	
	/**
	 * Builds a display type from its property rows, which must be non-empty; _constructField
	 * ensures this.
	 */
	private AbstractDisplayType _constructDisplayType(List displayTypes) {
		final ProfileDisplayTypeTranslator translator = new ProfileDisplayTypeTranslator();
		final ArrayList poList = new ArrayList();
		poList.addAll(displayTypes);
		return(AbstractDisplayType)translator.translate2SDK(poList);
	}
	
	/**
	 * Builds one SDK view from its rows, whose first row's class name picks the translator. A null
	 * or empty list, or an unrecognized class name, yields null. Field views also need sections
	 * and children: they come from the prebuilt maps when given, and are otherwise queried for
	 * this view.
	 */
	private AbstractView _constructView(List views,
			Map<ProfileViewId, List<ObjectProfileSection_>> sectionMap,
			Map<ProfileViewId, List<ViewHierarchy_>> hierarchyMap)
			throws Exception
	{
        if (views == null)
        {
			return null;
		}
		
		if (views.size() == 0)
		{
			return null;
		}
		final ObjectProfileView_ ofv = (ObjectProfileView_)views.get(0);
		if (ofv.getClassName().equals(FieldView.class.getName())) {
			
			List sections = null;
			if (sectionMap == null)
				sections = _retrieveSections(ofv.getViewId());
			else
				sections = sectionMap.get(ofv.getViewId());
			
			List children = null;
			if (hierarchyMap == null)
				children = _retrieveViewChildren(ofv.getViewId());
			else
				children = hierarchyMap.get(ofv.getViewId());
			
			final ProfileFieldViewTranslator translator = new ProfileFieldViewTranslator();
			return (AbstractView)translator.translate2SDK(
					views.toArray(),
					sections,
					children);
		} else if (ofv.getClassName().equals(HierarchyView.class.getName())) {
			final ProfileCTViewTranslator translator = new ProfileCTViewTranslator();
			return (AbstractView)translator.translate2SDK(views);
		}
		return null;
	}
	
	/**
	 * Fetches the actor with default options and discards it. Any exception from the lookup
	 * reaches the caller before profile work begins.
	 */
	private void validateActor(ActorId actorId) throws Exception
	{
		final SecurityHelper secHelper = new SecurityHelper(_token, 1);
		secHelper.getActor(ObjectIdMapper.getVOActorId(actorId), new ActorOptions());
	}
	
	/**
	 * Gives every panel with a null, empty or whitespace-only id a random UUID string, leaving
	 * other ids unchanged. The same configuration object is changed and returned, and null is
	 * returned as it came.
	 */
	private HomePagePanelsConfiguration _generatePanelIDs(HomePagePanelsConfiguration panelsConfig) {
		if(panelsConfig == null) {
			return panelsConfig;
		}

		List<HomePagePanel> panels = panelsConfig.getPanels();

		for( HomePagePanel panel : panels ) {
			if(panel.getId() == null || panel.getId().trim().length() == 0) {
				panel.setId(UUID.randomUUID().toString());
			}
		}

		return panelsConfig;
	}

	/**
	 * For each filter widget whose objectFilter is not an integer string, the value is read as a
	 * query definition name under the widget's object type. It is replaced with that definition's
	 * id when one is found and left as is when not. Every panel is cast to HomePageWidgetsPanel to
	 * reach its widgets.
	 */
	private HomePagePanelsConfiguration _generateWidgetFilterIDs(HomePagePanelsConfiguration panelsConfig) {
		if(panelsConfig == null) {
			return panelsConfig;
		}
		List<HomePagePanel> panels = panelsConfig.getPanels();

		if(panels != null && panels.size() > 0) {
			for(HomePagePanel panel : panels ) {
				for(HomePageWidget widget : ((HomePageWidgetsPanel)panel).getWidgets()) {
					if(widget instanceof HomePageFilterWidget) {
						HomePageFilterWidget filterWidget = (HomePageFilterWidget)widget;
						if(!ValidationUtil.isValidInteger(filterWidget.getObjectFilter())) {
							QueryDefinition queryDef = QueryDefinitionCache.getQueryDefinition(MetadataCache.getContentType(filterWidget.getObjectTypeName()).getContentTypeId(), filterWidget.getObjectFilter());
							if(queryDef != null) {
								filterWidget.setObjectFilter(queryDef.getQueryDefinitionId().toString());
							}
						}
					}
				}
			}
			return panelsConfig;
		}
		return panelsConfig;
	}

	/**
	 * Builds one message from the validation errors by appending one sentence per error with no
	 * separator between them. Error types other than the five handled add nothing, and a null
	 * report gives an empty string. For example, attributes title and id for panel Risks of the
	 * missing-attributes type give "Validation failed on title, id attribute(s) for the panel
	 * Risks due to blank or missing attribute(s)."
	 */
	private String _getValidatorReportMessage(HomePageValidationReport validationReport) {
		final StringBuilder objectProfileHomePageConfigurationErrorMessage = new StringBuilder();
		if(validationReport != null) {
			for(HomePageValidationError validationError: validationReport.getValidationErrors()) {
				StringBuilder attributeList = new StringBuilder();
				for (String attribute : validationError.getAttributes()) {
					// A separator is added before every attribute except the first.
					if(attributeList.length() != 0) attributeList.append(", ");
					attributeList.append(attribute);
				}
				HomePageValidationErrorType errorType = validationError.getErrorType();
				if(errorType.equals(HomePageValidationErrorType.MISSING_PANEL_ATTRIBUTES)) {
					objectProfileHomePageConfigurationErrorMessage.append("Validation failed on " + attributeList.toString() + " attribute(s) for the panel "
								+ validationError.getPanelTitle() + " due to blank or missing attribute(s).");
				}
				else if (errorType.equals(HomePageValidationErrorType.MISSING_WIDGET_ATTRIBUTES)){
					objectProfileHomePageConfigurationErrorMessage.append("Validation failed on " + attributeList.toString() + " attribute(s) for the widget of type "
							+ validationError.getWidgetType() + " in panel " + validationError.getPanelTitle() + " due to blank or missing attribute(s).");
				}
				else if (errorType.equals(HomePageValidationErrorType.INVALID_PANEL_ATTRIBUTES)){
					objectProfileHomePageConfigurationErrorMessage.append("Validation failed on " + attributeList.toString() + " attribute(s) for the panel "
							+ validationError.getPanelTitle() + " due to invalid attribute(s).");
				}
				else if (errorType.equals(HomePageValidationErrorType.INVALID_WIDGET_ATTRIBUTES)) {
					objectProfileHomePageConfigurationErrorMessage.append("Validation failed on " + attributeList.toString() + " attribute(s) for the widget of type "
						+ validationError.getWidgetType() + " in panel " + validationError.getPanelTitle() + " due to invalid attribute(s).");
				}
				else if (errorType.equals(HomePageValidationErrorType.DUPLICATE_PANEL_ID)) {
					objectProfileHomePageConfigurationErrorMessage.append("Validation failed on panel " + validationError.getPanelTitle()  + " due to a duplicate panel id.");
				}
			}
		}
		return objectProfileHomePageConfigurationErrorMessage.toString();
	}
}
