package com.prilaro.aurora.webapp.tiles.channel;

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
      this.fileIds = fileIds;
   }
}
