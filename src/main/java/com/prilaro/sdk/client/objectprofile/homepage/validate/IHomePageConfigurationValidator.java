/*
 * Implemented by the caller of validateHomePagePanelsConfiguration. The filter check runs only
 * after the object type name has passed isValidObjectTypeName.
 */
package com.prilaro.sdk.client.objectprofile.homepage.validate;

/**
 * Checks the values of a home page configuration against the repository: the object types and
 * the filters that its filter widgets name.
 */
public interface IHomePageConfigurationValidator {

	boolean isValidObjectTypeName(String objectTypeName);

	/**
	 * @param objectTypeFilter a query definition id, or the name of a query definition of the
	 * object type
	 */
	boolean isValidObjectTypeFilter(String objectTypeName, String objectTypeFilter);
}
