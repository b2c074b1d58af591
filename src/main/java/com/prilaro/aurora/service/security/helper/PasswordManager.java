/*
 * Re-keys the stored user passwords when the password encryption scheme changes.
 * updatePasswdEncryption is allowed only for the user named in a registry setting. It reads the
 * active module from EncryptionModuleCache, turns each user's stored password back into a readable
 * one, stores a new module (with a freshly generated key for AES or 3DES), refreshes the cache and
 * writes every user back through SecurityHelper. The order matters, because passwords must be
 * recovered with the current module before it is deactivated and replaced. The static helpers
 * write and read encryption module and key rows through PersistenceManager, with keys kept as
 * Base64 text.
 */
package com.prilaro.aurora.service.security.helper;

import com.prilaro.aurora.common.objectid.EncryptionKeyId;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.EncryptionKey_;
import com.prilaro.aurora.service.persistence.store.EncryptionModule_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.aurora.service.security.SecurityServiceException;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.aurora.service.util.Base64Util;
import com.prilaro.aurora.util.EncryptionKeyGenerator;
import com.prilaro.tool.encrypt.EncryptionKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The PasswordManager Class performs various operations on the passwords 
 * of the users, such as updating the password encryption algorithm.
 */
public class PasswordManager {
    /**
     * The token's name is checked against the encryption administrator, and the token is also
     * passed to SecurityHelper for every user lookup and update.
     */
    private AuroraAccessToken token;
    
    /**
     * Constructor for PasswordManager
     * @param token - Access token 
     */
    public PasswordManager(AuroraAccessToken token) {
        this.token = token;
    }
    
