package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.AuroraEnv;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Reads parameters out of DB2 stored procedure error messages. The marker strings depend on
 * whether service.j2ee.helper mentions Liberty.
 */
public class DB2ErrorMsgParser extends SqlErrorMsgParser
{
    public static final int GENERIC_SP_ERROR_CODE = -438;
    public static String START_PARSE_TOKEN;
    public static String DRIVER_STRING;

    static
    {
        String j2eeHelper = AuroraEnv.getProperty("service.j2ee.helper");
        
        if ( j2eeHelper != null && j2eeHelper.contains("Liberty") )
        {
            START_PARSE_TOKEN = "Application raised error or warning with diagnostic text: \"";
            DRIVER_STRING = "\".. SQLCODE";
        }
        else
        {
            START_PARSE_TOKEN = "SQLERRMC=";
            DRIVER_STRING = "DRIVER";
        }
            
    }
    
    public DB2ErrorMsgParser()
    {       
    }
    
    public int getGenericStoredProcErrorCode()
    {
        return GENERIC_SP_ERROR_CODE;
    }

    public String getStartParseToken()
    {
        return START_PARSE_TOKEN;
    }
    
    /**
     * Only the last token is trimmed, because only it carries the trailing driver details.
     */
    public ArrayList<String> parseParameters(StringTokenizer tokenizer)
    {      
        //iterate over the parameter tokens, removing any extraneous parameters
        //from the last one
        ArrayList<String> parameters = new ArrayList<String>();
        while ( tokenizer.hasMoreTokens() )
        {
            String param = getNextToken(tokenizer);
            
            if ( !tokenizer.hasMoreTokens() )
            {
                param = removeDriverPortion(param);
            }
            
            parameters.add(param);
        }

        return parameters;
    }
    
    //The last parameter in a DB2 error contains extra stuff about where the error occurred
    //Return just the actual value of parameter
    private String removeDriverPortion(String param)
    {
        if ( param == null )
        {
            return param;
        }
        
        String paramUpper = param.toUpperCase();
        
        //first find the index of 'DRIVER'
        int driverIndex = paramUpper.indexOf(DRIVER_STRING);
        
        //driver may not have been found, in which case, we return the parameter
        if ( driverIndex < 0 )
        {
            return param;
        }
        
        // Without an '=' after the marker, the text is not treated as driver details and is kept
        // whole.
        if ( paramUpper.indexOf('=', driverIndex) < 0 )
        {
            return param;
        }
        
        // The comma search starts two characters before the marker so that a comma just before it
        // is found. If the nearest comma lies past the marker, the cut is made at the marker. For
        // example, "ABC, DRIVER=4" becomes "ABC".
        int commaIndex = driverIndex - 2;
        if ( commaIndex < 0 )
        {
            commaIndex = 0;
        }
        
        int removeIndex = paramUpper.indexOf(',', commaIndex);
        if ( removeIndex < 0 || driverIndex < removeIndex )
        {
            removeIndex = driverIndex;
        }
            
        return param.substring(0, removeIndex);
    }
    
}
