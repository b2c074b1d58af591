package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.NameIdVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.RuleVO;
import com.prilaro.aurora.common.valueobject.xjx.RuleReader;
import com.prilaro.aurora.service.publish.sitegenerator.AssignmentRule;
import com.prilaro.aurora.webapp.jspparams.JspPageSpec;
import com.prilaro.aurora.webapp.jspparams.JspPageSpecReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.xml.sax.InputSource;

/**
 * Wraps one channel item and answers its input and published paths. After construction exactly one
 * of assignmentRuleVO and jspPageSpec is set, chosen by extension. The item is read from the
 * repository only here, once.
 */
public class ChannelItemInfo 
{

 /**
   * 
   * Create a helper object for the specified channel item. The full path of
   * the channel item must start with "/_cw_channels" and end with an
   * extension of ".xra" (for a page-assignment), ".xrl" (for a 
   * folder-assignment), or ".pagespec" (for a JSP page specification).
   * 
   * @param channelItemPath the full path to the channel item
   * @param auroraSession an AuroraSession object
   * 
   * @throws Exception if any error occurs
   * 
   */
  public ChannelItemInfo(String channelItemPath, AuroraSession auroraSession) 
    throws Exception
  {
    // the channel path must start with the channels folder
    if (!channelItemPath.startsWith("/_cw_channels"))
      throw new IllegalArgumentException("file must be in the channels folder");
      
    // record the channel path and Aurora connection properties
    this.channelItemPath = channelItemPath;
    this.auroraSession = auroraSession;
    
    // get the base folder below the channel folder
    this.directoryPath = getDirectoryPath(channelItemPath);
    
    // assignment rules are either .xrl or .xra
    if (channelItemPath.endsWith(".xra") || channelItemPath.endsWith(".xrl"))
    {
      // ".xra" and ".xrl" are parsed the same way. The extension is checked again later to tell a
      // page assignment from a folder assignment.
      this.assignmentRuleVO = readRuleVO(channelItemPath);
    }
    
    // JSP page specs must have .pagespec extension
    else if (channelItemPath.endsWith(".pagespec"))
    {
      this.jspPageSpec = readPageSpec(channelItemPath);
    }

    // some other type of file is not recognized
    else
    {
      // The extension checks are case-sensitive, so a name ending in ".XRA" lands here.
      throw new IllegalArgumentException("file must be either a page-assigment, folder-assignment or page-spec");
    }
  }
  
  /** Get the published file path specified in the channel item */
  public String getPublishedResourcePath()
    throws Exception
  {
    // the published file path of an assignment rule is defined as...
    
    if (assignmentRuleVO != null)
    { 
      if (channelItemPath.endsWith(".xrl"))
      {
        // if the assignment rule is applied to a folder, the output
        // destination specified in the assignment rule defines the 
        // destination path, so return it relative to the directory
        
        return makeRelativePath(assignmentRuleVO.getDestination().getFolder(),
                                directoryPath);
      }
      else
      {
        // if the assignment rule is applied only to the specified file
        // (or files that match a specific pattern) the destination path 
        // depends on the source, so we use the assignment rule to find it
        
        AssignmentRule assignmentRule = new AssignmentRule(assignmentRuleVO);
        // The two parts are joined directly, with no "/" inserted between them.
        return directoryPath + assignmentRule.getOutputPath();
      }
    }
    
    // the published file path of the JSP page specification is defined as the
    // directory containing the channel item + the output path defined in the
    // page specification
    
    else if (jspPageSpec != null)
    {
      // With directoryPath "Bar" and output "out/p.html" the result is "Bar/out/p.html". An empty
      // directoryPath gives "/out/p.html".
      return directoryPath + "/" + jspPageSpec.getOutputFilePath();
    }
    
    // unknown type of channel item
    
    else
      return null;
  }
  
  /** Get the path to the input file(s) defined in the channel item */
  public String getChannelItemInputPath()
    throws Exception
  {
    // the input path for an assignment rule is taken from the first
    // input folder defined for the assignment rule
    
    if (assignmentRuleVO != null)
    {
      // get first input folder specified for the assignment rule
      ArrayList folders = assignmentRuleVO.getSource().getFolders();

      // A missing or empty folder list yields null. Only the first folder is used when several are
      // listed.
      String inputPath = (folders != null && folders.size() != 0)
        ? ((NameIdVO)folders.get(0)).getName()
        : null;
        
      // if the assignment rule applies to a specific file only,
      // append the filename to the input path
      
      if (channelItemPath.endsWith(".xra"))
      {
        // Page assignments name a single file. A slash is added only if absent, so "/a" and "/a/"
        // both become "/a/f".
        String fn = assignmentRuleVO.getSource().getFilename().getName();
        if (!inputPath.endsWith("/"))
          inputPath += '/';
        inputPath += fn;
      }
      
      return inputPath;
    }
    
    // in the case of a JSP page specification, the input path is defined
    // explicitely in the channel item
    
    else if (jspPageSpec != null)
    {
      return jspPageSpec.getJspResourcePath();
    }
    
    // unknown type of channel item
    
    else
      return null;
  }
  
