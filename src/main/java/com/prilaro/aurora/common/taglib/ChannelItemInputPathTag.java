/*
 * JSP tag handler that finds the input folder or file a channel item processes. doStartTag takes
 * the AuroraSession from the HTTP session and builds a ChannelItemInfo for the channelItem
 * attribute. It then either stores the resulting path in page scope under id or prints it. The
 * asOf setters only record a time, and release nulls all three fields.
 */
package com.prilaro.aurora.common.taglib;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 *  Returns the first input folder (or a single input filename) that
 *  is processed by a specified channel item. 
 */
public class ChannelItemInputPathTag extends TagSupport
{

  public int doStartTag()
    throws JspException
  {
    try
    {
      AuroraSession auroraSession = 
        AuroraHttpContext.getAuroraSession(pageContext.getSession());

      // The constructor reads the channel item at once and throws for a path outside /_cw_channels
      // or one not ending in .xra, .xrl or .pagespec.
      ChannelItemInfo channelItemInfo =
        new ChannelItemInfo(channelItem, auroraSession);

      String inputPath = channelItemInfo.getChannelItemInputPath();

      // The stored value is a String, as ChannelItemInputPathTagTEI declares; with no id, a null
      // path prints as the text null.
      if (id != null)
        pageContext.setAttribute(id, inputPath, PageContext.PAGE_SCOPE);
      else
      {
        JspWriter out = pageContext.getOut();
        out.print(inputPath);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new JspException(e.toString());
    }
    
    return SKIP_BODY;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getChannelItem()
  {
    return this.channelItem;
  }

  public void setChannelItem(String channelItem)
  {
    this.channelItem = channelItem;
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
        // DATE_FORMAT is one SimpleDateFormat shared by every instance and is not thread-safe, so
        // parsing locks on it.
        synchronized (DATE_FORMAT)
        {
          this.asOfTime = DATE_FORMAT.parse((String) asOf);
        }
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
  
  /** Get the date format used for setAsOf(String) */
  public static SimpleDateFormat getDateFormat()
  {
    return DATE_FORMAT;
  }

  public void release()
  {
    clean();
    
    super.release();
  }

  private void clean()
  {
    this.id = null;
    this.channelItem = null;
    this.asOfTime = null;
  }


  /** Date format for AsOfTime "yyyy.MM.dd HH:mm:ss" */
  public static final SimpleDateFormat DATE_FORMAT = 
    new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

  private String id = null;
  private String channelItem = null;
  private Date asOfTime = null;
}
