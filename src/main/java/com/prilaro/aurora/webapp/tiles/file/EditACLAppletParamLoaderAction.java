/*
 * Copies the resourceId request parameter into the tile attribute paramValue, with the usual
 * incomplete, success and failed status marks around the step.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * Loads the resourceId request parameter into the tile context variable paramValue
 */
public final class EditACLAppletParamLoaderAction extends AbstractLoaderAction {

	public void doLoad(ComponentContext context,
       HttpServletRequest request,
       HttpServletResponse response,
       ServletContext servletContext) throws Exception {

      setStatusIncomplete(request);

      try {

      	String val = (String) context.getAttribute("paramValue");
      	// Concatenating with "" turns a missing parameter into the string "null" instead of a null
      	// attribute.
      	context.putAttribute("paramValue","" + request.getParameter("resourceId"));

        setStatusSuccess(request);

      } catch (Exception e) {
        e.printStackTrace();
		    setStatusFailed( request );
	    }
    }
}