    /**
     * Update the password encryption used by Aurora.
     * 
     * @param algorithm - New encryption algorithm to use.
     * @param providerName - Name of the provider 
     * @param providerClass - Name of the provider class
     * @param transformation - alogrithm transformation
     * @param keySize - the key bit size.
     */
    public void updatePasswdEncryption(String algorithm, String providerName, String providerClass, String transformation, int keySize) throws Exception {
    	// have administration access
        String username = token.getName();
    	// A missing setting defaults to an empty string, which the check below treats as "no
    	// administrator", so nobody may change encryption until the setting exists.
    	String encryptionAdmin = 
            AuroraRegistry.getStringValue(
                    "/OpenPages/Platform/Security/Password/Encryption/Encryption Administrator",
                    "");
        // The user name must match the setting exactly, including case.
        if (encryptionAdmin.equals("") || !username.equals(encryptionAdmin)) {
        	throw new SecurityServiceException("The user '" + username + 
        									   "' does not have the appropriate rights to modify password encryption.");
        }
        
        SecurityHelper helper = new SecurityHelper(token, 1);
        // The current module is used below without a null check, so an active password module must
        // exist.
        EncryptionModuleVO currentModule = EncryptionModuleCache.getModule("PASSWORD_ENCRYPTION_MODULE");
        
        // The following will be primarily use the passed in parameters.  If these are
        // null, then use the current values.
        String newAlgorithmName = null;
        String newAlgorithm = algorithm;
        String newProviderName = providerName;
        String newProviderClass = providerClass;
        String newTransformation = transformation;
        
        // Determine new algorithm name
        if (algorithm.equals("AES")) {
            newAlgorithmName = "AES";
        }
        else if (algorithm.equals("DESede")) { 
            newAlgorithmName = "3DES";
        } else {
            newAlgorithmName = "OP-CUSTOM";
        }
        
        // If provider details are null - assume the same as the current setup
        if (providerName==null) {
            // When providerName is null, both the provider name and the class come from the
            // current module, even if providerClass was supplied.
            newProviderName = currentModule.getProviderName();
            newProviderClass = currentModule.getProviderClass();
        }
        
        // The transformation is also critcal - will assume reasonable defaults if the transformation is null
        if (transformation==null) {
            // No default is set for OP-CUSTOM; its transformation is never used, because no key is
            // generated for it.
            if (algorithm.equals("AES")) {
                newTransformation = "AES/CBC/PKCS5Padding";
            }
            else if (algorithm.equals("DESede")) {
                newTransformation = "DESede/CBC/PKCS5Padding";
            }
        }
        
        // Moving from OP-CUSTOM to OP-CUSTOM returns before any user or module is touched.
        if (newAlgorithmName.equals("OP-CUSTOM") && currentModule.getAlgorithmName().equals("OP-CUSTOM")) {
            return;  // Nothing to do if we changing from OP-CUSTOM to OP-CUSTOM.
        }

        // 1. Pull up list of all the current users.
        ActorOptions options = new ActorOptions();
        // Only user entries are listed, hidden users included; memberships are left out because
        // only passwords are rewritten.
        options.setIncludeUsersOnly(true);
        options.setIncludeHiddenUsers(true);
        options.setIncludeMemberships(false); 
        List<UserVO> currentUsers = helper.enumerateActors(options);
        
        /* 2. Determine the readable password that we will set in the User.
         *    OP-CUSTOM passwords cannot be decrypted, so when moving away from OP-CUSTOM the
         *    system user gets the system password and every other user a temporary password.
         *    Otherwise the stored password is decrypted with the current module.
         */
        List<UserVO> actors = new ArrayList<UserVO>();
        for (UserVO user: currentUsers) {
        	// Users with no stored password are skipped and left out of the update list, so they
        	// are never written back.
        	if (user.getPassword() == null) 
        		continue;
        	
        	if (currentModule.getAlgorithmName().equals("OP-CUSTOM")) {
        		if (user.getName().equals("OPSystem")) {
        			user.setPassword(SecurityUtil.getSystemPassword());
        		}
        		else {
        			// Every user except OPSystem ends up with the same placeholder string, flagged
        			// as temporary.
        			user.setPassword("<TEMPORARY_PASSWORD>");
        			user.setIsTemporaryPassword(true);
                }
        	}
        	else {
        		String encryptedPassword = user.getPassword();
                // Decryption uses the current module while it is still active, so this must happen
                // before the new module replaces it below.
                String decryptedPassword = PasswordDecryptor.decrypt(encryptedPassword, currentModule);
                user.setPassword(decryptedPassword);
        	}

        	actors.add(user);
        }
 
        /*
         * 3. Create an encryiption module and add to db
         */
        EncryptionModuleVO module = new EncryptionModuleVO();
        // The new module reuses the current module's name, which is also the name that the
        // deactivation below goes by.
        module.setModuleName(currentModule.getModuleName());
        module.setAlgorithmName(newAlgorithmName);
        module.setProviderClass(newProviderClass);
        module.setProviderName(newProviderName);

        if (!newAlgorithmName.equals("OP-CUSTOM")) {
            EncryptionKeyUtil keyUtil = new EncryptionKeyUtil();
            keyUtil.setAlgorithm(newAlgorithm);
            keyUtil.setKeySize(keySize);
            keyUtil.setProviderName(module.getProviderName());
            keyUtil.setProviderClass(module.getProviderClass());
            keyUtil.setTransformation(newTransformation);
            // Generation uses the JCE algorithm name that was passed in, not the stored short
            // name, together with the caller's key size; an unsupported size fails here, before
            // anything has been written.
            keyUtil.generate();

            byte[] encryptionKey = keyUtil.getKeyBytes();
            // PasswordEncryptor Base64-decodes this value before handing it to the cipher, so the
            // stored form must stay in that encoding.
            module.setAlgorithmParams(keyUtil.getEncodedAlgorithmParams());

            // Store the key and link it to the new module
            EncryptionKeyId keyId = addEncryptionKey(encryptionKey);
            module.setEncryptionKeyId(keyId);
        }
        // The module currently stored under this name is marked inactive before the new one is
        // added under the same name.
        SecurityUtil.inActivateEncryptionModule(module.getModuleName());
        SecurityUtil.addEncryptionModule(module);
 
        // The cache is refilled before users are written back, so the module it holds is the one
        // just added.
        EncryptionModuleCache.refresh(true);  // Must force the refill
 
        // Each actor now carries either a readable password or the temporary placeholder, and that
        // value is what the update stores.
        for (int i = 0; i < actors.size(); i++) {
            UserVO actor = actors.get(i);
            helper.updateActor(token, actor, false);    // Dont update ACLs
        }
        return;
    }
    
