/*
 * Copies six tile attributes, from ActionFormName to FilterHidden, into request attributes of the
 * same names, so the page that renders the resource chooser applet can read them. Missing or blank
 * values are skipped, which leaves any existing request attribute of that name unchanged.
 * Exceptions are printed and swallowed.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class ResourceChooserAppletLoaderAction extends AbstractLoaderAction {
    public void doLoad(ComponentContext context, HttpServletRequest request,
                       HttpServletResponse response,
                       ServletContext servletContext)
            throws Exception {

        try {
            // Each value is cast to String. A non-String attribute throws ClassCastException,
            // which is caught below and stops the remaining copies.
            String afn = (String) context.getAttribute("ActionFormName");
            // Trimming is used only for the blank test; the untrimmed value is what gets stored.
            if (afn != null && afn.trim().length() >= 1) {
                request.setAttribute("ActionFormName",afn);
            }
            String ms = (String) context.getAttribute("MultiSelect");
            if (ms != null && ms.trim().length() >= 1) {
                request.setAttribute("MultiSelect",ms);
            }

            String fo = (String) context.getAttribute("FoldersOnly");
            if (fo != null && fo.trim().length() >= 1) {
                request.setAttribute("FoldersOnly",fo);
            }

            String cd = (String) context.getAttribute("currentDirectory");
            if (cd != null && cd.trim().length() >= 1) {
                request.setAttribute("currentDirectory",cd);
            }

            String droot = (String) context.getAttribute("DisplayRoot");
            if (droot != null && droot.trim().length() >= 1) {
                request.setAttribute("DisplayRoot",droot);
            }

            String filter = (String) context.getAttribute("FilterHidden");
            if (filter != null && filter.trim().length() >= 1) {
                request.setAttribute("FilterHidden",filter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
