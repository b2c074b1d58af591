/*
 * Static factories that build AssetTypeRls and RLSContentTypeRules objects from separate field
 * values, from a persisted store record, or from a JSON rule configuration.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.AssetTypeRlsId;
import com.prilaro.aurora.service.persistence.store.RLSContentTypeRules_;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.Date;

public class RLSHelper {
	
	
	/**
	 * Passes each argument straight through, in the same order, to the AssetTypeRls constructor.
	 */
	public static AssetTypeRls constructAssetTypeRls(AssetTypeRlsId assetTypeRlsId, AssetTypeId assetTypeId, String rlsConfiguration,boolean isRlsEnabled,
														 String rlsSqlRead, String rlsSqlUpdate, String rlsSqlDelete, String rlsSqlRelate, String rlsSqlCreate,
														 ActorId createdBy, Date createdOn, ActorId lastModifiedBy, Date lastModifiedOn ){
		return new AssetTypeRls(assetTypeRlsId, assetTypeId, rlsConfiguration, isRlsEnabled,
		 	 rlsSqlRead, rlsSqlUpdate, rlsSqlDelete, rlsSqlRelate, rlsSqlCreate,
		 	 createdBy, createdOn, lastModifiedBy, lastModifiedOn);
	}
	
	/**
	 * Copies every field of the store record into the new object except the asset type id, which
	 * is passed as null.
	 */
	public static AssetTypeRls constructAssetTypeRls(RLSContentTypeRules_ assetTypeRls_){
		AssetTypeRls assetTypeRls = new AssetTypeRls(assetTypeRls_.getAssetTypeRlsId(), null, assetTypeRls_.getRlsConfiguration(), assetTypeRls_.getIsRlsEnabled(),
		 	 assetTypeRls_.getRlsSqlRead(), assetTypeRls_.getRlsSqlUpdate(), assetTypeRls_.getRlsSqlDelete(), assetTypeRls_.getRlsSqlRelate(), assetTypeRls_.getRlsSqlCreate(),
				assetTypeRls_.getCreatedBy(), assetTypeRls_.getCreatedOn(),	assetTypeRls_.getLastModifiedBy(), assetTypeRls_.getLastModifiedOn());
		 	return assetTypeRls;
	}
	
	/**
	 * Creates the rules object with the given flag, then fills its rule lists by parsing
	 * rlsConfiguration. The flag is replaced only if that JSON carries an enabled value, and any
	 * parse error propagates to the caller as an Exception.
	 */
	public static RLSContentTypeRules constructContentTypeRules( AssetTypeRlsId contentTypeRulesId, ContentTypeId contentTypeId, String rlsConfiguration,boolean enabled, 
	   		ActorId createdBy, Date createdOn, ActorId lastModifiedBy, Date lastModifiedOn ) throws Exception{
		
		RLSContentTypeRules assetTypeRules = new RLSContentTypeRules(contentTypeRulesId, contentTypeId, enabled, 
								createdBy, createdOn, lastModifiedBy, lastModifiedOn);
		
		assetTypeRules.deserialize(rlsConfiguration);
	   		
	   	return assetTypeRules;
	}

}
