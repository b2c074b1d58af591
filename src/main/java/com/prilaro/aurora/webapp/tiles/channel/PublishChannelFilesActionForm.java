/*
 * Extends the channel publishing form with one more field, the array of selected ids. A request
 * fills it through setFileIds, and reset clears it before each request fills the form.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form Bean for publishing selected files of a channel. It carries the same publishing choices
 * as the publish channel form, plus the ids of the selected files and folders.
 * 
 */
public class PublishChannelFilesActionForm extends PublishChannelActionForm
{
   private String[] fileIds;

   /**
    * @return Returns the selected file ids.
    */
   public String[] getFileIds()
   {
      return fileIds;
   }

   /**
    * @param fileIds The selected file ids to set.
    */
   public void setFileIds(String[] fileIds)
   {
      // Stores the caller's array itself; a request that selects nothing leaves the field null,
      // not an empty array.
      this.fileIds = fileIds;
   }

   /**
    * A request that chooses no file leaves none chosen, rather than the session's last choice.
    */
   public void reset(ActionMapping mapping, HttpServletRequest request)
   {
      fileIds = null;
   }
}
