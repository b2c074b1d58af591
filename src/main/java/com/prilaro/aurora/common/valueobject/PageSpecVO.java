/*
 * Adds a name and a JspPageSpec to a publishing value object built from a resource id, last modify
 * date and resource summary. No constructor sets the name or the spec, and neither setter reports
 * a change. toString appends the name right after the superclass dump, with no line break.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;

import java.util.Date;

/**
 * A PageSpecVO object holds a name and a JspPageSpec object.
 */
public class PageSpecVO extends AbstractPublishingValueObject {
    private String name;
    /**
     * Starts as a new JspPageSpec instance, so the getter returns non-null unless null is set.
     */
    private JspPageSpec jspPageSpec = new JspPageSpec();
    
    public PageSpecVO() {}
    
    public PageSpecVO(
        ResourceId resourceId, 
        Date lastModifyDate,
        ResourceSummaryVO summary
    ){
        super(resourceId, lastModifyDate, summary);
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setJspPageSpec(JspPageSpec newJspPageSpec) {
        jspPageSpec = newJspPageSpec;        
    }
    
    public JspPageSpec getJspPageSpec() {
        return jspPageSpec;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        // A name never set prints as "Name: null".
        sb.append("Name: "+name);
        return sb.toString();
    }
}
