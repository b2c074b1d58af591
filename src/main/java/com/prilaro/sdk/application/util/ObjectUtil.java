package com.prilaro.sdk.application.util;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.application.repository.FolderSW;
import com.prilaro.sdk.application.repository.ObjectSW;
import com.prilaro.sdk.cache.CacheException;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.FileType;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.metadata.FileTypeNotFoundException;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.repository.AccessDeniedException;
import com.prilaro.sdk.repository.Acl;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceLockedException;
import com.prilaro.sdk.repository.ResourceNameInvalidException;
import com.prilaro.sdk.repository.ResourceNotFoundException;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.ResourceTypeId;
import com.prilaro.sdk.repository.SubResourceTypeId;
import com.prilaro.sdk.repository.Version;
import com.prilaro.sdk.repository.VisibilityTypeId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A class to provide utility methods that involve Objects.
 */
public class ObjectUtil
{
  /**
   * Name passed to the metadata service by getFileType; every Resource built by populateResource
   * gets this file type.
   */
  private final static  String        COPYRIGHT    = "\ufffd Copyright Sample Vendor 2011, 2016.";
  private static FileType             _fileType    = null;

  protected final static String OBJECT_FILE_TYPE = "txt (text/plain)";

  /**
   * Creates an Object from the given input data.
   * 
   * @param name
   *          The Object name
   * @param description The object's description.
   * @param comment The first version's comment
   * @param bundles The list of child bundles belonging to this object
   * @param objectTypeName The name of the Object type
   * @param folderId OpenPages resource id of the folder in which
   * the new object is to be created
   * @param session The current OpenpagesSession
   * @return A populated Resource instance to be used to create the object in
   *         the repository.
   * @throws CacheException Thrown if the Metadata cache needs to be loaded and the load fails
   * @throws OpenpagesSessionException See OpenpagesSessionException
   * @throws OpenpagesServiceException See OpenpagesServiceException
   * @throws FileTypeNotFoundException See FileTypeNotFoundException
   * @throws ContentTypeNotFoundException See ContentTypeNotFoundException
   * @throws AccessDeniedException See AccessDeniedException
   * @throws ResourceNameInvalidException
   */
  public static Resource populateResource( String name, String description, String comment, List<Bundle> bundles, String objectTypeName, ResourceId folderId, OpenpagesSession session ) throws CacheException, OpenpagesSessionException, OpenpagesServiceException, FileTypeNotFoundException, ContentTypeNotFoundException, AccessDeniedException, ResourceNameInvalidException
  {
    // Only these arguments are checked; name, description and comment go through as given.
    ArgUtil.checkForNull (bundles, "bundles");
    ArgUtil.checkForEmpty (objectTypeName, "objectTypeName");
    ArgUtil.checkForNull (folderId, "folderId");
    ArgUtil.checkForNull (session, "session");
	  
		// look up the object type from the cached metadata
		ContentType objectType = MetadataCache.getContentType (objectTypeName);
		ContentTypeId objectTypeId = objectType.getContentTypeId();

		// get the default file type for objects
		FileType fileType = ObjectUtil.getFileType (session);
		FileTypeId fileTypeId = fileType.getFileTypeId();

		// assemble the name for the GRC object
		String filename = ObjectNameUtil.assembleResourceName( name );

    // The new object always starts with exactly one version, holding the comment and the bundles.
    List<Version> versions = new ArrayList<Version>();
	  // The bundle list is copied, so later changes to the caller's list do not reach this
	  // version; the bundles themselves are shared.
	  Version version = new Version (comment, 0L, new ArrayList<Bundle>(bundles));
	  versions.add (version);

		// instantiate the GRC object
		Resource object = new Resource (filename,
				description,
				new ResourceTypeId(1L),
				new SubResourceTypeId(1L),
				folderId,
				true,
				null,
				fileTypeId,
				objectTypeId,
				null,
    		new VisibilityTypeId (1L),
				true,
				(ArrayList)versions);
		
		return object;
  }

