/*
 * Presents a repository resource as a java.io.File, so code written for files can browse the
 * repository. Path, name, size, date and folder status come from the ResourceSummaryVO rather than
 * the local disk. Each instance keeps a link to its parent and, on the first listFiles call,
 * fetches its children through the helper and caches them. The name lists and filtered lists all
 * build on that cached array. The file always reports itself as existing, readable and absolute.
 * The mutating operations here return false, and deleteOnExit and toURL throw
 * UnsupportedOperationException.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import modelobjects.util.WrapperRuntimeException;

public class RepositoryFile extends File
{
   private RepositoryFileHelper helper;
   private ResourceSummaryVO resource;
   /**
    * Null when the two-argument constructor is used, and getParent and getParentFile then report
    * no parent.
    */
   private RepositoryFile parent;
   /**
    * Null until listFiles first succeeds; after that it holds the cached children and is never
    * refreshed.
    */
   private RepositoryFile[] children;
   
   public RepositoryFile(RepositoryFileHelper helper, ResourceSummaryVO resource)
   {
      this(helper, resource, null);
   }
   
   public RepositoryFile(RepositoryFileHelper helper, ResourceSummaryVO resource, RepositoryFile parent)
   {
      // File's own path state is set from the full path, but the getters overridden below read the
      // resource directly.
      super(resource.getFullPath());
      this.helper = helper;
      this.resource = resource;
      this.parent = parent;
   }
   
   public ResourceSummaryVO getResourceVO()
   {
      return resource;
   }
   
   public RepositoryFileHelper getResourceHelper()
   {
      return helper;
   }
   
   public boolean canRead()
   {
      return true;
   }
   
   public boolean canWrite()
   {
      return false;
   }
   
   /**
    * Orders by the resource full path, so a repository file compares like any File with the same
    * absolute path.
    */
   public int compareTo(File otherFile)
   {
      return getAbsolutePath().compareTo(otherFile.getAbsolutePath());
   }
   
   public boolean createNewFile()
   {
      return false;
   }
   
   public boolean delete()
   {
      return false;
   }
   
   public void deleteOnExit()
   {
      throw new UnsupportedOperationException();
   }
   
   public boolean equals(Object obj)
   {
      // Matches any File, including a plain java.io.File, whose absolute path equals this
      // resource's full path; hashCode hashes the same string, so the two stay consistent.
      if (obj instanceof File)
         return getAbsolutePath().equals(((File) obj).getAbsolutePath());
      else
         return false;
   }
   
   public boolean exists()
   {
      return true;
   }
   
   /**
    * The full path is already absolute and canonical, so no new File is built.
    */
   public File getAbsoluteFile()
   {
      return this;
   }
   
   public String getAbsolutePath()
   {
      return resource.getFullPath();
   }
   
   public File getCanonicalFile()
   {
      return this;
   }
   
   public String getCanonicalPath()
   {
      return resource.getFullPath();
   }
   
   public String getName()
   {
      return resource.getName();
   }
   
   public String getParent()
   {
      // Returns the parent's full path, or null for a file built without a parent.
      return parent == null ? null : parent.getPath();
   }
   
   public File getParentFile()
   {
      return parent;
   }
   
   public String getPath()
   {
      return resource.getFullPath();
   }
   
   public int hashCode()
   {
      return resource.getFullPath().hashCode();
   }
   
   public boolean isAbsolute()
   {
      return true;
   }
   
   public boolean isDirectory()
   {
      return resource.getIsFolder();
   }
   
   public boolean isFile()
   {
      // The folder flag is the only test, so every resource is exactly one of file or directory.
      return !isDirectory();
   }
   
   public boolean isHidden()
   {
      return false;
   }
   
   public long lastModified()
   {
      // Expects the resource to carry a modified date.
      return resource.getModifiedDate().getTime();
   }
   
   public long length()
   {
      Long contentLength = resource.getContentLength();
      // A resource without a content length, such as a folder summary, reports size 0.
      return contentLength == null ? 0 : contentLength.longValue();
   }
   
   public String[] list()
   {
      // Names come back in the same order as listFiles returns the children.
      File[] contents = listFiles();
      String[] names = new String[contents.length];
      for (int i = 0, n = contents.length; i < n; i++)
         names[i] = contents[i].getName();
      return names;
   }
   
   public String[] list(FilenameFilter filter)
   {
      // Runs the filter over the cached children and keeps matching names in their listed order.
      File[] contents = listFiles();
      ArrayList collect = new ArrayList();
      for (int i = 0, n = contents.length; i < n; i++)
      {
         File file = contents[i];
         if (filter.accept(file, file.getName()))
            collect.add(file);
      }
      String[] names = new String[collect.size()];
      for (int i = 0, n = collect.size(); i < n; i++)
         names[i] = ((File) collect.get(i)).getName();
      return names;
   }
   
   public File[] listFiles()
   {
      if (children == null)
      {
         try 
         {
            // Each child is created with this file as its parent. If the fetch fails, children
            // stays null, so the next call tries again.
            ResourceSummaryVO[] summaries = helper.getFolderContents(resource.getResourceId());
            children = new RepositoryFile[summaries.length];
            for (int i = 0, n = children.length; i < n; i++)
            {
               RepositoryFile f = new RepositoryFile(helper, summaries[i], this);
               children[i] = f;
            }
         } catch (IOException ioe)
         {
            // File.listFiles declares no checked exceptions, so the IOException is rethrown
            // unchecked.
            throw new WrapperRuntimeException(ioe);
         }
      }
      // Returns the cached array itself, so every caller shares the same array.
      return children;
   }
   
   public File[] listFiles(FileFilter filter)
   {
      // Filters the cached children; the result is a new array that can be shorter, and is empty
      // when nothing matches.
      File[] contents = listFiles();
      ArrayList collect = new ArrayList();
      for (int i = 0, n = contents.length; i < n; i++)
      {
         File file = contents[i];
         if (filter.accept(file))
            collect.add(file);
      }
      File[] files = new File[collect.size()];
      for (int i = 0, n = collect.size(); i < n; i++)
         files[i] = (File) collect.get(i);
      return files;
   }

   public File[] listFiles(FilenameFilter filter)
   {
      File[] contents = listFiles();
      ArrayList collect = new ArrayList();
      for (int i = 0, n = contents.length; i < n; i++)
      {
         File file = contents[i];
         if (filter.accept(file, file.getName()))
            collect.add(file);
      }
      File[] files = new File[collect.size()];
      for (int i = 0, n = collect.size(); i < n; i++)
         files[i] = (File) collect.get(i);
      return files;
   }
   
   public boolean mkdir()
   {
      return false;
   }
   
   public boolean mkdirs()
   {
      return false;
   }
   
   public boolean renameTo(File dest)
   {
      return false;
   }
   
   public boolean setLastModified(long time)
   {
      return false;
   }
   
   public boolean setReadOnly()
   {
      return false;
   }
   
   public String toString()
   {
      return getPath();
   }
   
   public URL toURL()
   {
      throw new UnsupportedOperationException();
   }
}
