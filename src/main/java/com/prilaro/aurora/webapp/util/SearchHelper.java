/*
 * Turns the fields of a search form, or an encoded criteria string, into condition objects and
 * options for an asset search, and also supplies the label/value lists and display strings a
 * search page shows. Every member is static and the only shared state is the public default
 * fields. createConditions handles the fixed attributes (name, creator, types, dates), while both
 * createPropertyConditions overloads build per-property conditions and send each raw value through
 * setValue or addValue, which convert the text by data type id. The relation list methods and
 * getRelationString pair numeric operator codes with localized message keys, and doesResourceExist
 * runs a basic search through the session's asset client.
 */
package com.prilaro.aurora.webapp.util;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.search.MultiValueCondition;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.search.SearchOptions;
import com.prilaro.aurora.common.search.SimpleCondition;
import com.prilaro.aurora.common.valueobject.PropertyCriteriaVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.webapp.actionform.asset.SearchActionForm;
import com.prilaro.aurora.webapp.common.LabelValueBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.MessageResources;

/*
 * SearchHelper is a static helper class used to simplify the creation of
 * search conditions and options.
 * 
 */

public class SearchHelper {
	//
	// Definition of default values
	//
	public static String DEFAULT_SORT_BY = "name";
	/**
	 * "0" is the value getPropertyMatchTypes pairs with the search.option.matchall key and that
	 * getMatchString renders as "Match all"; these defaults are public and not final, so any
	 * caller can reassign them.
	 */
	public static String DEFAULT_PROPERTY_MATCH_TYPE = Integer.toString(0);
	/**
	 * Parsed by getVersionFlag or getVersionScopeString, "false" selects the latest-version-only
	 * scope.
	 */
	public static String DEFAULT_SEARCH_ALL_VERSIONS = "false";

	// Create an ArrayList of search conditions and return it
	public static ArrayList createConditions(SearchActionForm form) throws ParseException {
		// Each non-empty form field adds exactly one condition and null or empty fields are
		// skipped, so a blank form yields an empty list; a non-numeric owner, asset type or file
		// type id makes Long.parseLong throw NumberFormatException rather than the declared
		// ParseException.
		ArrayList list = new ArrayList();

		// Add filename
		String filename = form.getFilename();
		if (filename != null && filename.length() > 0) {
			// Operator 7 is the code getStringRelations offers under the string.islike key, and
			// the wildcards are rewritten first, so "rep*.do?" becomes "rep%.do%".
			SimpleCondition cond = new SimpleCondition("name", 7, processWildchar(filename));
			list.add(cond);
		}

		// Add creator
		String ownerId = form.getOwnerId();
		if (ownerId != null && ownerId.length() > 0) {
			ActorId aid = new ActorId(Long.parseLong(ownerId));
			SimpleCondition cond = new SimpleCondition("creator", 1, aid);
			list.add(cond);
		}
		
		// Add multiple asset types
		String [] assetTypeIds = form.getAssetTypeId();
		if (assetTypeIds != null && assetTypeIds.length > 0) {
			// All selected asset types go into one condition with operator 1 instead of one
			// condition each; blank entries in the array are skipped one by one.
			MultiValueCondition cond = new MultiValueCondition("assetTypeId", 1);
			for (int i=0; i < assetTypeIds.length; i++) {
				// Add each asset type id
				String str = assetTypeIds[i];
				if (str != null && str.length() > 0) {
					AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(str));
					cond.addValue(assetTypeId);
				}
			}
			list.add(cond);
		}		
		
