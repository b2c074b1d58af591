/*
 * Base class for channel loader actions that shortens the fields of a job status value object for
 * display.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Abstract base class for channel LoaderActions
 */
public abstract class AbstractChannelLoaderAction extends AbstractLoaderAction {

    static final String componentName = "AbstractChannelLoaderAction";
    static EventLogger logger = EventLogger.getInstance(AbstractChannelLoaderAction.class.getName() , componentName);


    /**
     * Sets the appropriate values on the job status VO for display
     *
     * @param vo
     * @param request
     */
    public void cleanJob(SGRuleStatusVO vo , HttpServletRequest request) {

        int beginIdx = -1;
        int endIdx = -1;

        // A name such as "x/y/job" is cut to the text after its last slash, "job"; a name without
        // a slash is kept.
        String name = vo.getName();
        if (name != null) {
            endIdx = name.lastIndexOf("/");
            if (endIdx != -1) {
                vo.setName(name.substring(endIdx + 1));
            }
        }
        // The rule name is read without a null check, so it must be non-null. Its suffix selects a
        // localized label, and any other suffix keeps the name as it is.
        String ruleName = vo.getRuleName();
        if (ruleName.endsWith("xra")) {
            vo.setRuleName(getMessage(request , "label.rule.assignment", new Object[0]));
        }
        else if (ruleName.endsWith("xrl")) {
            vo.setRuleName(getMessage(request , "label.rule.automatic", new Object[0]));
        }
        else if (ruleName.endsWith("pagespec")) {
            vo.setRuleName(getMessage(request , "label.webpage", new Object[0]));
        }
        else if (ruleName.endsWith("pagetemplate")) {
            vo.setRuleName(getMessage(request , "label.pagetemplate", new Object[0]));
        }

        // Drops the first and last path segments: "/root/folder/sub/r.xra" becomes "/folder/sub",
        // "/root/r" becomes an empty string, and "/root" stays as is because no second slash is
        // found.
        String path = vo.getRuleFullPath();
        if (path != null && path.length() > 1) {
            beginIdx = path.indexOf("/" , 1);
            endIdx = path.lastIndexOf("/");
            if ((beginIdx != -1) && (endIdx != -1)) {
                vo.setRuleFullPath(path.substring(beginIdx , endIdx));
            }
        }

    }

}
