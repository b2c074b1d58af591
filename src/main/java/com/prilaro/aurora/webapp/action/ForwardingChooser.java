/*
 * Picks the next forward from the mapping, form and request; implementations are created by class
 * name, so they need a public no-argument constructor.
 */
package com.prilaro.aurora.webapp.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public interface ForwardingChooser {

	ActionForward choose(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request);


}
