/*
 * Describes where a generated file goes: a root path, a relative folder, an optional fixed name
 * and a mime type. The setters turn a null root, folder or name into "". getOutputPath trims one
 * trailing slash from each part, joins them with "/" and uses the caller's name when no fixed name
 * is set. It then passes the result to stripRenditionPrefix, which drops the configured rendition
 * prefix from the last path segment.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

public class Destination {
    private static EventLogger logger = EventLogger.getInstance(Destination.class.getName(), "Site Generator Service");

    private String rootPath = null;
    private String relativePath = null;
    private String name = null;
    private String mimeType = null;

    public Destination() {
        this("", "", "", "");
    }

    public Destination(String name, String rootPath, String relativePath, String mimeType) {
        this.setName(name);
        this.setRootPath(rootPath);
        this.setRelativePath(relativePath);
        this.setMimeType(mimeType);
    }

    public String getName()
        { return this.name; }
    public void setName(String name)
        { this.name = (name == null)?"":name; }

    public String getRelativePath()
        { return this.relativePath; }
    public void setRelativePath(String relativePath)
        { this.relativePath = (relativePath == null)?"":relativePath; }

    public String getRootPath()
        { return this.rootPath; }
    public void setRootPath(String rootPath)
        { this.rootPath = (rootPath == null)?"":rootPath; }

    public String getMimeType()
        { return this.mimeType; }
    public void setMimeType(String mimeType)
        {
            this.mimeType = ((mimeType == null)?"":mimeType);
            this.mimeType = mimeType;
        }

    /**
     * For example, root "/site/", relative "docs/", no fixed name and argument "index.html" give
     * "/site/docs/index.html"; an empty relative path adds no extra slash.
     */
    public String getOutputPath(String name) {
        String nRootPath = getPath(this.getRootPath());
        String nRelativePath = getPath(this.getRelativePath());
        String nName = getPath(this.getName());
        if((nName == null) || (nName.length() <= 0)) nName = name;

        String outputPath = nRootPath;

        if (nRelativePath.length() > 0)
            outputPath += ("/" + nRelativePath);
        if(nName.length() > 0)
            outputPath += ("/" + nName);

        return stripRenditionPrefix(outputPath);
    }

    /**
     * Trims a single trailing slash: "a/b/" gives "a/b", while "a//" gives "a/".
     */
    private static String getPath(String path)
    {
     if(!(path).endsWith("/"))
       return (path);
     else
       return (path).substring(0, (path).lastIndexOf("/"));
    }

    /**
     * With rendition.prefix "r_", "/site/r_page.html" becomes "/site/page.html"; only the segment
     * after the last "/" is checked, and a path without "/" comes back unchanged.
     */
    private static String stripRenditionPrefix(String path) {
        String renditionPrefix = SGEnv.getProperty("rendition.prefix");
        SGLogger.debug("Rendition Prefix : [" + renditionPrefix +"]");
        SGLogger.debug("Path : [" + path + "]");
        int idx = -1;
        if(-1 != (idx = path.lastIndexOf("/"))) {
            String name = path.substring(idx+1);
            String lpath = path.substring(0, idx);
            SGLogger.debug("Name : [" + name + "]");
            SGLogger.debug("Folder Path : [" + lpath + "]");
            if( !name.startsWith(renditionPrefix) )
                return path;
            else
                return (lpath+"/"+name.substring(renditionPrefix.length()));
        }
        else
            return path;
    }
}
