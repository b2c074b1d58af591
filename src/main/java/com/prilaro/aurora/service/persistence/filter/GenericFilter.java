/*
 * Serves as a general query filter: a name that selects the query, a map of named params, and a
 * set of typed value slots. GenericFilterHelper copies every typed slot and then all params into
 * one parameter map, while other helpers read single params by name through getParam. Callers
 * create it with a name, fill params or slots, then pass it on; cloneObject gives a copy whose
 * param map can change without touching the original's map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GenericFilter extends AbstractFilter implements InternalFilter {
    public static final String VERSION_BEFORE_DATE = "versionBeforeDate";
    public static final String VERSION_AFTER_DATE = "versionAfterDate";
    private String filterName;
    public static final String IS_DIRECT = "isDirectOrphan";
    public static final String IS_INDIRECT = "isIndirectOrphan";
    /**
     * Starts empty with the one-argument constructor; the two-argument constructor replaces it
     * with the caller's map.
     */
    private HashMap params = new HashMap();
    private ObjectId objectId;
    private int intValue;
    private long longValue;
    private boolean booleanValueYN;
    private boolean booleanValue10;
    private Date dateValue;
    private String stringValue;
    /**
     * False unless setAllowDuplicates is called.
     */
    private boolean allowDuplicates = false;
    private ObjectId labelId;

    public GenericFilter(String filterName) {
        this.filterName = filterName;
    }

    public GenericFilter(String filterName, HashMap params) {
        this.filterName = filterName;
        // Stores the caller's map itself, not a copy, so later addParam calls also change the
        // caller's map.
        this.params = params;
    }

    /**
     * Returns the live map, so changes made through it show up in getParam and in equals.
     */
    public Map getParams() {
        return this.params;
    }

    public void addParam(String name, Object param) {
        // A second put under the same name replaces the earlier value.
        this.params.put(name, param);
    }

    public Object getParam(String name) {
        return this.params.get(name);
    }

    @Override
    public String getFilterName() {
        return this.filterName;
    }

    @Override
    public boolean allowDuplicates() {
        return this.allowDuplicates;
    }

    @Override
    public Filter cloneObject() {
        Filter result = null;
        try {
            // The copy shares the typed slots and the objectId and labelId references; only the
            // param map is new, and it holds the same value objects.
            GenericFilter copy = (GenericFilter) super.clone();
            if (this.params != null) {
                copy.params = new HashMap(this.params);
            }
            result = copy;
        } catch (CloneNotSupportedException e) {
            // If the clone fails, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the name and params count, so typed slots such as intValue or labelId do not affect
     * equality. A filter of another type is not equal.
     */
    @Override
    public boolean equals(Filter obj) {
        if (!(obj instanceof GenericFilter)) {
            return false;
        }
        GenericFilter other = (GenericFilter) obj;
        if (this.filterName.equals(other.filterName) && this.params.equals(other.params)) {
            return true;
        }
        return false;
    }

    public String toString() {
        // Shows only the name and params, the same two things equals compares.
        String result = new StringBuilder().append("FilterName ").append(this.filterName).append("Params : { ").append(this.params.toString()).append(" } ").toString();
        return result;
    }

    public Date getDateValue() {
        return this.dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long getLongValue() {
        return this.longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public ObjectId getObjectId() {
        return this.objectId;
    }

    public void setObjectId(ObjectId objectId) {
        this.objectId = objectId;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public boolean getBooleanValue10() {
        return this.booleanValue10;
    }

    public void setBooleanValue10(boolean booleanValue10) {
        this.booleanValue10 = booleanValue10;
    }

    public boolean getBooleanValueYN() {
        return this.booleanValueYN;
    }

    public void setBooleanValueYN(boolean booleanValueYN) {
        this.booleanValueYN = booleanValueYN;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public ObjectId getLabelId() {
        return this.labelId;
    }

    public void setLabelId(ObjectId labelId) {
        this.labelId = labelId;
    }
}
