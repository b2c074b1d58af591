/*
 * Holds the selector's values as strings and does no parsing or checking of its own. Every field
 * starts as an empty string, so a page that reads one before anything is set gets "" rather than
 * null. The setters store whatever they are given, null included. Nothing here keeps the combined
 * dateAndTime value in step with the separate parts.
 */
package com.prilaro.aurora.webapp.actionform;

import org.apache.struts.action.ActionForm;

/**
 * Backs the date and time selector: dateAndTime is the combined text the page submits, and the
 * date, hours, minutes, seconds and meridian fields are the parts DateTimeSelectorLoader fills
 * from it.
 */
public final class DateTimeSelectorActionForm extends ActionForm
{
  /**
   * Starts empty rather than null, like the parts below, until a request or a loader sets it.
   */
  private String            dateAndTime                     = "";
  private String            date                            = "";
  private String            hours                           = "";
  private String            minutes                         = "";
  private String            seconds                         = "";
  private String            meridian                        = "";

  public String getDateAndTime()
  {
    return dateAndTime;
  }

  public void setDateAndTime(String dateAndTime)
  {
    this.dateAndTime = dateAndTime;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getHours()
  {
    return hours;
  }

  public void setHours(String hours)
  {
    this.hours = hours;
  }

  public String getMinutes()
  {
    return minutes;
  }

  public void setMinutes(String minutes)
  {
    this.minutes = minutes;
  }

  public String getSeconds()
  {
    return seconds;
  }

  public void setSeconds(String seconds)
  {
    this.seconds = seconds;
  }

  public String getMeridian()
  {
    return meridian;
  }

  public void setMeridian(String meridian)
  {
    this.meridian = meridian;
  }
}
