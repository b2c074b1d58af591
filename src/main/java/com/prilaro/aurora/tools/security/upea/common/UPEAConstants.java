package com.prilaro.aurora.tools.security.upea.common;

/**
 * Process exit codes and command-line switch names. CmdLineUtil matches switch names
 * case-insensitively.
 */
public class UPEAConstants
{
    // The tool finished successfully
    public static final int EC_SUCCESS = 0;

    // The tool finished without executing because the input
    // arguments contained errors or were insufficient
    public static final int EC_INCORRECT_USAGE = 1;

    // The tool failed to login with the user aurora application
    public static final int EC_LOGIN_FAILURE = 2;

    // The tool failed to execute for a reason other than incorrect
    // usage or a login failure
    public static final int EC_FAILURE = 3;

    public static final String DEFAULT_HOST = "localhost";

    public static final int DEFAULT_PORT = 10101;

    public static final String UPEA_HOST = "-Host";

    public static final String UPEA_PORT = "-Port";

    public static final String UPEA_USERNAME = "-Username";

    public static final String UPEA_PASSWORD = "-Password";

    public static final String UPEA_MODE = "-Mode";

    public static final String UPEA_ALGORITHM_NAME = "-AlgorithmName";

    public static final String UPEA_PROVIDER_NAME = "-ProviderName";

    public static final String UPEA_PROVIDER_CLASS = "-ProviderClass";

    public static final String UPEA_PRINT_USAGE = "-?";

    public static final String UPEA_KEY_SIZE = "-KeySize";

    public static final String UPEA_NONINTERACTIVE_FLAG = "-NonInteractive";
    
    /**
     * 0 means no key size was given. The 3DES updater raises it to TRIPLEDES_SMALL_KEY_SIZE, and
     * the AES updater replaces it with 128.
     */
    public static final int DEFAULT_KEY_SIZE = 0;
    
    /**
     * Effective 3DES key lengths in bits for the two-key (112) and three-key (168) variants.
     */
    public static final int TRIPLEDES_SMALL_KEY_SIZE = 112;
    
    public static final int TRIPLEDES_LARGE_KEY_SIZE = 168;
    
    private UPEAConstants()
    {
    }
}
