package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.NameIdVO;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * SearchCondition
 */
public class SearchCondition 
{
  private static EventLogger logger = EventLogger.getInstance(SearchCondition.class.getName(), "SiteGenerator Suite");
  
	/**
	 * The actor ID
	 */
	private ActorId actorId = null;

	/**
	 * The folderId to search in
	 */
	private ResourceId searchScopeDir = null;

	/**
	 * The name to search with
	 */
	private String name = null;

	/**
	 * The content type to search for, if any
	 */
	private ArrayList contentTypes = null;

  /**
   * The file type to search for, if any
   */
  private ArrayList fileTypes = null;
  
  /**
   * Search status
   */
  private Integer status = null;

	/**
	 * The search sub folders flag
	 */
	private boolean searchSubFolders = false;

	/**
	 * The date as of which to retrive the search results
	 */
	private Timestamp asOfDate = null;

	/**
	 * The id to search with.
	 */
	private ResourceId resourceId = null;

  /**
   * The get renditions flag
   */
  private boolean getRenditions = false;

	/**
	  * Constructor
	  * 
	  * param  ActorId parameter
	  */
	public SearchCondition(ActorId aid)
	{
		// Every field gets a default here except the scope folder, and the resource id is null.
		// This guarantees that both type lists exist before any add or toString call.
		setActorId(aid);
		setName("");
		setResourceId(null);
		// The setter swaps in a fresh list, so this call is what makes contentTypes non-null.
		// Without it, addContentType and toString throw NullPointerException.
		setContentTypes(new ArrayList());
		setFileTypes(new ArrayList());		
		setSearchSubFolders(false);
		setStatus(new Integer(1));
		// The as-of date defaults to the moment this condition was built, not the moment a search
		// runs.
		setAsOfDate(new Timestamp(System.currentTimeMillis()));
		setGetRenditions(false);
	}

	/**
	  * Method getActorId
	  * 
	  * @param  
	  * @return ActorId's value
	  */
	public ActorId getActorId() { return actorId; }

	/**
	  * Method setActorId
	  * 
	  * @param  ActorId newValue
	  * @return void
	  */
	public void setActorId(ActorId v) { actorId = v; }

  /**
   * Method getFileTypes
   * 
   * @param  
   * @return fileTypes's value
   */
  public ArrayList getFileTypes() { return fileTypes; }

  /**
   * Method addFileType
   * 
   * @param  ContentTypeId newValue
   * @return void
   */
  public void addFileType(ContentTypeId id)
  {
    // This stores ContentTypeId values, while setFileTypes expects NameIdVO entries. Passing the
    // result of getFileTypes back into setFileTypes therefore throws ClassCastException.
    fileTypes.add(id);
  }

  /**
   * Method setFileTypes
   * 
   * @param  ArrayList newValue - the arraylist contains some NameIdVO objects
   * @return void
   */
  public void setFileTypes(ArrayList v)
  {
    // A null list is ignored and the current entries stay. Only a non-null list, even an empty
    // one, clears them.
    if (v == null) return;
    
   	// A new list replaces the old one, so entries from earlier addFileType calls are dropped. The
   	// caller's list is read, never kept.
   	fileTypes = new ArrayList();
    
    NameIdVO nivo = null;
    int n = v.size();
    for (int i=0; i<n; i++)
    {
      // Each entry must be a NameIdVO with a non-null id. Anything else throws partway through,
      // leaving only the entries converted so far.
      nivo = (NameIdVO)v.get(i);
    	addFileType(new ContentTypeId(nivo.getId().longValue()));
    }
  }
  
	/**
	  * Method getSearchScopeDir
	  * 
	  * @param  
	  * @return searchScopeDir's value
	  */
	public ResourceId getSearchScopeDir() { return searchScopeDir; }

	/**
	  * Method setSearchScopeDir
	  * 
	  * @param  ResourceId newValue
	  * @return void
	  */
	public void setSearchScopeDir(ResourceId v) { searchScopeDir = v; }

	/**
	  * Method getContentTypes
	  * 
	  * @param  
	  * @return contentTypes's value
	  */
	public ArrayList getContentTypes() { return contentTypes; }

