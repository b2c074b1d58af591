package com.prilaro.sdk.admin.rls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class in order to maintain the permissions state of a user in a configurable list
 * of all the types of permissions that can be assigned.
 */
public class RLSAccess implements Serializable{

	/**
	 * Same value as FLSPropertyAccess; the classes are distinct, so this does not clash.
	 */
	private static final long serialVersionUID = -2916208234536785829L;
	/**
	 * New instances default to type 1, unselected.
	 */
	private Integer _type = 1;
	private Boolean _selected = false;
	
	public RLSAccess()
	{
		//do nothing as this is here to allow for Jackson to instantiate
	}
	public RLSAccess(Integer type)
	{
		_type = type;
	}
	public Integer getType(){
		return _type;
	}
	
	public void setType(Integer type){
		_type = type;
	}
	
	public Boolean getSelected(){
		return _selected;
	}
	
	public void setSelected(Boolean selected){
		_selected = selected;
	}
	
	/**
	 * Returns a new list on each call, all entries unselected and in this fixed order, so callers
	 * may modify it.
	 */
	public static List<RLSAccess> getSet(){
		List<RLSAccess> set = new ArrayList<RLSAccess>();
		set.add(new RLSAccess(Integer.valueOf(99999)));
		set.add(new RLSAccess(Integer.valueOf(7)));
		set.add(new RLSAccess(Integer.valueOf(1)));
		set.add(new RLSAccess(Integer.valueOf(2)));
		set.add(new RLSAccess(Integer.valueOf(4)));
		set.add(new RLSAccess(Integer.valueOf(5)));
		
		return set;
	}
}
