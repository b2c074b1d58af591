/*
 * Encrypts and decrypts configuration secrets: single values, whole files, Java properties files
 * and JAAS login-config files. Each public method builds an EncryptionUtil or FileEncryptionUtil
 * and sets its provider and cipher transformation. It then picks a key: a SystemKey key (3DES or
 * AES) or a key loaded from a jceks keystore described by a Properties map. Values go through
 * encryptAndEncode, which leaves already-prefixed values untouched and writes Base64 ciphertext
 * behind a {3DES}, {AES} or {CUST} prefix; the decrypt overloads pick the key and transformation
 * by reading that prefix back. The file methods read the whole file, encrypt the named entries in
 * memory, and write the file back only if at least one value changed. A static block runs
 * Environment.setup() before the shared logger exists, so class loading always sets up the
 * environment first.
 */
package com.prilaro.aurora.service.util;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.tool.encrypt.CryptUtil;
import com.prilaro.tool.encrypt.EncryptionUtil;
import com.prilaro.tool.encrypt.FileEncryptionUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.KeyGenerator;

import org.apache.commons.logging.Log;

/**
 * Utility to encrypt property values, properties files and JAAS config files,
 * and to decrypt property values.
 * 
 * The keys being used to encrypt/decrypt property values can either be
 * system-dependent keys or keys taken from a custom keystore.
 * 
 * <p>
 * <strong>SYSTEM-DEPENDENT KEY CRYPTOGRAPHY</strong>
 * <ul>
 * <li>The system-dependent keys are provided by SystemKey.</li>
 * <li>Property values encrypted with the single key (3DES) will be stored in the
 * form: {3DES}[encrypted_val]</li>
 * <li>Property values encrypted with the single key (AES) will be stored in the
 * form: {AES}[encrypted_val]</li>
 * <li>Property keys for which values are to be encrypted using this method must
 * be provided to the method calls below.</li>
 * </ul>
 * </p>
 * 
 * <p>
 * <strong>CUSTOM KEYSTORE CRYPTOGRAPHY</strong>
 * 
 * Property values encrypted with the custom key will be stored in the form:
 * {CUST}[encrypted_val]
 * 
 * </p>
 * 
 */
public class ConfigurationUtil {
    /**
     * Replaced by the static block at the end of the class, which runs after this initializer
     * because static initializers execute in textual order. Every error path in the class calls
     * logger.error, so those paths depend on that block having completed.
     */
    static Log logger = null; // Can't initialize static logger until after
                              // Environment is set up below.

	
	private static final String PROVIDER_CLASS = "org.bouncycastle145.jce.provider.BouncyCastleProvider";
	/**
	 * Passed to setProvider on every EncryptionUtil and FileEncryptionUtil built here, always
	 * together with PROVIDER_CLASS in the constructor.
	 */
	private static final String PROVIDER_NAME = "CAMCryptoBC";
	
    // There are algorithm and transformation parameter constants to support 2
    // types of algorithms: DESede and AES.
    private static String TRIPLE_DES_ALGORITHM = "DESede";
    /**
     * Compared case-insensitively with Key.getAlgorithm() to choose the AES transformation and the
     * {AES} prefix, and in generateKey to choose a 128-bit key size.
     */
    private static String AES_ALGORITHM = "AES";
    /**
     * Used whenever the key's algorithm equals TRIPLE_DES_ALGORITHM ignoring case, and by the
     * deprecated methods that always use SystemKey.getSystemKey().
     */
    private static String TRANSFORMATION_3DES = "DESede/ECB/PKCS5Padding";
    /**
     * Used for AES keys, for the system AES key, and as the fallback transformation whenever a
     * keystore key's algorithm is anything other than DESede.
     */
    private static String TRANSFORMATION_AES = "AES/CBC/PKCS5Padding";
   
    /**
     * The prefixes are an invariant shared by encryptAndEncode and every decrypt overload:
     * encryption never re-encrypts a value that starts with one of them, and decryption strips
     * exactly the prefix length ("{3DES}" is 6 characters, "{AES}" 5) before Base64-decoding.
     */
    private static String PREFIX_3DES = "{3DES}";
    /**
     * Marks a value encrypted with an AES key on the non-custom path; decrypt(String) pairs it
     * with SystemKey.getSystemKeyForAES().
     */
    private static String PREFIX_AES = "{AES}";
    /**
     * Written only when the EncryptionUtil has been flagged as a custom security provider,
     * whatever the key's algorithm; only decrypt(String, Properties) knows how to read it back.
     */
    private static String PREFIX_CUSTOM = "{CUST}";
   
    // Used for custom OP keystore
    private static final String KEYSTORE_TYPE = "jceks";
    
    /**
     * Encrypts the propValue input using a system-dependent key.
     * 
     * @param propValue The property value to encrypt
     * @return Encrypted property value
     * @throws IOException On error
     */
    @Deprecated
	public static String encrypt(String propValue) throws IOException {
	    // Same error contract as the other string and file methods: an IOException is logged and
	    // rethrown unchanged, and any other exception is logged and replaced by an IOException
	    // that carries only the cause's toString() text.
	    try {
	        EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
	        encUtil.setProvider(PROVIDER_NAME);
	        
	        // Set the transformation params based on the algorithm used.
	        // Note that there are only specific Transformation Params available depending 
	        // on which cipher is used. 
	        encUtil.setTransformationParams(TRANSFORMATION_3DES);
	        
	        // The prefix of the result comes from this key's getAlgorithm() inside
	        // encryptAndEncode, not from the transformation set above.
	        Key key = SystemKey.getSystemKey();
	        
	        // Already-encrypted input (any known prefix) comes back unchanged, so calling this
	        // twice on the same value yields the same string.
	        return encryptAndEncode(encUtil, propValue, key);
	    }
	    catch(IOException ioe) {
	    	logger.error("The following exception occurred: ", ioe);
	        throw ioe;
	    }
	    catch (Exception e) {
	    	logger.error("The following exception occurred: ", e);
	        throw new IOException(e.toString());
	    }        
    }
    
    /**
     * Encrypts the propValue input using a system-dependent AES key.
     * 
     * @param propValue The property value to encrypt
     * @return Encrypted property value
     * @throws IOException On error
     */
    @Deprecated
	public static String encryptWithAES(String propValue) throws IOException {
	    try {
	        EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
	        encUtil.setProvider(PROVIDER_NAME);
	        
	        // Set the transformation params based on the algorithm used.
	        // Note that there are only specific Transformation Params available depending 
	        // on which cipher is used. 
	        encUtil.setTransformationParams(TRANSFORMATION_AES);
	        
	        // The AES system key drives encryptAndEncode to the {AES} branch, so decrypt(String)
	        // later pairs it with the same SystemKey method.
	        Key key = SystemKey.getSystemKeyForAES();
	        
	        return encryptAndEncode(encUtil, propValue, key);
	    }
	    catch(IOException ioe) {
	    	logger.error("The following exception occurred: ", ioe);
	        throw ioe;
	    }
	    catch (Exception e) {
	    	logger.error("The following exception occurred: ", e);
	        throw new IOException(e.toString());
	    }        
    }
    
