/*
 * Turns a text classifier's output into ClassifierResult objects whose suggestions are each marked
 * valid or not, either from a live classification or from a stored response. Both public entry
 * points branch on the classifier type. For "Enumeration", each class name is split into one
 * system name per property type and resolved against that property's enum type. For every other
 * type, each class name is the name of a repository object: all names are gathered so one search
 * fetches every candidate. Each suggestion is then matched to its object by case-insensitive name
 * and checked for confidence and the user's associate right.
 */
package com.prilaro.aurora.classifier;

import com.ibm.watson.developer_cloud.natural_language_classifier.v1.model.Classification;
import com.ibm.watson.developer_cloud.natural_language_classifier.v1.model.ClassifiedClass;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.application.util.ObjectTypeUtil;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Acl;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.Property;
import com.prilaro.sdk.repository.RepositoryService;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.classifier.AssocClassifierResponseDef;
import com.prilaro.sdk.repository.classifier.AssocClassifierSuggestionDef;
import com.prilaro.sdk.repository.classifier.ClassifierResponseDef;
import com.prilaro.sdk.repository.classifier.ClassifierSuggestionItem;
import com.prilaro.sdk.repository.classifier.EnumClassifierResponseDef;
import com.prilaro.sdk.repository.classifier.EnumClassifierSuggestionDef;
import com.prilaro.sdk.repository.computation.ClassifierComputationOptions;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.FolderPathCondition;
import com.prilaro.sdk.search.SearchService;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

public abstract class ClassifierComputationHelper {

	/**
	 * Each constant joins group and field with a dot, giving e.g. "System Fields.Name", the same
	 * "Group.Field" form the name and description options are split on later; equality with these
	 * constants decides whether custom properties must be requested and read.
	 */
	private static final String SYSTEM_NAME_PROPERTY = "System Fields" + '.' + "Name"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String SYSTEM_DESC_PROPERTY = "System Fields" + '.' + "Description"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String SYSTEM_FOLDER_PROPERTY = "System Fields" + '.' + "Location"; //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Used by isEnumSuggestionValid through matchesAll, so a suggestion counts only if every one
	 * of its enum values resolved to a visible value with an id.
	 */
	private static final Predicate<EnumSuggestionValue> PRED_ALL_VALID = new Predicate<EnumSuggestionValue>() {
		//check all values are valid
		public boolean evaluate(EnumSuggestionValue v) {
			return v.getValid();
		}
	};

