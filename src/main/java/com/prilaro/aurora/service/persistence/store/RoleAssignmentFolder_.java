/*
 * Converts a role-assignment folder record between typed fields and a property map keyed by the
 * string constants. initializeProps loads fields from a stored map in which ids are BigDecimal
 * values. serializeProps builds that stored form from the fields that are set. The static
 * translateProps converts a map of typed ids into the same stored form. getId, getIdClass and
 * getIdObject name folderId as the identifying property and its id type, and equality and hashing
 * use four of the five fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class RoleAssignmentFolder_ extends PersistentObject{

	
	/**
	 * These keys are shared by initializeProps, serializeProps and translateProps; FOLDER_ID also
	 * matches the name returned by getId.
	 */
	public static final String OBJECT_TYPE_ID = "objectTypeId";
	public static final String OBJECT_TYPE_NAME = "objectTypeName";
	public static final String FOLDER_ID = "folderId";
	public static final String FOLDER_RELATIVE_PATH = "folderRelativePath";
	public static final String ASSIGNMENT_TARGETS_QUERY="assignmentTargetsQuery";
	


	/**
	 * Fields stay null until a setter or initializeProps fills them, and serializeProps leaves out
	 * any field that is still null.
	 */
	private ContentTypeId objectTypeId=null;
	private String objectTypeName = null;
	private ResourceId folderId = null;
	private String folderRelativePath = null;
	private String assignmentTargetsQuery = null;
	

	public RoleAssignmentFolder_() {
		super();
	}
	
	public ResourceId getFolderId() {
		return folderId;
	}
	
	public void setFolderId(ResourceId mFolderGuid) {
		this.folderId = mFolderGuid;
	}
	
	public String getFolderRelativePath() {
		return folderRelativePath;
	}
	
	public void setFolderRelativePath(String mFolderRelPath) {
		this.folderRelativePath = mFolderRelPath;
	}
	
	public ContentTypeId getObjectTypeId() {
		return objectTypeId;
	}
	
	public void setObjectTypeId(ContentTypeId mObjectTypeGuid) {
		this.objectTypeId = mObjectTypeGuid;
	}
	
	public String getObjectTypeName() {
		return objectTypeName;
	}
	
	public void setObjectTypeName(String mObjectTypeName) {
		this.objectTypeName = mObjectTypeName;
	}
	
	public String getAssignmentTargetsQuery() {
		return assignmentTargetsQuery;
	}
	
	public void setAssignmentTargetsQuery(String mQuery) {
		this.assignmentTargetsQuery = mQuery;
	}	

	
	@Override
	public void initializeProps(HashMap props) {
		// An empty map changes nothing; a key that is absent or mapped to null also leaves its
		// field as it was rather than clearing it.
		if (!props.isEmpty()) {
			
			// The stored id arrives as a BigDecimal, is narrowed to a long and wrapped as an
			// AssetTypeId, which this ContentTypeId field holds after loading; a value of any
			// other type fails the cast with ClassCastException.
			if ( props.containsKey(RoleAssignmentFolder_.OBJECT_TYPE_ID) && props.get(RoleAssignmentFolder_.OBJECT_TYPE_ID) != null )
				objectTypeId = new AssetTypeId (TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignmentFolder_.OBJECT_TYPE_ID)));
			
			if ( props.containsKey(RoleAssignmentFolder_.OBJECT_TYPE_NAME) && props.get(RoleAssignmentFolder_.OBJECT_TYPE_NAME) != null )
				objectTypeName = (String)props.get(RoleAssignmentFolder_.OBJECT_TYPE_NAME);
			
			// Uses the same BigDecimal-to-long conversion, wrapped as a ResourceId.
			if ( props.containsKey(RoleAssignmentFolder_.FOLDER_ID) && props.get(RoleAssignmentFolder_.FOLDER_ID) != null )
				folderId = new ResourceId (TypeConverter.bigDecimalToLong((BigDecimal)props.get(RoleAssignmentFolder_.FOLDER_ID)));
			
			if ( props.containsKey(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH) && props.get(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH) != null )
				folderRelativePath = (String)props.get(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH);
			
			if ( props.containsKey(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY) && props.get(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY) != null )
				assignmentTargetsQuery = (String)props.get(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY);

		}
	}

	@Override
	public HashMap serializeProps() {
		// Builds a fresh map on each call with only the non-null fields, so feeding it back to
		// initializeProps restores those fields and leaves the rest untouched.
		HashMap props = new HashMap();
		if ( objectTypeId != null )
			props.put(RoleAssignmentFolder_.OBJECT_TYPE_ID, TypeConverter.idToBigDecimal(objectTypeId));
		if ( folderId != null )
			props.put(RoleAssignmentFolder_.FOLDER_ID, TypeConverter.idToBigDecimal(folderId));
		if ( objectTypeName != null )
			props.put(RoleAssignmentFolder_.OBJECT_TYPE_NAME, objectTypeName );
		if ( folderRelativePath != null )
			props.put(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH, folderRelativePath );
		if ( assignmentTargetsQuery != null )
			props.put(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY, assignmentTargetsQuery );		
		return props;
	}
	
	public static HashMap translateProps(HashMap props)
	{
		HashMap translated = new HashMap();
		// Unlike initializeProps, this only tests that a key is present, so a key mapped to null
		// is still translated; values must already be AssetTypeId or ResourceId objects, and a
		// BigDecimal here fails the cast.
		if ( props.containsKey(RoleAssignmentFolder_.OBJECT_TYPE_ID) )
			translated.put(RoleAssignmentFolder_.OBJECT_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)props.get(RoleAssignmentFolder_.OBJECT_TYPE_ID)));
		if ( props.containsKey(RoleAssignmentFolder_.FOLDER_ID) )
			translated.put(RoleAssignmentFolder_.FOLDER_ID, TypeConverter.idToBigDecimal((ResourceId)props.get(RoleAssignmentFolder_.FOLDER_ID)));
		// String values are copied across unchanged.
		if ( props.containsKey(RoleAssignmentFolder_.OBJECT_TYPE_NAME) )
			translated.put(RoleAssignmentFolder_.OBJECT_TYPE_NAME, props.get(RoleAssignmentFolder_.OBJECT_TYPE_NAME) );
		if ( props.containsKey(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH) )
			translated.put(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH, props.get(RoleAssignmentFolder_.FOLDER_RELATIVE_PATH) );
		if ( props.containsKey(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY) )
			translated.put(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY, props.get(RoleAssignmentFolder_.ASSIGNMENT_TARGETS_QUERY) );
		return translated;
	}
	
	/**
	 * Returns the same name as FOLDER_ID, marking folderId as the identifying property, while
	 * getIdClass names its type.
	 */
	public static String getId(){
		return "folderId";
	}
	
	public static String getIdClass(){
		return "ResourceId";
	}

	/**
	 * Returns a new empty ResourceId on each call, not this object's folderId.
	 */
	public ObjectId getIdObject() {
		return new ResourceId();
	}


	public boolean equals(Object ro) {
		if ( !(ro instanceof RoleAssignmentFolder_) ) {
			return false;
		}
		RoleAssignmentFolder_ roleAssign = (RoleAssignmentFolder_)ro;
		// assignmentTargetsQuery is not compared, so two folders that differ only in their query
		// are equal.
		if ( Objects.equals(objectTypeId, roleAssign.objectTypeId)  && Objects.equals(folderId, roleAssign.folderId) &&
				 Objects.equals(objectTypeName, roleAssign.objectTypeName) && Objects.equals(folderRelativePath, roleAssign.folderRelativePath) ) {
			return true;
		}
		return false;
	}
	public int hashCode() {
		// The hash comes from the toString text, which covers the same four fields that equals
		// compares and also leaves out the query.
		return this.toString().hashCode();
	}
	public String toString(){
		// A null field prints as the word null; for example, with only objectTypeName "Docs" set,
		// the result is "Object Type Id : { null } FolderId : { null } Object Type Name : { Docs }
		// Folder Relative Path : { null } " with a trailing space.
		String result = new StringBuilder( "Object Type Id : { " )
		.append( objectTypeId!=null?objectTypeId.toString():"null")
		.append( " } " )
		.append( "FolderId : { " )
		.append( folderId!= null ? folderId.toString():"null" )
		.append( " } " )
		.append( "Object Type Name : { " )
		.append( objectTypeName!= null ? objectTypeName.toString():"null" )
		.append( " } " )
		.append( "Folder Relative Path : { " )
		.append( folderRelativePath!= null ? folderRelativePath.toString():"null" )
		.append( " } " )
		.toString();
		return result;
	}
}
