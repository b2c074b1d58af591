/*
 * Display type for choosing a business entity, holding a root node path (default "/") and a number
 * of levels (default 3) as string parameters. setParams and getParams extend the base versions
 * with these two keys, so a map written by getParams can be read back by setParams. The setters
 * report changes through propertyChanged before storing.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;

import java.util.Date;
import java.util.Map;

/**
 * Parameter class for {@link SelectorType#BUSINESS_ENTITY} selectors.
 * 
 */
public class BusinessEntitySelector extends AbstractDisplayType {

	public static final String ROOT_NODE_FULLPATH = "rootNodeFullPath";
	public static final String NO_OF_LEVELS = "noOfLevels";
	public static final String DEFAULT_ROOT_NODE_FULLPATH = "/";
	public static final int DEFAULT_NO_OF_LEVELS = 3;

	protected String rootNodeFullPath = DEFAULT_ROOT_NODE_FULLPATH;
	/**
	 * Protected, so subclasses may read and change it directly, bypassing propertyChanged.
	 */
	protected Integer noOfLevels = new Integer(DEFAULT_NO_OF_LEVELS);

	/**
	 * Constructor supports serialisation requirements.
	 */
	public BusinessEntitySelector() {
		// Construction
	}

	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 * @param params
	 */
	BusinessEntitySelector(DisplayTypeId displayTypeId, Date lastModified, Map params) {
		super(displayTypeId, lastModified);
		setParams(params);
	}

	/**
	 * Return The business entity to by set as the root node in the
	 * rootNodeFullPath attribute.
	 * 
	 * @return
	 */
	public String getRootNodeFullPath() {
		return this.rootNodeFullPath;
	}

	/**
	 * Set The business entity to by set as the root node in the rootNodeFullPath
	 * attribute.
	 * 
	 */
	public void setRootNodeFullPath(String rootNodeFullPath) {
		propertyChanged("rootNodeFullPath", this.rootNodeFullPath, rootNodeFullPath);
		this.rootNodeFullPath = rootNodeFullPath;
	}

	/**
	 * Return no of levels to be shown in the list of Business-entity
	 * 
	 * @return
	 */
	public Integer getNoOfLevels() {
		return noOfLevels;
	}

	/**
	 * Set no of levels to be shown in the list of Business-entity
	 * 
	 * @param noOfLevels
	 */
	public void setNoOfLevels(Integer noOfLevels) {
		// Unboxes the argument, so null throws NullPointerException before anything changes; the
		// value stored is the caller's own Integer.
		propertyChanged("noOfLevels", this.noOfLevels, new Integer(noOfLevels.intValue()));
		this.noOfLevels = noOfLevels;
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#setParams(java.util.Map)
	 */
	@Override
	protected void setParams(Map params) {
		super.setParams(params);

		String val = (String) params.get(ROOT_NODE_FULLPATH);
		// An empty string is kept as the path; only a missing key leaves the default.
		if (val != null)
			this.rootNodeFullPath = val;

		val = (String) params.get(NO_OF_LEVELS);
		// Non-numeric text throws NumberFormatException from the Integer constructor.
		if (val != null)
			this.noOfLevels = new Integer (val);

	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see com.prilaro.sdk.admin.displaytype.AbstractDisplayType#getParams()
	 */
	@Override
	Map getParams() {
		Map m = super.getParams();
		// Holds null if setRootNodeFullPath was given null; noOfLevels on the next line must be
		// non-null for toString.
		m.put(ROOT_NODE_FULLPATH, rootNodeFullPath);
		m.put(NO_OF_LEVELS, noOfLevels.toString());

		return m;
	}

}
