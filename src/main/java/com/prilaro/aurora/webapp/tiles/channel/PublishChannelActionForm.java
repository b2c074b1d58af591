package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.util.WebAppConstants;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form Bean for the publish channel action
 * 
 * 
 */
public class PublishChannelActionForm extends AbstractActionForm
{
   /**
    * Ids for the whichFiles choice ("0", "1") and the filesAsOf choice ("2", "3").
    * PublishChannelAction compares against "0" and FILES_AS_OF.
    */
   public static final String FILES_SINCE = "0";

   public static final String ALL_FILES = "1";

   public static final String FILES_READY_NOW = "2";

   public static final String FILES_AS_OF = "3";

   /**
    * Each labels array lines up index for index with its ids array, so the two must keep the same
    * length.
    */
   private String[] whichFilesLabels = { "", "" };

   private String[] filesAsOfLabels = { "", "" };

   private String[] whichFilesIds = { FILES_SINCE, ALL_FILES };

   private String[] filesAsOfIds = { FILES_READY_NOW, FILES_AS_OF };

   /**
    * Defaults: publish only changed files, as of now, without subfolders.
    */
   private String whichFiles = FILES_SINCE;

   private String filesAsOf = FILES_READY_NOW;

   private String includeSubFolders = WebAppConstants.FALSE;

   private String filesAsOfDate = "";

   private String siteId = "";

   private ChannelVO channelVO;

   private InternalJobVO jobVO;

   private SGJobStatusVO statusVO;

   private ArrayList ruleList;

   /**
    * Stored as the string "true" or "false", not as a boolean.
    */
   private String containsDirectory = "true";
   
   private int selectedPublishingStatus;
   
   /**
    * Status 1 matches the value of the first publishing status option offered by the files loader.
    */
   public PublishChannelActionForm()
   {  
	  selectedPublishingStatus = 1;	  
   }
   
   public String getContainsDirectory()
   {
      return containsDirectory;
   }

   public void setContainsDirectory(String s)
   {
      this.containsDirectory = s;
   }

   /**
    * @param channelVO The channelVO to set.
    */
   public void setChannelVO(ChannelVO channelVO)
   {
      this.channelVO = channelVO;
   }

   /**
    * @return Returns the channelVO.
    */
   public ChannelVO getChannelVO()
   {
      return channelVO;
   }

   /**
    * @param rl The ruleList to set
    */
   public void setRuleList(ArrayList rl)
   {
      this.ruleList = rl;
   }

   /**
    * @return Returns the ruleList
    */
   public ArrayList getRuleList()
   {
      return ruleList;
   }

   /**
    * @param job The jobVO to set
    */
   public void setJobVO(InternalJobVO job)
   {
      this.jobVO = job;
   }

   /**
    * @return Returns the jobVO
    */
   public InternalJobVO getJobVO()
   {
      return jobVO;
   }

   /**
    * @param st The statusVO to set
    */
   public void setStatusVO(SGJobStatusVO st)
   {
      this.statusVO = st;
   }

   /**
    * @return Returns the statusVO
    */
   public SGJobStatusVO getStatusVO()
   {
      return statusVO;
   }

   /**
    * Set the which files flag
    * 
    * @param pWhichFiles The flag to set
    */
   public void setWhichFiles(String pWhichFiles)
   {
      whichFiles = pWhichFiles;
   }

   /**
    * Get the which files flag
    * 
    * @return a String
    */
   public String getWhichFiles()
   {
      return whichFiles;
   }

   /**
    * Get whichFilesLabels.
    * 
    * @return whichFilesLabels as String[].
    */
   public String[] getWhichFilesLabels()
   {
      return whichFilesLabels;
   }

   /**
    * Set WhichFilesLabels.
    * 
    * @param whichFilesLabels The whichFilesLabels to set.
    */
   public void setWhichFilesLabels(String[] whichFilesLabels)
   {
      this.whichFilesLabels = whichFilesLabels;
   }

   /**
    * Get whichFilesIds.
    * 
    * @return whichFilesIds as String[].
    */
   public String[] getWhichFilesIds()
   {
      return whichFilesIds;
   }

