package com.prilaro.sdk.search;

/**
 * Adds only a self-contained flag to SimpleCondition.
 */
public class FolderPathCondition extends SimpleCondition    
{
    /**
     * Creates a self-contained folder path condition.
     **/
    public FolderPathCondition(
            Object newAttribute,
            int newOperator,
            String newValue)
    {
        // Defaults to a self-contained folder path.
        this(newAttribute, newOperator, newValue, true);
    }

    /**
     * Creates either a self-contained or a not-self contained folder path condition.
     *
     * @param newAttribute the Folder path attribute.
     * @param newOperator the comparison operator.
     * @param newValue the fully qualified path to the folder.
     * @see SearchConstants
     **/
    public FolderPathCondition(
            Object newAttribute,
            int newOperator,
            String newValue,
            boolean isSelfContained)
    {
        super(newAttribute, newOperator, newValue);
        this.isSelfContained = isSelfContained;
    }


    /** indicate whether or not this condition represents a self-contained folder path **/
    public boolean isSelfContained()
    {
        return isSelfContained;
    }

    /**
     * Fixed at construction; there is no setter.
     */
    private final boolean isSelfContained;
}
