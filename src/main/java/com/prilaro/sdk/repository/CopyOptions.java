package com.prilaro.sdk.repository;

/***
 * defines copy options
 *
 */
public class CopyOptions extends AbstractCopyMoveOptions {

	/**
	 * Copy Options
	 */
	public CopyOptions() {
		// Adds no settings of its own to AbstractCopyMoveOptions.
		super();
	}

}
