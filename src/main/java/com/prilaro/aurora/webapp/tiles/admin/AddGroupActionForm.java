/*
 * Holds the state of the new-group wizard between its pages. It keeps the entered name and
 * description and the GroupVO that the action fills and submits. It also keeps the chosen member
 * ids and permission ids, and the user, group, member and permission lists that the loader and
 * action place on it for display. validate checks the name for presence, length, allowed
 * characters and any clash with a name in the users or groups lists; clear puts every field back
 * to its starting value.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class AddGroupActionForm extends AbstractActionForm {

	private String name = "";
	private String description = "";
	private ArrayList users = new ArrayList();
	private ArrayList groups = new ArrayList();
	private ArrayList members = new ArrayList();
	private ArrayList pform = new ArrayList();
	/**
	 * Starts as null rather than an empty array, and clear sets it to null again, so readers must
	 * allow for null.
	 */
	private String [] userlist = null;
	private String [] permId = {};
	private GroupVO groupVO = new GroupVO();

	// getters and setters

	public ArrayList getUsers() { return users; }
	public void setUsers(ArrayList l){ users = l; }
	public ArrayList getGroups() { return groups; }
	public void setGroups(ArrayList l) { groups = l; }
	public void setName(String n){ name=n; }
	public void setDescription(String d){ description=d; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public void setUserlist(String[] u)
	{
		// A first entry of "-1" marks "no members" and yields an empty array: {"-1"} becomes {},
		// while {"4","7"} is kept as given.
		if(u[0].equals("-1")) userlist = new String[0];
		else userlist = u;
	}
	public String[] getUserlist() { return userlist; }
	public void setMembers(ArrayList m){ members=m; }
	public ArrayList getMembers() { return members; }
	public GroupVO getGroupVO(){ return groupVO; }
	public void setGroupVO(GroupVO vo){ groupVO=vo; }
    public void setPermId(String[] p){ permId=p; }
    public String[] getPermId(){ return permId; }
    public void setPform(ArrayList p){ pform=p; }
    public ArrayList getPform(){ return pform; }

    /**
     * Validate the form values prior to repopulating form bean
     * @param mapping : The ActionMapping
     * @param request : The HttpServletRequest
     * @return ActionErrors :  The list of ActionErrors to save off in the request
     */

	public ActionErrors validate(ActionMapping mapping,HttpServletRequest request){

		ActionErrors errors = new ActionErrors();

		// A missing or blank name adds a global error and skips the length and character checks.
		if(name==null || name.trim().length()==0)
		{
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.addgroup.nogroupname"));
		}
		else
		{
			// The character rule is checked only once the name fits 256 characters, so these
			// checks add at most one "name" error.
			if(!ValidationUtil.isValidLength(name, 256))
			{
				errors.add("name", new ActionError("validation.admin.addgroup.longgroupname", "256"));
			}
			else
			{
				if (!ValidationUtil.isActorNameValid(name))
				{
					errors.add("name", new ActionError("validation.admin.addgroup.invalidnamechars"));
				}
			}
		}

		for(int i=0;i<users.size();i++)
		{
			// Exact, case-sensitive match against each UserVO name; every matching entry adds its
			// own error.
			if(name!= null && name.equals(((UserVO)users.get(i)).getName()))
			{
				errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.addgroup.already.exists"));
			}
		}

		for(int i=0;i<groups.size();i++)
		{
			// Entries of groups are cast to GroupVO, so this list must hold only GroupVO objects.
			if(name!= null && name.equals(((GroupVO)groups.get(i)).getName()))
			{
				errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.addgroup.already.exists"));
			}
		}
		return errors;
	}


	/**
	 * Reset the form on the reset of the form
	 */
	public void clear(){
		super.clear();
		name = "";
		description="";
		userlist=null;
		// A fresh GroupVO, so the next wizard run does not carry over the earlier group's values.
		groupVO = new GroupVO();
		users = new ArrayList();
		groups = new ArrayList();
		members = new ArrayList();
		permId = new String[0];
		// pform is emptied in place rather than replaced, so any list reference obtained earlier
		// from getPform is emptied too.
		pform.clear();
	}

}
