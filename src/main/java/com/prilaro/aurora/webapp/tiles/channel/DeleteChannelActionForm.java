/*
 * Form backing channel deletion; it declares no fields, and reset only defers to
 * AbstractActionForm.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

public class DeleteChannelActionForm extends AbstractActionForm
{
	public void reset(ActionMapping map, ServletRequest request)
	{
		super.reset(map,request);
	}
}
