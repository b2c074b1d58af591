/*
 * Builds RepositoryFileAdapter trees rooted at the repository folder "/", which is fetched once in
 * the constructor. Absolute paths are resolved by walking down from that root one name at a time.
 * Each folder's children are listed through the helper using the hidden-file setting given at
 * construction. createRepositoryFileAdapter is the hook a subclass can override to supply its own
 * root adapter type.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;

import java.io.IOException;
import java.util.StringTokenizer;

import modelobjects.util.FileAdapter;
import modelobjects.util.FileAdapterFactory;

public class RepositoryFileAdapterFactory implements FileAdapterFactory
{
   private RepositoryFileHelper helper;
   private RepositoryFileAdapter root;
   private boolean filterHiddenFiles;
   
   public RepositoryFileAdapterFactory(RepositoryFileHelper helper,
                                       boolean filterHiddenFiles) throws IOException
   {
      this.helper = helper;
      this.filterHiddenFiles = filterHiddenFiles;
      
      // Get Files root
      ResourceSummaryVO rootVO = helper.getFileSummary("/");
      // Keeps this root for getRootDirectory() and for every absolute path lookup.
      root = createRepositoryFileAdapter(helper, rootVO);
   }
   
   public FileAdapter getRootDirectory()
   {
      return root;
   }

   public FileAdapter getRootDirectory(String newRoot) throws IOException
   {
      // Builds a fresh adapter on every call and does not store it, so later path lookups still
      // start from "/".
      ResourceSummaryVO rootVO = helper.getFileSummary(newRoot);
      return createRepositoryFileAdapter(helper, rootVO);
   }
   
   public FileAdapter makeFileAdapter(String path)
   {
      if (path.equals("/"))
         return root;
      
      if (path.startsWith("/"))
      {
         // StringTokenizer skips empty tokens, so "/docs//a/" walks "docs" then "a".
         StringTokenizer steps = new StringTokenizer(path, "/");
         FileAdapter f1 = root;
         while (steps.hasMoreTokens())
         {
            String step = steps.nextToken();
            FileAdapter f2 = makeFileAdapter(f1, step);
            // A name that is not found gives null, which ends the walk at the deepest folder
            // matched; "/docs/missing/x" returns the adapter for docs.
            if (f2 instanceof RepositoryFileAdapter)
               f1 = f2;
            else
               return f1;
         }
         return f1;
      }
      else   // Partial relative path lookup not supported
         return null;
   }
   
   public FileAdapter makeFileAdapter(FileAdapter dir, String filename)
   {
      if (dir != null)
      {
         // Each call lists the folder again through its adapter and returns the first child whose
         // name matches exactly, or null if none does.
         FileAdapter[] contents = dir.listChildren(filterHiddenFiles);
         for (int i = 0, n = contents.length; i < n; i++)
         {
            if (contents[i].getName().equals(filename))
               return contents[i];
         }
         // With no directory given, the name is treated as a path, which gives null unless it
         // starts with "/".
         return null;
      }
      else
         return makeFileAdapter(filename);
   }
   
   protected RepositoryFileAdapter createRepositoryFileAdapter(RepositoryFileHelper helper, ResourceSummaryVO summary)
   {
      return new RepositoryFileAdapter(helper, summary);
   }
}
