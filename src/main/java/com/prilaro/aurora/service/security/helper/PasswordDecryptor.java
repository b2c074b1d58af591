package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.aurora.service.util.Base64Util;
import com.prilaro.aurora.util.EncryptionKeyGenerator;
import com.prilaro.tool.encrypt.EncryptionUtil;

import java.security.Key;

import javax.crypto.SecretKey;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This utility class provides methods for decrypting Application User passwords
 */

public class PasswordDecryptor {
  
  /**
   * Disable the constructor
   */ 
  private PasswordDecryptor() {}

  /**
   * Password encryption prefix
   */
  private static String TripleDESEncryptionPrefix = "[3DE5]";
  /**
   * Each ciphertext starts with its algorithm's prefix, which is checked and stripped before
   * Base64 decoding. For example, "[AES]" is 5 characters, so decoding starts at index 5.
   */
  private static String AESEncryptionPrefix = "[AES]";
  
  
  /**
   * This method will accept an encrypted Application User password, decrypt it
   * and return the decrypted password
   * If the password cannot be parsed or be decrypted, an exception is thrown
   * @param encryptedPassword the encrypted password
   */
  public static String decrypt(String encryptedPassword) throws PasswordDecryptionException {
    // Uses the module cached under "PASSWORD_ENCRYPTION_MODULE". A null result means no module is
    // active.
    try {
      // First retrieve the "Password encryption module" from the Encryption
      // Module cache
      EncryptionModuleVO encryptionModule =
        EncryptionModuleCache.getModule( "PASSWORD_ENCRYPTION_MODULE" );
      if ( encryptionModule == null) {
        throw new PasswordDecryptionException(
          "No active password encryption module found.");
      }

      // Do the password decryption
      return decrypt(encryptedPassword, encryptionModule);
            
    } catch(PasswordDecryptionException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new PasswordDecryptionException(ex);
    }
  }
  
  /**
   * This method will accept an encrypted Application User password, decrypt it
   * and return the decrypted password
   * If the password cannot be parsed or be decrypted, an exception is thrown
   * @param encryptedPassword the encrypted password
   */
  public static String decrypt(String encryptedPassword,
                               EncryptionModuleVO encryptionModule) throws PasswordDecryptionException {
    try {
      // Check parameters
      if (encryptionModule == null) {
        // Caught below and wrapped, so callers only ever see PasswordDecryptionException.
        throw new IllegalArgumentException("Invalid encryption module provided.");
      }
      
      // Get the decryption algorithm name
      String algorithmName = encryptionModule.getAlgorithmName();
      // The match is case-sensitive, and only "3DES" and "AES" are supported.
      if (algorithmName == null) {
        throw new PasswordDecryptionException(
          "No password decryption algorithm specified.");
      } else if(algorithmName.equals("3DES")) {
        // 3DES
        return decryptUsing3DES(encryptedPassword, encryptionModule);
      } else if(algorithmName.equals("AES")) {
          // AES
          return decryptUsingAES(encryptedPassword, encryptionModule);
      } else {
        throw new PasswordDecryptionException(
          "Non-Supported password decryption algorithm specified.");
      }
    } catch(PasswordDecryptionException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new PasswordDecryptionException(ex);
    }
  }

