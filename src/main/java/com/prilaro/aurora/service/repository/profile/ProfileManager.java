package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.BundleListId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.EnumValId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyLargeTextId;
import com.prilaro.aurora.common.objectid.PropertyValId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceClassifierPropertyVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.common.BundleDefinitionHelper;
import com.prilaro.aurora.service.common.EnumTypeHelper;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.common.PropertyDefinitionHelper;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.common.sdkhelper.ControllerTranslator;
import com.prilaro.aurora.service.common.sdkhelper.DependencyTranslator;
import com.prilaro.aurora.service.framework.ServiceUtil;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.Synopsis;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.filter.BundleListPropertiesFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.persistence.store.BundleDefinition_;
import com.prilaro.aurora.service.persistence.store.Bundle_;
import com.prilaro.aurora.service.persistence.store.ClassifierAuditTrail_;
import com.prilaro.aurora.service.persistence.store.ComputationAttributeValue_;
import com.prilaro.aurora.service.persistence.store.ComputationHandlerAttribute_;
import com.prilaro.aurora.service.persistence.store.ComputationHandler_;
import com.prilaro.aurora.service.persistence.store.Controller_;
import com.prilaro.aurora.service.persistence.store.DependencyAssociation_;
import com.prilaro.aurora.service.persistence.store.Dependency_;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.EnumVal_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.PropertyLargeText_;
import com.prilaro.aurora.service.persistence.store.PropertyLog_;
import com.prilaro.aurora.service.persistence.store.Property_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSEnv;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.service.security.KeyStoreUtil;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.admin.currency.CurrencyCache;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.application.util.ObjectPropertyUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerAttributeId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerDefinition;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;
import com.prilaro.sdk.metadata.dependency.Controller;
import com.prilaro.sdk.metadata.dependency.ControllerId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyAssociation;
import com.prilaro.sdk.metadata.dependency.DependencyAssociationId;
import com.prilaro.sdk.metadata.dependency.DependencyHelper;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.CurrencyProperty;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.classifier.AbstractClassifierSuggestionDef;
import com.prilaro.sdk.repository.classifier.AssocClassifierResponseDef;
import com.prilaro.sdk.repository.classifier.ClassifierResponseDef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * Internal ProfileManager. Encapsulates common business rules and persistence calls for the EJB layers.
 * 
 */
public class ProfileManager {
	private AuroraAccessToken accessToken;
	private PersistenceManager pm;

	static {
		// Runs once, when the class loads, before any instance exists.
		RSEnv.setup();
	}

	public ProfileManager(AuroraAccessToken accessToken) {
		this.accessToken = accessToken;
		pm = new PersistenceManager(12);
	}

	/** getAllBundleDefVOs. */
	public ArrayList getAllBundleDefVOs() throws Exception {
		ArrayList bundleDefList = getAllBundleDefs();
		return createBundleDefinitionVOs(bundleDefList);
	}

	/** getBundleDefs. */
	public ArrayList getBundleDefs(ArrayList bundleDefIdList) throws Exception {
		// An empty list returns early, because queryBundleDefs would otherwise throw not-found.
		if (bundleDefIdList.isEmpty()) {
			return new ArrayList();
		}
		ArrayList bundleDefList = getBundleDefsById(bundleDefIdList);
		return createBundleDefinitionVOs(bundleDefList);
	}

	/** getBundleDefinition . */
	public BundleDefinitionVO getBundleDefinition(BundleDefId bundleDefId)
			throws Exception {
		checkAccessToken();

		// A null id is reported as not found instead of being passed to the query.
		if (bundleDefId == null) {
			throw new ProfileObjectNotFoundException(
					14,
					"No bundle definition found for bundleDefId: "
							+ bundleDefId);
		}
		BundleDefinition_ bundleDef = getBundleDef_(bundleDefId);
		BundleDefinitionVO vo = constructBundleDefinitionVO_(bundleDef,
				new ArrayList());
		return vo;
	}

	/** getBundleDefinition . */
	public BundleDefinitionVO getBundleDefinition(String bundleName)
			throws Exception {
		checkAccessToken();
		if (bundleName == null) {
			throw new ProfileObjectNotFoundException(
					14,
					"No bundle definition found for bundle named: "
							+ bundleName + ":");
		}
		BundleDefinition_ bundleDef = getBundleDef_(bundleName);
		BundleDefinitionVO vo = constructBundleDefinitionVO_(bundleDef,
				new ArrayList());
		return vo;
	}

	/**
	 * Get bundles and properties for a given resource and label.
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getProperties(ResourceId resourceId, VersionId versionId,
			AssetTypeId assetTypeId, LabelId labelId) throws Exception {
		return getProperties(resourceId, versionId, assetTypeId, labelId, false);
	}

	/**
	 * Get bundles and properties for a given resource and label. Optionally, retrieve all large text data.
	 */
	public ArrayList getProperties(ResourceId resourceId, VersionId versionId,
			AssetTypeId assetTypeId, LabelId labelId,
			boolean isRetrieveLargeTextData) throws Exception {

		return getProperties(resourceId, versionId, assetTypeId, labelId, isRetrieveLargeTextData, null);
	}

	/**
	 * Get bundles and properties for a given resource and label. Optionally,
	 * retrieve all large text data or only data for named properties
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getProperties(ResourceId resourceId, VersionId versionId,
			AssetTypeId assetTypeId, LabelId labelId,
			boolean isRetrieveLargeTextData,
			List<PropertyTypeId> returnProperties) throws Exception {

		checkAccessToken();
		// Only return the bundles associated with this label.
		ArrayList voList = new ArrayList();
		// The skeleton of empty bundles is built only on the not-found path. A query that returns
		// an empty list without throwing leaves voList empty.
		ArrayList bundleList = null;
		try {
			bundleList = getAllBundles(resourceId, versionId, assetTypeId,
					labelId, returnProperties);
		} catch (ProfileObjectNotFoundException pnfe) {
			// Create empty list, this is valid if doing skeleton...
			bundleList = new ArrayList();
			voList = getResourceBundleVOs(resourceId, versionId, assetTypeId,
					bundleList);
		}
		// Stored bundles, when present, replace the skeleton result. getResourceBundleVOs still
		// adds empty bundles for the remaining definitions.
		if ((bundleList != null) && !bundleList.isEmpty()) {
			voList = getResourceBundleVOs(resourceId, versionId, assetTypeId,
					bundleList);
		}

		/**
		 * Bundle Property data is not populated unless requested. Bundle VOS
		 * contain ONLY the name of bundleproperties and the
		 * ResourceBundleProperty.isMaterialized field is set to TRUE when the
		 * bundle definition is retrieved. Set isMaterialized to true only if
		 * data is fetched explicitly.
		 */

