package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.FileTypeSelectorActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * This Java Bean contains logic which determines how the file type scriptlet
 * should behave.
 */
public class FileTypeSelectorLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "File Type Selector Loader";

    /**
     * The logger for the FileTypeSelectorLoader
     */
    static EventLogger logger = EventLogger.getInstance(
            FileTypeSelectorLoader.class.getName(), componentName);

    /**
     * Default constructor.
     */
    public FileTypeSelectorLoader() {

    }

    /**
     * Loads the available file types into the FileTypeSelectorActionForm.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {
        logger.terse("Entered load() ...");

        if (pageContext == null)
            return;

        // The form is registered before the server call, so the page always finds one, without
        // file types if the call fails.
        FileTypeSelectorActionForm ftsaf = new FileTypeSelectorActionForm();
        pageContext.setAttribute("FileTypeSelectorActionForm", ftsaf,
                PageContext.REQUEST_SCOPE);

        try {

            HttpSession session = pageContext.getSession();

            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            MetadataClient metadataClient = auroraSession
                    .getMetadataClientInstance();
            ArrayList fileTypes = metadataClient.getContentTypes();

            logger.verbose("fileTypes size: " + fileTypes.size());
            // Without a scope argument the list goes into page scope. The form holds the same list
            // instance.
            pageContext.setAttribute("FileTypeList", fileTypes);

            ftsaf.setFileTypes(fileTypes);

        } catch (Exception ex) {
            // Failures are only logged, and the form stays without file types.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }

    }

}
