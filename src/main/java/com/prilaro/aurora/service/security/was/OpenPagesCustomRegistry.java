/*
 * Implements the WebSphere UserRegistry interface on top of a flat properties file. In that file
 * each key is a user name and each value is that user's stored password. initialize must run
 * first. It reads the file path from the usersFile property and loads the entries into the users
 * map. It then rewrites any value that lacks the "[enc]" prefix into prefixed hashed form and
 * saves the file back. checkPassword, isValidUser and the lookup methods all consult that
 * in-memory map, and a user's unique id, security name and display name are the same string.
 * Groups are not stored: Administrators is the only group, and valid users are reported as its
 * members.
 */
package com.prilaro.aurora.service.security.was;

import com.ibm.websphere.security.CertificateMapFailedException;
import com.ibm.websphere.security.CertificateMapNotSupportedException;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.NotImplementedException;
import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.websphere.security.Result;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.cred.WSCredential;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * OpenPages Custom Registry.
 */

public class OpenPagesCustomRegistry implements UserRegistry {

	/**
	 * Configuration file path
	 */
	private static String CONFIG_FILE_PATH = null;

	/**
	 * Stores the users information in Properties
	 */
	private Properties users = new Properties();

	/**
	 * Does no work; lookups against the empty map find nobody until initialize has loaded the
	 * users file.
	 */
	public OpenPagesCustomRegistry() throws RemoteException {
	}

	/**
	 * This method is called right after this class is instantiated. Registry
	 * properties set in config file is passed to this method. The users file
	 * is taken from the "usersFile" property.
	 */

