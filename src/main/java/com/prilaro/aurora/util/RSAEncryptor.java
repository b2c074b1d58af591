/*
 * Provides hybrid encryption. Each encrypt call generates a fresh DES key, wraps it with an RSA
 * public key read from a serialized key file, and emits the wrapped key's length, the wrapped key
 * and then the DES ciphertext. decrypt reads that layout back, unwraps the DES key with the
 * serialized private key and decrypts the rest. The String overloads add Base64 text on top of the
 * byte versions. Before any crypto call, init lazily registers the provider class named by a
 * system property. The default key file paths are static and shared by every caller of the
 * one-argument overloads.
 */
package com.prilaro.aurora.util;

import com.prilaro.aurora.common.AuroraEnv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * RSA-based encryption.
 */
public class RSAEncryptor
{

	/** The JSE security provider. */
	public static final String JSE_PROVIDER_KEY = "java.rsa.jse.provider1";

	/**
	 * RSA modulus size in bits for generateKeys; a 2048-bit key wraps the DES key into 256 bytes,
	 * so the length prefix written by encrypt is 256 for such keys.
	 */
	private static final int KEYSIZE = 2048;

	/**
	 * Relative paths resolve against the working directory; the one-argument encrypt and decrypt
	 * overloads use them until setDefaultKeys replaces them.
	 */
	private static String DEFAULT_PUBLIC_KEY = "certs/public3242432.1";
	private static String DEFAULT_PRIVATE_KEY = "certs/private3242432.0";

	/**
	 * Set only when provider registration succeeds, so a failed init is tried again on the next
	 * call.
	 */
	private static boolean INITIALIZED = false;
	static {
		// Runs at class load, so the property names a provider class before init can read it.
		System.setProperty( JSE_PROVIDER_KEY,"org.bouncycastle145.jce.provider.BouncyCastleProvider" );
	}
	private static void init() {
		if ( INITIALIZED ) return;

		try {
			String s = System.getProperty( JSE_PROVIDER_KEY );
			Class c = com.prilaro.aurora.util.MiscUtil.loadClass( RSAEncryptor.class.getClass(), s );
			Provider p = ( Provider )c.newInstance();
			// Registration makes the provider name "BC" available to the getInstance calls below;
			// a failure is printed, not thrown, so those calls fail later if "BC" is not otherwise
			// registered.
			Security.addProvider( p );
			
			INITIALIZED = true;
		} catch ( Throwable t ) {
			System.out.println( "ERROR: Failed to set JSE provider." );
			t.printStackTrace();
		}
	}

	/**
	 * Change the default key files for static key methods.
	 */
	public static void setDefaultKeys(String publicKeyFileName, String privateKeyFileName)
	{
		DEFAULT_PUBLIC_KEY = publicKeyFileName;		 
		DEFAULT_PRIVATE_KEY = privateKeyFileName;
	}

	/**
	 *  Generates an RSA public/private key pair into the specified files.
	 */
	public static void generateKeys(String publicKeyFileName, String privateKeyFileName) throws IOException,
			GeneralSecurityException
	{

		init();
		try {
			KeyPairGenerator pairgen = KeyPairGenerator.getInstance( "RSA","BC" );
			SecureRandom random = new SecureRandom();
			pairgen.initialize(KEYSIZE, random);
			KeyPair keyPair = pairgen.generateKeyPair();

			// Keys are stored as serialized Java objects, which is the form encrypt and decrypt
			// read back with readObject.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(publicKeyFileName));
			out.writeObject(keyPair.getPublic());
			out.close();

			out = new ObjectOutputStream(new FileOutputStream(privateKeyFileName));
			out.writeObject(keyPair.getPrivate());
			out.close();
		} catch ( IOException e ) {
			// IO and security exceptions pass through unchanged; any other throwable becomes a
			// GeneralSecurityException that carries only its message.
			throw e;
		} catch ( GeneralSecurityException e ) {
			throw e;
		} catch ( Throwable t ) {
			throw new GeneralSecurityException( t.getMessage() );
		}
	}

	/**
	 * Encrypts the plaintext using the default public RSA key.
	 */
	public static byte[] encrypt(byte[] plaintext) throws IOException, GeneralSecurityException
	{
		return encrypt( plaintext,DEFAULT_PUBLIC_KEY );
	}

