/*
 * Turns a plaintext password into a stored form tagged with a bracketed prefix that names the
 * scheme: AES or Triple DES ciphertext in Base64, or a one-way 24-character OP-CUSTOM digest in
 * version 400 or 600. The one-argument encrypt looks up the active password module in
 * EncryptionModuleCache, and the three-argument encrypt dispatches on that module's algorithm name
 * to the matching private routine. Keys come from the caller, or from SecurityUtil by the module's
 * key id. Each public path rethrows PasswordEncryptionException unchanged and wraps any other
 * exception in one, so callers see a single checked type.
 */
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
 * Encryptor that will encrypt a password using the password encryption algorithm and
 * key that have been configured into the system.
 */
public class PasswordEncryptor {
    /**
     * No public constructor.
     */
    private PasswordEncryptor() {
    }

    /**
     * The characters used to build an OP-CUSTOM password.
     */
    private static final char[] hexadecimal = { '1', '5', 'x', '2', 'r', '7', 'i', 'q', '0', '3', '1', '9', 'k', '8', 'b', '4' };

    /**
     * The prefix used to denote that this password is encrypted using OP-CUSTOM version 600.
     */
    static final String OPCustom600EncryptionPrefix = "[40r740]";

    /**
     * The prefix used to denote that this password is encrypted using OP-CUSTOM version 400.
     */
    static final String OPCustomEncryptionPrefix = "[4r0r74]";

    /**
     * The prefix used to denote that this password is encrypted using 3DES.
     */
    static final String TripleDESEncryptionPrefix = "[3DE5]";

    /**
     * The prefix used to denote that this password is encrypted using AES.
     */
    static final String AESEncryptionPrefix = "[AES]";
    
    /**
     * Custom algorithm 400
     */
    public static final int OP_CUSTOM_400 = 400;
    
    /**
     * Custom algorithm 600
     */
    public static final int OP_CUSTOM_600 = 600;
    
    /**
     * Default encryption
     */
    public static final int OP_CUSTOM_LATEST = OP_CUSTOM_600;

    /**
     * Encrypt a password using the password encryption algorithm that has been currently configured
     * to encrypt passwords within the system.
     *
     * @param password The password to be encrypted
     *
     * @return The encrypted password, prefixed by the name of the return algorithm.
     *
     * @exception PasswordEncryptionException The password could not be encrypted
     */
    public static String encrypt(String password) throws PasswordEncryptionException {
        try {
            // get the module to encrypt the password with
            EncryptionModuleVO encryptionModule = EncryptionModuleCache.getModule("PASSWORD_ENCRYPTION_MODULE");
            // A missing active module is reported here with its own message rather than passed on
            // as null, where the three-argument overload would reject it with a wrapped
            // IllegalArgumentException.
            if (encryptionModule == null) {
                throw new PasswordEncryptionException("No active password encryption module found.");
            }

            // encrypt the password
            return encrypt(password, encryptionModule);
        } catch (PasswordEncryptionException e) {
            // Rethrown as is so that an exception already of this type is not wrapped a second
            // time by the catch below.
            throw e;
        } catch (Exception e) {
            throw new PasswordEncryptionException(e);
        }
    }

    /**
     * Encrypt a password using the password encryption algorithm and key that have been configured
     * into the system.
     *
     * @param password The password to be encrypted
     * @param encryptionModule
     *
     * @return The encrypted password
     *
     * @exception PasswordEncryptionException The password could not be encrypted
     */
    public static String encrypt(String password, EncryptionModuleVO encryptionModule) throws PasswordEncryptionException {
        try {
            // A null key makes the AES and 3DES routines fetch the key through the module's
            // encryption key id.
            return encrypt(password, encryptionModule, null);
        } catch (PasswordEncryptionException e) {
            throw e;
        } catch (Exception e) {
            throw new PasswordEncryptionException(e);
        }
    }

