/*
 * Converts query definitions between the persistent QueryDefinition_ and the SDK QueryDefinition.
 * Reading starts from the first persisted object and turns its option rows into SDK options
 * through QueryDefinitionOptionTranslator. When the object is flagged as XML-stored, it reloads
 * those options from the stored XML, then builds the result with QueryDefinitionHelper. Writing
 * goes two ways. translate2POMap produces a one-map list that holds the changed properties on
 * update or the full value set on insert. updatePO changes an existing persisted object in place.
 * Insert maps and updatePO both store the options as XML and set the isInXml flag that
 * translate2SDK later checks.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.QueryDefinitionOption_;
import com.prilaro.aurora.service.persistence.store.QueryDefinition_;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.AbstractResourceListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.sdk.search.definition.QueryDefinitionHelper;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QueryDefinitionTranslator extends AbstractSDKTranslator {

	static {
		
		// SDK property names are registered against identical attribute names for this class, so a
		// name like "type" is the same in either form.
		addAttributeMapping(QueryDefinitionTranslator.class, "queryDefinitionId", "queryDefinitionId");	
		addAttributeMapping(QueryDefinitionTranslator.class, "contentTypeId", "contentTypeId");	
		addAttributeMapping(QueryDefinitionTranslator.class, "name", "name");	
		addAttributeMapping(QueryDefinitionTranslator.class, "description", "description");	
		addAttributeMapping(QueryDefinitionTranslator.class, "ruleSetId", "ruleSetId");	
		addAttributeMapping(QueryDefinitionTranslator.class, "type", "type");	
		addAttributeMapping(QueryDefinitionTranslator.class, "visibility", "visibility");	
		addAttributeMapping(QueryDefinitionTranslator.class, "isSuppliedByVendor", "isSuppliedByVendor");	
		addAttributeMapping(QueryDefinitionTranslator.class, "createdBy", "createdBy");	
		addAttributeMapping(QueryDefinitionTranslator.class, "createdDate", "createdDate");	
		
	}
	
	public QueryDefinitionTranslator() {
		
	}

	/**
	 * Only element 0 is read; a null or empty array gives null.
	 */
	public AbstractObject translate2SDK(Object arrayPersistentObj[]) {
		if (arrayPersistentObj == null || arrayPersistentObj.length == 0) return null;
		QueryDefinition_ poQueryDefinition = (QueryDefinition_)arrayPersistentObj[0];
		QueryDefinitionOptionTranslator optionsTranslator = new QueryDefinitionOptionTranslator();
		HierFindResourceOptions options = optionsTranslator.translate2SDKOptions(poQueryDefinition.getOptions());
		// When the definition is flagged as XML-stored, the XML is loaded into the same options
		// object after the row-based translation.
		if (poQueryDefinition.getIsInXml() == true)
		   options.loadFromXML(poQueryDefinition.getXml());
		// The creator and modifier ids are turned into SDK actor ids, and the other fields pass
		// through unchanged.
		return QueryDefinitionHelper.constructQueryDefinition(poQueryDefinition.getQueryDefinitionId(), 
			poQueryDefinition.getModifiedDate(), poQueryDefinition.getName(), poQueryDefinition.getDescription(),
			poQueryDefinition.getVisibility(), poQueryDefinition.getType(), options, 
			ObjectIdMapper.getSDKActorId(poQueryDefinition.getCreatedBy()), poQueryDefinition.getCreatedDate(), 
			ObjectIdMapper.getSDKActorId(poQueryDefinition.getModifiedBy()), poQueryDefinition.getIsSuppliedByVendor());
	}

	/**
	 * Passes a null modifier, so the resulting map still has a "modifiedBy" key, with a null
	 * value.
	 */
	public ArrayList translate2POMap(AbstractObject sdkObj, boolean forUpdate) {
		return translate2POMap(sdkObj, null, forUpdate);
	}

	public ArrayList translate2POMap(AbstractObject sdkObj, ActorId modifiedBy, boolean forUpdate) {
		if (sdkObj == null) return null;
		// Update maps hold only changed properties among six handled names, and insert maps hold a
		// fixed set of eight keys; either way the list has exactly one map.
		QueryDefinition qd = (QueryDefinition)sdkObj;
		ArrayList poList = new ArrayList();
		Map m = new HashMap();
		if (forUpdate == true) {
			// A changed name outside the six branches, such as "createdBy", adds nothing to the
			// map.
			String names[] = qd.getChangedPropertyNames();
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals("contentTypeId")) {
					m.put(mapPOAttribute(names[i]), qd.getContentTypeId());
				} else if (names[i].equals("name")) {
					m.put(mapPOAttribute(names[i]), qd.getName());							
				} else if (names[i].equals("description")) {
					m.put(mapPOAttribute(names[i]), qd.getDescription());
				} else if (names[i].equals("type")) {
					m.put(mapPOAttribute(names[i]), new Integer(qd.getType()));
				} else if (names[i].equals("visibility")) {
					m.put(mapPOAttribute(names[i]), new Integer(qd.getVisibility()));
				} else if (names[i].equals("isSuppliedByVendor")) {
					m.put(mapPOAttribute(names[i]), new Boolean(qd.getIsSuppliedByVendor()));
				}
			}
		} else {
			// The insert path writes literal keys, and they match the names registered above.
			m.put("name", qd.getName());	
			m.put("description", qd.getDescription());
			m.put("contentTypeId", qd.getContentTypeId());
			m.put("type", new Integer(qd.getType()));
			m.put("visibility", new Integer(qd.getVisibility()));
			m.put("isSuppliedByVendor", new Boolean(qd.getIsSuppliedByVendor()));
			m.put("isInXml", new Boolean(true));
			// Options are cast to AbstractResourceListOptions to serialize them, and isInXml true
			// marks this XML as the source translate2SDK will load.
			m.put("xml", ((AbstractResourceListOptions)qd.getOptions()).toXML());
		}
		// Put on both paths, even when null.
		m.put("modifiedBy", modifiedBy);
	    poList.add(m);
	    return poList;
	}
	
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		updatePO(po, sdkObj, null);
	}
	
	public void updatePO(PersistentObject po, AbstractObject sdkObj,
			ActorId lastModifiedBy) {
		if (po == null || sdkObj == null)
			return;
		// Copies the same six changed properties as the update map, but onto the existing object,
		// and then rebuilds its options.
		QueryDefinition qd = (QueryDefinition) sdkObj;
		QueryDefinition_ qdPO = (QueryDefinition_) po;
		String names[] = qd.getChangedPropertyNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals("name")) {
				qdPO.setName(qd.getName());
			} else if (names[i].equals("description")) {
				qdPO.setDescription(qd.getDescription());
			} else if (names[i].equals("contentTypeId")) {
				qdPO.setContentTypeId(qd.getContentTypeId());
			} else if (names[i].equals("type")) {
				qdPO.setType(qd.getType());
			} else if (names[i].equals("visibility")) {
				qdPO.setVisibility(qd.getVisibility());
			} else if (names[i].equals("isSuppliedByVendor")) {
				qdPO.setIsSuppliedByVendor(qd.getIsSuppliedByVendor());
			}
		}
		// Set unconditionally, so the two-argument overload sets the modifier to null.
		qdPO.setModifiedBy(lastModifiedBy);
		// The option list is replaced with an empty one before the regenerated rows are added.
		// This leaves only options derived from the current SDK options, not old rows plus new
		// ones.
		qdPO.setOptions(new ArrayList());
		HierFindResourceOptions options = (HierFindResourceOptions) qd.getOptions();
		String xml = options.toXML();
		// XML plus the isInXml flag make translate2SDK reload these options from XML on the next
		// read.
		qdPO.setXml(xml);
		qdPO.setInXml(true);
		QueryDefinitionOptionTranslator optionsTranslator = new QueryDefinitionOptionTranslator();
		// New option rows carry this definition's id and the same modifier.
		List propList = optionsTranslator.generatePOListFromSDKOptions(
				options, qdPO.getQueryDefinitionId(), lastModifiedBy);
		Iterator iterator = propList.iterator();
		while (iterator.hasNext()) {
			QueryDefinitionOption_ option = (QueryDefinitionOption_) iterator.next();
			qdPO.addOption(option);
		}
	}
	

	

}
