/*
 * Runs a named method on a new instance of a named class, passing it the current page context so
 * it can prepare data for the page. doStartTag loads the class, builds it with its no-argument
 * constructor, looks up a public method that takes one PageContext, and calls it. The tag body is
 * skipped.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.util.MiscUtil;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Executes a loader method.  Generic method which doesn't really fit elsewhere.
 *
 * @see com.prilaro.aurora.webapp.taglib.aurora.LoaderTagInfo
 */
public class LoaderTag extends TagSupport {
    static final String componentName = "LoaderTag";
    static EventLogger logger = EventLogger.getInstance(LoaderTag.class.getName(), componentName);

    private String classname;
    /**
     * The method name used when the tag sets no methodname attribute.
     */
    private String methodname = "load";

    public void setClassname(String classname) {
        this.classname = classname.trim();
    }

    /**
     * <strong>Default:</strong> load
     */
    public void setMethodname(String methodname) {
        this.methodname = methodname.trim();
    }

    /**
     * Initialize the loader class.
     *
     * @throws JspException something occurred
     */
    @Override
    public int doStartTag() throws JspException {

        try {
            // Dynamically load class
            Class loaderClass = MiscUtil.loadClass(this.getClass(), classname);
            // Create an instance of the new class.
            Object loader = loaderClass.newInstance();
            Class paramtypes[] = {PageContext.class};
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // is exactly PageContext; the return value of the call is ignored.
            Method loaderMethod = loader.getClass().getMethod(methodname, paramtypes);
            Object params[] = {pageContext};
            loaderMethod.invoke(loader, params);
            return SKIP_BODY;
        } catch (Exception e) {
            // A missing class, a missing method, or an exception thrown by the loader method is
            // logged here and then rethrown as a JspException.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            throw new JspException("Error: Exception while writing to client" + e.getMessage());
        }
    }
}
