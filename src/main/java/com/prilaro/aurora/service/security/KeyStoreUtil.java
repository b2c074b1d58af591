package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TaskFailedException;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.store.EncryptionAlgorithm_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.profile.PropertyEncryptDecryptProcess;
import com.prilaro.aurora.service.util.ConfigurationUtil;
import com.prilaro.aurora.util.Base64;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.OpenpagesRuntimeException;
import com.prilaro.tool.encrypt.EncryptionUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.MalformedInputException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Hex;

/**
 * Loads encryption keys and algorithm settings for the Current or Previous key store state from
 * the registry and the EncryptionAlgorithm_ table. It also checks a key, algorithm and IV
 * combination against both the Java provider and the database.
 */
public class KeyStoreUtil {
	
	public static final String STATE_CURRENT = "Current";
	public static final String STATE_PREVIOUS = "Previous";
	
	public static final String PARAM_KEY = "key";
	public static final String PARAM_ALGORITHM = "algo";
	public static final String PARAM_TRANS_PARAMS = "trans_params";
	public static final String PARAM_TRANS_PARAMS_DB = "trans_params_db";
	public static final String PARAM_IV = "iv";
	
	public static final String CLEAR_ENCRYPTION_PARAMS = "clearEncryptionParams";
	public static final String VERIFY_ENCRYPT_FUNCTION = "verifyEncryptFunction";
	
	/**
	 * Secret created once when the class initializes and shared with the classes given it below.
	 * getPropertyKeyParams rejects any caller that does not pass this exact string.
	 */
	private static String CRYPT_UTL_P;
	private static Map<String, EncryptionAlgorithm_> algorithmList = null;
	
	/**
	 * This map key is STATE_CURRENT or STATE_PREVIOUS. The value corresponds to a map
	 * with the parameters associated to the key.
	 */
	private static Map<String, Map<String, Object>> cachedKeyStore = new HashMap<String, Map<String, Object>>();

	/**
	 * getKeyStoreProperties only answers a direct caller whose class name contains one of these
	 * entries.
	 */
	private static final String[] ALLOWED_CLASSES = new String[] {

		"com.prilaro.aurora.service.security.SecurityUtil",

		"com.prilaro.aurora.service.security.namespace.LDAPLoginModule",

		"com.ibm.openpages.components.lossevent.LossEventConfigService",

		"com.ibm.openpages.integration.rca.config.RCAImportConfigService",
		
		"com.prilaro.aurora.service.common.OpenpagesStartup",
		
		"com.prilaro.aurora.service.persistence.DBConstants",

		"com.ibm.openpages.app.api.ldap.LdapConfig"

	};	

	static {
		try {
			// A random long is AES-encrypted, so the secret is different in each JVM run.
			CRYPT_UTL_P = ConfigurationUtil.encryptWithAES(String.valueOf(new SecureRandom().nextLong()));
			PropertyEncryptDecryptProcess.setKeyStoreSecret(CRYPT_UTL_P);
			ConnectionManager.setKeyStoreSecret(CRYPT_UTL_P);
			// LoginServlet is reached by reflection and any failure is ignored, so initialization
			// goes on when that class cannot be loaded.
			try {
				MiscUtil.loadClass(KeyStoreUtil.class,
						"com.prilaro.apps.common.util.LoginServlet").getDeclaredMethod("setKeyStoreSecret", String.class).invoke(null, CRYPT_UTL_P);
			} catch (Throwable t) {
			}
		} catch (Exception e) {
			// A failure here fails class initialization, and every later use of this class then
			// fails too.
			throw new RuntimeException(e);
		}	
	}

	/**
	 * Check the registry key to see if the KeyStore is to be enabled for use
	 * @return
	 */
	public static final boolean isEnabled() {
		
		// A missing key defaults to false, and a registry error also counts as disabled.
		try {
			return AuroraRegistry.getBooleanValue("/OpenPages/Common/Security/KeyStore/Enabled", Boolean.FALSE);
		} catch (OpenpagesRuntimeException cce) {
			return Boolean.FALSE;
		}
		
	}
	