    /**
     * Add an encryption module to the system.
     *
     * @param module
     */
    public static void addEncryptionModule(EncryptionModuleVO module) throws Exception {
        // create the persistence manager
        PersistenceManager pm = new PersistenceManager(11);

        // build the values to insert
        HashMap hm = new HashMap();
        hm.put(EncryptionModule_.MODULE_NAME, module.getModuleName());
        hm.put(EncryptionModule_.ALGORITHM_NAME, module.getAlgorithmName());
        hm.put(EncryptionModule_.PROVIDER_NAME, module.getProviderName());
        hm.put(EncryptionModule_.PROVIDER_CLASS, module.getProviderClass());
        // For an OP-CUSTOM module both the key id and the algorithm parameters are null.
        hm.put(EncryptionModule_.ENCRYPTION_KEY_ID, module.getEncryptionKeyId());
        // A new module row is always stored as active, with IN_ACTIVE set to 0.
        hm.put(EncryptionModule_.IN_ACTIVE, new Long(0L));
        hm.put(EncryptionModule_.ALGORITHM_PARAMS, module.getAlgorithmParams());

        // create the new object in the persistence store
        pm.createObject("EncryptionModule_", hm);
    }
    
    /**
     * Add an encryption key into the system.
     *
     * @param encryptionKey
     *
     * @return EncryptionKeyId for the new key
     */
    private static EncryptionKeyId addEncryptionKey(byte[] encryptionKey) throws Exception {
        // create the persistence manager
        PersistenceManager pm = new PersistenceManager(11);

        // convert the key to a string for storage
        String key = Base64Util.encode(encryptionKey);

        // build the values to insert
        HashMap hm = new HashMap();
        // The key is stored only as Base64 text, and getEncryptionKey decodes it back to the same
        // bytes.
        hm.put(EncryptionKey_.ENCRYPTION_KEY, key);

        // create the new object in the persistence store
        EncryptionKey_ createdKey = (EncryptionKey_) pm.createObject("EncryptionKey_", hm);

        // The id is assigned by the persistence store when the row is created.
        return createdKey.getEncryptionKeyId();
    }

    /**
     * Retrieve an encryption key from the database.
     *
     * @param encryptionKeyId
     * @return the requested encryption key as a byte array.
     */
    private static byte[] getEncryptionKey(EncryptionKeyId encryptionKeyId) throws Exception {
        // create the persistence manager
        PersistenceManager pm = new PersistenceManager(11);

        // attempt to read the object from the persistence store
        EncryptionKey_ encryptionKey = (EncryptionKey_) pm.getObject("EncryptionKey_", encryptionKeyId);
        // This reverses addEncryptionKey: the stored Base64 text is decoded back into the raw key
        // bytes.
        String key = encryptionKey.getEncryptionKey();

        // convert the key to a byte array
        return Base64Util.decode(key);
    }
    
    /**
     * This method is responsible for generating key bits based on 
     * the passed in algorithm name, provider and key size
     * @param algorithmName - algorithm
     * @param providerName - name of provider
     * @param providerClass - name of provider class
     * @param keySize - key size
     * @return key in its bit/byte array form.
     */
    protected byte[] generateEncryptionKey(String algorithmName, String providerName, String providerClass, int keySize)
        throws Exception {
        
        // The generator is bound to the given provider class and named provider, configured with
        // keySize, and generateSecretKey returns the key as raw bytes.
        EncryptionKeyGenerator keyGenerator = new EncryptionKeyGenerator(providerClass);
        keyGenerator.setAlgorithm(algorithmName);
        keyGenerator.setProvider(providerName);
        keyGenerator.setKeySize(keySize);
        return keyGenerator.generateSecretKey();
    }
}