	/**
	  * Method addContentType
	  * 
	  * @param  AssetTypeId newValue
	  * @return void
	  */
	public void addContentType(AssetTypeId id)
	{
    contentTypes.add(id);
  }

	/**
	  * Method setContentTypes
	  * 
	  * @param  ArrayList newValue - the arraylist contains some NameIdVO objects
	  * @return void
	  */
	public void setContentTypes(ArrayList v)
	{
    if (v == null) return;
    
   	// The same rules as setFileTypes apply: null is ignored, a non-null list replaces earlier
   	// entries, and each NameIdVO becomes an AssetTypeId.
   	contentTypes = new ArrayList();
    
    NameIdVO nivo = null;
    int n = v.size();
    for (int i=0; i<n; i++)
    {
      nivo = (NameIdVO)v.get(i);
    	addContentType(new AssetTypeId(nivo.getId().longValue()));
    }
  }
  
	/**
	  * Method getResourceId
	  * 
	  * @param  
	  * @return resourceId's value
	  */
	public ResourceId getResourceId() { return resourceId; }

	/**
	  * Method setResourceId
	  * 
	  * @param  ResourceId newValue
	  * @return void
	  */
	public void setResourceId(ResourceId v) { resourceId = v; }

	/**
	  * Method getName
	  * 
	  * @param  
	  * @return name's value
	  */
	public String getName() { return name; }

	/**
	  * Method setName
	  * 
	  * @param  String newValue
	  * @return void
	  */
	public void setName(String v) { name = v; }

	/**
	  * Method isSearchSubFolders
	  * 
	  * @param  
	  * @return searchSubFolders's value
	  */
	public boolean isSearchSubFolders() { return searchSubFolders; }

	/**
	  * Method setSearchSubFolders
	  * 
	  * @param  boolean newValue
	  * @return void
	  */
	public void setSearchSubFolders(boolean v) { searchSubFolders = v; }

	/**
	  * Method getAsOfDate
	  * 
	  * @param  
	  * @return asOfDate's value
	  */
	public Timestamp getAsOfDate() { return asOfDate; }

	/**
	  * Method setAsOfDate
	  * 
	  * @param  Timestamp newValue
	  * @return void
	  */
	public void setAsOfDate(Timestamp v) { asOfDate = v; }

	/**
	  * Method getStatus
	  * 
	  * @param  
	  * @return status's value
	  */
	public Integer getStatus() { return status; }

	/**
	  * Method setStatus
	  * 
	  * @param  Integer newValue
	  * @return void
	  */
	public void setStatus(Integer v) { status = v; }

  /**
   * Method isGetRenditions
   * 
   * @param  
   * @return getRenditions's value
   */
  public boolean isGetRenditions() { return getRenditions; }

  /**
   * Method setGetRenditions
   * 
   * @param  boolean newValue
   * @return void
   */
  public void setGetRenditions(boolean v) { getRenditions = v; }
	
	/**
	 * Method toString for tracing/debugging
	 * 
	 * @param none
	 * 
	 * @return string resprestation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
    sb.append("Name: [" + getName() + "]\n");
		sb.append("ResourceId: [" + getResourceId() + "]\n");
		sb.append("FolderId: [" + getSearchScopeDir() + "]\n");
		sb.append("Date: [" + getAsOfDate() + "]\n");
		sb.append("Status: [" + getStatus() + "]\n");
		sb.append("GetRenditions: [" + isGetRenditions() + "]\n");
		sb.append("SearchSubFolders: [" + isSearchSubFolders() + "]\n");

		ArrayList al = null;		
		al = getContentTypes();
    // No null check is needed here because the setters never store null and the constructor fills
    // both lists.
    int n = al.size();
    for (int i=0; i<n; i++)
			sb.append("ContentType: [" + al.get(i) + "]\n");

    al = getFileTypes();
    n = al.size();
    for (int i=0; i<n; i++)
      sb.append("FileType: [" + al.get(i) + "]\n");
    
		return sb.toString();
	}
}
