/*
 * Holds the criteria, results and display lists for an asset search as a Struts form bean, and
 * checks them before the search or criteria-update action runs. Setters for the basic text fields
 * trim their input, and the per-type relationship lists and sort options are there for the page to
 * read back. clear() puts the criteria, property selection, results and lists back to their
 * initial values or to SearchHelper defaults, leaving sortOptions and key as they are. validate()
 * uses the servlet path and getButtonAction() to choose one check: the property criterion being
 * added, an advanced search that needs a type, or a standard search that needs at least one basic
 * field. Every error it adds goes under the "searchCriteria" key.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyValueValidator;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.common.session.AuroraLocale;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.SearchHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class SearchActionForm extends AbstractActionForm {

	/**
	 * Passed to EventLogger.getInstance together with the class name, so every instance of this
	 * form logs through the one shared logger.
	 */
	static final String componentName = "Search Action Form";

	static EventLogger logger = EventLogger.getInstance(SearchActionForm.class.getName(), componentName);

	private String key = "SearchActionForm";

	/**
	 * Text criteria start as "" so validate() finds them empty without a null check; clear() sets
	 * them back to "".
	 */
	String filename = "";
	String owner = "";
	String ownerId = "";
	
	/**
	 * Selected type ids. An empty array means no type filter, and validate() treats null the same
	 * as empty.
	 */
	String[] assetTypeId = new String[0];
	String[] fileTypeId = new String[0];

	String lastModifiedDate = "";
	String createDate = "";

	/**
	 * Kept apart from assetTypeId and fileTypeId; getAssetTypesSize and getFileTypesSize return 0
	 * for null.
	 */
	String[] assetTypes = new String[0];
	String[] fileTypes = new String[0];

	String folder = "";
	String folderId = "";

	String selectedPropertyDefId = "";
	/**
	 * Starts as an empty PropertyDefinitionVO so getSelectedPropertyDef's toString logging and
	 * validate()'s getDataTypeId call have an object before any setter replaces it.
	 */
	PropertyDefinitionVO selectedPropertyDef = new PropertyDefinitionVO();
	String selectedPropertyCriteriaRelationship = "";
	String selectedPropertyCriteriaValue = "";
	String selectedPropertyCriteriaReferenceFullPathValue = "";
	
	String[] propValIndex = new String[0];

	String[] propertyCriteriaString = new String[0];

	String propertyCriteriaDelimited = "";
	
	String selectDate = "";

	/**
	 * These three defaults come from SearchHelper and are restored by clear().
	 */
	String propertyMatchType = SearchHelper.DEFAULT_PROPERTY_MATCH_TYPE;
	String propertyMatchString = "";
	
	String searchAllVersions = SearchHelper.DEFAULT_SEARCH_ALL_VERSIONS;
	String versionScopeString = "";
	
	String sortBy = SearchHelper.DEFAULT_SORT_BY;
	/**
	 * Built once per form instance from SearchHelper.getSortList(); clear() does not rebuild it.
	 */
	ArrayList sortOptions = SearchHelper.getSortList();

	private AssetSummaryActionForm[] assetSummaryActionForms = new AssetSummaryActionForm[0];

	ArrayList propertyCriteriaList = new ArrayList();
	ArrayList propertyDefList = new ArrayList();

	// Relationship lists, one per property data type
	ArrayList referenceRelations = new ArrayList();
	ArrayList stringRelations = new ArrayList();
	ArrayList dateRelations = new ArrayList();
	ArrayList numericRelations = new ArrayList();
	ArrayList booleanRelations = new ArrayList();
	ArrayList singleselectRelations = new ArrayList();
	ArrayList multiselectRelations = new ArrayList();
	
	private String[] selectedPropertyCriteriaIds = new String[0];
	
	public String[] getSelectedPropertyCriteriaIds() {
		return selectedPropertyCriteriaIds;
	}
	
	public void setSelectedPropertyCriteriaIds(String[] selectedPropertyCriteriaIds) {
		this.selectedPropertyCriteriaIds = selectedPropertyCriteriaIds;
	}

	public ArrayList getPropertyCriteriaList() {
		return propertyCriteriaList;
	}

	public void setPropertyCriteriaList(ArrayList propertyCriteriaList) {
		this.propertyCriteriaList = propertyCriteriaList;
	}
	
	/**
	 * Returns 0 for a null list, so a view can show the count without checking for null first.
	 */
	public int getPropertyCriteriaListSize() {
		return (propertyCriteriaList == null) ? 0 : propertyCriteriaList.size();
	}

	public ArrayList getPropertyDefList() {
		logger.terse("Entered getPropertyDefList() ...");
		return propertyDefList;
	}

	public void setPropertyDefList(ArrayList propertyDefList) {
		logger.terse("Entered setPropertyDefList() ...");
		this.propertyDefList = propertyDefList;
	}

	public ArrayList getReferenceRelations() {
		logger.terse("Entered getReferenceRelations() ...");
		return referenceRelations;
	}

	public void setReferenceRelations(ArrayList referenceRelations) {
		logger.terse("Entered setReferenceRelations() ...");
		this.referenceRelations = referenceRelations;
	}

	public ArrayList getStringRelations() {
		logger.terse("Entered getStringRelations() ...");
		return stringRelations;
	}

	public void setStringRelations(ArrayList stringRelations) {
		logger.terse("Entered setStringRelations() ...");
		this.stringRelations = stringRelations;
	}

	public ArrayList getDateRelations() {
		logger.terse("Entered getDateRelations() ...");
		return dateRelations;
	}

	public void setDateRelations(ArrayList dateRelations) {
		logger.terse("Entered setDateRelations() ...");
		this.dateRelations = dateRelations;
	}

	public ArrayList getNumericRelations() {
		logger.terse("Entered getNumericRelations() ...");
		return numericRelations;
	}

	public void setNumericRelations(ArrayList numericRelations) {
		logger.terse("Entered setNumericRelations() ...");
		this.numericRelations = numericRelations;
	}

	public ArrayList getBooleanRelations() {
		logger.terse("Entered getBooleanRelations() ...");
		return booleanRelations;
	}

	public void setBooleanRelations(ArrayList booleanRelations) {
		logger.terse("Entered setBooleanRelations() ...");
		this.booleanRelations = booleanRelations;
	}

	public ArrayList getSingleselectRelations() {
		logger.terse("Entered getSingleselectRelations() ...");
		return singleselectRelations;
	}

	public void setSingleselectRelations(ArrayList singleselectRelations) {
		logger.terse("Entered setSingleselectRelations() ...");
		this.singleselectRelations = singleselectRelations;
	}

	public ArrayList getMultiselectRelations() {
		logger.terse("Entered getMultiselectRelations() ...");
		return multiselectRelations;
	}

	public void setMultiselectRelations(ArrayList multiselectRelations) {
		logger.terse("Entered setMultiselectRelations() ...");
		this.multiselectRelations = multiselectRelations;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		// trim() is called on the argument, so the caller must pass a non-null value. The same
		// holds for owner, ownerId, folderId, folder and sortBy.
		this.filename = filename.trim();
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner.trim();
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId.trim();
	}

	public String[] getAssetTypeId() {
		return assetTypeId;
	}

	public void setAssetTypeId(String[] assetTypeId) {
		this.assetTypeId = assetTypeId;
	}

	public String[] getFileTypeId() {
		return fileTypeId;
	}

	public void setFileTypeId(String[] fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * The base class's folder id accessors are overridden so this form keeps its own trimmed
	 * folderId field.
	 */
	@Override
	public String getFolderId() {
		return folderId;
	}

	@Override
	public void setFolderId(String folderId) {
		this.folderId = folderId.trim();
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder.trim();
	}

	public String getSortBy() {
		return sortBy;
	}

	/**
	 * Maps the stored sort key to a label by comparing the trimmed value with each known key. For
	 * example, "modifiedDate" gives "Last Modification Date", and "contentTypeId" gives "File
	 * Type". A null sortBy throws here.
	 */
	public String getDisplayableSortBy() {
		if (sortBy.trim().equals("name")) {
			return "Filename";
		}
		else if (sortBy.trim().equals("assetTypeId")) {
			return "Content Type";
		}
		else if (sortBy.trim().equals("contentTypeId")) {
			return "File Type";
		}
		else if (sortBy.trim().equals("modifiedDate")) {
			return "Last Modification Date";
		}
		else if (sortBy.trim().equals("creationDate")) {
			return "Creation Date";
		}
		else if (sortBy.trim().equals("creator")) {
			return "Owner";
		}
		else {
			// Any key not listed above, "" included, ends up here.
			return "Unknown Sort By Option!";
		}
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy.trim();
	}

	public AssetSummaryActionForm[] getAssetSummaryActionForms() {
		return assetSummaryActionForms;
	}

	public void setAssetSummaryActionForms(AssetSummaryActionForm[] assetSummaryActionForms) {
		this.assetSummaryActionForms = assetSummaryActionForms;
	}

	public ArrayList getSortOptions() {
		return sortOptions;
	}

	public void setSortOptions(ArrayList sortOptions) {
		this.sortOptions = sortOptions;
	}

	public String[] getAssetTypes() {
		return assetTypes;
	}

	public void setAssetTypes(String[] assetTypes) {
		this.assetTypes = assetTypes;
	}

	public int getAssetTypesSize() {
		return (assetTypes == null) ? 0 : assetTypes.length;
	}

	public String[] getFileTypes() {
		return fileTypes;
	}

	public void setFileTypes(String[] fileTypes) {
		this.fileTypes = fileTypes;
	}

	public int getFileTypesSize() {
		return (fileTypes == null) ? 0 : fileTypes.length;
	}

	public String getSelectedPropertyDefId() {
		// Every call logs the returned id at terse level, so reading this property often fills the
		// log.
		logger.terse("Entered getSelectedPropertyDefId() ... Returning " 
				+ selectedPropertyDefId);
		return selectedPropertyDefId;
	}

	public void setSelectedPropertyDefId(String selectedPropertyDefId){
		logger.terse("Entered setSelectedPropertyDefId(" 
				+ selectedPropertyDefId + ") ...");
		this.selectedPropertyDefId = selectedPropertyDefId;
	}
	
	public PropertyDefinitionVO getSelectedPropertyDef() {
		logger.terse("Entered getSelectedPropertyDef() ...");
		// toString is called on the field for the log, so this needs a non-null
		// selectedPropertyDef.
		logger.verbose("Returning " + selectedPropertyDef.toString() + " ...");
		return selectedPropertyDef;
	}

	public void setSelectedPropertyDef(PropertyDefinitionVO selectedPropertyDef){
		// toString runs before the assignment, so a null argument throws before the field changes.
		logger.terse("Entered setSelectedPropertyDef(selectedPropertyDef=" 
				+ selectedPropertyDef.toString() + ") ...");
		this.selectedPropertyDef = selectedPropertyDef;
	}

	public String getSelectedPropertyCriteriaRelationship() {
		logger.terse("Entered getSelectedPropertyCriteriaRelationship() ...");
		logger.verbose("Returning " + selectedPropertyCriteriaRelationship
				+ " ...");
		return selectedPropertyCriteriaRelationship;
	}

	public void setSelectedPropertyCriteriaRelationship(String
			selectedPropertyCriteriaRelationship){
		logger.terse("Entered setSelectedPropertyCriteriaRelationship(" 
				+ "selectedPropertyCriteriaRelationship=" 
				+ selectedPropertyCriteriaRelationship + ") ...");
		this.selectedPropertyCriteriaRelationship = selectedPropertyCriteriaRelationship;
	}

	public String getSelectedPropertyCriteriaValue() {
		logger.terse("Entered getSelectedPropertyCriteriaValue() ...");
		logger.verbose("Returning " + selectedPropertyCriteriaValue + " ...");
		return selectedPropertyCriteriaValue;
	}	

	public void setSelectedPropertyCriteriaValue(String selectedPropertyCriteriaValue){
		logger.terse("Entered setSelectedPropertyCriteriaValue(" 
				+ "selectedPropertyCriteriaValue=" + selectedPropertyCriteriaValue + ") ...");
		this.selectedPropertyCriteriaValue = selectedPropertyCriteriaValue;
	}

	public String getSelectedPropertyCriteriaReferenceFullPathValue() {
		logger.terse("Entered getSelectedPropertyCriteriaReferenceFullPathValue() ...");
		logger.verbose("Returning " + selectedPropertyCriteriaReferenceFullPathValue + " ...");
		return selectedPropertyCriteriaReferenceFullPathValue;
	}	

	public void setSelectedPropertyCriteriaReferenceFullPathValue(String selectedPropertyCriteriaReferenceFullPathValue){
		logger.terse("Entered setSelectedPropertyCriteriaReferenceFullPathValue(" 
			+ "selectedPropertyCriteriaReferenceFullPathValue=" + selectedPropertyCriteriaReferenceFullPathValue + ") ...");
		this.selectedPropertyCriteriaReferenceFullPathValue = selectedPropertyCriteriaReferenceFullPathValue;
	}	

	public String[] getPropValIndex() {
		return propValIndex;
	};

	public void setPropValIndex(String[] propValIndex) {
		this.propValIndex = propValIndex;
	};
	
	public String[] getPropertyCriteriaString() {
		return propertyCriteriaString;
	}

	public void setPropertyCriteriaString(String[] propertyCriteriaString) {
		this.propertyCriteriaString = propertyCriteriaString;
	}

	public String getPropertyCriteriaDelimited() {
		return propertyCriteriaDelimited;
	}
	
	public void setPropertyCriteriaDelimited(String propertyCritieraDelimited) {
		this.propertyCriteriaDelimited = propertyCritieraDelimited;
	}
	
	public String getSelectDate() {
		return selectDate;
	}
	
	public void setSelectDate(String selectDate) {
		this.selectDate = selectDate;
	}
	
	public String getPropertyMatchType() {
		return propertyMatchType;
	}
	
	public void setPropertyMatchType(String propertyMatchType) {
		this.propertyMatchType = propertyMatchType;
	}

	public String getPropertyMatchString() {
		return propertyMatchString;
	}
	
	public void setPropertyMatchString(String propertyMatchString) {
		this.propertyMatchString = propertyMatchString;
	}

	public String getSearchAllVersions() {
		return searchAllVersions;
	}
	
	public void setSearchAllVersions(String searchAllVersions) {
		this.searchAllVersions = searchAllVersions;
	}

	public String getVersionScopeString() {
		return versionScopeString;
	}
	
	public void setVersionScopeString(String versionScopeString) {
		this.versionScopeString = versionScopeString;
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Adds no field handling of its own to the base reset; the search fields are reset only by
		// clear().
		super.reset(mapping, request);
	}

	/*
	 * Reset all properties to their default values.
	 */	
	@Override
	public void clear() {
		logger.terse("Entered clear() ...");
		// The base class fields are cleared first, then this form's own fields.
		super.clear();

		// Each array gets a new empty array instead of null, so the size getters and the
		// validate() checks see length 0.
		selectedPropertyCriteriaIds = new String[0];
		filename = "";
		owner = "";
		ownerId = "";
		
		lastModifiedDate = "";
		createDate = "";

		assetTypeId = new String[0];
		fileTypeId = new String[0];

		assetSummaryActionForms = new AssetSummaryActionForm[0];
		assetTypes = new String[0];
		fileTypes = new String[0];

		folder = "";
		folderId = "";

		selectedPropertyDefId = "";
		selectedPropertyDef = new PropertyDefinitionVO();
		selectedPropertyCriteriaRelationship = "";
		selectedPropertyCriteriaValue = "";
		selectedPropertyCriteriaReferenceFullPathValue = "";
		
		propValIndex = new String[0];
		propertyCriteriaString = new String[0];
		propertyCriteriaDelimited = "";

		selectDate = "";

		propertyMatchType = SearchHelper.DEFAULT_PROPERTY_MATCH_TYPE;
		propertyMatchString = "";
		
		searchAllVersions = SearchHelper.DEFAULT_SEARCH_ALL_VERSIONS;
		versionScopeString = "";
		
		// sortBy goes back to its default, but sortOptions keeps its current list.
		sortBy = SearchHelper.DEFAULT_SORT_BY;

		// New lists are assigned instead of emptying the old ones in place, so a list handed out
		// earlier by a getter keeps its contents.
		propertyCriteriaList = new ArrayList();
		propertyDefList = new ArrayList();

		referenceRelations = new ArrayList();
		stringRelations = new ArrayList();
		dateRelations = new ArrayList();
		numericRelations = new ArrayList();
		booleanRelations = new ArrayList();
		singleselectRelations = new ArrayList();
		multiselectRelations = new ArrayList();
	}

	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		logger.terse("Entered validate() ...");
		logger.verbose("Servlet Path: " + request.getServletPath());

		// An empty ActionErrors means the form passed.
		ActionErrors errors = new ActionErrors();

		// The locale is read at the start, but only the date branch below uses it.
		// HttpServletRequest.getSession() creates a session if there is none.
		AuroraLocale auroraLocale = AuroraHttpContext.getAuroraLocale(request.getSession());

		// Compared with getButtonAction() to tell a standard search from an advanced one.
		String search = "Search";
		String advancedSearch = "Advanced...";
		
		boolean updatePropertyCriteriaList = false;

		// The path must match exactly; any other path goes on to the button-action checks.
		if(request.getServletPath().equals("/updatePropertyCriteriaList.do")){
			updatePropertyCriteriaList = true;
		}

		/*
		 * Validates a new property criteria entry being added
		 * to the search criteria.
		 */
		if(updatePropertyCriteriaList && !getButtonAction().equals("updateReferenceSelection")){
			
			// Reached only on the criteria-update path when the button is not
			// "updateReferenceSelection". That button falls through to the later branches, matches
			// neither label and returns no errors.
			logger.verbose("Validating new property criteria entry ...");
			logger.verbose("Relationship: <"
					+ selectedPropertyCriteriaRelationship
					+ "> Value: "
					+ "<" + selectedPropertyCriteriaValue + ">");
			/*
			 * Make sure that a relationship was specified
			 */
			if(selectedPropertyCriteriaRelationship.trim().length()==0){
				logger.verbose("The selected property " 
						+ "criteria relationship was not specified!");
				// The relationship and value checks are separate, so a criterion missing both gets
				// two errors.
				errors.add("searchCriteria",
						new ActionError("validation.search.property." 
								+ "criteria.no.relationship"));
			}
			// trim() makes a value of only spaces count as missing, and then no type check runs.
			if(selectedPropertyCriteriaValue.trim().length()==0){
				logger.verbose("The selected property " 
						+ "criteria value was not specified!");
				errors.add("searchCriteria",
						new ActionError("validation.search.property." 
								+ "criteria.no.value"));
			}
			else {
				// Only -1 marks the value illegal; a data type the switch does not handle keeps 1
				// and passes.
				int validationResult = 1;
				
				// Check the value against the data type of the selected property
				switch (selectedPropertyDef.getDataTypeId()) {
				// These type ids go to PropertyValueValidator with null as the third argument, and
				// its -1 result is reported below.
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 11:
					validationResult = PropertyValueValidator.validate(selectedPropertyDef, selectedPropertyCriteriaValue, null);
					break;
				// Both the try and each catch end with break, so type 4 leaves the switch without
				// reaching default. A value must pass both parses; for example, one the locale
				// format accepts but new Date(String) rejects gets -1.
				case 4:
					try {
						// Values of type 4 are parsed as a MEDIUM-style date in the session user's
						// locale, and must also be read by new Date(String), as the search reads
						// it. Any other exception raised while building the format or parsing
						// also marks the value illegal.
						DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, auroraLocale.getLocale());
						dateFormat.parse(selectedPropertyCriteriaValue);
						new java.util.Date(selectedPropertyCriteriaValue);
						break;
					} catch (ParseException pe) {
						validationResult = -1;
						break;
					} catch (Exception e) {
						validationResult = -1;
						break;
					} 
				// Other type ids, such as 7, skip value checking.
				default:
				}
				
				// One error key covers every data type, so the message does not say which check
				// failed.
				if (validationResult == -1) {
					logger.verbose("The property criteria value specified is not legal for this datatype!");
					errors.add("searchCriteria", new ActionError("validation.search.property.criteria.value.illegal"));
				}
			}
			// Returns here, so the search button checks below never run on the criteria-update
			// path.
			return(errors);
		}
		// Advanced search needs at least one type criterion
		else if (advancedSearch.equals(getButtonAction())) {
			// At least one of the two arrays must be non-empty. For example, assetTypeId {} with
			// fileTypeId {"3"} passes, while two empty arrays fail.
			if ((assetTypeId == null || assetTypeId.length < 1) && (fileTypeId == null || fileTypeId.length < 1)) {
				errors.add("searchCriteria",
						new ActionError("validation.search.criteria.advanced"));
			}
		}
		/*
		 * This will be evaluated if we're doing a "standard" search
		 */
		else if(search.equals(getButtonAction())){
			// At least one of seven fields must be non-empty; ownerId, folderId and the property
			// criteria do not count. The dates are not trimmed, so a date of " " counts as given.
			// A filename of "  " set through its setter is trimmed to "" and counts as empty.
			if (
					(filename == null || filename.length() < 1)
					&&
					(folder == null || folder.length() < 1)
					&&
					(owner == null || owner.length() < 1)
					&&
					(assetTypeId == null || assetTypeId.length < 1)
					&&
					(fileTypeId == null || fileTypeId.length < 1)
					&&
					(lastModifiedDate == null || lastModifiedDate.length() < 1)
					&&
					(createDate == null || createDate.length() < 1)
			  ) {
				// Reported once, however many of the fields are empty.
				errors.add("searchCriteria",
						new ActionError("validation.search.criteria.basic"));
			}
		}

		// Any other button action gets no check and returns the empty errors.
		return(errors);
	}

}