  /**
  * Extract the directory part of an Aurora full path that begins with
  * "/_cw_channels", skipping the first folder below it.  For example, the
  * directory of "/_cw_channels/Foo/Bar/file.txt" is "Bar".  Assignment rules
  * and JSP page specifications are published relative to this directory.
  */
  private static String getDirectoryPath(String channelItemPath)
  {
    // the path must be inside the channels folder
    
    if (!channelItemPath.startsWith("/_cw_channels"))
      throw new IllegalArgumentException("Not a channel item");
    
    // canonicalize System-specific file separator character
    
    char sep = File.separatorChar;
    
    // Backslashes from File on Windows become '/' so the slash search below works on every
    // platform.
    String parentDir = new File(channelItemPath).getParent().replace(sep, '/');
    
    // parentDir is "/_cw_channels/<dir>/<subdirs>/etc."

    int prefixLength = "/_cw_channels".length();

    // The search starts two characters past the prefix, skipping the "/" after it and the first
    // character of the top folder name. The first slash found therefore ends the top folder. For
    // "/_cw_channels/Foo/Bar" the prefix length is 13, the search starts at 15 and finds the slash
    // at 17, giving "Bar".
    int slashPos = parentDir.indexOf('/', prefixLength + 2);
    
    // An item directly inside the top folder (parent "/_cw_channels/Foo") gives "". A deeper one,
    // "/_cw_channels/Foo/Bar/Baz/x.xra", gives "Bar/Baz".
    return (slashPos == -1) ? "" : parentDir.substring(slashPos + 1);
  }

  /**
   * Convert a full path to a relative path by dropping everything
   * before the directory path component.
   */
  private static String makeRelativePath(String path, String directoryPath) 
    throws Exception
  {
    // Matches the first occurrence anywhere in the path, not only at a folder boundary.
    // "/site/Bar/out" with "Bar" gives "Bar/out". No match returns the path unchanged, and an
    // empty directoryPath matches at 0, so the whole path is returned.
    int dirPathPos = path.indexOf(directoryPath);
    return (dirPathPos == -1) ? path : path.substring(dirPathPos);
  }

  /**
   * Convert the channel item path to a relative path and change 
   * its filename extension based on the specified content type.
   */
  private String makeRelativePath(String path, ContentTypeId outputTypeId) 
    throws Exception
  {
    /*
     * Get the content type file extension for converting to the
     * specified file extension
     */
    MetadataClient metadataClient = auroraSession.getMetadataClientInstance();
    ContentTypeVO outputType = metadataClient.getContentType(outputTypeId);
    String fileExtension = outputType.getFileExtension();
    
    String basePath = makeRelativePath(channelItemPath, directoryPath);
    
    /*
    * Only replace the file extension and not any other dots in the path
    */
    int lastSlash = basePath.lastIndexOf('/');
    
    int lastDot = basePath.lastIndexOf('.');    

    // Only a dot after the last slash counts as an extension. "Bar/page.xra" with extension "html"
    // becomes "Bar/page.html". Without such a dot the content type's extension is appended as is.
    if (lastDot > lastSlash)
      return basePath.substring(0, lastDot + 1) + fileExtension;

    return basePath + fileExtension;
  }

  /**
   * Used for both ".xra" and ".xrl" items; the rule XML format is the same.
   */
  private RuleVO readRuleVO(String path) 
    throws Exception
  {
    byte[] contents = readResourceContents(path);

    ByteArrayInputStream xmlInputBytes = new ByteArrayInputStream(contents);
    InputSource xmlSource = new InputSource(xmlInputBytes);

    RuleReader ruleReader = new RuleReader();

    return (RuleVO)ruleReader.read(xmlSource);
  } 
   
  private JspPageSpec readPageSpec(String path)
    throws Exception
  {
    byte[] contents = readResourceContents(path);

    ByteArrayInputStream xmlInputBytes = new ByteArrayInputStream(contents);
    
    InputSource xmlSource = new InputSource(xmlInputBytes);

    JspPageSpecReader pageSpecReader = new JspPageSpecReader();

    return pageSpecReader.readJspPageSpec(xmlSource);
  }

  /**
   * Reads the version named in the resource summary entirely into memory.
   */
  private byte[] readResourceContents(String path)
    throws Exception
  {
    AssetClient assetClient = auroraSession.getAssetClientInstance();

    ResourceSummaryVO fileInfoData = getFileInfo(assetClient, path);
    
    ResourceId fileResourceId = fileInfoData.getResourceId();
    
    VersionId fileVersionId = fileInfoData.getVersionId();

    AssetLocation versionLocation = 
        assetClient.getAssetLocation(fileResourceId, fileVersionId);
      
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    
    versionLocation.read(byteStream);
      
    return byteStream.toByteArray();   
  }
  
  /**
   * Returns null when no resource exists at the path.
   */
  private static ResourceSummaryVO
    getFileInfo(AssetClient assetClient, String filePathname)
      throws Exception
  {
    ResourceId fileResourceId = 
      assetClient.getResourceByFullPath(filePathname);

    ResourceSummaryVO fileSummary = (fileResourceId == null)
      ? null
      : assetClient.getSummary(fileResourceId);
      
    return fileSummary;
  }
 
  
  /**
   * Exercises only the path arithmetic. It needs no session and expects the full path as the first
   * argument.
   */
  public static void main(String[] args)
    throws Exception
  {
    /*
     * For testing string contortions only ...
     */
    String fullPath = args[0];
    // Throws IllegalArgumentException unless the argument begins with "/_cw_channels".
    String dirPath = getDirectoryPath(fullPath);
    String relPath = makeRelativePath(fullPath, dirPath);
    System.out.println("fullPath = " + fullPath);
    System.out.println(" dirPath = " + dirPath);
    System.out.println(" relPath = " + relPath);
  }
  
  private String channelItemPath;
  private String directoryPath;
  private AuroraSession auroraSession;
  /**
   * Set only for ".xra" and ".xrl" items. The getters pick their branch by which of these two
   * fields is non-null.
   */
  private RuleVO assignmentRuleVO;
  private JspPageSpec jspPageSpec;
}
