/*
 * Collects the options for listing folders, assets and renditions: a type filter code, visibility
 * types, a show-hidden flag, a label id and an ordered list of sort columns. setShowRenditions
 * writes the type filter, and showRenditions derives its answer from it. equals, hashCode and
 * toString look only at the type filter and the sort list. So two options that differ only in
 * visibility, hidden flag or label compare equal and hash alike.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * ListOptions class holds sorted list filter options. This class is used for generating the 
 * listing of both folders, assets and renditions.
 *
 **/
public class ListOptions implements Serializable {

    /**
     * Type filter codes; setTypeFilter stores any int without checking it against this range.
     */
    public static final int ALL                 = 0;
    public static final int FOLDER_ASSET        = 1;
    public static final int FOLDER_RENDITION    = 2;
    public static final int ASSET_RENDITION     = 3;
    public static final int ONLY_FOLDER         = 4;
    public static final int ONLY_ASSET          = 5;
    public static final int ONLY_RENDITION      = 6;

    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";

    private int typeFilter = ALL;
    
    private ArrayList visibility    = new ArrayList();
    private boolean   hidden        = false;
    
    private ArrayList orderBy = new ArrayList();
    
    private LabelId labelId = new LabelId(-1L);

    public ListOptions() {
        
    }

    /**
     * 
     * @param typeFilter the typeFilter to set
     */
    public void setTypeFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    /**
     * 
     * @return the type filter
     */
    public int getTypeFilter() {
        return this.typeFilter;
    }

    /**
     * Convenience method for setting whether to show the renditions or not.
     * Sets the type filter accordingly.
     * 
     * @param show whether renditions are shown
     */
    public void setShowRenditions(boolean show) {
        // true selects ALL (0) and false selects FOLDER_ASSET (1), so a filter set earlier, such
        // as ONLY_ASSET, is overwritten either way.
        if(show) {
            this.typeFilter = ALL;
        } else {
            this.typeFilter = FOLDER_ASSET;
        }
    }
    
    public boolean showRenditions() {
        // Renditions count as shown unless the filter is ONLY_FOLDER, FOLDER_ASSET or ONLY_ASSET,
        // so ALL, FOLDER_RENDITION, ASSET_RENDITION, ONLY_RENDITION and an unlisted code such as 7
        // all return true.
        if((this.typeFilter != ONLY_FOLDER) && (this.typeFilter != FOLDER_ASSET) && (this.typeFilter != ONLY_ASSET)) {
            return true;
        }
        
        return false;
    }
    
    public void setShowHidden(boolean show) {
        this.hidden = show;
    }
        
    public void addVisibilityType(int vid) {
        // Each call appends, so the same id can appear more than once.
        this.visibility.add(new VisibilityTypeId(vid));
    }
    
    public ArrayList getVisibilityTypes() {
        return this.visibility;
    }

    /**
     * Should hidden assets be shown or not
     * @return boolean - whether to show hidden assets.
     */
    public boolean showHidden() {
        return this.hidden;
    }
    
    public LabelId getLabelId() {
        return labelId;
    }
    
    public void setLabelId(LabelId labelId) {
        this.labelId = labelId;
    }
    
    /**
     * @param column the column to order by.
     * @param asc the sort direction
     */
    public void addOrderBy(String column, String asc) {
        // Each entry is a two-element String array of column then direction, kept in call order;
        // the direction is stored as given and not checked against ORDER_ASC or ORDER_DESC.
        orderBy.add(new String[] {column, asc});
    }
    
    public ArrayList getOrderBy() {
        return orderBy;
    }
    
    public boolean equals(Object object) {
        if (object == null) { return false; }
        // The cast assumes the argument is a ListOptions; any other type throws
        // ClassCastException.
        ListOptions otherObj = (ListOptions) object;
        if (this.typeFilter == otherObj.typeFilter && orderByEquals(otherObj.orderBy)) {
            return true;
        }
        return false;
    }
    
    private boolean orderByEquals(ArrayList other) {
        if (this.orderBy.size() != other.size()) { return false; }
        for (int i = 0; i < this.orderBy.size(); i++) {
            // Arrays.equals compares column and direction element by element, so the entries must
            // match pairwise in the same order: [name asc, date desc] differs from [date desc,
            // name asc].
            if (!Arrays.equals((Object[]) this.orderBy.get(i), (Object[]) other.get(i))) { return false; }
        }
        return true;
    }
    
    public int hashCode() {
        // Hashing the toString output keeps hashCode in step with equals, since toString also
        // covers only the filter and the sort list.
        return toString().hashCode();
    }
    
    public String toString() {
        StringBuffer s = new StringBuffer();
        // An unlisted filter code prints as an empty label.
        s.append("TYpe Filter: " + 
            (typeFilter == ALL ? "ALL" : 
             (typeFilter == FOLDER_ASSET ? "FOLDERS & ASSETS" :
              (typeFilter == FOLDER_RENDITION ? "FOLDERS & RENDITIONS" :
               (typeFilter == ASSET_RENDITION ? "ASSETS & RENDITIONS" :
                (typeFilter == ONLY_FOLDER ? "FOLDERS" :
                 (typeFilter == ONLY_ASSET ? "ASSETS" :
                  (typeFilter == ONLY_RENDITION ? "RENDITIONS" : "")))))))); 
        s.append("Order By: ");
        for(int i = 0; i < orderBy.size(); i++) {
            String[] ob = (String[])orderBy.get(i);
            // Columns are upper-cased but directions are printed as stored, so addOrderBy("name",
            // "asc") prints "NAME asc;"; a null column throws here.
            s.append(ob[0].toUpperCase() + " " + ob[1] + ";");
        }
        
        return s.toString();
    }
}
