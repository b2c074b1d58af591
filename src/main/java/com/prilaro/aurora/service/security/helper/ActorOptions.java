/*
 * Holds serializable flags that select which actors and memberships a listing includes; by default
 * hidden users and groups, memberships and disabled actors are included, while hidden memberships
 * and deleted actors are not. The users-only and groups-only setters keep those two flags from
 * both being true, and three derived getters combine stored flags without keeping state of their
 * own.
 */
package com.prilaro.aurora.service.security.helper;

import java.io.Serializable;

public class ActorOptions implements Serializable
{
  private boolean includeHiddenUsers = true;
  private boolean includeHiddenGroups = true;
  private boolean includeMemberships = true;
  private boolean includeHiddenMemberships = false;
  private boolean includeUsersOnly = false;
  private boolean includeGroupsOnly = false;
  private boolean includeDisabled = true;
  private boolean includeDeleted = false;

  public boolean getIncludeHiddenGroups()
  {
    return includeHiddenGroups;
  }

  public void setIncludeHiddenGroups(boolean includeHiddenGroups)
  {
    this.includeHiddenGroups = includeHiddenGroups;
  }

  public boolean getIncludeHiddenUsers()
  {
    return includeHiddenUsers;
  }

  public void setIncludeHiddenUsers(boolean includeHiddenUsers)
  {
    this.includeHiddenUsers = includeHiddenUsers;
  }

  /**
   * True only when both hidden users and hidden groups are included; with exactly one of them on,
   * both this and getExcludeAllHiddenActors return false.
   */
  public boolean getIncludeAllHiddenActors()
  {
    if (includeHiddenUsers == true && includeHiddenGroups == true)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  public boolean getExcludeAllHiddenActors()
  {
    if (includeHiddenUsers == false && includeHiddenGroups == false)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  public boolean getIncludeMemberships()
  {
    return includeMemberships;
  }

  public void setIncludeMemberships(boolean includeMemberships)
  {
    this.includeMemberships = includeMemberships;
  }

  public boolean getIncludeHiddenMemberships()
  {
    return includeHiddenMemberships;
  }

  public void setIncludeHiddenMemberships(boolean includeHiddenMemberships)
  {
    this.includeHiddenMemberships = includeHiddenMemberships;
  }

  public boolean getIncludeGroupsOnly()
  {
    return includeGroupsOnly;
  }

  /**
   * Setting true clears includeUsersOnly; setting false leaves it unchanged, so through these
   * setters both flags can end false but never both true.
   */
  public void setIncludeGroupsOnly(boolean includeGroupsOnly)
  {
    this.includeGroupsOnly = includeGroupsOnly;
    if (includeGroupsOnly == true)
    {
      this.includeUsersOnly = false;
    }
  }

  public boolean getIncludeUsersOnly()
  {
    return includeUsersOnly;
  }

  public void setIncludeUsersOnly(boolean includeUsersOnly)
  {
    this.includeUsersOnly = includeUsersOnly;
    if (includeUsersOnly == true)
    {
      this.includeGroupsOnly = false;
    }
  }

  /**
   * True when neither the users-only nor the groups-only restriction is set, which holds for the
   * defaults.
   */
  public boolean getIncludeAllActors()
  {
    if (includeUsersOnly == false && includeGroupsOnly == false)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  public boolean getIncludeDisabled()
  {
    return includeDisabled;
  }

  public void setIncludeDisabled(boolean includeDisabled)
  {
    this.includeDisabled = includeDisabled;
  }

  public boolean getIncludeDeleted()
  {
    return includeDeleted;
  }

  public void setIncludeDeleted(boolean includeDeleted)
  {
    this.includeDeleted = includeDeleted;
  }

}
