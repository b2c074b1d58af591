/*
 * Carries a prebuilt inner SQL string and a row limit for the dynamic resource search. The limit
 * is exposed only as a ready-made rownum comparison.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.AbstractFilter;
import com.prilaro.aurora.common.filter.Filter;

public class ResourceGlobalSearchFilter extends AbstractFilter implements Filter {

    private static final long serialVersionUID = 6383781923321498563L;
    
    private String innerSql;
    private int rowUpperLimit;
    
    public String getFilterName() {
        return "search_resource_dynamic";
    }

    public Filter cloneObject() {
        return null;
    }
    
    public boolean allowDuplicates() {
        return false;
    }
    
    public void setInnterSql(String innerSql){
        this.innerSql = innerSql;
    }
    
    public String getInnterSql(){
        return innerSql;
    }
    
    public void setRownumLimit(int rownumLimit){
        this.rowUpperLimit = rownumLimit;
    }
    
    public String getRownumLimitLtClause(){
        // The comparison is strict: a limit of 100 yields rownum < 100, so at most 99 rows pass.
        // If no limit was set, the int default gives rownum < 0.
        return new StringBuilder("rownum < ").append(rowUpperLimit).toString();
    }
}
