/*
 * Holds the details of a stored-procedure failure for the ISqlErrorInfo interface. All values are
 * set once in the constructor and only read through getters. getSQLErrorCode reports the generic
 * stored-procedure code rather than the exception code, and getColumnName always returns null
 * because stored-procedure errors carry no column.
 */
package com.prilaro.aurora.service.persistence;

import java.util.List;

public class SPSqlErrorInfo implements ISqlErrorInfo
{
    private String objectName;
    private int exceptionCode;
    private String errorMsg;
    private String sqlError;
    private int genericStoredProcErrorCode;
    private List parameters;
    private String classCategory;
    private String subSystem;
    
    public SPSqlErrorInfo(String objectName, int exceptionCode,
            String errorMsg, String sqlError, int genericStoredProcErrorCode,
            List parameters, String classCategory, String subSystem)
    {
        super();
        this.objectName = objectName;
        this.exceptionCode = exceptionCode;
        this.errorMsg = errorMsg;
        this.sqlError = sqlError;
        this.genericStoredProcErrorCode = genericStoredProcErrorCode;
        // The list reference is kept as passed, so any later change the caller makes to it shows
        // up in getParameters and getErrorInfo.
        this.parameters = parameters;
        this.classCategory = classCategory;
        this.subSystem = subSystem;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public int getExceptionCode()
    {
        return exceptionCode;
    }

    /**
     * This returns the generic stored-procedure code given to the constructor, not exceptionCode.
     */
    public int getSQLErrorCode()
    {
        return genericStoredProcErrorCode;
    }

    public String getColumnName()
    {
        return null;
    }
    
    public String getErrorInfo()
    {
        // For example, the object "orders" with parameters [1, 2] gives "Object = orders;
        // Parameters = [1, 2]". A null list prints as "null".
        return new StringBuilder("Object = ")
        .append(objectName)
        .append("; Parameters = ")
        .append(parameters)
        .toString();
    }
    
    public String getErrorMessage()
    {
        return errorMsg;
    }

    public String getSqlError()
    {
        return sqlError;
    }

    public List getParameters()
    {
        return parameters;
    }

    public String getClassCategory()
    {
        return classCategory;
    }

    public String getSubSystem()
    {
        return subSystem;
    }
}
