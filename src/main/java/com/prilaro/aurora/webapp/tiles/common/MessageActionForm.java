/*
 * Holds the subject, body and CC text for a mailto link and returns them as a new map keyed
 * "subject", "cc" and "body". clear resets all three to empty strings.
 */
package com.prilaro.aurora.webapp.tiles.common;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

public class MessageActionForm extends AbstractActionForm 
{
	private String mailtoSubject = "";
	private String mailtoBody = "";
	private String mailtoCC = "";

	
	/**
	 * The setters store values unchanged, so a null passed in reaches the map as null.
	 */
	public void setMailToSubject(String subject ) 
	{
		mailtoSubject = subject;
	}
	
	public void setMailToBody(String body ) 
	{
		mailtoBody = body;
	}
	
	public void setMailToCC(String cc ) 
	{
		mailtoCC = cc;
	}
	
	
	public HashMap getMailToLinkParams()
	{
	    HashMap map = new HashMap();
	    map.put("subject", mailtoSubject );
	    map.put("cc", mailtoCC );
	    map.put("body", mailtoBody );
	    
	    return map;
	}
	
	public void clear() 
	{
		mailtoSubject = "";
		mailtoBody = "";
		mailtoCC = "";
	}
}
