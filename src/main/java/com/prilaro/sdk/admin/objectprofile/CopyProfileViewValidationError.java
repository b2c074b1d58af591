package com.prilaro.sdk.admin.objectprofile;

import java.io.Serializable;

/**
 * Represents an error validation when copying a profile or profile view to
 * a different object type.
 *
 * @api.private
 *
 */
public class CopyProfileViewValidationError implements Serializable{

	/**
	 * Fixed serial version; changing it stops previously serialized errors from being read back.
	 */
	private static final long serialVersionUID = 2581274777205021039L;

    private CopyProfileViewValidationErrorType errorType;
    private String objectTypeName;
    private String fieldName;
    private String viewName;

    private String filterName;
    private String viewTypeName;

    /**
     * All five names are Strings taking positional arguments, so swapping two of them compiles
     * silently. Nothing here checks for null, and every field can be changed later through its
     * setter.
     */
    public CopyProfileViewValidationError(CopyProfileViewValidationErrorType errorType, String objectTypeName,
            String fieldName, String viewName, String filterName, String viewTypeName) {
        super();
        this.errorType = errorType;
        this.objectTypeName = objectTypeName;
        this.fieldName = fieldName;
        this.viewName = viewName;
        this.filterName = filterName;
        this.viewTypeName = viewTypeName;
    }

    /**
     * @param errorType the errorType to set
     */
    public void setErrorType(CopyProfileViewValidationErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * @return the errorType
     */
    public CopyProfileViewValidationErrorType getErrorType() {
        return errorType;
    }

    /**
     * @param objectTypeName the objectTypeName to set
     */
    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    /**
     * @return the objectTypeName
     */
    public String getObjectTypeName() {
        return objectTypeName;
    }

    /**
     * @param fieldName the fieldName to set
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * @return the fieldName
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @param viewName the viewName to set
     */
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * @return the viewName
     */
    public String getViewName() {
        return viewName;
    }

    /**
     * @param filterName the filterName to set
     */
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * @return the filterName
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * @param viewTypeName the viewTypeName to set
     */
    public void setViewTypeName(String viewTypeName) {
        this.viewTypeName = viewTypeName;
    }

    /**
     * @return the viewTypeName
     */
    public String getViewTypeName() {
        return viewTypeName;
    }



}
