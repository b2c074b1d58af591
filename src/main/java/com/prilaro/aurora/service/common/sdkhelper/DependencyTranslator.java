/*
 * Converts dependency records between their persistent form (Dependency_, whose logical operator
 * is the string "AND" or "OR") and the SDK Dependency object (operator 1 for AND, 2 for OR).
 * translate2SDK reads a record plus optional controller records, translates each controller with
 * ControllerTranslator, and passes every field to DependencyHelper.constructDependency.
 * translate2POMap builds a one-map list of attribute values for an insert or an update, and
 * updatePO copies only the changed SDK properties onto an existing record. The static block
 * registers SDK-to-persistent attribute name pairs, all identical here, with the base class for
 * mapPOAttribute.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.Controller_;
import com.prilaro.aurora.service.persistence.store.Dependency_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyHelper;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DependencyTranslator extends AbstractSDKTranslator {

	static {
		addAttributeMapping(DependencyTranslator.class, "dependencyId", "dependencyId");
		addAttributeMapping(DependencyTranslator.class, "propertyTypeId", "propertyTypeId");
		addAttributeMapping(DependencyTranslator.class, "contentTypeId", "contentTypeId");
		addAttributeMapping(DependencyTranslator.class, "logicalOperator", "logicalOperator");
		addAttributeMapping(DependencyTranslator.class, "isDisabled", "isDisabled");
		addAttributeMapping(DependencyTranslator.class, "isSuppliedByVendor", "isSuppliedByVendor");
		addAttributeMapping(DependencyTranslator.class, "behavior", "behavior");
		addAttributeMapping(DependencyTranslator.class, "isDimension", "isDimension");
	}

	/**
	 * Translate po to sdk
	 */
	@Override
	public AbstractObject translate2SDK(Object[] persistentObjects) {
		// A null or empty array gives null. Otherwise only the first element is read, and no
		// controllers are included.
		if (persistentObjects== null || persistentObjects.length == 0) {
			return null;
		}
		Dependency_ poDependency = (Dependency_) persistentObjects[0];
		return translate2SDK(poDependency, null);
	}	
	
	/**
	 * Translate po to sdk, including the given controllers
	 */
	public AbstractObject translate2SDK(Dependency_ po, List poControllers) {
		// 1 = AND, 2 = OR
		int logicalOperator = 1;
		// The match is exact and case-sensitive, so any string other than "OR" keeps the AND code
		// 1.
		if (po.getLogicalOperator().equals("OR"))
			logicalOperator = 2;
		
		ArrayList sdkList = new ArrayList();
		// A null or empty controller list still yields an empty list rather than null.
		if (poControllers != null && poControllers.size() > 0) {
			ControllerTranslator translator = new ControllerTranslator();
			Iterator iter = poControllers.iterator();
			while (iter.hasNext()) {
				Controller_ controller = (Controller_) iter.next();
				sdkList.add(translator.translate2SDK(controller));
			}
		}

		return DependencyHelper.constructDependency(po.getDependencyId(), po.getContentTypeId(), po.getPropertyTypeId(), po.getBehavior(), logicalOperator, 
			po.getIsDisabled(), po.getIsSuppliedByVendor(), po.getIsDimension(), po.getModifiedDate(), sdkList);
	}

	public ArrayList translate2POMap(AbstractObject sdkObj, ActorId modifiedBy,
			boolean forUpdate) {
		
		if(sdkObj==null)
		{
			return null;
		}

		Dependency dep = (Dependency) sdkObj;
		ArrayList poList = new ArrayList();

		Map m = new HashMap();
		if (forUpdate) {
			// For an update, only properties reported as changed are written, keyed by their
			// mapped persistent names. Names outside these seven, such as dependencyId, add
			// nothing.
			String[] names = dep.getChangedPropertyNames();
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals("contentTypeId")) {
					m.put(mapPOAttribute(names[i]), dep.getContentTypeId());
				} else if (names[i].equals("propertyTypeId")) {
					m.put(mapPOAttribute(names[i]), dep.getPropertyTypeId());
				} else if (names[i].equals("behavior")) {
					// The map holds objects, so primitive values are boxed.
					m.put(mapPOAttribute(names[i]), new Integer(dep.getBehavior()));
				} else if (names[i].equals("logicalOperator")) {
					m.put(mapPOAttribute(names[i]), translateLogicalOperator2PO(dep.getLogicalOperator()));
				} else if (names[i].equals("isDisabled")) {
					m.put(mapPOAttribute(names[i]), new Boolean(dep
							.getIsDisabled()));
				} else if (names[i].equals("isSuppliedByVendor")) {
					m.put(mapPOAttribute(names[i]), new Boolean(dep
							.getIsSuppliedByVendor()));
				} else if (names[i].equals("isDimension")) {
					m.put(mapPOAttribute(names[i]), new Boolean(dep
							.getIsDimension()));
				}
			}
		} else {
			// An insert writes all seven fields with literal keys, which equal the mapped names
			// registered in the static block.
			m.put("contentTypeId", dep.getContentTypeId());
			m.put("propertyTypeId", dep.getPropertyTypeId());
			m.put("logicalOperator", translateLogicalOperator2PO(dep.getLogicalOperator()));
			m.put("behavior", new Integer(dep.getBehavior()));
			m.put("isDisabled", new Boolean(dep.getIsDisabled()));
			m.put("isSuppliedByVendor", new Boolean(dep.getIsSuppliedByVendor()));
			m.put("isDimension", new Boolean(dep.getIsDimension()));			
		}

		// modifiedBy is added on both paths, even when it is null.
		m.put("modifiedBy", modifiedBy);
		// The result always holds exactly one map for a non-null input.
		poList.add(m);
		return poList;
	}

	@Override
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {

		if(po==null || sdkObj==null)
			return;
		Dependency dep = (Dependency) sdkObj;
		Dependency_ poDep = (Dependency_) po;

		// Only changed properties are copied, so the record's dependencyId and modifiedDate are
		// left unchanged.
		String[] names = dep.getChangedPropertyNames();
		for (int i = 0; i < names.length; i++) {

			if (names[i].equals("contentTypeId")) {
				poDep.setContentTypeId(dep.getContentTypeId());
			} else if (names[i].equals("propertyTypeId")) {
				poDep.setPropertyTypeId(dep.getPropertyTypeId());
			} else if (names[i].equals("behavior")) {
				poDep.setBehavior(dep.getBehavior());
			} else if (names[i].equals("logicalOperator")) {
				poDep.setLogicalOperator(translateLogicalOperator2PO(dep.getLogicalOperator()));
			} else if (names[i].equals("isDisabled")) {
				poDep.setIsDisabled(dep.getIsDisabled());
			} else if (names[i].equals("isSuppliedByVendor")) {
				poDep.setIsSuppliedByVendor(dep.getIsSuppliedByVendor());
			} else if (names[i].equals("isDimension")) {
				poDep.setIsDimension(dep.getIsDimension());
			}
		}
	}
	
	/**
	 * Only 2 maps to "OR". Any other value, including 1 or 0, maps to "AND", so "OR" becomes 2 in
	 * translate2SDK and returns to "OR" here.
	 */
	private String translateLogicalOperator2PO(int operator) {
		String logicalOperator = "AND";
		if (operator == 2)
			logicalOperator = "OR";
		return logicalOperator;
	}

}
