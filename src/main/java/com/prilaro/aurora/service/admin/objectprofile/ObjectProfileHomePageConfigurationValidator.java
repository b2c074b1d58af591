/*
 * Answers home page configuration checks for one object profile. Object type names are resolved
 * through MetadataCache, and filters through QueryDefinitionCache. Both checks return false
 * instead of letting a CacheException escape, so a cache failure reads the same as an invalid
 * entry. Only the type-name check consults the profile given to the constructor.
 */
package com.prilaro.aurora.service.admin.objectprofile;

import com.prilaro.sdk.admin.objectprofile.ObjectProfile;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectType;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.client.common.ValidationUtil;
import com.prilaro.sdk.client.objectprofile.homepage.validate.IHomePageConfigurationValidator;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionCache;

//---------------------------------------------------------------------------
public class ObjectProfileHomePageConfigurationValidator
	implements	IHomePageConfigurationValidator
{
	/**
	 * May be null; in that case isValidObjectTypeName returns false for every name.
	 */
	private ObjectProfile objectProfile;
	//-----------------------------------------------------------------------
	public ObjectProfileHomePageConfigurationValidator(ObjectProfile objectProfile)	{
		this.objectProfile = objectProfile;
	}

	//-----------------------------------------------------------------------
	public boolean isValidObjectTypeName(String objectTypeName) {
		ContentType objectType = null;
		boolean isValid = false;
		try {
			objectType = MetadataCache.getContentType(objectTypeName);
			// A type that exists in metadata still fails unless this profile holds a
			// ProfileObjectType for its content type id.
			if(null != objectType && null != objectProfile) {
				ProfileObjectType profObjectType = objectProfile.getObjectType(objectType.getContentTypeId());
				if(profObjectType != null) {
					isValid = true;
				}
			}
		} catch (CacheException e) {
			// Do nothing as we need to return false in this case
		}
		return isValid;
	}

	//-----------------------------------------------------------------------
	public boolean isValidObjectTypeFilter(String objectTypeName, String objectTypeFilter) {
		ContentType objectType = null;
		QueryDefinition queryDef = null;
		boolean isValid = false;
		try {
			objectType = MetadataCache.getContentType(objectTypeName);
			// The type name must resolve even when the filter is a numeric id, otherwise the
			// filter is rejected.
			if(null != objectType) {
				// A filter such as 123 is looked up as query definition id 123. Any other text is
				// taken as a query definition name under the type's content type id.
				if(ValidationUtil.isValidInteger(objectTypeFilter)) {
					queryDef = QueryDefinitionCache.getQueryDefinition(new QueryDefinitionId(Long.parseLong(objectTypeFilter)));
				} else {
					queryDef = QueryDefinitionCache.getQueryDefinition(objectType.getContentTypeId(),objectTypeFilter);
				}
				if(queryDef != null) {
					isValid = true;
				}
			}
		} catch (CacheException e) {
			// Do nothing as we need to return false in this case
		}
		return isValid;
	}
}
