/*
 * Turns a property's string value into a search condition whose value type follows the property's
 * data type code. Numeric and date strings are parsed, boolean text goes through Boolean.valueOf,
 * and enumeration text is split on commas and translated from names to numeric codes. Multi-valued
 * enumeration properties collect every matched code into one MultiValueCondition, while
 * single-valued ones keep only the last match. Type codes not listed here pass the raw string
 * through.
 */
package com.prilaro.aurora.common.search;

import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.PropertyType;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class ConditionUtil
{

	/**
	 * Delimiter between multiple enumeration values in a property value string.
	 */
	public static String COMMA_DELIM = ",";
	
  /**
	 * Construct and return a Condition based on the property type and operator
	 * @param propertyType property type.
	 * @param operator Condition operator
	 * @param propValue string representation of value
	 * @return {@link com.prilaro.sdk.search.Condition}
	 */
	public static com.prilaro.sdk.search.Condition getCondition(PropertyType propertyType, int operator, String propValue) {
      
      com.prilaro.sdk.search.Value       v 		= null;
      com.prilaro.sdk.search.Condition   c 		= null;
            
      int 		nType 	= propertyType.getDataType();
      
      // Throws NumberFormatException when propValue is not a decimal integer; nothing here catches
      // it.
      if ( nType == 1 ) {
          // integer value
          Integer i     = new Integer( propValue );
          int     val	= i.intValue();
          
          v = new com.prilaro.sdk.search.Value( val );          
          c = new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v );
          
      } else if ( nType == 6 ){
          // boolean value
          boolean 	val	= Boolean.valueOf( propValue ).booleanValue();
          
          // val is true only when propValue is "true" ignoring case; any other text, even a
          // malformed value, becomes false.
          v	= new com.prilaro.sdk.search.Value( val );
          c	= new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v );
          
        } else if ( nType == 3 || nType == 11 ) {
          // plain string value
          v = new com.prilaro.sdk.search.Value( propValue );          
          c = new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v );

      } else if ( nType == 4 ) {
            // date given as epoch milliseconds
            long 	epocDate	= Long.parseLong( propValue );
		    // propValue must be epoch milliseconds, so "1000" means one second past the epoch;
		    // Long.parseLong throws NumberFormatException for anything else.
		    Date 	parsedDate	= new Date(epocDate);

            v	= new com.prilaro.sdk.search.Value( parsedDate );
            c	= new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v );
      } else if ( nType == 7 ) {
          // enumeration: comma separated names mapped to their enum values
          EnumType                                      enumType                = propertyType.getEnumType();
          ArrayList                                     enumValues              = enumType.getValues();
          boolean                                       isMultiValued           = propertyType.getIsMultiValued();
          com.prilaro.sdk.search.MultiValueCondition  mc                      = null;
          com.prilaro.sdk.search.SimpleCondition      scGroup                 = null;

          // Tokens are trimmed and compared to trimmed enum names exactly and case-sensitively; an
          // empty propValue yields no tokens and ends in the no-match case below.
          StringTokenizer sTokenizer = new StringTokenizer( propValue, COMMA_DELIM );

          while (sTokenizer.hasMoreTokens()) {
            String propertyValue    = sTokenizer.nextToken();
            propertyValue           = propertyValue.trim();

            // The first enum entry with a matching name wins because of the break; a name whose
            // numeric value is 0 is matched but adds nothing, so on its own it ends in the
            // no-match case.
            for ( int x = 0; x < enumValues.size(); x++ ) {
                EnumVal enumVal = (EnumVal) enumValues.get( x );
                String  strName = enumVal.getName();
                strName         = strName.trim();

                if ( strName.equals( propertyValue ) ) {
                    int nVal = enumVal.getValue();                    

                    if ( nVal != 0 ) {
                  	  
                        String tmpC = String.valueOf( nVal );
                        v = new com.prilaro.sdk.search.Value( tmpC );                        

                        // Example: "Open, Closed" with Open=1 and Closed=2 gives one multi-valued
                        // condition on "1" and "2", while a single-valued property overwrites
                        // scGroup and searches only "2".
                        if ( isMultiValued ) {

                            if( mc == null )
                                mc = new com.prilaro.sdk.search.MultiValueCondition( propertyType.getPropertyTypeId(), operator, v );
                            else
                                mc.addValue(v);
                        } else {
                    	    scGroup = new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v );
                        }
                    }

                    break;
                }
            }
        }
        
        // When no token matched, a condition on the fixed code 999999999 is built, so the
        // enumeration branch never returns null.
        if(isMultiValued) {
            if( mc == null ) {
          	    // This means that none of the enumVals matched the search string.            	                            		
                String tmpC = String.valueOf( 999999999 );
                v	= new com.prilaro.sdk.search.Value( tmpC );

                c = new com.prilaro.sdk.search.MultiValueCondition( propertyType.getPropertyTypeId(), operator, v );
				
			} else {
			    c = mc;
			}
        } else {
			if( scGroup == null ) {
			  	// This means that none of the enumVals matched the search string.            	                            		
                String tmpC = String.valueOf( 999999999 );
                v = new com.prilaro.sdk.search.Value( tmpC );

                c = new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, v);
			} else {
			    c = scGroup;
			}
        }          
        
      } else {
          // Other data types keep the unparsed string as the condition value.
          c = new com.prilaro.sdk.search.SimpleCondition( propertyType.getPropertyTypeId(), operator, propValue );
      }
      
        return c;
    }	
}
