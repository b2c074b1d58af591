/*
 * Builds a one-entry breadcrumb for a property bundle by resolving the bundle id, looking up the
 * bundle's name and putting parallel label and link lists into the tile context. When no id is
 * found, neither list is set. Exceptions are printed and swallowed.
 */
package com.prilaro.aurora.webapp.tiles.propertybundle;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class PropertyBundlesBreadcrumbLoaderAction extends AbstractLoaderAction {

   public void doLoad(ComponentContext context, HttpServletRequest request,
                      HttpServletResponse response, ServletContext servletContext) throws Exception {

       try {
           String propertyBundleid = request.getParameter("propertyBundleId");

           // The request parameter takes precedence, and the request attribute is used only when
           // the parameter is absent.
           if (propertyBundleid==null){
               propertyBundleid = (String)request.getAttribute("propertyBundleId");
            }

            if (propertyBundleid!=null){

               String propertyBundleName = getBundleName(request, propertyBundleid);

               ArrayList resourceLabels = new ArrayList();
               ArrayList resourceLinks = new ArrayList();
               resourceLabels.add(propertyBundleName);
               // The link "#" keeps the two lists the same length, so labels[i] pairs with
               // links[i].
               resourceLinks.add("#");

               context.putAttribute("resourceLabels",resourceLabels);
               context.putAttribute("resourceLinks",resourceLinks);
           }

       } catch (Exception e) {
           e.printStackTrace();
       }
   }

   /**
    * Returns an empty string on any failure, for example a non-numeric id that makes
    * Long.parseLong throw or a failed lookup. The breadcrumb then still appears, with a blank
    * label.
    */
   private String getBundleName(HttpServletRequest request, String propertyBundleid) {

       String propertyBundleName ="";
       try {
           AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
           MetadataClient metaDataClient = auroraSession.getMetadataClientInstance();
           BundleDefinitionVO bundleDefVO = metaDataClient.getBundleDefinition(new BundleDefId(Long.parseLong(propertyBundleid)));
           propertyBundleName = bundleDefVO.getName();

        } catch (Exception e) {
       }
       return propertyBundleName;
   }
}
