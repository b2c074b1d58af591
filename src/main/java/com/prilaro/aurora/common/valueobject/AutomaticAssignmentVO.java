package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ResourceId;

import java.util.Date;

/**
 * Assignment value object that adds a name and a source directory. The setters assign directly
 * without validation, so either value may be null.
 */
public class AutomaticAssignmentVO extends AbstractAssignmentVO {

    /**
     * Default constructor
     */
    public AutomaticAssignmentVO() {
        super();
    }

    /**
     * Constructor used when all information is known
     * 
     * @param resourceId
     * @param lastUpdateDate
     * @param summary
     */
    public AutomaticAssignmentVO(ResourceId resourceId,
                                 Date lastUpdateDate,
                                 ResourceSummaryVO summary) {
        super(resourceId, lastUpdateDate, summary);
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of name
     * 
     * @param newName
     *            The name to set.
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * @return Returns the sourceDirectory.
     */
    public String getSourceDirectory() {
        return sourceDirectory;
    }

    /**
     * @param newSourceDirectory
     *            The sourceDirectory to set.
     */
    public void setSourceDirectory(String newSourceDirectory) {
        sourceDirectory = newSourceDirectory;
    }

    /**
     * Name of the Automatic Assignment
     */
    private String name;

    private String sourceDirectory;

    @Override
    public String toString() {
        // Fields are appended without separators, and a null value prints as "null".
        StringBuffer sb=new StringBuffer();
        sb.append(super.toString());
        sb.append("Name: "+name);
        sb.append("SourceDirectory: "+sourceDirectory);
        return sb.toString();
    }

}