  /**
   * This method will accept an encrypted Application User password, decrypt it
   * using 3DES algorithm, and return the decrypted password
   * If the password cannot be parsed or be decrypted, an exception is thrown
   * @param password the encrypted password
   */
  private static String decryptUsing3DES(String password,
                                         EncryptionModuleVO encryptionModule) throws PasswordDecryptionException {
    try {
      // Check input parameter password
      if(password == null) {
        // A null password returns null instead of failing. An empty string fails the prefix check.
        return null;
      } else if(!password.startsWith(TripleDESEncryptionPrefix)) {
        throw new PasswordDecryptionException(
          "Password not encrypted using the algorithm specified.");
      }            
      
      // Strip off the 3DES encryption prefix
      password = password.substring(TripleDESEncryptionPrefix.length());
      
      // Get the decryption provider and class
      String providerName = encryptionModule.getProviderName();
      String providerClass = encryptionModule.getProviderClass();
      
      // Get the encryption algorithm parameters
      String algorithmParams = encryptionModule.getAlgorithmParams();
      
      // Get the decryption key value by looking up the encryption key vault
      EncryptionKeyId encryptionKeyId = encryptionModule.getEncryptionKeyId();
      // The key lookup and Base64 decoding run before the null checks below. A malformed value
      // therefore fails as a wrapped exception instead of one of those messages.
      byte[] decryptionKey = SecurityUtil.getEncryptionKey(encryptionKeyId);
      
      // Get the algorithm parameters value by decoding it
      byte[] algParams = null;
      // With no params configured, algParams stays null and is passed on as null.
      if(algorithmParams != null) {
        algParams = Base64Util.decode(algorithmParams);
      }
      
      // Decode the encrypted password (Base64)
      byte[] decodedPassword = Base64Util.decode(password);
      
      // Do some validity checking
      if (decryptionKey == null) {
        throw new PasswordDecryptionException(
          "No decryption key specified.");
      } else if (providerClass == null) {
        throw new PasswordDecryptionException(
          "No decryption algorithm provider class specified.");
      } else if (providerName == null) {
        throw new PasswordDecryptionException(
          "No decryption algorithm provider name specified.");
      }

      // Instantiate DESede Key Specification
      DESedeKeySpec keySpec = new DESedeKeySpec(decryptionKey);
      
      
      // Get a Key (Secret Key) generator
      EncryptionKeyGenerator keyGenerator = new EncryptionKeyGenerator(providerClass);
      // DESedeKeySpec needs at least 24 key bytes; a shorter key throws InvalidKeyException, which
      // is wrapped below.
      keyGenerator.setAlgorithm("DESede");
      keyGenerator.setProvider(providerName);
      
      // Generate a secret key
      SecretKey key = keyGenerator.generateDESedeKey(keySpec);
      
      // Decrypt the password
      EncryptionUtil decryptUtil = new EncryptionUtil(providerClass);
      // Must match the transformation used when encrypting. A mismatch or wrong key usually ends
      // in a padding failure, which is wrapped below.
      decryptUtil.setTransformationParams("DESede/CBC/PKCS5Padding");
      decryptUtil.setProvider(providerName);
      decryptUtil.setAlgorithm("DESede");
      decryptUtil.setAlgorithmParams(algParams);
      byte[] decryptedBytes = decryptUtil.decrypt(decodedPassword, key);
      
      // convert the byte[] to String
      String decryptedString = new String(decryptedBytes, "UTF-8");
      
      // The plaintext bytes are read as UTF-8, so encryption must have used UTF-8 too.
      return decryptedString;

    } catch(PasswordDecryptionException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new PasswordDecryptionException(ex);
    }
  }
  
  /**
   * This method will accept an encrypted Application User password, decrypt it
   * using AES algorithm, and return the decrypted password
   * If the password cannot be parsed or be decrypted, an exception is thrown
   * @param password the encrypted password
   */
  private static String decryptUsingAES(String password,
                                         EncryptionModuleVO encryptionModule) throws PasswordDecryptionException {
    try {
      // Check input parameter password
      if(password == null) {
        return null;
      } else if(!password.startsWith(AESEncryptionPrefix)) {
        throw new PasswordDecryptionException(
          "Password not encrypted using the algorithm specified.");
      }            
      
      // Strip off the AES encryption prefix
      password = password.substring(AESEncryptionPrefix.length());
      
      // Get the decryption provider and class
      String providerName = encryptionModule.getProviderName();
      String providerClass = encryptionModule.getProviderClass();
      
      // Get the encryption algorithm parameters
      String algorithmParams = encryptionModule.getAlgorithmParams();
      
      // Get the decryption key value by looking up the encryption key vault
      EncryptionKeyId encryptionKeyId = encryptionModule.getEncryptionKeyId();
      byte[] decryptionKey = SecurityUtil.getEncryptionKey(encryptionKeyId);
      
      // Get the algorithm parameters value by decoding it
      byte[] algParams = null;
      if(algorithmParams != null) {
        algParams = Base64Util.decode(algorithmParams);
      }
      
      // Decode the encrypted password (Base64)
      byte[] decodedPassword = Base64Util.decode(password);
      
      // Do some validity checking
      if (decryptionKey == null) {
        throw new PasswordDecryptionException(
          "No decryption key specified.");
      } else if (providerClass == null) {
        throw new PasswordDecryptionException(
          "No decryption algorithm provider class specified.");
      } else if (providerName == null) {
        throw new PasswordDecryptionException(
          "No decryption algorithm provider name specified.");
      }

      // Instantiate SecretKeySpec
      java.security.Key key = new SecretKeySpec(decryptionKey, "AES");
         
      // Decrypt the password
      EncryptionUtil decryptUtil = new EncryptionUtil(providerClass);
      // SecretKeySpec does not check key length. AES takes 16, 24 or 32 bytes, and any other
      // length fails at decrypt time.
      decryptUtil.setTransformationParams("AES/CBC/PKCS5Padding");
      decryptUtil.setProvider(providerName);
      decryptUtil.setAlgorithm("AES");
      decryptUtil.setAlgorithmParams(algParams);
      byte[] decryptedBytes = decryptUtil.decrypt(decodedPassword, key);
      
      // convert the byte[] to String
      
      return new String(decryptedBytes, "UTF-8");

    } catch(PasswordDecryptionException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new PasswordDecryptionException(ex);
    }
  }
}
