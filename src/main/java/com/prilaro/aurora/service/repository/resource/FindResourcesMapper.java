/*
 * Translates resource-summary find requests (FindListOptions or SearchCriteria) into
 * HierFindResourceOptions holding one ContentTypeCriteria whose conditions are keyed by
 * core-attribute property type ids, and maps core-attribute conditions back to summary attribute
 * names. Two static maps, filled lazily by init from the "Core Attributes" bundle in
 * MetadataCache, are shared by all methods, and each public method that reads them calls
 * init(false) first. SearchCriteria is turned into FindListOptions first and then takes the same
 * path as FindListOptions. Translation returns null, not a partial result, whenever a condition or
 * sort cannot be expressed, so callers must handle null.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.persistence.rps.RTUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.QuerySortOrder;
import com.prilaro.sdk.search.SearchCriteria;
import com.prilaro.sdk.search.SearchOptions;
import com.prilaro.sdk.search.SimpleCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FindResourcesMapper {

	/**
	 * Map resourceSummary property names to Resource Core metadata property type ids.
	 */
	private static Map resourceSummaryToCoreAttribute = new HashMap();
	
	/**
	 * Map Resource Core metadata property type ids to resourceSummary property names.
	 */
	private static Map coreAttributeToResourceSummary = new HashMap();
	
	/**
	 * Builds the property maps from the core attributes bundle, unless they are 
	 * already filled and no reload is requested.
	 * 
	 * @param reload
	 */
	public static void init(boolean reload) {
		// Rebuilds when the forward map is empty or a reload is asked for; entries are put and
		// never cleared, so a reload replaces values under the same keys.
		if (!(resourceSummaryToCoreAttribute.size() > 0 && !reload)) {
			BundleType coreBundle = MetadataCache.getBundleType("Core Attributes");
	    	ArrayList propertyTypes = coreBundle.getPropertyTypes();
	    	HashMap coreProperties = new HashMap();

	    	for (Iterator iterator = propertyTypes.iterator(); iterator.hasNext();)
	    	{
	    		PropertyType propertyType = (PropertyType) iterator.next();
	    		// Indexes the bundle's property types by name so the fixed names below can be
	    		// looked up; a later duplicate name would overwrite an earlier one.
	    		coreProperties.put(propertyType.getName(),propertyType.getPropertyTypeId());
	    	}
	    	
	    	// A name missing from the bundle stores a null id, so that summary attribute then maps
	    	// to null and any condition on it makes translate2ContentTypeCriteria return null.
	    	resourceSummaryToCoreAttribute.put("name", coreProperties.get("Resource Name")); 
	    	resourceSummaryToCoreAttribute.put("resourceId", coreProperties.get("Resource ID"));
	    	resourceSummaryToCoreAttribute.put("creationDate", coreProperties.get("Resource Creation Date")); 
	    	resourceSummaryToCoreAttribute.put("creator", coreProperties.get("Resource Creator")); 
	    	resourceSummaryToCoreAttribute.put("fullPath", coreProperties.get("Resource Full Path")); 
	    	resourceSummaryToCoreAttribute.put("contentTypeId", coreProperties.get("Resource Content Type")); 
	    	resourceSummaryToCoreAttribute.put("description", coreProperties.get("Resource Description")); 
	    	resourceSummaryToCoreAttribute.put("versionId", coreProperties.get("Latest Resource Version")); 
	    	resourceSummaryToCoreAttribute.put("parentFolderId", coreProperties.get("Resource Parent Folder")); 
	    	resourceSummaryToCoreAttribute.put("modifiedDate", coreProperties.get("Resource Check-in Date")); 
	    	resourceSummaryToCoreAttribute.put("modifiedById", coreProperties.get("Resource Checked In By")); 
	    	
	    	// Reverse of the map above, read by getResourceAttrCondition; a name missing from the
	    	// bundle becomes a null key, and several missing names share that key, the last one
	    	// winning.
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Name"), "name");		
				    	coreAttributeToResourceSummary.put(coreProperties.get("Resource ID"), "resourceId");
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Creation Date"), "creationDate"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Creator"), "creator"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Full Path"), "fullPath"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Content Type"), "contentTypeId"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Description"), "description"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Latest Resource Version"), "versionId"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Parent Folder"), "parentFolderId"); 
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Check-in Date"), "modifiedDate");
	    	coreAttributeToResourceSummary.put(coreProperties.get("Resource Checked In By"), "modifiedById");

		}
		
	}
	
	/**
	 * 
	 * @param resourceSummaryPropertyName
	 * @return PropertyTypeId
	 */
	public static PropertyTypeId getCorePropertyTypeId(String resourceSummaryPropertyName) {
    	// Returns null for any name other than the eleven keys set in init, or for one whose core
    	// property was missing from the bundle.
    	init(false);
		
		return (PropertyTypeId) resourceSummaryToCoreAttribute.get(resourceSummaryPropertyName);
	}
	
	/**
	 * Translate to appropriate HierFindResourceOptions based on FindListOptions and SearchCriteria. 
	 * 
	 * @param options
	 * @return
	 */
	public static HierFindResourceOptions getHierarchicalResourceOptions(IFindResourceOptions options) {
    	init(false);

    	// Order matters: InternalFindOptions extends FindListOptions, so it must be tested before
    	// the FindListOptions branch or it would be translated. Already hierarchical options come
    	// back as a clone, not the argument itself.
    	if (options instanceof HierFindResourceOptions) {
    		 return (HierFindResourceOptions) ((HierFindResourceOptions) options).clone(); 
    	} else if (options instanceof InternalFindOptions) {
    		// Internal find options are not translated
    		return null;
    	} else if (options instanceof FindListOptions) {
    		return _translateToHierarchicalResourceOptions((FindListOptions) options);
    	} 
		
		// Any other IFindResourceOptions type, or null options, yields null.
		return null;
	}
	/**
	 * 
	 * @param srchCriteria
	 * @return
	 */
	public static HierFindResourceOptions getHierarchicalResourceOptions(SearchCriteria srchCriteria) {
    	init(false);

    	// Returns null whenever the second step cannot build content-type criteria.
    	return _translateToHierarchicalResourceOptions(_translateToFindListOptions(srchCriteria));
	}
	
	/**
	 * Translate the search criteria to findlist options. This is needed to be able just
	 * translate getConditions and getConditionsProperties from the resourceAttribute to the core-bundle counterpart.
	 * 
	 * @param srchCriteria
	 * @return
	 */
	private static FindListOptions _translateToFindListOptions(SearchCriteria srchCriteria) {
		FindListOptions flOptions = new FindListOptions();
		flOptions.setConditions(srchCriteria.getConditions());
		flOptions.setLabelId(srchCriteria.getLabelId());
		// Flag value 1 means AND; any other value makes the list OR.
		if (srchCriteria.getAndOrFlag() == 1) 
			flOptions.setAnd();
		else flOptions.setOr();
		
		SearchOptions srchOptions = srchCriteria.getSearchOptions();
		// Sort orders and paging fields are not taken from the criteria, so the FindListOptions
		// values left unset here carry into the translation.
		flOptions.setMaxResults(srchOptions.getMaxResults());
		flOptions.setIncludeLocks(srchOptions.getShowLocks()); 
		flOptions.setIncludeSubFolders(srchCriteria.getSearchSubFolders());
		flOptions.setScopeFolderId(srchCriteria.getSearchScopeDir());
		
		// Only advanced criteria carry property conditions; plain SearchCriteria leave them unset
		// here.
		if (srchCriteria instanceof AdvancedSearchCriteria) {
			AdvancedSearchCriteria advcdSrchCriteria = (AdvancedSearchCriteria) srchCriteria;
			flOptions.setPropertyConditions(advcdSrchCriteria.getPropertyConditions());
		}
		
		return flOptions;
	}
	
	/**
	 * 
	 * @param flOptions
	 * @return
	 */
	private static HierFindResourceOptions _translateToHierarchicalResourceOptions(FindListOptions flOptions) {
		HierFindResourceOptions hierOptions = new HierFindResourceOptions();
		// Copy over the direct properties
		FindResourcesMapper.copyProperties(hierOptions, flOptions);
    	
		// The conditions must name a content type and every other condition must map to a core
		// property; otherwise the whole translation returns null.
		ContentTypeCriteria ctCriteria = 
			translate2ContentTypeCriteria(flOptions.getConditions(), 
					flOptions.getPropertyConditions(), flOptions.getAndOr());
		if (ctCriteria == null) {
			return null;
		}
		else {
			hierOptions.addCriteria(ctCriteria);
		}
		
		// Scope and subfolder settings are set here because copyProperties does not carry them.
		hierOptions.setScopeFolderId(flOptions.getScopeFolderId());
		hierOptions.setIncludeSubFolders(flOptions.getIncludeSubFolders());
		
		List flSortOrders = flOptions.getSortOrders();
		
		// Convert each sort order to a QuerySortOrder; a list that already 
		// holds QuerySortOrders is used as is.
		for (Iterator iterator = flSortOrders.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			
			// Checked per element: the first QuerySortOrder found makes the whole list be set as
			// is and ends the loop.
			if (obj instanceof QuerySortOrder) {
				hierOptions.setSortOrders(flSortOrders);
				break;
			}
			// Any other element is an Object[] pair of attribute and Integer direction; e.g.
			// {"name", 1} becomes a sort with direction 1 on the core property mapped from "name",
			// under the criteria's content type.
			Object[] flSortOrder = (Object[]) obj;
			QuerySortOrder hSortOrder = new QuerySortOrder();
			hSortOrder.setContentTypeId(ctCriteria.getContentTypeId());
			hSortOrder.setDirection(((Integer) flSortOrder[1]).intValue());
			if (flSortOrder[0] instanceof PropertyTypeId) {
				hSortOrder.setPropertyTypeId((PropertyTypeId) flSortOrder[0]);
			} else {			
				// A summary name with no mapping gives a null property type id for this sort.
				hSortOrder.setPropertyTypeId(
					(PropertyTypeId) resourceSummaryToCoreAttribute.get(flSortOrder[0]));
			}
			hierOptions.addSortOrder(hSortOrder);
		}
		return hierOptions;
		
	}
	
	/**
	 * 
	 * @param conditions
	 * @param propertyConditions
	 * @param andOr
	 * @return
	 */
	public static ContentTypeCriteria translate2ContentTypeCriteria(
			List<Condition> conditions, 
			List<Condition> propertyConditions, 
			int andOr) {

		init(false);
		ContentTypeId ctId = null;

		ArrayList ctConditions = new ArrayList();
		
		for (Iterator condItr = conditions.iterator(); condItr.hasNext();) {
			Condition condition = (Condition) condItr.next();

			// The contentTypeId condition is not copied into the criteria; it only picks the
			// content type, and if several appear the last one wins.
			if (condition.getAttribute().equals("contentTypeId")) {
				if (condition instanceof SimpleCondition) {
					// A String value is parsed as a long, e.g. "12" gives ContentTypeId(12), and a
					// non-numeric string throws NumberFormatException; any other value is read as
					// an ObjectId.
					if (((SimpleCondition) condition).getValue().getObjectValue() instanceof String) {	
						ctId = new ContentTypeId(Long.parseLong(((SimpleCondition) condition).getValue().getStringValue()));
					} else {
						ObjectId objectId = ((SimpleCondition) condition).getValue().getIdValue(); 
						ctId = new ContentTypeId(objectId.getId());					
					}
				} else {
					// Only simple conditions are handled
					return null;
				}
				continue;
			}
			
			// Only resource summary attributes with a core property are handled
			PropertyTypeId propertyTypeId = 
				(PropertyTypeId) resourceSummaryToCoreAttribute.get(condition.getAttribute());
			// Any condition on an attribute with no core mapping aborts the whole translation with
			// null.
			if (propertyTypeId == null) {
				return null;
			}
			
			// Cloned so the caller's condition keeps its summary attribute name; only the copy is
			// rekeyed to the property type id.
			Condition clonedCondition = condition.cloneObject();
			clonedCondition.setAttribute(propertyTypeId);
			ctConditions.add(clonedCondition);
		}
		
		// Without a contentTypeId condition no criteria can be built.
		if (ctId == null) {
			return null;
		}
		// Property conditions are appended as given, without mapping, after the translated ones.
		ctConditions.addAll(propertyConditions);	

		ContentTypeCriteria ctCriteria = new ContentTypeCriteria(ctId);
		ctCriteria.setConditions(ctConditions);
		
		// Any andOr other than 2 falls back to 1.
		if (andOr == 2) {
			ctCriteria.setAndOr(2);
		} else {
			ctCriteria.setAndOr(1);			
		}
		return ctCriteria;
	}
	
	/**
	 * Copy the common find option properties from one options object to another.
	 * 
	 * @param copyTo
	 * @param copyFrom
	 */
	public static void copyProperties(IFindResourceOptions copyTo, IFindResourceOptions copyFrom) {
		// Copies twelve fields; scope folder, subfolders, conditions and sort orders are not among
		// them.
		copyTo.setCheckAclFor(copyFrom.getCheckAclFor());
		copyTo.setIncludeCustomProperties(copyFrom.getIncludeCustomProperties());
		copyTo.setIncludeLocks(copyFrom.getIncludeLocks());
		copyTo.setIncludeTotalCount(copyFrom.getIncludeTotalCount());
		copyTo.setIncludeVersion(copyFrom.getIncludeVersion());
		copyTo.setLabelId(copyFrom.getLabelId());
		copyTo.setMaxResults(copyFrom.getMaxResults());
		copyTo.setPageNum(copyFrom.getPageNum());
		copyTo.setPagingOn(copyFrom.getIsPagingOn());
		copyTo.setQueryId(copyFrom.getQueryId());
		copyTo.setResultsPerPage(copyFrom.getResultsPerPage());
		copyTo.setResourceType(copyFrom.getResourceType());
	}
	
	/**
	 * If the given condition is on a core attribute property then it 
	 * returns a copy of the condition on the corresponding resource summary attribute. 
	 * Otherwise it returns null. Condition groups are translated recursively.
	 * 
	 * @param condition
	 * @return
	 */
	public static Condition getResourceAttrCondition(Condition condition) {
	
		// Groups recurse: untranslatable children are dropped and a group left empty returns null;
		// e.g. a group of two conditions where one has no mapping returns a group holding one.
		if (condition instanceof ConditionGroup) {
			ConditionGroup group = (ConditionGroup) condition;
			ConditionGroup newGroup = 
				(ConditionGroup) group.cloneObject();
			
			// The clone starts with a fresh empty list so only translated children end up in it.
			newGroup.setConditions(new ArrayList());
			for (Iterator condItr = group.getConditions().iterator(); condItr.hasNext();) {
				Condition subCondition = (Condition) condItr.next();
				subCondition = getResourceAttrCondition(subCondition);
				if (subCondition != null) {
					newGroup.addCondition(subCondition);
				}
			}
			return (newGroup.getConditions().size() == 0 ? null : newGroup); 
		}
		
		init(false);
		Object attr = condition.getAttribute();
		PropertyTypeId pTypeId = null;
		
		// Only PropertyTypeId attributes are translated; a condition whose attribute is already a
		// name string returns null.
		if (attr instanceof PropertyTypeId) {
			pTypeId = (PropertyTypeId) attr;
			// The id goes through RTUtil.mapSystemFieldId before the reverse lookup, so the lookup
			// uses the mapped id, not the one on the condition.
			PropertyTypeId ptId = RTUtil.mapSystemFieldId(pTypeId);
			String attrName = (String) coreAttributeToResourceSummary.get(ptId);
			if (attrName == null) {
				return null;
			}
			Condition clonedCondition = condition.cloneObject();
			// The copy is rekeyed to the summary attribute name while the caller's condition stays
			// unchanged.
			clonedCondition.setAttribute(attrName);
			return clonedCondition;
		}  
	
		return null;
	}

}
