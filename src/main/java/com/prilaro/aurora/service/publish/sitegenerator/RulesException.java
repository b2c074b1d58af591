package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

/**
 * This class defines exceptions for rules
 * 
 */
public class RulesException extends SiteGeneratorException
{

   /** event logger object */
   private static EventLogger logger = EventLogger.getInstance( RulesException.class.getName(), "SiteGenerator Suite" );

   /**
    * constructor
    */
   public RulesException()
   {
      super();
   }

   /**
    * constructor
    * 
    * @param msg the exception message
    */
   public RulesException( String msg )
   {
      super( msg );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    */
   public RulesException( int code, String msg )
   {
      super( code, msg );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    */
   public RulesException( Integer code, String msg )
   {
      // The Integer code is unboxed before the superclass constructor runs, so a null code throws
      // NullPointerException.
      super( code.intValue(), msg );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param e nested exception
    */
   public RulesException( int code, Exception e )
   {
      super( code, e );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param e nested exception
    */
   public RulesException( Integer code, Exception e )
   {
      // As with the other Integer overloads, a null code fails on unboxing.
      super( code.intValue(), e );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    * @param e nested exception
    */
   public RulesException( int code, String msg, Exception e )
   {
      super( code, msg, e );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    * @param e nested exception
    */
   public RulesException( Integer code, String msg, Exception e )
   {
      super( code.intValue(), msg, e );
   }

   /**
    * constructor
    * 
    * @param e nested exception
    */
   public RulesException( Exception e )
   {
      super( e );
   }

   /**
    * constructor
    * 
    * @param msg the exception message
    * @param e nested exception
    */
   public RulesException( String msg, Exception e )
   {
      super( msg, e );
   }

   /* These are error codes used for rule processing.*/
   public static final int RULES_INIT_FOLDER_FAILED = 21;
   /**
    * These values match the ones defined in RuleProcessingException. A change to one set has to be
    * mirrored in the other, or equal codes will stop meaning the same failure.
    */
   public static final int RULES_INIT_FILE_FAILED = 22;
   public static final int RULE_READ_FAILED = 23;

}
