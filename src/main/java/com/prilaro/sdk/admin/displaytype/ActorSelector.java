/*
 * Display type for picking users or groups: a starting group id, whether sub-groups and disabled
 * actors are included, and a minimum access level. Parameters arrive as strings through setParams
 * from the package constructor and go back out through getParams, which adds these four keys to
 * the base map. Setting the display type id triggers initDefaultParams, which looks up a group
 * name in the Registry and, through UserGroupCache, replaces the starting group with that group's
 * actor id.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.Map;

/**
 * Display Type for capturing the {@link ActorId} of a user or user {@link com.prilaro.sdk.security.Group}.
 *
 */
public class ActorSelector extends AbstractDisplayType {


	private static final long serialVersionUID = 5857147504785274136L;
	public static final ActorId DEFAULT_STARTING_GROUP = new ActorId(1L);
	public static final boolean DEFAULT_INCLUDE_SUB_GROUPS = true;
	public static final boolean DEFAULT_INCLUDE_DISABLED = false;
	public static final int DEFAULT_MINIMUM_ACCESS = 0;
	
	public static final String STARTING_GROUP = "startingGroup";
	public static final String INCLUDE_SUB_GROUPS = "includeSubGroups";
	public static final String INCLUDE_DISABLED = "includeDisabled";
	/**
	 * Unlike the other keys this one is protected, so only subclasses and the package can name it.
	 */
	protected static final String MINIMUM_ACCESS = "minimumAccess";

	/**
	 * Null until setParams, setStartingGroup or initDefaultParams fills it; getParams then writes
	 * a null value for its key.
	 */
	private ActorId startingGroup = null;
	private Boolean includeSubGroups = new Boolean(DEFAULT_INCLUDE_SUB_GROUPS);
	private Boolean includeDisabled = new Boolean(DEFAULT_INCLUDE_DISABLED);
	/**
	 * Boxed like the flags above; getMinimumAccess unboxes it, so it must stay non-null.
	 */
	private Integer minimumAccess = new Integer(DEFAULT_MINIMUM_ACCESS);

	/**
	 * Supports Serialization requirements
	 */
	public ActorSelector() {
		//Construction
	}
	
	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	ActorSelector(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}

	/**
	 * Where within the group hierarchy to start from when presenting the user the choice of {@link ActorId}s.
	 * 
	 * @return {@link ActorId}
	 */
	public ActorId getStartingGroup() {
		return startingGroup;
	}

	/**
	 * Where within the group hierarchy to start from when presenting the user the choice of {@link ActorId}s.
	 * 
	 * @param startingGroup A {@link ActorId}
	 */
	public void setStartingGroup(ActorId startingGroup) {
		propertyChanged(STARTING_GROUP, this.startingGroup, startingGroup);
		this.startingGroup = startingGroup;
	}

	/**
	 * @return A {@link Boolean} representing whether to search all sub-group beneath {@link #getStartingGroup}.
	 */
	
	public boolean getIncludeSubGroups() {
		return includeSubGroups;
	}

	
	/** 
	 * @param includeSubGroups A {@link Boolean} representing whether to search all sub-group beneath {@link #getStartingGroup}.
	 */
	public void setIncludeSubGroups(boolean includeSubGroups) {
		propertyChanged(INCLUDE_SUB_GROUPS, this.includeSubGroups, new Boolean(includeSubGroups));
		this.includeSubGroups = new Boolean(includeSubGroups);
	}

	/**
	 * @return a Boolean representing whether the {@link Actor}s that have been disabled can be selected
	 */
	public boolean getIncludeDisabled() {
		return includeDisabled;
	}

	/**
	 * @param includeDisabled A Boolean representing whether the {@link Actor}s that have been disabled can be selected
	 */
	public void setIncludeDisabled(boolean includeDisabled) {
		propertyChanged(INCLUDE_DISABLED, this.includeDisabled, new Boolean(includeDisabled));
		this.includeDisabled = new Boolean(includeDisabled);
	}
	
	/**
	 * @return An integer representing the minimum level of access {@link Actor}s must have to be included
	 * in the query for Actors
	 */
	public int getMinimumAccess() {
		return minimumAccess;
	}


	/**
	 * @param minimumAccess An integer representing the minimum level of access {@link Actor}s must have to be included
	 * in the query for Actors
	 */
	public void setMinimumAccess(int minimumAccess) {
		propertyChanged(MINIMUM_ACCESS, this.minimumAccess, new Integer(minimumAccess));
		this.minimumAccess = new Integer(minimumAccess);
	}


	/**
	 * {@inheritDoc}.
	 * 
	 * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#setParams(java.util.Map)
	 */
	@Override
	protected void setParams(Map params) {
		// Base keys are read first, so spanColumns is handled the same way as for every other
		// display type.
		super.setParams(params);
		
		// Only keys present in the map change a field; for example {startingGroup="42"} sets the
		// starting group to ActorId 42 and leaves the other three at their defaults. Non-numeric
		// text makes Long.parseLong throw NumberFormatException.
		String val = (String) params.get(STARTING_GROUP);
		if (val != null)
			this.startingGroup = new ActorId(Long.parseLong(val));

		val = (String) params.get(INCLUDE_SUB_GROUPS);
		if (val != null)
			this.includeSubGroups = new Boolean(StringUtil.stringToBoolean(val));

		val = (String) params.get(INCLUDE_DISABLED);
		if (val != null)
			this.includeDisabled = new Boolean(StringUtil.stringToBoolean(val));	
		
		// new Integer(val) likewise throws NumberFormatException for non-numeric text.
		val = (String) params.get(MINIMUM_ACCESS);
		if (val != null)
			this.minimumAccess = new Integer(val);		
		
	}
	
	
    /**
     * {@inheritDoc}.
     * 
     * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#getParams()
     */
	@Override
	Map getParams() {
        Map m = super.getParams();
        // A null startingGroup is stored as a null value, which HashMap allows; setParams skips
        // null values on the way back, so the field keeps its current value rather than being
        // cleared.
        m.put(STARTING_GROUP, startingGroup != null ? String.valueOf(startingGroup.getId()) : null);
        m.put(INCLUDE_SUB_GROUPS, includeSubGroups.toString());
        m.put(INCLUDE_DISABLED, includeDisabled.toString());
        m.put(MINIMUM_ACCESS, minimumAccess.toString());
        
        return m;
    }
	
	/**
	 * Initializes the default parameter values when the type id is set:
	 * the starting group is looked up from the registry setting.
	 */
	@Override
	protected void initDefaultParams() {
		
	    // The first argument is the registry path and the second the group name used when that
	    // path has no value.
	    String startingGroupName = Registry.getStringValue("/OpenPages/Applications/Common/Actor Selector/Starting Group", "OpenPagesApplicationUsers");
	    
	    GroupVO group = UserGroupCache.getGroup(startingGroupName);
	    
	    // When the cache has no such group, startingGroup keeps whatever it held before, including
	    // a value read by setParams.
	    if (group != null)
	    	startingGroup = new ActorId(group.getActorId().getId());
	}
	
}
