package com.prilaro.aurora.util;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

/**
 * Encapsulates commonly needed operations for dealing with JavaMail API.
 */
public class JavaMailUtil
{
  //Logging
  static final String componentName = "JavaMail Util";
  static EventLogger logger = EventLogger.getInstance(JavaMailUtil.class.getName(), componentName);   
  
  /**
   *  Returns the unique identifier assigned to the message.
   * 
   * @param message
   * @return
   * @throws MessagingException
   * @throws IOException
   */
  public static String getMessageId(Message message)
                            throws MessagingException, IOException
  {
    // "-1" is returned for non-MIME messages. A MIME message without a Message-ID header gives
    // null from getMessageID.
    String messageId = "-1";
    if(message instanceof MimeMessage)
      {
        messageId = ((MimeMessage)message).getMessageID();
      }
    return messageId;
  }

  /**
   *  Returns the unique identifier assigned to the message; no separate
   *  parent id is read.
   * 
   * @param message
   * @return - the unique identifier assigned to the message.
   * @throws MessagingException
   * @throws IOException
   */
  public static String getParentMessageId(Message message)
                          throws MessagingException, IOException
  {
    String messageId = "-1";
    if(message instanceof MimeMessage)
      {
        messageId = ((MimeMessage)message).getMessageID();
      }
    return messageId;
  }
  
  /**
   * Returns the first sender of the message.
   * 
   * @param message
   * @return - The first sender of the message.
   * @throws MessagingException
   * @throws IOException
   */
  public static String getSender(Message message)
                          throws MessagingException, IOException
  {
    String sender = "";
    // getFrom may return null. An empty string is returned then, and only the first address is
    // used.
    Address [] senders = message.getFrom();
    if(senders != null && senders.length > 0)
      {
        sender = senders[0].toString();
      }
    return sender; 
  }

  /**
   * Returns the first recipient of the message from TO list.
   * 
   * @param message
   * @return
   * @throws MessagingException
   * @throws IOException
   */
  public static String getSentTo(Message message)
                           throws MessagingException, IOException
  {
     String sentTo = "";
     // Only the TO list is read; CC and BCC recipients are never returned.
     Address [] sentTos = message.getRecipients(Message.RecipientType.TO);
     if(sentTos != null && sentTos.length > 0)
       {
         sentTo = sentTos[0].toString();
       }
     return sentTo;
  }
  
  /**
   * 
   * Returns the first part of a multipart message that has no Content-Disposition,
   * or one other than attachment or inline. Returns null if there is none or the
   * content is not multipart.
   * 
   * @param message
   * @throws MessagingException
   * @throws IOException
   */
  public static Part getBodyPart(Message message)
                          throws MessagingException, IOException
  {
     Part bodyPart = null;
     Object content = message.getContent();
     if(content instanceof Multipart)
       {
         logger.verbose("We have mulitpart content");
         Multipart multipart = (Multipart) content;

         int n = multipart.getCount();
         for(int i = 0; i < n; i++)
           {
             Part part = multipart.getBodyPart(i);
             String disposition = part.getDisposition();
             logger.verbose("part disposition: " + disposition);
             // Picks the first part whose disposition is null or is neither attachment nor inline.
             // Later parts are not looked at.
             if((disposition == null) || (!disposition.equals(Part.ATTACHMENT) && !disposition.equals(Part.INLINE)))
               {
                 bodyPart = part;
                 break;
               }
             else if(disposition == null)
               {
                 bodyPart = part;
                 break;
               }
           }
       }
     else
       {
         logger.verbose("We donut have multipart content");
       }
   return bodyPart;
  }
  
  /**
   * Returns the text of the message, or of its body part if it is multipart.
   * 
   * @param message
   * @return
   * @throws MessagingException
   * @throws IOException
   */
  public static String getBodyText(Message message)
                            throws MessagingException, IOException
  {
    // Content that is neither a String nor a Multipart, for example a stream, yields an empty
    // string.
    String bodyText = "";
    Object content = message.getContent();
    logger.verbose("Content: " + content.getClass().getName());
    if(content instanceof String)
      {
        logger.verbose("We have string content");
        bodyText = (String)content;
      }
    else if(content instanceof Multipart)
      {
        logger.verbose("We have Multipart content");
        Part part = JavaMailUtil.getBodyPart(message);
        // When no qualifying body part exists, for example when every part is an attachment, an
        // empty string is returned. A body that is itself multipart is searched for its first text.
        if(part != null)
          {
            String partText = getPartText(part);
            if(partText != null)
              {
                bodyText = partText;
              }
          }
      }
    return bodyText;
  }

