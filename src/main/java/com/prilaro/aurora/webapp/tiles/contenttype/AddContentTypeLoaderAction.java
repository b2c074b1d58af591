/*
 * Prepares the content type detail form held in the session by choosing the add method from what
 * the form already contains. A schema name selects "useForm" with the XML content type as the only
 * file type. Otherwise a JSP path selects "useJSP" with the plain-text content type as the only
 * file type. With neither, "uploadExisting" is chosen and the file type selection is left alone.
 * For the first two, the content type is looked up by MIME type and extension, its id becomes the
 * sole selected id, and the full objects are reloaded for that id. An exception is only logged: no
 * error is added and no status is set.
 */
package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public final class AddContentTypeLoaderAction extends AbstractLoaderAction 
{
    final static String componentName = "Add Content Type Loader Action";
    
    static EventLogger logger = EventLogger.getInstance(AddContentTypeLoaderAction.class.getName(), componentName);
    
    public void doLoad( ComponentContext context, HttpServletRequest request, 
                        HttpServletResponse response, ServletContext servletContext ) throws Exception
    {
        try {        
            logger.terse("Entered perform(2) ...");

            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

            // The form that accepts the file name and file types.
            ContentTypeDetailActionForm actionForm = 
                (ContentTypeDetailActionForm) request.getSession().getAttribute("ContentTypeDetailActionForm");

            // If we have a schema name the content type is edited through a form.
            if( actionForm.getSchemaName() != null && !actionForm.getSchemaName().trim().equals("") ) {
                actionForm.setSelectedAddMethod( "useForm" );
                
                String mimeType = "text/xml";
                String extension = "xml";
                
                // The looked-up id replaces any earlier file type selection with a one-element
                // list.
                ContentTypeVO xmlContentType = metadataClient.getContentType( mimeType, extension );
                ArrayList selectedFileTypeIds = new ArrayList();
                selectedFileTypeIds.add(xmlContentType.getContentTypeId());

                actionForm.setSelectedFileTypeIds(selectedFileTypeIds);
                // The objects are reloaded from the ids, so the displayed file types match the
                // selected ids.
                actionForm.setSelectedFileTypes(metadataClient.getContentTypes(selectedFileTypeIds));
            }
            else if( actionForm.getJspPath() != null && !actionForm.getJspPath().trim().equals("") ) {
                actionForm.setSelectedAddMethod( "useJSP" );
                
                String mimeType = "text/plain";
                String extension = "txt";
                
                ContentTypeVO txtContentType = metadataClient.getContentType(mimeType, extension);
                ArrayList selectedFileTypeIds = new ArrayList();
                selectedFileTypeIds.add(txtContentType.getContentTypeId());

                actionForm.setSelectedFileTypeIds(selectedFileTypeIds);
                actionForm.setSelectedFileTypes(metadataClient.getContentTypes(selectedFileTypeIds));
            }
            // If we have neither schema name nor JSP path we assume that the
            // upload method is used.
            else {
                actionForm.setSelectedAddMethod( "uploadExisting");
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the form may be left partly updated.
            // For example, the add method is already set when a content type lookup fails, but the
            // file types stay as they were.
            String strBuf = ("Add Content Type Loader Action exception occurred");
            logger.error("COMMON.notLocalizedOneArg", new Object[] {strBuf}, e);
        }
    }
}