		// Add multiple file types
		String [] fileTypeIds = form.getFileTypeId();
		if (fileTypeIds != null && fileTypeIds.length > 0) {
			MultiValueCondition cond = new MultiValueCondition("contentTypeId", 1);
			for (int i=0; i < fileTypeIds.length; i++) {
				// Add each content type id
				String str = fileTypeIds[i];
				if (str != null && str.length() > 0) {
					ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(str));
					cond.addValue(fileTypeId);
				}
			}
			list.add(cond);
		}
		
		// Add last modified date
		String lastModificationDateStr = form.getLastModifiedDate();
		if (lastModificationDateStr != null && lastModificationDateStr.length() > 0) {
			// The null second argument is passed through to DateFormatter unchanged, so the
			// parsing rules are whatever that helper applies by default.
			java.util.Date lastModifiedDate = DateFormatter.parseDate(lastModificationDateStr, null);
			// Operator 6 is the code getDateRelations pairs with the greaterthanequal key; the
			// created-date condition below uses the same code.
			SimpleCondition cond = new SimpleCondition("modifiedDate", 6, lastModifiedDate);
			list.add(cond);
		}

		// Add created date
		String createdDateStr = form.getCreateDate();
		if (createdDateStr != null && createdDateStr.length() > 0) {
			java.util.Date createdDate = DateFormatter.parseDate(createdDateStr, null);
			SimpleCondition cond = new SimpleCondition("creationDate", 6, createdDate);
			list.add(cond);
		}
		
		return(list);
	}
	
	// Get the search scope
	public static ResourceId getSearchScope(SearchActionForm form) throws ParseException {
		// Stays null when no folder id was entered, so callers receive a null scope rather than a
		// default folder.
		ResourceId dirId = null;
		String searchScopeDir = form.getFolderId();
		if (searchScopeDir != null && searchScopeDir.length() > 0) {
			dirId = new ResourceId(Long.parseLong(searchScopeDir));
		}
		return dirId;
	}
	
	// Get Match all or any
	public static int getAllorAny(SearchActionForm form) throws ParseException {
		// -1 is returned when the form has no match type, a value distinct from the 0 and 1 that
		// getPropertyMatchTypes offers.
		int flag = -1;
		String str = form.getPropertyMatchType();
		if (str != null && str.length() > 0) {
			flag = Integer.parseInt(str);
		}
		return flag;
	}
	
	// Get the search-all-versions flag
	public static boolean getVersionFlag(SearchActionForm form) throws ParseException {
		boolean flag = false;
		String str = form.getSearchAllVersions();
		if (str != null && str.length() > 0) {
			// The Boolean constructor yields true only for "true" in any letter case; any other
			// non-empty text gives false.
			flag = (new Boolean(str)).booleanValue();
		}
		return flag;
	}
	
	/**
	 * Produces one SimpleCondition per criteria entry and never a MultiValueCondition; the form's
	 * criteria list must be non-null, and an entry with an empty value gets no value because
	 * setValue returns early.
	 */
	public static ArrayList createPropertyConditions(SearchActionForm form) throws ParseException {
		ArrayList conditions = new ArrayList();
		ArrayList pcList = form.getPropertyCriteriaList();
		for (int i=0; i < pcList.size(); i++) {
			PropertyCriteriaVO pc = (PropertyCriteriaVO)pcList.get(i);
			SimpleCondition condition = new SimpleCondition();
			condition.setAttribute(pc.getPropertyDefinition().getPropertyDefId()); 		// PropertyDefId
			condition.setOperator(pc.getRelationshipCode());	// Relationship code
		
			// Set the value
			setValue(condition, pc.getPropertyDefinition().getDataTypeId(), pc.getValue());
			
			// Add the condition
			conditions.add(condition);
		}	
		
		return conditions;
	}
	
	// Create property conditions from an encoded criteria string
	public static ArrayList createPropertyConditions(String propertyCriteriaStr) throws ParseException {		
		// Delegates to parseProperties, so the string must follow the '{', ';' and '|' layout
		// described there.
		ArrayList conditions = parseProperties(propertyCriteriaStr);
		return conditions;
	}	
	
	// Create search options
	public static SearchOptions createOptions(SearchActionForm form) throws ParseException {
		// Only the sort key is copied from the form; every other option keeps the SearchOptions
		// defaults, and DEFAULT_SORT_BY is not applied when the form is blank.
		SearchOptions opt = new SearchOptions();
		
		// Set Sort By
		String str = form.getSortBy();
		if (str != null && str.length() > 0) {
			opt.setSortBy(str);
		}
		
		return(opt);
	}
	
	// Get Simple Search Sort options
	public static ArrayList getSortList() {
		// Each value matches an attribute name used by createConditions, so a chosen sort key
		// names the same field a condition would filter on.
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean("Filename", "name"));
		l.add(new LabelValueBean("Content Type", "assetTypeId"));
		l.add(new LabelValueBean("File Type", "contentTypeId"));
		l.add(new LabelValueBean("Last Modification Date", "modifiedDate"));
		l.add(new LabelValueBean("Creation Date", "creationDate"));
		l.add(new LabelValueBean("Owner", "creator"));
		return l;
	}
	
	// Get a list of selected asset type ids
	public static ArrayList getAssetTypeIds(SearchActionForm form) {
		String [] assetTypeIds = form.getAssetTypeId();
		ArrayList list = new ArrayList();
		// Unlike createConditions, the array is not checked for null here, so the form must supply
		// one or a NullPointerException is thrown.
		for (int i=0; i < assetTypeIds.length; i++) {
			String str = assetTypeIds[i];
			if (str != null && str.length() > 0) {
				AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(str));
				list.add(assetTypeId);
			}
		}
		return list;
	}
	
	// Get a list of selected content type ids
	public static ArrayList getContentTypeIds(SearchActionForm form) {
		String [] fileTypeIds = form.getFileTypeId();
		ArrayList list = new ArrayList();
		for (int i=0; i < fileTypeIds.length; i++) {
			String str = fileTypeIds[i];
			if (str != null && str.length() > 0) {
				ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(str));
				list.add(fileTypeId);
			}
		}
		return list;
	}
 
	// Reference
	public static ArrayList getReferenceRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		// Code 7 is the only reference relation, and getRelationString maps it back to this key
		// for data type 8.
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.reference.is"), Integer.toString(7)));
		return l;
	}	
	
	// String
	public static ArrayList getStringRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.string.islike"), Integer.toString(7)));
		return l;
	}
	
	// Date
	public static ArrayList getDateRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		// The list is ordered equal, less, greater, less-or-equal, greater-or-equal, which is not
		// code order; the value strings carry the codes 1, 3, 5, 4, 6.
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.date.equal"), Integer.toString(1)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.date.lessthan"), Integer.toString(3)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.date.greaterthan"), Integer.toString(5)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.date.lessthanequal"), Integer.toString(4)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.date.greaterthanequal"), Integer.toString(6)));
		return l;
	}
	
	// Numeric
	public static ArrayList getNumericRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.equal"), Integer.toString(1)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.notequal"), Integer.toString(2)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.lessthan"), Integer.toString(3)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.greaterthan"), Integer.toString(5)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.lessthanequal"), Integer.toString(4)));
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.numeric.greaterthanequal"), Integer.toString(6)));
		return l;
	}

	// Boolean
	public static ArrayList getBooleanRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.boolean.equal"), Integer.toString(1)));
		return l;
	}	
	
	// Single select
	public static ArrayList getSingleSelectRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.singleselect.equal"), Integer.toString(1)));
		return l;
	}
	
	// Multi select
	public static ArrayList getMultiSelectRelations(MessageResources res, Locale currentLocale) {
		ArrayList l = new ArrayList();
		l.add(new LabelValueBean(res.getMessage(currentLocale, "search.relationaloperator.multiselect.is"), Integer.toString(1)));
		return l;
	}
	
	/**
	 * The outer switch groups data types by the keys they use: 1, 2 and 5 share the numeric keys,
	 * 3 and 11 the string key, 4 the date keys, 6 boolean, 7 single select and 8 reference; for
	 * example type 4 with operator 3 returns the date.lessthan text.
	 */
	public static String getRelationString(MessageResources res, Locale currentLocale, int dataTypeId, int relationalOperatorId) {
		String relationalOperatorStr = "";
		switch (dataTypeId) {
			case 1:
			case 2:
			case 5:
				switch (relationalOperatorId) {
					case 1:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.equal");
						break;
					case 2:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.notequal");
						break;
					case 3:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.lessthan");
						break;
					case 5:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.greaterthan");
						break;
					case 4:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.lessthanequal");
						break;
					case 6:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.numeric.greaterthanequal");
						break;
				}
				break;
				
			case 3:
			case 11:
				switch (relationalOperatorId) {
					case 7:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.string.islike");
						break;
				}
				break;
				
			case 4:
				switch (relationalOperatorId) {
					case 1:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.date.equal");
						break;
					case 3:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.date.lessthan");
						break;
					case 4:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.date.lessthanequal");
						break;
					case 5:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.date.greaterthan");
						break;
					case 6:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.date.greaterthanequal");
						break;
				}
				break;

			case 6:
				switch (relationalOperatorId) {
					case 1:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.boolean.equal");
						break;
				}
				break;
			
			case 7:
				switch (relationalOperatorId) {
					case 1:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.singleselect.equal");
						break;
				}
				break;
			
			case 8:
				switch (relationalOperatorId) {
					case 7:
						relationalOperatorStr = res.getMessage(currentLocale, "search.relationaloperator.reference.is");
						break;
				}
				break;		
		}
		
		// A pair with no match, such as type 6 with operator 3, leaves the string empty and yields
		// "Unknown Relational Operator (Data Type: 6 Relational Operator: 3)".
		if (relationalOperatorStr.length() == 0) {
			relationalOperatorStr = "Unknown Relational Operator (Data Type: " + dataTypeId + " Relational Operator: " + relationalOperatorId + ")";
		}
		return relationalOperatorStr;
	}
	
	// Get the property match type
	public static ArrayList getPropertyMatchTypes(MessageResources res, Locale currentLocale) {
		// Values 0 and 1 are the same codes getMatchString turns back into "Match all" and "Match
		// any".
		ArrayList x = new ArrayList();
		x.add(new LabelValueBean(
					res.getMessage(currentLocale, "search.option.matchall"),
					Integer.toString(0)
		));
		
		x.add(new LabelValueBean(
					res.getMessage(currentLocale, "search.option.matchany"),
					Integer.toString(1)
		));
		
		return x;
	}
	
	// Entries are separated by '{'; each entry holds property def id, data type,
	// relation and values separated by ';'; multiple values are separated by '|'
	private static ArrayList parseProperties(String properties) {
		// For example, "12;1;3;40{15;3;7;a|b" gives a SimpleCondition on PropertyDefId 12 with
		// operator 3 and Integer 40, then a MultiValueCondition on PropertyDefId 15 with operator
		// 7 and the strings "a" and "b".
		String atr_delim = ";";
		String obj_delim = "{";
		String val_delim = "|";
		ArrayList conditions = new ArrayList();
		ArrayList stringObjs = new ArrayList();
		
		// StringTokenizer drops empty tokens, so repeated separators such as "{{" or ";;" collapse
		// and never produce empty entries or fields.
		StringTokenizer st = new StringTokenizer(properties, obj_delim, false);
		while (st.hasMoreTokens()) {
			stringObjs.add(st.nextToken());
		}
			
		for (int i = 0; i < stringObjs.size(); i++) {
			String propertyDefId = "";
			String dataTypeId = "";
			String relationId = "";
			String values = "";
			
			StringTokenizer stt = new StringTokenizer((String)stringObjs.get(i), atr_delim, false);
			if (stt.hasMoreTokens()) {
				propertyDefId = stt.nextToken();
			}
			if (stt.hasMoreTokens()) {
				dataTypeId = stt.nextToken();
			}
			if (stt.hasMoreTokens()) {
				relationId = stt.nextToken();
			}
			if (stt.hasMoreTokens()) {
				values = stt.nextToken();
			}
			
			//create actual condition
			PropertyDefId propDefId = new PropertyDefId(Long.parseLong(propertyDefId));
			// An entry that lacks a property def id or data type leaves the field as "", and
			// Long.parseLong or Integer.parseInt then throws NumberFormatException.
			int dataType = Integer.parseInt(dataTypeId);
			
			StringTokenizer vt = new StringTokenizer(values, val_delim, false);
			// Two or more '|'-separated values produce a MultiValueCondition; one value or none
			// produces a SimpleCondition that receives the whole values field.
			if (vt.countTokens() > 1) {
				// The attribute here is a PropertyDefId object, not one of the string names that
				// createConditions uses.
				MultiValueCondition condition = new MultiValueCondition(propDefId, Integer.parseInt(relationId));
				while (vt.hasMoreTokens()) {
					String value = vt.nextToken();
					if (value != null && value.length() > 0) {
						addValue(condition, dataType, value);
					}
				}
				conditions.add(condition);
			} else {
				SimpleCondition condition = new SimpleCondition();
				condition.setAttribute(propDefId);
				// A missing relation field is "" at this point, so Integer.parseInt throws
				// NumberFormatException here.
				condition.setOperator(Integer.parseInt(relationId));
				setValue(condition, dataType, values);				
				//add to list
				conditions.add(condition);		
			}
		}
		
		return conditions;
	}
	
	/**
	 * Splits on newlines and drops blank lines, so "a\n\nb" gives ["a", "b"]; a carriage return is
	 * kept, so "a\r\nb" gives ["a\r", "b"].
	 */
	public static String[] parsePropertyCriteriaString(String criteriaString) {
		String delim = "\n";
		ArrayList criteria = new ArrayList();
	
		StringTokenizer st = new StringTokenizer(criteriaString, delim, false);
		while (st.hasMoreTokens()) {
			criteria.add(st.nextToken());
		}
		
		String [] criteriaArray = new String [criteria.size()];
		for (int i=0; i < criteria.size(); i++) {
			if (criteria.get(i) != null) {
				criteriaArray[i] = (String)criteria.get(i);
			}
		}
		return criteriaArray;
	}
	
	// Convert *, ? into %
	private static String processWildchar(String str) {
		// Both wildcards map to the same '%', so "a?c*" becomes "a%c%".
		String str1 = str.replace('*', '%');
		String str2 = str1.replace('?', '%');
		return str2;
	}
	
	// Set Value based on DataType
	private static void setValue(SimpleCondition cond, int dataTypeId, String val) {
		// An empty value leaves the condition without a value instead of failing.
		if (val == null || val.length() < 1) {
			return;
		}
		
		switch (dataTypeId) {
			case 1: cond.setValue(Integer.parseInt(val));
				break;
			// The Date(String) constructor uses the legacy Date.parse rules and throws
			// IllegalArgumentException on text it cannot read.
			case 4: cond.setValue(new Date(val));	
				break;
			case 2: cond.setValue(Double.parseDouble(val));
				break;
			case 5: cond.setValue(Double.parseDouble(val));
				break;
			// Accepts "1" as well as "true" in any case, so "1" and "TRUE" give true, while "yes"
			// or "0" give false.
			case 6: cond.setValue(val.equals("1") || Boolean.valueOf(val).booleanValue());
				break;
			case 7: cond.setValue(val);
				break;
			default: cond.setValue(val);
				break;
				
		}
	}
	
	// Add Value based on DataType
	private static void addValue(MultiValueCondition cond, int dataTypeId, String val) {
		if (val == null || val.length() < 1) {
			return;
		}
		
		// The mapping differs from setValue: type 2 becomes a Float rather than a Double, type 5
		// falls to the default string branch, and type 6 is true only for "true" in any case, not
		// for "1".
		switch (dataTypeId) {
			case 1: cond.addValue(Integer.parseInt(val));
				break;
			case 4: cond.addValue(new Date(val));	
				break;
			case 2: cond.addValue(Float.parseFloat(val));
				break;
			case 6: cond.addValue(Boolean.valueOf(val).booleanValue());
				break;
			case 7: cond.addValue(val);
				break;
			default: cond.addValue(val);
				break;
		}
	}
	
	/**
	 * The labels are fixed English text rather than message resources; a non-numeric type throws
	 * NumberFormatException, and any number other than 0 or 1 gives "".
	 */
	public static String getMatchString(String matchType) {
		if (matchType == null || matchType.length() < 1) {
			return "";
		}
		
		String matchString = "";
		
		int type = Integer.parseInt(matchType);
		switch (type) {
			case 0: matchString = "Match all";
				break;
			case 1: matchString = "Match any";	
				break;
		}
		
		return matchString;
	}
	
	public static String getVersionScopeString(String versionScope) {
		if (versionScope == null || versionScope.length() < 1) {
			return "";
		}
		
		String scopeString = "";

		// Only "true" in any case selects all versions; any other non-empty text gives the
		// latest-version label.
		boolean searchAll = Boolean.valueOf(versionScope).booleanValue();
		if (searchAll == true) {
			scopeString = "Search all versions";
		} else {
			scopeString = "Search latest version";
		}
		
		return scopeString;
	}

	/**
	 * Searches for an exact name with operator 1, the code the relation lists pair with their
	 * equal keys; the name gets no wildcard conversion, unlike in createConditions.
	 */
	public static boolean doesResourceExist(String fileName, boolean searchSubFolders, ResourceId startFolderId, HttpServletRequest request) 
		throws Exception{

				ArrayList conditions = new ArrayList();				
				conditions.add(new SimpleCondition("name", 1, fileName));

				SearchCriteria criteria = new SearchCriteria();
				criteria.setSearchSubFolders(searchSubFolders);
				criteria.setConditions(conditions);
				criteria.setSearchOptions(new SearchOptions());
				criteria.setSearchScopeDir(startFolderId);

				// The session is looked up from the request's HTTP session, so this needs a live
				// request; any exception from the lookup or the search propagates to the caller.
				AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());

				AssetClient assetClient = auroraSession.getAssetClientInstance();
				SearchResultsVO searchResults = assetClient.basicSearch(criteria);

				// A null summary list counts the same as an empty one, so only at least one
				// returned resource version gives true.
				if ((searchResults.getResourceVersionSummaryVO() != null) && 
					(searchResults.getResourceVersionSummaryVO().size() > 0) ) {
					return true;
				}				
					
			return false;
	}		
}
