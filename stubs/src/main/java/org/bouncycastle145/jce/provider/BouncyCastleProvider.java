/*
 * Stand-in for the relocated BouncyCastle 1.45 JCE provider that the product shipped under this
 * class name and registered as "CAMCryptoBC". It offers the algorithms of the current BouncyCastle
 * provider (org.bouncycastle:bcprov-jdk18on) under that name; as RSAEncryptor, which loads this class
 * and then asks for "BC", finds them under BouncyCastle's own name, that provider is installed too.
 */
package org.bouncycastle145.jce.provider;

import java.security.Provider;
import java.security.Security;

public class BouncyCastleProvider extends Provider {

	private static final long serialVersionUID = 1L;

	public BouncyCastleProvider() {
		super("CAMCryptoBC", "1.45", "BouncyCastle algorithms under the CAMCryptoBC name");
		putAll(new org.bouncycastle.jce.provider.BouncyCastleProvider());
		if (Security.getProvider("BC") == null)
			Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
	}
}
