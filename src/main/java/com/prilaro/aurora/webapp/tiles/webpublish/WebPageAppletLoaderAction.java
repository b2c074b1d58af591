/*
 * Sizes the web page's applet from its template's input parameters and hands the height to the
 * tile as a string attribute. The height grows with each parameter according to whether it takes
 * several files, one file or neither.
 */
package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;
import com.prilaro.aurora.webapp.jspparams.JspParametersSpec;
import com.prilaro.aurora.webapp.jspparams.MultiFileParamTypeSpec;
import com.prilaro.aurora.webapp.jspparams.SingleFileParamTypeSpec;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * This tile load class computes the applet height for the web page's
 * template input parameters.
 */
public final class WebPageAppletLoaderAction extends AbstractLoaderAction
{
  
  //////////////////////////////////////////////////////////////////////
  // Overriding Instance Methods of AbstractLoaderAction
  //////////////////////////////////////////////////////////////////////
  @Override
  public void doLoad(ComponentContext tileContext,
      HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws Exception
  {
    try
    {  
      WebPageDetailActionForm actionForm = 
        (WebPageDetailActionForm)request.getSession().getAttribute("WebPageDetailActionForm");
      
      // The path runs from the web page form through its template to the parameter spec; a null
      // link anywhere ends up in the catch.
      JspParametersSpec parametersSpec = actionForm.getPageTemplate()
        .getPageTemplateVO().getJspParametersSpec();
      
      JspInputParamSpec[] jspInputParamSpecs = parametersSpec.getInputParamSpecs();

      // base height plus a row height that depends on each parameter's type.
      int appletHeight = 60;
      
      // With no parameter array the height stays 60. Example: one multi-file and two plain
      // parameters give 60+65+35+35 = 195.
      if(jspInputParamSpecs != null){
    	  
    	  for (int i=0; i < jspInputParamSpecs.length; i++){
    		  
    		  if(jspInputParamSpecs[i].getTypeSpec() instanceof MultiFileParamTypeSpec){
    			  
    			  appletHeight += 65;
    		  }
    		  else if(jspInputParamSpecs[i].getTypeSpec() instanceof SingleFileParamTypeSpec){
    			  
    			  appletHeight += 55;
    			  
    		  }
    		  else {
    			  appletHeight +=  35;
    			  
    		  }
    		  
    	  }
    	  
      }
      
      // Stored as a String, since the tile reads the value as text.
      tileContext.putAttribute("appletHeight",""+appletHeight);
     
      
    }
    catch(Exception e)
    {
    	// On failure no height is set, and the tile gets no appletHeight attribute.
    	e.printStackTrace();
    }
  }  
}
