package com.prilaro.sdk.repository;

import java.io.Serializable;

/**
 * Options object for listing all ACLs for a folder including
 * its sub-folder and asset hierarchy.
 *
 */
public class FolderAclListOptions implements Serializable
{
  /**
   * Option to specify sorting by folder full path.
   */
  public static final int SORT_BY_FULLPATH = 1;

  /**
   * Option to specify sorting by the actor name. In this case, folders
   * will be sorted first, ordered by folder name. Then assets will
   * be sorted after folders in the list and will be ordered by
   * asset actor name.
   */
  public static final int SORT_BY_ACTOR_NAME = 2;

  /**
   * The default is sort by full path. setSortOption stores any int without checking it.
   */
  private int sortOption = SORT_BY_FULLPATH;
  // -1: all actors, 1: users only, 2: groups only
  private int groupsOnly = -1;
  
  /**
   * Sets the sorting option for this list.
   * 
   * @param option either SORT_BY_FULLPATH or SORT_BY_ACTOR_NAME
   */
  public void setSortOption(int option)
  {
    this.sortOption = option;  
  }
  
  /**
   * Gets the sorting option for this list.
   * 
   * @return either SORT_BY_FULLPATH or SORT_BY_ACTOR_NAME
   */
  public int getSortOption()
  {
    return this.sortOption;
  }
  
  /**
   * Sets the option to return all actors.
   */
  public void setReturnAllActors()
  {
    groupsOnly = -1;
  }
  
  /**
   * Sets the option so that only groups are returned.
   */
  public void setReturnGroupsOnly()
  {
    groupsOnly = 2;
  }

  /**
   * Sets the option so that only users are returned.
   */
  public void setReturnUsersOnly()
  {
    groupsOnly = 1;
  }
  
  /**
   * Returns true if any actor type may be returned; false
   * if only actors of a certain type is returned.
   * 
   * @return true if any actor type may be returned; otherwise false.
   */
  public boolean isAllActors()
  {
    // groupsOnly holds one of three codes (-1, 1, 2), and only the three setters write it. So
    // exactly one of isAllActors, isGroupsOnly and isUsersOnly is true.
    return groupsOnly == -1;
  }
  
  /**
   * Returns true if only groups may be returned; otherwise false.
   * 
   * @return true if only groups may be returned; otherwise false.
   */
  public boolean isGroupsOnly()
  {
    return groupsOnly == 2;
  }
  
  /**
   * Returns true if only users may be returned; otherwise false.
   * 
   * @return true if only users may be returned; otherwise false.
   */
  public boolean isUsersOnly()
  {
    return groupsOnly == 1;
  }
  
}
