/*
 * Base for parameter types whose values are repository files. It holds the chooser settings: asset
 * types, file extensions, filename pattern, initial folder and navigation flag. Each setter also
 * copies its value into a string attribute, and arrays are joined with ";". makeFileChooser uses a
 * RepositoryFileHelper shared by the whole class, recreated when the session id changes. It roots
 * a chooser at the repository root and attaches a filter built from the asset types and
 * extensions. Subclasses such as MultiFileParamTypeSpec adjust that chooser further.
 */
package com.prilaro.aurora.webapp.jspparams;

import com.prilaro.aurora.webapp.applet.RepositoryFileAdapterFactory;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelper;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelperImpl;

import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;

import modelobjects.util.CompoundFileAdapterFilter;
import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.FileAdapterFilter;
import modelobjects.util.FileAdapterNameFilter;
import modelobjects.util.FileAdapterTypeStringFilter;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FullFileAdapterChooser;

public abstract class RepositoryFileParamTypeSpec extends JspInputParamTypeSpec
{
    public RepositoryFileParamTypeSpec(String baseTypeName, boolean multiple)
    {
        super(baseTypeName);
        // Fixed at construction; there is no setter, so isMultiple always reports the constructor
        // argument.
        this.multiple = multiple;
    }

    //---------------------------------------------------------------------- 

    /**
     * Any non-null string value is accepted.
     */
    public boolean isValidStringValue(String stringValue)
    {
        if (stringValue != null)
            return true;
        return false;
    }

    //---------------------------------------------------------------------- 

    public String[] getAllowedAssetTypes()
    {
        return allowedAssetTypes;
    }

    public void setAllowedAssetTypes(String[] allowedAssetTypes)
    {
        this.allowedAssetTypes = allowedAssetTypes;
        // For example, {"image","pdf"} is stored as "image;pdf"; a null array stores a null
        // attribute.
        setAttribute("assetTypes", flatten(allowedAssetTypes, ";"));
    }

    public String[] getAllowedFileExtensions()
    {
        return allowedFileExtensions;
    }

    public void setAllowedFileExtensions(String[] allowedFileExtensions)
    {
        this.allowedFileExtensions = allowedFileExtensions;
        setAttribute("fileTypes", flatten(allowedFileExtensions, ";"));
    }

    public String getFilenamePattern()
    {
        return filenamePattern;
    }

    public void setFilenamePattern(String filenamePattern)
    {
        this.filenamePattern = filenamePattern;
        setAttribute("filenamePattern", filenamePattern);
    }

    public String getInitialFolder()
    {
        return initialFolder;
    }

    public void setInitialFolder(String initialFolder)
    {
        this.initialFolder = initialFolder;
        setAttribute("initialFolder", initialFolder);
    }

    public boolean isNavigationAllowed()
    {
        return navigationAllowed;
    }

    public void setNavigationAllowed(boolean navigationAllowed)
    {
        this.navigationAllowed = navigationAllowed;
        // Stored as the text "true" or "false".
        setAttribute("canNavigate", new Boolean(navigationAllowed).toString());
    }

    //---------------------------------------------------------------------- 

    public boolean isMultiple()
    {
        return multiple;
    }

    //---------------------------------------------------------------------- 

    protected String flatten(String[] values, String separator)
    {
        // A null array gives null, so setters pass null through to the attribute.
        if (values == null)
            return null;
        StringBuffer buf = new StringBuffer();
        int n = values.length;
        for (int i = 0; i < n; ++i)
        {
            // The separator goes only between values, so {"a","b","c"} with ";" gives "a;b;c".
            if (i > 0)
                buf.append(separator);
            buf.append(values[i]);
        }
        return buf.toString();
    }

    //---------------------------------------------------------------------- 

    private static RepositoryFileHelperImpl sharedRepositoryFileHelper;

    /**
     * static synchronized makes one helper shared by every instance of this class, with all access
     * taking the class lock.
     */
    protected static synchronized RepositoryFileHelper getRepositoryFileHelper(
            URL webappContextURL, String sessionId)
    {
        /*
         * Make sure that the session ID matches the previous helper;
         * otherwise discard it and create a new one.
         */
        if (sharedRepositoryFileHelper != null)
        {
            String oldId = sharedRepositoryFileHelper.getSessionId();
            // The comparison handles nulls. Old "A" and new "B" discard the helper. Old null and
            // new null keep it. Old "A" and new null discard it, because equals(null) is false.
            if ((oldId == null && sessionId != null)
                    || (oldId != null && !oldId.equals(sessionId)))
                sharedRepositoryFileHelper = null;
        }
        // webappContextURL is used only when a new helper is created; a reused helper keeps the
        // URL it was first built with.
        if (sharedRepositoryFileHelper == null)
            sharedRepositoryFileHelper =
                new RepositoryFileHelperImpl(webappContextURL, sessionId);
        return sharedRepositoryFileHelper;
    }