	/**
	 * Builds a result from a live classification, keeping the classifier's class order. Enum
	 * classes are parsed, resolved and validated one at a time. For other types, the names are
	 * collected first so fetchAllSuggestedResources runs a single search, and then each class is
	 * paired with its found object. Confidences are rounded by fixConfidence, suggestions use the
	 * constructors that leave selected false, and the current time is stamped as the access time.
	 */
	public static ClassifierResult processClassificationResults(Classification classification, ClassifierComputationOptions classifierOptions,
			List<PropertyType> propertyTypes, OpenpagesSession opSession) throws Exception {
		ClassifierResult result = null;
		
		// Constant-first equals returns false for a null type, so anything other than exactly
		// "Enumeration" takes the association branch below.
		if ("Enumeration".equals(classifierOptions.getClassifierType())) { //$NON-NLS-1$
			ClassifierValueParser parser = new ClassifierCSVValueParser();
						
			List<EnumClassifierSuggestion> opclasses = new ArrayList<EnumClassifierSuggestion>();
			for (ClassifiedClass c : classification.getClasses()) {
				// we know we have an Enum classification so we'll build that
				EnumClassifierSuggestion classifierSuggestion = null;
				
				// parse value into multiple properties
				List<String> classifierValues = parser.parseClassifierValue(c.getName());
								
				// build the suggestion
				List<EnumSuggestionValue> opEnumValues = assembleEnumSuggestionValues(classifierValues, propertyTypes);
				
				// flag whether the suggestion is valid
				boolean isValid = isEnumSuggestionValid(c.getConfidence(), opEnumValues, classifierOptions);
				
				classifierSuggestion = new EnumClassifierSuggestion(fixConfidence(c), opEnumValues, isValid);
						
				opclasses.add(classifierSuggestion);
			}
			
			// and return the enum suggestions
			result = new EnumClassifierResult(classifierOptions.getInput(), opclasses, classifierOptions.getClassifierId(), System.currentTimeMillis(), classifierOptions.getClassifierType());			
			return result;						
		}

		// build the suggestion for the association resources
		List<String> names = new ArrayList<String>();
		// Names are collected up front so one query covers all classes instead of one query per
		// class.
		for (ClassifiedClass c : classification.getClasses()) {
			names.add(c.getName());
		}
		List<ResourceSummary> resources = fetchAllSuggestedResources(names, classifierOptions, opSession);
		List<AssocClassifierSuggestion> opclasses = new ArrayList<AssocClassifierSuggestion>();
		for (ClassifiedClass c : classification.getClasses()) {
			// A class with no matching object gets null here, which assembleAssocSuggestionValue
			// turns into id -1 and isAssocSuggestionValid then rejects.
			ResourceSummary resource = getResourceFromListByName(c.getName(), resources);
			AssocClassifierSuggestion classifierSuggestion = null;
						
			AssocSuggestionValue value = assembleAssocSuggestionValue(c.getName(), resource, classifierOptions);
			
			// flag whether the suggestion is valid
			boolean isValid = isAssocSuggestionValid(c.getConfidence(), value, classifierOptions, opSession);
			
			classifierSuggestion = new AssocClassifierSuggestion(fixConfidence(c), value, isValid);

			opclasses.add(classifierSuggestion);
		}

		// and return the association suggestions
		result = new AssocClassifierResult(classifierOptions.getInput(), opclasses, classifierOptions.getClassifierId(), System.currentTimeMillis(), classifierOptions.getClassifierType());

		return result;
	}