	/**
	 * Get values defined in EncryptionAlgorithm_ table (algorithm and transformation params)
	 * @throws Exception
	 */
	public static final synchronized void loadSupportedAlgorithms() throws Exception {
		
		// The table is queried once per JVM, and later calls reuse the map.
		if (algorithmList != null)
			return;
		
		// The algorithm rows are read with no-encryption mode switched on; it is switched off
		// again when the query ends.
		ServiceContext.getContext().setNoEncryptionMode(true);
		try {
		Map<String, EncryptionAlgorithm_> loaded = new HashMap<String, EncryptionAlgorithm_>();
		
		PersistenceManager pm = new PersistenceManager(1);
		List<EncryptionAlgorithm_> list = 
			pm.query("EncryptionAlgorithm_", new Criteria());
		
		Iterator<EncryptionAlgorithm_> it = list.iterator();
		while(it.hasNext()) {
			EncryptionAlgorithm_ algo = it.next();
			// Keyed by the algorithm id as text, e.g. id 3 is stored under "3". The registry
			// Algorithm value and the value arguments below must use this form.
			loaded.put(String.valueOf(algo.getAlgorithmId().getId()), algo);
		}
		algorithmList = loaded;
		} finally {
			ServiceContext.getContext().setNoEncryptionMode(false);
		}
				
	}
	
	/**
	 * This method will extract the encryption key from the keystore
	 * If not accessible or an error occurred, return null
	 * 
	 * @param location
	 * @param alias
	 * @param password
	 * @return a key or null. 
	 * @throws Exception
	 */
	public static final Key getEncryptionKey(String location, String alias, String password) throws Exception {
		// Any failure, including an unreadable store, gives null instead of an exception.
		return getEncryptionKey(location, alias, password, false);
	}
	
