package com.prilaro.aurora.service.publish.sitegenerator;

import com.prilaro.aurora.common.logging.EventLogger;

/**
 * This class defines exceptions for rule processing
 * 
 */
public class RuleProcessingException extends SiteGeneratorException
{

   /** event logger object */
   private static EventLogger logger = EventLogger.getInstance( RuleProcessingException.class.getName(), "SiteGenerator Suite" );

   /**
    * constructor
    */
   public RuleProcessingException()
   {
      super();
   }

   /**
    * constructor
    * 
    * @param msg the exception message
    */
   public RuleProcessingException( String msg )
   {
      super( msg );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    */
   public RuleProcessingException( int code, String msg )
   {
      super( code, msg );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param msg the exception message
    */
   public RuleProcessingException( Integer code, String msg )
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
   public RuleProcessingException( int code, Exception e )
   {
      super( code, e );
   }

   /**
    * constructor
    * 
    * @param code the exception code
    * @param e nested exception
    */
   public RuleProcessingException( Integer code, Exception e )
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
   public RuleProcessingException( int code, String msg, Exception e )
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
   public RuleProcessingException( Integer code, String msg, Exception e )
   {
      super( code.intValue(), msg, e );
   }

   /**
    * constructor
    * 
    * @param e nested exception
    */
   public RuleProcessingException( Exception e )
   {
      super( e );
   }

   /**
    * constructor
    * 
    * @param msg the exception message
    * @param e nested exception
    */
   public RuleProcessingException( String msg, Exception e )
   {
      super( msg, e );
   }

   /* These are error codes used for rule processing.*/
   public static final int RULES_INIT_FOLDER_FAILED = 21;
   /**
    * RulesException defines these same three values, so a code alone does not show which of the
    * two exception types raised it. Values passed to the code constructors should stay in step
    * with both classes.
    */
   public static final int RULES_INIT_FILE_FAILED = 22;
   public static final int RULE_READ_FAILED = 23;

}