    /**
     * Encrypt a password using the password encryption algorithm and key that have been configured
     * into the system.
     *
     * @param password The password to encrypt
     * @param encryptionModule
     * @param encryptionKey
     *
     * @return the encrypted password
     *
     * @exception PasswordEncryptionException The password could not be encrypted
     */
    public static String encrypt(String password, EncryptionModuleVO encryptionModule, byte[] encryptionKey) throws PasswordEncryptionException {
        try {
            // check inputs
            if (encryptionModule == null) {
                // This IllegalArgumentException does not reach the caller directly, because the
                // catch-all below wraps it in a PasswordEncryptionException.
                throw new IllegalArgumentException("Invalid encryption module provided.");
            }

            // The name is matched with case-sensitive equals against OP-CUSTOM, 3DES and AES, so
            // any other value, such as "aes", ends in the unsupported-algorithm exception.
            String algorithmName = encryptionModule.getAlgorithmName();
            if (algorithmName == null) {
                throw new PasswordEncryptionException("No password encryption algorithm specified.");
            }

            // chek if we are using the custom algorithm
            if (algorithmName.equals("OP-CUSTOM")) {
                // encrypt the password using the op encryption algorithm
                int version = OP_CUSTOM_LATEST;
                // Only an EncryptionModuleInternal can pin an OP-CUSTOM version; a plain
                // EncryptionModuleVO always gets OP_CUSTOM_LATEST, which is 600.
                if (encryptionModule instanceof com.prilaro.aurora.service.security.helper.EncryptionModuleInternal) {
                    final EncryptionModuleInternal encMod = (EncryptionModuleInternal) encryptionModule;
                    version = encMod.getEncryptOPCustomVersion();
                    // A version left at 0 also falls back to the latest version.
                    if (version == 0) {
                        version = OP_CUSTOM_LATEST;
                    }
                }
                // OP-CUSTOM ignores the supplied key and the module's provider settings entirely.
                return encryptUsingOP(password, version);
            }

            // otherwise check if we are using TripleDES
            if (algorithmName.equals("3DES")) {
                // encrypt the password using TripleDES
                return encryptUsing3DES(password, encryptionModule, encryptionKey);
            }

            // otherwise check to see if we are using AES
            if (algorithmName.equals("AES")) {
                // encrypt the password using AES
                return encryptUsingAES(password, encryptionModule, encryptionKey);
            }

            throw new PasswordEncryptionException("Non-Supported password encryption algorithm specified.");
        } catch (PasswordEncryptionException e) {
            throw e;
        } catch (Exception e) {
            throw new PasswordEncryptionException(e);
        }
    }

    /**
     * encryption the password using the TripleDES algorithm
     *
     * @param password
     * @param encryptionModule
     * @param encryptionKey
     *
     * @exception PasswordEncryptionException Error during password encrypt
     */
    private static String encryptUsing3DES(String password, EncryptionModuleVO encryptionModule, byte[] encryptionKey) throws PasswordEncryptionException {
        try {
            // be defensive
            if (password == null) return null;
            // A null password returns null, and so does one that already starts with the 3DES
            // prefix, so a value that is already stored is not encrypted a second time.
            if (password.startsWith(TripleDESEncryptionPrefix)) return null;

	        // get the module details
            String providerName = encryptionModule.getProviderName();
            String providerClass = encryptionModule.getProviderClass();
            String algorithmParams = encryptionModule.getAlgorithmParams();
            EncryptionKeyId encryptionKeyId = encryptionModule.getEncryptionKeyId();
            byte[] algParams = null;

            // decode the algorithm parameters back into a byte[] if necessary
            if (algorithmParams != null) {
                // The module holds its algorithm parameters as Base64 text; when there are none,
                // null is passed on to EncryptionUtil.
                algParams = Base64Util.decode(algorithmParams);
            }

            // check if there is an encryption key
            if (encryptionKey == null) {
                // A key passed in by the caller takes precedence; only when it is null is the key
                // loaded through the module's key id.
                encryptionKey = SecurityUtil.getEncryptionKey(encryptionKeyId);
            }
            // The key is checked before the provider class and name, so a module that lacks all
            // three reports the missing key first.
            if (encryptionKey == null) {
                throw new PasswordEncryptionException("No encryption key specified.");
            }

            if (providerClass == null) {
                throw new PasswordEncryptionException("No encryption algorithm provider class specified.");
            }

            if (providerName == null) {
                throw new PasswordEncryptionException("No encryption algorithm provider name specified.");
            }

            // build the key spec
            DESedeKeySpec keySpec = new DESedeKeySpec(encryptionKey);

            // generate the secret key
            EncryptionKeyGenerator keyGenerator = new EncryptionKeyGenerator(providerClass);
            keyGenerator.setAlgorithm("DESede");
            keyGenerator.setProvider(providerName);
            // The DESedeKeySpec built above uses the first 24 key bytes and throws
            // InvalidKeyException for a shorter key, which the catch-all wraps; the generator then
            // turns the spec into a DESede SecretKey through the module's provider.
            SecretKey key = keyGenerator.generateDESedeKey(keySpec);

            // perform the encryption
            EncryptionUtil encryptUtil = new EncryptionUtil(providerClass);
            encryptUtil.setAlgorithm("DESede");
            // CBC mode with PKCS5 padding is fixed here whatever the module says; only the
            // provider and the parameters come from the module.
            encryptUtil.setTransformationParams("DESede/CBC/PKCS5Padding");
            encryptUtil.setProvider(providerName);
            encryptUtil.setAlgorithmParams(algParams);
            byte[] encryptedBytes = encryptUtil.encrypt(password, key);

            // convert the encrypted password to base 64 string
            String encodedString = Base64Util.encode(encryptedBytes);
            
            // The result is the 3DES prefix followed by Base64 ciphertext; getOPCustomVersion
            // returns 0 for such values.
            return TripleDESEncryptionPrefix + encodedString;
        } catch (PasswordEncryptionException e) {
            throw e;
        } catch (Exception e) {
            throw new PasswordEncryptionException(e);
        }
    }

