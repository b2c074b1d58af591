package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.BundleTypeId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sort options: ordered lists of bundle types, property names and sort orders.
 */
public interface SortOptions extends Serializable{

	/**
	 * Returns true if custom properties are present
	 * @return
	 */
	public boolean hasSortByCustomProperties();	
	
	/**
	 * Bundle types, names and orders as added through addOrderBy.
	 */
	public ArrayList getBundleTypes() ;

	public ArrayList getNames() ;

	public ArrayList getOrders() ;
	
	/**
	 * Adds a sort entry for the given bundle type and property name
	 * 
	 * @param bundleTypeId - BundleType of the property
	 * @param name - property name
	 */
	public void addOrderBy(BundleTypeId bundleTypeId, String name);

	/** 
	 * 
	 * @param bundleTypeId - BundleType of the property - Native or CustomProperty
	 * @param name - property name
	 * @param order - sort order
	 */
	
	public void addOrderBy(BundleTypeId bundleTypeId, String name, int order);
	
	
}
