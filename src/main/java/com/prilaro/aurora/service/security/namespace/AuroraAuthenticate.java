/*
 * Checks a username and password against the stored User_ record, using whichever password
 * encryption module is active. The two-argument authenticate loads an enabled user by name and
 * hands off to the three-argument form, which picks the OP-CUSTOM, 3DES or AES path from the
 * module's algorithm name. Each path returns true on a match and otherwise throws
 * AuroraAuthException, so callers never receive false; unexpected errors are wrapped as "System
 * Error!!!". Along the way, a stored password that PasswordEncryptor still encrypts (a non-null
 * result) is saved in encrypted form, and OP-CUSTOM version 400 passwords are rewritten as version
 * 600 after a successful match.
 */
package com.prilaro.aurora.service.security.namespace;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.valueobject.EncryptionModuleVO;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.User_;
import com.prilaro.aurora.service.security.EncryptionModuleCache;
import com.prilaro.aurora.service.security.helper.EncryptionModuleInternal;
import com.prilaro.aurora.service.security.helper.PasswordDecryptor;
import com.prilaro.aurora.service.security.helper.PasswordEncryptor;

import java.util.HashMap;

/**
 * <code>AuroraAuthenticate</code> is a utility class for
 * authentication within Aurora applications.
 *
 */
public class AuroraAuthenticate {

    /**
     * Authenticates the provided user.
     *
     * @param username Server-based username.
     * @param password Server-based password.
     *
     * @return True if authentication is successful.
     */

    public static boolean authenticate(String username, String password) throws AuroraAuthException
    {
        try
        {
            // Also called in the three-argument form, so that form works when called directly with
            // a preloaded user.
            AuroraEnv.setup();
            PersistenceManager pm = new PersistenceManager(11);

            // Set up the query:
            HashMap hm = new HashMap();
            hm.put(User_.NAME, username);
            // Only enabled users match, so a disabled account and an unknown name both end as
            // "does not exist".
            hm.put(User_.IS_ENABLED, new Boolean(true));
            User_ user = (User_)pm.getObject("User_", hm);

            return authenticate(username, password, user);

        }

        catch(AuroraAuthException e) {
            // Rethrown as is so that a password mismatch from the inner call is not rewrapped as
            // "System Error!!!" by the catch-all below.
            throw e;
        }

        catch(PersistentObjectNotFoundException e)
        {
            throw new AuroraAuthException("User "+ username + " does not exist.");
        }

        catch(Exception e)
        {
            throw new AuroraAuthException("System Error!!!", e);
        }
    }

    /**
     * Authenticates the provided user.
     *
     * @param username Server-based username.
     * @param password Server-based password.
     * @param user Existing user object.
     *
     * @return True if authentication is successful.
     */
    public static boolean authenticate(String username, String password, User_ user) throws AuroraAuthException
    {
        try
        {
            AuroraEnv.setup();

            // Get password encryption module:
            EncryptionModuleVO encryptionModule =
                EncryptionModuleCache.getModule("PASSWORD_ENCRYPTION_MODULE");

            // A null module means none is active, and no password can be checked.
            if (encryptionModule == null)
                throw new AuroraAuthException("No active password encryption module found.");

            String algorithmName = encryptionModule.getAlgorithmName();
            if (algorithmName == null)
                throw new AuroraAuthException("No password encryption algorithm specified.");

            // check whether it is OP custom:
            if (algorithmName.equals("OP-CUSTOM"))
            {
                // The algorithm name is compared exactly and case-sensitively; for example "aes"
                // matches no branch and ends at the unsupported-algorithm error.
                return authenticateUsingOP(password, user, encryptionModule);
            }

            // check whether it is 3DES:
            if (algorithmName.equals("3DES"))
            {
                return authenticateUsing3DES(password, user, encryptionModule);
            }

            // check whether it is AES:
            if (algorithmName.equals("AES"))
            {
                return authenticateUsingAES(password, user, encryptionModule);
            }

            // Else, thrown exception:
            throw new AuroraAuthException("Non-Supported password encryption algorithm specified.");

        }

        catch(AuroraAuthException e) {
            throw e;
        }

        catch(Exception e)
        {
            throw new AuroraAuthException("System Error!!!", e);
        }
    }