	/**
	 * Valid only when the confidence is present and at or above the threshold, and the value list
	 * is non-empty with every entry valid. With threshold 0.5, a confidence of 0.5 passes and 0.49
	 * fails. An empty list comes from a value count that differs from the property count, so two
	 * values against three properties is invalid at any confidence.
	 */
	private static boolean isEnumSuggestionValid(Double confidence, List<EnumSuggestionValue> opEnumValues, ClassifierComputationOptions classifierOptions) {
		
		boolean confidenceValid = (confidence != null && confidence >= classifierOptions.getConfidenceThreshold());
		boolean suggestionsValid = (!opEnumValues.isEmpty() && IterableUtils.matchesAll(opEnumValues, PRED_ALL_VALID));
		
		if (confidenceValid && suggestionsValid) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks run in order. First a missing object (id -1) fails. Then a confidence below the
	 * threshold fails. Last, the effective ACL of the session's user on that object must have an
	 * associate flag equal to 1. Unlike the enum check, a null confidence is not rejected here.
	 * The ACL lookup costs one repository call per suggestion that passes the first two checks.
	 */
	private static boolean isAssocSuggestionValid(Double confidence, AssocSuggestionValue avalue, ClassifierComputationOptions classifierOptions, OpenpagesSession opSession) throws Exception {
		RepositoryService repositoryService = opSession.getRepositoryService();
		ActorId userId = new ActorId(opSession.getAuroraSession().getUserId().getId());
		
		//if id = -1 no record was found, so immediately invalidate
		if (avalue.getId() == -1) {
			return false;
		}
		
		//Check confidence threshold
		if (confidence != null && confidence < classifierOptions.getConfidenceThreshold()) {
			return false;
		}
		
		//check access rights
		Acl acl = repositoryService.getEffectiveResourceAcl(userId, new ResourceId(avalue.getId()));
		if (acl.getCanAssociate() != 1) {
			return false;
		}
		
		return true;
	}

	/**
	 * Rebuilds a result from a stored response. The response is cast to the enum or association
	 * subtype according to the classifier type in the options, so the two must agree. Stored
	 * confidences are used as they are, without fixConfidence, and the stored selected flag is
	 * passed through the four-argument constructors. Validity is recomputed from the current
	 * options, metadata and permissions. The result has empty input text and a null access time,
	 * and the NON_NULL inclusion drops the null time from JSON.
	 */
	public static ClassifierResult processPersistedClassificationResults(ClassifierResponseDef classification, ClassifierComputationOptions classifierOptions,
			List<PropertyType> propertyTypes, OpenpagesSession opSession) throws Exception {
		ClassifierResult result = null;
		
		// go through the response suggestions to convert them if they exist
		if (classifierOptions.getClassifierType().equals("Enumeration")) { //$NON-NLS-1$
			List<EnumClassifierSuggestionDef> suggestions = ((EnumClassifierResponseDef)classification).getSuggestions();
			List<EnumClassifierSuggestion> classifierSuggestions = new ArrayList<EnumClassifierSuggestion>();
			
			// go through suggestions and build enum suggestion objects
			for (EnumClassifierSuggestionDef suggestion : suggestions) {
				// Items are paired with property types by position in
				// assembleEnumSuggestionValues, so their order must follow propertyTypes.
				List<ClassifierSuggestionItem> items = suggestion.getSuggestion();
				List<String> values = new ArrayList<String>();
				// go through values and build value objects if needed
				for (ClassifierSuggestionItem item : items) {
					values.add(item.getValue());
				}				
				List<EnumSuggestionValue> enumValues = assembleEnumSuggestionValues(values, propertyTypes);
				classifierSuggestions.add(new EnumClassifierSuggestion(suggestion.getConfidence(), enumValues, isEnumSuggestionValid(suggestion.getConfidence(), enumValues, classifierOptions), suggestion.getSelected()));
			}
			
			result = new EnumClassifierResult("", classifierSuggestions, classifierOptions.getClassifierId(), null, classifierOptions.getClassifierType()); //$NON-NLS-1$
            return result;
			
		}
		
		// if code reached here it means we have assoc suggestions
	    // build the suggestion for the association resources
	    List<AssocClassifierSuggestionDef> suggestions = ((AssocClassifierResponseDef)classification).getSuggestions();
		List<String> names = new ArrayList<String>();
		for (AssocClassifierSuggestionDef suggestion : suggestions) {
			// Each association suggestion holds one item, whose value is the object name used for
			// the search and the lookup.
			names.add(suggestion.getSuggestion().getValue());
		}
		List<ResourceSummary> resources = fetchAllSuggestedResources(names, classifierOptions, opSession);
		List<AssocClassifierSuggestion> classifierSuggestions = new ArrayList<AssocClassifierSuggestion>();
		for (AssocClassifierSuggestionDef suggestion : suggestions) {
			ResourceSummary resource = getResourceFromListByName(suggestion.getSuggestion().getValue(), resources);
			AssocSuggestionValue value = assembleAssocSuggestionValue(suggestion.getSuggestion().getValue(), resource, classifierOptions);
		
			// flag whether the suggestion is valid
			boolean isValid = isAssocSuggestionValid(suggestion.getConfidence(), value, classifierOptions, opSession);
			
			classifierSuggestions.add(new AssocClassifierSuggestion(suggestion.getConfidence(), value, isValid, suggestion.getSelected()));
		}

		// and return the association suggestions
		result = new AssocClassifierResult("", classifierSuggestions, classifierOptions.getClassifierId(), null, classifierOptions.getClassifierType()); //$NON-NLS-1$

		return result;
	}
	
	//Validate enum values and assemble into EnumSuggestionValue objects
	private static List<EnumSuggestionValue> assembleEnumSuggestionValues(List<String> classifierValues, List<PropertyType> propertyTypes) {
		List<EnumSuggestionValue> opEnumValues = new ArrayList<EnumSuggestionValue>();
		
		// we will only build enum suggestion values if the values match up with that the properties they are represented within
		if (classifierValues.size() != propertyTypes.size()) {
			return opEnumValues;
		}
		
		Iterator<String> classifierValuesIterator = classifierValues.iterator();
		Iterator<PropertyType> propertyTypesIterator = propertyTypes.iterator();

		while(classifierValuesIterator.hasNext() && propertyTypesIterator.hasNext()) {
			String enumSystemName = classifierValuesIterator.next();
			PropertyType propertyType = propertyTypesIterator.next();

			EnumVal enumVal = propertyType.getEnumType().getValueByName(enumSystemName);
			boolean valid = validateEnumValue(enumVal);
			// The id is null when the name is unknown or the value has no id; the enum type id
			// always comes from the property itself.
			Long enumValId = (enumVal == null) ? null : ((enumVal.getEnumValId() == null) ? null : Long.valueOf(enumVal.getEnumValId().getId()));
			// we add it regardless since if one is invalid we should return them all as invalid for user feedback
			opEnumValues.add(new EnumSuggestionValue(enumSystemName, enumValId, Long.valueOf(propertyType.getEnumType().getEnumTypeId().getId()), valid)); // returns invalid if the id is null. 
		}

		return opEnumValues;
	}
	
	// Check if enum value is valid
	private static boolean validateEnumValue(EnumVal enumVal) {
		if (enumVal == null || enumVal.getIsHidden() || enumVal.getEnumValId() == null) {
			return false;
		} else {
			return true;
		}
	}
	
	// build the suggestion for the association resources
	private static AssocSuggestionValue assembleAssocSuggestionValue(String classificationName, ResourceSummary resource, ClassifierComputationOptions classifierOptions) {
		String name = getSuggestedResourceName(classifierOptions, resource, classificationName);
		String description = getSuggestedResourceDescription(classifierOptions, resource);
		// if no matching resource was found return the classification name as text
		if (resource != null) {
			return new AssocSuggestionValue(classificationName, name, description, Long.valueOf(resource.getResourceId().getId()));
		} else {
			return new AssocSuggestionValue(classificationName, classificationName, "", Long.valueOf(-1L)); //$NON-NLS-1$
		}		
	}
	
	// build the suggestion name for the association resources
	private static String getSuggestedResourceName(ClassifierComputationOptions classifierOptions, ResourceSummary resource, String classificationName) {
		if (resource == null) {
			return classificationName;
		}
		
		if (!SYSTEM_NAME_PROPERTY.equals(classifierOptions.getNameField())) {
			String[] parts = classifierOptions.getNameField().split("\\."); //$NON-NLS-1$
			Property property = ((Resource)resource).getProperty(parts[0], parts[1]);
			return (String)property.getValue();
		}
		return resource.getName(false);
	}

	// build the suggestion description for the association resources
	private static String getSuggestedResourceDescription(ClassifierComputationOptions classifierOptions, ResourceSummary resource) {
		if (resource == null) {
			return ""; //$NON-NLS-1$
		}
		if (!SYSTEM_DESC_PROPERTY.equals(classifierOptions.getDescriptionField())) {
			String[] parts = classifierOptions.getDescriptionField().split("\\."); //$NON-NLS-1$
			Property property = ((Resource)resource).getProperty(parts[0], parts[1]);
			return (String)property.getValue();
		}
		return resource.getDescription();
	}

	/**
	 * Runs one search for objects of the configured type whose system name equals any given name,
	 * ignoring case, and whose location lies at or below the configured path. The name conditions
	 * form one group, which is joined with the path condition in an outer group, each with its own
	 * setAndOr code. Custom name or description fields are added to the returned properties so the
	 * two getters can read them. Large text is materialized when either field has data type 11. An
	 * empty name list still runs the search, with an empty name group.
	 */
	private static List<ResourceSummary> fetchAllSuggestedResources(List<String> resourceNames, ClassifierComputationOptions classifierOptions, OpenpagesSession opSession) throws Exception {
		// create a context for the query
		ContentTypeId contentTypeId = ObjectTypeUtil.getId(classifierOptions.getObjectType());

		// add the name in a condition collection
		PropertyType nameProperty = MetadataCache.getPropertyType(SYSTEM_NAME_PROPERTY);
		PropertyTypeId namePropertyTypeId = nameProperty.getPropertyTypeId();
		ConditionGroup allNamesCondition = new ConditionGroup();
		allNamesCondition.setAndOr(2);

		for (String name : resourceNames) {
			SimpleCondition condition = new SimpleCondition(namePropertyTypeId, 7, name);
			// Ignoring case here matches getResourceFromListByName, which also compares names
			// ignoring case.
			condition.setCompareAsCaseInsensitive(true);
			allNamesCondition.addCondition(condition);				
		}
		
		// add the folder paths in a condition collection
		PropertyType folderProperty = MetadataCache.getPropertyType(SYSTEM_FOLDER_PROPERTY);
		PropertyTypeId folderPropertyTypeId = folderProperty.getPropertyTypeId();
		boolean isSelfContained = ObjectTypeUtil.isSelfContained(classifierOptions.getObjectType());
		
		String path = classifierOptions.getObjectPath();
		// normalize separators and trim spaces around them
		path = path.trim().replace("\\", "/").replace(" /", "/").replace("/ ", "/"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// always match anything below the path
		path = path + "%"; //$NON-NLS-1$
		// always add a leading slash
		if (path.indexOf("/") != 0) { //$NON-NLS-1$
			path = "/" + path; //$NON-NLS-1$
		}

		FolderPathCondition pathCondition = new FolderPathCondition(folderPropertyTypeId, 7, path, isSelfContained);

		// populate the property values with the fields we need (name and description).
		List<PropertyTypeId> propertyTypes = new ArrayList<PropertyTypeId>();
		boolean hasLongString = false;
		if (!SYSTEM_NAME_PROPERTY.equals(classifierOptions.getNameField())) {
			PropertyType propertyType = MetadataCache.getPropertyType(classifierOptions.getNameField());
			propertyTypes.add(propertyType.getPropertyTypeId());
			if (propertyType.getDataType() == 11) {
				hasLongString = true;
			}
		}
		if (!SYSTEM_DESC_PROPERTY.equals(classifierOptions.getDescriptionField())) {
			PropertyType propertyType = MetadataCache.getPropertyType(classifierOptions.getDescriptionField());
			propertyTypes.add(propertyType.getPropertyTypeId());
			if (propertyType.getDataType() == 11) {
				hasLongString = true;
			}
		}

		// set up the search
		ContentTypeCriteria criteria = new ContentTypeCriteria(contentTypeId);
		ConditionGroup allConditions = new ConditionGroup();
		allConditions.addCondition(allNamesCondition);
		allConditions.addCondition(pathCondition);
		allConditions.setAndOr(1);
		criteria.addCondition(allConditions);

		HierFindResourceOptions options = new HierFindResourceOptions();
		options.addCriteria(criteria);
		options.setCheckAclFor(1);		
		// Custom properties and large-text materialization are requested only when a non-system
		// field is configured; otherwise the summary's own name and description are enough.
		if (propertyTypes.size() > 0) {
			// we are requesting properties so build
			options.setIncludeCustomProperties(true);
			options.setReturnProperties(propertyTypes);
			options.setIsMaterializeLargeText(hasLongString);
		}

		QueryDefinition queryDef = new QueryDefinition();
		queryDef.setContentTypeId(contentTypeId);
		queryDef.setOptions(options);
		SearchService searchService = opSession.getSearchService();

		return searchService.executeQuery(queryDef);
	}

	/**
	 * Returns the first object whose name matches ignoring case, so of two objects differing only
	 * in case, the one earlier in the search results wins; returns null when none match.
	 */
	private static ResourceSummary getResourceFromListByName(String name, List<ResourceSummary> resources) {
		for (ResourceSummary resource : resources) {
			String resourceName = resource.getName(false);
			if (resourceName.equalsIgnoreCase(name)) {
				return resource;
			}
		}
		return null;
	}

	/**
	 * Rounds to six decimal places: 0.123456789 times 1,000,000 is 123456.789, which rounds to
	 * 123457 and divides back to 0.123457. Only live classifications pass through here.
	 */
	private static Double fixConfidence(ClassifiedClass classifiedClass) {
		return (Math.round(classifiedClass.getConfidence() * 1000000.0)/1000000.0);
	}
}
