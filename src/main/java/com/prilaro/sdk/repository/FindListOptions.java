package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.RelationalOperators;

import java.util.ArrayList;
import java.util.List;

/**
 * An options class for the Resource list-finding operation.
 * For the corresponding options to list the folder contents, see {@link FolderListOptions}.
 * When listing folder contents, you can specify an optional {@link FindListOptions} object
 * on the {@link FolderListOptions} object.
 * 
 *
 */
public class FindListOptions extends AbstractResourceListOptions
{
	/**
	 * Getters return these live lists, not copies, so caller changes affect the options.
	 */
	protected List conditions = new ArrayList();
	protected List propConditions = new ArrayList();
	/**
	 * 1 is what setAnd stores and 2 is what setOr stores. The default matches setAnd.
	 */
	protected int andOr = 1;
	protected ResourceId scopeFolderId;
	protected boolean includeSubFolders = true;
	protected AssetTypeId scopeAssetTypeId;
	protected boolean useAssetTypeScope = false;
	protected boolean useRLSCheck = true;
	
	
	public List getConditions()
	{
		return this.conditions;
	}
	
	/**   
	 * @param conditions The set of <code>Condition</code> objects to match against. The <code>Condition</code> objects determine the 
	 *         list of resources that will be matched. See {@link com.prilaro.sdk.search.Condition}
         *         and {@link com.prilaro.sdk.search.ConditionGroup}.
	 */
	public void setConditions(List conditions)
	{
		// An empty list is rejected here with -114. setPropertyConditions accepts an empty list.
		if (conditions == null || conditions.size() < 1)
		{
			throw new NullArgumentException(NullArgumentException.CONDITION);
		}

                // Check input
		for (int i = 0; i < conditions.size(); i ++)
		{
			// All elements are checked before the field is assigned, so a bad list leaves the
			// previous conditions in place. A non-Condition element gives -124. A null element
			// passes the cast and fails in validateCondition with -114.
			try
			{
                                Condition sc = (Condition)conditions.get(i);
                                validateCondition(sc);
			}
			catch (ClassCastException cce)
			{
				throw new InvalidArgumentException(InvalidArgumentException.INVALID_SIMPLE_CONDITION);
			}
		}
                
                // OK -- set data member

		this.conditions = conditions;
	}

        /**
         * Adds a search condition.
		 * <P>
		 * @param condition one search condition object; a null
		 *                  argument is rejected
         */
	public void addCondition(Condition condition)
	{
                // Validated first, so a rejected condition is never appended.
                validateCondition(condition);
                conditions.add(condition);	
	}	

        // Internal method to validate a passed condition
        private void validateCondition(Condition condition)
        {
		if (condition == null)
		{
			throw new NullArgumentException(NullArgumentException.CONDITION);
		}

                // If its a ConditionGroup there is no further validation
                if (condition instanceof ConditionGroup)
                {
                        // A ConditionGroup skips the operator and attribute checks, and its
                        // members are not checked here.
                        return;
                }

                // Check boolean operator

                if (condition.getOperator() == RelationalOperators.BETWEEN)
                {
                        // Operator 8 is rejected here, so the list below only lets through 1–7 and
                        // 9–11.
                        throw new InvalidArgumentException(InvalidArgumentException.INVALID_OPERATOR, new ArgumentList(new Integer(condition.getOperator())));
                }

                if (condition.getOperator() != RelationalOperators.EQUAL_TO &&
                        condition.getOperator() != RelationalOperators.GREATER_THAN &&
                        condition.getOperator() != RelationalOperators.GREATER_THAN_OR_EQUAL &&
                        condition.getOperator() != RelationalOperators.IN &&
                        condition.getOperator() != RelationalOperators.LESS_THAN &&
                        condition.getOperator() != RelationalOperators.LESS_THAN_OR_EQUAL &&
                        condition.getOperator() != RelationalOperators.NOT_EQUAL_TO &&
                        condition.getOperator() != RelationalOperators.LIKE &&
                        condition.getOperator() != RelationalOperators.BETWEEN &&
                        condition.getOperator() != RelationalOperators.NOT_IN &&
                        condition.getOperator() != RelationalOperators.NOT_LIKE)
                {
                        // Any other operator gives -125, with the operator value as the argument.
                        throw new InvalidArgumentException(InvalidArgumentException.INVALID_OPERATOR, new ArgumentList(new Integer(condition.getOperator())));
                }

                // Check attribute
                validateAttribute(condition.getAttribute());
        }

