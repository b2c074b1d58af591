package com.prilaro.sdk.search;

import com.prilaro.sdk.common.ObjectId;

/**
 * Identifier of a search.
 */
public class SearchId extends ObjectId
{

	/**
	 * Default Constructor.
	 */
	public SearchId()
	{
		super();
	}
	/**
	 * Constructor with IdValue.
	 * @param newId Id Value.
	 */
	public SearchId(long newId)
	{
		// The long is passed unchanged to ObjectId.
		super(newId);
	}
}