    /**
     * encryption the password using the AES algorithm
     *
     * @param password
     * @param encryptionModule
     * @param encryptionKey 
     *
     * @exception PasswordEncryptionException Error during password encrypt
     */
    private static String encryptUsingAES(String password, EncryptionModuleVO encryptionModule, byte[] encryptionKey) throws PasswordEncryptionException {
        try {
            // be defensive
            if (password == null) return null;
            // These are the same guards as on the 3DES path, but only the AES prefix is tested, so
            // a 3DES-prefixed input is still encrypted here.
            if (password.startsWith(AESEncryptionPrefix)) return null;

	        // get the module details
            String providerName = encryptionModule.getProviderName();
            String providerClass = encryptionModule.getProviderClass();
            String algorithmParams = encryptionModule.getAlgorithmParams();
            EncryptionKeyId encryptionKeyId = encryptionModule.getEncryptionKeyId();
            byte[] algParams = null;

            // decode the algorithm parameters back into a byte[] if necessary
            if (algorithmParams != null) {
                algParams = Base64Util.decode(algorithmParams);
            }

            // check if there is an encryption key
            if (encryptionKey == null) {
                // As with 3DES, an explicit key wins and the module's key id is only the fallback.
                encryptionKey = SecurityUtil.getEncryptionKey(encryptionKeyId);
            }
            if (encryptionKey == null) {
                throw new PasswordEncryptionException("No encryption key specified.");
            }

            if (providerClass == null) {
                throw new PasswordEncryptionException("No encryption algorithm provider class specified.");
            }

            if (providerName == null) {
                throw new PasswordEncryptionException("No encryption algorithm provider name specified.");
            }

            // build the key spec
            Key key = new SecretKeySpec(encryptionKey, "AES");    

            // perform the encryption
            EncryptionUtil encryptUtil = new EncryptionUtil(providerClass);
            // The raw key bytes are wrapped without a length check above, so a key length that AES
            // does not accept only fails when encryption runs and is wrapped like any other
            // failure.
            encryptUtil.setAlgorithm("AES");
            encryptUtil.setTransformationParams("AES/CBC/PKCS5Padding");
            encryptUtil.setProvider(providerName);
            encryptUtil.setAlgorithmParams(algParams);
            byte[] encryptedBytes = encryptUtil.encrypt(password, key);

            // convert the encrypted password to base 64 string
            String encodedString = Base64Util.encode(encryptedBytes);
            
            // The result is the AES prefix followed by Base64 ciphertext.
            return AESEncryptionPrefix + encodedString;
        } catch (PasswordEncryptionException e) {
            throw e;
        } catch (Exception e) {
            throw new PasswordEncryptionException(e);
        }
    }

