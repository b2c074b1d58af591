/*
 * Holds the new-user wizard fields, the UserVO that the action fills and submits, the chosen
 * permission ids, and the user, group and permission lists the loader supplies. validate checks
 * the user name (present, at most 64 characters, allowed characters) and that the email is
 * present. It checks the password is present, at most 32 characters and equal to confirm, and that
 * the name matches no user or group name in the lists. clear resets all of it.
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

public class AddUserActionForm extends AbstractActionForm {
	
	private String name = "";
	private String fname = "";
	private String lname = "";
	private String description = "";
	private String emailAddress = "";
	private String password = "";
	/**
	 * confirm is used only for the comparison in validate and is never copied onto the UserVO.
	 */
	private String confirm = "";
	private String[] permId = {};
	private ArrayList users = new ArrayList();
	private ArrayList groups = new ArrayList();
	private ArrayList pform = new ArrayList();
	private UserVO userVO = new UserVO();
	
	// setters
	
	public void setName(String n)
	{name=n;}
	public void setFname(String n)
	{fname=n;}
	public void setLname(String n)
	{lname=n;}
	public void setDescription(String n)
	{description=n;}
	public void setEmailAddress(String e)
	{emailAddress=e;}
	public void setPassword(String p)
	{password=p;}
	public void setConfirm(String p)
	{confirm=p;}
	public void setUsers(ArrayList l)
	{users=l;}
	public void setGroups(ArrayList l)
	{groups=l;}
	public void setUserVO(UserVO vo){userVO = vo;}
	
	// getters
	
	public String getName(){ return name; }
	public String getFname(){ return fname; }
	public String getLname(){ return lname; }
	public String getDescription(){ return description; }
	public String getEmailAddress(){ return emailAddress; }
	public String getPassword(){ return password; }
	public String getConfirm(){ return confirm; }
	public ArrayList getUsers(){ return users; }
	public ArrayList getGroups(){ return groups; }
	public UserVO getUserVO(){ return userVO; }
		
	public void setPermId(String[] p){ permId=p; }
	public String[] getPermId(){ return permId; }	
	public void setPform(ArrayList p){ pform=p; }
	public ArrayList getPform(){ return pform; }	
	
	
	public ActionErrors validate(ActionMapping mapping,HttpServletRequest request)
	{
		ActionErrors errors = new ActionErrors();
		
		// A missing or blank name adds a global error and skips the length and character checks.
		if(name==null || name.trim().length()==0)
		{
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.adduser.nousername"));
		}
		else
		{
			// The parsed limit is 64; the character rule runs only for names within that length.
			if (!ValidationUtil.isValidLength(name, Integer.parseInt("64")))
			{
				errors.add("name", new ActionError("validation.admin.adduser.longusername", "64"));
			}
			else
			{
				if (!ValidationUtil.isUserNameValid(name))
				{
					errors.add("name", new ActionError("validation.admin.adduser.invalidnamechars"));
				}
			}
		}
		
		// Only presence is checked; the address format is not validated here.
		if(emailAddress==null || emailAddress.trim().length()==0)
		{
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.adduser.noemail"));
		}
		
		// The password is not trimmed, so a password of spaces passes this check.
		if(password==null || password.length() < 1)
		{
			errors.add("password",new ActionError("validation.admin.adduser.nopassword"));
		}
		else
		{
			if (!ValidationUtil.isValidLength(password, 32))
			{
				errors.add("password", new ActionError("validation.admin.adduser.longpassword", "32"));
			}
		}
		
		// Runs even when the password is empty: an empty password with confirm "x" adds both the
		// missing-password and the mismatch error.
		if(!password.equals(confirm))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.adduser.password.mismatch"));
		}
		
		for(int i=0;i<users.size();i++)
		{
			// Exact, case-sensitive comparison with each UserVO name; each match adds one error.
			if(name!= null && name.equals(((UserVO)users.get(i)).getName()))
			{
				errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.adduser.already.exists"));
			}
		}
		
		for(int i=0;i<groups.size();i++)
		{
			// Same check against group names, since users and groups share one name space here;
			// entries are cast to GroupVO.
			if(name!= null && name.equals(((GroupVO)groups.get(i)).getName()))
			{
				errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("validation.admin.adduser.already.exists"));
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
		fname = "";
		lname = "";
		description = "";
		emailAddress = "";
		password = "";
		confirm = "";
		users = new ArrayList();
		groups = new ArrayList();
		// A fresh UserVO, so the next run does not submit the earlier user's values.
		userVO = new UserVO();
		permId = new String[0];
		// Emptied in place, so lists previously returned by getPform are emptied as well.
		pform.clear();
	}
}