	/**
	 * Encrypts the plaintext using the public RSA key in the given file.
	 */
	public static byte[] encrypt(byte[] plaintext, String publicKeyFileName) throws IOException, GeneralSecurityException
	{
		init();
		try
		{
			// Create two ciphers, one RSA to secure/send key, one DES to send text
			KeyGenerator keygen = KeyGenerator.getInstance("DES");
			SecureRandom random = new SecureRandom();
			keygen.init(random);
			// A new DES key is generated on every call, so encrypting the same plaintext twice
			// gives different output.
			SecretKey key = keygen.generateKey();

			ObjectInputStream keyIn = new ObjectInputStream(new FileInputStream(publicKeyFileName));
			Key publicKey = (Key) keyIn.readObject();
			keyIn.close();
			Cipher cipher = Cipher.getInstance("RSA","BC");
			cipher.init(Cipher.WRAP_MODE, publicKey);
			byte[] wrappedKey = cipher.wrap(key);

			// Write wrapped key to baout, send plaintext to out
			ByteArrayOutputStream baout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baout);
			// Layout: a 4-byte big-endian length, the wrapped key, then the DES ciphertext. With a
			// 2048-bit key, 4 + 256 bytes come before the ciphertext, and decrypt reads in the
			// same order.
			out.writeInt(wrappedKey.length);
			out.write(wrappedKey);
			InputStream in = new ByteArrayInputStream(plaintext);

			// No IV is supplied, so decrypt must request the same "DES" transformation to reverse
			// this.
			cipher = Cipher.getInstance("DES","BC");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			crypt(in, out, cipher);

			in.close();

			// DataOutputStream writes straight through to baout, so every byte is already there
			// before out is closed.
			byte[] encrypted = baout.toByteArray();
			baout.close();
			out.close();

			return encrypted;
		} catch ( IOException e ) {
			// Every IOException in this block is rethrown with a message about key files, whatever
			// its cause, with the original message appended.
			throw new IOException( "Couldn't find key files.\r\n" + e.getMessage() );
		} catch ( GeneralSecurityException e ) {
			throw e;
		} catch ( Throwable t ) {
			throw new GeneralSecurityException( t.getMessage() );
		}
	}

	/**
	 * Encrypts the plaintext using the default public RSA key.
	 */
	public static String encrypt(String plaintext) throws IOException, GeneralSecurityException
	{
		return encrypt( plaintext, DEFAULT_PUBLIC_KEY );
	}

	/**
	 * Encrypts the plaintext using the public RSA key in the given file.
	 */
	public static String encrypt(String plaintext, String publicKeyFileName) throws IOException, GeneralSecurityException
	{
		// getBytes uses the platform default charset, and decrypt(String) rebuilds the text with
		// the same default, so both ends must share it.
		byte[] b = encrypt( plaintext.getBytes(), publicKeyFileName );
		return new String( Base64.encode( b ) );
	}

	/**
	 * Decrypt the ciphertext using the default private RSA key.
	 */
	public static byte[] decrypt(byte[] encryptedtext) throws IOException, GeneralSecurityException
	{
		return decrypt(encryptedtext, DEFAULT_PRIVATE_KEY);
	}

	/**
	 * Decrypt the ciphertext using the private RSA key in the given file.
	 */
	public static byte[] decrypt(byte[] encryptedtext, String privateKeyFileName) throws IOException, GeneralSecurityException
	{
		init();
		try {
			DataInputStream in = new DataInputStream( new ByteArrayInputStream(encryptedtext) );

			// Reads the 4-byte length written by encrypt; everything after that many key bytes is
			// DES ciphertext.
			int length = in.readInt();

			byte[] wrappedKey = new byte[length];
			in.read(wrappedKey, 0, length);

			ObjectInputStream keyIn = new ObjectInputStream(new FileInputStream(privateKeyFileName));
			Key privateKey = (Key) keyIn.readObject();
			keyIn.close();

			Cipher cipher = Cipher.getInstance("RSA","BC");
			cipher.init(Cipher.UNWRAP_MODE, privateKey);
			// The key is unwrapped as a DES secret key, matching the type of key encrypt
			// generated.
			Key key = cipher.unwrap(wrappedKey, "DES", Cipher.SECRET_KEY);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			cipher = Cipher.getInstance("DES","BC");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// crypt continues from the stream position just past the wrapped key.
			crypt(in, out, cipher);

			in.close();

			byte[] decrypted = out.toByteArray();
			out.close();

			return decrypted;
		} catch (IOException e) {
			throw new IOException("Couldn't find key files.\r\n" + e.getMessage());
		} catch (GeneralSecurityException e) {
			throw e;
		} catch ( Throwable t ) {
			throw new GeneralSecurityException( t.getMessage() );
		}
	}

	/**
	 * Decrypt the ciphertext using the default private RSA key.
	 */
	public static String decrypt(String encryptedtext) throws IOException, GeneralSecurityException
	{
		return decrypt( encryptedtext, DEFAULT_PRIVATE_KEY );
	}

	/**
	 * Decrypt the ciphertext using the private RSA key in the given file.
	 */
	public static String decrypt(String encryptedtext, String publicKeyFileName) throws IOException, GeneralSecurityException
	{
		// The file passed as publicKeyFileName is used as the private key for decryption; the
		// Base64 text is first decoded back into the byte layout written by encrypt.
		byte[] d = decrypt( Base64.decode(encryptedtext.getBytes() ), publicKeyFileName );
		return new String( d );
	}

	/**
	 * Feeds the input to the cipher one block at a time. Full blocks go to update, and the first
	 * short read ends the loop and goes to doFinal, which handles padding. For an 8-byte DES block
	 * and a 20-byte input there are two updates, then a read of 4 bytes that goes to doFinal. A
	 * 16-byte input gives two updates, then a read of -1 and doFinal() with no arguments.
	 */
	private static void crypt(InputStream in, OutputStream out, Cipher cipher) throws IOException, GeneralSecurityException
	{
		int blockSize = cipher.getBlockSize();
		// outBytes is sized for the output of one block, which is enough for each update call
		// below.
		int outputSize = cipher.getOutputSize(blockSize);

		byte[] inBytes = new byte[blockSize];
		byte[] outBytes = new byte[outputSize];

		int inLength = 0;
		boolean more = true;

		while (more)
		{
			inLength = in.read(inBytes);

			if (inLength == blockSize)
			{
				int outLength = cipher.update(inBytes, 0, blockSize, outBytes);
				// update may return fewer bytes than a block, so only outLength bytes are written.
				out.write(outBytes, 0, outLength);
			} else more = false;
		}

		// At end of stream read returns -1, which is why the test is greater than zero rather than
		// not zero.
		if (inLength > 0) outBytes = cipher.doFinal(inBytes, 0, inLength);
		else outBytes = cipher.doFinal();

		out.write(outBytes);
	}

	/**
	 * Test driver.
	 *
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		try 
		{
			System.out.println();
			System.setProperty( JSE_PROVIDER_KEY,"org.bouncycastle145.jce.provider.BouncyCastleProvider" );
			// main is a test driver that encrypts and decrypts args[0] three ways and prints the
			// timings. It switches the defaults to key files under the directory from AuroraEnv,
			// which must already exist.
			setDefaultKeys(AuroraEnv.getOpenpagesHomeDir() + "aurora/conf/security/z393d832.1", AuroraEnv.getOpenpagesHomeDir() + "aurora/conf/security/a7021r32.0");

			long lastMark = System.currentTimeMillis();
			System.out.println( "=========================================================" );
			System.out.println( "USING BYTES" );
			System.out.println( "=========================================================" );
			System.out.println();
			byte[] b = encrypt( args[0].getBytes() );
			System.out.println( "Encrypted:\n" + new String( b ) );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
			// ISO-8859-1 maps each byte to one char and back, so decrypt receives exactly the
			// encrypted bytes.
			byte[] d = decrypt( new String( b, "8859_1" ).getBytes( "8859_1" ) );
			System.out.println( "Decrypted:\n" + new String( d ) );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
			System.out.println( "=========================================================" );
			System.out.println( "USING STRING" );
			System.out.println( "=========================================================" );
			System.out.println();
			String es = encrypt( args[0] );
			System.out.println( "Encrypted:\n" + es );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
			String ds = decrypt( es );
			System.out.println( "Decrypted:\n" + ds );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
			System.out.println( "=========================================================" );
			System.out.println( "USING UTF-8 STRING" );
			System.out.println( "=========================================================" );
			System.out.println();
			// Base64 output is ASCII, so this UTF-8 round trip leaves the text unchanged when the
			// default charset is ASCII-compatible.
			String es8 = new String( encrypt( args[0] ).getBytes(), "UTF-8" );
			System.out.println( "Encrypted:\n" + es8 );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
			String ds8 = decrypt( new String( es8.getBytes( "UTF-8" ) ) );
			System.out.println( "Decrypted:\n" + ds8 );
			System.out.println( " ::: took " + (System.currentTimeMillis() - lastMark) + "ms" );
			lastMark = System.currentTimeMillis();

			System.out.println();
		} 
		catch (Exception e) 
		{
			System.out.println( "=========================================================" );
			e.printStackTrace();
			System.out.println( "=========================================================" );
			// On any failure the registered providers are listed, which shows whether "BC" was
			// added.
			Provider[] p = Security.getProviders();
			System.out.println( "Providers:" );
			for ( int i=0; i < p.length; i++ ) {
				System.out.println( "   " + p[i].toString() );
			}
		}
	}
}
