/*
 * Exposes a repository resource through the FileAdapter interface used for browsing. Name, path,
 * size, date, type text, owner and icon are derived from the ResourceSummaryVO plus lookups on the
 * helper. Children are fetched from the helper on every listChildren call, with no caching. Each
 * child is built through createChildRepositoryFileAdapter with this adapter as its parent, so a
 * subclass that overrides that method keeps its own type down the tree. A null resource reads as a
 * non-folder with no children, empty text and zero size and date.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.io.IOException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import modelobjects.util.FileAdapter;
import modelobjects.util.WrapperRuntimeException;

public class RepositoryFileAdapter implements FileAdapter
{
   private RepositoryFileHelper helper;
   private ResourceSummaryVO resource;
   private RepositoryFileAdapter parent;
   
   public RepositoryFileAdapter(RepositoryFileHelper helper, ResourceSummaryVO resource)
   {
      this(helper, resource, null);
   }
   
   protected RepositoryFileAdapter(RepositoryFileHelper helper, ResourceSummaryVO resource, RepositoryFileAdapter parent)
   {
      this.helper = helper;
      this.resource = resource;
      this.parent = parent;
   }

   /**
    * Hook for subclasses; the child's parent is always this adapter.
    */
   protected RepositoryFileAdapter createChildRepositoryFileAdapter(RepositoryFileHelper helper, ResourceSummaryVO resource)
   {
      return new RepositoryFileAdapter(helper, resource, this);
   }
   
   public ResourceSummaryVO getResourceVO()
   {
      return this.resource;
   }
   
   public RepositoryFileHelper getResourceHelper()
   {
      return this.helper;
   }
   
   public boolean isDirectory()
   {
      // Make sure the resource is valid
      if(resource == null)
      {
    	  System.out.println("### ERROR: null resource for RepositoryFileAdapter!");
      }
      
      // A null resource counts as a plain file.
      if ((resource != null) && (resource.getIsFolder()))
      {
         return true;
      }
      else
         return false;
   }
   
   public FileAdapter[] listChildren()
   {
      // Hidden files are filtered out by default.
      return listChildren(true);
   }
   
   public FileAdapter[] listChildren(boolean filterHiddenFiles)
   {
      if (resource == null) {
         return new FileAdapter[0];
      }
      try {
         ResourceSummaryVO[] summaries = helper.getFolderContents(resource.getResourceId(), filterHiddenFiles);
         // A null array from the helper is treated as an empty folder.
         int numChildren = summaries == null ? 0 : summaries.length;
         FileAdapter[] children = new FileAdapter[numChildren];
         for (int i = 0; i < numChildren; i++)
            children[i] = createChildRepositoryFileAdapter(helper, summaries[i]);
         return children;
      } catch (IOException ioe) {
         // A failed lookup yields no partial list; the caller gets an unchecked exception instead.
         throw new WrapperRuntimeException(ioe);
      }
   }
   
   public String getName()
   {
      return resource == null ? "" : resource.getName();
   }

   public String getAbsolutePath()
   {
       return resource == null ? "" : resource.getFullPath();
   }
   
   public String getPath()
   {
       return resource == null ? "" : resource.getFullPath();
   }
   
   public long length()
   {
      Long contentLength = resource == null ? null : resource.getContentLength();
      return contentLength == null ? 0 : contentLength.longValue();
   }
   
   public long lastModified()
   {
      // With a resource present, its modified date is expected to be set.
      return resource == null ? 0 : resource.getModifiedDate().getTime();
   }

   public String getTypeString()
   {
      if (resource == null) {
         return "";
      }
      
      if (isDirectory())
         return "Folder";
      
      // The order is folder, then the helper's asset type name, then the file extension. A lookup
      // failure or a null name falls through to the extension.
      try 
      {
         String assetTypeName = helper.getAssetTypeName(resource.getAssetTypeId());
         if (assetTypeName != null)
            return assetTypeName;
      } catch (IOException e) { }
      
      String fileName = getName();
      // Uses the last dot, so "report.pdf" gives "pdf file", "a.tar.gz" gives "gz file" and
      // "README" gives "file".
      int lastDot = fileName.lastIndexOf('.');
      if (lastDot == -1)
         return "file";
      else
         return fileName.substring(lastDot + 1) + " file";
   }
   
   public String getOwner()
   {
      if (resource == null)
         return "";
      
      try 
      {
         // A null user name or a failed lookup both give an empty owner.
         String ownerName = helper.getUserName(resource.getCreator());
         if(ownerName == null)
             return "";
         
         return ownerName;
      } 
      catch (IOException e) 
      {
         return "";
      }
   }

   public Icon getIcon()
   {
      // A null resource is not a directory, so it gets the generic file icon.
      if(isDirectory())
         return getIcon("/images/icon-folder.gif");
      else
         return getIcon("/images/icon-file_generic.gif");
   }

   public FileAdapter getParent()
   {
      return parent;
   }
   
   public String toString()
   {
      return getPath();
   }
   
   public boolean equals(Object obj)
   {
      RepositoryFileAdapter that = (RepositoryFileAdapter) obj;
      // Two adapters are equal when they hold the same resource object or equal resources, so two
      // adapters without a resource are also equal.
      if ((this == obj) || (resource == that.resource) || ((resource != null) && (resource.equals(that.resource))))
         return true;
      else
         return false;
   }
   
   public int hashCode()
   {
      // Hashes the full path, or the empty string when there is no resource.
      return getPath().hashCode();
   }
   
   Icon getIcon(String resourcePath)
   {
      // The leading slash makes the image path resolve from the classpath root.
      URL imageURL = getClass().getResource(resourcePath);
       
      // Returns null when the image resource can't be found.
	   return imageURL == null ? null : new ImageIcon(imageURL);
   }
}
