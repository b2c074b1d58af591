/*
 * Stand-in for the reporting server SDK: a page of the prompts of a report.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PItemArray {
	private final PItem[] item;
	private final boolean hasNextPage;

	public PItemArray(PItem[] item, boolean hasNextPage) {
		this.item = item;
		this.hasNextPage = hasNextPage;
	}

	public PItem[] getItem() {
		return item;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}
}
