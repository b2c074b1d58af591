package com.prilaro.sdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
* Recursively traverses a directory structure and builds a ZIP file,
* compressing all the files in the directory.
* It can recreate a directory structure using a ZIP file created
* using this class.
*/

public class ZipUtil {

  /**
   * Chunk size for every stream copy in this class.
   */
  final static int BUFFER = 2048;


  /**
  * <p>Title: unzip</p>
  * Description: Expands all the files in a ZIP file to an given
  * output directory retaining the same directory structure.
  * @param filename String - name of the ZIP File to expand
  * @param inputDirectory String - path to the ZIP File
  * @param outputDirectory String - path where expanded files and directories will be written to
  * @throws ZipException
  * @throws Exception
  */
  public static void unzip(String filename, String inputDirectory, String outputDirectory) throws Exception
  {
      File inputDirObj = new File(inputDirectory);
      File outputDirObj = new File(outputDirectory);
      if (!inputDirObj.isDirectory())
      {
          throw new ZipException(inputDirObj.getName() + " is not a directory");
      }
      else
      {
          if (!outputDirObj.isDirectory())
          {
              // try to create the output directory
              if (buildDir(outputDirectory))
              {
                  // create a File object for the new directory
                  outputDirObj = new File(outputDirectory);
              }
              else
              {
                  throw new ZipException(outputDirObj.getName() + " is not a directory and cannot be created");
              }
          }
      }
      BufferedOutputStream dest = null;
      BufferedInputStream is = null;
      ZipEntry entry;
      // The archive is read from inputDirectory + separator + filename.
      String filepath = inputDirectory + File.separator + filename;
      // Opened before the try so that the finally block always has a stream to close.
      ZipInputStream zipStream = new ZipInputStream(new FileInputStream(filepath));
      try
      {
          while( (entry = zipStream.getNextEntry()) != null)
          {
             // Runs before anything for this entry is written. It rejects names such as "../x"
             // that resolve outside outputDirectory.
             checkEntryInside(outputDirectory, entry.getName());
             if(entry.isDirectory())
                  {
                      File dir = new File(outputDirectory + File.separator + entry.getName());
                      dir.mkdirs();
                      continue ;
                   }
               is = new BufferedInputStream(zipStream);
               int count;
               byte data[] = new byte[BUFFER];
              // Creates parent folders for entries whose directory entries come later or are
              // absent from the archive.
              checkDir(outputDirectory, entry.getName());
                  if (entry.isDirectory())
                  {
                      String directoryFullPath = outputDirectory + "\\" + entry.getName();
                      File f = new File(directoryFullPath);
                      f.mkdir();
                  }
                  else
                  {
                      // write the file to the disk
                      String unzipFile = outputDirectory + File.separator + entry.getName();
                      // An existing file at this path is overwritten.
                      FileOutputStream fos = new FileOutputStream(unzipFile);
                      dest = new BufferedOutputStream(fos, BUFFER);

                      while ((count = is.read(data, 0, BUFFER))!= -1)
                      {
                          dest.write(data, 0, count);
                      }
                      // close the output streams
                      dest.flush();
                      dest.close();
                  }
              // Moves the stream past any unread data in this entry before getNextEntry.
              zipStream.closeEntry();
          }

      }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
          zipStream.close();
    }

  }

  /**
* <p>Title: zip</p>
* Description: builds a ZIP file, compressing all the files in a directory. The path
* of the compressed file will be the output directory + filename
* @param filename String - name of the zip file
* @param inputDirectory String - directory that has the files to compress
* @param outputDirectory String - directory where the zip file will be written to
* @return File zipFile
* @throws ZipException
* @throws IOException
*/
  public static File zip(String filename, String inputDirectory, String outputDirectory) throws ZipException, IOException
  {
    File inputDirObj = new File(inputDirectory);
    File outputDirObj = new File(outputDirectory);
    if (!inputDirObj.isDirectory())
    {
      throw new ZipException(inputDirObj.getName() + " is not a directory");
    }
    else
    {
      if (!outputDirObj.isDirectory())
      {
        throw new ZipException(outputDirObj.getName() + " is not a directory");
      }
    }


    // An existing file with this name is replaced.
    FileOutputStream dest = new FileOutputStream(outputDirectory + File.separator + filename);
    ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
    // The empty prefix makes entry names relative to inputDirectory.
    addDir(inputDirObj, out, "");
    // Closing writes the ZIP central directory. Without it the archive cannot be read.
    out.close();
    return new File(outputDirObj, filename);
  }

  // Adds files and directories to the ZIP
  private static void addDir(File dirObj, ZipOutputStream out, String currentDirectory) throws IOException
  {
    // No entry is written for a directory, so empty directories are not kept in the archive.
    File[] files = dirObj.listFiles();
    FileInputStream in;
    byte[] tmpBuf = new byte[BUFFER];


    for (int i=0; i < files.length; i++)
    {
      if (!files[i].isDirectory())
      {
        in = new FileInputStream(files[i].getAbsolutePath());
        // Entry names use File.separator, so archives made on Windows contain backslashes.
        out.putNextEntry(new ZipEntry(currentDirectory + files[i].getName()));
        int len;
        while((len = in.read(tmpBuf)) > 0)
        {
          out.write(tmpBuf, 0, len);
        }
        out.closeEntry();
        in.close();
      }
      else
      {
        String parentDirectory;
        // The trailing separator makes each child name land under this directory's path.
        parentDirectory = currentDirectory + files[i].getName() + File.separator;
        addDir(files[i], out, parentDirectory);
      }
    }
  }

  // Ensures that an entry resolves to a location within the output directory
  private static void checkEntryInside(String outputDirectory, String entryName) throws IOException
  {
      String basePath = new File(outputDirectory).getCanonicalPath();
      String targetPath = new File(outputDirectory + File.separator + entryName).getCanonicalPath();
      // A canonical root such as "/" already ends with the separator.
      String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      // Compares against base + separator so that "/out2/x" is not treated as inside "/out".
      if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix))
      {
          throw new ZipException(entryName + " is outside of the output directory");
      }
  }

  /**
   * mkdirs also creates any missing parent directories.
   */
  private static boolean buildDir(String outputDirectory) throws IOException
  {
    File f = new File(outputDirectory);
    if (!f.exists())
    {
        return f.mkdirs();
    }
    return true;
  }

  private static void checkDir(String outputDirectory, String entryName) throws IOException
  {
      String newDirectory = "";
      File f;
      // The separator is escaped because split takes a regex, and a lone backslash is not a valid
      // pattern.
      String[] directories = entryName.replace('/', File.separatorChar).split("\\" + File.separator);

      // if the entry name has more than one part, the leading parts
      // are directories. build them as needed.
      if (directories.length > 1)
      {
          // The last part is the file name. For "a/b/c.txt" this builds "/a/b".
          for (int i = 0; i < directories.length - 1; i++)
          {
              newDirectory += File.separator + directories[i];
          }
          f = new File(outputDirectory + File.separator + newDirectory);
          if (!f.exists())
          {
              f.mkdirs();
          }
      }

  }

    public static void main(String[] args)
        throws Exception
    {
       unzip("teammate.zip","c:\\", "c:\\someuser\\does\\this\\work");
    }
}
