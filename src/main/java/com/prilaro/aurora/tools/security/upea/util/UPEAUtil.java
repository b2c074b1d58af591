/*
 * Console helpers shared by the commands: each writes to standard output with a leading newline
 * and the caller's preamble, and getUsageSummary builds the help text. print and printException
 * are silent when verbose is false, while printExceptionMessage writes whatever verbose is.
 */
package com.prilaro.aurora.tools.security.upea.util;

public class UPEAUtil
{
    private UPEAUtil()
    {
    }

    public static void print(String preamble, String str, boolean verbose)
    {
        if(verbose)
        {
            // The leading newline puts a blank line before every message.
            System.out.println("\n" + preamble + str);
        }
    }
    
    /**
     * The message and the stack trace are both gated on verbose. Before the trace the thread
     * sleeps 500 ms, and any exception from the sleep, including InterruptedException, is ignored.
     */
    public static void printException(String preamble, String msg, 
            Exception ex, boolean verbose)
    {
        if(verbose)
        {
            System.out.println("\n" + preamble + msg + "\n");
        }
        
        if(verbose)
        {
            try 
            { 
                Thread.sleep(500); 
            } 
            catch (Exception e) {}
            
            ex.printStackTrace();
        }
    }
    
    /**
     * Prints the stack trace, then the localized message, then the stack trace again. When the
     * exception has no message, a fixed pointer to aurora.log is shown instead.
     */
    public static void printExceptionMessage(String preamble, Exception ex)
    {
        ex.printStackTrace();
        String errorMessage = ex.getLocalizedMessage(); 
        if(errorMessage == null)
        {
            errorMessage = "No error message provided. Please look in aurora.log " +
                    "for more detailed information about the error.";
        }
        System.out.println("\n" + preamble + "ERROR MESSAGE: " + errorMessage);
        ex.printStackTrace();
    }
    
    /**
     * Returns a fixed multi-line help text. Nothing in it is read from CommandRegistry or
     * UPEAConstants, so the defaults and value lists shown here must be edited by hand when those
     * change.
     */
    public static String getUsageSummary()
    {
        StringBuffer usage = new StringBuffer();
        
        usage.append("\nUpdate Password Encryption Algorithm Usage:\n");
        usage.append("\nUpdatePasswordEncryptionAlgorithm -? - prints this usage summary\n");
        usage.append("\nUpdatePasswordEncryptionAlgorithm -Mode <mode> <arguments>\n");
        usage.append("   Modes:\n");
        usage.append("   CA -\n");
        usage.append("      specifies that the program should change algorithms\n");
        usage.append("   CK -\n");
        usage.append("      specifies that the program should change algorithm keys\n");
        usage.append("\n   Arguments:\n");
        
        usage.append("\n");
        usage.append("   -Host [hostname] - the host name of the application machine; defaults to localhost if argument is not specified\n");
        usage.append("\n");
        usage.append("   -Port [port] - the port of the bootstrap service; defaults to 10101 if argument is not specified\n");
        usage.append("\n");
        usage.append("   -AlgorithmName [algorithmname] - the name of the encryption algorithm for which to migrate to or to change keys; " +
                "Current possible values are {OP-CUSTOM, 3DES}\n");
        usage.append("\n");
        usage.append("   -ProviderName [providername] - the name of the provider of the encryption algorithm specified; " +
                "Current possible values are {SunJCE}\n");
        usage.append("\n");
        usage.append("   -ProviderClass [providerclass] - the fully qualified name of the provider class; " +
                "Current possible values are {com.sun.crypto.provider.SunJCE}\n");
        usage.append("\n");
        usage.append("   -KeySize [keySize] - the size of the encryption key; " +
                "defaults to the smallest valid algorithm specific key size if argument is not specified\n");
        usage.append("\n");
        usage.append("   -Username [username] - the user name of a valid OpenPages user who has administrative privileges " +
                "for updating password encryption; this user is specified in the OPX registry\n");
        usage.append("\n");
        usage.append("   -Password [password] - the password of the OpenPages user specified\n");
        
        return usage.toString();
    }
}