    //---------------------------------------------------------------------- 

    protected FileAdapterFilter makeAssetTypeFilter()
    {
        // A null or empty list returns null, meaning no asset-type filter.
        if (allowedAssetTypes == null || allowedAssetTypes.length == 0)
            return null;

        CompoundFileAdapterFilter compoundFilter =
            new CompoundFileAdapterFilter(true, null);

        // One type filter is added per allowed asset type.
        int n = allowedAssetTypes.length;
        for (int i = 0; i < n; ++i)
        {
            FileAdapterFilter typeFilter =
                new FileAdapterTypeStringFilter(allowedAssetTypes[i], false, null);
            compoundFilter.addFilter(typeFilter);
        }

        return compoundFilter;
    }

    protected FileAdapterFilter makeFileExtensionFilter()
    {
        if (allowedFileExtensions == null || allowedFileExtensions.length == 0)
            return null;

        CompoundFileAdapterFilter compoundFilter =
            new CompoundFileAdapterFilter(true, null);

        int n = allowedFileExtensions.length;
        for (int i = 0; i < n; ++i)
        {
            String ext = allowedFileExtensions[i];

            //  Cut off anything that looks like a description
            //  (e.g. ".html (Internet Browser)" but ".html" is OK)
            int extra = ext.indexOf(' ');
            // Only a space after the first character cuts the text. For example, ".html (Internet
            // Browser)" becomes ".html", while a leading space removes nothing.
            if (extra > 0)
                ext = ext.substring(0, extra);

            //  Change ".html" to "*.html"
            String pattern = ext.startsWith(".") ? "*" + ext : "*." + ext;

            // The pattern comes from the extension: "htm" gives "*.htm" and ".html" gives
            // "*.html".
            FileAdapterFilter extensionFilter =
                new FileAdapterNameFilter(pattern, false, null);
            compoundFilter.addFilter(extensionFilter);
        }

        return compoundFilter;
    }

    protected FileAdapterFilter makeFileAdapterFilter()
    {
        FileAdapterFilter assetTypeFilter = makeAssetTypeFilter();
        FileAdapterFilter fileExtensionFilter = makeFileExtensionFilter();
        // When only one filter exists it is returned alone; when neither exists, null is returned
        // and the chooser gets no filter.
        if (assetTypeFilter == null)
        {
            if (fileExtensionFilter == null)
                return null;
            return fileExtensionFilter;
        }
        if (fileExtensionFilter == null)
            return assetTypeFilter;

        // Both filters present are put into one compound, built with false where the per-list
        // compounds use true.
        CompoundFileAdapterFilter compoundFilter =
            new CompoundFileAdapterFilter(false, null);

        compoundFilter.addFilter(assetTypeFilter);
        compoundFilter.addFilter(fileExtensionFilter);
        return compoundFilter;
    }

    protected FileAdapterChooser makeFileChooser(URL webappContextURL, String sessionId)
    {
        try
        {
            RepositoryFileHelper repositoryHelper =
                getRepositoryFileHelper(webappContextURL, sessionId);
            RepositoryFileAdapterFactory fileAdapterFactory =
                new RepositoryFileAdapterFactory(repositoryHelper, false);
            // The chooser both starts at and is rooted at the repository root directory.
            FileAdapter rootDir = fileAdapterFactory.getRootDirectory();
            FullFileAdapterChooser chooser =
                new FullFileAdapterChooser(rootDir, rootDir, fileAdapterFactory, null, false);

            // Single selection is the default; MultiFileParamTypeSpec turns on multiple selection
            // after this returns.
            chooser.setMultiSelectionEnabled(false);
            chooser.setNavigationAllowed(navigationAllowed);
            chooser.setTableColumns("File Name", "Type", "Owner", null, "Modified");

            // Built from the current field values, so later changes to asset types or extensions
            // do not reach a chooser that already exists.
            chooser.setFileAdapterFilter(makeFileAdapterFilter());
            chooser.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

            return chooser;
        } catch (IOException e)
        {
            // An IOException from repository access is rethrown unchecked, so generateUIComponents
            // callers need not declare it.
            throw new WrapperRuntimeException(e);
        }
    }

    //---------------------------------------------------------------------- 

    private String[] allowedAssetTypes = new String[0];
    /**
     * With the defaults, the empty arrays make both filters null and navigation is allowed.
     */
    private String[] allowedFileExtensions = new String[0];
    private String filenamePattern = "";
    private String initialFolder = "";
    private boolean navigationAllowed = true;
    private boolean multiple;
}
