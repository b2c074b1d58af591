/*
 * Carries the settings executeReport reads when building a report-data request; each field starts
 * at a default, so callers set only what differs.
 */
package com.prilaro.aurora.cognos;

import com.cognos.developer.schemas.rds.types._2.SourceTypeEnum;

/**
 * Report execution options class.
 */
public class MashupServiceExecOptions {
	/**
	 * executeReport sends any format other than HTML, JSON, layoutDataXML or Simple as
	 * HTMLFragment.
	 */
	private String _outputFormat = "HTMLFragment";
	/**
	 * While null, executeReport adds no object-id filter, so no single report part is selected.
	 */
	private String _selection = null;
	private SourceTypeEnum _sourceType = SourceTypeEnum.searchPath;
	/**
	 * When true, prompt answers are matched against the report's prompt description, which costs
	 * extra service calls.
	 */
	private boolean _usePromptDescription = false;

	public String getOutputFormat() {
		return _outputFormat;
	}

	public void setOutputFormat(String outputFormat) {
		this._outputFormat = outputFormat;
	}

	public String getSelection() {
		return _selection;
	}

	public void setSelection(String selection) {
		this._selection = selection;
	}

	/**
	 * @return the isSearchPath
	 */
	public boolean getIsSearchPath() {
		return SourceTypeEnum.searchPath.equals(_sourceType);
	}

	/**
	 * @param isSearchPath
	 */
	public void setIsSearchPath(boolean isSearchPath) {
		if (isSearchPath) {
			_sourceType = SourceTypeEnum.searchPath;
		} else {
			// False maps to report, the only non-search-path type this setter can select.
			_sourceType = SourceTypeEnum.report;
		}
	}

	/**
	 * @return the sourceType
	 */
	protected SourceTypeEnum getSourceType() {
		return _sourceType;
	}

	/**
	 * @return the usePromptDescription
	 */
	public boolean getUsePromptDescription() {
		return _usePromptDescription;
	}

	/**
	 * @param usePromptDescription
	 *            the usePromptDescription to set
	 */
	public void setUsePromptDescription(boolean usePromptDescription) {
		_usePromptDescription = usePromptDescription;
	}
}
