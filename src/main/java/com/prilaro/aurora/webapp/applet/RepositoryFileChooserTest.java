/*
 * Opens a stand-alone window with a FullFileAdapterChooser over the repository, for browsing it by
 * hand. It builds its own RepositoryFileHelperImpl rather than the shared one, wraps it in a
 * RepositoryFileAdapterFactory, and starts the chooser at the factory's root with multiple
 * selection on.
 */
package com.prilaro.aurora.webapp.applet;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.UIManager;

import modelobjects.util.FileAdapter;
import modelobjects.util.swing.FullFileAdapterChooser;

public class RepositoryFileChooserTest {

  public static void main(String[] args) throws Exception {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    URL contextURL = new URL("http", "localhost", 7001, "/openpages/");
    // At least two arguments are required; with fewer, reading args throws
    // ArrayIndexOutOfBoundsException.
    String user = args[0];
    String pswd = args[1];
    String sessionId = "";
    RepositoryFileHelper repositoryHelper =
      new RepositoryFileHelperImpl(contextURL, "");
    RepositoryFileAdapterFactory fileAdapterFactory =
      new RepositoryFileAdapterFactory(repositoryHelper, false);
    FileAdapter rootDir = fileAdapterFactory.getRootDirectory();
    FullFileAdapterChooser chooser =
      new FullFileAdapterChooser(rootDir, rootDir, fileAdapterFactory);
    chooser.setMultiSelectionEnabled(true);
    // Gives an empty outer margin, a raised bevel, and inner padding inside the bevel.
    chooser.setBorder(BorderFactory.createCompoundBorder
                      (BorderFactory.createEmptyBorder(8, 8, 8, 8),
                       BorderFactory.createCompoundBorder
                       (BorderFactory.createRaisedBevelBorder(),
                        BorderFactory.createEmptyBorder(8, 8, 8, 8))));
    JFrame window = new JFrame("Repository FileAdapter Chooser Test");
    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    window.getContentPane().add(chooser, BorderLayout.CENTER);
    window.setBounds(200, 200, 700, 500);
    window.setVisible(true);
  }
  
}