    /**
     * Tries the keystore first and falls back to the system AES key. A missing "keystore.path" or
     * a failed keystore load both end on the fallback, so the caller gets an {AES} value instead
     * of an exception.
     */
    public static String encrypt(String propValue, Properties customKeyStore) throws IOException {
	    try {
	    	
	    	EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
	        encUtil.setProvider(PROVIDER_NAME);
	        
	             
	        // Check if an OP managed keystore was given, and use that for encryption. 
		    Key key = null;
			try {	
				// Any checked failure here (missing file, wrong password, bad store format) is
				// only logged; key stays null and the system-key branch below runs.
				key = getKeyFromKeyStore(customKeyStore);
			}
			catch (Exception e) {
				logger.error("The following exception occurred: ", e);
			}
			
		    // Assume that this is an OP managed keystore otherwise use system key
			if(key != null)
			{
				// The algorithm comes from the stored key, so the keystore decides between DESede
				// and AES without any caller setting.
				encUtil.setAlgorithm(key.getAlgorithm());
				
		    	// Set the transformation params based on the algorithm used.
		        // Note that there are only specific Transformation Params available depending 
		        // on which cipher is used. 
		        if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) encUtil.setTransformationParams(TRANSFORMATION_3DES);
		    	else encUtil.setTransformationParams(TRANSFORMATION_AES);
		    	
		        // Marks the key as a custom keystore key, encoded with the {CUST} prefix.
		        encUtil.setCustomSecurityProvider(true);
			}
			else {
				// Fallback used when no keystore key was obtained. The custom flag is not set, so
				// encryptAndEncode prefixes the result with {AES}, which decrypt(String) can read
				// without the keystore.
				key = SystemKey.getSystemKeyForAES();
				// Must match the AES key just chosen; encryptAndEncode only sets the prefix, not
				// the cipher mode.
				encUtil.setTransformationParams(TRANSFORMATION_AES);
			}

	        
	        // The custom flag set above (or not) decides between the {CUST} prefix and the
	        // algorithm-based prefix.
	        return encryptAndEncode(encUtil, propValue, key);
	    }
	    catch(IOException ioe) {
	    	logger.error("The following exception occurred: ", ioe);
	        throw ioe;
	    }
	    catch (Exception e) {
	    	logger.error("The following exception occurred: ", e);
	        throw new IOException(e.toString());
	    }        
    }
    

    /**
     * Encrypts the file using a system-dependent key.
     * 
     * @param fullFilePath
     * @throws IOException
     */
    @Deprecated
	public static void encryptFile(String fullFilePath) throws IOException {
        // Unlike the string methods, an IOException is rethrown here without logging; only other
        // exceptions are logged before being wrapped.
        try {
            // The key is obtained before the utility is built, so a SystemKey failure is reported
            // without any file access.
            Key key = SystemKey.getSystemKey();
            FileEncryptionUtil fileEncryptionUtil = new FileEncryptionUtil(PROVIDER_CLASS);
            fileEncryptionUtil.setProvider(PROVIDER_NAME);
            fileEncryptionUtil.setTransformationParams(TRANSFORMATION_3DES);
            // Reading and writing the file is left entirely to FileEncryptionUtil; this method
            // only supplies the path, provider, transformation and key.
            fileEncryptionUtil.encrypt(fullFilePath, key);
        }
        catch (IOException ioe) {
            // Rethrown as-is so callers can tell I/O errors apart from the wrapped cryptographic
            // ones below.
            throw ioe;
        }
        catch(Exception e)
        {
        	logger.error("The following exception occurred: ", e);
            throw new IOException(e.toString());
        }
    }
    
    /**
     * Encrypts the file using a system-dependent AES key.
     * 
     * @param fullFilePath
     * @throws IOException
     */
    public static void encryptFileWithAES(String fullFilePath) throws IOException {
        try {
        	// A file encrypted here can only be read back by decryptFileWithAES, which uses the
        	// same key and transformation pair.
        	Key key = SystemKey.getSystemKeyForAES();
            FileEncryptionUtil fileEncryptionUtil = new FileEncryptionUtil(PROVIDER_CLASS);
            fileEncryptionUtil.setProvider(PROVIDER_NAME);
            fileEncryptionUtil.setTransformationParams(TRANSFORMATION_AES);
            // The transformation on the line above must match the key type; this pairing (AES key
            // with TRANSFORMATION_AES) is fixed and not derived from the key.
            fileEncryptionUtil.encrypt(fullFilePath, key);
        }
        catch (IOException ioe) {
            throw ioe;
        }
        catch(Exception e)
        {
        	logger.error("The following exception occurred: ", e);
            throw new IOException(e.toString());
        }
    }

    /**
     * Decrypts the file using a system-dependent key.
     * 
     * @param fullFilePath
     * @throws IOException
     */
    @Deprecated
	public static void decryptFile(String fullFilePath) throws IOException {
        try {
            // Mirrors encryptFile: the same system key and TRANSFORMATION_3DES must be used, or
            // decryption fails and surfaces as a wrapped IOException.
            Key key = SystemKey.getSystemKey();
            FileEncryptionUtil fileEncryptionUtil = new FileEncryptionUtil(PROVIDER_CLASS);
            fileEncryptionUtil.setProvider(PROVIDER_NAME);
            fileEncryptionUtil.setTransformationParams(TRANSFORMATION_3DES);
            // The error handling matches encryptFile: I/O errors pass through unlogged, everything
            // else is logged and wrapped.
            fileEncryptionUtil.decrypt(fullFilePath, key);
        }
        catch (IOException ioe) {
            throw ioe;
        }
        catch(Exception e)
        {
        	logger.error("The following exception occurred: ", e);
            throw new IOException(e.toString());
        }
    }
    
    /**
     * Decrypts the file using a system-dependent AES key.
     * 
     * @param fullFilePath
     * @throws IOException
     */
    public static void decryptFileWithAES(String fullFilePath) throws IOException {
        try {
        	// Pairs with encryptFileWithAES; using the 3DES variant on such a file would select
        	// the wrong key and transformation.
        	Key key = SystemKey.getSystemKeyForAES();
        	
            FileEncryptionUtil fileEncryptionUtil = new FileEncryptionUtil(PROVIDER_CLASS);
            fileEncryptionUtil.setProvider(PROVIDER_NAME);
            fileEncryptionUtil.setTransformationParams(TRANSFORMATION_AES);
            // Decrypts at the given path using the AES system key and TRANSFORMATION_AES, the same
            // pair encryptFileWithAES used.
            fileEncryptionUtil.decrypt(fullFilePath, key);
        }
        catch (IOException ioe) {
            throw ioe;
        }
        catch(Exception e)
        {
        	logger.error("The following exception occurred: ", e);
            throw new IOException(e.toString());
        }
    }
   
    
    /**
     * Encrypts all of the properties in the given Properties file with a
     * system-dependent key. If a property to be encrypted has already been
     * encrypted, it will not be encrypted again.
     * 
     * @param propertyFileName Properties file
     * @param propertyNames Names of the properties that must be encrypted
     * @throws IOException On error
     */
    @Deprecated
	public static void encryptPropertyFile(String propertyFileName, String[] propertyNames) throws IOException {
    	// The key is fetched before the null checks in the Key overload run; a null key from
    	// SystemKey would still be rejected there with IllegalArgumentException.
    	Key key = SystemKey.getSystemKey();
    	
    	// All parsing, encrypting and rewriting happens in the Key overload.
    	encryptPropertyFile(propertyFileName, propertyNames, key);
    }
    
    /**
     * Encrypts all of the properties in the given Properties file with a
     * system-dependent AES key. If a property to be encrypted has already been
     * encrypted, it will not be encrypted again.
     * 
     * @param propertyFileName Properties file
     * @param propertyNames Names of the properties that must be encrypted
     * @throws IOException On error
     */
    @Deprecated
	public static void encryptPropertyFileWithAES(String propertyFileName, String[] propertyNames) throws IOException {
    	// Same delegation with the AES system key; the Key overload picks TRANSFORMATION_AES
    	// because this key's algorithm is AES.
    	Key key = SystemKey.getSystemKeyForAES();
    	
    	encryptPropertyFile(propertyFileName, propertyNames, key);
    }    
    
    /**
     * Encrypts all of the properties in the given Properties file with the
     * given key. If a property to be encrypted has already been
     * encrypted, it will not be encrypted again.
     * 
     * @param propertyFileName Properties file
     * @param propertyNames Names of the properties that must be encrypted
     * @param key The key to encrypt with
     * @throws IOException On error
     */
    public static void encryptPropertyFile(
    		String propertyFileName, 
    		String[] propertyNames, 
    		Key key) throws IOException {
    
    	// We only allow to encrypt property files if the property name are not null. 
        if(	propertyFileName != null && 
        		propertyNames != null && 
        			key != null) {          
            // Open the file.
            File file = new File(propertyFileName);
            // The whole file is loaded into memory, and only entries listed in propertyNames are
            // touched; everything else is written back unchanged when the file is stored.
            Properties props = new Properties();
            
            // Opened outside the try below, so a missing file throws FileNotFoundException
            // straight to the caller without being logged.
            FileInputStream in = new FileInputStream(file);
            // The stream is closed right after loading, so the same file can later be reopened for
            // writing.
            props.load(in);
            
            try {
                // Close failures are ignored because the properties are already in memory.
                in.close();
            }
            catch(Exception e) { /* ignore */ }
                      	
            try {                
                // Create the EncryptionUtil object, and set the defaults
                EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
                // A fresh EncryptionUtil is used for every call, so no provider or transformation
                // settings carry over between calls.
                encUtil.setProvider(PROVIDER_NAME);
                
                // If the key's algorithm is neither DESede nor AES, no transformation is set and
                // EncryptionUtil keeps whatever it defaults to.
                if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) {
                	encUtil.setTransformationParams(TRANSFORMATION_3DES);
                }
                else if (key.getAlgorithm().equalsIgnoreCase(AES_ALGORITHM)) {
                	encUtil.setTransformationParams(TRANSFORMATION_AES);
                }
                
                // Read all the properties. 
                boolean propChanged = false;      
                // Names absent from the file, or with empty values, are skipped. A name listed
                // twice is harmless because the second pass sees a prefixed value, which
                // encryptAndEncode returns unchanged.
                for(int i = 0; i < propertyNames.length; ++i) {
                    String propValue = props.getProperty(propertyNames[i]);
                                      
                    // Empty values stay empty in the file rather than becoming encrypted empty
                    // strings.
                    if(propValue == null || propValue.length() == 0)
                        continue;
           
                    // Values that already start with {3DES}, {AES} or {CUST} come back identical,
                    // which is how an already-encrypted file is left alone.
                    String encryptedPropValue = encryptAndEncode(
                    		encUtil, 
                    		propValue, 
                    		key);
                    
                    // An identical result means the value was already encrypted, so it neither
                    // replaces the entry nor counts as a change.
                    if(!encryptedPropValue.equals(propValue)) {
                    	// Replaces only this entry in the in-memory Properties; the file on disk
                    	// is untouched until the store below.
                    	props.put(propertyNames[i], encryptedPropValue);
                    	// Set by any real change; when nothing changed the file is never opened
                    	// for writing and keeps its timestamp and formatting.
                    	propChanged = true;
                    }
                }                                    
                
                // Properties.store rewrites the whole file. Original comments, blank lines and key
                // order are not kept, and a timestamp comment line is written even though the
                // header comment is null.
                if(propChanged) {
                    // Opening a FileOutputStream truncates the file, so from this point a failure
                    // can leave it partly written.
                    FileOutputStream out = new FileOutputStream(file);
                    // Passing null as the comment suppresses only the caller-supplied header line.
                    props.store(out,null);
                    
                    try {
                       	out.close();
                    }
                    catch(IOException e)
                    {
                        // A failed close may mean buffered data was not flushed, so it is
                        // propagated; the outer catch logs it and rethrows.
                        throw e;
                    } 
                    catch(Exception e)
                    {
                        // do nothing..
                    }                 
                }
            }
            catch(IOException ioe) {
            	// Logged here and rethrown unchanged, so the caller still receives the original
            	// IOException type.
            	logger.error("The following exception occurred: ", ioe);
                throw ioe;
            }
            catch (Exception e) {
            	logger.error("The following exception occurred: ", e);
                // Runtime and cryptographic failures become an IOException holding only the
                // cause's toString() text.
                throw new IOException(e.toString());
            }
        }
        else {
            // Thrown outside the try, so it reaches the caller as an unchecked exception without
            // being logged or wrapped.
            throw new IllegalArgumentException("fileName or propNames or key cannot be null.");
        }
    }
    
    /**
     * Encrypts all of the properties in the given Properties file with either 
     * a key from the custom keystore, or the system AES key. If a property to be 
     * encrypted has already been encrypted, it will not be encrypted again.
     * 
     * @param propertyFileName Properties file
     * @param propertyNames Names of the properties that must be encrypted
     * @param custKeyStore Custom keystore properties
     * @throws IOException On error
     */
    public static void encryptPropertyFile(
    		String propertyFileName, 
    		String[] propertyNames, 
    		Properties custKeyStore) throws IOException {
    
    	// We only allow to encrypt property files if the property name are not null. 
        if(	propertyFileName != null && 
        		propertyNames != null && 
        			custKeyStore != null) {          
            // Open the file.
            File file = new File(propertyFileName);
            // Identical parsing and rewrite flow to the Key overload; only how the key and
            // EncryptionUtil flags are chosen differs.
            Properties props = new Properties();
            
            // As in the Key overload, a missing file fails here, before any keystore access.
            FileInputStream in = new FileInputStream(file);
            props.load(in);
            
            try {
                in.close();
            }
            catch(Exception e) { /* ignore */ }
                      	
            // The try covers the keystore lookup too, but keystore failures are caught in their
            // own inner block and never reach the outer handlers.
            try {                
                // Create the EncryptionUtil object, and set the defaults
                EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
                encUtil.setProvider(PROVIDER_NAME);

                // Check if an OP managed keystore was given, and use that for encryption. 
                Key key = null;
    			try {	
    				// A null result (no "keystore.path" entry) and a thrown exception both lead to
    				// the system AES key below.
    				key = getKeyFromKeyStore(custKeyStore);
    			}
    			catch (Exception e) {
    				logger.error("The following exception occurred: ", e);
    			}
    			
    		    // Assume that this is an OP managed keystore otherwise use system key
    			if(key != null)
    			{
    				// The stored key's algorithm also picks TRANSFORMATION_3DES or
    				// TRANSFORMATION_AES on the lines that follow.
    				encUtil.setAlgorithm(key.getAlgorithm());
    				
    		    	// Set the transformation params based on the algorithm used.
    		        // Note that there are only specific Transformation Params available depending 
    		        // on which cipher is used. 
    		        if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) encUtil.setTransformationParams(TRANSFORMATION_3DES);
    		    	else encUtil.setTransformationParams(TRANSFORMATION_AES);
    		    	
    		        // Marks the key as a custom keystore key, encoded with the {CUST} prefix.
    		        encUtil.setCustomSecurityProvider(true);
    			}
    			else {
    				// On this path the values are written with the {AES} prefix, so they decrypt
    				// later without the keystore being present.
    				key = SystemKey.getSystemKeyForAES();
    				encUtil.setTransformationParams(TRANSFORMATION_AES);
    			}
                
                // Read all the properties. 
                boolean propChanged = false;      
                // Same skip rules as the Key overload: missing or empty values are ignored and
                // already-prefixed values are left as they are.
                for(int i = 0; i < propertyNames.length; ++i) {
                    String propValue = props.getProperty(propertyNames[i]);
                                      
                    if(propValue == null || propValue.length() == 0)
                        continue;
           
                    // With the custom flag set, every newly encrypted value here receives {CUST},
                    // whether the keystore key is DESede or AES.
                    String encryptedPropValue = encryptAndEncode(
                    		encUtil, 
                    		propValue, 
                    		key);
                    
                    // An unchanged result means the value already carried a prefix, so it is not
                    // counted as a change.
                    if(!encryptedPropValue.equals(propValue)) {
                    	props.put(propertyNames[i], encryptedPropValue);
                    	propChanged = true;
                    }
                }                                    
                
                // Writes the file only if at least one entry was newly encrypted.
                if(propChanged) {
                    FileOutputStream out = new FileOutputStream(file);
                    // The same store semantics as the Key overload apply: comments and key order
                    // in the original file are lost.
                    props.store(out,null);
                    
                    try {
                       	// An IOException from close is rethrown and then logged by the outer
                       	// catch; any other exception from close is ignored.
                       	out.close();
                    }
                    catch(IOException e)
                    {
                        throw e;
                    } 
                    catch(Exception e)
                    {
                        // do nothing..
                    }                 
                }
            }
            catch(IOException ioe) {
            	logger.error("The following exception occurred: ", ioe);
                throw ioe;
            }
            catch (Exception e) {
            	logger.error("The following exception occurred: ", e);
                throw new IOException(e.toString());
            }
        }
        else {
            // The message says "key" although the argument checked here is the keystore
            // Properties.
            throw new IllegalArgumentException("fileName or propNames or key cannot be null.");
        }
    }

    /**
	 * Encrypts all of the properties in the given JAAS Config file with a
	 * system-dependent key. If a property to be
	 * encrypted has already been encrypted, it will not be encrypted again.
	 * 
	 * @param jaasConfigFileName
	 *            JAAS Config file
	 * @param propertyNames
	 *            Names of the properties that must be encrypted
	 * @throws IOException
	 *             On error
	 */
    @Deprecated
	public static void encryptJAASConfigFile(
            String jaasConfigFileName, 
            String[] propertyNames) throws IOException {
    	
    	Key key = SystemKey.getSystemKey();
        encryptJAASConfigFile(jaasConfigFileName, propertyNames, key);
    }

    /**
	 * Encrypts all of the properties in the given JAAS Config file with a
	 * system-dependent AES key. If a property to be
	 * encrypted has already been encrypted, it will not be encrypted again.
	 * 
	 * @param jaasConfigFileName
	 *            JAAS Config file
	 * @param propertyNames
	 *            Names of the properties that must be encrypted
	 * @throws IOException
	 *             On error
	 */
    @Deprecated
	public static void encryptJAASConfigFileWithAES(
            String jaasConfigFileName, 
            String[] propertyNames) throws IOException {
    	
    	Key key = SystemKey.getSystemKeyForAES();
        encryptJAASConfigFile(jaasConfigFileName, propertyNames, key);
    }    
    
	/**
	 * Encrypts all of the properties in the given JAAS Config file with the
	 * given key. If a property to be encrypted has already been
	 * encrypted, it will not be encrypted again.
	 * 
	 * @param jaasConfigFileName
	 *            JAAS Config file
	 * @param propertyNames
	 *            Names of the properties that must be encrypted
	 * @param key
	 *            The key to encrypt with
	 * @throws IOException
	 *             On error
	 */
    public static void encryptJAASConfigFile(
            String jaasConfigFileName, 
            String[] propertyNames, 
            Key key) throws IOException {
    
    	// We only allow to encrypt property files if the property name are not null. 
        if(	jaasConfigFileName != null && 
        		propertyNames != null && 
        			key != null) {         	
            // Collects every line, changed or not, together with the platform line separator, so
            // the file can be rewritten in full while keeping its line order.
            StringBuffer buffer = new StringBuffer();

            // Open the file.
            File file = new File(jaasConfigFileName);
            // The readers are opened before the try, so a missing file fails here unlogged; once
            // the try begins, the finally block closes them.
            FileInputStream fis = new FileInputStream(file);
            // No charset is given, so the platform default is used; the FileWriter below also uses
            // the default, so reading and writing use the same encoding.
            InputStreamReader isr = new InputStreamReader(fis);
            // Read line by line so each line can be checked on its own by
            // checkJAASConfigProperty's whole-line regex.
            BufferedReader in = new BufferedReader(isr);
            
            try {                
                // Create the EncryptionUtil object, and set the defaults
                EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
                // One EncryptionUtil is reused for every matching line in the file.
                encUtil.setProvider(PROVIDER_NAME);

                // As in the properties-file method, keys that are neither DESede nor AES leave the
                // transformation at EncryptionUtil's default.
                if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) {
                	encUtil.setTransformationParams(TRANSFORMATION_3DES);
                }
                else if (key.getAlgorithm().equalsIgnoreCase(AES_ALGORITHM)) {
                	encUtil.setTransformationParams(TRANSFORMATION_AES);
                }
                
                // Read all file lines. 
                boolean singleLineCommentFound = false;
                // Drives whether the file is rewritten at all; an untouched file is never reopened
                // for writing.
                boolean propChanged = false;      
                // Reassigned by the read loop and, when a value is replaced, by
                // checkJAASConfigProperty; it always holds the possibly rewritten current line.
                String strLine=null;
                
                // readLine strips the line terminator, which is why each appended line adds System
                // line.separator back.
                while ((strLine = in.readLine()) != null) {
                	// This is to skip over comment lines
                	if (strLine.contains("/*")) {
                		// Copied verbatim, so property names inside comments are never encrypted.
                		buffer.append(strLine + System.getProperty("line.separator"));
                		// True only when the comment opens on this line without closing on it; the
                		// lines that follow are then treated as comment text.
                		singleLineCommentFound = !strLine.contains("*/");
                		continue;
                	}
                	else if (strLine.contains("*/")) {
                		// A line that closes a block comment is copied unchanged and ends comment
                		// mode.
                		buffer.append(strLine + System.getProperty("line.separator"));
                		// Property matching resumes from the next line.
                		singleLineCommentFound = false;
                		continue;
                	}
                	else {
                		// Lines inside an open block comment are kept verbatim.
                		if (singleLineCommentFound) {
                			// Keeps the comment body in the output so a rewrite does not drop it.
                			buffer.append(strLine + System.getProperty("line.separator"));
                			continue;
                		}
                	}

	                // Each requested name is tried against the current line. If several names
	                // match, each later check sees the line already rewritten by the earlier ones.
	                for (int i = 0; i < propertyNames.length; i++) {
	                	// Passing null asks checkJAASConfigProperty for the quoted value; "" means
	                	// the line is not a name="value" line for this name.
	                	String propValue = checkJAASConfigProperty(strLine, propertyNames[i], null);
	
	                    // Covers both a non-matching line and a matching line with an empty value
	                    // such as password="", which is left unencrypted.
	                    if (propValue == null || propValue.length() == 0)
	                        continue;
	
	                    // A value that already has a prefix comes back identical, so re-running on
	                    // an encrypted file changes nothing.
	                    String encryptedPropValue = encryptAndEncode(encUtil,
									propValue, key);
	
	                    // Identical output means the value was already encrypted; the line is kept
	                    // exactly as read.
	                    if (!encryptedPropValue.equals(propValue)) {
	                    	// Rebuilds the line as name="ciphertext", keeping the leading
	                    	// whitespace but dropping any spaces around "=" and after the closing
	                    	// quote.
	                    	strLine = checkJAASConfigProperty(strLine,
	                    			propertyNames[i], encryptedPropValue);
	                        // One real change is enough to make the whole file be rewritten from
	                        // the buffer.
	                        propChanged = true;
	                    }
	                }
	                // Write the results to the stringbuffer. We need to keep 
	                // empty lines just as a perserving-original-formatting step.
	                if (strLine != null)
	                	buffer.append(strLine + System.getProperty("line.separator"));
	                
                }

                // Write the file back only if something was encrypted.
                if(propChanged) {
                    
            		// The readers on the same file are closed before FileWriter truncates it.
            		// Closing them again in the finally block has no further effect for these
            		// java.io classes.
            		in.close();
            		// Closed along with the BufferedReader and FileInputStream before the file is
            		// reopened for writing.
            		isr.close();
            		// Releases the input handle on the file that FileWriter is about to truncate.
            		fis.close();
            		
            		try {
	                    // Truncates the file and writes the buffer, which holds every line with
	                    // the platform line separator; blank lines and comments are kept.
	                    FileWriter out = new FileWriter(file);
	                    // The buffer holds the complete new file content, comments and unchanged
	                    // lines included.
	                    out.write(buffer.toString());
	                    // Closing flushes the writer, so a failure here is reported as an
	                    // IOException.
	                    out.close();
            		} catch(IOException e) {
	                    // Write failures propagate; the outer catch logs them and rethrows.
	                    throw e;
            		} catch(Exception e) {
                        // do nothing..
                    }                 
                }
                
            }
            catch(IOException ioe) {
            	// Logged, then rethrown as the original IOException.
            	logger.error("The following exception occurred: ", ioe);
                throw ioe;
            }
            catch (Exception e) {
            	logger.error("The following exception occurred: ", e);
                // Non-I/O failures, including those from EncryptionUtil, are wrapped with only
                // their toString() text.
                throw new IOException(e.toString());
            }
            finally {
        		// Runs on every exit from the try, including normal completion and exceptions.
        		in.close();
        		// Part of the same cleanup as the BufferedReader close above, on both the success
        		// and failure paths.
        		isr.close();
        		// Releases the file handle for the failure paths too.
        		fis.close();
        	}
            
        }
        else {
            // Unchecked and not logged, because it is thrown outside the try.
            throw new IllegalArgumentException("fileName or propNames or key cannot be null.");
        }
    }

    /**
	 * Encrypts all of the properties in the given JAAS Config file with either 
	 * a key from the custom keystore, or the system AES key. If a property to be 
	 * encrypted has already been encrypted, it will not be encrypted again.
	 * 
	 * @param jaasConfigFileName
	 *            JAAS Config file
	 * @param propertyNames
	 *            Names of the properties that must be encrypted
	 * @param custKeyStore
	 *            Custom keystore properties
	 * @throws IOException
	 *             On error
	 */
    public static void encryptJAASConfigFile(
            String jaasConfigFileName, 
            String[] propertyNames, 
            Properties custKeyStore) throws IOException {
    
    	// We only allow to encrypt property files if the property name are not null. 
        if(	jaasConfigFileName != null && 
        		propertyNames != null && 
        		custKeyStore != null) {         	
            // Same line-by-line rewrite as the Key overload; only the key choice and the {CUST}
            // flag differ.
            StringBuffer buffer = new StringBuffer();

            // Open the file.
            File file = new File(jaasConfigFileName);
            // A missing file fails here, before the keystore is read.
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader in = new BufferedReader(isr);
            
            try {                
                // Create the EncryptionUtil object, and set the defaults
                EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);
                // One EncryptionUtil instance serves all matching lines, so the custom flag set
                // below applies to every value in the file.
                encUtil.setProvider(PROVIDER_NAME);

                // Check if an OP managed keystore was given, and use that for encryption. 
                Key key = null;
    			try {	
    				// Keystore errors are logged and swallowed, and the system AES key is used
    				// instead.
    				key = getKeyFromKeyStore(custKeyStore);
    			}
    			catch (Exception e) {
    				logger.error("The following exception occurred: ", e);
    			}
    			
    		    // Assume that this is an OP managed keystore otherwise use system key
    			if(key != null)
    			{
    				// Takes the stored key's algorithm so the keystore alone decides between
    				// DESede and AES.
    				encUtil.setAlgorithm(key.getAlgorithm());
    				
    		    	// Set the transformation params based on the algorithm used.
    		        // Note that there are only specific Transformation Params available depending 
    		        // on which cipher is used. 
    		        if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) encUtil.setTransformationParams(TRANSFORMATION_3DES);
    		    	else encUtil.setTransformationParams(TRANSFORMATION_AES);
    		    	
    		        // Marks the key as a custom keystore key, encoded with the {CUST} prefix.
    		        encUtil.setCustomSecurityProvider(true);
    			}
    			else {
    				// Without a keystore key the file gets {AES} values, readable later by
    				// decrypt(String).
    				key = SystemKey.getSystemKeyForAES();
    				// Keeps the transformation matched to the AES system key chosen on the line
    				// above.
    				encUtil.setTransformationParams(TRANSFORMATION_AES);
    			}

                // Read all file lines. 
                boolean singleLineCommentFound = false;
                // Set when any value is newly encrypted; it decides whether the file is rewritten.
                boolean propChanged = false;      
                // Holds the current line; checkJAASConfigProperty may replace it with a rewritten
                // version.
                String strLine=null;
                
                // Comment handling is identical to the Key overload: lines that open, close or sit
                // inside a block comment are copied unchanged.
                while ((strLine = in.readLine()) != null) {
                	// This is to skip over comment lines
                	if (strLine.contains("/*")) {
                		// Copied verbatim, so names inside a block comment are never encrypted.
                		buffer.append(strLine + System.getProperty("line.separator"));
                		// Stays true while a comment opened on this line has not closed on it.
                		singleLineCommentFound = !strLine.contains("*/");
                		continue;
                	}
                	else if (strLine.contains("*/")) {
                		// The line that closes a block comment is copied unchanged.
                		buffer.append(strLine + System.getProperty("line.separator"));
                		// Clears comment mode so property matching resumes on the next line.
                		singleLineCommentFound = false;
                		continue;
                	}
                	else {
                		// Lines inside an open block comment bypass property matching.
                		if (singleLineCommentFound) {
                			// Comment content is preserved in the rewritten output.
                			buffer.append(strLine + System.getProperty("line.separator"));
                			continue;
                		}
                	}

	                // Every listed name is tried against the line; later names see any rewrite
	                // made by earlier ones.
	                for (int i = 0; i < propertyNames.length; i++) {
	                	// A null newValue means "return the quoted value"; an empty result means
	                	// this line does not hold that property.
	                	String propValue = checkJAASConfigProperty(strLine, propertyNames[i], null);
	
	                    // Skips both non-matching lines and empty quoted values.
	                    if (propValue == null || propValue.length() == 0)
	                        continue;
	
	                    // With a keystore key, new values receive {CUST}; with the fallback they
	                    // receive {AES}.
	                    String encryptedPropValue = encryptAndEncode(encUtil, propValue, key);
	
	                    // Already-prefixed values return identical and are left alone.
	                    if (!encryptedPropValue.equals(propValue)) {
	                    	// Rewrites the line as name="ciphertext", keeping the leading
	                    	// whitespace.
	                    	strLine = checkJAASConfigProperty(strLine,
	                    			propertyNames[i], encryptedPropValue);
	                        // Any real change triggers a rewrite of the whole file.
	                        propChanged = true;
	                    }
	                }
	                // Write the results to the stringbuffer. We need to keep 
	                // empty lines just as a perserving-original-formatting step.
	                if (strLine != null)
	                	buffer.append(strLine + System.getProperty("line.separator"));
	                
                }

                // Write the file back only if something was encrypted.
                if(propChanged) {
                    
            		// Input streams are closed before the file is reopened for writing; the
            		// finally block's repeat closes have no further effect.
            		in.close();
            		// Closed together with the other input streams before writing starts.
            		isr.close();
            		// Frees the input handle on the file about to be truncated.
            		fis.close();
            		
            		try {
	                    // Uses the platform default charset, matching the InputStreamReader that
	                    // read the file.
	                    FileWriter out = new FileWriter(file);
	                    // Writes back every buffered line, including comments and blank lines.
	                    out.write(buffer.toString());
	                    // Flushes and closes; a failure surfaces as an IOException.
	                    out.close();
            		} catch(IOException e) {
	                    // Rethrown, then logged by the outer catch.
	                    throw e;
            		} catch(Exception e) {
                        // do nothing..
                    }                 
                }
                
            }
            catch(IOException ioe) {
            	// Logged, then rethrown as the original IOException.
            	logger.error("The following exception occurred: ", ioe);
                throw ioe;
            }
            catch (Exception e) {
            	logger.error("The following exception occurred: ", e);
                // Non-I/O failures are wrapped with only their toString() text.
                throw new IOException(e.toString());
            }
            finally {
        		// Always closes the input side, whatever path left the try.
        		in.close();
        		// Part of the unconditional cleanup in the finally block.
        		isr.close();
        		// Releases the input file handle on every path.
        		fis.close();
        	}
            
        }
        else {
            // Thrown unlogged when the file name, names array or keystore Properties is null.
            throw new IllegalArgumentException("fileName or propNames or key cannot be null.");
        }
    }
    
    /**
     * Decrypts the encrypted propValue. The decryption assumes that a
     * system-dependent key is used.
     * 
     * @param propValue The property value to be decrypted
     * @return The decrypted property value
     * @throws IOException On error
     */
    public static String decrypt( String propValue ) throws IOException {
    	
    	// There is no null check, so propValue must be non-null. Only {3DES} and {AES} values are
    	// decrypted; {CUST} values and plain text are returned as given.
    	if(propValue.startsWith(PREFIX_3DES))
    	{
    		// {3DES} values always use the 3DES system key, matching the deprecated
    		// encrypt(String).
    		return decrypt(propValue, SystemKey.getSystemKey());
    	}
    	else if(propValue.startsWith(PREFIX_AES))
    	{
    		// {AES} values always use the AES system key, matching encryptWithAES and the fallback
    		// path of the keystore-based encrypt methods.
    		return decrypt(propValue, SystemKey.getSystemKeyForAES());
    	}
    	else return propValue;	
    }
    
    /**
     * Decrypts the encrypted propValue with the input key.
     * @param propValue The property value to be decrypted
     * @param key The key used to decrypt propValue
     * @return The decrypted property value
     * @throws IOException On error
     */
    public static String decrypt(
    		String propValue, 
    		Key key) 
	    	throws IOException {

        // Thrown before any prefix check, so null is rejected even though the one-argument decrypt
        // has no such check.
        if(propValue == null) {
            throw new IllegalArgumentException("propValue cannot be null.");
        }

        // The key must be non-null even for an unprefixed value that would otherwise be returned
        // unchanged.
        if(key == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }

        // Unprefixed values and {CUST} values are returned as they are; only the two system-style
        // prefixes are decrypted here.
        if(	!propValue.startsWith(PREFIX_3DES) &&
        		!propValue.startsWith(PREFIX_AES)) return propValue;
        
        try {
            // A new EncryptionUtil is built for each call, so the transformation set below applies
            // only to this value.
            EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);    
            encUtil.setProvider(PROVIDER_NAME);
            
            // The 3DES branch is taken if either the prefix is {3DES} or the key's algorithm is
            // DESede ignoring case; the AES branch is tried only when neither holds.
            if(propValue.startsWith(PREFIX_3DES) ||
            		key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) {
	            // Must match the transformation used when the value was encrypted.
	            encUtil.setTransformationParams(TRANSFORMATION_3DES);
	            
	            // Drops the 6-character "{3DES}" prefix; the rest is Base64 text, turned into
	            // UTF-8 bytes before decoding.
	            String encodeString = propValue.substring(PREFIX_3DES.length());
	            // The Base64 text is decoded back into the raw ciphertext bytes that
	            // encryptAndEncode produced.
	            byte[] decodedBytes = com.prilaro.aurora.util.Base64.decode(encodeString.getBytes("utf-8"));
	            // Decrypts the raw ciphertext with the supplied key.
	            byte[] decryptedBytes = encUtil.decrypt(decodedBytes, key);
	            
	            // The plaintext bytes are read as UTF-8.
	            return new String(decryptedBytes, "utf-8");
            }
            else if (	propValue.startsWith(PREFIX_AES) ||
            		key.getAlgorithm().equalsIgnoreCase(AES_ALGORITHM)) {
            	// Selected when the prefix is {AES} or the key's algorithm is AES.
            	encUtil.setTransformationParams(TRANSFORMATION_AES);
            	
            	
	            // Drops the 5-character "{AES}" prefix before Base64 decoding.
	            String encodeString = propValue.substring(PREFIX_AES.length());
	            // Reverses the Base64 encoding applied by encryptAndEncode.
	            byte[] decodedBytes = com.prilaro.aurora.util.Base64.decode(encodeString.getBytes("utf-8"));
	            // Decrypts with the caller's key, which must be the key that produced this
	            // ciphertext.
	            byte[] decryptedBytes = encUtil.decrypt(decodedBytes, key);
	            
	            // The plaintext is decoded as UTF-8, as in the 3DES branch.
	            return new String(decryptedBytes, "utf-8");
            }
        }
        catch(IOException ioe) {
            // I/O errors pass through unlogged.
            throw ioe;
        }
        catch (Exception e) {
            // Cryptographic and decoding failures are wrapped with only their toString() text,
            // without logging.
            throw new IOException(e.toString());
        }
        
        // Every path past the prefix check returns from one of the two branches, so this return is
        // only reached if neither branch applies; Java requires a return on every path.
        return "";
    }
    
    /**
     * Decrypts the encrypted propValue with a system key or a key found in the keystore.
     * @param propValue The property value to be decrypted
     * @param customKeyStore The custom keystore properties
     * @return The decrypted property value
     * @throws IOException On error
     */
    public static String decrypt(
    		String propValue, 
    		Properties customKeyStore) 
	    	throws IOException {

        // Rejected explicitly rather than failing later at startsWith.
        if(propValue == null) {
            throw new IllegalArgumentException("propValue cannot be null.");
        }
        
        // Checks the keystore Properties, although the message names "key".
        if(customKeyStore == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }

        // All three prefixes are handled here; anything else is returned as given.
        if(	!propValue.startsWith(PREFIX_3DES) &&
        		!propValue.startsWith(PREFIX_AES) &&
        			!propValue.startsWith(PREFIX_CUSTOM)) return propValue;
        
        
        try {
            // Fresh provider settings for every call, as in the other decrypt overloads.
            EncryptionUtil encUtil = new EncryptionUtil(PROVIDER_CLASS);    
            encUtil.setProvider(PROVIDER_NAME);
            
            // {3DES} values use the system 3DES key and never touch the keystore.
            if(propValue.startsWith(PREFIX_3DES)) {
	            // Must match the transformation used by the 3DES encrypt methods.
	            encUtil.setTransformationParams(TRANSFORMATION_3DES);
	            
	            // Strips the 6-character prefix, leaving the Base64 text.
	            String encodeString = propValue.substring(PREFIX_3DES.length());
	            // Decodes the Base64 text back into the ciphertext bytes.
	            byte[] decodedBytes = com.prilaro.aurora.util.Base64.decode(encodeString.getBytes("utf-8"));
	            // Uses the 3DES system key, as the encrypt methods did for {3DES} values.
	            byte[] decryptedBytes = encUtil.decrypt(decodedBytes, SystemKey.getSystemKey());
	            
	            // The plaintext bytes are read as UTF-8.
	            return new String(decryptedBytes, "utf-8");
            }
            else if (propValue.startsWith(PREFIX_AES) ) {
            	
            	// {AES} values, including those written by the keystore methods' fallback path,
            	// use the system AES key.
            	encUtil.setTransformationParams(TRANSFORMATION_AES);
            	
	            // Strips the 5-character prefix before decoding.
	            String encodeString = propValue.substring(PREFIX_AES.length());
	            // Decodes the Base64 text back into the ciphertext bytes.
	            byte[] decodedBytes = com.prilaro.aurora.util.Base64.decode(encodeString.getBytes("utf-8"));
	            // Uses the system AES key, matching the fallback path of the keystore-based
	            // encrypt methods.
	            byte[] decryptedBytes = encUtil.decrypt(decodedBytes, SystemKey.getSystemKeyForAES());
	            
	            // The plaintext bytes are read as UTF-8.
	            return new String(decryptedBytes, "utf-8");
            }
            else if (propValue.startsWith(PREFIX_CUSTOM)) {
            	// Only {CUST} values reach this branch, and they need the keystore key.
            	Key key = null;
    			try {	
    				// Unlike the encrypt paths, there is no fallback to a system key: any keystore
    				// failure is logged and rethrown as IOException.
    				key = getKeyFromKeyStore(customKeyStore);
    			}
    			catch (Exception e) {
    				logger.error("The following exception occurred: ", e);
    				// The wrapped exception keeps only the original's toString() text.
    				throw new IOException(e.toString());
    			}
    			
    			// The key is null when "keystore.path" is absent or the alias is not in the store;
    			// execution then falls through to the empty-string return.
    			if(key!=null)
    			{
		            // Takes the stored key's algorithm, as encryption did.
		            encUtil.setAlgorithm(key.getAlgorithm());
		            	
		            // DESede keys get TRANSFORMATION_3DES and every other algorithm gets AES, the
		            // same rule the encrypt side used.
		            if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM))
		            	encUtil.setTransformationParams(TRANSFORMATION_3DES);
		            else encUtil.setTransformationParams(TRANSFORMATION_AES);
		            
		            // "{CUST}" is 6 characters; the rest is Base64 text.
		            String encodeString = propValue.substring(PREFIX_CUSTOM.length());
		            // Decodes the Base64 text back into the ciphertext bytes.
		            byte[] decodedBytes = com.prilaro.aurora.util.Base64.decode(encodeString.getBytes("utf-8"));
		            // Decrypts with the keystore key that produced this {CUST} value.
		            byte[] decryptedBytes = encUtil.decrypt(decodedBytes, key);
		            
		            // The plaintext bytes are read as UTF-8.
		            return new String(decryptedBytes, "utf-8");
    			}
            }
        }
        catch(IOException ioe) {
            // I/O errors, including the wrapped keystore failure above, pass through.
            throw ioe;
        }
        catch (Exception e) {
            // Other failures are wrapped with only their toString() text.
            throw new IOException(e.toString());
        }
        
        // Returned for a {CUST} value when the keystore yields no key, so callers get "" rather
        // than an exception.
        return "";
    }
        
    /**
     * Converts the stored byte[] into a Key object.
     * 
     * @param bytes
     * @return The key object the byte[] represents, or null if its class is unknown.
     * @throws IOException
     */
    public static Key getKeyFromBytes(byte[] bytes) throws IOException {
        // Reads exactly one serialized object from the bytes and casts it to Key. A stream or
        // format error propagates as IOException, and an object that is not a Key raises
        // ClassCastException.
        try {
            // An in-memory stream over the supplied bytes, so no file or network access is
            // involved.
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            // The ObjectInputStream constructor reads the stream header first, so malformed bytes
            // can fail here before readObject is called.
            ObjectInputStream byteToObjectstream = new ObjectInputStream(byteStream);
            
            // The cast accepts any serialized object that implements Key.
            return (Key)byteToObjectstream.readObject();
       }
        catch(ClassNotFoundException e) {
    	    // A class missing from the classpath yields null instead of an exception, so callers
    	    // must check for null.
    	    return null;
        }
    }
    
    /**
     * Generates a key and returns the key
     * 
     * @param cipherAlg The algorithm used to create a key
     * @param providerId The provider used to generate the key
     * @return Key The generated key
     * @throws Exception
     */
    public static Key generateKey(
	    String cipherAlg,
	    String providerId) throws Exception {
    	// With a null providerId, KeyGenerator picks the first installed provider that supports
    	// cipherAlg; otherwise the named provider must be installed or getInstance throws.
    	KeyGenerator keyGen = null;
		
		if (providerId == null) {
			// Provider-agnostic lookup; throws NoSuchAlgorithmException if no installed provider
			// supports cipherAlg.
			keyGen = KeyGenerator.getInstance(cipherAlg);
		} else {
			// Looks up the generator from the named provider, which must be registered.
			keyGen = KeyGenerator.getInstance(cipherAlg, providerId);
		}

		// AES is explicitly set to 128-bit keys. Other algorithms, such as DESede, use the
		// generator's default initialisation.
		if (cipherAlg.equalsIgnoreCase(AES_ALGORITHM)) {
			// Fixes the AES key size at 128 bits.
			keyGen.init(128);
		}
		 
		// A new random key on every call; nothing is stored.
		return keyGen.generateKey();
    } 
    
    /**
     * Retrieves an Key from an OP managed Key Store
     * 
     * @param keyStoreProperties
     * @return Key, or null if no keystore path is given
     * @throws KeyStoreException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws UnrecoverableKeyException
     */
    private static Key getKeyFromKeyStore(Properties keyStoreProperties) 
    	throws 	KeyStoreException, 
    			FileNotFoundException,
    			IOException,
    			NoSuchAlgorithmException,
    			CertificateException,
    			UnrecoverableKeyException {
    	
   	 	// A null return tells the callers to fall back (the encrypt methods) or to return ""
   	 	// (decrypt with {CUST}).
   	 	Key	key					= null; 
	 	// Left null when "key.password" is absent, and passed to getKey in that state.
	 	char[] keyPassword 		= null;
	 	// Left null when "store.password" is absent, and passed to KeyStore.load in that state.
	 	char[] storePassword	= null;
    	
    	// Check if an OP managed keystore was given. 
    	String	keyStoreFile		= (String)keyStoreProperties.get("keystore.path"); 
    	// Without "keystore.path" no file is opened and null is returned. The entries are read
    	// with get and cast to String, so a non-String value throws ClassCastException.
    	if(keyStoreFile!=null) {
    		// This means that there is an OP managed keystore, 
    		// otherwise the caller uses the system key. 
        	String	keyAlias		= (String)keyStoreProperties.get("key.alias"); 
        	
        	// The key password is optional here; whether the stored key needs one is decided by
        	// the keystore file itself.
        	String	tempPassword	= (String)keyStoreProperties.get("key.password"); 
        	// Converted to a char array because KeyStore.getKey takes the password as char[].
        	if(tempPassword != null) keyPassword = tempPassword.toCharArray();

        	// The same local variable is reused for the store password.
        	tempPassword	= (String)keyStoreProperties.get("store.password"); 
        	// Converted to char[] for KeyStore.load.
        	if(tempPassword != null) storePassword = tempPassword.toCharArray();
        	
            // The type is fixed to jceks, so the file at "keystore.path" must be in that format or
            // load fails.
            final KeyStore keystore = KeyStore.getInstance(KEYSTORE_TYPE);
            {
                // The path is taken exactly as given, relative to the working directory if it is
                // not absolute.
                final FileInputStream fis = new FileInputStream(keyStoreFile);
                // Loads the whole keystore from the file using the store password.
                keystore.load(fis, storePassword);
                // Closes the input stream once the keystore has been read.
                fis.close(); 
            }

            // KeyStore.getKey returns null when the alias is absent, which callers treat the same
            // as having no keystore.
            key = keystore.getKey(keyAlias, keyPassword);
    	}
    	else return null;
    	
    	// Returns the key from the keystore, which is null when the alias was not found.
    	return key;
    }
    
    /**
     * Checks a JAAS config line for the given property, optionally replacing
     * its quoted value.
     * 
     * @param strLine
     *            line to check
     * @param propertyName
     *            to look for
     * @param newValue
     *            if the property exists and a non-null newValue is provided,
     *            the value is replaced.
     * @return {String} value of the property if it exists and newValue is null;
     *         the updated line if newValue is provided; empty string if the
     *         line does not hold the property.
     */
    private static String checkJAASConfigProperty(String strLine, String propertyName, String newValue) {
		// "" is the "no match" result; callers treat it like an empty value and skip the line.
		String result = "";
		// Builds a whole-line pattern: group 1 is the leading whitespace, group 2 the name plus an
		// optional "." and digits, group 3 the text between the first and last quotes. For name
		// "password", the line `  password.2 = "secret"` gives groups "  ", "password.2" and
		// "secret".
		StringBuilder jaasRegEx = new StringBuilder();
		// Pattern.quote makes regex characters in the property name match literally. Only
		// whitespace may follow the closing quote, so a line ending in `";` does not match.
		jaasRegEx
				.append("(\\s*)(")
				.append(Pattern.quote(propertyName))
				.append("\\.?\\d*)\\s*=\\s*\"(.*)\"\\s*");

		// Set once the pattern has been compiled against the current line.
		Matcher ccMchr = null;
		// The pattern is recompiled for each call because the property name is part of it.
		Pattern checkCurrCfgPattern = Pattern.compile(jaasRegEx.toString(),
				Pattern.CASE_INSENSITIVE);
		// Binds the compiled pattern to the line being checked.
		ccMchr = checkCurrCfgPattern.matcher(strLine);
		// matches() requires the entire line to fit the pattern, so a property embedded in a
		// longer line is never touched.
		if (ccMchr.matches()) {
			// A non-null newValue replaces the quoted value in the line
			if(newValue != null) {
				// Rewrites the whole line as leading whitespace, the name as written, then
				// ="newValue". For example `  password.2 = "secret"` with "{AES}x" becomes `
				// password.2="{AES}x"`.
				result = ccMchr.replaceFirst("$1" + ccMchr.group(2) + "=\"" + newValue + "\"");
			} 
			else {
				// The quoted value without its quotes; the greedy group runs to the last quote on
				// the line.
				result = ccMchr.group(3);
			}
		}
		// Returns the quoted value, the rewritten line, or "" when the line did not match.
		return result;
	}    
    
   /**
    * Encrypts and base64-encodes the provided value.
    * 
    * @param encUtil Contains the information on algorithm to use to encrypt the value
    * @param value Value to encrypt
    * @param key The key to use to encrypt the value
    * @return Encrypted value
    * @throws Exception On error
    */
   private static String encryptAndEncode(
	    EncryptionUtil encUtil,
	    String				value, 
	    Key					key) throws Exception {
	   
	    // Values that already carry any known prefix are returned unchanged. Every file method
	    // relies on this to detect which values are new and to avoid encrypting a value twice.
	    if(	value.startsWith(PREFIX_3DES) ||
	    		value.startsWith(PREFIX_AES) || 
	    		 value.startsWith(PREFIX_CUSTOM)) return value;
	    
    	// Stays null if no branch below runs.
    	String encryptedValue = null;
   	   
    	// The custom flag is set only by the keystore-based methods. When it is set, the prefix is
    	// {CUST} whatever the key's algorithm.
    	if(!encUtil.isCustomSecurityProvider())
    	{
    		
	    	// On the non-custom path the prefix follows the key's algorithm, not the
	    	// transformation configured on encUtil.
	    	if (key.getAlgorithm().equalsIgnoreCase(AES_ALGORITHM)) {
	    		// Encrypt the value
	    		byte[] encryptedBytes = encUtil.encrypt(value, key);
	    		// The ciphertext bytes are Base64-encoded and the encoded bytes read as UTF-8
	    		// text, giving a printable string that fits in a properties or JAAS file.
	    		encryptedValue = new String(com.prilaro.aurora.util.Base64.encode(encryptedBytes), "utf-8");
	    		
	    		// Prefix the encoded value
	    		encryptedValue = PREFIX_AES + encryptedValue;
	    	}
	    	else if(key.getAlgorithm().equalsIgnoreCase(TRIPLE_DES_ALGORITHM)) {
	    		// Same encode step as the AES branch, used for a DESede key.
	    		byte[] encryptedBytes = encUtil.encrypt(value, key);
	    		// The Base64 output is read as UTF-8 text, as in the AES branch.
	    		encryptedValue = new String(com.prilaro.aurora.util.Base64.encode(encryptedBytes), "utf-8");
	    		
	    		// Prefix the encoded value
	    		encryptedValue = PREFIX_3DES + encryptedValue;
	    	}
    	}
        else 
        {
    		// Key from the custom keystore
        	byte[] encryptedBytes = encUtil.encrypt(value, key);
    		// A keystore key of either algorithm is encoded the same way and later told apart only
    		// by the key itself, not by the prefix.
    		encryptedValue = new String(com.prilaro.aurora.util.Base64.encode(encryptedBytes), "utf-8");
    		
    		// Prefix the encoded value
    		encryptedValue = PREFIX_CUSTOM + encryptedValue;        
        }
        
	    // Returns null on the non-custom path when the key's algorithm is neither AES nor DESede.
	    return encryptedValue;
    }
   
    /**
     * Only the "-d" form does anything: args[1] is passed to CryptUtil.decryptWithCustomKey with
     * "keystore.properties" and the result is printed. Any other first argument prints nothing.
     */
    public static void main(String[] args)  {
        
        // Missing arguments raise ArrayIndexOutOfBoundsException, which the Throwable catch
        // prints.
        try {
        	// Any first argument other than "-d" skips straight to the finally block.
        	if(args[0].equals("-d"))
        	{
	        	// The second argument is the value to decrypt.
	        	String text = args[1];
	        	
	        	// The value is passed to CryptUtil together with the name "keystore.properties".
	        	String decText = CryptUtil.decryptWithCustomKey(text, "keystore.properties");
	        	
	        	// The decrypted text goes to standard output.
	        	System.out.println(decText);
        	}
            
       }
        catch (Throwable t) {
            // Failures are printed to standard error instead of being rethrown.
            t.printStackTrace();
            // The finally block still runs after this return.
            return;
        }
        finally {
        	// Runs on every path, including after the return in the catch block, so the process
        	// always exits with status 1.
        	System.exit(1);
        }
    }
    
    static {
		// Load the OP properties
		Environment.setup();

		// Now we can initialize the logger
		logger = LoggerFactory.getLogger();
	}
}
