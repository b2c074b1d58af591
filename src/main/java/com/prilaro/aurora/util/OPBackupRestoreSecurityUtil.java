/*
 * Rewrites a properties file in place, replacing the values of four database password keys with
 * the result of CryptUtil.encryptWithCustomKey using "keystore.properties" and copying every other
 * line trimmed. main reads the whole file into a buffer, closes the reader, then reopens the same
 * file for writing. showUsage ends the process when the argument count is wrong or the path is not
 * a regular file.
 */
package com.prilaro.aurora.util;

import com.prilaro.tool.encrypt.CryptUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Utility class for backup/restore command line scripts. For now, this class
 * contains main() method to re-encrypt the database passwords of a property
 * file with the custom key.
 */
public class OPBackupRestoreSecurityUtil {

	public static void main(String[] args) throws IOException {

		if (args.length == 1) {
	
			String backupRestoreProFileName = args[0];
			File backupRestoreProFile = new File(backupRestoreProFileName);

	
			final String NEW_LINE = System.getProperty("line.separator");
			
			// showUsage calls System.exit, so execution never reaches the reader for a path that
			// is not a file.
			if (!backupRestoreProFile.isFile()) {
				showUsage();
			}
	
			BufferedReader bufferedReader = new BufferedReader(new FileReader(backupRestoreProFile));
			
			StringBuffer stringBuffer = new StringBuffer();
			
			String line = bufferedReader.readLine();
			while(line != null) {
				// Trimming lets indented keys match, and every line written back loses its leading
				// and trailing whitespace.
				line = line.trim();
				if (line.startsWith("DB_SYSTEM_PWD")) {
					stringBuffer.append("DB_SYSTEM_PWD=");
					stringBuffer.append(getPropValue(line));
					stringBuffer.append(NEW_LINE);
				}
				else
				if (line.startsWith("DB_SYS_PWD")) {
					stringBuffer.append("DB_SYS_PWD=");
					stringBuffer.append(getPropValue(line));
					stringBuffer.append(NEW_LINE);
				}
				else
				if (line.startsWith("DB_OP_PWD")) {
					stringBuffer.append("DB_OP_PWD=");
					stringBuffer.append(getPropValue(line));
					stringBuffer.append(NEW_LINE);
				}
				else
				if (line.startsWith("DB_WF_PWD")) {
					stringBuffer.append("DB_WF_PWD=");
					stringBuffer.append(getPropValue(line));
					stringBuffer.append(NEW_LINE);
				}
				else {
					stringBuffer.append(line);
					stringBuffer.append(NEW_LINE);
				}
				
				line = bufferedReader.readLine();
			}

			bufferedReader.close();
			
			// FileWriter truncates the file when it opens, so the content must be fully buffered
			// and the reader closed first.
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(backupRestoreProFile));
			bufferedWriter.write(stringBuffer.toString());
			bufferedWriter.close();
			
		} else {
			showUsage();
		}
	}

	private static String getPropValue(String line) throws IOException {

		// get the value after '='
		String value = line.substring(line.indexOf('=') + 1);
		// A value with the {3DES} or {AES} prefix is first decrypted by the matching CryptUtil
		// method; any other value is re-encrypted as is.
		if (value.startsWith("{3DES}")) {
			String decryptedValue = CryptUtil.decrypt(value);
			return CryptUtil.encryptWithCustomKey(decryptedValue,
     				"keystore.properties");
		} else if (value.startsWith("{AES}")) {
			String decryptedValue = CryptUtil.decryptWithAES(value);
			return CryptUtil.encryptWithCustomKey(decryptedValue,
					"keystore.properties");
		} else {
			return CryptUtil.encryptWithCustomKey(value,
					"keystore.properties");
		}
	}

	private static void showUsage() {

		System.out
				.println("SYNTAX ERROR: Invalid command! The following command is available:");
		System.out
				.println("\tjava -cp <OP_HOME>\\applications\\op-apps\\commons-logging-1.2.jar;<OP_HOME>\\applications\\op-apps\\aurora.jar;<OP_HOME>\\applications\\op-apps\\bcprov-jdk14-145.jar;"
						+ " com.prilaro.aurora.util.OPBackupRestoreSecurityUtil <full-path-to-env-file>");
		System.exit(0);
	}
}
