/*
 * Command-line entry point that validates switches, picks the encryption command for the requested
 * mode and algorithm, asks for confirmation and runs it. main checks the argument count, mode,
 * algorithm and credentials in turn, and exits with UPEAConstants.EC_INCORRECT_USAGE on the first
 * failure. Only AES is accepted, for both CA and CK modes, and both are handled by
 * UpdateAESAlgorithm. The command is initialized with the full argument array, and the result of
 * its execute call becomes the process exit code.
 */
package com.prilaro.aurora.tools.security.upea;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.tools.security.upea.commands.CommandRegistry;
import com.prilaro.aurora.tools.security.upea.commands.UPEACommand;
import com.prilaro.aurora.tools.security.upea.commands.UpdateAESAlgorithm;
import com.prilaro.aurora.tools.security.upea.common.UPEAConstants;
import com.prilaro.aurora.tools.security.upea.util.CmdLineUtil;
import com.prilaro.aurora.tools.security.upea.util.UPEAUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UpdatePasswordEncryptionAlgorithm {

  /**
   * Prefix passed to every UPEAUtil.print call, so all console messages from this class share one
   * label.
   */
  private static final String DEFAULT_MESSAGE_PREAMBLE = "Password Encryption Updater => ";

  /**
   * Private constructor; the class is only used through main.
   */
  private UpdatePasswordEncryptionAlgorithm(){}

  public static void main(String[] args) {
    
    boolean verbose = true;  
    int exitCode = UPEAConstants.EC_SUCCESS;
    
    // Fewer than five arguments ends the run at once with the incorrect-usage code, before any
    // switch is parsed.
    if(args == null || args.length < 5) {
      printUsage();
      System.exit(UPEAConstants.EC_INCORRECT_USAGE);
    }

    if(args[0].equals("-?")) {
      printUsage();
      System.exit(UPEAConstants.EC_SUCCESS);
    }
    
    // The checks below treat a null value as a missing switch.
    String mode = CmdLineUtil.getSwitchParam(args, "-Mode");
    String algorithmName = CmdLineUtil.getSwitchParam(args, "-AlgorithmName");
    String username = CmdLineUtil.getSwitchParam(args, "-Username");
    String password = CmdLineUtil.getSwitchParam(args, "-Password");
    boolean nonInteractive = CmdLineUtil.hasSwitch(args, "-NonInteractive");
    String providerName = CmdLineUtil.getSwitchParam(args, "-ProviderName");
    String providerClass = CmdLineUtil.getSwitchParam(args, "-ProviderClass");
    
    // Mode and algorithm must both pass the CommandRegistry checks before the dispatch below
    // narrows them further.
    if(mode == null || !CommandRegistry.isValidMode(mode)) {
      UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "Invalid mode specified.", verbose);
      printUsage();
      System.exit(UPEAConstants.EC_INCORRECT_USAGE);
    }
    
    if(providerName == null) {
      providerName = "CAMCryptoBC";
    }
    
    if(providerClass == null) {
      providerClass = "org.bouncycastle145.jce.provider.BouncyCastleProvider";
    }

    if(algorithmName == null || !CommandRegistry.isValidAlgorithm(algorithmName)) {
      UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "Invalid algorithm name specified.", verbose);
      printUsage();
      System.exit(UPEAConstants.EC_INCORRECT_USAGE);
    }

    // Blank or whitespace-only credentials are rejected the same way as missing ones.
    if(username == null || password == null || username.trim().length() < 1 || password.trim().length() < 1) {
      UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "Invalid user information specified.", verbose);
      printUsage();
      System.exit(UPEAConstants.EC_INCORRECT_USAGE);
    }
    
    try {
      
      String cmdDescription = "update the encryption algorithm";
      UPEACommand cmd = null;
      
      // Mode and algorithm compare case-insensitively. CA and CK with AES share
      // UpdateAESAlgorithm, either mode with 3DES exits with incorrect usage, and any other pair
      // prints usage, so cmd is non-null after this chain.
      if(mode.equalsIgnoreCase("CA") && algorithmName.equalsIgnoreCase("AES")) {
        cmd = new UpdateAESAlgorithm();
      } else if(mode.equalsIgnoreCase("CA") && algorithmName.equalsIgnoreCase("3DES")) {
        UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "OpenPages does not support changing algorithm to 3DES.", verbose);
        System.exit(UPEAConstants.EC_INCORRECT_USAGE);
      } else if(mode.equalsIgnoreCase("CK") && algorithmName.equalsIgnoreCase("AES")) {
        cmd = new UpdateAESAlgorithm();
      } else if(mode.equalsIgnoreCase("CK") && algorithmName.equalsIgnoreCase("3DES")) {
        UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "OpenPages does not support changing keys for 3DES.", verbose);
        System.exit(UPEAConstants.EC_INCORRECT_USAGE);
      } else {
        printUsage();
        System.exit(UPEAConstants.EC_INCORRECT_USAGE);
      }
      
      // -NonInteractive skips the prompt; otherwise getUserConfirmation returns only after the
      // user answers Y.
      if(!nonInteractive) {
        StringBuffer confirmationBuffer = new StringBuffer();
        confirmationBuffer.append("You have chosen to ").append(cmdDescription).append(".");
        confirmationBuffer.append(" Please confirm that you wish to proceed with these changes.");
        confirmationBuffer.append(" Before proceeding make sure you have taken the appropriate application and database backups.");
        UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, confirmationBuffer.toString(), verbose);
        getUserConfirmation(verbose);
      }

      UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "Starting The Process To " + cmdDescription + ".", verbose);
      // initialize must run before execute, and it receives the whole argument array rather than
      // the values parsed above.
      cmd.initialize(args);
      exitCode = cmd.execute();
    } 
    catch(Exception ex) {
      // Any exception from initialize or execute is printed, logged with its stack trace and
      // mapped to EC_FAILURE.
      UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "An error occurred while trying to process your request. The error message is printed below. For more detailed information about the error please look in your aurora.log file.", verbose);
      UPEAUtil.printExceptionMessage(DEFAULT_MESSAGE_PREAMBLE, ex);
      LoggerFactory.getLogger().error("Error updating password encryption.",ex);
      exitCode = UPEAConstants.EC_FAILURE;
    }

    System.exit(exitCode);
    
  }
  
  private static void printUsage() {
    System.out.println(UPEAUtil.getUsageSummary());
  }

  private static void getUserConfirmation(boolean verbose) {
    String userConfirmation = "";
    // Loops until the answer is Y in any case. N exits with EC_SUCCESS because nothing has been
    // changed yet, and any other answer repeats the question.
    while(!userConfirmation.equalsIgnoreCase("Y")) {
      System.out.print("\n**** Do You Wish To Proceed (Y/N)? ");
      BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
      try {
        userConfirmation = br.readLine();
        if(userConfirmation.equalsIgnoreCase("N")) {
          UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "You have chosen not to proceed. No changes will be made to the application.", verbose);
          System.exit(UPEAConstants.EC_SUCCESS);
        }
      } catch(IOException ioe){
        // A read error logs the exception and ends the run with EC_FAILURE.
        UPEAUtil.print(DEFAULT_MESSAGE_PREAMBLE, "An error occurred while trying to read in your input. The exception is printed below:", verbose);
        LoggerFactory.getLogger().error("Error updating password encryption.",ioe);
        ioe.printStackTrace();
        System.exit(UPEAConstants.EC_FAILURE);
      }
    }
  }
}