  /**
   * Returns the first String content found in the part, searching nested multiparts,
   * or null if there is none.
   */
  private static String getPartText(Part part) throws MessagingException, IOException
  {
    Object partContent = part.getContent();
    if(partContent instanceof String)
      {
        return (String)partContent;
      }
    if(partContent instanceof Multipart)
      {
        Multipart multipart = (Multipart) partContent;
        for(int i = 0; i < multipart.getCount(); i++)
          {
            String text = getPartText(multipart.getBodyPart(i));
            if(text != null)
              {
                return text;
              }
          }
      }
    return null;
  }
  
  /**
   * Returns the parts of a multipart message whose disposition is attachment or inline.
   * 
   * @return
   * @throws MessagingException
   * @throws IOException
   */
  public static ArrayList getAttachments(Message message)
                  throws MessagingException, IOException
  {
    // Holds Part objects. Non-multipart messages give an empty list, never null.
    ArrayList attachments = new ArrayList();
    Object content = message.getContent();
    if(content instanceof Multipart)
      {
        logger.verbose("We have mulitpart content");
        Multipart multipart = (Multipart) content;

        int n = multipart.getCount();
        for(int i = 0; i < n; i++)
          {
            Part part = multipart.getBodyPart(i);
            String disposition = part.getDisposition();
            logger.verbose("part disposition: " + disposition);
            if(disposition != null && (disposition.equals(Part.ATTACHMENT) || disposition.equals(Part.INLINE)))
              {
                attachments.add(part);
              }
            else if(disposition == null)
              {
                MimeBodyPart mbp = (MimeBodyPart)part;
                mbp.isMimeType("text/plain");
              }
          }
      }
    return attachments;
  }
  
  /**
   * Saves attachment to local disk
   *  
   * @param part
   * @return
   * @throws MessagingException
   * @throws IOException
   */
  private static String savePart(Part part) throws MessagingException, IOException
  {
      // Writes to the part's file name as a path relative to the working directory. The returned
      // value is always the part's own file name, even when the data went to a suffixed file.
      String filename = part.getFileName();
      InputStream inputStream = part.getInputStream();
      // Nothing is written when the name fails StringUtil.isGood or there is no stream; the name
      // is returned unchanged and may be null.
      if(!StringUtil.isGood(filename) || inputStream == null)
        {
          return filename;
        }
           
      File file = new File(filename);
      int count = 0;
      for(;;)
        {
          OutputStream outputStream = null;
          if(!file.exists())
            {
              try
                {
                  outputStream = new FileOutputStream(file);
                  int bufSize = 2048;
                  byte[] dataBuf = new byte[bufSize];
                  int readBytes = 0;
                  while(( readBytes = inputStream.read(dataBuf, 0, bufSize)) != -1)
                    {
                      outputStream.write(dataBuf, 0, readBytes);
                    }
                  outputStream.flush();
                  break;
                }
              catch(IOException ex)
                {
                   throw ex;
                }
              finally
                {
                  // The input stream is closed whether the write succeeds or throws, and the loop
                  // ends on either path.
                  try
                    {
                      inputStream.close();
                    }
                  catch(Exception ex){};
                  try
                    {
                      if (outputStream != null)
                        {
                          outputStream.close();
                        }
                    }
                  catch(Exception ex){};
                 }
            }
         else
           {
             // Existing names get an increasing numeric suffix. For example, if "report.pdf" and
             // "report.pdf0" exist, the data goes to "report.pdf1".
             file = new File(filename  + count++);
           }
        }
        return filename;
    }
  
  /**
   * Prints all header lines of a MIME message to standard out.
   * @param message
   * @throws MessagingException
   * @throws IOException
   */
  public static void printHeaderLines(Message message) throws MessagingException, IOException
  {
    // Output goes to standard out, not to the logger.
    System.out.println("Header lines: \n");
    if(message instanceof MimeMessage)
      {
        Enumeration lines = ((MimeMessage)message).getAllHeaderLines();
        while(lines.hasMoreElements())
          {
            System.out.println(lines.nextElement() + "\n");
          }
      }
  }

  public static void printHeaderLines(Part bodyPart) throws MessagingException, IOException
  {
    System.out.println("Part Header lines: \n");
    if(bodyPart instanceof MimeBodyPart)
      {
        Enumeration lines = ((MimeBodyPart)bodyPart).getAllHeaderLines();
        while(lines.hasMoreElements())
          {
            System.out.println(lines.nextElement() + "\n");
          }
      }
  }
}
