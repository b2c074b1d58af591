package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 *  Get full paths from a list of folder names.
 *  Writes a folder list link to the jspWriter defined by out,
 *  built from the full folder path of the last folder.
 *
 */
public class FolderPathTag extends TopNavTag {
    static final String componentName = "FolderPathTag";
    static EventLogger logger = EventLogger.getInstance(FolderPathTag.class.getName(), componentName);

    private String section = "";
    private String key = null;
    private String folderPathKey = null;

    // Specifies the out where writing is done
    private JspWriter out = null;

    @Override
    public void setKey(String keyValue) {
        key = keyValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setFolderPathKey(String path) {
        // A blank or whitespace-only key is stored as null, and parseFolderPath then returns an
        // empty array.
        if (path != null && !path.trim().equals("")) {
            folderPathKey = path.trim();
        } else {
            folderPathKey = null;
        }
    }

    @Override
    public String getFolderPathKey() {
        return folderPathKey;
    }

    @Override
    public int doStartTag() throws JspException {
        // Initialize the out instance variable
        out = pageContext.getOut();

        // URLEncoder's UnsupportedEncodingException is also an IOException, so it is logged like a
        // write failure rather than thrown.
        try {
            // Get the folder names list.
            String[] path = parseFolderPath();

            // Get the folder paths list (full paths).
            String[] fullPaths = getFullPaths(path);

            // Default current path is home if there is no folder path.
            String outPath = "folderlist.do?path=/";
            // Each pass overwrites outPath, so only the last full path is written. For names a, b
            // the link ends in path=%2Fa%2Fb. With no names the home link stays.
            for (int i = 0; i < path.length; i++) {
                outPath = "folderlist.do?path=" + URLEncoder.encode(fullPaths[i], "UTF-8");
            }
            // Write path; do not add a separator to the beginning of the string.
            out.write(outPath);
        } catch (IOException ioe) {
            // an IOException occurred trying to write the path
            // Only log the stack trace here; don't throw JspException because that will not simply skip body, it will throw an exception.
            // Throwing a JspException will exit page and display a JspException error page.  Don't want that; 
            // writing nothing is better than exiting page.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, ioe);
        }
        return EVAL_PAGE;
    }

    /**
     * Generate the full path/names given the list of folder names.
     * Given: a, b, c, the following folder paths are generated:
     * /a, /a/b, /a/b/c
     *
     * @param folderNames array folder names returned from parseFolderPath
     * @return array of paths; each in the hierarchy of the tree.
     */
    @Override
    protected String[] getFullPaths(String[] folderNames) {
        if (folderNames == null) {
            return new String[0];
        }
        String[] rtn = new String[folderNames.length];
        // Entry i joins names 0 through i, each with a leading slash. An empty input gives an
        // empty array.
        for (int i = 0; i < folderNames.length; i++) {
            int x = i + 1;
            String path = "";
            for (int j = 0; j < x; j++) {
                path = path + "/" + folderNames[j];
            }
            rtn[i] = path;
        }
        return rtn;
    }

    /**
     * Method parses the request attribute or parameter that should contain the folder path.
     * It creates a list of strings.  These strings are each path element.
     * Given the following folder path:
     * /a/b/c/fileName.ext
     * This would return:
     * a
     * b
     * c
     * fileName.ext
     * Note:  there are no "/".
     * If the passed-in folderPathKey is null or there is no path associated to it (attribute or parameter) then
     * an empty array [0 size] is returned.
     *
     * @return array of folder names representing the full path.
     */
    @Override
    protected String[] parseFolderPath() {
        if (folderPathKey == null) {
            return new String[0];
        }
        // A request attribute takes precedence over a request parameter of the same name.
        String path = (String) pageContext.getAttribute(folderPathKey, PageContext.REQUEST_SCOPE);
        if (path == null) {
            path = pageContext.getRequest().getParameter(folderPathKey);
        }
        if (path == null) {
            return new String[0];
        }

        // StringTokenizer skips empty tokens, so leading, trailing or doubled slashes add no
        // names: "//a//b/" gives a, b, and "/" alone gives an empty array.
        StringTokenizer st = new StringTokenizer(path, "/");
        int count = st.countTokens();
        String[] rtn = new String[count];
        int i = 0;
        while (st.hasMoreTokens()) {
            rtn[i] = st.nextToken();
            i++;
        }
        return rtn;
    }

    @Override
    public void release() {
        // Per-use state is cleared so a reused instance starts with no writer or keys.
        out = null;
        key = null;
        section = "";
        folderPathKey = null;
    }
}