    /**
     * Checks by decryption: the stored password is decrypted with the module and compared with the
     * plain input.
     */
    private static boolean authenticateUsing3DES(String password, User_ user,
            EncryptionModuleVO encryptionModule)
        throws AuroraAuthException
    {
        try
        {
            PersistenceManager pm = new PersistenceManager(11);

            // Step 1. Encrypt user's password. If the password has already been encrypted, the
            // PasswordEncryptor will not re-encrypt it.
            String currPswd = PasswordEncryptor.encrypt(user.getPassword(), encryptionModule);
            // A non-null result means the stored value was not yet encrypted; it is saved before
            // decryption, and the object returned by updateObject replaces user so step 2 reads
            // the saved value.
            if (currPswd != null)
            {
                user.setPassword(currPswd);
                user = (User_)pm.updateObject(user);
            }

            // Step 2. Decrypt user's existing password.
            String decryptedPassword =
                PasswordDecryptor.decrypt(user.getPassword(), encryptionModule);

            // A stored value that cannot be decrypted is reported as a mismatch, not as a system
            // error.
            if (decryptedPassword == null)
                throw new AuroraAuthException("Password did not match.");

            // Step 3. Compare passwords.
            if (decryptedPassword.equals(password))
                return true;

            // Else, throw exception: Passwords did not match.
            throw new AuroraAuthException("Password did not match.");
        }

        catch(AuroraAuthException e) {
            throw e;
        }

        catch(Exception e)
        {
            throw new AuroraAuthException("System Error!!!", e);
        }
    }

    /**
     * Authenticates the provided user against AES password encryption.
     *
     * @param password Server-based password.
     * @param user Existing user object.
     * @return True if authentication is successful.
     */
    private static boolean authenticateUsingAES(String password, User_ user,
            EncryptionModuleVO encryptionModule)
        throws AuroraAuthException
    {
        try
        {
            // Follows the same three steps as the 3DES path, with the AES module.
            PersistenceManager pm = new PersistenceManager(11);

            // Step 1. Encrypt user's password. If the password has already been encrypted, the
            // PasswordEncryptor will not re-encrypt it.
            String currPswd = PasswordEncryptor.encrypt(user.getPassword(), encryptionModule);
            if (currPswd != null)
            {
                user.setPassword(currPswd);
                user = (User_)pm.updateObject(user);
            }

            // Step 2. Decrypt user's existing password.
            String decryptedPassword =
                PasswordDecryptor.decrypt(user.getPassword(), encryptionModule);

            if (decryptedPassword == null)
                throw new AuroraAuthException("Password did not match.");

            // Step 3. Compare passwords.
            if (decryptedPassword.equals(password))
                return true;

            // Else, throw exception: Passwords did not match.
            throw new AuroraAuthException("Password did not match.");
        }

        catch(AuroraAuthException e)
        {
            throw e;
        }

        catch(Exception e)
        {
            throw new AuroraAuthException("System Error!!!", e);
        }
    }

    /**
     * Authenticates the provided user against OP custom password encryption.
     *
     * @param password Server-based password.
     * @param user Existing user object.
     * @return True if authentication is successful.
     */
    private static boolean authenticateUsingOP(String password, User_ user,
            EncryptionModuleVO encryptionModule)
        throws AuroraAuthException
    {
        try
        {
            PersistenceManager pm = new PersistenceManager(11);

            // Step 1. Encrypt user's password. If the password has already been encrypted, the
            // PasswordEncryptor will not re-encrypt it.

            // get the stored password's version first
            String pwd = user.getPassword();
            // The version is read from the original stored string and kept in pwd, so the upgrade
            // check after the match still sees the version from before step 1.
            int version = PasswordEncryptor.getOPCustomVersion(pwd);

            // create copy one to update:
            EncryptionModuleInternal encModuleInternal = new EncryptionModuleInternal(encryptionModule);
            // Both the stored and the input password are encrypted with this same version, so
            // comparing the two encrypted strings is meaningful.
            encModuleInternal.setEncryptOPCustomVersion(version);

            String currPswd = PasswordEncryptor.encrypt(user.getPassword(), encModuleInternal);
            if (currPswd != null)
            {
                user.setPassword(currPswd);
                user = (User_)pm.updateObject(user);
            }
            else
            {
                // A null result means the stored value is already encrypted, and it is compared as
                // stored.
                currPswd = user.getPassword();
            }

            // Step 2. Encrypt input password:
            String encPswd = PasswordEncryptor.encrypt(password, encModuleInternal);
            if (encPswd == null)
            {
                throw new AuroraAuthException("Password did not match.");
            }

            // Step 3. Compare passwords.
            if (encPswd.equals(currPswd))
            {
                // then check whether old version, if yes, try to update it to version 600
                if (PasswordEncryptor.getOPCustomVersion(pwd) == 400)
                {
                    // The upgrade happens only after a successful match, because only then is the
                    // plain password known; for example a stored version 400 value is re-encrypted
                    // as version 600 and saved, while any other version is left alone.
                    encModuleInternal.setEncryptOPCustomVersion(600);

                    String latestVersionPwd = PasswordEncryptor.encrypt(password, encModuleInternal);
                    user.setPassword(latestVersionPwd);
                    user = (User_)pm.updateObject(user);
                }

                return true;
            }

            // Else, throw exception: Passwords did not match.
            throw new AuroraAuthException("Password did not match.");
        }

        catch (AuroraAuthException e)
        {
            throw e;
        }

        catch (Exception e)
        {
            throw new AuroraAuthException("System Error!!!", e);
        }
    }


}