		if (((returnProperties != null && returnProperties.size() > 0)) || isRetrieveLargeTextData){
			// Large text and enum metadata values are fetched only when specific properties are
			// requested or large text retrieval is asked for. Otherwise the VOs keep their stored
			// ids.
			for (ResourceBundleVO resourceBundleVO : (ArrayList<ResourceBundleVO>)voList) {
				ArrayList<ResourcePropertyVO> propsList = resourceBundleVO.getProperties();
				for (ResourcePropertyVO resourcePropertyVO : propsList) {
					// Data type 11 is large text. Its VO value is the id of a PropertyLargeText_
					// row, held as a string.
					if (resourcePropertyVO.getDefinition().getDataTypeId()
							.intValue() == 11) {

						/** Large text. Fetch data from real-time dbase for all
						large text properties. */
						String propVoValue = (String) resourcePropertyVO
								.getValue();
						// Populate "value" ONLY if large text value exists, or
						// if fetch for all large text properties is requested.
						if (propVoValue != null) {
							// A stored large text value is fetched for every property that has
							// one, requested or not. The request list only decides which empty
							// ones are marked materialized.
							PropertyLargeTextId propertyLargeTextId = convertLargeTextStringIdToLargeTextPropertyId(propVoValue);
							String value = getLargeTextValue(propertyLargeTextId);
							resourcePropertyVO.setValue(value);
							resourcePropertyVO.setMaterialized(true);
						} else	if (returnProperties == null || returnProperties.isEmpty()
								|| returnProperties.contains(resourcePropertyVO.getDefinition().getPropertyDefId())) {
							// must set materialized for all requested properties 
							// even if there is no value for them!
							resourcePropertyVO.setMaterialized(true);
						}						
					} else if (ObjectPropertyUtil.isEnumMetadataType(resourcePropertyVO
							.getDefinition())) {

						/** Enum Metadata. Fetch data from real-time dbase for all
						enum metadata properties. */
						ResourceId propVoValue = (ResourceId) resourcePropertyVO
								.getValue();
						// Populate "value" ONLY if enum metadata value exists, or
						// if fetch for all enum metadata properties is requested.
						if (propVoValue != null) {
							// The numeric id of the stored ResourceId is reused as an EnumTypeId.
							EnumTypeId enumTypeId = new EnumTypeId(
									propVoValue.getId());
							EnumTypeVO enumTypeVO = getEnumMetadataValue(enumTypeId);
							resourcePropertyVO.setValue(enumTypeVO);
							resourcePropertyVO.setMaterialized(true);
						} else	if (returnProperties == null || returnProperties.isEmpty()
							|| returnProperties.contains(resourcePropertyVO.getDefinition().getPropertyDefId())) {
                            // must set materialized for all requested properties 
							// even if there is no value for them!
						    resourcePropertyVO.setMaterialized(true);
						}						
					}
				}
			}
		}
		return voList;
	}

	/**
	 * Get a large text value from its ID.
	 * 
	 * @param propertyLargeTextId
	 * @return
	 * @throws Exception
	 */
	private String getLargeTextValue(PropertyLargeTextId propertyLargeTextId)
			throws Exception {
		// A null id or id 0 means there is no large text row and gives "", not null. A null or
		// empty stored string converts to id 0 and so reads back as "".
		if (propertyLargeTextId == null || propertyLargeTextId.getId() == 0) {
			return "";
        } else {
        	HashMap retrieveMap = new HashMap();
        	retrieveMap.put("largeTextPropertyId", propertyLargeTextId);
        	PropertyLargeText_ propertyLargeText = (PropertyLargeText_) pm.getObject("PropertyLargeText_",retrieveMap);
        	return propertyLargeText.getValue();
        }
	}

    public EnumTypeVO getEnumMetadataValue(EnumTypeId id)
			            throws Exception{
        // Id 0 is the placeholder for an empty enum type and reads back as null.
        if(id == null || id.getId() == 0) {
            return null;
        } else {
           HashMap retrieveMap = new HashMap();
           retrieveMap.put("enumType_.enumTypeId",id);
           EnumType_ enumType = (EnumType_)pm.getObject("EnumType_",retrieveMap);
           EnumTypeVO enumTypeVO = null;
           if (enumType != null) {
           	PersistentObject[] po = {enumType};
            EnumTypeHelper helper = new EnumTypeHelper();
           	enumTypeVO = (EnumTypeVO)helper.getValueObject(po);
           }
           return enumTypeVO;
        }
    }

	/**
	 * check if an enum metadata type property definition
	 * 
	 * @param propDef
	 * @return boolean
	 */
	private boolean isEnumMetadataType(PropertyDefinitionVO propDef) {

		// Enum metadata is a data type 8 property whose lookup points at the ENUMTYPEID column of
		// ENUMTYPES. Its stored value is an EnumTypeId, not an enum value.
		if(propDef.getDataTypeId().intValue() == 8
				&& "ENUMTYPES".equals(propDef.getLookupTable())
				&& "ENUMTYPEID".equals(propDef.getLookupColumn())) {
			return true;
		}
		return false;
	}

	/**
	 * Set property values.
	 * 
	 * @param resourceId
	 * @param versionId
	 * @param assetTypeId
	 * @param resourceBundleVO
	 * @param origBundles
	 * @return
	 * @throws Exception
	 */
	public ResourceBundleVO setProperties(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId,
			ResourceBundleVO resourceBundleVO, List<Bundle_> origBundles)
			throws Exception {

		List<ResourceBundleVO> bundleVOs = new ArrayList<ResourceBundleVO>();
		bundleVOs.add(resourceBundleVO);

		List<ResourceBundleVO> retBundleVOs = setProperties(resourceId,
				versionId, assetTypeId, bundleVOs, false, origBundles);

		ResourceBundleVO retBundle = null;
		// Returns null unless exactly one bundle VO comes back from setProperties.
		if (retBundleVOs != null && retBundleVOs.size() == 1) {
			retBundle = retBundleVOs.get(0);
		}

		return retBundle;
	}

	/**
	 * Set's properties for a list of bundles which belong to the skeleton.
	 * 
	 * @param resourceId
	 * @param versionId
	 * @param assetTypeId
	 * @param bundleVOs
	 * @param origBundles
	 *            -- used for import
	 * @return
	 * @throws Exception
	 */
	public List<ResourceBundleVO> setProperties(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId,
			List<ResourceBundleVO> bundleVOs, boolean ignoreRequired,
			List<Bundle_> origBundles) throws Exception {

		List<Bundle_> poBundles = setPropertiesInternal(resourceId, versionId,
				assetTypeId, bundleVOs, ignoreRequired, origBundles);

		List<ResourceBundleVO> returnBundles = getResourceBundleVOs(resourceId,
				versionId, assetTypeId, (ArrayList) poBundles);

		return returnBundles;
	}

	/**
	 * Set property values internally. This method will make recursive calls for nested objects (bundles and property
	 * lists) For top level calls origBundles should be null.<br>
	 * A little confusing, but the way this works (when setting values for nested properties) is this: <br>
	 * 1. We make initial call via setProperties() with both bundleVOsfrom UI (or import) along with bundleVOs stored
	 * from the database. <br>
	 * 2. We then call setPropertiesInternal() to set top-level properties. During this iteration we will encounter any
	 * nested properties, which must be created/deleted/updated via a recursive call. <br>
	 * 3. We pass origBundles with each recursive call so that we do not have to go back to the database to get the
	 * original bundle objects. <br>
	 * 
	 * @param resourceId
	 * @param versionId
	 * @param assetTypeId
	 * @param bundleVOs
	 * @param origBundles
	 * @return
	 * @throws Exception
	 */
	private List<Bundle_> setPropertiesInternal(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId,
			List<ResourceBundleVO> bundleVOs, boolean ignoreRequired,
			List<Bundle_> origBundles) throws Exception {

		checkAccessToken();

		// When origBundles is passed (recursive calls and import), that same list is read and
		// changed in place. Created and updated bundles are added to it, so the caller's list
		// changes too. Otherwise every bundle of the version is fetched once, with the null label
		// becoming -1 in getBundles.
		List<Bundle_> poBundles = null;
		// if origBundles have not been passed in, we need to get them from db.
		if (origBundles != null) {
			poBundles = origBundles;
		} else {

			// nothing to set, so skip the query
			if (bundleVOs == null || bundleVOs.size() == 0) {
				// Returns null, not an empty list. setProperties hands this to
				// getResourceBundleVOs, which treats null as an empty list.
				return null;
			}

			// pull them all to avoid a separate query for each bundle.
			poBundles = getBundles(versionId, assetTypeId, null);
		}

		for (ResourceBundleVO resourceBundleVO : bundleVOs) {

			Bundle_ newBundle = null;
			BundleDefinitionVO bundleDefVO = resourceBundleVO.getDefinition();
			BundleDefId bundleDefId = bundleDefVO.getBundleDefId();

			// we get the bundle def from cache
			BundleDefinitionVO bundleDef = BundleDefinitionCache
					.getBundleDefinition(bundleDefId);

			// A definition id missing from BundleDefinitionCache is rejected before any of its
			// properties is examined.
			if (bundleDef == null) {
				// bundle not assigned to resource
				throw new InvalidProfileException(18);
			}

			Bundle_ bundle = null;

			/**
			 * here we need to find the po bundle which matches the bundle
			 * definition id.
			 */
			for (Bundle_ poBundle : poBundles) {

				// There is no break, so if several stored bundles share the definition id, the
				// last one in the list is used.
				if (poBundle.getBundleDefId().equals(bundleDefId)) {
					// we have a match - update poBundle with vo values.
					bundle = poBundle;
				}
			}

			ArrayList propertyVOList = resourceBundleVO.getProperties();

			for (int i = 0; i < propertyVOList.size(); i++) {

				ResourcePropertyVO propVO = (ResourcePropertyVO) propertyVOList
						.get(i);
				// performCalculations runs on the raw client value, before XML stripping and
				// validation.
				PropertyDefinitionVO propDefVO = propVO.getDefinition();

				// A currency value that the screens send as its amount is the local amount of its
				// nested bundle, as CurrencyProperty.setLocalAmount sets it.
				if (propDefVO.getDataTypeId().intValue() == 5 && !(propVO.getValue() instanceof ResourceBundleVO)) {
					CurrencyProperty amount = new CurrencyProperty(MetadataCache.getPropertyType(ObjectIdMapper.getSDKPropertyTypeId(propDefVO.getPropertyDefId())));
					amount.getLocalAmountProperty().setValue(propVO.getValue());
					propVO.setValue(RepositoryVOMapper.getResourcePropertyVO(amount).getValue());
				}

				// perform system calculations
				ProfileUtil.performCalculations(propDefVO, propVO.getValue());

				// need to block invalid XML characters if the property
				// definition
				// is of "String" or "Large Text" type
				// also, if the vo value has changed, we reset it on the
				// assumption that
				// client code will get the bundle again after setting values.
				if (propDefVO.getDataTypeId().intValue() == 3
						|| propDefVO.getDataTypeId().intValue() == 11) {

					// Stripping runs before validate so that validation and storage see the same
					// text. The VO is updated in place, so the caller sees the stripped value.
					String origValue = (String) propVO.getValue();
					String modifiedValue = StringUtil
							.stripInvalidXML(origValue);
					if (origValue != null && !origValue.equals(modifiedValue)) {
						propVO.setValue(modifiedValue);
					}
				}

				ProfileUtil.validate(propDefVO, propVO.getValue(),
						ignoreRequired, true);

				// Check for nested object here
				if (propVO.getValue() instanceof ResourceBundleVO) {

					// nested property - we save off the bundle and set value to
					// null
					ResourceBundleVO nestedBundle = (ResourceBundleVO) propVO.getValue();
					// Every nested bundle value is read as a currency property.
					// RepositoryVOMapper.getProperty must return a CurrencyProperty here, or the
					// cast throws ClassCastException.
					CurrencyProperty currencyProp = (CurrencyProperty) RepositoryVOMapper
							.getProperty(propVO);
					// A nested currency with no amount and no local code other than the base
					// currency counts as empty. It is passed down only when a stored nested bundle
					// already exists, so an empty one never causes a new bundle.
					boolean isLocalCodeNotSet = isCurrencyCodeNotBeingSet(currencyProp);

					// we only want to save nested properties that are not
					// completely empty
					if (currencyProp.getLocalAmountProperty().getValue() == null
							&& isLocalCodeNotSet) {

						// We had a non-existant currency value
						// from UI, ensure we aren't just getting a nulled one
						// as nested
						Bundle_ nestedPO = null;
						for (Bundle_ poBundle : poBundles) {

							if (poBundle.getBundleDefId().equals(
									nestedBundle.getDefinition()
											.getBundleDefId())) {

								nestedPO = poBundle;
							}
						}

						if (nestedPO == null) {

							// no stored bundle matches this empty nested
							// bundle - do not create it
							propVO.setValue(null);
							continue;
						}
					}

					// The recursive call shares poBundles, so a nested bundle created here is
					// found when later properties or bundles look it up.
					setPropertiesInternal(resourceId, versionId, assetTypeId,
							Arrays.asList(nestedBundle), // recursive call
							ignoreRequired, // preserve this value
							poBundles); // orig set of bundles

					// The nested VO is cleared after its own save, so the parent bundle never
					// receives the nested bundle object as a property value.
					propVO.setValue(null);

				}

				// Audit classifier property changes
				if (propVO instanceof ResourceClassifierPropertyVO
						&& propVO.isModified()) {

					// Only modified classifier properties write audit rows. Unmodified ones are
					// skipped even when they hold a value.
					logClassifierAuditTrail(resourceId,
							(ResourceClassifierPropertyVO) propVO);

				}
			}

			// Create or update bundle
			HashMap newProperties = extractProperties(bundle, propertyVOList);
			// extractProperties returns only new or changed values. An empty map for a stored
			// bundle means nothing is written.
			if (bundle != null && newProperties.size() > 0) {
				newBundle = updateBundle(versionId, assetTypeId, bundleDef,
						bundle, newProperties);
				// replace the old bundle in the list with the updated one
				Iterator<Bundle_> it = poBundles.iterator();
				// The updated bundle replaces the stored one in poBundles, so a later lookup by
				// the same definition id gets the fresh copy.
				while (it.hasNext()) {
					Bundle_ tempB = it.next();
					if (tempB.getBundleDefId().equals(
							newBundle.getBundleDefId())) {
						it.remove();
						break;
					}
				}
				poBundles.add(newBundle);
			} else if (bundle == null) {
				// Defaults for omitted properties are filled in only when a bundle is created. An
				// update leaves omitted properties untouched.
				checkForAllProperties(newProperties, bundleDef);
				if (newProperties.size() > 0) {
					newBundle = createBundle(versionId, assetTypeId, bundleDef,
							newProperties);
					// createBundle returns null when no property survives serialization, and then
					// nothing is added.
					if (newBundle != null) {
						poBundles.add(newBundle);
					}
				}
			} else {
				newBundle = bundle;
			}

		}
		return poBundles;
	}

	/**
	 * Checks whether no local currency code is being set, i.e. the local code is null or equals the base currency.
	 * 
	 * @param currencyProp
	 * @return
	 */
	private boolean isCurrencyCodeNotBeingSet(CurrencyProperty currencyProp) {

		// Returns true when the local code is null, of a type other than Integer or String, or
		// equal to the base currency. Only a different code given as an Integer or a numeric
		// String returns false. "12" becomes CurrencyId 12, while a non-numeric String throws
		// NumberFormatException.
		boolean isDefaultCurrencyOrNull = true; // If the localCodeProperty is
												// null or empty, the default
												// currency is used, so ignore.

		Object lcValue = currencyProp.getLocalCodeProperty().getValue();
		if (lcValue != null) {
			CurrencyId localCurrencyId = null;

			if (lcValue instanceof Integer) {
				localCurrencyId = new CurrencyId(((Integer) lcValue).longValue());
			} else if (lcValue instanceof String) {
				localCurrencyId = new CurrencyId(new Long((String) lcValue).longValue());
			}

			if (localCurrencyId != null) {

				CurrencyId baseCurrencyId = CurrencyCache.getBaseCurrency()
						.getCurrencyId();

				if (baseCurrencyId.equals(localCurrencyId)) {
					// is default currency, ignore
					isDefaultCurrencyOrNull = true;
				} else {
					isDefaultCurrencyOrNull = false;
				}
			}
		}

		return isDefaultCurrencyOrNull;

	}

	/**
	 * Translate a list of bundles to a list of resource bundle vo's.
	 * 
	 * @param bundlelist
	 * @param returnProps
	 * @return HashMap of version id to list of resource bundle vo's
	 * @throws Exception
	 */
	public HashMap bundleListToVO(ArrayList<Bundle_> bundlelist,
			Map<VersionId, ResourceVersion_> versions,
			List<PropertyTypeId> returnProps, AssetTypeId assetTypeId) throws RepositoryServiceException {

		// With no property list, or when any requested property is complex, the full conversion is
		// used. Otherwise only the requested properties are built.
		if (returnProps == null || returnProps.size() == 0)
			return bundleListToVO(bundlelist, assetTypeId);

		try {
			HashMap bundlesMap = new HashMap();

			for (PropertyTypeId id : returnProps) {
				PropertyDefinitionVO propVO = BundleDefinitionCache.getPropertyDefinition(new PropertyDefId(id.getId()));
				if (propVO.getIsComplexProperty())
					return bundleListToVO(bundlelist, assetTypeId);
			}

			// Break this down by version...
			Map<VersionId, List<Bundle_>> propMap = new HashMap();
			// Bundles are grouped by version, and each group becomes one list under its version
			// id.
			for (Bundle_ bundle : bundlelist) {
				List<Bundle_> al = propMap.get(bundle.getVersionId());
				if (al == null) {
					al = new ArrayList();
					propMap.put(bundle.getVersionId(), al);
				}
				al.add(bundle);
			}

			for (VersionId verId : propMap.keySet()) {
				List<Bundle_> bundles = propMap.get(verId);
				ArrayList<ResourceBundleVO> voBundles = new ArrayList();

				for (Bundle_ bundle : bundles) {

					BundleDefinitionVO bDefVO = BundleDefinitionCache
							.getBundleDefinition(bundle.getBundleDefId());

					Map<String, Object> props = bundle.getProperties();
					ArrayList propVOs = new ArrayList();
					for (PropertyTypeId id : returnProps) {
						ResourcePropertyHelper helper = new ResourcePropertyHelper();
						PropertyDefinitionVO propVO = BundleDefinitionCache.getPropertyDefinition(new PropertyDefId(id.getId()));

						// A requested property goes only to the bundle of its own definition.
						if (!propVO.getBundleDefId().equals(bDefVO.getBundleDefId()))
							continue;

						String pval = (String) props.get(propVO.getName());
						Object valObject = ResourcePropertyHelper.getObjectValue(propVO.getDataTypeId().intValue(),
								pval, propVO.getIsMultiValued().booleanValue());
						ResourcePropertyVO pVO = ResourceBundleHelper.createPropertyVO(null, null, null,
								propVO.getName(), valObject,
								bundle.getBundleListId(), propVO);

						pVO.setActionMask(bundle.getAccessMask(propVO.getName()));
						pVO.setHasPersistentValue(bundle.hasPersistedValue(propVO.getName()));
						propVOs.add(pVO);
					}

					// Both dates are the time of conversion, not stored dates.
					ResourceBundleVO resourceBundleVO = new ResourceBundleVO(
							bundle.getBundleListId(), new Date(), new Date(),
							(bDefVO != null ? bDefVO.getName() : null),
							propVOs,
							null, bundle.getVersionId(), bDefVO);

					// versions must hold every version id found in bundlelist, or getResourceId is
					// called on null.
					ResourceVersion_ version = versions.get(verId);
					resourceBundleVO.setResourceId(version.getResourceId());

					voBundles.add(resourceBundleVO);
				}

				bundlesMap.put(verId, voBundles);
			}

			return bundlesMap;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve bundles for tree.", e);
		}
	}
	
	/**
	 * Translate a list of bundles to a list of resource bundle vo's.
	 * 
	 * @param bundlelist
	 * @return HashMap of version id to list of resource bundle vo's
	 * @throws Exception
	 */
	public HashMap bundleListToVO(ArrayList bundlelist) throws RepositoryServiceException {
		return bundleListToVO(bundlelist, null);
	}

	/**
	 * Translate a list of bundles to a list of resource bundle vo's.
	 * 
	 * @param bundlelist
	 * @return HashMap of version id to list of resource bundle vo's
	 * @throws Exception
	 */
	private HashMap bundleListToVO(ArrayList bundlelist, AssetTypeId assetTypeId) throws RepositoryServiceException {

		try {
			// Each version group is converted with a null resourceId, so its resource is resolved
			// from its version.
			HashMap plist = new HashMap();

			// Break this down by version...
			for (int i = 0; i < bundlelist.size(); i++) {
				Bundle_ b = (Bundle_) bundlelist.get(i);
				ArrayList al = (ArrayList) plist.get(b.getVersionId());
				if (al == null)
					al = new ArrayList();
				plist.put(b.getVersionId(), al);
				al.add(b);
			}

			HashMap voList = new HashMap();

			Iterator it = plist.keySet().iterator();
			while (it.hasNext()) {
				VersionId vid = (VersionId) it.next();
				ArrayList al = (ArrayList) plist.get(vid);
				voList.put(vid, getResourceBundleVOs(null, vid, assetTypeId, al));
			}

			return voList;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve bundles for tree.", e);
		}
	}

	/**
	 * Removes all bundles for specified resource metadata label. This can be used when migrating profile data.
	 */
	public void removeAllProperties(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId, LabelId labelId)
			throws Exception {
		// Deletes every bundle the label query returns, one delete per bundle.
		ArrayList bundleList = getAllBundles(resourceId, versionId,
				assetTypeId, labelId);
		for (int i = 0; i < bundleList.size(); i++) {
			Bundle_ bundle = (Bundle_) bundleList.get(i);
			BundleListId bundleListId = bundle.getBundleListId();
			removeBundle(bundleListId);
		}
	}

	/**
	 * Get the bundle given the bundle defId - it can return no bundle
	 * 
	 * @param versionId
	 * @param labelId
	 * @param assetTypeId
	 * @param bundleDefId
	 * @return
	 * @throws Exception
	 */
	public Bundle_ getBundle(VersionId versionId, AssetTypeId assetTypeId,
			LabelId labelId, BundleDefId bundleDefId) throws Exception {

		// A null label is replaced by -1 before filtering. getBundles does the same.
		labelId = (labelId == null ? new LabelId(-1) : labelId);

		BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
		blFilter.setVersionId(versionId);
		blFilter.setLabelId(labelId);
		blFilter.setBundleDefId(bundleDefId);

		List<Bundle_> bundles = (List) pm.queryFiltered("Bundle_", blFilter);
		addFLSVector(bundles, assetTypeId, labelId); // Add in security

		// An empty result throws ProfileObjectNotFoundException. Otherwise the first bundle is
		// returned.
		if (bundles != null && bundles.isEmpty()) {
			throw new ProfileObjectNotFoundException(13);
		}
		return bundles.get(0);
	}

	/**
	 * Retrieves all of the bundles that match the given criteria.
	 * 
	 * @param versionId
	 * @param labelId
	 * @return
	 * @throws Exception
	 */
	public List<Bundle_> getBundles(VersionId versionId,
			AssetTypeId assetTypeId, LabelId labelId) throws Exception {

		labelId = (labelId == null ? new LabelId(-1) : labelId);

		// Only return the bundles associated with this label.
		BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
		blFilter.setVersionId(versionId);
		blFilter.setLabelId(labelId);

		List<Bundle_> bundles = (List) pm.queryFiltered("Bundle_", blFilter);
		addFLSVector(bundles, assetTypeId, labelId); // Add in security

		return bundles;
	}

	/**
	 * Get a list of all of the content types that use a specific bundle type
	 * 
	 * @param bTypeId
	 * @return
	 * @throws Exception 
	 */
	public List<ContentType> getAssociatedContentTypes(BundleTypeId bTypeId)
			throws Exception {

		List<ContentType> contentTypes = new ArrayList();
		Criteria criteria = new Criteria();
		criteria.addCondition("bundleDefId", "=", String.valueOf(bTypeId));
		List results = (List) pm.query("AssetTypesBundleDefs_", criteria);

		Iterator resultsIterator = results.iterator();
		while (resultsIterator.hasNext()) {
			AssetTypesBundleDefs_ po = (AssetTypesBundleDefs_) resultsIterator
					.next();

			contentTypes.add(MetadataCache.getContentType(new ContentTypeId(po
					.getAssetTypeId().getId())));
		}

		return contentTypes;
	}

	/**
	 * Get a list of all resource bundles and properties for a given resource and label.
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getAllBundles(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId, LabelId labelId)
			throws Exception {
		return getAllBundles(resourceId, versionId, assetTypeId, labelId, null);
	}

	/**
	 * Get a list of all resource bundles and properties for a given resource and label. Limited to a list of
	 * properties if returnProperties is non null
	 * 
	 * @return
	 * @throws Exception
	 */
	public ArrayList getAllBundles(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId, LabelId labelId,
			List<PropertyTypeId> returnProperties) throws Exception {

		// Only return the bundles associated with this label.
		BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
		blFilter.setVersionId(versionId);
		blFilter.setLabelId(labelId);

		// The filter gets a comma-separated id list. A requested property with a nested bundle
		// type also pulls in that type's property ids, so nested values load with their parent.
		// Requesting 10, whose nested type has 21 and 22, gives "10, 21, 22".
		if (returnProperties != null && returnProperties.size() > 0) {
			StringBuilder idList = new StringBuilder();

			for (PropertyTypeId id : returnProperties) {
				if (idList.length() > 0)
					idList.append(", ");
				idList.append(id.getId());

				PropertyType pType = MetadataCache.getPropertyType(id);
				if (pType.getNestedBundleType() != null) {
					BundleType bType = pType.getNestedBundleType();
					for (PropertyType nestedPType : bType.getPropertyTypes())
						idList.append(", ").append(nestedPType.getPropertyTypeId());
				}
			}

			blFilter.setPropertyDefIds(idList.toString());
		}

		ArrayList<Bundle_> bundles = pm.queryFiltered("Bundle_", blFilter);
		addFLSVector(bundles, assetTypeId, labelId); // Add in security

		return bundles;
	}

	/**
	 * Set the FLS vector from the resource onto the cached bundles.
	 * 
	 * @param bundleList
	 * @throws Exception
	 */
	public void addFLSVector(List<Bundle_> bundleList, AssetTypeId aTypeId, LabelId labelId) throws Exception {
		// Applies only when RPS is enabled, an asset type is given and there are bundles.
		// Otherwise the bundles are left as they are.
		if (RTDefinitionCache.getIsRPSEnabled() && aTypeId != null && 
				bundleList != null && bundleList.size() != 0) {
			Set<VersionId> ids = new HashSet<VersionId>();

			// Maps versions to bundles so that we don't have to retrieve the
			// resource
			// version objects later...
			Map<VersionId, List<Bundle_>> bundleMap = new HashMap<VersionId, List<Bundle_>>();

			for (Bundle_ bundle : bundleList) {
				ids.add(bundle.getVersionId());

				List<Bundle_> verBundles = bundleMap.get(bundle.getVersionId());
				if (verBundles == null) {
					verBundles = new ArrayList<Bundle_>();

					bundleMap.put(bundle.getVersionId(), verBundles);
				}

				verBundles.add(bundle);
			}

			ResourceIdFilter flsFilter = new ResourceIdFilter("getFLSVector",
					ObjectIdMapper.getSDKContentTypeId(aTypeId), new ArrayList<VersionId>(
							ids));

			if (labelId != null)
			    flsFilter.setLabelId(labelId);

			List<Resource_> vectors = (List<Resource_>) pm.queryFiltered("Resource_",
					flsFilter);

			// Apply the vector data onto the bundles...
			for (Resource_ vector : vectors) {
				// Vectors are matched to bundles by the resource's latest version, so each
				// vector's latest version must be one of the queried bundle versions.
				List<Bundle_> verBundles = bundleMap.get(vector
						.getLatestVersion());

				for (Bundle_ verBundle : verBundles) {
					verBundle.setFlsAccessVector(vector.getResourceId(),
							aTypeId, vector.getFlsAccessVector());
				}
			}
		}
	}
	
	/**
	 * Get a list of EnumType POs given a list of enumTypeIds. Each PO contains all associated EnumVal POs.
	 * 
	 * @param enumTypeIdList
	 * @return
	 * @throws Exception 
	 */
	public ArrayList getEnumTypesById(ArrayList enumTypeIdList) throws Exception {

		// The ids are OR-ed inside one block. An empty result throws
		// ProfileObjectNotFoundException from queryEnumTypes.
		Criteria criteria = new Criteria();
		criteria.openBlock();
			for (int i = 0; i < enumTypeIdList.size(); i++) {
				EnumTypeId enumTypeId = (EnumTypeId) enumTypeIdList.get(i);
				criteria.addCondition("or", "enumType_.enumTypeId", "=",
						String.valueOf(enumTypeId.getId()));
			}
		criteria.closeBlock();


		return queryEnumTypes(criteria);
	}

	/** getAllComputationHandlers returns the list of all ComputationHandlers */
	public List getAllComputationHandlers() throws Exception {

		Criteria criteria = new Criteria();
		// Handlers come back ordered by handlerName.
		criteria.setOrderBy("handlerName");
		List computationHandlerPo = queryComputationHandlers(criteria);
		return constructComputationHandlers(computationHandlerPo);
	}

	/**
	 * Builds a list of maps holding the property name, value and property definition id for every property
	 * definition that has a non-null value in the argument map.
	 * 
	 * @param map
	 * @param propertyDefs
	 * @return
	 */
	private ArrayList serializePropValues(HashMap map,
			List<PropertyDefinitionVO> propertyDefs) {

		// Keeps only properties named in the definitions that hold a non-null value. Any other key
		// in the map is dropped.
		ArrayList aList = new ArrayList();
		if (map != null && map.size() > 0) {
			for (PropertyDefinitionVO defVO : propertyDefs) {

				Object entry = map.get(defVO.getName());
				if (entry == null) {
					// Do nothing
				} else {
					HashMap attributeMap = new HashMap();
					attributeMap.put("propertyName", defVO.getName());
					attributeMap.put("value", entry);
					attributeMap.put("propertyDefId", defVO.getPropertyDefId());

					aList.add(attributeMap);
				}
			}
		} else {
			return aList;
		}

		return aList;
	}

	/**
	 * A null token passes without a check. The result of isValid is ignored, so only an exception
	 * from it stops the call.
	 */
	private void checkAccessToken() throws InvalidAccessTokenException {
		if (accessToken != null) {
			accessToken.isValid();
		}
	}

	/** It constructs an List of ComputationHandlerDefinitions according to the List of ComputationHandlers.
	 */
	private List constructComputationHandlers(List computationHandlerPo)
			throws Exception {
		List computationHandlers = new ArrayList();

		if (computationHandlerPo != null && !computationHandlerPo.isEmpty()) {
			ComputationHandler_ handlerPo = null;
			ComputationHandlerDefinition handlerDefinition = null;
			for (int i = 0; i < computationHandlerPo.size(); i++) {
				handlerPo = (ComputationHandler_) computationHandlerPo.get(i);
				handlerDefinition = constructComputationHandler(handlerPo);
				computationHandlers.add(handlerDefinition);
			}
		} else {
			return computationHandlers;
		}

		return computationHandlers;

	}

	/**
	 * It constructs an HandlerDefinition according to the ComputationHandler.
	 */
	private ComputationHandlerDefinition constructComputationHandler(
			ComputationHandler_ handlerPo) throws Exception {
		
		Map attributes = handlerPo.getAttributes();
		// The TreeMap keeps attribute names sorted. It holds each attribute's default value, not a
		// per-property value.
		Map handlerAttributes = new TreeMap();

		Collection attributePo = attributes.values();

		ComputationHandlerAttribute_ handlerAttributePo = null;

		if (attributePo != null && !attributePo.isEmpty()) {
			Iterator collectionIterator = attributePo.iterator();
			while (collectionIterator.hasNext()) {

				handlerAttributePo = (ComputationHandlerAttribute_) collectionIterator
						.next();
				String name = handlerAttributePo.getAttributeName();
				String defaultValue = handlerAttributePo.getDefaultValue();
				handlerAttributes.put(name, defaultValue);
			}

		}

		ComputationHandlerDefinition handlerDefinition = new ComputationHandlerDefinition(
				handlerPo.getComputationHandlerId(), handlerPo
						.getHandlerName(), handlerPo.getHandlerDescription(),
				handlerPo.getClassName(), handlerAttributes);

		return handlerDefinition;
	}

	/**
	 * Create a list of Bundle definition VOs to return to the client.
	 * 
	 * @param bundleDefList
	 * @return
	 * @throws Exception 
	 */
	private ArrayList createBundleDefinitionVOs(ArrayList bundleDefList)
			throws Exception {

		if (bundleDefList.isEmpty()) {
			return new ArrayList();
		}

		// Create the resource bundle value objects
		ArrayList voList = new ArrayList();
		BundleDefinition_ bundleDef = null;
		BundleDefinitionVO vo = null;

		for (int i = 0; i < bundleDefList.size(); i++) {
			bundleDef = (BundleDefinition_) bundleDefList.get(i);
			vo = constructBundleDefinitionVO_(bundleDef, new ArrayList());
			voList.add(vo);
		}

		// Sorting also rebuilds each VO with its properties sorted.
		voList = sortBundleDefVOs(voList);
		return voList;
	}

	/**
	 * Get all bundle definitions and properties, ordered by bundle name.
	 * 
	 * @return
	 * @throws Exception
	 */
	private ArrayList getAllBundleDefs() throws Exception {

		Criteria criteria = new Criteria();

		criteria.setOrderBy("bundleName");


		return queryBundleDefs(criteria);
	}

	/**
	 * Get a list of BundleDefinition POs given a list of bundleDefIds. Each PO contains all associated
	 * PropertyDefinition POs.
	 * 
	 * @param bundleDefIds
	 * @return
	 * @throws Exception 
	 */
	private ArrayList getBundleDefsById(ArrayList bundleDefIds) throws Exception {

		if (bundleDefIds.isEmpty()) {
			return new ArrayList();
		}

		Criteria criteria = new Criteria();
		criteria.openBlock();
			for (int i = 0; i < bundleDefIds.size(); i++) {
				BundleDefId defId = (BundleDefId) bundleDefIds.get(i);
				criteria.addCondition("or", "bundleDefId", "=",
						String.valueOf(defId.getId()));
			}
		criteria.closeBlock();


		return queryBundleDefs(criteria);
	}

	/**
	 * This takes a complex criteria parameter and returns a list of ComputationHandler objects from the database.
	 */
	private List queryComputationHandlers(Criteria criteria) throws Exception {
		List computationHandlers = (List) pm
				.query("ComputationHandler_", criteria);
		return computationHandlers;
	}

	private ArrayList queryBundleDefs(Criteria criteria) throws Exception {

		ArrayList bundleDefs = null;

		bundleDefs = pm.query("BundleDefinition_", criteria);

		// An empty result throws, so getAllBundleDefVOs reports not-found rather than returning an
		// empty list.
		if (bundleDefs != null && bundleDefs.isEmpty()) {
			throw new ProfileObjectNotFoundException(14);
		}

		return bundleDefs;
	}

	public ArrayList queryEnumTypes(Criteria criteria) throws Exception{

		ArrayList enumTypes = null;
		// Query failures become ProfileQueryFailedException, and an empty result becomes
		// ProfileObjectNotFoundException.
		try {
		enumTypes = pm.query("EnumType_", criteria);
		} catch (AuroraException ae) {
		      throw new ProfileQueryFailedException(
		          30,
		          "Error querying for enumtypes",
		          ae);
		}
		if (enumTypes != null && enumTypes.isEmpty()) {
			throw new ProfileObjectNotFoundException(31);
		}

		return enumTypes;
	}

    /**
	 * Assemble resource bundle vo's used to return to client.
	 * @return A list of ResourceBundleVO objects to return from the API.
	 * @throws Exception
	 */
	private ArrayList getResourceBundleVOs(ResourceId resourceId,
			VersionId versionId, AssetTypeId assetTypeId, ArrayList bundleList) throws Exception{

		// Builds one VO per bundle definition: stored bundles first, then empty skeleton bundles
		// for the asset type's remaining definitions, then nested bundles moved under their parent
		// property.
		if (bundleList == null) {
			bundleList = new ArrayList();
		}

        // retrieve the metadata for the resource's asset type in order
        // to populate the skeleton

		Map<BundleDefId, ResourceBundleVO> emptyBundles = null;

        if (resourceId != null) {
            emptyBundles = getEmptyBundles(resourceId,  versionId, assetTypeId);
        }

        Map voMap = new HashMap();
        HashMap bundleDefs = new HashMap();

		try {
			bundleDefs = getBundleDefinitions(bundleList);
		} catch (ProfileObjectNotFoundException pnfe) {
			throw new ProfileQueryFailedException(
					6,
					"Error querying for bundleDefs ", pnfe);
		}
		
		// create value objects
		ResourceBundleHelper helper = new ResourceBundleHelper();
		List nestedBundleProps = new ArrayList();
		Bundle_ bundle = null;

		for (int i = 0; i < bundleList.size(); i++) {
			bundle = (Bundle_) bundleList.get(i);

			// With a null resourceId, the resource is found from versionId at the first stored
			// bundle. A null resourceId therefore needs a non-empty bundleList, or emptyBundles
			// stays null for the loop below.
			if (resourceId == null && emptyBundles == null) {
			    ResourceVersion_ version = (ResourceVersion_) pm.getObject("ResourceVersion_", versionId);
				resourceId = version.getResourceId();
				emptyBundles = getEmptyBundles(resourceId,  versionId, assetTypeId);
			}

			BundleDefId bundleDefId = bundle.getBundleDefId();
			BundleDefinitionVO bdefVO = (BundleDefinitionVO) bundleDefs.get(bundleDefId);

            // A stored bundle removes its definition from the skeleton, so each definition appears
            // once and stored data wins.
            emptyBundles.remove(bundleDefId);

            // Falls back to the cache when no definition was collected for this id.
            if (bdefVO == null) {
                bdefVO = BundleDefinitionCache.getBundleDefinition(bundleDefId);
            }

			// The helper takes a two-slot array with only the bundle filled. getEmptyBundle uses
			// the same shape.
			PersistentObject[] po = new PersistentObject[2];
			po[0] = bundle;
			ResourceBundleVO vo = (ResourceBundleVO) helper.getValueObject(po, bdefVO);
			vo.setResourceId(resourceId);
			List nbpList = vo.getNestedBundleProperties();
			nestedBundleProps.addAll(nbpList);
			voMap.put(vo.getDefinition().getBundleDefId(), vo);
		}

		HashMap extraEmptyBundles = new HashMap();

        for (ResourceBundleVO emptyBundle : emptyBundles.values()) {
			List nbpList = emptyBundle.getNestedBundleProperties();
			nestedBundleProps.addAll(nbpList);

			// Empty bundles take field-level access masks from the FLS vector of the last stored
			// bundle. With no stored bundles, their masks stay as the helper built them.
			if (bundle != null) {
				Bundle_ bundlePO = new Bundle_(emptyBundle.getDefinition().getBundleDefId(), bundle.getFlsAccessVector());

                for (int i = 0; i < emptyBundle.getProperties().size(); i++) {
                	ResourcePropertyVO emptyProp = (ResourcePropertyVO) emptyBundle.getProperties().get(i);
                	emptyProp.setActionMask(bundlePO.getAccessMask(emptyProp.getName()));
				}
			}

			voMap.put(emptyBundle.getDefinition().getBundleDefId(), emptyBundle);
        }

		// Runs after every bundle is in voMap. Each nested bundle is taken out of the top-level
		// map and set as the value of its parent property, falling back to a freshly built empty
		// bundle.
		for (int i = 0; i < nestedBundleProps.size(); i++) {
			ResourcePropertyVO prop = (ResourcePropertyVO) nestedBundleProps.get(i);
			PropertyDefinitionVO pdef = prop.getDefinition();
			BundleDefId nestedBdefId = pdef.getNestedBundleDefId();
			ResourceBundleVO bundleVO = (ResourceBundleVO) voMap.remove(nestedBdefId);
			if (bundleVO == null) {
			    //check for an empty bundle to avoid null pointer exceptions.
			    bundleVO = getEmptyBundle(versionId, nestedBdefId);
			}
			prop.setValueInternal(bundleVO);
		}

		// The list follows HashMap iteration, so its order is not defined.
		return new ArrayList(voMap.values());

	}

	/**
	 * Builds an unsaved bundle VO for the definition and fills each nested property with an empty
	 * nested bundle, recursing. Nested definitions must not refer back to an ancestor, or the
	 * recursion never ends.
	 */
	private ResourceBundleVO getEmptyBundle(VersionId versionId, BundleDefId bdefId) throws Exception {
	    BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(bdefId);
        Bundle_ bundle = new Bundle_();
        bundle.setVersionId(versionId);
        PersistentObject[] po = new PersistentObject[2];
        po[0] = bundle;
        ResourceBundleHelper helper = new ResourceBundleHelper();
        ResourceBundleVO vo = (ResourceBundleVO) helper.getValueObject(po, bdef);

        List nestedBundleProps = vo.getNestedBundleProperties();
        for (int i = 0; i < nestedBundleProps.size(); i++) {
            ResourcePropertyVO prop = (ResourcePropertyVO) nestedBundleProps.get(i);
            PropertyDefinitionVO pdef = prop.getDefinition();
            BundleDefId nestedBdefId = pdef.getNestedBundleDefId();
            prop.setValueInternal(getEmptyBundle(versionId, nestedBdefId));
        }

        return vo;
	}

	/**
	 * get bundle definitions for a list of bundle values
	 * @param bundleList
	 * @return
	 * @throws ProfileQueryFailedException, ProfileObjectNotFoundException
	 */
	private HashMap getBundleDefinitions(ArrayList bundleList) throws ProfileQueryFailedException, ProfileObjectNotFoundException {
		try {
			HashMap bundleDefs = new HashMap();
			if (bundleList != null) {
				for (int i = 0; i < bundleList.size(); i++) {
					Bundle_ bundle = (Bundle_) bundleList.get(i);
					BundleDefId bundleDefId = bundle.getBundleDefId();
					BundleDefinitionVO bundleDef = BundleDefinitionCache.getBundleDefinition(bundleDefId);
					bundleDefs.put(bundleDefId,bundleDef);
				}
			}

			return bundleDefs;
		} catch (Exception e) {
			throw new ProfileQueryFailedException(
					6,
					e
					);
		}
	}
	
	/**
	 * Extract bundle properties into property list.
	 * 
	 * @param bundle
	 * @param propertyVOList
	 * @return
	 * @throws InvalidProfileException
	 * @throws InvalidPropertyValueException
	 * @throws Exception
	 */
	private HashMap extractProperties(Bundle_ bundle, ArrayList propertyVOList) throws InvalidProfileException,
			InvalidPropertyValueException, Exception {
		// Returns only values that must be written. Ordinary properties map name to string. Enum
		// metadata maps name to the raw VO value, which createEnumMetadataProperties converts
		// later. With a null bundle, every property counts as not stored.
		ResourcePropertyVO vo = null;
		HashMap properties = new HashMap();
		String propertyName = null;
		Object value = null;
		String sValue = null;
		ResourcePropertyHelper helper = new ResourcePropertyHelper();
		HashMap bundleProps = new HashMap();
		if (bundle != null) {
			bundleProps = bundle.getProperties();
		}
		for (int i = 0; i < propertyVOList.size(); i++) {
			vo = (ResourcePropertyVO) propertyVOList.get(i);

			propertyName = vo.getName();
			value = vo.getValue();
			if (ObjectPropertyUtil.isEnumMetadataType(vo.getDefinition())) {
				EnumTypeVO currentEnumVO = null;
				if (bundleProps.containsKey(propertyName)) {
					Object propertyVal = bundleProps.get(propertyName);
					EnumTypeId id = convertEnumMetadataStringIdToEnumMetadataPropertyId(propertyVal != null ? propertyVal.toString() : null);
					currentEnumVO = getEnumMetadataValue(id);
				}
				// An enum metadata value is written when its content differs from the stored enum
				// type, or when the property has no stored row. A null value over an existing row
				// is left out, so it does not clear the property.
				if ((value != null && value instanceof EnumTypeVO && !((EnumTypeVO) value).equalsContent(currentEnumVO))
						|| !bundleProps.containsKey(propertyName)) {
					properties.put(propertyName, value);  // update property only if value changed or does not exist in db
				}
			} else {

				// An unmodified large text that is already stored is left alone. One with no
				// stored row becomes "" and then goes through the same empty-value checks as any
				// other value.
				if (!vo.isModified()) {
					// use case: property marked as materialized but has NOT been modified; ignore. Already set
					// to current value.
					if (vo.getDefinition().getDataTypeId().intValue() == 11) {
						if (bundleProps.containsKey(propertyName)) {
							/*
							 * if we are not modifying property, executes where the property is of type large text. Check if it is in DB, if it's not, did not set it,
							 * leave it as is.
							 */
							continue;
						} else {
							value = ""; // We are updating property and the property is of large text 
						}
					}
				}
				
				sValue = ResourcePropertyHelper.getStringValue(value, vo
							.getDefinition().getPropertyDefId());

				if (bundleProps.containsKey(propertyName)) {
					String bval = (String) bundleProps.get(propertyName);

					if (vo.getDefinition().getDataTypeId().intValue() == 11) {
						// The stored large text value is an id. It is resolved to its text so the
						// comparison is text against text.
						PropertyLargeTextId id = convertLargeTextStringIdToLargeTextPropertyId(bval);
						bval =  getLargeTextValue(id);
					}

					// Null and "" both count as equal to a stored null. Any other difference,
					// including case, is written.
					if (((sValue == null || sValue.length() == 0)
							&& bval == null) || (sValue != null && sValue.equals(bval))) {
						continue;	// do not update if
										// one of following: 1) db value is null and ui/import value is null or empty; 2) db value
										// ==
										// ui/import value.
					}
				} else if (StringUtil.isEmpty(sValue)
						&& vo.getDefinition().getDefaultValue() == null) {
					// A property with no stored row is written only when it has a value or its
					// definition has a default.
					continue; // skip if sValue is null or empty string
								// and there is no default value or object does not exist in DB
				}

				properties.put(propertyName, sValue);
			}

		}
		return properties;
	}
	
	/**
	 * We check to see if any of the existing bundle values are not in the new properties list. If not, then the value
	 * should be set to it's "default" state.
	 * 
	 * @param newProperties
	 * @param bundleDef
	 * @throws Exception
	 */
	private void checkForAllProperties(HashMap newProperties,
			BundleDefinitionVO bundleDef) throws Exception {

		// Supplies a value for each defined property the caller left out: "" for large text, "0"
		// for enum metadata, otherwise the definition default as a string. Only non-empty results
		// are added, so a property without a default gets no row.
		List<PropertyDefinitionVO> propertyDefs = bundleDef.getPropertyDefs();
		for (PropertyDefinitionVO pDefVO : propertyDefs) {

			String propertyName = pDefVO.getName();
			if (!newProperties.containsKey(propertyName)) {
				// newProperties does not contain this bundleDefVO property, it
				// may have a persisted value
				// must null the value...
				
				String propertyValue;
				if (pDefVO.getDataTypeId().intValue() == 11) {
					propertyValue = "";
				} else if (isEnumMetadataType(pDefVO)) {
					// createEnumMetadataProperties removes this "0" because it is not an
					// EnumTypeVO, so this placeholder is never written.
					propertyValue = String.valueOf( 0L );
				} else if (pDefVO.getIsMultiValued()) {
					propertyValue = ResourcePropertyHelper.getStringValue(pDefVO.getDefaultValue(),
									pDefVO.getPropertyDefId());
				} else {
					propertyValue = ResourcePropertyHelper.getStringValue(pDefVO.getDefaultValue(),
									pDefVO.getPropertyDefId());
				}

				if (!StringUtil.isEmpty(propertyValue)) {
					newProperties.put(propertyName, propertyValue);
				}
			}
		}
	}

	/**
	 * Get a collection containing large text property definitions.
	 * 
	 * @param propertyDefs
	 * @return
	 */
	private HashMap<Object, PropertyDefinitionVO> getLargeTextPropertyDefs(
			List<PropertyDefinitionVO> propertyDefs) {

		HashMap<Object, PropertyDefinitionVO> clobProperties = new HashMap<Object, PropertyDefinitionVO>();
		for (PropertyDefinitionVO pDefVO : propertyDefs) {
			if (11 ==  pDefVO.getDataTypeId().intValue()) {
				clobProperties.put(pDefVO.getName(), pDefVO);
			}
		}

		return clobProperties;
	}

    /**
     * Create large text property values (if any) for property definitions.
     *
     * @param propertyDefs the list of property definitions
     * @param properties the property values; large text values are replaced by their ids
     * @throws Exception
     */
    private void createLargeTextProperties(List<PropertyDefinitionVO> propertyDefs, HashMap properties) throws Exception {

        // Runs before serialization. Each large text value present in the map, including empty
        // ones, is inserted as a new PropertyLargeText_ row and replaced by that row's id string,
        // so Property_ holds only the id. New rows are inserted on every call, including updates.
        HashMap<Object, PropertyDefinitionVO> clobPropertyDefs = getLargeTextPropertyDefs(propertyDefs);

        if (clobPropertyDefs.isEmpty()) {
            return;
        }

        Iterator it = clobPropertyDefs.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();

            if (!properties.containsKey(key)) {
                continue;
            }
            HashMap createMap = new HashMap();
            String newValue = (String) properties.get(key);
            createMap.put("largeTextPropertyValue", newValue);

            PersistentObjectTask createTask =
                new PersistentObjectTask("insertLargeText", accessToken, "PropertyLargeText_", createMap,
                                         accessToken.getInVendorMode());

            HashMap largeTextIdMap = pm.executeDBTask("PropertyLargeText_", createTask);
            // The task returns the new id as a BigDecimal. It is narrowed to long and stored as an
            // id string.
            BigDecimal id = (BigDecimal) largeTextIdMap.get("largeTextPropertyId");
            long lid = TypeConverter.bigDecimalToLong(id);
            properties.put(key, TypeConverter.idToStr(new PropertyLargeTextId(lid)));
        }
    }
    
    /**
	 * Get a collection containing enum metadata property definitions.
	 * 
	 * @param propertyDefs
	 * @return
	 */
    private HashMap<Object, PropertyDefinitionVO> getEnumMetadataPropertyDefs(
			List<PropertyDefinitionVO> propertyDefs) {

		HashMap<Object, PropertyDefinitionVO> refsProperties = new HashMap<Object, PropertyDefinitionVO>();
		for (PropertyDefinitionVO pDefVO : propertyDefs) {
			if (isEnumMetadataType(pDefVO)) {
				refsProperties.put(pDefVO.getName(), pDefVO);
			}
		}

		return refsProperties;
	}

    /**
     * Create enum metadata property values (if any) for a list of property definitions
     * 
     * @param propertyDefs
     * @param properties
     * @throws Exception
     */
    private void createEnumMetadataProperties(List<PropertyDefinitionVO> propertyDefs, HashMap properties) throws Exception {

        // An EnumTypeVO with values becomes a new enum type with its values, and the map holds its
        // id. An empty value list stores "0". Any other value, including null or a "0" string, is
        // removed, so nothing is written for that property.
        HashMap<Object, PropertyDefinitionVO> refsPropertyDefs = getEnumMetadataPropertyDefs(propertyDefs);

        if (refsPropertyDefs.isEmpty()) {
            return;
        }
        Iterator it = refsPropertyDefs.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();

            if (!properties.containsKey(key)) {
                continue;
            }

            HashMap createMap = new HashMap();
            Object propValue = properties.get(key);
            EnumTypeId enumTypeId = null;

            if (propValue instanceof EnumTypeVO) {
            	EnumTypeVO enumTypeVO = (EnumTypeVO) propValue;
            	EnumType_ enumType = enumTypeVO.getValues().size() > 0 ? createEnumType_(enumTypeVO, true) : null;

            	if (enumType != null) {
            		enumTypeId = enumType.getEnumTypeId();
            		// Values created here always get the vendor flag false, whatever the property
            		// definition says.
            		createEnumTypeVals_(enumTypeId, enumTypeVO, false);
            	} else {
            		// we have an empty value list do not create enum type
            		enumTypeId = new EnumTypeId(0);
            	}

            	properties.put(key, TypeConverter.idToStr(enumTypeId));
            } else {
           		properties.remove(key);
           		continue;
           	}
        }
    }

	/**
	 * Create a BundleObject. This method is used to create a BundleObject via either the ProfileManager API or via
	 * ResourceManager.
	 * 
	 * @param versionId version id for which the created bundle should belong to
	 * @param bundleDef bundle definition for the new bundle object
	 * @param properties map of property values for new bundle object
	 * @return
	 * @throws Exception
	 */
	private Bundle_ createBundle(VersionId versionId,
			AssetTypeId assetTypeId, BundleDefinitionVO bundleDef,
			HashMap properties) throws Exception {

		if (bundleDef == null) {
			throw new InvalidProfileException(
					18, "Null bundle definition");
		}

		String bundleName = bundleDef.getName();
		BundleDefId bundleDefId = bundleDef.getBundleDefId();
		List<PropertyDefinitionVO> propertyDefs = bundleDef.getPropertyDefs();

		// Large text and enum metadata are turned into ids first, because the Property_ rows
		// written below carry ids, not text or enum objects.
		createLargeTextProperties(propertyDefs, properties);
		createEnumMetadataProperties(propertyDefs, properties);

		HashMap params = new HashMap();
		ArrayList propertyList = serializePropValues(properties, propertyDefs);
		// With no value left to write, no Bundle_ row is created and null is returned.
		if (propertyList.size() == 0) {
			return null; // Ignore the null case
		}
		
		params.put("properties", propertyList);
		params.put("bundleName", bundleName);
		params.put("bundleDefId", bundleDefId);
		params.put("versionId", versionId);
		Bundle_ newBundle = null;
		// add the bundle, created with all of its properties
		BundleListId bundleListId = (BundleListId) pm.createAndGetObjectId("Bundle_", params);

        // Values are inserted in plain form first. Each encrypted one is then found by bundle list
        // id and property definition id and passed to the encryptPropertyValue task.
        if (KeyStoreUtil.isEnabled()) {

            // encryption is enabled, need to encrypt the newly added properties
            for(PropertyDefinitionVO pDefVO : propertyDefs) {

                if((properties.get(pDefVO.getName()) != null) && pDefVO.getIsEncrypted()) {

                // this property is encrypted and has a value, find the newly added property and encrypt it.
                    Criteria c = new Criteria();

                    c.addCondition("bundleListId",
                                   "=",
                                   String.valueOf(bundleListId.getId()));
                    c.addCondition("propertyDefId",
                                   "=",
                                   String.valueOf(pDefVO.getPropertyDefId().getId()));

                    // Takes the first synopsis, which is expected to be the row just created.
                    Synopsis sp = (Synopsis) pm.getSynopsisList("Property_", c).get(0);
                    Property_ p = new Property_();

                    p.setPropertyValId(new PropertyValId(sp.getId().getId()));
                    p.setPropertyDefId(pDefVO.getPropertyDefId());

                    PersistentObjectTask poTask = new PersistentObjectTask("encryptPropertyValue", accessToken, p,  false);
                    // "false" becauase we don't want the returned object Property_
                    pm.executeTask("Property_", poTask);
                }
            }
        }

        // Re-reads the bundle so field-level write access comes from the stored bundle rather than
        // from the input map.
        BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
        blFilter.setBundleListId(bundleListId);

        ArrayList bundleList = pm.queryFiltered("Bundle_", blFilter);
        newBundle = (Bundle_) bundleList.get(0);

        // Second level check for FLS write access
        for (PropertyDefinitionVO pDefVO : propertyDefs) {
            String name = pDefVO.getName();
            if (!newBundle.hasFLSWrite(name)) {
                String propValue = (String) properties.get(name);

                // An empty value, or "0" for large text or enum metadata, does not count as a
                // write, so placeholders never raise AccessDeniedException. Any real value on a
                // property without FLS write access does.
                if ((propValue != null) && (propValue.length() != 0)
                       && (pDefVO.getDataTypeId().intValue() != 11 || !propValue.equals(Long.toString(0L)))
                       && (!isEnumMetadataType(pDefVO) || !propValue.equals(String.valueOf( 0L )))) {
                    throw new AccessDeniedException(accessToken,
                                                    -3028,
                                                    new ArgumentList(name, pDefVO.getPropertyDefId(),
                                                                     Long.valueOf(accessToken.getActorId().getId())));
                }
            }
        }

		return newBundle;
	}

	/**
	 * Update a BundleObject with new property values.
	 * 
	 * @param bundle the bundle to be updated
	 * @param newProps map of new property values
	 */
	private Bundle_ updateBundle(VersionId versionId,
			AssetTypeId assetTypeId, BundleDefinitionVO bundleDef,
			Bundle_ bundle, HashMap newProps) throws Exception {

		List<PropertyDefinitionVO> propertyDefs = bundleDef.getPropertyDefs();

		createLargeTextProperties(propertyDefs, newProps);
		createEnumMetadataProperties(propertyDefs, newProps);

		// The clone with an empty property map lets updateObject touch only the bundle row.
		// Properties are written one by one below.
		Bundle_ updateBundle = bundle.cloneObject();
		updateBundle.setProperties(new HashMap());

		pm.updateObject(updateBundle, false);

		// get whole bundle to update, do not pass properties
		// collection
		
		Iterator it = newProps.keySet().iterator();

		// If a property does not exist in the db, create it
		// and add it into the bundle.
		while (it.hasNext()) {
			String pName = (String) it.next();
			try {
				String oldValue = (String) bundle.getProperties().get(pName);
				String newValue = (String) newProps.get(pName);
				
				// Same skip rule as extractProperties, compared on stored strings, so for large
				// text the compared values are ids.
				if ((oldValue == null && (newValue == null || newValue.length() == 0))
						|| (oldValue != null && oldValue.equals(newValue)) 
						|| (newValue != null && newValue.equals(oldValue))) {
					continue;	// do not update if
										// one of following: 1) db value is null and ui value is null or empty; 2) db value
										// == ui value.
				}
				
				// property is found
				HashMap hm = new HashMap();
				hm.put("bundleListId", bundle.getBundleListId());
				hm.put("propertyName", pName);
				// Looked up by bundle list id and name. PersistentObjectNotFoundException sends
				// the property to the create branch below. In both branches, write access is
				// checked before anything is written for that property.
				Property_ p = (Property_) pm.getObject("Property_", hm); // update property

				// Determine if the property should be updated, or if it
				// is inaccessible (but left with previously-set value)
				if (!bundle.hasFLSWrite(pName)) {
					throw new AccessDeniedException(accessToken,
							-3028,
							new ArgumentList(pName, p.getPropertyDefId(),
									Long.valueOf(accessToken.getActorId().getId())));
				}

				p.setValue((String) newProps.get(pName));

				pm.updateObject(p, false);

				PropertyDefinitionVO pdef = BundleDefinitionCache.getPropertyDefinition(
						p.getPropertyDefId());
				// Encryption runs after the plain value is stored, and only when KeyStoreUtil is
				// enabled and the definition is marked encrypted.
				if (KeyStoreUtil.isEnabled()) {
                    // encryption is enabled, need to determine if we have to
                    // encrypt the property.
                    if (pdef.getIsEncrypted()) {
                        // yes, need to encrypt the property.
						PersistentObjectTask poTask = new PersistentObjectTask("encryptPropertyValue", accessToken, p,
								false);
						// "false" becauase we don't want the returned object
						pm.executeTask("Property_", poTask);
					}
				}
			} catch (PersistentObjectNotFoundException ponfe) {
				// property does not exist yet - create it
				HashMap hm = new HashMap();
				hm.put("bundleDefId", bundle.getBundleDefId());
				hm.put("name", pName);
				// The definition is read by bundle definition id and name because there is no
				// Property_ row yet to read it from.
				PropertyDefinition_ pdef = (PropertyDefinition_) pm.getObject("PropertyDefinition_", hm);

				if (!bundle.hasFLSWrite(pName)) {
					throw new AccessDeniedException(accessToken,
							-3028,
							new ArgumentList(pName, pdef.getPropertyDefId(),
									Long.valueOf(accessToken.getActorId().getId())));
				}

				HashMap params = new HashMap();
				params.put("propertyName", pName);
				params.put("value", newProps.get(pName));
				params.put("propertyDefId", pdef.getPropertyDefId());
				params.put("bundleListId", bundle.getBundleListId());
				PropertyValId pId = (PropertyValId) pm.createAndGetObjectId(
						"Property_", params);

				Property_ p = new Property_();
				p.setPropertyValId(pId);
				p.setPropertyDefId(pdef.getPropertyDefId());

				if (KeyStoreUtil.isEnabled()) { // encryption is enabled, need
												// to determine if we have to
												// encrypt the property.

					if (pdef.getIsEncrypted()) { // yes, need to encrypt the
													// property.

						PersistentObjectTask poTask;
						poTask = new PersistentObjectTask("encryptPropertyValue", accessToken, p,
								false);
						// "false" becauase we don't want the returned object
						pm.executeTask("Property_", poTask);
					}

				}
			}
		}

		// Returns a fresh copy read with label -1 (from the null label). It throws
		// ProfileObjectNotFoundException if the bundle cannot be read back.
		bundle = getBundle(versionId, assetTypeId, null, bundle
				.getBundleDefId());

		return bundle;
	}

	/**
	 * Update inheritable bundle properties to resource associated with a version.
	 * 
	 * @param masterId The master resource id
	 * @param masterAssetTypeId The master resource asset type id
	 * @param masterVersionId The master version id
	 * @param renditionVersionId The rendition version id
	 * @throws RepositoryServiceException
	 */
	public void updateInheritedBundles(ResourceId masterId, AssetTypeId masterAssetTypeId,
	                                   VersionId masterVersionId, VersionId renditionVersionId)
	                            throws RepositoryServiceException {

	    try {
    	    // The master resource is read through a separate PersistenceManager. For each
    	    // definition of the master's asset type, the first matching master bundle is copied
    	    // onto the rendition version.
    	    PersistenceManager pmMgr = new PersistenceManager(1);
    	    AssetTypeVO aTypeVO = AssetTypeCache.getAssetType(masterAssetTypeId);

    	    List<BundleDefId> bdefs = aTypeVO.getBundleDefIds();
    	    Resource_ master = (Resource_) pmMgr.getObject("Resource_", masterId);
    	    ArrayList bundles = getProperties(masterId, masterVersionId,
                    	                      master.getAssetTypeId(), null);
    	    for (int i = 0; i < bdefs.size(); i++) {
                BundleDefId defId = bdefs.get(i);
    	    	for (int j = 0; j < bundles.size(); j++) {
                    ResourceBundleVO bundle = (ResourceBundleVO) bundles.get(j);
    			    if (bundle.getDefinition().getBundleDefId().equals(defId)) {
    				    // origBundles is null, so the rendition version's stored bundles are
    				    // loaded and then updated or created.
    				    setProperties(bundle.getResourceId(), renditionVersionId,
                                      master.getAssetTypeId(), bundle, null);
    				    break;
                    }
    		    }
            }
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	private void removeBundle(BundleListId bundleListId) throws Exception {
		pm.deleteObject("Bundle_", bundleListId);
	}

	/**
	 * Returns an ArrayList of String 'keys' (i.e., a list of names). This method loops through the entries in the HashMap
	 * and returns the strings that represent the name it was passed back.
	 * 
	 * @param hm The HashMap passed in.
	 * @return A list of String names contained in the HashMap.
	 */
	private ArrayList getKeyStrings(HashMap hm) {
		ArrayList keyList = new ArrayList();
		
		Set s = hm.keySet();
		Iterator i = s.iterator();

		while (i.hasNext()) {
			String keyString = (String) i.next();
			keyList.add(keyString);
		}
		return keyList;
	}

	/**
	 * Returns an HashMap containing the property definitions for all the bundles in the bundleDefList passed in. This
	 * method loops through the list of bundle definitions and retrieves the property definitions for each of them. Each
	 * map of property definitions is used as a value in the overall HashMap and the key to the entries is the bundle name.
	 * 
	 * @param bundleDefList The list of bundle definitions whose property definitions we want.
	 * @return An HashMap of bundle property definitions.
	 */
	public HashMap extractPropertyDefs(ArrayList bundleDefList) {
		HashMap bundlePropDefs = new HashMap();
		ListIterator li = bundleDefList.listIterator();
		while (li.hasNext()) {
			BundleDefinition_ bundleDef = (BundleDefinition_)li.next();
			String bundleName = bundleDef.getBundleName();
			HashMap propertyDefs = bundleDef.getPropertyDefs();
			bundlePropDefs.put(bundleName, propertyDefs);
		}
		return bundlePropDefs;
	}

	/**
	 * Returns an HashMap containing the bundle definitions for the list of bundle definitions passed in.
	 * 
	 * @param bundleDefList The list of bundle definitions we want to put in an HashMap
	 * @return An HashMap containing all the bundles definitions keyed by their names.
	 */
	public HashMap extractBundleDefinitions(ArrayList bundleDefList) {
		HashMap bundleDefs = new HashMap();
		ListIterator li = bundleDefList.listIterator();
		while (li.hasNext()) {
			BundleDefinition_ bundleDef = (BundleDefinition_)li.next();
			String bundleName = bundleDef.getBundleName();
			bundleDefs.put(bundleName, bundleDef);
		}
		return bundleDefs;
	}

	/**
	 * This method is used to sort all the bundleDefs in alphabetical order, sorting the property definitions of
	 * each bundleDef as well.
	 * 
	 * @param list The bundle-definitions list that is to be sorted.
	 * @return The sorted bundle-definitions list.
	 */
	private ArrayList sortBundleDefVOs(ArrayList list) {

		// Insertion sort on the lower-cased name, quadratic in the list size. An equal name is
		// inserted before the existing one, so ties come out in reverse input order: "b", "A", "a"
		// sorts to "a", "A", "b". Each definition's properties are sorted the same way as it is
		// inserted.
		ArrayList sortedList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			BundleDefinitionVO bdefVO = (BundleDefinitionVO) list.get(i);
			String name = (bdefVO.getName()).toLowerCase();

			int ipos = sortedList.size();
			for (int j = 0; j < sortedList.size(); j++) {
				BundleDefinitionVO sbdefVO = (BundleDefinitionVO) sortedList.get(j);
				if ((name.compareTo((sbdefVO.getName()).toLowerCase()) < 0)
						|| (name.compareTo((sbdefVO.getName()).toLowerCase()) == 0)) {
					ipos = j;
					break;
				}
			}
			BundleDefinitionVO pSortedVO = sortBundleDefVO(bdefVO);
			sortedList.add(ipos, pSortedVO);
		}
		return sortedList;
	}

	/** This method is used to sort a particular bundleDef in alphabetical order according to the property definitions.
	 * 
	 * @param bundleVO The bundle definition whose internal property definitions are to be sorted.
	 * @return The bundle definition with the properties sorted in alphabetical order.
	 */
	private BundleDefinitionVO sortBundleDefVO(BundleDefinitionVO bundleVO) {

		// Same insertion rule as sortBundleDefVOs. A new VO is built and the input definition's
		// property list is not reordered.
		ArrayList list = bundleVO.getPropertyDefs();
		ArrayList sortedList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			PropertyDefinitionVO pdefVO = (PropertyDefinitionVO) list.get(i);
			String name = (pdefVO.getName()).toLowerCase();
			int ipos = sortedList.size();
			for (int j = 0; j < sortedList.size(); j++) {
				PropertyDefinitionVO spdefVO = (PropertyDefinitionVO) sortedList.get(j);
				if ((name.compareTo((spdefVO.getName()).toLowerCase()) < 0)
						|| (name.compareTo((spdefVO.getName()).toLowerCase()) == 0)) {
					ipos = j;
					break;
				}
			}
			sortedList.add(ipos, pdefVO);
		}

		BundleDefinitionVO newVO = new BundleDefinitionVO(
				bundleVO.getBundleDefId(), bundleVO.getModifyDate(),
				bundleVO.getRetrieveDate(), bundleVO.getName(), bundleVO
						.getDescription(), bundleVO.getIsSuppliedByVendor(),
				sortedList,bundleVO.getType(), bundleVO.getTemplateBdefId());


		return newVO;

	}

	//////////
	// persistent object retrieval methods:
	// get, query
	//////////
	/** getBundleDefinition_. */
	private BundleDefinition_ getBundleDefinition_(BundleDefId id)
			throws ProfileObjectNotFoundException, RepositoryServiceException {

		try {
			return (BundleDefinition_) pm.getObject("BundleDefinition_", id);
		} catch (PersistentObjectNotFoundException e) { // rethrow
			throw new ProfileObjectNotFoundException(14);
		} catch (Exception e) {
			throw new RepositoryServiceException(
					"Error retrieving BundleDefinition [" + id.toString() + "].",
					e);
		}
	}

	/**
	 * createBundleDefinition.
	 * 
	 * @param bdefVO BundleDefinitionVO
	 * 
	 * @return BundleDefinitionVO
	 */
	public BundleDefinitionVO createBundleDefinition(BundleDefinitionVO bdefVO)
			throws Exception {

		checkAccessToken();

		try {
			int checkSAMCategory = 4;
			// Create Bundle Definition
			// Build VO
			HashMap createMap = new HashMap();
  			createMap.put("bundleName", bdefVO.getName());
  			createMap.put("bundleDescription", bdefVO.getDescription());
			createMap.put("type", bdefVO.getType());
  			createMap.put("templateBdefId", bdefVO.getTemplateBdefId());
			createMap.put("bundleDefIsSuppliedByVendor", bdefVO
					.getIsSuppliedByVendor());

			PersistentObjectTask createTask = new PersistentObjectTask(
					"addBundleDef", accessToken,
					"BundleDefinition_", createMap, accessToken
							.getInVendorMode());

			BundleDefinition_ bdefPO = (BundleDefinition_) pm.executeTask(
					"BundleDefinition_", createTask);

			List pdefList = bdefVO.getPropertyDefs();

			// persist enumtypes and properties
			HashMap<EnumTypeId, EnumTypeVO> enumTypeMap = new HashMap<EnumTypeId, EnumTypeVO>();
			Map<EnumTypeId, Boolean> isSuppliedByVendor = new HashMap<EnumTypeId,Boolean>();
			for (int i = 0; pdefList != null && i < pdefList.size(); i++) {
				// The created property is returned only when computation attributes exist, because
				// their rows need the new property's ids.
				boolean returnObject
			    = false;
				PropertyDefinitionVO pdefVO = (PropertyDefinitionVO) pdefList.get(i);
				if (pdefVO.getComputationHandlerAttributes() != null && !pdefVO.getComputationHandlerAttributes().isEmpty())
					returnObject = true;
				createPropertyDef_(bdefPO.getBundleDefId(), bdefPO.getBundleName(), pdefVO, checkSAMCategory, false,
						returnObject, enumTypeMap, isSuppliedByVendor);
			}
			// Enum values are created after all properties, from the enum types collected while
			// the properties were created.
			if (enumTypeMap.size() > 0) {
				createEnumValues(enumTypeMap, isSuppliedByVendor);
			}

			// Re-read from the store so the result carries generated ids.
			BundleDefinitionVO vo = constructBundleDefinitionVO_(
					getBundleDefinition_(bdefPO.getBundleDefId()),
					new ArrayList());

			return vo;
		} catch (PersistenceException e) {
			// throwAuroraException is expected to throw. The RepositoryServiceException covers the
			// case where it returns.
			PersistenceExceptionHandler.throwAuroraException(accessToken, e);
		    throw(new RepositoryServiceException(e));
		}
	}

	/**
	 * updateBundleDefinition.
	 * 
	 * @param bdefVO BundleDefinitionVO
	 * @return BundleDefinitionVO
	 */
	@SuppressWarnings("unchecked")
	public BundleDefinitionVO updateBundleDefinition(BundleDefinitionVO bdefVO)
			throws Exception {

		try {
			// Property checks use category 2, or 4 when the definition has type 4 or no asset type
			// uses it.
			int checkSAMCategory = 2;
			// Update Bundle Definition - if the changedAttributes include "propertyDefs" ignore that attribute
			if (bdefVO.getType().getId() == 4 ||
				!RSUtil.isBundleDefUsedByAssetType(bdefVO.getBundleDefId(), pm)) {
				checkSAMCategory = 4;
			}

			// Most bundle/property attributes may be modified even after values have been set;
			// changing the data type of a used property is still prohibited.
			
			BundleDefinition_ bdef = getBundleDefinition_(bdefVO
					.getBundleDefId());

			// isUsed blocks data type and bundle changes on properties and any enum value change
			// not allowed while in use.
			boolean isUsed = !RSUtil.isObjectOperationValid(bdefVO
					.getBundleDefId(),
					2);

			// Every stored property starts in delPropMap. Each one matched by id in the VO is
			// taken out, and whatever remains is deleted at the end. A VO with a null or empty
			// property list therefore deletes every property.
			Map currPropMap = bdef.getPropertyDefs();

			Map delPropMap = new HashMap();
			Iterator it = currPropMap.values().iterator();

			while (it.hasNext()) {
				PropertyDefinition_ pdef = (PropertyDefinition_) it.next();
				delPropMap.put(pdef.getPropertyDefId(), pdef);
			}

			// The clone leaves the VO's own changed map intact while "propertyDefs" is dropped
			// here.
			Map chngAttrMap = (Map) bdefVO.getChangedProperties().clone();
			chngAttrMap.remove("propertyDefs"); // update of nested properties handled separately

			// Name and description are both written when any other attribute changed.
			if (chngAttrMap.size() > 0) {
				bdef.setBundleName(bdefVO.getName());
				bdef.setBundleDescription(bdefVO.getDescription());
				PersistentObjectTask updTask = new PersistentObjectTask(
						"modifyBundleDef", accessToken, bdef, accessToken
								.getInVendorMode());
				pm.executeTask("BundleDefinition_", updTask, false);
			}

			// add pdefs
			List pdefList = bdefVO.getPropertyDefs();

			// persist enumtypes and properties
			HashMap<EnumTypeId, EnumTypeVO> enumTypeMap = new HashMap<EnumTypeId, EnumTypeVO>();
			Map<EnumTypeId, Boolean> isSuppliedByVendor = new HashMap<EnumTypeId,Boolean>();

			HashMap<EnumTypeId, EnumTypeVO> updateEnumTypeMap = new HashMap<EnumTypeId, EnumTypeVO>();
			Map<EnumTypeId, Boolean> updateIsSuppliedByVendor = new HashMap<EnumTypeId,Boolean>();

			for (int i = 0; pdefList != null && i < pdefList.size(); i++) {
				boolean returnObject
			    = false;
				PropertyDefinitionVO pdefVO = (PropertyDefinitionVO) pdefList.get(i);
				if (pdefVO.getComputationHandlerAttributes() != null && !pdefVO.getComputationHandlerAttributes().isEmpty())
					returnObject = true;

				if (delPropMap.containsKey(pdefVO.getPropertyDefId())) {
					PropertyDefinition_ pdef = (PropertyDefinition_) delPropMap.remove(pdefVO.getPropertyDefId());
					updatePropertyDef_(bdefVO.getName(), pdefVO, pdef, checkSAMCategory,
							isUsed, returnObject, updateEnumTypeMap, updateIsSuppliedByVendor);
				} else {
					createPropertyDef_(bdefVO.getBundleDefId(), bdefVO.getName(),
							pdefVO, checkSAMCategory, isUsed, returnObject, enumTypeMap, isSuppliedByVendor);
				}
			}
			// Order: new enum values first, then updates of existing enum types, then deletion of
			// dropped properties.
			if (enumTypeMap.size() > 0) {
				createEnumValues(enumTypeMap, isSuppliedByVendor);
			}

			if (updateEnumTypeMap.size() > 0) {
				for (EnumTypeId enumTypeId : updateEnumTypeMap.keySet()) {
					updateEnumType_(updateEnumTypeMap.get(enumTypeId), isUsed, false,
							updateIsSuppliedByVendor.get(enumTypeId));
				}
			}

			// delete removed pdefs
			Iterator it1 = delPropMap.keySet().iterator();
			while (it1.hasNext()) {
				PropertyDefId pdefId = (PropertyDefId) it1.next();
				deletePropertyDef_(pdefId);
			}

			BundleDefinitionVO vo = constructBundleDefinitionVO_(
					getBundleDefinition_(bdefVO.getBundleDefId()),
					new ArrayList());

			return vo;
		} catch (PersistenceException e) {
			PersistenceExceptionHandler.throwAuroraException(accessToken, e);
		    throw(new RepositoryServiceException(e));
		}
	}

	/**
	 * updatePropertyDefinitions.
	 * 
	 * @param pdefVOs PropertyDefinitionVOs to update
	 */
	public void updatePropertyDefinitions(PropertyDefinitionVO... pdefVOs) throws Exception {

		try {
			HashMap<EnumTypeId, EnumTypeVO> updateEnumTypeMap = new HashMap<EnumTypeId, EnumTypeVO>();
			Map<EnumTypeId, Boolean> updateIsSuppliedByVendor = new HashMap<EnumTypeId,Boolean>();
			Map<EnumTypeId, Boolean> updateIsUsed = new HashMap<EnumTypeId,Boolean>();

			// Each property is checked against its own bundle definition's use. Enum type updates
			// are deferred and use the isUsed of the last property naming that enum type.
			for (PropertyDefinitionVO pdefVO : pdefVOs) {

				BundleDefinition_ bdef = getBundleDefinition_(pdefVO.getBundleDefId());
				PropertyDefinition_ pdef = getPropertyDef_(pdefVO.getPropertyDefId());

				int checkSAMCategory = 2;
				if (bdef.getType().getId() == 4 ||
					!RSUtil.isBundleDefUsedByAssetType(bdef.getBundleDefId(), pm)) {
					checkSAMCategory = 4;
				}
				boolean isUsed = 
				   !(RSUtil.isObjectOperationValid(bdef.getBundleDefId(),
								    2));

				updatePropertyDef_(bdef.getBundleName(), pdefVO, pdef, checkSAMCategory,
						isUsed, false, updateEnumTypeMap, updateIsSuppliedByVendor);
				if (pdef.getEnumTypeId() != null)
					updateIsUsed.put(pdef.getEnumTypeId(), isUsed);
			}

			if (updateEnumTypeMap.size() > 0) {
				for (EnumTypeId enumTypeId : updateEnumTypeMap.keySet()) {
					updateEnumType_(updateEnumTypeMap.get(enumTypeId), updateIsUsed.get(enumTypeId),
							false, updateIsSuppliedByVendor.get(enumTypeId));
				}
			}

			return;
		} catch (PersistenceException e) {
			PersistenceExceptionHandler.throwAuroraException(accessToken, e);
	        throw(new RepositoryServiceException(e));
		}
	}

	/**
	 * removeBundleDefinition.
	 * 
	 * @param bundleDefId BundleDefId
	 */
	public void removeBundleDefinition(BundleDefId bundleDefId)
			throws Exception {

        // Permission is checked before the delete task: 2 when an asset type uses the definition,
        // otherwise 4.
        if (RSUtil.isBundleDefUsedByAssetType(bundleDefId, pm)) {
            // bundle def used by asset type, need to check
            // update permission
            ServiceUtil.isOperationAllowed(accessToken == null ? null : accessToken.getActorId(), 2, true);
		} else {
			// bundle def only exists as reference
			ServiceUtil.isOperationAllowed(accessToken == null ? null : accessToken.getActorId(), 4, true);
		}

		try {
			HashMap delMap = new HashMap();
			delMap.put("bundleDefId", bundleDefId);

			PersistentObjectTask delTask = new PersistentObjectTask(
					"deleteBundleDef", accessToken,
					"BundleDefinition_", delMap, accessToken
							.getInVendorMode());

			pm.executeTask("BundleDefinition_", delTask, false);
		} catch (PersistenceException e) {
			PersistenceExceptionHandler.throwAuroraException(accessToken, e);
		    throw(new RepositoryServiceException(e));
		}
	}

	// //////////////
	// Dependency
	// //////////////

	public List getDependencyList() throws Exception{
		Criteria c = new Criteria();
		c.setOrderBy("contentTypeId");
		List list = (List) pm.query(Dependency_.class.getSimpleName(), c);
		List sdkList = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Dependency_ po = (Dependency_) iterator.next();
			sdkList.add(translateDependencyPOToSDK(po));
		}
		return sdkList;
	}

	public Dependency addDependency(Dependency dependency,
			Boolean assertCircularDependecy) throws Exception{
		DependencyTranslator translator = new DependencyTranslator();
		List hmList = translator.translate2POMap(dependency,
				ObjectIdMapper.getSDKActorId(accessToken.getActorId()), false);
		HashMap hm = (HashMap) hmList.get(0);
		Dependency_ po = (Dependency_) pm.createObject(Dependency_.class
				.getSimpleName(), hm);

		List controllers = dependency.getControllers();
		ArrayList poControllers = new ArrayList();
		for (Iterator iter = controllers.iterator(); iter.hasNext();) {
			Controller controller = (Controller) iter.next();
			poControllers.add(addController(po.getDependencyId(), controller,
					assertCircularDependecy));
		}

		return (Dependency) translator.translate2SDK(po, poControllers);
	}

	public Dependency updateDependency(Dependency dependency,
			Boolean assertCircularDependecy) throws Exception{
		Dependency_ po = (Dependency_) pm.getObject(Dependency_.class
				.getSimpleName(), dependency
				.getObjectId());
		DependencyTranslator translator = new DependencyTranslator();
		translator.updatePO(po, dependency);
		po.setModifiedBy(ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
		po = (Dependency_) pm.updateObject(po);

		// Removed controllers are deleted first. Controllers without an object id are then added,
		// and the rest are updated.
		List<ControllerId> removedControllers = DependencyHelper
				.getRemovedControllers(dependency);
		for (ControllerId controllerId : removedControllers) {
			deleteController(controllerId);
		}

		List<Controller> controllers = dependency.getControllers();
		for (Controller controller : controllers) {
			if (controller.getObjectId() == null)
				this.addController(dependency.getDependencyId(), controller, 
						assertCircularDependecy);
			else
				this.updateController(controller, assertCircularDependecy);
		}
		return this.translateDependencyPOToSDK(po);
	}

	public void deleteDependency(DependencyId dependencyId) throws Exception{
		HashMap hm = new HashMap();
		hm.put("dependencyId", dependencyId);

		PersistentObjectTask task = new PersistentObjectTask("deleteDependency",
				this.accessToken, "Dependency_", hm);
		try {
			pm.executeTask("Dependency_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(this.accessToken, pe);
		}
	}

	public void deleteController(ControllerId controllerId) throws Exception{
		HashMap hm = new HashMap();
		hm.put("controllerId", controllerId);

		PersistentObjectTask task = new PersistentObjectTask("deleteController",
				this.accessToken, "Controller_", hm);
		try {
			pm.executeTask("Controller_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(this.accessToken, pe);
		}
	}

	public void deleteDependencyAssociation(DependencyAssociationId associationId)
			throws Exception {
		HashMap hm = new HashMap();
		hm.put("associationId", associationId);

		PersistentObjectTask task = new PersistentObjectTask(
				"deleteDependencyAssociation", this.accessToken,
				"DependencyAssociation_", hm);
		try {
			pm.executeTask("DependencyAssociation_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(this.accessToken, pe);
		}
	}

	// //////////
	// Helper methods
	// //////////

	/**
	 * getBundleDef_. 
	 * 
	 * @param bundleDefId BundleDefId
	 * @return BundleDefinition_
	 */
	private BundleDefinition_ getBundleDef_(BundleDefId bundleDefId)
			throws Exception {

		try {
			return (BundleDefinition_) pm.getObject("BundleDefinition_", bundleDefId);
		} catch (PersistentObjectNotFoundException e) {
			throw new ProfileObjectNotFoundException(
					14,
					"Unable to find bundle definition with id " + bundleDefId.getId());
		}
	}
	
	/**
	 * getBundleDef_.
	 * 
	 * @param bundleName BundleName
	 * @return BundleDefinition_
	 */
	private BundleDefinition_ getBundleDef_(String bundleName)
			throws Exception {
		// The name goes through objectToWhereClauseValue before being placed in the condition. The
		// first match is returned.
		Criteria criteria = new Criteria("bundleName", "=", PersistenceManager
				.getDataTypeUtil().objectToWhereClauseValue(bundleName));
		ArrayList bundles = null;
		bundles = pm.query("BundleDefinition_", criteria);
		if (bundles != null && bundles.isEmpty()) {
			throw new ProfileObjectNotFoundException(
					14,
					"Unable to find bundle definition with name:" + bundleName + ":");
		}

		return (BundleDefinition_) bundles.get(0);
	}

	/**
	 * createPropertyDef_.
	 * 
	 * @param bundleDefName String
	 * @param pdefVO PropertyDefinitionVO
	 * @param checkSAMCategory int
	 * @param returnObject boolean
	 * @return PropertyDefinition_
	 */
	private PropertyDefinition_ createPropertyDef_(BundleDefId bundleDefId,
			String bundleDefName, PropertyDefinitionVO pdefVO,
			int checkSAMCategory, boolean isUsed, boolean returnObject,
			Map<EnumTypeId, EnumTypeVO> enumTypeMap, Map<EnumTypeId, Boolean> isSuppliedByVendor)
			throws Exception {
	    // Permission is checked first. A null token passes a null actor.
	    ServiceUtil.isOperationAllowed(accessToken == null ? null : accessToken.getActorId(), checkSAMCategory, true);

		ProfileValidator.validate(pdefVO);

		HashMap createMap = new HashMap();
		createMap.put("bundleDefId", bundleDefId);
		createMap.put("bundleName", bundleDefName);
		createMap.put("name", pdefVO.getName());
		createMap.put("description", pdefVO.getDescription());
		createMap.put("dataType", pdefVO.getDataTypeId());
		createMap.put("isRequired", pdefVO.getIsRequired());
		createMap.put("isMultiValued", pdefVO.getIsMultiValued());
  		createMap.put("templatePdefId", pdefVO.getTemplatePdefId());
		createMap.put("lookupTable", pdefVO.getLookupTable());
		createMap.put("lookupColumn", pdefVO.getLookupColumn());
		createMap.put("isHidden", pdefVO.getIsHidden());
        createMap.put("computationHandlerId", pdefVO.getComputationHandlerId());
		createMap.put("isFact", pdefVO.getIsFact());
		createMap.put("isDimension", pdefVO.getIsDimension());
		createMap.put("isEncrypted", pdefVO.getIsEncrypted());
		// isDBEncrypted follows isEncrypted only while KeyStoreUtil is enabled, and is false
		// otherwise.
		createMap.put("isDBEncrypted", !KeyStoreUtil.isEnabled() ? false
						: pdefVO.getIsEncrypted().booleanValue());
		createMap.put("isFtsEnabled", pdefVO.getIsFtsEnabled());
		createMap.put("minRange", ResourcePropertyHelper.getStringValue(pdefVO
				.getMinValue(), pdefVO.getPropertyDefId()));
		createMap.put("maxRange", ResourcePropertyHelper.getStringValue(pdefVO
				.getMaxValue(), pdefVO.getPropertyDefId()));
		 // Large text definitions store lengthQualifier and a fixed "0" default. Other types take
		 // the VO default.
		 if(pdefVO.getDataTypeId().intValue() == 11) {
			 createMap.put("lengthQualifier", pdefVO.getLengthQualifier()) ;
			 createMap.put( "defaultValue", ResourcePropertyHelper.getStringValue( Long.toString( 0L ), pdefVO.getPropertyDefId() ));
		 } else {
			 createMap.put( "defaultValue", ResourcePropertyHelper.getStringValue( pdefVO.getDefaultValue(), pdefVO.getPropertyDefId() ));
		 }
		 
 		createMap.put("propertyDefIsSuppliedByVendor", pdefVO.getIsSuppliedByVendor());

		EnumTypeVO enumTypeVO = pdefVO.getEnumType();
		BundleDefinitionVO nestedBdefVO = pdefVO.getNestedBundleDef();

		// A property cannot have both an enum type and a nested bundle definition.
		if (enumTypeVO != null && nestedBdefVO != null) {
			throw new InvalidProfileException(20);
		}

		EnumType_ enumType = null;
		if (enumTypeVO != null) {
			// A shared enum with an id is referenced as is. Otherwise a new enum type is created,
			// and its values are queued in enumTypeMap for creation after all properties.
			if (pdefVO.isSharedEnum() && enumTypeVO.getEnumTypeId() != null) {
				createMap.put("enumTypeId", enumTypeVO.getEnumTypeId());
			} else {
				enumType = createEnumType_(enumTypeVO, true);
				createMap.put("enumTypeId", enumType.getEnumTypeId());
				enumTypeMap.put(enumType.getEnumTypeId(), enumTypeVO);
	            isSuppliedByVendor.put(enumType.getEnumTypeId(), pdefVO.getIsSuppliedByVendor());
			}
		}
		// The nested definition is created first, through createBundleDefinition, so its id can be
		// stored on this property. For data type 5 it is renamed beforehand.
		if (nestedBdefVO != null) {
			if (pdefVO.getDataTypeId().intValue() == 5)
				fixNestedBundleDefNames(nestedBdefVO, bundleDefName, pdefVO
						.getName());
			BundleDefinitionVO bdef = createBundleDefinition(nestedBdefVO);
			createMap.put("nestedBundleDefId", bdef.getBundleDefId());
		}

		PersistentObjectTask createTask = new PersistentObjectTask(
				"addPropertyDef", accessToken,
				"PropertyDefinition_", createMap, accessToken
						.getInVendorMode());

		PropertyDefinition_ pdefPO = (PropertyDefinition_) pm.executeTask(
				"PropertyDefinition_", createTask, returnObject);
		// create the computation attribute values for the new property definition
		Map computationAttributes = pdefVO
				.getComputationHandlerAttributes();
		// Attribute values need pdefPO's ids, which exist only when returnObject is true. Both
		// callers set returnObject whenever attributes are present.
		if (computationAttributes != null && !computationAttributes.isEmpty()) {
			HashMap attributeValues = new HashMap();
			Iterator keysIterator = computationAttributes.keySet().iterator();

			while (keysIterator.hasNext()) {

				String attributeName = (String) keysIterator.next();
				String attributeValue = ((String) computationAttributes
						.get(attributeName));

				ComputationAttributeValue_ attributeValue_ = createComputationAttributeValue_(pdefPO.getPropertyDefId(),
								pdefPO.getComputationHandlerId(),
								attributeName,
								attributeValue,
								returnObject);

				attributeValues.put(attributeName, attributeValue_);
			}

			if (returnObject) {
				pdefPO.setComputationHandlerAttributes(attributeValues);
			}
		}
		return pdefPO;
	}

    private ComputationAttributeValue_ createComputationAttributeValue_(PropertyDefId propertyDefId,
			ComputationHandlerId handlerId, String attributeName,
			String attributeValue, boolean returnObject) throws Exception {

			if (propertyDefId == null) {
				throw new Exception("Invalid property def id!!");
			}

			// Values over 20000 are rejected. The message parameters are the attribute name,
			// character length, UTF-8 byte length and the limit.
			if (attributeValue != null && !ValidationUtil.isValidLength(attributeValue, 0, 20000, 20000)) {
                List params = new ArrayList();
                params.add( attributeName );
                params.add(Integer.toString(attributeValue.length()));
                params.add(Integer.toString(attributeValue.getBytes("UTF8").length));
                params.add(Integer.toString(20000));
				throw new InvalidProfileException(-1409, params);
			}

			HashMap getHandlerAttributeMap = new HashMap();
			getHandlerAttributeMap.put("computationHandlerId", handlerId);
			getHandlerAttributeMap.put("attributeName", attributeName);
			ComputationHandlerAttribute_ handlerAttribute_ = (ComputationHandlerAttribute_) 
			   pm.getObject("ComputationHandlerAttribute_", getHandlerAttributeMap);

			// The attribute must exist for the property's handler.
			if (handlerAttribute_ == null) {
				throw new Exception("Invalid handler attribute!!");
			}

			HashMap createMap = new HashMap();
			ComputationHandlerAttributeId attributeId = handlerAttribute_.getAttributeId();
			createMap.put("attributeId", attributeId);
			createMap.put("attrPropertyDefId", propertyDefId);

            // setFullAttributeValue spreads the text over the main column and four overflow
            // columns, and all five are written.
            ComputationAttributeValue_ temp = new ComputationAttributeValue_();
            temp.setFullAttributeValue(attributeValue);

			createMap.put("attributeValue", temp.getAttributeValue());
			createMap.put("attributeValueOverflow01", temp.getAttributeValueOverflow01());
            createMap.put("attributeValueOverflow02", temp.getAttributeValueOverflow02());
            createMap.put("attributeValueOverflow03", temp.getAttributeValueOverflow03());
            createMap.put("attributeValueOverflow04", temp.getAttributeValueOverflow04());

            PersistentObjectTask createTask = new PersistentObjectTask(
					"addComputationAttributeValue", accessToken,
					"ComputationAttributeValue_", createMap, accessToken
							.getInVendorMode());

            ComputationAttributeValue_ computationAttributeValue_ = (ComputationAttributeValue_) 
			  pm.executeTask("ComputationAttributeValue_", createTask, returnObject);

			return computationAttributeValue_;
    }

	/**
	 * Renames a nested bundle definition to "<parent bundle>_<parent property>" and prefixes each
	 * nested property name with the parent property name. The shared prefix is shortened so that
	 * prefixed names stay within 19 characters. The passed VO is changed in place, before it is
	 * persisted.
	 */
	private void fixNestedBundleDefNames(BundleDefinitionVO nestedDef,
			String parentBundleName, String parentPropertyName) {
		String bundleDefName = parentBundleName;
		bundleDefName += "_";
		bundleDefName += parentPropertyName;
		nestedDef.setName(bundleDefName);

		List pdefList = nestedDef.getPropertyDefs();
		// The prefix only ever shrinks. Whenever prefix plus name exceeds 19, it is cut to fit
		// that name, and the last value is applied to every property below. Example with parent
		// property "Location": "Code" gives "Location_Code" (13), which is kept.
		// "Description12345" gives 25, so x = 17 and the prefix becomes "Lo_", yielding
		// "Lo_Description12345" (19) and also "Lo_Code". A property name of 18 or more characters
		// makes x at least 19 and drops the prefix entirely.
		String prefix = parentPropertyName + "_";

		// shorten the prefix so prefixed names fit in 19 characters
		for (int i = 0; i < pdefList.size(); i++) {
			PropertyDefinitionVO pdef = (PropertyDefinitionVO) pdefList.get(i);
			String pdefName = prefix + pdef.getName();
			if (pdefName.length() > 19) {
				int x = new StringBuilder("_").append(pdef.getName()).toString().length();
				if (x >= 19) {
					prefix = "";
				} else {
					// Here 19 - x is always less than the length of parentPropertyName, because
					// the current prefix plus the name already exceeded 19. So substring cannot
					// run past the end.
					prefix = parentPropertyName.substring(0, 19 - x);
					prefix += "_";
				}
			}
		}

		for (int i = 0; i < pdefList.size(); i++) {
			PropertyDefinitionVO pdef = (PropertyDefinitionVO) pdefList.get(i);
			// The startsWith test keeps a name that already carries the prefix from being prefixed
			// twice when the same definition passes through here more than once.
			if (prefix.length() > 0 && !pdef.getName().startsWith(prefix))
				pdef.setName(prefix + pdef.getName());
		}
	}

	/**
	 * updatePropertyDef_. 
	 * 
	 * @param bundleDefName String
	 * @param pdefVO PropertyDefinitionVO
	 * @param pdefPO PropertyDefinition_
	 * @param checkSAMCategory int
	 * @return PropertyDefinition_
	 */
	private PropertyDefinition_ updatePropertyDef_(String bundleDefName,
			PropertyDefinitionVO pdefVO, PropertyDefinition_ pdefPO,
			int checkSAMCategory, boolean isUsed, boolean returnObject,
			Map<EnumTypeId, EnumTypeVO> enumTypeUpdateMap, Map<EnumTypeId, Boolean> isSuppliedByVendorUpdateMap)
			throws Exception {

		ProfileValidator.validate(pdefVO);

		PropertyDefinition_ pdef = pdefPO;
		if (pdef == null) {
			pdef = getPropertyDef_(pdefVO.getPropertyDefId());
		}

		PropertyDefinitionHelper pdefHelper = new PropertyDefinitionHelper();
		Map changedAttrMap = pdefHelper.getChangedAttributes(pdefVO);

		// With no changed attributes, the stored definition is returned without writing, even when
		// returnObject is false.
		if (changedAttrMap.size() == 0) {
			return pdef;
		}

		BundleDefinitionVO nestedBdefVO = pdefVO.getNestedBundleDef();

		// The nested definition is updated through updateBundleDefinition. It is renamed only when
		// not in use, of data type 5, and the name changed.
		if (nestedBdefVO != null) {
			if (!isUsed && pdefVO.getDataTypeId().intValue() == 5) {
				if (changedAttrMap.containsKey("name"))
					fixNestedBundleDefNames(nestedBdefVO, bundleDefName, pdefVO
							.getName());
			}
			updateBundleDefinition(nestedBdefVO);
		}

		// While in use, data type and bundle changes are rejected. Other attributes may still
		// change.
		if (isUsed) {
			if (changedAttrMap.containsKey("dataType")) {
				throw new ObjectInUseException("PropertyDefinitionVO",
						"Cannot update Property Definition. In use. [dataType]");
			}

			if (changedAttrMap.containsKey("bundleDefId")) {
				throw new ObjectInUseException("PropertyDefinitionVO",
						"Cannot update Property Definition. In use. [bundleDefId]");
			}
		}

		if (changedAttrMap.containsKey("name")) {
			pdef.setName(pdefVO.getName());
		}

		if (changedAttrMap.containsKey("description")) {
			pdef.setDescription(pdefVO.getDescription());
		}

		// The default of a large text property is not changed here.
		if (changedAttrMap.containsKey("defaultValue") &&
			pdefVO.getDataTypeId().intValue() != 11 ) {
			pdef.setDefaultValue(ResourcePropertyHelper.getStringValue(pdefVO.getDefaultValue(), pdefVO.getPropertyDefId()));
		}

		// isMultiValued and isEncrypted changes also need permission category 1.
		if (changedAttrMap.containsKey("isMultiValued")) {
			ServiceUtil.isOperationAllowed(accessToken == null ? null : accessToken.getActorId(), 1, true);
			pdef.setIsMultiValued(pdefVO.getIsMultiValued());
		}

		if (changedAttrMap.containsKey("isEncrypted")) {
			ServiceUtil.isOperationAllowed(accessToken == null ? null : accessToken.getActorId(), 1, true);
			pdef.setIsEncrypted(pdefVO.getIsEncrypted());
		}

		if (changedAttrMap.containsKey("isRequired")) {
			pdef.setIsRequired(pdefVO.getIsRequired());
		}

		if (changedAttrMap.containsKey("maxRange")) {
			pdef.setMaxRange(ResourcePropertyHelper.getStringValue(pdefVO
					.getMaxValue(), pdefVO.getPropertyDefId()));
		}

		if (changedAttrMap.containsKey("minRange")) {
			pdef.setMinRange(ResourcePropertyHelper.getStringValue(pdefVO
					.getMinValue(), pdefVO.getPropertyDefId()));
		}

		if (changedAttrMap.containsKey("isHidden")) {
			pdef.setIsHidden(pdefVO.getIsHidden());
		}

        if (changedAttrMap.containsKey("computationHandlerId")) {
            pdef.setComputationHandlerId(pdefVO.getComputationHandlerId());
        }

		if (changedAttrMap.containsKey("isFact")) {
			pdef.setIsFact(pdefVO.getIsFact());
		}

		if (changedAttrMap.containsKey("isDimension")) {
			pdef.setIsDimension(pdefVO.getIsDimension());
		}
		// The length qualifier may grow but not shrink. 1 to 2 or 3, and 2 to 3, are allowed; 2 to
		// 1, 3 to 2 and 3 to 1 throw -1403.
		if (changedAttrMap.containsKey("lengthQualifier")) {
			// the length qualifier may not be reduced
			if((pdef.getLengthQualifier() == 2 && pdefVO.getLengthQualifier().intValue() == 1) ||
			   (pdef.getLengthQualifier() == 3 && (pdefVO.getLengthQualifier().intValue() == 2 || pdefVO.getLengthQualifier().intValue() == 1))){
				throw new InvalidProfileException(-1403);
			}
			pdef.setLengthQualifier(pdefVO.getLengthQualifier());
		}
		if (changedAttrMap.containsKey("isFtsEnabled")) {
			pdef.setIsFtsEnabled(pdefVO.getIsFtsEnabled());
		}

		PersistentObjectTask updTask = new PersistentObjectTask(
				"modifyPropertyDef", accessToken, pdef,
				accessToken.getInVendorMode());
		pm.executeTask("PropertyDefinition_", updTask, false);

		if (changedAttrMap.containsKey("computationHandlerAttributes")) {
			Map computationAttributes = pdefVO
					.getComputationHandlerAttributes();
			if (computationAttributes != null && !computationAttributes.isEmpty()) {
				Iterator keysIterator = computationAttributes.keySet()
						.iterator();

				while (keysIterator.hasNext()) {

					String attributeName = (String) keysIterator.next();
					String attributeValue = ((String) computationAttributes
							.get(attributeName));

					updateComputationAttributeValue_(pdefVO.getPropertyDefId(),
							pdefVO.getComputationHandlerId(), attributeName,
							attributeValue, false);
				}
			}
		}

        // An encryption flag change starts a background process for existing values, after the
        // definition is saved.
        if (changedAttrMap.containsKey("isEncrypted")) {
            // start a PropertyEncryptDecryptProcess to either encrypt
            //   all property values that were previously un-encrypted
            // or decrypt
            //   all property values that were previously encrypted
            pdef.setIsEncrypted(pdefVO.getIsEncrypted());
            PropertyEncryptDecryptProcess proc = new PropertyEncryptDecryptProcess(accessToken, pdef);
            ProcessUtil.startManagedProcess(proc);
        }

		// Enum type updates are handed back through the maps, keyed by enum type id, and applied
		// by the caller.
		if (pdefVO.getEnumType() != null && pdefVO.getEnumType().getEnumTypeId() != null) {
			enumTypeUpdateMap.put(pdefVO.getEnumType().getEnumTypeId(), pdefVO.getEnumType());
			isSuppliedByVendorUpdateMap.put(pdefVO.getEnumType().getEnumTypeId(), pdefVO.getIsSuppliedByVendor());
        }

		if (returnObject) {
			return getPropertyDef_(pdefVO.getPropertyDefId());
		}

		return null;
	}

	private ComputationAttributeValue_ updateComputationAttributeValue_(
			PropertyDefId propertyDefId, ComputationHandlerId handlerId,
			String attributeName, String attributeValue,
			boolean returnObject) throws Exception {

		if (attributeValue != null && !ValidationUtil.isValidLength(attributeValue, 0, 20000, 20000)) {
            List params = new ArrayList();
            params.add( attributeName );
            params.add(Integer.toString(attributeValue.length()));
            params.add(Integer.toString(attributeValue.getBytes("UTF8").length));
            params.add(Integer.toString(20000));
            throw new InvalidProfileException(-1409, params);
		}

		HashMap getHandlerAttributeMap = new HashMap();
		getHandlerAttributeMap.put("computationHandlerId", handlerId);
		getHandlerAttributeMap.put("attributeName", attributeName);
		ComputationHandlerAttribute_ handlerAttribute_ = (ComputationHandlerAttribute_) pm
				.getObject("ComputationHandlerAttribute_",
						getHandlerAttributeMap);

		if (handlerAttribute_ == null) {
			throw new Exception("Invalid handler attribute!!");
		}

		HashMap getAttributeValueMap = new HashMap();
		ComputationHandlerAttributeId attributeId = handlerAttribute_.getAttributeId();
		getAttributeValueMap.put("attributeId", attributeId);
		getAttributeValueMap.put("attrPropertyDefId", propertyDefId);

		ComputationAttributeValue_ attributeValue_ = null;
		// A stored value is rewritten only when one of its five parts differs. A missing row is
		// created instead.
		try {
            attributeValue_ = (ComputationAttributeValue_) pm.getObject("ComputationAttributeValue_", getAttributeValueMap);
            ComputationAttributeValue_ temp = new ComputationAttributeValue_();
            temp.setAttributeValue(attributeValue);
            if(!compareComputationAttributeValues(attributeValue_, temp ) ){
                // set the full value to the original attribute value_ 
                attributeValue_.setFullAttributeValue(attributeValue);
                PersistentObjectTask updateTask = new PersistentObjectTask("modifyComputationAttributeValue", accessToken, 
                                    attributeValue_, accessToken.getInVendorMode());

                attributeValue_ = (ComputationAttributeValue_) pm.executeTask("ComputationAttributeValue_", updateTask, returnObject);
            }
		} catch (PersistentObjectNotFoundException e) {

		   attributeValue_ = createComputationAttributeValue_(propertyDefId,handlerId, attributeName, attributeValue,returnObject);
		}

		if (returnObject) {
			return attributeValue_;
		}
		return null;
	}
	
	/**
	 * Null-safe equality over the main value and the four overflow parts. Any difference returns
	 * false.
	 */
	private boolean compareComputationAttributeValues(ComputationAttributeValue_ currentAttribute,ComputationAttributeValue_ newAttribute){
	    boolean bAttributeValue = 
		(currentAttribute.getAttributeValue() != null) ?currentAttribute.getAttributeValue().equals(newAttribute.getAttributeValue()) :
																	 (newAttribute.getAttributeValue() == null);
	    boolean bAttributeValueOverflow01 = (currentAttribute.getAttributeValueOverflow01() != null) ? 
								                                currentAttribute.getAttributeValueOverflow01().equals(newAttribute.getAttributeValueOverflow01()) :
								                                (newAttribute.getAttributeValueOverflow01() == null) ;
        boolean bAttributeValueOverflow02 = (currentAttribute.getAttributeValueOverflow02() != null) ? 
				                                        currentAttribute.getAttributeValueOverflow02().equals(newAttribute.getAttributeValueOverflow02()) :
				                                        (newAttribute.getAttributeValueOverflow02() == null) ;
       boolean bAttributeValueOverflow03 = (currentAttribute.getAttributeValueOverflow03() != null) ?
                                                                currentAttribute.getAttributeValueOverflow03().equals(newAttribute.getAttributeValueOverflow03()) :
                                                                (newAttribute.getAttributeValueOverflow03() == null);
       boolean bAttributeValueOverflow04 = (currentAttribute.getAttributeValueOverflow04() != null) ?
                                                                currentAttribute.getAttributeValueOverflow04().equals(newAttribute.getAttributeValueOverflow04()) : 
                                                                (newAttribute.getAttributeValueOverflow04() == null) ;
       if(!bAttributeValue || !bAttributeValueOverflow01 || !bAttributeValueOverflow02 || !bAttributeValueOverflow03 || !bAttributeValueOverflow04){
           return false;    
       }
       return true;
	}

	/**
	 * deletePropertyDef_ 
	 * 
	 * @param pdefId PropertyDefId
	 */
	private void deletePropertyDef_(PropertyDefId pdefId) throws Exception {

		HashMap delMap = new HashMap();
		delMap.put("propertyDefId", pdefId);

		PersistentObjectTask delTask = new PersistentObjectTask(
				"deletePropertyDef", accessToken,
				"PropertyDefinition_", delMap, accessToken
						.getInVendorMode());

		pm.executeTask("PropertyDefinition_", delTask, false);
	}

	/**
	 * getPropertyDef_.
	 * 
	 * @param pdefId PropertyDefId
	 * 
	 * @return PropertyDefinition_
	 */
	private PropertyDefinition_ getPropertyDef_(PropertyDefId pdefId)
			throws Exception {

		try {
			return (PropertyDefinition_) pm.getObject("PropertyDefinition_", pdefId);
		} catch (PersistentObjectNotFoundException ponfe) {
			throw new ProfileObjectNotFoundException(16);
		}
	}

	private Controller_ addController(DependencyId dependencyId,
			Controller controller, Boolean assertCircularDependecy)
			throws Exception {
		ControllerTranslator translator = new ControllerTranslator();
		List hmList = translator.translate2POMap(controller, ObjectIdMapper
				.getSDKActorId(this.accessToken.getActorId()), false);
		HashMap hm = (HashMap) hmList.get(0);
		hm.put("dependencyId", dependencyId);

		Controller_ po = (Controller_) pm.createObject(Controller_.class
				.getSimpleName(), hm);

		// The circular dependency check runs after the controller is stored, so it sees the new
		// link.
		if (assertCircularDependecy)
			assertCircularDependencies(po.getPropertyTypeId());

		List associations = controller.getAssociations();
		ArrayList poAssociations = new ArrayList();
		for (Iterator iter = associations.iterator(); iter.hasNext();) {
			DependencyAssociation association = (DependencyAssociation) iter
					.next();
			poAssociations.add(addDependencyAssociation(po.getControllerId(),
					association));
		}
		po.setAssociationList(poAssociations);
		return po;
	}

	private Controller_ updateController(Controller controller,
			Boolean assertCircularDependecy) throws Exception {

		// Removed associations are deleted and new ones (no object id) are added before the
		// controller itself is updated and checked.
		List<DependencyAssociationId> removedAssociations = DependencyHelper
				.getRemovedAssociations(controller);
		for (DependencyAssociationId associationId : removedAssociations) {
			deleteDependencyAssociation(associationId);
		}
		List<DependencyAssociation> associations = controller
				.getAssociations();
		for (DependencyAssociation association : associations) {
			if (association.getObjectId() == null)
				addDependencyAssociation(controller.getControllerId(),
						association);
		}

		Controller_ po = (Controller_) pm.getObject(Controller_.class
				.getSimpleName(), controller.getObjectId());
		ControllerTranslator translator = new ControllerTranslator();
		translator.updatePO(po, controller);
		po.setModifiedBy(ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
		po = (Controller_) pm.updateObject(po);
		if (assertCircularDependecy)
			assertCircularDependencies(po.getPropertyTypeId());
		return po;
	}

	private DependencyAssociation_ addDependencyAssociation(
			ControllerId controllerId, DependencyAssociation association)
			throws Exception {
		HashMap hm = new HashMap();
		hm.put("controllerId", controllerId);
		hm.put("dependentEnumValId", association.getDependentValueId());
		hm.put("controllerEnumValId", association.getControllerValueId());
		hm.put("controllerValue", association.getControllerValue());
		hm.put("associationModifiedBy", ObjectIdMapper.getSDKActorId(accessToken.getActorId()));
		DependencyAssociation_ po = (DependencyAssociation_) pm.createObject(
				DependencyAssociation_.class.getSimpleName(), hm);
		return po;

	}

	private void assertCircularDependencies(PropertyTypeId propertyTypeId)
			throws Exception{
		HashMap hm = new HashMap();
		hm.put("propertyTypeId", propertyTypeId);

		PersistentObjectTask task = new PersistentObjectTask(
				"assertCircularDependencies", accessToken, "Controller_", hm);
		try {
			pm.executeTask("Controller_", task);
		} catch (PersistenceException pe) {
			PersistenceExceptionHandler.throwAuroraException(accessToken, pe);
		}
	}

	////
	// EnumTypes methods...

	/**
	 * createEnumTypeVals_.
	 * 
	 * @param enumTypeId EnumTypeId
	 * @param enumTypeVO EnumTypeVO
	 */
	private void createEnumTypeVals_(EnumTypeId enumTypeId,
			EnumTypeVO enumTypeVO, Boolean isSuppliedByVendor) throws Exception {
		// Values get positions 1 to n in list order unless the VO carries its own value.
		ArrayList vals = enumTypeVO.getValues();
		if (vals != null) {
			for (int i = 0; i < vals.size(); i++) {
				EnumValVO val = (EnumValVO) vals.get(i);
				createEnumVal_(enumTypeId, val, i + 1, false, isSuppliedByVendor);
			}
		}
	}

	/**
	 * createEnumType_.
	 * 
	 * @param enumTypeVO EnumTypeVO
	 * 
	 * @return EnumType_
	 */
	private EnumType_ createEnumType_(EnumTypeVO enumTypeVO, boolean returnObject)
			throws Exception {
		if (enumTypeVO == null) {
			return null;
		}
		HashMap hm = new HashMap();

		hm.put("enumType_.name", enumTypeVO.getName());
		hm.put("description", enumTypeVO.getDescription());

		PersistentObjectTask createTask = new PersistentObjectTask(
				"addEnumType", accessToken, "EnumType_", hm,
				accessToken.getInVendorMode());

		EnumType_ enumType = (EnumType_) pm.executeTask("EnumType_",
				createTask, true);

		if (returnObject) {
			return getEnumType_(enumType.getEnumTypeId());
		}
		return null;
	}

	private EnumType_ updateEnumType_(EnumTypeVO enumTypeVO,
			boolean isUsed, boolean returnObject,Boolean isSuppliedByVendor) throws Exception 
	{
		if (enumTypeVO == null) {
			return null;
		}

		// An id is required. Values are reconciled only when the VO carries a list; a null list
		// keeps stored values and updates only the description.
		if (enumTypeVO.getEnumTypeId() == null) {
			throw new InvalidProfileException(25,
					"EnumTypeId is null");
		}

		EnumType_ enumType = getEnumType_(enumTypeVO.getEnumTypeId());

		ArrayList vals = enumTypeVO.getValues();
		if (vals != null) {

			HashMap hmVals = enumType.getEnumVals();
			HashMap delVals = enumType.getEnumVals();

			// New values are numbered after the highest stored value. The counter also advances
			// for every existing value kept. With stored values 1, 2, 3 and an incoming list
			// [existing A, new B], A moves the counter to 4 and B is created with 5. An explicit
			// value on the VO overrides the counter.
			int maxVal = 0;
			Iterator vit = hmVals.keySet().iterator();
			while (vit.hasNext()) {
			    EnumVal_ enumVal = (EnumVal_) hmVals.get(vit.next());

				if (enumVal.getValue() > maxVal) {
					maxVal = enumVal.getValue();
				}
			}
			for (int i = 0; i < vals.size(); i++) {
				EnumValVO val = (EnumValVO) vals.get(i);
				EnumVal_ enumVal = (EnumVal_) hmVals.get(val.getName());
				if (enumVal == null) {

					// new EnumVal - create it
					maxVal++;
					createEnumVal_(enumType.getEnumTypeId(), val, maxVal, isUsed, isSuppliedByVendor);
				} else {
					// update existing EnumVal
					// remove updated from original to get list of delete
					// values
					delVals.remove(val.getName());
					maxVal++;
					updateEnumVal_(val, enumVal, isUsed, false );
				}
			}
			// Delete EnumVal values that were not in the return list from UI.
			Iterator it = delVals.keySet().iterator();
			// Any stored value whose name is absent from the incoming list is deleted.
			// deleteEnumVal_ refuses this while the definition is in use, so a used enum can only
			// keep or gain values.
			while (it.hasNext()) {
				EnumVal_ ev = (EnumVal_) delVals.get(it.next());
				deleteEnumVal_(ev.getEnumValId(),isUsed);
			}
		}

		enumType.setDescription(enumTypeVO.getDescription());
		enumType = (EnumType_) pm.updateObject(enumType);
		return enumType;
	}

	/**
	 * getEnumType_.
	 * 
	 * @param enumTypeId EnumTypeId
	 * 
	 * @return EnumType_
	 */
	private EnumType_ getEnumType_(EnumTypeId enumTypeId) throws Exception {
		try {
			return (EnumType_) pm.getObject("EnumType_", enumTypeId);
		} catch (PersistentObjectNotFoundException ponfe) {
			throw new ProfileObjectNotFoundException(31);
		}
	}

	/**
	 * createEnumVal_. 
	 * 
	 * @param enumTypeId EnumTypeId
	 * @param enumValVO EnumValVO
	 * @param isSuppliedByVendor
	 * @return EnumVal_
	 */
	private EnumVal_ createEnumVal_(EnumTypeId enumTypeId, EnumValVO enumValVO,
			int newValue, boolean isUsed, Boolean isSuppliedByVendor) throws Exception {

		HashMap evhm = new HashMap();
		evhm.put("enumTypeId", enumTypeId);
		evhm.put("name", enumValVO.getName());
		if (enumValVO.getValue() != null) {
			evhm.put("value", enumValVO.getValue());
		} else {
			// The counter value is used only when the VO has no explicit value.
			evhm.put("value", new Integer(newValue));
		}
		evhm.put("order", enumValVO.getDisplayOrder());
		evhm.put("isHidden", enumValVO.getIsHidden());

		if (enumValVO.getDescription() != null) {
		    evhm.put("valueDescription", enumValVO.getDescription());
		}

		if (enumValVO.getScore() != null) {
		    evhm.put("score", enumValVO.getScore());
		}

		if (enumValVO.getIsCommentRequired() != null) {
			evhm.put("isCommentRequired", enumValVO.getIsCommentRequired());
		}

		if (enumValVO.getIsAttachmentRequired() != null) {
			evhm.put("isAttachmentRequired", enumValVO.getIsAttachmentRequired());
		}

		// A null vendor flag is stored as false.
		evhm.put("isSuppliedByVendorYN", isSuppliedByVendor != null ? isSuppliedByVendor : Boolean.FALSE);

		PersistentObjectTask createTask = new PersistentObjectTask(
				"addEnumVal", accessToken, "EnumVal_", evhm,
				accessToken.getInVendorMode());


		return (EnumVal_) pm.executeTask("EnumVal_", createTask, true);
	}

	private EnumVal_ updateEnumVal_(EnumValVO enumValVO, EnumVal_ enumVal,
			boolean isUsed, boolean returnObject) throws Exception {

		boolean valChanged = false;
		List allowedUpdEVProps = getUpdatablePropertiesWhenInUse(EnumVal_.class);

		if (enumValVO.getValue() != null && enumValVO.getValue().intValue() !=  enumVal.getValue()) {
            enumVal.setValue(enumValVO.getValue());
			valChanged = true;
			// While the definition is in use, a change is allowed only if the attribute is listed
			// in the bundle.def.enumval.inuse.allowed.properties setting. The setter runs first,
			// but the exception stops the method before anything is written.
			if (isUsed && !allowedUpdEVProps.contains("value"))
				throw new ObjectInUseException("EnumTypeVO","Cannot update value of an enum. In use.");
        }

        if (enumValVO.getDisplayOrder() != null && enumValVO.getDisplayOrder() .intValue() != enumVal.getOrder()) {
		    enumVal.setOrder(enumValVO.getDisplayOrder());
            valChanged = true;

            if (isUsed && !allowedUpdEVProps.contains("order")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update order of an enum. In use.");
			}
        }

        if (enumValVO.getIsHidden() != null && enumValVO.getIsHidden().booleanValue() !=  enumVal.getIsHidden()) {
			enumVal.setIsHidden(enumValVO.getIsHidden());
            valChanged = true;

             if (isUsed && !allowedUpdEVProps.contains("isHidden")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update hidden attribute of an enum. In use.");
            }
        }

        if (!MiscUtil.safeEquals(enumValVO.getDescription(), enumVal.getDescription())) {
		    enumVal.setDescription(enumValVO.getDescription());
            valChanged = true;

            if (isUsed && !allowedUpdEVProps.contains("valueDescription")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update description attribute of an enum. In use.");
            }
        }

        if (!MiscUtil.safeEquals(enumValVO.getScore(), enumVal.getScore())) {
		    enumVal.setScore(enumValVO.getScore());
            valChanged = true;

            if (isUsed && !allowedUpdEVProps.contains("score")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update score attribute of an enum. In use.");
            }
        }

        if (!MiscUtil.safeEquals(enumValVO.getIsCommentRequired(), enumVal.getIsCommentRequired())) {
			enumVal.setIsCommentRequired(enumValVO.getIsCommentRequired());
            valChanged = true;

            if (isUsed && !allowedUpdEVProps.contains("isCommentRequired")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update isCommentRequired attribute of an enum. In use.");
            }
        }

        if (!MiscUtil.safeEquals(enumValVO.getIsAttachmentRequired(), enumVal.getIsAttachmentRequired())) {
			enumVal.setIsAttachmentRequired(enumValVO.getIsAttachmentRequired());
            valChanged = true;

            if (isUsed && !allowedUpdEVProps.contains("isAttachmentRequired")) {
				throw new ObjectInUseException("EnumTypeVO", "Cannot update isAttachmentRequired attribute of an enum. In use.");
            }
        }

        // Nothing is written unless some attribute differs. The value is re-read from the store
        // either way.
        if (valChanged) {
			PersistentObjectTask updTask = new PersistentObjectTask("modifyEnumVal", accessToken, enumVal, accessToken.getInVendorMode());
			pm.executeTask("EnumVal_", updTask, false);
        }
        return (EnumVal_) pm.getObject("EnumVal_", enumVal.getEnumValId());
    }

	private void deleteEnumVal_(EnumValId enumValId, boolean isUsed)
			throws Exception {
        if (isUsed) {
			throw new ObjectInUseException("EnumTypeVO",
					"Cannot delete a enum value. In use.");
		}

		HashMap hm = new HashMap();
		hm.put("enumValId", enumValId);

		PersistentObjectTask delTask = new PersistentObjectTask("deleteEnumVal", accessToken, 
				"EnumVal_", hm, accessToken.getInVendorMode());

		pm.executeTask("EnumVal_", delTask, false);
	}

    private void createEnumValues(HashMap<EnumTypeId, EnumTypeVO> enumTypeMap,Map<EnumTypeId, Boolean> isSuppliedByVendor) throws Exception {
		Set set = enumTypeMap.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			EnumTypeId enumTypeId = (EnumTypeId) entry.getKey();
			EnumTypeVO enumTypeVO = (EnumTypeVO) entry.getValue();
			createEnumTypeVals_(enumTypeId, enumTypeVO, isSuppliedByVendor.get(enumTypeId));
		}
	}

	/**
	 * constructBundleDefinitionVO_.
	 * 
	 * @param bdef BundleDefinition_
	 * @param enumTypeList ArrayList
	 * @return BundleDefinitionVO
	 */
	private BundleDefinitionVO constructBundleDefinitionVO_(BundleDefinition_ bdef, ArrayList enumTypeList)
			throws Exception {
		// An empty list triggers a query of the definition's enum types. The helper expects the
		// definition at index 0, followed by the enum types.
		ArrayList enumTypes = new ArrayList(enumTypeList);

		if (enumTypes.size() == 0) {	   
			// There were no enum types included in the retrieved list - get them
		    Criteria c = new Criteria();

		    c.addCondition("bundleDefId", "=", String.valueOf(bdef.getBundleDefId()));

		    enumTypes = pm.query("EnumType_", c);
	    }

	    PersistentObject[] pos = new PersistentObject[enumTypes.size() + 1];

	    pos[0] = bdef;
 		
	    for (int i = 0; i < enumTypes.size(); i++) {
	        pos[i + 1] = (EnumType_) enumTypes.get(i);
	    }
	    BundleDefinitionHelper bdefHelper = new BundleDefinitionHelper();
	    return (BundleDefinitionVO) bdefHelper.getValueObject(pos);
	}

	private Dependency translateDependencyPOToSDK(Dependency_ po)
			throws Exception {

		Criteria c = new Criteria();
		c.addCondition("dependencyId", "=", po.getDependencyId()
				.toString());
		c.setOrderBy("contentTypeId");
		List controllers = (List) pm.query(Controller_.class.getSimpleName(),
				c);

		DependencyTranslator translator = new DependencyTranslator();

		Dependency sdkDependency = (Dependency) translator.translate2SDK(po,
				controllers);
		return sdkDependency;
	}

	/**
	 * getUpdateablePropertiesWhenInUse Returns the names of the attributes
	 * that are allowed to be changed, even if the definition is in use.
	 * 
	 * @param defClass definition class to be checked
	 * 
	 * @return List of attribute names
	 */
	private List getUpdatablePropertiesWhenInUse(Class defClass) {

		if (defClass.equals(BundleDefinition_.class)) {
			return RSEnv.getPropertyAsList(
					"bundle.def.bundle.inuse.allowed.properties", ",");

		} else if (defClass.equals(PropertyDefinition_.class)) {
			return RSEnv.getPropertyAsList(
					"bundle.def.property.inuse.allowed.properties", ",");

		} else if (defClass.equals(EnumType_.class)) {
			return RSEnv.getPropertyAsList(
					"bundle.def.enumtype.inuse.allowed.properties", ",");

		} else if (defClass.equals(EnumVal_.class)) {
			return RSEnv.getPropertyAsList(
					"bundle.def.enumval.inuse.allowed.properties", ",");

		} else {
			return new ArrayList();
		}
	}

    /**
     * Returns skeleton bundles for every definition of the asset type, keyed by definition id. A
     * null resourceId, or no asset type after lookup, gives an empty map.
     */
    public Map<BundleDefId, ResourceBundleVO> getEmptyBundles(ResourceId resourceId,  VersionId verId, AssetTypeId atId) throws Exception{

        if (resourceId == null) {
            return new HashMap<BundleDefId, ResourceBundleVO>();
        }

        if (verId == null) {
            Resource_ resource = null;

            // With no version, the resource's latest version is used. When the plain lookup fails,
            // a second lookup is made with the IS_DELETED key also set.
            try {
                resource = (Resource_) pm.getObject("Resource_", resourceId);

            } catch (PersistentObjectNotFoundException e) {
                HashMap hm = new HashMap();
                hm.put(Resource_.RESOURCE_ID, resourceId);
                hm.put(Resource_.IS_DELETED, resourceId);
                resource = (Resource_) pm.getObject("Resource_", hm);
            }

            verId = resource.getLatestVersion();

            if (atId == null) {
                atId = resource.getAssetTypeId();
            }
        }

        if (atId == null) {
            return new HashMap<BundleDefId, ResourceBundleVO>();
        }

	    AssetTypeVO assetTypeVO = AssetTypeCache.getAssetType(atId);
	    List<BundleDefId> bundleDefIds = assetTypeVO.getBundleDefIds();
	    Map<BundleDefId, ResourceBundleVO> bundles = new HashMap<BundleDefId, ResourceBundleVO>();

        HashMap<String, BundleDefId> nestedPropertyMap = new HashMap<String, BundleDefId>();

        for (BundleDefId bundleDefId : bundleDefIds) {
            ResourceBundleVO bundleVO = getEmptyBundle(verId, bundleDefId);

            // skip bundles already seen as nested bundles of another
            // bundle; they are displayed as part of their parent bundle
            String propertyMapKey = bundleVO.getNestedMapKey();

            // A definition already recorded as nested inside an earlier one is skipped, since it
            // is shown inside its parent. This depends on list order: a nested definition listed
            // before its parent stays at top level.
            if (!nestedPropertyMap.containsKey(propertyMapKey)) {
                List nestedBundleProps = bundleVO.getNestedBundleProperties();

                for (int i = 0; i < nestedBundleProps.size(); i++) {
                    ResourcePropertyVO nestedPropVO = (ResourcePropertyVO) nestedBundleProps.get(i);
                    ResourceBundleVO bundleVOValue = (ResourceBundleVO) nestedPropVO.getValue();
                    String mapKey = bundleVOValue.getNestedMapKey();
                    nestedPropertyMap.put(mapKey, bundleDefId);
                }
                bundles.put(bundleDefId, bundleVO);
            }
        }

        return bundles;
	}

    /**
     * Will iterate through the bundle property list and retrieve text data from large text property types. The
     * bundles are materialized with the large text values upon successful return.
     *
     * @param bundles
     * @return
     * @throws Exception
     */
    public ArrayList<Bundle> materializeBundlesWithLargeTextValues(ArrayList<Bundle> bundles) throws Exception {

        if (bundles == null || bundles.size() == 0) {
            return bundles;
        }

        for (Bundle bundle : bundles) {
            ArrayList<Property> properties = bundle.getProperties();

            for (Property property : properties) {
                // Every large text property is marked materialized, including ones with a null
                // value, which stay null.
                if (property.getDataType() == 11) {
                                    String value = (String) property.getValue();
                                    if (value != null) {
                                        PropertyLargeTextId propertyLargeTextId = convertLargeTextStringIdToLargeTextPropertyId(value);
                                        String longTextValue = getLargeTextValue(propertyLargeTextId);
                                        property.setValue(longTextValue);
                                    }
                                    property.setMaterialized(true);
                                }

            }
        }

        return bundles;
    }

    /**
     * Accepts a collection of PropertyLogs to materialize with large text data.
     *
     * @param propertyLogs
     * @return
     * @throws Exception
     */
    public ArrayList<PropertyLog_> materializePropertyLogsWithLargeTextValues(ArrayList<PropertyLog_> propertyLogs) throws Exception {

        for(PropertyLog_ propertyLog : propertyLogs) {

            // Each log's property definition must be in BundleDefinitionCache.
            int dataTypeId = BundleDefinitionCache.getPropertyDefinition(propertyLog.getPropertyDefId()).getDataTypeId();

            // Both the new and the old value ids are resolved, and a missing id becomes "".
            if (dataTypeId == 11) {
                PropertyLargeTextId currValId = convertLargeTextStringIdToLargeTextPropertyId(propertyLog.getValue());
                PropertyLargeTextId oldValId = convertLargeTextStringIdToLargeTextPropertyId(propertyLog.getOldValue());
                String currLargeTextValue = getLargeTextValue(currValId);
                String oldLargeTextValue  = getLargeTextValue(oldValId);

                propertyLog.setValue(currLargeTextValue);
                propertyLog.setOldValue(oldLargeTextValue);
            }
        }

        return propertyLogs;
    }

    /**
     * Logs classifier property changes to the audit trail.
     *
     * @param resourceId The resource ID the property belongs to.
     */
    @SuppressWarnings("unchecked")
	private void logClassifierAuditTrail(ResourceId resourceId,
			ResourceClassifierPropertyVO classifierPropVO) throws Exception {
        // Runs only for a non-empty value, parsed as JSON into a ClassifierResponseDef. Rows are
        // written only when both the classifier id and the "Classifier Name" handler attribute are
        // present.
        if (StringUtil.isGood((String) classifierPropVO.getValue())) {
        	
			PropertyDefinitionVO def = classifierPropVO.getDefinition();

			Map handlerAttrs = def.getComputationHandlerAttributes();

			// Deserialize string into a classifierResponse object
			ObjectMapper mapper = new ObjectMapper();
			ClassifierResponseDef classifierResponse = mapper.readValue(
					classifierPropVO.getValue().toString(),
					ClassifierResponseDef.class);

			if (StringUtil.isGood(classifierResponse.getClassifierId())
					&& StringUtil.isGood(((String) handlerAttrs.get("Classifier Name")))) {

				// in case the classifier input was empty, load it from an existing audit record
				String classifierInput = classifierPropVO.getClassifierInput();
				// With no input on the VO, the input of an existing audit row for this resource
				// and property is reused. If none is found, the input stays null.
				if (classifierInput == null) {
					// Check if an audit record already exists
					HashMap props = new HashMap();
					props.put("resourceId", resourceId);
					props.put("propertyDefId", def.getPropertyDefId());
					try {
						ClassifierAuditTrail_ prevRec = (ClassifierAuditTrail_) pm.getObject("ClassifierAuditTrail_", props);
						if (prevRec != null) {
							classifierInput = prevRec.getInput();
						}
					} catch (PersistentObjectNotFoundException e) {
						// just continue
					}
				}

				// Lists each suggestion as "confidence : text", separated by " | ", for example
				// "85 : First | 12 : Second".
				StringBuilder resultString = new StringBuilder();
				boolean first = true;
				for (AbstractClassifierSuggestionDef suggestion : classifierResponse
						.getSuggestions()) {
					if (first) {
						first = false;
					} else {
						resultString.append(" | ");
					}
					resultString.append(suggestion.getConfidenceAsInt())
							.append(" : ")
							.append(suggestion.getFormattedSuggestionString());
				}

				HashMap props = new HashMap();
				props.put("resourceId", resourceId);
				props.put("propertyDefId", def.getPropertyDefId());
				props.put("actorId", accessToken.getActorId());
				props.put("usageDate", classifierPropVO.getClassifierTimestamp() == null ? new Date() : classifierPropVO.getClassifierTimestamp() );
				props.put("classifierName", handlerAttrs.get("Classifier Name"));
				props.put("classifierId", classifierResponse.getClassifierId());
				props.put("input", classifierInput);
				props.put("results", resultString.toString());
				// Association responses get usage type 2, and all others get 1.
				if (classifierResponse instanceof AssocClassifierResponseDef) {
					props.put("classifierUsageTypeId", 2);
				} else {
					props.put("classifierUsageTypeId", 1);
				}

				// Writes one row per selected suggestion, ranked from 1 in list order. The props
				// map is reused, so the rows share all other fields. With nothing selected, a
				// single "None" row with rank 0 and confidence 0 is written.
				int rank = 0;
				boolean selectionMade = false;
				for (AbstractClassifierSuggestionDef suggestion : classifierResponse
						.getSuggestions()) {
					rank++;
					if (suggestion.getSelected()) {
						selectionMade = true;
						props.put("selected", suggestion
								.getFormattedSuggestionString());
						props.put("rank", rank);
						props.put("confidence", suggestion.getConfidenceAsInt());
						pm.createObject("ClassifierAuditTrail_", props);
					}
				}

				if (!selectionMade) {
					// log a dummy entry - nothing was selected
					props.put("selected", "None");
					props.put("rank", 0);
					props.put("confidence", 0);
					pm.createObject("ClassifierAuditTrail_", props);
				}
			}
		}
    }

    class BundleDefPO {

        private BundleDefinition_ bdef;

        private long lastAccessed = System.currentTimeMillis();

    }


	////////////////////////////////////////////////////////////////////////////
	//Utility methods
	private PropertyLargeTextId convertLargeTextStringIdToLargeTextPropertyId(String largeTextId) {
		// A string rejected by StringUtil.isGood maps to id 0, which reads back as "". A
		// non-numeric string throws NumberFormatException.
		long propVoValueLong = StringUtil.isGood(largeTextId) ? Long.parseLong(largeTextId) : 0;
		return new PropertyLargeTextId(propVoValueLong);
	}
	//Utility methods
	private EnumTypeId convertEnumMetadataStringIdToEnumMetadataPropertyId(String enumMetadataId) {
		long propVoValueLong = StringUtil.isGood(enumMetadataId) ? Long.parseLong(enumMetadataId) : 0;
		return new EnumTypeId(propVoValueLong);
	}
}
