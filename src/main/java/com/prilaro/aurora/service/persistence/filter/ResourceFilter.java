/*
 * Carries the inputs of resource queries: a resource, a params map, criteria and a list of full
 * paths. The filter never allows duplicates and clones itself shallowly.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;
import java.util.List;

/**
 * Filter over resources, read by ResourceFilterHelper: the role assignment target folder
 * queries take a resource or a map of resource params plus optional criteria, and
 * resourcesByFullPathList takes a list of full paths.
 */
public class ResourceFilter extends AbstractResourceFilter implements InternalFilter {

    private static final long serialVersionUID = 3580426447125961813L;

    private Resource_ resource = null;
    private HashMap params = null;
    private Criteria criteria = null;
    private List<String> fullPathList = null;

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public Resource_ getResource() {
        return resource;
    }

    public HashMap getParams() {
        return params;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public List<String> getFullPathList() {
        return fullPathList;
    }

    public void setFullPathList(List<String> fullPathList) {
        this.fullPathList = fullPathList;
    }

    public boolean allowDuplicates() {
        return false;
    }

    /**
     * super.clone copies the fields shallowly, so the clone shares the params map, criteria and
     * path list with the original. If cloning is not supported up the class chain, the stack trace
     * is printed and null is returned.
     */
    public Filter cloneObject() {
        Filter result = null;
        try {
            result = (Filter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
