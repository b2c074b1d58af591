package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Description: This Form is associated with the channel detail page.
 */
public final class ChannelDetailActionForm extends AbstractActionForm {
	private ChannelVO channelVO = new ChannelVO();
	private SiteInfoVO newSiteInfoVO = new SiteInfoVO(); //holds the values for any new site added to this channel
	private String editSiteName = ""; //holds the site name for site edit button
	private String buttonAction = "";
	private String[] selectedSites = new String[0];
	private String confirm = "";    // Confirm users password

	private ArrayList acls = new ArrayList();
	private ArrayList destinationAcls = new ArrayList();

	// these destination variables are for the destination page
	private String destinationId = "";
	private String destinationResourceId = "";

	public ChannelVO getChannelVO() {
		return channelVO;
	}
	public void setChannelVO(ChannelVO channelVO) {
		this.channelVO = channelVO;
	}

	public SiteInfoVO getNewSiteInfoVO() {
		return newSiteInfoVO;
	}
	public void setNewSiteInfoVO(SiteInfoVO newSiteInfoVO) {
		this.newSiteInfoVO = newSiteInfoVO;
	}

	/**
 	* Get the name of the button pressed.
 	*/
	@Override
	public String getButtonAction() {
		return buttonAction;
	}

	/**
 	* Set the name of the button pressed.
 	*/
	@Override
	public void setButtonAction(String buttonAction) {
		this.buttonAction = buttonAction;
	}
	public String getEditSiteName() {
		return editSiteName;
	}
	public void setEditSiteName(String editSiteName) {
		this.editSiteName = editSiteName;
	}

	public String[] getSelectedSites() {
		return selectedSites;
	}
	public void setSelectedSites(String[] selectedSites) {
		this.selectedSites = selectedSites;
	}

	/**
 	* Returns the password confirmation for this registered user.
 	*/
	public String getConfirm() {
		return confirm;
	}

	/**
 	* Set the password confirmation for this registered user.
 	*
 	* @param confirm The new password confirmation
 	*/
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	/**
	 * Resets the form between uses. editSiteName, acls, destinationAcls and destinationResourceId
	 * are not reset here, so they keep their values until set again.
	 */
	@Override
	public void clear() {
		channelVO = new ChannelVO();
		newSiteInfoVO = new SiteInfoVO();
		buttonAction = "";
		selectedSites = new String[0];
		confirm = "";
		destinationId = "";
	}


	public void setAcls(ArrayList acls) {
		this.acls = acls;
	}

	public ArrayList getAcls() {
		return acls;
	}

	public void setDestinationAcls(ArrayList destinationAcls) {
		this.destinationAcls = destinationAcls;
	}

	public ArrayList getDestinationAcls() {
		return destinationAcls;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getDestinationResourceId() {
		return destinationResourceId;
	}

	public void setDestinationResourceId(String destinationResourceId) {
		this.destinationResourceId = destinationResourceId;
	}

	/**
	 * Validate the properties that have been set from this HTTP request, and
	 * return an <code>ActionErrors</code> object that encapsulates any
	 * validation errors that have been found.  If no errors are found, the
	 * returned <code>ActionErrors</code> object has no recorded error messages.
	 *
	 * @param mapping The mapping used to select this instance
	 * @param request The servlet request we are processing
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		ActionErrors errors = new ActionErrors();

		// Only the first failing name rule is reported, in this order: required, then the
		// folder-name rules, then the 120-character limit. The name is not trimmed, so a name of
		// only spaces passes the required check and is judged by isFolderNameValid.
		if (channelVO.getName() == null || channelVO.getName().length() < 1) {
			errors.add("name", new ActionError("validation.channel.name.required"));
		} else if (!ValidationUtil.isFolderNameValid(channelVO.getName())) {
			errors.add("name", new ActionError("validation.channel.name.invalid"));
		} else if (!ValidationUtil.isValidLength(channelVO.getName(), 120)) {
			errors.add("name", new ActionError("validation.channel.name.length", "120"));
		}

		String createSiteInput = "step1.create.channel.destination.page";
		String addSiteInput = "add.channel.destination.page";
		String editSiteInput = "edit.channel.destination.page";
		// The site fields are checked only when the request came from one of these three
		// destination pages. The channel name above is checked on every page.
		if (mapping.getInput().equals(createSiteInput) ||mapping.getInput().equals(addSiteInput)
			|| mapping.getInput().equals(editSiteInput)) {

			// Each required check trims first, so a value of only spaces counts as missing.
			if (newSiteInfoVO.getHostname() == null || newSiteInfoVO.getHostname().trim().length() < 1) {
				errors.add("hostname", new ActionError("validation.channel.hostname.required"));
			}

			if (newSiteInfoVO.getUsername() == null || newSiteInfoVO.getUsername().trim().length() < 1) {
				errors.add("username", new ActionError("validation.channel.username.required"));
			}

			if (newSiteInfoVO.getPassword() == null || newSiteInfoVO.getPassword().trim().length() < 1) {
				errors.add("password", new ActionError("validation.channel.password.required"));
			}

			if (newSiteInfoVO.getFtpdir() == null || newSiteInfoVO.getFtpdir().trim().length() < 1) {
				errors.add("ftpdir", new ActionError("validation.channel.ftpdirectory.required"));
			}

			if (newSiteInfoVO.getSiteurl() == null || newSiteInfoVO.getSiteurl().trim().length() < 1) {
				errors.add("siteUrl", new ActionError("validation.channel.url.required"));
			}

			try {
				URL newftp = new URL(newSiteInfoVO.getFtpdir());
				if (newftp.getHost() == null || newftp.getHost().trim().length() < 1) {
					errors.add("ftpdir", new ActionError("validation.channel.ftp.invalid"));
				}
			} catch(MalformedURLException mal) {
				errors.add("ftpdir", new ActionError("validation.channel.ftp.invalid"));
			}

			// Password and confirm must match exactly, with no trimming. The error is global
			// rather than tied to a field.
			if (newSiteInfoVO.getPassword() == null || !newSiteInfoVO.getPassword().equals(confirm)) {
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("validation.admin.adduser.password.mismatch"));
			}
			ArrayList newSiteVOs = channelVO.getSiteInfo();
			//check here to see if another site with the same hostname exists
			for(int i = 0; i < newSiteVOs.size(); i++){
				// Hostnames are compared case-sensitively. A site whose hostname equals
				// editSiteName is the one being edited, so keeping its own hostname is not a
				// duplicate. Every other match adds one error.
				if(((SiteInfoVO)newSiteVOs.get(i)).getHostname().equals(newSiteInfoVO.getHostname()) &&
				  !((SiteInfoVO)newSiteVOs.get(i)).getHostname().equals(editSiteName)){
					errors.add("hostname", new ActionError("validation.channel.destination.name.exists"));
				}
			}

		} //end if for the destination page inputs

		//this checks to make sure that at least 1 site is chosen for the channel
		String createChannelInput = "step2.create.channel.page";
		// On the second create step the channel must already hold at least one site. A null site
		// list counts as none.
		if(mapping.getInput().equals(createChannelInput)){

			if(channelVO.getSiteInfo() == null || channelVO.getSiteInfo().size() < 1){
				errors.add("website", new ActionError("validation.channel.destination.required"));
			}

		}


		return errors;

	}

}
