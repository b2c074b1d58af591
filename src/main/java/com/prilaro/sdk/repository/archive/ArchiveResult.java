package com.prilaro.sdk.repository.archive;

/*
 * ArchiveResult enum identifies the final archive result of the version
 */
public enum ArchiveResult {

	/**
	 * Archive Completed
	 */
	COMPLETED_SUCCESSFULLY("Completed"),

	/**
	 * The Version was skipped because it is the latest version
	 */
	SKIPPED_LATEST_VERSION("Latest version"),

	/**
	 * The Version was skipped because it is checked out
	 */
	SKIPPED_CHECKED_OUT("Checked out version"),

	/**
	 * The Version was skipped because it is referenced in one or more active reporting
	 * periods
	 */
	SKIPPED_REFERENCED_IN_ACTIVE_REPORTING_PERIOD("Referenced in active reporting period"),

	/**
	 * The Version was skipped because it has already been archived
	 */
	SKIPPED_ALREADY_ARCHIVED("Already archived"),

	/**
	 * The Version was skipped because it has already been restored
	 */
	SKIPPED_ALREADY_RESTORED("Already restored"),

	/**
	 * The Version was skipped because the corresponding document was not found
	 */
	SKIPPED_NOT_FOUND("Not found");


	/**
	 * Display text, and also the key that getArchiveResult matches against. Values must stay
	 * distinct for lookups to resolve to one constant.
	 */
	private final String value;

	/**
	 * Creates a new <code>ArchiveResult</code> object, using the string argument as value.
	 * 
	 * @param value
	 */
	private ArchiveResult(String value) {
		this.value = value;
	}

	/**
	 * Returns the textual value of this <code>ArchiveResult</code>
	 * 
	 * @return the value of this <code>ArchiveResult</code> object.
	 */
	public String value() {
		return value;
	}

	/**
	 * Returns the <code>ArchiveResult</code> corresponding to the string argument
	 * 
	 * @param argument
	 */
	public static ArchiveResult getArchiveResult(String argument) {
		// Matching uses exact, case-sensitive equals on the display text, so "Not found" matches
		// but "not found" does not. A null or unmatched argument returns null rather than
		// throwing.
		ArchiveResult retResult = null;
		for (final ArchiveResult result : ArchiveResult.values()) {
			if (result.value.equals(argument)) {
				retResult = result;
				break;
			}
		}
		return retResult;
	}
}
