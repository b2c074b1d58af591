/*
 * A condition made of child conditions joined by an and-or code, which starts at 1. It has no
 * attribute or operator of its own: those setters do nothing, and the getters return null and 0.
 */
package com.prilaro.sdk.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConditionGroup extends AbstractCondition
{
	private static final long serialVersionUID = 4931483785727119642L;

	private int andOr = 1;
	
	private List<Condition> conditions = new ArrayList<Condition>();
	
	public List<Condition> getConditions()
	{
		return conditions;
	}

	/**
	 * Keeps the caller's list, so later addCondition calls write into it.
	 */
	public void setConditions(List<Condition> conditions)
	{
		this.conditions = conditions;
	}

	public void addCondition(Condition condition)
	{
		this.conditions.add(condition);
	}

	public int getAndOr()
	{
		return andOr;
	}

	public void setAndOr(int andOr)
	{
		this.andOr = andOr;
	}

	@Override
	public Condition cloneObject()
	{
		// Copies the flags and label, then fills a new list with each child's cloneObject result,
		// so nested groups are copied at every level.
		ConditionGroup conditionGroup = new ConditionGroup();
		conditionGroup.setAndOr( getAndOr() );
		conditionGroup.setIncludeNullValues(getIncludeNullValues());
		conditionGroup.setLabel(getLabel());
		conditionGroup.setNot(getNot());
		conditionGroup.setOperator(getOperator());
		for(Condition condition : conditions)
			conditionGroup.addCondition( condition.cloneObject() );
		return conditionGroup;
	}

	@Override
	public boolean equals(Condition condition)
	{
		return false;
	}

	@Override
	public Object getAttribute()
	{
		return null;
	}

	@Override
	public int getOperator()
	{
		return 0;
	}

	@Override
	public void setAttribute(Object newAttribute)
	{

	}

	@Override
	public void setOperator(int newOperator)
	{

	}

	@Override
	public Iterator valueIterator()
	{
		return null;
	}
	
}
