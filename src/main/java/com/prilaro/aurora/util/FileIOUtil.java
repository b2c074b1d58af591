package com.prilaro.aurora.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FileIOUtil does file I/O operations.
 */
public class FileIOUtil
{
  
  private boolean debugON = false;

  /**
   * Moves src to dest. Renames, or copies and deletes the original, e.g. unix mv.
   * 
   * @param src
   *            source file or folder.
   * @param dest
   *            destination file or folder.
   * @param overwrite
   *            override
   * @throws IOException
   *             IOException.
   */
  public void move(File src, File dest, boolean overwrite) throws IOException
  {
    
    // The overwrite check runs before any rename, so with overwrite false an existing destination
    // fails the call before src is touched.
    if (dest.exists() && !overwrite)
      throw new IOException("Destination already exists. Please select overwrite.");

    //Do rename first. Often this will work.
    if (!src.renameTo(dest))
      {
        // Reached only when renameTo returns false, which it can do for instance across file
        // systems. The source is deleted only after the copy returns without throwing, so a failed
        // copy leaves src in place.
        if (src.isDirectory())
          {
            moveFolder(src, dest, overwrite);
            deleteFolder(src);
          }
        else
          {
            copyFile(src, dest, overwrite);
            deleteFile(src);            
          }
      }
  }
  
  /**
   * Moves files from source directory to destination directory.
   * 
   * @param src
   *            source directory.
   * @param dest
   *            destination directory.
   * @throws IOException
   *             IOException.
   */
  private void moveFolder(File src, File dest, boolean overwrite) throws IOException
  {
    // Recursive calls repeat this check for every subfolder, so with overwrite false an existing
    // nested folder stops the move after earlier entries were already copied.
    if (dest.exists() && !overwrite)
      throw new IOException("Destination already exists. Please select overwrite.");
    
    try
      {
        if (!src.isDirectory())
          throw new IOException("Invalid directory " + src.getAbsolutePath() + ".");

        // listFiles returns null on an I/O error; the resulting NullPointerException is reported
        // below as "Failed to move folder.".
        File[] list = src.listFiles();

        for (int i = 0; i < list.length; i++)
          {
            File f = list[i];
            if (f.isDirectory())
              {
                // Destination folders are not created here; copyFile makes parent folders on
                // demand, so an empty source subfolder produces no folder at the destination.
                moveFolder(f, new File(dest.getAbsolutePath() + "/"
                    + (f.getName())), overwrite);
              }
            else
              {
                copyFile(f, new File(dest.getAbsolutePath() + "/"
                    + (f.getName())), overwrite);
              }
          }
      }
    catch (IOException ioe)
      {
        // IOExceptions pass through unchanged to keep their message; any other exception becomes a
        // generic IOException.
        throw ioe;
      }
    catch (Exception e)
      {
        throw new IOException("Failed to move folder.");
      }
  }


  /**
   * Deletes a file.
   * 
   * @param file
   * @throws IOException
   */
  public void deleteFile(File file) throws IOException
  {
    try
      {

        // File.delete reports failure by returning false, not by throwing, so it is turned into an
        // IOException here.
        if (!file.delete())
          throw new IOException("Could not delete file " + file.getAbsolutePath()
              + ".");
      }
    catch (IOException ioe)
      {
        throw ioe;
      }
    catch (Exception e)
      {
        throw new IOException("Could not delete file " + file.getAbsolutePath()
            + ".");
      }
  }

  /**
   * Deletes an existing folder.
   * 
   * @param folder
   *            folder to delete.
   * @throws IOException
   *             IOException.
   */
  public void deleteFolder(File folder) throws IOException
  {
    try
      {
        // A direct delete succeeds for a plain file or an empty folder and avoids listing the
        // children.
        if (folder.delete())
          return;

        // Only a failed delete gets here, so a plain file that could not be deleted is reported as
        // not a directory.
        if (!folder.isDirectory())
          throw new IOException(folder.getAbsolutePath() + " is not a directory.");

        File[] list = folder.listFiles();

        for (int i = 0; i < list.length; i++)
          {
            File f = list[i];
            if (f.isDirectory())
              deleteFolder(new File(f.getAbsolutePath()));
            else
              deleteFile(new File(f.getAbsolutePath()));
          }

        // The children are removed first because a non-empty folder cannot be deleted. The result
        // of this delete is not checked, so a failure here raises nothing.
        folder.delete();
      }
    catch (IOException ioe)
      {
        throw ioe;
      }
    catch (Exception e)
      {
        throw new IOException("Could not delete folder " + folder.getAbsolutePath()
            + ".");
      }
  }

