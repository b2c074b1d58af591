/*
 * Base for param spec forms that read the repository through a RepositoryFileHelper. Each instance
 * keeps the webapp context URL and the applet, and reads the session id from the applet's
 * JSESSIONID parameter. A single static helper is shared by all instances and all subclasses. It
 * is rebuilt whenever a caller supplies a different session id. The factory methods build a
 * repository file chooser and multi-select editors filled with asset type or content type names.
 */
package com.prilaro.aurora.webapp.jspparams.editor;

import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.applet.RepositoryFileAdapterFactory;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelper;
import com.prilaro.aurora.webapp.applet.RepositoryFileHelperImpl;

import java.applet.Applet;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterChooser;
import modelobjects.util.WrapperRuntimeException;
import modelobjects.util.swing.FullFileAdapterChooser;
import modelobjects.util.swing.MultiSelectPropertyEditor;
import modelobjects.util.swing.TwoListSelection;

/**
 * Base class for param spec editors that work with repository files.
 * 
 */
public abstract class GenericFileParamSpecEditor extends CommonParamSpecForm {

  /**
   * The applet may be null; every session lookup then uses a null session id.
   */
  protected GenericFileParamSpecEditor(
      Class typeSpecSubclass, URL webappContextURL, Applet applet)
      throws IntrospectionException {
    super(typeSpecSubclass);
    this.webappContextURL = webappContextURL;
    this.applet = applet;
  }

  protected URL getWebappContextURL() {
    return webappContextURL;
  }

  private Applet applet;
  private URL webappContextURL;

  // shared helper, replaced whenever the session id changes
  private static RepositoryFileHelperImpl sharedRepositoryFileHelper;

  /**
   * Reuses the cached helper only when both ids are null or they are equal. For example, cached
   * "A" with a request for "B", or for null, builds a new one. The URL is not compared, so a call
   * with another URL but the same id gets the old helper. Synchronized on the class so concurrent
   * callers share one instance.
   */
  protected static synchronized RepositoryFileHelper getRepositoryFileHelper(
      URL webappContextURL, String sessionId) {
    if (sharedRepositoryFileHelper != null) {
      String oldId = sharedRepositoryFileHelper.getSessionId();
      if (oldId == null && sessionId != null || oldId != null && !oldId.equals(sessionId))
        sharedRepositoryFileHelper = null;
    }
    if (sharedRepositoryFileHelper == null) {
      sharedRepositoryFileHelper = new RepositoryFileHelperImpl(webappContextURL, sessionId);
    }
    return sharedRepositoryFileHelper;
  }

  /**
   * Fills the selector with asset type names from the helper. A null array leaves the list empty.
   * The mnemonic is the first character of a message, so an empty message would throw
   * StringIndexOutOfBoundsException.
   */
  protected MultiSelectPropertyEditor makeAssetTypePropertyEditor() {
    RepositoryFileHelper fileHelper = null;
    if (fileHelper == null) {
      String sessionId = (applet == null ? null : applet.getParameter("JSESSIONID"));
      fileHelper = getRepositoryFileHelper(webappContextURL, sessionId);
    }

    ArrayList assetTypes = new ArrayList();
    try {
      AssetTypeVO[] assetTypeInfo = fileHelper.getAssetTypes();
      if (assetTypeInfo != null) {
        int n = assetTypeInfo.length;
        for (int i = 0; i < n; i++)
          assetTypes.add(assetTypeInfo[i].getName());
      }
    } catch (IOException ioe) {
      // The error is only printed, so the editor is still built, with an empty choice list.
      System.out.println("Error in makeFileExtensionPropertyEditor: " + ioe);
    }
    TwoListSelection chooser = new TwoListSelection(250, assetTypes);
    MultiSelectPropertyEditor editor =
        new MultiSelectPropertyEditor(
            chooser,
            getMessage("multiselect.dialog.title"),
            getMessage("multiselect.assettypes.instructions"),
            getMessage("multiselect.button.label"),
            getMessage("multiselect.button.mnemonic").charAt(0));
    return editor;
  }

  /**
   * Same as the asset type editor, but lists content type names with the content-types
   * instructions text.
   */
  protected MultiSelectPropertyEditor makeFileExtensionPropertyEditor() {
    RepositoryFileHelper fileHelper = null;
    if (fileHelper == null) {
      String sessionId = (applet == null ? null : applet.getParameter("JSESSIONID"));
      fileHelper = getRepositoryFileHelper(webappContextURL, sessionId);
    }

    ArrayList extensions = new ArrayList();
    try {
      ContentTypeVO[] contentTypeInfo = fileHelper.getFileTypes();
      int n = contentTypeInfo.length;
      for (int i = 0; i < n; i++)
        extensions.add(contentTypeInfo[i].getName());
    } catch (IOException ioe) {
      // On an IOException the error is printed and the editor still gets whatever names were added
      // before the failure.
      System.out.println("Error in makeFileExtensionPropertyEditor: " + ioe);
    }
    TwoListSelection chooser = new TwoListSelection(250, extensions);
    MultiSelectPropertyEditor editor =
        new MultiSelectPropertyEditor(
            chooser,
            getMessage("multiselect.dialog.title"),
            getMessage("multiselect.contenttypes.instructions"),
            getMessage("multiselect.button.label"),
            getMessage("multiselect.button.mnemonic").charAt(0));
    return editor;
  }

  /**
   * A new chooser is built on every call. With directories true only folders can be selected, and
   * with false only files.
   */
  protected FileAdapterChooser makeRepositoryFileChooser(
      boolean multiSelect, boolean directories) {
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

  /**
   * Roots the chooser at the repository root, used as both root and start directory, with single
   * selection and fixed column headers. An IOException is wrapped in WrapperRuntimeException, so
   * callers declare nothing but can still get an unchecked failure.
   */
  protected FileAdapterChooser makeFileChooser(URL webappContextURL) {
    try {
      String sessionId = (applet == null ? null : applet.getParameter("JSESSIONID"));
      RepositoryFileHelper repositoryHelper = getRepositoryFileHelper(webappContextURL, sessionId);

      RepositoryFileAdapterFactory fileAdapterFactory =
          new RepositoryFileAdapterFactory(repositoryHelper, false);

      FileAdapter rootDir = fileAdapterFactory.getRootDirectory();
      FullFileAdapterChooser chooser =
          new FullFileAdapterChooser(rootDir, rootDir, fileAdapterFactory, null, false);
      chooser.setMultiSelectionEnabled(false);
      chooser.setTableColumns(
          new String[] { "File Name", "Type", "Owner", null, "Modified" });
      chooser.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      return chooser;
    } catch (IOException ioe) {
      throw new WrapperRuntimeException(ioe);
    }
  }
}
