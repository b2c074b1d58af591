// Stand-in for the modelobjects utilities: turns objects into Base64 text of their Java
// serialization and back, the form in which the applets and the helper servlets exchange data.
package modelobjects.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;

public class Base64Translator {

	private static final Base64Translator INSTANCE = new Base64Translator();

	public static Base64Translator getInstance() {
		return INSTANCE;
	}

	public byte[] serializeAndEncode(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return Base64.getEncoder().encode(bytes.toByteArray());
	}

	/**
	 * Empty data gives null. With useContextClassLoader, classes are resolved through the current
	 * thread's context class loader (as in a web application) before the default lookup.
	 */
	public Object decodeAndDeserialize(byte[] encodedData, boolean useContextClassLoader)
			throws IOException, ClassNotFoundException {
		if (encodedData == null || encodedData.length == 0) {
			return null;
		}
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(encodedData);
		} catch (IllegalArgumentException e) {
			throw new IOException("not Base64 data: " + e.getMessage());
		}
		final ClassLoader loader = useContextClassLoader ? Thread.currentThread().getContextClassLoader() : null;
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (loader != null) {
					try {
						return Class.forName(desc.getName(), false, loader);
					} catch (ClassNotFoundException e) {
						// fall back to the default lookup
					}
				}
				return super.resolveClass(desc);
			}
		};
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
