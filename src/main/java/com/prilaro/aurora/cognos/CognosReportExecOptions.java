/*
 * Plain mutable holder of report execution settings: the constructor fills in defaults, and each
 * of the six fields has one getter and one setter that store and return the value without
 * validation.
 */
package com.prilaro.aurora.cognos;

import java.math.BigInteger;

/**
 * Holds execution options for report generation.
 **/

public class CognosReportExecOptions
{  
   private String     _outputFormat;                   // XML, CSV, CARTEXT, SINGLEXLS, etc.
   private boolean    _promptForInput;
   private boolean    _saveOutputToFile;
   /**
    * Boxed so it can hold null, which the constructor uses as the starting value for both wait
    * thresholds.
    */
   private Integer    _primaryWaitThreshold;
   private Integer    _secondaryWaitThreshold;
   private BigInteger _outputBufferSize;               // size of the stream that handles the report's output
   
   /**
    * Default constructor
    */
   public CognosReportExecOptions()
   {
      // Defaults are XML output, no prompting for input, and output saved to a file.
      _outputFormat   = "XML";
      _promptForInput = false;
      _saveOutputToFile = true;
      _primaryWaitThreshold = null;
      _secondaryWaitThreshold = null;
      // Default buffer size of 1,024,000, parsed from a string.
      _outputBufferSize = new BigInteger("1024000");
   }
   
   /** 
    * Default setter/getter implementation
    */
   public String getOutputFormat()
   {
      return _outputFormat;
   }

   /**
    * Stores the value as given, so null or any format string is accepted here.
    */
   public void setOutputFormat(String outputFormat)
   {
      this._outputFormat = outputFormat;
   }

   public boolean getPromptForInput()
   {
      return _promptForInput;
   }

   public void setPromptForInput(boolean promptForInput)
   {
      this._promptForInput = promptForInput;
   }

   public boolean getSaveOutputToFile()
   {
      return _saveOutputToFile;
   }

   public void setSaveOutputToFile(boolean saveOutputToFile)
   {
      this._saveOutputToFile = saveOutputToFile;
   }

   public Integer getPrimaryWaitThreshold()
   {
      return _primaryWaitThreshold;
   }

   public void setPrimaryWaitThreshold(Integer primaryWaitThreshold)
   {
      this._primaryWaitThreshold = primaryWaitThreshold;
   }

   public Integer getSecondaryWaitThreshold()
   {
      return _secondaryWaitThreshold;
   }

   public void setSecondaryWaitThreshold(Integer secondaryWaitThreshold)
   {
      this._secondaryWaitThreshold = secondaryWaitThreshold;
   }

   public BigInteger getOutputBufferSize()
   {
      return _outputBufferSize;
   }

   /**
    * Any BigInteger is accepted, including null, zero or negative.
    */
   public void setOutputBufferSize(BigInteger outputBufferSize)
   {
      this._outputBufferSize = outputBufferSize;
   }
}
