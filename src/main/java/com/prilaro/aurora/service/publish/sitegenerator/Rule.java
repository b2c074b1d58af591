package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.objectid.VersionId;

import java.sql.Timestamp;
import java.util.HashMap;

/**
 * This interface defines rules 
 * 
 */
public interface Rule
{

   /**
    * get rule name
    * 
    * @return rule name
    */
   public String getName();

   /**
    * set rule name
    * 
    * @param name the rule name
    */
   public void setName( String name );

   /**
    * get rule description
    * 
    * @return the rule description
    */
   public String getDescription();

   /**
    * set rule description
    * 
    * @param description the rule description
    */
   public void setDescription( String description );

   /**
    * get rule specificity
    * 
    * @return the rule specificity
    */
   public Integer getSpecificity();

   /**
    * set rule specificity
    * 
    * @param specificity the rule specificity
    */
   public void setSpecificity( Integer specificity );

   /**
    * get the version id
    * 
    * @return the version id
    */
   public VersionId getVersionId();

   /**
    * set the version id
    * 
    * @param versionId the version id
    */
   public void setVersionId( VersionId versionId );

   /**
    * Get the date of the rule
    * 
    * @return the date of the rule
    */
   public Timestamp getAsOfDate();

   /**
    * Set the date of the rule
    * 
    * @param asOfDate the date of the rule
    */
   public void setAsOfDate( Timestamp asOfDate );

   /**
    * get the rule publish status
    * 
    * @return the rule publish status
    */
   public Integer getPublishStatus();

   /**
    * set the rule publish status 
    * 
    * @param status the rule publish status 
    */
   public void setPublishStatus( Integer status );

   /**
    * get the rule destination
    * 
    * @return the rule destination
    */
   public Destination getDestination();

   /**
    * set the rule destination
    * 
    * @param destination the rule destination
    */
   public void setDestination( Destination destination );

   /**
    * get the rule transformer
    * 
    * @return the rule transformer
    */
   public Transformer getTransformer();

   /**
    * set the rule transformer
    * 
    * @param transformer the rule transformer
    */
   public void setTransformer( Transformer transformer );

   /**
    * get the rule manager 
    * 
    * @return the rule manager 
    */
   public RulesManager getManager();

   /**
    * set the rule manager
    * 
    * @param manager the rule manager
    */
   public void setManager( RulesManager manager );

   /**
    * executes the rule
    * 
    * @param relative true if rule execution should be relative to previous execution data
    * @param bundleId the bundle id
    * @param checkOnly true if the rule execution is just check
    * @throws SiteGeneratorException raised for an exception that prevents the operation from completing
    */
   public void execute( boolean relative, long bundleId, boolean checkOnly ) throws SiteGeneratorException;

   /**
    * Preview a rule
    * 
    * @return the rule preview result
    * @throws SiteGeneratorException raised for an exception that prevents the operation from completing
    */
   public byte[] preview() throws SiteGeneratorException;

   /**
    * Preview a rule
    * 
    * @param properties the rule properties
    * @return the rule preview result
    * @throws SiteGeneratorException raised for an exception that prevents the operation from completing
    */
   public byte[] preview( HashMap properties ) throws SiteGeneratorException;

   /**
    * Called after the rule is executed
    */
   public void finished();

   /**
    * get rule report details
    * 
    * @param props the rule properties
    * @return the rule report details
    * @throws SiteGeneratorException raised for an exception that prevents the operation from completing
    */
   public HashMap getReportDetails( HashMap props ) throws SiteGeneratorException;

}
