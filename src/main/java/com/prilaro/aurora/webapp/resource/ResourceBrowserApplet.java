/*
 * Swing applet that lets a user browse a repository in a file chooser and reports the user's
 * choices back to the server. init opens an HTTP client session keyed by the JSESSIONID parameter,
 * requests the session page so a cookie exists, reads the display parameters and builds the
 * chooser through makeFileChooser. Selection changes in the file list flow through
 * handleContentsChanged and resourcesSelected into updateResourceInfo, which sends paths and ids
 * with the update-resource action. Directory changes in the tree are sent from valueChanged with
 * the update-directory action. The initComplete flag keeps both paths silent until init has
 * finished.
 */
package com.prilaro.aurora.webapp.resource;

import com.prilaro.aurora.common.I18n;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.applet.RepositoryFileAdapter;
import com.prilaro.aurora.webapp.applet.RepositoryFileAdapterFactory;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelper;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelperImpl;
import com.prilaro.aurora.webapp.applet.UICustomization;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import modelobjects.util.FileAdapter;
import modelobjects.util.HttpClientSession;
import modelobjects.util.HttpGetRequest;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FileAdapterTreeNode;
import modelobjects.util.swing.FullFileAdapterChooser;
import modelobjects.util.swing.HeaderLabel;

/**
 * Applet to browse the resources of an Aurora repository. <br>
 * 
 * <br>
 * Optional arguments: <br>
 * <ul>
 * <li><b>FilterHidden:</b> Boolean, defaults to "true" <br>
 * If true, hidden files are not displayed. </li>
 * <li><b>MultiSelect:</b> Boolean, defaults to "false" <br>
 * If true, multiple items can be selected at one time in the file list. If
 * false, only a single item can be selected at one time. </li>
 * <li><b>FoldersOnly:</b> Boolean, defaults to "false" <br>
 * If true, only folders can be selected. </li>
 * <li><b>ContentTypeFilter:</b> String <br>
 * Content type filter value. </li>
 * <li><b>FileTypeFilter:</b> String <br>
 * File type filter value. </li>
 * <li><b>CurrentDirectory</b> String, defaults to "/" <br>
 * If this is not the empty string, this is the first directory that will be
 * displayed. Slash "/" character should be used as a path separator.
 * </li>
 * <li><b>DisplayRoot</b> String, defaults to "" <br>
 * This is the root directory that will be displayed.
 * </li>
 * <li><b>SelectedFile</b> String, defaults to "" <br>
 * This file will be selected when the applet is first loaded. </li>
 * </ul>
 */
