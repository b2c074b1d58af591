/*
 * Checks a comma-separated list of home page item names. Each trimmed entry must be one of four
 * accepted names and may appear only once. Input that StringUtil.isGood rejects passes unchecked.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.ArrayList;
import java.util.List;

public class HomePageItemValidator extends AbstractValidator {

    private List<String> validItems = new ArrayList<String>();
    /**
     * Treated the same as validItems by validate: an entry found in either list is accepted.
     */
    private List<String> ignoreItems = new ArrayList<String>();

    public static final String REGISTRY_ITEM_MY_TASKS = "myTasks";
    public static final String REGISTRY_ITEM_MY_JOBS = "myJobs";


    /**
     * Ctor.
     *
     * @param options The vaidation options.
     */
    public HomePageItemValidator(ValidationOptions options) {
        super(options);

        // Normal validation values
        validItems.add("myCheckedOutFiles");
        validItems.add("myReports");

        // Accepted as well, but kept apart from the regular items
        ignoreItems.add(REGISTRY_ITEM_MY_TASKS);
        ignoreItems.add(REGISTRY_ITEM_MY_JOBS);
    }

    @Override
    public void validate(String value) throws ValidationException {
        if (!StringUtil.isGood(value))
        {
            return;
        }

        // Need to validate this
        List<String> inputItems = new ArrayList<String>();
        String[] homePageItems = value.split(",");
        for (int i = 0; i < homePageItems.length; i++)
        {
            String item = homePageItems[i].trim();
            // The name check runs before the duplicate check, so "myReports, bogus" reports
            // INVALID_HOME_PAGE_ITEM for "bogus", while "myReports,myReports" passes the name
            // check and fails on the duplicate.
            if (!validItems.contains(item) && !ignoreItems.contains(item))
            {
                throw new ValidationException(ValidationException.INVALID_HOME_PAGE_ITEM, item);
            }
            // Compares trimmed names, so "myJobs, myJobs" counts as a duplicate.
            if(inputItems.contains(item))
            {
            	throw new ValidationException(ValidationException.INVALID_DUPLICATE_VALUE, item);
            }
            inputItems.add(item);

        }
    }

}