  /**
   * Copies a folder.
   * 
   * @param srcFolder
   *            source folder.
   * @param destFolder
   *            destination folder.
   * @param overwrite
   *            override
   * @throws IOException
   *             IOException.
   */
  public void copyFolder(File srcFolder, File destFolder, boolean overwrite)
      throws IOException
  {
    
    if (destFolder.exists() && !overwrite)
      throw new IOException("Destination already exists. Please select overwrite.");
    
    try
      {
        if (!srcFolder.isDirectory())
          throw new IOException(srcFolder.getAbsolutePath() + " is not a directory.");

        // As in moveFolder, a null listing surfaces as the generic "Could not copy folder"
        // IOException.
        File[] list = srcFolder.listFiles();

        for (int i = 0; i < list.length; i++)
          {
            File f = list[i];
            if (f.isDirectory())
              {
                copyFolder(f, new File(destFolder.getAbsolutePath() + "/"
                    + (f.getName())), overwrite);
              }
            else
              {
                copyFile(f, new File(destFolder.getAbsolutePath() + "/"
                    + (f.getName())), overwrite);
              }
          }
      }
    catch (IOException ioe)
      {
        throw ioe;
      }
    catch (Exception e)
      {
        throw new IOException("Could not copy folder "
            + srcFolder.getAbsolutePath() + ".");
      }
  }

  /**
   * Copies srcFile to destFile.
   * 
   * @param srcFile
   *            source file.
   * @param destFile
   *            destination file.
   * @throws IOException
   *             IOException.
   */
  public void copyFile(File srcFile, File destFile, boolean overwrite) throws IOException
  {
    
    if (destFile.exists() && !overwrite)
      throw new IOException("Destination already exists. Please select overwrite.");
    
    FileOutputStream os = null;
    FileInputStream is = null;

    // The source is opened before anything is created on disk, so a missing source fails without
    // leaving empty folders or files.
    try
      {
        is = new FileInputStream(srcFile);
        
        // mkdirs creates the whole missing chain, which lets copyFolder and moveFolder skip
        // creating folders. A bare relative name has no parent, and the resulting
        // NullPointerException is reported as "Failed to copy".
        if (!destFile.getParentFile().exists())
          destFile.getParentFile().mkdirs();
        
        os = new FileOutputStream(destFile);

        // read may return fewer bytes than asked, so only readBytes are written. For example, a
        // 5000-byte file is copied as 2048 + 2048 + 904.
        int bufSize = 2048;
        byte[] dataBuf = new byte[bufSize];
        int readBytes = 0;

        while ((readBytes = is.read(dataBuf, 0, bufSize)) != -1)
          os.write(dataBuf, 0, readBytes);

        os.flush();

      }
    catch (IOException ioe)
      {
        throw ioe;
      }
    catch (Exception e)
      {
        throw new IOException("Failed to copy " + srcFile.getAbsolutePath() + ".");
      }
    finally
      {
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output close. Close errors are discarded.
        try
          {
            if (is != null)
              is.close();
          }
        catch (Exception e)
          {
          }

        try
          {
            if (os != null)
              os.close();
          }
        catch (Exception e)
          {
          }
      }
  }

  /**
   * Enables debug messages.
   */
  public void setDebugOn()
  {
    this.debugON = true;
  }

  /**
   * Disables debug messages.
   */
  public void setDebugOff()
  {
    this.debugON = false;
  }

  /**
   * Prints debug message if debugging is enabled.
   * 
   * @param msg
   *            debugging message.
   */
  private void debug(String msg)
  {
    if (this.debugON)
      System.out.println(msg);
  }

  /**
   * Prints stack trace if debugging is enabled.
   * 
   * @param t
   *            stack trace.
   */
  private void debug(Throwable t)
  {
    if (this.debugON)
      t.printStackTrace();
  }

}
