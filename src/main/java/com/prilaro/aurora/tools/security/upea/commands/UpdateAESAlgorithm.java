/*
 * Switches the stored password encryption to AES in CBC mode with PKCS5 padding through the
 * security service, following the same login-then-update flow and error reporting as the 3DES
 * updater.
 */
package com.prilaro.aurora.tools.security.upea.commands;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.tools.security.upea.common.UPEAConstants;

public class UpdateAESAlgorithm extends UPEACommand
{

    public String getClassName()
    {
        return "UpdateAESAlgorithm";
    }

    public int process() throws Exception
    {
        AuroraAccessToken token = null;
        
        try
        {
            // A null mode throws NullPointerException, which the catch reports as EC_FAILURE;
            // provider name and class are checked only in CA mode.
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

            // The AES key size is always 128
            keySize = 128;
            
            // Any -KeySize value read by initialize has been overwritten by this point, so the
            // service receives 128.
            print("Logging into the system...");
            
            token = login();

            print("Switching algorithm from OP-CUSTOM or 3DES to AES ...");
            getSSA(token)
                .updatePasswdEncryption("AES", newProviderName, newProviderClass, 
                        "AES/CBC/PKCS5Padding", keySize);
            
            return UPEAConstants.EC_SUCCESS;
        }
        catch (Exception e)
        {
            // Every exception, including those from the argument checks above, ends here, so
            // nothing propagates to execute and the result is EC_SUCCESS or EC_FAILURE.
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
        return "AES Algorithm Updater=> ";
    }
}