public class ResourceBrowserApplet extends JApplet implements ListDataListener,
        TreeSelectionListener {

    /** url path to obtain a session cookie from */
    private static final String SESSION_SERVLET = "/opx/getSession.jsp";

    /** url path to the servlet that will do the resource selection */
    private static final String HELPER_SERVLET = "/opx/browseResources";

    /** The base properties file within the locale directory. */
    private static final String BUNDLE_NAME = "com.prilaro.aurora.locale.workflow.ResourceBrowserApplet";

    /**
     * Message keys looked up in BUNDLE_NAME through getMessage; the file keys become the chooser's
     * column headers and the select keys choose the prompt shown above it in init.
     */
    private static final String LABEL_FILE_NAME = "label.file.name";

    private static final String LABEL_FILE_TYPE = "label.file.type";

    private static final String LABEL_FILE_OWNER = "label.file.owner";

    private static final String LABEL_FILE_DATE = "label.file.date";

    private static final String LABEL_SINGLE_FILE = "label.select.file.single";

    private static final String LABEL_MULTI_FILE = "label.select.file.multi";

    private static final String LABEL_FOLDER = "label.select.folder";

    private static final String ERROR_LOADING_RESOURCES = "resources.error.loading";

    private static final String ERROR_LOADING_RESOURCES_TITLE = "resources.error.loading.title";

    private static final String ERROR_UPDATING_SELECTION = "error.updating.selection";

    private static final String ERROR_UPDATING_SELECTION_TITLE = "error.updating.selection.title";

    /** filename of the label file image */
    private static final String FILE_IMAGE = "icon-file_generic.gif";

    /**
     * Http client that manages session cookie as well as high level method
     * calls to talk to the resource servlet.
     */
    private HttpClientSession httpClientSession;

    /** reference to a repository file helper so we can cache it */
    private static RepositoryFileHelperImpl sharedRepositoryFileHelper;

    /** GUI control that is a wrapped FullFileAdaperChooser */
    private FullFileAdapterChooser fileChooser;

    /** whether we will allow multiple selections or not */
    private boolean multiSelect = true;

    /** whether we will only choose folders, default is false */
    private boolean foldersOnly = false;

    /**
     * GUI events may happen before everything is ready, so we can gate on
     * whether this is true or not to avoid throwing exceptions.
     */
    private boolean initComplete = false;

    /** filter condition for the file chooser */
    private String fileTypeFilter = "";

    /** filter condition for the file chooser */
    private String contentTypeFilter = "";

    //
    // One Time Initialization
    //

    public ResourceBrowserApplet() {
        // UI defaults are applied here, again in init and again in start, so the look is set
        // before any component is built and restored each time the applet is shown.
        super();

        // initialize the uicustomization
        UICustomization.customizeUIDefaults();
    }

    //
    // Applet overrides
    //

    /**
     * Called when an applet is first loaded. Create the HTTP connection helper
     * and make sure we set the cookie before doing future RPC calls.
     */
    @Override
    public void init() {
        // Reset first so that listener callbacks fired while the chooser is being built and
        // positioned are ignored by valueChanged and resourcesSelected; the flag only becomes true
        // at the very end of init.
        initComplete = false;

        super.init();

        // initialize the uicustomization
        UICustomization.customizeUIDefaults();

        // get the client session
        String sessionId = getParameter("JSESSIONID");
        // The session id from the page parameter goes to the HTTP client, and makeFileChooser uses
        // the same id to key the shared repository helper, so file access and RPC calls share one
        // server session.
        httpClientSession = new HttpClientSession(getDocumentBase(), sessionId);

        // request the session servlet to create a session id that
        // we can use on later HTTP calls, both file I/O and the
        // RPC calls
        HttpGetRequest sessionRequest = httpClientSession
                .makeRequest(SESSION_SERVLET);
        // A failure here is only printed and init carries on; the request is released after the
        // try in either case.
        try {
            httpClientSession.executeRequest(sessionRequest);
            // The body is thrown away because only the cookie set by this request is needed, and
            // the request must be finished before it is released.
            sessionRequest.discardResponseData();
        } catch (Exception e) {
            System.out.println("Error getting session cookie");
        }
        
        // release the connection
        sessionRequest.release(true);

        // check whether multiSelect or not
        String multiSelectString = getParameter("MultiSelect");
        // Only a case-insensitive "true" enables multi-select; a missing or different value leaves
        // it false, replacing the field's initial true.
        multiSelect = (multiSelectString != null) && multiSelectString.equalsIgnoreCase("true");

        // check whether foldersOnly or files and folders
        String showFoldersOnly = getParameter("FoldersOnly");
        foldersOnly = (showFoldersOnly != null)
                && showFoldersOnly.equalsIgnoreCase("true");

        // pull out filter values
        contentTypeFilter = getParameter("ContentTypeFilter");
        // Either filter becomes null when its parameter is absent, replacing the empty-string
        // defaults.
        fileTypeFilter = getParameter("FileTypeFilter");

        // get the file I/O servlet url base
        URL webappContextURL = getDocumentBase();
        // Must run before the layout below, which adds the fileChooser field that this call
        // assigns; if it throws, init stops before initComplete is set.
        makeFileChooser(webappContextURL);

        JPanel master = new JPanel(new BorderLayout());
        master.add(fileChooser, BorderLayout.CENTER);

        JPanel promptPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String prompt = "";
        // Folders-only takes priority over multi-select, so FoldersOnly=true together with
        // MultiSelect=true shows the folder prompt; otherwise the single-file prompt is used.
        if (foldersOnly) {
            prompt = getMessage(LABEL_FOLDER);
        } else if (multiSelect) {
            prompt = getMessage(LABEL_MULTI_FILE);
        } else if (!multiSelect && !foldersOnly) {
            prompt = getMessage(LABEL_SINGLE_FILE);
        }

        HeaderLabel label = new HeaderLabel(prompt);
        promptPanel.add(label);
        master.add(promptPanel, BorderLayout.NORTH);

        // set our main component
        this.getContentPane().add(master, BorderLayout.CENTER);

        // Set last, so event handlers only start sending requests to the server once the chooser
        // and layout exist.
        initComplete = true;
    }

    /**
     * Called when an applet is bought to the front, or restored from minimized.
     */
    @Override
    public void start() {
        super.start();

        // ensure the customizations get preserved
        UICustomization.customizeUIDefaults();
    }

    /**
     * Called when an applet is pushed back, or minimized.
     */
    @Override
    public void stop() {
        super.stop();
    }

    /**
     * Called when a user's browser leaves a page containing this applet.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    //
    // Application level methods
    //

    public void logMessage(Exception e) {
        logMessage("", e);
    }

    public void logMessage(String message, Exception e) {
        // Only a non-null exception produces output, in the form of its stack trace; a null
        // exception logs nothing.
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Return the localized string. Shortcut to getMessage(key, new Object[0]).
     * 
     * @param key
     *            The property key.
     * @return The localized string.
     */
    protected String getMessage(String key) {
        return getMessage(key, new Object[0]);
    }

    /**
     * Return the localized string. Shortcut to
     * I18n.getMessage(ResourceBrowserApplet.BUNDLE_NAME, key, params).
     * 
     * @param key
     *            The property key.
     * @param params
     *            The message parameters.
     * @return The localized string.
     */
    protected String getMessage(String key, Object[] params) {
        return I18n.getMessage(BUNDLE_NAME, key, params);
    }

    /**
     * Filters the ArrayList depending on whether the component was
     * preconfigured to display all resources or only folders.
     * 
     * @param resources
     *            An ArrayList of ResourceSummaryVO objects
     * @return filteredList - An ArrayList of ResourceSummaryVO objects for
     *         folder
     */
    private ArrayList filterResources(ArrayList resources) {
        ArrayList filteredList = new ArrayList();
        if (resources == null) {
            return filteredList;
        } else {

            for (int i = 0; i < resources.size(); i++) {
                Object object = resources.get(i);

                if (object instanceof ResourceSummaryVO) {
                    ResourceSummaryVO resource = (ResourceSummaryVO) object;
                    if (foldersOnly) {
	                    if (resource.getIsFolder()) {
	                    	filteredList.add(resource);
	                    }	                    	
                    } else {
                    	filteredList.add(resource);
                    }
                } else {
                    filteredList.add(object);
                }                                
            }
            return filteredList;
        }
    }

    //
    // File I/O access helper methods
    //

    /**
     * To be able to survive a browser page flush/reload scenario, we need to
     * save off the currently open file repository helper per http session id.
     * Because it is static, only one helper exists at a time.
     * 
     * @param webappContextURL
     * @param sessionId
     * @return the current file repository helper or a new one, depending on
     *         whether the session has changed or not
     */
    protected synchronized static RepositoryFileHelper getRepositoryFileHelper(
            URL webappContextURL, String sessionId) {
        // see if the sessionId is the same, create a new one if it
        // has changed, reuse the current one if not.
        if (sharedRepositoryFileHelper != null) {
            // A helper is reused only when its session id equals the new one, with null matching
            // null. For example, old "A" and new "B" replace it; old "A" and new null also replace
            // it, because "A".equals(null) is false; null and null keep it.
            String oldId = sharedRepositoryFileHelper.getSessionId();
            if ((oldId == null && sessionId != null)
                    || (oldId != null && !oldId.equals(sessionId))) {
                // we need a new connection
                sharedRepositoryFileHelper = null;
            }
        }

        if (sharedRepositoryFileHelper == null) {
            // The field is static and the method synchronized, so one helper is shared by every
            // applet instance in the JVM and is replaced when a reload brings a different session
            // id.
            sharedRepositoryFileHelper = new RepositoryFileHelperImpl(
                    webappContextURL, sessionId);
        }

        return sharedRepositoryFileHelper;
    }

    /**
     * Construct the file chooser to display appropriate choices.
     * 
     * @param webappContextURL
     *            The URL of this webapp, for constructing full filename strings
     */
    protected void makeFileChooser(URL webappContextURL) {

        // FilterHidden defaults to true and only a case-insensitive "false" turns it off; the
        // value goes to both the adapter factory and the chooser.
        boolean filterHidden = true;
        String filterHiddenString = getParameter("FilterHidden");
        if (filterHiddenString != null) {
            if (filterHiddenString.equalsIgnoreCase("false")) {
                filterHidden = false;
            }
        }

        try {
            // get the repository helper used to access files
            RepositoryFileHelper repositoryHelper = getRepositoryFileHelper(
                    webappContextURL, getParameter("JSESSIONID"));

            // The factory wraps the repository helper and turns repository paths into the
            // FileAdapters used below for the root, the start directory and the initial selection.
            RepositoryFileAdapterFactory fileAdapterFactory = new RepositoryFileAdapterFactory(
                    repositoryHelper, filterHidden);

            FileAdapter rootDir;

            String displayRoot = getParameter("DisplayRoot");
            // A blank or whitespace-only DisplayRoot falls back to the factory's default root.
            if (displayRoot != null && displayRoot.trim().length() > 0) {
                rootDir = fileAdapterFactory.getRootDirectory(displayRoot);
            } else {
                rootDir = fileAdapterFactory.getRootDirectory();
            }

            fileChooser = new FullFileAdapterChooser(rootDir, null,
                    fileAdapterFactory, null, filterHidden);

            fileChooser.setMultiSelectionEnabled(multiSelect);
            // File and directory selection are mutually exclusive: foldersOnly enables directory
            // selection only, and otherwise only files can be selected.
            fileChooser.setFileSelectionEnabled(!foldersOnly);
            fileChooser.setDirectorySelectionEnabled(foldersOnly);

            // Four of the five header labels come from the bundle; the fourth argument is passed
            // as null.
            fileChooser.setTableColumns(
                getMessage(LABEL_FILE_NAME),
                getMessage(LABEL_FILE_TYPE),
                getMessage(LABEL_FILE_OWNER),
                null,
                getMessage(LABEL_FILE_DATE));

            fileChooser.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            // Registering this applet routes list changes to handleContentsChanged and tree
            // selections to valueChanged; both are ignored until init sets initComplete.
            fileChooser.addListDataListener(this);
            fileChooser.addTreeSelectionListener(this);

            String currentDirectory = getParameter("currentDirectory");
            // assume root directory if none specified
            if ((currentDirectory == null)
                    || (currentDirectory.trim().length() <= 0)) {
                currentDirectory = "/";
            }
           
            FileAdapter directoryFA = fileAdapterFactory.makeFileAdapter(currentDirectory);
            
            // The directory and the preselected file are set while initComplete is still false, so
            // any events they fire are not sent to the server.
            fileChooser.setCurrentDirectory(directoryFA);

            String selectedFile = getParameter("selectedFile");
            // A non-blank selectedFile parameter preselects that file; blank or whitespace-only
            // values are ignored.
            if ( (selectedFile != null)
            		&&(selectedFile.trim().length() >= 1)) {
                fileChooser.setSelectedFile(fileAdapterFactory.makeFileAdapter(selectedFile));
            }

        } catch (IOException ioe) {
            // An IOException from the factory is rethrown unchecked, because init cannot declare
            // checked exceptions; this aborts init.
            throw new WrapperRuntimeException(ioe);
        }
    }

    //
    // ListDataListener
    //

    public void intervalAdded(ListDataEvent e) {
        // All three list events recompute the whole selection instead of using the interval
        // carried by the event.
        handleContentsChanged();
    }

    public void intervalRemoved(ListDataEvent e) {
        handleContentsChanged();
    }

    public void contentsChanged(ListDataEvent e) {
        handleContentsChanged();
    }

    //
    // TreeSelectionListener
    //

    public void valueChanged(TreeSelectionEvent event) {
        // Tree events that arrive before init completes are dropped, so nothing is sent while the
        // chooser is still being set up.
        if (!initComplete) {
            return;
        }

        HttpGetRequest request = null;
        try {
            String fullPath = "/";
            TreePath treePath = event.getPath();
            // The last path component is cast to FileAdapterTreeNode; a failed cast, like any
            // other failure in this block, is caught below and only logged.
            FileAdapterTreeNode dirNode = (FileAdapterTreeNode) treePath
                    .getLastPathComponent();
            FileAdapter file = dirNode.getFile();
            fullPath = file.getPath();

            // build a query to record the current directory
            request = httpClientSession
                    .makeRequest(HELPER_SERVLET);
            // The servlet stores directoryPath as the current directory in the
            // ResourceChooserActionForm held in the HTTP session.
            request.addQueryParam("action", String
                    .valueOf(ResourceAccessConstants.UPDATE_DIRECTORY_ACTION));
            request.addQueryParam("directoryPath", fullPath);

            // now make the call
            int statusCode = httpClientSession.executeRequest(request);
            request.discardResponseData();
            // Any status other than 200 becomes an IOException so it is logged like a transport
            // error; the body has already been discarded by this point.
            if (statusCode != 200) {
                throw new IOException("bad response code: " + statusCode);
            }
        } catch (Exception e) {
            logMessage(e);
        } finally {
            // Release runs on every path once the request object exists, including failures that
            // happen before execute.
            if (request != null) {
                request.release(true);
            }
        }
    }

    //
    // local methods
    //

    private void handleContentsChanged() {
        // build a list of the selected resources
        ArrayList	selectedResources = new ArrayList();

        try {
            // If reading or casting the selection fails, the error is printed and whatever was
            // gathered so far is still sent, so the server can receive a partial or empty
            // selection.
            FileAdapter[] selectedFiles = fileChooser.getSelectedFiles();
            if (selectedFiles != null) {
                for (int i = 0; i < selectedFiles.length; i++) {
                    // Every selected entry must be a RepositoryFileAdapter; any other type throws
                    // and ends the loop early.
                    RepositoryFileAdapter fileAdapter = (RepositoryFileAdapter)selectedFiles[i];
                    selectedResources.add(fileAdapter.getResourceVO());
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // now communicate this list back to the server
        resourcesSelected(selectedResources);
    }

    //
    // interaction methods
    //
    
    public void updateResourceInfo(ArrayList resourcePaths,
            ArrayList resourceIds) {
        HttpGetRequest request = null;
        try {

            // build a query to update the selected resources
            request = httpClientSession
                    .makeRequest(HELPER_SERVLET);
            // Paths and ids are sent as repeated resourcePath and resourceId parameters, which the
            // servlet reads with getParameterValues; entries are paired only by position, so both
            // lists must be in the same order.
            request.addQueryParam("action", String
                    .valueOf(ResourceAccessConstants.UPDATE_RESOURCE_ACTION));
            // the resourcePaths and resourceIds are sent as parallel
            // lists of query parameters
            if (resourcePaths == null) {
                // A null list adds no parameters of that name, and the servlet then stores an
                // empty array for it.
                resourcePaths = new ArrayList();
            }
            for (int i = 0; i < resourcePaths.size(); i++) {
                // Each element is cast to String; a non-String entry throws, the error is only
                // logged, and no request is sent.
                request.addQueryParam("resourcePath", (String) resourcePaths
                        .get(i));
            }
            if (resourceIds == null) {
                resourceIds = new ArrayList();
            }
            for (int i = 0; i < resourceIds.size(); i++) {
                request.addQueryParam("resourceId", (String) resourceIds.get(i));
            }

            // now make the call
            int statusCode = httpClientSession.executeRequest(request);
            request.discardResponseData();
            if (statusCode != 200) {
                throw new IOException("bad response code: " + statusCode);
            }
        } catch (Exception e) {
            logMessage(e);
        } finally {
            if (request != null) {
                request.release(true);
            }
        }
    }

    public void resourcesSelected(ArrayList list) {
        // Returns without making any request until init has finished.
        if (!initComplete) {
            return;
        }

        ArrayList resourceIds = new ArrayList();
        ArrayList resourcePaths = new ArrayList();

        // A null list still triggers an update, with no paths and no ids, which the servlet
        // records as empty arrays.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each entry must be a ResourceSummaryVO. For example, a resource with path "/a/b"
                // and id 42 adds "/a/b" and "42" at the same index of the two lists.
                ResourceSummaryVO vo = (ResourceSummaryVO) list.get(i);
                resourcePaths.add(vo.getFullPath());
                resourceIds.add(String.valueOf(vo.getResourceId().getId()));
            }
        }

        updateResourceInfo(resourcePaths, resourceIds);
    }
}
