/*
 * Holds the row level security settings of one asset type: a configuration string, an enabled
 * flag, one SQL string each for read, update, relate, delete and create, and who created or last
 * changed it and when. The full constructor fills every field and then marks the instance
 * read-only. Each setter reports the old and new value to propertyChanged under the matching name
 * constant before it stores the new value.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.AssetTypeRlsId;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * Represents Row Level Security (RLS) settings on the specified Asset Type. 
 */
public class AssetTypeRls extends AbstractObject
{

	private static final long serialVersionUID = 7700697640508577929L;

	/**
	 * Property names passed to propertyChanged by the setters, so each change is recorded under a
	 * fixed key such as "rlsSqlRead".
	 */
	public static final String ASSET_TYPE_RLS_ID = "assetTypeRlsId";
	public static final String ASSET_TYPE_ID = "assetTypeId";
	public static final String RLS_CONFIGURATION = "rlsConfiguration";
	public static final String IS_RLS_ENABLED = "isRlsEnabled";
	public static final String RLS_SQL_READ = "rlsSqlRead";
	public static final String RLS_SQL_UPDATE = "rlsSqlUpdate";
	public static final String RLS_SQL_RELATE = "rlsSqlRelate";
	public static final String RLS_SQL_DELETE = "rlsSqlDelete";
	public static final String RLS_SQL_CREATE = "rlsSqlCreate";
	public static final String CREATED_ON = "createdOn";
	public static final String CREATED_BY = "createdBy";
	public static final String LAST_MODIFIED_ON = "lastModifiedOn";
	public static final String LAST_MODIFIED_BY = "lastModifiedBy";
	
	private AssetTypeId assetTypeId;
	private String rlsConfiguration;
	private String rlsSqlRead;
	private String rlsSqlUpdate;
	private String rlsSqlRelate;
	private String rlsSqlDelete;
	private String rlsSqlCreate;
	/**
	 * The four audit fields have getters but no setters here, so the full constructor is the only
	 * place in this class that sets them.
	 */
	private ActorId createdBy;
	private Date createdOn;
	private ActorId lastModifiedBy;
	private Date lastModifiedOn;
	/**
	 * Boxed so it can stay null after the serializer's no-argument constructor; the full
	 * constructor boxes its primitive argument, so it is never null on that path.
	 */
	private Boolean isRlsEnabled;
	
	/**
	 * Default constructor for serializer.
	 */
	public AssetTypeRls() {}
	
	/**
	 * Constructor.
	 * @param assetTypeRlsId The object id.
	 * @param assetTypeId The asset type.
	 */
	AssetTypeRls(AssetTypeRlsId assetTypeRlsId, AssetTypeId assetTypeId, String rlsConfiguration,
			boolean isRlsEnabled, String rlsSqlRead, String rlsSqlUpdate, String rlsSqlDelete,
			String rlsSqlRelate, String rlsSqlCreate, ActorId createdBy,
			Date createdOn, ActorId lastModifiedBy, Date lastModifiedOn)
	{
		// Passes the id, the lastModifiedOn argument and the current time to AbstractObject, in
		// that order.
		super(assetTypeRlsId, lastModifiedOn, new Date());
		this.assetTypeId= assetTypeId;
		this.rlsConfiguration = rlsConfiguration;
		this.isRlsEnabled = isRlsEnabled;
		this.rlsSqlRead = rlsSqlRead;
		// The constructor takes the delete SQL before the relate SQL, unlike the field order, so
		// callers must keep that argument order.
		this.rlsSqlUpdate = rlsSqlUpdate;
		this.rlsSqlDelete = rlsSqlDelete;
		this.rlsSqlRelate = rlsSqlRelate;
		this.rlsSqlCreate = rlsSqlCreate;
		this.createdBy = createdBy;
		this.createdOn = createdOn;
		this.lastModifiedBy = lastModifiedBy;
		this.lastModifiedOn = lastModifiedOn;
		// Set last, after all fields are assigned, so the assignments above are not affected by
		// the read-only state.
		setIsObjectInstanceReadOnly(true);
	}
	
	public String getRlsConfiguration()
	{
		return this.rlsConfiguration;
	}
	
	public void setRlsConfiguration(String newRlsConfiguration)
	{
		// The change is reported with the old value still in the field, so the report must come
		// before the assignment.
		propertyChanged(RLS_CONFIGURATION, this.rlsConfiguration, newRlsConfiguration);
		this.rlsConfiguration = newRlsConfiguration;
	}
	
	public Boolean getIsRlsEnabled()
	{
		return this.isRlsEnabled;
	}
	
	public void setIsRlsEnabled(Boolean newRlsEnabled)
	{
		propertyChanged(IS_RLS_ENABLED, this.isRlsEnabled, newRlsEnabled);
		this.isRlsEnabled = newRlsEnabled;
	}
	
	public String getRlsSqlRead()
	{
		return this.rlsSqlRead;
	}
	
	public void setRlsSqlRead(String newSql)
	{
		propertyChanged(RLS_SQL_READ, this.rlsSqlRead, newSql);
		this.rlsSqlRead = newSql;
	}
	
	public String getRlsSqlUpdate()
	{
		return this.rlsSqlUpdate;
	}
	
	public void setRlsSqlUpdate(String newSql)
	{
		propertyChanged(RLS_SQL_UPDATE, this.rlsSqlUpdate, newSql);
		this.rlsSqlUpdate = newSql;
	}
	
	public String getRlsSqlCreate()
	{
		return this.rlsSqlCreate;
	}
	
	public void setRlsSqlCreate(String newSql)
	{
		propertyChanged(RLS_SQL_CREATE, this.rlsSqlCreate, newSql);
		this.rlsSqlCreate = newSql;
	}
	
	public String getRlsSqlDelete()
	{
		return this.rlsSqlDelete;
	}
	
	public void setRlsSqlDelete(String newSql)
	{
		propertyChanged(RLS_SQL_DELETE, this.rlsSqlDelete, newSql);
		this.rlsSqlDelete = newSql;
	}
	
	public String getRlsSqlRelate()
	{
		return this.rlsSqlRelate;
	}
	
	public void setRlsSqlRelate(String newSql)
	{
		propertyChanged(RLS_SQL_RELATE, this.rlsSqlRelate, newSql);
		this.rlsSqlRelate = newSql;
	}
	
	public ActorId getCreatedBy()
	{
		return this.createdBy;
	}

	public Date getCreatedOn()
	{
		return this.createdOn;
	}
	
	public ActorId getLastModifiedBy()
	{
		return this.lastModifiedBy;
	}

	public Date getLastModifiedOn()
	{
		return this.lastModifiedOn;
	}
	
	public AssetTypeRlsId getAssetTypeRlsId()
	{
		// Casts the inherited objectId field, so a non-null objectId of another type would throw
		// ClassCastException.
		return (AssetTypeRlsId)objectId;
	}
	
	public AssetTypeId getAssetTypeId()
	{
		return this.assetTypeId;
	}
	
	public void setAssetTypeId(AssetTypeId id)
	{
		propertyChanged(ASSET_TYPE_ID, this.assetTypeId, id);
		this.assetTypeId = id;
	}
}
