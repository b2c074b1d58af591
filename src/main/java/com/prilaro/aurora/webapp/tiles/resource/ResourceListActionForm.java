/*
 * Form that holds the resource summary forms shown in a list and the ids the user ticked for copy
 * or move. getFoldersAndFiles returns folders first, then files, each group in list order. reset
 * restores empty defaults before the form is populated.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class ResourceListActionForm extends AbstractActionForm {

	private ArrayList resourceSummaryActionForms = new ArrayList();
	/**
	 * Defaults to an empty array, but the setter accepts null, and Copy and Move actions set it to
	 * null after reading it.
	 */
	private String[] selectedResources = new String[0];

	public void setResourceSummaryActionForms(ArrayList resourceSummaryActionForms){
		this.resourceSummaryActionForms = resourceSummaryActionForms;
	}
	public ArrayList getResourceSummaryActionForms(){
		return resourceSummaryActionForms;
	}

	public void setSelectedResources(String[] resources){
		selectedResources = resources;
	}
	public String[] getSelectedResources(){
		return  selectedResources;
	}

	/**
	 * Makes two passes, so [fileA, folder1, fileB] becomes [folder1, fileA, fileB]. Entries with a
	 * null summary VO are dropped, and a list element that is not a ResourceSummaryActionForm
	 * throws ClassCastException.
	 */
	public ArrayList getFoldersAndFiles() {
		ArrayList foldersAndFiles = new ArrayList();
		if(resourceSummaryActionForms != null) {
			for(int i=0; i<resourceSummaryActionForms.size(); i++) {
				ResourceSummaryActionForm af = (ResourceSummaryActionForm)resourceSummaryActionForms.get(i);
				if(af.getResourceSummaryVO() != null &&
					af.getResourceSummaryVO().getIsFolder())
					foldersAndFiles.add(af);
			}
			for(int i=0; i<resourceSummaryActionForms.size(); i++) {
				ResourceSummaryActionForm af = (ResourceSummaryActionForm)resourceSummaryActionForms.get(i);
				if(af.getResourceSummaryVO() != null &&
					!af.getResourceSummaryVO().getIsFolder())
					foldersAndFiles.add(af);
			}
		}
		return foldersAndFiles;
	}
	/**
		* Reset all properties to their default values.
		*
		* @param mapping   The mapping used to select this instance
		* @param request   The servlet request we are processing
		*/
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Fresh instances are assigned rather than cleared in place, so a list or array handed out
		// earlier is left unchanged.
		resourceSummaryActionForms = new ArrayList();
		selectedResources = new String[0];
		super.clear();
	}

}