	public void initialize(Properties props) throws CustomRegistryException {
		// Any failure in here is rethrown as CustomRegistryException carrying the original cause,
		// including a missing usersFile property (a null path) or an unreadable file.
		try {
			// Load the users information from the configured users file.
			CONFIG_FILE_PATH = props.getProperty("usersFile");
			// The path is kept in a static field shared by all instances, and it is reused below
			// when the converted entries are written back.
			users.load(new FileInputStream(CONFIG_FILE_PATH));

			// Convert all user passwords to encrypted values if necessary
			Enumeration propNames = users.propertyNames();
			boolean isChanged = false;
			// Values that already carry the prefix are skipped, so running initialize again on a
			// converted file changes nothing and does not rewrite it.
			while (propNames.hasMoreElements()) {
				String name = (String) propNames.nextElement();
				String value = users.getProperty(name);
				if (true == isEncrypted(value))
					continue;

				value = encrypt(value);
				users.setProperty(name, value);
				isChanged = true;
			}

			if (true == isChanged) {
				// The file is saved only when at least one value was converted, and it is
				// overwritten in place, so any comments or key order it had are lost.
				users.store(new FileOutputStream(CONFIG_FILE_PATH), "");
				users.load(new FileInputStream(CONFIG_FILE_PATH));
			}
		} catch (Exception ex) {
			throw new CustomRegistryException(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the 'uniqueUserId' on validating password, or throws
	 * PasswordCheckFailedException otherwise.
	 */
	public String checkPassword(String userSecurityName, String passwd)
			throws PasswordCheckFailedException, CustomRegistryException {
		// To check the password for the user
		String encPassword = encrypt(passwd);
		// The supplied password is hashed with the same routine initialize used, so two prefixed
		// strings are compared. A user missing from the map gives null and fails, and a null
		// passwd throws NullPointerException from encrypt instead of PasswordCheckFailedException.
		String uPassword = users.getProperty(userSecurityName);
		// A supplied password that itself starts with "[enc]" is always rejected. encrypt returns
		// such a value unchanged, so without this test the stored value would match itself.
		if ((uPassword != null) && !isEncrypted(passwd)
				&& (uPassword.equals(encPassword)))
			return userSecurityName;

		// Throw exception on authentication failure
		throw new PasswordCheckFailedException(
				"Password check failed for user: " + userSecurityName);
	}

	/**
	 * Returns user id based on the certificate information.(optional method)
	 */
	public String mapCertificate(X509Certificate[] cert)
			throws CertificateMapNotSupportedException,
			CertificateMapFailedException, CustomRegistryException {
		// Extract user name from the certificate itself. Basic customizations
		// may be required
		// based on user specific certificate.
		String name = null;
		// Only the first certificate in the chain is used. An empty or null array fails here,
		// before the try, so it is not turned into CertificateMapNotSupportedException.
		X509Certificate firstCert = cert[0];
		try {
			// getName returns the subject distinguished name in RFC 2253 form, and that whole
			// string must be a key in the users file for the mapping to succeed.
			name = firstCert.getSubjectX500Principal().getName();
		} catch (Exception ex) {
			throw new CertificateMapNotSupportedException(ex.getMessage(), ex);
		}

		// To Verify name exists in the custom user registry
		if (isValidUser(name) == true)
			return name;

		// User not found in the custom registry, throw exception
		throw new CertificateMapFailedException("user: " + name
				+ " is not valid");
	}

	/**
	 * Returns the name of the realm.
	 */
	public String getRealm() throws CustomRegistryException {
		// Fixed realm name; it does not depend on the loaded file.
		return "customRealm";
	}

	/*
	 * Lists the users in the registry that match the search pattern. If limit
	 * is non-zero, list no more than than that many users. If none match,
	 * return empty array.
	 */
	public Result getUsers(String pattern, int limit)
			throws CustomRegistryException {
		// Collects up to limit+1 matches so it can tell whether more exist. With limit 2, the
		// third match makes count 3, which equals newLimit, so it is removed again and setHasMore
		// is flagged. A limit of 0, or any negative limit, returns every match. Keys come in
		// Hashtable order, so which users fall inside the limit is not fixed.
		Enumeration enuKeys = users.keys();
		List<String> allUsers = new ArrayList();
		Result result = new Result();
		int count = 0;
		int newLimit = limit + 1;
		while (enuKeys.hasMoreElements()) {
			String user = (String) enuKeys.nextElement();

			// Add user, only on successfully matching the pattern
			if (match(user, pattern)) {
				allUsers.add(user);

				// Return the array list, based on the limit specified if any
				if ((limit != 0) && (++count == newLimit)) {
					// Keys are unique, so removing by value drops exactly the extra entry just
					// added.
					allUsers.remove(user);
					result.setHasMore();
					break;
				}
			}
		}
		result.setList(allUsers);
		return result;
	}

	/**
	 * It is possible to return the same uniqueUserId, no transformation
	 * necessary.
	 */
	public String getUserDisplayName(String userSecurityName)
			throws CustomRegistryException, EntryNotFoundException {
		// To verify name exists in the custom user registry
		if (isValidUser(userSecurityName) == false) {
			EntryNotFoundException nsee = new EntryNotFoundException("user: "
					+ userSecurityName + " is not valid");
			throw nsee;
		}
		return userSecurityName;
	}

	/**
	 * Same as the above comment.
	 */
	public String getUniqueUserId(String userSecurityName)
			throws CustomRegistryException, EntryNotFoundException {
		// To Verify name exists in the custom user registry
		if (isValidUser(userSecurityName) == false) {
			EntryNotFoundException nsee = new EntryNotFoundException("user: "
					+ userSecurityName + " is not valid");
			throw nsee;
		}
		return userSecurityName;
	}

	/**
	 * Unique id and security name are the same string, so this only checks that the key exists.
	 */
	public String getUserSecurityName(String uniqueUserId)
			throws CustomRegistryException, EntryNotFoundException {
		// To verify name exists in the custom user registry
		if (isValidUser(uniqueUserId) == false) {
			EntryNotFoundException nsee = new EntryNotFoundException("user: "
					+ uniqueUserId + " is not valid");
			throw nsee;
		}
		return uniqueUserId;
	}

	public boolean isValidUser(String userSecurityName)
			throws CustomRegistryException {
		// Membership is a key lookup only, and the password value plays no part. A null name
		// throws NullPointerException from the map.
		return users.containsKey(userSecurityName);
	}

	/**
	 * Lists the groups in the registry that match the pattern.
	 * 
	 */
	public Result getGroups(String pattern, int limit)
			throws CustomRegistryException {
		// Groups are not read from the file. The result holds Administrators when the pattern
		// matches it and is empty otherwise; limit is ignored and hasMore is never set.
		List<String> allGroups = new ArrayList();
		Result result = new Result();

		// TODO: Only administrator string is added into the array list. based on
		// the customization requirement, each user has its own group.
		if (match("Administrators", pattern))
			allGroups.add("Administrators");

		result.setList(allGroups);
		return result;
	}

	/**
	 * Returns the same group name if the group is valid.
	 */
	public String getGroupDisplayName(String groupSecurityName)
			throws CustomRegistryException, EntryNotFoundException {
		// To check name exists in the custom user registry
		if (isValidGroup(groupSecurityName) == false) {
			EntryNotFoundException nsee = new EntryNotFoundException("group: "
					+ groupSecurityName + " is not valid");
			throw nsee;
		}
		return groupSecurityName;
	}

	/**
	 * Returns the same group name if the group is valid.
	 */
	public String getUniqueGroupId(String groupSecurityName)
			throws CustomRegistryException, EntryNotFoundException {
		// To check name exists in the custom user registry
		if (isValidGroup(groupSecurityName) == false) {
			EntryNotFoundException nsee = new EntryNotFoundException("group: "
					+ groupSecurityName + " is not valid");
			throw nsee;
		}
		return groupSecurityName;
	}

	/**
	 * uniqueGroupIds are the equivalent of uniqueUserIds. Returns the list of
	 * direct groups that the user belongs to.
	 */
	public List getUniqueGroupIds(String uniqueUserId)
			throws CustomRegistryException, EntryNotFoundException {
		// TODO: For now only added administrator. based on customization, the
		// nested group is possible.
		List<String> uniqueGrpIds = new ArrayList();
		// The user id is not checked here, so an unknown id still gets the Administrators group,
		// unlike getGroupsForUser, which rejects unknown users.
		uniqueGrpIds.add("Administrators");
		return uniqueGrpIds;
	}

	/**
	 * Throws EntryNotFoundException if the group cannot be found, otherwise
	 * returns the same uniqueGroupId.
	 */
	public String getGroupSecurityName(String uniqueGroupId)
			throws CustomRegistryException, EntryNotFoundException {
		if (isValidGroup(uniqueGroupId) == false) {
			EntryNotFoundException ex = new EntryNotFoundException(
					"Cannot obtain the group security name for: "
							+ uniqueGroupId);
			throw ex;
		}
		return uniqueGroupId;
	}

	/**
	 * return true if the group is valid
	 */
	public boolean isValidGroup(String groupSecurityName)
			throws CustomRegistryException {
		// For now only administrators group is available for all users
		if (groupSecurityName.equals("Administrators"))
			return true;

		// Group name is invalid
		return false;
	}

	/**
	 * Return a list of the group securityName of all the groups of which the
	 * user is a member.
	 */
	public List getGroupsForUser(String userName)
			throws CustomRegistryException, EntryNotFoundException {
		// TODO: User name is not used for getting user specific groups.

		// Return the user is valid or not
		if (isValidUser(userName) == false) {
			// User is invalid
			EntryNotFoundException nsee = new EntryNotFoundException("user: "
					+ userName + " is not valid");
			throw nsee;
		}

		// Every valid user gets the same one-element list, whatever the name.
		List<String> groups = new ArrayList();
		groups.add("Administrators");

		return groups;
	}

	/**
	 * Return a list of users who are members of the passed group.(Optional
	 * method)
	 */
	public Result getUsersForGroup(String groupSecurityName, int limit)
			throws NotImplementedException, EntryNotFoundException,
			CustomRegistryException {
		// Check the group name valid or not
		if (isValidGroup(groupSecurityName) == false) {
			// group is invalid
			EntryNotFoundException nsee = new EntryNotFoundException("group: "
					+ groupSecurityName + " is not valid");
			throw nsee;
		}

		// Every user in the file counts as a member of the one valid group, so no filtering is
		// done; the limit uses the same limit+1 scheme as getUsers.
		Enumeration enuKeys = users.keys();
		List<String> allUsers = new ArrayList();
		Result result = new Result();
		int count = 0;
		int newLimit = limit + 1;
		while (enuKeys.hasMoreElements()) {
			String user = (String) enuKeys.nextElement();

			// Add user, as only one group(Administrators) is supported
			allUsers.add(user);

			// Return the array list, based on the limit specified if any
			if ((limit != 0) && (++count == newLimit)) {
				allUsers.remove(user);
				result.setHasMore();
				break;
			}
		}
		result.setList(allUsers);
		return result;
	}

	/**
	 * No WSCredential is created by this registry.
	 */
	public WSCredential createCredential(String userSecurityName)
			throws CustomRegistryException, NotImplementedException,
			EntryNotFoundException {
		// Returns null for every name, known or not, without consulting the map.
		return null;
	}

	// Internal method
	private boolean match(String name, String pattern) {
		// Use simple Reg Ex to supported pattern
		RegExpSample regexp = new RegExpSample(pattern);
		// A new RegExpSample is built from the pattern on every call, so getUsers constructs one
		// per key.
		boolean matches = false;
		if (regexp.match(name)) {
			matches = true;
		}
		return matches;
	}

	/** The array that maps hexadecimal values to characters. */
	static final char[] hexadecimal = { '1', '5', 'x', '2', 'r', '7', 'i', 'q',
			'0', '3', '1', '9', 'k', '8', 'b', '4' };

	/**
	 * Marker that separates hashed values from plaintext ones, both in the users file and in
	 * checkPassword input.
	 */
	static String ENC_PREFIX = "[enc]";

	/**
	 * A null value throws NullPointerException, which initialize wraps as CustomRegistryException.
	 */
	private boolean isEncrypted(String value) {
		return value.startsWith(ENC_PREFIX);
	}

	/**
	 * Encrypt the incoming credential
	 */
	private String encrypt(String value) {
		// A value that already starts with the prefix is returned as is, which makes repeated
		// calls give the same result.
		if (true == isEncrypted(value))
			return value;

		// getBytes uses the platform default charset, so a non-ASCII password hashes to its stored
		// value only under the charset in use when the file was converted.
		byte[] binaryData = value.getBytes();
		byte[] digestedData = digest(binaryData);

		// Each of the 12 digest bytes becomes two characters, giving a 24-character body after the
		// prefix.
		char[] buffer = new char[2 * digestedData.length];
		int low;
		int high;

		for (int i = 0; i < digestedData.length; i++) {
			// The high nibble is written first: a byte of 0x3C gives high 3 and low 12, which
			// index the table. The masks keep both indices in 0..15 even for negative bytes; -1
			// gives 15 and 15.
			low = digestedData[i] & 0xF;
			high = (digestedData[i] & 0xF0) >> 4;
			buffer[2 * i] = hexadecimal[high];
			buffer[2 * i + 1] = hexadecimal[low];
		}

		return ENC_PREFIX + new String(buffer);
	}

	/**
	 * Digest the byte array
	 * 
	 * @param data
	 *            The data.
	 * 
	 * @return A 12 byte digest of the data.
	 */
	private static byte[] digest(byte[] data) {
		// Folds the input into one int by weighting each byte with mask XOR (31 - i). The first
		// byte is multiplied by 0x23 ^ 31 = 60, the 32nd by 35, and from the 33rd on the weight is
		// negative (0x23 ^ -1 = -36). Bytes above 0x7F are negative in Java, and the sum wraps on
		// overflow.
		int integerData = 0;
		int integerA;
		int mask = 0x23;

		for (int i = 0; i < data.length; i++) {
			integerA = data[i] * (mask ^ (32 - (i + 1)));
			integerData += integerA;
		}

		byte[] buffer = new byte[12];

		// Each output byte is that one sum times a different fixed multiplier, cut down to eight
		// bits by getRelativeChar.
		buffer[0] = getRelativeChar(integerData, 0x37);
		buffer[1] = getRelativeChar(integerData, 0x48);
		buffer[2] = getRelativeChar(integerData, 0x05);
		buffer[3] = getRelativeChar(integerData, 0x2f);
		buffer[4] = getRelativeChar(integerData, 0xb7);
		buffer[5] = getRelativeChar(integerData, 0x13);
		buffer[6] = getRelativeChar(integerData, 0x4D);
		buffer[7] = getRelativeChar(integerData, 0x22);
		buffer[8] = getRelativeChar(integerData, 0xdd);
		buffer[9] = getRelativeChar(integerData, 0x21);
		buffer[10] = getRelativeChar(integerData, 0x3f);
		buffer[11] = getRelativeChar(integerData, 0x63);

		return buffer;
	}

	private static byte getRelativeChar(int integerData, int multiplier) {
		// The product may wrap. The next line is cnt % 256 written out, which keeps the sign of
		// cnt: 300 gives 44 and -300 gives -44. The byte cast then keeps that value as is.
		int cnt = integerData * multiplier;
		cnt = cnt - (cnt / 0x100) * 0x100;
		return (byte) cnt;
	}
}