    /**
     * encryption the password using the op_custom algorithm
     *
     * @param password
     * @param version encryption version
     */
    private static String encryptUsingOP(String password, int version) {
        // be defensive
        if (password == null) return null;
        // A password that already carries a version 400 or 600 prefix yields null instead of a
        // digest of a digest.
        if (getOPCustomVersion(password) != 0) return null;
        
        // perform the encryption
        char[] buffer;
        String prefix = null;
        // getBytes uses the platform default charset, so a non-ASCII password can digest
        // differently on machines with different defaults; Java bytes are signed, so such
        // characters add negative values to the checksum.
        byte[] binaryData = password.getBytes();
        byte[] digestedData = digest(binaryData, version);
        // The digest is always 12 bytes, which gives a 24-character body, because each byte
        // becomes two table characters with the high nibble first.
        buffer = new char[digestedData.length * 2];
        for (int i=0; i < digestedData.length; i++) {
            // Masking after promotion to int keeps both indices in 0..15 even for negative bytes;
            // for example the byte -98 (0x9E) gives high 9 and low 14.
            int low = digestedData[i] & 0xf;
            int high = (digestedData[i] & 0xf0) >> 4;
            buffer[i * 2] = hexadecimal[high];
            buffer[(i * 2) + 1] = hexadecimal[low];
        }
        
        // The prefix written here is what getOPCustomVersion later reads back to tell which digest
        // variant produced a stored value.
        if (version == OP_CUSTOM_600) 
        	prefix = OPCustom600EncryptionPrefix;
        else if (version == OP_CUSTOM_400) 
        	prefix = OPCustomEncryptionPrefix;

        return prefix + new String(buffer);
    }

    /**
     * Perform the actual operation required to encrypt the password
     */
    private static byte[] digest(byte[] data, int version) {

        // create the checksym
        int temp = 0;
        // With n at 32 the position term is 31 - i, so the first byte is paired with 31, the
        // second with 30, and so on, and after index 31 the term goes negative.
        int n = 32;
        // temp is an int and wraps on overflow for long passwords; the wrap is deterministic, so
        // the same input still gives the same digest.
        for (int i=0; i < data.length; i++) {
            // Version 600 XORs 0x23 with the position before it multiplies, while version 400, by
            // Java operator precedence, multiplies first and XORs the product. For byte 97 at
            // index 0, version 600 adds 97 * (35 ^ 31) = 97 * 60 = 5820, and version 400 adds (97
            // * 35) ^ 31 = 3395 ^ 31 = 3420. Changing either expression changes every stored
            // digest of that version.
            if (version == OP_CUSTOM_600)
                temp += data[i] * ( 0x23 ^ (n-(i+1)) );
            else if (version == OP_CUSTOM_400)
            	temp += data[i] * 0x23 ^ (n-(i+1));
        }
        
        // create the relative offsets
        byte[] relativeChar = new byte[12];
        // Each of the 12 output bytes is the same checksum scaled by a different fixed multiplier
        // and cut to one byte, so the whole digest depends only on the single int temp, and two
        // passwords with equal checksums get identical digests.
        relativeChar[0] = getRelativeChar(temp, 55);
        relativeChar[1] = getRelativeChar(temp, 72);
        relativeChar[2] = getRelativeChar(temp, 5);
        relativeChar[3] = getRelativeChar(temp, 47);
        relativeChar[4] = getRelativeChar(temp, 183);
        relativeChar[5] = getRelativeChar(temp, 19);
        relativeChar[6] = getRelativeChar(temp, 77);
        relativeChar[7] = getRelativeChar(temp, 34);
        relativeChar[8] = getRelativeChar(temp, 221);
        relativeChar[9] = getRelativeChar(temp, 33);
        relativeChar[10] = getRelativeChar(temp, 63);
        relativeChar[11] = getRelativeChar(temp, 99);

        return relativeChar;
    }

    /**
     * Get a specific relative character
     */
    private static byte getRelativeChar(int temp, int multiplier) {
        // This is int arithmetic and wraps on overflow before it is reduced.
        int cnt = temp * multiplier;
        // Subtracting the truncated quotient times 256 is Java's remainder cnt % 256, so the
        // result keeps the sign of cnt and lies in -255..255. For example temp 10 with multiplier
        // 55 gives 550 - 2 * 256 = 38, and -300 gives -300 - (-1 * 256) = -44.
        cnt = cnt - (cnt/256 * 256);
        // The cast keeps the low eight bits, so 200 becomes -56 and -44 stays -44.
        return (byte) cnt;
    }
    
    /**
     * Determine the version number of an encrypted password
     */
    public static int getOPCustomVersion(String pwd) {
    	// Neither prefix is a prefix of the other, so the order of the two tests does not change
    	// the result; a null pwd throws NullPointerException.
    	if (pwd.startsWith(OPCustom600EncryptionPrefix))
    		return OP_CUSTOM_600;
    	if (pwd.startsWith(OPCustomEncryptionPrefix) )
    		return OP_CUSTOM_400;
    	
    	// Anything else returns 0, including AES and 3DES values, and encryptUsingOP treats 0 as
    	// "not yet digested".
    	return 0;
    }
}
