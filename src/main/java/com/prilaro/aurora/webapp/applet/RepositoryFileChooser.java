/*
 * Presents a remote repository through the standard Swing file chooser. makeFileChooser gets a
 * per-session RepositoryFileHelper and wraps it in RepositoryFileSystemView, whose constructor
 * loads the single root; the chooser then opens on that root. The chooser installs
 * RepositoryFileView for names and icons and listens to its own selection events to feed a details
 * panel with type, date and size. The getSelected*Data methods turn the selected RepositoryFile
 * objects back into their ResourceSummaryVO data.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

import modelobjects.layout.PartitionLayout;
import modelobjects.util.swing.ColorIcon;

/**
 * A drop-in replacement for JFileChooser that will allow the user to browse
 * repository files and folders and view basic file details.
 *
 * The usual entry point into the class is the static factory method
 * makeFileChooser() - this will generate a file chooser object that is
 * backed by a model of the remote repository.
 *
 */
      
public class RepositoryFileChooser extends JFileChooser
                                   implements PropertyChangeListener {
  
  /**
   * Shared by every chooser built through the static factory, and replaced only inside the
   * synchronized getRepositoryFileHelper. It is typed as the implementation class because that
   * method needs getSessionId, which the interface does not declare.
   */
  private static RepositoryFileHelperImpl sharedRepositoryFileHelper = null;
  private FileDetailsAccessory detailsAccessory;

  /**
   * The helper is built before the view because the view's constructor already asks the repository
   * for its root. A failure there reaches the caller as a RuntimeException.
   */
  public static RepositoryFileChooser makeFileChooser(URL webappContextURL,
                                                      String sessionId) {
    RepositoryFileHelper rfHelper = getRepositoryFileHelper(webappContextURL,
                                                            sessionId);
    RepositoryFileSystemView rfsView =
      new RepositoryFileSystemView(rfHelper);
    File rootDir = rfsView.getRoots()[0];
    return new RepositoryFileChooser(rootDir, rfsView);
  }

  /**
   * Returns the shared RepositoryFileHelper. A new helper is created
   * when none exists yet or when the session id differs from the one
   * the existing helper was created with.
   */
  public static synchronized RepositoryFileHelper
    getRepositoryFileHelper(URL webappContextURL, String sessionId) {
    // Null counts as a session value here. Old null with new null reuses the helper, while old
    // "abc" with new null, or old null with new "abc", replaces it. The URL is used only when a
    // new helper is built, so a later call with the same session but another URL gets the existing
    // helper.
    if (sharedRepositoryFileHelper != null) {
      // if session exists AND this is a different object
      String oldId = sharedRepositoryFileHelper.getSessionId();
      if ((oldId == null && sessionId != null) ||
          (oldId != null && !oldId.equals(sessionId))) {
        // this is a different session - dispose repositoryFileHelper
        sharedRepositoryFileHelper = null;
      }
    }
    if (sharedRepositoryFileHelper == null) { // need to create new helper
      sharedRepositoryFileHelper =
        new RepositoryFileHelperImpl(webappContextURL, sessionId); 
    }
    return sharedRepositoryFileHelper;
  }

  private RepositoryFileChooser(File rootDir,
                                RepositoryFileSystemView rfsView) {
    super(rootDir, rfsView);  

    // wrap the default file view; see the RepositoryFileView class:
    setFileView(new RepositoryFileView(getFileView()));
      
    detailsAccessory = new FileDetailsAccessory();
    this.setAccessory(detailsAccessory);  
    // Listening on itself lets propertyChange see both single and multiple selection changes and
    // keep the details panel in step.
    this.addPropertyChangeListener(this);
  }

  public void propertyChange (PropertyChangeEvent e) {
    JFileChooser fc = (JFileChooser)e.getSource();
    String propName = e.getPropertyName();         
    if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(propName)) {
      File f = fc.getSelectedFile();
      detailsAccessory.setFile(f);
    }
    else if (JFileChooser.SELECTED_FILES_CHANGED_PROPERTY.equals(propName)) {
      // Details are only shown when exactly one file is selected.
      File[] selectedFiles = fc.getSelectedFiles();
      if (selectedFiles == null || selectedFiles.length != 1) {
        detailsAccessory.setFile(null);
      } else {
        detailsAccessory.setFile(selectedFiles[0]);
      }
    }
    // The label texts change width, so the chooser is laid out again. This runs for every property
    // change, not only selection changes.
    fc.revalidate();
  }
  
  /** Returns the equivalent ResourceVO if isMultiSelectionEnabled() is false;
   * otherwise, the ResourceVO associated with the first of any selected
   * files is returned. */
  public ResourceSummaryVO getSelectedFileData() {
    if (isMultiSelectionEnabled()) {
      File[] files = getSelectedFiles();
      if (files == null || files.length == 0) {
        return null;
      } else {
        // The cast assumes the selection holds RepositoryFile objects as produced by the
        // repository file system view.
        return ((RepositoryFile)files[0]).getResourceVO();
      }
    } else {
      RepositoryFile rf = (RepositoryFile)getSelectedFile();
      return (rf == null ? null : rf.getResourceVO());
    }
  }

  /** Returns the equivalent ResourceVO[] when isMultiSelectionEnabled()
   * is true; otherwise, return a zero-dimensioned array if a file is
   * not selected. */
  public ResourceSummaryVO[] getSelectedFilesData() {
    // Unlike getSelectedFileData, this never returns null. No selection gives an empty array in
    // either mode, and single-selection mode gives at most one element.
    if (isMultiSelectionEnabled()) {
      File[] files = getSelectedFiles();
      int num = (files == null ? 0 : files.length);
      if (num == 0) {
        return new ResourceSummaryVO[0];
      } else {
        ResourceSummaryVO[] result = new ResourceSummaryVO[num];
        for (int i=0; i<num; i++) {
          result[i] = ((RepositoryFile)files[i]).getResourceVO();
        }
        return result;
      }
    } else {
      RepositoryFile rf = (RepositoryFile)getSelectedFile();
      if (rf == null) {
        return new ResourceSummaryVO[0];
      } else {
        return new ResourceSummaryVO[] { rf.getResourceVO() };
      }
    }    
  }

  /** Call on super.setCurrentDirectory. If 'dir' is null,
   * then the current directory is set to roots[0]. */
  public void setCurrentDirectory(File dir) {
    if (dir == null) {
      dir = getFileSystemView().getRoots()[0];
    }
    super.setCurrentDirectory(dir);
  }

  /**
   * After construction the installed view is the RepositoryFileView wrapper, so icons come from
   * it. JFileChooser's own lookup is used only when no view is set.
   */
  public Icon getIcon(File f) {
    FileView fv = getFileView();
    Icon icon;
    if (fv != null) {
      icon = fv.getIcon(f);
    } else {
      icon = super.getIcon(f);
    }
    return icon;
  }

  /**
   * Takes names and descriptions from the wrapped look-and-feel view when there is one, and
   * otherwise falls back to the file's name or path. Icons and traversability are always computed
   * here from isDirectory.
   */
  static class RepositoryFileView extends FileView {

    FileView innards;
    RepositoryFileView(FileView innards) { this.innards = innards; }
    
    public String getName(File f) {
      if (innards != null) {
        return innards.getName(f);
      } else {
        return f.getName();
      }
    }

    public String getDescription(File f) {
      if (innards != null) {
        return innards.getDescription(f);
      } else {
        return f.getPath();
      }
    }

    public String getTypeDescription(File f) {
      if (innards != null) {
        return innards.getTypeDescription(f);
      } else {
        return f.getPath();
      }
    }

    public Icon getIcon(File f) {
      Icon icon = null;
      if (f.getParentFile() == null) {
        icon = UIManager.getIcon("FileView.computerIcon");
      }
      // Icon choice falls through three levels: file-chooser icons from the look and feel, then
      // its tree icons, then a new blue ColorIcon, so the result is never null.
      if (f.isDirectory()) {
        icon = UIManager.getIcon("FileView.directoryIcon");
      } else {
        icon = UIManager.getIcon("FileView.fileIcon");
      }
      
      // Platform-specific icons not available, default to Tree view:
      if (icon == null) {
        if (f.isDirectory()) {
          icon = UIManager.getIcon("Tree.openIcon");
        } else {
          icon = UIManager.getIcon("Tree.leafIcon");
        }
      }
      // Third level default == a plain blue icon.
      if (icon == null) {
        icon = new ColorIcon(Color.blue);
      }
      return icon;
    }

    /**
     * Only directories are traversable, so the chooser opens folders and selects plain files.
     */
    public Boolean isTraversable(File f) {
      return (f.isDirectory() ? Boolean.TRUE : Boolean.FALSE);
    }
    
  }

  /**
   * Maps FileSystemView callbacks onto RepositoryFile objects. The roots array is loaded once and
   * cached. Home and default directory both answer with the first root, and the drive, file-system
   * and root checks all reduce to membership in that array.
   */
  static class RepositoryFileSystemView extends FileSystemView {

    private RepositoryFile[] roots;
    private RepositoryFileHelper fileHelper;
    
    RepositoryFileSystemView(RepositoryFileHelper fileHelper) {
      this.fileHelper = fileHelper;
      // Get the roots now, as part of the constructor:
      getRoots();
    }
    
    /**
     * Folder creation is not offered, so a New Folder request from the chooser ends in
     * UnsupportedOperationException.
     */
    public File createNewFolder(File containingDir) {
      throw new UnsupportedOperationException();
    }

    /**
     * Resolves one path step by an exact, case-sensitive name match over the directory listing.
     * With no directory or no match it defers to Swing, which gives a plain File;
     * createFileObject(String) treats that as the signal to stop walking.
     */
    public File createFileObject(File dir, String filename) {
      // look the name up among the directory's RepositoryFile children:
      if (dir != null) {
        File[] contents = dir.listFiles();
        int n = contents.length;
        for (int i=0; i<n; i++) {
          if (contents[i].getName().equals(filename)) {
            return contents[i];
          }
        }
      }
      return super.createFileObject(dir, filename);
    }

    public File createFileObject(String path) {
      // check if the path only references one of the roots:
      if (path.equals("/")) {
        for (int i=0; i<roots.length; i++) {
          if (roots[i].getPath().equals("/")) {
            return roots[i];
          }
        }
      } else if (path.startsWith("/")) { // absolute path: walk it step by step
        File f1, f2;
        StringTokenizer steps = new StringTokenizer(path, "/");
        f1 = createFileObject("/");
        while (steps.hasMoreTokens()) {
          String step = steps.nextToken();
          f2 = createFileObject(f1, step);
          if (!(f2 instanceof RepositoryFile)) {
            return f1;
          }
          f1 = f2;
        }
        return f1;
      }
      // user specified some strange path - have Swing take care of it...
      return super.createFileObject(path);
    }

    /**
     * The root is fetched by path on first use and then cached. If the fetch throws, roots stays
     * null and the next call tries again. The IOException is rethrown unchecked because
     * FileSystemView methods cannot declare it.
     */
    public File[] getRoots() {
      if (roots == null) {
        try {
          ResourceSummaryVO rootVO = fileHelper.getFileSummary("/");
          if (rootVO == null) {
            // retry the lookup once
            rootVO = fileHelper.getFileSummary("/");
          }
          roots = new RepositoryFile[] {
            new RepositoryFile(fileHelper, rootVO)
          };
        } catch (IOException ioe) {
          ioe.printStackTrace();
          throw new RuntimeException("Unable to read repository root", ioe);
        }
      }
      return roots;
    }

    /**
     * The hiding flag is ignored; isHiddenFile likewise reports nothing as hidden.
     */
    public File[] getFiles(File dir, boolean useFileHiding) {
      return dir.listFiles();
    }

    public boolean isRoot(File f) {
      // Calling getRoots first makes sure the array is loaded before the loop reads roots
      // directly.
      int n = getRoots().length;
      for (int i=0; i<n; i++) {
        if (f.equals(roots[i])) {
          return true;
        }
      }
      return false;
    }

    public boolean isFileSystemRoot(File f) { return isRoot(f); }
    public boolean isComputerNode(File f) { return false; }
    public boolean isDrive(File f) { return isRoot(f); }
    public boolean isFileSystem(File f) { return isRoot(f); }
    public boolean isFloppyDrive(File f) { return false; }
    public boolean isHiddenFile(File f) { return false; }

    public File getParentDirectory(File f) {
      return f.getParentFile();
    }

    public File getHomeDirectory() {
      return getRoots()[0];
    }

    public File getDefaultDirectory() {
      return getRoots()[0];
    }

    public String getSystemDisplayName(File f) {
      return f.getName();
    }

  }

  /**
   * Shows type, modification date and size for the one file passed to setFile; the chooser passes
   * null to clear the panel.
   */
  static class FileDetailsAccessory extends JPanel {

    JLabel typeLabel;
    JLabel sizeLabel;
    JLabel dateLabel;

    FileDetailsAccessory() {
      typeLabel = new JLabel("");
      sizeLabel = new JLabel("");
      dateLabel = new JLabel("");
      // Stack the three labels vertically:
      setLayout(new PartitionLayout(true, "p, p, p", 4));
      add(typeLabel);
      add(dateLabel);
      add(sizeLabel);
    }

    /**
     * Directories show only the date. For files, the type is the text after the last dot plus "
     * file": "report.pdf" gives "pdf file", "a.tar.gz" gives "gz file", and "README" gives just
     * "file". Size is shown in kilobytes, so 1536 bytes becomes 1536/1024.0 = 1.5, shown as
     * "1.5K".
     */
    void setFile(File f) {
      if (f == null) {
        typeLabel.setText("");
        sizeLabel.setText("");
        dateLabel.setText("");
      } else {
        if (f.isDirectory()) {
          typeLabel.setText("");
          sizeLabel.setText("");
        } else {
          String filename = f.getName();
          String type = "";
          int lastDot = filename.lastIndexOf('.');
          if (lastDot != -1) {
            type = filename.substring(lastDot+1) + " ";
          }
          typeLabel.setText(type + "file");
          sizeLabel.setText(sizeFormat.format(f.length()/1024.0));
        }
        dateLabel.setText(dateFormat.format(new Date(f.lastModified())));
      }
    }
      
    /**
     * All accessories share these static formatters. The K is a literal suffix, and "kk" prints
     * hours 1 to 24, so midnight reads as 24.
     */
    static DecimalFormat sizeFormat = new DecimalFormat("#####0.0K");
    static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

  }
  
}
