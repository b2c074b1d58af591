/*
 * Converts one content-type block of a query between the SDK ContentTypeCriteria and the
 * persistent QueryDefinitionRule_, handing each single condition to
 * QueryDefinitionRuleCriterionTranslator in both directions.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.store.QueryDefinitionRule_;
import com.prilaro.aurora.service.persistence.store.rule.Criterion_;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ContentTypeCriteria;

import java.util.Iterator;
import java.util.List;

public class QueryDefinitionRuleTranslator {

	public QueryDefinitionRuleTranslator() {
		
	}
		
	/**
	 * Returns null for null criteria; otherwise it copies the content type id and the and/or
	 * operator unchanged and attaches the given ruleset id.
	 */
	public QueryDefinitionRule_ translateToPO(ContentTypeCriteria ctCriteria,
			RulesetId ruleSetId) throws Exception {
		if (ctCriteria == null) return null;
		QueryDefinitionRule_ rule = new QueryDefinitionRule_();
		rule.setContentTypeId(ctCriteria.getContentTypeId());
		rule.setLogicalOperator(ctCriteria.getAndOr());
		rule.setRulesetId(ruleSetId);
		QueryDefinitionRuleCriterionTranslator translator = 
			new QueryDefinitionRuleCriterionTranslator();
		// Conditions are translated in list order, so the rule's criteria keep the SDK order.
		List conditions = ctCriteria.getConditions();
		Iterator iterator = conditions.iterator();
		while (iterator.hasNext()) {
			Condition condition = (Condition) iterator.next();
			rule.addCriteria(translator.translateToPO(condition));
		}
		return rule;
	}
	
	public ContentTypeCriteria translateToSDK(QueryDefinitionRule_ rule)
			throws Exception {
		// On this side only the content type id needs ObjectIdMapper conversion; the operator is
		// copied as is.
		ContentTypeCriteria ctCriteria = new ContentTypeCriteria(
				ObjectIdMapper.getSDKContentTypeId(rule.getContentTypeId()));
		ctCriteria.setAndOr(rule.getLogicalOperator());
		List criteriaList = rule.getCriteriaList();
		// A null criteria list is treated like an empty one, and the result keeps only the content
		// type and operator.
		if (criteriaList != null) {
			QueryDefinitionRuleCriterionTranslator translator = new QueryDefinitionRuleCriterionTranslator();
			Iterator iterator = criteriaList.iterator();
			while (iterator.hasNext()) {
				ctCriteria.addCondition(translator.translate2SDK((Criterion_) iterator.next()));
			}
			return ctCriteria;
		}
		return ctCriteria;
	}
}
