/*
 * Switches the stored password encryption to DESede in CBC mode with PKCS5 padding by logging in
 * and calling updatePasswdEncryption on the security service. Failures are caught inside process,
 * reported to the console and the log, and returned as EC_FAILURE.
 */
package com.prilaro.aurora.tools.security.upea.commands;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.tools.security.upea.common.UPEAConstants;

public class Update3DESAlgorithm extends UPEACommand
{

    public String getClassName()
    {
        return "Update3DESAlgorithm";
    }

    public int process() throws Exception
    {
        AuroraAccessToken token = null;
        
        try
        {
            // A null mode throws NullPointerException here, which the catch below turns into
            // EC_FAILURE. Provider name and class are required only in CA mode.
            if(mode.equals(CommandRegistry.CHANGE_ALGORITHM_MODE))
            {
                if(newProviderName == null)
                {
                    throw new IllegalArgumentException("Provider name not specified.");
                }
                if(newProviderClass == null)
                {
                    throw new IllegalArgumentException("Provider class not specified.");
                }
            }

            // Raises any size under 112 to 112: with no -KeySize the default 0 becomes 112, while
            // 168 is passed on unchanged.
            if(keySize < UPEAConstants.TRIPLEDES_SMALL_KEY_SIZE)
            {
                keySize = UPEAConstants.TRIPLEDES_SMALL_KEY_SIZE;
            }
            
            print("Logging into the system...");
            
            token = login();
            
            
            print("Switching algorithm from OP-CUSTOM to 3DES ...");
            getSSA(token)
                .updatePasswdEncryption("DESede", newProviderName, 
                        newProviderClass, "DESede/CBC/PKCS5Padding", keySize);
            
            return UPEAConstants.EC_SUCCESS;
        }
        catch (Exception e)
        {
            // The stack trace, the console message and the log entry all record the same exception
            // before the failure code is returned.
            e.printStackTrace();
            
            print("An error occurred while trying to process your request. " +
                    "No changes have been made to the application. " +
                    "The error message is printed below. " +
                    "For more detailed information about the error please look " +
                    "in your aurora.log file.");
            
            printExceptionMessage(e);
            LoggerFactory.getLogger().error("The following exception occurred:", e);
            
            return UPEAConstants.EC_FAILURE;
        }
    }


    protected String getMessagePreamble()
    {
        return "3DES Algorithm Updater=> ";
    }
}
