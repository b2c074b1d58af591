/*
 * JSP tag handler that loads a repository file named by the file attribute and parses it as XML.
 * doStartTag takes the AuroraSession from the HTTP session and fetches the bytes through a
 * FileInfoBuilder built from its asset, admin and metadata clients. It parses them with dom4j
 * while external entities and DTDs stay unloaded. It then either stores the Document in page scope
 * under id or prints its serialized XML. The asOf setters only record a time; release nulls all
 * three fields.
 */
package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import modelobjects.util.protocol.ProtocolPackageManager;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class FileContentTag extends TagSupport
{

  public int doStartTag()
    throws JspException
  {
    try
    {
      // get AuroraSession
      AuroraSession auroraSession;
      auroraSession = AuroraHttpContext.getAuroraSession(pageContext.getSession());
      // This JspException is thrown inside the try, so the catch below rewraps it with its
      // toString text as the message.
      if(auroraSession == null)
        throw new JspException("Unable to access AuroraSession");

      auroraSession.getAssetClientInstance();

      // we got a valid AuroraSession
      FileInfoBuilder fileInfoBuilder =
          new FileInfoBuilder(pageContext.getSession(),
              auroraSession.getAssetClientInstance(),
              auroraSession.getAdminClientInstance(),
              auroraSession.getMetadataClientInstance(),
              "info");

      byte[] contents = fileInfoBuilder.getFileContents(file);

      ByteArrayInputStream xmlInput = new ByteArrayInputStream(contents);
      SAXReader saxReader = new SAXReader();
      // do not resolve external entities in the stored content
      saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // nor the external DTD that its doctype names
      saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // Content that is not well-formed XML makes read throw a DocumentException, which surfaces
      // as a JspException.
      Document document = saxReader.read(xmlInput);

      // With id set, the page attribute is the dom4j Document itself, the type FileContentTagTEI
      // declares, not its text.
      if (id != null)
        pageContext.setAttribute(id, document, PageContext.PAGE_SCOPE);
      else
      {
        JspWriter out = pageContext.getOut();
        out.print(document.asXML());
      }
      
    }
    catch (Exception e)
    {
      throw new JspException(e.toString());
    }

    return SKIP_BODY;
  }

  protected ResourceSummaryVO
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

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getFile()
  {
    return this.file;
  }

  public void setFile(String file)
  {
    this.file = file;
  }

  public void setAsOf(Object asOf)
  {
    if (asOf == null || asOf instanceof Date)
    {
      this.asOfTime = (Date) asOf;
    }

    else if (asOf instanceof String)
    {
      try
      {
        // Parsing uses a clone because DATE_FORMAT is a shared, non-thread-safe SimpleDateFormat.
        // The pattern is yyyy.MM.dd HH:mm:ss, and text that fails to parse becomes an
        // IllegalArgumentException.
        this.asOfTime = ((SimpleDateFormat) DATE_FORMAT.clone()).parse((String) asOf);
      }
      catch (ParseException e)
      {
        throw new IllegalArgumentException("asOf: " + asOf);
      }
    }

    else
    {
      throw new IllegalArgumentException("asOf: " + asOf.getClass().getName());
    }
  }

  public Date getAsOfTime()
  {
    return this.asOfTime;
  }

  public void setAsOfTime(Date asOfTime)
  {
    this.asOfTime = asOfTime;
  }

  public static SimpleDateFormat getDateFormat()
  {
    return DATE_FORMAT;
  }

  public void release()
  {
    this.id = null;
    this.file = null;
    this.asOfTime = null;
    
    super.release();
  }

  private String id = null;
  private String file = null;
  private Date asOfTime = null;

  /**
   * Registers the modelobjects.util.protocol package with ProtocolPackageManager once, when the
   * class is first initialized and before any tag instance runs.
   */
  static
  {
    ProtocolPackageManager
      .addProtocolPackage("modelobjects.util.protocol");
  }

  public static final SimpleDateFormat DATE_FORMAT =
    new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
}