   /**
    * Set WhichFilesIds.
    * 
    * @param whichFilesIds The whichFilesIds to set.
    */
   public void setWhichFilesIds(String[] whichFilesIds)
   {
      this.whichFilesIds = whichFilesIds;
   }

   /**
    * Set the includeSubFolders flag
    * 
    * @param pIncludeSubFolders The flag to set
    */
   public void setIncludeSubFolders(String pIncludeSubFolders)
   {
      includeSubFolders = pIncludeSubFolders;
   }

   /**
    * Get the includeSubFolders flag
    * 
    * @return a String
    */
   public String getIncludeSubFolders()
   {
      return includeSubFolders;
   }

   /**
    * Set the filesAsOf flag
    * 
    * @param pFilesAsOf The flag to set
    */
   public void setFilesAsOf(String pFilesAsOf)
   {
      filesAsOf = pFilesAsOf;
   }

   /**
    * Get the filesAsOf flag
    * 
    * @return a String
    */
   public String getFilesAsOf()
   {
      return filesAsOf;
   }

   /**
    * Get filesAsOfLabels.
    * 
    * @return filesAsOfLabels as String[].
    */
   public String[] getFilesAsOfLabels()
   {
      return filesAsOfLabels;
   }

   /**
    * Set FilesAsOfLabels.
    * 
    * @param filesAsOfLabels The filesAsOfLabels to set.
    */
   public void setFilesAsOfLabels(String[] filesAsOfLabels)
   {
      this.filesAsOfLabels = filesAsOfLabels;
   }

   /**
    * Get filesAsOfIds.
    * 
    * @return filesAsOfIds as String[].
    */
   public String[] getFilesAsOfIds()
   {
      return filesAsOfIds;
   }

   /**
    * Set FilesAsOfIds.
    * 
    * @param filesAsOfIds The filesAsOfIds to set.
    */
   public void setFilesAsOfIds(String[] filesAsOfIds)
   {
      this.filesAsOfIds = filesAsOfIds;
   }

   /**
    * Set the site id
    * 
    * @param s The site Id to set.
    */
   public void setSiteId(String s)
   {
      siteId = s;
   }

   /**
    * Get the site id
    * 
    * @return a String
    */
   public String getSiteId()
   {
      return siteId;
   }

   /**
    * Get the filesAsOfDate flag
    * 
    * @return a String
    */
   public String getFilesAsOfDate()
   {
      return filesAsOfDate;
   }

   /**
    * Set the filesAsOfDate flag
    * 
    * @param filesAsOfDate The flag to set
    */
   public void setFilesAsOfDate(String filesAsOfDate)
   {
      this.filesAsOfDate = filesAsOfDate;
   }
   
   /**
    * Set the selected publishing status
    * 
    * @param status The selected status to set
    */
	public void setSelectedPublishingStatus(int status)
	{
		selectedPublishingStatus = status;
	}
   
   /**
    * Get the selected publishing status
    * 
    * @return an integer representing the selected status
    */
	public int getSelectedPublishingStatus()
	{
		return selectedPublishingStatus;
	}

   /**
    * Sets form back to initial state.
    */
   @Override
   public void clear()
   {
      // Each field returns to the same value as its initializer or the constructor. Keep the two
      // in step when adding fields.
      super.clear();
      whichFiles = FILES_SINCE;
      filesAsOf = FILES_READY_NOW;
      includeSubFolders = WebAppConstants.FALSE;
      siteId = "";
      filesAsOfDate = "";
      channelVO = null;
      jobVO = null;
      statusVO = null;
      ruleList = null;
      containsDirectory = "true";
      selectedPublishingStatus = 1;
   }

   /*
    * @see org.apache.struts.action.ActionForm#validate(org.apache.struts.action.ActionMapping,
    * javax.servlet.http.HttpServletRequest)
    */
   public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
   {
      ActionErrors errors = new ActionErrors();

      // A site id that is only whitespace counts as missing. The error is keyed to "step1" so it
      // shows on the destination step.
      if (siteId == null || siteId.trim().length() < 1)
      {
         errors
               .add("step1", new ActionError("validation.publish.destination.required"));
      }

      return errors;
   }
}
