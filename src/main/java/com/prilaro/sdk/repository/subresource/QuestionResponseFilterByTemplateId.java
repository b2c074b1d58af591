/*
 * A filter that limits question response retrieval to a set of template resource ids. It always
 * reports FILTERED, so SubResourceOptions.isRetrieve gives true and isRetrieveAll gives false for
 * whatever type it is set on. Equality, hash code and text form all come from the id set alone.
 */
package com.prilaro.sdk.repository.subresource;

import com.prilaro.sdk.repository.ResourceId;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class QuestionResponseFilterByTemplateId implements SubResourceOptions.ISubResourceFilter {
    
    private static final long serialVersionUID = 7421816932744660202L;
    private Set<ResourceId> templateIds = new HashSet<ResourceId>();

    public QuestionResponseFilterByTemplateId(Set<ResourceId> templateIds) {        
        // The caller's set is stored as given rather than copied, so later changes to it show
        // through getTemplateIds.
        this.templateIds = templateIds; 
    }

    public SubResourceOptions.RetrieveType getType() {
        return SubResourceOptions.RetrieveType.FILTERED;
    }
    
    public Set<ResourceId> getTemplateIds() {
        return Collections.unmodifiableSet(templateIds);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        
        if (this == other) {
            return true;
        }
        
        // Classes must match exactly, so an instance of a subclass never equals an instance of
        // this class.
        if (!other.getClass().equals(getClass())) {
            return false;
        }
        
        return templateIds.equals(((QuestionResponseFilterByTemplateId) other).templateIds);
    }
    
    @Override
    public int hashCode() {
        return templateIds.hashCode();
    }
    
    @Override
    public String toString() {
        return templateIds.toString();
    }
}
