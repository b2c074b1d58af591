/*
 * Base for display types that keep their settings as a map of string parameters. A subclass
 * constructor passes the id up, then calls setParams, which reads each known key and keeps the
 * current value when a key is absent; getParams writes every setting back as a string, so the two
 * round-trip. Subclasses override both, calling super first, and may override initDefaultParams,
 * which runs only when setDisplayTypeId is called, never during construction.
 */
package com.prilaro.sdk.admin.displaytype;

import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base class for {@link IDisplayType} classes.
 *
 */
public abstract class AbstractDisplayType extends AbstractObject implements IDisplayType  {

	private static final long serialVersionUID = -4448959142729196847L;
	
	public static final boolean DEFAULT_SPAN_COLUMNS = false;
	public static final String SPAN_COLUMNS = "spanColumns";

	/**
	 * Stored boxed; getSpanColumns unboxes it, so it must never hold null.
	 */
	private Boolean spanColumns = new Boolean(DEFAULT_SPAN_COLUMNS);

	/**
	 * Supports Serialization requirements
	 */
	public AbstractDisplayType() {
		//Construction
	}

	/**
	 * Constructor.
	 * 
	 * @param displayTypeId
	 * @param lastModified
	 */
	AbstractDisplayType(DisplayTypeId displayTypeId, Date lastModified) {
		super(displayTypeId, lastModified, new Date());
	}

	/** {@inheritDoc}. */
	@Override
	public DisplayTypeId getDisplayTypeId() {
		return (DisplayTypeId) getObjectId();
	}

	/** {@inheritDoc}. */
	@Override
	public void setDisplayTypeId(DisplayTypeId displayTypeId) {
		propertyChanged("displayTypeId", objectId, displayTypeId);
		this.objectId = displayTypeId;
		// Runs after the new id is stored, so subclass defaults can overwrite values read earlier
		// by setParams.
		initDefaultParams();
	}
	/**
	 * @return A {@link Boolean} representing whether columns should span.
	 */
	
	public boolean getSpanColumns() {
		return spanColumns;
	}

	
	/** 
	 * @param spanColumns A {@link Boolean} representing whether columns should span.
	 */
	public void setSpanColumns(boolean spanColumns) {
		propertyChanged(SPAN_COLUMNS, this.spanColumns, new Boolean(spanColumns));
		this.spanColumns = new Boolean(spanColumns);
	}

	/**
	 * Reads the type specific parameter values from the given map.
	 */
	protected void setParams(Map params) {
		
		// params must not be null. Boolean.valueOf yields true only for "true" in any letter case,
		// so "yes" or "1" give false.
		String val = (String) params.get(SPAN_COLUMNS);
		if (val != null)
			this.spanColumns = Boolean.valueOf(val);
	}

    /**
     * Builds the parameter map for this display type.
     */
	Map getParams() {
		// A fresh HashMap on each call, so subclasses and callers may add to it without touching
		// shared state.
		Map params = new HashMap();
		params.put(SPAN_COLUMNS, spanColumns.toString());
		
        return params;
    }  

	/**
	 * Implemented by subclasses to set any type specific default parameter values
	 */
	protected void initDefaultParams() {
		// overwritten by subclasses
		
	}

}
