/*
 * Groups a property with the name and display text a page shows for it. Nothing here derives the
 * name or the value from the property, so whoever fills the bean sets all three, and any that are
 * left unset stay null.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;

/**
 * A plain bean for one property of a bundle on the file detail page: the property itself, its
 * name, and its value already turned into display text.
 */
public class AssetDetailBundlePropertyForm {

    private ResourcePropertyVO property = null;
    private String name = null;
    private String value = null;

    public void setProperty(ResourcePropertyVO arg) {
        this.property = arg;
    }

    public ResourcePropertyVO getProperty() {
        return this.property;
    }

    public void setName(String arg) {
        this.name = arg;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(String arg) {
        this.value = arg;
    }

    public String getValue() {
        return this.value;
    }

}
