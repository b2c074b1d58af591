/*
 * Serializable options for checking out a resource: a flag for retrieving large text data and a
 * set of sub-resource options. Both are plain fields with a getter and setter each, and toString
 * prints each one on its own line.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.repository.subresource.SubResourceOptions;

import java.io.Serializable;

public class ResourceCheckoutOptions implements Serializable
{
    private static final long serialVersionUID = -2670833264631250532L;

    /**
     * Defaults to false, so large text data is left out unless setRetrieveLargeTextData(true) is
     * called.
     */
    protected boolean isRetrieveLargeTextData = false;
    /**
     * Stays null until it is set, and toString then prints "null".
     */
    protected SubResourceOptions subResourceOptions;
    
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        
        s.append("\nisRetrieveLargeTextData: " + isRetrieveLargeTextData);
        s.append("\nSubResourceOptions: " + subResourceOptions);

        return s.toString();

    }

    public boolean getIsRetrieveLargeTextData() {
        return isRetrieveLargeTextData;
    }

    public void setRetrieveLargeTextData(boolean isRetrieveLargeTextData) {
        this.isRetrieveLargeTextData = isRetrieveLargeTextData;
    }

    
    public SubResourceOptions getSubResourceOptions() {
        return subResourceOptions;
    }

    public void setSubResourceOptions(SubResourceOptions subResourceOptions) {
        this.subResourceOptions = subResourceOptions;
    }
}
