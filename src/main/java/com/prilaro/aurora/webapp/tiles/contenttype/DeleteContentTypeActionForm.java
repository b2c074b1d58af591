package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The ActionForm is used to hold information through out processing of the task.
 */
public class DeleteContentTypeActionForm extends AbstractActionForm
{
	
	/**
	 * Null until the request supplies ids; DeleteContentTypeAction treats null as no selection.
	 */
	public String[] contentTypeIds = null;

	/**
	 * 
	 * @param cti the list of content type ids
	 *        to set.
	 */
	public void setContentTypeIds(String[] cti)
	{
		contentTypeIds = cti;
	}

	/**
	 * 
	 * @return contentTypeIds the list of content type ids
	 */
	public String[] getContentTypeIds()
	{
		return contentTypeIds;
	}
	
	/**
	 * reset
	 * 
	 * @param map
	 * @param request
	 */
	@Override
	public void reset(ActionMapping map, ServletRequest request)
	{
		super.reset(map, request);
		// Cleared on every reset so a submission with no ids checked arrives as null instead of
		// keeping an earlier selection.
		contentTypeIds = null;
	}

}//end DeleteContentTypeActionForm
