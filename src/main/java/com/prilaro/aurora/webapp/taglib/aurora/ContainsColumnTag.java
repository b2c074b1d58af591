package com.prilaro.aurora.webapp.taglib.aurora;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;

/**
 * Does the specified list contains the specified column name.
 */

public class ContainsColumnTag extends TagSupport {
    private String columnName = "";
    private String columnListName = "";

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnListName(String columnListName) {
        this.columnListName = columnListName;
    }

    public String getColumnListName() {
        return columnListName;
    }

    /**
     * Include the body if the list looked up by columnListName contains columnName.
     *
     * @throws JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        // Look up the column list and check for the column
        boolean exists = false;
        List columnList = null;

        try {
            // A JspException from the lookup is treated like a missing list, and the body is
            // skipped.
            columnList = (List) RequestUtils.lookup(pageContext,
                    getColumnListName(),
                    null);
        }
        catch (JspException e) {
            columnList = null;
        }
        if (columnList != null) {
            // contains compares with equals, so the match is exact and case-sensitive. When there
            // is no list, exists stays false.
            exists = columnList.contains(getColumnName());
        }
        if (exists) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        // Restores the empty-string defaults so a pooled instance does not carry its attributes
        // into the next use.
        columnName = "";
        columnListName = "";
    }
}
