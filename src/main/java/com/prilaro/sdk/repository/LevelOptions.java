package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.BundleTypeId;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Defines one or more sets of sort definitions used for sorting in hierarchy operations.
 */
public class LevelOptions implements SortOptions, Serializable {

    private BundleTypeId bundleTypeId;
    /**
     * The three lists are parallel: index i in each holds the bundle, property name and direction
     * of one sort key. Only addOrderBy writes to them, and it appends to all three together.
     */
    private ArrayList orderByBundles;
    private ArrayList orderByNames;
    private ArrayList orderByAscDesc;

    /**
     * Creates a new instance of LevelOptions.
     */
    public LevelOptions() {
        orderByBundles = new ArrayList();
        orderByNames = new ArrayList();
        orderByAscDesc = new ArrayList();
    }

    /**
     * Specifies the BundleTypeId of the Bundle which has the property to order by.  When
     * setting order options in addOrderBy, that Bundle Id will be used to set the sort order of the
     * specified property unless overridden.
     *
     * @param bundleTypeId the BundleTypeId object for the Bundle which has the property to order by
     */
    public void setBundleTypeId(BundleTypeId bundleTypeId) {
        this.bundleTypeId = bundleTypeId;
    }

    /**
     * Adds a property name to the list of properties to order by in ascending order
     * using the BundleTypeId provided.
     *
     * @param name the String representing the property name
     */
    public void addOrderBy(String name) {
        // An order of 1 is what these overloads use for ascending.
        addOrderBy(this.bundleTypeId, name, 1);
    }

    /**
     * Adds a property name to the list of properties to order by in specified order
     * using the BundleTypeId provided.
     *
     * @param name the String representing the property name
     * @param order int indicating the direction of the sort.
     */
    public void addOrderBy(String name, int order) {
        // The bundle id is read at call time, so a later setBundleTypeId does not change keys
        // already added.
        addOrderBy(this.bundleTypeId, name, order);
    }

    /**
     * Adds a property name to the list of properties to order by in ascending order.
     * This overloaded method is to override the setting of the BundleTypeId provided in
     * setBundleTypeId.
     *
     * @param bundleTypeId the BundleTypeId object for the Bundle which has the property to order by
     * @param name         the String representing the property name
     */
    public void addOrderBy(BundleTypeId bundleTypeId, String name) {
        addOrderBy(bundleTypeId, name, 1);
    }

    /**
     * Adds a property name to the list of properties to order by in specified order.
     * This overloaded method is to override the setting of the BundleTypeId provided in
     * setBundleTypeId.
     *
     * @param bundleTypeId the BundleTypeId object for the Bundle which has the property to order by
     * @param name         the String representing the property name
     * @param order        int indicating the direction of the sort.
     */
    public void addOrderBy(BundleTypeId bundleTypeId, String name, int order) {
        if(bundleTypeId != null){
            this.orderByBundles.add(bundleTypeId);
        }else{
            // A null bundle id is stored as BundleTypeId(0L), so no null goes into the list and
            // the lists stay the same length.
            this.orderByBundles.add(new BundleTypeId(0L));
        }
        this.orderByNames.add(name);
        // Any int is accepted; the direction value is not checked here.
        this.orderByAscDesc.add(new Integer(order));
    }

    public BundleTypeId getBundleTypeId() {
        return bundleTypeId;
    }

    /**
     * Get property Bundle types for sorting
     * @return  List of BundleTypeId objects
     */
    public ArrayList getBundleTypes() {
        // The live list is returned, so changes made by the caller affect this object and can
        // leave the three lists with different lengths.
        return orderByBundles;
    }

    /**
     * Get property names for sorting
     * @return  List of property name Strings
     */
    public ArrayList getNames() {
        return orderByNames;
    }

    /**
     * Get property sort order for hierarchy
     * @return  List of Integer sort orders
     */
    public ArrayList getOrders() {
        return orderByAscDesc;
    }

    /**
     * Return true if any of the sort properties are custom properties
     */
    public boolean hasSortByCustomProperties() {
        return hasSortByCustomProperties(orderByNames);
    }

    /**
     * Any name other than the three system names counts as custom. For ["_System_.name", "Owner"]
     * the result is true, and an empty list gives false. A null name throws NullPointerException.
     */
    static boolean hasSortByCustomProperties(ArrayList names) {
            for (int i = 0; i < names.size(); i++) {
                String propName = (String) names.get(i);
                if(!propName.equals("_System_.name")
                   && !propName.equals("_System_.description")
                   && !propName.equals("_System_.fullPath"))
                   return true;
            }

        return false;   
    }

}