	/**
	 * 2nd version of getEncryptionKey in order to throw the exception on real error
	 * 
	 * @param location
	 * @param alias
	 * @param password
	 * @param throwException
	 * @return
	 * @throws Exception
	 */
	public static final Key getEncryptionKey(String location, String alias, String password, boolean throwException) throws Exception {
		
		// JCEKS store; one password opens both the store and the key entry. password must not be
		// null, because toCharArray runs outside the try and throws even when throwException is
		// false.
		KeyStore ks = KeyStore.getInstance("JCEKS");
		char[] passwordChars = password.toCharArray();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(location);
			ks.load(fis, passwordChars);
			// getKey returns null when the alias names no key, so null can come back even when
			// throwException is true.
			return ks.getKey(alias, passwordChars);
		} catch (Exception e) {
			if (throwException)
				throw e;
			else
				return null;
		} finally {
			// The stream is closed on every path; an error from close itself propagates.
			if (fis != null)
				fis.close();
		}
	}
		
	/**
	 * Convert a Key to a Base64 encoded string of the cryptic code in the key
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static final String encodeKey(Key key) throws Exception {
		// Base64 text of the raw key bytes, e.g. a 16-byte key gives 24 characters.
		return new String(Base64.encode(key.getEncoded()), "UTF-8");
	}

	/**
	 * Map the search from the incoming state to the corresponding registry keys
	 * to search.
	 * @param state must be either STATE_CURRENT or STATE_PREVIOUS
	 * @return
	 */
	private static final String getRegKeyForState(final String state) {
		
		// Any value other than STATE_CURRENT, including an unknown one, maps to "Previous". A null
		// state throws NullPointerException.
		if (state.equals(STATE_CURRENT))
			return "Current";
		else
			return "Previous";
		
	}
	
	/**
	 * Get the encryption key and algorithm parameters for the 'state'.
	 * @param state STATE_CURRENT or STATE_PREVIOUS
	 * @return a map to contain key, algo, trans_params, trans_params_db and iv
	 * @throws Exception
	 */
	public static final Map<String, Object> getPropertyKeyParams(String secret, final String state) throws Exception {
		
		// The secret from the static initializer is required; null or any other string is denied.
		if (!(CRYPT_UTL_P.equals(secret)))
			throw new IllegalAccessException("Access denied.");

		
		if (cachedKeyStore.containsKey(state))
			return cachedKeyStore.get(state);
		
		loadSupportedAlgorithms();
		String stateKey = getRegKeyForState(state);
	
		// Extract the different key data from registry
		final String aliasPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("KeyPairAlias").toString();
		final String locPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("Location").toString();
		final String passwordPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("Password").toString();
		final String algoPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("Algorithm").toString();	
		final String ivPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("ivSalt").toString();	
		
		// Each value comes from /OpenPages/Common/Security/KeyStore/<state>/<name>, e.g.
		// .../Current/Location. A missing entry gives null.
		final String location = AuroraRegistry.getDecryptedValue(locPath, null);
		final String alias = AuroraRegistry.getDecryptedValue(aliasPath, null);		
		final String password = AuroraRegistry.getDecryptedValue(passwordPath, null);
		final String algorithm = AuroraRegistry.getDecryptedValue(algoPath, null);
		final String iv = AuroraRegistry.getDecryptedValue(ivPath, null);
		
		// With no location configured, the result is an empty map, so every parameter reads as
		// null.
		if (location == null)
			return new HashMap<String, Object>();
	
		// Get the key
		Key key = null;
		// An unreadable store or missing alias leaves the key null instead of throwing.
		if (location != null) 
			key = getEncryptionKey(location, alias, password);
		
		// Get algorithm given algorithm
		EncryptionAlgorithm_ algoEntry = (algorithm == null) ? null : algorithmList.get(algorithm); 
		
		// Save all the parameters into map
		Map<String, Object> hash = new HashMap<String, Object>();
		hash.put(PARAM_KEY, key);
		// The three algorithm fields are null when the registry has no Algorithm or its id is not
		// in the table.
		hash.put(PARAM_ALGORITHM, ((algorithm == null) || (algoEntry == null))
			? null
			: algoEntry.getJavaalgorithm());
			
		hash.put(PARAM_TRANS_PARAMS, ((algorithm == null) || (algoEntry == null))
			? null
			: algoEntry.getJavaparams());
		
		// The database value is stored as text, e.g. 2 becomes "2".
		hash.put(PARAM_TRANS_PARAMS_DB, ((algorithm == null) || (algoEntry == null))
			? null
			: String.valueOf(algoEntry.getDbvalue()));			
		
		// The IV is the raw registry string, stored even when the algorithm uses none.
		hash.put(PARAM_IV, iv);
		return hash;
		
	}
	
	/**
	 * Get keystore properties
	 * 
	 * @return
	 * @throws Exception
	 */
	public static final Properties getKeyStoreProperties() throws Exception {

		// Only the classes in ALLOWED_CLASSES may read the store password.
		if (!checkInvocationAccess())
			throw new IllegalAccessException("Access denied.");

		// Always reads the Current state.
		String stateKey = getRegKeyForState(STATE_CURRENT);
	
		// Extract the different key data from registry
		final String aliasPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("KeyPairAlias").toString();
		final String locPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("Location").toString();
		final String passwordPath =
			(new StringBuilder("/OpenPages/Common/Security/KeyStore/")).append(stateKey).append('/').append("Password").toString();
		
		final String location = AuroraRegistry.getDecryptedValue(locPath, null);
		final String alias = AuroraRegistry.getDecryptedValue(aliasPath, null);		
		final String password = AuroraRegistry.getDecryptedValue(passwordPath, null);
		
		Properties keyStoreProperties = new Properties();
		if(location != null){
			keyStoreProperties.put("keystore.path", location);
		}
		if(alias != null){
			keyStoreProperties.put("key.alias", alias);
		}
		if(password != null){
			// The same password is given for both store and key, as getEncryptionKey expects.
			keyStoreProperties.put("store.password", password);
			keyStoreProperties.put("key.password", password);
		}

		return keyStoreProperties;
		
	}
	
	/**
	 * Get "IV flag" (field in EncryptionAlgorithm_ table)
	 * 
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static Boolean getAlgoIVEnabled(String value) throws Exception {
		// value must be an algorithm id present in the table; otherwise the entry is null and this
		// throws NullPointerException. The same holds for getAlgoIVSize.
		loadSupportedAlgorithms();
		EncryptionAlgorithm_ algoEntry = null;
		algoEntry = algorithmList.get(value);
		return algoEntry.getIv();		
	}

	/**
	 * Get "Iv Size" (field in EncryptionAlgorithm_ table)
	 * 
	 * @param value
	 * @return
	 * @throws Exception
	 */	
	public static int getAlgoIVSize(String value) throws Exception {
		loadSupportedAlgorithms();
		EncryptionAlgorithm_ algoEntry = null;
		algoEntry = algorithmList.get(value);
		return algoEntry.getIvsize();		
	}	

	/**
	 * Validate keystore stuff
	 * -> Check if the keystore exists & is not corrupted
	 * -> Check if key alias exists in the keystore
	 * -> Check if algorithm exist and parameters defined in EncryptionAlgorithm_ table
	 * -> Check if the combination (algo, IV stuff, key) is correct
	 * 
	 * @param location
	 * @param alias
	 * @param password
	 * @param algorithm
	 * @param initializationVector
	 * @throws Exception
	 */
	public static void validateKey(String location, String alias, String password, String algorithm, String initializationVector) throws Exception {

		// Error codes: -360 store file missing; -361 alias holds no key; -362 other I/O while
		// loading, such as a wrong store password; -364 provider rejects the key, algorithm or IV.
		Key key = null;
		
		try {
			
			// 1st: check if keystore exist and alias exist in the keystore
			key = getEncryptionKey(location, alias, password, true);

			if (key == null)
				throw new KeyStoreException(null, -361, alias);

			
			// 2nd: check if correct algorithm w/ correct parameters
			try {
							
				loadSupportedAlgorithms();
				
				// algorithm must be an id in the table, because the entry is dereferenced at once
				// below.
				EncryptionAlgorithm_ algoEntry = (algorithm == null) ? null : algorithmList.get(algorithm); 
										
				// A trial encryption of fixed text shows a key, algorithm or IV mismatch before
				// the database is involved.
				EncryptionUtil util = new EncryptionUtil("org.bouncycastle145.jce.provider.BouncyCastleProvider");
				util.setAlgorithm(algoEntry.getJavaalgorithm());
				util.setTransformationParams(algoEntry.getJavaparams());
				util.setProvider("CAMCryptoBC");
				// The IV is passed as UTF-8 bytes of the string, and only when the table row
				// enables IV, e.g. "abcdefghijklmnop" gives 16 bytes.
				if (algoEntry.getIv() && initializationVector != null) {
					util.setAlgorithmParams(initializationVector.getBytes("UTF-8"));	
				}
				util.encrypt("something", key);				
				
				// 3rd: check if combination inputs are accepted by the DB
				verifyEncryptFunction(key, algorithm, initializationVector, "test string");
				
			} catch (InvalidKeyException ige) {
					throw new KeyStoreException(null, -364, ige);
			} catch (IOException ioe) {
				throw new KeyStoreException(null, -364, ioe);
			} catch (InvalidAlgorithmParameterException iae) {
				throw new KeyStoreException(null, -364, iae);
			}
			
		} catch (FileNotFoundException fnfe) {
				// FileNotFoundException must be caught before IOException because it is a
				// subclass.
				throw new KeyStoreException(null, -360, location);
		} catch (IOException ioe) {
			throw new KeyStoreException(null, -362, ioe);
		}

	}

	
	/**
	 * Builds the session parameters for the database: key bytes as hex, the algorithm's database
	 * value as text, and the IV as hex. The result is empty when the key or algorithm is missing.
	 * The algorithm map must already be loaded.
	 */
	public static HashMap<String, Object> getSetEncParams(Key key, String algorithm, String initializationVector) throws Exception{
		
		HashMap<String, Object> hm = new HashMap<String, Object>();
		String iv = null;
		if(key == null || algorithm == null || algorithm.isEmpty()){
			return new HashMap<String, Object>();
		}else {
			// Hex doubles the length, e.g. a 16-byte key gives 32 characters.
			String key_ = new String(Hex.encodeHex(key.getEncoded()));
	
			EncryptionAlgorithm_ algoEntry = (algorithm == null) ? null : algorithmList.get(algorithm); 

			String ivParam = (getAlgoIVEnabled(algorithm)) ? initializationVector : null;
			if(ivParam != null){
				// IV text becomes hex through the platform default charset, e.g. "ab" gives
				// "6162".
				iv = new String(Hex.encodeHex(ivParam.getBytes()));
			}
			
			hm.put("sessionEncKey", key_);
			hm.put("sessionEncAlgo", ((algorithm == null) || (algoEntry == null))
				? null
				: String.valueOf(algoEntry.getDbvalue()));			
			
			hm.put("sessionEncIV",iv);
		}	
		return hm;			
	}
		
	/**
	 * Checks that the database accepts the combination of key, algorithm and
	 * IV by setting them as session encryption parameters and encrypting the
	 * given data through a DB task. The parameters are cleared afterwards.
	 * 
	 * @param key
	 * @param algorithm
	 * @param initializationVector
	 * @param data
	 * @throws Exception
	 */
				
	public static void verifyEncryptFunction(Key key, String algorithm, String initializationVector, String data) throws Exception {

		HashMap<String, Object> hm = getSetEncParams(key, algorithm, initializationVector);
		PersistenceManager pm = new PersistenceManager(1);		

		/*
		 * 1) Set the encryption parameters
		 */
		if(hm != null){
			// Session encryption parameters are set first; the finally block below always clears
			// them.
			GenericTask task = new GenericTask("setEncryptionParams", hm);
			pm.executeDBTask("General_", task);
		}		
		
		// A failure whose SQL cause wraps a MalformedInputException counts as a pass; any other
		// task failure propagates.
		try {
			// 2) encrypt the sample data with those parameters
			hm = new HashMap<String, Object>();
			hm.put("sessionToEncrypt", data);
			GenericTask task = new GenericTask(VERIFY_ENCRYPT_FUNCTION, hm);
			pm.executeDBTask("General_", task);
		} catch (TaskFailedException tfe) {
			// ok to ignore malformedInputException in order to proceed with check
			if ((tfe.getOriginalCause() instanceof SQLException) && (tfe.getOriginalCause().getCause() instanceof MalformedInputException))
				;
			else 
				throw tfe;
		} finally {
			// Clearing runs on every path; if it throws, its exception replaces any earlier one.
			GenericTask task = new GenericTask(CLEAR_ENCRYPTION_PARAMS);
			pm.executeDBTask("General_", task);
		}
		
	}
	
	/**
	 * Check if the invoking class able to access this class
	 * @return
	 */
	private static boolean checkInvocationAccess() {

		String className = null;
		
		try {
			throw new Exception();
		} catch (Exception e) {
			// Frame 0 is this method and frame 1 is getKeyStoreProperties, so frame 2 is its
			// caller. Containment matching also lets inner classes such as SecurityUtil$1 through.
			className = e.getStackTrace()[2].getClassName();
			
			boolean callAllowed = false;
			for (int i = 0; i < ALLOWED_CLASSES.length; i++) {
				if (className.indexOf(ALLOWED_CLASSES[i]) > -1) {
					callAllowed = true;
					break;
				}
			}
			return callAllowed;
		}
		
	}
	
}
