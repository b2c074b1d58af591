/*
 * Combines a Resource_ and an AccessControlSummary_ under one ACLId, all built from a single flat
 * property map. initializeProps reads the id and then hands the same whole map to both parts.
 * translateProps merges the converted id and the translated maps of both parts into one map.
 * equals, hashCode and toString look only at the two parts and never at aclId.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ACLId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

public class ResourceFolderAcl_ extends PersistentObject
{
	public static String ACL_ID		= "aclId";

	public static String RESOURCE	= "resource";

	public static String ACLS	= "acls";
	

	// Attributes
	protected ACLId aclId = null;

	// Associations
	protected Resource_ resource = null;
	protected AccessControlSummary_ acl = null;

	public ACLId getAclId( ){
		return aclId;
	}

	/**
	 * Forwards to the held Resource_. resource stays null until initializeProps has run with a
	 * non-empty map, so that call must come first.
	 */
	public void setResourceId( ResourceId newResourceId ) {
		this.resource.setResourceId(newResourceId);
	}

	public Resource_ getResource( ) {
		return resource;
	}

	public AccessControlSummary_ getAcl( ) {
		return acl;
	}


	/*
	 * (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#initializeProps(java.util.HashMap)
	 */
	public void initializeProps( HashMap props ) {

		if ( props.isEmpty( ) ){
			return;
		}

		if ( props.get( ACL_ID ) != null ){
			this.aclId = new ACLId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( ACL_ID ) ) );
		}	

		// Each call builds a new Resource_ and AccessControlSummary_, replacing any earlier ones.
		// Both are given the whole map.
		this.resource = new Resource_( );
		this.resource.initializeProps( props );

		this.acl = new AccessControlSummary_( );
		this.acl.initializeProps( props );
	}

	/*
	 * (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#serializeProps()
	 */
	public HashMap serializeProps( ){
		return null;
	}

	public static HashMap translateProps( HashMap source ) {
		HashMap dest = new HashMap( );

		// The Resource_ translation becomes the base map, and the converted ACL id is added to it.
		// Every entry of the AccessControlSummary_ translation is then put on top, so a key
		// produced by both ends with the summary's value.
		dest = Resource_.translateProps( source );

		if ( source.containsKey( ACL_ID ) ){
			dest.put( ACL_ID, TypeConverter.idToBigDecimal( (ACLId)source.get( ACL_ID ) ) );
		}

		//AccessControlSummary_
		HashMap aProps = AccessControlSummary_.translateProps( source );
		Iterator it = aProps.keySet().iterator();
		while ( it.hasNext( ) ){
			Object k = it.next( );

			dest.put( k, aProps.get( k ) );
		}

		return dest;
	}

	public static String getId( )
	{
		return ACL_ID;
	}

	public static String getIdClass( )
	{
		return "ACLId";
	}
	public ObjectId getIdObject() {
		return new ACLId();
	}   

	/*
	 * (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#equals(java.lang.Object)
	 */
	public boolean equals( Object other ) {

		if ( !( other instanceof ResourceFolderAcl_ ) ) return false;

		ResourceFolderAcl_ otherObj = (ResourceFolderAcl_)other;

		if ( same( this.resource, otherObj.resource ) && 
				same( this.acl, otherObj.acl ) ){
			return true;
		}else {
			return false;
		} 	
	}

	private static boolean same( Object a, Object b ) {
		return ( a == null ) ? ( b == null ) : a.equals( b );
	}

	public ResourceFolderAcl_ cloneObject( )
	{
		ResourceFolderAcl_ result = null;
		try{
			result = ( ResourceFolderAcl_) super.clone();
			// Both parts are copied through their own cloneObject, so the copy does not hold the
			// same part objects. aclId is not reassigned after super.clone. The method returns
			// null if cloning is refused.
			result.resource = this.resource == null ? null : this.resource.cloneObject( );
			result.acl = this.acl == null ? null : this.acl.cloneObject( );
		}
		catch( CloneNotSupportedException e ){
			//Sorry could not clone
		}

		return result;
	}


	/*
	 * (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#hashCode()
	 */
	public int hashCode( ) {

		return this.toString().hashCode( );
	}

	/*
	 * (non-Javadoc)
	 * @see com.prilaro.aurora.service.persistence.store.PersistentObject#toString()
	 */
	public String toString( ){
		// String concatenation prints null for a part that is not set.
		String result = this.resource + "\n"; 
		result += this.acl + "\n";
		return result;
	}

}
