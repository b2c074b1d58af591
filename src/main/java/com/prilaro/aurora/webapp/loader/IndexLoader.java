package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.webapp.actionform.AuthenticationActionForm;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class IndexLoader {

    /**
     * Prepares the authentication form and the redirect target.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {

        if (pageContext == null)
            return;

        ServletRequest request = pageContext.getRequest();
        HttpSession session = pageContext.getSession();

        // Fetch the form bean
        AuthenticationActionForm actionForm = (AuthenticationActionForm) session
                .getAttribute("AuthenticationActionForm");

        // Create the default form bean if needed
        if (actionForm == null) {

            // Created once per session and reused on later requests.
            actionForm = new AuthenticationActionForm();
            session.setAttribute("AuthenticationActionForm", actionForm);
        }

        // Initialize the redirect string
        String strTemp = request.getParameter("redirectTo");

        // A non-blank redirectTo is passed on unchanged only when it is a local path. Otherwise
        // the redirectToMapping fallback is used.
        if ((strTemp != null) && (strTemp.trim().length() != 0)
                && isLocalTarget(strTemp)) {

            request.setAttribute("redirectTo", strTemp);

        } else { // The redirect string was not specified

            strTemp = (String) pageContext.getAttribute("redirectToMapping",
                    PageContext.REQUEST_SCOPE);

            // If redirectToMapping has been specified...
            if ((strTemp != null) && (strTemp.trim().length() > 0)) {

                // Build the redirect URL from the mapping
                StringBuffer buf = new StringBuffer(strTemp + ".do?temp=1");

                // Builds "<mapping>.do?temp=1" followed by "&name=value" for each request
                // parameter, with multiple values joined by commas. The fixed temp=1 lets every
                // parameter start with '&'. Example: mapping "/home" with a=1 and b=x,y gives
                // "/home.do?temp=1&a=1&b=x,y", in the container's parameter order.
                String parmName = null;
                String parmVals[] = null;
                Enumeration parmNames = request.getParameterNames();

                // Find All Other Parameters
                while (parmNames.hasMoreElements()) {

                    parmName = (String) parmNames.nextElement();
                    parmVals = request.getParameterValues(parmName);

                    // The login form parameters are not carried over
                    if (!parmName.equals("username")
                            && !parmName.equals("password")) {

                        // A parameter with no values still appears as "name=". Names and values
                        // are appended as received, without URL encoding.
                        buf.append("&" + parmName + "=");

                        if ((parmVals != null) && (parmVals.length > 0)) {

                            // Add Value Of First Element
                            buf.append(parmVals[0]);

                            // Append rest of values, comma delimited.
                            for (int i = 1; i < parmVals.length; i++) {
                                buf.append("," + parmVals[i]);
                            }
                        }
                    }
                }

                request.setAttribute("redirectTo", buf.toString());

            } else { // redirectToMapping was NOT specified

                // An empty string when neither a usable redirectTo nor a mapping is given.
                request.setAttribute("redirectTo", "");
            }
        }
    }

    /**
     * Determines whether the redirect target is a path within this
     * application, i.e. it names neither a scheme nor a host.
     * 
     * @param target
     *            The requested redirect target.
     * @return true if the target is a relative location.
     */
    private static boolean isLocalTarget(String target) {
        // Control characters, spaces and DEL (anything up to ' ' and 0x7f) are dropped, and
        // backslashes become slashes before checking. For example, " \\host/x" becomes "//host/x",
        // which is rejected.
        StringBuffer normalized = new StringBuffer();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            if (c > ' ' && c != 0x7f) {
                normalized.append(c == '\\' ? '/' : c);
            }
        }
        String path = normalized.toString();
        if (path.startsWith("//")) {
            return false;
        }
        // A colon before the first '/', '?' or '#' marks a scheme such as "http:", so "a:b" is
        // rejected. A colon after them is path or query data, so "/a?t=1:2" passes.
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == ':') {
                return false;
            }
            if (c == '/' || c == '?' || c == '#') {
                break;
            }
        }
        return true;
    }

}
