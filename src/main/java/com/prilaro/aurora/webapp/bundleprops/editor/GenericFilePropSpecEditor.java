/*
 * Base for property spec forms whose values are repository files. It builds a file chooser that
 * browses the web application's repository through a RepositoryFileHelper. One helper is shared by
 * every instance through a static, synchronized accessor, and it is recreated when the session id
 * read from the applet differs from the cached one. makeRepositoryFileChooser builds a new chooser
 * on each call and sets its selection modes.
 */
package com.prilaro.aurora.webapp.bundleprops.editor;

import com.prilaro.aurora.webapp.applet.RepositoryFileAdapterFactory;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelper;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelperImpl;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;

import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FullFileAdapterChooser;

public abstract class GenericFilePropSpecEditor extends CommonPropSpecForm {

    private URL webappContextURL;

    private Applet applet;

    protected GenericFilePropSpecEditor(Class typeSpecSubclass, Applet applet, URL webappContextURL) throws IntrospectionException {
        super(typeSpecSubclass);
        this.applet = applet;
        this.webappContextURL = webappContextURL;
    }

    protected URL getWebappContextURL() {
        return webappContextURL;
    }

    /**
     * multiSelect switches multiple selection on or off. directories makes selection exclusive:
     * either directories or files can be picked, never both.
     */
    protected FileAdapterChooser makeRepositoryFileChooser(boolean multiSelect, boolean directories) {
        FileAdapterChooser fileChooser = null;
        String username = null;
        String password = null;
        if (fileChooser == null) {
            fileChooser = makeFileChooser(webappContextURL);
        }
        fileChooser.setMultiSelectionEnabled(multiSelect);
        fileChooser.setFileSelectionEnabled(!directories);
        fileChooser.setDirectorySelectionEnabled(directories);
        return fileChooser;
    }

    protected FileAdapterChooser makeFileChooser(URL webappContextURL) {
        try {
            Applet enclosingApplet = applet;
            // Without an applet no session id is available, and the helper is requested with null.
            String sessionId = enclosingApplet == null ? null : enclosingApplet.getParameter("JSESSIONID");
            RepositoryFileHelper repositoryHelper = getRepositoryFileHelper(webappContextURL, sessionId);
            RepositoryFileAdapterFactory fileAdapterFactory = new RepositoryFileAdapterFactory(repositoryHelper, false);
            FileAdapter rootDir = fileAdapterFactory.getRootDirectory();
            FullFileAdapterChooser chooser = new FullFileAdapterChooser(rootDir, rootDir, fileAdapterFactory, null, false);
            chooser.setMultiSelectionEnabled(false);
            chooser.setTableColumns("File Name", "Type", "Owner", null, "Modified");
            chooser.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            return chooser;
        }
        catch (IOException ioe) {
            // IOException from building the repository chooser is rethrown unchecked, so callers
            // see no checked exception.
            throw new WrapperRuntimeException(ioe);
        }
    }

    /**
     * Reuses the cached helper unless the session id changed; a null and a non-null id count as
     * different, two nulls as equal. Example: cached "A" with request "B" builds a new helper,
     * while cached "A" with request "A" reuses it. The URL is not compared. Synchronized because
     * the cache is one static field shared by all instances.
     */
    protected static synchronized RepositoryFileHelper getRepositoryFileHelper(URL webappContextURL, String sessionId) {
        if (sharedRepositoryFileHelper != null) {
            String oldId = sharedRepositoryFileHelper.getSessionId();
            if (oldId == null && sessionId != null || oldId != null && !oldId.equals(sessionId)) {
                sharedRepositoryFileHelper = null;
            }
        }
        if (sharedRepositoryFileHelper == null) {
            sharedRepositoryFileHelper = new RepositoryFileHelperImpl(webappContextURL, sessionId);
        }
        return sharedRepositoryFileHelper;
    }

    /**
     * Shared by all forms; read and replaced only inside getRepositoryFileHelper.
     */
    private static RepositoryFileHelperImpl sharedRepositoryFileHelper;
}