	/**
	 * Convenience method to check if a given Acl has the specified
	 * kind of access.
	 * @param acl An Acl instance to check against
	 * @param access The name of the access we want to check for, eg. 'canAssociate'.
	 * 
	 * @return True if the Acl indeed has this access, false otherwise
	 */
	public static boolean hasAccess (Acl acl, String access)
	{
		ArgUtil.checkForNull (acl, "acl");
		ArgUtil.checkForEmpty (access, "access");
		
		// Names are matched case-sensitively and a flag counts only when it equals 1. Any other
		// name returns false rather than failing, so a misspelt name reads as no access.
		if (access.equals("canRead") && acl.getCanRead()==1)
		{
			return true;
		}
		else if (access.equals("canWrite") && acl.getCanWrite()==1)
		{
			return true;
		}
		else if (access.equals("canDelete") && acl.getCanDelete()==1)
		{
			return true;
		}
		else if (access.equals("canAssociate") && acl.getCanAssociate()==1)
		{
			return true;
		}
		else if (access.equals("canManage") && acl.getCanManage()==1)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Convenience method to determine if a given Object Type is self-contained.
	 * 
	 * @param name The name of the GRC Content Type in question
	 * 
	 * @return true if the type is a self-contained object type, false otherwise
	 */
  public static boolean isSelfContainedObjectType (String name)
  {
    return ObjectTypeUtil.isSelfContained (name);
  }

	/**
	 * Convenience method to provide a ResourceOptions instance
	 * that only includes the metadata I need.
	 * 
	 * @param labelId The Label Id to include
	 * 
	 * @return a ResourceOptions object with just the metadata included
	 */
	public static ResourceOptions getMinimalOptions (LabelId labelId)
	{
		// A light fetch with no ACLs, locks or versions. The lookups in this class only need the
		// full path and the parent folder id from it.
		ResourceOptions options = new ResourceOptions();
		
		// re-retrieve no Acls or Locks
		options.setIncludeAcls (false);
		options.setIncludeLocks (false);
		
		// re-retrieve no Versions
		options.setRetrieveVersions (0);
		
		// set Label Id if provided
		if (labelId!=null)
		{
			// With a null labelId, the label option is left as ResourceOptions has it by default.
			options.setLabelId (labelId);
		}
		
		return options;
	}

	/**
	 * Convenience method that does a get-file-type on the default file type
   * used by Profile Engine Objects.
	 * 
	 * @param session The current OpenpagesSession
	 * @return The FileType object associated with the default type <code>OBJECT_FILE_TYPE</code>
	 * @throws OpenpagesSessionException See OpenpagesSessionException
	 * @throws OpenpagesServiceException See OpenpagesServiceException
	 * @throws CacheException 
	 * @throws FileTypeNotFoundException 
	 */
	public static FileType getFileType (OpenpagesSession session) throws OpenpagesSessionException, OpenpagesServiceException, CacheException, FileTypeNotFoundException
	{
    ArgUtil.checkForNull (session, "session");
    
    // Once set, the cached file type is returned without a service call, whichever session asks.
    if (_fileType==null)
    {
      MetaDataService service = session.getMetaDataService();
      synchronized ( ObjectUtil.class )
      {
        _fileType = service.getFileType (OBJECT_FILE_TYPE);
      }
    }
    
    return _fileType;
	}
	
	/**
	 * Resolves the parent, if one is given, and returns the full path of the default folder. With
	 * a null parentObjectId the object type's root folder is used.
	 */
	public static String determineDefaultFolder( ContentTypeId objectType, ContentTypeId parentObjectType, ResourceId parentObjectId, boolean createFolders, OpenpagesSession session ) throws Exception
	{
    RepositoryService rs = session.getRepositoryService();
		ResourceSummary targetParentObject = null;
		String fullPath = null;
		if ( parentObjectId != null )
		{
			targetParentObject = rs.getResource( parentObjectId, getMinimalOptions( null ) );
		}
		ResourceId defaultFolderId = determineDefaultFolderSummary(	objectType, parentObjectType, targetParentObject, createFolders, session );
		fullPath = rs.getResource( defaultFolderId, getMinimalOptions( null ) ).getFullPath();
		 
		return fullPath;
	}
	
	/**
	 * Determines the appropriate default folder underneath which an object
	 * should be created or moved. The final default folder path is dependant
	 * on the object and parent types as well as a setting stored in the 
	 * registry.
	 * 
	 * @param objectType The object type of the object being created into the default folder.
	 * @param parentObjectType The object type of the parent object.
	 * @param parentObject The parent object of the object being created. May be null.
	 * @param createFolders Whether a missing default folder should be created.
	 * @param session The current OpenpagesSession.
	 * @return The resource id of the default application folder to be used for object based on its parent. 
	 */
	public static ResourceId determineDefaultFolderSummary ( ContentTypeId objectType, ContentTypeId parentObjectType, ResourceSummary parentObject, boolean createFolders, OpenpagesSession session ) throws Exception
	{
		// Used only for the elapsed-time debug line at the end.
		long begin = System.currentTimeMillis();
	    
	    // Default folder setting simplifies default location set-up
	    String defaultFolderSetting = Registry.getStringValue ( "/OpenPages/Applications/GRCM/Default Folder", "" );
    
    MetaDataService ms = session.getMetaDataService();
    RepositoryService rs = session.getRepositoryService();
	  ContentTypeSummary objectTypeSummary = ms.getContentTypeSummary( objectType );
	  
	  // Need a summary of parent object and its parent's content type to determine default folder
	  ResourceSummary targetParentObject = null;
	  String fullPath = null;
    // Without a parent, the object type's root folder is used whatever the registry setting is.
    if (parentObject != null)
    {
      targetParentObject = parentObject;
      ContentTypeSummary parentTypeSummary = ms.getContentTypeSummary( parentObjectType );
      fullPath = determinDefaultFolderPath (objectTypeSummary, parentTypeSummary, targetParentObject,
          session, defaultFolderSetting, ObjectTypeUtil.isSelfContained(objectTypeSummary.getName()),
          ApplicationUtil.isSystemObject (parentTypeSummary.getName()),
          ApplicationUtil.isBusinessEntity (objectTypeSummary.getName()));
    }
	  else
	  {
	    fullPath = objectTypeSummary.getRootFolderPath();
	  }
    
    ResourceId folderId = null;
    // A missing folder can show up either as a null id or as ResourceNotFoundException; both cases
    // create it.
    if (createFolders)
    {
      // Create any missing ancestor folders if necessary
      try
      {
        // Does it exist?
        folderId = rs.getResourceId ( fullPath );
        if ( folderId == null )
        {
          // No - then create it
          Resource folder = FolderSW.create( fullPath, session );
          folderId = folder.getResourceId();
        }
      }
      catch ( ResourceNotFoundException rnfe )
      {
        // No - then create it
        Resource folder = FolderSW.create( fullPath, session );
        folderId = folder.getResourceId();
      }
    }
    else
    {
      // Nothing is created here, so the returned id is null when the path does not exist.
      folderId = rs.getResourceId ( fullPath );
    }
    
    long end = System.currentTimeMillis();
    // The elapsed time is in milliseconds.
    debug( "AS}ObjectUtil.determineDefaultFolder()}" + (end-begin) );
	    
	    return folderId;
	}

  /**
   * Picks the folder path. A self-contained type, or the "parent_folder" setting, mirrors the
   * parent's folder under the object root when the parent is a system object. "root_folder" always
   * uses the root. Every other case, and every business-entity child, appends the parent's entity
   * path when the parent is a system object. Any other parent gives the object type's root folder.
   */
  private static String determinDefaultFolderPath( ContentTypeSummary objectTypeSummary,
      ContentTypeSummary parentTypeSummary, ResourceSummary targetParentObject,
      OpenpagesSession session, String defaultFolderSetting, boolean isObjectTypeSelfContained,
      boolean isParentSystemObject, boolean isChildBusinessEntity)
      throws OpenpagesSessionException, OpenpagesServiceException, CacheException, ContentTypeNotFoundException,
      AccessDeniedException, ResourceLockedException, ResourceNotFoundException, Exception
  {
    String folderPath = null;
    if (isObjectTypeSelfContained)
    {
      if ( isParentSystemObject )//The parent may be a category or business entity
      {
        folderPath = createParentFolder(objectTypeSummary, parentTypeSummary, targetParentObject, session);
      }
      else
      {
        folderPath = objectTypeSummary.getRootFolderPath();
      }
    }
    else
    {
      // A business-entity child never takes this branch or the next, whatever the setting.
      if ( defaultFolderSetting.equals( "root_folder" ) && !isChildBusinessEntity)
      {
        folderPath = objectTypeSummary.getRootFolderPath();
      }
      else if ( defaultFolderSetting.equals( "parent_folder" ) & !isChildBusinessEntity )
      {
        if ( isParentSystemObject )//The parent may be a category or business entity
        {
          folderPath = createParentFolder(objectTypeSummary, parentTypeSummary, targetParentObject, session);
        }
        else
        {
          folderPath = objectTypeSummary.getRootFolderPath();
        }
      }
      else
      {
        if (isParentSystemObject)//The parent may be a category or business entity
        {
          folderPath = createParentEntityFolder(objectTypeSummary, targetParentObject, session);
        }
        else
        {
          folderPath = objectTypeSummary.getRootFolderPath();
        }
      }
    }
    return folderPath;
  }

  /**
   * Moves the parent's folder, relative to the parent type's root, under the object type's root.
   * Example: object root "/R", parent root "/P", parent folder "/P/East/Sub" gives "/R/East/Sub".
   */
  private static String createParentFolder( ContentTypeSummary objectType, ContentTypeSummary parentType, ResourceSummary targetSummary, OpenpagesSession session ) throws Exception
  {
    RepositoryService rs = session.getRepositoryService();
    String rootPath = objectType.getRootFolderPath();
    String targetPath = "";
    
    // With no target, the object type's root folder is returned unchanged.
    if ( targetSummary != null )
    {
      String targetRootFolder = ( parentType.getRootFolderPath() );
      String targetFolder = rs.getResource( targetSummary.getParentFolderId(), getMinimalOptions( null ) ).getFullPath();
      
      targetPath = targetFolder.replaceAll ( targetRootFolder, "" );
    }
    
    return rootPath + targetPath;
  }
  
	/**
	 * Appends the parent's business-entity path to the object type's root folder. A null target,
	 * or no entity found, leaves just the root.
	 */
	private static String createParentEntityFolder( ContentTypeSummary objectType, ResourceSummary targetSummary, OpenpagesSession session ) throws Exception
	{
		String rootPath = objectType.getRootFolderPath();
		String targetPath = "";

		if ( targetSummary != null )
		{
			targetPath = createEntityPath( targetSummary, session );
		}
	    
		return rootPath + targetPath;
	}
  
	/**
	 * Returns the Business Entity hierarchy path of the specified target.
	 * If the target is of type Business Entity then we use the full-path of the target to compute the entity path;
   * otherwise we traverse the ancestors of the target till we find an entity and then return the entity path of the ancestor.
	 * 
	 * @param target the target
   * @param session the session
   * @return the business entity hierarchy path of the target
   * @throws Exception If anything goes wrong
	 */
	private static String createEntityPath( ResourceSummary target, OpenpagesSession session ) throws Exception
	{
		StringBuffer path = new StringBuffer();

	    MetaDataService ms = session.getMetaDataService();
		// Entity paths are taken relative to this type's root folder.
		ContentTypeSummary entityType = ms.getContentTypeSummary( "SOXBusEntity" );
		ContentTypeId entityTypeId = entityType.getContentTypeId();
		String entityRootFolderPath = entityType.getRootFolderPath();

		// A target that is not an entity uses the entity path of an ancestor; if no ancestor is an
		// entity, the path stays empty.
		if ( !target.getContentTypeId().equals( entityTypeId ) )
		{
			List<Resource> ancestors = ObjectSW.getPrimaryParentHierarchy( target.getResourceId(), null, false, session );
			Collections.reverse( ancestors ); // Get in logical order. 

			// The first entity in the reversed list whose relative path is non-empty wins. An
			// entity giving an empty path does not stop the search.
			for ( Iterator iterator = ancestors.iterator(); iterator.hasNext(); )
			{
				Resource currentResource = (Resource) iterator.next();
				if ( currentResource.getContentTypeId().equals( entityTypeId ) )
				{
					path.insert( 0, getRelativePath( currentResource.getFullPath(), entityRootFolderPath ) );
				}
				if ( path.length() > 0 ) break;
			}
		}
		else
		{
			path.insert( 0, getRelativePath( target.getFullPath(), entityRootFolderPath ) );
		}
		
		return path.toString();
	}

	/**
	 * Drops the last path segment, which is the resource's own name, then strips the root prefix.
	 * Example: "/Root/Corp/East.txt" with root "/Root" gives "/Corp". A null or empty root returns
	 * fullPath whole, last segment included.
	 */
	private static String getRelativePath( String fullPath, String rootFolderPath )
	{
		if ( rootFolderPath == null || rootFolderPath.isEmpty() ) return fullPath;
		String path = fullPath.substring( 0, fullPath.lastIndexOf( "/" ) );
		// The ".txt" search runs on the path without its last segment, and only its last
		// occurrence counts.
		int fileExtensionBeginIndex = path.lastIndexOf( ".txt" );
		if ( fullPath.startsWith( "/_op_sox/Project/Default" ) && fileExtensionBeginIndex != -1 )
		{
		  // Under the default project folder the entity path may carry a file extension
		  path = path.substring( 0, fileExtensionBeginIndex );//remove the .txt piece.
		}
		// Leaves a path that can be appended to another type's root folder.
		path = path.replaceFirst( rootFolderPath, "" );

		return path;
	}

	private static void debug(String message) {
		LoggerFactory.getLogger(ObjectUtil.class.getName()).debug (message);
	}
}