	public List getPropertyConditions()
	{
		return this.propConditions;
	}
	
	public void setPropertyConditions(List conditions)
	{
		if (conditions == null)
		{
			throw new NullArgumentException(NullArgumentException.CONDITION);
		}

                // Check input
		for (int i = 0; i < conditions.size(); i ++)
		{
			// Each element must be a Condition whose attribute is a PropertyTypeId. A wrong
			// attribute gives -129 and a non-Condition gives -128. A null element throws
			// NullPointerException rather than a coded error. The list is stored as given.
			try
			{
                                Condition c = (Condition)conditions.get(i);
				if (!(c.getAttribute() instanceof PropertyTypeId))
				{
					throw new InvalidArgumentException(InvalidArgumentException.INVALID_ATTRIBUTE_PROPERTY, new ArgumentList(c.getAttribute()));
				}
			}
			catch (ClassCastException cce)
			{
				throw new InvalidArgumentException(InvalidArgumentException.INVALID_CONDITION_OBJECT);
			}
		}

		this.propConditions = conditions;
	}
	
	/**
	 * Unlike addCondition, this does not call validateCondition, so the operator is never checked
	 * for property conditions.
	 */
	public void addPropertyCondition(Condition condition)
	{
		if (condition == null)
		{
			throw new NullArgumentException(NullArgumentException.CONDITION);
		}

		if (!(condition.getAttribute() instanceof PropertyTypeId))
		{
			throw new InvalidArgumentException(InvalidArgumentException.INVALID_ATTRIBUTE_PROPERTY, new ArgumentList(condition.getAttribute()));
		}

		this.propConditions.add(condition);
	}

	
	public int getAndOr()
	{
		return andOr;
	}
	
	public void setAnd()
	{
		this.andOr = 1;
	}
	
	public void setOr()
	{
		this.andOr = 2;
	}

	/**
     * @return the scopeFolderId
     */
    public ResourceId getScopeFolderId()
    {
        return this.scopeFolderId;
    }

    /**
     * @param scopeFolderId the scopeFolderId to set
     */
    public void setScopeFolderId(ResourceId scopeFolderId)
    {
        this.scopeFolderId = scopeFolderId;
    }

    /**
     * @return the includeSubFolders
     */
    public boolean getIncludeSubFolders()
    {
        return this.includeSubFolders;
    }

    /**
     * @param includeSubFolders the includeSubFolders to set
     */
    public void setIncludeSubFolders(boolean includeSubFolders)
    {
    	// The change is recorded with the old and new values before assigning.
    	// FolderListOptions.getIsRecursive uses this record to decide whether this flag overrides
    	// its own.
    	this.setChangedAttributeInt("includeSubFolders", new Boolean(this.includeSubFolders), new Boolean(includeSubFolders));
        this.includeSubFolders = includeSubFolders;
    }


	
	/**
	 * Adds a sort order for this object.
	 * <P>
	 * @param attribute name of attribute to sort on
	 * @param ascDesc sort direction
	 */
	public void addSortOrder(String attribute, int ascDesc)
	{
		// Check attribute
                validateAttribute(attribute);

		// Each entry is a two-element array {attribute, Integer direction}; ascDesc is not
		// range-checked.
		sortOrders.add(new Object[] {attribute, new Integer(ascDesc)});
	}		

	protected String getXMLRepresentation()
	{
		return "";
	}

	/**
	 * Use this method to inspect the setting for Row Level Security. <p>
	 * When Row Level Security is enabled for the user, the Find results will be filtered on the server 
	 * to include only the Resources to which the user has read permissions. By default, this feature is enabled for the user
	 * and the search is done over the entire asset list search scope. 
	 * 
	 * @return true/false
	 */
	public boolean isUseRLSCheck() {
		return useRLSCheck;
	}

	/**
	 * Use this method to set Row Level Security. <p>
	 * When Row Level Security is enabled for the user, the Find results will be filtered on the server 
	 * to include only the Resources to which the user has read permissions. By default, this feature is enabled for the user
	 * and the search is done over the entire asset list search scope.
	 * 
	 * @param useRLSCheck true/false
	 */
	public void setUseRLSCheck(boolean useRLSCheck) {
		this.useRLSCheck = useRLSCheck;
	}

}
