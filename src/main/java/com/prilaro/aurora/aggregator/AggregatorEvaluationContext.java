package com.prilaro.aurora.aggregator;

import java.rmi.RemoteException;

/**
 * Provides the context for evaluating an aggregate spec.
 */
public interface AggregatorEvaluationContext {
	/**
	 * Runs one resource query and returns its matches. AggSpecSection treats a null result as no
	 * items.
	 */
	public ResourceQueryResultItem[] processQuery(ResourceQuery query) throws RemoteException;
}
